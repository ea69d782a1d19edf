/*
 * Uploads one file as a multipart part named "file" to /chat/upload and parses the reply as a
 * ChatUploadResp.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.ChatUploadResp;

import java.io.File;

/** 上传会话里要发的文件（语音、图片、视频、文件），应答为它在服务端的地址。 */
public class ChatUploadReq extends BaseReq<ChatUploadResp> {
    public ChatUploadReq(File file) {
        super("UPLOAD", "/chat/upload");
        files.put("file", file);
    }
}
