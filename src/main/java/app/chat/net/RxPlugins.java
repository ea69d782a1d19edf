package app.chat.net;

import io.reactivex.plugins.RxJavaPlugins;

/** 无处可送的错误交给 RxJava 的全局错误处理。 */
public final class RxPlugins {
    public static void onError(Throwable t) {
        RxJavaPlugins.onError(t);
    }
}
