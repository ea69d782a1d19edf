/*
 * Shows the recent chat list on the share screen and turns a tap on a row into a share target for
 * the hosting ShareMsgActivity. onCreateView inflates the binding, and onActivityCreated then
 * builds the RecentAdapter on its RecyclerView and requests the chat list, whose result fills the
 * adapter. The selection is held by the activity: after each load, tap or mode change, the
 * fragment copies the activity's selected keys into the adapter. In multi-select mode a tap
 * toggles the target; otherwise the message is sent to the target directly.
 */
package com.lanrafen.chat.feature.share.msg.feature.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrafen.chat.databinding.FragmentShareMsgRecentBinding;
import com.lanrafen.chat.feature.share.msg.ShareMsgActivity;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.ChatListReq;
import com.nortanex.httpclient.model.response.ChatListResp;

import app.chat.net.HttpCallback;
import app.chat.net.RecentAdapter;
import app.chat.net.ShareTarget;
import app.chat.net.ToastUtil;

public class RecentFragment extends TioFragment {

    public FragmentShareMsgRecentBinding binding;
    public RecentAdapter adapter;

    /**
     * Returns null when the fragment is detached or hosted by a different activity, and every
     * caller in this class checks for null before use.
     */
    @Nullable
    public final ShareMsgActivity getShareActivity() {
        if (getActivity() instanceof ShareMsgActivity) {
            return (ShareMsgActivity) getActivity();
        }
        return null;
    }

    public final void loadRecentChats() {
        BaseReq<ChatListResp> req = new ChatListReq();
        // Tagging the request with this fragment lets it be cancelled by that tag.
        req.setCancelTag(this);
        req.request(new HttpCallback<ChatListResp>() {
            @Override
            public void onSuccess(ChatListResp data) {
                // The list is replaced before the selected keys are applied, so rows built from
                // the new data show the activity's current selection.
                adapter.setNewData(data);
                ShareMsgActivity act = getShareActivity();
                if (act != null) {
                    adapter.setSelectedKeys(act.getSelectedKeys());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    public void refreshSelection() {
        // The adapter stays null until onActivityCreated has run, so a call from the activity
        // before then does nothing.
        if (adapter != null) {
            ShareMsgActivity act = getShareActivity();
            if (act != null) {
                adapter.setSelectedKeys(act.getSelectedKeys());
            }
        }
    }

    public void setMultiSelect(boolean enabled) {
        if (adapter != null) {
            adapter.setEditMode(enabled);
            ShareMsgActivity act = getShareActivity();
            if (act != null) {
                adapter.setSelectedKeys(act.getSelectedKeys());
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initAdapter must run first, because it needs the binding from onCreateView and the load
        // callback writes to the adapter.
        initAdapter();
        loadRecentChats();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentShareMsgRecentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public final void initAdapter() {
        adapter = new RecentAdapter(binding.recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShareMsgActivity shareActivity = getShareActivity();
                if (shareActivity == null) return;
                // A position outside the current data is ignored instead of causing an
                // IndexOutOfBoundsException.
                if (position < 0 || position >= RecentFragment.this.adapter.getData().size()) return;
                ChatListResp.List item = RecentFragment.this.adapter.getData().get(position);
                ShareTarget target = toShareTarget(item);
                if (shareActivity.isMultiSelect()) {
                    shareActivity.toggleSelect(target);
                    // The activity's keys are re-applied after the toggle, so the row's checked
                    // state matches the new selection.
                    RecentFragment.this.adapter.setSelectedKeys(shareActivity.getSelectedKeys());
                } else {
                    shareActivity.sendToTarget(target);
                }
            }

            // chatmode 为 1 时 bizid 是用户 id，否则是群 id
            public final ShareTarget toShareTarget(ChatListResp.List item) {
                String uid = null;
                String gid = null;
                if (item.chatmode == 1) {
                    uid = item.bizid;
                } else {
                    gid = item.bizid;
                }
                return new ShareTarget(item.avatar, item.name, uid, gid, item.bizid, item.id);
            }
        });
    }

}
