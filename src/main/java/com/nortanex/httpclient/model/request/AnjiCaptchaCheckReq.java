/*
 * Sends a POST to /captcha/check with the puzzle token and pointJson in a JSON body, answered with
 * an AnjiCaptchaCheckResp.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.AnjiCaptchaCheckResp;

/** 校验拼图：token 与以拼图密钥加密的拖动位置。 */
public class AnjiCaptchaCheckReq extends BaseReq<AnjiCaptchaCheckResp> {
    public AnjiCaptchaCheckReq(String token, String pointJson) {
        super("POST", "/captcha/check");
        params.put("token", token);
        params.put("pointJson", pointJson);
    }
}
