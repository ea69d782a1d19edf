/*
 * Builds the whole dialog in code and keeps its progress in local state captured by the OK
 * handler; the first entry lives in a one-element array because a lambda cannot reassign a local
 * variable. Each tap validates the input, then either stores the first entry, reports a mismatch,
 * or sends a PayPasswordSetReq with the activity as cancel tag.
 */
package app.chat.net;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.nortanex.httpclient.model.request.PayPasswordSetReq;

/**
 * 设置支付密码：输入六位数字（confirmTwice 时再输入一次，须一致），交给服务端开通钱包，结果交给回调。
 * cancelable 时可返回键取消，回调失败。
 */
public final class PayPasswordHelper {
    public static void setup(Activity activity, boolean confirmTwice, boolean cancelable, PayPasswordCallback callback) {
        Dialog dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(48, 40, 48, 24);
        TextView title = new TextView(activity);
        title.setText("请设置6位数字支付密码");
        title.setTextColor(Color.parseColor("#1A1A1A"));
        title.setTextSize(17);
        root.addView(title);
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Length is capped at six, so the check below rejects only shorter input, empty input, or
        // non-digits.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        root.addView(input);
        TextView ok = new TextView(activity);
        ok.setText("确定");
        ok.setTextColor(Color.parseColor("#4C94FF"));
        ok.setTextSize(16);
        ok.setPadding(36, 24, 36, 18);
        root.addView(ok);
        String[] first = {null};
        ok.setOnClickListener(v -> {
            String pwd = input.getText().toString();
            // Invalid input keeps the dialog open and keeps any first entry already stored.
            if (!pwd.matches("\\d{6}")) {
                ToastUtils.d("请输入6位数字密码");
                return;
            }
            // With confirmTwice, the first valid tap only stores the entry and asks again; the
            // second tap falls through to the steps below.
            if (confirmTwice && first[0] == null) {
                first[0] = pwd;
                input.setText("");
                title.setText("请再次输入支付密码");
                return;
            }
            // From here on the code closes the dialog itself, and the result comes from the
            // mismatch check or the request rather than from the cancel listener.
            dialog.setOnCancelListener(null);
            dialog.dismiss();
            // A mismatch ends the flow: the dialog is already closed, so the user must call setup
            // again.
            if (confirmTwice && !first[0].equals(pwd)) {
                callback.onResult(false, "两次输入的密码不一致");
                return;
            }
            new PayPasswordSetReq(pwd).setCancelTag(activity).post(new HttpCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    callback.onResult(true, "支付密码设置成功");
                }

                @Override
                public void onFailure(String msg) {
                    callback.onResult(false, msg);
                }
            });
        });
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(d -> callback.onResult(false, "已取消设置支付密码"));
        dialog.show();
    }
}
