/*
 * Posts the business type and the mobile number as JSON strings to /sms/check, e.g. type "2".
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 发短信前由服务端检查号码；type 为业务类型（"2" 注册）。 */
public class SmsCheckAccountReq extends BaseReq<String> {
    public SmsCheckAccountReq(String type, String mobile) {
        super("POST", "/sms/check");
        params.put("type", type);
        params.put("mobile", mobile);
    }
}
