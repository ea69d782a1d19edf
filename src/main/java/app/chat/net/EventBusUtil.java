/*
 * Sends HttpClient requests tagged with the caller and adapts their results to callback objects.
 * Because everything is tagged, unregister(tag) can later cancel whatever that caller still has
 * pending.
 */
package app.chat.net;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;

/** 以调用方为 tag 发请求的入口；unregister 取消该调用方尚未回调的请求。 */
public final class EventBusUtil {
    public static void unregister(Object tag) {
        BaseReq.cancel(tag);
    }

    /** 发出请求，整个应答（不论成败码）交给 onSuccess(HttpResponse)，请求失败交给 onError(HttpResponse)。 */
    public static <T> void request(Object tag, BaseReq<T> req, HttpCallback<BaseResp<T>> callback) {
        // onSuccess(HttpResponse) unwraps the body into onSuccess(T). onError(HttpResponse) passes
        // the exception message down the onFailure chain.
        req.setCancelTag(tag).exchange(resp -> callback.onSuccess(new HttpResponse<>(resp, null)),
                error -> callback.onError(new HttpResponse<>(null, error)));
    }

    /** 以 tag 发出请求：整个应答交给 onSuccess，请求失败交给 onFail，之后 onFinish。 */
    public static <T> void post(Object tag, BaseReq<T> req, RawResponseCallback<BaseResp<T>> callback) {
        // onFinish runs after the success or failure call on both paths, so cleanup placed there
        // always follows the result.
        req.setCancelTag(tag).exchange(resp -> {
            callback.onSuccess(new HttpResponse<>(resp, null));
            callback.onFinish();
        }, error -> {
            callback.onFail(new HttpResponse<>(null, error));
            callback.onFinish();
        });
    }
}
