/*
 * Shows the user's groups in a list and returns the tapped one to the caller. start opens the page
 * for a result with REQUEST_CODE. onCreate binds an adapter over items, then requests MailListReq
 * with "2" and appends every returned group before refreshing the list. A tap sets RESULT_CODE
 * with the group id as a string and finishes the page. Leaving by back keeps Android's default
 * RESULT_CANCELED.
 */
package com.lanrafen.chat.feature.group.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dw1755.chat.R;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.WtTitleBar;
import com.nortanex.httpclient.model.request.MailListReq;
import com.nortanex.httpclient.model.response.MailListResp;

import java.util.ArrayList;
import java.util.List;

import app.chat.net.GroupCardItem;
import app.chat.net.HttpCallback;
import app.chat.net.ToastUtil;

/** 选一个群发群名片：列出我的群，点一个以结果码 1002 返回其 id（extra_group_id）。 */
public class GroupCardActivity extends TioActivity {
    public static final int REQUEST_CODE = 1001;
    public static final int RESULT_CODE = 1002;
    public RecyclerView listView;
    /**
     * This backing list is shared with the adapter; the fetch appends to it without clearing.
     */
    public final List<GroupCardItem> items = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, GroupCardActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_card);
        ((WtTitleBar) findViewById(R.id.titleBar)).setTitle(getString(R.string.group_card_pick));
        listView = findViewById(R.id.rv_groups);
        BaseQuickAdapter<GroupCardItem, BaseViewHolder> adapter = new BaseQuickAdapter<GroupCardItem, BaseViewHolder>(R.layout.item_group_card, items) {
            @Override
            protected void convert(BaseViewHolder helper, GroupCardItem item) {
                ((TextView) helper.getView(R.id.tv_name)).setText(item.group.name);
                // The listener is set on every bind and replaces the one on a recycled row, so it
                // always reports the item that row currently shows.
                helper.itemView.setOnClickListener(v -> {
                    // groupid is turned into a string with String.valueOf, so callers must read
                    // extra_group_id as a String.
                    setResult(RESULT_CODE, new Intent().putExtra("extra_group_id", String.valueOf(item.group.groupid)));
                    finish();
                });
            }
        };
        listView.setAdapter(adapter);
        // Tagged with this activity, so the request can be cancelled by that tag.
        new MailListReq("2", null).setCancelTag(this).get(new HttpCallback<MailListResp>() {
            @Override
            public void onSuccess(MailListResp data) {
                // Adds every group first and then refreshes the whole list once.
                for (MailListResp.Group group : data.group) items.add(new GroupCardItem(group));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                // On failure items is left untouched, so the list stays empty and the page stays
                // open.
                ToastUtil.show(msg);
            }
        });
    }
}
