/*
 * Posts intro and groupid as JSON to /group/modifyIntro; the reply data is typed Void.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 改群简介。 */
public class ModifyIntroReq extends BaseReq<Void> {
    public ModifyIntroReq(String intro, String groupId) {
        super("POST", "/group/modifyIntro");
        params.put("intro", intro);
        params.put("groupid", groupId);
    }
}
