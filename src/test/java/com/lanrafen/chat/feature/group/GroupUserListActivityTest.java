/*
 * Tests the group member screen, the invite screen it opens, and the presenter behind the member
 * list. Paging is forced by setting the presenter model's pageSize to 2 and calling reset(), so
 * group 10's three members need two pages. A failing page is produced by taking user 1 out of the
 * group's members and putting user 1 back afterwards. A stub view for group "99" checks that every
 * failure reports the page it was loading.
 */
package com.lanrafen.chat.feature.group;

import static com.lanrafen.chat.feature.group.ForbiddenUserActivityTest.open;
import static com.lanrafen.chat.feature.group.ForbiddenUserActivityTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dw1755.chat.AppHost;
import com.dw1755.chat.R;
import com.lanrafen.chat.feature.group.invitemember.InviteMemberActivity;
import com.lanrafen.chat.feature.group.member.GroupUserListActivity;
import com.nortanex.httpclient.model.response.GroupUserListResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.chat.net.GroupUserListPresenter;
import app.chat.net.SessionModel;
import app.chat.net.SessionView;
import chatserver.GroupApi;

public class GroupUserListActivityTest extends AppHost {
    private static String text(GroupUserListActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTotalAndPagesUntilTheLastPage() {
        GroupUserListActivity a = open(GroupUserListActivity.class, 1, "10");
        assertTrue(waitFor(() -> a.members.size() == 3));
        // The total label shows the group's full member count, not the number of rows loaded so
        // far.
        assertEquals("群成员（3）", text(a, R.id.tv_total));
        // one page holds them all: the list has reached its end
        assertEquals(View.GONE, a.loadMoreView.getVisibility());

        ((SessionModel) a.presenter.getModel()).pageSize = 2;
        a.presenter.reset();
        assertTrue(waitFor(() -> a.members.size() == 2 && a.loadMoreView.getVisibility() == View.VISIBLE
                && text(a, R.id.tv_load_more).equals("加载更多")));
        // a next page that fails is asked for again on the next click
        List<Long> members = server.part(GroupApi.class).group(10).members;
        // Without user 1 the request fails and the footer offers a retry. Re-inserting user 1 at
        // index 0 restores the old order, so the retry loads the third member.
        members.remove(Long.valueOf(1));
        a.loadMoreView.performClick();
        assertTrue(waitFor(() -> text(a, R.id.tv_load_more).equals("加载失败，点击重试")));
        members.add(0, 1L);
        a.loadMoreView.performClick();
        assertTrue(waitFor(() -> a.members.size() == 3));
        assertEquals(View.GONE, a.loadMoreView.getVisibility());
        assertEquals("王五", a.members.get(2).nick);

        search(a, "李");
        assertTrue(waitFor(() -> a.members.size() == 1));
        assertEquals("李四", a.members.get(0).nick);
        // A search also sets the total to the number of matches.
        assertEquals("群成员（1）", text(a, R.id.tv_total));
    }

    @Test
    public void theAddTileInvitesCheckedFriends() {
        GroupUserListActivity a = open(GroupUserListActivity.class, 1, "11");
        assertTrue(waitFor(() -> a.members.size() == 2));
        findText(a.listView, "添加").performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(InviteMemberActivity.class.getName(), next.getComponent().getClassName());

        InviteMemberActivity invite = Robolectric.buildActivity(InviteMemberActivity.class, next).setup().get();
        // Group 11 has 2 members, and the invite list is expected to offer exactly one friend who
        // is not yet in it.
        assertTrue(waitFor(() -> invite.items.size() == 1));
        assertEquals("1位联系人", ((TextView) invite.findViewById(R.id.tv_count)).getText().toString());
        invite.findViewById(R.id.btn_ok).performClick();
        // Confirming with no friend checked only shows a toast and leaves the screen open.
        assertEquals("请选择要邀请的好友", ShadowToast.getTextOfLatestToast());

        findText(invite.listView, "王五").performClick();
        invite.findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(invite::isFinishing));
        // The invited friend is added after the existing members.
        assertEquals(List.of(1L, 2L, 3L), server.part(GroupApi.class).group(11).members);
    }

    /** Records the pages the presenter reports as failed. */
    static class FailingView implements SessionView {
        /**
         * Every callback except showError does nothing. The group id "99" is expected to make each
         * request fail.
         */
        final List<Integer> failedPages = new ArrayList<>();

        public void showLoading() {
        }

        public String getGroupId() {
            return "99";
        }

        public void setTotal(int total) {
        }

        public void showUsers(GroupUserListResp resp) {
        }

        public void setHasMore(boolean hasMore) {
        }

        public void showError(String msg, int page) {
            failedPages.add(page);
        }
    }

    @Test
    public void aFailureReportsThePageThatFailed() {
        signIn(1);
        FailingView view = new FailingView();
        GroupUserListPresenter presenter = new GroupUserListPresenter(view);
        // reset() fails once, then loadPage(2, null) and search("王") add one failure each, making
        // three. Page 2 must appear among them.
        presenter.reset();
        assertTrue(waitFor(() -> view.failedPages.size() == 1));
        presenter.loadPage(2, null);
        presenter.search("王");
        assertTrue(waitFor(() -> view.failedPages.size() == 3));
        assertTrue(view.failedPages.toString(), view.failedPages.contains(2));
    }
}
