/*
 * One-to-one chat screen: start opens at the bottom and startAtMsg passes a message id to scroll
 * to. getChatMode returns 1, which also adds the red-packet action.
 */
package com.lanrafen.chat.feature.session.p2p;

import android.content.Context;

import com.lanrafen.chat.feature.session.common.SessionActivity;

/** 单聊页。chatLinkId 即对方的用户 id，资料页和会话内查找都以它打开。 */
public class P2PSessionActivity extends SessionActivity {
    public static void start(Context context, String chatLinkId) {
        start(context, P2PSessionActivity.class, chatLinkId, null);
    }

    public static void startAtMsg(Context context, String chatLinkId, Integer msgId) {
        start(context, P2PSessionActivity.class, chatLinkId, msgId);
    }

    @Override
    protected int getChatMode() {
        return 1;
    }
}
