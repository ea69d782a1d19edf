/*
 * Maps null to the empty string and returns any other text unchanged.
 */
package app.chat.net;

public class StringUtils {
    public static String nullToEmpty(String text) {
        return text != null ? text : "";
    }
}
