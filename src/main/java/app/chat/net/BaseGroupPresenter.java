/*
 * Binds the generic presenter base to group model and view types.
 */
package app.chat.net;

public abstract class BaseGroupPresenter extends BasePresenter<GroupModel, GroupView> {

    public BaseGroupPresenter(GroupModel model, GroupView view) {
        super(model, view);
    }
}
