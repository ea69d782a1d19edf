/*
 * Builds a plain dialog in code from a Builder's settings; show lays out the message and two text
 * buttons and keeps the Dialog so that dismiss can close it. Button taps only forward to the
 * ButtonListener along with this MessageDialog, and the dialog stays open, so a listener must call
 * dismiss itself.
 */
package app.chat.net;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框：一段文字（可带样式），下方“取消”“确定”两个按钮，点击交给 {@link ButtonListener}。
 */
public class MessageDialog {
    private final Builder builder;
    private Dialog dialog;

    private MessageDialog(Builder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        // Each call creates a fresh Dialog and view tree; dismiss reaches only the one from the
        // latest show.
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(48, 48, 48, 24);
        TextView message = new TextView(activity);
        message.setText(builder.message);
        message.setTextColor(Color.parseColor("#333333"));
        message.setTextSize(16);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, 36, 0, 0);
        // Negative is added before positive, so with END gravity it sits to the left of the
        // positive button; with no listener, a tap does nothing.
        buttons.addView(button(activity, builder.negativeText, "#666666", v -> {
            if (builder.listener != null) builder.listener.onNegativeClick(v, this);
        }));
        buttons.addView(button(activity, builder.positiveText, "#4C94FF", v -> {
            if (builder.listener != null) builder.listener.onPositiveClick(v, this);
        }));
        root.addView(buttons);
        dialog.setContentView(root);
        dialog.show();
    }

    /** 对话框底部的一个文字按钮（{@link ConfirmDialog} 也用）。 */
    static TextView button(Activity activity, String text, String color, View.OnClickListener click) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(Color.parseColor(color));
        button.setTextSize(16);
        button.setPadding(36, 18, 36, 18);
        button.setOnClickListener(click);
        return button;
    }

    public void dismiss() {
        // Does nothing before show, since dialog is still null then.
        if (dialog != null) dialog.dismiss();
    }

    public interface ButtonListener {
        void onPositiveClick(View view, MessageDialog dialog);

        void onNegativeClick(View view, MessageDialog dialog);
    }

    public static class Builder {
        private final CharSequence message;
        /**
         * build passes the Builder itself, so show reads these fields when it runs, and setter
         * calls made after build still take effect.
         */
        private String positiveText = "确定";
        private String negativeText = "取消";
        private ButtonListener listener;

        public Builder(CharSequence message) {
            this.message = message;
        }

        public Builder setPositiveText(String text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeText(String text) {
            negativeText = text;
            return this;
        }

        public Builder setListener(ButtonListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageDialog build() {
            return new MessageDialog(this);
        }
    }
}
