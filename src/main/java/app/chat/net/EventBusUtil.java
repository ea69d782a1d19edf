package app.chat.net;

import com.nortanex.httpclient.model.BaseReq;

/** 以调用方为 tag 发请求的入口；unregister 取消该调用方尚未回调的请求。 */
public final class EventBusUtil {
    public static void unregister(Object tag) {
        BaseReq.cancel(tag);
    }
}
