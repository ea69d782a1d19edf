/*
 * Holds the friend profile page's controls, each looked up once from the given root when bind is
 * called. Callers fill in and toggle these fields instead of searching the tree again. Several
 * entries are typed as plain View (rows, dividers and buttons), so only View methods can be used
 * on them without a cast.
 */
package com.lanrafen.chat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dw1755.chat.R;
import com.nortanex.androidutils.widget.WtTitleBar;
import com.nortanex.androidutils.widget.imageview.TioImageView;

/** 好友资料页（tio_friend_info_fragment）的绑定，手写：按 id 找到页面用到的控件。 */
public class TioFriendInfoFragmentBinding extends ViewDataBinding {
    public final WtTitleBar titleBar;
    public final TioImageView ivAvatar;
    public final TextView tvName;
    public final TextView tvNick;
    public final TextView tvAccount;
    /**
     * The phone row container is separate from tvPhone, so the row and its text can be handled
     * independently.
     */
    public final View phoneRow;
    public final TextView tvPhone;
    /**
     * Region is split into three fields: label, value and divider.
     */
    public final View regionLabel;
    public final TextView tvRegion;
    public final View regionDivider;
    public final TextView tvSign;
    public final View circleEntry;
    /**
     * Typed as LinearLayout, so callers can add or remove child views without a cast.
     */
    public final LinearLayout circlePreviewContainer;
    public final View btnMore;
    public final View btnSendMsg;

    /**
     * All lookups happen here once; the fields are final, so an id missing from the layout leaves
     * that field null for the binding's lifetime.
     */
    private TioFriendInfoFragmentBinding(View root) {
        super(root);
        titleBar = root.findViewById(R.id.title_bar);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        tvName = root.findViewById(R.id.tv_name);
        tvNick = root.findViewById(R.id.tv_nick);
        tvAccount = root.findViewById(R.id.tv_account);
        phoneRow = root.findViewById(R.id.phone_row);
        tvPhone = root.findViewById(R.id.tv_phone);
        regionLabel = root.findViewById(R.id.region_label);
        tvRegion = root.findViewById(R.id.tv_region);
        regionDivider = root.findViewById(R.id.region_divider);
        tvSign = root.findViewById(R.id.tv_sign);
        circleEntry = root.findViewById(R.id.circle_entry);
        circlePreviewContainer = root.findViewById(R.id.circle_preview_container);
        btnMore = root.findViewById(R.id.btn_more);
        btnSendMsg = root.findViewById(R.id.btn_send_msg);
    }

    public static TioFriendInfoFragmentBinding bind(View root) {
        return new TioFriendInfoFragmentBinding(root);
    }
}
