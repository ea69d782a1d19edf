// Stand-in server part (not part of this project): moments (朋友圈). Keeps posts, likes, comments,
// notifications, covers and each user's view scope from the seed's "circle" key; friendships are
// GroupApi's. A post is seen by its author, and by the author's friends when it is public
// (visible 1) and inside the author's view scope (1 all, 2 the last half year, 3 the last three
// days). Likes and comments by others notify the post's author.
package chatserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.imageio.ImageIO;

final class CircleApi implements ChatServer.Feature {
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.of("Asia/Shanghai"));

    static final class Post {
        long id, uid;
        String content, mediaJson;
        int mediaType, visible;
        Instant time;
        final Set<Long> likes = new LinkedHashSet<>();
        final List<Map<String, Object>> comments = new ArrayList<>();
    }

    private final ChatServer server;
    final TreeMap<Long, Post> posts = new TreeMap<>();
    /** Notifications, newest last; each is the item the app reads, with "uid" its receiver. */
    final TreeMap<Long, Map<String, Object>> notices = new TreeMap<>();
    private final Map<Long, String> covers = new HashMap<>();
    final Map<Long, Integer> scopes = new HashMap<>();
    private long nextId;

    CircleApi(ChatServer server) {
        this.server = server;
        server.route("/circle/unread", (uid, q, b) -> Map.of("count", unread(user(uid))));
        server.route("/circle/profile", (uid, q, b) -> profile(q.get("uid") == null ? user(uid) : user(Long.parseLong(q.get("uid"))), uid));
        server.route("/circle/cover", (uid, q, b) -> {
            covers.put(user(uid), image(b.get("file").getAsString()).get("url").toString());
            return profile(uid, uid);
        });
        server.route("/circle/feed", (uid, q, b) -> page(user(uid), null, q));
        server.route("/circle/user/feed", (uid, q, b) -> page(user(uid), user(Long.parseLong(q.get("uid"))), q));
        server.route("/circle/like", (uid, q, b) -> like(uid, post(uid, b), b.get("liked").getAsInt() == 1));
        server.route("/circle/comment", (uid, q, b) -> comment(uid, post(uid, b), text(b, "content"), b));
        server.route("/circle/delete", (uid, q, b) -> delete(uid, post(uid, b)));
        server.route("/circle/publish", (uid, q, b) -> json(publish(user(uid), text(b, "content"), text(b, "mediaJson"),
                b.get("visible").getAsInt(), Instant.now()), uid));
        server.route("/circle/upload/img", (uid, q, b) -> image(b.get("file").getAsString()));
        server.route("/circle/privacy", (uid, q, b) -> {
            int scope = b.get("scope").getAsInt();
            if (scope < 1 || scope > 3) throw new ChatServer.ApiError("查看范围不正确");
            scopes.put(user(uid), scope);
            return profile(uid, uid);
        });
        server.route("/circle/notify/read", (uid, q, b) -> {
            for (Map<String, Object> n : notices.values()) if (n.get("uid").equals(user(uid))) n.put("is_read", 1);
            return Map.of("count", 0);
        });
        server.route("/circle/notify", (uid, q, b) -> {
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> n : notices.headMap(cursor(q), false).descendingMap().values()) {
                if (n.get("uid").equals(user(uid)) && page.size() < Integer.parseInt(q.get("size"))) page.add(n);
            }
            return page;
        });
    }

    @Override
    public void reset(JsonObject seed) {
        posts.clear();
        notices.clear();
        covers.clear();
        scopes.clear();
        nextId = 1;
        JsonObject circle = seed.getAsJsonObject("circle");
        for (Map.Entry<String, JsonElement> e : circle.getAsJsonObject("covers").entrySet()) covers.put(Long.parseLong(e.getKey()), e.getValue().getAsString());
        for (Map.Entry<String, JsonElement> e : circle.getAsJsonObject("scopes").entrySet()) scopes.put(Long.parseLong(e.getKey()), e.getValue().getAsInt());
        // oldest first, so ids grow with time
        try {
            for (JsonElement e : circle.getAsJsonArray("posts")) {
                JsonObject p = e.getAsJsonObject();
                Post post = publish(p.get("uid").getAsLong(), p.get("content").getAsString(), p.get("media").toString(),
                        p.get("visible").getAsInt(), Instant.now().minus(Duration.ofMinutes(p.get("minutesAgo").getAsLong())));
                for (JsonElement liker : p.getAsJsonArray("likes")) like(liker.getAsLong(), post, true);
                for (JsonElement c : p.getAsJsonArray("comments")) {
                    comment(c.getAsJsonArray().get(0).getAsLong(), post, c.getAsJsonArray().get(1).getAsString(), new JsonObject());
                }
            }
        } catch (ChatServer.ApiError e) {
            throw new IllegalStateException(e);
        }
    }

    /** Friendships are GroupApi's. */
    private boolean friends(long a, long b) {
        return server.part(GroupApi.class).areFriends(a, b);
    }

    private long user(long uid) throws ChatServer.ApiError {
        server.caller(uid);
        return uid;
    }

    private static String text(JsonObject body, String key) {
        return ChatServer.str(body, key).trim();
    }

    private static long cursor(Map<String, String> q) {
        return q.get("lastId") == null ? Long.MAX_VALUE : Long.parseLong(q.get("lastId"));
    }

    boolean sees(long viewer, Post post) {
        if (post.uid == viewer) return true;
        int scope = scopes.getOrDefault(post.uid, 1);
        Instant since = scope == 2 ? Instant.now().minus(Duration.ofDays(182)) : scope == 3 ? Instant.now().minus(Duration.ofDays(3)) : Instant.MIN;
        return post.visible == 1 && friends(viewer, post.uid) && post.time.isAfter(since);
    }

    /** A post the caller can see, by the body's postId. */
    private Post post(long uid, JsonObject body) throws ChatServer.ApiError {
        Post post = posts.get(body.get("postId").getAsLong());
        if (post == null || !sees(user(uid), post)) throw new ChatServer.ApiError("动态不存在");
        return post;
    }

    private int unread(long uid) {
        int count = 0;
        for (Map<String, Object> n : notices.values()) if (n.get("uid").equals(uid) && n.get("is_read").equals(0)) count++;
        return count;
    }

    private Map<String, Object> profile(long uid, long viewer) {
        JsonObject user = server.users.get(uid);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("uid", uid);
        p.put("nick", user.get("nick").getAsString());
        p.put("avatar", user.get("avatar").getAsString());
        p.put("coverUrl", covers.getOrDefault(uid, ""));
        p.put("viewScope", scopes.getOrDefault(uid, 1));
        p.put("isSelf", uid == viewer ? 1 : 2);
        return p;
    }

    /** The posts one user (or, with author null, the viewer and friends) shows the viewer, older than lastId. */
    private List<Map<String, Object>> page(long viewer, Long author, Map<String, String> q) {
        List<Map<String, Object>> page = new ArrayList<>();
        for (Post post : posts.headMap(cursor(q), false).descendingMap().values()) {
            if (page.size() == Integer.parseInt(q.get("size"))) break;
            boolean mine = author == null ? post.uid == viewer || friends(viewer, post.uid) : post.uid == author;
            if (mine && sees(viewer, post)) page.add(json(post, viewer));
        }
        return page;
    }

    private Map<String, Object> json(Post post, long viewer) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", post.id);
        p.put("uid", post.uid);
        p.put("content", post.content);
        p.put("media_type", post.mediaType);
        p.put("media_json", post.mediaJson);
        p.put("visible_type", post.visible);
        p.put("createtime", TIME.format(post.time));
        p.put("nick", server.users.get(post.uid).get("nick").getAsString());
        p.put("avatar", server.users.get(post.uid).get("avatar").getAsString());
        p.put("liked", post.likes.contains(viewer) ? 1 : 2);
        p.put("like_count", post.likes.size());
        p.put("comment_count", post.comments.size());
        List<Map<String, Object>> likes = new ArrayList<>();
        for (long liker : post.likes) {
            likes.add(Map.of("uid", liker, "nick", server.users.get(liker).get("nick").getAsString(), "post_id", post.id));
        }
        p.put("likes", likes);
        p.put("comments", post.comments);
        return p;
    }

    private Post publish(long uid, String content, String mediaJson, int visible, Instant time) throws ChatServer.ApiError {
        boolean media = !mediaJson.isEmpty() && !mediaJson.equals("[]");
        if (content.isEmpty() && !media) throw new ChatServer.ApiError("请输入内容或添加图片");
        Post post = new Post();
        post.id = nextId++;
        post.uid = uid;
        post.content = content;
        post.mediaJson = media ? mediaJson : "[]";
        post.mediaType = media ? 2 : 1;
        post.visible = visible == 4 ? 4 : 1;
        post.time = time;
        posts.put(post.id, post);
        return post;
    }

    private Map<String, Object> like(long uid, Post post, boolean like) {
        if (like && post.likes.add(uid)) notice(post, uid, 1, null, null);
        if (!like) post.likes.remove(uid);
        return Map.of("liked", post.likes.contains(uid) ? 1 : 2, "likeCount", post.likes.size());
    }

    private Map<String, Object> comment(long uid, Post post, String content, JsonObject body) throws ChatServer.ApiError {
        if (content.isEmpty()) throw new ChatServer.ApiError("请输入评论");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", nextId++);
        c.put("parent_id", text(body, "parentId").isEmpty() ? 0 : body.get("parentId").getAsLong());
        c.put("post_id", post.id);
        c.put("uid", uid);
        if (!text(body, "toUid").isEmpty()) c.put("to_uid", body.get("toUid").getAsLong());
        c.put("nick", server.users.get(uid).get("nick").getAsString());
        c.put("avatar", server.users.get(uid).get("avatar").getAsString());
        c.put("content", content);
        c.put("createtime", TIME.format(Instant.now()));
        post.comments.add(c);
        notice(post, uid, 2, content, (Long) c.get("id"));
        return c;
    }

    private Object delete(long uid, Post post) throws ChatServer.ApiError {
        if (post.uid != uid) throw new ChatServer.ApiError("只能删除自己的动态");
        posts.remove(post.id);
        notices.values().removeIf(n -> n.get("post_id").equals(post.id));
        return null;
    }

    private void notice(Post post, long from, int type, String comment, Long refId) {
        if (from == post.uid) return;
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", nextId++);
        n.put("uid", post.uid);
        n.put("type", type);
        n.put("post_id", post.id);
        n.put("from_uid", from);
        n.put("nick", server.users.get(from).get("nick").getAsString());
        n.put("avatar", server.users.get(from).get("avatar").getAsString());
        n.put("comment_content", comment);
        n.put("ref_id", refId);
        n.put("createtime", TIME.format(Instant.now()));
        n.put("is_read", 0);
        n.put("post_content", post.content);
        n.put("media_type", post.mediaType);
        n.put("media_json", post.mediaJson);
        notices.put((Long) n.get("id"), n);
    }

    /** An uploaded picture: its served path and size; anything that is not a picture is refused. */
    private Map<String, Object> image(String path) throws ChatServer.ApiError {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(server.upload(path)));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) throw new ChatServer.ApiError("图片格式不正确");
        return Map.of("url", path, "width", image.getWidth(), "height", image.getHeight());
    }
}
