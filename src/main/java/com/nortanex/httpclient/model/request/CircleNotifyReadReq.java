/*
 * Marks notices read with a POST to /circle/notify/read whose JSON body is empty, answered with a
 * CircleUnreadResp.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.CircleUnreadResp;

/** 把朋友圈消息全部设为已读。 */
public class CircleNotifyReadReq extends BaseReq<CircleUnreadResp> {
    public CircleNotifyReadReq() {
        super("POST", "/circle/notify/read");
    }
}
