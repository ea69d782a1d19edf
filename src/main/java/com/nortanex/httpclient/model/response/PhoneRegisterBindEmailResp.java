package com.nortanex.httpclient.model.response;

/** 绑定邮箱注册的结果。 */
public class PhoneRegisterBindEmailResp {
}
