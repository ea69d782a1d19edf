/*
 * The page owns the list data and the views; ForbiddenUserPresenter gets this page as its
 * FriendPageView and reports back through showLoading, showList, showError and removeItem. The
 * page calls reload on create, search on any editor action and loadNextPage from the footer, and
 * releases the presenter on destroy. The single footer view acts as loading indicator, load-more
 * button and retry button, depending on which callback last set its text.
 */
package com.lanrafen.chat.feature.group.forbidden;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dw1755.chat.R;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.httpclient.model.response.ForbiddenUserListResp;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.chat.net.ForbiddenUserItem;
import app.chat.net.ForbiddenUserPresenter;
import app.chat.net.FriendPageView;
import app.chat.net.ToastUtil;

/**
 * 群禁言名单（extra groupId）：分页列表、按关键字搜索、加载更多；点一行确认后解除禁言。
 */
public class ForbiddenUserActivity extends TioActivity implements FriendPageView {
    public final List<ForbiddenUserItem> items = new ArrayList<>();
    public ForbiddenUserPresenter presenter;
    public RecyclerView listView;
    public TextView loadMoreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forbidden_user);
        listView = findViewById(R.id.rv_list);
        loadMoreView = findViewById(R.id.tv_load_more);
        listView.setAdapter(new Adapter());
        presenter = new ForbiddenUserPresenter(this);
        ((EditText) findViewById(R.id.et_search)).setOnEditorActionListener((v, actionId, event) -> {
            // Every editor action starts a search, whatever its action id. The text is passed
            // untrimmed, and returning true consumes the action.
            presenter.search(v.getText().toString());
            return true;
        });
        // Tapping the footer is the only way to load more; scrolling does not trigger paging.
        loadMoreView.setOnClickListener(v -> presenter.loadNextPage());
        presenter.reload();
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
        // The extra is read as an Object and turned into a string, so both String and numeric
        // extras work. A missing key gives "null", and an intent with no extras at all makes
        // getExtras return null.
        return String.valueOf(getIntent().getExtras().get("groupId"));
    }

    @Override
    public void showList(int page, List<ForbiddenUserItem> list, ForbiddenUserListResp resp) {
        // Page 1 replaces the rows and later pages append; e.g. page 1 with 20 rows replaces
        // everything, and page 2 with 20 more makes 40.
        if (page == 1) items.clear();
        items.addAll(list);
        listView.getAdapter().notifyDataSetChanged();
        loadMoreView.setText(R.string.load_more);
        // The footer is hidden only on the last page; otherwise it reads load more and stays
        // tappable.
        loadMoreView.setVisibility(resp.lastPage ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showError(int page, String msg) {
        ToastUtil.show(msg);
        // On error the footer becomes a retry label; tapping it calls loadNextPage, whichever page
        // failed.
        loadMoreView.setText(R.string.load_fail_retry);
        loadMoreView.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeItem(int position) {
        // A full refresh rebinds every row, so click positions after the removed one shift down by
        // one.
        items.remove(position);
        listView.getAdapter().notifyDataSetChanged();
    }

    private class Adapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are built in code as plain TextViews with no layout file; padding is in pixels
            // and the text size in sp.
            TextView row = new TextView(parent.getContext());
            row.setPadding(32, 28, 32, 28);
            row.setTextSize(15);
            row.setTextColor(0xFF333333);
            return new ViewHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position).getNickName());
            // position is captured at bind time; it stays correct because every list change above
            // calls notifyDataSetChanged, which rebinds all rows.
            holder.itemView.setOnClickListener(v -> presenter.showRemoveConfirm(items.get(position), position));
        }
    }
}
