// Stand-in for the app's own server (not part of this project): the HTTP JSON API on loopback,
// with in-memory state seeded from seed.json beside this file. The caller is the user id in the
// X-Uid header; no password or token is checked. Answers come as {"code":200,"msg":..,"data":..};
// a refused call gets another code and its message.
package chatserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Executors;

public final class ChatServer {
    /** A refused call: its message goes back to the app. */
    static final class ApiError extends Exception {
        ApiError(String msg) {
            super(msg);
        }
    }

    interface Route {
        Object handle(long uid, Map<String, String> query, JsonObject body) throws ApiError;
    }

    /** A part of the API: it adds its routes when made and loads its state from the seed on each reset. */
    interface Feature {
        void reset(JsonObject seed);
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Feature> features = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> uploadNames = new HashMap<>();
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<Long, TreeSet<LocalDate>> checkins = new HashMap<>();
    /** The chat store and, in it, the IM socket. */
    public final ChatStore chats;

    private ChatServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        routes.put("/checkin/info", (uid, q, b) -> checkinInfo(uid, parseMonth(q.get("yearMonth"))));
        routes.put("/checkin/do", (uid, q, b) -> checkin(uid));
        // each part of the API, one a line
        feature(new CircleApi(this));
        feature(new GroupApi(this));
        feature(chats = new ChatStore(this));
        feature(new CallApi(this));
        feature(new RegisterApi(this));
        feature(new RealnameApi(this));
        feature(new WalletApi(this));
        feature(new ChatTipApi(this));
        feature(new AccountApi(this));
        feature(new UserApi(this));
        feature(new RedPaperApi(this));
        feature(new ForwardApi(this));
        feature(new ChatInputApi(this));
        reset();
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    void feature(Feature feature) {
        features.add(feature);
    }

    /** The part of the API of that class (tests read its state). */
    public <F> F part(Class<F> type) {
        return type.cast(features.stream().filter(type::isInstance).findFirst().orElseThrow());
    }

    public static ChatServer start() throws IOException {
        ChatServer server = new ChatServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        chats.im.close();
    }

    public int imPort() {
        return chats.im.port();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Drops every change and loads the seed again. */
    public synchronized void reset() {
        JsonObject seed;
        try (InputStream in = ChatServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        users.clear();
        for (JsonElement u : seed.getAsJsonArray("users")) {
            users.put(u.getAsJsonObject().get("id").getAsLong(), u.getAsJsonObject());
        }
        checkins.clear();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("checkinDaysAgo").entrySet()) {
            TreeSet<LocalDate> days = new TreeSet<>();
            for (JsonElement ago : e.getValue().getAsJsonArray()) days.add(LocalDate.now().minusDays(ago.getAsLong()));
            checkins.put(Long.parseLong(e.getKey()), days);
        }
        uploads.clear();
        uploadNames.clear();
        for (Feature f : features) f.reset(seed);
    }

    /** Keeps an uploaded file and gives the path it is served at (its own name kept for {@link #uploadName}). */
    synchronized String saveUpload(String fileName, byte[] bytes) {
        String name = "u" + (uploads.size() + 1) + "_" + fileName.replaceAll("[^\\w.-]", "_");
        uploads.put(name, bytes);
        uploadNames.put(name, fileName);
        return "/files/" + name;
    }

    /** The name an uploaded file was sent under, by the path {@link #saveUpload} gave. */
    synchronized String uploadName(String path) {
        return uploadNames.get(path.substring(path.lastIndexOf('/') + 1));
    }

    /** The bytes of an uploaded file by the path {@link #saveUpload} gave, or null. */
    public synchronized byte[] upload(String path) {
        return uploads.get(path.substring(path.lastIndexOf('/') + 1));
    }

    public synchronized JsonObject user(long id) {
        return users.get(id);
    }

    public synchronized TreeSet<LocalDate> checkinDays(long uid) {
        return new TreeSet<>(checkins.getOrDefault(uid, new TreeSet<>()));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            serveFile(ex, path.substring("/files/".length()));
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Route route = routes.get(path);
            if (route == null) throw new ApiError("接口不存在：" + path);
            String uidHeader = ex.getRequestHeaders().getFirst("X-Uid");
            long uid = uidHeader == null ? 0 : Long.parseLong(uidHeader);
            JsonObject body = new JsonObject();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/json")) {
                body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            } else if (type != null && type.startsWith("multipart/form-data")) {
                body = multipart(ex.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9));
            }
            Object data;
            synchronized (this) {
                data = route.handle(uid, query(ex.getRequestURI().getRawQuery()), body);
            }
            answer.put("code", 200);
            answer.put("msg", "ok");
            answer.put("data", data);
        } catch (ApiError e) {
            answer.put("code", 400);
            answer.put("msg", e.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Form fields go into the body as strings; each file is kept and its field gets the path it is served at. */
    private JsonObject multipart(byte[] all, String boundary) {
        JsonObject body = new JsonObject();
        String text = new String(all, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        for (int at = text.indexOf(sep); at >= 0; ) {
            int next = text.indexOf("\r\n" + sep, at + sep.length());
            if (next < 0) break;
            int headEnd = text.indexOf("\r\n\r\n", at);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(all, at, headEnd - at, StandardCharsets.UTF_8);
                byte[] value = java.util.Arrays.copyOfRange(all, headEnd + 4, next);
                String name = attribute(head, "name");
                String fileName = attribute(head, "filename");
                if (name != null) {
                    body.addProperty(name, fileName == null ? new String(value, StandardCharsets.UTF_8)
                            : saveUpload(fileName, value));
                }
            }
            at = next + 2;
        }
        return body;
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] uploaded = upload(name);
        if (uploaded != null) {
            send(ex, 200, "application/octet-stream", uploaded);
            return;
        }
        try (InputStream in = name.contains("/") ? null : ChatServer.class.getResourceAsStream("files/" + name)) {
            if (in == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, "application/octet-stream", in.readAllBytes());
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    /** A body field as text, "" when it is absent or null. */
    static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The user of that id; refused when there is none. */
    JsonObject caller(long uid) throws ApiError {
        JsonObject user = user(uid);
        if (user == null) throw new ApiError("用户不存在");
        return user;
    }

    // ---- check-in ----

    private static YearMonth parseMonth(String yearMonth) throws ApiError {
        try {
            return YearMonth.parse(yearMonth);
        } catch (DateTimeParseException | NullPointerException e) {
            throw new ApiError("月份格式不正确");
        }
    }

    private Map<String, Object> checkinInfo(long uid, YearMonth month) throws ApiError {
        caller(uid);
        TreeSet<LocalDate> days = checkins.getOrDefault(uid, new TreeSet<>());
        List<String> inMonth = new ArrayList<>();
        for (LocalDate d : days) {
            if (YearMonth.from(d).equals(month)) inMonth.add(d.toString());
        }
        LocalDate today = LocalDate.now();
        boolean todayChecked = days.contains(today);
        int streak = 0;
        for (LocalDate d = todayChecked ? today : today.minusDays(1); days.contains(d); d = d.minusDays(1)) streak++;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("yearMonth", month.toString());
        info.put("checkedDates", inMonth);
        info.put("todayChecked", todayChecked);
        info.put("consecutiveDays", streak);
        return info;
    }

    private Map<String, Object> checkin(long uid) throws ApiError {
        caller(uid);
        TreeSet<LocalDate> days = checkins.computeIfAbsent(uid, k -> new TreeSet<>());
        if (!days.add(LocalDate.now())) throw new ApiError("今天已经签过到了");
        return checkinInfo(uid, YearMonth.now());
    }
}
