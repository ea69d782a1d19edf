/*
 * Holds the cashier token and its server signature, each read through a getter.
 */
package com.nortanex.httpclient.model.response;

/** 收银台令牌与服务端签名。 */
public class PayGetClientTokenResp {
    public String token;
    public String sign;

    public String getToken() {
        return token;
    }

    public String getSign() {
        return sign;
    }
}
