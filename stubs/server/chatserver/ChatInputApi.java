// Part of the stand-in server (see ChatServer): what the chat input bar sends over HTTP besides the
// IM link: uploads of the files a chat message carries, and stickers.
package chatserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class ChatInputApi implements ChatServer.Feature {
    private final ChatServer server;

    ChatInputApi(ChatServer server) {
        this.server = server;
        server.route("/chat/upload", (uid, q, body) -> upload(body));
    }

    @Override
    public void reset(JsonObject seed) {
    }

    private Map<String, Object> upload(JsonObject body) throws ChatServer.ApiError {
        if (!body.has("file")) throw new ChatServer.ApiError("没有收到文件");
        String path = body.get("file").getAsString();
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("url", path);
        file.put("name", path.substring(path.indexOf('_') + 1));
        file.put("size", server.upload(path).length);
        return file;
    }
}
