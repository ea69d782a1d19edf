package app.chat.net;

/** 可订阅的数据源：subscribe 交给子类的 subscribeActual。 */
public abstract class RxObservable<T> implements RxObservableSource<T> {
    @Override
    public final void subscribe(RxObserver<? super T> observer) {
        subscribeActual(observer);
    }

    public abstract void subscribeActual(RxObserver<? super T> observer);
}
