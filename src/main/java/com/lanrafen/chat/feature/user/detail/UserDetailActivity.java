/*
 * Opens a profile page for the uid extra. On first creation it adds one of two fragments into
 * fl_container: the own-profile fragment when the uid equals the signed-in user's id, and the
 * friend-profile fragment otherwise.
 */
package com.lanrafen.chat.feature.user.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dw1755.chat.R;
import com.lanrafen.chat.feature.user.detail.feature.friend.FriendDetailFragment;
import com.lanrafen.chat.feature.user.detail.feature.myself.MyselfDetailFragment;
import com.nortanex.androidutils.page.TioActivity;

import app.chat.net.UserSession;

/** 用户资料页：本人显示本人资料，其他用户显示好友资料。 */
public class UserDetailActivity extends TioActivity {
    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        // After recreation the fragment manager restores the fragment that was already added, so
        // adding one here would stack a second copy.
        if (savedInstanceState != null) return;
        // The extra is read through get and String.valueOf, so the comparison below is between
        // texts whatever type the extra and the session id have.
        String uid = String.valueOf(getIntent().getExtras().get("uid"));
        boolean myself = uid.equals(String.valueOf(UserSession.getUserId()));
        getFragmentManager().beginTransaction()
                .add(R.id.fl_container, myself ? MyselfDetailFragment.newInstance(uid)
                        : FriendDetailFragment.newInstance(uid, false))
                .commit();
    }
}
