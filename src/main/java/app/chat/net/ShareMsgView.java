/*
 * Page contract for forwarding: the page supplies the activity, chat id and message ids, and
 * carries out the presenter's view changes.
 */
package app.chat.net;

import android.app.Activity;

/** 转发消息页。 */
public interface ShareMsgView {
    Activity getActivity();

    void initView();

    void initFragments();

    void bindListeners();

    String getChatLinkId();

    String getMids();

    void onSearchChanged(String keyword);

    void hideFragments();

    void sendToTarget(ShareTarget target);

    void showForwardDialog(ForwardRequest request, ShareTarget target);
}
