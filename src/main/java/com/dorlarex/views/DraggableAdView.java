/*
 * Shows a 70dp icon that show() adds at the bottom-right of a RelativeLayout and loads from a URL
 * with Glide. In onTouchEvent, movement past the system touch slop turns the gesture into a drag:
 * the view follows the finger, kept inside the parent, and on release it animates to the nearer
 * left or right edge. A gesture that never passes the slop ends in performClick, which calls the
 * callback's onComplete. The down fields hold the finger and view positions that each move is
 * measured from.
 */
package com.dorlarex.views;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dorlarex.callback.Callback;

/**
 * Floating ad icon over a page. It can be dragged anywhere inside its parent, settles against the
 * nearer side edge when let go, and a tap without dragging calls the callback.
 */
public class DraggableAdView extends ImageView {

    private Callback callback;
    /**
     * Distance in pixels the finger must travel before a touch counts as a drag instead of a tap.
     */
    private int touchSlop;
    /**
     * Screen coordinates of the finger at ACTION_DOWN. Raw coordinates are used because the view
     * moves during the drag, which would shift view-local coordinates.
     */
    private float downRawX, downRawY;
    /**
     * View position at ACTION_DOWN; each move sets the position to this plus the finger's offset.
     */
    private float downX, downY;
    private boolean dragging;

    public DraggableAdView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 显示悬浮广告图标
     *
     * @param activity 所在页面
     * @param callback 点击图标
     * @param imageUrl 图标地址
     * @param parent   放图标的布局
     * @param position 0 放在右下角; 1 抬高到页面底部按钮栏之上
     * @return the icon, already added to parent
     */
    public static ImageView show(Activity activity, Callback callback, String imageUrl, RelativeLayout parent, int position) {
        DraggableAdView view = new DraggableAdView(activity);
        view.callback = callback;
        view.setScaleType(ScaleType.FIT_CENTER);
        // dp() truncates to whole pixels.
        int size = dp(activity, 70);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.rightMargin = dp(activity, 10);
        // Any position other than 1 gives the 30dp margin.
        params.bottomMargin = dp(activity, position == 1 ? 90 : 30);
        parent.addView(view, params);
        Glide.with(activity).load(imageUrl).into(view);
        return view;
    }

    public static void setVisible(ImageView view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running edge-snap animation, so getX() below reads where the icon is
                // now.
                animate().cancel();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                // Returning true for DOWN is what makes the view receive the following MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once dragging starts it stays on until the next DOWN or CANCEL, so small moves
                // later in the same gesture still move the icon.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Kept fully inside the parent.
                    setX(Math.max(0, Math.min(downX + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(downY + dy, parent.getHeight() - getHeight())));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Snaps by the icon's centre. For example, with a parent 1080 wide and an icon
                    // 210 wide, a centre at 400 goes to x 0 and a centre at 600 goes to 870. Only
                    // x is animated; y stays where the finger released it.
                    float toX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                    animate().x(toX).setDuration(200).start();
                } else {
                    // The callback is reached through performClick, so a click performed by
                    // accessibility services also calls it.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag is not snapped to an edge; the icon stays where it was left.
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        callback.onComplete();
        return true;
    }
}
