/*
 * Loads a user's profile through EventBusUtil.request with a UserInfoReq and reports it to the
 * caller's ApiCallback. The data from the last successful response is cached in userInfo, and
 * getUserId derives the id from that cache, so it is null until a load succeeds.
 */
package app.chat.net;

import androidx.annotation.Nullable;

import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.request.UserInfoReq;
import com.nortanex.httpclient.model.response.UserInfoResp;

public class UserInfoPresenter2 extends BaseUserPresenter {
    public UserInfoResp userInfo;
    @Override
    @Nullable
    public String getUserId() {
        return  userInfo !=null ? String.valueOf(userInfo.id) : null;
    }
    @Override
    public void loadUserInfo(final String friendId, final BaseApi.ApiCallback<UserInfoResp> callback) {
        EventBusUtil.request(UserInfoPresenter2.this,
                new UserInfoReq(friendId), (new HttpCallback<BaseResp<UserInfoResp>>() {
                    @Override
                    public void onError(HttpResponse<BaseResp<UserInfoResp>> response) {
                        super.onError(response);
                        // Failure text here comes from the response's exception, while a success
                        // without data reports the body's msg instead.
                        callback.onFailure(response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(HttpResponse<BaseResp<UserInfoResp>> response) {
                        // Stored before the null check, so a success response without data clears
                        // any earlier cached user and getUserId returns null again.
                        userInfo = response.getBody().getData();
                        if(userInfo!= null)
                            callback.onSuccess(userInfo);
                        else
                            callback.onFailure(response.getBody().getMsg());
                    }
                }));
    }
}
