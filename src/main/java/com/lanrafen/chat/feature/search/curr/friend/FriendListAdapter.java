/*
 * Static binder for one friend row, called with the row's BaseViewHolder. It loads the avatar into
 * iv_avatar through TioImageView.loadAvatar and writes remarkname into tv_name when it is
 * non-empty, otherwise nick.
 */
package com.lanrafen.chat.feature.search.curr.friend;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dw1755.chat.R;
import com.nortanex.androidutils.widget.imageview.TioImageView;
import com.nortanex.httpclient.model.response.MailListResp;

/** 搜索结果里的好友行：头像，备注名（无备注为昵称）。 */
public final class FriendListAdapter {
    public static void bindItem(Context context, BaseViewHolder helper, MailListResp.Friend friend, String keyword) {
        ((TioImageView) helper.getView(R.id.iv_avatar)).loadAvatar(friend.avatar);
        helper.setText(R.id.tv_name, TextUtils.isEmpty(friend.remarkname) ? friend.nick : friend.remarkname);
    }
}
