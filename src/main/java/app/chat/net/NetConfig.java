/*
 * Holds a single process-wide static flag, which is false until something assigns it.
 */
package app.chat.net;

public class NetConfig {
    public static boolean enable;
}
