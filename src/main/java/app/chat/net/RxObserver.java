package app.chat.net;

public interface RxObserver<T> {
    void onNext(T t);

    void onError(Throwable t);

    void onComplete();
}
