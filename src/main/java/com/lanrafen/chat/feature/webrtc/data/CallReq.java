/*
 * Outgoing-call data, which CallFragment turns into a request sent through CallManager.
 */
package com.lanrafen.chat.feature.webrtc.data;

/** 发起通话：呼叫的用户与类型（1 语音，2 视频）。 */
public class CallReq {
    public long toUid;
    public int type;

    public int getType() {
        return type;
    }
}
