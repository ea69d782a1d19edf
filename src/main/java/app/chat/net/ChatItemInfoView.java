/*
 * Screen contract: receives chat item info, shows a user, hides loading, shows errors and exposes
 * its TioActivity.
 */
package app.chat.net;

import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.imclient.model.body.wx.WxChatItemInfoResp;

public interface ChatItemInfoView extends BaseView {
    void onChatItemInfo(WxChatItemInfoResp info);
    void showUserInfo(String userId, String userName);
    void hideLoading();
    TioActivity getActivity();
    void showError(String message);
}
