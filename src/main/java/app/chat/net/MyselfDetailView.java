/*
 * Page contract the presenter drives: set up the views, then show the loaded info.
 */
package app.chat.net;

import com.nortanex.httpclient.model.response.UserInfoResp;

/** 本人资料页。 */
public interface MyselfDetailView {
    String getUid();

    void initViews();

    void showUserInfo(UserInfoResp userInfo);
}
