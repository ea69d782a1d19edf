/*
 * Writes error messages to the Android log under one fixed tag.
 */
package com.nortanex.webrtclib.util;

import android.util.Log;

/** 通话模块的日志。 */
public final class RTCLog {
    public static final String TAG = "RTCLog";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
