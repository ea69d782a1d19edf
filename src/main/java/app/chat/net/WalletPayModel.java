package app.chat.net;

/** 钱包支付页的 Model。 */
public class WalletPayModel extends BillModel {
}
