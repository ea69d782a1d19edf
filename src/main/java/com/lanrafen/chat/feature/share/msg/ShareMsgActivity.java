/*
 * Lets the user pick chats, friends or groups to forward messages to, taking the chat link,
 * message ids, chat mode, biz id and forward mode from the Intent that startWithChatLink or
 * startForward builds. The activity passes itself as the ShareMsgView to a ShareMsgPresenter
 * created in onCreate, which handles search and forwarding calls. Multi-select state lives in
 * selectedMap, which getSelectedKeys exposes, and both list fragments are asked to refresh after
 * each change. In item mode all selected ids go out in one presenter call. Otherwise each target
 * is forwarded on its own, and a chat is first activated over HTTP when the target has no chatId.
 */
package com.lanrafen.chat.feature.share.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dw1755.chat.R;
import com.lanrafen.chat.databinding.ActivityShareMsgBinding;
import com.lanrafen.chat.feature.share.msg.feature.recent.RecentFragment;
import com.lanrafen.chat.feature.share.msg.feature.result.ResultFragment;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.ActChatReq;
import com.nortanex.httpclient.model.request.MailListReq;
import com.nortanex.httpclient.model.response.ActChatResp;
import com.nortanex.httpclient.model.response.MailListResp;

import java.util.LinkedHashMap;
import java.util.Set;

import app.chat.net.ForwardDialog;
import app.chat.net.ForwardData;
import app.chat.net.ForwardRequest;
import app.chat.net.HttpCallback;
import app.chat.net.ShareMsgPresenter;
import app.chat.net.ShareMsgView;
import app.chat.net.ShareTarget;
import app.chat.net.SimpleTextWatcher;
import app.chat.net.TextHelper;
import app.chat.net.ToastUtil;

/**
 * 转发消息：选择转发对象
 */
public class ShareMsgActivity extends TioActivity implements ShareMsgView {

    /**
     * Set in initView; the title bar, search box and fragment container are reached through it.
     */
    public ActivityShareMsgBinding binding;
    /**
     * Created in onCreate and released in onDestroy; setMultiSelect and sendToTarget check it for
     * null, the other methods use it directly.
     */
    public ShareMsgPresenter presenter;

    /**
     * Builds the selectedMap key by checking uid, then groupId, then extraId, so uid "42" gives
     * "u:42" and groupId "7" gives "g:7"; the prefixes keep a user and a group with the same id
     * apart. A null target, or one with none of these, gives "", which toggleSelect refuses. A
     * non-null but empty extraId still gives "x:".
     */
    public static String keyOf(ShareTarget t) {
        if (t == null) return "";
        if (t.uid != null && t.uid.length() > 0) return "u:" + t.uid;
        if (t.groupId != null && t.groupId.length() > 0) return "g:" + t.groupId;
        if (t.extraId != null) return "x:" + t.extraId;
        return "";
    }


    // fragment
    public RecentFragment recentFragment;
    /**
     * Both fragments share binding.flContainer; onSearchChanged and hideFragments show one and
     * hide the other.
     */
    public ResultFragment resultFragment;

    // 多选状态：用 uid / groupId 等做 key
    public boolean multiSelect;
    /**
     * Insertion order is kept, so joined ids and per-target sends follow the order in which
     * targets were picked; a target that yields an existing key is stored once.
     */
    public final LinkedHashMap<String, ShareTarget> selectedMap = new LinkedHashMap<>();

    // ===== 多选底部栏 =====
    public LinearLayout multiBar;
    public TextView tvForward;       // "转发(n)"


    /**
     * Writes the same ids under both "mids" and "msgIds". No forwardMode, chatMode or bizid is
     * set, so isItemForwardMode is false and getChatMode and getBizId return null for this launch.
     */
    public static void startWithChatLink(Context context, String chatlinkid, String mids) {
        Intent intent = new Intent(context, ShareMsgActivity.class);
        intent.putExtra("chatlinkid", chatlinkid);
        intent.putExtra("mids", mids);
        // 同时写入 msgIds
        intent.putExtra("msgIds", mids);
        context.startActivity(intent);
    }

