/*
 * Holds the outcome of one request. EventBusUtil sets only the body on success and only the error
 * on failure.
 */
package app.chat.net;

/** 一次请求的结果：应答体，或失败时的异常。 */
public class HttpResponse<R> {
    private final R body;
    private final Throwable error;

    public HttpResponse(R body, Throwable error) {
        this.body = body;
        this.error = error;
    }

    public R getBody() {
        return body;
    }

    public Throwable getError() {
        return error;
    }

    /**
     * Returns the same Throwable as getError.
     */
    public Throwable getException() {
        return getError();
    }
}
