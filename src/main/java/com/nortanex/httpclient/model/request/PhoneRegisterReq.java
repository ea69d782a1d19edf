/*
 * Registers by posting account, code, nick, pwd, inviteCode and channel as one JSON object to
 * /register/phone; the reply is parsed as a PhoneRegisterResp.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.PhoneRegisterResp;

/** 以手机号或账号注册。 */
public class PhoneRegisterReq extends BaseReq<PhoneRegisterResp> {
    public PhoneRegisterReq(String account, String code, String nick, String pwd, String inviteCode, String channel) {
        super("POST", "/register/phone");
        params.put("account", account);
        params.put("code", code);
        params.put("nick", nick);
        params.put("pwd", pwd);
        params.put("inviteCode", inviteCode);
        params.put("channel", channel);
    }
}
