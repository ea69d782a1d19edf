/*
 * Collects the registration form and hands every action to RegisterPresenter, which gets this page
 * as its RegisterView. The send-code button passes the account text to the presenter. Once the
 * code is reported sent, a 60-second countdown keeps the button disabled until onCountdownEnd
 * restores it. The register button chooses one of two presenter calls based on the form mode fixed
 * in onCreate. A plain registration signs in the returned uid, while the email variant only shows
 * a message and finishes.
 */
package com.lanrafen.chat.feature.account.register;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dw1755.chat.R;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.WtTitleBar;

import app.chat.net.RegisterPresenter;
import app.chat.net.RegisterView;
import app.chat.net.ToastUtil;
import app.chat.net.UserSession;

/**
 * 注册页：手机号或账号、短信验证码（发送前先过滑块拼图，发出后按钮倒计时）、昵称、密码、邀请码、同意协议。
 * 以 extra form=email 打开时为绑定邮箱注册：手机号、验证码、用户名（昵称栏）、邮箱、同意协议。
 */
public class RegisterActivity extends TioActivity implements RegisterView {
    public static final String EXTRA_FORM = "form";
    public static final String FORM_EMAIL = "email";
    /**
     * Sent with every phone or account registration; the email form sends no channel.
     */
    private static final String CHANNEL = "android";
    private static final int COUNTDOWN_SECONDS = 60;

    public RegisterPresenter presenter;
    public boolean emailForm;
    private EditText accountView;
    private EditText codeView;
    private EditText nickView;
    private EditText pwdView;
    private EditText inviteView;
    private EditText emailView;
    private CheckBox agreeView;
    private TextView sendCodeView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ((WtTitleBar) findViewById(R.id.title_bar)).setTitle(getString(R.string.register_title));
        accountView = findViewById(R.id.et_account);
        codeView = findViewById(R.id.et_code);
        nickView = findViewById(R.id.et_nick);
        pwdView = findViewById(R.id.et_pwd);
        inviteView = findViewById(R.id.et_invite);
        emailView = findViewById(R.id.et_email);
        agreeView = findViewById(R.id.cb_agree);
        sendCodeView = findViewById(R.id.tv_send_code);

        // A missing or different extra falls back to the normal form; calling equals on the
        // constant avoids a null check.
        emailForm = FORM_EMAIL.equals(getIntent().getStringExtra(EXTRA_FORM));
        // Only visibility changes here; the password and invite fields still exist but are not
        // read in email mode.
        if (emailForm) {
            emailView.setVisibility(View.VISIBLE);
            pwdView.setVisibility(View.GONE);
            inviteView.setVisibility(View.GONE);
        }

        presenter = new RegisterPresenter(this);
        // Nothing here disables the button until the first onCountdown call, so every tap before
        // then calls sendVerifyCode again.
        sendCodeView.setOnClickListener(v -> presenter.sendVerifyCode(this, text(accountView)));
        findViewById(R.id.tv_register).setOnClickListener(v -> {
            if (emailForm) {
                // Argument order differs from register: the code comes before the account here.
                presenter.registerWithEmail(this, text(codeView), text(accountView), text(nickView), text(emailView), agreeView.isChecked());
            } else {
                // Only the checkbox state is passed; what an unticked box means is up to the
                // presenter.
                presenter.register(this, text(accountView), text(codeView), text(nickView), text(pwdView), text(inviteView), CHANNEL, agreeView.isChecked());
            }
        });
    }

    /**
     * String.trim drops only chars up to U+0020, so a full-width space is kept, unlike
     * TextLengthUtils.trimText, which uses strip.
     */
    private static String text(EditText view) {
        return view.getText().toString().trim();
    }

    @Override
    public void onSmsCodeSent() {
        ToastUtil.show(getString(R.string.register_code_sent));
        presenter.startCountdown(COUNTDOWN_SECONDS);
    }

    @Override
    public void onCountdown(int seconds) {
        sendCodeView.setEnabled(false);
        // E.g. with 59 seconds left, the button shows register_countdown formatted with 59 and
        // stays disabled.
        sendCodeView.setText(getString(R.string.register_countdown, seconds));
    }

    @Override
    public void onCountdownEnd() {
        sendCodeView.setEnabled(true);
        sendCodeView.setText(R.string.register_send_code);
    }

    @Override
    public void onRegisterSuccess(String uid, String pwd) {
        // parseLong throws NumberFormatException on a non-numeric uid. The account id is stored as
        // 0, and signIn also logs the call client in.
        UserSession.signIn(Long.parseLong(uid), 0);
        ToastUtil.show(getString(R.string.register_success));
        finish();
    }

    @Override
    public void onBindEmailRegistered() {
        ToastUtil.show(getString(R.string.register_success));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Presenter teardown runs first, while the activity and its views are still intact.
        presenter.onDestroy();
        super.onDestroy();
    }
}
