/*
 * Drives the call screen. It works out from the view's incoming notification or outgoing request
 * whether the call is audio or video and incoming or outgoing. It then asks for runtime
 * permissions and, once they are granted, shows the fragment for that call type. On denial it
 * finishes the activity, first replying through CameraManager when the call is incoming. start()
 * must run before the permission-result forwarders, because only requestPermissions assigns
 * permissionHelper; onStart and release toggle CallManager's active flag.
 */
package app.chat.net;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.lanrafen.chat.feature.webrtc.data.CallNtf;
import com.lanrafen.chat.feature.webrtc.data.CallReq;
import com.lanrafen.chat.feature.webrtc.data.CallType;
import com.lanrafen.chat.feature.webrtc.feature.audiontf.CallAudioNtfFragment;
import com.lanrafen.chat.feature.webrtc.feature.audioreq.CallAudioReqFragment;
import com.lanrafen.chat.feature.webrtc.feature.videontf.CallVideoNtfFragment;
import com.lanrafen.chat.feature.webrtc.feature.videoreq.CallVideoReqFragment;

import java.util.Arrays;
import java.util.List;

public class CallPresenter extends BaseCallPresenter {
    /**
     * Replaced on each requestPermissions call and null until then, so onActivityResult and
     * onRequestPermissionsResult need start() to have run first.
     */
    public PermissionHelper permissionHelper;

    public CallPresenter(@NonNull CallView callView) {
        super(new CallPresenterModel(), callView, false);
    }
 


    /**
     * 解析出通话类型
     */
    public final CallType resolveCallType() {
        // An incoming notification takes precedence: when callNtf is present, callReq is not
        // consulted, even if callNtf's type is neither 1 nor 2. Type 1 maps to audio and 2 to
        // video; for example, a request of type 2 with no notification gives VIDEO_REQ.
        CallNtf callNtf = getView().getCallNtf();
        CallReq callReq = getView().getCallReq();
        //  1.接收通话
        if (callNtf != null) {
            if (callNtf.getType() == 1) {
                return CallType.AUDIO_NTF;
            }
            if (callNtf.getType() == 2) {
                return CallType.VIDEO_NTF;
            }
        } else if (callReq != null) {
            //  2.拨打通话
            if (callReq.getType() == 1) {
                return CallType.AUDIO_REQ;
            }
            if (callReq.getType() == 2) {
                return CallType.VIDEO_REQ;
            }
        }
        // Reached when both are null or the chosen one has a type other than 1 or 2.
        // showCallFragment then shows nothing, and onDenied skips the reply.
        return null;
    }

    /**
     * Runs when the call screen opens. requestPermissions must run first because it replaces the
     * permissionHelper that request() uses.
     */
    public void start() {
        // 1.创建权限申请
        requestPermissions();
        // 2.发起权限申请
        permissionHelper.request();
    }

    /**
     * Runs when the call screen closes: marks the call manager inactive, undoing onStart.
     */
    public void release() {
        CallManager.getInstance().setActive(false);
    }

    /**
     * 显示 call fragment
     */
    public final void showCallFragment() {
        // Each branch passes the call target's id to its fragment; a null call type shows no
        // fragment at all.
        CallType callType = resolveCallType();
        if (callType == CallType.AUDIO_NTF) {
            CallAudioNtfFragment fragment = new CallAudioNtfFragment();
            fragment.setTargetId(getView().getCallInfo().target.getId());
            getView().showFragment(fragment);
        } else if (callType == CallType.VIDEO_NTF) {
            CallVideoNtfFragment fragment = new CallVideoNtfFragment();
            fragment.setTargetId(getView().getCallInfo().target.getId());
            getView().showFragment(fragment);
        } else if (callType == CallType.AUDIO_REQ) {
            CallAudioReqFragment fragment = new CallAudioReqFragment();
            fragment.setTargetId(getView().getCallInfo().target.getId());
            getView().showFragment(fragment);
        } else if (callType == CallType.VIDEO_REQ) {
            CallVideoReqFragment fragment = new CallVideoReqFragment();
            fragment.setTargetId(getView().getCallInfo().target.getId());
            getView().showFragment(fragment);
        }
    }

    /**
     * 创建动态权限申请
     */
    public final void requestPermissions() {
        permissionHelper = new PermissionHelper(getView().getActivity(), Arrays.asList(PermissionConstants.permissions), new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // 显示 call fragment
                showCallFragment();
            }

            @Override
            public void onDenied(@NonNull List<String> deniedPermissions) {
                // Only incoming calls (AUDIO_NTF or VIDEO_NTF) send the reply with code 3 before
                // the activity closes; outgoing calls just close.
                CallType callType = resolveCallType();
                if (callType == CallType.AUDIO_NTF || callType == CallType.VIDEO_NTF) {
                    // 拒绝接受电话，如果权限没有获得
                    CameraManager.getInstance().reply((byte) 3, "permission denied");
                }
                // 关闭 activity
                getView().getActivity().finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set only after the base onStart has run; release() clears it again.
        CallManager.getInstance().setActive(true);
    }

    /**
     * Both forwarders pass their arguments unchanged to the helper built in requestPermissions.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        permissionHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
