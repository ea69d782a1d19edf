package com.lanrafen.chat.feature.session.p2p.fragment.msg;

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;

/** 单聊的历史消息（HTTP 拉取）。 */
public class HistoryP2PMsg extends TioMsg {
}
