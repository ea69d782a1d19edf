/*
 * Outgoing voice call screen, a CallFragment with incoming=false and video=false.
 */
package com.lanrafen.chat.feature.webrtc.feature.audioreq;

import com.lanrafen.chat.feature.webrtc.feature.CallFragment;

/** 拨出：语音通话。 */
public class CallAudioReqFragment extends CallFragment {
    public CallAudioReqFragment() {
        super(false, false);
    }
}
