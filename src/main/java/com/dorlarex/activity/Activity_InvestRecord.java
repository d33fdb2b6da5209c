/*
 * Shows the user's investment records as four swipeable pages, with a radio-button tab row kept in
 * step with them. onCreate binds the views, then initTabs checks a starting tab and initViewPager
 * builds the pages and opens the same starting page. Checking a tab moves the pager to the page
 * index stored in that button's tag. Selecting a page checks the radio child at that position, so
 * the tabs and the pages stay matched. Without a "selected" extra the second page opens; with any
 * value the first one does.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.sdk.EventTracker;
import com.dorlarex.adapter.Adapter_ActivityInvestRecord_ViewPager;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.fragment.Fragment_IR_Biding;
import com.dorlarex.fragment.Fragment_IR_Payment;
import com.dorlarex.fragment.Fragment_IR_Settled;
import com.dorlarex.fragment.Fragment_IR_Transfered;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投资记录
 */
public class Activity_InvestRecord extends JJSBaseActivity implements RadioGroup.OnCheckedChangeListener {
	@BindView(R.id.rg_ir_tab)
	RadioGroup rg_title;
	/**
	 * 投标中
	 */
	private Fragment_IR_Biding bidingFragment;
	/**
	 * 回款中
	 */
	private Fragment_IR_Payment paymentFragment;
	/**
	 * 已结清
	 */
	private Fragment_IR_Settled settledFragment;
	/**
	 * 已转出
	 */
	private Fragment_IR_Transfered transferedFragment;

	@BindView(R.id.vp_invest_record)
	ViewPager vpInvest;

	private List<Fragment> fragments;

	private String selectedTabName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_invest_record, HEAD_TYPE_TITLE);
		ButterKnife.bind(this);
		setTitleButtons("返回", "投资记录", "");
		initTabs();
		initViewPager();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage("Activity_InvestRecord","我的投资记录","");
	}

	private void initTabs() {
		rg_title.setOnCheckedChangeListener(this);
		// The listener is attached before this check, so the initial check already fires
		// onCheckedChanged and its tracking event. Any non-null "selected" extra, even an empty
		// string, picks child 0.
		if (getIntent().getStringExtra("selected") == null) {
			((RadioButton) rg_title.getChildAt(1)).setChecked(true);
		} else {
			((RadioButton) rg_title.getChildAt(0)).setChecked(true);
		}

	}

	private void initViewPager() {
		//实例化所有fragments
		fragments = new ArrayList<>();
		bidingFragment = new Fragment_IR_Biding();
		paymentFragment = new Fragment_IR_Payment();
		settledFragment = new Fragment_IR_Settled();
		transferedFragment = new Fragment_IR_Transfered();

		// This order fixes page indices 0 to 3. The radio children and their tags must follow it,
		// because onPageSelected checks child position and onCheckedChanged reads the tag as a page
		// index.
		fragments.add(bidingFragment);
		fragments.add(paymentFragment);
		fragments.add(settledFragment);
		fragments.add(transferedFragment);

		// A limit of 4 is above the three neighbours that any of the four pages can have, so every
		// page stays alive once it is created.
		vpInvest.setOffscreenPageLimit(4);
		vpInvest.setAdapter(new Adapter_ActivityInvestRecord_ViewPager(fragments, getSupportFragmentManager()));

		// Repeats the choice made in initTabs, now that the adapter exists.
		if (getIntent().getStringExtra("selected") == null) {
			vpInvest.setCurrentItem(1);
		} else {
			vpInvest.setCurrentItem(0);
		}

		// The listener is set after the starting item, so opening that page does not call
		// onPageSelected.
		vpInvest.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * Checking the radio child fires onCheckedChanged, which sets the pager to the tag's
		 * index. With tags that match the positions, that is the page already shown.
		 */
		@Override
		public void onPageSelected(int position) {
			((RadioButton) rg_title.getChildAt(position)).setChecked(true);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked button to the label sent to EventTracker. An id outside these four
		// leaves the previous label in place.
		switch (checkedId) {
			case R.id.rb_ir_biding:
				selectedTabName = "投标中button";
				break;
			case R.id.rb_ir_payment:
				selectedTabName = "回款中button";
				break;
			case R.id.rb_ir_settled:
				selectedTabName = "已结清button";
				break;
			case R.id.rb_ir_transfered:
				selectedTabName = "已转出button";
				break;
		}
		EventTracker.trackEvent("Activity_InvestRecord","我的投资记录",selectedTabName,"");

		// The tag must hold a whole number as text, or parseInt throws. A tag of "2" on the third
		// button opens settledFragment.
		RadioButton rb = (RadioButton) group.findViewById(checkedId);
		int selected = Integer.parseInt(rb.getTag().toString());
		vpInvest.setCurrentItem(selected);
	}

}
