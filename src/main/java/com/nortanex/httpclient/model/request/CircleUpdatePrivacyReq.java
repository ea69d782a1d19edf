/*
 * Sends the viewing scope as a JSON number to /circle/privacy; the reply is parsed as a
 * CircleProfileResp.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.CircleProfileResp;

/** 设置好友可查看自己朋友圈的范围：1 全部、2 最近半年、3 最近三天。 */
public class CircleUpdatePrivacyReq extends BaseReq<CircleProfileResp> {
    public CircleUpdatePrivacyReq(int scope) {
        super("POST", "/circle/privacy");
        params.put("scope", scope);
    }
}
