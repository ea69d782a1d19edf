/*
 * Drives each action of a private chat's "more" panel end to end under Robolectric: the test signs
 * in, opens the chat, taps the action's grid cell, plays the screen or system app it starts, and
 * then reads the resulting message back from the test server. The `activity` field holds the chat
 * opened by `openChat`, and every other helper reads it, so `openChat` must run first in each
 * test. `sent` waits until both the server and the on-screen list hold the expected count. It then
 * returns the server's copy, whose `content` field is a JSON string that `content` parses.
 */
package com.lanrafen.chat.feature.session.common.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.baidu.location.BDLocation;
import com.dw1755.chat.AppHost;
import com.dw1755.chat.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.lanrafen.chat.feature.group.card.GroupCardActivity;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.common.SessionFragment;
import com.lanrafen.chat.feature.session.common.action.model.FileAction;
import com.lanrafen.chat.feature.session.common.action.model.GroupCardAction;
import com.lanrafen.chat.feature.session.common.action.model.ImageAction;
import com.lanrafen.chat.feature.session.common.action.model.MapAction;
import com.lanrafen.chat.feature.session.common.action.model.P2PRedPaperAction;
import com.lanrafen.chat.feature.session.common.action.model.ShootAction;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;
import com.lanrafen.chat.yanxun.map.MapPickerActivity;
import com.nortanex.wallet.feature.redpaper.RedPaperActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import chatserver.WalletApi;


/** The actions of the chat screen's "more" panel, each through the chat screen against the server. */
public class ChatActionsTest extends AppHost {
    /**
     * Set only by openChat and read by every helper below.
     */
    private SessionActivity activity;

