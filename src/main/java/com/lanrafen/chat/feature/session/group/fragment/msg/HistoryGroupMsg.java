package com.lanrafen.chat.feature.session.group.fragment.msg;

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;

/** 群聊的历史消息（HTTP 拉取）。 */
public class HistoryGroupMsg extends TioMsg {
}
