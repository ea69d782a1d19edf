package app.chat.net;

/** Presenter 的 View 类型：钱包。 */
public interface WalletView extends BaseView {
}
