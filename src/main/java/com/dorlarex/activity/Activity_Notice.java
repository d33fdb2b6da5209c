/*
 * Shows two notice pages in a ViewPager and keeps a RadioGroup of tabs in step with it both ways.
 * Checking a tab moves the pager to that tab's child index, and selecting a page checks the radio
 * button at the same index. The start index comes from the "type" extra, and initTabs must run
 * before initPages, which reuses that index. Page i is paired with the radio group's child i.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarex.adapter.Adapter_ActivityInvestRecord_ViewPager;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.fragment.Fragment_Notice_Dynamic;
import com.dorlarex.fragment.Fragment_Notice_Web;

import java.util.ArrayList;
import java.util.List;

public class Activity_Notice extends JJSBaseActivity implements
        ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_notice_tab)
    RadioGroup rg_title;
    @BindView(R.id.vp_notice)
    ViewPager vp_notice;
    private List<Fragment> fragments;
    private Fragment_Notice_Dynamic dynamicFragment;
    private Fragment_Notice_Web webFragment;
    /**
     * Index from the "type" extra, 0 when absent. It selects both the checked radio button and the
     * pager's first page.
     */
    private int initialTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_notice, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);
        setTitleButtons("返回", "示例平台", "");
        initTabs();
        initPages();
    }

    private void initTabs() {
        // The listener is attached before the initial check, so checking a button below already
        // calls onCheckedChanged.
        rg_title.setOnCheckedChangeListener(this);
        initialTab = getIntent().getIntExtra("type", 0);
        ((RadioButton) rg_title.getChildAt(initialTab)).setChecked(true);
    }

    private void initPages() {
        fragments = new ArrayList<>();

        webFragment = new Fragment_Notice_Web();
        dynamicFragment = new Fragment_Notice_Dynamic();

        // Order fixes the index pairing: the web fragment is page 0 and the dynamic fragment is
        // page 1.
        fragments.add(webFragment);
        fragments.add(dynamicFragment);

        // 切换页面不重新创建
        vp_notice.setOffscreenPageLimit(1);
        vp_notice.setAdapter(new Adapter_ActivityInvestRecord_ViewPager(
                fragments, getSupportFragmentManager()));
        // Needed because the tab check in initTabs moved the pager while it had no adapter, and a
        // ViewPager ignores setCurrentItem without one.
        vp_notice.setCurrentItem(initialTab);
        vp_notice.setOnPageChangeListener(this);
        vp_notice.setOffscreenPageLimit(2);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the child whose id matches the checked id and shows the page at that index. An
        // unmatched id leaves the page unchanged.
        for (int i = 0; i < rg_title.getChildCount(); i++) {
            if (rg_title.getChildAt(i).getId() == checkedId) {
                vp_notice.setCurrentItem(i);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Checking the button calls onCheckedChanged, which asks for the page already shown. ViewPager
     * ignores that, so the two listeners do not loop.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) rg_title.getChildAt(position)).setChecked(true);
    }

}
