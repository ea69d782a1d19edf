/*
 * Uses the same lookup-once pattern as the friend page binding, but has no title bar, name, circle
 * or more button; it still has btnSendMsg. Phone and region are again split into container, label,
 * value and divider fields, so they can be shown or hidden separately.
 */
package com.lanrafen.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dw1755.chat.R;
import com.nortanex.androidutils.widget.imageview.TioImageView;

/** 本人资料页（tio_myself_info_fragment）的绑定，手写：按 id 找到页面用到的控件。 */
public class TioMyselfInfoFragmentBinding extends ViewDataBinding {
    public final TioImageView ivAvatar;
    public final TextView tvNick;
    public final TextView tvAccount;
    public final View phoneRow;
    public final TextView tvPhone;
    public final View regionLabel;
    public final TextView tvRegion;
    public final View regionDivider;
    public final TextView tvSign;
    public final View btnSendMsg;

    /**
     * Each lookup runs once at construction; an id absent from the layout leaves its final field
     * null.
     */
    private TioMyselfInfoFragmentBinding(View root) {
        super(root);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        tvNick = root.findViewById(R.id.tv_nick);
        tvAccount = root.findViewById(R.id.tv_account);
        phoneRow = root.findViewById(R.id.phone_row);
        tvPhone = root.findViewById(R.id.tv_phone);
        regionLabel = root.findViewById(R.id.region_label);
        tvRegion = root.findViewById(R.id.tv_region);
        regionDivider = root.findViewById(R.id.region_divider);
        tvSign = root.findViewById(R.id.tv_sign);
        btnSendMsg = root.findViewById(R.id.btn_send_msg);
    }

    public static TioMyselfInfoFragmentBinding bind(View root) {
        return new TioMyselfInfoFragmentBinding(root);
    }
}
