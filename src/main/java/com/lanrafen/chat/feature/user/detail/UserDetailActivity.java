package com.lanrafen.chat.feature.user.detail;

import android.content.Context;
import android.content.Intent;

import com.nortanex.androidutils.page.TioActivity;

/** 用户资料页（profiles 的完整版本替换本文件）。 */
public class UserDetailActivity extends TioActivity {
    public static void start(Context context, String uid) {
        context.startActivity(new Intent(context, UserDetailActivity.class).putExtra("uid", uid));
    }
}
