/*
 * Writes info and error messages to logcat under one fixed tag.
 */
package app.chat.net;

import android.util.Log;

/** 应用日志。 */
public final class AppLogger {
    private static final String TAG = "chat";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
