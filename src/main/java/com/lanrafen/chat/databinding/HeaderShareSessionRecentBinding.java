/*
 * bind wraps the given root view and reads nothing from it, so any root can be passed in.
 */
package com.lanrafen.chat.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** 最近会话标题（header_share_session_recent）的绑定，手写：布局里没有要找的控件。 */
public class HeaderShareSessionRecentBinding extends ViewDataBinding {
    private HeaderShareSessionRecentBinding(View root) {
        super(root);
    }

    public static HeaderShareSessionRecentBinding bind(View root) {
        return new HeaderShareSessionRecentBinding(root);
    }
}
