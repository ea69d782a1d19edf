/*
 * Holds the screenshot-tip switch as a static flag in memory, which resets to true on every
 * process start.
 */
package app.chat.net;

/** 用户可开关的功能。 */
public class AppSettings {
    public static class FeatureToggle {
        /** 截屏提示：在聊天中截屏时告诉聊天里的其他人，默认开。 */
        public static boolean screenshotTip = true;

        public static boolean isScreenshotTipEnabled() {
            return screenshotTip;
        }
    }
}
