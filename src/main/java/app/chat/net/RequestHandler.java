/*
 * Whatever thread constructs it, its messages are handled on the main thread.
 */
package app.chat.net;

import android.os.Handler;
import android.os.Looper;

/** 主线程 Handler：IM 收到的包经它交给监听者；release 时清掉尚未分发的。 */
public class RequestHandler extends Handler {
    public RequestHandler() {
        super(Looper.getMainLooper());
    }
}
