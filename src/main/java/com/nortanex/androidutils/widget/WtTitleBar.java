/*
 * Builds a white horizontal title bar in code. It holds a bold title that takes the remaining
 * width, followed by a right text and a right icon. Both right-side views stay hidden until a page
 * gets them through the getters and makes them visible.
 */
package com.nortanex.androidutils.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.net.DensityUtil;

/** 页面标题栏：标题居左，右侧文字和右侧图标（默认为“更多”图标）默认隐藏，由页面按需显示。 */
public class WtTitleBar extends LinearLayout {
    private final TextView tvTitle;
    private final TextView tvRight;
    private final ImageView ivRight;

    public WtTitleBar(Context context) {
        this(context, null);
    }

    public WtTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The bar is at least 48dp tall with 12dp side padding, converted to pixels by
        // DensityUtil.
        setMinimumHeight(DensityUtil.dp2px(48));
        int pad = DensityUtil.dp2px(12);
        setPadding(pad, 0, pad, 0);
        setBackgroundColor(Color.WHITE);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(Color.parseColor("#1A1A1A"));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // Width 0 with weight 1 lets the title fill the space left of the right-side views, which
        // pushes them to the end.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tvRight = new TextView(context);
        tvRight.setTextSize(15);
        tvRight.setTextColor(Color.parseColor("#576B95"));
        tvRight.setVisibility(View.GONE);
        addView(tvRight);
        ivRight = new ImageView(context);
        ivRight.setImageResource(com.dw1755.chat.R.drawable.title_more);
        ivRight.setVisibility(View.GONE);
        addView(ivRight, new LayoutParams(DensityUtil.dp2px(24), DensityUtil.dp2px(24)));
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public ImageView getIvRight() {
        return ivRight;
    }
}
