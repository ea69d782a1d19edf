/*
 * Reads the unread notice count with a parameterless GET to /circle/unread.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.CircleUnreadResp;

/** 朋友圈未读消息数。 */
public class CircleUnreadReq extends BaseReq<CircleUnreadResp> {
    public CircleUnreadReq() {
        super("GET", "/circle/unread");
    }
}
