/*
 * ScrollView that reports each scroll-position change to at most one ScrollViewListener, passing
 * itself plus the new and previous x and y offsets.
 */
package com.dorlarex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView  extends ScrollView {

    private ScrollViewListener listener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setScrollViewListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Base scroll handling runs before the listener is notified.
        super.onScrollChanged(x, y, oldx, oldy);
        if(listener != null){
            listener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

}
