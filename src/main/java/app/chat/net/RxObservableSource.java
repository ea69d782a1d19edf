package app.chat.net;

public interface RxObservableSource<T> {
    void subscribe(RxObserver<? super T> observer);
}
