/*
 * Runs a contact search for the share screen and shows the matching friends and groups in a
 * ResultAdapter, turning a tap into a share target for the hosting ShareMsgActivity. setKeyword
 * stores the keyword and requests MailListReq. onActivityCreated builds the adapter from the
 * inflated binding and then loads, so a keyword set earlier is still searched. Taps are treated as
 * edits when either this fragment's own flag or the activity's multi-select is on; an edit toggles
 * the target in the activity's selection, and otherwise the message is sent to the target at once.
 * The adapter's checkboxes follow the activity's selected keys.
 */
package com.lanrafen.chat.feature.share.msg.feature.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrafen.chat.databinding.FragmentShareMsgResultBinding;
import com.lanrafen.chat.feature.share.msg.ShareMsgActivity;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.MailListReq;
import com.nortanex.httpclient.model.response.MailListResp;

import app.chat.net.HttpCallback;
import app.chat.net.ShareTarget;
import app.chat.net.ToastUtil;

public class ResultFragment extends TioFragment {
    
    public FragmentShareMsgResultBinding binding;
    public ResultAdapter adapter;
    /**
     * The last requested search text; while it is null, nothing is requested.
     */
    public String keyword;
    /**
     * The fragment's own edit flag. It is combined with the activity's multi-select to decide how
     * taps behave.
     */
    public boolean editMode;

    @Nullable
    public final ShareMsgActivity getShareActivity() {
        if (getActivity() instanceof ShareMsgActivity) {
            return (ShareMsgActivity) getActivity();
        }
        return null;
    }

    /**
     * No request is made before initAdapter or while keyword is null. A keyword set before the
     * adapter exists is stored and requested once initAdapter has run.
     */
    public final void loadMailList() {
        if (adapter == null) {
            return;
        }
        if (keyword == null) {
            return;
        }
        // An earlier keyword's request is cancelled, so its answer cannot replace this one's.
        BaseReq.cancel(this);
        BaseReq<MailListResp> req = new MailListReq(null, keyword);
        req.setCancelTag(this);
        req.request(new HttpCallback<MailListResp>() {
            @Override
            public void onSuccess(MailListResp data) {
                // The keyword is passed along so that the adapter's row binding receives it.
                adapter.setData(data, keyword);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /** 强制刷新选中态。 */
    public void refreshSelection() {
        if (adapter != null) {
            ShareMsgActivity act = getShareActivity();
            if (act != null) {
                adapter.setSelectedKeys(act.getSelectedKeys());
            }
            // 即使 act 为空也按本地 editMode 同步一次
            adapter.setEditMode(editMode || (act != null && act.isMultiSelect()));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initAdapter needs the binding from onCreateView, and loadMailList returns early until
        // the adapter exists.
        initAdapter();
        loadMailList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentShareMsgResultBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    public final void initAdapter() {
        adapter = new ResultAdapter(binding.recyclerView) {

            @Override
            public void onFriendClick(MailListResp.Friend friend) {
                // The super call does nothing; the share action is added by this override.
                super.onFriendClick(friend);
                ShareMsgActivity shareActivity = getShareActivity();
                if (shareActivity == null) return;
                ShareTarget target = friendToShareTarget(friend);
                if (shareActivity.isMultiSelect() || ResultFragment.this.editMode) {
                    shareActivity.toggleSelect(target);
                } else {
                    shareActivity.sendToTarget(target);
                }
            }

            @Override
            public void onGroupClick(MailListResp.Group group) {
                super.onGroupClick(group);
                ShareMsgActivity shareActivity = getShareActivity();
                if (shareActivity == null) return;
                ShareTarget target = groupToShareTarget(group);
                if (shareActivity.isMultiSelect() || ResultFragment.this.editMode) {
                    shareActivity.toggleSelect(target);
                } else {
                    shareActivity.sendToTarget(target);
                }
            }

            public final ShareTarget friendToShareTarget(MailListResp.Friend item) {
                // A non-empty remark name is shown in place of the nickname.
                String name = (item.remarkname != null && item.remarkname.length() > 0) ? item.remarkname : item.nick;
                // A friend becomes a target with a user id and a null group id; groupToShareTarget
                // below does the reverse.
                return new ShareTarget(item.avatar, name, String.valueOf(item.uid), null);
            }

            public final ShareTarget groupToShareTarget(MailListResp.Group item) {
                return new ShareTarget(item.avatar, item.name, null, item.groupid);
            }
        };
    }

    /** 编辑模式切换。 */
    public void setEditMode(boolean enabled) {
        editMode = enabled;
        // Before initAdapter only the flag is stored. The click handlers still read it, and
        // refreshSelection applies it to the adapter.
        if (adapter != null) {
            adapter.setEditMode(enabled);
            ShareMsgActivity act = getShareActivity();
            if (act != null) {
                adapter.setSelectedKeys(act.getSelectedKeys());
            }
        }
    }

    /** 设置关键词并重新加载。 */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // A null keyword leaves the current results in place, because loadMailList returns before
        // making any request.
        loadMailList();
    }
}
