/*
 * Writes debug-level messages to logcat under the tag jpush.
 */
package com.lanrafen.jpush.utils;

import android.util.Log;

/** 调试日志。 */
public final class LogUtils {
    public static void log(String msg) {
        Log.d("jpush", msg);
    }
}
