/*
 * Keeps one TCP connection to the IM server. connect closes any old socket and starts a daemon
 * reader thread. That thread connects with a 10 s timeout, stores the socket and stream under the
 * object lock, logs in as the current user, then decodes frames and posts each packet to the main
 * handler for CallManager. One writer thread encodes and writes outgoing packets in order, and a
 * failed write closes the link. When reading ends, the reader clears the fields only if they still
 * hold its own socket, leaving any newer connection alone.
 */
package app.chat.net;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * IM 长连接：普通 TCP socket，帧格式见 {@link PacketDecoder}（int16 正文长度、int16 命令、int8 类型、UTF-8 JSON）。
 * 读线程解码收到的帧，交主线程由 {@link CallManager} 分发给监听者；发送在单独的写线程。
 * 地址由 Application 按设置写入 {@link #host}、{@link #port}。
 */
public class ChatClient {
    /**
     * Static, so every instance shares the address, and it is read at connect time.
     */
    public static String host = "127.0.0.1";
    public static int port = 9090;

    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private Socket socket;
    private OutputStream out;

    /** 按正文类型表解码收到的帧。 */
    private final PacketDecoder decoder = new PacketDecoder() {
        @Override
        public Class getBodyClass(short cmd) {
            // Looks up the body class for a pushed command in the factory's table.
            return ChatRequestFactory.PUSHES.get(cmd);
        }
    };

    /** 把包编码成一帧：正文为其 body 的 JSON（未压缩，类型 0）。 */
    private final PacketEncoder<Packet> encoder = packet -> {
        // Prefers ready-made text, so only packets without text go through Gson.
        String text = packet.getText() != null ? packet.getText()
                : CallManager.getInstance().getSerializer().serialize(packet.getBody());
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        // The 5 header bytes are 2 for length, 2 for cmd and 1 for type. A body of {} gives a
        // 7-byte frame.
        ByteBuffer buf = ByteBuffer.allocate(5 + body.length);
        buf.putShort((short) body.length).putShort(packet.getCmd()).put(packet.getType()).put(body);
        // flip sets the position to 0 and the limit to the bytes written, so send writes exactly
        // the frame.
        buf.flip();
        return buf;
    };

    /** 断开旧连接，在后台连上服务端并以当前用户登录，然后读取推送。 */
    public void connect() {
        // Closing the old socket makes its reader's blocked read throw, which ends that thread.
        close();
        Thread reader = new Thread(() -> {
            Socket s = new Socket();
            try {
                // Connect timeout in milliseconds.
                s.connect(new InetSocketAddress(host, port), 10_000);
                // Holding the lock keeps send and isConnected from seeing the socket without its
                // stream. Logging in inside the same lock puts the auth packet first in the writer
                // queue.
                synchronized (this) {
                    socket = s;
                    out = s.getOutputStream();
                    login(UserSession.getUserId());
                }
                read(s.getInputStream());
            } catch (Exception e) {
                if (DebugLog.enabled) Log.w("ChatClient", "IM link closed: " + e);
            } finally {
                synchronized (this) {
                    // A newer connect may already have replaced the socket; only this reader's own
                    // fields are cleared.
                    if (socket == s) {
                        socket = null;
                        out = null;
                    }
                }
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }, "im-reader");
        // Daemon, so the thread does not keep the process alive.
        reader.setDaemon(true);
        reader.start();
    }

    private void read(InputStream in) throws Exception {
        // Holds bytes across reads so a frame split over several chunks can be decoded once
        // complete.
        ByteBuffer buf = ByteBuffer.allocate(70_000);
        byte[] chunk = new byte[8192];
        // read returns -1 at end of stream, which ends the loop and lets finally clear the
        // connection.
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.put(chunk, 0, n);
            // Switches the buffer to reading for the decoder; decoding repeats until decode
            // returns null.
            buf.flip();
            for (Packet p; (p = decoder.decode(buf)) != null; ) {
                // Copied into an effectively final local for the posted lambda.
                Packet packet = p;
                if (DebugLog.enabled) Log.d("ChatClient", "<- " + packet.getCmd() + " " + packet.getText());
                RequestHandler handler = NetManager.getHandler();
                // Packets are dropped when no main-thread handler exists yet.
                if (handler != null) handler.post(() -> CallManager.getInstance().dispatch(packet));
            }
            // compact moves unread bytes to the front and switches back to writing.
            buf.compact();
        }
    }

    public synchronized boolean isConnected() {
        // Connected means the stream is set, which happens right after the TCP connect and before
        // any login reply.
        return out != null;
    }

    /** 以 uid 登录当前连接（未连接时连接建立后自会登录）。 */
    public synchronized void login(long uid) {
        // Does nothing when not connected; the reader thread calls login itself once connected.
        if (out == null) return;
        Packet auth = new Packet();
        auth.setCmd(ChatRequestFactory.AUTH);
        auth.setBody(Collections.singletonMap("uid", uid));
        send(auth);
    }

    /** 排队发出一个包；未连接时返回 false。 */
    public synchronized boolean send(Packet packet) {
        // Captured under the lock, so the queued write uses the stream that was current when the
        // packet was queued.
        OutputStream target = out;
        if (target == null) return false;
        writer.execute(() -> {
            try {
                ByteBuffer frame = encoder.encode(packet);
                target.write(frame.array(), frame.position(), frame.remaining());
                target.flush();
            } catch (Exception e) {
                close();
            }
        });
        return true;
    }

    /**
     * Synchronized with connect's setup and with send. Closing the socket ends the reader, whose
     * finally then finds a different socket or none.
     */
    public synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        out = null;
    }
}
