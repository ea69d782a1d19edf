/*
 * Loads in two stages. First it pages through the group's members, 100 per request, collecting
 * their uids. Only after the last page does it fetch the friend list, keeping the friends whose
 * uid is not among the members. Each row is a CheckBox tied to its item's checked flag. The OK
 * button sends the checked uids as one comma-joined string with the group id and closes the page
 * on success. A failed member page stops the chain, so no friends are listed.
 */
package com.lanrafen.chat.feature.group.invitemember;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dw1755.chat.R;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.httpclient.model.request.GroupUserListReq;
import com.nortanex.httpclient.model.request.InviteMemberReq;
import com.nortanex.httpclient.model.request.MailListReq;
import com.nortanex.httpclient.model.response.GroupUserListResp;
import com.nortanex.httpclient.model.response.MailListResp;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.chat.net.FriendCountItem;
import app.chat.net.HttpCallback;
import app.chat.net.MailListItem;
import app.chat.net.ToastUtil;

/**
 * 邀请好友入群：列出还不在群里的好友，勾选后点“确定”拉进群。
 */
public class InviteMemberActivity extends TioActivity {
    public final List<MailListItem> items = new ArrayList<>();
    /**
     * Collects uids from every member page; loadFriends filters against it, so it has to be
     * complete before that call.
     */
    private final Set<Integer> memberIds = new HashSet<>();
    public RecyclerView listView;
    public TextView countView;
    public String groupId;

    public static void start(TioActivity activity, String groupId) {
        activity.startActivity(new Intent(activity, InviteMemberActivity.class).putExtra("groupId", groupId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_member);
        // String.valueOf of the raw extra, so both start's String and numeric ids from other
        // callers work; with no extras, getExtras returns null.
        groupId = String.valueOf(getIntent().getExtras().get("groupId"));
        listView = findViewById(R.id.rv_friends);
        countView = findViewById(R.id.tv_count);
        listView.setAdapter(new Adapter());
        findViewById(R.id.btn_ok).setOnClickListener(v -> invite());
        // Starts the chain at page 1; the friend list loads only after the last member page
        // arrives.
        loadMembers(1);
    }

    /** 先取全部群成员（逐页），再取好友，列出不在群里的。 */
    private void loadMembers(int page) {
        // The page number is sent as a string, 100 per page; e.g. 250 members take three requests
        // before loadFriends runs.
        new GroupUserListReq(String.valueOf(page), groupId, null, 100).setCancelTag(this).enqueue(new HttpCallback<GroupUserListResp>() {
            @Override
            public void onSuccess(GroupUserListResp data) {
                for (GroupUserListResp.ListBean member : data.list) memberIds.add(member.uid);
                // Each next page is requested from the previous page's callback, so pages load
                // strictly one after another.
                if (data.lastPage) loadFriends();
                else loadMembers(page + 1);
            }

            @Override
            public void onFailure(String msg) {
                // Any failed page ends the chain here, so loadFriends never runs and the list
                // stays empty.
                ToastUtil.show(msg);
            }
        });
    }

    private void loadFriends() {
        new MailListReq("1", null).setCancelTag(this).enqueue(new HttpCallback<MailListResp>() {
            @Override
            public void onSuccess(MailListResp data) {
                // Cleared first, so a repeat call replaces the rows instead of adding duplicates.
                items.clear();
                for (MailListResp.Friend friend : data.fd) {
                    // Only friends outside memberIds are kept; e.g. 10 friends of whom 3 are
                    // members leave 7 rows, and FriendCountItem formats the count 7.
                    if (!memberIds.contains(friend.uid)) items.add(new MailListItem(friend));
                }
                listView.getAdapter().notifyDataSetChanged();
                countView.setText(new FriendCountItem(items.size()).getCountText());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    private void invite() {
        StringBuilder uids = new StringBuilder();
        for (MailListItem item : items) {
            // Builds e.g. "12,34": a comma goes before every uid except the first, decided by
            // whether the builder is still empty.
            if (item.checked) uids.append(uids.length() == 0 ? "" : ",").append(item.friend.uid);
        }
        // With no checked rows no request is made; only a toast is shown.
        if (uids.length() == 0) {
            ToastUtil.show(getString(R.string.invite_none_checked));
            return;
        }
        // Tagged with this activity for cancellation; on success the page closes without
        // refreshing anything.
        new InviteMemberReq(groupId, uids.toString()).setCancelTag(this).enqueue(new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                ToastUtil.show(getString(R.string.invite_success));
                finish();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    private class Adapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CheckBox row = new CheckBox(parent.getContext());
            row.setPadding(24, 20, 24, 20);
            row.setTextSize(15);
            return new ViewHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            MailListItem item = items.get(position);
            CheckBox row = (CheckBox) holder.itemView;
            // Shows the remark name when there is one, otherwise the nickname; TextUtils.isEmpty
            // treats null and empty the same.
            row.setText(TextUtils.isEmpty(item.friend.remarkname) ? item.friend.nick : item.friend.remarkname);
            row.setChecked(item.checked);
            // Each check change is written straight into the item, and invite reads that flag.
            row.setOnCheckedChangeListener((button, checked) -> item.checked = checked);
        }
    }
}
