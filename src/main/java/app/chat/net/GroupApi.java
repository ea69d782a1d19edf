/*
 * Declares the group operations an implementation must supply: info lookup, paged member listing,
 * and dissolving, deleting and leaving a group. Every call is asynchronous and reports through an
 * ApiCallback, and the member page index is passed as a string.
 */
package app.chat.net;

import com.nortanex.httpclient.model.response.DelGroupResp;
import com.nortanex.httpclient.model.response.GroupInfoResp;
import com.nortanex.httpclient.model.response.GroupUserListResp;

public abstract class GroupApi extends BaseApi {
    public abstract void getGroupInfo(String groupId, String groupUserId, ApiCallback<GroupInfoResp> callback);

    public abstract void dissolveGroup(String groupId, final ApiCallback<String> callback);

    public abstract void getGroupUsers(String pageIndex, final String groupId, final ApiCallback<GroupUserListResp> callback);

    public abstract void deleteGroup(String groupId, final ApiCallback<DelGroupResp> callback);

    public abstract void quitGroup(String groupId, final ApiCallback<String> callback);
}
