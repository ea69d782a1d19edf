/*
 * Tests CallActivity under Robolectric against the in-process chat server. Each launch passes the
 * peer as the callInfo extra plus a callReq (outgoing) and/or callNtf (incoming) JSON extra, and
 * may grant PermissionConstants.permissions first. The main looper is then idled so work posted
 * during setup has run before any view is checked. shown reads the fragment in the call container,
 * and deny answers the last permission request with a refusal. The tests cover which fragment
 * appears, how a refusal reaches the server's CallApi and the caller, and that teardown ends the
 * CallManager call. They also cover the speaker and camera switches.
 */
package com.lanrafen.chat.feature.webrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dw1755.chat.AppHost;
import com.dw1755.chat.R;
import com.lanrafen.chat.feature.webrtc.feature.audioreq.CallAudioReqFragment;
import com.lanrafen.chat.feature.webrtc.feature.videontf.CallVideoNtfFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.CameraVideoCapturer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.net.CallManager;
import app.chat.net.CameraManager;
import app.chat.net.CameraSwitchHandlerWrapper;
import app.chat.net.PermissionConstants;
import chatserver.CallApi;

public class CallActivityTest extends AppHost {
    /**
     * The peer passed in every launch as callInfo; its nick 李四 is what tv_name must show on either
     * side of the call.
     */
    private static final String LISI = "{\"target\":{\"id\":2,\"nick\":\"李四\",\"avatar\":\"/files/avatar2.png\"}}";

    /**
     * Shortcut for the caller's side: signs in as user 1, then launches with one JSON extra; tests
     * that need user 2 sign in themselves and call the Intent overload.
     */
    private static ActivityController<CallActivity> open(String extra, String json, boolean granted) {
        signIn(1);
        return open(new Intent().putExtra(extra, json), granted);
    }

