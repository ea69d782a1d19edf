/*
 * Abstract presenter binding a FriendModel to a FriendPageView, passing the first-page request
 * flag through to MVPresenter.
 */
package app.chat.net;

public abstract class BaseFriendPresenter extends MVPresenter<FriendModel, FriendPageView> {
    public BaseFriendPresenter(FriendModel model, FriendPageView view, boolean isFirstPageReq) {
        super(model, view, isFirstPageReq);
    }
}
