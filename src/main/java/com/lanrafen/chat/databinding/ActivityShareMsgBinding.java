/*
 * Wraps an already inflated share-message root and looks up the title bar, search box and
 * container once at bind time. Callers then read these fields instead of calling findViewById.
 */
package com.lanrafen.chat.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.dw1755.chat.R;
import com.nortanex.androidutils.widget.WtTitleBar;

/** 转发消息页（activity_share_msg）的绑定，手写：按 id 找到页面用到的控件。 */
public class ActivityShareMsgBinding extends ViewDataBinding {
    public final WtTitleBar titleBar;
    public final EditText etSearch;
    public final FrameLayout flContainer;

    private ActivityShareMsgBinding(View root) {
        super(root);
        titleBar = root.findViewById(R.id.title_bar);
        etSearch = root.findViewById(R.id.et_search);
        flContainer = root.findViewById(R.id.fl_container);
    }

    /**
     * There is no inflate method here, so the caller must inflate activity_share_msg itself and
     * pass its root.
     */
    public static ActivityShareMsgBinding bind(View root) {
        return new ActivityShareMsgBinding(root);
    }
}
