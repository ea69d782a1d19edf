/*
 * Plain holder for one slider puzzle as the server sends it: four public string fields, each also
 * readable through a getter, filled by whatever deserializes the response.
 */
package com.nortanex.httpclient.model.response;

/** 一道滑块拼图：底图与拼块（Base64 PNG）、token、加密密钥。 */
public class AnjiCaptchaGetResp {
    public String originalImageBase64;
    public String jigsawImageBase64;
    public String token;
    public String secretKey;

    public String getJigsawImageBase64() {
        return jigsawImageBase64;
    }

    public String getOriginalImageBase64() {
        return originalImageBase64;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getToken() {
        return token;
    }
}
