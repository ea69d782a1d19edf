/*
 * Contract for the registration steps (account check, SMS code, registration and email-bound
 * registration); each method returns nothing and reports only through its HttpCallback.
 */
package app.chat.net;

import com.nortanex.httpclient.model.response.PhoneRegisterBindEmailResp;
import com.nortanex.httpclient.model.response.PhoneRegisterResp;

/** 注册相关接口：结果和错误都经回调送达。 */
public interface RegisterApi {
    void checkSmsAccount(String type, String mobile, HttpCallback<String> callback);

    void sendSmsCode(String type, String mobile, String geetest, HttpCallback<String> callback);

    void register(String platform, String code, String nick, String pwd, String inviteCode, String channel, HttpCallback<PhoneRegisterResp> callback);

    void registerBindEmail(String code, String phone, String userName, String email, HttpCallback<PhoneRegisterBindEmailResp> callback);
}
