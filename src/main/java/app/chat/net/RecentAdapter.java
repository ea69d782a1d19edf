/*
 * Binds recent chats into a RecyclerView that it sets up itself. Selection lives in a key set
 * supplied from outside, and each row's checkbox reflects editMode and that set. The adapter
 * handles no taps, so callers change its state through setEditMode and setSelectedKeys, and each
 * of these rebinds every row.
 */
package app.chat.net;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dw1755.chat.R;
import com.lanrafen.chat.feature.share.msg.feature.recent.RecentListHeader;
import com.nortanex.androidutils.widget.imageview.TioImageView;
import com.nortanex.httpclient.model.response.ChatListResp;

import java.util.HashSet;
import java.util.Set;

/** 转发页的最近会话：标题（RecentListHeader）下每行头像、名称，复选时显示勾选框（单聊 "u:"+对方 id，群聊 "g:"+群 id）。 */
public class RecentAdapter extends BaseQuickAdapter<ChatListResp.List, BaseViewHolder> {
    private final Set<String> selectedKeys = new HashSet<>();
    private boolean editMode;

    public RecentAdapter(RecyclerView recyclerView) {
        // Starts with no items; rows appear once items are given to the adapter.
        super(R.layout.item_share_msg_recent, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        addHeaderView(new RecentListHeader(recyclerView.getContext()));
        bindToRecyclerView(recyclerView);
    }

    public void setEditMode(boolean enabled) {
        editMode = enabled;
        notifyDataSetChanged();
    }

    public void setSelectedKeys(Set<String> keys) {
        // The keys are copied, so later changes to the caller's set appear only after another
        // call; null clears the selection.
        selectedKeys.clear();
        if (keys != null) selectedKeys.addAll(keys);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatListResp.List item) {
        ((TioImageView) helper.getView(R.id.iv_avatar)).loadAvatar(item.avatar);
        helper.setText(R.id.tv_name, StringUtils.nullToEmpty(item.name));
        CheckBox checkBox = helper.getView(R.id.checkBox);
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // chatmode 1 builds a user key and any other value a group key, e.g. chatmode 1 with bizid
        // 42 is checked against "u:42".
        checkBox.setChecked(editMode && selectedKeys.contains((item.chatmode == 1 ? "u:" : "g:") + item.bizid));
    }
}
