// Stand-in for Blankj utilcode's LogUtils under the short name the app calls:
// a(tag, msg) writes a debug line to the framework log.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
