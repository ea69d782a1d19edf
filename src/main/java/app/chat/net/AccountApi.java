/*
 * Declares the account HTTP operations (requesting codes, binding a phone, fetching the current
 * user) as abstract methods, each reporting its result through an HttpCallback. The enable flag
 * goes straight to BaseApi.
 */
package app.chat.net;

import com.nortanex.httpclient.model.response.BindPhoneResp;
import com.nortanex.httpclient.model.response.UserCurrResp;

public abstract class AccountApi extends BaseApi {
    public AccountApi(boolean enable) {
        super(enable);
    }

    /**
     * Takes a geetest token along with the mobile, which sendSmsCode below does not.
     */
    public abstract void requestCode(String tag, String mobile, String geetest, HttpCallback<String> callback);
    public abstract void sendSmsCode(String tag, String mobile, HttpCallback<String> callback);
    public abstract void bindPhone(String userName, String mobile, String authKey, String smsCode, HttpCallback<BindPhoneResp> callback);
    public abstract void fetchUserInfo(HttpCallback<UserCurrResp> callback);
}
