/*
 * Holds no state apart from its identity: each method builds one request from its arguments
 * unchanged, tags it with this instance and starts it. Cancelling by this instance's tag therefore
 * covers every kind of call it makes.
 */
package app.chat.net;

import com.nortanex.httpclient.model.request.PhoneRegisterBindEmailReq;
import com.nortanex.httpclient.model.request.PhoneRegisterReq;
import com.nortanex.httpclient.model.request.SmsCheckAccountReq;
import com.nortanex.httpclient.model.request.SmsSendReq;
import com.nortanex.httpclient.model.response.PhoneRegisterBindEmailResp;
import com.nortanex.httpclient.model.response.PhoneRegisterResp;

/** 注册接口的实现：每个调用一个请求，以本 model 为 cancel tag。 */
public class RegisterModel implements RegisterApi {
    @Override
    public void checkSmsAccount(String type, String mobile, HttpCallback<String> callback) {
        // No checks are made here; type and mobile go into the request as given.
        new SmsCheckAccountReq(type, mobile).setTag(this).request(callback);
    }

    @Override
    public void sendSmsCode(String type, String mobile, String geetest, HttpCallback<String> callback) {
        // geetest is forwarded untouched alongside type and mobile.
        new SmsSendReq(type, mobile, geetest).setTag(this).request(callback);
    }

    @Override
    public void register(String platform, String code, String nick, String pwd, String inviteCode, String channel, HttpCallback<PhoneRegisterResp> callback) {
        // All six fields, including pwd and inviteCode, are passed on as received.
        new PhoneRegisterReq(platform, code, nick, pwd, inviteCode, channel).setTag(this).request(callback);
    }

    @Override
    public void registerBindEmail(String code, String phone, String userName, String email, HttpCallback<PhoneRegisterBindEmailResp> callback) {
        new PhoneRegisterBindEmailReq(code, phone, userName, email).setTag(this).request(callback);
    }
}
