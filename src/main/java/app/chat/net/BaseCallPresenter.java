package app.chat.net;

/** 通话页 presenter 的基类：持有 view；宿主在 onStart 时调用 onStart。 */
public abstract class BaseCallPresenter {
    private final CallView view;

    public BaseCallPresenter(CallPresenterModel model, CallView view, boolean lazy) {
        this.view = view;
    }

    public CallView getView() {
        return view;
    }

    public void onStart() {
    }
}
