/*
 * Incoming video call screen, a CallFragment with incoming=true and video=true.
 */
package com.lanrafen.chat.feature.webrtc.feature.videontf;

import com.lanrafen.chat.feature.webrtc.feature.CallFragment;

/** 来电：视频通话。 */
public class CallVideoNtfFragment extends CallFragment {
    public CallVideoNtfFragment() {
        super(true, true);
    }
}
