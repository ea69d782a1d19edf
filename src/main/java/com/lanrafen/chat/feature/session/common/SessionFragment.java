/*
 * Shows and feeds one chat: messages are read from the local database into messages, shown through
 * SessionMsgAdapter, and text is sent through ChatSender. onViewCreated reads the arguments,
 * completes the actions, builds the ChatContext and ChatInputPanel, starts following and calls
 * loadChat. While following, a CallManager listener reloads and scrolls on each pushed message of
 * this chat. After onStop a delayed task ends following; onStart cancels that task, or, if it has
 * already run, follows again and rereads the database.
 */
package com.lanrafen.chat.feature.session.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dw1755.chat.R;
import com.google.gson.Gson;
import com.lanrafen.chat.feature.session.common.action.model.FileAction;
import com.lanrafen.chat.feature.session.common.action.model.GroupCardAction;
import com.lanrafen.chat.feature.session.common.action.model.ImageAction;
import com.lanrafen.chat.feature.session.common.action.model.MapAction;
import com.lanrafen.chat.feature.session.common.action.model.P2PRedPaperAction;
import com.lanrafen.chat.feature.session.common.action.model.ShootAction;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;
import com.lanrafen.chat.feature.session.common.adapter.SessionMsgAdapter;
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.common.model.SessionType;
import com.lanrafen.chat.feature.session.group.fragment.msg.GroupMsg;
import com.lanrafen.chat.feature.session.group.fragment.msg.HistoryGroupMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.HistoryP2PMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.httpclient.model.request.ChatInfoReq;
import com.nortanex.httpclient.model.response.ChatInfoResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.chat.net.CallEventListener;
import app.chat.net.CallManager;
import app.chat.net.ChatContext;
import app.chat.net.ChatInputPanel;
import app.chat.net.ChatSender;
import app.chat.net.ChatSearchItem;
import app.chat.net.HttpCallback;
import app.chat.net.NetManager;
import app.chat.net.Packet;
import app.chat.net.ToastUtil;

/**
 * 一个会话的消息列表（本地库里的消息，旧的在上）和输入栏。打开时从服务端拉取会话名称和历史存入本地库；
 * IM 推来本会话的消息时（NetManager 的监听者已存库）刷新并滚到底部。发文字经 IM 发出，服务端存下后推给会话成员（含自己）。
 */
public class SessionFragment extends TioFragment implements ChatContext.MessageSender {
    private static final Gson GSON = new Gson();

    public int chatMode;
    public String chatLinkId;
    @Nullable
    public Integer atMsgId;
    public ChatContext chatContext;
    public ChatInputPanel inputPanel;
    /** 更多面板的动作；onViewCreated 为每个填好 activity、fragment、chatLinkIds、sessionType。 */
    public final List<BaseAction> actions = new ArrayList<>();
    public final List<TioMsg> messages = new ArrayList<>();
    public ScrollView scrollView;
    public RecyclerView messageList;
    public SessionMsgAdapter adapter;

    /** 页面离开后多久不再跟随 IM 推送（回来时重新读库）。 */
    private long timeout = 10_000;
    /**
     * True while the listener is registered with CallManager; setFollowing checks it so the
     * listener is never added or removed twice.
     */
    private boolean following;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted on each onStop to run after timeout ms. onStart and onDestroy cancel it, so following
     * ends only if the page stays away for that long.
     */
    private final Runnable stopFollowing = () -> setFollowing(false);

    private final CallEventListener listener = new CallEventListener() {
        @Override
        public void onPacket(Packet packet) {
            // Bodies that are not messages, and messages of other chats, are ignored.
            if (packet.getBody() instanceof TioMsg && isThisChat((TioMsg) packet.getBody())) {
                reload();
                scrollToBottom();
            }
        }
    };

    public static SessionFragment newInstance(int chatMode, String chatLinkId, @Nullable Integer msgId) {
        SessionFragment fragment = new SessionFragment();
        Bundle args = new Bundle();
        args.putInt("chatMode", chatMode);
        args.putString("chatLinkId", chatLinkId);
        if (msgId != null) args.putInt("msgId", msgId);
        fragment.setArguments(args);
        // Actions are added before the view exists; onViewCreated fills in their activity,
        // fragment and chat fields later.
        fragment.actions.addAll(Arrays.asList(new ImageAction(), new ShootAction(), new FileAction(),
                new MapAction(), new GroupCardAction()));
        // 红包只在单聊里有。
        if (chatMode == 1) fragment.actions.add(new P2PRedPaperAction());
        return fragment;
    }

    public List<String> getChatLinkIds() {
        return Collections.singletonList(chatLinkId);
    }

