/*
 * Singleton holding camera-facing state and the local preview for a call, with its own background
 * thread. startCapture resets to the front camera and mirrors the preview. switchCamera flips the
 * facing on that thread and reports through a wrapper. reply sends a reply for the call notice
 * stored by setCallNtf over the IM connection.
 */
package app.chat.net;

import android.os.Handler;
import android.os.HandlerThread;

import com.lanrafen.chat.feature.webrtc.data.CallNtf;
import com.lanrafen.chat.feature.webrtc.data.CallReply;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.SurfaceViewRenderer;

/**
 * 通话的摄像头：本地预览、前后摄像头切换（在摄像头线程上完成），以及经 IM 对当前来电的回复。
 * 摄像头是设备，这里只记前后朝向，不采集画面。
 */
public class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();

    /** 本地预览。 */
    public static class Renderer {
        private final SurfaceViewRenderer view;

        Renderer(SurfaceViewRenderer view) {
            this.view = view;
        }

        public SurfaceViewRenderer getView() {
            return view;
        }
    }

    private final Handler handler;
    /**
     * The fields are volatile because the main thread writes them while the camera thread reads
     * and flips them.
     */
    private volatile boolean switching;
    private volatile boolean front = true;
    private volatile Renderer renderer;
    private volatile CallNtf callNtf;

    private CameraManager() {
        // Started once in the private constructor. Nothing here quits it, so it lasts as long as
        // the process.
        HandlerThread thread = new HandlerThread("camera");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    /** 在摄像头线程上运行。 */
    public void post(Runnable r) {
        handler.post(r);
    }

    public void setSwitching(boolean switching) {
        this.switching = switching;
    }

    public Renderer getRenderer() {
        return renderer;
    }

    /** 打开前置摄像头，预览镜像显示。 */
    public void startCapture(SurfaceViewRenderer view) {
        front = true;
        renderer = new Renderer(view);
        // Mirroring makes the front-camera preview look like a mirror to the user.
        view.setMirror(true);
    }

    public void stopCapture() {
        renderer = null;
    }

    /** 切到另一个摄像头（上一次切换未完成时不切）；结果在摄像头线程上交给 handler。 */
    public void switchCamera(CameraVideoCapturer.CameraSwitchHandler handler) {
        // Further taps are ignored until setSwitching(false) is called.
        if (switching) return;
        setSwitching(true);
        post(() -> {
            // Flipping on the camera thread orders successive switches through its queue.
            front = !front;
            new CameraSwitchHandlerWrapper(this, handler).onCameraSwitchDone(front);
        });
    }

    /** 当前来电（通话页打开时记下），回复发给它。 */
    public void setCallNtf(CallNtf callNtf) {
        this.callNtf = callNtf;
    }

    /** 经 IM 回复当前来电：code 3 为无权限拒接；服务端转告呼叫方。 */
    public void reply(byte code, String msg) {
        // setCallNtf must be called first, or callNtf.id throws NullPointerException. When the IM
        // link is down, sendRequest returns false and nothing is sent.
        CallManager.getInstance().sendRequest(ChatRequestFactory.create(new CallReply(callNtf.id, code, msg)));
    }
}
