/*
 * Pages notices with a GET to /circle/notify; a null lastId is left out of the query, e.g. size 20
 * alone gives ?size=20.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.CircleNotifyResp;

/** 朋友圈消息（别人对我的动态的赞和评论），从 lastId 之前（null 为最新）取 size 条。 */
public class CircleNotifyReq extends BaseReq<CircleNotifyResp> {
    public CircleNotifyReq(Long lastId, int size) {
        super("GET", "/circle/notify");
        params.put("lastId", lastId);
        params.put("size", size);
    }
}
