// Stand-in server part (not part of this project): the chat store. Chats (one per pair of users,
// one per group of GroupApi, with that group's members), their messages, and each user's list of chats. Messages arrive over
// the IM socket (ImServer) or through post(...), are stored and pushed to every member online.
// A message as JSON: id, chatMode (1 one-to-one, 2 group), chatLinkId (as the receiver sees it: the
// other user's id, or the group id), uid/name/avatar of the sender, time (ms), msgType, content.
package chatserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class ChatStore implements ChatServer.Feature {
    /** One chat: its members (in order) and messages (oldest first). */
    public static final class Chat {
        public final String key;
        public final int mode;
        public final long groupId;
        /** A group chat's are the group's own members (GroupApi). */
        public final List<Long> members;
        public final List<JsonObject> messages = new ArrayList<>();

        Chat(String key, int mode, long groupId, List<Long> members) {
            this.key = key;
            this.mode = mode;
            this.groupId = groupId;
            this.members = members;
        }

        /** The chatLinkId under which {@code viewer} sees this chat: the group id, or the other user's id. */
        public long linkId(long viewer) {
            return mode == 2 ? groupId : members.get(0) == viewer ? members.get(1) : members.get(0);
        }
    }

    private final ChatServer server;
    public final ImServer im;
    private final Map<String, Chat> chats = new LinkedHashMap<>();
    private final Map<Long, LinkedHashSet<String>> lists = new HashMap<>();
    private final Map<String, Long> clearedUpTo = new HashMap<>();
    private long lastId;

    ChatStore(ChatServer server) {
        this.server = server;
        try {
            im = new ImServer(server, this);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.route("/chat/info", (uid, q, b) -> info(uid, Integer.parseInt(q.get("chatMode")), q.get("chatLinkId")));
        server.route("/chat/delete", (uid, q, b) -> delete(uid, b.get("chatMode").getAsInt(),
                b.get("chatLinkId").getAsString(), b.has("clearHistory") && b.get("clearHistory").getAsBoolean()));
    }

    @Override
    public synchronized void reset(JsonObject seed) {
        chats.clear();
        lists.clear();
        clearedUpTo.clear();
        lastId = 0;
        long minutesAgo = seed.getAsJsonArray("chats").size();
        for (JsonElement c : seed.getAsJsonArray("chats")) {
            JsonObject seeded = c.getAsJsonObject();
            long from = seeded.get("from").getAsLong();
            Chat chat = seeded.has("group") ? group(seeded.get("group").getAsLong())
                    : p2p(from, seeded.get("to").getAsLong());
            store(chat, from, 1, seeded.get("text").getAsString(), System.currentTimeMillis() - 60_000 * minutesAgo--);
        }
    }

    /** The chat that user {@code uid} sees under (chatMode, chatLinkId); refused when there is none or uid is not in it. */
    public synchronized Chat chat(long uid, int mode, String linkId) throws ChatServer.ApiError {
        Chat chat;
        try {
            chat = mode == 1 ? p2pOf(uid, Long.parseLong(linkId)) : group(Long.parseLong(linkId));
        } catch (NumberFormatException e) {
            chat = null;
        }
        if (chat == null || !chat.members.contains(uid)) throw new ChatServer.ApiError("会话不存在");
        return chat;
    }

    /** User {@code from} sends a message into the chat it sees as (mode, linkId): stored and pushed to the members online. */
    public synchronized JsonObject post(long from, int mode, String linkId, int msgType, String content) throws ChatServer.ApiError {
        Chat chat = chat(from, mode, linkId);
        JsonObject msg = store(chat, from, msgType, content, System.currentTimeMillis());
        for (long member : chat.members) im.push(member, (short) (mode == 1 ? 4 : 5), view(chat, msg, member));
        return view(chat, msg, from);
    }

    /** The messages of a chat as {@code uid} sees them (those it cleared left out), oldest first. */
    public synchronized List<JsonObject> messages(long uid, int mode, String linkId) throws ChatServer.ApiError {
        Chat chat = chat(uid, mode, linkId);
        long cleared = clearedUpTo.getOrDefault(uid + "|" + chat.key, 0L);
        List<JsonObject> seen = new ArrayList<>();
        for (JsonObject msg : chat.messages) {
            if (msg.get("id").getAsLong() > cleared) seen.add(view(chat, msg, uid));
        }
        return seen;
    }

    /** The chats in the user's list, the one with the latest message first. */
    public synchronized List<Chat> list(long uid) {
        List<Chat> list = new ArrayList<>();
        for (String key : lists.getOrDefault(uid, new LinkedHashSet<>())) list.add(chats.get(key));
        list.sort(Comparator.comparingLong((Chat c) -> c.messages.isEmpty() ? 0
                : c.messages.get(c.messages.size() - 1).get("time").getAsLong()).reversed());
        return list;
    }

    /** The message with that id in one of the user's chats, as the user sees it; null when there is none. */
    public synchronized JsonObject message(long uid, String id) {
        for (Chat chat : chats.values()) {
            if (!chat.members.contains(uid)) continue;
            for (JsonObject msg : chat.messages) if (msg.get("id").getAsString().equals(id)) return view(chat, msg, uid);
        }
        return null;
    }

    /** Whether the chat is in the user's list. */
    public synchronized boolean listed(long uid, int mode, String linkId) throws ChatServer.ApiError {
        return lists.getOrDefault(uid, new LinkedHashSet<>()).contains(chat(uid, mode, linkId).key);
    }

    private Chat p2pOf(long uid, long peer) {
        return server.users.containsKey(uid) && server.users.containsKey(peer) && uid != peer ? p2p(uid, peer) : null;
    }

    private Chat p2p(long a, long b) {
        String key = "p" + Math.min(a, b) + "-" + Math.max(a, b);
        return chats.computeIfAbsent(key, k -> new Chat(k, 1, 0, new ArrayList<>(List.of(Math.min(a, b), Math.max(a, b)))));
    }

    private Chat group(long id) {
        GroupApi.Group group = server.part(GroupApi.class).group(id);
        return group == null ? null : chats.computeIfAbsent("g" + id, k -> new Chat(k, 2, id, group.members));
    }

    private JsonObject store(Chat chat, long from, int msgType, String content, long time) {
        JsonObject sender = server.users.get(from);
        JsonObject msg = new JsonObject();
        msg.addProperty("id", String.valueOf(++lastId));
        msg.addProperty("chatMode", chat.mode);
        msg.addProperty("uid", from);
        msg.addProperty("name", sender.get("nick").getAsString());
        msg.addProperty("avatar", sender.get("avatar").getAsString());
        msg.addProperty("time", time);
        msg.addProperty("msgType", msgType);
        msg.addProperty("content", content);
        chat.messages.add(msg);
        for (long member : chat.members) lists.computeIfAbsent(member, k -> new LinkedHashSet<>()).add(chat.key);
        return msg;
    }

    /** The message with chatLinkId as {@code viewer} sees the chat. */
    private static JsonObject view(Chat chat, JsonObject msg, long viewer) {
        JsonObject seen = msg.deepCopy();
        seen.addProperty("chatLinkId", String.valueOf(chat.linkId(viewer)));
        return seen;
    }

    private Map<String, Object> info(long uid, int mode, String linkId) throws ChatServer.ApiError {
        Chat chat = chat(uid, mode, linkId);
        JsonObject peer = mode == 1 ? server.users.get(Long.parseLong(linkId)) : null;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", peer != null ? peer.get("nick").getAsString() : server.part(GroupApi.class).group(chat.groupId).name);
        info.put("avatar", peer != null ? peer.get("avatar").getAsString() : null);
        info.put("messages", messages(uid, mode, linkId));
        return info;
    }

    private Object delete(long uid, int mode, String linkId, boolean clearHistory) throws ChatServer.ApiError {
        Chat chat = chat(uid, mode, linkId);
        LinkedHashSet<String> list = lists.get(uid);
        if (list != null) list.remove(chat.key);
        if (clearHistory) clearedUpTo.put(uid + "|" + chat.key, lastId);
        return null;
    }
}
