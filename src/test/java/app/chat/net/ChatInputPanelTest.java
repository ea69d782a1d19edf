/*
 * Robolectric tests that open a one-to-one chat as user 1 with user 2. They drive the input bar
 * through clicks, synthetic touches and direct text edits, then check both the on-screen state and
 * what the test server stored. Every test calls openChatWithUser2 first, which sets activity and
 * panel. Work the panel posts with a delay only runs after later advances the main looper's clock.
 */
package app.chat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dw1755.chat.AppHost;
import com.dw1755.chat.R;
import com.google.gson.JsonObject;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The chat screen's input bar: reply, emoticons and stickers, voice, panels. */
public class ChatInputPanelTest extends AppHost {
    private SessionActivity activity;
    private ChatInputPanel panel;

    private void openChatWithUser2() {
        signIn(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PSessionActivity.class)
                .putExtra(SessionActivity.EXTRA_CHAT_LINK_ID, "2");
        activity = Robolectric.buildActivity(P2PSessionActivity.class, intent).setup().get();
        // The wait needs both stored history messages and user 1's IM link online, so messages
        // sent in the tests go through a live connection.
        assertTrue(waitFor(() -> activity.sessionFragment.messages.size() == 2 && server.chats.im.online(1)));
        panel = activity.sessionFragment.inputPanel;
    }

    private static void later(long ms) {
        // Advances the paused main looper's clock by ms and runs whatever falls due; for example,
        // later(200) lets a posted panel switch happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private List<JsonObject> serverChat() throws Exception {
        // The server's stored copy of the chat, indexed oldest first in the tests: entries 0 and 1
        // are the history, 2 is the new message.
        return server.chats.messages(1, 1, "2");
    }

    private View emoticonCell(int grid, int index) {
        ViewGroup cells = (ViewGroup) panel.emoticonPicker.getChildAt(grid);
        // A negative index counts from the end: -1 picks the last cell, which the tests use as the
        // delete key.
        return cells.getChildAt(index < 0 ? cells.getChildCount() + index : index);
    }

    private void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x stays at 10; tests move y to -200 to drag above the button and back to 5 to return
        // inside it.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @Test
    public void replyQuotesTheMessageBeforeTheTextAndTheCloseButtonDropsIt() throws Exception {
        openChatWithUser2();
        // Long-pressing the first row, the other user's greeting, opens the reply bar.
        activity.sessionFragment.messageList.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, view(R.id.ll_reply_bar).getVisibility());
        assertEquals("回复 李四：你好，在吗？", text(R.id.tv_reply_content));

        panel.messageEdit.setText("好的");
        // The send button appears only once there is text.
        assertEquals(View.VISIBLE, view(R.id.buttonSendMessage).getVisibility());
        view(R.id.buttonSendMessage).performClick();
        assertTrue(waitFor(() -> activity.sessionFragment.messages.size() == 3));
        String sentId = serverChat().get(0).get("id").getAsString();
        // The stored content holds the quote, a marker with the quoted message's server id, a
        // newline, then the typed text.
        assertEquals("「李四：你好，在吗？」|#r:" + sentId + "\n好的", serverChat().get(2).get("content").getAsString());
        TextView row = activity.sessionFragment.messageList.getChildAt(2).findViewById(R.id.tv_content);
        // The row shows the quote and the text without the id marker, and sending clears both the
        // reply bar and the field.
        assertEquals("「李四：你好，在吗？」\n好的", row.getText().toString());
        assertEquals(View.GONE, view(R.id.ll_reply_bar).getVisibility());
        assertEquals("", panel.messageEdit.getText().toString());

