/*
 * Adapts any ObservableSource into an Observable: each subscribing observer is passed straight to
 * the wrapped source, with nothing in between.
 */
package app.chat.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

public final class ObservableFromSource<T> extends Observable<T> {

    public final ObservableSource<T> source;

    public ObservableFromSource(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
