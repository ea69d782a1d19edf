// Part of the stand-in server (see ChatServer): forwarding chat messages. The caller's recent chats
// (/chat/list), a chat with a user or a group made ready (/chat/act), and messages of the caller's
// chats copied into other chats (ChatStore), item by item (/chat/forward) or as one merged record of
// message type 11 (/chat/forward/merge). A chat's id is "<chatMode>:<chatLinkId as the caller sees it>".
package chatserver;

import static chatserver.ChatServer.str;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ForwardApi implements ChatServer.Feature {
    private final ChatServer server;

    ForwardApi(ChatServer server) {
        this.server = server;
        server.route("/chat/list", (uid, q, b) -> list(uid));
        server.route("/chat/act", (uid, q, b) -> act(uid, b));
        server.route("/chat/forward", (uid, q, b) -> forward(uid, b));
        server.route("/chat/forward/merge", (uid, q, b) -> merge(uid, b));
    }

    @Override
    public void reset(JsonObject seed) {
    }

    private List<Map<String, Object>> list(long uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ChatStore.Chat chat : server.chats.list(uid)) {
            long link = chat.linkId(uid);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", chat.mode + ":" + link);
            row.put("chatmode", chat.mode);
            row.put("bizid", String.valueOf(link));
            if (chat.mode == 2) {
                row.put("name", server.part(GroupApi.class).group(link).name);
            } else {
                String remark = server.part(GroupApi.class).remark(uid, link);
                row.put("name", remark != null ? remark : server.user(link).get("nick").getAsString());
                row.put("avatar", server.user(link).get("avatar").getAsString());
            }
            rows.add(row);
        }
        return rows;
    }

    private Map<String, Object> act(long uid, JsonObject body) throws ChatServer.ApiError {
        int mode = body.has("groupid") ? 2 : 1;
        String link = str(body, mode == 2 ? "groupid" : "uid");
        server.chats.chat(uid, mode, link);
        return Map.of("chat", Map.of("id", mode + ":" + link));
    }

    private Object forward(long uid, JsonObject body) throws ChatServer.ApiError {
        List<JsonObject> messages = messages(uid, str(body, "mids"));
        List<String[]> targets = new ArrayList<>();
        for (String to : split(str(body, "touids"))) targets.add(new String[]{"1", to});
        for (String to : split(str(body, "groupids"))) targets.add(new String[]{"2", to});
        if (targets.isEmpty()) throw new ChatServer.ApiError("请先选择转发对象");
        for (String[] target : targets) {
            for (JsonObject msg : messages) {
                server.chats.post(uid, Integer.parseInt(target[0]), target[1], msg.get("msgType").getAsInt(),
                        msg.get("content").getAsString());
            }
        }
        return null;
    }

    private Object merge(long uid, JsonObject body) throws ChatServer.ApiError {
        List<JsonObject> messages = messages(uid, str(body, "mids"));
        String chatId = str(body, "chatid");
        int colon = chatId.indexOf(':');
        if (colon < 0) throw new ChatServer.ApiError("会话不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject msg : messages) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String key : new String[]{"name", "msgType", "content", "time"}) item.put(key, msg.get(key));
            items.add(item);
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("title", "聊天记录");
        record.put("items", items);
        int mode;
        try {
            mode = Integer.parseInt(chatId.substring(0, colon));
        } catch (NumberFormatException e) {
            throw new ChatServer.ApiError("会话不存在");
        }
        server.chats.post(uid, mode, chatId.substring(colon + 1), 11, new Gson().toJson(record));
        return null;
    }

    /** The caller's messages by the comma-separated ids, in that order. */
    private List<JsonObject> messages(long uid, String mids) throws ChatServer.ApiError {
        List<JsonObject> messages = new ArrayList<>();
        for (String id : split(mids)) {
            JsonObject msg = server.chats.message(uid, id);
            if (msg == null) throw new ChatServer.ApiError("消息不存在");
            messages.add(msg);
        }
        if (messages.isEmpty()) throw new ChatServer.ApiError("请选择要转发的消息");
        return messages;
    }

    private static List<String> split(String csv) {
        List<String> parts = new ArrayList<>();
        for (String part : csv.split(",")) if (!part.trim().isEmpty()) parts.add(part.trim());
        return parts;
    }
}
