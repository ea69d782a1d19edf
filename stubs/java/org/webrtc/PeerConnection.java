// Stand-in for WebRTC's org.webrtc.PeerConnection (a media engine, not rebuilt): the types the code names, no media.
package org.webrtc;

public class PeerConnection {
    public interface Observer {
    }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }
}
