/*
 * Fetches a puzzle with a POST to /captcha/get whose JSON body is an empty object.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.AnjiCaptchaGetResp;

/** 取一道滑块拼图。 */
public class AnjiCaptchaGetReq extends BaseReq<AnjiCaptchaGetResp> {
    public AnjiCaptchaGetReq() {
        super("POST", "/captcha/get");
    }
}
