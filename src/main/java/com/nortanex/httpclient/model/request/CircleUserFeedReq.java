/*
 * Pages one user's posts with a GET to /circle/user/feed; uid, lastId and size go into the query,
 * and any null among them is left out.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.CircleFeedResp;

/** 某个用户的动态，从 lastId 之前（null 为最新）取 size 条。 */
public class CircleUserFeedReq extends BaseReq<CircleFeedResp> {
    public CircleUserFeedReq(Integer uid, Long lastId, int size) {
        super("GET", "/circle/user/feed");
        params.put("uid", uid);
        params.put("lastId", lastId);
        params.put("size", size);
    }
}
