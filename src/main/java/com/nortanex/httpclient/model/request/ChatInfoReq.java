/*
 * Fetches one conversation with a GET to /chat/info; chatMode and chatLinkId go into the query
 * string, and a null chatLinkId is left out of it.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.ChatInfoResp;

/** 一个会话的名称、头像和当前用户可见的历史消息。chatMode 1 单聊（chatLinkId 为对方用户 id）、2 群聊（群 id）。 */
public class ChatInfoReq extends BaseReq<ChatInfoResp> {
    public ChatInfoReq(int chatMode, String chatLinkId) {
        super("GET", "/chat/info");
        params.put("chatMode", chatMode);
        params.put("chatLinkId", chatLinkId);
    }
}
