/*
 * Reads contacts with a GET to /mail/list; a null type or keyword is dropped from the query, e.g.
 * ?type=1 alone.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.MailListResp;

/** 通讯录：type 1 好友，2 群；type 为空时按 keyword 搜两者。 */
public class MailListReq extends BaseReq<MailListResp> {
    public MailListReq(String type, String keyword) {
        super("GET", "/mail/list");
        params.put("type", type);
        params.put("keyword", keyword);
    }
}
