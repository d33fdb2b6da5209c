/*
 * Shows a rotating banner from a list of ImageViews. Page positions are folded back onto the list
 * by modulo, and the same ImageView objects are reused on every lap.
 */
package com.dorlarex.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图 Adapter
 */

public class Adapter_FragmentHome_Advert extends PagerAdapter {

	// 广告集合
	private List<ImageView> images = new ArrayList<ImageView>();

	public int getCount() {
		//Integer.MAX_VALUE 设置环形,即无限轮播
		return images.size() <= 1 ? images.size() : Integer.MAX_VALUE;
	}

	public Adapter_FragmentHome_Advert(List<ImageView> images) {
		this.images = images;
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 不移除页面
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	public Object instantiateItem(ViewGroup container, int position) {
		// With 3 images, position 7 shows image 1; with 0 or 1 images, getCount limits positions
		// to the list size.
		final int pos = position % images.size();
		ImageView iv = images.get(pos);
		// 子View已有父容器时先移除，才能再添加
		try {
			ViewPager vp = (ViewPager) container;
			// A View can have only one parent, so an image still attached from an earlier position
			// is removed before it is added again.
			if (vp.getChildCount() == 4 || iv.getParent() != null) {
				vp.removeView(iv);
			}
			vp.addView(iv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iv;
	}
}
