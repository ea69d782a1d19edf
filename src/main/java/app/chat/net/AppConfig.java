package app.chat.net;

/** 应用的设置。 */
public class AppConfig {
    /** 昵称至少 4 个 UTF-8 字节（否则 1 个）。 */
    public static boolean strictNick = true;
    /** 注册必须填邀请码。 */
    public static boolean inviteCodeRequired = true;
}
