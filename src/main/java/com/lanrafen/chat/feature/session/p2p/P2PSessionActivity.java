package com.lanrafen.chat.feature.session.p2p;

import android.content.Context;
import android.content.Intent;

import com.nortanex.androidutils.page.TioActivity;

/** 单聊页的入口（chatcore replaces this：聊天页由会话部分写成）。 */
public class P2PSessionActivity extends TioActivity {
    public static void start(Context context, String uid) {
        context.startActivity(new Intent(context, P2PSessionActivity.class).putExtra("uid", uid));
    }
}
