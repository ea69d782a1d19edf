/*
 * Every accessor opens the user_session preferences through ContextHolder.context, so that field
 * must be set before any call; ChatApp.onCreate sets it. signIn stores both ids and then logs the
 * call client in with the user id. The getters return 0 when nothing has been stored. Writes use
 * apply, which returns before the data reaches disk.
 */
package app.chat.net;

import android.content.Context;
import android.content.SharedPreferences;

/** 当前登录用户（用户 id 与账号 id），存于 SharedPreferences。 */
public final class UserSession {
    private static SharedPreferences prefs() {
        return ContextHolder.context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public static void signIn(long userId, long accountId) {
        prefs().edit().putLong("user_id", userId).putLong("account_id", accountId).apply();
        CallManager.getInstance().getClient().login(userId);
    }

    public static long getUserId() {
        return prefs().getLong("user_id", 0);
    }

    public static long getAccountId() {
        return prefs().getLong("account_id", 0);
    }

    /** 钱包余额（分）。 */
    public static void saveBalance(String balance) {
        prefs().edit().putString("balance", balance).apply();
    }

    public static void setWalletOpened(boolean opened) {
        prefs().edit().putBoolean("wallet_opened", opened).apply();
    }
}
