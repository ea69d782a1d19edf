/*
 * Process-wide singleton holding a public enabled flag that any code may set; it starts false, and
 * isEnabled reads it.
 */
package app.chat.net;

/** 定位设置：enabled 为 true 时只保存单次定位的结果，否则保存每次结果。 */
public class LocationConfig {
    private static final LocationConfig INSTANCE = new LocationConfig();

    public boolean enabled;

    public static LocationConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
