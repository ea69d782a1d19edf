/*
 * What the friend profile page must provide to FriendDetailPresenter: its activity, the friend's
 * uid, view setup and profile display.
 */
package app.chat.net;

import android.app.Activity;

import com.nortanex.httpclient.model.response.UserInfoResp;

/** 好友资料页。 */
public interface FriendDetailView {
    Activity getActivity();

    String getUid();

    boolean isForceAddOrDel();

    void initViews();

    void showUserInfo(UserInfoResp userInfo);
}
