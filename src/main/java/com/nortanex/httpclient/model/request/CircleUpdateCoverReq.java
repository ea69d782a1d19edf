/*
 * Uploads the image at localPath as multipart part "file" to /circle/cover; the file is only read
 * when the request runs.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.CircleProfileResp;

/** 上传并更换自己的朋友圈封面。 */
public class CircleUpdateCoverReq extends BaseReq<CircleProfileResp> {
    public CircleUpdateCoverReq(String localPath) {
        super("UPLOAD", "/circle/cover");
        files.put("file", new java.io.File(localPath));
    }
}
