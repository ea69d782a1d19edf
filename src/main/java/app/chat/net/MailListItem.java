/*
 * Wraps either a section header or a friend contact as one row of a multi-type list, with a
 * checked flag for selection.
 */
package app.chat.net;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanrafen.chat.yanxun.groupsend.fragment.adapter.model.MultiType;
import com.nortanex.httpclient.model.response.MailListResp;

public class MailListItem implements MultiItemEntity {
    // ======================
    // section item
    // ======================
    public MailListSection section;

    // ======================
    // contact item
    // ======================
    public MailListResp.Friend friend;
    /**
     * Each constructor sets this together with its matching field and leaves the other field null.
     */
    public MultiType type;

    // ======================
    // selection state
    // ======================
    public boolean checked = false;

    //section
    public MailListItem(MailListSection section) {
        this.type = MultiType.SECTION;
        this.section = section;
    }

    //friend
    public MailListItem(MailListResp.Friend friend) {
        this.type = MultiType.CONTACT;
        this.friend = friend;
    }

    @Override
    public int getItemType() {
        // The numeric value of the type tells the multi-type adapter which row layout to use.
        return type.value;
    }

}
