package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 在聊天中截屏了：服务端在该聊天里放一条截屏提示。 */
public class ScreenshotTipReq extends BaseReq<Object> {
    public ScreenshotTipReq(String chatlinkid) {
        super("POST", "/chat/screenshotTip");
        params.put("chatlinkid", chatlinkid);
    }
}
