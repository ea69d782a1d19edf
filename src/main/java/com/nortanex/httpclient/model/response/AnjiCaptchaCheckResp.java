package com.nortanex.httpclient.model.response;

/** 拼图校验结果：成败由应答码表示。 */
public class AnjiCaptchaCheckResp {
}
