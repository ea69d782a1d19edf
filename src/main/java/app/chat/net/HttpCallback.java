package app.chat.net;

/**
 * 请求回调。失败时请求调用 onFailure，默认转给 onError，再默认转给 onFail，重写哪一个都能收到。
 */
public abstract class HttpCallback<T> {
    public abstract void onSuccess(T data);

    public void onFailure(String msg) {
        onError(msg);
    }

    public void onError(String msg) {
        onFail(msg);
    }

    public void onFail(String msg) {
    }
}
