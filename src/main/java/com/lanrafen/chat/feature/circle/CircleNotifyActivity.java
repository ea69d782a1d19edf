/*
 * Lists circle notifications fetched from the server 30 at a time, and asks the server to mark
 * them all read both when the screen opens and from the title bar button. loadData is the only
 * fetch path: a refresh replaces the adapter's data, while scrolling near the bottom appends a
 * page keyed by the id of the last loaded item. The loading and end flags are shared by the scroll
 * listener and loadData, so only one request is in flight and paging stops once a short page
 * arrives. NotifyAdapter binds each item, showing the first media URL from its JSON as a thumbnail
 * or else a shortened text snippet.
 */
package com.lanrafen.chat.feature.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dw1755.chat.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.WtTitleBar;
import com.nortanex.androidutils.widget.imageview.TioImageView;
import com.nortanex.httpclient.model.request.CircleNotifyReadReq;
import com.nortanex.httpclient.model.request.CircleNotifyReq;
import com.nortanex.httpclient.model.response.CircleNotifyResp;
import com.nortanex.httpclient.model.response.CircleUnreadResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.chat.net.HttpCallback;

public class CircleNotifyActivity extends TioActivity {
    /**
     * True while a page request is outstanding; it is set in loadData and cleared in both of its
     * callbacks.
     */
    public boolean loading;
    /**
     * Set once a page with fewer than 30 items arrives; after that, scrolling no longer triggers a
     * load.
     */
    public boolean end;
    public NotifyAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CircleNotifyActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_notify);

        WtTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("消息");
        TextView tvRight = titleBar.getTvRight();
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("全部已读");
        tvRight.setOnClickListener(v -> markAllRead());

        RecyclerView rv = findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotifyAdapter();
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can trigger paging, and only while no request is
                // pending and the last page has not been reached.
                if (dy <= 0 || loading || end) return;
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) return;
                int last = lm.findLastVisibleItemPosition();
                // Prefetch threshold: with 30 items loaded, a last visible position of 27 or more
                // loads the next page, about three rows before the bottom.
                if (last >= adapter.getItemCount() - 3) {
                    loadData(false);
                }
            }
        });

        // The list fetch and the mark-read call start together, and neither waits for the other's
        // result.
        loadData(true);
        markAllRead();
    }

    public final void markAllRead() {
        // Both callbacks are empty, so the outcome is ignored and the list is not reloaded
        // afterwards.
        new CircleNotifyReadReq().setCancelTag(this).post(new HttpCallback<CircleUnreadResp>() {
            @Override
            public void onSuccess(CircleUnreadResp data) {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    public final void loadData(boolean refresh) {
        // A call made while another request is outstanding is dropped, not queued, and that
        // includes a refresh.
        if (loading) return;
        loading = true;
        // Cursor for the next page: null on refresh or when the list is empty, otherwise the id of
        // the last shown item, sent with a page size of 30.
        final Long lastId = refresh ? null : (adapter.getData().size() > 0 ? adapter.getData().get(adapter.getData().size() - 1).id : null);
        new CircleNotifyReq(lastId, 30).setCancelTag(this).get(new HttpCallback<CircleNotifyResp>() {
            @Override
            public void onSuccess(CircleNotifyResp data) {
                loading = false;
                // A null body is treated as an empty page, which also ends paging because 0 < 30.
                if (data == null) data = new CircleNotifyResp();
                if (refresh) {
                    // A refresh wraps the page in a new ArrayList, so the adapter holds its own
                    // list rather than the response object.
                    adapter.setNewData(new ArrayList<>(data));
                } else {
                    adapter.addData(data);
                }
                // A page shorter than the requested size means there is nothing more to load
                if (data.size() < 30) end = true;
            }

            @Override
            public void onError(String msg) {
                loading = false;
                // loading is cleared but end is left as it was, so the next qualifying scroll asks
                // again with the same cursor.
                ToastUtils.d(msg);
            }
        });
    }

    public static class NotifyAdapter extends BaseQuickAdapter<CircleNotifyResp.Item, BaseViewHolder> {
        public NotifyAdapter() {
            // Starts with no data; rows are supplied later by loadData.
            super(R.layout.item_circle_notify, null);
        }

        @Override
        public void convert(BaseViewHolder holder, CircleNotifyResp.Item item) {
            TioImageView ivAvatar = holder.getView(R.id.iv_avatar);
            TextView tvNick = holder.getView(R.id.tv_nick);
            TextView tvTime = holder.getView(R.id.tv_time);
            TextView tvAction = holder.getView(R.id.tv_action);
            TioImageView ivThumb = holder.getView(R.id.iv_thumb);
            TextView tvThumbText = holder.getView(R.id.tv_thumb_text);

            ivAvatar.loadAvatar(item.avatar);
            tvNick.setText(item.nick);
            tvTime.setText(item.createtime != null ? item.createtime : "");

            // Type 1 gets a fixed label. Any other type shows the comment text, or a fallback
            // label when that text is empty.
            if (item.type == 1) {
                tvAction.setText("赞了你");
            } else {
                tvAction.setText(TextUtils.isEmpty(item.commentContent) ? "评论了你" : item.commentContent);
            }

            final String mediaUrl = parseMediaUrl(item.mediaJson);
            // A media URL takes priority: the thumbnail is shown and the text hidden, otherwise
            // the reverse. Both visibilities are set on every bind because row views are recycled.
            if (!TextUtils.isEmpty(mediaUrl)) {
                ivThumb.setVisibility(View.VISIBLE);
                tvThumbText.setVisibility(View.GONE);
                ivThumb.loadUrl(mediaUrl);
            } else {
                ivThumb.setVisibility(View.GONE);
                tvThumbText.setVisibility(View.VISIBLE);
                // A null post gets the default label. Trimmed text longer than 12 characters is
                // cut to 12 plus an ellipsis, so a 20-character post shows its first 12 characters
                // and "…". Blank text trims to empty and also gets the default label.
                String content = item.postContent == null ? "动态" : item.postContent.trim();
                if (content.length() > 12) content = content.substring(0, 12) + "…";
                tvThumbText.setText(TextUtils.isEmpty(content) ? "动态" : content);
            }
        }

        /**
         * Reads the JSON as a list of maps and returns the first entry's "url" value. Empty input,
         * an empty list, a missing key or any parse exception all give null.
         */
        public final String parseMediaUrl(String json) {
            if (TextUtils.isEmpty(json)) return null;
            try {
                List<Map<String, Object>> list = new Gson().fromJson(json, new TypeToken<List<Map<String, Object>>>() {
                }.getType());
                if (list != null && !list.isEmpty()) {
                    Object url = list.get(0).get("url");
                    // String.valueOf lets a non-string url value still come back as text.
                    return url != null ? String.valueOf(url) : null;
                }
            } catch (Exception ignored) {
            }
            return null;
        }
    }
}
