/*
 * Fills one page of a grid from a list of actions. Each cell reuses the recycled view when one is
 * passed in, or inflates actions_item_layout otherwise, and then shows the action's icon resource
 * and title string.
 */
package app.chat.net;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dw1755.chat.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;

import java.util.List;

/** 更多功能面板一页里的格子：每个动作一格，上图标下名称。 */
public class ActionGridAdapter extends BaseAdapter {
    /**
     * The constructor stores the caller's list itself, not a copy, so later changes to that list
     * show up on the next refresh.
     */
    public final List<BaseAction> actions;

    public ActionGridAdapter(List<BaseAction> actions) {
        this.actions = actions;
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public BaseAction getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list has no stable ids, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView avoids inflating a cell on every scroll. This assumes every cell
        // uses the same layout with imageView and textView.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.actions_item_layout, parent, false);
        BaseAction action = getItem(position);
        ((ImageView) view.findViewById(R.id.imageView)).setImageResource(action.iconResId);
        ((TextView) view.findViewById(R.id.textView)).setText(action.titleId);
        return view;
    }
}
