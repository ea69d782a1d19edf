package com.lanrafen.chat.feature.session.common.action.model.base;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.List;

/**
 * 更多功能面板里的一个动作：图标、名称、点击要做的事，以及它所在会话的界面与会话 id。
 * 会话界面建好动作后填入这些字段，并把每个 onActivityResult 转给它。
 */
public abstract class BaseAction implements Serializable {
    public final int iconResId;
    public final int titleId;
    public transient Activity activity;
    public List<String> chatLinkIds;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
