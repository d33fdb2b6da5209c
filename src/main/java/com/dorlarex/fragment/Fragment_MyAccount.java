/*
 * Builds the signed-in "my account" screen of a lending app: four tile grids (funds, loans,
 * rewards, settings), a header with name, member grade and balances, and a pull-to-refresh scroll
 * view. Showing the fragment, or a login that returns RESULT_OK, calls loadUserInfo. Its reply
 * replaces the shared app.userInfo, rebuilds the grid adapters and redraws the header through
 * bindUserInfo and updateLoginState. Each tile and header tap checks app.sessionId first.
 * Signed-out taps go to the login screen, often with a request code so onActivityResult can open
 * the chosen page after login. Signed-in taps go through account, password, card or borrow-access
 * checks before opening the target page.
 */
package com.dorlarex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_BaseMessage;
import com.dorlarex.activity.Activity_BindCard_JX;
import com.dorlarex.activity.Activity_BorrowRecord;
import com.dorlarex.activity.Activity_CreditAssignment;
import com.dorlarex.activity.Activity_Exchange;
import com.dorlarex.activity.Activity_Fiduciary_Payment;
import com.dorlarex.activity.Activity_FundRecord_JX;
import com.dorlarex.activity.Activity_InvestRecord;
import com.dorlarex.activity.Activity_LimitPresent;
import com.dorlarex.activity.Activity_Login;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_MemberCenter;
import com.dorlarex.activity.Activity_MyBorrowing;
import com.dorlarex.activity.Activity_MyExperience;
import com.dorlarex.activity.Activity_MyInterest;
import com.dorlarex.activity.Activity_MyJJSCoin;
import com.dorlarex.activity.Activity_MyMessage;
import com.dorlarex.activity.Activity_MyRedPacket;
import com.dorlarex.activity.Activity_OpenAccount_JX;
import com.dorlarex.activity.Activity_OpenBorrowAccess;
import com.dorlarex.activity.Activity_PaymentCalendar;
import com.dorlarex.activity.Activity_PushMessage;
import com.dorlarex.activity.Activity_Recharge;
import com.dorlarex.activity.Activity_SecuritySetting;
import com.dorlarex.activity.Activity_Setting;
import com.dorlarex.activity.Activity_Withdraw_JX;
import com.dorlarex.adapter.BaseListAdapter;
import com.dorlarex.app.GlideHelper;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_HomeAdDialog;
import com.dorlarex.entity.Entity_UserInfo;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.CircleImageView;
import com.dorlarex.views.GridViewForScrollView;
import com.dorlarex.views.SquareLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Pull-to-refresh events arrive here through OnRefreshListener2, so onPullDownToRefresh reloads
 * the page. The fields app and activity come from JJSBaseFragment and are read throughout.
 * app.sessionId decides the signed-in branch. app.userInfo holds the last accepted server reply.
 */
