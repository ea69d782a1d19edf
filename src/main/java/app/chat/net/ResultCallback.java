package app.chat.net;

/**
 * 通用结果回调
 */
public interface ResultCallback {
    /**
     * 操作完成
     */
    void onComplete();
}
