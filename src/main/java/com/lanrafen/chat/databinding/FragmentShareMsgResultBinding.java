/*
 * Either inflates fragment_share_msg_result or wraps a given root, then holds the recycler_view
 * found under it.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dw1755.chat.R;

/** 转发页列表（fragment_share_msg_result）的绑定，手写。 */
public class FragmentShareMsgResultBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    private FragmentShareMsgResultBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static FragmentShareMsgResultBinding bind(View root) {
        return new FragmentShareMsgResultBinding(root);
    }

    /**
     * When attachToParent is true, LayoutInflater returns the parent, so the lookup runs over the
     * parent's tree rather than over the new layout alone.
     */
    public static FragmentShareMsgResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.fragment_share_msg_result, parent, attachToParent));
    }
}
