/*
 * Implemented by a page to receive the fetched UserCurrResp profile.
 */
package app.chat.net;

import com.nortanex.httpclient.model.response.UserCurrResp;

/** 显示本人资料的页面。 */
public interface UserInfoView {
    void onUserInfo(UserCurrResp user);
}
