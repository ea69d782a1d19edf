/*
 * Adds nothing beyond passing the icon and title ids to BaseAction.
 */
package com.lanrafen.chat.feature.session.common.action.model.base;

/** 发名片的动作。 */
public abstract class BaseCardAction extends BaseAction {
    protected BaseCardAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }
}
