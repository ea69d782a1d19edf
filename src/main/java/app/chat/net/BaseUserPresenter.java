/*
 * Abstract contract pairing the current user id with an asynchronous profile lookup for any user
 * id.
 */
package app.chat.net;

import com.nortanex.httpclient.model.response.UserInfoResp;

/** 按用户 id 取用户资料的 Presenter。 */
public abstract class BaseUserPresenter {
    public abstract String getUserId();

    public abstract void loadUserInfo(String userId, BaseApi.ApiCallback<UserInfoResp> callback);
}
