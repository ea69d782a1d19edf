/*
 * Posts the friend's id as frienduid and the new name as remarkname in a JSON body to
 * /friend/remark.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 给好友设备注名，应答为存下的备注名。 */
public class ModifyRemarkNameReq extends BaseReq<String> {
    public ModifyRemarkNameReq(String userId, String remarkName) {
        super("POST", "/friend/remark");
        params.put("frienduid", userId);
        params.put("remarkname", remarkName);
    }
}
