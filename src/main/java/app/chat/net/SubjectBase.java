package app.chat.net;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** 既是订阅者又可被订阅：收到的每个信号转发给当前所有订阅者。 */
public class SubjectBase<T> implements RxSubscriber<T> {
    private final List<RxSubscriber<? super T>> subscribers = new CopyOnWriteArrayList<>();

    public final void subscribe(RxSubscriber<? super T> s) {
        subscribeActual(s);
    }

    public void subscribeActual(RxSubscriber<? super T> s) {
        subscribers.add(s);
    }

    @Override
    public void onSubscribe(RxSubscription d) {
        for (RxSubscriber<? super T> s : subscribers) s.onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        for (RxSubscriber<? super T> s : subscribers) s.onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        for (RxSubscriber<? super T> s : subscribers) s.onError(t);
    }

    @Override
    public void onComplete() {
        for (RxSubscriber<? super T> s : subscribers) s.onComplete();
    }
}
