/*
 * Fixes BasePresenter to RequestModel and RequestView, passing enable through unchanged.
 */
package app.chat.net;

public abstract class BaseRequestPresenter extends BasePresenter<RequestModel, RequestView> {
    public BaseRequestPresenter(RequestModel model, RequestView view, boolean enable) {
        super(model, view, enable);
    }
}
