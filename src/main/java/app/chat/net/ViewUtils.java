/*
 * setClickEffect installs a touch listener that dims the view to alpha 0.6 on press and restores
 * it on release or cancel. The listener replaces any touch listener set earlier.
 */
package app.chat.net;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** 控件点击效果：按下时变暗，抬起复原。 */
public final class ViewUtils {
    @SuppressLint("ClickableViewAccessibility")
    public static void setClickEffect(View view) {
        if (view == null) return;
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.6f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            // Returning false leaves the event unconsumed, so the view's own click and long-press
            // handling still runs.
            return false;
        });
    }

    public static void setClickEffects(View[] views) {
        // Null entries are skipped by setClickEffect, but the array itself must not be null.
        for (View view : views) {
            setClickEffect(view);
        }
    }
}
