package app.chat.net;

import com.nortanex.httpclient.model.BaseReq;

/**
 * MVP 的 Presenter 基类：持有 Model 和 View；release 时取消以 Model 为 cancel tag 的请求。
 */
public abstract class MVPresenter<M, V> {
    private final M model;
    private final V view;

    public MVPresenter(M model, V view) {
        this.model = model;
        this.view = view;
    }

    /** enable 由子类传入，不使用。 */
    public MVPresenter(M model, V view, boolean enable) {
        this(model, view);
    }

    public M getModel() {
        return model;
    }

    public V getView() {
        return view;
    }

    public void release() {
        BaseReq.cancel(model);
    }
}
