/*
 * Loads group members one page at a time. Each request is tagged with this model and uses the
 * inherited pageSize.
 */
package app.chat.net;

import com.nortanex.httpclient.model.request.GroupUserListReq;
import com.nortanex.httpclient.model.response.GroupUserListResp;

public class GroupUserListModel extends SessionModel {
    @Override
    public void loadGroupUsers(String page, String groupId, String keyword, HttpCallback<GroupUserListResp> callback) {
        new GroupUserListReq(page, groupId, keyword, pageSize).setCancelTag(this).enqueue(callback);
    }
}
