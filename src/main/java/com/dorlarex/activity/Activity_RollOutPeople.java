/*
 * Pairs a three-page ViewPager of payment, bidding and settled fragments with a tab RadioGroup.
 * Checking a tab moves the pager to the index stored in that button's tag, and selecting a page
 * checks the radio child at the same index, so child order, tags and page order must agree. The
 * optional string extra selected picks the starting tab and page. A stored selectPageJ flag forces
 * the second page on the next resume and is then cleared.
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
import com.dorlarex.adapter.Adapter_RollOutPeople_ViewPager;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.fragment.Fragment_ROP_Biding;
import com.dorlarex.fragment.Fragment_ROP_Payment;
import com.dorlarex.fragment.Fragment_ROP_Settled;
import com.dorlarex.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我是转出人页面
 */

public class Activity_RollOutPeople extends JJSBaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.vp_rop_record)
    ViewPager vp_rop;
    @BindView(R.id.rg_rop_tab)
    RadioGroup rg_rop;

    private Fragment_ROP_Payment paymentFragment;
    private Fragment_ROP_Biding bidingFragment;
    private Fragment_ROP_Settled settledFragment;
    private List<Fragment> fragments;
    private String tabName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity__roll_out_people, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "我是转出人", "");
        ButterKnife.bind(this);
        // The radio group is set up before the pager has an adapter, so its initial check does not
        // move a page; initViewPager then selects the requested page.
        initRadioGroup();
        initViewPager();
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        paymentFragment = new Fragment_ROP_Payment();
        bidingFragment = new Fragment_ROP_Biding();
        settledFragment = new Fragment_ROP_Settled();
        fragments.add(paymentFragment);
        fragments.add(bidingFragment);
        fragments.add(settledFragment);
        // A limit of three with three fragments keeps every page alive instead of recreating it
        // when the user swipes.
        vp_rop.setOffscreenPageLimit(fragments.size());
        vp_rop.setAdapter(new Adapter_RollOutPeople_ViewPager(fragments, getSupportFragmentManager()));
        if (getIntent().getStringExtra("selected") == null) {
            vp_rop.setCurrentItem(0);
        } else {
            // selected must be a decimal child index. A non-numeric value throws when parsed, and
            // in initRadioGroup an index past the last child gives a null button that throws when
            // checked.
            vp_rop.setCurrentItem(Integer.valueOf(getIntent().getStringExtra("selected")));
        }
        // The listener is attached after the first setCurrentItem, so the initial page does not
        // call back into the radio group.
        vp_rop.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    private void initRadioGroup() {
        rg_rop.setOnCheckedChangeListener(this);
        if (getIntent().getStringExtra("selected") == null) {
            ((RadioButton) rg_rop.getChildAt(0)).setChecked(true);
        } else {
            int selected = Integer.valueOf(getIntent().getStringExtra("selected"));
            ((RadioButton) rg_rop.getChildAt(selected)).setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(), "我是转出人", "");
        // The flag is reset right after use, so the jump to page 1 happens once. The page change
        // then checks that tab, which also logs a tab event.
        if((Boolean) PreferenceUtils.get("selectPageJ",false)){
            vp_rop.setCurrentItem(1);
            PreferenceUtils.put("selectPageJ",false);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id that matches no case leaves tabName at its previous value, which is null on the
        // first check.
        switch (checkedId) {
            case R.id.rb_rop_payment:
                tabName = "可转让button";
                break;
            case R.id.rb_rop_biding:
                tabName = "转让中button";
                break;
            case R.id.rb_rop_settled:
                tabName = "已转让button";
                break;

        }
        EventTracker.trackEvent("Activity_RollOutPeople", "我是转出人", tabName, "");
        RadioButton rb = (RadioButton) group.findViewById(checkedId);
        // Each button's tag must hold its page index as text. When onPageSelected caused this
        // call, setCurrentItem targets the page already shown, so the two listeners do not keep
        // triggering each other.
        int position = Integer.parseInt(rb.getTag().toString());
        vp_rop.setCurrentItem(position);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            RadioButton rb = (RadioButton) rg_rop.getChildAt(position);
            rb.setChecked(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
