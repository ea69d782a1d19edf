/*
 * Static holder for the application Context, which is null until startup sets it.
 */
package app.chat.net;

import android.content.Context;

/** 应用 Context，启动时写入。 */
public final class AppContext {
    public static Context context;
}
