/*
 * Group chat screen: both launchers call SessionActivity.start with this class, and getChatMode
 * returns 2, so the shared page and fragment run in group mode.
 */
package com.lanrafen.chat.feature.session.group;

import android.content.Context;

import com.lanrafen.chat.feature.session.common.SessionActivity;

/** 群聊页。chatLinkId 为群 id。 */
public class GroupSessionActivity extends SessionActivity {
    public static void start(Context context, String chatLinkId) {
        start(context, GroupSessionActivity.class, chatLinkId, null);
    }

    public static void startAtMsg(Context context, String chatLinkId, Integer msgId) {
        start(context, GroupSessionActivity.class, chatLinkId, msgId);
    }

    @Override
    protected int getChatMode() {
        return 2;
    }
}
