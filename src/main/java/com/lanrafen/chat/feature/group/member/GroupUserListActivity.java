/*
 * Lists the members of one group, named by the groupId extra, as a RecyclerView of names followed
 * by one invite row. The activity implements SessionView for a GroupUserListPresenter. onCreate
 * connects search and load-more to the presenter and then calls reset. The presenter reports back
 * through showLoading, setTotal, showUsers, setHasMore and showError. The single load-more text
 * view also serves as the loading label and the retry label.
 */
package com.lanrafen.chat.feature.group.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dw1755.chat.R;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.httpclient.model.response.GroupUserListResp;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.chat.net.GroupUserListPresenter;
import app.chat.net.InviteMemberMenuItem;
import app.chat.net.SessionView;
import app.chat.net.ToastUtil;

/**
 * 群成员（extra groupId）：总人数、分页列表、按关键字搜索、加载更多，末尾“添加”格邀请好友入群。
 */
public class GroupUserListActivity extends TioActivity implements SessionView {
    public final List<GroupUserListResp.ListBean> members = new ArrayList<>();
    public final InviteMemberMenuItem inviteItem = new InviteMemberMenuItem();
    public GroupUserListPresenter presenter;
    public TextView totalView;
    public RecyclerView listView;
    public TextView loadMoreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_user_list);
        totalView = findViewById(R.id.tv_total);
        listView = findViewById(R.id.rv_list);
        loadMoreView = findViewById(R.id.tv_load_more);
        listView.setAdapter(new Adapter());
        presenter = new GroupUserListPresenter(this);
        ((EditText) findViewById(R.id.et_search)).setOnEditorActionListener((v, actionId, event) -> {
            presenter.search(v.getText().toString());
            return true;
        });
        loadMoreView.setOnClickListener(v -> presenter.loadNextPage());
        // The first request is made only after the adapter and both listeners are in place,
        // because the callbacks it leads to write to these views.
        presenter.reset();
    }

    @Override
    protected void onRestart() {
        // onRestart runs only when the activity returns from being stopped, never on first launch,
        // so this reload never repeats the reset done in onCreate.
        super.onRestart();
        // 从邀请页回来后成员可能变了。
        presenter.reloadPage();
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        loadMoreView.setVisibility(View.VISIBLE);
        loadMoreView.setText(R.string.loading);
    }

    @Override
    public String getGroupId() {
        // The extra is read as a plain Object and converted to a string, so a numeric or a string
        // groupId both work. A missing key becomes the text "null".
        return String.valueOf(getIntent().getExtras().get("groupId"));
    }

    @Override
    public void setTotal(int total) {
        totalView.setText(getString(R.string.group_member_total, total));
    }

    @Override
    public void showUsers(GroupUserListResp resp) {
        // A first-page response replaces the list and later pages append to it; with pages of 20,
        // for example, the list holds 20 and then 40 members.
        if (resp.firstPage) members.clear();
        if (resp.list != null) members.addAll(resp.list);
        listView.getAdapter().notifyDataSetChanged();
        setHasMore(!resp.lastPage);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // The text is reset as well, because showLoading or showError may have left it showing the
        // loading or retry label.
        loadMoreView.setText(R.string.load_more);
        loadMoreView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String msg, int page) {
        ToastUtil.show(msg);
        // The row stays visible with a retry label, and tapping it calls loadNextPage again.
        loadMoreView.setText(R.string.load_fail_retry);
        loadMoreView.setVisibility(View.VISIBLE);
    }

    private class Adapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            // There is one row more than there are members, so the invite row is shown even when
            // the list is empty.
            return members.size() + 1;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setPadding(32, 20, 32, 20);
            row.setCompoundDrawablePadding(24);
            row.setTextSize(15);
            row.setTextColor(0xFF333333);
            return new ViewHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView row = (TextView) holder.itemView;
            // This is the extra trailing row: with 3 members, positions 0 to 2 are members and
            // position 3 is the invite row.
            if (position == members.size()) {
                row.setText(inviteItem.label);
                row.setCompoundDrawablesWithIntrinsicBounds(inviteItem.iconRes, 0, 0, 0);
                row.setOnClickListener(v -> inviteItem.launch(GroupUserListActivity.this, getGroupId()));
                return;
            }
            GroupUserListResp.ListBean member = members.get(position);
            // Shows the group nickname, or the member's own nickname when the group nickname is
            // null or empty.
            row.setText(TextUtils.isEmpty(member.groupnick) ? member.nick : member.groupnick);
        }
    }
}
