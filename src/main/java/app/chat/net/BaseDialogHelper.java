/*
 * Builds a fresh Dialog from dialog_base_helper on each show. It hands the title, checkbox,
 * confirm and cancel views to overridable hooks in that order, then shows the dialog, so
 * subclasses set up views before they appear.
 */
package app.chat.net;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dw1755.chat.R;

/**
 * 确认对话框的底座：标题、勾选框、确定与取消。show 建好对话框后交给子类逐个填写；
 * 子类不填的勾选框不显示，取消默认关闭对话框。
 */
public abstract class BaseDialogHelper {
    /**
     * Null until show runs, so getContext needs show to have been called first.
     */
    private Dialog dialog;

    public void show(Context context) {
        dialog = new Dialog(context);
        // Inflating with the dialog's context applies its theme. The parent is null because the
        // dialog supplies its own window.
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_base_helper, null);
        dialog.setContentView(view);
        bindDeleteTitle(view.findViewById(R.id.tv_dialog_title));
        bindCheckBox(view.findViewById(R.id.cb_dialog_check));
        bindConfirmButton(view.findViewById(R.id.tv_dialog_confirm));
        bindCancelButton(view.findViewById(R.id.tv_dialog_cancel));
        dialog.show();
    }

    public Context getContext() {
        return dialog.getContext();
    }

    public void dismiss() {
        // Does nothing before show or once the dialog is closed, so cancel and confirm may both
        // call it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void bindDeleteTitle(TextView tv) {
    }

    public void bindCheckBox(CheckBox checkBox) {
        checkBox.setVisibility(View.GONE);
    }

    public void bindConfirmButton(TextView btn) {
    }

    public void bindCancelButton(TextView btn) {
        btn.setOnClickListener(v -> dismiss());
    }
}
