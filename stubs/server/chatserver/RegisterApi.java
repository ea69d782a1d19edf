// Stand-in server part: registration. The slider captcha (a background with a gap and the piece that
// fills it, as base64 PNGs, with a token and an AES key; the drag comes back encrypted with that key and
// passes within a tolerance), the SMS code (delivery is an outside service: the code "sent" is kept per
// number and written to the log) and the new users.
package chatserver;

import static chatserver.ChatServer.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Issues a slider puzzle, checks one drag against it, sends an SMS code only after a solved
 * puzzle, and registers the number that code went to. puzzle() stores each token's AES key and gap
 * x. Any check() call removes the puzzle; a decrypted x within TOLERANCE of the gap moves the key
 * into solved. sendSms() accepts a verification string that decrypts under some solved key to
 * start with that token plus "---", removes that entry and keeps a six-digit code per number.
 * register() needs that exact code, gives the user an id one above the highest existing one and
 * drops the code.
 */
public final class RegisterApi implements ChatServer.Feature {
    static final int WIDTH = 310, HEIGHT = 155, PIECE = 47, TOLERANCE = 5;
    private static final String KEY_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";

    private record Puzzle(String key, int x) {
    }

    private final ChatServer server;
    private final SecureRandom random = new SecureRandom();
    /** Puzzles not checked yet, by token. */
    private final Map<String, Puzzle> puzzles = new ConcurrentHashMap<>();
    /** Keys of solved puzzles whose verification string is not used yet, by token. */
    private final Map<String, String> solved = new ConcurrentHashMap<>();
    /** The last code sent to each number. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    RegisterApi(ChatServer server) {
        this.server = server;
        server.route("/captcha/get", (uid, q, b) -> puzzle());
        server.route("/captcha/check", (uid, q, b) -> check(str(b, "token"), str(b, "pointJson")));
        server.route("/sms/check", (uid, q, b) -> checkMobile(str(b, "type"), str(b, "mobile")));
        server.route("/sms/send", (uid, q, b) -> sendSms(str(b, "type"), str(b, "mobile"), str(b, "captchaVerification")));
        server.route("/register/phone", (uid, q, b) -> register(str(b, "account"), str(b, "code"), str(b, "nick"),
                str(b, "inviteCode"), str(b, "channel"), null));
        server.route("/register/email", (uid, q, b) -> register(str(b, "phone"), str(b, "code"), str(b, "userName"),
                null, null, str(b, "email")));
    }

    @Override
    public void reset(JsonObject seed) {
        puzzles.clear();
        solved.clear();
        smsCodes.clear();
    }

    /** Where the piece of an unchecked puzzle fits (x of its left edge, image pixels), or -1. */
    public int gapX(String token) {
        Puzzle p = puzzles.get(token);
        return p == null ? -1 : p.x;
    }

    /** The last SMS code sent to the number, or null. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private Map<String, Object> puzzle() throws ChatServer.ApiError {
        int x = PIECE + 10 + random.nextInt(WIDTH - 3 * PIECE - 20);
        int y = 10 + random.nextInt(HEIGHT - PIECE - 20);
        BufferedImage bg = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < WIDTH; i++) {
            for (int j = 0; j < HEIGHT; j++) bg.setRGB(i, j, Color.HSBtoRGB((i + j) / 400f, 0.45f, 0.9f));
        }
        BufferedImage piece = new BufferedImage(PIECE, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < PIECE; i++) {
            for (int j = y; j < y + PIECE; j++) {
                boolean edge = i < 2 || j < y + 2 || i >= PIECE - 2 || j >= y + PIECE - 2;
                piece.setRGB(i, j, edge ? 0xFFFFFFFF : bg.getRGB(x + i, j));
                bg.setRGB(x + i, j, edge ? 0xFFFFFFFF : 0xFF555555);
            }
        }
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        String token = UUID.randomUUID().toString().replace("-", "");
        puzzles.put(token, new Puzzle(key.toString(), x));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("originalImageBase64", png(bg));
        answer.put("jigsawImageBase64", png(piece));
        answer.put("token", token);
        answer.put("secretKey", key.toString());
        return answer;
    }

    /** One try per puzzle: a miss drops it and the app loads another. */
    private Object check(String token, String pointJson) throws ChatServer.ApiError {
        Puzzle p = puzzles.remove(token);
        if (p == null) throw new ChatServer.ApiError("验证码已失效，请重试");
        double x;
        try {
            x = JsonParser.parseString(decrypt(pointJson, p.key)).getAsJsonObject().get("x").getAsDouble();
        } catch (RuntimeException e) {
            throw new ChatServer.ApiError("验证失败");
        }
        if (Math.abs(x - p.x) > TOLERANCE) throw new ChatServer.ApiError("验证失败");
        solved.put(token, p.key);
        return null;
    }

    private Object checkMobile(String type, String mobile) throws ChatServer.ApiError {
        if (!mobile.matches("1\\d{10}")) throw new ChatServer.ApiError("手机号格式不正确");
        if ("2".equals(type) && registered(mobile)) throw new ChatServer.ApiError("该手机号已注册");
        return null;
    }

    /** The verification string is token + "---" + the point, encrypted with the solved puzzle's key; it is taken once. */
    private Object sendSms(String type, String mobile, String verification) throws ChatServer.ApiError {
        checkMobile(type, mobile);
        boolean passed = false;
        for (Iterator<Map.Entry<String, String>> it = solved.entrySet().iterator(); it.hasNext() && !passed; ) {
            Map.Entry<String, String> e = it.next();
            try {
                passed = decrypt(verification, e.getValue()).startsWith(e.getKey() + "---");
            } catch (RuntimeException ignored) {
                // not this puzzle's key
            }
            if (passed) it.remove();
        }
        if (!passed) throw new ChatServer.ApiError("请先完成图形验证");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("[sms] to " + mobile + ": 验证码 " + code);
        return null;
    }

    private Map<String, Object> register(String account, String code, String nick, String inviteCode, String channel,
                                         String email) throws ChatServer.ApiError {
        if (code.isEmpty() || !code.equals(smsCodes.get(account))) throw new ChatServer.ApiError("验证码错误");
        if (registered(account)) throw new ChatServer.ApiError("该账号已注册");
        long id = server.users.keySet().stream().mapToLong(Long::longValue).max().orElse(0) + 1;
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("accountId", 100000 + id);
        user.addProperty("nick", nick);
        user.addProperty("avatar", "");
        user.addProperty("phone", account);
        if (email != null) user.addProperty("email", email);
        if (inviteCode != null) user.addProperty("inviteCode", inviteCode);
        if (channel != null) user.addProperty("channel", channel);
        server.users.put(id, user);
        smsCodes.remove(account);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("uid", id);
        return answer;
    }

    private boolean registered(String account) {
        return server.users.values().stream().anyMatch(u -> u.has("phone") && u.get("phone").getAsString().equals(account));
    }

    private static String png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decrypt(String base64, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
