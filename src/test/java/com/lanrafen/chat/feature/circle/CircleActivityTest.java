/*
 * Tests CircleActivity against the test server. Without extra_touid it shows the signed-in user's
 * feed; with it, only that user's posts. open signs in, builds the screen and waits until the
 * first load is done and the header nick is filled. row finds a laid-out post row by its text, and
 * popupItem opens a row's operations popup and returns one of its items. The tests set up and
 * verify data through call, signing in first to choose which user acts.
 */
package com.lanrafen.chat.feature.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dw1755.chat.R;
import com.lanrafen.chat.feature.circle.widget.CircleMediaGridView;
import com.lanrafen.chat.feature.user.detail.UserDetailActivity;
import com.nortanex.httpclient.model.request.CircleCommentReq;
import com.nortanex.httpclient.model.request.CircleFeedReq;
import com.nortanex.httpclient.model.request.CircleProfileReq;
import com.nortanex.httpclient.model.request.CirclePublishReq;
import com.nortanex.httpclient.model.request.CircleUserFeedReq;
import com.nortanex.httpclient.model.response.CirclePostBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

public class CircleActivityTest extends CircleHost {
    private CircleActivity open(long uid, Integer toUid) {
        signIn(uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class);
        // The uid is passed as an int extra; without it the screen shows the feed.
        if (toUid != null) intent.putExtra("extra_touid", toUid);
        CircleActivity a = Robolectric.buildActivity(CircleActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> !a.loading && a.nickView.length() > 0));
        return a;
    }

    private static List<String> contents(CircleActivity a) {
        // Content texts are returned in adapter order with the header excluded, which is the feed
        // order, newest first.
        return a.adapter.getData().stream().map(p -> p.content).collect(Collectors.toList());
    }

    private static View row(CircleActivity a, String content) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The scan starts after the header rows and covers only attached children, so the row must
        // be on screen; otherwise the AssertionError names the missing text.
        for (int i = a.adapter.getHeaderLayoutCount(); i < rv.getChildCount(); i++) {
            if (content.equals(text(rv.getChildAt(i), R.id.tv_content))) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + content);
    }

    private static String title(CircleActivity a) {
        // The title bar's first child holds the title and its second child the publish action, as
        // the tests below use them.
        return ((TextView) ((ViewGroup) a.findViewById(R.id.titleBar)).getChildAt(0)).getText().toString();
    }

    private static View popupItem(CircleActivity a, String content, int id) {
        row(a, content).findViewById(R.id.tv_ops).performClick();
        // The item is looked up in the adapter's popup right after the click that showed it.
        return a.adapter.popupWindow.getContentView().findViewById(id);
    }

    @Test
    public void feedShowsOwnAndFriendsPostsNewestFirstUnderTheHeader() {
        CircleActivity a = open(1, null);
        // User 1's feed holds their own and their friends' posts, newest first.
        assertEquals(List.of("周末去爬山了", "今天天气不错", "新年快乐"), contents(a));
        assertEquals("朋友圈", title(a));
        assertEquals("张三", a.nickView.getText().toString());
        // The unread entry appears after the feed, hence the wait before reading its count.
        assertTrue(waitFor(() -> a.notifyEntry.getVisibility() == View.VISIBLE));
        assertEquals("2条新消息", a.notifyText.getText().toString());
        assertEquals(1, ((CircleMediaGridView) row(a, "周末去爬山了").findViewById(R.id.mediaGrid)).getChildCount());
        assertEquals("♥ 李四", text(row(a, "今天天气不错"), R.id.tv_likes));
        assertEquals("李四：是啊", text(row(a, "今天天气不错"), R.id.tv_comments));
        // A post without likes or comments hides its whole interaction block.
        assertEquals(View.GONE, row(a, "新年快乐").findViewById(R.id.ll_interact).getVisibility());
    }

    @Test
    public void scrollingNearTheEndLoadsTheNextPageAndAPullRefreshes() {
        signIn(1);
        // The 22 new posts by user 1 join the three already in the feed, 25 in all.
        for (int i = 1; i <= 22; i++) call(new CirclePublishReq("第" + i + "条", 1, "[]", 1));
        CircleActivity a = open(1, null);
        assertEquals(20, a.adapter.getData().size());
        assertEquals("第22条", contents(a).get(0));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Scrolling far past the end loads the next page, which brings the last 5 posts, ends with
        // the oldest seeded post and sets endReached.
        rv.scrollBy(0, 100_000);
        assertTrue(waitFor(() -> a.adapter.getData().size() == 25 && !a.loading));
        assertTrue(a.endReached);
        assertEquals("新年快乐", contents(a).get(24));

        call(new CirclePublishReq("刚发的", 1, "[]", 1));
        rv.scrollTo(0, 0);
        View swipe = a.findViewById(R.id.swipeRefresh);
        long t = SystemClock.uptimeMillis();
        // A down at y=10 and a move to y=600 pull the list down 590 pixels from the top, which
        // starts a refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 600, 0));
        assertTrue(waitFor(() -> "刚发的".equals(contents(a).get(0)) && !a.loading));
        // The refresh reloads only a first page of 20, with the new post on top, and clears
        // endReached so that paging can resume.
        assertEquals(20, a.adapter.getData().size());
        assertFalse(a.endReached);
    }

    @Test
    public void tappingAPosterOpensTheirProfileAndTheOwnAvatarTheOwnPage() {
        CircleActivity a = open(1, null);
        row(a, "周末去爬山了").findViewById(R.id.iv_avatar).performClick();
        Intent profile = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        // The poster's uid goes as a string extra, while the own avatar opens a page with an int
        // extra_touid and the title 朋友圈主页.
        assertEquals("2", profile.getStringExtra("uid"));
        a.avatarView.performClick();
        Intent own = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(1, own.getIntExtra("extra_touid", 0));
        assertEquals("朋友圈主页", own.getStringExtra("extra_title"));
    }

    @Test
    public void unreadPast99ShowsAs99Plus() {
        signIn(2);
        // Signed in as user 2, the test takes user 1's post from user 2's feed and comments on it
        // 100 times.
        long postId = call(new CircleFeedReq(null, 20)).stream().filter(p -> p.uid == 1).findFirst().get().id;
        for (int i = 0; i < 100; i++) call(new CircleCommentReq(postId, "评论" + i, null, null));
        CircleActivity a = open(1, null);
        assertTrue(waitFor(() -> a.notifyEntry.getVisibility() == View.VISIBLE));
        // An unread count of 100 is shown capped as 99+.
        assertEquals("99+条新消息", a.notifyText.getText().toString());
    }

    @Test
    public void feedErrorsToast() {
        signIn(9);
        Robolectric.buildActivity(CircleActivity.class).setup();
        // User 9 is unknown to the server, and the failed load is toasted.
        assertTrue(waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void anotherUsersPageShowsOnlyTheirPostsWithoutOwnerTools() {
        CircleActivity a = open(1, 2);
        assertEquals(List.of("周末去爬山了"), contents(a));
        assertEquals("李四", title(a));
        // On another user's page the title is that user's nick, and the publish action, the camera
        // and the cover change are all hidden.
        assertEquals(View.GONE, ((ViewGroup) a.findViewById(R.id.titleBar)).getChildAt(1).getVisibility());
        assertEquals(View.GONE, a.headerView.findViewById(R.id.tv_camera).getVisibility());
        assertEquals(View.GONE, a.headerView.findViewById(R.id.tv_change_cover).getVisibility());

        // Passing one's own uid shows only one's own posts, with the owner tools visible and no
        // unread entry.
        CircleActivity own = open(1, 1);
        assertEquals(List.of("今天天气不错"), contents(own));
        TextView publish = (TextView) ((ViewGroup) own.findViewById(R.id.titleBar)).getChildAt(1);
        assertEquals(View.VISIBLE, publish.getVisibility());
        assertEquals("发布", publish.getText().toString());
        assertEquals(View.VISIBLE, own.headerView.findViewById(R.id.tv_camera).getVisibility());
        assertEquals(View.VISIBLE, own.headerView.findViewById(R.id.tv_change_cover).getVisibility());
        assertEquals(View.GONE, own.notifyEntry.getVisibility());
    }

    @Test
    public void changingTheCoverUploadsThePickedPicture() throws Exception {
        // A picture named cover.png is prepared for the album before the screen opens, and
        // pickFromAlbum then picks item 0.
        picture("cover.png", true);
        CircleActivity a = open(1, null);
        a.headerView.findViewById(R.id.tv_change_cover).performClick();
        pickFromAlbum(a, 0);
        assertTrue(waitFor(() -> "封面已更新".equals(ShadowToast.getTextOfLatestToast())));
        // The profile's cover URL must resolve to a stored upload, and the header image must then
        // get a drawable.
        String cover = call(new CircleProfileReq(null)).coverUrl;
        assertNotNull(server.upload(cover));
        assertTrue(waitFor(() -> a.coverView.getDrawable() != null));
    }

    @Test
    public void likeOnAnotherUsersPageAddsAndRemovesOwnNick() {
        CircleActivity a = open(1, 2);
        // The like line is built with the own nick, which arrives separately, so the test waits
        // for it first.
        assertTrue(waitFor(() -> "张三".equals(a.ownNick)));
        TextView like = (TextView) popupItem(a, "周末去爬山了", R.id.tv_like);
        assertEquals("赞", like.getText().toString());
        like.performClick();
        // Liking appends the own nick after the existing liker and raises likeCount to 2; unliking
        // removes only that nick again.
        assertTrue(waitFor(() -> "♥ 王五、张三".equals(text(row(a, "周末去爬山了"), R.id.tv_likes))));
        assertEquals(2, a.adapter.getData().get(0).likeCount);

        TextView unlike = (TextView) popupItem(a, "周末去爬山了", R.id.tv_like);
        assertEquals("取消", unlike.getText().toString());
        unlike.performClick();
        assertTrue(waitFor(() -> "♥ 王五".equals(text(row(a, "周末去爬山了"), R.id.tv_likes))));
        assertEquals(2, call(new CircleUserFeedReq(2, null, 20)).get(0).liked);
    }

    @Test
    public void commentIsStoredAndAppendedAndBackClosesTheBarFirst() {
        CircleActivity a = open(1, null);
        popupItem(a, "今天天气不错", R.id.tv_comment).performClick();
        assertEquals(View.VISIBLE, a.commentBar.getVisibility());
        a.sendButton.performClick();
        // An empty input is toasted and nothing is sent.
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        a.commentInput.setText("好看");
        a.sendButton.performClick();
        // The comment is appended as a new line after the existing one, the bar closes, and the
        // server stores it as the post's second comment.
        assertTrue(waitFor(() -> text(row(a, "今天天气不错"), R.id.tv_comments).equals("李四：是啊\n张三：好看")));
        assertEquals(View.GONE, a.commentBar.getVisibility());
        CirclePostBean stored = call(new CircleUserFeedReq(1, null, 20)).get(0);
        assertEquals("好看", stored.comments.get(1).content);

        popupItem(a, "今天天气不错", R.id.tv_comment).performClick();
        // Back while the bar is open only hides the bar, and the activity does not finish.
        a.onBackPressed();
        assertEquals(View.GONE, a.commentBar.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void deletingOwnPostRemovesItsRowAfterTheHeader() {
        CircleActivity a = open(1, null);
        // The delete action is hidden on other users' posts.
        assertEquals(View.GONE, row(a, "周末去爬山了").findViewById(R.id.tv_del).getVisibility());
        row(a, "今天天气不错").findViewById(R.id.tv_del).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除这条动态？", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming deletes the post on the server and removes its row, leaving the header and
        // the other rows in place; user 1 then has no posts of their own.
        assertTrue(waitFor(() -> contents(a).equals(List.of("周末去爬山了", "新年快乐"))));
        assertTrue(call(new CircleUserFeedReq(1, null, 20)).isEmpty());
    }
}
