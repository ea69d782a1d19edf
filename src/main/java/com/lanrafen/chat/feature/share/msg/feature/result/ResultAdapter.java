/*
 * Shows search results as a sectioned list: a friends section and then a groups section, each made
 * of a header row followed by a limited number of entries. loadSections rebuilds the whole list
 * from the last response and keyword. A header's more button calls loadSections again with a new
 * limit for that section and keeps the other section's limit. Taps on entries go to onFriendClick
 * and onGroupClick, which are empty hooks for a subclass to override. The edit mode flag and a
 * copied set of selected keys decide each row's checkbox.
 */
package com.lanrafen.chat.feature.share.msg.feature.result;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dw1755.chat.R;
import com.lanrafen.chat.feature.search.curr.friend.FriendListAdapter;
import com.lanrafen.chat.feature.search.curr.group.GroupListAdapter;
import com.lanrafen.chat.feature.share.msg.feature.result.model.ItemType;
import com.lanrafen.chat.feature.share.msg.feature.result.model.SectionMultipleItem;
import com.nortanex.httpclient.model.response.MailListResp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.chat.net.MailItem;

public class ResultAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleItem, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Both values are kept from the last loadSections, so an expand or collapse can rebuild the
     * list without a new response.
     */
    public String keyword;
    public MailListResp mailList;
    /**
     * These are the current row limits for each section. Each expand or collapse changes one of
     * them and passes the other through unchanged.
     */
    public int friendLimit;
    public int groupLimit;
    public boolean editMode;
    /**
     * A copy of the caller's selection, replaced as a whole by setSelectedKeys.
     */
    public final Set<String> selectedKeys = new HashSet<>();
    /**
     * The limits are stored even when the response is null. A null response returns null, and
     * setNewData then leaves the adapter with no rows.
     */
    public final List<SectionMultipleItem> buildSections(@Nullable MailListResp mailList, int _friendLimit, int _groupLimit) {
        friendLimit = _friendLimit;
        groupLimit = _groupLimit;
        if (mailList == null) {
            return null;
        }
        List<SectionMultipleItem> sections = new ArrayList<>();
        // 好友
        List<MailListResp.Friend> friendList = mailList.fd;
        final int friendListCount = friendList.size();
        if (friendListCount > 0) {
            // 添加分组
            final SectionMultipleItem friendGroup = new SectionMultipleItem(ItemType.FRIEND, friendListCount, _friendLimit, 4);
            sections.add(friendGroup);
            // 添加条目
            int show = Math.min(friendListCount, _friendLimit);
            for (int i = 0; i < show; i++) {
                SectionMultipleItem oneFriend = new SectionMultipleItem(new MailItem(friendList.get(i)), ItemType.FRIEND);
                sections.add(oneFriend);
            }
        }
        // 群聊
        List<MailListResp.Group> groupList = mailList.group;
        final int groupListCount = groupList.size();
        if (groupListCount > 0) {
            // 添加分组
            final SectionMultipleItem groupGroup = new SectionMultipleItem(ItemType.GROUP, groupListCount, _groupLimit, 4);
            sections.add(groupGroup);
            // 添加条目
            int show = Math.min(groupListCount, _groupLimit);
            for (int i = 0; i < show; i++) {
                SectionMultipleItem oneGroup = new SectionMultipleItem(new MailItem(groupList.get(i)), ItemType.GROUP);
                sections.add(oneGroup);
            }
        }
        return sections;
    }

    public final void loadSections(@Nullable MailListResp mailList, String keyword, int _friendLimit, int _groupLimit) {
        this.keyword = keyword;
        this.mailList = mailList;
        // setNewData replaces the data and refreshes the whole list, so every expand or collapse
        // redraws all rows.
        super.setNewData(buildSections(mailList, _friendLimit, _groupLimit));
    }

    public void setEditMode(boolean enabled) {
        editMode = enabled;
        // Every bound row's checkbox depends on this flag, so the whole list is rebound.
        notifyDataSetChanged();
    }

    public void setData(@Nullable MailListResp mailList, String keyword) {
        // Each new search resets both sections to 4 rows and drops any earlier expansion.
        loadSections(mailList, keyword, 4, 4/*默认显示大小*/);
    }

    public ResultAdapter(RecyclerView recyclerView) {
        // The first layout is used for section header rows. The data stays null until setData is
        // called.
        super(R.layout.item_share_msg_result_head, null);
        addItemType(ItemType.FRIEND.value, R.layout.item_share_msg_result_friend);
        addItemType(ItemType.GROUP.value, R.layout.item_share_msg_result_group);
        // The adapter listens to its own row taps and to the more button, so both kinds of click
        // are handled in this class.
        setOnItemClickListener(this);
        setOnItemChildClickListener(this);

        // bindToRecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Binding here attaches the adapter to the RecyclerView, so the caller does not need to
        // set it separately.
        bindToRecyclerView(recyclerView);
    }

    @Override
    public void convertHead(BaseViewHolder helper, SectionMultipleItem item) {
        View ll_more = helper.getView(R.id.ll_more);
        TextView tv_headTxt = helper.getView(R.id.tv_headTxt);
        TextView tv_more = helper.getView(R.id.tv_more);
        tv_headTxt.setText(item.header);
        // INVISIBLE keeps the header's space. When every item already fits, no click listener is
        // registered.
        if (item.initCount >= item.totalCount) {
            ll_more.setVisibility(View.INVISIBLE);
        } else {
            ll_more.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.ll_more);
            // A section showing more than initCount entries gets the shouqi text, and a section at
            // its initial size gets query_all.
            if (item.showCount > item.initCount) {
                tv_more.setText(mContext.getString(R.string.shouqi));
            } else {
                tv_more.setText(mContext.getString(R.string.query_all));
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only header rows register a child click on ll_more, so the item here is a section
        // header, and its headType picks the section to toggle.
        SectionMultipleItem group = getData().get(position);
        if (view.getId() == R.id.ll_more) {
            if (group.headType == ItemType.FRIEND) {
                expandFriend(group);
            } else if (group.headType == ItemType.GROUP) {
                expandGroup(group);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SectionMultipleItem item = getData().get(position);
        // A row whose type is neither FRIEND nor GROUP does nothing here.
        int itemType = item.getItemType();
        if (itemType == ItemType.FRIEND.value) {
            onFriendClick(item.t.friend);
        } else if (itemType == ItemType.GROUP.value) {
            onGroupClick(item.t.group);
        }
    }

    /**
     * Both hooks are empty here; the subclass in ResultFragment turns them into share actions.
     */
    public void onFriendClick(MailListResp.Friend friend) {
    }

    public void onGroupClick(MailListResp.Group group) {
    }

    public void setSelectedKeys(Set<String> keys) {
        selectedKeys.clear();
        // A null set clears the selection. The incoming set is copied, so any later change to it
        // shows only after another call.
        if (keys != null) selectedKeys.addAll(keys);
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, SectionMultipleItem item) {
        int itemType = item.getItemType();
        CheckBox ck = helper.getView(R.id.checkBox);
        // 选中键：好友为 "u:" + uid，群为 "g:" + groupid
        String key = "";
        if (itemType == ItemType.FRIEND.value) {
            MailListResp.Friend friend = item.t.friend;
            FriendListAdapter.bindItem(mContext, helper, friend, keyword);
            key = "u:" + friend.uid;
        } else if (itemType == ItemType.GROUP.value) {
            MailListResp.Group group = item.t.group;
            GroupListAdapter.bindItem(helper, group, keyword);
            key = "g:" + group.groupid;
        }
        // The checkbox is handled only when the row's layout contains a checkBox view.
        if (ck != null) {
            if (editMode) {
                ck.setVisibility(View.VISIBLE);
                ck.setChecked(selectedKeys.contains(key));
            } else {
                // Outside edit mode the box is also unchecked, so a recycled view does not keep a
                // previous row's check.
                ck.setVisibility(View.GONE);
                ck.setChecked(false);
            }
        }
    }

    public final void expandFriend(SectionMultipleItem item) {
        // If the section is already expanded, it collapses back to initCount; otherwise it expands
        // to totalCount. groupLimit is passed through so the group section keeps its state. For
        // example, with totalCount 10 and initCount 4, expanding reloads with a limit of 10 and
        // buildSections lists all 10 friends.
        if (item.showCount > item.initCount) {
            loadSections(mailList, keyword, item.initCount, groupLimit);
        } else {
            loadSections(mailList, keyword, item.totalCount, groupLimit);
        }
    }

    public final void expandGroup(SectionMultipleItem item) {
        // This is the same toggle for the group section, with friendLimit left unchanged.
        if (item.showCount > item.initCount) {
            loadSections(mailList, keyword, friendLimit, item.initCount);
        } else {
            loadSections(mailList, keyword, friendLimit, item.totalCount);
        }
    }

}
