/*
 * Keeps at most one progress dialog in a static field.
 */
package app.chat.net;

import android.app.Activity;
import android.app.ProgressDialog;

/** 全局唯一的等待对话框：show 显示带文字的转圈，dismiss 关掉。 */
public final class DialogUtils {
    private static ProgressDialog dialog;

    public static void show(Activity activity, String msg) {
        // Dismissing first means a second show replaces the first dialog rather than stacking on
        // it. It also clears the field, so a finishing activity leaves no dialog behind.
        dismiss();
        if (activity == null || activity.isFinishing()) return;
        dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        // The back key cannot close it, so only dismiss() ends it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, which drops the reference to the activity.
        dialog = null;
    }
}
