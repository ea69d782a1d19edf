/*
 * Coordinates the forward page through ShareMsgView: init sets the page up, search switches
 * between results and recent chats, and target selection opens a confirm dialog without sending
 * anything. The two forward methods post requests tagged with this presenter, so release cancels
 * whichever are pending, and both report through done.
 */
package app.chat.net;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.ForwardMergeReq;
import com.nortanex.httpclient.model.request.ForwardReq;

/** 转发消息页：搜索与最近会话的切换、确认弹窗，向服务端转发（逐条或合并为一条聊天记录）。 */
public class ShareMsgPresenter {
    private final ShareMsgView view;
    public boolean multiSelect;

    public ShareMsgPresenter(ShareMsgView view) {
        this.view = view;
    }

    public void init() {
        // Setup runs in a fixed order and ends with the fragments hidden, so recent chats show
        // first.
        view.initView();
        view.initFragments();
        view.bindListeners();
        view.hideFragments();
    }

    public void release() {
        BaseReq.cancel(this);
    }

    /** 有关键词时显示搜索结果，否则显示最近会话。 */
    public void search(CharSequence keyword) {
        // Blank input such as "  " trims to empty and returns the page to recent chats.
        String text = keyword == null ? "" : keyword.toString().trim();
        if (text.isEmpty()) view.hideFragments();
        else view.onSearchChanged(text);
    }

    public void setMultiSelect(boolean enable) {
        multiSelect = enable;
    }

    public void onTargetSelected(ShareTarget target) {
        // The chat id and message ids are read from the view at selection time.
        ForwardData data = new ForwardData(view.getChatLinkId(), view.getMids());
        view.showForwardDialog(new ForwardRequest(data, target), target);
    }

    /** 逐条转发到各好友（touids）和群（groupids），均以逗号分隔。 */
    public void forwardMessages(String chatLinkId, String touids, String groupids, String mids) {
        new ForwardReq(chatLinkId, touids, groupids, mids).setCancelTag(this).post(done());
    }

    /** 合并为一条聊天记录转发到会话 chatId；bizId、chatMode 为来源会话的。 */
    public void forwardToChat(String chatId, String bizId, String chatMode, String mids) {
        new ForwardMergeReq(chatId, bizId, chatMode, mids).setCancelTag(this).post(done());
    }

    /** 转发成功提示；单选时转发完即关闭本页。 */
    private HttpCallback<Void> done() {
        return new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                ToastUtil.show("已转发");
                // multiSelect is read when the reply arrives, not when the request was sent.
                if (!multiSelect) view.getActivity().finish();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
            }
        };
    }
}
