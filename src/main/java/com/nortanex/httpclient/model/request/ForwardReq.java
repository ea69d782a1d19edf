/*
 * Posts the source chatlinkid and the comma-separated user, group and message id lists as JSON to
 * /chat/forward; the reply data is typed Void.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 逐条转发消息 mids 到好友 touids 和群 groupids（均以逗号分隔）。 */
public class ForwardReq extends BaseReq<Void> {
    public ForwardReq(String chatLinkId, String touids, String groupids, String mids) {
        super("POST", "/chat/forward");
        params.put("chatlinkid", chatLinkId);
        params.put("touids", touids);
        params.put("groupids", groupids);
        params.put("mids", mids);
    }
}
