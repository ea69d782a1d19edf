package app.chat.net;

/** 接收订阅、数据、错误和完成信号。 */
public interface RxSubscriber<T> {
    void onSubscribe(RxSubscription d);

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();
}
