/*
 * Posts the target chat id, the source ids and the message id list as JSON to /chat/forward/merge;
 * all four travel as strings, chatmode included.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 把消息 mids 合并为一条聊天记录转发到会话 chatid；bizid、chatmode 为来源会话的。 */
public class ForwardMergeReq extends BaseReq<Void> {
    public ForwardMergeReq(String chatId, String bizId, String chatMode, String mids) {
        super("POST", "/chat/forward/merge");
        params.put("chatid", chatId);
        params.put("bizid", bizId);
        params.put("chatmode", chatMode);
        params.put("mids", mids);
    }
}
