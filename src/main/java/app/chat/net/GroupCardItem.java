/*
 * Adapter entry wrapping one MailListResp.Group for a multi-type list. getItemType reports the
 * value of its type field, which starts as MultiType.GROUP but is public and can be changed.
 */
package app.chat.net;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanrafen.chat.feature.group.card.fragment.adapter.model.MultiType;
import com.nortanex.httpclient.model.response.MailListResp;

public class GroupCardItem implements MultiItemEntity {
    public MailListResp.Group group;

    public MultiType type = MultiType.GROUP;

    public GroupCardItem(MailListResp.Group group) {
        this.group = group;
    }

    @Override
    public int getItemType() {
        return type.value;
    }
}