    private static ActivityController<CallActivity> open(Intent extras, boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before setup so the activity finds them at creation; with false,
        // the tests count on the activity having asked for them, which deny then answers.
        if (granted) shadowOf(app).grantPermissions(PermissionConstants.permissions);
        // callInfo is put first and the given extras after, so every extra of the passed Intent is
        // added on top of it.
        Intent intent = new Intent(app, CallActivity.class).putExtra("callInfo", LISI).putExtras(extras);
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class, intent).setup();
        // Runs what the activity posted to the main looper during setup, such as fragment work, so
        // the tests see the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Object shown(CallActivity a) {
        // Null when nothing was added to the call container, as for an unknown call type or a
        // denied outgoing call.
        return a.getFragmentManager().findFragmentById(R.id.call_container);
    }

    private static void deny(CallActivity a) {
        // Answers the latest request as if the user declined all of it: one PERMISSION_DENIED per
        // requested permission, under the same request code; if nothing was requested, request is
        // null and this throws NullPointerException.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void grantedIncomingCallShowsItsFragmentBeforeTheOutgoingOne() {
        // The callee's side: user 2 is signed in and both extras are given, to show that callNtf
        // is handled ahead of callReq.
        signIn(2);
        CallActivity a = open(new Intent().putExtra("callNtf", "{\"id\":7,\"fromUid\":1,\"type\":2}")
                .putExtra("callReq", "{\"toUid\":1,\"type\":1}"), true).get();

        assertTrue(shown(a) instanceof CallVideoNtfFragment);
        assertEquals("李四", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        // type 2 is a video call, so the video notify fragment shows with its invite text and an
        // accept button.
        assertEquals("邀请你视频通话", ((TextView) a.findViewById(R.id.tv_state)).getText().toString());
        assertTrue(a.findViewById(R.id.btn_accept).isShown());
        assertTrue(CallManager.getInstance().isActive());
        a.findViewById(R.id.btn_hangup).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUnknownCallTypeShowsNoFragment() {
        // type 3 is neither audio (1) nor video (2): no fragment is added, yet the activity stays
        // open.
        CallActivity a = open("callReq", "{\"toUid\":2,\"type\":3}", true).get();
        assertNull(shown(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void deniedIncomingCallIsRefusedWithCode3() throws Exception {
        // The call is created on the server first, so the callNtf extra can carry its real id and
        // the server can record the callee's answer.
        CallApi.Call call = server.part(CallApi.class).call(1, 2, 2);
        signIn(2);
        // Waits for user 2 to be online at the server before launching, so the refusal sent on
        // denial can reach it.
        assertTrue(waitFor(() -> server.chats.im.online(2)));
        CallActivity a = open(new Intent().putExtra("callNtf", "{\"id\":" + call.id + ",\"fromUid\":1,\"type\":2}"), false).get();
        deny(a);

        assertTrue(a.isFinishing());
        // The answer reaches the server asynchronously, so it is polled for before its code 3 and
        // reason are checked.
        assertTrue(waitFor(() -> call.result != null));
        assertEquals(3, (int) call.result);
        assertEquals("permission denied", call.reason);
    }

    @Test
    public void deniedOutgoingCallJustCloses() {
        // Outgoing call with permissions denied: the activity finishes before any fragment is
        // shown.
        CallActivity a = open("callReq", "{\"toUid\":2,\"type\":2}", false).get();
        deny(a);
        assertTrue(a.isFinishing());
        assertNull(shown(a));
    }

    @Test
    public void theCallerIsToldOfTheRefusal() throws Exception {
        CallActivity a = open("callReq", "{\"toUid\":2,\"type\":2}", true).get();
        CallApi calls = server.part(CallApi.class);
        // The call reaches the server asynchronously; get(1L) relies on it being the first call
        // the server numbered.
        assertTrue(waitFor(() -> !calls.calls.isEmpty()));
        CallApi.Call call = calls.calls.get(1L);
        assertEquals(1, call.from);
        assertEquals(2, call.to);
        assertEquals(2, call.type);

        // The server answers as the callee with code 3 and the reason a denied callee sends; the
        // caller shows a refusal toast and finishes.
        calls.reply(2, call.id, 3, "permission denied");
        assertTrue(waitFor(a::isFinishing));
        assertEquals("对方拒绝了通话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheScreenOnlyTearsDown() {
        ActivityController<CallActivity> c = open("callReq", "{\"toUid\":2,\"type\":1}", true);
        assertTrue(CallManager.getInstance().isActive());
        // With permissions already granted, creation asks for none.
        assertNull(shadowOf(c.get()).getLastRequestedPermission());
        // Revoking them before teardown shows that destroying the activity does not ask for them
        // again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PermissionConstants.permissions);

        c.pause().stop().destroy();
        assertFalse(CallManager.getInstance().isActive());
        assertNull(shadowOf(c.get()).getLastRequestedPermission());
    }

    @Test
    public void audioCallSwitchesBetweenReceiverAndSpeaker() {
        // type 1 is an audio call; on the caller's side the accept button stays hidden.
        CallActivity a = open("callReq", "{\"toUid\":2,\"type\":1}", true).get();
        assertTrue(shown(a) instanceof CallAudioReqFragment);
        assertFalse(a.findViewById(R.id.btn_accept).isShown());
        AudioManager audio = a.getSystemService(AudioManager.class);
        View speaker = a.findViewById(R.id.btn_speaker);
        // The call starts on the earpiece; each click on the speaker button flips speakerphone and
        // the button's selected state.
        assertFalse(audio.isSpeakerphoneOn());

        speaker.performClick();
        assertTrue(audio.isSpeakerphoneOn());
        assertTrue(speaker.isSelected());
        speaker.performClick();
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void switchingTheCameraUnmirrorsTheBackCameraOnTheCapturerThread() {
        CallActivity a = open("callReq", "{\"toUid\":2,\"type\":2}", true).get();
        View local = a.findViewById(R.id.local_view);
        View button = a.findViewById(R.id.btn_switch_camera);
        // The front camera preview is mirrored (scaleX -1); the capturer reports on its own
        // thread, so each check is polled.
        assertTrue(waitFor(() -> local.getScaleX() == -1f));

        // Switching to the back camera sets scaleX to 1 and selects the button; the next click
        // restores both.
        button.performClick();
        assertTrue(waitFor(() -> local.getScaleX() == 1f && button.isSelected()));
        button.performClick();
        assertTrue(waitFor(() -> local.getScaleX() == -1f && !button.isSelected()));
    }

    @Test
    public void aSwitchErrorIsLoggedForwardedAndFreesTheNextSwitch() {
        CallActivity a = open("callReq", "{\"toUid\":2,\"type\":2}", true).get();
        View local = a.findViewById(R.id.local_view);
        CameraManager camera = CameraManager.getInstance();
        // Marks a switch as already running, so this click starts none and scaleX stays -1.
        camera.setSwitching(true);
        a.findViewById(R.id.btn_switch_camera).performClick();
        List<String> forwarded = new ArrayList<>();
        // Reports an error as the capturer would; the wrapper must log it under RTCLog, forward it
        // to the inner handler on the thread named camera and clear the switching flag.
        new CameraSwitchHandlerWrapper(camera, new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean isFrontCamera) {
            }

            @Override
            public void onCameraSwitchError(String errorDescription) {
                forwarded.add(Thread.currentThread().getName() + ": " + errorDescription);
            }
        }).onCameraSwitchError("camera busy");

        assertTrue(waitFor(() -> !forwarded.isEmpty()));
        assertEquals("camera: camera busy", forwarded.get(0));
        assertTrue(ShadowLog.getLogsForTag("RTCLog").stream().anyMatch(l -> l.msg.equals("switchCamera error: camera busy")));
        assertEquals(-1f, local.getScaleX(), 0f);
        // Because the error cleared the flag, this click does switch to the back camera.
        a.findViewById(R.id.btn_switch_camera).performClick();
        assertTrue(waitFor(() -> local.getScaleX() == 1f));
    }
}
