/*
 * Reads the wallet with a parameterless GET to /wallet/info; a non-200 code arrives through
 * onFailure with its msg.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.PayGetWalletInfoResp;

/** 当前用户的钱包（余额、冻结金额，单位分）；未开通时失败，提示“未开通钱包”。 */
public class PayGetWalletInfoReq extends BaseReq<PayGetWalletInfoResp> {
    public PayGetWalletInfoReq() {
        super("GET", "/wallet/info");
    }
}
