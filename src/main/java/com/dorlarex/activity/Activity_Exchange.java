/*
 * Shows two exchange fragments in a ViewPager, with a RadioGroup acting as its tab bar. The two
 * stay in sync both ways: checking a radio button moves the pager to the same index and records an
 * analytics event, and selecting a page checks the radio button at that index. onCreate binds the
 * views, sets up the tabs first and then fills the pager.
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
import com.dorlarex.fragment.Fragment_ExchangeCode;
import com.dorlarex.fragment.Fragment_ExchangeCoin;

import java.util.ArrayList;
import java.util.List;

public class Activity_Exchange extends JJSBaseActivity implements
    ViewPager.OnPageChangeListener,
    RadioGroup.OnCheckedChangeListener {
  @BindView(R.id.vp_exchange) ViewPager vpRechargeType;
  @BindView(R.id.rg_exchange) RadioGroup rgTitle;
  private Fragment_ExchangeCoin exchangeCoinFragment;
  private Fragment_ExchangeCode exchangeCodeFragment;
  private List<Fragment> fragments;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setLayout(R.layout.activity_exchange, HEAD_TYPE_TITLE);
    setTitleButtons("返回", "奖励兑换", "");
    ButterKnife.bind(this);

    // setupTabs checks button 0 before the pager has an adapter. The resulting onCheckedChanged
    // call sets item 0 on an empty pager and tracks the first-tab event at startup.
    setupTabs();
    setupViewPager();
  }

  private void setupViewPager() {
    fragments = new ArrayList<Fragment>();
    exchangeCodeFragment = new Fragment_ExchangeCode();
    exchangeCoinFragment = new Fragment_ExchangeCoin();
    // The list order fixes the page indices: 0 is the coin fragment and 1 is the code fragment.
    // This must match the child order of rgTitle and the k == 0 branch in onCheckedChanged.
    fragments.add(exchangeCoinFragment);
    fragments.add(exchangeCodeFragment);

    vpRechargeType.setAdapter(
        new Adapter_ActivityInvestRecord_ViewPager(fragments, getSupportFragmentManager()));
    // 设置当前视图
    vpRechargeType.setCurrentItem(0);
    // 给ViewPager设置监听
    vpRechargeType.setOnPageChangeListener(this);
    // A limit of 2 keeps both pages, and their state, alive when switching between them.
    vpRechargeType.setOffscreenPageLimit(2);
  }

  private void setupTabs() {
    rgTitle.setOnCheckedChangeListener(this);
    ((RadioButton) (rgTitle.getChildAt(0))).setChecked(true);
  }

  /**
   * Finds the child index k whose ID equals the checked ID i and moves the pager there. For
   * example, checking the second button gives k = 1, which selects page 1 and tracks the
   * code-button event.
   */
  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int i) {

    // 遍历view中的所有子View
    for (int k = 0; k < rgTitle.getChildCount(); k++) {
      // 通过ID找到相应的RadioButton
      if (rgTitle.getChildAt(k).getId() == i) {
        vpRechargeType.setCurrentItem(k);
        if (k == 0) {
          EventTracker.trackEvent(getClass().getSimpleName(), "奖励兑换", "我有久金币button", "");
        } else {
          EventTracker.trackEvent(getClass().getSimpleName(), "奖励兑换", "我有兑换码button", "");
        }
      }
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageSelected(int position) {
    ((RadioButton) rgTitle.getChildAt(position)).setChecked(true);
  }
}
