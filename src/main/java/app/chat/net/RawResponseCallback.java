package app.chat.net;

/** 拿整个应答的回调：传输成功时 onSuccess 收应答体（不论成败码），失败时 onFail 收异常，之后都有 onFinish。 */
public abstract class RawResponseCallback<R> {
    public abstract void onSuccess(HttpResponse<R> response);

    public void onFail(HttpResponse<R> response) {
    }

    public void onFinish() {
    }
}
