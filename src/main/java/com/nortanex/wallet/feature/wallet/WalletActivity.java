/*
 * Wallet screen acting as the view for WalletPayPresenter, which loads the data and pushes the
 * balance, the frozen balance and the loading state back through the BillPageView methods. The
 * cashier link asks the presenter for a recharge pay token. The bank link checks the typed amount
 * locally and then shows a dialog with the payee name, account and bank taken from string
 * resources. The presenter is released when the screen is destroyed.
 */
package com.nortanex.wallet.feature.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.httpclient.model.request.PayGetClientTokenReq;
import com.nortanex.wallet.R;

import app.chat.net.BillPageView;
import app.chat.net.ScanRechargeDialog;
import app.chat.net.WalletPayPresenter;

/** 钱包：余额与冻结余额；在线充值走收银台，银行转账充值打开收款信息。未开通时由 presenter 引导实名与设置支付密码。 */
public class WalletActivity extends TioActivity implements BillPageView {
    public WalletPayPresenter presenter;
    public TextView balanceText, frozenText;
    public EditText amountEdit;
    /**
     * Turns true on the first balance delivered and is never reset, so hasContent reports whether
     * any balance has been shown yet.
     */
    private boolean hasContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        balanceText = findViewById(R.id.tv_balance);
        frozenText = findViewById(R.id.tv_frozen);
        amountEdit = findViewById(R.id.et_amount);
        // The presenter is created after the views are bound, and reloadWallet runs last, because
        // its results are written into those views.
        presenter = new WalletPayPresenter(this);
        findViewById(R.id.tv_cashier).setOnClickListener(v -> presenter.requestPayToken(PayGetClientTokenReq.RECHARGE));
        findViewById(R.id.tv_bank_recharge).setOnClickListener(v -> bankRecharge());
        presenter.reloadWallet();
    }

    /** 金额须为正数、至多两位小数。 */
    public final void bankRecharge() {
        String amount = amountEdit.getText().toString().trim();
        // The first pattern needs digits with an optional one- or two-digit fraction, so 12, 12.5
        // and 0.01 pass while 12., .5 and 1.234 fail; the second pattern rejects all-zero forms
        // such as 0 and 0.00.
        if (!amount.matches("\\d+(\\.\\d{1,2})?") || amount.matches("[0.]+")) {
            ToastUtils.d(getString(R.string.wallet_amount_invalid));
            return;
        }
        // The amount is passed on as the validated text, without conversion.
        new ScanRechargeDialog(this, getString(R.string.recharge_payee_name), getString(R.string.recharge_payee_account),
                getString(R.string.recharge_payee_bank), amount).show();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // Loading replaces only the balance text; the frozen line keeps its state.
        balanceText.setText(R.string.loading);
    }

    @Override
    public boolean hasContent() {
        return hasContent;
    }

    @Override
    public void setBalance(String balance) {
        hasContent = true;
        balanceText.setText(balance);
    }

    @Override
    public void setFrozenBalance(String frozenBalance) {
        // A null frozen balance hides the line; any other value shows it through the format
        // string.
        frozenText.setVisibility(frozenBalance == null ? View.GONE : View.VISIBLE);
        if (frozenBalance != null) frozenText.setText(getString(R.string.wallet_frozen_fmt, frozenBalance));
    }
}
