/*
 * Menu entry labeled with the R.string.tianjia text and the btn_add_mem icon. Launching it opens
 * InviteMemberActivity from the given activity for targetId.
 */
package app.chat.net;

import com.dw1755.chat.R;
import com.lanrafen.chat.feature.group.invitemember.InviteMemberActivity;
import com.nortanex.androidutils.page.TioActivity;

public class InviteMemberMenuItem extends MenuItemBase {
    public InviteMemberMenuItem() {
        super(AppContext.context.getString(R.string.tianjia), R.drawable.btn_add_mem);
    }

    @Override
    public void launch(TioActivity activity, String targetId) {
        InviteMemberActivity.start(activity, targetId);
    }
}
