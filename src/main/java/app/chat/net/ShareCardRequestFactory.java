/*
 * Builds ShareCardReq objects for sharing a user card into a chat. It passes false to
 * ShareCardRequestBase and tags each request with this factory instance.
 */
package app.chat.net;

import com.nortanex.httpclient.model.request.ShareCardReq;

/**
 * 分享卡片聊天
 */
public class ShareCardRequestFactory extends ShareCardRequestBase {

    public ShareCardRequestFactory() {
        super(false);
    }

    @Override
    public ShareCardReq buildRequest(String to_uid, String from_uid, String nickname, String face) {
        ShareCardReq req = new ShareCardReq(to_uid, from_uid, nickname, face);
        req.setTag(this);
        return req;
    }
}
