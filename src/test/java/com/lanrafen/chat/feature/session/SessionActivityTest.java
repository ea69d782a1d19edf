/*
 * Tests the chat screens and the NetManager and CallManager layer under them, against the test
 * server's chat part. open() builds a one-to-one or group session from the link id and an optional
 * message id. It then waits for the fragment's messages but does not assert on that wait. rows()
 * turns the rows on screen into "name:content" strings. The tests cover start-up and release,
 * scrolling to a message, history order, sending over IM, the 1500 length limit and deleting a
 * session.
 */
package com.lanrafen.chat.feature.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dw1755.chat.AppHost;
import com.dw1755.chat.R;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.group.GroupSessionActivity;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import android.widget.ScrollView;

import app.chat.net.CallManager;
import app.chat.net.ChatMsgDao;
import app.chat.net.ChatSearchItem;
import app.chat.net.NetManager;
import app.chat.net.TextLengthUtils;

public class SessionActivityTest extends AppHost {
    private static <T extends SessionActivity> T open(Class<T> screen, String linkId) {
        return open(screen, linkId, null);
    }

    private static <T extends SessionActivity> T open(Class<T> screen, String linkId, Integer msgId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra(SessionActivity.EXTRA_CHAT_LINK_ID, linkId);
        if (msgId != null) intent.putExtra(SessionActivity.EXTRA_MSG_ID, msgId.intValue());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The wait's result is ignored, so a chat that stays empty still returns its activity once
        // the wait gives up.
        waitFor(() -> !activity.sessionFragment.messages.isEmpty());
        return activity;
    }

