/*
 * Reads the caller's profile with a parameterless GET to /user/curr, so only the X-Uid header
 * carries a user id.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.UserCurrResp;

/** 当前登录用户自己的资料。 */
public class UserCurrReq extends BaseReq<UserCurrResp> {
    public UserCurrReq() {
        super("GET", "/user/curr");
    }
}
