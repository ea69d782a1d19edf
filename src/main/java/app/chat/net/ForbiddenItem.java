/*
 * Wraps a muted-user list entry and exposes its nickname.
 */
package app.chat.net;

import com.nortanex.httpclient.model.response.ForbiddenUserListResp;

/** 禁言名单的一行。 */
public class ForbiddenItem {
    private final ForbiddenUserListResp.ListBean bean;

    public ForbiddenItem(ForbiddenUserListResp.ListBean bean) {
        this.bean = bean;
    }

    public String getNickName() {
        return bean.nick;
    }

    public ForbiddenUserListResp.ListBean getBean() {
        return bean;
    }
}
