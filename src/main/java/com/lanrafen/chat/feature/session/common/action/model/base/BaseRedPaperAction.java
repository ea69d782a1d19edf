/*
 * Adds nothing beyond passing the icon and title ids to BaseAction.
 */
package com.lanrafen.chat.feature.session.common.action.model.base;

/** 发红包的动作。 */
public abstract class BaseRedPaperAction extends BaseAction {
    protected BaseRedPaperAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }
}
