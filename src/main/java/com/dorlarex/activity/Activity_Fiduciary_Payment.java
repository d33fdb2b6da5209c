/*
 * Lists entrusted-payment receipt records on three ViewPager pages that stay in step with a
 * RadioGroup of tabs. onCreate computes indicatorOffset from the display width and xdpi first.
 * initTabs uses that value to place a red dot, and initViewPager comes after it. A checked tab
 * selects the page given by its RadioButton tag. A swipe checks the tab at the same child index,
 * so tag values, child order and fragment order must agree. Tab changes and back taps are logged
 * through EventTracker.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.dorlarex.adapter.Adapter_Fiduciary_Payment_ViewPager;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.fragment.Fragment_Fp_Discharge;
import com.dorlarex.fragment.Fragment_Fp_Review;
import com.dorlarex.fragment.Fragment_Fp_fundraising;
import com.dorlarex.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * Activity_Fiduciary_Payment - 受托支付收款记录
 */

public class Activity_Fiduciary_Payment extends JJSBaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_br_tab)
    RadioGroup rg_title;
    @BindView(R.id.vp_borrow_record)
    ViewPager vpInvest;
    @BindView(R.id.view_point_red_1)
    View view_point_red_1;
    private int indicatorOffset; //屏幕宽度减去两侧边距
    private int currentTab; //当前的tab
    private List<Fragment> fragments; //fragment集合
    private Fragment_Fp_Review reviewFragment; //筹款中
    private Fragment_Fp_fundraising fundraisingFragment; //还款中
    private Fragment_Fp_Discharge dischargeFragment; //已还清
    private String tabLabel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_fiduciary_payment, HEAD_TYPE_TITLE);
        ButterKnife.bind(Activity_Fiduciary_Payment.this);
        setTitleButtons("返回", "受托支付收款记录", "");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // xdpi is truncated to an int before scaling, so 320.6 counts as 320.
        int DPI = (int) dm.xdpi;
        // This is the screen width minus 18 × (xdpi/160) on each side. For example, xdpi 320 and
        // width 1080 give 1080 − 72 = 1008, and xdpi 240 gives 1080 − 54 = 1026.
        indicatorOffset = screenWidth - (int) (DPI / 160f * 18 * 2);
        // initTabs checks tab 1 while the pager has no adapter yet. initViewPager then sets the
        // page from currentTab once the adapter exists.
        initTabs();
        initViewPager();

    }

    /*
     * 不使用HEADER SWIPE
     * */
    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onNavClick(int index) {
        super.onNavClick(index);
        // The navigation click closes the screen after the base handling runs.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes and consumes the key, so the base class never sees KEYCODE_BACK.
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage("Activity_Fiduciary_Payment", "受托支付", "");

    }

    private void initTabs() {
        PreferenceUtils.put("borrowInfo", false);
        app.markMessagesRead(context, "1");
        // The red dot shows only while the "shoutuozhifu" preference is true. Checking the first
        // tab clears it.
        boolean showRedDot = (Boolean) PreferenceUtils.get("shoutuozhifu", false);
        if (showRedDot) {

            // Integer division applies here: with an indicatorOffset of 1008 this gives 336 − 110
            // = 226 px. y is a fixed 35 px.
            view_point_red_1.setX(indicatorOffset / 3 - 110);
            view_point_red_1.setY(35);
            view_point_red_1.setVisibility(View.VISIBLE);
        } else {
            view_point_red_1.setVisibility(View.GONE);
        }

        // tab按钮事件
        rg_title.setOnCheckedChangeListener(this);
        // The listener is attached before this check, so checking child 1 (the fundraising page)
        // fires onCheckedChanged and logs "还款中button" at startup.
        currentTab = 1;
        ((RadioButton) rg_title.getChildAt(currentTab)).setChecked(true);
    }

    /**
     * 初始化页卡内容区
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        reviewFragment = new Fragment_Fp_Review();
        fundraisingFragment = new Fragment_Fp_fundraising();
        dischargeFragment = new Fragment_Fp_Discharge();
        fragments.add(reviewFragment);
        fragments.add(fundraisingFragment);
        // List order fixes the page indexes: review 0, fundraising 1, discharge 2.
        fragments.add(dischargeFragment);

        // With only three pages, a limit of 3 keeps every fragment alive instead of destroying it
        // off screen.
        vpInvest.setOffscreenPageLimit(3);
        vpInvest.setAdapter(new Adapter_Fiduciary_Payment_ViewPager(fragments, getSupportFragmentManager()));
        vpInvest.setCurrentItem(currentTab);
        // 实现ViewPager滑动切换Fragment，RadioGroup选中状态切换
        vpInvest.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /*
     * RadioButton check事件
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_br_review: //筹款中tab
                tabLabel = "筹款中button";

                // Visiting the first tab clears the red dot flag in preferences, so the dot stays
                // hidden on later visits.
                PreferenceUtils.put("shoutuozhifu", false);
                view_point_red_1.setVisibility(View.GONE);
                break;
            case R.id.rb_br_fundraising: //还款中tab
                tabLabel = "还款中button";
                break;
            case R.id.rb_br_repay:  //已还清tab
                tabLabel = "已还清button";
                break;
            // An unmatched id keeps the previous tabLabel, which is null before any match, and
            // that value is logged.
            default:
                break;
        }
        EventTracker.trackEvent("Activity_Fiduciary_Payment", "受托支付", tabLabel, "");
        // The page index is read from the button's tag. A missing tag throws NullPointerException,
        // and a non-numeric tag throws NumberFormatException.
        int item = Integer.parseInt(((RadioButton) group.findViewById(checkedId)).getTag().toString());
        vpInvest.setCurrentItem(item);

    }

    /**
     * 监听事件
     */
    @OnClick({R.id.tv_header_left})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_header_left:
                EventTracker.trackEvent("Activity_Fiduciary_Payment", "受托支付", "返回button", "");
                // This handler only records the event; it does not close the screen itself.
                break;
            default:
                break;
        }
    }

    /*
     * ViewPager切换监听事件类
     */
    public class MyOnPageChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            ((RadioButton) rg_title.getChildAt(position)).setChecked(true);
        }

    }

}
