/*
 * Runs synchronous greenDAO queries on the CHAT_MSG table through NetManager's session. Each query
 * starts from queryChat, which limits results to one conversation and orders them oldest first,
 * then adds a message-type filter.
 */
package app.chat.net;

import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;

import java.util.List;

/** 在本地库里查一个会话的消息（同步，查询值全部作参数）。 */
public final class ChatSearchApi {
    /** 会话中文字含 keyword 的文本消息，旧的在前。 */
    public static List<ChatSearchItem> searchMessages(String keyword, int chatMode, String chatLinkId) {
        ChatMsgDao dao = NetManager.getDaoSession().getChatMsgDao();
        // The pattern is %keyword%, so "hi" matches "chip". Any % or _ typed by the user acts as a
        // wildcard, and SQLite LIKE ignores ASCII case.
        return dao.queryChat(chatMode, chatLinkId)
                .where(ChatMsgDao.Properties.MsgType.eq(TioMsgType.text.code),
                        ChatMsgDao.Properties.IndexedContent.like("%" + keyword + "%"))
                .list();
    }

    /** 会话中的图片（image 为 true）或视频消息，旧的在前。 */
    public static List<ChatSearchItem> searchMediaMessages(int chatMode, String chatLinkId, boolean image) {
        // Any other media type is not reachable: false always means video.
        TioMsgType type = image ? TioMsgType.image : TioMsgType.video;
        return NetManager.getDaoSession().getChatMsgDao().queryChat(chatMode, chatLinkId)
                .where(ChatMsgDao.Properties.MsgType.eq(type.code))
                .list();
    }
}
