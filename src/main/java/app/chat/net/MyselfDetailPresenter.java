/*
 * Specialises UserInfoPresenter for the user's own page: it hands the superclass the page's
 * showUserInfo and prepares the views before loading.
 */
package app.chat.net;

/** 本人资料页：经 UserInfoPresenter 取本人资料交给页面显示。 */
public class MyselfDetailPresenter extends UserInfoPresenter {
    private final MyselfDetailView view;

    public MyselfDetailPresenter(MyselfDetailView view) {
        super(view::showUserInfo);
        this.view = view;
    }

    @Override
    public void loadUserInfo() {
        // Views are initialised before the superclass load is started.
        view.initViews();
        super.loadUserInfo();
    }

    public void onStart() {
        // 资料在页面建好时已加载，回到页面不再重取。
    }

    /** 页面销毁：取消本页尚未回调的请求。 */
    public void onDestroy() {
        release();
        // Runs after release, so pending requests are cancelled before the page leaves
        // EventBusUtil.
        EventBusUtil.unregister(view);
    }
}
