/*
 * Draws a slider puzzle and turns drags of its bottom thumb into a piece position. setImageBitmaps
 * supplies both bitmaps and resets the slider. The host enables dragging with setSBUnMove,
 * receives the released offset through the listener in background pixels, and then calls
 * showSuccess or showFail. Bitmaps are drawn scaled to the view width, so offsets are divided by
 * scale() before they are reported.
 */
package com.lanrafen.verification.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑块拼图：上方是铺满宽度的底图，拼块画在拖动到的位置；下方是滑条，滑块与拼块同宽、同步移动。
 * 松手时把拼块左缘在底图像素中的位置交给监听。滑块颜色：蓝 = 可拖动，绿 = 通过，红 = 未通过，灰 = 不可拖动。
 */
public class DragImageView extends View {
    public interface DragListenner {
        void onDrag(double x);
    }

    /**
     * These states change only the thumb color; whether dragging is allowed is tracked separately
     * in movable.
     */
    private static final int NORMAL = 0, PASSED = 1, FAILED = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final int barHeight;
    private Bitmap background;
    private Bitmap block;
    private boolean movable;
    private int state = NORMAL;
    /**
     * Left edge of the piece and thumb in view pixels, kept between 0 and the width minus the
     * thumb width while dragging.
     */
    private float offset;
    /**
     * Finger distance from the thumb's left edge at touch-down, or -1 when no drag is active; at
     * -1, move and up events are ignored.
     */
    private float grab = -1;
    private DragListenner listener;

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar is 40dp, for example 120px at density 3, and that value is also the thumb's
        // minimum width.
        barHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    /** Shows a new puzzle with the piece back at the start. */
    public void setImageBitmaps(Bitmap background, Bitmap block) {
        this.background = background;
        this.block = block;
        reset();
        requestLayout();
    }

    /** Whether the slider can be dragged. */
    public void setSBUnMove(boolean movable) {
        this.movable = movable;
        invalidate();
    }

    public void setDragListenner(DragListenner listener) {
        this.listener = listener;
    }

    public void reset() {
        offset = 0;
        state = NORMAL;
        invalidate();
    }

    public void showSuccess() {
        // Locks the slider and leaves the piece where it was dropped.
        state = PASSED;
        movable = false;
        invalidate();
    }

    public void showFail() {
        state = FAILED;
        // Sends the piece back to the start but leaves movable unchanged, so the user can retry if
        // dragging was enabled.
        offset = 0;
        invalidate();
    }

    private float scale() {
        // View pixels per background pixel, for example 3 for a 300px-wide image in a 900px view,
        // or 1 when there is no image.
        return background == null || background.getWidth() == 0 ? 1 : (float) getWidth() / background.getWidth();
    }

    private float blockWidth() {
        return block == null ? 0 : block.getWidth() * scale();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The image keeps the background's aspect ratio at the given width, using integer math.
        // For example, a 300x150 image at width 1000 is 500 high, plus barHeight.
        int imageHeight = background == null || background.getWidth() == 0 ? 0 : width * background.getHeight() / background.getWidth();
        setMeasuredDimension(width, imageHeight + barHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int imageBottom = getHeight() - barHeight;
        if (background != null) canvas.drawBitmap(background, null, new RectF(0, 0, getWidth(), imageBottom), paint);
        if (block != null) canvas.drawBitmap(block, null, new RectF(offset, 0, offset + blockWidth(), imageBottom), paint);
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRect(0, imageBottom, getWidth(), getHeight(), paint);
        paint.setColor(Color.parseColor(state == PASSED ? "#43A047" : state == FAILED ? "#E53935" : movable ? "#1E88E5" : "#9E9E9E"));
        // The thumb is as wide as the scaled piece but never narrower than barHeight.
        canvas.drawRect(offset, imageBottom, offset + Math.max(blockWidth(), barHeight), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float thumbWidth = Math.max(blockWidth(), barHeight);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when dragging is enabled, an image is loaded, and the touch
                // lands on the thumb inside the bar.
                if (!movable || background == null || event.getY() < getHeight() - barHeight
                        || event.getX() < offset || event.getX() > offset + thumbWidth) return false;
                grab = event.getX() - offset;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (grab < 0) return false;
                // Clamps the offset. For example, with width 900 and thumb 120, a finger at 950
                // with grab 20 gives min(780, 930) = 780.
                offset = Math.max(0, Math.min(getWidth() - thumbWidth, event.getX() - grab));
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    grab = -1;
                    // Reports the offset in background pixels; an offset of 300 at scale 3 reports
                    // 100.
                    if (listener != null) listener.onDrag(offset / scale());
                }
                return true;
            default:
                // Cancel or any other action ends the drag without reporting.
                grab = -1;
                return false;
        }
    }
}
