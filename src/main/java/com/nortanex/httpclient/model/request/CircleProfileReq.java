/*
 * Fetches profile data with a GET to /circle/profile, passing uid in the query string; a null uid
 * is dropped from it.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.CircleProfileResp;

/** 朋友圈主页资料（昵称、头像、封面、查看范围），uid 为 null 时为自己。 */
public class CircleProfileReq extends BaseReq<CircleProfileResp> {
    public CircleProfileReq(Integer uid) {
        super("GET", "/circle/profile");
        params.put("uid", uid);
    }
}
