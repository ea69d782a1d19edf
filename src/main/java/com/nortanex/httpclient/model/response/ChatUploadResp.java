/*
 * Holds one upload result; the byte count is a long.
 */
package com.nortanex.httpclient.model.response;

/** 上传结果：服务端地址、原文件名和字节数。 */
public class ChatUploadResp {
    public String url;
    public String name;
    public long size;
}
