/*
 * Runs the phone registration screen: it checks input, gets an SMS code behind a block-puzzle
 * captcha, counts down before a resend, and submits either a full registration or an email-bound
 * one. A code request moves from sendVerifyCode to sendCaptchaCode, then through an optional
 * server check to the captcha dialog, and then to sendSmsCode, which tells the view once the code
 * is sent. Each failure, local or from the server, becomes a toast and leaves the view untouched.
 */
package app.chat.net;

import android.content.Context;
import android.text.TextUtils;

import com.lanrafen.account.R;
import com.nortanex.httpclient.model.response.PhoneRegisterBindEmailResp;
import com.nortanex.httpclient.model.response.PhoneRegisterResp;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class RegisterPresenter extends RegisterBasePresenter {
    /**
     * Created lazily by startCountdown and reused for later countdowns, so onDestroy can cancel
     * whichever one is running.
     */
    public RepeatTimer countDownTimer;

    public RegisterPresenter(RegisterView view) {
        super(new RegisterModel(), view, false);
    }

    public void sendVerifyCode(final Context context, final String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(context.getString(R.string.shoujihaonotempty));
            return;
        }

        sendCaptchaCode(mobile, context);
    }

    public final void sendCaptchaCode(final String mobile, final Context context) {
        // Without directCaptcha, the captcha opens only after checkSmsAccount succeeds; with it,
        // the dialog opens at once.
        if (!AccountConfig.directCaptcha) {
            getModel().checkSmsAccount("2", mobile, new HttpCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    showCaptchaDialog(context, mobile);
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.show(msg);
                }
            });

        } else {
            showCaptchaDialog(context, mobile);
        }
    }

    public final void showCaptchaDialog(Context context, String mobile) {
        BlockPuzzleDialog dialog = new BlockPuzzleDialog(context);
        // The token the puzzle produces becomes the geetest argument, paired with the mobile
        // captured when the dialog was built.
        dialog.setListener(geetest -> sendSmsCode(geetest, mobile));
        dialog.show();
    }

    public final void sendSmsCode(String geetest, String mobile) {
        // Passes the same "2" first argument as the checkSmsAccount call above.
        getModel().sendSmsCode("2", mobile, geetest, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                getView().onSmsCodeSent();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    public void startCountdown(final int times) {
        if (countDownTimer == null) {
            countDownTimer = new RepeatTimer();
        }
        // For example, with times 60, a current of 0 reports 60 and a current of 59 reports 1,
        // while a current of 60 or more cancels the timer and ends the countdown.
        countDownTimer.schedule((current, timer) -> {
            if (current >= times) {
                timer.cancel();
                getView().onCountdownEnd();
            } else {
                getView().onCountdown(times - current);
            }
        }, true, 0, 1000);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one toast per
     * attempt and the model is called only when all checks pass.
     */
    public void register(final Context context, final String account, final String code, final String userName, final String pwd, final String inviteCode, final String channel, final boolean agree) {
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(context.getString(R.string.shoujihaonotempty));
            return;
        }

        if (AccountConfig.smsCodeRequired && TextUtils.isEmpty(code)) {
            ToastUtil.show(context.getString(R.string.yanzhengmanotempty));
            return;
        }

        // The five-character minimum for account applies only when neither skipAccountLength nor
        // directCaptcha is set.
        if (!(AccountConfig.skipAccountLength || AccountConfig.directCaptcha)) {
            if (account.length() < 5) {
                ToastUtil.show(context.getString(R.string.zhanghaobudiyu));
                return;
            }
        }

        if (TextUtils.isEmpty(userName)) {
            ToastUtil.show(context.getString(R.string.nicknotempty));
            return;
        }

        // The limit counts UTF-8 bytes of the trimmed name, not characters. With strictNick, "Bo"
        // (2 bytes) fails and a two-character CJK name (6 bytes) passes. A name of only spaces
        // passes the isEmpty check above but trims to 0 bytes and fails here.
        try {
            int limit = AppConfig.strictNick ? 4 : 1;
            int userNameLength = userName.trim().getBytes("utf-8").length;
            if (userNameLength < limit) {
                String text = String.format(Locale.getDefault(), context.getString(R.string.nicknotdiyu), limit);
                ToastUtil.show(text);
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(context.getString(R.string.mimanotempty));
            return;
        }

        if (!agree) {
            ToastUtil.show(context.getString(R.string.qingxiangou));
            return;
        }

        if (AppConfig.inviteCodeRequired && TextUtils.isEmpty(inviteCode)) {
            ToastUtil.show(context.getString(R.string.yaoqingmanotempty));
            return;
        }

        getModel().register(account, code, userName, pwd, inviteCode, channel, new HttpCallback<PhoneRegisterResp>() {
            @Override
            public void onSuccess(PhoneRegisterResp data) {
                // The account is saved before the view hears of success; the view gets the server
                // uid as text together with the password the user typed.
                LastAccount.save(account);
                getView().onRegisterSuccess(String.valueOf(data.getUid()), pwd);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * This is a shorter path than register: five presence and consent checks with no length rules,
     * then registerBindEmail, saving the phone on success.
     */
    public void registerWithEmail(final Context context, final String code, String phone, final String userName, final String email, final boolean agree) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(context.getString(R.string.shoujihaonotempty));
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(context.getString(R.string.yanzhengmanotempty));
            return;
        }

        if (TextUtils.isEmpty(userName)) {
            ToastUtil.show(context.getString(R.string.mailnotempty));
            return;
        }

        if (TextUtils.isEmpty(email)) {
            ToastUtil.show(context.getString(R.string.mailaccountnotempty));
            return;
        }

        if (!agree) {
            ToastUtil.show(context.getString(R.string.qingxiangou));
            return;
        }

        getModel().registerBindEmail(code, phone, userName, email, new HttpCallback<PhoneRegisterBindEmailResp>() {
            @Override
            public void onSuccess(PhoneRegisterBindEmailResp data) {
                LastAccount.save(phone);
                getView().onBindEmailRegistered();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so onCountdown and onCountdownEnd are not delivered
        // after the presenter is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
