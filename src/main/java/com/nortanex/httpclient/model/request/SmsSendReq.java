/*
 * Posts type, mobile and captchaVerification as one JSON object to /sms/send; the reply data is
 * parsed as a String.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 发送短信验证码，带拼图验证得到的校验串。 */
public class SmsSendReq extends BaseReq<String> {
    public SmsSendReq(String type, String mobile, String captchaVerification) {
        super("POST", "/sms/send");
        params.put("type", type);
        params.put("mobile", mobile);
        params.put("captchaVerification", captchaVerification);
    }
}
