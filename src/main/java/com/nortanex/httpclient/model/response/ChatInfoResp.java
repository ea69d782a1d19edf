/*
 * Data holder for one conversation's header plus its message history as TioMsg entries.
 */
package com.nortanex.httpclient.model.response;

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;

import java.util.List;

/** 会话信息：名称（单聊为对方昵称，群聊为群名）、头像、历史消息（旧的在前）。 */
public class ChatInfoResp {
    public String name;
    public String avatar;
    public List<TioMsg> messages;
}
