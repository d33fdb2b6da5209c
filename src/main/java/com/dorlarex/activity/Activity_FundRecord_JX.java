/*
 * Shows the bank-custody account's fund records as two pager pages, today and history, switched by
 * a radio-button tab bar that stays in step with swipes. A right-side drawer holds a filter radio
 * group. The filter's selection index picks a deal code from filterCodes, and confirming sends
 * that code to the history fragment and reloads it from page 1 when it differs from the applied
 * code. The drawer is locked closed on the first tab and usable only on the other tab. Recharge
 * and withdraw open their screens for a logged-in user, with withdraw first checking account
 * opening, trade password and card binding.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.dorlarex.adapter.Adapter_ActivityInvestRecord_ViewPager;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.fragment.Fragment_FundRecordJX_History;
import com.dorlarex.fragment.Fragment_FundRecordJX_Today;
import com.dorlarex.views.MultipleRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to both the tab RadioGroup and the filter MultipleRadioGroup, so it has two
 * onCheckedChanged overloads, told apart by the group type.
 */
public class Activity_FundRecord_JX extends JJSBaseActivity
        implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, MultipleRadioGroup.OnCheckedChangeListener {

    /**
     * Tab bar whose child index i matches pager page i; onCheckedChanged and onPageSelected both
     * rely on that order.
     */
    @BindView(R.id.rg_fundrecordjx_tab)
    RadioGroup rg_title;
    @BindView(R.id.vp_fundrecordjx)
    ViewPager vp_fundrecordjx;
    @BindView(R.id.tv_frb_recharge_jx)
    TextView tvRecharge;
    @BindView(R.id.tv_frb_withdraw_jx)
    TextView tvWithdraw;

    @BindView(R.id.drawer_layout)
    DrawerLayout dlFilter;
    @BindView(R.id.ll_push_left)
    LinearLayout ll_push_left;
    @BindView(R.id.ll_header_left)
    LinearLayout ll_title_left;
    @BindView(R.id.tv_header_left)
    TextView tv_title_left;
    @BindView(R.id.ll_header_right)
    LinearLayout ll_title_right;
    @BindView(R.id.tv_header_right)
    TextView tv_title_right;
    @BindView(R.id.tv_header_middle)
    TextView tv_title_middle;

    @BindView(R.id.tv_fr_close_jx)
    TextView tvClose;
    @BindView(R.id.btn_fr_comfirm_jx)
    Button btConfirm;
    /**
     * Filter options; each RadioButton's tag holds, as text, its index into filterCodes.
     */
    @BindView(R.id.rg_fr_fliter_jx)
    MultipleRadioGroup rgFilter;

    private Fragment_FundRecordJX_Today todayFragment;
    private Fragment_FundRecordJX_History historyFragment;

    /**
     * Page list in pager order: index 0 is today, index 1 is history.
     */
    private List<Fragment> fragments;

    /**
     * 筛选所选项对应的筛选码
     */
    private int[] filterCodes = new int[]{0, -1, 7616, 2616, 2780, 7781, 5500, 7722, 7780, 2781, 4781, 9990, 7783,
            2833, 7831, 9785, 2831};
    /**
     * 已经应用的筛选码
     */
    private int appliedFilterCode = 0;
    /**
     * 未应用的筛选码
     */
    private int pendingFilterCode = 0;
    /**
     * 筛选当前点击所选码
     */
    private int selectedFilterIndex = 0;

    /**
     * Label for the chosen filter, used only in the page-tracking keyword on confirm; it is null
     * until the first confirm and keeps its old value if the index falls outside 0 to 16.
     */
    private String filterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_fund_record_jx, HEAD_TYPE_NONE);
        // The layout is set before binding, and binding comes before the init steps, because each
        // init step touches bound views.
        ButterKnife.bind(this);
        initTitleBar();
        initFilterViews();
        // The pager is set up last and opens on page 0, matching the tab checked in
        // initFilterViews.
        initViewPager();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        ll_title_left.setVisibility(View.VISIBLE);
        tv_title_left.setVisibility(View.VISIBLE);

        // The right header slot holds the filter button; it stays hidden until a tab other than
        // the first is chosen.
        ll_title_right.setVisibility(View.GONE);

        tv_title_middle.setVisibility(View.VISIBLE);
        tv_title_middle.setText("银行存管户明细");
    }

    /**
     * 初始化标头状态，筛选界面
     */
    private void initFilterViews() {
        // The listener is attached before the first tab is checked, so that check runs
        // onCheckedChanged, which draws the underline and locks the drawer closed.
        rg_title.setOnCheckedChangeListener(this);
        ((RadioButton) rg_title.getChildAt(0)).setChecked(true);

        rgFilter.setOnCheckedChangeListener(this);
        rgFilter.check(R.id.rb_allstate);

        // Only opening the drawer matters: it copies the pending code into appliedFilterCode, so
        // the last confirmed code becomes the baseline for the next confirm.
        dlFilter.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Example: confirming 7616 while applied is 0 reloads history; on the next open
                // applied becomes 7616, so confirming 7616 again requests nothing.
                appliedFilterCode = pendingFilterCode;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }
        });
        if (app.userInfo == null) {
            //未登录状态
        }
    }

    /**
     * 设置当前页中的各viewpager的fragment
     */
    private void initViewPager() {
        // The two fragments are also kept in fields because the confirm handler writes into
        // historyFragment directly.
        fragments = new ArrayList<>();
        todayFragment = new Fragment_FundRecordJX_Today();
        historyFragment = new Fragment_FundRecordJX_History();
        fragments.add(todayFragment);
        fragments.add(historyFragment);

        // A limit of 1 keeps the other of the two pages alive, so history keeps its loaded records
        // while today is shown.
        vp_fundrecordjx.setOffscreenPageLimit(1);
        vp_fundrecordjx.setAdapter(new Adapter_ActivityInvestRecord_ViewPager(fragments, getSupportFragmentManager()));
        vp_fundrecordjx.setCurrentItem(0);
        // Page changes are reported to onPageSelected, which checks the matching tab.
        vp_fundrecordjx.setOnPageChangeListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_fundrecord_jx_todaybg);
        // setCompoundDrawables draws nothing without bounds, so the shared underline gets bounds
        // from its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Walks every tab: the checked one gets the underline at its bottom and moves the pager to
        // the same index, and the others lose theirs.
        for (int i = 0; i < rg_title.getChildCount(); i++) {
            //判断是否相等
            if (rg_title.getChildAt(i).getId() == checkedId) {
                // 绑定图片
                ((RadioButton) rg_title.getChildAt(i)).setCompoundDrawables(null, null, null, drawable);
                vp_fundrecordjx.setCurrentItem(i);

            } else {
                ((RadioButton) rg_title.getChildAt(i)).setCompoundDrawables(null, null, null, null);
            }
            // Tab 0 locks the drawer closed and hides the filter button; any other tab unlocks it
            // and shows 筛选. The test uses child 0's id rather than i, so each pass of the loop
            // gives the same result.
            if (rg_title.getChildAt(0).getId() == checkedId) {
                ll_title_right.setVisibility(View.GONE);
                dlFilter.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                dlFilter.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                ll_title_right.setVisibility(View.VISIBLE);
                tv_title_right.setVisibility(View.VISIBLE);
                tv_title_right.setText("筛选");
            }
        }
    }

    @Override
    protected void onResume() {
        // Records the page view before handing on to the base class.
        EventTracker.trackPage(this.getClass().getSimpleName(), "银行存管户明细", "");
        super.onResume();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swiping checks the tab at the same index; the resulting onCheckedChanged then points the
     * pager at the page it already shows.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) rg_title.getChildAt(position)).setChecked(true);
    }

    /**
     * 选中改变
     */
    @Override
    public void onCheckedChanged(MultipleRadioGroup group, int checkedId) {
        // The checked button's tag must parse as an int, and confirm uses it to index filterCodes,
        // so tags must stay within 0 to 16.
        selectedFilterIndex = Integer.parseInt(((RadioButton) group.findViewById(checkedId)).getTag().toString());
    }

    /**
     * 点击事件
     *
     * @param v 各控件共用的onClick方法
     */
    @OnClick({R.id.tv_frb_recharge_jx, R.id.tv_frb_withdraw_jx, R.id.ll_header_right, R.id.ll_header_left,
            R.id.tv_fr_close_jx, R.id.btn_fr_comfirm_jx})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.ll_header_left:
                finish();
                break;
            // The drawer is unlocked, and this button visible, only while a tab other than the
            // first is checked.
            case R.id.ll_header_right:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "银行存管户明细", "筛选button", "");
                dlFilter.openDrawer(Gravity.RIGHT);
                break;
            case R.id.btn_fr_comfirm_jx:
                // Turns the index into the tracking label. Example: index 2 sets 充值 here, and
                // filterCodes[2], 7616, is picked below.
                switch (selectedFilterIndex) {
                    case 0:
                        filterType = "全部交易类型";
                        break;
                    case 1:
                        filterType = "其他交易类型";
                        break;
                    case 2:
                        filterType = "充值";
                        break;
                    case 3:
                        filterType = "提现";
                        break;
                    case 4:
                        filterType = "投资";
                        break;
                    case 5:
                        filterType = "回收本息";
                        break;
                    case 6:
                        filterType = "活期利息收益";
                        break;
                    case 7:
                        filterType = "其他收益";
                        break;
                    case 8:
                        filterType = "借款成功";
                        break;
                    case 9:
                        filterType = "还款";
                        break;
                    case 10:
                        filterType = "融资手续费";
                        break;
                    case 11:
                        filterType = "提现手续费";
                        break;
                    case 12:
                        filterType = "红包转入";
                        break;
                    case 13:
                        filterType = "红包转出";
                        break;
                    case 14:
                        filterType = "债权转让成功";
                        break;
                    case 15:
                        filterType = "债转手续费";
                        break;
                    case 16:
                        filterType = "购买债权";
                        break;
                    default:
                        break;
                }
                EventTracker.trackEvent(this.getClass().getSimpleName(), "银行存管户明细", "筛选确定button", "");
                EventTracker.trackPage(this.getClass().getSimpleName(), "银行存管户明细", "&keywordType=" + filterType);
                dlFilter.closeDrawer(Gravity.RIGHT);
                // Example: with appliedFilterCode 0 and index 3, pending becomes 2616, which
                // differs, so history reloads.
                pendingFilterCode = filterCodes[selectedFilterIndex];
                // An unchanged code sends no request, so confirming the same filter keeps the
                // current list.
                if (pendingFilterCode != appliedFilterCode) {
                    // The new code, as text, and page 1 are set before requestRecords so the
                    // request starts over with the new filter.
                    historyFragment.dealType = (pendingFilterCode) + "";
                    historyFragment.refreshFlag = 1;
                    historyFragment.pageNo = 1;
                    historyFragment.requestRecords();
                }
                break;
            case R.id.tv_fr_close_jx:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "银行存管户明细", "筛选关闭button", "");
                // Closing without confirming discards the pending code by restoring the applied
                // one; the radio selection stays as the user left it.
                pendingFilterCode = appliedFilterCode;
                dlFilter.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_frb_recharge_jx:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "银行存管户明细", "存管充值button", "");
                // Without a logged-in user, recharge and withdraw only record the tap.
                if (app.userInfo != null)
                    startActivity(new Intent(context, Activity_Recharge.class));
                break;
            case R.id.tv_frb_withdraw_jx:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "银行存管户明细", "存管提现button", "");
                if (app.userInfo != null) {
                    // Checks run in the order account, trade password, bank card, and the first
                    // one that fails shows its prompt; the withdraw screen opens only when all
                    // three pass. An empty account flag passes this first check, while an empty
                    // password or card flag counts as unset.
                    if (!AppUtils.isEmpty(app.userInfo.getJxIsAccount()) && app.userInfo.getJxIsAccount().equals("0")) {
                        //用户没有开立银行存管账户
                        DialogUtils.showConfirmDialog(context, "",
                                "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //银行存管开户
                                        startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                    } else if (AppUtils.isEmpty(app.userInfo.getJxIsPassword()) ||
                            "0".equals(app.userInfo.getJxIsPassword())) {
                        //用户银行存管账户没有设置交易密码
                        DialogUtils.showConfirmDialog(context, "",
                                "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消",
                                new DialogInterface.OnClickListener() {
                                    // Opens the password page for a result with request code 44,
                                    // which onActivityResult handles.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //设置交易密码
                                        startActivityForResult(new Intent(context, Activity_Agreement.class)
                                                .putExtra("type", 44)
                                                .putExtra("title", "设置交易密码"), 44);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });

                    } else if (AppUtils.isEmpty(app.userInfo.getJxIsCard()) || "0".equals(app.userInfo.getJxIsCard())) {
                        //用户银行存管账户没有绑定银行卡
                        DialogUtils.showConfirmDialog(context, "",
                                "为保障您的资金安全，请先为银行存管账户绑定银行卡。", "我要绑卡", "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //银行存管绑卡
                                        startActivity(new Intent(context, Activity_BindCard_JX.class));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                    } else {
                        //用户银行存管账户已开立、已设密码并已绑卡
                        startActivity(new Intent(context, Activity_Withdraw_JX.class));
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful password setup from the withdraw prompt opens security settings and closes
        // this screen, so going back does not return here.
        if (requestCode == 44 && resultCode == RESULT_OK) {
            startActivity(new Intent(context, Activity_SecuritySetting.class));
            finish();
        }
    }
}
