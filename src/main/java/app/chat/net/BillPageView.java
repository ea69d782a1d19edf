/*
 * View contract for the wallet page, exposing its Activity, a loading state and the balances as
 * display strings.
 */
package app.chat.net;

import android.app.Activity;

/** 钱包页：余额与冻结余额。 */
public interface BillPageView extends WalletView {
    Activity getActivity();

    void showLoading();

    /** 是否已显示过余额。 */
    boolean hasContent();

    void setBalance(String balance);

    /** null 时隐藏冻结余额一行。 */
    void setFrozenBalance(String frozenBalance);
}
