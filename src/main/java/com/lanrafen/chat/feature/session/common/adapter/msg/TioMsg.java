/*
 * Plain field holder filled by Gson. getMsgType converts the int code through TioMsgType.of, so an
 * unknown code gives null. getTime returns the millisecond time boxed as a Long.
 */
package com.lanrafen.chat.feature.session.common.adapter.msg;

import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;

/**
 * 会话中的一条消息，即服务端消息 JSON：id、会话（chatMode 1 单聊、2 群聊；chatLinkId 单聊为对方用户 id，群聊为群 id）、
 * 发送者 uid/name/avatar、时间（毫秒）、种类 msgType（{@link TioMsgType#code}）和 content（文字；文件类为 {"url":…} JSON）。
 */
public class TioMsg {
    public String id;
    public int chatMode;
    public String chatLinkId;
    public long uid;
    public String name;
    public String avatar;
    public long time;
    public int msgType;
    public String content;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public TioMsgType getMsgType() {
        return TioMsgType.of(msgType);
    }

    public Long getTime() {
        return time;
    }
}
