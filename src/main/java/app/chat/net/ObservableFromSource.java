package app.chat.net;

public final class ObservableFromSource<T> extends RxObservable<T> {

    public final RxObservableSource<T> source;

    public ObservableFromSource(RxObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(RxObserver<? super T> observer) {
        // Subscribes the observer directly to the source, adding no operators or thread changes.
        source.subscribe(observer);
    }
}
