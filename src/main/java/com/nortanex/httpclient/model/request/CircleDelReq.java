/*
 * Deletes a post by id with a POST to /circle/delete, leaving the reply data untyped as Object.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 删除自己的动态。 */
public class CircleDelReq extends BaseReq<Object> {
    public CircleDelReq(long postId) {
        super("POST", "/circle/delete");
        params.put("postId", postId);
    }
}
