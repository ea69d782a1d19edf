/*
 * Posts uid and a numeric oper code as JSON to /black/oper.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 黑名单操作：oper 1 拉黑，2 移出黑名单。 */
public class OperReq extends BaseReq<String> {
    private OperReq(String uid, int oper) {
        super("POST", "/black/oper");
        params.put("uid", uid);
        params.put("oper", oper);
    }

    /**
     * Maps block true to 1 and false to 2, e.g. create("5", false) sends oper 2.
     */
    public static BaseReq<String> create(String uid, boolean block) {
        return new OperReq(uid, block ? 1 : 2);
    }
}
