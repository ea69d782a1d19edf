/*
 * Posts groupid and the comma-separated uids as JSON to /group/invite, e.g. uids "3,7".
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 把好友拉进群，uids 以逗号分隔。 */
public class InviteMemberReq extends BaseReq<Void> {
    public InviteMemberReq(String groupId, String uids) {
        super("POST", "/group/invite");
        params.put("groupid", groupId);
        params.put("uids", uids);
    }
}
