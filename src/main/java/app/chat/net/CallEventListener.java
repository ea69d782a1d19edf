/*
 * Base listener for IM packets. By default it stores message bodies and ignores every other
 * packet.
 */
package app.chat.net;

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;

/**
 * IM 推送的监听者，在主线程收到每个包。NetManager 登记的这一个把推来的聊天消息存进本地库
 * （来源 2：实时）；会话页面等登记子类做自己的事。
 */
public class CallEventListener {
    public void onPacket(Packet packet) {
        // Skipped while no DAO session exists, so messages arriving before the database opens are
        // not stored.
        if (packet.getBody() instanceof TioMsg && NetManager.getDaoSession() != null) {
            NetManager.getDaoSession().getChatMsgDao().insertOrReplace(ChatSearchItem.of((TioMsg) packet.getBody(), 2));
        }
    }
}
