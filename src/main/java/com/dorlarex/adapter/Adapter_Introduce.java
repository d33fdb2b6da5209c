/*
 * Pages a fixed list of views for the introduction screen. Each view is added when its page is
 * created and removed when the page is destroyed, and it serves as its own page key.
 */
package com.dorlarex.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 介绍界面
 *
 */
public class Adapter_Introduce extends PagerAdapter {

	private List<View> views;

	public Adapter_Introduce(List<View> views) {
		this.views = views;
	}

	public int getCount() {
		// A null list yields zero pages.
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}
}
