/*
 * Posts nick and groupid as JSON to /group/modifyNick; the reply data is parsed as a String.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 改自己在群里的昵称。 */
public class ModifyGroupNickReq extends BaseReq<String> {
    public ModifyGroupNickReq(String nick, String groupId) {
        super("POST", "/group/modifyNick");
        params.put("nick", nick);
        params.put("groupid", groupId);
    }
}
