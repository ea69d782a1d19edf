/*
 * Shows the chat's action buttons in a swipeable panel with a page indicator. The constructor
 * inflates the layout, finds the pager and indicator, and hides the panel. setActions builds a
 * pager adapter from the list, draws one indicator image per page, and sets the pager to half or
 * full panel height from the action count. A page-change listener redraws the indicator whenever
 * another page is selected.
 */
package com.lanrafen.chat.feature.session.common.action;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dw1755.chat.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;

import java.util.ArrayList;
import java.util.List;

public class ActionsPanel extends LinearLayout {

    /**
     * Both views are looked up by initViews in the constructor, and every later method assumes
     * they are non-null.
     */
    public ViewPager viewPager;
    public ViewGroup pageIndicator;

    public ActionsPanel(Context context) {
        this(context, null);
    }

    public ActionsPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionsPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.message_activity_actions_layout, this);
        initViews();
        // Nothing in this class makes the panel visible again, so callers must show it.
        setVisibility(View.GONE);
    }

    public void setActions(List<BaseAction> actions) {
        // Null is treated as an empty list: zero pages, an empty hidden indicator and half height.
        if (actions == null) {
            actions = new ArrayList<>();
        }
        setupViewPager(actions);
        updateLayoutForCount(actions);
    }

    public final void initViews() {
        viewPager = findViewById(R.id.viewPager);
        pageIndicator = findViewById(R.id.actions_page_indicator);
    }

    public final void setupViewPager(List<BaseAction> actions) {
        ActionsViewPagerAdapter adapter = new ActionsViewPagerAdapter(actions);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                drawPageIndicator(pageIndicator, adapter.getCount(), position);
            }
        });
        viewPager.setAdapter(adapter);
        // The adapter was just set, so page 0 is marked as current.
        drawPageIndicator(pageIndicator, adapter.getCount(), 0);
    }

    public final void updateLayoutForCount(List<BaseAction> actions) {
        // 8 actions per page
        int pageCount = actions.size() <= 8 ? 1 : (int) Math.ceil(actions.size() / 8.0);
        // Each page holds eight actions: 8 actions give one page and a hidden indicator, while 9
        // give ceil(9 / 8.0) = 2 pages and a visible one.
        pageIndicator.setVisibility(pageCount <= 1 ? View.GONE : View.VISIBLE);
        // actual layout height
        final int height;
        // The grid has four columns, so up to four actions fill one row and get half the panel
        // height; five or more get the full height.
        if (actions.size() <= 4) {
            height = viewPager.getResources().getDimensionPixelOffset(R.dimen.function_panel_height) / 2;
        } else {
            height = viewPager.getResources().getDimensionPixelOffset(R.dimen.function_panel_height);
        }
        // The height is set in a posted Runnable, so it applies on a later pass of the UI thread.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams vpParam = viewPager.getLayoutParams();
                vpParam.height = height;
                viewPager.setLayoutParams(vpParam);
            }
        });

    }

    public final void drawPageIndicator(ViewGroup indicator, int total, int cur) {
        // Each call clears and rebuilds the indicator; with one page or none it stays empty, and
        // an out-of-range cur leaves no image marked selected.
        if (total <= 1) {
            indicator.removeAllViews();
            return;
        }

        indicator.removeAllViews();
        for (int i = 0; i < total; i++) {
            ImageView imageView = new ImageView(indicator.getContext());
            if (i == cur) {
                imageView.setBackgroundResource(R.drawable.moon_page_selected);
            } else {
                imageView.setBackgroundResource(R.drawable.moon_page_unselected);
            }
            indicator.addView(imageView);
        }
    }
}
