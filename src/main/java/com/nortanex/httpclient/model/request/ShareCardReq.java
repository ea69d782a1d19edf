/*
 * Posts to_uid, from_uid, nickname and face as one JSON object to /chat/shareCard; the reply data
 * is typed Void.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 把 from_uid 的名片（昵称、头像）作为名片消息发到与 to_uid 的聊天里。 */
public class ShareCardReq extends BaseReq<Void> {
    public ShareCardReq(String to_uid, String from_uid, String nickname, String face) {
        super("POST", "/chat/shareCard");
        params.put("to_uid", to_uid);
        params.put("from_uid", from_uid);
        params.put("nickname", nickname);
        params.put("face", face);
    }
}
