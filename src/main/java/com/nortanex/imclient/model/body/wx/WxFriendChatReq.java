package com.nortanex.imclient.model.body.wx;

/** IM 请求正文：在单聊里发一条消息。chatlinkid 为对方用户 id，msgType、c 为消息种类和内容。 */
public class WxFriendChatReq {
    public int chatlinkid;
    public int msgType;
    public String c;

    public WxFriendChatReq(int chatlinkid, int msgType, String c) {
        this.chatlinkid = chatlinkid;
        this.msgType = msgType;
        this.c = c;
    }
}
