/*
 * Lists members with a GET to /group/users; the query keeps the put order, e.g.
 * ?pageNumber=1&groupid=g1&pageSize=20 when searchkey is null and therefore dropped.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.GroupUserListResp;

/** 群成员，pageNumber 从 1 开始，每页 pageSize 人，searchkey 为空时不搜索。 */
public class GroupUserListReq extends BaseReq<GroupUserListResp> {
    public GroupUserListReq(String pageNumber, String groupId, String searchkey, int pageSize) {
        super("GET", "/group/users");
        params.put("pageNumber", pageNumber);
        params.put("groupid", groupId);
        params.put("searchkey", searchkey);
        params.put("pageSize", pageSize);
    }
}
