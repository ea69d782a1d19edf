// Stand-in server part: tips the server puts into a chat. A screenshot taken in a chat ("<chatMode>:<chatLinkId>"
// as the caller sees it) becomes a message from the caller in that chat's store, pushed to its members.
package chatserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ChatTipApi implements ChatServer.Feature {
    private final ChatServer server;

    ChatTipApi(ChatServer server) {
        this.server = server;
        server.route("/chat/screenshotTip", (uid, q, b) -> screenshotTip(uid, b.get("chat")));
    }

    @Override
    public void reset(JsonObject seed) {
    }

    private Object screenshotTip(long uid, JsonElement chat) throws ChatServer.ApiError {
        String[] key = chat == null ? new String[0] : chat.getAsString().split(":", 2);
        if (key.length < 2 || !key[0].matches("[12]")) throw new ChatServer.ApiError("会话不存在");
        JsonObject user = server.caller(uid);
        server.chats.post(uid, Integer.parseInt(key[0]), key[1], 1, user.get("nick").getAsString() + " 在聊天中截屏了");
        return null;
    }
}
