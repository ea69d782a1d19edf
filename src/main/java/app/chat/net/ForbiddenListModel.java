/*
 * Converts the server's muted-user entries into list rows.
 */
package app.chat.net;

import com.nortanex.httpclient.model.response.ForbiddenUserListResp;

import java.util.List;

/** 把禁言名单的应答转成列表行。 */
public interface ForbiddenListModel {
    List<ForbiddenUserItem> toItems(List<ForbiddenUserListResp.ListBean> list);
}
