/*
 * Each constructor fills one field and leaves the other null, so the non-null field tells a friend
 * row from a group row.
 */
package app.chat.net;

import com.nortanex.httpclient.model.response.MailListResp;

/** 搜索结果的一行：一个好友或一个群。 */
public class MailItem {
    public MailListResp.Friend friend;
    public MailListResp.Group group;

    public MailItem(MailListResp.Friend friend) {
        this.friend = friend;
    }

    public MailItem(MailListResp.Group group) {
        this.group = group;
    }
}
