/*
 * Static binder for one group row. It keeps no state: it loads the group avatar into iv_avatar
 * through TioImageView.loadAvatar and writes the group name into tv_name.
 */
package com.lanrafen.chat.feature.search.curr.group;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dw1755.chat.R;
import com.nortanex.androidutils.widget.imageview.TioImageView;
import com.nortanex.httpclient.model.response.MailListResp;

/** 搜索结果里的群行：头像、群名。 */
public final class GroupListAdapter {
    public static void bindItem(BaseViewHolder helper, MailListResp.Group group, String keyword) {
        ((TioImageView) helper.getView(R.id.iv_avatar)).loadAvatar(group.avatar);
        helper.setText(R.id.tv_name, group.name);
    }
}
