/*
 * Drives the friend profile page. loadUserInfo sets up the views first and then fetches the
 * profile through UserInfoPresenter2, passing the result to the view. deleteFriend posts a request
 * tagged with this presenter and closes the page on success. onDestroy cancels requests tagged
 * with either the presenter or the view, so no callback reaches a destroyed page.
 */
package app.chat.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.dw1755.chat.R;
import com.nortanex.httpclient.model.request.DelFriendReq;
import com.nortanex.httpclient.model.response.UserInfoResp;

/** 好友资料页：经 UserInfoPresenter2 取对方资料交给页面显示；删除好友。 */
public class FriendDetailPresenter extends UserInfoPresenter2 {
    private final FriendDetailView view;

    public FriendDetailPresenter(FriendDetailView view) {
        this.view = view;
    }

    public void loadUserInfo() {
        // Views are set up before the request, so the page can show its layout while the profile
        // loads.
        view.initViews();
        loadUserInfo(view.getUid(), new BaseApi.ApiCallback<UserInfoResp>() {
            @Override
            public void onSuccess(UserInfoResp data) {
                view.showUserInfo(data);
            }

            @Override
            public void onFailure(String msg) {
                // Failures only show a toast, and the view keeps whatever initViews displayed.
                ToastUtil.show(msg);
            }
        });
    }

    public void onStart() {
        // 资料在页面建好时已加载，回到页面不再重取。
    }

    /** 页面销毁：取消本页尚未回调的请求。 */
    public void onDestroy() {
        EventBusUtil.unregister(this);
        // The view is also used as a tag, so requests it started itself are cancelled here too.
        EventBusUtil.unregister(view);
    }

    /** 更多：列出对好友的其他操作。 */
    public void onMoreClick(Context context, String uid) {
        // The menu has one item, so any choice means deleting. The uid argument is not used, and
        // deleteFriend reads the uid from the view.
        new AlertDialog.Builder(context)
                .setItems(new String[]{context.getString(R.string.user_delete_friend)}, (d, which) -> deleteFriend(null))
                .show();
    }

    /** 删除好友：服务端解除好友关系后关闭资料页。 */
    public void deleteFriend(View v) {
        // Tagged with this presenter, so onDestroy cancels it if the page closes first.
        new DelFriendReq(view.getUid()).setCancelTag(this).post(new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                ToastUtil.show(ContextHolder.context.getString(R.string.user_deleted));
                Activity activity = view.getActivity();
                // The activity may already be gone when the reply arrives, so finish runs only if
                // one is still attached.
                if (activity != null) activity.finish();
            }

            @Override
            public void onError(String msg) {
                // Receives failures reported through onFailure as well, through HttpCallback's
                // chain.
                ToastUtil.show(msg);
            }
        });
    }
}
