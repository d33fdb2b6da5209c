package com.dorlarex.views.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager of months made of a few reused views: page p shows views[p % views.length]. The pages
 * run far both ways, and callers start in the middle (page 498).
 */
public class CalendarViewAdapter<V extends View> extends PagerAdapter {

    private static final int PAGE_COUNT = 1000;

    private V[] views;

    public CalendarViewAdapter(V[] views) {
        this.views = views;
        // 几个月份视图共用一个显示月份, 左右翻页时一起移动
        CalendarDate showDate = new CalendarDate();
        for (V view : views) {
            if (view instanceof CalendarView) {
                ((CalendarView) view).showDate = showDate;
            }
        }
    }

    public V[] getViews() {
        return views;
    }

    public V[] getAllItems() {
        return views;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        V view = views[position % views.length];
        // A reused view may still be attached as another page.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Nothing to do: the view is reused by a later page, which detaches it there.
    }
}
