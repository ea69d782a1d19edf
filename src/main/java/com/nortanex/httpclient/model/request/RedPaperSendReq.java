/*
 * Posts chatLinkId, amount and greeting as JSON to /redpaper/send; amount is an int, e.g. 500
 * means 5.00.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 在单聊里发红包：金额（分）从钱包余额扣出，祝福语随红包消息发出。 */
public class RedPaperSendReq extends BaseReq<Void> {
    public RedPaperSendReq(String chatLinkId, int amount, String greeting) {
        super("POST", "/redpaper/send");
        params.put("chatLinkId", chatLinkId);
        params.put("amount", amount);
        params.put("greeting", greeting);
    }
}
