// Part of the stand-in server (see ChatServer): a user's profile as the caller sees it (with the
// caller's remark name for that user), each user's block list, and ending a friendship (the
// friendships and remark names are GroupApi's).
package chatserver;

import static chatserver.ChatServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Builds a profile from server.caller with empty strings for absent or null fields, adding the
 * caller's remark name only when the profile is someone else's. Block lists are in-memory sets per
 * owner that reset empties, and unfriend checks the friendship in GroupApi before asking it to
 * end.
 */
public final class UserApi implements ChatServer.Feature {
    private final ChatServer server;
    private final Map<Long, Set<Long>> blocked = new HashMap<>();

    UserApi(ChatServer server) {
        this.server = server;
        server.route("/user/info", (uid, q, b) -> info(uid, id(q.get("uid"))));
        server.route("/user/curr", (uid, q, b) -> info(uid, uid));
        server.route("/black/is", (uid, q, b) -> isBlocked(uid, user(id(q.get("uid")))) ? 1 : 0);
        server.route("/black/oper", (uid, q, b) -> block(uid, b));
        server.route("/friend/delete", (uid, q, b) -> unfriend(uid, b));
    }

    @Override
    public void reset(JsonObject seed) {
        blocked.clear();
    }

    public boolean isBlocked(long owner, long uid) {
        return blocked.getOrDefault(owner, Set.of()).contains(uid);
    }

    private Map<String, Object> info(long caller, long id) throws ChatServer.ApiError {
        JsonObject user = server.caller(id);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", id);
        for (String key : new String[]{"nick", "avatar", "phone", "country", "province", "city", "sign"}) {
            JsonElement value = user.get(key);
            info.put(key, value == null || value.isJsonNull() ? "" : value.getAsString());
        }
        String remark = server.part(GroupApi.class).remark(caller, id);
        if (caller != id) info.put("remarkname", remark == null ? "" : remark);
        return info;
    }

    private Object block(long uid, JsonObject body) throws ChatServer.ApiError {
        long other = user(id(str(body, "uid")));
        String oper = str(body, "oper");
        if ("1".equals(oper)) blocked.computeIfAbsent(uid, k -> new HashSet<>()).add(other);
        else if ("2".equals(oper)) blocked.getOrDefault(uid, new HashSet<>()).remove(other);
        else throw new ChatServer.ApiError("操作类型不正确");
        return null;
    }

    private Object unfriend(long uid, JsonObject body) throws ChatServer.ApiError {
        long friend = id(str(body, "uid"));
        GroupApi groups = server.part(GroupApi.class);
        if (!groups.areFriends(uid, friend)) throw new ChatServer.ApiError("对方不是你的好友");
        groups.unfriend(uid, friend);
        return null;
    }

    private long user(long id) throws ChatServer.ApiError {
        server.caller(id);
        return id;
    }

    private static long id(String value) throws ChatServer.ApiError {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            throw new ChatServer.ApiError("用户不存在");
        }
    }
}
