/*
 * Checks the block state with a GET to /black/is, passing uid in the query.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 本人是否已把 uid 拉黑：1 是，0 否。 */
public class IsBlackReq extends BaseReq<Integer> {
    public IsBlackReq(String uid) {
        super("GET", "/black/is");
        params.put("uid", uid);
    }
}
