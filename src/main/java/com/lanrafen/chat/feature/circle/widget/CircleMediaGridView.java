/*
 * Lays out a post's images as a grid of square tiles. setMediaJson parses a JSON array of objects
 * into image URLs, picks a column count from how many there are, and adds one image view per URL.
 * onMeasure sizes every child to the same square within a width capped at 280 dp. onLayout then
 * places the children row by row using that size and the fixed spacing. Each setMediaJson call
 * discards the previous URLs and views before rebuilding, then requests a new layout.
 */
package com.lanrafen.chat.feature.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortanex.androidutils.widget.imageview.TioImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.chat.net.DensityUtil;

public class CircleMediaGridView extends ViewGroup {
    /**
     * URLs in display order; child views are added in the same order, so entry i matches child i.
     */
    public final List<String> mediaUrls = new ArrayList<>();
    /**
     * Set only by setMediaJson, and 3 until the first call.
     */
    public int columns = 3;
    public final int spacing = DensityUtil.dpToPx(4f);

    public CircleMediaGridView(Context context) {
        super(context);
    }

    public CircleMediaGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = Math.min(parentWidth, DensityUtil.dpToPx(280f));
        if (mediaUrls.isEmpty()) {
            // With no media the view takes zero height but keeps the parent's width.
            setMeasuredDimension(parentWidth, 0);
            return;
        }
        // Example: with maxWidth 840 px, spacing 12 px and 3 columns, each tile is (840 - 24) / 3
        // = 272 px. Five URLs need ceil(5 / 3) = 2 rows, so the height is 2 * 272 + 12 = 556 px.
        int childSize = (maxWidth - spacing * (columns - 1)) / columns;
        if (mediaUrls.size() == 1) {
            // A single image has one column but is capped at 180 dp, so it does not fill the whole
            // width.
            childSize = Math.min(childSize, DensityUtil.dpToPx(180f));
        }
        int rows = (int) Math.ceil(mediaUrls.size() * 1f / columns);
        int height = rows * childSize + spacing * (rows - 1);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(maxWidth, height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childSize = 0;
        if (getChildCount() > 0) {
            // All children are measured to the same square, so the first child's width serves for
            // all of them; with no children nothing is placed.
            childSize = getChildAt(0).getMeasuredWidth();
        }
        for (int i = 0; i < getChildCount(); i++) {
            int col = i % columns;
            int row = i / columns;
            int left = col * (childSize + spacing);
            int top = row * (childSize + spacing);
            getChildAt(i).layout(left, top, left + childSize, top + childSize);
        }
    }

    public void setMediaJson(String mediaJson) {
        mediaUrls.clear();
        removeAllViews();
        // A null or blank string, or an empty JSON array, skips parsing and leaves the grid empty.
        if (mediaJson != null && !mediaJson.trim().isEmpty() && !"[]".equals(mediaJson.trim())) {
            try {
                // Any exception while parsing or reading entries is swallowed, and the grid is
                // built from the URLs collected before it.
                List<Map<String, Object>> list = new Gson().fromJson(mediaJson, new TypeToken<List<Map<String, Object>>>() {
                }.getType());
                if (list != null) {
                    for (Map<String, Object> item : list) {
                        // Images carry "url", videos fall back to their cover
                        Object url = item.get("url");
                        if (url == null) {
                            url = item.get("coverurl");
                        }
                        if (url != null) {
                            mediaUrls.add(String.valueOf(url));
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // One URL gives one column, and two or four give two, so four images form a 2 × 2
            // grid; any other count gives three.
            columns = mediaUrls.size() == 1 ? 1 : (mediaUrls.size() == 2 || mediaUrls.size() == 4 ? 2 : 3);
            for (String url : mediaUrls) {
                TioImageView imageView = new TioImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.loadUrl(url);
                imageView.setRoundRadius(2f);
                addView(imageView);
            }
            requestLayout();
        } else {
            requestLayout();
        }
    }
}
