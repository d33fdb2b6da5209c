/*
 * Hosts a two-page recharge screen whose tab radio group and ViewPager stay in sync. Tab child
 * index i corresponds to page i. Checking a tab selects the page at that index, and swiping to a
 * page checks the tab at that index.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorlarex.adapter.Adapter_ActivityInvestRecord_ViewPager;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.fragment.Fragment_RechargeOffline_Alipay;
import com.dorlarex.fragment.Fragment_RechargeOffline_Transfer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

/**
 * 银行存管充值页
 */
public class Activity_Recharge_Offline extends JJSBaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.rg_recharge_offline_tab)
    private RadioGroup tabGroup;
    @ViewInject(R.id.vp_recharge_offline)
    private ViewPager contentPager;

    /**
     * The order of this list fixes page indices: index 0 is the Alipay fragment and index 1 is the
     * transfer fragment, matching the tab order.
     */
    private List<Fragment> fragments;

    private Fragment_RechargeOffline_Alipay alipayFragment;
    private Fragment_RechargeOffline_Transfer transferFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_recharge_offline, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "银行存管充值", "");
        x.view().inject(this);
        initTabs();
        initViewPager();


    }


    private void initViewPager() {
        fragments = new ArrayList<>();
        alipayFragment = new Fragment_RechargeOffline_Alipay();
        transferFragment = new Fragment_RechargeOffline_Transfer();
        fragments.add(alipayFragment);
        fragments.add(transferFragment);
        contentPager.setAdapter(new Adapter_ActivityInvestRecord_ViewPager(fragments, getSupportFragmentManager()));
        contentPager.setCurrentItem(0);
        contentPager.setOnPageChangeListener(this);
        // A limit of 2 with only two pages keeps both fragments alive, so switching tabs does not
        // recreate either one.
        contentPager.setOffscreenPageLimit(2);
    }

    private void initTabs() {
        // The listener is registered before the first button is checked, so that check also fires
        // onCheckedChanged.
        tabGroup.setOnCheckedChangeListener(this);
        ((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
    }

    /**
     * Finds the checked button's position among the group's children; for example, checking the
     * second child calls setCurrentItem(1).
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            if (tabGroup.getChildAt(i).getId() == checkedId) {
                contentPager.setCurrentItem(i);
            }
        }
    }

    /**
     * Empty; it exists only because ViewPager.OnPageChangeListener requires it.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /**
     * This and onCheckedChanged call each other, but the loop ends because checking a button that
     * is already checked fires no new change.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
    }

    /**
     * Empty; scroll state is not needed for syncing the tabs.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
