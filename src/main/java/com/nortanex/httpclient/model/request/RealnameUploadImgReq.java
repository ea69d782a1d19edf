/*
 * Uploads one ID photo as multipart part "file" to /realname/upload, parsing the reply with the
 * same CircleImgResp type used for post images.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.CircleImgResp;

import java.io.File;

/** 上传一张身份证照片，应答为其地址。 */
public class RealnameUploadImgReq extends BaseReq<CircleImgResp> {
    public RealnameUploadImgReq(String localPath) {
        super("UPLOAD", "/realname/upload");
        files.put("file", new File(localPath));
    }
}
