package app.chat.net;

/** IM 连接与通话的管理。active：应用的页面在前台（离开到相机等外部页面时为 false）。 */
public class CallManager {
    private static final CallManager INSTANCE = new CallManager();
    private volatile boolean active;

    public static CallManager getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
