/*
 * Builds muted-user rows by wrapping each server entry in turn.
 */
package app.chat.net;

import com.nortanex.httpclient.model.response.ForbiddenUserListResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits from FriendModel but takes no state from it in this conversion.
 */
public class ForbiddenUserModel extends FriendModel implements ForbiddenListModel {
    @Override
    public List<ForbiddenUserItem> toItems(List<ForbiddenUserListResp.ListBean> list) {
        List<ForbiddenUserItem> items = new ArrayList<>();
        // A null list yields an empty, mutable list rather than null, and the entry order is kept.
        if (list != null) {
            for (ForbiddenUserListResp.ListBean bean : list) items.add(new ForbiddenUserItem(bean));
        }
        return items;
    }
}
