// Stand-in for WebRTC's org.webrtc.SurfaceViewRenderer (a video renderer, not rebuilt): a plain surface that
// carries no media; a mirrored view is flipped horizontally. setMirror may be called from any thread.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {
    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMirror(boolean mirror) {
        post(() -> setScaleX(mirror ? -1f : 1f));
    }
}
