/*
 * Callback for a single BDLocation; LocationService forwards results through one.
 */
package app.chat.net;

import com.baidu.location.BDLocation;

/** 定位结果回调。 */
public interface LocationCallback {
    void onReceiveLocation(BDLocation location);
}
