/*
 * Tests the chat-find screen for user 1's private chat with user 2. Mode 0 is a keyword search
 * over text messages, mode 1 an image grid and mode 2 a video grid. Each test first opens the chat
 * so that its history is fetched into the local store, then builds the find screen with the same
 * chat extras and checks its list, its empty view and the intent a tapped cell starts.
 */
package com.lanrafen.chat.feature.session.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dw1755.chat.AppHost;
import com.dw1755.chat.R;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.chat.net.ChatSearchApi;

public class ChatFindActivityTest extends AppHost {
    /** Opens the chat with user 2 so that its history is in the local store. */
    private static void openChatWith2() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PSessionActivity.class);
        intent.putExtra(SessionActivity.EXTRA_CHAT_LINK_ID, "2");
        P2PSessionActivity chat = Robolectric.buildActivity(P2PSessionActivity.class, intent).setup().get();
        // The result of waitFor is not asserted here. A test that needs the history checks it
        // through its own assertions.
        waitFor(() -> chat.sessionFragment.messages.size() >= 2);
    }

    /**
     * Every screen targets the private chat with "2". Only the mode extra changes between keyword,
     * image and video searches.
     */
    private static ChatFindActivity find(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatFindActivity.class);
        intent.putExtra("chatMode", 1);
        intent.putExtra("chatLinkId", "2");
        intent.putExtra("chatName", "李四");
        intent.putExtra("mode", mode);
        return Robolectric.buildActivity(ChatFindActivity.class, intent).setup().get();
    }

    private static void search(ChatFindActivity activity, String keyword) {
        activity.keywordEdit.setText(keyword);
        activity.findViewById(R.id.iv_search).performClick();
    }

    @Test
    public void keywordSearchListsTheChatsMatchingTextMessages() throws Exception {
        signIn(1);
        openChatWith2();
        ChatFindActivity activity = find(0);
        // The keyword matches both seeded messages, which gives one header row plus two message
        // rows.
        search(activity, "在");
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        // the header (the chat, 2 results) and the two messages
        assertEquals(3, activity.recyclerView.getChildCount());
        View first = activity.recyclerView.getChildAt(1);
        assertEquals("你好，在吗？", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());

        search(activity, "再见");
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        // A keyword of only spaces clears the list and shows the empty view, the same as a search
        // with no hits.
        search(activity, "  ");
        assertEquals(0, activity.recyclerView.getChildCount());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }

    @Test
    public void imagesShowInAGridWithTheirTimeAndATapOpensTheChatAtThatMessage() throws Exception {
        signIn(1);
        openChatWith2();
        // User 2 posts a type-5 message and then a type-2 image. Only the image's id is kept, to
        // check the tap target.
        server.chats.post(2, 1, "1", 5, "{\"url\":\"/files/avatar2.png\"}");
        String imageId = server.chats.post(2, 1, "1", 2, "{\"url\":\"/files/avatar2.png\"}").get("id").getAsString();
        // Waits until the server's image search returns exactly one hit, which shows the type-5
        // message is left out of the image results.
        assertTrue(waitFor(() -> ChatSearchApi.searchMediaMessages(1, "2", true).size() == 1));
        ChatFindActivity activity = find(1);
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        ViewGroup row = (ViewGroup) activity.recyclerView.getChildAt(0);
        // The first cell sits inside the first row's first child container of the grid.
        View cell = ((ViewGroup) row.getChildAt(0)).getChildAt(0);
        assertEquals(View.GONE, cell.findViewById(R.id.iv_play).getVisibility());
        assertTrue(((TextView) cell.findViewById(R.id.tv_time)).getText().length() > 0);

        cell.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(P2PSessionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra(SessionActivity.EXTRA_CHAT_LINK_ID));
        // The server returns the id as a string, while the chat intent carries it as an int extra,
        // so it is parsed for the comparison.
        assertEquals(Integer.parseInt(imageId), opened.getIntExtra(SessionActivity.EXTRA_MSG_ID, 0));

        ChatFindActivity videos = find(2);
        View videoCell = ((ViewGroup) ((ViewGroup) videos.recyclerView.getChildAt(0)).getChildAt(0)).getChildAt(0);
        // In the video grid the same cell layout shows the play icon, which the image grid keeps
        // hidden.
        assertEquals(View.VISIBLE, videoCell.findViewById(R.id.iv_play).getVisibility());
    }
}
