/*
 * Writes under key "account" in the private preferences file "last_account"; apply saves
 * asynchronously, and ContextHolder.context must already be set.
 */
package app.chat.net;

import android.content.Context;

/** 最近一次注册或登录的账号，存于 SharedPreferences。 */
public final class LastAccount {
    public static void save(String account) {
        ContextHolder.context.getSharedPreferences("last_account", Context.MODE_PRIVATE)
                .edit().putString("account", account).apply();
    }
}
