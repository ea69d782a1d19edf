/*
 * Either inflates fragment_share_msg_recent or wraps a root that is already inflated, and keeps
 * the recycler_view lookup as a field.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dw1755.chat.R;

/** 转发页列表（fragment_share_msg_recent）的绑定，手写。 */
public class FragmentShareMsgRecentBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    private FragmentShareMsgRecentBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static FragmentShareMsgRecentBinding bind(View root) {
        return new FragmentShareMsgRecentBinding(root);
    }

    /**
     * attachToParent follows LayoutInflater: when it is true the returned view is the parent, so
     * recycler_view is then searched for in the parent's whole tree and the first match is taken.
     */
    public static FragmentShareMsgRecentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.fragment_share_msg_recent, parent, attachToParent));
    }
}
