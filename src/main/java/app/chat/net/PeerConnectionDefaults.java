/*
 * Static no-op handlers for four PeerConnection.Observer callbacks: connection state, selected
 * candidate pair, standardized ICE state and added track. Each takes the observer as its first
 * argument and ignores every argument, so an event routed here is discarded.
 */
package app.chat.net;

import org.webrtc.CalledByNative;
import org.webrtc.CandidatePairChangeEvent;
import org.webrtc.PeerConnection;
import org.webrtc.RtpTransceiver;

// Empty default bodies of PeerConnection.Observer's interface methods
public final class PeerConnectionDefaults {

@CalledByNative({"Observer"})
public static void $default$onConnectionChange(PeerConnection.Observer observer, PeerConnection.PeerConnectionState newState) {
}

@CalledByNative({"Observer"})
public static void $default$onSelectedCandidatePairChanged(PeerConnection.Observer observer, CandidatePairChangeEvent event) {
}

@CalledByNative({"Observer"})
public static void $default$onStandardizedIceConnectionChange(PeerConnection.Observer observer, PeerConnection.IceConnectionState newState) {
}

@CalledByNative({"Observer"})
public static void $default$onTrack(PeerConnection.Observer observer, RtpTransceiver transceiver) {
}
}
