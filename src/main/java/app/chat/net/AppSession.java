package app.chat.net;

import android.content.Context;
import android.content.SharedPreferences;

/** 会话级设置，存于 SharedPreferences "app_session"。 */
public final class AppSession {
    private static SharedPreferences prefs() {
        return ContextHolder.context.getSharedPreferences("app_session", Context.MODE_PRIVATE);
    }

    /** 界面开关（默认都开）：资料页的朋友圈入口 circle_entry、手机号 phone_visible、地区 location_visible。 */
    public static final class UiToggles {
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
