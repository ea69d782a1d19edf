/*
 * Incoming-call data that CallActivity parses from the callNtf JSON extra.
 */
package com.lanrafen.chat.feature.webrtc.data;

/** 来电通知：通话 id、呼叫方与类型（1 语音，2 视频）。 */
public class CallNtf {
    public long id;
    public long fromUid;
    public int type;

    public int getType() {
        return type;
    }
}
