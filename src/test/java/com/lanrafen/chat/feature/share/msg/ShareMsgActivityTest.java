/*
 * Tests forwarding two messages from user 1's chat with user 2, either one by one ("item") or
 * merged into one record ("merge"). The activity shows a recent-chats fragment, and typing in the
 * search box swaps it for a result fragment. A tap in single mode opens a confirm dialog before
 * sending. In multi-select mode, selections accumulate across both lists and the counter button
 * sends to all of them at once. Each test checks what landed on the server through texts and
 * message lookups.
 */
package com.lanrafen.chat.feature.share.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dw1755.chat.AppHost;
import com.dw1755.chat.R;
import com.google.gson.JsonObject;
import com.nortanex.httpclient.model.response.MailListResp;
import com.lanrafen.chat.feature.share.msg.feature.result.ResultFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.chat.net.ForwardDialog;

public class ShareMsgActivityTest extends AppHost {
    /** Forwarding messages 1 and 2 of user 1's chat with user 2 (seed: "你好，在吗？", "在的"). */
    private static ShareMsgActivity open(String forwardMode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareMsgActivity.class)
                .putExtra("chatlinkid", "1:2").putExtra("msgIds", "1,2").putExtra("mids", "1,2")
                .putExtra("chatMode", "1").putExtra("bizid", "2").putExtra("forwardMode", forwardMode);
        return Robolectric.buildActivity(ShareMsgActivity.class, intent).setup().get();
    }

    /** The recent chats under their header (seed: group 10, then user 2). */
    private static ViewGroup recent(ShareMsgActivity activity) {
        ViewGroup recent = activity.recentFragment.binding.recyclerView;
        // Three children means the header row plus the two seeded recent chats.
        assertTrue(waitFor(() -> recent.getChildCount() == 3));
        return recent;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Collects each message's raw content string in server order. Checked exceptions are wrapped
     * so the helper can be used inside waitFor lambdas.
     */
    private static List<String> texts(long uid, int mode, String link) {
        List<String> texts = new ArrayList<>();
        try {
            for (JsonObject msg : server.chats.messages(uid, mode, link)) texts.add(msg.get("content").getAsString());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return texts;
    }

    private static ForwardDialog confirmDialog() {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ForwardDialog));
        return (ForwardDialog) ShadowDialog.getLatestDialog();
    }

    private static ViewGroup search(ShareMsgActivity activity, String keyword, int rows) {
        activity.binding.etSearch.setText(keyword);
        ViewGroup list = activity.resultFragment.binding.recyclerView;
        assertTrue(waitFor(() -> list.getChildCount() == rows));
        return list;
    }

    @Test
    public void searchedFriendGetsTheMessagesItemByItem() {
        signIn(1);
        ShareMsgActivity activity = open("item");
        ViewGroup recent = recent(activity);
        assertNotNull(findText(recent.getChildAt(0), "最近聊天"));
        assertEquals("好友群", name(recent.getChildAt(1)));
        assertEquals("李四", name(recent.getChildAt(2)));

        // The keyword gives one section header and one friend row.
        ViewGroup result = search(activity, "王", 2);
        assertTrue(activity.resultFragment.isVisible());
        assertFalse(activity.recentFragment.isVisible());
        assertEquals("好友", ((TextView) result.getChildAt(0).findViewById(R.id.tv_headTxt)).getText().toString());
        // The expand control stays invisible with a single hit; the section test below shows it
        // only above four hits.
        assertEquals(View.INVISIBLE, result.getChildAt(0).findViewById(R.id.ll_more).getVisibility());

        result.getChildAt(1).performClick();
        ForwardDialog dialog = confirmDialog();
        assertEquals("转发给", dialog.tvTitle.getText().toString());
        assertEquals("王五", dialog.tvName.getText().toString());
        dialog.tvConfirm.performClick();
        // The friend found is user 3. Item-by-item forwarding makes the two messages arrive as
        // separate entries in their original order.
        assertTrue(waitFor(() -> texts(3, 1, "1").size() == 2));
        assertEquals(List.of("你好，在吗？", "在的"), texts(3, 1, "1"));
        assertTrue(waitFor(activity::isFinishing));
    }

    @Test
    public void mergedForwardActivatesTheChatOrUsesTheRecentOne() {
        signIn(1);
        ShareMsgActivity activity = open("merge");
        recent(activity).getChildAt(1).performClick();
        confirmDialog().tvConfirm.performClick();
        assertTrue(waitFor(() -> "已转发".equals(ShadowToast.getTextOfLatestToast())));
        // The group already held one seeded message, so a count of 2 means the merge added a
        // single record.
        assertEquals(2, texts(1, 2, "10").size());
        // Message id 4 follows the three seeded messages (two private, one group), so it is the
        // merged record.
        JsonObject record = server.chats.message(1, String.valueOf(4));
        assertEquals(11, record.get("msgType").getAsInt());
        assertTrue(record.get("content").getAsString().contains("你好，在吗？"));

        ShadowToast.reset();
        search(activity, "王", 2).getChildAt(1).performClick();
        confirmDialog().tvConfirm.performClick();
        assertTrue(waitFor(() -> "已转发".equals(ShadowToast.getTextOfLatestToast())));
        // User 3 had no recent chat with user 1. The merge still lands there as one message, with
        // the next id, 5.
        assertEquals(1, texts(3, 1, "1").size());
        assertEquals(11, server.chats.message(3, "5").get("msgType").getAsInt());
    }

    @Test
    public void manyTargetsGetTheMessagesInOneCall() {
        signIn(1);
        ShareMsgActivity activity = open("item");
        ViewGroup recent = recent(activity);
        TextView forward = activity.findViewById(R.id.tv_multiForward);

        assertEquals(View.VISIBLE, activity.binding.titleBar.getTvRight().getVisibility());
        // The title's right button switches to multi-select, and its label changes to the
        // single-select text.
        activity.binding.titleBar.getTvRight().performClick();
        assertEquals("单选", activity.binding.titleBar.getTvRight().getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_multiBar).getVisibility());
        assertFalse(forward.isEnabled());
        // With nothing selected the send button is disabled, and pressing it only shows a toast.
        forward.performClick();
        assertEquals("请先选择转发对象", ShadowToast.getTextOfLatestToast());

        recent.getChildAt(1).performClick();
        assertEquals("转发(1)", forward.getText().toString());
        assertTrue(((CheckBox) recent.getChildAt(1).findViewById(R.id.checkBox)).isChecked());
        // A second tap on the same row deselects it, and the counter label returns to plain text.
        recent.getChildAt(1).performClick();
        assertEquals("转发", forward.getText().toString());

        activity.findViewById(R.id.tv_selectAllFriends).performClick();
        assertTrue(waitFor(() -> "已全选好友（+2）".equals(ShadowToast.getTextOfLatestToast())));
        // Repeating select-all for friends adds nothing and shows a different toast. The groups
        // add 2 more, so friends 2 and 3 plus groups 10 and 11 give the counter 4.
        activity.findViewById(R.id.tv_selectAllFriends).performClick();
        assertTrue(waitFor(() -> "好友已全部选中".equals(ShadowToast.getTextOfLatestToast())));
        activity.findViewById(R.id.tv_selectAllGroups).performClick();
        assertTrue(waitFor(() -> "已全选群聊（+2）".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("转发(4)", forward.getText().toString());

        ViewGroup result = search(activity, "好友", 2);
        CheckBox box = result.getChildAt(1).findViewById(R.id.checkBox);
        assertEquals(View.VISIBLE, box.getVisibility());
        // The search result row for an already chosen chat shows its checkbox as checked, so
        // selection is shared between the two lists.
        assertTrue(box.isChecked());

        forward.performClick();
        assertTrue(waitFor(() -> "已转发".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, texts(1, 2, "11").size());
        assertEquals(List.of("你好，在吗？", "在的"), texts(3, 1, "1"));
        assertEquals(List.of("大家好", "你好，在吗？", "在的"), texts(1, 2, "10"));
        // User 1 is the sender, so its own chat with user 2 gets copies after the two seeded
        // messages, making four. Group 10 likewise keeps its seeded message first.
        assertEquals(List.of("你好，在吗？", "在的", "你好，在吗？", "在的"), texts(1, 1, "2"));
    }

    @Test
    public void aSectionOfMoreThanFourHitsExpandsAndCollapses() {
        signIn(1);
        ShareMsgActivity activity = open("item");
        // The result data is built locally and handed to the adapter directly, so no server search
        // is involved.
        MailListResp found = new MailListResp();
        found.fd = new ArrayList<>();
        found.group = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            MailListResp.Friend friend = new MailListResp.Friend();
            friend.uid = 100 + i;
            friend.nick = "n" + i;
            found.fd.add(friend);
        }
        activity.resultFragment.adapter.setData(found, "n");
        ViewGroup list = activity.resultFragment.binding.recyclerView;
        TextView more = list.getChildAt(0).findViewById(R.id.tv_more);
        assertEquals("查看全部", more.getText().toString());
        list.getChildAt(0).findViewById(R.id.ll_more).performClick();
        // Six friends expanded give the header plus six rows. Collapsed, the list shows the header
        // plus the first four.
        assertEquals(7, list.getChildCount());
        assertEquals("收起", ((TextView) list.getChildAt(0).findViewById(R.id.tv_more)).getText().toString());
        list.getChildAt(0).findViewById(R.id.ll_more).performClick();
        assertEquals(5, list.getChildCount());
    }

    @Test
    public void keywordSetBeforeTheListExistsIsSearched() {
        signIn(1);
        ShareMsgActivity activity = open("item");
        // The keyword is set before the fragment is attached. The fragment must run the search
        // once its list exists, which gives a header and one match.
        ResultFragment early = new ResultFragment();
        early.setKeyword("李");
        early.setContainerId(activity.binding.flContainer.getId());
        activity.addFragment(early);
        assertTrue(waitFor(() -> early.binding.recyclerView.getChildCount() == 2));
        assertEquals("李四", name(early.binding.recyclerView.getChildAt(1)));
    }
}
