/*
 * Asks for one month's check-in record with a GET to /checkin/info, passing yearMonth in the query
 * string; a null yearMonth is dropped from it.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.CheckinInfoResp;

/** 某月签到情况，yearMonth 形如 "2024-05"。 */
public class CheckinInfoReq extends BaseReq<CheckinInfoResp> {
    public CheckinInfoReq(String yearMonth) {
        super("GET", "/checkin/info");
        params.put("yearMonth", yearMonth);
    }
}
