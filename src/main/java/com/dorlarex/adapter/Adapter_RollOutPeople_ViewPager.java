/*
 * Serves a fixed list of fragments to a ViewPager; the page count is the list size and each
 * position returns the fragment at that index.
 */
package com.dorlarex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class Adapter_RollOutPeople_ViewPager extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public Adapter_RollOutPeople_ViewPager(List<Fragment> fragments, FragmentManager fm) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
