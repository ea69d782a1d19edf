/*
 * Requests one page of a group's muted users, tagged so the owner can cancel it.
 */
package app.chat.net;

import com.nortanex.httpclient.model.request.ForbiddenUserListReq;
import com.nortanex.httpclient.model.response.ForbiddenUserListResp;

/** 禁言名单接口，请求以给定的 tag 标记。 */
public class ForbiddenUserApi {
    private final Object tag;

    public ForbiddenUserApi(Object tag) {
        this.tag = tag;
    }

    public void getForbiddenUsers(String page, String groupId, String keyword, HttpCallback<ForbiddenUserListResp> callback) {
        new ForbiddenUserListReq(page, groupId, keyword).setCancelTag(tag).enqueue(callback);
    }
}
