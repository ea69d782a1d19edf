/*
 * Request body for one group-chat message; the three-argument constructor sets the fields
 * directly, and the card constructor builds c as JSON and fixes msgType to the card code.
 */
package com.nortanex.imclient.model.body.wx;

import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;

/** IM 请求正文：在群聊里发一条消息。chatlinkid 为群 id，msgType、c 为消息种类和内容。 */
public class WxGroupChatReq {
    public int chatlinkid;
    public int msgType;
    public String c;

    public WxGroupChatReq(int chatlinkid, int msgType, String c) {
        this.chatlinkid = chatlinkid;
        this.msgType = msgType;
        this.c = c;
    }

    /** 名片消息：cardType 2 为群名片，bizid 为那个群的 id。 */
    public WxGroupChatReq(int chatlinkid, Integer bizid, byte cardType) {
        // The JSON is built by concatenation: cardType 2 with bizid 15 gives
        // {"cardtype":2,"bizid":15}, and a null bizid becomes a JSON null.
        this(chatlinkid, TioMsgType.card.code, "{\"cardtype\":" + cardType + ",\"bizid\":" + bizid + "}");
    }
}
