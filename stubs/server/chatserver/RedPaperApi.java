// Stand-in server part: red packets in one-to-one chats. Sending one moves its amount (fen) from the
// sender's wallet balance (WalletApi) and posts a red-packet message (msgType 7) into the chat.
package chatserver;

import com.google.gson.JsonObject;

final class RedPaperApi implements ChatServer.Feature {
    private final ChatServer server;

    RedPaperApi(ChatServer server) {
        this.server = server;
        server.route("/redpaper/send", (uid, q, body) -> send(uid, body));
    }

    @Override
    public void reset(JsonObject seed) {
    }

    private Object send(long uid, JsonObject body) throws ChatServer.ApiError {
        String linkId = body.get("chatLinkId").getAsString();
        int amount = body.has("amount") ? body.get("amount").getAsInt() : 0;
        if (amount <= 0) throw new ChatServer.ApiError("金额不正确");
        server.chats.chat(uid, 1, linkId);
        JsonObject wallet = server.part(WalletApi.class).opened(uid);
        int balance = wallet.get("amount").getAsInt();
        if (balance < amount) throw new ChatServer.ApiError("余额不足");
        wallet.addProperty("amount", balance - amount);
        JsonObject content = new JsonObject();
        content.addProperty("amount", amount);
        content.addProperty("greeting", body.has("greeting") ? body.get("greeting").getAsString() : "");
        server.chats.post(uid, 1, linkId, 7, content.toString());
        return null;
    }
}
