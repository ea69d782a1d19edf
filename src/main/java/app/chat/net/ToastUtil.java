/*
 * Static entry points that pass either a message string or a string resource id on to ToastUtils.
 */
package app.chat.net;

import com.blankj.utilcode.util.ToastUtils;

public final class ToastUtil {
    public static void show(String msg) {
        ToastUtils.d(msg);
    }

    public static void show(int resId) {
        ToastUtils.a(resId);
    }
}
