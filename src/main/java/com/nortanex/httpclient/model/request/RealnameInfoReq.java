/*
 * Reads the verification record with a parameterless GET to /realname/info, parsed as a
 * RealnameInfoResp.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.RealnameInfoResp;

/** 当前用户的实名认证记录与状态。 */
public class RealnameInfoReq extends BaseReq<RealnameInfoResp> {
    public RealnameInfoReq() {
        super("GET", "/realname/info");
    }
}
