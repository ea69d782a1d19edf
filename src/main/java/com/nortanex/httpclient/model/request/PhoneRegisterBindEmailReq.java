/*
 * Registers by posting code, phone, userName and email as one JSON object to /register/email; the
 * reply is parsed as a PhoneRegisterBindEmailResp.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.PhoneRegisterBindEmailResp;

/** 以手机号注册并绑定邮箱。 */
public class PhoneRegisterBindEmailReq extends BaseReq<PhoneRegisterBindEmailResp> {
    public PhoneRegisterBindEmailReq(String code, String phone, String userName, String email) {
        super("POST", "/register/email");
        params.put("code", code);
        params.put("phone", phone);
        params.put("userName", userName);
        params.put("email", email);
    }
}
