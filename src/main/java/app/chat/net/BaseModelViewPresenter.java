/*
 * Abstract presenter binding a SessionModel to a SessionView through MVPresenter's two-argument
 * constructor.
 */
package app.chat.net;

public abstract class BaseModelViewPresenter extends MVPresenter<SessionModel, SessionView> {
    public BaseModelViewPresenter(SessionModel model, SessionView view) {
        super(model, view);
    }
}
