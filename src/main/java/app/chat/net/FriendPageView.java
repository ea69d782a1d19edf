/*
 * The muted-user list page. It gets the page number with each result or error, so it can replace
 * the list for page 1 and append for later pages.
 */
package app.chat.net;

import android.app.Activity;

import com.nortanex.httpclient.model.response.ForbiddenUserListResp;

import java.util.List;

/** 禁言名单页：第 1 页替换列表，之后的页追加。 */
public interface FriendPageView extends BaseView {
    Activity getActivity();

    void showLoading();

    String getGroupId();

    void showList(int page, List<ForbiddenUserItem> items, ForbiddenUserListResp resp);

    void showError(int page, String msg);

    void removeItem(int position);
}
