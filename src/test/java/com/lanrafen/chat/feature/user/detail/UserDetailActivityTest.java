/*
 * Tests the user profile screen, which places a friend page for another uid or a self page for the
 * signed-in uid into the same container and fills it from the server. Display depends on
 * shared-preference toggles written before the page opens, on a stored remark name, and on the
 * static language field. That field is captured at construction and restored after each test,
 * because one test changes it. The menu's block and delete actions are checked against the test
 * server's user and group state.
 */
package com.lanrafen.chat.feature.user.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dw1755.chat.AppHost;
import com.dw1755.chat.R;
import com.lanrafen.chat.feature.circle.CircleActivity;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;
import com.lanrafen.chat.feature.user.detail.feature.friend.FriendDetailFragment;
import com.lanrafen.chat.feature.user.detail.feature.myself.MyselfDetailFragment;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.request.ModifyRemarkNameReq;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import app.chat.net.HttpCallback;
import chatserver.GroupApi;
import chatserver.UserApi;

public class UserDetailActivityTest extends AppHost {
    /**
     * Captured when each test instance is created, so restoreLanguage can undo the change to this
     * static field.
     */
    private final String lang = TioMap.currentLau;

    @After
    public void restoreLanguage() {
        TioMap.currentLau = lang;
    }

    private static UserDetailActivity open(String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("uid", uid);
        return Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
    }

