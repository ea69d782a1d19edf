package app.chat.net;

/** 通话页 presenter 的基类；宿主在 onStart 时调用 onStart。 */
public abstract class BaseCallPresenter extends MVPresenter<CallPresenterModel, CallView> {
    public BaseCallPresenter(CallPresenterModel model, CallView view, boolean enable) {
        super(model, view, enable);
    }

    public void onStart() {
    }
}
