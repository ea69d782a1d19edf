/*
 * Sends postId and the like flag as JSON to /circle/like; the reply is parsed as a
 * CircleLikeResultResp.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.CircleLikeResultResp;

/** 点赞（liked 为 1）或取消点赞（2）。 */
public class CircleLikeReq extends BaseReq<CircleLikeResultResp> {
    public CircleLikeReq(long postId, int liked) {
        super("POST", "/circle/like");
        params.put("postId", postId);
        params.put("liked", liked);
    }
}
