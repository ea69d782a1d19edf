/*
 * Sends one chat message over the IM link: it checks CallManager's network state, wraps the
 * content in a friend or group request body, and hands the packet built by ChatRequestFactory to
 * CallManager.
 */
package app.chat.net;

import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.nortanex.imclient.model.body.wx.WxFriendChatReq;
import com.nortanex.imclient.model.body.wx.WxGroupChatReq;

/** 经 IM 在一个会话里发一条消息（chatMode 1 单聊、2 群聊）。 */
public final class ChatSender {
    /** False when the IM link is down. */
    public static boolean send(int chatMode, String chatLinkId, TioMsgType type, String content) {
        if (!CallManager.getInstance().isNetworkAvailable()) return false;
        // chatLinkId must be a decimal integer, or NumberFormatException propagates to the caller.
        int id = Integer.parseInt(chatLinkId);
        // Only chatMode 1 means a friend chat. Any other value is sent as a group message.
        Object body = chatMode == 1 ? new WxFriendChatReq(id, type.code, content)
                : new WxGroupChatReq(id, type.code, content);
        return CallManager.getInstance().sendRequest(ChatRequestFactory.create(body));
    }
}
