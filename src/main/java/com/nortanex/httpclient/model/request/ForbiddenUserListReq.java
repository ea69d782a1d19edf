/*
 * Lists muted members with a GET to /group/forbidden/list; pageNumber, groupid and keyword go into
 * the query in that order, and a null keyword is dropped, e.g. ?pageNumber=1&groupid=g1.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.ForbiddenUserListResp;

/** 群禁言名单，pageNumber 从 1 开始，keyword 为空时不搜索。 */
public class ForbiddenUserListReq extends BaseReq<ForbiddenUserListResp> {
    public ForbiddenUserListReq(String pageNumber, String groupId, String keyword) {
        super("GET", "/group/forbidden/list");
        params.put("pageNumber", pageNumber);
        params.put("groupid", groupId);
        params.put("keyword", keyword);
    }
}
