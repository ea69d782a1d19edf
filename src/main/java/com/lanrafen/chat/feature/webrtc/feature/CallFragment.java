/*
 * Builds the shared call screen for its subclasses, which set only the incoming and video flags.
 * onCreateView reads the peer from the host's CallInfo and sends the call request through
 * CallManager when the call is outgoing. It fills in the avatar, the name and a status text chosen
 * from the two flags. It also wires hangup, which finishes the activity, and accept, which is
 * visible only for incoming calls. Voice calls start on the earpiece with a speaker toggle. Video
 * calls start camera capture into the local preview, and onDestroyView stops it again.
 */
package com.lanrafen.chat.feature.webrtc.feature;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dw1755.chat.R;
import com.lanrafen.chat.feature.webrtc.data.CallInfo;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.androidutils.widget.imageview.TioImageView;
import com.nortanex.webrtclib.model.AudioDevice;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.SurfaceViewRenderer;

import app.chat.net.AudioRoutes;
import app.chat.net.CallManager;
import app.chat.net.CallView;
import app.chat.net.CameraManager;
import app.chat.net.ChatRequestFactory;
import app.chat.net.ToastUtil;

/**
 * 通话 fragment 的共同部分：对方的头像与昵称、通话状态、挂断；拨出时经 IM 发出呼叫，来电另有接听；
 * 语音通话在听筒与免提间切换，视频通话显示本地预览并可切换前后摄像头。
 */
public abstract class CallFragment extends TioFragment {
    private final boolean incoming;
    private final boolean video;
    protected long targetId;

    protected CallFragment(boolean incoming, boolean video) {
        this.incoming = incoming;
        this.video = video;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_call, container, false);
        // The host activity must implement CallView or this cast throws; CallActivity does.
        CallView host = (CallView) getActivity();
        CallInfo.Target target = host.getCallInfo().target;
        // Only the caller side sends the request. For an incoming call the host holds a callNtf
        // instead.
        if (!incoming) CallManager.getInstance().sendRequest(ChatRequestFactory.create(host.getCallReq()));
        ((TioImageView) root.findViewById(R.id.iv_avatar)).loadAvatar(target.avatar);
        ((TextView) root.findViewById(R.id.tv_name)).setText(target.nick);
        TextView state = root.findViewById(R.id.tv_state);
        // The status text is one of four strings. For example, incoming=true with video=false
        // gives call_ntf_audio.
        state.setText(incoming ? (video ? R.string.call_ntf_video : R.string.call_ntf_audio)
                : (video ? R.string.call_req_video : R.string.call_req_audio));
        root.findViewById(R.id.btn_hangup).setOnClickListener(v -> getActivity().finish());
        View accept = root.findViewById(R.id.btn_accept);
        accept.setVisibility(incoming ? View.VISIBLE : View.GONE);
        // Accepting only updates this screen: the button hides and the status shows
        // call_connected.
        accept.setOnClickListener(v -> {
            accept.setVisibility(View.GONE);
            state.setText(R.string.call_connected);
        });

        View speaker = root.findViewById(R.id.btn_speaker);
        speaker.setVisibility(video ? View.GONE : View.VISIBLE);
        // The button's selected state mirrors speaker mode, so tapping a selected button routes to
        // the earpiece and tapping an unselected one routes to the speaker.
        speaker.setOnClickListener(v -> route(speaker, speaker.isSelected() ? AudioRoutes.receiverDevice : AudioRoutes.speakerDevice));
        // Voice calls start on the earpiece, which also clears the button's selected state.
        if (!video) route(speaker, AudioRoutes.receiverDevice);

        SurfaceViewRenderer localView = root.findViewById(R.id.local_view);
        View switchCamera = root.findViewById(R.id.btn_switch_camera);
        localView.setVisibility(video ? View.VISIBLE : View.GONE);
        switchCamera.setVisibility(video ? View.VISIBLE : View.GONE);
        if (video) {
            // Capture starts with the view and is stopped in onDestroyView, so each created video
            // view has a matching stop.
            CameraManager.getInstance().startCapture(localView);
            switchCamera.setOnClickListener(v -> CameraManager.getInstance().switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean isFrontCamera) {
                    // post moves the update onto the view's UI thread. The button stays selected
                    // while the rear camera is active.
                    switchCamera.post(() -> switchCamera.setSelected(!isFrontCamera));
                }

                @Override
                public void onCameraSwitchError(String errorDescription) {
                    switchCamera.post(() -> ToastUtil.show(getString(R.string.call_switch_camera_fail)));
                }
            }));
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // Only video views started capture, so only they stop it.
        if (video) CameraManager.getInstance().stopCapture();
        super.onDestroyView();
    }

    /** 声音走免提或听筒。 */
    private void route(View speaker, AudioDevice device) {
        // Only AudioDevice.SPEAKER turns speakerphone on and every other device turns it off. The
        // button's selected flag follows the same test.
        getActivity().getSystemService(AudioManager.class).setSpeakerphoneOn(device == AudioDevice.SPEAKER);
        speaker.setSelected(device == AudioDevice.SPEAKER);
    }
}
