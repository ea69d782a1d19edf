package app.chat.net;

/** 账号注册的设置。 */
public class AccountConfig {
    /** 为 true 时不先由服务端检查号码，直接弹出拼图验证，也不检查账号长度。 */
    public static boolean directCaptcha = false;
    /** 注册时必须填短信验证码。 */
    public static boolean smsCodeRequired = true;
    /** 不检查账号的最小长度。 */
    public static boolean skipAccountLength = false;
}
