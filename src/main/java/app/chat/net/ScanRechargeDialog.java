/*
 * Shows a non-cancelable dialog for a scan-code recharge: three info strings with copy buttons, a
 * tip carrying the account id, and a confirm path that reports the payment to the server. onCreate
 * sets the layout, then initViews binds the widgets before fillInfo and bindClicks use them, so
 * that order must stay. After the user confirms in a second dialog, the amount is sent in cents.
 * Success closes both dialogs and finishes the host activity.
 */
package app.chat.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.nortanex.httpclient.model.request.ScanRechargeReq;
import com.nortanex.wallet.R;

import java.math.BigDecimal;

public class ScanRechargeDialog extends Dialog {
    /**
     * Kept as an Activity rather than a plain context because a successful report finishes it.
     */
    public Activity activity;
    /**
     * The three info texts are shown and copied as given; amount is a decimal string converted
     * only on confirm.
     */
    public String firstInfo, secondInfo, thirdInfo, amount;
    public ImageView closeIconIV, copyFirstIV, copySecondIV, copyThirdIV;
    public TextView tipTV, firstInfoTV, secondInfoTV, thirdInfoTV, confirmTV, cancelTV;

    public ScanRechargeDialog(Activity context, String firstInfo, String secondInfo, String thirdInfo, String amount) {
        super(context, R.style.MyDialog);
        this.activity = context;
        this.firstInfo = firstInfo;
        this.secondInfo = secondInfo;
        this.thirdInfo = thirdInfo;
        this.amount = amount;
    }

    public final void initViews() {
        closeIconIV = findViewById(R.id.close_iv);
        tipTV = findViewById(R.id.tip_tv);
        confirmTV = findViewById(R.id.confirm);
        cancelTV = findViewById(R.id.cancel);
        firstInfoTV = findViewById(R.id.tv1);
        secondInfoTV = findViewById(R.id.tv2);
        thirdInfoTV = findViewById(R.id.tv3);
        copyFirstIV = findViewById(R.id.iv1);
        copySecondIV = findViewById(R.id.iv2);
        copyThirdIV = findViewById(R.id.iv3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan_rechrage_band);

        initViews();

        fillInfo();
        bindClicks();

        // Neither back nor an outside tap closes it; only the close icon, cancel, or a successful
        // report does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 90% of the screen width, cast down, e.g. 1080 px gives 972.
            params.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.9);
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
        }
    }

    public final void fillInfo() {
        // The tip embeds the current account id, read from the session when the dialog is created.
        tipTV.setText(activity.getString(R.string.scan_recharge_band_tip1, String.valueOf(UserSession.getAccountId())));
        firstInfoTV.setText(firstInfo);
        secondInfoTV.setText(secondInfo);
        thirdInfoTV.setText(thirdInfo);
    }

    public final void bindClicks() {

        closeIconIV.setOnClickListener(v -> dismiss());

        // Each copy button puts its own text on the clipboard under the same label and shows a
        // toast; without a clipboard service it does nothing.
        copyFirstIV.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", firstInfo));
                ToastUtils.d(activity.getString(R.string.tip_copied_to_clipboard));
            }
        });

        copySecondIV.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", secondInfo));
                ToastUtils.d(activity.getString(R.string.tip_copied_to_clipboard));
            }
        });

        copyThirdIV.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", thirdInfo));
                ToastUtils.d(activity.getString(R.string.tip_copied_to_clipboard));
            }
        });

        // Tapping the tip copies the account id, not the tip text, and the toast is prefixed with
        // an extra label string.
        tipTV.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", String.valueOf(UserSession.getAccountId())));
                ToastUtils.d(activity.getString(R.string.label_communication) + activity.getString(R.string.tip_copied_to_clipboard));
            }
        });

        confirmTV.setOnClickListener(v -> showConfirmDialog());

        cancelTV.setOnClickListener(v -> dismiss());
    }

    public final void showConfirmDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setup(null, activity.getString(R.string.already_pay_ask), null, activity.getString(R.string.already_pay), new ConfirmDialog.Callback() {
            @Override
            public void onConfirm() {
                // The amount must parse as a number; it converts exactly and truncates past the
                // fen, e.g. "2.10" becomes 210 cents.
                int amountFen = new BigDecimal(amount).movePointRight(2).intValue();

                ScanRechargeReq req = new ScanRechargeReq(3, amountFen);
                req.setTag(this);
                // Dialogs stay open on failure so the user can try again; only the message is
                // toasted.
                req.send(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.d(activity.getString(R.string.wait_server_notify));
                        confirmDialog.dismiss();
                        ScanRechargeDialog.this.dismiss();
                        // Closing the confirm dialog, this dialog and then the activity ends the
                        // whole recharge screen on success.
                        activity.finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.d(message);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        // The confirm dialog is also locked against back and outside taps.
        confirmDialog.setCancelable(false);
        confirmDialog.setOutsideCancelable(false);
        confirmDialog.show();
    }
}
