/*
 * Binds the presenter base to wallet model and view, forwarding the enable flag.
 */
package app.chat.net;

public abstract class BaseWalletPresenter extends BasePresenter<WalletModel, WalletView> {
    public BaseWalletPresenter(WalletModel model, WalletView view, boolean enable) {
        super(model, view, enable);
    }
}
