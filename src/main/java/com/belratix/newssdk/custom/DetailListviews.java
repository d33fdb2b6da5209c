/*
 * A ListView that measures itself at the full height of all its rows, so the enclosing scrolling
 * page does all the scrolling.
 */
package com.belratix.newssdk.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 详情页里的评论列表。放在可滚动的页面中, 所以按全部条目的高度测量, 自身不滚动。
 */
public class DetailListviews extends ListView {

    public DetailListviews(Context context) {
        super(context);
    }

    public DetailListviews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailListviews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受父容器限制, 显示全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
        // bits hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
