/*
 * Outgoing video call screen, a CallFragment with incoming=false and video=true.
 */
package com.lanrafen.chat.feature.webrtc.feature.videoreq;

import com.lanrafen.chat.feature.webrtc.feature.CallFragment;

/** 拨出：视频通话。 */
public class CallVideoReqFragment extends CallFragment {
    public CallVideoReqFragment() {
        super(false, true);
    }
}
