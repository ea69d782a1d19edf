/*
 * Posts faceId, flag and chatLinkId as JSON to /chat/faceEmotion; the reply data is a String.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 在会话 chatLinkId 中发一个贴图：flag 0 为内置贴图，1 为带宽高的贴图。 */
public class SendFaceEmotionReq extends BaseReq<String> {
    public SendFaceEmotionReq(String faceId, int flag, String chatLinkId) {
        super("POST", "/chat/faceEmotion");
        params.put("faceId", faceId);
        params.put("flag", flag);
        params.put("chatLinkId", chatLinkId);
    }

    /**
     * Adds width and height to the body; params are read only when the request runs, so this must
     * be called before sending.
     */
    public void setSize(int width, int height) {
        params.put("width", width);
        params.put("height", height);
    }
}
