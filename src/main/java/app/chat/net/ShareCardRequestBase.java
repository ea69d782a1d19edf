/*
 * Subclasses turn the four strings into a ShareCardReq; the constructor stores nothing.
 */
package app.chat.net;

import com.nortanex.httpclient.model.request.ShareCardReq;

/** 造分享名片的请求。 */
public abstract class ShareCardRequestBase {
    /** enable 由子类传入，不使用。 */
    public ShareCardRequestBase(boolean enable) {
    }

    public abstract ShareCardReq buildRequest(String to_uid, String from_uid, String nickname, String face);
}
