/*
 * Restricts a SlidingPaneLayout so it only takes over gestures that start near the left screen
 * edge, leaving other touches to its children. onInterceptTouchEvent sets a shared flag on each
 * ACTION_DOWN, and onTouchEvent passes events to the superclass only while that flag is set. The
 * flag is cleared when the gesture ends with ACTION_UP or ACTION_CANCEL.
 */
package com.dorlarex.views;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class PagerEnabledSlidingPaneLayout extends SlidingPaneLayout {

    private float edgeSlop;
    private float downX;
    private float downY;

    private boolean edgeSwipeActive = false;

    public PagerEnabledSlidingPaneLayout(Context context) {
        this(context, null);
    }

    public PagerEnabledSlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerEnabledSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // getRawX is a screen coordinate in pixels, so the 60 px band is measured from the
            // screen edge, not from this view. A down at x=45 sets the flag; a down at x=60 clears
            // it.
            edgeSwipeActive = event.getRawX() < 60;
        }
        // The superclass still sees every intercepted event, but its answer is discarded.
        // Interception is decided only by the edge flag.
        super.onInterceptTouchEvent(event);
        return edgeSwipeActive;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final boolean ret;

        // Only process touch events if the pane sliding was initiated at the screen edge.
        if (!edgeSwipeActive) {
            // This returns false, so the event is not consumed when the gesture did not start at
            // the edge.
            ret = edgeSwipeActive;
        } else {
            ret = super.onTouchEvent(event);

            // If swiping has completed reset flag.
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // ACTION_UP or ACTION_CANCEL clears the flag once the gesture ends.
                edgeSwipeActive = false;
            }
        }
        return ret;
    }
}
