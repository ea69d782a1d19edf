package com.nortanex.httpclient.model.response;

/** 最近会话。 */
public class ActChatResp {
}
