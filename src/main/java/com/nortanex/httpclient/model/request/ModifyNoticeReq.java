/*
 * Posts notice and groupid as JSON to /group/modifyNotice; only success or failure is reported.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 改群公告。 */
public class ModifyNoticeReq extends BaseReq<Void> {
    public ModifyNoticeReq(String notice, String groupId) {
        super("POST", "/group/modifyNotice");
        params.put("notice", notice);
        params.put("groupid", groupId);
    }
}
