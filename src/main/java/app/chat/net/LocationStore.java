/*
 * Process-wide singleton with one slot: each save replaces the held result, null included, and get
 * returns null until the first save.
 */
package app.chat.net;

import com.baidu.location.BDLocation;

/** 保存的最近一次定位结果，供选位置等页面读取。 */
public class LocationStore {
    private static final LocationStore INSTANCE = new LocationStore();

    private BDLocation location;

    public static LocationStore getInstance() {
        return INSTANCE;
    }

    public void save(BDLocation location) {
        this.location = location;
    }

    public BDLocation get() {
        return location;
    }
}
