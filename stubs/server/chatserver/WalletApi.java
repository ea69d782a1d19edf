// Stand-in server part: each user's wallet (opened or not, balance and frozen amount in fen, pay
// password), opening it behind an approved real-name record, cashier tokens and pending bank
// recharges. Money is never moved here: the cashier is an outside payment service.
package chatserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * reset replaces every wallet with a deep copy from the seed's "wallets" object and drops all
 * recharges and tokens. open needs real-name status 1 and a six-digit pay password, and starts
 * both amounts at zero. opened and wallet hand back the stored object, so callers such as
 * RedPaperApi change the balance in place. token accepts only bizType "recharge", records it and
 * signs uid|bizType|token with HMAC-SHA256. scanRecharge only queues positive type-3 amounts as
 * pending and never changes a balance.
 */
public final class WalletApi implements ChatServer.Feature {
    private static final byte[] SIGN_KEY = "wallet-stand-in-sign-key".getBytes(StandardCharsets.UTF_8);
    private final ChatServer server;
    private final Map<Long, JsonObject> wallets = new HashMap<>();
    private final Map<Long, List<Map<String, Object>>> recharges = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    WalletApi(ChatServer server) {
        this.server = server;
        server.route("/wallet/info", (uid, q, b) -> info(uid));
        server.route("/wallet/open", (uid, q, b) -> open(uid, b));
        server.route("/wallet/token", (uid, q, b) -> token(uid, b));
        server.route("/wallet/recharge/scan", (uid, q, b) -> scanRecharge(uid, b));
    }

    @Override
    public void reset(JsonObject seed) {
        wallets.clear();
        recharges.clear();
        tokens.clear();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("wallets").entrySet()) {
            wallets.put(Long.parseLong(e.getKey()), e.getValue().getAsJsonObject().deepCopy());
        }
    }

    /** The user's wallet, null while it is not opened. */
    public synchronized JsonObject wallet(long uid) {
        return wallets.get(uid);
    }

    /** The user's recharges waiting for the bank (type, amount in fen, status). */
    public synchronized List<Map<String, Object>> recharges(long uid) {
        return new ArrayList<>(recharges.getOrDefault(uid, new ArrayList<>()));
    }

    /** The business type a cashier token was given for, or null. */
    public synchronized String tokenBizType(String token) {
        return tokens.get(token);
    }

    /** The user's opened wallet; refused for an unknown user or a wallet not opened. */
    JsonObject opened(long uid) throws ChatServer.ApiError {
        server.caller(uid);
        JsonObject w = wallets.get(uid);
        if (w == null) throw new ChatServer.ApiError("未开通钱包");
        return w;
    }

    private Map<String, Object> info(long uid) throws ChatServer.ApiError {
        JsonObject w = opened(uid);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", uid);
        info.put("uid", uid);
        info.put("amount", w.get("amount").getAsInt());
        info.put("freezeamount", w.get("freezeamount").getAsInt());
        info.put("blockamount", 0);
        info.put("status", 1);
        return info;
    }

    private Object open(long uid, JsonObject body) throws ChatServer.ApiError {
        server.caller(uid);
        if (wallets.containsKey(uid)) throw new ChatServer.ApiError("钱包已开通");
        if (server.part(RealnameApi.class).status(uid) != 1) throw new ChatServer.ApiError("请先完成实名认证");
        JsonElement pwd = body.get("paypwd");
        if (pwd == null || !pwd.getAsString().matches("\\d{6}")) throw new ChatServer.ApiError("支付密码须为6位数字");
        JsonObject w = new JsonObject();
        w.addProperty("amount", 0);
        w.addProperty("freezeamount", 0);
        w.addProperty("paypwd", pwd.getAsString());
        wallets.put(uid, w);
        return "钱包已开通";
    }

    private Map<String, Object> token(long uid, JsonObject body) throws ChatServer.ApiError {
        opened(uid);
        JsonElement bizType = body.get("bizType");
        if (bizType == null || !"recharge".equals(bizType.getAsString())) throw new ChatServer.ApiError("业务类型不正确");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, bizType.getAsString());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", token);
        answer.put("sign", sign(uid + "|" + bizType.getAsString() + "|" + token));
        return answer;
    }

    private Object scanRecharge(long uid, JsonObject body) throws ChatServer.ApiError {
        opened(uid);
        int type = body.has("type") ? body.get("type").getAsInt() : 0;
        int amount = body.has("amount") ? body.get("amount").getAsInt() : 0;
        if (type != 3) throw new ChatServer.ApiError("充值方式不正确");
        if (amount <= 0) throw new ChatServer.ApiError("充值金额不正确");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("type", type);
        r.put("amount", amount);
        r.put("status", "pending");
        recharges.computeIfAbsent(uid, k -> new ArrayList<>()).add(r);
        return "待到账";
    }

    private static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY, "HmacSHA256"));
            return HexFormat.of().formatHex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
