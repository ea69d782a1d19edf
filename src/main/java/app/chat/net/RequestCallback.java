package app.chat.net;

/** 与 {@link HttpCallback} 相同的请求回调。 */
public abstract class RequestCallback<T> extends HttpCallback<T> {
}
