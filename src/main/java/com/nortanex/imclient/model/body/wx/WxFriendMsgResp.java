package com.nortanex.imclient.model.body.wx;

/** 私聊消息应答。 */
public class WxFriendMsgResp {
}
