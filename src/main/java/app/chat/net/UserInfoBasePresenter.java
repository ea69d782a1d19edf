package app.chat.net;

/** 本人资料 Presenter 的基类：Model 为 UserInfoModel，View 为 UserInfoView。 */
public abstract class UserInfoBasePresenter extends MVPresenter<UserInfoModel, UserInfoView> {
    public UserInfoBasePresenter(UserInfoModel model, UserInfoView view) {
        super(model, view);
    }
}
