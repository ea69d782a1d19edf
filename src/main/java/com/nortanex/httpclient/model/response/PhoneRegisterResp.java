/*
 * Holds the new user's id as a long, read through getUid.
 */
package com.nortanex.httpclient.model.response;

/** 注册结果：新用户的 id。 */
public class PhoneRegisterResp {
    public long uid;

    public long getUid() {
        return uid;
    }
}
