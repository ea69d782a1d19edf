package app.chat.net;

/** Presenter 的 Model 类型：钱包。 */
public class WalletModel {
}