    /** 下一次离开页面时，延长到 ms 毫秒后才不再跟随推送（如去选图片）。 */
    public void extendTimeout(long ms) {
        // Only the next onStop uses this value, and onStop then puts it back to 10 000 ms. For
        // example, calling extendTimeout(60000) before opening a picker keeps following for one
        // minute.
        timeout = ms;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_session, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chatMode = getArguments().getInt("chatMode");
        chatLinkId = getArguments().getString("chatLinkId");
        atMsgId = getArguments().containsKey("msgId") ? getArguments().getInt("msgId") : null;
        scrollView = view.findViewById(R.id.sv_messages);
        messageList = view.findViewById(R.id.rv_messages);
        adapter = new SessionMsgAdapter(messages);
        messageList.setAdapter(adapter);
        for (BaseAction action : actions) {
            action.activity = getActivity();
            action.fragment = this;
            action.chatLinkIds = getChatLinkIds();
            action.sessionType = chatMode == 1 ? SessionType.P2P : SessionType.GROUP;
        }
        chatContext = new ChatContext(getActivity(), view, getChatLinkIds(), actions, this);
        inputPanel = new ChatInputPanel(chatContext);
        // Non-text rows show the input panel's reply text, and a long press on any row starts a
        // reply.
        adapter.preview = inputPanel::buildReplyText;
        adapter.longClickListener = inputPanel::startReply;
        // Following starts before the first request, so pushes that arrive while it is running
        // also cause a reload.
        setFollowing(true);
        loadChat();
    }

    /** 拉取会话名称和历史，存入本地库后显示，滚到指定消息或底部。 */
    public void loadChat() {
        new ChatInfoReq(chatMode, chatLinkId).setCancelTag(getActivity()).get(new HttpCallback<ChatInfoResp>() {
            @Override
            public void onSuccess(ChatInfoResp data) {
                ((SessionActivity) getActivity()).titleBar.setTitle(data.name);
                List<ChatSearchItem> rows = new ArrayList<>();
                // Each server message is stored with source 1, which toMsg later reads back as a
                // history message.
                for (TioMsg msg : data.messages) rows.add(ChatSearchItem.of(msg, 1));
                NetManager.getDaoSession().getChatMsgDao().insertOrReplaceInTx(rows);
                reload();
                // A target message takes priority over the bottom; scrollToMsg does nothing when
                // that id is not in the loaded list.
                if (atMsgId != null) scrollToMsg(atMsgId);
                else scrollToBottom();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
                reload();
            }
        });
    }

    /** 从本地库重读本会话的消息。 */
    public void reload() {
        // The list is cleared and refilled in place because the adapter holds this same list
        // object.
        messages.clear();
        for (ChatSearchItem row : NetManager.getDaoSession().getChatMsgDao().queryChat(chatMode, chatLinkId).list()) {
            messages.add(toMsg(row));
        }
        adapter.notifyDataSetChanged();
    }

    /** 库里的一行还原成消息：单聊/群聊、历史/实时各有其类型。 */
    public static TioMsg toMsg(ChatSearchItem row) {
        // Source 1 means a history message; any other value means a live one.
        boolean history = row.getMsgSource() == 1;
        // Mode 1 picks the one-to-one classes and any other mode picks the group ones; for
        // example, mode 2 with source 1 decodes as HistoryGroupMsg.
        Class<? extends TioMsg> type = row.getChatMode() == 1
                ? (history ? HistoryP2PMsg.class : P2PMsg.class)
                : (history ? HistoryGroupMsg.class : GroupMsg.class);
        return GSON.fromJson(row.getContent(), type);
    }

    private boolean isThisChat(TioMsg msg) {
        return msg.chatMode == chatMode && chatLinkId.equals(msg.chatLinkId);
    }

    @Override
    public boolean sendText(String text) {
        return ChatSender.send(chatMode, chatLinkId, TioMsgType.text, text);
    }

    @Override
    public void scrollToBottom() {
        // Posted so it runs after the work already queued, then scrolls the ScrollView to the
        // bottom edge of the list.
        scrollView.post(() -> scrollView.scrollTo(0, messageList.getBottom()));
    }

    /** 把 msgId 这条消息滚到可见处。 */
    public void scrollToMsg(int msgId) {
        for (int i = 0; i < messages.size(); i++) {
            // Message ids are strings, so the int target is compared as decimal text: 42 matches
            // the id "42".
            if (String.valueOf(msgId).equals(messages.get(i).getId())) {
                View row = messageList.getChildAt(i);
                scrollView.post(() -> scrollView.scrollTo(0, messageList.getTop() + row.getTop()));
                return;
            }
        }
    }

    private void setFollowing(boolean follow) {
        // A call with the current state returns early, so the listener is added or removed only
        // when the state really changes.
        if (follow == following) return;
        following = follow;
        if (follow) CallManager.getInstance().addListener(listener);
        else CallManager.getInstance().removeListener(listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Coming back within the timeout cancels the pending stop, so following simply goes on.
        handler.removeCallbacks(stopFollowing);
        // adapter is null before the first onViewCreated. Once the stop has run, the page follows
        // again and rereads the database to show pushes it missed while away.
        if (!following && adapter != null) {
            setFollowing(true);
            reload();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.postDelayed(stopFollowing, timeout);
        timeout = 10_000;
    }

    @Override
    public void onDestroy() {
        if (inputPanel != null) inputPanel.onDestroy();
        // The pending stop is cancelled and the listener removed here, since nothing else would
        // remove it once the page is gone.
        handler.removeCallbacks(stopFollowing);
        setFollowing(false);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every action receives every result, so each action has to check requestCode itself.
        for (BaseAction action : actions) action.onActivityResult(requestCode, resultCode, data);
    }
}
