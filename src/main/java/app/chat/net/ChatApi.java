/*
 * Declares the two asynchronous chat fetches a subclass must supply, each reporting its response
 * through an ApiCallback. The cache flag is only handed on to BaseApi.
 */
package app.chat.net;

import com.nortanex.httpclient.model.response.ActChatResp;
import com.nortanex.imclient.model.body.wx.WxChatItemInfoResp;

public abstract class ChatApi extends BaseApi {

    public ChatApi(boolean enableCache) {
        super(enableCache);
    }

    /**
     * 获取聊天信息-接口
     */
    public abstract void fetchChatInfo(String since, ApiCallback<ActChatResp> callback);

    /**
     * 获取微信聊天条目信息-接口
     */
    public abstract void fetchWxChatItemInfo(String chatType, ApiCallback<WxChatItemInfoResp> callback);
}
