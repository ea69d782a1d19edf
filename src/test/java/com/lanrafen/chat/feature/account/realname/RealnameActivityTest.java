/*
 * Drives the real-name verification screen against the test server for three seeded users: user 1
 * without a record, user 2 approved and user 3 rejected, as the assertions show. open signs in and
 * waits for the status line. fill enters the name, card number, region and city. pick walks the
 * album screen to feed a picture back for one ID side. The tests then check the UI state, the
 * toasts and the record the server stored.
 */
package com.lanrafen.chat.feature.account.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.dw1755.chat.AppHost;
import com.dw1755.chat.R;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import chatserver.RealnameApi;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RealnameActivityTest extends AppHost {
    private RealnameActivity open(long uid) {
        signIn(uid);
        RealnameActivity a = Robolectric.buildActivity(RealnameActivity.class).setup().get();
        // A non-empty status line marks the end of the initial load, so every test starts from the
        // server's state.
        assertTrue(waitFor(() -> a.statusText.length() > 0 && !a.statusText.getText().toString().isEmpty()));
        return a;
    }

    private static String status(RealnameActivity a) {
        return a.statusText.getText().toString();
    }

    /** Puts a picture in the album's folder, taps the side, picks the picture there and hands the result back. */
    private static void pick(RealnameActivity a, int frameId, String fileName) throws IOException {
        // Files.copy throws if the target file already exists, so each file name is used at most
        // once per test.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Files.copy(RealnameActivityTest.class.getResourceAsStream("/chatserver/files/idfront.png"), new File(dir, fileName).toPath());
        // Clicking the side's frame starts the album for a result; the test takes that intent
        // instead of letting an album run on its own.
        a.findViewById(frameId).performClick();
        Intent albumIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        // The album is built with the captured intent so that it sees the same request options the
        // screen sent.
        EasyPhotosActivity album = Robolectric.buildActivity(EasyPhotosActivity.class, albumIntent).setup().get();
        ((View) findText(album.list, fileName).getParent()).performClick();
        ((ViewGroup) album.list.getParent().getParent()).getChildAt(0).performClick();
        // This hands the album's result code and intent to the screen as if the album had returned
        // to it, which starts the upload.
        shadowOf(a).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    private static void fill(RealnameActivity a) {
        a.nameEdit.setText("张三");
        a.cardNoEdit.setText("11010119900101123X");
        a.regionText.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The region list has 34 entries; item 10 is the one the first test later expects to read
        // 浙江省.
        assertEquals(34, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(10);
        a.cityEdit.setText("杭州");
    }

    @Test
    public void fillUploadBothSidesSubmitAndReloadLocked() throws IOException {
        RealnameActivity a = open(1);
        assertEquals("请填写真实信息并上传身份证正反面", status(a));
        fill(a);
        assertEquals("浙江省", a.regionText.getText().toString());
        pick(a, R.id.flFront, "front.png");
        // The front side is confirmed by the success toast. The back side is confirmed below by a
        // non-empty backUrl, because a second identical toast would not change the latest toast
        // text.
        assertTrue(waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, a.frontImage.getVisibility());
        pick(a, R.id.flBack, "back.png");
        assertTrue(waitFor(() -> !a.backUrl.isEmpty()));

        a.submitButton.performClick();
        // After submit, the status turns to the reviewing text; startsWith is used because more
        // text may follow it.
        assertTrue(waitFor(() -> status(a).startsWith("实名认证审核中")));
        JsonObject record = server.part(RealnameApi.class).record(1);
        // The server record for user 1 now holds status 3 and the chosen province. Both image
        // paths resolve to non-empty stored uploads.
        assertEquals(3, record.get("status").getAsInt());
        assertEquals("浙江省", record.get("province").getAsString());
        assertTrue(server.upload(record.get("idfront").getAsString()).length > 0);
        assertTrue(server.upload(record.get("idback").getAsString()).length > 0);
        assertEquals(View.GONE, a.submitButton.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.flFront).getVisibility());
        assertFalse(a.nameEdit.isEnabled());
        // Once locked, the name shows only its first character followed by an asterisk.
        assertEquals("张*", a.nameEdit.getText().toString());
    }

    @Test
    public void approvedIsLockedAndRejectedShowsItsReasonEditable() {
        RealnameActivity approved = open(2);
        assertEquals("实名认证已通过（信息已脱敏保护）", status(approved));
        assertEquals(View.GONE, approved.submitButton.getVisibility());
        assertEquals(View.GONE, approved.findViewById(R.id.flBack).getVisibility());
        assertFalse(approved.cardNoEdit.isEnabled());
        approved.regionText.performClick();
        // A locked form ignores the region click, so no dialog appears at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        RealnameActivity rejected = open(3);
        assertEquals("实名认证未通过：身份证照片不清晰，请修改后重新提交", status(rejected));
        assertEquals(View.VISIBLE, rejected.submitButton.getVisibility());
        assertTrue(rejected.nameEdit.isEnabled());
        // A rejected record shows the card number in full so that it can be corrected.
        assertEquals("310101198505052345", rejected.cardNoEdit.getText().toString());
        // a side that holds an image previews it, and 重新上传 opens the album for that side
        rejected.findViewById(R.id.flFront).performClick();
        // A side that already holds an image opens a preview dialog instead of starting the album.
        assertNull(shadowOf(rejected).getNextStartedActivityForResult());
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        View reupload = findText(preview.getWindow().getDecorView(), "重新上传");
        reupload.performClick();
        assertFalse(preview.isShowing());
        // The re-upload button closes the preview and then starts the album with request code
        // 2101.
        assertEquals(2101, shadowOf(rejected).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void submitChecksNameCardRegionPhotosInThatOrderThenShowsTheServersRefusal() throws IOException {
        RealnameActivity a = open(1);
        // Each expected toast is paired with the step that clears it: click i shows expected[i],
        // then fillNext[i] fills one more field. The region message appears twice because it
        // covers both the city, filled after the third click, and the region, set directly on
        // selectedRegion after the fourth without opening the dialog.
        String[] expected = {"请填写姓名", "请填写身份证号", "请选择地区并填写城市", "请选择地区并填写城市", "请上传身份证正反面"};
        Runnable[] fillNext = {
                () -> a.nameEdit.setText("张三"),
                () -> a.cardNoEdit.setText("123"),
                () -> a.cityEdit.setText("杭州"),
                () -> a.selectedRegion = "浙江省",
                () -> { },
        };
        for (int i = 0; i < expected.length; i++) {
            a.submitButton.performClick();
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
            fillNext[i].run();
        }
        // The card number 123 passes the screen's own checks, so once both photos are uploaded the
        // request reaches the server.
        pick(a, R.id.flFront, "front.png");
        pick(a, R.id.flBack, "back.png");
        assertTrue(waitFor(() -> !a.frontUrl.isEmpty() && !a.backUrl.isEmpty()));
        a.submitButton.performClick();
        // The server's refusal is shown as a toast, the submit button is enabled again and no
        // record is created for user 1.
        assertTrue(waitFor(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(a.submitButton.isEnabled());
        assertNull(server.part(RealnameApi.class).record(1));
    }

    @Test
    public void aRepickedPhotoWhoseUploadFailsIsNotSubmittedWithTheOldUrl() throws IOException {
        RealnameActivity a = open(3);
        // User 3's record starts with a stored front image URL.
        assertEquals("/files/idfront.png", a.frontUrl);
        // Uploading a missing file must fail. The wait ends on the first toast that is not the
        // in-progress one.
        a.uploadImage("/no/such/picture.png", true);
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !"上传中...".equals(ShadowToast.getTextOfLatestToast())));
        a.submitButton.performClick();
        // The failed re-pick cleared frontUrl, so submit stops at the photo check instead of
        // sending the old URL, and the server still reports 4 for user 3.
        assertEquals("请上传身份证正反面", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.part(RealnameApi.class).status(3));
    }
}
