/*
 * Drives the moments notification screen against the test server. open() signs in as user 1 and
 * waits until the first load has finished with at least one row. commentAs2 leaves user 2 signed
 * in, so any later check as user 1 must call signIn(1) again.
 */
package com.lanrafen.chat.feature.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dw1755.chat.R;
import com.nortanex.httpclient.model.request.CircleCommentReq;
import com.nortanex.httpclient.model.request.CircleUnreadReq;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CircleNotifyActivityTest extends CircleHost {
    private static final long OWN_POST = 2; // 张三's "今天天气不错" in the seed

    private CircleNotifyActivity open() {
        signIn(1);
        CircleNotifyActivity a = Robolectric.buildActivity(CircleNotifyActivity.class).setup().get();
        // Waiting on both flags keeps the assertions off the empty adapter that exists before the
        // first page arrives.
        assertTrue(waitFor(() -> !a.loading && !a.adapter.getData().isEmpty()));
        return a;
    }

    private static void commentAs2(int times) {
        signIn(2);
        // Each call blocks until the server answers, so every comment exists before the screen is
        // opened.
        for (int i = 0; i < times; i++) call(new CircleCommentReq(OWN_POST, "评论" + i, null, null));
    }

    @Test
    public void othersLikesAndCommentsShowNewestFirstAndAreMarkedRead() {
        CircleNotifyActivity a = open();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertEquals(2, rv.getChildCount());
        assertEquals("李四", text(rv.getChildAt(0), R.id.tv_nick));
        assertEquals("是啊", text(rv.getChildAt(0), R.id.tv_action));
        assertEquals("今天天气不错", text(rv.getChildAt(0), R.id.tv_thumb_text));
        assertEquals("赞了你", text(rv.getChildAt(1), R.id.tv_action));
        assertTrue(waitFor(() -> call(new CircleUnreadReq()).count == 0));

        commentAs2(1);
        // The unread count belongs to the post's owner, so user 1 must be signed in before asking
        // for it.
        signIn(1);
        assertEquals(1, call(new CircleUnreadReq()).count);
        ((ViewGroup) a.findViewById(R.id.titleBar)).getChildAt(1).performClick();
        assertTrue(waitFor(() -> call(new CircleUnreadReq()).count == 0));
    }

    @Test
    public void scrollingNearTheEndLoadsTheNextPageOf30() {
        // The first test shows 2 existing rows, so 35 new comments make 37 rows. The first page
        // holds 30 and end stays false; the scroll loads the last 7 and end becomes true.
        commentAs2(35);
        CircleNotifyActivity a = open();
        assertEquals(30, a.adapter.getData().size());
        assertFalse(a.end);
        a.findViewById(R.id.recyclerView).scrollBy(0, 100_000);
        assertTrue(waitFor(() -> a.adapter.getData().size() == 37 && !a.loading));
        assertTrue(a.end);
        assertEquals(1, a.adapter.getData().get(36).type);
    }
}