public class Fragment_MyAccount extends JJSBaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    private PopupWindow popupWindow;
    /**
     * The only two values passed to updateLoginState. Its switch has a case for each, so any other
     * int changes just the borrow-access icon and leaves the layouts as they were.
     */
    private static final int STATE_LOGGED_IN = 0;
    private static final int STATE_LOGGED_OUT = 1;

    @BindView(R.id.gv_my_account_1)
    GridViewForScrollView gv_personal_1;
    @BindView(R.id.gv_my_account_2)
    GridViewForScrollView gv_personal_2;
    @BindView(R.id.gv_my_account_3)
    GridViewForScrollView gv_personal_3;
    @BindView(R.id.gv_my_account_4)
    GridViewForScrollView gv_personal_4;
    @BindView(R.id.iv_ma_headpic)
    CircleImageView iv_headpic;
    @BindView(R.id.iv_ma_borrow_access)
    ImageView iv_open_borrow_access;
    @BindView(R.id.iv_ma_login)
    ImageView iv_login;
    @BindView(R.id.iv_ma_title_right_setting)
    ImageView iv_title_right_setting;
    @BindView(R.id.iv_member_rating_icn)
    ImageView iv_member_rating_icn;
    @BindView(R.id.tv_birthday_gif)
    ImageView tv_birthday_gif;
    @BindView(R.id.tv_ma_bank_recharge)
    TextView tv_recharge;
    @BindView(R.id.tv_ma_bank_withdrawals)
    TextView tv_BankWithdrawals;
    @BindView(R.id.ll_birthday_gif)
    LinearLayout ll_birthday_gif;
    @BindView(R.id.ll_ma_login)
    LinearLayout ll_login;
    @BindView(R.id.ll_ma_bg)
    LinearLayout ll_background;
    @BindView(R.id.ll_membercenter)
    LinearLayout ll_membercenter;
    @BindView(R.id.rl_ma_unlogin)
    RelativeLayout ll_unlogin;
    @BindView(R.id.rl_ma_header_bg)
    RelativeLayout rl_title;
    @BindView(R.id.sv_my_account)
    PullToRefreshScrollView sv_my_account;
    @BindView(R.id.tv_ma_interest_detail)
    TextView tvInterestDetail;
    @BindView(R.id.tv_ma_pay_account_tip)
    TextView tvPayAccountTip;
    @BindView(R.id.tv_ma_recharged)
    TextView tvRecharged;
    @BindView(R.id.tv_ma_withdraw)
    TextView tvWithdrawed;
    @BindView(R.id.tv_ma_recharged_num)
    TextView tvRechargedNum;
    @BindView(R.id.tv_ma_withdraw_num)
    TextView tvWithdrawedNum;
    @BindView(R.id.tv_ma_toast_top)
    TextView tv_notRealName;
    @BindView(R.id.tv_ma_ba_overage_num)
    TextView tv_jx_overage_num;
    @BindView(R.id.tv_ma_ba_overage)
    TextView tv_jx_overage;
    @BindView(R.id.tv_ma_interest_num)
    TextView tv_pc_interest_num;
    @BindView(R.id.tv_ma_principal)
    TextView tv_pc_principal;
    @BindView(R.id.tv_ma_property_num)
    TextView tv_pc_property_num;
    @BindView(R.id.tv_ma_principal_num)
    TextView tv_pc_principal_num;
    @BindView(R.id.tv_ma_profit_num)
    TextView tv_pc_profit_num;
    @BindView(R.id.tv_ma_property)
    TextView tv_pc_property;
    @BindView(R.id.tv_ma_name)
    TextView tv_pc_name;
    @BindView(R.id.tv_ma_profit)
    TextView tv_ma_profit;
    @BindView(R.id.tv_member_rating)
    TextView tv_member_rating;
    @BindView(R.id.btn_exit)
    Button btn_exit;
    /**
     * onViewCreated assigns all four adapters before any notifyDataSetChanged call, and later
     * rebuilds replace them. Rebuilding one without calling setAdapter again leaves its grid
     * showing the previous adapter.
     */
    public AccountGridAdapter fundAdapter;
    public AccountGridAdapter loanAdapter;
    public AccountGridAdapter rewardAdapter;
    public AccountGridAdapter settingAdapter;
    /**
     * Working copies of the "showcount_ma" and "flagcode_ma" preferences. loadAdDialog reloads
     * both on each successful reply, then writes them back, so the values survive restarts.
     */
    private int showCount = 0;
    private String flagCode = "";

    /**
     * Each icon array runs parallel to its title array. AccountGridAdapter.getView reads
     * iconIds[position] and items.get(position) with the same index, so lengths and order must
     * match. The current pairs are 6/6, 5/5, 6/6, 5/5 and 7/7.
     */
    private int[] fundIcons = new int[]{
            R.mipmap.ic_personal_my_recharge,
            R.mipmap.ic_personal_get_money,
            R.mipmap.ic_personal_capital_record,
            R.mipmap.ic_personal_invest_record,
            R.mipmap.ic_personal_canlendar,
            R.mipmap.ic_personal_my_credit_assignment_
    };
    private int[] loanIcons = new int[]{
            R.mipmap.ic_personal_borrow_money_power,
            R.mipmap.ic_personal_borrow_money_data,
            R.mipmap.ic_personal_borrow,
            R.mipmap.ic_personal_borrow_money_record,
            R.mipmap.ic_personal_my_withdraw_cash
    };
    /**
     * The same as loanIcons plus a sixth trustee-payment tile. myOnItemClik_2 opens that tile as
     * position 5, so keep it last.
     */
    private int[] loanIconsWithTrustee = new int[]{
            R.mipmap.ic_personal_borrow_money_power,
            R.mipmap.ic_personal_borrow_money_data,
            R.mipmap.ic_personal_borrow,
            R.mipmap.ic_personal_borrow_money_record,
            R.mipmap.ic_personal_my_withdraw_cash,
            R.mipmap.ic_personal_my_fiduciary_payment};
    private int[] rewardIcons = new int[]{
            R.mipmap.ic_personal_exchange,
            R.mipmap.ic_personal_my_red,
            R.mipmap.ic_personal_my_taste,
            R.mipmap.ic_personal_my_added,
            R.mipmap.ic_personal_my_integral
    };
    private int[] settingIcons = new int[]{
            R.mipmap.ic_personal_security_setting,
            R.mipmap.ic_personal_setting,
            R.mipmap.ic_personal_message,
            R.mipmap.ic_personal_push_msg,
            R.mipmap.ic_personal_my_risk_test,
            R.mipmap.ic_pc_minetime,
            R.mipmap.ic_member_center
    };

    /**
     * getView matches these titles by exact text to decide red dots: loan record, in-site mail,
     * push messages, member center and trustee payment. Changing that wording stops the dot logic
     * for the tile. Tile order must also match the position switches in the click handlers.
     */
    private String[] fundTitles = new String[]{"充值", "提现", "资金记录", "投资记录", "回款日历", "债权转让"};
    private String[] loanTitles = new String[]{"借款权限", "借款资料", "申请借款", "借款记录", "额度赠予"};
    private String[] loanTitlesWithTrustee = new String[]{"借款权限", "借款资料", "申请借款", "借款记录", "额度赠予", "受托支付"};
    private String[] rewardTitles = new String[]{"奖励兑换", "红包", "体验金", "加息券", "平台币"};
    private String[] settingTitles = new String[]{"账户安全", "系统设置", "站内信", "推送消息", "风险测评", "成长日记", "会员中心"};
    /**
     * Reassigned with Arrays.asList, which returns fixed-size lists backed by the arrays. add or
     * remove on them throws UnsupportedOperationException.
     */
    private List<String> fundTitleList = new ArrayList<>();
    private List<String> loanTitleList = new ArrayList<>();
    private List<String> loanTitleListWithTrustee=new ArrayList<>();
    private List<String> rewardTitleList = new ArrayList<>();
    private List<String> settingTitleList = new ArrayList<>();
    /**
     * Set by updateLoginState: two entries (share app, sign out) when signed in, one entry (share
     * app) when signed out.
     */
    private List<String> shareMenuItems;
    private String[] loggedInMenuTitles = new String[]{"分享App", "安全退出"};
    private String[] loggedOutMenuTitles = new String[]{"分享App",};
    /**
     * Set by onActivityResult for request 113. loadUserInfo reads it after the next successful
     * reply, opens the growth-diary page once and resets it.
     */
    boolean pendingOpenTimeLight = false;
    /**
     * Becomes true only at the end of onViewCreated, after the grids and exit button are set up.
     */
    public boolean viewReady = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.activity_myaccount, container, false);
        // Fills every @BindView field and wires the @OnClick and @OnItemClick methods. Any view
        // access before this line hits null fields.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a signed-out user gets fresh adapters on resume, and the loan grid always uses the
        // five-tile list. When signed in, the adapters from onViewCreated or the last initAdapters
        // are kept.
        if (AppUtils.isEmpty(app.sessionId)) {
            fundTitleList = Arrays.asList(fundTitles);
            rewardTitleList = Arrays.asList(rewardTitles);
            settingTitleList = Arrays.asList(settingTitles);

            fundAdapter = new AccountGridAdapter(fundTitleList, fundIcons, activity);
            rewardAdapter = new AccountGridAdapter(rewardTitleList, rewardIcons, activity);
            settingAdapter = new AccountGridAdapter(settingTitleList, settingIcons, activity);

            loanTitleList = Arrays.asList(loanTitles);
            loanAdapter = new AccountGridAdapter(loanTitleList, loanIcons, activity);

            gv_personal_1.setAdapter(fundAdapter);
            gv_personal_2.setAdapter(loanAdapter);
            gv_personal_3.setAdapter(rewardAdapter);
            gv_personal_4.setAdapter(settingAdapter);

            sv_my_account.setOnRefreshListener(this);
        }
    }

    /**
     * Called after each successful user-info reply. It rebuilds all four adapters from the titles
     * and icons and attaches them, so the loan grid follows the latest trustee flag.
     */
    private void initAdapters() {
        //初始化每个功能的标题
        fundTitleList = Arrays.asList(fundTitles);
        rewardTitleList = Arrays.asList(rewardTitles);
        settingTitleList = Arrays.asList(settingTitles);

        fundAdapter = new AccountGridAdapter(fundTitleList, fundIcons, activity);
        rewardAdapter = new AccountGridAdapter(rewardTitleList, rewardIcons, activity);
        settingAdapter = new AccountGridAdapter(settingTitleList, settingIcons, activity);

        // The isEmpty check comes first, so userInfo is read only when a session exists. With a
        // session, flag "0" gives five tiles and flag "1" gives six. Any other value leaves
        // loanAdapter as it was before this call.
        if (AppUtils.isEmpty(app.sessionId) || app.userInfo.getIsShowTrusteepayButton().equals("0")) {
            loanTitleList = Arrays.asList(loanTitles);
            loanAdapter = new AccountGridAdapter(loanTitleList, loanIcons, activity);
        }
        if (!AppUtils.isEmpty(app.sessionId) && app.userInfo.getIsShowTrusteepayButton().equals("1")){
            loanTitleListWithTrustee=Arrays.asList(loanTitlesWithTrustee);
            loanAdapter = new AccountGridAdapter(loanTitleListWithTrustee, loanIconsWithTrustee, activity);
        }

        // Needed because each adapter above is a new object. notifyDataSetChanged on the old one
        // would not reach the grid.
        gv_personal_1.setAdapter(fundAdapter);
        gv_personal_2.setAdapter(loanAdapter);
        gv_personal_3.setAdapter(rewardAdapter);
        gv_personal_4.setAdapter(settingAdapter);

        sv_my_account.setOnRefreshListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //添加下划线
        tvInterestDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvInterestDetail.getPaint().setAntiAlias(true);
        tvPayAccountTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPayAccountTip.getPaint().setAntiAlias(true);

        // Same adapter build as initAdapters, done here so all four adapters exist before
        // onHiddenChanged below notifies them.
        fundTitleList = Arrays.asList(fundTitles);
        rewardTitleList = Arrays.asList(rewardTitles);
        settingTitleList = Arrays.asList(settingTitles);

        fundAdapter = new AccountGridAdapter(fundTitleList, fundIcons, activity);
        rewardAdapter = new AccountGridAdapter(rewardTitleList, rewardIcons, activity);
        settingAdapter = new AccountGridAdapter(settingTitleList, settingIcons, activity);

        if (AppUtils.isEmpty(app.sessionId) || app.userInfo.getIsShowTrusteepayButton().equals("0")) {
            loanTitleList = Arrays.asList(loanTitles);
            loanAdapter = new AccountGridAdapter(loanTitleList, loanIcons, activity);
        }
        if (!AppUtils.isEmpty(app.sessionId) && app.userInfo.getIsShowTrusteepayButton().equals("1")){
            loanTitleListWithTrustee=Arrays.asList(loanTitlesWithTrustee);
            loanAdapter = new AccountGridAdapter(loanTitleListWithTrustee, loanIconsWithTrustee, activity);
        }

        gv_personal_1.setAdapter(fundAdapter);
        gv_personal_2.setAdapter(loanAdapter);
        gv_personal_3.setAdapter(rewardAdapter);
        gv_personal_4.setAdapter(settingAdapter);

        sv_my_account.setOnRefreshListener(this);

        // The sign-out button shows only while a session id is present.
        // updateLoginState(STATE_LOGGED_OUT) and the logout dialog hide it again.
        if (!AppUtils.isEmpty(app.sessionId)) {
            btn_exit.setVisibility(View.VISIBLE);
        } else {
            btn_exit.setVisibility(View.GONE);
        }
        //已登录时清除首次打开的标记
        if ((Boolean) PreferenceUtils.get(activity, "is_first_open_pc", true)&&!AppUtils.isEmpty(app.sessionId)) {
            PreferenceUtils.put(activity, "is_first_open_pc", false);
        }
        // viewReady is set before the first refresh. onHiddenChanged(false) then runs its shown branch once:
        // login layout, user info request and red-point check.
        viewReady = true;
        onHiddenChanged(false);
    }

    /**
     * Left empty: loading here is driven by onHiddenChanged, pull-down refresh and
     * onActivityResult.
     */
    @Override
    protected void loadData() {

    }

    @OnClick({
            R.id.btn_exit,
            R.id.tv_ma_bank_withdrawals, R.id.tv_ma_bank_recharge,
            R.id.tv_ma_ba_overage, R.id.tv_ma_property, R.id.tv_ma_toast_top, R.id.tv_ma_interest_detail, R.id.tv_ma_principal,
            R.id.tv_ma_pay_account_tip,
            R.id.iv_ma_title_right_setting, R.id.iv_ma_login, R.id.iv_ma_borrow_access, R.id.iv_ma_headpic, R.id.tv_ma_name,
            R.id.tv_ma_recharged, R.id.tv_ma_withdraw, R.id.tv_ma_profit, R.id.ll_membercenter
    })
    public void myOnclik(View v) {
        // A tap is dropped when AppUtils.isRepeatCall reports a repeat for this view id. Every
        // branch below also logs an analytics event first.
        if (AppUtils.isRepeatCall(v.getId())) return;
        switch (v.getId()) {
            case R.id.iv_ma_title_right_setting://设置按钮
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "设置button", "");
                startActivity(new Intent(activity, Activity_Setting.class));
                break;
            // Only the unopened-account case navigates. When the account exists but the trade
            // password is "0", the tap does nothing beyond the analytics event.
            case R.id.tv_ma_toast_top://提示是否开通银行存管账户
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "顶部提示button", "");
                if ("0".equals(app.userInfo.getJxIsAccount())) {//用户未开户
                    startActivity(new Intent(activity, Activity_OpenAccount_JX.class));
                } else if ("0".equals(app.userInfo.getJxIsPassword())) {//用户未设置交易密码
                }
                break;
            case R.id.iv_ma_headpic:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "头像button", "");
                startActivity(new Intent(activity, Activity_Setting.class));
                break;
            case R.id.ll_membercenter:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "会员图标button", "");
                startActivity(new Intent(activity, Activity_MemberCenter.class));
                break;
            case R.id.tv_ma_name:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "用户名button", "");
                startActivity(new Intent(activity, Activity_SecuritySetting.class));
                break;
            // Does nothing without userInfo. With no depository account ("0") a confirm dialog
            // offers account opening. Otherwise a borrow-resource value of "0" opens the access
            // page, and any other value, including empty, opens my-borrowing.
            case R.id.iv_ma_borrow_access://自助借款开通按钮
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "账户管理button", "");
                if (app.userInfo != null) {
                    if ("0".equals(app.userInfo.getJxIsAccount())) {//未开户
                        DialogUtils.showConfirmDialog(activity, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(activity, Activity_OpenAccount_JX.class));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                    } else {
                        //判断是否开通了借款权限
                        if (!AppUtils.isEmpty(app.userInfo.getBorrowResourse()) && "0".equals(app.userInfo.getBorrowResourse())) {
                            //没有开通借款权限
                            startActivity(new Intent(activity, Activity_OpenBorrowAccess.class));
                        } else {
                            //已经开通借款权限
                            startActivity(new Intent(activity, Activity_MyBorrowing.class));
                        }
                    }
                }
                break;
            // These header labels show explanatory dialogs only. Their click listeners are empty,
            // so pressing the button just dismisses the dialog.
            case R.id.tv_ma_property://净资产
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "净资产总额button", "");
                DialogUtils.showAlertDialog(activity, "", "净资产总额=账户余额+待收本息-待还本息\n\n" +
                        "受银行资金处理机制影响，待收或待还的统计可能会有延迟，但不影响您的交易操作和账务处理。", "知道了", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, null);
                break;
            case R.id.tv_ma_ba_overage://银行存管账户余额
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "存管账户余额button", "");
                DialogUtils.showAlertDialog(activity, "", "账户余额=可用余额+冻结金额\n\n" +
                        "可用余额是您可用于投资或提现的资金。\n\n" +
                        "冻结金额是银行在投资、放款、还款业务处理中的冻结资金。", "知道了", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, null);
                break;
            case R.id.tv_ma_principal://本金
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "本金button", "");
                DialogUtils.showConfirmDialog(activity, "", "不包含放款处理中的待收本金", "知道了", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, null);
                break;
            case R.id.tv_ma_interest_detail://待收利息
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "待收本息详情button", "");
                // The interest-detail link goes straight to the invest record list, with no
                // session check.
                startActivity(new Intent(activity, Activity_InvestRecord.class));
                break;
            case R.id.tv_ma_profit://已赚收益
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "已赚收益button", "");
                DialogUtils.showConfirmDialog(activity, "", "已赚收益仅包含您已回款的资金中的收益，不包含待收利息。", "知道了", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, null);
                break;
            case R.id.tv_ma_recharged://已充值
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "已充值总额button", "");
                DialogUtils.showConfirmDialog(activity, "", "截止昨日的已充值总额", "知道了", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, null);
                break;
            case R.id.tv_ma_withdraw://已提现
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "已提现总额button", "");
                DialogUtils.showConfirmDialog(activity, "", "截止昨日的已提现总额", "知道了", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, null);
                break;
            case R.id.tv_ma_bank_recharge://充值
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "充值button", "");
                if (app.userInfo != null) {
                    // Recharge runs no account checks here. It only needs userInfo to be loaded.
                    startActivity(new Intent(activity, Activity_Recharge.class));
                }
                break;
            // Withdrawal checks account, then trade password, then bound card, and stops at the
            // first that fails. Example: account "1", password "1", card "0" leads to the
            // bind-card dialog. An empty account value skips the first check, while an empty
            // password or card counts as not set.
            case R.id.tv_ma_bank_withdrawals://提现
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "提现button", "");
                if (app.userInfo != null) {
                    if (!AppUtils.isEmpty(app.userInfo.getJxIsAccount()) && "0".equals(app.userInfo.getJxIsAccount())) {
                        DialogUtils.showConfirmDialog(activity, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(activity, Activity_OpenAccount_JX.class));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                    } else if (AppUtils.isEmpty(app.userInfo.getJxIsPassword()) || "0".equals(app.userInfo.getJxIsPassword())) {
                        DialogUtils.showConfirmDialog(activity, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Request code 44 makes onActivityResult open security
                                        // settings once the password page returns RESULT_OK.
                                        startActivityForResult(new Intent(activity, Activity_Agreement.class)
                                                .putExtra("type", 44)
                                                .putExtra("title", "设置交易密码"), 44);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                    } else if (AppUtils.isEmpty(app.userInfo.getJxIsCard()) || "0".equals(app.userInfo.getJxIsCard())) {
                        DialogUtils.showConfirmDialog(activity, "", "为保障您的资金安全，请先为银行存管账户绑定银行卡。", "我要绑卡", "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(activity, Activity_BindCard_JX.class));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                    } else {
                        startActivity(new Intent(activity, Activity_Withdraw_JX.class));
                    }
                }
                break;
            case R.id.tv_ma_pay_account_tip://快付通余额
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "快付通余额button", "");
                // Notice about withdrawing an old third-party payment balance. The tip link is
                // shown or hidden by bindUserInfo from getIsshowKftAlert.
                DialogUtils.showConfirmDialog(activity, "",
                        "请您尽快登录示例平台Web网站端（www.lending-platform.example)，可在【我的账户】栏目将快付通账户余额全部提现。一段时间后，示例平台将对已提现完毕的快付通账户进行关闭。",
                        "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, null);
                break;
            case R.id.iv_ma_login:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "立即登录button", "");
                startActivity(new Intent(activity, Activity_Login.class));
                break;
            // Sign-out asks for confirmation only while a session exists, so a stale visible
            // button with no session does nothing.
            case R.id.btn_exit:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "安全退出button", "");
                if (!AppUtils.isEmpty(app.sessionId)) {
                    DialogUtils.showConfirmDialog(activity, "", "确定要退出登录？", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After app.logout the main activity is opened with the "index" extra
                            // "0". The loan list is then reset to the five-tile version, and the
                            // exit button is hidden.
                            app.logout(activity, 1);
                            Intent intent = new Intent(activity, Activity_Main.class);
                            intent.putExtra("index", "0");
                            startActivity(intent);
                            AppUtils.showShortToast(activity, "退出成功");
                            // The new adapter is assigned to the field but not attached with
                            // setAdapter. The grid keeps its current adapter until the next
                            // initAdapters or resume rebuild attaches one.
                            loanTitleList = Arrays.asList(loanTitles);
                            loanAdapter = new AccountGridAdapter(loanTitleList, loanIcons, activity);
                            btn_exit.setVisibility(View.GONE);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
                break;
        }
    }

    /**
     * Fund grid. Positions 0 to 5 are recharge, withdraw, fund record, invest record, payment
     * calendar and credit assignment.
     */
    @OnItemClick(R.id.gv_my_account_1)
    public void myOnItemClik_1(int position) {
        if (AppUtils.isRepeatCall(position)) return;
        if (AppUtils.isEmpty(app.sessionId)) {
            switch (position) {
                case 0://充值
                    // Signed out, each tile opens login with its own request code: 1, 2, 13, 11,
                    // 12, 3. onActivityResult maps that code back to the same target. Example: a
                    // tap on the calendar tile sends code 12, and after a RESULT_OK login the
                    // calendar opens.
                    startActivityForResult(new Intent(activity, Activity_Login.class), 1);
                    break;
                case 1://提现
                    startActivityForResult(new Intent(activity, Activity_Login.class), 2);
                    break;
                case 2://资金记录
                    startActivityForResult(new Intent(activity, Activity_Login.class), 13);
                    break;
                case 3://投资记录
                    startActivityForResult(new Intent(activity, Activity_Login.class), 11);
                    break;
                case 4://回款日历
                    startActivityForResult(new Intent(activity, Activity_Login.class), 12);
                    break;
                case 5://债权转让
                    startActivityForResult(new Intent(activity, Activity_Login.class), 3);
                    break;
            }
        } else {
            switch (position) {
                case 0://充值
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "充值button", "");
                    if (app.userInfo != null) {
                        startActivity(new Intent(activity, Activity_Recharge.class));
                    }
                    break;
                case 1://提现
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "提现button", "");
                    if (app.userInfo != null) {
                        // Same account, password and card chain as the header withdraw link. Here
                        // a full pass also sends the member grade as a string extra.
                        if (!AppUtils.isEmpty(app.userInfo.getJxIsAccount()) && "0".equals(app.userInfo.getJxIsAccount())) {
                            DialogUtils.showConfirmDialog(activity, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(activity, Activity_OpenAccount_JX.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                        } else if (AppUtils.isEmpty(app.userInfo.getJxIsPassword()) || "0".equals(app.userInfo.getJxIsPassword())) {
                            DialogUtils.showConfirmDialog(activity, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivityForResult(new Intent(activity, Activity_Agreement.class)
                                                    .putExtra("type", 44)
                                                    .putExtra("title", "设置交易密码"), 44);
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                        } else if (AppUtils.isEmpty(app.userInfo.getJxIsCard()) || "0".equals(app.userInfo.getJxIsCard())) {
                            DialogUtils.showConfirmDialog(activity, "", "为保障您的资金安全，请先为银行存管账户绑定银行卡。", "我要绑卡", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(activity, Activity_BindCard_JX.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                        } else {
                            // The gradeId is appended to an empty string, so it travels as a
                            // String extra, not an int.
                            startActivity(new Intent(activity, Activity_Withdraw_JX.class).putExtra("gradeId", app.userInfo.getGradeId() + ""));
                        }
                    }
                    break;
                case 2://资金记录
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "资金记录button", "");
                    startActivity(new Intent(activity, Activity_FundRecord_JX.class));
                    break;
                case 3://投资记录
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "投资记录button", "");
                    startActivity(new Intent(activity, Activity_InvestRecord.class));
                    break;
                case 4://回款日历
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "回款日历button", "");
                    startActivity(new Intent(activity, Activity_PaymentCalendar.class));
                    break;
                case 5://债权转让
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "债权转让button", "");
                    startActivity(new Intent(activity, Activity_CreditAssignment.class));
                    break;
            }
        }
    }

    /**
     * Loan grid. Positions 0 to 4 are borrow access, borrow profile, apply, borrow record and
     * quota gift. Position 5 is trustee payment and exists only in the six-tile list.
     */
    @OnItemClick(R.id.gv_my_account_2)
    public void myOnItemClik_2(int position) {
        if (AppUtils.isRepeatCall(position)) return;
        if (AppUtils.isEmpty(app.sessionId)) {
            switch (position) {
                case 0://借款权限
                    // Signed out, these tiles open login with plain startActivity, so nothing
                    // resumes the chosen tile after login.
                    startActivity(new Intent(activity, Activity_Login.class));
                    break;
                case 1://借款资料
                    startActivity(new Intent(activity, Activity_Login.class));
                    break;
                case 2://申请借款
                    startActivity(new Intent(activity, Activity_Login.class));
                    break;
                case 3://借款记录
                    startActivity(new Intent(activity, Activity_Login.class));
                    break;
                case 4://额度赠予
                    startActivity(new Intent(activity, Activity_Login.class));
                    break;
            }
        } else {
            switch (position) {
                // The borrow-access tile checks the borrow resource first. "1" leads to an offer
                // to borrow, even before the account check. Otherwise an unopened account leads to
                // the account prompt, and any other state opens the access page.
                case 0://借款权限
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "借款权限button", "");
                    if (app.userInfo != null) {
                        //判断是否开通了借款权限
                        if (!AppUtils.isEmpty(app.userInfo.getBorrowResourse()) && "1".equals(app.userInfo.getBorrowResourse())) {
                            //已经开通借款权限
                            DialogUtils.showConfirmDialog(activity, "", "您已开通了借款权限，可以直接申请借款啦！", "我要借款", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    EventTracker.trackEvent(Fragment_MyAccount.this.getClass().getSimpleName(), "我的账户", "借款权限弹出框button", "");
                                    startActivity(new Intent(activity, Activity_MyBorrowing.class));
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                        } else if ("0".equals(app.userInfo.getJxIsAccount())) {//未开户
                            DialogUtils.showConfirmDialog(activity, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            EventTracker.trackEvent(Fragment_MyAccount.this.getClass().getSimpleName(), "我的账户", "借款权限弹出框button", "");
                                            startActivity(new Intent(activity, Activity_OpenAccount_JX.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                        } else {
                            //没有开通借款权限
                            EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "借款权限button", "");
                            startActivity(new Intent(activity, Activity_OpenBorrowAccess.class));
                        }
                    }
                    break;
                // Profile, apply, record and gift all run the same two checks: account opened,
                // then borrow resource not "0". Only the final page differs.
                case 1://借款资料
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的借款", "借款资料button", "");
                    if (app.userInfo != null) {
                        if ("0".equals(app.userInfo.getJxIsAccount())) {//未开户
                            DialogUtils.showConfirmDialog(activity, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            EventTracker.trackEvent(Fragment_MyAccount.this.getClass().getSimpleName(), "我的账户", "借款权限弹出框button", "");
                                            startActivity(new Intent(activity, Activity_OpenAccount_JX.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                        } else if (!AppUtils.isEmpty(app.userInfo.getBorrowResourse()) && "0".equals(app.userInfo.getBorrowResourse())) {
                            //没有开通借款权限
                            DialogUtils.showConfirmDialog(activity, "", "请您先开通借款权限", "开通借款权限", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            EventTracker.trackEvent(Fragment_MyAccount.this.getClass().getSimpleName(), "我的账户", "借款资料弹出框button", "");
                                            startActivity(new Intent(activity, Activity_OpenBorrowAccess.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                        } else {//已经开通了借款权限,进入借款资料
                            startActivity(new Intent(activity, Activity_BaseMessage.class));
                        }
                    }
                    break;
                case 2://申请借款
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的借款", "申请借款button", "");
                    if (app.userInfo != null) {
                        if ("0".equals(app.userInfo.getJxIsAccount())) {//未开户
                            DialogUtils.showConfirmDialog(activity, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            EventTracker.trackEvent(Fragment_MyAccount.this.getClass().getSimpleName(), "我的账户", "借款权限弹出框button", "");
                                            startActivity(new Intent(activity, Activity_OpenAccount_JX.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                        } else if (!AppUtils.isEmpty(app.userInfo.getBorrowResourse()) && "0".equals(app.userInfo.getBorrowResourse())) {
                            //没有开通借款权限
                            DialogUtils.showConfirmDialog(activity, "", "请您先开通借款权限", "开通借款权限", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            EventTracker.trackEvent(Fragment_MyAccount.this.getClass().getSimpleName(), "我的账户", "借款资料弹出框button", "");
                                            startActivity(new Intent(activity, Activity_OpenBorrowAccess.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                        } else {//已经开通了借款权限,进入申请借款
                            startActivity(new Intent(activity, Activity_MyBorrowing.class));
                        }
                    }
                    break;
                case 3://借款记录
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的借款", "借款记录button", "");
                    if (app.userInfo != null) {
                        if ("0".equals(app.userInfo.getJxIsAccount())) {//未开户
                            DialogUtils.showConfirmDialog(activity, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            EventTracker.trackEvent(Fragment_MyAccount.this.getClass().getSimpleName(), "我的账户", "借款权限弹出框button", "");
                                            startActivity(new Intent(activity, Activity_OpenAccount_JX.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                        } else if (!AppUtils.isEmpty(app.userInfo.getBorrowResourse()) && "0".equals(app.userInfo.getBorrowResourse())) {
                            //没有开通借款权限
                            DialogUtils.showConfirmDialog(activity, "", "请您先开通借款权限", "开通借款权限", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            EventTracker.trackEvent(Fragment_MyAccount.this.getClass().getSimpleName(), "我的账户", "借款资料弹出框button", "");
                                            startActivity(new Intent(activity, Activity_OpenBorrowAccess.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                        } else {//已经开通了借款权限,进入借款记录
                            // The "tab" extra 2 selects the tab shown first on the borrow record
                            // page.
                            startActivity(new Intent(activity, Activity_BorrowRecord.class).
                                    putExtra("tab", 2));
                        }
                    }
                    break;
                case 4://额度赠予
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的借款", "额度赠予button", "");
                    if (app.userInfo != null) {
                        if ("0".equals(app.userInfo.getJxIsAccount())) {//未开户
                            DialogUtils.showConfirmDialog(activity, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            EventTracker.trackEvent(Fragment_MyAccount.this.getClass().getSimpleName(), "我的账户", "借款权限弹出框button", "");
                                            startActivity(new Intent(activity, Activity_OpenAccount_JX.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                        } else if (!AppUtils.isEmpty(app.userInfo.getBorrowResourse()) && "0".equals(app.userInfo.getBorrowResourse())) {
                            //没有开通借款权限
                            DialogUtils.showConfirmDialog(activity, "", "请您先开通借款权限", "开通借款权限", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            EventTracker.trackEvent(Fragment_MyAccount.this.getClass().getSimpleName(), "我的账户", "借款资料弹出框button", "");
                                            startActivity(new Intent(activity, Activity_OpenBorrowAccess.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                        } else {
                            startActivity(new Intent(activity, Activity_LimitPresent.class));
                        }
                    }
                    break;
                // Opens with no userInfo or account checks, and logs the same analytics label as
                // the quota-gift tile.
                case 5://受托支付
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的借款", "额度赠予button", "");
                    startActivity(new Intent(activity, Activity_Fiduciary_Payment.class));
                    break;
            }
        }
    }

    /**
     * Reward grid. Signed out, the login request codes are 15 to 19 in tile order, and
     * onActivityResult opens the matching reward page.
     */
    @OnItemClick(R.id.gv_my_account_3)
    public void myOnItemClik_3(int position) {
        if (AppUtils.isRepeatCall(position)) return;
        if (AppUtils.isEmpty(app.sessionId)) {
            switch (position) {
                case 0://奖励兑换
                    startActivityForResult(new Intent(activity, Activity_Login.class), 15);
                    break;
                case 1://红包
                    startActivityForResult(new Intent(activity, Activity_Login.class), 16);
                    break;
                case 2://体验金
                    startActivityForResult(new Intent(activity, Activity_Login.class), 17);
                    break;
                case 3://加息券
                    startActivityForResult(new Intent(activity, Activity_Login.class), 18);
                    break;
                case 4://平台币
                    startActivityForResult(new Intent(activity, Activity_Login.class), 19);
                    break;
            }
        } else {
            switch (position) {
                case 0://奖励兑换
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "奖励兑换button", "");
                    startActivity(new Intent(activity, Activity_Exchange.class));
                    break;
                case 1://红包
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "我的红包button", "");
                    startActivity(new Intent(activity, Activity_MyRedPacket.class));
                    break;
                case 2://体验金
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "我的体验金button", "");
                    startActivity(new Intent(activity, Activity_MyExperience.class));
                    break;
                case 3://加息券
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "我的加息券button", "");
                    startActivity(new Intent(activity, Activity_MyInterest.class));
                    break;
                case 4://平台币
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "我的平台币button", "");
                    startActivity(new Intent(activity, Activity_MyJJSCoin.class));
                    break;
            }
        }
    }

    /**
     * Settings grid, positions 0 to 6: account security, system settings, in-site mail, push
     * messages, risk test, growth diary and member center.
     */
    @OnItemClick(R.id.gv_my_account_4)
    public void myOnItemClik_4(int position) {
        if (AppUtils.isRepeatCall(position)) return;
        // System settings (1) and push messages (3) open even when signed out. The other positions
        // need a session or go through login.
        if (position == 1 || position == 3 || !AppUtils.isEmpty(app.sessionId)) {
            switch (position) {
                case 0://账户安全
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "账户安全button", "");
                    startActivity(new Intent(activity, Activity_SecuritySetting.class));
                    break;
                case 1://系统设置
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "系统设置button", "");
                    startActivity(new Intent(activity, Activity_Setting.class));
                    break;
                case 2://站内信
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "站内信button", "");
                    startActivity(new Intent(activity, Activity_MyMessage.class));
                    break;
                case 3://推送消息
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "推送消息button", "");
                    startActivity(new Intent(activity, Activity_PushMessage.class));
                    break;
                case 4://风险测评
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "风险测评button", "");
                    // A score of "-1" and any other score open the same risk-test page, type 64.
                    if ("-1".equals(app.userInfo.getFxcpScore())) {
                        startActivity(new Intent(activity, Activity_Agreement.class)
                                .putExtra("title", "风险测评")
                                .putExtra("type", 64));
                    } else {
                        startActivity(new Intent(activity, Activity_Agreement.class)
                                .putExtra("title", "风险测评")
                                .putExtra("type", 64));
                    }
                    break;
                case 5://成长日记
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "成长日记button", "");
                    startActivity(new Intent(activity, Activity_Agreement.class).putExtra("type", 30).putExtra("title", "成长日记"));
                    break;
                case 6://会员中心
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "会员中心button", "");
                    startActivity(new Intent(activity, Activity_MemberCenter.class));
                    break;
            }
        } else {
            // Signed-out codes: 10 security, 111 mail, 110 risk test, 113 growth diary, 114 member
            // center.
            switch (position) {
                case 0://账户安全
                    startActivityForResult(new Intent(activity, Activity_Login.class), 10);
                    break;
                case 2://站内信
                    startActivityForResult(new Intent(activity, Activity_Login.class), 111);
                    break;
                case 4://风险测评
                    startActivityForResult(new Intent(activity, Activity_Login.class), 110);
                    break;
                case 5://成长日记
                    startActivityForResult(new Intent(activity, Activity_Login.class), 113);
                    break;
                case 6://会员中心
                    startActivityForResult(new Intent(activity, Activity_Login.class), 114);
                    break;
            }
        }
    }

    /**
     * Any RESULT_OK return is treated as a completed login or set-up step. The page switches to
     * the signed-in layout and reloads user info before the request code picks a follow-up page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return leaves the page unchanged and opens nothing.
        if (resultCode == Activity.RESULT_OK) {
            updateLoginState(STATE_LOGGED_IN);
            loadUserInfo();
            switch (requestCode) {
                case 1://充值
                    startActivity(new Intent(activity, Activity_Recharge.class));
                    break;
                case 2://提现
                    startActivity(new Intent(activity, Activity_Withdraw_JX.class));
                    break;
                case 13://资金记录
                    startActivity(new Intent(activity, Activity_FundRecord_JX.class));
                    break;
                case 11://投资记录
                    startActivity(new Intent(activity, Activity_InvestRecord.class));
                    break;
                case 12://回款日历
                    startActivity(new Intent(activity, Activity_PaymentCalendar.class));
                    break;
                case 3://债权转让
                    startActivity(new Intent(activity, Activity_CreditAssignment.class));
                    break;
                // Code 14 runs the borrow checks on the current userInfo, which is still the
                // pre-reload value because the request just started is still pending.
                case 14://借款权限
                    if (app.userInfo != null) {
                        if ("0".equals(app.userInfo.getJxIsAccount())) {//未开户
                            DialogUtils.showConfirmDialog(activity, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(activity, Activity_OpenAccount_JX.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                        } else if (!AppUtils.isEmpty(app.userInfo.getBorrowResourse()) && "0".equals(app.userInfo.getBorrowResourse())) {
                            //没有开通借款权限
                            DialogUtils.showConfirmDialog(activity, "", "您尚未开通借款权限，请先在我的账户栏目自助开通。",
                                    "开通借款权限", "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(activity, Activity_OpenBorrowAccess.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                        } else {
                            startActivity(new Intent(activity, Activity_MyBorrowing.class));
                        }
                    }
                    break;
                case 10://账户安全
                    startActivity(new Intent(activity, Activity_SecuritySetting.class));
                    break;
                case 111://站内信
                    startActivity(new Intent(activity, Activity_MyMessage.class));
                    break;
                case 15://奖励兑换
                    startActivity(new Intent(activity, Activity_Exchange.class));
                    break;
                case 16://红包
                    startActivity(new Intent(activity, Activity_MyRedPacket.class));
                    break;
                case 17://我的体验金
                    startActivity(new Intent(activity, Activity_MyExperience.class));
                    break;
                case 18://加息券
                    startActivity(new Intent(activity, Activity_MyInterest.class));
                    break;
                case 19://平台币
                    startActivity(new Intent(activity, Activity_MyJJSCoin.class));
                    break;
                case 110://风险测评
                    startActivity(new Intent(activity, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
                    break;
                case 114://会员中心
                    startActivity(new Intent(activity, Activity_MemberCenter.class));
                    break;
                // The growth diary waits for a fresh userInfo: the flag is handled in
                // loadUserInfo's success path, which opens the page with the title "我的理财时光".
                case 113://我的理财时光
                    pendingOpenTimeLight = true;
                    break;
                // Returns from the trade-password page (code 44) continue to security settings.
                case 44://设置交易密码
                    startActivity(new Intent(activity, Activity_SecuritySetting.class));
                    break;
            }
        }
    }

    /**
     * Also called directly from onViewCreated with false. Shown with a session, it draws the
     * signed-in layout, reloads user info and checks unread messages. Shown without one, it draws
     * the signed-out layout. Hidden, it only closes the loading dialog.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            EventTracker.trackPage(this.getClass().getSimpleName(), "我的账户", "");
            if (!AppUtils.isEmpty(app.sessionId)) {
                if (!AppUtils.isEmpty(app.sessionId)) {
                    btn_exit.setVisibility(View.VISIBLE);
                } else {
                    btn_exit.setVisibility(View.GONE);
                }
                updateLoginState(STATE_LOGGED_IN);
                loadUserInfo();

                // Both outcomes of the unread check redraw all four grids, so getView rereads the
                // red-dot preferences.
                app.checkUnReadMessageAlert(activity, new TwoWayListener() {
                    @Override
                    public void onAccept() {
                        fundAdapter.notifyDataSetChanged();
                        loanAdapter.notifyDataSetChanged();
                        rewardAdapter.notifyDataSetChanged();
                        settingAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onReject() {
                        fundAdapter.notifyDataSetChanged();
                        loanAdapter.notifyDataSetChanged();
                        rewardAdapter.notifyDataSetChanged();
                        settingAdapter.notifyDataSetChanged();
                    }
                });

            } else {
                // No network call when signed out. The grids are redrawn so the dots follow the
                // current preferences.
                updateLoginState(STATE_LOGGED_OUT);
                fundAdapter.notifyDataSetChanged();
                loanAdapter.notifyDataSetChanged();
                rewardAdapter.notifyDataSetChanged();
                settingAdapter.notifyDataSetChanged();
            }
        } else {
            // Closes any loading dialog left by loadUserInfo when the user switches away from this
            // tab.
            DialogUtils.dismissLoading();
        }
    }

    /**
     * Signed in, a pull reloads user info and runs the unread check. Signed out, it only builds a
     * five-tile loan adapter and does not attach it to the grid.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (!AppUtils.isEmpty(app.sessionId)) {
            if (!AppUtils.isEmpty(app.sessionId)) {
                btn_exit.setVisibility(View.VISIBLE);
            } else {
                btn_exit.setVisibility(View.GONE);
            }
            loadUserInfo();
        } else {
            loanTitleList = Arrays.asList(loanTitles);
            loanAdapter = new AccountGridAdapter(loanTitleList, loanIcons, activity);
        }
        // Called right after the request is queued, so the pull indicator closes before the reply
        // arrives. The loading dialog covers the wait.
        sv_my_account.onRefreshComplete();

        if (!AppUtils.isEmpty(app.sessionId)) {
            app.checkUnReadMessageAlert(activity, new TwoWayListener() {
                @Override
                public void onAccept() {
                    fundAdapter.notifyDataSetChanged();
                    loanAdapter.notifyDataSetChanged();
                    rewardAdapter.notifyDataSetChanged();
                    settingAdapter.notifyDataSetChanged();
                }

                @Override
                public void onReject() {
                    fundAdapter.notifyDataSetChanged();
                    loanAdapter.notifyDataSetChanged();
                    rewardAdapter.notifyDataSetChanged();
                    settingAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Pull-up does nothing. Only pull-down refresh is handled.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * Posts deviceId and sessionId as JSON to the account endpoint. The reply is parsed into
     * Entity_UserInfo and, on status 0, becomes app.userInfo. Expired sessions retry after
     * autoLogin, and a login elsewhere signs the user out.
     */
    private void loadUserInfo() {
        // Closed by the success path, the catch, or the error listener.
        DialogUtils.showLoading(activity);
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", app.deviceId);
        map.put("sessionId", app.sessionId);
        JSONObject jsonObject = new JSONObject(map);
        AppUtils.logInfo("acct", "获取用户信息上传参数：deviceId=" + app.deviceId);
        // Cancels requests under the activity tag, the same tag set on this request below.
        // Starting a second load replaces one that is still pending.
        RequestManager.getInstance(activity).cancelAll(activity);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://www.lending-platform.example:9129/message/getMyAccount",
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("acct", "我的账户页获取用户信息返回数据：" + response.toString());
                DialogUtils.dismissLoading();
                // Started on every reply, whether the status is good or bad. Its own cancelAll on
                // the activity tag comes after this reply has been delivered.
                loadAdDialog();
                try {
                    // Only a successful reply replaces the shared app.userInfo.
                    Entity_UserInfo info = new Gson().fromJson(response.toString(), Entity_UserInfo.class);
                    // The other branches do not check info for null. If Gson returns null, the
                    // next status call throws and the catch shows the network-exception toast.
                    if (info != null && info.getStatusCode() == 0) {
                        app.userInfo = info;
                        AppUtils.writeTextFile(activity, "UserInfo", response.toString());
                        //判断是否在生日当月
                        if (app.userInfo.getBirthdayMonthstatus() == 1) {
                            // Stores the birthday-month state as "huiyuanzhongxin". getView reads
                            // it to show the red dot on the member-center tile.
                            PreferenceUtils.put("huiyuanzhongxin", true);
                        } else {
                            PreferenceUtils.put("huiyuanzhongxin", false);
                        }
                        // Must follow the userInfo assignment, because initAdapters reads the
                        // trustee-button flag from app.userInfo.
                        initAdapters();

                        // Reset before starting the page, so a second successful reply does not
                        // open the growth diary again.
                        if (pendingOpenTimeLight) {
                            pendingOpenTimeLight = false;
                            startActivity(new Intent(activity, Activity_Agreement.class).
                                    putExtra("type", 30).
                                    putExtra("title", "我的理财时光"));
                        }
                    } else if (info.getStatusCode() == -100 || String.valueOf(info.getStatusMessage()).contains("请登录")) {
                        // Status -100 or a "please log in" message tries a silent login. On
                        // success the same request is sent again. On failure the user is logged
                        // out and the bottom navigation jumps to home, which assumes the host is
                        // Activity_Main.
                        app.autoLogin(new TwoWayListener() {
                            @Override
                            public void onAccept() {
                                loadUserInfo();
                            }

                            @Override
                            public void onReject() {
                                app.logout(activity, 1);
                                ((Activity_Main) activity).getBottomNavigationView().setSelectedItemId(R.id.navigation_home);
                            }
                        });
                    } else if (info.getStatusCode() == -1 || info.getStatusMessage().contains("您已在别处登录")) {
                        // Status -1 or an "already logged in elsewhere" message shows the server
                        // text and logs out with no retry.
                        AppUtils.showShortToast(activity, info.getStatusMessage());
                        app.logout(activity, 1);
                    } else {
                        AppUtils.showShortToast(activity, info.getStatusMessage());
                    }
                } catch (Exception e) {
                    // Any parse or runtime error in the branches above ends here. app.userInfo
                    // keeps its previous value.
                    AppUtils.showShortToast(activity, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
                // These two run after every response: success, error status, relogin and a caught
                // exception alike. The page is drawn in the layout matching whether a session
                // remains, from whatever app.userInfo now holds.
                bindUserInfo();
                // Example: a -1 reply logs out, app.sessionId becomes empty (read through
                // AppUtils.isEmpty), and the page switches to the signed-out layout.
                updateLoginState(AppUtils.isEmpty(app.sessionId) ? STATE_LOGGED_OUT : STATE_LOGGED_IN);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the loading dialog. The page keeps showing the
                // previous userInfo, and no ad request is made.
                DialogUtils.dismissLoading();
            }
        });
        // Volley DefaultRetryPolicy: 60000 ms initial timeout, zero retries, backoff multiplier
        // 1.0.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        jsonObjectRequest.setTag(activity);
        RequestManager.getInstance(activity).addRequest(jsonObjectRequest);
    }

    /**
     * 获取我的账户弹窗
     */
    public void loadAdDialog() {
        // Fetches the ad popup for this page and limits how often it appears. The stored flag code
        // identifies the current campaign, and the stored count tracks how many times it has been
        // shown. The call is skipped entirely when AppUtils.isRepeatCall() reports a repeat.
        if (AppUtils.isRepeatCall()) return;
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showShortToast(activity, getString(R.string.net_error));
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("deviceId", app.deviceId);
            map.put("site", "2");
            // An empty string is sent instead of a null session id when signed out.
            map.put("sessionId", AppUtils.isEmpty(app.sessionId) ? "" : app.sessionId);
            JSONObject jsonObject = new JSONObject(map);
            AppUtils.logInfo("acct", "获取我的账户弹窗上传参数：deviceId=" + app.deviceId);
            // Uses the same activity tag as loadUserInfo, so an ad request still pending when a
            // new one starts is dropped.
            RequestManager.getInstance(activity).cancelAll(activity);
            JsonObjectRequest request = new JsonObjectRequest("https://www.lending-platform.example:9129/message/indexAdvertActivity", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("acct", "获取我的账户弹窗返回数据：" + response.toString());
                    try {
                        Entity_HomeAdDialog entity = new Gson().fromJson(response.toString(), Entity_HomeAdDialog.class);
                        if (entity != null && entity.getStatusCode() == 0) {
                            // Stored values are loaded before the isshow check. When isshow is not
                            // 1, the return leaves onResponse, skipping the write-back and the
                            // trailing dismissLoading call.
                            flagCode = (String) PreferenceUtils.get(activity, "flagcode_ma", "");
                            showCount = (int) PreferenceUtils.get(activity, "showcount_ma", 0);
                            if (entity.getIsshow() != 1) {
                                return;
                            }
                            // A new campaign flag resets the count. Example: stored "A" with count
                            // 2, reply "B" with shownum 3. The count resets to 0, 0 < 3, so the ad
                            // shows and the count becomes 1. With shownum 0, nothing shows and the
                            // count stays 0.
                            if (!flagCode.equals(entity.getFlagcode())) {
                                flagCode = entity.getFlagcode();
                                showCount = 0;
                                if (showCount < entity.getShownum() || entity.getShownum() == -1) {
                                    DialogUtils.showHomeAd(activity, entity.getImagepath(), entity.getLink(),
                                            entity.getType(), entity.getModuletype());
                                    showCount = 1;
                                }
                            } else {
                                // Same campaign: shown while the count is below shownum. Example:
                                // count 2, shownum 3, so it shows and the count becomes 3. The
                                // next visit has 3 < 3 false, so it is not shown. A shownum of -1
                                // means no limit, and the count keeps growing.
                                if (showCount < entity.getShownum() || entity.getShownum() == -1) {
                                    DialogUtils.showHomeAd(activity, entity.getImagepath(), entity.getLink(),
                                            entity.getType(), entity.getModuletype());
                                    showCount += 1;
                                }
                            }
                            // Written back even when nothing was shown, so a new flag code is
                            // stored along with its reset count.
                            PreferenceUtils.put(activity, "flagcode_ma", flagCode);
                            PreferenceUtils.put(activity, "showcount_ma", showCount);
                        } else if (entity.getStatusCode() == -100 || String.valueOf(entity.getStatusMessage()).contains("请登录")) {
                            // Same relogin handling as loadUserInfo. On rejection it switches this
                            // page to the signed-out layout instead of leaving the tab.
                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onAccept() {
                                    loadAdDialog();
                                }

                                @Override
                                public void onReject() {
                                    app.logout(activity, 1);
                                    updateLoginState(STATE_LOGGED_OUT);
                                }
                            });
                        } else if (entity.getStatusCode() == -1 || entity.getStatusMessage().contains("您已在别处登录")) {
                            AppUtils.showShortToast(activity, entity.getStatusMessage());
                            app.logout(activity, 1);
                            updateLoginState(STATE_LOGGED_OUT);
                        } else {
                            AppUtils.showShortToast(activity, entity.getStatusMessage());
                        }
                    } catch (Exception e) {
                        DialogUtils.dismissLoading();
                        AppUtils.showShortToast(activity, getString(R.string.net_exception));
                    }
                    // Runs after the success, status-error and catch paths, but not after the
                    // early isshow return.
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                }
            });
            // Short 4000 ms timeout and no retries, so a slow ad service does not delay the page
            // for long.
            request.setRetryPolicy(new DefaultRetryPolicy(4000, 0, 1.0f));
            request.setTag(activity);
            RequestManager.getInstance(activity).addRequest(request);
        }
    }

    /**
     * Redraws the header from app.userInfo and does nothing when it is null. Empty amounts are
     * shown as "0" before formatting.
     */
    private void bindUserInfo() {
        if (app.userInfo != null) {
            // When the nickname is empty, the login name is used, or nothing if that is empty too.
            // The greeting suffix is then added, so a user with no names sees the bare greeting.
            if (AppUtils.isEmpty(app.userInfo.getPetName())) {
                tv_pc_name.setText(new StringBuilder().append(AppUtils.isEmpty(app.userInfo.getLoginname()) ?
                        "" : app.userInfo.getLoginname()).append("，您好！").toString());
            } else {
                tv_pc_name.setText(new StringBuilder().append(app.userInfo.getPetName()).append("，您好！").toString());
            }
            //根据用户等级显示相应会员图标
            switch (app.userInfo.getGradeId()) {
                // Grades 1 to 5 each get their own badge and the server's grade name. Any other
                // grade id leaves the badge and name from the previous draw.
                case 1:
                    iv_member_rating_icn.setBackgroundResource(R.mipmap.member_rating1);
                    tv_member_rating.setText(app.userInfo.getGradeName());
                    break;
                case 2:
                    iv_member_rating_icn.setBackgroundResource(R.mipmap.member_rating2);
                    tv_member_rating.setText(app.userInfo.getGradeName());
                    break;
                case 3:
                    iv_member_rating_icn.setBackgroundResource(R.mipmap.member_rating3);
                    tv_member_rating.setText(app.userInfo.getGradeName());
                    break;
                case 4:
                    iv_member_rating_icn.setBackgroundResource(R.mipmap.member_rating4);
                    tv_member_rating.setText(app.userInfo.getGradeName());
                    break;
                case 5:
                    iv_member_rating_icn.setBackgroundResource(R.mipmap.member_rating5);
                    tv_member_rating.setText(app.userInfo.getGradeName());
                    break;
            }

            // In the birthday month, the gift icon rocks between +30 and -30 degrees around its
            // center. Each swing takes 200 ms and reverses, for up to 100000 repeats. Outside that
            // month the views are made INVISIBLE, not GONE, so they keep their layout space.
            if (app.userInfo.getBirthdayMonthstatus() == 1) {//判断是否在生日当月
                ll_birthday_gif.setVisibility(View.VISIBLE);
                tv_birthday_gif.setVisibility(View.VISIBLE);
                //设置旋转动画
                RotateAnimation animation = new RotateAnimation(30f, -30f, //开始角度，停止角度
                        tv_birthday_gif.getWidth() / 2, tv_birthday_gif.getHeight() / 2);
                //动画时间
                animation.setDuration(200);
                //动画重复次数
                animation.setRepeatCount(100000);
                animation.setRepeatMode(Animation.REVERSE);
                //保持动画结束时的状态
                animation.setFillAfter(true);
                tv_birthday_gif.startAnimation(animation);
            } else {
                ll_birthday_gif.setVisibility(View.INVISIBLE);
                tv_birthday_gif.setVisibility(View.INVISIBLE);
            }

            // The top banner appears only for an unopened account ("0"). For the unset-password
            // case the banner text is changed while the view stays GONE. If the account value is
            // empty, the banner is not touched.
            if (!AppUtils.isEmpty(app.userInfo.getJxIsAccount())) {
                if ("0".equals(app.userInfo.getJxIsAccount())) {//如果未开户显示开户提示
                    tv_notRealName.setVisibility(View.VISIBLE);
                    tv_notRealName.setText("您尚未开通银行存管账户，请先开户并设置交易密码。");
                } else if ("0".equals(app.userInfo.getJxIsPassword())) {//开户但未设置银行存管交易密码
                    tv_notRealName.setVisibility(View.GONE);
                    tv_notRealName.setText("您尚未设置银行存管账户交易密码，请先设置。");
                } else {
                    tv_notRealName.setVisibility(View.GONE);
                }
            }

            // An empty flag leaves the tip link's visibility as it was. "0" hides the link, and
            // any other value shows it.
            if (!AppUtils.isEmpty(app.userInfo.getIsshowKftAlert())) {
                if ("0".equals(app.userInfo.getIsshowKftAlert())) {
                    tvPayAccountTip.setVisibility(View.GONE);
                } else {
                    tvPayAccountTip.setVisibility(View.VISIBLE);
                }
            }

            //判断是否托管或存管异常
            if ("1".equals(app.userInfo.getTgyc()) && "1".equals(app.userInfo.getCgyc())) {
                // When both outside systems report a fault, only a toast is shown. None of the
                // amount fields are updated, so the previous figures remain.
                AppUtils.showLongToast(activity, "江西银行存管系统及第三方托管系统无法正常连通，请您稍后再试。");

            } else if ("1".equals(app.userInfo.getCgyc())) {
                // With only the depository fault, every figure except the depository balance line
                // is updated. That line keeps its previous text.
                AppUtils.showLongToast(activity, "江西银行存管系统无法正常连通，请您稍后再试。");
                //存管异常时不显示银行存管账户余额
                tv_pc_property_num.setText(AppUtils.formatAmountFloor(AppUtils.isEmpty(app.userInfo
                        .getNetamount()) ? "0" : app.userInfo.getNetamount()));
                tv_pc_profit_num.setText(AppUtils.formatAmountFloor(AppUtils.isEmpty(app.userInfo.getEarnedincome()
                ) ? "0" : app.userInfo.getEarnedincome()));
                tv_pc_principal_num.setText(AppUtils.formatAmountFloor(AppUtils.isEmpty(app.userInfo.getPrincipal()
                ) ? "0" : app.userInfo.getPrincipal()));
                tv_pc_interest_num.setText(AppUtils.formatAmountFloor(AppUtils.isEmpty(app.userInfo.getInterest()
                ) ? "0" : app.userInfo.getInterest()));
                tvRechargedNum.setText(AppUtils.formatAmountFloor(AppUtils.isEmpty(app.userInfo
                        .getRechargeAmount()) ? "0" : app.userInfo.getRechargeAmount()));
                tvWithdrawedNum.setText(AppUtils.formatAmountFloor(AppUtils.isEmpty(app.userInfo
                        .getWithdrawAmount()) ? "0" : app.userInfo.getWithdrawAmount()));

            } else {
                // Balance line format: available amount, then the total balance in full-width
                // parentheses. Example: available "800" and total "1000" give the formatted 800
                // followed by the formatted 1000 in （ ）.
                tv_jx_overage_num.setText(new StringBuilder()
                        .append(AppUtils.formatAmountFloor(AppUtils.isEmpty(app.userInfo.getJxAvailableBalance()) ? "0" : app.userInfo.getJxAvailableBalance()))
                        .append("（")
                        .append(AppUtils.formatAmountFloor(AppUtils.isEmpty(app.userInfo.getJxBalance()) ? "0" : app.userInfo.getJxBalance()))
                        .append("）")
                        .toString());

                tv_pc_property_num.setText(AppUtils.formatAmountFloor(AppUtils.isEmpty(app.userInfo
                        .getNetamount()) ? "0" : app.userInfo.getNetamount()));
                tv_pc_profit_num.setText(AppUtils.formatAmountFloor(AppUtils.isEmpty(app.userInfo.getEarnedincome()
                ) ? "0" : app.userInfo.getEarnedincome()));
                tv_pc_principal_num.setText(AppUtils.formatAmountFloor(AppUtils.isEmpty(app.userInfo.getPrincipal()
                ) ? "0" : app.userInfo.getPrincipal()));
                tv_pc_interest_num.setText(AppUtils.formatAmountFloor(AppUtils.isEmpty(app.userInfo.getInterest()
                ) ? "0" : app.userInfo.getInterest()));
                tvRechargedNum.setText(AppUtils.formatAmountFloor(AppUtils.isEmpty(app.userInfo
                        .getRechargeAmount()) ? "0" : app.userInfo.getRechargeAmount()));

                tvWithdrawedNum.setText(AppUtils.formatAmountFloor(AppUtils.isEmpty(app.userInfo
                        .getWithdrawAmount()) ? "0" : app.userInfo.getWithdrawAmount()));
            }
        }
    }

    /**
     * Sets the borrow-access icon from userInfo first, then the layout for the given state. The
     * icon is shown only when the depository account is "1". It then has an opened or not-opened
     * look, depending on whether the borrow resource is "1".
     */
    private void updateLoginState(int state) {
        if (app.userInfo != null) {
            if (app.userInfo.getJxIsAccount() != null && "1".equals(app.userInfo.getJxIsAccount())) {//判断用户是否存管开户了,如果开通了才显示自助开通借款权限
                iv_open_borrow_access.setVisibility(View.VISIBLE);//开户后才显示，没开户不显示
                if ("1".equals(app.userInfo.getBorrowResourse())) {//判断用户是否开通借款权限
                    iv_open_borrow_access.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_pc_borrow_access_opened));//已开通
                } else {//未开通
                    //首次访问且尚未提示过时弹出借款权限提示，并向服务器上报
                    if ("0".equals(app.userInfo.getVisitCount()) && !(boolean) PreferenceUtils.get(activity, "is_first_open_pc", true)
                            && !(boolean) PreferenceUtils.get(activity, "has_tiped", false)) {
                        // The local visit count is set to "1" so later redraws in this session
                        // skip the guide before the server's own count changes.
                        app.userInfo.setVisitCount("1");
                        DialogUtils.showPcGuideLayout(activity);
                        PreferenceUtils.put(activity, "has_tiped", true);
                        reportFirstVisit();
                    }
                    iv_open_borrow_access.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_pc_borrow_access));
                }
            } else {
                iv_open_borrow_access.setVisibility(View.GONE);
            }
        } else {//未登录
            iv_open_borrow_access.setVisibility(View.GONE);
        }
        switch (state) {
            // The signed-in layout shows the account panel, the two-item menu and the logged-in
            // header art. The avatar loads through Glide when a URL is present, with a placeholder
            // while it loads.
            case STATE_LOGGED_IN:
                ll_login.setVisibility(View.VISIBLE);
                ll_unlogin.setVisibility(View.GONE);
                shareMenuItems = new ArrayList<>();
                shareMenuItems = Arrays.asList(loggedInMenuTitles);
                rl_title.setBackgroundResource(R.mipmap.ic_header_pc_login);
                ll_background.setBackgroundColor(Color.parseColor("#30bcfe"));
                // Without a picture URL, the signed-out default avatar is used even for a
                // signed-in user.
                if (app.userInfo != null && !AppUtils.isEmpty(app.userInfo.getUserpicurl())) {
                    //个人头像
                    GlideHelper.with(activity)
                            .load(app.userInfo.getUserpicurl())
                            .placeholder(R.mipmap.ic_default)
                            .dontAnimate()
                            .into(iv_headpic);
                } else {
                    //没有头像的时候写上默认头像
                    iv_headpic.setImageResource(R.mipmap.headpic_unlogin);
                }
                break;
            // The signed-out layout also hides the exit button and the account banner, so a later
            // signed-in draw relies on bindUserInfo and the other callers to show them again.
            case STATE_LOGGED_OUT:
                btn_exit.setVisibility(View.GONE);
                ll_login.setVisibility(View.GONE);
                ll_unlogin.setVisibility(View.VISIBLE);
                shareMenuItems = new ArrayList<>();
                shareMenuItems = Arrays.asList(loggedOutMenuTitles);
                tv_notRealName.setVisibility(View.GONE);
                rl_title.setBackgroundResource(R.mipmap.ic_header_pc_unlogin);
                ll_background.setBackgroundColor(Color.parseColor("#2fbffe"));
                //没有头像的时候写上默认头像
                iv_headpic.setImageResource(R.mipmap.headpic_unlogin);
                break;
        }
    }

    /**
     * Reports the first view of the borrow-access guide. Replies and errors are ignored, and no
     * offline retry is made: with no network, only a toast is shown.
     */
    private void reportFirstVisit() {
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showShortToast(activity, getString(R.string.net_error));
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("deviceId", app.deviceId);
            map.put("sessionId", app.sessionId);
            JSONObject jsonObject = new JSONObject(map);
            AppUtils.logInfo("acct", "个人中心借款权限上传参数：deviceId=" + app.deviceId);
            // Uses its own "firstVisit" tag, so the activity-tagged cancels in loadUserInfo and
            // loadAdDialog do not drop this report, and vice versa.
            RequestManager.getInstance(activity).cancelAll("firstVisit");
            JsonObjectRequest request = new JsonObjectRequest("https://www.lending-platform.example:9129/message/firstVisit", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            request.setTag("firstVisit");
            RequestManager.getInstance(activity).addRequest(request);
        }
    }

    /**
     * Grid adapter that pairs each title with the icon at the same index. Red dots are decided on
     * every getView call from stored preferences, so notifyDataSetChanged is enough to update
     * them.
     */
    public class AccountGridAdapter extends BaseListAdapter<String> {
        int[] iconIds;

        public AccountGridAdapter(List<String> objects, int[] iconIds, Context context) {
            super(objects, context);
            this.iconIds = iconIds;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflated once per recycled cell. The holder caches the four child views in the
            // view's tag for reuse.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_personalcenter, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_personalcenter);
                holder.layout = (SquareLayout) convertView.findViewById(R.id.sl_personalcenter);
                holder.title = (TextView) convertView.findViewById(R.id.tv_personalcenter);
                holder.redDot = convertView.findViewById(R.id.view_pointred_personcenter);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Throws ArrayIndexOutOfBoundsException if iconIds is shorter than the title list.
            holder.icon.setImageResource(iconIds[position]);
            holder.title.setText(items.get(position));
            // Read on every getView. Other code writes these preference keys, and this class
            // writes only "huiyuanzhongxin", in loadUserInfo.
            boolean isBorrowInfoShowRedPoint = (boolean) PreferenceUtils.get("borrowInfo", false);
            boolean isMailInfoShowRedPoint = (boolean) PreferenceUtils.get("mailInfo", false);
            boolean isPush = (boolean) PreferenceUtils.get("pushNewsInfo", false);
            boolean isBirthday = (boolean) PreferenceUtils.get("huiyuanzhongxin", false);
            boolean isshoutuozhifu =(boolean)PreferenceUtils.get("shoutuozhifu",false);
            if ("借款记录".equals(items.get(position))) {

                if (isBorrowInfoShowRedPoint) {
                    holder.redDot.setVisibility(View.VISIBLE);
                } else {
                    holder.redDot.setVisibility(View.GONE);
                }
            }
            if ("站内信".equals(items.get(position))) {
                if (!isMailInfoShowRedPoint) {
                    holder.redDot.setVisibility(View.GONE);
                } else {
                    holder.redDot.setVisibility(View.VISIBLE);
                }
            }
            if ("推送消息".equals(items.get(position))) {
                if (!isPush) {
                    holder.redDot.setVisibility(View.GONE);
                } else {
                    holder.redDot.setVisibility(View.VISIBLE);
                }
            }
            // The member-center and trustee-payment dots are checked only when sessionId is not
            // null. An empty string still passes this check, unlike the AppUtils.isEmpty checks
            // elsewhere.
            if ("会员中心".equals(items.get(position)) && Fragment_MyAccount.this.app.sessionId != null) {
                if (isBirthday) {
                    holder.redDot.setVisibility(View.VISIBLE);
                } else {
                    holder.redDot.setVisibility(View.GONE);
                }
            }
            if ("受托支付".equals(items.get(position)) && Fragment_MyAccount.this.app.sessionId != null) {
                if (isshoutuozhifu) {
                    holder.redDot.setVisibility(View.VISIBLE);
                } else {
                    holder.redDot.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        /**
         * Holds the icon, square container, title and red dot of one grid cell.
         */
        public class ViewHolder {
            public ImageView icon;
            public SquareLayout layout;
            public TextView title;
            public View redDot;
        }
    }
}