    private static Fragment page(UserDetailActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.fl_container);
    }

    private static FriendDetailFragment friendPage(String uid) {
        FriendDetailFragment page = (FriendDetailFragment) page(open(uid));
        // An account line that is no longer empty marks the end of the profile load. Assertions on
        // other views are made only after that.
        assertTrue(waitFor(() -> page.binding.tvAccount.length() > 0));
        return page;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * The three display switches are written to the session preferences together, so they apply to
     * the next page opened.
     */
    private static void setToggles(boolean on) {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_session", Context.MODE_PRIVATE).edit()
                .putBoolean("circle_entry", on).putBoolean("phone_visible", on).putBoolean("location_visible", on).apply();
    }

    @Test
    public void friendProfileShowsTheUserAndOpensMomentsAndChat() {
        signIn(1);
        FriendDetailFragment page = friendPage("2");
        assertEquals("李四", text(page.binding.tvName));
        assertEquals(View.INVISIBLE, page.binding.tvNick.getVisibility());
        assertEquals("聊天号：2", text(page.binding.tvAccount));
        assertEquals(View.VISIBLE, page.binding.phoneRow.getVisibility());
        assertEquals("13800000002", text(page.binding.tvPhone));
        assertEquals("中国 北京", text(page.binding.tvRegion));
        assertEquals("他还没有个性签名", text(page.binding.tvSign));
        assertEquals(View.VISIBLE, page.binding.circleEntry.getVisibility());
        // Waits for one moments preview item to be added under the moments entry.
        assertTrue(waitFor(() -> page.binding.circlePreviewContainer.getChildCount() == 1));

        page.binding.circleEntry.performClick();
        Intent circle = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(CircleActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals(2, circle.getIntExtra("extra_touid", 0));
        assertEquals("李四", circle.getStringExtra("extra_title"));

        page.binding.btnSendMsg.performClick();
        Intent chat = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(P2PSessionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra(SessionActivity.EXTRA_CHAT_LINK_ID));

        // User 3 has no region, so the region text is blank after trimming.
        assertEquals("", text(friendPage("3").binding.tvRegion).trim());
    }

    @Test
    public void remarkNameComesFirstWithTheNickBelow() {
        signIn(1);
        AtomicBoolean saved = new AtomicBoolean();
        // The remark is saved through the real request before the page opens, so the page reads it
        // on load.
        new ModifyRemarkNameReq("2", "老李").post(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                saved.set(true);
            }
        });
        assertTrue(waitFor(saved::get));
        FriendDetailFragment page = friendPage("2");
        assertEquals("老李", text(page.binding.tvName));
        assertEquals(View.VISIBLE, page.binding.tvNick.getVisibility());
        assertEquals("李四", text(page.binding.tvNick));
    }

    @Test
    public void settingsHideRowsAndVietnameseShowsId() {
        signIn(1);
        setToggles(false);
        // With the language set to "vi", the account line uses the ID prefix instead of the
        // default label.
        TioMap.currentLau = "vi";
        FriendDetailFragment page = friendPage("2");
        assertEquals("ID：2", text(page.binding.tvAccount));
        assertEquals(View.GONE, page.binding.phoneRow.getVisibility());
        assertEquals(View.GONE, page.binding.tvRegion.getVisibility());
        assertEquals(View.GONE, page.binding.regionLabel.getVisibility());
        assertEquals(View.GONE, page.binding.circleEntry.getVisibility());
    }

    private static Dialog openMenu(FriendDetailFragment page) {
        Dialog before = ShadowDialog.getLatestDialog();
        page.binding.titleBar.getIvRight().performClick();
        // The previous latest dialog is recorded first, so the wait ends only on a newly shown
        // menu and not on one left from an earlier step.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void menuBlocksAndUnblocksOnTheServer() {
        signIn(1);
        FriendDetailFragment page = friendPage("2");
        Dialog menu = openMenu(page);
        TextView black = menu.findViewById(R.id.tv_black);
        assertEquals("加入黑名单", text(black));
        black.performClick();
        assertTrue(waitFor(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.part(UserApi.class).isBlocked(1, 2));
        // The menu closes after the block action, so the next openMenu builds a fresh one whose
        // label reflects the new state.
        assertFalse(menu.isShowing());

        TextView unblack = openMenu(page).findViewById(R.id.tv_black);
        assertEquals("移出黑名单", text(unblack));
        unblack.performClick();
        assertTrue(waitFor(() -> "已移出黑名单".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(server.part(UserApi.class).isBlocked(1, 2));
    }

    @Test
    public void menuDeletesTheFriendOnTheServer() {
        signIn(1);
        FriendDetailFragment page = friendPage("3");
        openMenu(page).findViewById(R.id.tv_delete).performClick();
        // Deleting the friend closes the profile screen, and the server no longer lists them as
        // friends.
        assertTrue(waitFor(() -> page.getActivity().isFinishing()));
        assertFalse(server.part(GroupApi.class).areFriends(1, 3));
        assertEquals("已删除好友", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingUserGivesTheServersMessage() {
        signIn(1);
        FriendDetailFragment page = (FriendDetailFragment) page(open("99"));
        assertTrue(waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
        // After the failed lookup the presenter holds no user id, and the name view stays empty.
        assertNull(page.presenter.getUserId());
        assertEquals("", text(page.binding.tvName));

        // Signed in as the missing uid, opening the same uid chooses the self page. It still shows
        // the server's error toast.
        signIn(99);
        ShadowToast.reset();
        assertTrue(page(open("99")) instanceof MyselfDetailFragment);
        assertTrue(waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void ownProfileShowsOwnInfoWithoutFriendParts() {
        signIn(1);
        UserDetailActivity activity = open("1");
        MyselfDetailFragment page = (MyselfDetailFragment) page(activity);
        assertTrue(waitFor(() -> page.binding.tvAccount.length() > 0));
        assertEquals("张三", text(page.binding.tvNick));
        assertEquals("聊天号：1", text(page.binding.tvAccount));
        assertEquals(View.VISIBLE, page.binding.phoneRow.getVisibility());
        assertEquals("13800000001", text(page.binding.tvPhone));
        assertEquals("中国 上海", text(page.binding.tvRegion));
        assertEquals("天天开心", text(page.binding.tvSign));
        // The self page's layout has no moments entry at all, rather than a hidden one.
        assertNull(activity.findViewById(R.id.circle_entry));

        page.binding.btnSendMsg.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(P2PSessionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra(SessionActivity.EXTRA_CHAT_LINK_ID));
    }

    @Test
    public void ownPhoneHidesWhenTheSettingSaysSo() {
        signIn(1);
        setToggles(false);
        MyselfDetailFragment page = (MyselfDetailFragment) page(open("1"));
        assertTrue(waitFor(() -> page.binding.tvAccount.length() > 0));
        assertEquals(View.GONE, page.binding.phoneRow.getVisibility());
        // With the toggles off, the self page also hides the divider that sits with the hidden
        // rows.
        assertEquals(View.GONE, page.binding.regionDivider.getVisibility());
    }
}
