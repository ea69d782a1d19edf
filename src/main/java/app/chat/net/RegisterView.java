/*
 * Page callbacks that a registration presenter invokes after each step.
 */
package app.chat.net;

/** 注册页：验证码发出、重发倒计时、注册结果。 */
public interface RegisterView extends BaseView {
    void onSmsCodeSent();

    void onCountdown(int seconds);

    void onCountdownEnd();

    void onRegisterSuccess(String uid, String pwd);

    void onBindEmailRegistered();
}
