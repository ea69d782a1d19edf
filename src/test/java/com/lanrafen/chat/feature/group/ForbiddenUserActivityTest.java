/*
 * Tests the group mute-list screen against group 10 on the test server, whose muted list muted()
 * reads and edits in place. open() and search() are shared with the member-list tests. open()
 * passes the group id as the String extra "groupId", and search() fills et_search and fires the
 * IME search action. Removing a user goes through a confirmation dialog; the tests cover the
 * coloured nick in its message, confirming, cancelling, a refusal and retrying a failed page.
 */
package com.lanrafen.chat.feature.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dw1755.chat.AppHost;
import com.dw1755.chat.R;
import com.lanrafen.chat.feature.group.forbidden.ForbiddenUserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import chatserver.GroupApi;

public class ForbiddenUserActivityTest extends AppHost {
    static <T extends android.app.Activity> T open(Class<T> screen, long uid, String groupId) {
        signIn(uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("groupId", groupId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types the keyword into the search box and presses its search key. */
    static void search(android.app.Activity a, String keyword) {
        EditText box = a.findViewById(R.id.et_search);
        box.setText(keyword);
        // Calling onEditorAction directly fires the search listener without a keyboard being
        // shown.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<Long> muted() {
        // This is the server's live list, so changes made to it apply to the next request.
        return server.part(GroupApi.class).group(10).muted;
    }

    private static Dialog confirmRemoving(ForbiddenUserActivity a, String nick) {
        findText(a.listView, nick).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsSearchesAndUnmutesAfterConfirming() {
        ForbiddenUserActivity a = open(ForbiddenUserActivity.class, 1, "10");
        assertTrue(waitFor(() -> a.items.size() == 2));
        assertEquals(View.GONE, a.loadMoreView.getVisibility());

        search(a, "王");
        assertTrue(waitFor(() -> a.items.size() == 1));
        assertEquals("王五", a.items.get(0).getNickName());

        Dialog dialog = confirmRemoving(a, "王五");
        TextView message = (TextView) findText(dialog.getWindow().getDecorView(), "确定将王五移出禁言名单");
        Spanned text = (Spanned) message.getText();
        // In "确定将…移出禁言名单" characters 3 to 5 are the nick. The last colour span covering them must
        // use the highlight colour.
        ForegroundColorSpan[] nickColor = text.getSpans(3, 5, ForegroundColorSpan.class);
        assertEquals(Color.parseColor("#4C94FF"), nickColor[nickColor.length - 1].getForegroundColor());

        findText(dialog.getWindow().getDecorView(), "确定").performClick();
        assertTrue(waitFor(() -> a.items.isEmpty()));
        assertEquals(List.of(2L), muted());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgain() {
        // Ten rounds add 20 entries, giving 22. The first page holds 20 and the next click loads
        // the last 2, so the repeated ids still come back as separate rows.
        for (int i = 0; i < 10; i++) muted().addAll(List.of(2L, 3L));
        ForbiddenUserActivity a = open(ForbiddenUserActivity.class, 1, "10");
        assertTrue(waitFor(() -> a.items.size() == 20));
        List<Long> members = server.part(GroupApi.class).group(10).members;
        // With user 1 out of the members, the next-page request is expected to fail with a toast.
        // Putting user 1 back lets the same footer click load the remaining rows.
        members.remove(Long.valueOf(1));
        a.loadMoreView.performClick();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        members.add(0, 1L);
        a.loadMoreView.performClick();
        assertTrue(waitFor(() -> a.items.size() == 22));
    }

    @Test
    public void cancellingKeepsTheMemberMutedAndARefusalToasts() {
        // User 2 is signed in, and confirming is expected to fail with "只有群主可以修改". Both the list
        // and the server's muted list stay unchanged.
        ForbiddenUserActivity a = open(ForbiddenUserActivity.class, 2, "10");
        assertTrue(waitFor(() -> a.items.size() == 2));
        Dialog dialog = confirmRemoving(a, "李四");
        findText(dialog.getWindow().getDecorView(), "取消").performClick();
        assertTrue(!dialog.isShowing());

        confirmRemoving(a, "王五");
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("只有群主可以修改", ShadowToast.getTextOfLatestToast());
        assertEquals(2, a.items.size());
        assertEquals(List.of(2L, 3L), muted());
    }
}
