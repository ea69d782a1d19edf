/*
 * Reads one user's profile with a GET to /user/info, passing uid in the query and parsing a
 * UserInfoResp.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.UserInfoResp;

/** 某个用户的资料（含本人给他的备注名）。 */
public class UserInfoReq extends BaseReq<UserInfoResp> {
    public UserInfoReq(String uid) {
        super("GET", "/user/info");
        params.put("uid", uid);
    }
}
