/*
 * Groups the mute-related requests under one cancel tag. The list API and unforbid both use that
 * tag, so a single release cancels everything this holder started.
 */
package app.chat.net;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.UnforbidReq;
import com.nortanex.httpclient.model.response.ForbiddenResp;

/** 持有禁言相关接口；请求以 tag（为 null 时以自身）标记，release 时一并取消。 */
public class ForbiddenApiHolder {
    private final Object tag;
    private final ForbiddenUserApi api;

    public ForbiddenApiHolder(Object tag) {
        // A null tag falls back to this holder object, so release still has a tag to cancel.
        this.tag = tag == null ? this : tag;
        api = new ForbiddenUserApi(this.tag);
    }

    public ForbiddenUserApi getForbiddenApi() {
        return api;
    }

    public void unforbid(String id, String userId, String groupId, HttpCallback<ForbiddenResp> callback) {
        new UnforbidReq(id, userId, groupId).setCancelTag(tag).enqueue(callback);
    }

    public void release() {
        BaseReq.cancel(tag);
    }
}
