package com.lanrafen.chat.feature.session.common.adapter.msg;

/** 会话中的一条消息。 */
public class TioMsg {
}
