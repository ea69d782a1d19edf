/*
 * Posts id, uid and groupid as JSON to /group/forbidden/cancel; the reply is parsed as a
 * ForbiddenResp.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.ForbiddenResp;

/** 解除某人的禁言。 */
public class UnforbidReq extends BaseReq<ForbiddenResp> {
    public UnforbidReq(String id, String uid, String groupId) {
        super("POST", "/group/forbidden/cancel");
        params.put("id", id);
        params.put("uid", uid);
        params.put("groupid", groupId);
    }
}
