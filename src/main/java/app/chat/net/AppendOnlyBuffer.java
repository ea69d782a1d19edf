package app.chat.net;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.internal.util.NotificationLite;

/** 排队的信号（NotificationLite 形式），按序交给订阅者，遇到错误或完成即止。 */
public final class AppendOnlyBuffer<T> {
    private final List<T> items;

    public AppendOnlyBuffer(int capacity) {
        items = new ArrayList<>(capacity);
    }

    public void add(T value) {
        items.add(value);
    }

    /** 放到最前面，先于已排队的信号送出。 */
    public void setFirst(T value) {
        items.add(0, value);
    }

    @SuppressWarnings("unchecked")
    public <U> void drainTo(RxSubscriber<? super U> subscriber) {
        for (Object o : items) {
            if (NotificationLite.isComplete(o)) {
                subscriber.onComplete();
                return;
            }
            if (NotificationLite.isError(o)) {
                subscriber.onError(NotificationLite.getError(o));
                return;
            }
            if (NotificationLite.isSubscription(o)) {
                subscriber.onSubscribe((RxSubscription) NotificationLite.getSubscription(o));
            } else {
                subscriber.onNext((U) NotificationLite.getValue(o));
            }
        }
    }
}
