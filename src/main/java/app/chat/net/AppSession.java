package app.chat.net;

/** 应用级开关。 */
public class AppSession {
    /** 群通知消息识别的开关，默认开。 */
    public static class FeatureToggle {
        public static boolean enabled = true;

        public static boolean isEnabled() {
            return enabled;
        }
    }
}
