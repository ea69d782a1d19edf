/*
 * Checks in with a POST to /checkin/do that sends an empty JSON object, answered with a
 * CheckinInfoResp.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.CheckinInfoResp;

/** 今日签到，应答为本月签到情况。 */
public class CheckinDoReq extends BaseReq<CheckinInfoResp> {
    public CheckinDoReq() {
        super("POST", "/checkin/do");
    }
}
