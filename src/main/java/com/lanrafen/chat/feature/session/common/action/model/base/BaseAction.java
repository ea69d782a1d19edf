/*
 * Subclasses pass fixed icon and title resource ids and implement onClick. They may override
 * onActivityResult, which does nothing by default.
 */
package com.lanrafen.chat.feature.session.common.action.model.base;

import android.app.Activity;
import android.content.Intent;

import com.lanrafen.chat.feature.session.common.SessionFragment;
import com.lanrafen.chat.feature.session.common.model.SessionType;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天更多面板里的一个动作：图标、标题，点击时 {@link #onClick()}。会话页 {@link SessionFragment} 创建动作时
 * 填好 activity、fragment、chatLinkIds、sessionType，并把页面收到的 onActivityResult 转给每个动作。
 */
public abstract class BaseAction implements Serializable {
    public final int iconResId;
    public final int titleId;
    /**
     * activity and fragment are transient, so serialization leaves them out; after deserialization
     * they stay null until they are set again.
     */
    public transient Activity activity;
    public transient SessionFragment fragment;
    public List<String> chatLinkIds;
    public SessionType sessionType;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
