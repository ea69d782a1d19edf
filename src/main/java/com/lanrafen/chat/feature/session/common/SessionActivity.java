package com.lanrafen.chat.feature.session.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dw1755.chat.R;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.WtTitleBar;

import app.chat.net.ScreenshotMonitor;

/**
 * 会话页：标题栏（会话名称；右侧“删除会话”）和承载消息列表与输入栏的 {@link SessionFragment}。
 * 单聊、群聊各为一个子类，给出 chatMode。extra chatLinkId：单聊为对方用户 id，群聊为群 id；msgId：打开后滚到该消息。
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
        Intent intent = getIntent();
        Integer msgId = intent.hasExtra(EXTRA_MSG_ID) ? intent.getIntExtra(EXTRA_MSG_ID, 0) : null;
        sessionFragment = SessionFragment.newInstance(getChatMode(), intent.getStringExtra(EXTRA_CHAT_LINK_ID), msgId);
        getFragmentManager().beginTransaction().replace(R.id.fl_session, sessionFragment).commitNow();
        screenshotMonitor = new ScreenshotMonitor(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenshotMonitor.watchPath(getChatMode() + ":" + getIntent().getStringExtra(EXTRA_CHAT_LINK_ID));
    }

    @Override
    protected void onPause() {
        screenshotMonitor.restart();
        super.onPause();
    }

    /** Back first closes an open panel or the keyboard of the input bar. */
    @Override
    public void onBackPressed() {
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
