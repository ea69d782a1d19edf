package com.nortanex.httpclient.model.response;

import java.util.ArrayList;

/** 最近会话列表。 */
public class ChatListResp extends ArrayList<ChatListResp.List> {
    public static class List {
        /** 会话 id："会话模式:bizid"。 */
        public String id;
        /** 1 单聊，2 群聊。 */
        public int chatmode;
        /** 单聊为对方用户 id，群聊为群 id。 */
        public String bizid;
        public String name;
        public String avatar;
    }
}
