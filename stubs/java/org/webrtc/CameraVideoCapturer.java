// Stand-in for WebRTC's org.webrtc.CameraVideoCapturer (a camera device, not rebuilt): the camera-switch callback type.
package org.webrtc;

public interface CameraVideoCapturer {
    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }
}
