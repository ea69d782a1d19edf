/*
 * Runnable that passes PushConfig.get() to com.xiaomi.push.dr.a each time it runs.
 */
package app.chat.net;

public final class PushInitTask implements Runnable {

    @Override
    public void run() {
        com.xiaomi.push.dr.a(PushConfig.get());
    }
}
