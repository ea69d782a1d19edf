/*
 * Passes model, view and enable straight to BasePresenter; onDestroy only calls the inherited
 * release.
 */
package app.chat.net;

/** 注册 presenter 的基类：model 与页面类型固定；销毁时取消 model 未回调的请求。 */
public abstract class RegisterBasePresenter extends BasePresenter<RegisterModel, RegisterView> {
    public RegisterBasePresenter(RegisterModel model, RegisterView view, boolean enable) {
        super(model, view, enable);
    }

    public void onDestroy() {
        release();
    }
}
