/*
 * Process-wide singleton that ties together the IM client, a JSON serializer and the packet
 * listeners. The active flag is written by lifecycle callbacks and may be read on other threads,
 * hence volatile. Sending and the connection check delegate to the client, and dispatch hands each
 * packet to the listeners.
 */
package app.chat.net;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * IM 连接与通话的管理。active：应用的页面在前台（离开到相机等外部页面时为 false）。
 * 持有 IM 长连接 {@link ChatClient}；收到的包在主线程按登记顺序交给每个 {@link CallEventListener}。
 */
public class CallManager {
    private static final CallManager INSTANCE = new CallManager();
    private volatile boolean active;
    private final ChatClient client = new ChatClient();
    /**
     * Copy-on-write, so a listener may add or remove listeners while dispatch iterates. A removal
     * during a dispatch takes effect from the next packet.
     */
    private final List<CallEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Serializer serializer = new Serializer();

    public static CallManager getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public ChatClient getClient() {
        return client;
    }

    public Serializer getSerializer() {
        return serializer;
    }

    public void addListener(CallEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CallEventListener listener) {
        listeners.remove(listener);
    }

    /** IM 连接是否可用。 */
    public boolean isNetworkAvailable() {
        return client.isConnected();
    }

    /** 经 IM 连接发出请求；未连接时返回 false。 */
    public boolean sendRequest(ChatRequest request) {
        return client.send(request);
    }

    /**
     * Package-private. ChatClient posts it to the main thread for each decoded packet.
     */
    void dispatch(Packet packet) {
        for (CallEventListener listener : listeners) {
            listener.onPacket(packet);
        }
    }

    /** 包正文与 JSON 的互转。 */
    public static final class Serializer {
        private final Gson gson = new Gson();

        public Object deserialize(String text, Class<?> type) {
            // A null text or type gives null instead of reaching Gson; malformed JSON still throws
            // JsonSyntaxException.
            return text == null || type == null ? null : gson.fromJson(text, type);
        }

        public String serialize(Object body) {
            // Gson writes a null body as the text null.
            return gson.toJson(body);
        }
    }
}
