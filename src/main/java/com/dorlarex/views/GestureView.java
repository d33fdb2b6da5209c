/*
 * Draws a 3x3 pad of circles and turns a one-finger drag into an ordered list of points.
 * onTouchEvent hit-tests each position with pointAt and links points through addPoint. ACTION_DOWN
 * calls the listener's onReset. On release the pattern is written as digits 1-9 into the shared
 * static GestureHelper.passwordBuffer, and then onComplete is called. The wrong flag, set at
 * release by comparing against the saved password, picks the colour onDraw uses. A delayed
 * clearRunnable wipes the pattern after CLEAR_DELAY ms; a new touch or detaching cancels it.
 */
package com.dorlarex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture pad. The finger links points into a pattern; when it is lifted the pattern goes
 * into GestureHelper.passwordBuffer and the listener is told. With a saved pattern given, the
 * drawn one is shown blue if it matches and red if not; it stays on screen for a moment, then the
 * pad clears.
 */
public class GestureView extends View {

    /**
     * Outline colour of unlinked circles. The next two colour linked circles and lines, blue
     * normally and red when wrong.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#d0d0d0");
    private static final int COLOR_RIGHT = Color.parseColor("#3d8eef");
    private static final int COLOR_WRONG = Color.parseColor("#f64300");
    /**
     * How long a finished pattern stays on screen, in ms.
     */
    private static final int CLEAR_DELAY = 800;

    /**
     * Null or empty means no check is made, and the pattern always shows in COLOR_RIGHT.
     */
    private String password;
    private GestureHelper.GestureListener listener;

    private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Linked points, 0-8 row by row.
     */
    private List<Integer> selected = new ArrayList<>();
    /**
     * Last touch position, used for the trailing line from the last linked point to the finger.
     */
    private float fingerX, fingerY;
    /**
     * True from ACTION_DOWN until the finger lifts or the gesture is cancelled. The trailing line
     * is drawn only while this is true.
     */
    private boolean drawing;
    /**
     * Set only after a release whose pattern differs from a non-empty saved password; clearPattern
     * resets it.
     */
    private boolean wrong;

    private Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    /**
     * @param password the saved pattern to check against, or "" when a new one is being set
     */
    public GestureView(Context context, String password, GestureHelper.GestureListener listener) {
        super(context);
        this.password = password;
        this.listener = listener;
        // Circles use a 1.5dp stroke, and lines use twice that.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics());
        circlePaint.setStrokeWidth(stroke);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(stroke * 2);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Puts the pad in the middle of parent, replacing a pad added there before.
     */
    public void setParentView(FrameLayout parent) {
        // Walks backwards so that removing a child does not shift the indices still to be visited.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            if (parent.getChildAt(i) instanceof GestureView) {
                parent.removeViewAt(i);
            }
        }
        parent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square, as large as the parent allows.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED height carries no limit, so the width alone sets the side. Otherwise the
        // smaller side wins; for example, 1080 by 800 gives 800.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        // Geometry is recomputed from the current width on each call. For example, width 900 gives
        // cells of 300 and a circle radius of 84, with point 5 centred at (750, 450).
        return getWidth() / 3f;
    }

    private float centerX(int point) {
        return cellSize() * (point % 3 + 0.5f);
    }

    private float centerY(int point) {
        return cellSize() * (point / 3 + 0.5f);
    }

    private float radius() {
        return cellSize() * 0.28f;
    }

    private int pointAt(float x, float y) {
        for (int point = 0; point < 9; point++) {
            // Only touches inside a circle hit; the gaps between circles return -1 and link
            // nothing.
            if (Math.hypot(x - centerX(point), y - centerY(point)) < radius()) {
                return point;
            }
        }
        return -1;
    }

    private void addPoint(int point) {
        if (!selected.isEmpty()) {
            // A point passed over between two others in a line (e.g. 2 between 1 and 3) is linked
            // too.
            int last = selected.get(selected.size() - 1);
            // Two points have a point exactly between them on a row, column or diagonal when both
            // their index sum and their column sum are even. So 0 and 2 give middle 1, and 2 and 6
            // give 4, while 0 and 4 fail the column test (0+1).
            if ((last + point) % 2 == 0 && (last % 3 + point % 3) % 2 == 0) {
                int middle = (last + point) / 2;
                // A middle point already in the pattern is not linked a second time.
                if (!selected.contains(middle)) {
                    selected.add(middle);
                }
            }
        }
        selected.add(point);
    }

    private void clearPattern() {
        // Cancels any pending clear, so it cannot wipe a pattern started after it was posted.
        removeCallbacks(clearRunnable);
        selected.clear();
        wrong = false;
        drawing = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Wipes the previous pattern at once, even if its display delay has not run out.
                clearPattern();
                drawing = true;
                listener.onReset();
                int first = pointAt(fingerX, fingerY);
                if (first >= 0) {
                    addPoint(first);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int point = pointAt(fingerX, fingerY);
                // Each point can be linked only once; passing over a used point again adds
                // nothing.
                if (point >= 0 && !selected.contains(point)) {
                    addPoint(point);
                }
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                // A lift that linked no point leaves the buffer untouched and calls no listener.
                if (!selected.isEmpty()) {
                    GestureHelper.passwordBuffer.setLength(0);
                    for (int p : selected) {
                        // Points are stored one-based, so 0-8 become the digits 1-9; for example,
                        // pattern 0,1,2,4 is stored as "1235".
                        GestureHelper.passwordBuffer.append(p + 1);
                    }
                    // For example, a saved "1235" with a drawn "1236" sets wrong, which turns the
                    // pattern red until the delayed clear.
                    wrong = !TextUtils.isEmpty(password) && !password.equals(GestureHelper.passwordBuffer.toString());
                    postDelayed(clearRunnable, CLEAR_DELAY);
                    // Called after the buffer is filled, since the listener reads it. The pattern
                    // then stays visible for CLEAR_DELAY ms.
                    listener.onComplete();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        // Redraws after every event, so the trailing line follows the finger.
        invalidate();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending clear so it does not run on a detached view.
        removeCallbacks(clearRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = wrong ? COLOR_WRONG : COLOR_RIGHT;
        float r = radius();
        for (int point = 0; point < 9; point++) {
            // Linked circles get the state colour plus a filled inner dot of 0.3 of the radius.
            boolean on = selected.contains(point);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setColor(on ? color : COLOR_NORMAL);
            canvas.drawCircle(centerX(point), centerY(point), r, circlePaint);
            if (on) {
                circlePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(point), centerY(point), r * 0.3f, circlePaint);
            }
        }
        if (selected.isEmpty()) {
            return;
        }
        linePaint.setColor(color);
        // Lines join points in the order they were linked, so an auto-linked middle point sits
        // between its neighbours.
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1);
            int to = selected.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
        }
        if (drawing) {
            int last = selected.get(selected.size() - 1);
            // Trailing segment from the last linked point to the finger, drawn only while the
            // finger is down.
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, linePaint);
        }
    }
}
