/*
 * Hosts a voice or video call screen. onCreate parses the call notification, request and info from
 * JSON extras and hands the notification to CameraManager. It then registers a listener for reply
 * packets and starts a CallPresenter. The presenter reads these objects back through the CallView
 * getters and calls showFragment with the fragment to display. Lifecycle, activity-result and
 * permission callbacks are forwarded to the presenter. onDestroy releases the presenter and
 * removes the listener.
 */
package com.lanrafen.chat.feature.webrtc;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dw1755.chat.R;
import com.google.gson.Gson;
import com.lanrafen.chat.feature.webrtc.data.CallInfo;
import com.lanrafen.chat.feature.webrtc.data.CallNtf;
import com.lanrafen.chat.feature.webrtc.data.CallReply;
import com.lanrafen.chat.feature.webrtc.data.CallReq;
import com.nortanex.androidutils.page.TioActivity;

import app.chat.net.CallEventListener;
import app.chat.net.CallManager;
import app.chat.net.CallPresenter;
import app.chat.net.CallView;
import app.chat.net.CameraManager;
import app.chat.net.Packet;
import app.chat.net.ToastUtil;

/**
 * 通话页：intent 带来电通知 callNtf 或拨出请求 callReq，以及通话信息 callInfo（均为 JSON）；
 * 权限到位后显示 presenter 选出的通话 fragment。对方经 IM 拒接时提示并关闭。
 */
public class CallActivity extends TioActivity implements CallView {
    private static final Gson GSON = new Gson();

    private CallNtf callNtf;
    private CallReq callReq;
    private CallInfo callInfo;
    private CallPresenter presenter;
    /**
     * On an outgoing call, where callReq is set, any CallReply packet ends the screen with a
     * refused toast. On an incoming call the packet is ignored.
     */
    private final CallEventListener replyListener = new CallEventListener() {
        @Override
        public void onPacket(Packet packet) {
            if (callReq != null && packet.getBody() instanceof CallReply) {
                ToastUtil.show(getString(R.string.call_refused));
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        Intent intent = getIntent();
        // Gson.fromJson returns null for a missing extra, so whichever of callNtf and callReq the
        // intent lacks stays null. replyListener relies on callReq being null for incoming calls.
        callNtf = GSON.fromJson(intent.getStringExtra("callNtf"), CallNtf.class);
        callReq = GSON.fromJson(intent.getStringExtra("callReq"), CallReq.class);
        callInfo = GSON.fromJson(intent.getStringExtra("callInfo"), CallInfo.class);
        CameraManager.getInstance().setCallNtf(callNtf);
        // This is paired with removeListener in onDestroy, so the listener is dropped when the
        // screen goes away.
        CallManager.getInstance().addListener(replyListener);
        presenter = new CallPresenter(this);
        presenter.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first, then the listener is removed, and only then does the
        // base class cancel this page's requests.
        presenter.release();
        CallManager.getInstance().removeListener(replyListener);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results go to the presenter after the base handling, because the presenter decides
        // when the call fragment can be shown.
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public CallNtf getCallNtf() {
        return callNtf;
    }

    @Override
    public CallReq getCallReq() {
        return callReq;
    }

    @Override
    public CallInfo getCallInfo() {
        return callInfo;
    }

    @Override
    public void showFragment(Fragment fragment) {
        // replace swaps out whatever call fragment is already in call_container, so only the
        // latest one is shown.
        getFragmentManager().beginTransaction().replace(R.id.call_container, fragment).commit();
    }
}
