/*
 * Posts validFlag as a JSON boolean to /user/updateValid.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 设置本人账号是否可用。 */
public class UpdateValidReq extends BaseReq<Void> {
    public UpdateValidReq(boolean validFlag) {
        super("POST", "/user/updateValid");
        params.put("validFlag", validFlag);
    }
}
