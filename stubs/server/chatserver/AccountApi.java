// Stand-in server part: the caller's own account flags (account usable, can be found by search), kept on
// the user's record.
package chatserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class AccountApi implements ChatServer.Feature {
    private final ChatServer server;

    AccountApi(ChatServer server) {
        this.server = server;
        server.route("/user/updateValid", (uid, q, b) -> setFlag(uid, b, "validFlag"));
        server.route("/user/updateSearchFlag", (uid, q, b) -> setFlag(uid, b, "searchFlag"));
    }

    @Override
    public void reset(JsonObject seed) {
    }

    private Object setFlag(long uid, JsonObject body, String flag) throws ChatServer.ApiError {
        JsonObject user = server.caller(uid);
        JsonElement value = body.get(flag);
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isBoolean()) {
            throw new ChatServer.ApiError("参数不正确");
        }
        user.addProperty(flag, value.getAsBoolean());
        return null;
    }
}
