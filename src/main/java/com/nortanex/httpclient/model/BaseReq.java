/*
 * Runs one HTTP exchange per send call on a shared background pool and hands the parsed result
 * back on the Android main thread. A subclass fixes the verb, the path and the reply type through
 * its type argument, and fills params and files in its constructor. A send call registers the
 * request as pending, then call() performs the connection and Gson turns the body into a BaseResp
 * of that type. The main-thread step delivers the result only if the request is still pending, and
 * cancel() removes entries from that shared list.
 */
package com.nortanex.httpclient.model;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import app.chat.net.HttpCallback;
import app.chat.net.UserSession;

/**
 * 所有接口请求的基类：子类给出动词、路径和参数，这里在后台线程发起 HTTP 请求，用 Gson 解析
 * {@link BaseResp}，结果回到主线程。GET 的参数进查询串，POST 以 JSON 发送，UPLOAD 以 multipart 发送参数和文件。
 * 请求带上当前用户 id（请求头 X-Uid）；以 cancel tag 标记的请求可整体取消，取消后不再回调。
 */
public abstract class BaseReq<T> {
    /** 服务端地址，由 Application 按设置写入。 */
    public static String baseUrl = "http://127.0.0.1:8080";

    /**
     * Cached pool: an idle thread is reused, otherwise a new one starts, so concurrent requests do
     * not queue behind each other.
     */
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Entries are added on the calling thread and removed on the main thread or by cancel(), hence
     * the synchronized wrapper.
     */
    private static final List<BaseReq<?>> PENDING = Collections.synchronizedList(new ArrayList<>());
    private static final Gson GSON = new Gson();
    private static final String BOUNDARY = "----TioBoundary";

    private final String method;
    private final String path;
    /**
     * Insertion-ordered, so the query string, the JSON object and the multipart parts follow the
     * order the subclass put values in.
     */
    protected final Map<String, Object> params = new LinkedHashMap<>();
    protected final Map<String, File> files = new LinkedHashMap<>();
    private Object tag;

    protected BaseReq(String method, String path) {
        this.method = method;
        this.path = path;
    }

    public BaseReq<T> setCancelTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseReq<T> setTag(Object tag) {
        return setCancelTag(tag);
    }

    public void get(HttpCallback<T> callback) {
        execute("GET", callback);
    }

    public void post(HttpCallback<T> callback) {
        execute("POST", callback);
    }

    public void upload(HttpCallback<T> callback) {
        execute("UPLOAD", callback);
    }

    /** request / enqueue / send：以本请求自己的动词发出。 */
    public void request(HttpCallback<T> callback) {
        execute(method, callback);
    }

    public void enqueue(HttpCallback<T> callback) {
        execute(method, callback);
    }

    public void send(HttpCallback<T> callback) {
        execute(method, callback);
    }

    /** 取消以 tag 标记、尚未回调的请求。 */
    public static void cancel(Object tag) {
        synchronized (PENDING) {
            // Tags compare by identity, so cancel needs the very object given to setCancelTag. The
            // HTTP call still runs, but its delivery step finds no entry and calls neither
            // consumer.
            PENDING.removeIf(req -> req.tag == tag);
        }
    }

    /**
     * A body with code 200 gives onSuccess with data, any other code gives onFailure with the
     * server's msg, and a transport or parse error gives onFailure with the exception message.
     */
    private void execute(String verb, HttpCallback<T> callback) {
        exchange(verb, result -> {
            if (result.isOk()) callback.onSuccess(result.getData());
            else callback.onFailure(result.getMsg());
        }, error -> callback.onFailure(error.getMessage()));
    }

    /** 以本请求自己的动词发出：整个应答交给 done（不论 code），请求失败时异常交给 failed。 */
    public void exchange(Consumer<BaseResp<T>> done, Consumer<Exception> failed) {
        exchange(method, done, failed);
    }

    private void exchange(String verb, Consumer<BaseResp<T>> done, Consumer<Exception> failed) {
        // Registered before the work starts so that a cancel() issued mid-flight still suppresses
        // the callback; each exchange adds one entry and its delivery removes one.
        PENDING.add(this);
        IO.execute(() -> {
            BaseResp<T> resp = null;
            Exception error = null;
            try {
                // An empty body makes Gson return null, which becomes an IOException so that
                // exactly one of done or failed runs; malformed JSON arrives as a caught
                // RuntimeException.
                resp = GSON.fromJson(call(verb), TypeToken.getParameterized(BaseResp.class, dataType()).getType());
                if (resp == null) error = new IOException("empty response");
            } catch (IOException | RuntimeException e) {
                error = e;
            }
            BaseResp<T> result = resp;
            Exception failure = error;
            MAIN.post(() -> {
                // remove returns false when cancel() already took this request out, and the result
                // is dropped.
                if (!PENDING.remove(this)) return;
                if (result != null) done.accept(result);
                else failed.accept(failure);
            });
        });
    }

    /**
     * Reads T from the direct superclass, e.g. ChatListReq extends BaseReq<ChatListResp> gives
     * ChatListResp; a class not extending BaseReq directly with a concrete argument makes the cast
     * throw, and the exchange fails.
     */
    private Type dataType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private String call(String verb) throws IOException {
        // Only GET puts params in the URL, e.g. {chatMode=1, chatLinkId="a b"} becomes
        // "?chatMode=1&chatLinkId=a+b".
        String query = "GET".equals(verb) && !params.isEmpty() ? "?" + form() : "";
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path + query).openConnection();
        conn.setConnectTimeout(10_000);
        conn.setReadTimeout(20_000);
        conn.setRequestProperty("X-Uid", String.valueOf(UserSession.getUserId()));
        if ("POST".equals(verb)) {
            // HttpURLConnection switches its default GET to POST once output is enabled and the
            // body stream opened, so POST and UPLOAD both go out as HTTP POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(GSON.toJson(params).getBytes(StandardCharsets.UTF_8));
            }
        } else if ("UPLOAD".equals(verb)) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            try (OutputStream out = conn.getOutputStream()) {
                writeMultipart(out);
            }
        }
        // A status of 400 or above reads the error stream, and that body is still parsed as a
        // BaseResp, so the outcome follows its code field, not the HTTP status.
        try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString(StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Null values are skipped, e.g. {lastId=null, size=20} gives "size=20".
     */
    private String form() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() == null) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * Writes a text part per non-null param using its string form, then a part per file with its
     * whole contents read into memory, then the closing "--" + BOUNDARY + "--" line. A file that
     * cannot be read throws IOException here and reaches the failure callback.
     */
    private void writeMultipart(OutputStream out) throws IOException {
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() == null) continue;
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                    + e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                    + e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.write(Files.readAllBytes(e.getValue().toPath()));
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }
}
