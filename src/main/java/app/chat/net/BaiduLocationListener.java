/*
 * Handles each location result for a LocationService in three steps: fills null values from the
 * service's lastLocation, stores the result through LocationStore when the configuration allows
 * it, and hands results whose s() equals "ml" to the service's handler. The steps read the shared
 * service fields lastLocation, isOneShot, scene and handler.
 */
package app.chat.net;

import android.os.Message;

import com.baidu.location.BDLocation;

/**
 * 定位回调监听器
 */
public class BaiduLocationListener implements LocationCallback {
    public final LocationService locationService;

    public BaiduLocationListener(LocationService service) {
        this.locationService = service;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // 用上次的定位结果补全缺失的值
        if (location != null && locationService.lastLocation != null) {
            // Nothing is copied until lastLocation exists. Only values that are null now and
            // non-null in lastLocation are taken over, each from the same field.
            if (location.a() == null && locationService.lastLocation.a() != null) {
                location.a(locationService.lastLocation.a());
                location.b(locationService.lastLocation.b());
            }
            if (location.t() == null && locationService.lastLocation.t() != null) {
                location.a(locationService.lastLocation.t());
            }
            if (location.q() == null && locationService.lastLocation.q() != null) {
                location.i(locationService.lastLocation.q());
            }
        }

        // 按配置保存定位信息
        if (location != null && !LocationConfig.getInstance().isEnabled()
                || location != null && LocationConfig.getInstance().isEnabled() && locationService.isOneShot) {
            location.k(1);
            location.e(locationService.scene);
            LocationStore.getInstance().save(location);
        }

        // "ml" 类型的结果转发给处理器
        if (location != null && location.s().equals("ml")) {
            // Message code 801 carries the location object itself as obj to
            // locationService.handler.
            Message msg = locationService.handler.obtainMessage(801);
            msg.obj = location;
            msg.sendToTarget();
        }
    }
}
