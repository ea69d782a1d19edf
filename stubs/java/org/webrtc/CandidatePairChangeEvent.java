// Stand-in for WebRTC's org.webrtc.CandidatePairChangeEvent: the type only.
package org.webrtc;

public final class CandidatePairChangeEvent {
}
