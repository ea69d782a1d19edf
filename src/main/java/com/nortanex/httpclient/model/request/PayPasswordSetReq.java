/*
 * Posts the payment password as paypwd in a JSON body to /wallet/open.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 设置支付密码并开通钱包（需已通过实名认证）。 */
public class PayPasswordSetReq extends BaseReq<String> {
    public PayPasswordSetReq(String payPassword) {
        super("POST", "/wallet/open");
        params.put("paypwd", payPassword);
    }
}
