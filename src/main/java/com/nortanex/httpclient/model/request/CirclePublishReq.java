/*
 * Publishes a post by sending content, type, mediaJson and visible as one JSON object to
 * /circle/publish; the reply is parsed as a CirclePostBean.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.CirclePostBean;

/** 发布动态：type 1 文字、2 图片；mediaJson 为图片列表；visible 1 公开、4 私密。 */
public class CirclePublishReq extends BaseReq<CirclePostBean> {
    public CirclePublishReq(String content, int type, String mediaJson, int visible) {
        super("POST", "/circle/publish");
        params.put("content", content);
        params.put("type", type);
        params.put("mediaJson", mediaJson);
        params.put("visible", visible);
    }
}
