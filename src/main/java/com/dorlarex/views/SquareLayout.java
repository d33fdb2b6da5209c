/*
 * Measures a RelativeLayout so that its height follows its width, making it nearly square. The
 * width comes from the parent's spec, and the height is the width minus 20 px.
 */
package com.dorlarex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout whose height is derived from its measured width.
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This provisional size uses 0 as the default, so only the parent's specs decide the
        // width. The height set here is replaced by the final super.onMeasure call.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int child_width = getMeasuredWidth();
        int child_height = getMeasuredHeight();
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(child_width, MeasureSpec.EXACTLY);
        // Height spec is the width spec, 20 px shorter.
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, child_width - 20), MeasureSpec.EXACTLY);
        // Both specs are EXACTLY, so the layout's final size becomes width × max(0, width − 20).
        // For example, a width of 300 gives 300 × 280, and a width of 15 gives 15 × 0.
        super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec);
    }
}
