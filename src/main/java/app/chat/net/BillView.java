/*
 * View contract for bill screens: supplies the current BillVo, hides loading, and receives bill
 * items, optionally with a no-more-data flag.
 */
package app.chat.net;

import com.nortanex.wallet.feature.bill.fragment.BillVo;

import java.util.List;

public interface BillView extends BaseView {
    BillVo getBill();
    void hideLoading();
    void showBills(boolean isFirstPageReq, List<BillItem> billItems);
    void showBills(boolean isNoMore, boolean isFirstPageReq, List<BillItem> billItems);
}
