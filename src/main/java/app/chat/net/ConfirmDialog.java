/*
 * Builds a confirm dialog in code on each setup call, with no layout file. setContentView replaces
 * whatever the previous setup built. The cancel button dismisses the dialog before calling
 * onCancel, while confirm only calls onConfirm, so the caller keeps the dialog open for checks or
 * progress and must dismiss it itself.
 */
package app.chat.net;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 确认框：可选标题、一段提示，“取消”与确认两个按钮；“取消”关闭后回调，确认只回调，由调用方决定何时关闭。 */
public class ConfirmDialog extends Dialog {
    private final Activity activity;

    public ConfirmDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /** title、cancelText、confirmText 为 null 时分别不显示标题、用“取消”“确定”。 */
    public void setup(String title, String content, String cancelText, String confirmText, Callback callback) {
        // setPadding takes pixels, not dp, so the spacing here scales differently across screen
        // densities.
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(48, 40, 48, 24);
        if (title != null) root.addView(text(title, "#1A1A1A", 17));
        root.addView(text(content, "#333333", 15));
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, 36, 0, 0);
        // The callback is dereferenced when a button is clicked, so it must not be null.
        buttons.addView(MessageDialog.button(activity, cancelText == null ? "取消" : cancelText, "#666666", v -> {
            dismiss();
            callback.onCancel();
        }));
        buttons.addView(MessageDialog.button(activity, confirmText == null ? "确定" : confirmText, "#4C94FF",
                v -> callback.onConfirm()));
        root.addView(buttons);
        setContentView(root);
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * setTextSize with one argument uses sp units. The color string must be in a format that
     * Color.parseColor accepts, such as #RRGGBB.
     */
    private TextView text(String text, String color, int sp) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(sp);
        return view;
    }

    public interface Callback {
        void onConfirm();

        void onCancel();
    }
}
