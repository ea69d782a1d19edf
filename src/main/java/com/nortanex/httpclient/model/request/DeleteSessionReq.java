/*
 * Posts chatMode, chatLinkId and clearHistory as JSON to /chat/delete, the flag going out as a
 * JSON true or false.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 从当前用户的会话列表删除一个会话；clearHistory 时连同其聊天记录。 */
public class DeleteSessionReq extends BaseReq<Void> {
    public DeleteSessionReq(int chatMode, String chatLinkId, boolean clearHistory) {
        super("POST", "/chat/delete");
        params.put("chatMode", chatMode);
        params.put("chatLinkId", chatLinkId);
        params.put("clearHistory", clearHistory);
    }
}
