/*
 * The height falls back to 0 when the platform's status_bar_height dimen is not found.
 */
package app.chat.net;

import android.view.View;
import android.view.ViewGroup;

/** 页面顶部的状态栏占位：高度设为系统状态栏的高度。 */
public final class StatusBarHelper {
    public static void fitStatusBar(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The view must already have layout params, as a view inflated into a parent does.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        view.setLayoutParams(params);
    }
}
