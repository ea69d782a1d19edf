/*
 * Holds the uniform reply that Gson fills from JSON; isOk() accepts code 200 only, so every other
 * code counts as a failure.
 */
package com.nortanex.httpclient.model;

/**
 * 服务端统一应答：code 200 为成功，msg 为提示，data 为数据。
 */
public class BaseResp<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isOk() {
        return code == 200;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
