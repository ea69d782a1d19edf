/*
 * Requests the recent conversations with a parameterless GET to /chat/list, so no query string is
 * added.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.ChatListResp;

/** 本人的最近会话。 */
public class ChatListReq extends BaseReq<ChatListResp> {
    public ChatListReq() {
        super("GET", "/chat/list");
    }
}
