/*
 * Adapts WebRTC camera switch callbacks so that their follow-up work is handed to
 * CameraManager.post rather than run inside the callback. Each callback first clears the manager's
 * switching flag, then forwards to the wrapped handler if one was given. On success it also sets
 * mirroring on the renderer view to match the camera side. Exceptions from the forwarded handler
 * or the view are caught and logged through RTCLog, so they do not escape the posted task.
 */
package app.chat.net;

import com.nortanex.webrtclib.util.RTCLog;

import org.webrtc.CameraVideoCapturer;

public class CameraSwitchHandlerWrapper implements CameraVideoCapturer.CameraSwitchHandler {
    public final CameraManager capturer;
    public final CameraVideoCapturer.CameraSwitchHandler handler;

    public CameraSwitchHandlerWrapper(CameraManager capturer,
                                      CameraVideoCapturer.CameraSwitchHandler handler) {
        this.capturer = capturer;
        this.handler = handler;
    }

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        capturer.post(() -> {
            // Cleared before the handler runs, so the switch counts as finished even if the
            // handler or the view then throws.
            capturer.setSwitching(false);
            try {
                if (handler != null) {
                    handler.onCameraSwitchDone(isFrontCamera);
                }
                // Mirroring is skipped when there is no renderer or view; otherwise the front
                // camera gives a mirrored preview and the back camera an unmirrored one.
                if (capturer.getRenderer() != null && capturer.getRenderer().getView() != null) {
                    capturer.getRenderer().getView().setMirror(isFrontCamera);
                }
            } catch (Exception e) {
                RTCLog.error("switchCamera done UI error: " + e.getMessage());
            }
        });
    }

    @Override
    public void onCameraSwitchError(String errorDescription) {
        capturer.post(() -> {
            capturer.setSwitching(false);
            // Logged whether or not a handler was supplied, so errors are recorded even with a
            // null handler.
            RTCLog.error("switchCamera error: " + errorDescription);
            if (handler != null) {
                try {
                    handler.onCameraSwitchError(errorDescription);
                } catch (Exception e) {
                    RTCLog.error("switchCamera error UI: " + e.getMessage());
                }
            }
        });
    }
}
