/*
 * Adds no behaviour: both constructors pass their arguments straight to MVPresenter.
 */
package app.chat.net;

/** {@link MVPresenter} 的另一个名字。 */
public abstract class BasePresenter<M, V> extends MVPresenter<M, V> {
    public BasePresenter(M model, V view) {
        super(model, view);
    }

    public BasePresenter(M model, V view, boolean enable) {
        super(model, view, enable);
    }
}
