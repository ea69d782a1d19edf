/*
 * Abstract presenter binding a BillModel to a BillPageView, forwarding the first-page request flag
 * to MVPresenter.
 */
package app.chat.net;

public abstract class BaseModelViewPresenterWithFlag extends MVPresenter<BillModel, BillPageView> {
    public BaseModelViewPresenterWithFlag(BillModel model, BillPageView view, boolean isFirstPageReq) {
        super(model, view, isFirstPageReq);
    }
}
