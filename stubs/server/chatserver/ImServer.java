// Stand-in server part (not part of this project): the IM socket. A plain TCP socket on loopback;
// each frame is int16 body length, int16 command, int8 type (1 = compressed, never sent here), then
// the UTF-8 JSON body. Commands: 1 sign in {"uid"}, 2 send into a one-to-one chat and 3 into a group
// {"chatlinkid","msgType","c"}; pushed: 4 one-to-one message, 5 group message, 6 refusal {"msg"}.
// Other parts add their commands with on(cmd, handler) and send with push(uid, cmd, body).
package chatserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImServer {
    /** A command from a signed-in user. */
    public interface Handler {
        void handle(long uid, JsonObject body) throws ChatServer.ApiError;
    }

    private final Gson gson = new Gson();
    private final ChatServer server;
    private final ServerSocket socket;
    private final List<Link> links = new CopyOnWriteArrayList<>();
    private final Map<Short, Handler> handlers = new ConcurrentHashMap<>();

    ImServer(ChatServer server, ChatStore store) throws IOException {
        this.server = server;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        on((short) 2, (uid, b) -> store.post(uid, 1, b.get("chatlinkid").getAsString(), b.get("msgType").getAsInt(), b.get("c").getAsString()));
        on((short) 3, (uid, b) -> store.post(uid, 2, b.get("chatlinkid").getAsString(), b.get("msgType").getAsInt(), b.get("c").getAsString()));
        Thread accept = new Thread(this::accept, "im-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void on(short cmd, Handler handler) {
        handlers.put(cmd, handler);
    }

    /** Whether the user is signed in on some open link. */
    public boolean online(long uid) {
        for (Link link : links) if (link.uid == uid) return true;
        return false;
    }

    /** Sends a frame to every link the user is signed in on. */
    public void push(long uid, short cmd, Object body) {
        for (Link link : links) if (link.uid == uid) link.send(cmd, gson.toJson(body));
    }

    /** Drops every open link (the app sees its IM link go down). */
    public void dropAll() {
        for (Link link : links) link.close();
    }

    void close() {
        dropAll();
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Link link = new Link(socket.accept());
                links.add(link);
                Thread reader = new Thread(link::read, "im-link");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Link {
        final Socket s;
        final DataOutputStream out;
        volatile long uid;

        Link(Socket s) throws IOException {
            this.s = s;
            out = new DataOutputStream(s.getOutputStream());
        }

        void read() {
            try (DataInputStream in = new DataInputStream(s.getInputStream())) {
                while (true) {
                    int length = in.readShort();
                    short cmd = in.readShort();
                    in.readByte();
                    byte[] body = new byte[Math.max(length, 0)];
                    in.readFully(body);
                    JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (cmd == 1) {
                        uid = json.get("uid").getAsLong();
                        continue;
                    }
                    Handler handler = handlers.get(cmd);
                    if (handler == null || uid == 0) continue;
                    try {
                        synchronized (server) {
                            handler.handle(uid, json);
                        }
                    } catch (ChatServer.ApiError e) {
                        JsonObject refusal = new JsonObject();
                        refusal.addProperty("msg", e.getMessage());
                        send((short) 6, gson.toJson(refusal));
                    }
                }
            } catch (IOException | RuntimeException e) {
                close();
            }
        }

        synchronized void send(short cmd, String json) {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            try {
                out.writeShort(body.length);
                out.writeShort(cmd);
                out.writeByte(0);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            links.remove(this);
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
