/*
 * Gives the call screen's presenter read access to the call data and the Activity, plus one hook
 * to swap the shown fragment.
 */
package app.chat.net;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.lanrafen.chat.feature.webrtc.data.CallInfo;
import com.lanrafen.chat.feature.webrtc.data.CallNtf;
import com.lanrafen.chat.feature.webrtc.data.CallReq;

/** 通话页：来电通知或拨出请求（二者之一）、对方信息，显示所选的通话 fragment。 */
public interface CallView extends BaseView {
    CallNtf getCallNtf();

    CallReq getCallReq();

    CallInfo getCallInfo();

    void showFragment(Fragment fragment);

    Activity getActivity();
}
