package com.dorlarex.views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll wheel of text items. It shows five rows, the middle one between two lines being the
 * selected item. Dragging or flinging scrolls it; when it stops it snaps to the nearest row and
 * tells the listener which item is in the middle. With more items than rows it loops round.
 */
public class LoopView extends View {

    private static final int VISIBLE_COUNT = 5;
    /**
     * Row height as a multiple of the text size.
     */
    private static final float LINE_SPACING = 2.0f;

    private List<String> items = new ArrayList<>();
    private OnWheelSelectListener listener;
    private boolean loop = true;

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint();
    private float textSize;
    private int itemHeight;
    /**
     * Scroll position in px: row i is in the middle when scrollOffset == i * itemHeight. While
     * looping it may leave 0..size-1 and is folded back when the wheel stops.
     */
    private int scrollOffset;
    /**
     * Last index reported to the listener.
     */
    private int selectedItem;
    private boolean touching;

    private OverScroller scroller;
    private GestureDetector gestureDetector;

    public LoopView(Context context) {
        super(context);
        init(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#e5e5e5"));
        linePaint.setStrokeWidth(1);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollOffset = clampOffset(scrollOffset + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling(0, scrollOffset, 0, (int) -velocityY, 0, 0, minOffset(), maxOffset());
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on a row above or below the middle scrolls that row into the middle.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                int target = clampOffset((Math.round((float) scrollOffset / itemHeight) + rows) * itemHeight);
                scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 300);
                postInvalidateOnAnimation();
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        setTextSize(16);
    }

    public void setItems(List<String> items) {
        this.items = items;
        scroller.forceFinished(true);
        scrollOffset = 0;
        selectedItem = 0;
        invalidate();
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Moves the wheel to this item at once, without telling the listener.
     */
    public void setInitPosition(int position) {
        scroller.forceFinished(true);
        selectedItem = position;
        scrollOffset = position * itemHeight;
        invalidate();
    }

    public void setListener(OnWheelSelectListener listener) {
        this.listener = listener;
    }

    /**
     * @param size text size in sp
     */
    public void setTextSize(float size) {
        int row = itemHeight > 0 ? Math.round((float) scrollOffset / itemHeight) : 0;
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        itemHeight = (int) (textSize * LINE_SPACING);
        scrollOffset = row * itemHeight;
        requestLayout();
        invalidate();
    }

    /**
     * Whether the wheel loops round when it has more items than rows. On by default.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Index of the item in the middle row now.
     */
    public int getSelectedItem() {
        return indexAt(Math.round((float) scrollOffset / itemHeight));
    }

    private boolean isLooping() {
        return loop && items.size() > VISIBLE_COUNT;
    }

    private int indexAt(int row) {
        if (items.isEmpty()) {
            return 0;
        }
        if (isLooping()) {
            return floorMod(row, items.size());
        }
        return Math.max(0, Math.min(row, items.size() - 1));
    }

    private static int floorMod(int value, int size) {
        return (value % size + size) % size;
    }

    private int minOffset() {
        return isLooping() ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxOffset() {
        return isLooping() ? Integer.MAX_VALUE / 2 : Math.max(0, (items.size() - 1) * itemHeight);
    }

    private int clampOffset(int offset) {
        return Math.max(minOffset(), Math.min(offset, maxOffset()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(itemHeight * VISIBLE_COUNT + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // The wheel keeps the drag; a scrolling parent must not take it.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        gestureDetector.onTouchEvent(event);
        if (!touching && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = clampOffset(scroller.getCurrY());
            invalidate();
            if (scroller.isFinished() && !touching) {
                settle();
            }
        }
    }

    /**
     * Snaps to the nearest row; once on a row, reports a changed selection.
     */
    private void settle() {
        int row = Math.round((float) scrollOffset / itemHeight);
        int target = clampOffset(row * itemHeight);
        if (target != scrollOffset) {
            scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 200);
            postInvalidateOnAnimation();
            return;
        }
        int index = indexAt(row);
        scrollOffset = index * itemHeight;
        if (index != selectedItem) {
            selectedItem = index;
            if (listener != null) {
                listener.onSelected(index);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);
        if (size == 0) {
            return;
        }
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerX = getPaddingLeft() + available / 2f;
        int first = (int) Math.floor((scrollOffset - centerY) / itemHeight);
        int last = (int) Math.ceil((scrollOffset + getHeight() - centerY) / itemHeight);
        for (int row = first; row <= last; row++) {
            if (!isLooping() && (row < 0 || row >= size)) {
                continue;
            }
            String text = items.get(floorMod(row, size));
            float y = centerY + row * itemHeight - scrollOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (VISIBLE_COUNT / 2f)));
            // Rows shrink and fade away from the middle.
            float rowTextSize = textSize * (1f - 0.2f * distance);
            textPaint.setTextSize(rowTextSize);
            float textWidth = textPaint.measureText(text);
            if (textWidth > available) {
                textPaint.setTextSize(rowTextSize * available / textWidth);
            }
            boolean selected = Math.abs(y - centerY) < half;
            textPaint.setColor(selected ? Color.parseColor("#303030") : Color.parseColor("#999999"));
            textPaint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }
}
