/*
 * Posts the transfer type and amount as JSON to /wallet/recharge/scan, e.g. type 3 with amount
 * 10000 for 100.00.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 告知服务端已转账充值（type 3 为银行转账），金额单位分；服务端记为待到账。 */
public class ScanRechargeReq extends BaseReq<String> {
    public ScanRechargeReq(int type, int amount) {
        super("POST", "/wallet/recharge/scan");
        params.put("type", type);
        params.put("amount", amount);
    }
}
