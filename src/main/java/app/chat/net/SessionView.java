/*
 * Page contract for the member list: loading, total, pages, the more-flag and per-page errors.
 */
package app.chat.net;

import com.nortanex.httpclient.model.response.GroupUserListResp;

/** 群成员页。 */
public interface SessionView extends BaseView {
    void showLoading();

    String getGroupId();

    void setTotal(int total);

    void showUsers(GroupUserListResp resp);

    void setHasMore(boolean hasMore);

    void showError(String msg, int page);
}
