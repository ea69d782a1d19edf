/*
 * A row type for muted users with no state or behavior of its own beyond ForbiddenItem.
 */
package app.chat.net;

import com.nortanex.httpclient.model.response.ForbiddenUserListResp;

/** 列表交给页面的禁言行，即 {@link ForbiddenItem}。 */
public class ForbiddenUserItem extends ForbiddenItem {
    public ForbiddenUserItem(ForbiddenUserListResp.ListBean bean) {
        super(bean);
    }
}