    public final void forwardSelected() {
        if (selectedMap.isEmpty()) {
            ToastUtil.show("请先选择转发对象");
            return;
        }

        // 优先使用 msgIds，如果没有则退回 mids
        String mids = this.getIntent().getStringExtra("msgIds");
        if (mids == null || mids.length() == 0) mids = getMids();

        java.util.List<String> uids = new java.util.ArrayList<>();
        java.util.List<String> groupIds = new java.util.ArrayList<>();
        // A target with a uid goes to uids, otherwise one with a groupId goes to groupIds; a
        // target carrying only extraId lands in neither list.
        for (java.util.Map.Entry<String, ShareTarget> en : selectedMap.entrySet()) {
            ShareTarget t = en.getValue();
            if (t.uid != null && t.uid.length() > 0) {
                uids.add(t.uid);
            } else if (t.groupId != null && t.groupId.length() > 0) {
                groupIds.add(t.groupId);
            }
        }

        // Joins with commas, e.g. uids "1" and "2" give "1,2"; an empty list gives an empty
        // string.
        String uidsStr = android.text.TextUtils.join(",", uids);
        String groupIdsStr = android.text.TextUtils.join(",", groupIds);

        // item 模式：一次提交所有目标
        if (isItemForwardMode()) {
            // One call carries every user and group with the message ids, e.g. touids "1,2" and
            // groupids "7", under the chat link from the Intent.
            presenter.forwardMessages(getChatLinkId(), uidsStr, groupIdsStr, mids);
            return;
        }

        // 其它模式：逐个目标发送
        for (ShareTarget t : selectedMap.values()) {
            forwardTo(t, mids);
        }
    }
    /**
     * True only when the launch passed forwardMode "item"; startForward defaults to "merge" and
     * startWithChatLink sets none.
     */
    public final boolean isItemForwardMode() {
        String mode = this.getIntent().getStringExtra("forwardMode");
        return "item".equals(mode);
    }
    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * Leaving multi-select clears every selection before the views update, so the button falls
     * back to its disabled state; entering keeps any targets already in selectedMap.
     */
    public void setMultiSelect(boolean enable) {
        this.multiSelect = enable;
        if (!enable) {
            selectedMap.clear();
        }
        // 底部栏显示/隐藏
        if (multiBar != null) {
            multiBar.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
        // Fragment 内 Adapter 刷新显示复选框
        if (recentFragment != null) {
            recentFragment.setMultiSelect(enable);
        }
        if (resultFragment != null) {
            resultFragment.setEditMode(enable);
        }

        updateForwardButton();
        if (presenter != null) {
            presenter.setMultiSelect(enable);
        }
    }

    /**
     * Adds the target if its key is absent and removes it if present, so two taps cancel out.
     * Removal works with any target producing the same key, and the stored object stays the first
     * one added.
     */
    public void toggleSelect(ShareTarget target) {
        String key = keyOf(target);
        if (key.length() == 0) return;
        if (selectedMap.containsKey(key)) {
            selectedMap.remove(key);
        } else {
            selectedMap.put(key, target);
        }
        updateForwardButton();
        // 刷新可见列表的选中状态
        if (recentFragment != null) {
            recentFragment.refreshSelection();
        }
        if (resultFragment != null) {
            resultFragment.refreshSelection();
        }
    }

    /**
     * Returns the map's live key view, so it reflects later changes, and removing keys through it
     * removes entries from selectedMap.
     */
    public Set<String> getSelectedKeys() {
        return selectedMap.keySet();
    }

    /**
     * With 3 selected the button reads "转发(3)", is enabled and fully opaque; with none it reads
     * "转发", is disabled and drawn at half alpha. Does nothing until initView sets tvForward.
     */
    public final void updateForwardButton() {
        if (tvForward == null) return;
        int n = selectedMap.size();
        tvForward.setText(n > 0 ? ("转发(" + n + ")") : "转发");
        tvForward.setEnabled(n > 0);
        tvForward.setAlpha(n > 0 ? 1f : 0.5f);
    }

    /**
     * Fetches the friend list and adds each friend not already selected, keeping earlier
     * selections; it does not switch multi-select mode on.
     */
    public final void selectAllFriends() {
        // type="1"：好友列表
        BaseReq<MailListResp> req = new MailListReq("1", null); 
        req.setCancelTag(this);
        req.enqueue(new HttpCallback<MailListResp>() {
            @Override
            public void onSuccess(MailListResp data) {
                // add counts only new keys, so a second tap reports "好友已全部选中"; the same message
                // appears when the data or its friend list is null.
                int add = 0;
                if (data != null && data.fd != null) {
                    for (MailListResp.Friend f : data.fd) {
                        // 名字优先使用备注 (remarkname)，没有备注则使用昵称 (nick)
                        String targetName = (f.remarkname != null && f.remarkname.length() > 0) ? f.remarkname : f.nick;
                        
                        // Friends are keyed by uid, so one already picked from a list under the
                        // same uid is not added twice.
                        ShareTarget t = new ShareTarget(f.avatar, targetName, String.valueOf(f.uid), null);
                        String k = keyOf(t);
                        if (!selectedMap.containsKey(k)) {
                            selectedMap.put(k, t);
                            add++;
                        }
                    }
                }
                ToastUtil.show(add > 0 ? ("已全选好友（+" + add + "）") : "好友已全部选中");
                updateForwardButton();
                if (recentFragment != null) recentFragment.refreshSelection();
                if (resultFragment != null) resultFragment.refreshSelection();
            }

            @Override
            public void onFailure(String err) {
                ToastUtil.show(err);
            }
        });
    }

    /**
     * Same flow as selectAllFriends with list type "2", building targets from groupid so their
     * keys start with "g:".
     */
    public final void selectAllGroups() {
        // type="2"：群组列表
        BaseReq<MailListResp> req = new MailListReq("2", null); 
        req.setCancelTag(this);
        req.enqueue(new HttpCallback<MailListResp>() {
            @Override
            public void onSuccess(MailListResp data) {
                int add = 0;
                if (data != null && data.group != null) {
                    for (MailListResp.Group g : data.group) {
                        ShareTarget t = new ShareTarget(g.avatar, g.name, null, g.groupid);
                        String k = keyOf(t);
                        if (!selectedMap.containsKey(k)) {
                            selectedMap.put(k, t);
                            add++;
                        }
                    }
                }
                ToastUtil.show(add > 0 ? ("已全选群聊（+" + add + "）") : "群聊已全部选中");
                updateForwardButton();
                if (recentFragment != null) recentFragment.refreshSelection();
                if (resultFragment != null) resultFragment.refreshSelection();
            }

            @Override
            public void onFailure(String err) {
                ToastUtil.show(err);
            }
        });
    }

    /**
     * Calls the parent's getActivity but discards its result and returns this activity.
     */
    @Override
    public Activity getActivity() {
        super.getActivity();
        return this;
    }

    @Override
    public void initView() {
        // 1、初始化 DataBinding 视图
        binding = DataBindingUtil.setContentView(this, R.layout.activity_share_msg);

        // 初始化多选底部栏
        multiBar = findViewById(R.id.ll_multiBar);

        tvForward = findViewById(R.id.tv_multiForward);

        TextView tvAllFriends = findViewById(R.id.tv_selectAllFriends);
        TextView tvAllGroups = findViewById(R.id.tv_selectAllGroups);
        // 全选好友 / 全选群聊
        tvAllFriends.setOnClickListener(v -> selectAllFriends());
        tvAllGroups.setOnClickListener(v -> selectAllGroups());

        // 转发选中的对象
        tvForward.setOnClickListener(v -> forwardSelected());

        // 顶部右侧：复选操作
        binding.titleBar.getTvRight().setText("复选");
        binding.titleBar.getTvRight().setVisibility(View.VISIBLE);
    }

    /**
     * Adds both fragments to one container; visibility is then switched by onSearchChanged and
     * hideFragments.
     */
    @Override
    public void initFragments() {
        // 1、最近聊天列表
        recentFragment = new RecentFragment();
        recentFragment.setContainerId(binding.flContainer.getId());
        addFragment(recentFragment);
        // 2、搜索结果列表
        resultFragment = new ResultFragment();
        resultFragment.setContainerId(binding.flContainer.getId());
        addFragment(resultFragment);
    }

    @Override
    public void bindListeners() {
        // 1、顶部右侧操作：切换复选模式
        binding.titleBar.getTvRight().setOnClickListener(v -> {
            // The label shows what the next tap does: "单选" while multi-select is on, "复选" while it
            // is off.
            boolean next = !isMultiSelect();
            // 切换复选开关状态
            binding.titleBar.getTvRight().setText(next ? "单选" : "复选");
            setMultiSelect(next);
        });
        // 2、关键词搜索
        binding.etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence keyword, int start, int before, int count) {
                super.onTextChanged(keyword, start, before, count);
                // Every text change, including clearing the box, is passed to the presenter.
                presenter.search(keyword);
            }
        });
    }

    @Override
    public String getChatLinkId() {
        return this.getIntent().getStringExtra("chatlinkid");
    }

    @Override
    public String getMids() {
        return this.getIntent().getStringExtra("mids");
    }

    @Override
    public void onSearchChanged(String keyword) {
        // The keyword is handed over before resultFragment is shown in place of recentFragment;
        // hideFragments restores the recent list.
        resultFragment.setKeyword(keyword);
        showFragment(resultFragment);
        hideFragment(recentFragment);
    }

    @Override
    public void hideFragments() {
        showFragment(recentFragment);
        hideFragment(resultFragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate and initialised at once; onDestroy releases it after
        // super.onDestroy.
        presenter = new ShareMsgPresenter(this);
        presenter.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    /**
     * 发给别人
     */
    @Override
    public void sendToTarget(ShareTarget target) {
        if (presenter != null) {
            // Single-target path: the tapped target goes to the presenter rather than into
            // selectedMap.
            presenter.onTargetSelected(target);
        }
    }

    // 转发到指定目标（单个）
    public final void forwardTo(ShareTarget target, String mids) {
        // Both values are read once here and captured for the activation callback below.
        final String bizId = getBizId();
        final String chatMode = getChatMode();

        if (target.chatId != null && target.chatId.length() > 0) {
            // 已有 chatId
            this.presenter.forwardToChat(target.chatId, bizId, chatMode, mids);
            return;
        }

        // 没有 chatId：先 ActChat 激活拿 chatId
        BaseReq<ActChatResp> req;
        // groupId takes precedence over uid here, unlike forwardSelected and keyOf, which take uid
        // first; a target carries only one of them.
        if (target.groupId != null && target.groupId.length() > 0) {
            req = ActChatReq.forGroup(target.groupId);
        } else {
            req = ActChatReq.forUser(target.uid);
        }
        req.setCancelTag(this);

        req.enqueue(new app.chat.net.HttpCallback<ActChatResp>() {
            @Override
            public void onSuccess(ActChatResp data) {
                // A null response, a null chat or an empty id all end in the "激活会话失败" toast and
                // nothing is forwarded.
                String chatId = null;
                if (data != null && data.chat != null) {
                    chatId = data.chat.id;
                }
                if (chatId == null || chatId.length() == 0) {
                    ToastUtil.show("激活会话失败");
                    return;
                }
                presenter.forwardToChat(chatId, bizId, chatMode, mids);
            }

            @Override
            public void onFailure(String err) {
                // Falls back to the fixed text when the error message is null.
                ToastUtil.show(err != null ? err : "激活会话失败");
            }
        });
    }

    /**
     * 显示确认弹窗
     *
     * @param forwardRequest {@link ForwardRequest}
     */
    @Override
    public void showForwardDialog(ForwardRequest forwardRequest, ShareTarget target) {
        // Name, avatar, uid and groupId come from forwardRequest.target, while the multi-id
        // fallback uses the target parameter.
        final ForwardData forwardData = forwardRequest.data;
        final ShareTarget forwardTarget = forwardRequest.target;
        // Read when the dialog is built and written into forwardData.mids on confirm, replacing
        // whatever ids the request carried.
        final String currentMids = getIntent().getStringExtra("msgIds");
        
        // 创建并显示弹窗对象
        ForwardDialog dialog = new ForwardDialog(getActivity());

        // 置弹窗标题
        dialog.tvTitle.setText("转发给");
        // 设置内容：目标头像、目标名称
        dialog.ivAvatar.loadUrl(forwardTarget.avatar);
        dialog.tvName.setText(TextHelper.format(forwardTarget.name));
        // 设置按钮：转发消息
        dialog.tvConfirm.setText("转发消息");
        dialog.tvConfirm.setOnClickListener(v -> {
            forwardData.mids = currentMids;

            // 非 item 模式且有多条消息：改走单目标转发
            if (!isItemForwardMode() && forwardData.mids != null && forwardData.mids.contains(",")) {
                // e.g. mids "101,102" outside item mode goes through forwardTo, while "101" alone,
                // or any ids in item mode, go to forwardMessages with the target's uid or groupId.
                forwardTo(target, forwardData.mids);
                return;
            }

            // 转发消息
            presenter.forwardMessages(forwardData.chatLinkId,
                    forwardTarget.uid,  // touids
                    forwardTarget.groupId,  // groupids
                    forwardData.mids); // mids
        });
        // 弹出弹窗
        dialog.show();
    }

    // 供外部启动页调用
    public static void startForward(Context context, String chatLinkId, String msgIds, String chatMode, String bizId,
            String forwardMode) {
        // Stores the ids under both keys and turns a null forwardMode into "merge", so only an
        // explicit "item" enables the single batch call.
        Intent intent = new Intent(context, ShareMsgActivity.class);
        intent.putExtra("chatlinkid", chatLinkId);
        intent.putExtra("msgIds", msgIds);
        // 同时写入 mids
        intent.putExtra("mids", msgIds);
        intent.putExtra("chatMode", chatMode);
        intent.putExtra("bizid", bizId);
        // forwardMode 默认 merge
        intent.putExtra("forwardMode", forwardMode == null ? "merge" : forwardMode);
        context.startActivity(intent);
    }

    // 从 Intent 取 chatMode
    public String getChatMode() {
        // Only startForward writes chatMode; after startWithChatLink this returns null.
        return this.getIntent().getStringExtra("chatMode");
    }

    // 从 Intent 取 bizid
    public String getBizId() {
        // Only startForward writes bizid; after startWithChatLink this returns null.
        return this.getIntent().getStringExtra("bizid");
    }
}
