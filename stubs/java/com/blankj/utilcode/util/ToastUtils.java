// Stand-in for Blankj utilcode's ToastUtils under the short names the app calls:
// d(text) and a(resId) show a short toast, from any thread.
package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void d(CharSequence text) {
        Runnable show = () -> Toast.makeText(app(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else MAIN.post(show);
    }

    public static void a(int resId) {
        d(app().getString(resId));
    }

    /** The running application (the library's Utils.getApp()); PermissionUtils uses it too. */
    @SuppressLint("PrivateApi")
    static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
