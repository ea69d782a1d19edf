// Stand-in server part (not part of this project): call signalling over the IM socket. Command 20
// {"toUid","type"} places a call: it is kept and pushed to the callee as 21 {"id","fromUid","type"}.
// Command 22 {"id","result","reason"} is the callee's reply: kept on the call and pushed to the caller as 22.
package chatserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CallApi implements ChatServer.Feature {
    /** One call and, once the callee replied, its result. */
    public static final class Call {
        public final long id;
        public final long from;
        public final long to;
        public final int type;
        public Integer result;
        public String reason;

        Call(long id, long from, long to, int type) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.type = type;
        }
    }

    private final ChatServer server;
    public final Map<Long, Call> calls = new LinkedHashMap<>();

    CallApi(ChatServer server) {
        this.server = server;
        server.chats.im.on((short) 20, (uid, b) -> call(uid, b.get("toUid").getAsLong(), b.get("type").getAsInt()));
        server.chats.im.on((short) 22, (uid, b) -> reply(uid, b.get("id").getAsLong(), b.get("result").getAsInt(),
                b.has("reason") ? b.get("reason").getAsString() : null));
    }

    @Override
    public synchronized void reset(JsonObject seed) {
        calls.clear();
    }

    /** User {@code from} calls {@code to}: the call is kept and the callee told. */
    public synchronized Call call(long from, long to, int type) throws ChatServer.ApiError {
        server.caller(to);
        Call call = new Call(calls.size() + 1, from, to, type);
        calls.put(call.id, call);
        JsonObject ntf = new JsonObject();
        ntf.addProperty("id", call.id);
        ntf.addProperty("fromUid", from);
        ntf.addProperty("type", type);
        server.chats.im.push(to, (short) 21, ntf);
        return call;
    }

    /** The callee answers a call: the result is kept and the caller told. */
    public synchronized void reply(long uid, long id, int result, String reason) throws ChatServer.ApiError {
        Call call = calls.get(id);
        if (call == null || call.to != uid) throw new ChatServer.ApiError("通话不存在");
        call.result = result;
        call.reason = reason;
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("result", result);
        answer.addProperty("reason", reason);
        server.chats.im.push(call.from, (short) 22, answer);
    }
}
