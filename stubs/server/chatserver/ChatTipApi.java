// Stand-in server part: tips the server puts into a chat (a screenshot taken in it), kept per chat link id.
package chatserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatTipApi implements ChatServer.Feature {
    private final ChatServer server;
    private final Map<String, List<String>> tips = new HashMap<>();

    ChatTipApi(ChatServer server) {
        this.server = server;
        server.route("/chat/screenshotTip", (uid, q, b) -> screenshotTip(uid, b.get("chatlinkid")));
    }

    @Override
    public void reset(JsonObject seed) {
        tips.clear();
    }

    /** The tips put into a chat, oldest first. */
    public List<String> tips(String chatlinkid) {
        synchronized (server) {
            return new ArrayList<>(tips.getOrDefault(chatlinkid, List.of()));
        }
    }

    private Object screenshotTip(long uid, JsonElement chatlinkid) throws ChatServer.ApiError {
        JsonObject user = server.user(uid);
        if (user == null) throw new ChatServer.ApiError("用户不存在");
        if (chatlinkid == null || chatlinkid.getAsString().isEmpty()) throw new ChatServer.ApiError("聊天不存在");
        tips.computeIfAbsent(chatlinkid.getAsString(), k -> new ArrayList<>()).add(user.get("nick").getAsString() + " 在聊天中截屏了");
        return null;
    }
}
