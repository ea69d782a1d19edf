/*
 * Loads a group's member list page by page for the view, with an optional keyword filter. The page
 * and keyword fields carry the position between calls, and a failed load steps the counter back.
 */
package app.chat.net;

import com.nortanex.httpclient.model.response.GroupUserListResp;

public class GroupUserListPresenter extends BaseModelViewPresenter {
    /**
     * Starts at 0, so a loadNextPage before any load asks for page 1.
     */
    public int page;
    public String keyword = null;

    public GroupUserListPresenter(SessionView view) {
        super(new GroupUserListModel(), view);
    }


    public void reset() {
        getView().showLoading();
        loadPage(1, null);
    }

    public void loadNextPage() {
        // The counter moves forward before the request, and loadPage stores it again; a failed
        // page moves it back, so the next call asks for that page again.
        ++page;
        loadPage(page, keyword);
    }

    public void reloadPage() {
        // Keeps the current keyword, unlike reset, which also shows the loading state and clears
        // the filter.
        loadPage(1, keyword);
    }

    public void search(String keyword) {
        loadPage(1, keyword);
    }

    public final void loadPage(final int targetPage, String keyword) {
        page = targetPage;
        this.keyword = keyword;
        getModel().loadGroupUsers("" + targetPage, getView().getGroupId(), keyword, new HttpCallback<GroupUserListResp>() {
            @Override
            public void onSuccess(GroupUserListResp data) {
                getView().setTotal(data.totalRow);
                getView().showUsers(data);
                // The has-more flag is only recomputed for a response marked as the first page;
                // later pages leave it as it was.
                if (data.firstPage) {
                    if (!getModel().checkList(data.list)) {
                        getView().setHasMore(false);
                    } else {
                        getView().setHasMore(true);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                page = targetPage - 1;
                getView().showError(message, targetPage);
            }
        });
    }
}
