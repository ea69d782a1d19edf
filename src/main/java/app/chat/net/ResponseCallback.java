package app.chat.net;

import com.nortanex.httpclient.model.BaseResp;

/** 应答体为 {@code BaseResp<T>} 的 {@link RawResponseCallback}。 */
public abstract class ResponseCallback<T> extends RawResponseCallback<BaseResp<T>> {
}
