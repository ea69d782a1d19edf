package com.nortanex.imclient.model.body.wx;

/** 会话项信息。 */
public class WxChatItemInfoResp {
}