        // A second reply can be dropped with the close button, which leaves no pending reply.
        activity.sessionFragment.messageList.getChildAt(1).performLongClick();
        view(R.id.iv_reply_close).performClick();
        assertEquals(View.GONE, view(R.id.ll_reply_bar).getVisibility());
        assertFalse(panel.hasReply());
    }

    @Test
    public void emoticonsGoInAtTheCursorAndTheDeleteKeyTakesTheWholeEmoticon() {
        openChatWithUser2();
        // Opening the actions panel first shows that the emoji button switches panels rather than
        // stacking them.
        view(R.id.buttonMoreFunctionInText).performClick();
        later(200);
        view(R.id.emoji_button).performClick();
        later(200);
        assertEquals(View.VISIBLE, panel.emoticonPicker.getVisibility());
        assertEquals(View.GONE, panel.actionsPanel.getVisibility());
        assertTrue(view(R.id.emoji_button).isSelected());

        panel.messageEdit.setText("你好");
        panel.messageEdit.setSelection(1);
        // With the cursor at 1, the emoticon goes in between the two characters.
        emoticonCell(0, 0).performClick();
        assertEquals("你[微笑]好", panel.messageEdit.getText().toString());
        // The cursor now sits after the inserted emoticon, so the delete key removes the whole
        // token at once.
        emoticonCell(0, -1).performClick();
        assertEquals("你好", panel.messageEdit.getText().toString());

        view(R.id.emoji_button).performClick();
        assertEquals(View.GONE, panel.emoticonPicker.getVisibility());
    }

    @Test
    public void anEmoticonWithNoSelectionGoesInAtTheStart() {
        openChatWithUser2();
        panel.messageEdit.setText("好");
        // With no selection, the insert position falls back to 0.
        Selection.removeSelection(panel.messageEdit.getText());
        panel.emoticonListener.onEmoticonInsert("[点赞]");
        assertEquals("[点赞]好", panel.messageEdit.getText().toString());
    }

    @Test
    public void deletingTheLastCharacterOfAnEmoticonDeletesTheRestOfIt() {
        openChatWithUser2();
        panel.messageEdit.setText("早[微笑]安");
        Editable text = panel.messageEdit.getText();
        // As a soft keyboard's backspace does: one character, not the emoticon's image span.
        text.delete(4, 5);
        // Index 4 is the closing bracket of 早[微笑]安, so indices 1 to 3 go with it and only 早安 is
        // left.
        assertEquals("早安", text.toString());
    }

    @Test
    public void aStickerIsSentToTheChatAndShowsThere() throws Exception {
        openChatWithUser2();
        view(R.id.emoji_button).performClick();
        later(200);
        // The second grid's second cell is sent as a message straight away, with no typing or send
        // tap.
        emoticonCell(1, 1).performClick();
        assertTrue(waitFor(() -> activity.sessionFragment.messages.size() == 3));
        JsonObject sticker = serverChat().get(2);
        // The sticker is stored with message type 9 and a JSON body naming face id 2.
        assertEquals(9, sticker.get("msgType").getAsInt());
        assertEquals("2", com.google.gson.JsonParser.parseString(sticker.get("content").getAsString())
                .getAsJsonObject().get("faceId").getAsString());
        View row = activity.sessionFragment.messageList.getChildAt(2);
        // The list row shows placeholder text rather than the sticker itself.
        assertEquals("[表情]", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void holdingTheVoiceButtonRecordsAndReleasingUploadsAndSendsAVoiceMessage() throws Exception {
        openChatWithUser2();
        // Switches the bar to hold-to-talk mode and hides the text field.
        view(R.id.buttonAudioMessage).performClick();
        later(10);
        View record = view(R.id.audioRecord);
        assertEquals(View.VISIBLE, record.getVisibility());
        assertEquals(View.GONE, panel.messageEdit.getVisibility());
        assertEquals("按住说话", text(R.id.audioRecord));

        touch(record, MotionEvent.ACTION_DOWN, 5);
        assertEquals("松开发送", text(R.id.audioRecord));
        // Dragging up to y -200 arms cancelling; moving back to 5 disarms it.
        touch(record, MotionEvent.ACTION_MOVE, -200);
        assertEquals("取消发送", text(R.id.audioRecord));
        touch(record, MotionEvent.ACTION_MOVE, 5);
        assertEquals("松开发送", text(R.id.audioRecord));
        // A 2500 ms hold produces a voice message of 2 seconds, as checked below.
        later(2500);
        touch(record, MotionEvent.ACTION_UP, 5);
        assertEquals("按住说话", text(R.id.audioRecord));
        // Releasing inside the button shows an upload dialog that stays open until the upload and
        // send finish.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传中", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        assertTrue(waitFor(() -> activity.sessionFragment.messages.size() == 3));
        JsonObject voice = serverChat().get(2);
        assertEquals(4, voice.get("msgType").getAsInt());
        JsonObject content = com.google.gson.JsonParser.parseString(voice.get("content").getAsString()).getAsJsonObject();
        assertEquals(2, content.get("seconds").getAsInt());
        // The url in the message must resolve to a file the server actually received.
        assertTrue(server.upload(content.get("url").getAsString()) != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A second press released while above the button is cancelled: 500 ms later the server
        // still holds only 3 messages.
        touch(record, MotionEvent.ACTION_DOWN, 5);
        touch(record, MotionEvent.ACTION_MOVE, -200);
        later(2500);
        touch(record, MotionEvent.ACTION_UP, -200);
        later(500);
        assertEquals(3, serverChat().size());
    }

    @Test
    public void theMoreButtonTogglesTheActionsPanelAndBackOrATouchOnTheInputHidesIt() {
        openChatWithUser2();
        view(R.id.buttonMoreFunctionInText).performClick();
        later(200);
        assertEquals(View.VISIBLE, panel.actionsPanel.getVisibility());
        // A second tap on the more button closes the panel at once, with no delay.
        view(R.id.buttonMoreFunctionInText).performClick();
        assertEquals(View.GONE, panel.actionsPanel.getVisibility());

        view(R.id.buttonMoreFunctionInText).performClick();
        later(200);
        // Touching the text field also closes the actions panel.
        touch(panel.messageEdit, MotionEvent.ACTION_DOWN, 5);
        assertEquals(View.GONE, panel.actionsPanel.getVisibility());

        view(R.id.emoji_button).performClick();
        later(200);
        // The first back press closes the open emoticon picker and keeps the chat open; only the
        // second back press finishes the activity.
        activity.onBackPressed();
        later(10);
        assertEquals(View.GONE, panel.emoticonPicker.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSixActionsFitOnePageWithoutDotsAndATapWithTheImLinkDownOnlyToasts() {
        openChatWithUser2();
        view(R.id.buttonMoreFunctionInText).performClick();
        later(200);
        GridView page = (GridView) panel.actionsPanel.viewPager.getChildAt(0);
        // Six actions at four per row fit on a single pager page, so the page dots stay hidden.
        assertEquals(1, panel.actionsPanel.viewPager.getChildCount());
        assertEquals(6, page.getAdapter().getCount());
        assertEquals(4, page.getNumColumns());
        assertEquals(View.GONE, panel.actionsPanel.pageIndicator.getVisibility());

        // Dropping every IM link makes CallManager report no network, which the tap below checks
        // before it acts.
        server.chats.im.dropAll();
        assertTrue(waitFor(() -> !CallManager.getInstance().isNetworkAvailable()));
        // Tapping the third action only shows the network toast and starts no activity for result.
        page.performItemClick(page.getChildAt(2), 2, 2);
        assertEquals("当前网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
