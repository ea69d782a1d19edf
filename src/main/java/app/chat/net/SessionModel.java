/*
 * Subclasses load the pages; checkList decides from the page size whether to offer more.
 */
package app.chat.net;

import com.nortanex.httpclient.model.response.GroupUserListResp;

import java.util.List;

/** 群成员分页：每页 pageSize 条，满页说明可能还有下一页。 */
public abstract class SessionModel {
    public int pageSize = 20;

    public abstract void loadGroupUsers(String page, String groupId, String keyword, HttpCallback<GroupUserListResp> callback);

    /** 这一页是否满页。 */
    public boolean checkList(List<GroupUserListResp.ListBean> list) {
        // With pageSize 20, a list of 20 items gives true, while 19 items or null give false.
        return list != null && list.size() >= pageSize;
    }
}
