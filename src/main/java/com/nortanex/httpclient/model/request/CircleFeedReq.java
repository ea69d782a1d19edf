/*
 * Pages the feed with a GET to /circle/feed; a null lastId is omitted from the query, leaving only
 * size, e.g. ?size=20.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.CircleFeedResp;

/** 朋友圈：自己和好友的动态，从 lastId 之前（null 为最新）取 size 条。 */
public class CircleFeedReq extends BaseReq<CircleFeedResp> {
    public CircleFeedReq(Long lastId, int size) {
        super("GET", "/circle/feed");
        params.put("lastId", lastId);
        params.put("size", size);
    }
}
