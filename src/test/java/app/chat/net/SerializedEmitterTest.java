/*
 * Checks that SerializedEmitter turns concurrent onNext calls on a PublishProcessor into one
 * sequence. The calls must not overlap, and each thread's values must keep their order. It also
 * checks that the emitter stops after the first terminal signal, and that ObservableFromSource
 * hands its observer straight to the source lambda. Recorder serves both as a Flowable subscriber
 * and as an Observer, so one class records for all three tests. RxJavaPlugins is reset after each
 * test because the error test installs a global handler.
 */
package app.chat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.processors.PublishProcessor;

public class SerializedEmitterTest {
    /** Records signals (asking for all values) and notes any call that overlaps another. */
    static final class Recorder implements FlowableSubscriber<Object>, Observer<Object> {
        final List<Object> events = new ArrayList<>();
        /**
         * The flag is set while a signal is being recorded. Finding it already set means two calls
         * ran at the same time.
         */
        final AtomicBoolean inside = new AtomicBoolean();
        /**
         * The flag is volatile because it is written on emitting threads and read on the test
         * thread.
         */
        volatile boolean overlapped;

        private void record(Object event) {
            // compareAndSet fails only while another call is still inside record, and that marks
            // an overlap.
            if (!inside.compareAndSet(false, true)) overlapped = true;
            // ArrayList is not thread-safe. It stays consistent only while calls never overlap,
            // which is exactly what the test asserts.
            events.add(event);
            // Yielding widens the window in which another thread could enter, so an overlap is
            // more likely to be caught.
            Thread.yield();
            inside.set(false);
        }

        /**
         * Requesting Long.MAX_VALUE asks for unbounded demand, so the processor always has room to
         * deliver.
         */
        @Override public void onSubscribe(Subscription s) { s.request(Long.MAX_VALUE); }
        @Override public void onSubscribe(Disposable d) { }
        @Override public void onNext(Object t) { record(t); }
        @Override public void onError(Throwable t) { record(t); }
        @Override public void onComplete() { record("done"); }
    }

    @After
    public void resetPlugins() {
        RxJavaPlugins.reset();
    }

    @Test
    public void eventsFromManyThreadsArriveOneAtATimeInOrder() throws Exception {
        PublishProcessor<Object> subject = PublishProcessor.create();
        Recorder recorder = new Recorder();
        subject.subscribe(recorder);
        SerializedEmitter<Object> emitter = new SerializedEmitter<>(subject);
        CountDownLatch start = new CountDownLatch(1);
        List<Thread> threads = new ArrayList<>();
        // Four threads each send 500 values from their own block: 0..499, 1000..1499, 2000..2499
        // and 3000..3499.
        for (int t = 0; t < 4; t++) {
            int base = t * 1000;
            Thread thread = new Thread(() -> {
                try {
                    // The latch holds every thread until all of them exist, so their calls really
                    // run together.
                    start.await();
                } catch (InterruptedException e) {
                    return;
                }
                for (int i = 0; i < 500; i++) emitter.onNext(base + i);
            });
            thread.start();
            threads.add(thread);
        }
        start.countDown();
        for (Thread thread : threads) thread.join();
        emitter.onComplete();

        assertFalse(recorder.overlapped);
        // The count is 2000 values plus the completion marker, which comes last because onComplete
        // is called after every join.
        assertEquals(2001, recorder.events.size());
        assertEquals("done", recorder.events.get(2000));
        int[] next = {0, 1000, 2000, 3000};
        for (Object e : recorder.events.subList(0, 2000)) {
            int v = (Integer) e;
            // v / 1000 picks the thread's block. Each value must be the next expected one in that
            // block, so 1003 may only follow 1000, 1001 and 1002.
            assertEquals(next[v / 1000]++, v);
        }
    }

    @Test
    public void anErrorEndsTheStreamAndASecondGoesToThePlugins() {
        AtomicReference<Throwable> global = new AtomicReference<>();
        // Errors that can no longer be delivered go to the plugin error handler, which is captured
        // here.
        RxJavaPlugins.setErrorHandler(global::set);
        PublishProcessor<Object> subject = PublishProcessor.create();
        Recorder recorder = new Recorder();
        subject.subscribe(recorder);
        SerializedEmitter<Object> emitter = new SerializedEmitter<>(subject);
        IllegalStateException first = new IllegalStateException("first");
        IllegalStateException second = new IllegalStateException("second");

        emitter.onNext(1);
        emitter.onError(first);
        emitter.onNext(2);
        emitter.onComplete();
        emitter.onError(second);

        // After the first error, the later onNext, onComplete and second error never reach the
        // recorder.
        assertEquals(List.of(1, first), recorder.events);
        // The second error is passed to the global handler instead of being lost.
        assertSame(second, global.get());
    }

    @Test
    public void observableFromSourceHandsTheObserverToItsSource() {
        Recorder recorder = new Recorder();
        // The source gets the observer itself and emits synchronously, so both events are recorded
        // before subscribe returns.
        new ObservableFromSource<Object>(observer -> {
            observer.onNext("a");
            observer.onComplete();
        }).subscribe(recorder);
        assertEquals(List.of("a", "done"), recorder.events);
    }
}
