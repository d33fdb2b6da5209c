/*
 * Supplies a ViewPager with tab pages: each position maps to the fragment and the title at the
 * same index in the two lists passed in, so both lists must have matching order and a title for
 * every fragment. The page count comes from the fragment list alone. setPrimaryItem records the
 * page currently shown, which requires every page to be a NewsFragment.
 */
package com.belratix.newssdk.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.belratix.newssdk.fragment.NewsFragment;
import com.belratix.newssdk.util.Logger2;

import java.util.List;

/**
 * ViewPager（tab滑动pageview）适配器
 */
public class FragmentListAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments; // 每个Pager的view
    private List<String> titles; // Tab名称
    /**
     * Updated each time the pager sets its primary item.
     */
    private NewsFragment currentFragment;
    private Activity act;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, Activity act) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.act = act;
    }

    @Override
    public Fragment getItem(int position) {
        Logger2.log("ccc position...====" + position);
        // FragmentPagerAdapter calls this only when no fragment for the position is attached yet;
        // later visits reuse the existing one.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 此方法用来显示tab上的名字
     */
    @Override
    public CharSequence getPageTitle(int position) {

        Logger2.log("ccc titles...====" + titles);
        Logger2.log("ccc position...=======================" + position);
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast throws ClassCastException for any page that is not a NewsFragment.
        currentFragment = (NewsFragment) object;
        super.setPrimaryItem(container, position, object);
    }

}
