/*
 * Posts the new nick as JSON to /user/updateNick.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 改自己的昵称。 */
public class UpdateNickReq extends BaseReq<Void> {
    public UpdateNickReq(String nick) {
        super("POST", "/user/updateNick");
        params.put("nick", nick);
    }
}
