package app.chat.net;

import com.nortanex.httpclient.model.BaseReq;

/** 注册 presenter 的基类：持有 model 与页面；销毁时取消 model 未回调的请求。 */
public abstract class RegisterBasePresenter {
    private final RegisterModel model;
    private final RegisterView view;

    public RegisterBasePresenter(RegisterModel model, RegisterView view, boolean enable) {
        this.model = model;
        this.view = view;
    }

    public RegisterModel getModel() {
        return model;
    }

    public RegisterView getView() {
        return view;
    }

    public void onDestroy() {
        BaseReq.cancel(model);
    }
}
