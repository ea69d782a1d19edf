/*
 * Receives the outcome and a user-facing message from PayPasswordHelper.setup.
 */
package app.chat.net;

/** 支付密码设置的结果。 */
public interface PayPasswordCallback {
    void onResult(boolean success, String msg);
}
