/*
 * Fetches the current user's profile with a GET of UserCurrReq and hands the caller's callback
 * straight through.
 */
package app.chat.net;

import com.nortanex.httpclient.model.request.UserCurrReq;
import com.nortanex.httpclient.model.response.UserCurrResp;

/** 本人资料的数据来源：请求以本 Model 为 cancel tag。 */
public class UserInfoModel {
    public void fetchUserInfo(HttpCallback<UserCurrResp> callback) {
        new UserCurrReq().setCancelTag(this).get(callback);
    }
}
