/*
 * Two-constant enum choosing where call sound is played.
 */
package com.nortanex.webrtclib.model;

/** 通话的声音输出：免提扬声器或听筒。 */
public enum AudioDevice {
    SPEAKER,
    RECEIVER
}
