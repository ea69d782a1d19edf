package com.nortanex.httpclient.model.response;

/** 当前用户信息。 */
public class UserCurrResp {
}
