/*
 * A static switch for frame logging, false until set.
 */
package app.chat.net;

/** 是否输出调试日志（IM 收发的帧）。 */
public final class DebugLog {
    public static boolean enabled;
}
