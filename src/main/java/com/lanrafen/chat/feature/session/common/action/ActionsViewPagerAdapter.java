/*
 * Splits a list of actions into pages of eight and builds a four-column GridView for each page, so
 * a page shows at most two rows. A tap runs the tapped action's onClick only while CallManager
 * reports the network as available; otherwise a toast is shown. Because getItemPosition returns
 * POSITION_NONE, the pager treats every page as changed when the data set changes and builds it
 * again.
 */
package com.lanrafen.chat.feature.session.common.action;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dw1755.chat.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;

import java.util.ArrayList;
import java.util.List;

import app.chat.net.ActionGridAdapter;
import app.chat.net.CallManager;
import app.chat.net.ToastUtil;

public class ActionsViewPagerAdapter extends PagerAdapter {

    public final List<BaseAction> actions;

    public ActionsViewPagerAdapter(@NonNull List<BaseAction> actions) {
        // The list is copied, so later changes to the caller's list do not alter the page count.
        this.actions = new ArrayList<>(actions);
    }

    @Override
    public int getCount() {
        // For example, 17 actions give ceil(17 / 8.0) = 3 pages, and an empty list gives 0.
        return (int) Math.ceil(actions.size() / 8.0);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With 17 actions, page 2 gets start 16 and end min(24, 17) = 17, so it holds a single
        // action.
        int startIndex = position * 8;
        int endIndex = Math.min(startIndex + 8, actions.size());
        List<BaseAction> currentPageActions = actions.subList(startIndex, endIndex);

        GridView gridView = new GridView(container.getContext());
        gridView.setSelector(R.color.transparent);
        gridView.setGravity(Gravity.CENTER);
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);

        ActionGridAdapter adapter = new ActionGridAdapter(currentPageActions);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position here is relative to this page's grid adapter, which holds only this
                // page's slice.
                if (!CallManager.getInstance().isNetworkAvailable()) {
                    ToastUtil.show(view.getContext().getString(R.string.current_net_error));
                } else {
                    adapter.getItem(position).onClick();
                }
            }
        });

        // The grid is both added to the container and returned as the page key, which is what the
        // identity check in isViewFromObject relies on.
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
}
