// Stand-in for WebRTC's org.webrtc.RtpTransceiver: the type only.
package org.webrtc;

public class RtpTransceiver {
}
