/*
 * Posts sign as JSON to /user/updateSign; the reply data is typed Void.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 改自己的个性签名。 */
public class UpdateSignReq extends BaseReq<Void> {
    public UpdateSignReq(String sign) {
        super("POST", "/user/updateSign");
        params.put("sign", sign);
    }
}
