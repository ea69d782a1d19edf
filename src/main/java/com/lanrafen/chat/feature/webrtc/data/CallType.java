/*
 * Four call variants that combine direction (incoming notification or outgoing request) with audio
 * or video.
 */
package com.lanrafen.chat.feature.webrtc.data;

/** 通话类型：接听或拨打，语音或视频。 */
public enum CallType {
    AUDIO_NTF,
    VIDEO_NTF,
    AUDIO_REQ,
    VIDEO_REQ
}
