package com.lanrafen.chat.feature.session.group.fragment.msg;

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;

/** 群聊的实时消息（IM 推送）。 */
public class GroupMsg extends TioMsg {
}
