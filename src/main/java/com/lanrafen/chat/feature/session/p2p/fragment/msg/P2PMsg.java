package com.lanrafen.chat.feature.session.p2p.fragment.msg;

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;

/** 单聊的实时消息（IM 推送）。 */
public class P2PMsg extends TioMsg {
}
