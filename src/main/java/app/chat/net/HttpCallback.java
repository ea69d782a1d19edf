/*
 * Base request callback. Failure routes go through onFailure, then onError(String), then onFail,
 * so overriding any one of them catches the failure. Overriding an earlier step stops the later
 * ones unless it calls super.
 */
package app.chat.net;

/**
 * 请求回调。失败时请求调用 onFailure，默认转给 onError，再默认转给 onFail，重写哪一个都能收到。
 * 经 {@link EventBusUtil#request} 发出的请求拿到整个应答：onSuccess(HttpResponse) 收应答体，
 * onError(HttpResponse) 收请求失败的异常。
 */
public abstract class HttpCallback<T> {
    public void onSuccess(T data) {
    }

    public void onFailure(String msg) {
        onError(msg);
    }

    public void onError(String msg) {
        onFail(msg);
    }

    public void onFail(String msg) {
    }

    public void onSuccess(HttpResponse<T> response) {
        // The body may be null, so onSuccess(T) must accept null.
        onSuccess(response.getBody());
    }

    public void onError(HttpResponse<T> response) {
        // The response must carry an exception. A null exception message reaches onFailure as
        // null.
        onFailure(response.getException().getMessage());
    }
}
