/*
 * Supplies the fragments for a four-tab pager and builds each tab's custom view from the entries
 * of titles and tabIcons at the same position. Pages are never destroyed by this adapter. If a
 * page fails to instantiate, the pager gets null instead of an exception.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.util.DensityUtils;

import java.util.List;

/**
 * 首页,投资页ViewPager适配器
 */
@SuppressWarnings("deprecation")
public class Adapter_FragmentFortune_Viewpager extends FragmentStatePagerAdapter {

	// 适配器数据源的Fragment标题栏
	private String[] titles;
	// 适配器的数据源的Fragment集合
	private List<Fragment> fragments;
	// 标签图标
	private int[] tabIcons = {
			R.drawable.selector_enterprise_loan, R.drawable.selector_employeeloan,
			R.drawable.selector_newerproject, R.drawable.selector_creditassignment
	};
	private LayoutInflater inflater;


	/**
	 * titles may be swapped later through setTitles; getTabView reads whichever array is current
	 * at call time.
	 */
	public Adapter_FragmentFortune_Viewpager(List<Fragment> fragments, String[] titles, FragmentManager fm) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * 出现异常时返回null
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment f = null;
		try {
			f = (Fragment) super.instantiateItem(container, position);
		} catch (Exception e) {
		}
		return f;

	}

	/**
	 * 不销毁页面
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	public List<Fragment> getFragments() {
		return fragments;
	}

	public void setFragments(List<Fragment> fragments) {
		this.fragments = fragments;
	}


	/**
	 * 自定义指示器
	 */
	public View getTabView(Context context, int position) {
		// The inflater comes from the application instance; the context argument is used only to
		// measure the screen width.
		inflater = LayoutInflater.from(JJSApplication.getInstance());
		View inflate = inflater.inflate(R.layout.layout_tab, null);
		LinearLayout ll_tab_item = (LinearLayout) inflate.findViewById(R.id.ll_tab_item);
		int screenWidth = DensityUtils.getScreenWidth(context);
		// Each tab is a quarter of the screen wide, so 1080 px gives 270 px. Inflating with a null
		// parent drops the layout root's own params, so they are set here.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT);
		ll_tab_item.setLayoutParams(layoutParams);
		TextView tv_tab = (TextView) inflate.findViewById(R.id.tv_tab);
		tv_tab.setText(titles[position]);
		// 标签图标
		ImageView iv_tab = (ImageView) inflate.findViewById(R.id.iv_tab);
		// position must be below 4 and below titles.length, or these array lookups throw.
		iv_tab.setImageResource(tabIcons[position]);
		return inflate;
	}
}
