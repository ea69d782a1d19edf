/*
 * Static helpers for the soft keyboard: isKeyboardShown infers visibility from window geometry,
 * while hideKeyboard and showKeyboard both get the InputMethodManager through imm.
 */
package app.chat.net;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** 软键盘：是否弹出（可见区域比窗口矮出键盘高度）、收起、弹出。 */
public final class KeyboardUtils {
    public static boolean isKeyboardShown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // Height hidden below the visible frame; e.g. root height 2400 px with visible bottom 1500
        // px gives 900 px.
        int hidden = root.getRootView().getHeight() - visible.bottom;
        // The threshold is 100 dp in pixels (300 px at density 3), so smaller gaps are not taken
        // for a keyboard.
        return hidden > 100 * root.getResources().getDisplayMetrics().density;
    }

    public static void hideKeyboard(EditText editText) {
        imm(editText).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText editText) {
        // The view must hold focus for showSoftInput to act on it, and SHOW_IMPLICIT lets the
        // system ignore the request.
        editText.requestFocus();
        imm(editText).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
