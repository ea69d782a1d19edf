package app.chat.net;

/** 本人资料 Presenter 的基类：持有 Model 和 View。 */
public abstract class UserInfoBasePresenter {
    private final UserInfoModel model;
    private final UserInfoView view;

    public UserInfoBasePresenter(UserInfoModel model, UserInfoView view) {
        this.model = model;
        this.view = view;
    }

    public UserInfoModel getModel() {
        return model;
    }

    public UserInfoView getView() {
        return view;
    }
}