    private void openChat(long uid, String peer) {
        signIn(uid);
        // The field is static, so it is reset here so that a value left by an earlier test does
        // not carry into this chat.
        ImageAction.lastPaths = "";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PSessionActivity.class)
                .putExtra(SessionActivity.EXTRA_CHAT_LINK_ID, peer);
        activity = Robolectric.buildActivity(P2PSessionActivity.class, intent).setup().get();
        // Waits until the fragment has loaded the chat history and the server reports the user
        // online, so that messages sent afterwards go through a live connection.
        assertTrue(waitFor(() -> !activity.sessionFragment.messages.isEmpty() && server.chats.im.online(uid)));
    }

    /** Taps the action's cell in the more panel. */
    private void tap(Class<? extends BaseAction> type) {
        // The panel is created only after the first press of the more button. The short idle lets
        // it lay out before its grid is searched.
        if (activity.sessionFragment.inputPanel.actionsPanel == null) {
            activity.findViewById(R.id.buttonMoreFunctionInText).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        List<BaseAction> actions = activity.sessionFragment.actions;
        for (int i = 0; i < actions.size(); i++) {
            if (type.isInstance(actions.get(i))) {
                GridView grid = findGrid(activity.sessionFragment.inputPanel.actionsPanel);
                // Relies on the grid's children being in the same order as the actions list. The
                // position and id passed are both the list index.
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) return grid;
            }
        }
        return null;
    }

    /** The chat's messages on the server, once there are {@code count}. */
    private List<JsonObject> sent(long uid, String peer, int count) throws Exception {
        assertTrue(waitFor(() -> {
            try {
                return server.chats.messages(uid, 1, peer).size() >= count
                        && activity.sessionFragment.messages.size() >= count;
            } catch (Exception e) {
                // Rethrown as an assertion error because the lambda passed to waitFor cannot throw
                // checked exceptions.
                throw new AssertionError(e);
            }
        }));
        return server.chats.messages(uid, 1, peer);
    }

    private static JsonObject content(JsonObject msg) {
        return JsonParser.parseString(msg.get("content").getAsString()).getAsJsonObject();
    }

    /**
     * Each call takes the next for-result start from the shadow's queue, so a start that has been
     * read once is not returned again.
     */
    private ShadowActivity.IntentForResult asked() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Starts the screen the app asked for, lets {@code use} work it, and hands its result back. */
    private <A extends Activity> void answer(Class<A> screen, java.util.function.Consumer<A> use) {
        ShadowActivity.IntentForResult asked = asked();
        A started = Robolectric.buildActivity(screen, asked.intent).setup().get();
        use.accept(started);
        // The result code and intent are read only after the screen is finishing, so they hold its
        // final answer before it is fed back to the chat.
        assertTrue(waitFor(started::isFinishing));
        shadowOf(activity).receiveResult(asked.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /**
     * Runs the main looper for about one second of wall time in 50 ms steps, so that a late
     * duplicate send would have reached the server before the count is checked.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The chat already holds two messages, so the third (index 2) is the file message. The file's
     * bytes are fetched back from the upload URL to prove the content arrived.
     */
    @Test
    public void aChosenFileIsUploadedAndSentAsAFileMessage() throws Exception {
        openChat(1, "2");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "会议纪要.txt");
        Files.write(file.toPath(), "quarterly".getBytes());
        tap(FileAction.class);
        ShadowActivity.IntentForResult asked = asked();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, asked.intent.getAction());
        // Answers the document picker directly with a file URI, as the system picker would return
        // it.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        JsonObject msg = sent(1, "2", 3).get(2);
        assertEquals(3, msg.get("msgType").getAsInt());
        assertEquals("会议纪要.txt", content(msg).get("name").getAsString());
        assertEquals("quarterly", new String(server.upload(content(msg).get("url").getAsString())));
    }

    @Test
    public void albumPicturesGoAsImagesVideosAsVideosAndARepeatedResultIsSentOnce() throws Exception {
        openChat(1, "2");
        // Both files are written to the public pictures folder so that the album screen lists
        // them.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Files.write(new File(dir, "clip.mp4").toPath(), "video bytes".getBytes());
        Files.write(new File(dir, "sea.png").toPath(), "png bytes".getBytes());
        tap(ImageAction.class);
        ShadowActivity.IntentForResult asked = asked();
        EasyPhotosActivity album = Robolectric.buildActivity(EasyPhotosActivity.class, asked.intent).setup().get();
        // Selects every listed item, so one picture and one video are both chosen.
        for (int i = 0; i < album.list.getChildCount(); i++) album.list.getChildAt(i).performClick();
        ((ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        shadowOf(activity).receiveResult(asked.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // Delivers the same album result a second time straight to the fragment. The later count
        // of 4 shows it produced no extra messages.
        activity.sessionFragment.onActivityResult(2, Activity.RESULT_OK, shadowOf(album).getResultIntent());

        List<JsonObject> msgs = sent(1, "2", 4);
        // Messages 2 and 3 are the two new ones. Their order is not fixed, so the type is checked
        // by URL suffix: 5 for the .mp4 and 2 for the picture.
        for (JsonObject msg : msgs.subList(2, 4)) {
            boolean video = content(msg).get("url").getAsString().endsWith(".mp4");
            assertEquals(video ? 5 : 2, msg.get("msgType").getAsInt());
        }
        settle();
        assertEquals(4, server.chats.messages(1, 1, "2").size());
    }

    @Test
    public void shootSendsACameraPhotoAsAnImageAndARecordingAsAVideo() throws Exception {
        openChat(1, "2");
        tap(ShootAction.class);
        // The first item of the shoot dialog takes a photo through the album library's camera
        // screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        answer(EasyPhotosActivity.class, camera -> ((ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0).performClick());
        assertEquals(2, sent(1, "2", 3).get(2).get("msgType").getAsInt());

        tap(ShootAction.class);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // With no app that handles video capture, the second item shows this toast instead of
        // starting anything.
        assertEquals(activity.getString(R.string.shoot_no_video_camera), ShadowToast.getTextOfLatestToast());

        // Registers an activity with a default-category video-capture filter, so the capture
        // intent now resolves.
        ComponentName recorder = new ComponentName("com.example.camera", "com.example.camera.Record");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(recorder);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(recorder, capture);
        tap(ShootAction.class);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult asked = asked();
        // The output location passed to the recorder must be a content URI rather than a file
        // path.
        assertEquals("content", ((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // Index 1 of the actions list is the shoot action here. Its videoPath is where the
        // recorder is expected to write.
        ShootAction shoot = (ShootAction) activity.sessionFragment.actions.get(1);
        // Bytes are placed at that path before the result arrives, so the upload has content that
        // can be checked afterwards.
        Files.write(new File(shoot.videoPath).toPath(), "recording".getBytes());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        JsonObject video = sent(1, "2", 4).get(3);
        assertEquals(5, video.get("msgType").getAsInt());
        assertEquals("recording", new String(server.upload(content(video).get("url").getAsString())));
    }

    @Test
    public void theMapPickerSendsTheCurrentLocationWithItsAddress() throws Exception {
        openChat(1, "2");
        // A saved location fix gives the map picker a current position and address without real
        // location services.
        BDLocation fix = new BDLocation("gps");
        fix.description = "上海市黄浦区人民广场";
        fix.latitude = 31.2304;
        fix.longitude = 121.4737;
        app.chat.net.LocationStore.getInstance().save(fix);
        // Storage permissions are granted before the tap, so the map flow runs without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(MapAction.class);
        answer(MapPickerActivity.class, picker -> picker.findViewById(R.id.btn_send).performClick());

        JsonObject msg = sent(1, "2", 3).get(2);
        assertEquals(8, msg.get("msgType").getAsInt());
        JsonObject c = content(msg);
        // Latitude and longitude are compared as strings, so the message must keep the fix's
        // digits unchanged.
        assertEquals("31.2304", c.get("lat").getAsString());
        assertEquals("121.4737", c.get("lng").getAsString());
        assertEquals("上海市黄浦区人民广场", c.get("address").getAsString());
        // The location message also carries an uploaded file URL, and that file must not be empty.
        assertTrue(server.upload(c.get("url").getAsString()).length > 0);
    }

    @Test
    public void aPickedGroupIsSentAsAGroupCard() throws Exception {
        openChat(1, "2");
        tap(GroupCardAction.class);
        answer(GroupCardActivity.class, picker -> {
            assertTrue(waitFor(() -> picker.items.size() == 2));
            // The picker's two groups can load in either order, so the row is chosen by whichever
            // item has group id 11.
            int row = String.valueOf(picker.items.get(0).group.groupid).equals("11") ? 0 : 1;
            picker.listView.getChildAt(row).performClick();
        });
        JsonObject msg = sent(1, "2", 3).get(2);
        assertEquals(6, msg.get("msgType").getAsInt());
        assertEquals(11, content(msg).get("bizid").getAsInt());
        assertEquals(2, content(msg).get("cardtype").getAsInt());
    }

    private static int picker11() {
        return 11;
    }

    @Test
    public void aRedPacketMovesTheAmountFromTheWalletAndTooLittleBalanceIsRefused() throws Exception {
        // A fragment built with mode 2 for link "10" has no P2P red-packet action, so the action
        // is offered only in the private chat opened below.
        assertFalse(SessionFragment.newInstance(2, "10", null).actions.stream().anyMatch(a -> a instanceof P2PRedPaperAction));
        // Opens the chat as user 2, whose wallet the final balance check reads.
        openChat(2, "1");
        tap(P2PRedPaperAction.class);
        // The red-packet screen is started without a result request, so it is read with
        // getNextStartedActivity instead of asked().
        Intent started = shadowOf(activity).getNextStartedActivity();
        RedPaperActivity screen = Robolectric.buildActivity(RedPaperActivity.class, started).setup().get();
        screen.amountEdit.setText("200");
        screen.findViewById(R.id.btn_send).performClick();
        // An amount of 200 is refused with a toast. The balance of 12345 in hundredths is 123.45,
        // which is below 200.
        assertTrue(waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));

        screen.amountEdit.setText("1.50");
        screen.greetingEdit.setText("新年快乐");
        screen.findViewById(R.id.btn_send).performClick();
        assertTrue(waitFor(screen::isFinishing));
        JsonObject msg = sent(2, "1", 3).get(2);
        assertEquals(7, msg.get("msgType").getAsInt());
        assertEquals("新年快乐", content(msg).get("greeting").getAsString());
        // "1.50" is deducted as 150 hundredths, so the wallet falls from 12345 to 12195.
        assertEquals(12345 - 150, server.part(WalletApi.class).wallet(2).get("amount").getAsInt());
    }
}