    private static List<String> rows(SessionActivity activity) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.sessionFragment.messageList.getChildCount(); i++) {
            View row = activity.sessionFragment.messageList.getChildAt(i);
            rows.add(((TextView) row.findViewById(com.dw1755.chat.R.id.tv_name)).getText() + ":"
                    + ((TextView) row.findViewById(com.dw1755.chat.R.id.tv_content)).getText());
        }
        return rows;
    }

    @Test
    public void startUpOpensTheStoreAndSignsInOnTheImLink() {
        signIn(1);
        // Signing in is expected to bring user 1 online on the IM link, with the network flag and
        // the DAO session up as well.
        assertTrue(waitFor(() -> server.chats.im.online(1)));
        assertTrue(CallManager.getInstance().isNetworkAvailable());
        assertTrue(NetManager.getDaoSession() != null);
    }

    @Test
    public void releaseUndoesStartUpAndPostRunsInATransaction() {
        ChatMsgDao dao = NetManager.getDaoSession().getChatMsgDao();
        // The first task inserts a row and then throws, so its insert must be rolled back. Only
        // the second task's row, id 2, remains.
        NetManager.post(() -> {
            dao.insert(new ChatSearchItem(1L, 1, "2", 1, 2, 1L, "{}", "a"));
            throw new IllegalStateException("rolled back");
        });
        NetManager.post(() -> dao.insert(new ChatSearchItem(2L, 1, "2", 1, 2, 1L, "{}", "b")));
        assertTrue(waitFor(() -> dao.count() == 1));
        assertEquals(Long.valueOf(2), dao.loadAll().get(0).getId());

        // release() is expected to clear both the DAO session and the handler.
        NetManager.release();
        assertNull(NetManager.getDaoSession());
        assertNull(NetManager.getHandler());
    }

    @Test
    public void startAtMsgBringsThatMessageIntoView() throws Exception {
        signIn(1);
        String third = null;
        for (int i = 0; i < 40; i++) {
            // The chat already holds 2 earlier messages, so the message from the round with index
            // 2 becomes list row 4.
            String id = server.chats.post(2, 1, "1", 1, "第" + i + "条").get("id").getAsString();
            if (i == 2) third = id;
        }
        P2PSessionActivity activity = open(P2PSessionActivity.class, "2", Integer.parseInt(third));
        ScrollView scroll = activity.sessionFragment.scrollView;
        View row = activity.sessionFragment.messageList.getChildAt(4);
        // Requiring a scroll above 0 keeps the check from passing on a list that never scrolled.
        assertTrue(waitFor(() -> scroll.getScrollY() > 0 && scroll.getScrollY() == row.getTop()));
    }

    @Test
    public void p2pChatShowsItsMessagesOldestFirstUnderThePeersName() throws Exception {
        signIn(1);
        // A type-2 message carrying a url is shown as "[图片]" in the list.
        server.chats.post(2, 1, "1", 2, "{\"url\":\"/files/avatar2.png\"}");
        P2PSessionActivity activity = open(P2PSessionActivity.class, "2");
        // 推送可能先于历史到达：等历史的三条都在。
        waitFor(() -> activity.sessionFragment.messages.size() == 3);
        assertEquals("[李四:你好，在吗？, 张三:在的, 李四:[图片]]", rows(activity).toString());
        // The title bar's first child holds the peer's nick.
        assertEquals("李四", ((TextView) activity.titleBar.getChildAt(0)).getText().toString());
    }

    @Test
    public void groupChatShowsTheGroupsMessages() {
        signIn(1);
        GroupSessionActivity activity = open(GroupSessionActivity.class, "10");
        assertEquals("[王五:大家好]", rows(activity).toString());
        assertEquals("好友群", ((TextView) activity.titleBar.getChildAt(0)).getText().toString());
    }

    private static void type(SessionActivity activity, String text) {
        EditText edit = activity.findViewById(R.id.editTextMessage);
        edit.requestFocus();
        edit.setText(text);
    }

    @Test
    public void typedTextGoesOverImIsStoredByTheServerAndComesBackToTheChat() throws Exception {
        signIn(1);
        P2PSessionActivity activity = open(P2PSessionActivity.class, "2");
        // Sending goes over IM, so the test waits until the server sees user 1 online.
        assertTrue(waitFor(() -> server.chats.im.online(1)));
        type(activity, "明天见");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        assertTrue(waitFor(() -> activity.sessionFragment.messages.size() == 3));
        assertEquals("张三:明天见", rows(activity).get(2));
        assertEquals("", ((EditText) activity.findViewById(R.id.editTextMessage)).getText().toString());
        // The server's copy, read through messages(2, 1, "1"), holds the sent text as its third
        // entry.
        assertEquals("明天见", server.chats.messages(2, 1, "1").get(2).get("content").getAsString());

        server.chats.post(2, 1, "1", 1, "好的");
        assertTrue(waitFor(() -> activity.sessionFragment.messages.size() == 4));
        assertEquals("李四:好的", rows(activity).get(3));
    }

    @Test
    public void sendingWithTheImLinkDownToastsAndKeepsTheText() {
        signIn(1);
        P2PSessionActivity activity = open(P2PSessionActivity.class, "2");
        assertTrue(waitFor(() -> server.chats.im.online(1)));
        // Dropping every IM connection turns CallManager's network flag off. Sending then shows
        // current_net_error and keeps the typed text.
        server.chats.im.dropAll();
        assertTrue(waitFor(() -> !CallManager.getInstance().isNetworkAvailable()));
        type(activity, "hi");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        assertEquals(activity.getString(R.string.current_net_error), ShadowToast.getTextOfLatestToast());
        assertEquals("hi", ((EditText) activity.findViewById(R.id.editTextMessage)).getText().toString());
    }

    @Test
    public void textPast1500CharactersIsTrimmedBackFromTheCursor() {
        signIn(1);
        P2PSessionActivity activity = open(P2PSessionActivity.class, "2");
        EditText edit = activity.findViewById(R.id.editTextMessage);
        type(activity, "a".repeat(1499) + "😀");
        // 1499 'a's and one emoji measure exactly 1500 under TextLengthUtils.
        assertEquals(1500, TextLengthUtils.getTextLength(edit.getText().toString()));
        edit.setSelection(750);
        // Inserting 3 characters at 750 would go past 1500, so the insert is trimmed away again
        // and the cursor stays at 750.
        edit.getText().insert(750, "bcd");
        assertEquals("a".repeat(1499) + "😀", edit.getText().toString());
        assertEquals(750, edit.getSelectionEnd());
    }

    @Test
    public void deletingTheSessionDropsItFromTheListAndItsHistoryOnlyWhenChecked() throws Exception {
        signIn(1);
        P2PSessionActivity kept = open(P2PSessionActivity.class, "2");
        // The title bar's right text opens a confirm dialog with a checkbox for also deleting the
        // history.
        kept.titleBar.getTvRight().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该会话？", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("同时删除聊天记录", ((CheckBox) dialog.findViewById(R.id.cb_dialog_check)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(waitFor(kept::isFinishing));
        // Unchecked: the session leaves user 1's list, but its 2 messages stay on the server and
        // in the local store.
        assertFalse(server.chats.listed(1, 1, "2"));
        assertEquals(2, server.chats.messages(1, 1, "2").size());
        assertEquals(2, NetManager.getDaoSession().getChatMsgDao().count());

        P2PSessionActivity cleared = open(P2PSessionActivity.class, "2");
        cleared.titleBar.getTvRight().performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_dialog_check)).setChecked(true);
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(waitFor(cleared::isFinishing));
        // Checked: user 1's history is cleared on the server and locally. User 2's side keeps its
        // 2 messages.
        assertTrue(server.chats.messages(1, 1, "2").isEmpty());
        assertEquals(2, server.chats.messages(2, 1, "1").size());
        assertEquals(0, NetManager.getDaoSession().getChatMsgDao().count());
    }
}
