// Stand-in server part: each user's real-name record (实名认证) and its status
// (1 approved, 3 under review, 4 rejected; no record = none), ID photo uploads and submission.
package chatserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RealnameApi implements ChatServer.Feature {
    private static final String[] FIELDS = {"name", "cardno", "province", "city", "district", "idfront", "idback"};
    private final ChatServer server;
    private final Map<Long, JsonObject> records = new HashMap<>();

    RealnameApi(ChatServer server) {
        this.server = server;
        server.route("/realname/info", (uid, q, b) -> info(uid));
        server.route("/realname/upload", (uid, q, b) -> upload(b));
        server.route("/realname/submit", (uid, q, b) -> submit(uid, b));
    }

    @Override
    public void reset(JsonObject seed) {
        records.clear();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("realname").entrySet()) {
            records.put(Long.parseLong(e.getKey()), e.getValue().getAsJsonObject().deepCopy());
        }
    }

    /** The caller's status, 0 when there is no record. */
    public synchronized int status(long uid) {
        JsonObject r = records.get(uid);
        return r == null ? 0 : r.get("status").getAsInt();
    }

    public synchronized JsonObject record(long uid) {
        return records.get(uid);
    }

    private Map<String, Object> info(long uid) throws ChatServer.ApiError {
        server.caller(uid);
        JsonObject r = records.get(uid);
        int status = status(uid);
        boolean masked = status == 1 || status == 3;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("enable", 1);
        info.put("status", status);
        info.put("statustext", status == 1 ? "已通过" : status == 3 ? "审核中" : status == 4 ? "未通过" : "未认证");
        info.put("masked", masked ? 1 : 0);
        if (r != null) {
            JsonObject shown = r.deepCopy();
            shown.addProperty("uid", uid);
            if (masked) {
                String name = r.get("name").getAsString();
                String card = r.get("cardno").getAsString();
                shown.addProperty("name", name.charAt(0) + "*".repeat(name.length() - 1));
                shown.addProperty("cardno", card.substring(0, 3) + "*".repeat(card.length() - 7) + card.substring(card.length() - 4));
            }
            info.put("realname", shown);
        }
        return info;
    }

    private Map<String, Object> upload(JsonObject body) throws ChatServer.ApiError {
        JsonElement file = body.get("file");
        if (file == null || server.upload(file.getAsString()) == null) throw new ChatServer.ApiError("请选择图片");
        Map<String, Object> img = new LinkedHashMap<>();
        img.put("url", file.getAsString());
        return img;
    }

    /** An uploaded file or one of the seed's files. */
    private boolean served(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        return path.startsWith("/files/") && (server.upload(path) != null || ChatServer.class.getResource("files/" + name) != null);
    }

    private Object submit(long uid, JsonObject body) throws ChatServer.ApiError {
        server.caller(uid);
        int status = status(uid);
        if (status == 1) throw new ChatServer.ApiError("实名认证已通过");
        if (status == 3) throw new ChatServer.ApiError("实名认证审核中");
        JsonObject r = new JsonObject();
        for (String f : FIELDS) {
            JsonElement v = body.get(f);
            r.addProperty(f, v == null || v.isJsonNull() ? "" : v.getAsString().trim());
        }
        if (!r.get("cardno").getAsString().matches("\\d{17}[\\dXx]")) throw new ChatServer.ApiError("身份证号格式不正确");
        for (String side : new String[]{"idfront", "idback"}) {
            if (!served(r.get(side).getAsString())) throw new ChatServer.ApiError("身份证照片无效，请重新上传");
        }
        r.addProperty("status", 3);
        records.put(uid, r);
        return null;
    }
}
