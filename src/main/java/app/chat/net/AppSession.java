/*
 * Groups app-level switches. One is a static flag kept in memory; the other three are read fresh
 * from SharedPreferences on every call, so changes stored there apply at once.
 */
package app.chat.net;

import android.content.Context;
import android.content.SharedPreferences;

/** 应用级开关。 */
public class AppSession {
    /** 群通知消息识别的开关，默认开。 */
    public static class FeatureToggle {
        /**
         * Static and not persisted, so it returns to true on every process start.
         */
        public static boolean enabled = true;

        public static boolean isEnabled() {
            return enabled;
        }
    }

    /** 界面开关，存于 SharedPreferences "app_session"（默认都开）：资料页的朋友圈入口 circle_entry、手机号 phone_visible、地区 location_visible。 */
    public static final class UiToggles {
        private static SharedPreferences prefs() {
            // ContextHolder.context must be set before any toggle is read. Each call looks up the
            // preferences again.
            return ContextHolder.context.getSharedPreferences("app_session", Context.MODE_PRIVATE);
        }

        public static boolean isCircleEntryEnabled() {
            return prefs().getBoolean("circle_entry", true);
        }

        public static boolean isPhoneVisible() {
            return prefs().getBoolean("phone_visible", true);
        }

        public static boolean isLocationVisible() {
            return prefs().getBoolean("location_visible", true);
        }
    }
}
