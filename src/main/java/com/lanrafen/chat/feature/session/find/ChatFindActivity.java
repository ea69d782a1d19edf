/*
 * Finds messages inside one chat, either by typed keyword or as a grid of image or video messages,
 * and opens that chat at a chosen message. start packs the chat identity and mode into Intent
 * extras, and onCreate reads them back, binds the views, and then either arms the search box or
 * runs a media query at once. Both query paths end in showResults, which installs a new layout
 * manager and adapter each time and sends item taps to openSession. openSession picks the
 * one-to-one or the group session screen from chatMode.
 */
package com.lanrafen.chat.feature.session.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dw1755.chat.R;
import com.lanrafen.chat.feature.search.curr.msg.adapter.MsgSearchResultAdapter;
import com.lanrafen.chat.feature.session.group.GroupSessionActivity;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.WtTitleBar;
import com.nortanex.androidutils.widget.edittext.TioEditText;

import java.util.ArrayList;
import java.util.List;

import app.chat.net.ChatSearchApi;
import app.chat.net.ChatSearchItem;
import app.chat.net.StatusBarHelper;

public class ChatFindActivity extends TioActivity {
    /**
     * The extra keys written here must match the keys onCreate reads, or the screen falls back to
     * its defaults.
     */
    public static void start(Context context, int chatMode, String chatLinkId, String chatName, String avatar, int mode) {
        Intent starter = new Intent(context, ChatFindActivity.class);
        starter.putExtra("chatMode", chatMode);
        starter.putExtra("chatLinkId", chatLinkId);
        starter.putExtra("chatName", chatName);
        starter.putExtra("avatar", avatar);
        starter.putExtra("mode", mode);
        context.startActivity(starter);
    }

    /**
     * Filled from the Intent in onCreate and read later by search, searchMedia and openSession, so
     * those calls only make sense after onCreate.
     */
    public int chatMode;
    public String chatLinkId;
    public String chatName;
    public String avatar;
    public int mode;

    public RecyclerView recyclerView;
    public TextView emptyView;
    public View searchLayout;
    public TioEditText keywordEdit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_find);
        StatusBarHelper.fitStatusBar(findViewById(R.id.h_view));

        // The default of 1 sends openSession to the one-to-one screen; any other value goes to the
        // group screen.
        chatMode = getIntent().getIntExtra("chatMode", 1);
        chatLinkId = getIntent().getStringExtra("chatLinkId");
        chatName = getIntent().getStringExtra("chatName");
        avatar = getIntent().getStringExtra("avatar");
        mode = getIntent().getIntExtra("mode", 0);

        WtTitleBar titleBar = findViewById(R.id.titleBar);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.tv_empty);
        searchLayout = findViewById(R.id.ll_search);
        keywordEdit = findViewById(R.id.et_keyword);

        // mode 0: keyword search, 1: images, otherwise videos
        if (mode == 0) {
            titleBar.setTitle(getString(R.string.find_chat_history));
            searchLayout.setVisibility(View.VISIBLE);
            View.OnClickListener searchClick = v -> {
                // A null text counts as empty, and trimming turns an input of only spaces into an
                // empty keyword, which search answers with an empty list.
                String keyword = keywordEdit.getText() == null ? "" : keywordEdit.getText().toString().trim();
                search(keyword);
            };
            findViewById(R.id.iv_search).setOnClickListener(searchClick);
            keywordEdit.setOnEditorActionListener((v, actionId, event) -> {
                // Both the keyboard's search action and a hardware Enter start the search; event
                // is null for plain IME actions, hence the null check. Returning true consumes the
                // key so nothing else handles it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchClick.onClick(v);
                    return true;
                }
                return false;
            });
        } else if (mode == 1) {
            titleBar.setTitle(getString(R.string.find_chat_image));
            searchMedia(true);
        } else {
            titleBar.setTitle(getString(R.string.find_chat_video));
            searchMedia(false);
        }
    }

    public final void search(String keyword) {
        // An empty keyword skips the query and shows an empty list, so the empty view becomes
        // visible and earlier results are replaced.
        if (TextUtils.isEmpty(keyword)) {
            showResults(new ArrayList<>(), true);
            return;
        }
        showResults(ChatSearchApi.searchMessages(keyword, chatMode, chatLinkId), true);
    }

    public final void searchMedia(boolean image) {
        // Media results always use the three-column grid, because textResult is false.
        showResults(ChatSearchApi.searchMediaMessages(chatMode, chatLinkId, image), false);
    }

    /**
     * A null msgId opens the chat with no target message; the adapter's extra callback uses this.
     * A non-null id opens the chat at that message.
     */
    public final void openSession(@Nullable Integer msgId) {
        if (chatMode == 1) {
            if (msgId == null) {
                P2PSessionActivity.start(this, chatLinkId);
            } else {
                P2PSessionActivity.startAtMsg(this, chatLinkId, msgId);
            }
        } else {
            if (msgId == null) {
                GroupSessionActivity.start(this, chatLinkId);
            } else {
                GroupSessionActivity.startAtMsg(this, chatLinkId, msgId);
            }
        }
    }

    public final void showResults(List<ChatSearchItem> data, boolean textResult) {
        // A null result is treated as an empty list, so the empty view still shows.
        if (data == null) {
            data = new ArrayList<>();
        }
        emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        if (textResult) {
            // A new layout manager and adapter are set on every call, so the previous results are
            // dropped rather than merged.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The keyword is read again from the edit box and trimmed the same way search trims
            // it, so the adapter gets the same keyword that was searched.
            MsgSearchResultAdapter adapter = new MsgSearchResultAdapter(
                    data,
                    this,
                    v -> openSession(null),
                    avatar,
                    chatName,
                    keywordEdit.getText() == null ? "" : keywordEdit.getText().toString().trim()
            );
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                ChatSearchItem item = adapter.getItem(position);
                // getItem can return null for a position outside the data; such taps are ignored.
                if (item != null) {
                    openSession(item.getMsgId());
                }
            });
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            ChatFindMediaAdapter adapter = new ChatFindMediaAdapter(data);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                ChatSearchItem item = adapter.getItem(position);
                if (item != null) {
                    openSession(item.getMsgId());
                }
            });
        }
    }
}
