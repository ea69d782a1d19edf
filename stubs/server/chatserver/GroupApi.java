// Part of the stand-in server (see ChatServer): groups (members, muted members, name, intro, notice,
// each member's nick in the group), friends' remark names, users' nick and signature, the
// address book (/mail/list) and contact cards sent into a chat (through the chat store).
package chatserver;

import static chatserver.ChatServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GroupApi implements ChatServer.Feature {
    /** One group's state. */
    public static final class Group {
        public String name;
        public long owner;
        public String intro = "";
        public String notice = "";
        public final List<Long> members = new ArrayList<>();
        public final List<Long> muted = new ArrayList<>();
        public final Map<Long, String> groupNicks = new HashMap<>();
    }

    private final ChatServer server;
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final Map<Long, List<Long>> friends = new HashMap<>();
    private final Map<Long, Map<Long, String>> remarks = new HashMap<>();

    GroupApi(ChatServer server) {
        this.server = server;
        server.route("/group/users", (uid, q, b) -> users(uid, q));
        server.route("/group/forbidden/list", (uid, q, b) -> forbiddenList(uid, q));
        server.route("/group/forbidden/cancel", (uid, q, b) -> unforbid(uid, b));
        server.route("/group/invite", (uid, q, b) -> invite(uid, b));
        server.route("/group/modifyName", (uid, q, b) -> ownGroup(uid, b).name = text(b, "name", "群名不能为空"));
        server.route("/group/modifyIntro", (uid, q, b) -> nothing(ownGroup(uid, b).intro = str(b, "intro")));
        server.route("/group/modifyNotice", (uid, q, b) -> nothing(ownGroup(uid, b).notice = str(b, "notice")));
        server.route("/group/modifyNick", (uid, q, b) -> groupNick(uid, b));
        server.route("/user/updateNick", (uid, q, b) -> set(server.caller(uid), "nick", text(b, "nick", "昵称不能为空")));
        server.route("/user/updateSign", (uid, q, b) -> set(server.caller(uid), "sign", str(b, "sign")));
        server.route("/friend/remark", (uid, q, b) -> remark(uid, b));
        server.route("/mail/list", (uid, q, b) -> mailList(uid, q));
        server.route("/chat/shareCard", (uid, q, b) -> shareCard(uid, b));
    }

    @Override
    public void reset(JsonObject seed) {
        groups.clear();
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            Group group = new Group();
            group.name = g.get("name").getAsString();
            group.owner = g.get("owner").getAsLong();
            for (JsonElement m : g.getAsJsonArray("members")) group.members.add(m.getAsLong());
            groups.put(g.get("id").getAsLong(), group);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("muted").entrySet()) {
            for (JsonElement m : e.getValue().getAsJsonArray()) groups.get(Long.parseLong(e.getKey())).muted.add(m.getAsLong());
        }
        friends.clear();
        for (JsonElement e : seed.getAsJsonArray("friends")) {
            long a = e.getAsJsonArray().get(0).getAsLong(), b = e.getAsJsonArray().get(1).getAsLong();
            friends.computeIfAbsent(a, k -> new ArrayList<>()).add(b);
            friends.computeIfAbsent(b, k -> new ArrayList<>()).add(a);
        }
        remarks.clear();
    }

    public Group group(long id) {
        return groups.get(id);
    }

    public String remark(long owner, long friend) {
        return remarks.getOrDefault(owner, Map.of()).get(friend);
    }

    public boolean areFriends(long a, long b) {
        return friends.getOrDefault(a, List.of()).contains(b);
    }

    /** Ends the friendship of a and b, and their remark names for each other. */
    public void unfriend(long a, long b) {
        friends.getOrDefault(a, new ArrayList<>()).remove(b);
        friends.getOrDefault(b, new ArrayList<>()).remove(a);
        remarks.getOrDefault(a, new HashMap<>()).remove(b);
        remarks.getOrDefault(b, new HashMap<>()).remove(a);
    }

    private static Object nothing(Object ignored) {
        return null;
    }

    private String groupNick(long uid, JsonObject body) throws ChatServer.ApiError {
        String nick = str(body, "nick").trim();
        member(uid, str(body, "groupid")).groupNicks.put(uid, nick);
        return nick;
    }

    private static Object set(JsonObject user, String key, String value) {
        user.addProperty(key, value);
        return null;
    }

    private static String text(JsonObject body, String key, String emptyMsg) throws ChatServer.ApiError {
        String value = str(body, key).trim();
        if (value.isEmpty()) throw new ChatServer.ApiError(emptyMsg);
        return value;
    }

    private static int pageNumber(Map<String, String> q) throws ChatServer.ApiError {
        try {
            int page = Integer.parseInt(q.get("pageNumber"));
            if (page >= 1) return page;
        } catch (NumberFormatException e) {
            // falls through
        }
        throw new ChatServer.ApiError("页码从 1 开始");
    }

    private Group member(long uid, String groupId) throws ChatServer.ApiError {
        Group group;
        try {
            group = groups.get(Long.parseLong(groupId));
        } catch (NumberFormatException e) {
            group = null;
        }
        if (group == null) throw new ChatServer.ApiError("群不存在");
        if (!group.members.contains(uid)) throw new ChatServer.ApiError("你不在该群中");
        return group;
    }

    private Group ownGroup(long uid, JsonObject body) throws ChatServer.ApiError {
        Group group = member(uid, str(body, "groupid"));
        if (group.owner != uid) throw new ChatServer.ApiError("只有群主可以修改");
        return group;
    }

    private static boolean matches(String keyword, String... texts) {
        if (keyword == null || keyword.isEmpty()) return true;
        for (String t : texts) if (t != null && t.contains(keyword)) return true;
        return false;
    }

    /** One page of rows: list, pageNumber, pageSize, totalRow, firstPage, lastPage. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, int page, int size) {
        Map<String, Object> p = new LinkedHashMap<>();
        int from = Math.min(rows.size(), (page - 1) * size);
        p.put("list", rows.subList(from, Math.min(rows.size(), from + size)));
        p.put("pageNumber", page);
        p.put("pageSize", size);
        p.put("totalRow", rows.size());
        p.put("firstPage", page == 1);
        p.put("lastPage", from + size >= rows.size());
        return p;
    }

    private Map<String, Object> users(long uid, Map<String, String> q) throws ChatServer.ApiError {
        Group group = member(uid, q.get("groupid"));
        int size = q.containsKey("pageSize") ? Integer.parseInt(q.get("pageSize")) : 20;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (long m : group.members) {
            String nick = server.user(m).get("nick").getAsString();
            if (!matches(q.get("searchkey"), nick, group.groupNicks.get(m))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", m);
            row.put("nick", nick);
            row.put("groupnick", group.groupNicks.get(m));
            row.put("avatar", server.user(m).get("avatar").getAsString());
            rows.add(row);
        }
        return page(rows, pageNumber(q), size);
    }

    private Map<String, Object> forbiddenList(long uid, Map<String, String> q) throws ChatServer.ApiError {
        String groupId = q.get("groupid");
        Group group = member(uid, groupId);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (long m : group.muted) {
            String nick = server.user(m).get("nick").getAsString();
            if (!matches(q.get("keyword"), nick)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", groupId + "_" + m);
            row.put("userId", m);
            row.put("nick", nick);
            row.put("avatar", server.user(m).get("avatar").getAsString());
            rows.add(row);
        }
        return page(rows, pageNumber(q), 20);
    }

    private Object unforbid(long uid, JsonObject body) throws ChatServer.ApiError {
        Group group = ownGroup(uid, body);
        if (!group.muted.remove(Long.valueOf(str(body, "uid")))) throw new ChatServer.ApiError("该成员未被禁言");
        return null;
    }

    private Object invite(long uid, JsonObject body) throws ChatServer.ApiError {
        Group group = member(uid, str(body, "groupid"));
        List<Long> invited = new ArrayList<>();
        for (String s : str(body, "uids").split(",")) {
            long friend = Long.parseLong(s.trim());
            if (!areFriends(uid, friend)) throw new ChatServer.ApiError("只能邀请好友");
            if (!group.members.contains(friend)) invited.add(friend);
        }
        if (invited.isEmpty()) throw new ChatServer.ApiError("所选好友都已在群中");
        group.members.addAll(invited);
        return null;
    }

    private String remark(long uid, JsonObject body) throws ChatServer.ApiError {
        long friend = Long.parseLong(str(body, "frienduid"));
        if (!areFriends(uid, friend)) throw new ChatServer.ApiError("对方不是你的好友");
        String name = str(body, "remarkname").trim();
        remarks.computeIfAbsent(uid, k -> new HashMap<>()).put(friend, name);
        return name;
    }

    /** A contact card (uid, nick, avatar of from_uid) sent by the caller into its chat with to_uid. */
    private Object shareCard(long uid, JsonObject body) throws ChatServer.ApiError {
        JsonObject card = new JsonObject();
        card.addProperty("uid", text(body, "from_uid", "名片不完整"));
        card.addProperty("nick", str(body, "nickname"));
        card.addProperty("avatar", str(body, "face"));
        server.chats.post(uid, 1, str(body, "to_uid"), 6, card.toString());
        return null;
    }

    private Map<String, Object> mailList(long uid, Map<String, String> q) {
        String type = q.get("type");
        String keyword = q.get("keyword");
        List<Map<String, Object>> fd = new ArrayList<>();
        List<Map<String, Object>> gs = new ArrayList<>();
        if (!"2".equals(type)) {
            for (long f : friends.getOrDefault(uid, List.of())) {
                JsonObject user = server.user(f);
                String nick = user.get("nick").getAsString();
                String remark = remark(uid, f);
                if (!matches(keyword, nick, remark)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", f);
                row.put("nick", nick);
                row.put("remarkname", remark);
                row.put("avatar", user.get("avatar").getAsString());
                fd.add(row);
            }
        }
        if (!"1".equals(type)) {
            for (Map.Entry<Long, Group> e : groups.entrySet()) {
                if (!e.getValue().members.contains(uid) || !matches(keyword, e.getValue().name)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("groupid", e.getKey());
                row.put("name", e.getValue().name);
                gs.add(row);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("fd", fd);
        answer.put("group", gs);
        return answer;
    }
}
