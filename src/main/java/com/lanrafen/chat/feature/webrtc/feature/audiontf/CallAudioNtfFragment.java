/*
 * Incoming voice call screen, a CallFragment with incoming=true and video=false.
 */
package com.lanrafen.chat.feature.webrtc.feature.audiontf;

import com.lanrafen.chat.feature.webrtc.feature.CallFragment;

/** 来电：语音通话。 */
public class CallAudioNtfFragment extends CallFragment {
    public CallAudioNtfFragment() {
        super(true, false);
    }
}
