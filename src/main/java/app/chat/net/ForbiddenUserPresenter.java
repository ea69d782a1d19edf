/*
 * Drives a paged list of users muted in one group. It fetches pages over HTTP, converts them into
 * list items through the model, hands them to the view, and removes a mute after the user confirms
 * in a dialog. The page and keyword fields are shared by the load methods: loadNextPage keeps the
 * last search term, reload drops it, and search starts again from page one. Release frees the
 * extra API holder after the base presenter.
 */
package app.chat.net;

import android.graphics.Color;
import android.view.View;

import com.dw1755.chat.R;
import com.nortanex.httpclient.model.response.ForbiddenResp;
import com.nortanex.httpclient.model.response.ForbiddenUserListResp;

import java.util.List;

public class ForbiddenUserPresenter extends BaseFriendPresenter {

    public final ForbiddenApiHolder forbiddenApi = new ForbiddenApiHolder(null);
    public int page = 1;
    public String keyword = null;

    public ForbiddenUserPresenter(FriendPageView view) {
        super(new ForbiddenUserModel(), view, false);
    }

    /**
     * Builds the confirm text from a string resource, the item's nickname and a second resource,
     * switching text colour between the segments. Only the positive button goes on to the removal,
     * and both buttons close the dialog.
     */
    public void showRemoveConfirm(final ForbiddenItem item, final int position) {
        SpanBuilder.Builder builder = SpanBuilder.create(getView().getActivity().getString(R.string.confirm_will));
        builder.setColor(Color.parseColor("#333333"));
        builder.append(item.getNickName());
        builder.setColor(Color.parseColor("#4C94FF"));
        builder.append(getView().getActivity().getString(R.string.remove_forbiden_list));
        builder.setColor(Color.parseColor("#333333"));
        MessageDialog.Builder dialogBuilder = new MessageDialog.Builder(builder.build());
        dialogBuilder.setPositiveText(getView().getActivity().getString(R.string.confirm));
        dialogBuilder.setNegativeText(getView().getActivity().getString(R.string.cancel));
        dialogBuilder.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onPositiveClick(View view, MessageDialog dialog) {
                removeForbidden(item, position);
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(View view, MessageDialog dialog) {
                dialog.dismiss();
            }
        });
        MessageDialog dialog = dialogBuilder.build();
        dialog.show(getView().getActivity());
    }

    public void reload() {
        getView().showLoading();
        // A null keyword clears any search, so the list restarts unfiltered from page one.
        loadPage(null, 1);
    }


    public void loadNextPage() {
        // The counter moves forward before the request, and loadPage stores it again; a failed
        // page moves it back, so the next call asks for that page again.
        ++page;
        loadPage(keyword, page);
    }

    @Override
    public void release() {
        super.release();
        forbiddenApi.release();
    }

    public void loadPage(String keyword, final int page) {
        this.keyword = keyword;
        this.page = page;
        // The page number goes to the server as a string, e.g. page 3 becomes "3"; the group comes
        // from the view at call time.
        forbiddenApi.getForbiddenApi().getForbiddenUsers("" + page, getView().getGroupId(), keyword, new HttpCallback<ForbiddenUserListResp>() {
            @Override
            public void onSuccess(ForbiddenUserListResp data) {
                List<ForbiddenUserItem> items = ((ForbiddenListModel) getModel()).toItems(data.getList());
                getView().showList(page, items, data);
            }

            @Override
            public void onFailure(String message) {
                // Uses the page captured for this request rather than the field, so a failure of
                // page 3 sets the counter to 2 even if other loads ran in between.
                ForbiddenUserPresenter.this.page = page - 1;
                getView().showError(page, message);
            }
        });
    }

    public void search(String keyword) {
        loadPage(keyword, 1);
    }

    public final void removeForbidden(ForbiddenItem item, final int position) {
        ForbiddenUserListResp.ListBean bean = item.getBean();
        int userId = bean.getUserId();
        String groupId = getView().getGroupId();
        forbiddenApi.unforbid(bean.getId(), "" + userId, groupId, new HttpCallback<ForbiddenResp>() {
            @Override
            public void onSuccess(ForbiddenResp data) {
                // The position was captured when the dialog opened; the view drops that row only
                // after the server confirms.
                getView().removeItem(position);
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.show(message);
            }
        });
    }
}
