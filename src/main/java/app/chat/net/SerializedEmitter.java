/*
 * Wraps a FlowableProcessor so that onSubscribe, onNext, onError and onComplete may be called from
 * several threads while downstream still sees one call at a time, in order. Whichever caller finds
 * emitting false claims it under the lock and delivers directly. Callers arriving meanwhile append
 * a NotificationLite entry to queue, which the claimant replays through drainQueue. Subscribers
 * attach straight to downstream, and the state queries read downstream's state.
 */
package app.chat.net;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.processors.FlowableProcessor;

/**
 * Serializes Subscriber onXXX calls.
 *
 * @param <T> the value type
 */
public final class SerializedEmitter<T> extends FlowableProcessor<T> {
    public final FlowableProcessor<T> downstream;

    /**
     * Holds notifications that arrived while another thread was emitting; created lazily with 4
     * slots and set back to null each time drainQueue takes it.
     */
    public AppendOnlyLinkedArrayList<Object> queue;

    /**
     * Read and written only inside synchronized(this); true while some thread owns delivery to
     * downstream.
     */
    public boolean emitting;

    /**
     * Volatile so each on* method can return before taking the lock; it is checked again inside
     * the lock because another thread may set it in between.
     */
    public volatile boolean done;

    public SerializedEmitter(FlowableProcessor<T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        downstream.subscribe(s);
    }

    public void drainQueue() {
        AppendOnlyLinkedArrayList<Object> q;

        for (;;) {
            // Taking the queue and clearing emitting when none is left happen under one lock. A
            // caller that queued just before this check is therefore replayed, and one arriving
            // after it sees emitting false and delivers itself.
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    break;
                }
                queue = null;
            }

            // Replay runs outside the lock, so new callers can keep queueing while it runs.
            q.accept(downstream);
        }
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        if (done) {
            subscription.cancel();
            return;
        }

        synchronized (this) {
            if (done) {
                subscription.cancel();
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.subscription(subscription));
                return;
            }
            emitting = true;
        }

        downstream.onSubscribe(subscription);

        drainQueue();
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }
            emitting = true;
        }

        downstream.onNext(t);

        drainQueue();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            // A second terminal signal cannot reach downstream, so it is handed to RxJavaPlugins
            // instead.
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                done = true;
                if (emitting) {
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<Object>(4);
                        queue = q;
                    }
                    // The error goes into the first slot, so the drain delivers it before any
                    // other queued notification and stops there.
                    q.setFirst(NotificationLite.error(t));
                    return;
                }
                reportError = false;
                emitting = true;
            }
        }

        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }

        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;

            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                // Completion is appended at the end, so queued values are delivered first.
                q.add(NotificationLite.complete());
                return;
            }
            emitting = true;
        }

        downstream.onComplete();
    }

    @Override
    public boolean hasSubscribers() {
        return downstream.hasSubscribers();
    }

    @Override
    public boolean hasThrowable() {
        return downstream.hasThrowable();
    }

    @Override
    public boolean hasComplete() {
        return downstream.hasComplete();
    }

    @Override
    public Throwable getThrowable() {
        return downstream.getThrowable();
    }
}
