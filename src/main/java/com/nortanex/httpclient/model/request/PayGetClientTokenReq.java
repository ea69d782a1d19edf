/*
 * Requests a payment token with a POST to /wallet/token whose JSON body carries only bizType.
 * BizType lists the accepted strings, which are just RECHARGE, so lint checks callers against it;
 * with SOURCE retention the annotation is gone at run time.
 */
package com.nortanex.httpclient.model.request;

import androidx.annotation.StringDef;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.PayGetClientTokenResp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** 为一笔收银台业务取令牌与签名。 */
public class PayGetClientTokenReq extends BaseReq<PayGetClientTokenResp> {
    public static final String RECHARGE = "recharge";

    @StringDef({RECHARGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BizType {
    }

    public PayGetClientTokenReq(@BizType String bizType) {
        super("POST", "/wallet/token");
        params.put("bizType", bizType);
    }
}
