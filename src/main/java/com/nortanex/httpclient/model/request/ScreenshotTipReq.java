/*
 * Posts the chat key as chat in a JSON body to /chat/screenshotTip, e.g. "1:42".
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 在聊天中截屏了：服务端在该会话（"chatMode:chatLinkId"）里放一条截屏提示。 */
public class ScreenshotTipReq extends BaseReq<Object> {
    public ScreenshotTipReq(String chat) {
        super("POST", "/chat/screenshotTip");
        params.put("chat", chat);
    }
}
