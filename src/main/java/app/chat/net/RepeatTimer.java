/*
 * Each schedule makes a fresh self-reposting runnable and records it in next; a runnable stops as
 * soon as next no longer points to it, which is how cancel and rescheduling retire older runs.
 */
package app.chat.net;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 重复定时器：delay 毫秒后第一次触发，之后每 period 毫秒一次；current 为此前已触发的次数（从 0 起）。
 * mainThread 为 true 时在主线程回调，否则在定时器自己的线程。cancel 后不再回调；再次 schedule 重新计数。
 */
public class RepeatTimer {
    public interface Tick {
        void onTick(int current, RepeatTimer timer);
    }

    private Handler handler;
    private Runnable next;

    public void schedule(Tick tick, boolean mainThread, long delay, long period) {
        cancel();
        // The handler is reused only while its looper matches the requested thread; switching
        // threads creates a new one.
        if (handler == null || (handler.getLooper() == Looper.getMainLooper()) != mainThread) {
            handler = new Handler(mainThread ? Looper.getMainLooper() : startThread());
        }
        Runnable[] self = new Runnable[1];
        int[] count = {0};
        self[0] = () -> {
            if (next != self[0]) return;
            // Reposting before onTick lets a cancel inside onTick remove the queued run; e.g.
            // delay 1000 with period 500 ticks near 1000, 1500 and 2000 ms with current 0, 1 and
            // 2.
            handler.postDelayed(self[0], period);
            tick.onTick(count[0]++, this);
        };
        next = self[0];
        handler.postDelayed(next, delay);
    }

    public void cancel() {
        if (next != null) handler.removeCallbacks(next);
        next = null;
    }

    private static Looper startThread() {
        HandlerThread thread = new HandlerThread("RepeatTimer");
        thread.start();
        // getLooper waits until the new thread's looper is ready.
        return thread.getLooper();
    }
}
