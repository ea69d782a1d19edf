/*
 * Hosts one chat: a delete-session action on the right of the title bar, and a SessionFragment in
 * the chat mode of the subclass filling fl_session. Subclasses supply getChatMode and call start,
 * which puts the chat link id and an optional message id into the intent. onCreate reads both back
 * and passes them to the fragment. A ScreenshotMonitor runs between onResume and onPause, and back
 * presses and activity results go to the fragment.
 */
package com.lanrafen.chat.feature.session.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dw1755.chat.R;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.WtTitleBar;
import com.nortanex.httpclient.model.request.DeleteSessionReq;

import app.chat.net.DeleteSessionDialog;
import app.chat.net.HttpCallback;
import app.chat.net.NetManager;
import app.chat.net.ScreenshotMonitor;
import app.chat.net.ToastUtil;

/**
 * 会话页：标题栏（会话名称；右侧“删除会话”）和承载消息列表与输入栏的 {@link SessionFragment}。
 * 单聊、群聊各为一个子类，给出 chatMode。extra chatLinkId（字符串，或启动器给的整数）：单聊为对方用户 id，群聊为群 id；
 * msgId：打开后滚到该消息。
 */
public abstract class SessionActivity extends TioActivity {
    public static final String EXTRA_CHAT_LINK_ID = "chatLinkId";
    public static final String EXTRA_MSG_ID = "msgId";

    public WtTitleBar titleBar;
    public SessionFragment sessionFragment;
    /** 页面在前台时监视截屏，告诉会话里的人。 */
    public ScreenshotMonitor screenshotMonitor;

    /** 1 单聊，2 群聊。 */
    protected abstract int getChatMode();

    protected static void start(Context context, Class<? extends SessionActivity> screen, String chatLinkId,
                                @Nullable Integer msgId) {
        Intent starter = new Intent(context, screen);
        starter.putExtra(EXTRA_CHAT_LINK_ID, chatLinkId);
        // msgId is added only when it is given, so the receiving side can tell "no target"
        // (hasExtra is false) apart from a target of 0.
        if (msgId != null) starter.putExtra(EXTRA_MSG_ID, msgId.intValue());
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session);
        titleBar = findViewById(R.id.titleBar);
        titleBar.getTvRight().setText(R.string.delete_session);
        titleBar.getTvRight().setVisibility(View.VISIBLE);
        titleBar.getTvRight().setOnClickListener(v ->
                new DeleteSessionDialog((view, dialog, clearHistory) -> deleteSession(dialog, clearHistory)).show(this));
        Intent intent = getIntent();
        Integer msgId = intent.hasExtra(EXTRA_MSG_ID) ? intent.getIntExtra(EXTRA_MSG_ID, 0) : null;
        sessionFragment = SessionFragment.newInstance(getChatMode(),
                String.valueOf(intent.getExtras().get(EXTRA_CHAT_LINK_ID)), msgId);
        // commitNow runs the transaction right away instead of scheduling it for later.
        getFragmentManager().beginTransaction().replace(R.id.fl_session, sessionFragment).commitNow();
        screenshotMonitor = new ScreenshotMonitor(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The key joins the mode and the chat id; a one-to-one chat with user 1001, for example,
        // is watched as "1:1001".
        screenshotMonitor.watchPath(getChatMode() + ":" + sessionFragment.chatLinkId);
    }

    @Override
    protected void onPause() {
        screenshotMonitor.stop();
        super.onPause();
    }

    /** 从自己的会话列表删除本会话（勾选时连同服务端和本地的聊天记录），然后关闭。 */
    public void deleteSession(DeleteSessionDialog dialog, boolean clearHistory) {
        // Captured once, so the callback deletes rows of the chat that was open when the request
        // was sent.
        SessionFragment fragment = sessionFragment;
        new DeleteSessionReq(getChatMode(), fragment.chatLinkId, clearHistory).setCancelTag(this).post(new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // Local history is deleted only after the server accepts the request, and only
                // when the user ticked the option; on success the page closes either way.
                if (clearHistory) {
                    NetManager.getDaoSession().getChatMsgDao().queryChat(fragment.chatMode, fragment.chatLinkId)
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                }
                dialog.dismiss();
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // On failure the dialog and the page both stay open, so the user can try again.
                ToastUtil.show(msg);
            }
        });
    }

    /** Back first closes an open panel or the keyboard of the input bar. */
    @Override
    public void onBackPressed() {
        // inputPanel is null until the fragment's view exists. While the panel reports that
        // something is open, the press is consumed and the page stays.
        if (sessionFragment.inputPanel != null && sessionFragment.inputPanel.isPanelVisible(true)) return;
        super.onBackPressed();
    }

    public void scrollToBottom() {
        sessionFragment.scrollToBottom();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sessionFragment.onActivityResult(requestCode, resultCode, data);
    }
}
