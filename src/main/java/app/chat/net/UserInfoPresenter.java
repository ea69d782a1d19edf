/*
 * Loads the current user through the model and passes the response to the view on success.
 */
package app.chat.net;

import com.nortanex.httpclient.model.response.UserCurrResp;

public class UserInfoPresenter extends UserInfoBasePresenter {
    public UserInfoPresenter(UserInfoView view) {
        super(new UserInfoModel(), view);
    }

    public void loadUserInfo() {
        getModel().fetchUserInfo(new HttpCallback<UserCurrResp>() {
            @Override
            public void onSuccess(UserCurrResp data) {
                getView().onUserInfo(data);
            }

            @Override
            public void onError(String msg) {
                // On failure the view gets no callback; the message appears only as a toast.
                ToastUtil.show(msg);
            }
        });
    }
}
