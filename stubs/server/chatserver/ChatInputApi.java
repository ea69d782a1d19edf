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
        server.route("/chat/faceEmotion", this::faceEmotion);
    }

    @Override
    public void reset(JsonObject seed) {
    }

    /** A sticker into the chat the caller sees under chatLinkId: its group of that id, else the user of that id. */
    private String faceEmotion(long uid, Map<String, String> q, JsonObject body) throws ChatServer.ApiError {
        String linkId = body.get("chatLinkId").getAsString();
        int mode;
        try {
            server.chats.chat(uid, 2, linkId);
            mode = 2;
        } catch (ChatServer.ApiError notAGroup) {
            mode = 1;
        }
        JsonObject content = new JsonObject();
        for (String key : new String[]{"faceId", "flag", "width", "height"}) {
            if (body.has(key)) content.add(key, body.get(key));
        }
        return server.chats.post(uid, mode, linkId, 9, content.toString()).get("id").getAsString();
    }

    private Map<String, Object> upload(JsonObject body) throws ChatServer.ApiError {
        if (!body.has("file")) throw new ChatServer.ApiError("没有收到文件");
        String path = body.get("file").getAsString();
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("url", path);
        file.put("name", server.uploadName(path));
        file.put("size", server.upload(path).length);
        return file;
    }
}
