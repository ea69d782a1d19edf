/*
 * Holds one request's fixed settings plus the latest non-null result; every result, null included,
 * reaches the listener built with this instance.
 */
package app.chat.net;

import android.os.Handler;

import com.baidu.location.BDLocation;

/**
 * 一次定位请求：场景、是否单次定位、上次的结果，以及接收 801（"ml" 结果）消息的 handler。
 * 定位服务送来的每个结果经 {@link BaiduLocationListener} 处理，之后成为上次的结果。
 */
public class LocationService {
    public final String scene;
    public final boolean isOneShot;
    public final Handler handler;
    public BDLocation lastLocation;
    private final LocationCallback listener = new BaiduLocationListener(this);

    public LocationService(String scene, boolean isOneShot, Handler handler) {
        this.scene = scene;
        this.isOneShot = isOneShot;
        this.handler = handler;
    }

    public void onReceiveLocation(BDLocation location) {
        listener.onReceiveLocation(location);
        // The listener runs first, so during its call lastLocation still holds the previous
        // result; a null result leaves that previous result in place.
        if (location != null) lastLocation = location;
    }
}
