/*
 * A RelativeLayout that inflates header_share_session_recent into itself when it is constructed,
 * so it works whether it is created in code or from XML. The shorter constructors pass null
 * attributes and a default style of 0 to the full one.
 */
package com.lanrafen.chat.feature.share.msg.feature.recent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.dw1755.chat.R;
import com.lanrafen.chat.databinding.HeaderShareSessionRecentBinding;

public class RecentListHeader extends RelativeLayout {

    public RecentListHeader(Context context) {
        this(context, null);
    }

    public RecentListHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentListHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing true for attachToRoot adds the inflated view as a child of this layout.
        HeaderShareSessionRecentBinding binding = DataBindingUtil.inflate(inflater, R.layout.header_share_session_recent, this, true);
    }

}
