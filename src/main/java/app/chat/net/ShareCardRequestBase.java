package app.chat.net;

import com.nortanex.httpclient.model.request.ShareCardReq;

/** 造分享名片的请求。 */
public abstract class ShareCardRequestBase {
    public final boolean enable;

    public ShareCardRequestBase(boolean enable) {
        this.enable = enable;
    }

    public abstract ShareCardReq buildRequest(String to_uid, String from_uid, String nickname, String face);
}
