package com.nortanex.imclient.model.body.wx;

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
}
