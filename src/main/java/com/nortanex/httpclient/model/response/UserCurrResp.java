package com.nortanex.httpclient.model.response;

/** 当前用户信息：本人的用户资料。 */
public class UserCurrResp extends UserInfoResp {
}
