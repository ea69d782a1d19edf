/*
 * Builds a POST to /chat/act whose single JSON parameter is either uid or groupid.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.ActChatResp;

/** 激活与某个用户或某个群的会话，应答带会话 id。 */
public class ActChatReq extends BaseReq<ActChatResp> {
    /**
     * Private so that callers must choose forUser or forGroup, which decides the parameter key.
     */
    private ActChatReq(String key, String id) {
        super("POST", "/chat/act");
        params.put(key, id);
    }

    public static BaseReq<ActChatResp> forUser(String uid) {
        return new ActChatReq("uid", uid);
    }

    public static BaseReq<ActChatResp> forGroup(String groupId) {
        return new ActChatReq("groupid", groupId);
    }
}
