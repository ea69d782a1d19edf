// Stand-in for Blankj utilcode's ThreadUtils under the short name the app calls:
// f() gives a Handler on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Handler f() {
        return MAIN;
    }
}
