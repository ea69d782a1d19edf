/*
 * Sends uid as JSON to /friend/delete; the data is typed Void, so callers only learn success or
 * failure.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 删除好友：解除本人与 uid 的好友关系。 */
public class DelFriendReq extends BaseReq<Void> {
    public DelFriendReq(String uid) {
        super("POST", "/friend/delete");
        params.put("uid", uid);
    }
}
