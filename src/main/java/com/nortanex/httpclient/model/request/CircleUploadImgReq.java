/*
 * Uploads the image at localPath as multipart part "file" to /circle/upload/img; a missing file
 * fails at send time through the failure callback.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.CircleImgResp;

/** 上传一张动态图片，应答为其地址和宽高。 */
public class CircleUploadImgReq extends BaseReq<CircleImgResp> {
    public CircleUploadImgReq(String localPath) {
        super("UPLOAD", "/circle/upload/img");
        files.put("file", new java.io.File(localPath));
    }
}
