/*
 * Posts name and groupid as JSON to /group/modifyName, with the reply data parsed as a String.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 改群名，应答为存下的群名。 */
public class ModifyNameReq extends BaseReq<String> {
    public ModifyNameReq(String name, String groupId) {
        super("POST", "/group/modifyName");
        params.put("name", name);
        params.put("groupid", groupId);
    }
}
