package com.nortanex.httpclient.model.response;

/** 绑定手机结果。 */
public class BindPhoneResp {
}
