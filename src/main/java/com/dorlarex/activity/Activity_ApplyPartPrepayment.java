/*
 * Hosts a two-page ViewPager for partial prepayment, with a money page first and a capital page
 * second, kept in step with a RadioGroup of tabs. Tapping a tab moves the pager to that tab's
 * child index. Swiping the pager checks the matching tab and resets the page that came into view.
 * Both pages read the loan id passed to this activity through one shared arguments Bundle built in
 * onCreate. The tab order in the layout must match the page order, since both directions map by
 * index.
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
import com.dorlarex.fragment.Fragment_ApplyPrepaymentPartCapital;
import com.dorlarex.fragment.Fragment_ApplyPrepaymentPartMoney;

import java.util.ArrayList;
import java.util.List;

public class Activity_ApplyPartPrepayment extends JJSBaseActivity implements
    ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
  @BindView(R.id.rg_apply_prepayment_part)
  RadioGroup rgTitle;
  @BindView(R.id.vp_apply_prepayment_part)
  ViewPager vpApplyPrepaymentPart;
  /**
   * The order of this list, money then capital, is the index used both by the tabs and by
   * onPageSelected.
   */
  private List<Fragment> fragments;
  Bundle fragmentArgs;
  private Fragment_ApplyPrepaymentPartMoney moneyFragment;
  private Fragment_ApplyPrepaymentPartCapital capitalFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setLayout(R.layout.activity_apply_prepayment_part, HEAD_TYPE_TITLE);
    setTitleButtons("返回", "申请部分提前还款", "");
    ButterKnife.bind(this);
    // Runs before the pager has an adapter. Checking the first tab here triggers onCheckedChanged
    // and a setCurrentItem(0) on an empty pager; setupViewPager later sets item 0 itself.
    setupRadioGroup();
    fragmentArgs = new Bundle();
    // If the extra is missing, a null loanId goes into the Bundle and is passed on unchanged.
    fragmentArgs.putString("loanId", getIntent().getStringExtra("loanId"));
    setupViewPager();
  }

  @Override
  protected void onResume() {
    super.onResume();
    EventTracker.trackPage(getClass().getSimpleName(), "申请部分提前还款", "");
  }

  private void setupViewPager() {
    fragments = new ArrayList<>();
    moneyFragment = new Fragment_ApplyPrepaymentPartMoney();
    capitalFragment = new Fragment_ApplyPrepaymentPartCapital();
    fragments.add(moneyFragment);
    fragments.add(capitalFragment);
    // Both fragments get the same Bundle instance, so they see the same loanId.
    moneyFragment.setArguments(fragmentArgs);
    capitalFragment.setArguments(fragmentArgs);
    vpApplyPrepaymentPart
        .setAdapter(new Adapter_ActivityInvestRecord_ViewPager(fragments, getSupportFragmentManager()));
    vpApplyPrepaymentPart.setCurrentItem(0);
    // Registered after setCurrentItem(0), so opening the screen does not trigger the reset in
    // onPageSelected.
    vpApplyPrepaymentPart.setOnPageChangeListener(this);
    // With only two pages, a limit of 2 keeps both fragments alive while switching, so a page
    // keeps its state until onPageSelected resets it.
    vpApplyPrepaymentPart.setOffscreenPageLimit(2);
  }

  private void setupRadioGroup() {
    rgTitle.setOnCheckedChangeListener(this);
    ((RadioButton) rgTitle.getChildAt(0)).setChecked(true);
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Finds the checked tab's position among the group's children; for example, checking the
    // second child moves the pager to page 1.
    for (int index = 0; index < rgTitle.getChildCount(); index++) {
      if (rgTitle.getChildAt(index).getId() == checkedId) {
        vpApplyPrepaymentPart.setCurrentItem(index);
      }
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    ((RadioButton) rgTitle.getChildAt(position)).setChecked(true);
    // Any position other than 0 or 1 leaves both pages as they are.
    switch (position) {
      case 0:
        moneyFragment.resetForm();
        break;
      case 1:
        capitalFragment.resetView();
        break;
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
