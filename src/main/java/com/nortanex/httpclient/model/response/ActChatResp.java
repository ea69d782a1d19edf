package com.nortanex.httpclient.model.response;

/** 最近会话：激活的会话。 */
public class ActChatResp {
    public Chat chat;

    public static class Chat {
        /** 会话 id："会话模式:对方 id"（单聊为用户 id，群聊为群 id）。 */
        public String id;
    }
}
