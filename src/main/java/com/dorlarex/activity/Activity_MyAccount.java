/*
 * Shows the account center screen in either a logged-in or a logged-out layout, chosen by whether
 * app.sessionId is empty. On each onResume with a session, refreshAccountInfo paints the cached
 * app.userInfo, applyLoginState switches the layout, and loadAccountInfo posts deviceId and
 * sessionId to getMyAccount; a successful reply replaces app.userInfo and repaints the same views.
 * The click handlers and grid handler read string flags on app.userInfo, mostly "0" or "1", to
 * choose between a guidance dialog and the target screen. The "+" popup reads bottomLabels, which
 * only applyLoginState sets, so the popup depends on onResume having run first. Pull-down refresh
 * repeats the account request, and the back key, the back text and the nav callback all route to
 * Activity_Main and close this screen.
 */
package com.dorlarex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorlarex.adapter.BaseListAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_UserInfo;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.DensityUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.AppUtils;
import com.dorlarex.views.CircleImageView;
import com.dorlarex.views.GridViewForScrollView;
import com.dorlarex.views.SquareLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人中心
 */
public class Activity_MyAccount extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    /**
     * Top banner, made visible by refreshAccountInfo only when jxIsAccount is "0"; handleClick
     * sends a tap on it to the account-opening screen in that same case.
     */
    @ViewInject(R.id.tv_ma_toast_top)
    private TextView tvToastTop;
    /**
     * Greeting line filled by refreshAccountInfo from the nickname or the login name; tapping it
     * opens Activity_SecuritySetting, the same target as the avatar.
     */
    @ViewInject(R.id.tv_ma_name)
    private TextView tvName;
    /**
     * Row of trade buttons that applyLoginState shows in the logged-in state and hides in the
     * logged-out state.
     */
    @ViewInject(R.id.ll_ma_trade_btn)
    private LinearLayout llTradeBtn;
    @ViewInject(R.id.tv_ma_bank_withdrawals)
    private TextView tvBankWithdrawals;
    /**
     * Container of the hosted-account withdraw button, hidden when payaccountstat equals "未注册" and
     * shown for any other value, including null.
     */
    @ViewInject(R.id.ll_ma_tgwithdraw_btn)
    private LinearLayout llTgWithdrawBtn;
    @ViewInject(R.id.tv_ma_withdrawals)
    private TextView tvWithdrawals;
    /**
     * Net asset total; refreshAccountInfo writes it in every balance branch except the one where
     * both tgyc and cgyc are "1".
     */
    @ViewInject(R.id.tv_ma_property_num)
    private TextView tvPropertyNum;
    @ViewInject(R.id.tv_ma_property)
    private TextView tvProperty;
    /**
     * Depository balance; not written when cgyc is "1", so in that case it keeps whatever it
     * showed before.
     */
    @ViewInject(R.id.tv_ma_ba_overage_num)
    private TextView tvBaOverageNum;
    @ViewInject(R.id.tv_ma_ba_available_overage_num)
    private TextView tvBaAvailableOverageNum;
    @ViewInject(R.id.tv_ma_ba_overage)
    private TextView tvBaOverage;
    /**
     * Hosted-account balance; not written when tgyc is "1", so in that case it keeps its previous
     * text.
     */
    @ViewInject(R.id.tv_ma_overage_num)
    private TextView tvOverageNum;
    @ViewInject(R.id.tv_ma_available_overage_num)
    private TextView tvAvailableOverageNum;
    @ViewInject(R.id.tv_ma_overage)
    private TextView tvOverage;
    @ViewInject(R.id.tv_ma_profit_num)
    private TextView tvProfitNum;
    @ViewInject(R.id.tv_ma_principal_num)
    private TextView tvPrincipalNum;
    @ViewInject(R.id.tv_ma_principal)
    private TextView tvPrincipal;
    @ViewInject(R.id.tv_ma_compoundinterest)
    private TextView tvCompoundInterest;
    @ViewInject(R.id.tv_ma_interest_num)
    private TextView tvInterestNum;
    /**
     * Menu grid backed by PersonalCenterAdapter; a grid position is an index into both iconIds and
     * menuTitles, and handleItemClick switches on that same position.
     */
    @ViewInject(R.id.gv_my_account)
    private GridViewForScrollView gridMyAccount;
    @ViewInject(R.id.tv_ma_back)
    private TextView tvBack;
    @ViewInject(R.id.iv_ma_title_right_setting)
    private ImageView ivTitleRightSetting;
    @ViewInject(R.id.iv_ma_title_right_add)
    private ImageView ivTitleRightAdd;
    @ViewInject(R.id.rl_ma_header_bg)
    private RelativeLayout rlHeaderBg;
    /**
     * Tapping this row only shows an explanatory notice dialog and opens no other screen.
     */
    @ViewInject(R.id.ll_third_account)
    private LinearLayout llThirdAccount;
    /**
     * Section for the hosted account, shown or hidden together with llTgWithdrawBtn according to
     * payaccountstat.
     */
    @ViewInject(R.id.rl_third_account)
    private RelativeLayout rlThirdAccount;
    /**
     * Page background whose color applyLoginState sets, with a different value for each login
     * state.
     */
    @ViewInject(R.id.ll_ma_bg)
    private LinearLayout llBg;
    /**
     * Logged-in header block; applyLoginState keeps it and rlUnlogin in opposite visibility
     * states.
     */
    @ViewInject(R.id.ll_ma_login)
    private LinearLayout llLogin;
    @ViewInject(R.id.rl_ma_unlogin)
    private RelativeLayout rlUnlogin;
    /**
     * Pull-to-refresh container; this activity is its listener, so only onPullDownToRefresh does
     * any work.
     */
    @ViewInject(R.id.sv_my_account)
    private PullToRefreshScrollView scrollView;
    /**
     * Created in togglePopupMenu and set back to null when a toggle closes it; after a dismiss
     * from a list item or an outside tap it stays non-null but is not showing.
     */
    private PopupWindow popupWindow;
    /**
     * Written only by applyLoginState and handed to the popup's list adapter, so it stays null
     * until applyLoginState first runs.
     */
    private List<String> bottomLabels; //弹框列表的标签
    /**
     * Public so the unread-message callbacks can call notifyDataSetChanged, which makes getView
     * read the red-dot preference flags again.
     */
    public PersonalCenterAdapter adapter;
    @ViewInject(R.id.iv_ma_login)
    private ImageView ivLogin;
    @ViewInject(R.id.iv_ma_headpic)
    private CircleImageView ivHeadpic;
    /**
     * Borrow-access icon, visible only when jxIsAccount is "1"; its image depends on
     * borrowResourse.
     */
    @ViewInject(R.id.iv_ma_borrow_access)
    private ImageView ivBorrowAccess;
    @ViewInject(R.id.tv_ma_bank_recharge)
    private TextView tvBankRecharge;
    /**
     * Values passed to applyLoginState's switch; any other value changes only the borrow icon and
     * skips both layout cases.
     */
    private static final int STATE_LOGGED_IN = 0; //已登录状态
    private static final int STATE_LOGGED_OUT = 1; //已退出登录状态
    /**
     * Holds 15 entries, parallel to menuTitles: getView uses iconIds[position], so the two arrays
     * must keep the same length and order.
     */
    private int[] iconIds = {R.mipmap.ic_personal_security_setting, //图标组
            R.mipmap.ic_personal_invest_record,
            R.mipmap.ic_personal_canlendar,
            R.mipmap.ic_personal_capital_record,
            R.mipmap.ic_personal_borrow,
            R.mipmap.ic_personal_my_red,
            R.mipmap.ic_personal_my_taste,
            R.mipmap.ic_personal_my_added,
            R.mipmap.ic_personal_my_integral,
            R.mipmap.ic_personal_message,
            R.mipmap.ic_personal_activities,
            R.mipmap.ic_personal_question,
            R.mipmap.ic_personal_feedback,
            R.mipmap.ic_personal_about_us,
            R.mipmap.ic_pc_minetime};
    /**
     * Order fixes the grid positions handled in handleItemClick (index 4 is "我的借款", index 9 is
     * "站内信"), and the adapter matches these two titles by their text to decide on red dots, so
     * renaming them also changes red-dot behaviour.
     */
    private String[] menuTitles = { //列表标签
            "账户管理",
            "投资记录",
            "回款日历",
            "资金记录",
            "我的借款",
            "红包",
            "体验金",
            "加息券",
            "瑞丰币",
            "站内信",
            "精彩活动",
            "常见问题",
            "意见反馈",
            "关于我们",
            "理财时光"};
    /**
     * Replaced in onCreate by Arrays.asList(menuTitles), which is a fixed-size list view of the
     * array, so items cannot be added to or removed from it afterwards.
     */
    private List<String> menuItems = new ArrayList<>(); //列表项的内容
    /**
     * In the popup, index 0 is sharing and index 1 is logout, matching the cases in
     * togglePopupMenu's item listener.
     */
    private String[] footerLabels = {"分享App", "安全退出"}; //弹框列表的标签（已登录）
    /**
     * With only index 0 present, the logout case at position 1 cannot be reached while logged out.
     */
    private String[] shareOnlyLabels = {"分享App"}; //弹框列表的标签（未登录）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate lays out the views and wires the grid; it loads no account data, since onResume
        // does that on every visit.
        super.onCreate(savedInstanceState);
        // Loads the layout without the base class header, which is why this screen shows its own
        // back text and title icons.
        setLayout(R.layout.activity_myaccount, HEAD_TYPE_NONE);
        // xUtils fills every @ViewInject field here and binds the @Event methods; any use of those
        // fields before this line would hit null.
        x.view().inject(this);
        // 初始化标题栏
        tvBack.setVisibility(View.VISIBLE);
        // Shows the "+" icon, whose click opens the popup menu through togglePopupMenu.
        ivTitleRightAdd.setVisibility(View.VISIBLE);
        // 初始化列表
        menuItems = Arrays.asList(menuTitles);
        // The adapter gets the fixed title list; icons come from iconIds by position inside
        // getView.
        adapter = new PersonalCenterAdapter(menuItems, context);
        gridMyAccount.setAdapter(adapter);
        // Registers this activity so the pull gestures reach onPullDownToRefresh and
        // onPullUpToRefresh.
        scrollView.setOnRefreshListener(this);
        // Clears the first-open flag when a session exists. onCreate runs before onResume, so
        // applyLoginState sees the flag as false already on this first logged-in open, which is
        // one of the conditions for its borrow guide popup.
        if ((Boolean) PreferenceUtils.get(context, "is_first_open_pc", true) && !AppUtils.isEmpty(app.sessionId)) {
            // 首次打开个人中心
            PreferenceUtils.put(context, "is_first_open_pc", false);
        }
    }

    /**
     * 设置点击监听
     */
    @Event(value = {R.id.tv_ma_back, R.id.iv_ma_title_right_setting, R.id.iv_ma_title_right_add, R.id.tv_ma_principal,
            R.id.ll_third_account, R.id.tv_ma_overage,
            R.id.tv_ma_ba_overage, R.id.tv_ma_property, R.id.tv_ma_name,
            R.id.iv_ma_headpic, R.id.iv_ma_borrow_access, R.id.tv_ma_toast_top, R.id.tv_ma_bank_recharge,
            R.id.tv_ma_bank_withdrawals, R.id.iv_ma_login, R.id.tv_ma_withdrawals})
    private void handleClick(View view) {
        // xUtils routes clicks only for the ids listed in the @Event annotation; a view id missing
        // from that list never reaches this switch even if it has a case.
        switch (view.getId()) {
            // Does not return to a previous screen; it starts Activity_Main explicitly and then
            // closes this one.
            case R.id.tv_ma_back: // 返回主页
                startActivity(new Intent(context, Activity_Main.class));
                finish();
                break;
            case R.id.iv_ma_title_right_setting: // 设置按钮
                // Each tracked case logs an analytics event with this class's simple name and a
                // label before it acts.
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "设置button", "");
                startActivity(new Intent(context, Activity_Setting.class));
                break;
            case R.id.iv_ma_title_right_add: // “+”按钮
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "加号button", "");
                // Opens the popup when it is closed and closes it when it is showing; see
                // togglePopupMenu.
                togglePopupMenu();
                break;
            case R.id.tv_ma_toast_top: // 开通账户设置托管消息
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "顶部提示button", "");
                // jxIsAccount "0" means no bank depository account exists yet, so the banner tap
                // goes to account opening; other values open nothing.
                if ("0".equals(app.userInfo.getJxIsAccount())) {
                    startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                } else if ("0".equals(app.userInfo.getJxIsPassword())) {
                }
                break;
            case R.id.iv_ma_headpic: // 头像
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "头像button", "");
                startActivity(new Intent(context, Activity_SecuritySetting.class));
                break;
            case R.id.iv_ma_borrow_access: // 提示在账户设置处开通借款权限
                // Three-way gate that does nothing when userInfo is null: no depository account
                // shows a confirm dialog offering account opening; borrowResourse "0" opens
                // Activity_OpenBorrowAccess directly; anything else opens Activity_MyBorrowing.
                if (app.userInfo != null) {
                    if ("0".equals(app.userInfo.getJxIsAccount())) {
                        DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    } else if (!AppUtils.isEmpty(app.userInfo.getBorrowResourse()) && "0".equals(app.userInfo.getBorrowResourse())) {
                        startActivity(new Intent(context, Activity_OpenBorrowAccess.class));
                    } else {
                        startActivity(new Intent(context, Activity_MyBorrowing.class));
                    }
                }
                break;
            case R.id.tv_ma_name: // 个人信息
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "用户名button", "");
                startActivity(new Intent(context, Activity_SecuritySetting.class));
                break;
            case R.id.tv_ma_property: // 资产总额
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "净资产总额button", "");
                // Called with a null negative label and a no-op positive listener,
                // showConfirmDialog works here as a one-button notice that only closes.
                DialogUtils.showConfirmDialog(context, "",
                        "净资产总额，包含您的所有待收本息、待还本息及账户余额。受银行资金处理机制影响，待收或待还的统计可能会有延迟，但不影响您的交易操作和账务处理。",
                        "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            case R.id.tv_ma_ba_overage:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "存管账户余额button", "");
                // Notice only; the same text is used for the hosted balance at tv_ma_overage.
                DialogUtils.showConfirmDialog(context, "",
                        "账户余额等于账户内投资人可自由使用的资金与冻结的资金之和", "知道了",
                        null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            case R.id.ll_third_account:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "托管账户说明button", "");
                // Notice only; tapping the hosted-account row explains its limits and opens no
                // screen.
                DialogUtils.showConfirmDialog(context, "",
                        "您的快付通账户不能再用于申请新的投资或借款了，但未结清的标的可继续收到回款、未还清的借款可继续充值还款，建议您在款项结清后全部提现。",
                        "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            case R.id.tv_ma_overage:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "托管账户余额button", "");
                // Notice only, the hosted-account counterpart of tv_ma_ba_overage.
                DialogUtils.showConfirmDialog(context, "",
                        "账户余额等于账户内投资人可自由使用的资金与冻结的资金之和", "知道了",
                        null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            case R.id.tv_ma_principal: // 本金点击
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "本金button", "");
                // Notice only, explaining what the principal figure leaves out.
                DialogUtils.showConfirmDialog(context, "", "不包含放款处理中的待收本金", "知道了",
                        null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            case R.id.iv_ma_login:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "立即登录button", "");
                // Reachable from the logged-out layout; after login, onResume sees the new session
                // and reloads.
                startActivity(new Intent(context, Activity_Login.class));
                break;
            case R.id.tv_ma_bank_recharge: // 银行充值
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "充值button", "");
                // The checks run in this order: depository account, then bound card, then the
                // recharge screen. For example, jxIsAccount "1" with jxIsCard "0" shows the
                // bind-card dialog; nothing happens if userInfo is null.
                if (app.userInfo != null) {
                    if ("0".equals(app.userInfo.getJxIsAccount())) {
                        DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    } else if ("0".equals(app.userInfo.getJxIsCard())) {
                        DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先为银行存管账户绑定银行卡。", "我要绑卡", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(context, Activity_BindCard_JX.class));
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    } else {
                        startActivity(new Intent(context, Activity_Recharge_JX.class)); // 银行存管充值页面
                    }
                }
                break;
            case R.id.tv_ma_bank_withdrawals: // 提现
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "提现button", "");
                // Withdrawal gate for the depository account, run in this order: account, trade
                // password, card, then the withdraw screen; each earlier failure hides the later
                // checks.
                if (app.userInfo != null) {
                    // An empty jxIsAccount falls through as if the account exists, while in the
                    // next two checks an empty password or card flag counts as missing; for
                    // example jxIsAccount null with jxIsPassword null shows the set-password
                    // dialog.
                    if (!AppUtils.isEmpty(app.userInfo.getJxIsAccount()) && "0".equals(app.userInfo.getJxIsAccount())) {
                        DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    } else if (AppUtils.isEmpty(app.userInfo.getJxIsPassword()) || "0".equals(app.userInfo.getJxIsPassword())) {
                        DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the shared agreement screen for result with request code
                                // 44; onActivityResult reacts only to code 44 with RESULT_OK.
                                startActivityForResult(new Intent(context, Activity_Agreement.class).putExtra("type", 44).putExtra("title", "设置交易密码"), 44);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    } else if (AppUtils.isEmpty(app.userInfo.getJxIsCard()) || "0".equals(app.userInfo.getJxIsCard())) {
                        DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先为银行存管账户绑定银行卡。", "我要绑卡", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(context, Activity_BindCard_JX.class));
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    } else {
                        startActivity(new Intent(context, Activity_Withdraw_JX.class));
                    }
                }
                break;
            // Withdrawal gate for the hosted account, run in this order: real-name status, hosted
            // account registration, bound card, withholding agreement, then Activity_Extract.
            case R.id.tv_ma_withdrawals: // 提现(三方托管)
                EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "提现button", "");
                if (app.userInfo != null) {
                    if (!AppUtils.isEmpty(app.userInfo.getAuthstat()) && "未认证".equals(app.userInfo.getAuthstat())) {
                        // Integer.parseInt needs realnamecount to be a decimal string; a count of
                        // "2" or more shows a notice without an action, while "0" or "1" offers
                        // the certification screen.
                        if (Integer.parseInt(app.userInfo.getRealnamecount()) >= 2) {
                            DialogUtils.showConfirmDialog(context, "", "shimingfail2", "知道了", "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, null);
                        } else {
                            DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先完成实名认证。", "实名认证", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(context, Activity_Certification.class));
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                        }
                    } else if (!AppUtils.isEmpty(app.userInfo.getPayaccountstat()) && "未注册".equals(app.userInfo.getPayaccountstat())) {
                        DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先开通快付通资金托管账户。", "开立资金托管账户", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(context, Activity_OpenAccountFu.class)); //快付通开户页面
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    } else if (AppUtils.isEmpty(app.userInfo.getCardno()) || "0".equals(app.userInfo.getIsbinded())) {
                        DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先绑定银行卡。", "绑定银行卡", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(context, Activity_BankCard.class));
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    } else if (!AppUtils.isEmpty(app.userInfo.getTreatyNo()) && "未开通代扣协议".equals(app.userInfo.getTreatyNo())) {
                        // The withholding-agreement branch leads to Activity_BankCard, the same
                        // screen as the bind-card branch above.
                        DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请开通代扣协议。", "开通代扣协议", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(context, Activity_BankCard.class));
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    } else {
                        startActivity(new Intent(context, Activity_Extract.class));
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so the layout and data are rebuilt after login,
        // logout or any sub-screen.
        super.onResume();
        // Records a page view under this class's simple name.
        EventTracker.trackPage(this.getClass().getSimpleName(), "我的账户", "");
        //根据登录状态，控制数据显示
        if (!AppUtils.isEmpty(app.sessionId)) {
            // Paints the cached userInfo at once so the screen is filled before the network reply;
            // loadAccountInfo repaints when a successful reply arrives.
            refreshAccountInfo();
            // Also sets bottomLabels, which the "+" popup needs.
            applyLoginState(STATE_LOGGED_IN);
            // Shows the loading dialog and requests fresh account data; see loadAccountInfo.
            loadAccountInfo();
            // Both outcomes redraw the grid, because getView reads the red-dot flags from
            // preferences each time it runs.
            app.checkUnReadMessageAlert(context, new TwoWayListener() {
                @Override
                public void onAccept() {
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onReject() {
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            // Logged-out branch: switches the layout and redraws the grid so the red dots reflect
            // the current preference flags.
            applyLoginState(STATE_LOGGED_OUT);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击标题栏的“+”号弹出弹框
     */
    private void togglePopupMenu() {
        // A fresh view is inflated on every call; on the closing path it is wired up below but
        // never shown.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_personal_center, null);
        if (popupWindow == null) {
            // The last constructor argument makes the window focusable, and together with the
            // transparent background and outside-touchable setting a tap outside closes it.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Anchored below the header background, with an x offset computed from the screen
            // width minus the view width.
            popupWindow.showAsDropDown(rlHeaderBg, DensityUtils.getScreenWidth(context) - view.getWidth(), 0);
            popupWindow.update();
        } else {
            // A popup that is showing is closed and dropped; one that was closed by an outside tap
            // or by an item click is not showing, so that path builds a new window.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            } else {
                popupWindow = null;
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(rlHeaderBg, DensityUtils.getScreenWidth(context) - view.getWidth(), 0);
                popupWindow.update();
            }
        }
        // The list lives in the inflated view; listener and adapter are set after the window is
        // created.
        ListView listView = (ListView) view.findViewById(R.id.lv_pc_pop);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes bottomLabels: 0 is share and 1 is logout, the latter present
                // only in the logged-in list.
                switch (position) {
                    case 0: // 分享App
                        EventTracker.trackEvent(Activity_MyAccount.this.getClass().getSimpleName(), "我的账户", "分享Appbutton", "");
                        showShareDialog(CommonUtil.SHARE_URL, "",
                                "安全规范高收益，担保公司本息担保！快下载瑞丰通理财APP，让钱生钱，稳赚更多收益！", "瑞丰通，我的理财首选平台！", 0);
                        break;
                    case 1: // 安全退出
                        EventTracker.trackEvent(Activity_MyAccount.this.getClass().getSimpleName(), "我的账户", "安全退出button", "");
                        // Logout asks for confirmation first; on OK app.logout runs with argument
                        // 1 and Activity_Main is started.
                        if (!AppUtils.isEmpty(app.sessionId)) {
                            DialogUtils.showConfirmDialog(context, "", "确定要退出登录？", "确定", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    app.logout(context, 1);
                                    startActivity(new Intent(context, Activity_Main.class));
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                        }
                        break;
                }
                // Dismisses after any item tap but leaves popupWindow non-null, so the next "+"
                // tap takes the rebuild branch.
                popupWindow.dismiss();
            }
        });
        // Shows bottomLabels, so the list holds two rows when logged in and one row when logged
        // out; getView only delegates to ArrayAdapter.
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_pop_personal_center, bottomLabels) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        });
    }

    /**
     * 更新页面账户数据
     */
    private void refreshAccountInfo() {
        // Does nothing when userInfo is null, leaving the previous values on screen.
        if (app.userInfo != null) {
            // 欢迎语句
            if (AppUtils.isEmpty(app.userInfo.getPetName())) {
                // 查看用户名
                tvName.setText((AppUtils.isEmpty(app.userInfo.getLoginname()) ? "" : app.userInfo.getLoginname()) + "，您好！");
            } else {
                // With an empty nickname the login name is used, and an empty login name gives
                // just the suffix; for example nickname "" and login name "abc" gives "abc，您好！".
                tvName.setText(app.userInfo.getPetName() + "，您好！");
            }
            // Only the exact unregistered marker hides the hosted section; any other
            // payaccountstat, including null, shows it.
            if ("未注册".equals(app.userInfo.getPayaccountstat())) {
                // 没托管账户
                rlThirdAccount.setVisibility(View.GONE);
                llTgWithdrawBtn.setVisibility(View.GONE); // 隐藏托管账户提现按钮
                // Uses the shorter header background when the hosted section is hidden and the
                // taller one when it is shown.
                llLogin.setBackgroundResource(R.mipmap.ic_pc_bg_login_short);
            } else {
                // 有托管账户
                rlThirdAccount.setVisibility(View.VISIBLE);
                llTgWithdrawBtn.setVisibility(View.VISIBLE); // 显示托管账户提现按钮
                llLogin.setBackgroundResource(R.mipmap.ic_pc_bg_login);
            }

            // 根据是否已开户来设置顶部提示信息
            if (!AppUtils.isEmpty(app.userInfo.getJxIsAccount())) {
                // Only "0" makes the banner visible; the other two branches leave it hidden.
                if ("0".equals(app.userInfo.getJxIsAccount())) {
                    tvToastTop.setVisibility(View.VISIBLE);
                    tvToastTop.setText("您尚未开通银行存管账户，请先开户并设置交易密码。");
                } else if ("0".equals(app.userInfo.getJxIsPassword())) {
                    tvToastTop.setVisibility(View.GONE);
                    tvToastTop.setText("您尚未设置银行存管账户交易密码，请先设置。");
                } else {
                    tvToastTop.setVisibility(View.GONE);
                }
            }

            // 根据存管系统及三方托管系统是否异常来展示余额信息
            if ("1".equals(app.userInfo.getTgyc()) && "1".equals(app.userInfo.getCgyc())) { // 三方托管+存管系统都异常
                AppUtils.showLongToast(context, "江西银行存管系统及第三方托管系统无法正常连通，请您稍后再试。");
            } else if ("1".equals(app.userInfo.getTgyc())) { // 第三方系统异常（只显示存管账户信息）
                AppUtils.showLongToast(context, "第三方托管系统无法正常连通，请您稍后再试。");
                // Each amount falls back to "0" when empty before formatMoney, for example
                // jxBalance "" becomes formatMoney("0").
                tvBaOverageNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getJxBalance()) ? "0" : app.userInfo.getJxBalance()));
                tvBaAvailableOverageNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getJxAvailableBalance()) ? "0" : app.userInfo.getJxAvailableBalance()));
                tvPropertyNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getNetamount()) ? "0" : app.userInfo.getNetamount()));
                tvProfitNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getEarnedincome()) ? "0" : app.userInfo.getEarnedincome()));
                tvPrincipalNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getPrincipal()) ? "0" : app.userInfo.getPrincipal()));
                tvInterestNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getInterest()) ? "0" : app.userInfo.getInterest()));
                tvCompoundInterest.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getCollectinterest()) ? "0" : app.userInfo.getCollectinterest()));
            } else if ("1".equals(app.userInfo.getCgyc())) { // 存管系统异常（只显示三方托管资金信息）
                AppUtils.showLongToast(context, "江西银行存管系统无法正常连通，请您稍后再试。");
                // Hosted-only branch: the depository labels are skipped and keep their previous
                // text.
                tvAvailableOverageNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getAcctbal()) ? "0" : app.userInfo.getAcctbal()));
                tvPropertyNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getNetamount()) ? "0" : app.userInfo.getNetamount()));
                tvOverageNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getBalamount()) ? "0" : app.userInfo.getBalamount()));
                tvProfitNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getEarnedincome()) ? "0" : app.userInfo.getEarnedincome()));
                tvPrincipalNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getPrincipal()) ? "0" : app.userInfo.getPrincipal()));
                tvInterestNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getInterest()) ? "0" : app.userInfo.getInterest()));
                tvCompoundInterest.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getCollectinterest()) ? "0" : app.userInfo.getCollectinterest()));
            } else { // 都正常
                // Normal branch: writes all nine amount labels, each with the same empty-to-"0"
                // fallback.
                tvBaOverageNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getJxBalance()) ? "0" : app.userInfo.getJxBalance()));
                tvBaAvailableOverageNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getJxAvailableBalance()) ? "0" : app.userInfo.getJxAvailableBalance()));
                tvAvailableOverageNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getAcctbal()) ? "0" : app.userInfo.getAcctbal()));
                tvPropertyNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getNetamount()) ? "0" : app.userInfo.getNetamount()));
                tvOverageNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getBalamount()) ? "0" : app.userInfo.getBalamount()));
                tvProfitNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getEarnedincome()) ? "0" : app.userInfo.getEarnedincome()));
                tvPrincipalNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getPrincipal()) ? "0" : app.userInfo.getPrincipal()));
                tvInterestNum.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getInterest()) ? "0" : app.userInfo.getInterest()));
                tvCompoundInterest.setText(AppUtils.formatMoney(AppUtils.isEmpty(app.userInfo.getCollectinterest()) ? "0" : app.userInfo.getCollectinterest()));
            }
        }
    }

    /**
     * 更新页面账户登录状态
     */
    private void applyLoginState(int loginState) {
        // The borrow icon is shown only for a logged-in user with jxIsAccount "1"; a null userInfo
        // or any other value hides it.
        if (app.userInfo != null) {
            if (app.userInfo.getJxIsAccount() != null && "1".equals(app.userInfo.getJxIsAccount())) {
                ivBorrowAccess.setVisibility(View.VISIBLE);
                // borrowResourse "1" selects the opened image; any other value selects the default
                // image and may first trigger the guide.
                if ("1".equals(app.userInfo.getBorrowResourse())) {
                    ivBorrowAccess.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_pc_borrow_access_opened));
                } else {
                    // 首次进入个人中心的时机，弹出引导开通借款的弹窗
                    if ("0".equals(app.userInfo.getVisitCount())
                            && !(Boolean) PreferenceUtils.get(context, "is_first_open_pc", true) && !(Boolean) PreferenceUtils.get(context, "has_tiped", false)) {
                        // Set in memory so later calls in this session see the visit as counted
                        // before any new server data arrives.
                        app.userInfo.setVisitCount("1");
                        DialogUtils.showPcGuideLayout(context);
                        PreferenceUtils.put(context, "has_tiped", true);
                        // Reports the visit to the server; see sendFirstVisitRecord.
                        sendFirstVisitRecord();
                    }
                    ivBorrowAccess.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_pc_borrow_access));
                }
            } else {
                ivBorrowAccess.setVisibility(View.GONE);
            }
        } else {
            ivBorrowAccess.setVisibility(View.GONE);
        }
        // Only this switch changes layout visibility and the popup labels; the borrow-icon logic
        // above runs for both states.
        switch (loginState) {
            case STATE_LOGGED_IN:
                llLogin.setVisibility(View.VISIBLE);
                rlUnlogin.setVisibility(View.GONE);
                llTradeBtn.setVisibility(View.VISIBLE);
                // 弹框列表切换到已登录样式
                bottomLabels = new ArrayList<>();
                // Leaves bottomLabels as a two-entry fixed-size view of footerLabels.
                bottomLabels = Arrays.asList(footerLabels);
                llBg.setBackgroundColor(Color.parseColor("#1D2C65"));
                // Loads the user's avatar URL through xUtils with the base class imageOptions;
                // without a URL the default avatar is shown.
                if (app.userInfo != null && !AppUtils.isEmpty(app.userInfo.getUserpicurl())) { // 加载用户自定义头像
                    x.image().bind(ivHeadpic, app.userInfo.getUserpicurl(), imageOptions);
                } else {
                    ivHeadpic.setImageResource(R.mipmap.headpic_unlogin);
                }
                break;
            case STATE_LOGGED_OUT:
                llLogin.setVisibility(View.GONE);
                rlUnlogin.setVisibility(View.VISIBLE);
                llTradeBtn.setVisibility(View.GONE);
                // 弹框列表切换到未登录样式
                bottomLabels = new ArrayList<>();
                // One entry only, so the popup offers sharing without logout.
                bottomLabels = Arrays.asList(shareOnlyLabels);
                // Hides the banner, which refreshAccountInfo may have made visible for a previous
                // user.
                tvToastTop.setVisibility(View.GONE);
                llBg.setBackgroundColor(Color.parseColor("#1C2B64"));
                ivHeadpic.setImageResource(R.mipmap.headpic_unlogin);
                break;
        }
    }

    /**
     * 发送“个人中心首次访问”的记录到服务器
     */
    private void sendFirstVisitRecord() {
        // Without a network the visit is not sent and nothing retries it later, although has_tiped
        // has already been saved.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            // Same deviceId and sessionId body as the account request.
            Map<String, String> map = new HashMap<>();
            map.put("deviceId", app.deviceId);
            map.put("sessionId", app.sessionId);

            JSONObject json = new JSONObject(map);
            AppUtils.logInfo("myaccount", "个人中心借款权限上传参数：deviceId=" + app.deviceId);
            // Called just before queuing; loadAccountInfo tags its own request with this same
            // context object.
            RequestManager.getInstance(context).cancelAll(context);
            // Both listeners are empty, so the server's reply and any error are ignored.
            JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "firstVisit", json,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            // Uses the string tag "firstVisit" rather than the context used by loadAccountInfo.
            request.setTag("firstVisit");
            RequestManager.getInstance(context).addRequest(request);
        }
    }

    /**
     * 宫格的item点击事件
     */
    @Event(value = {R.id.gv_my_account}, type = AdapterView.OnItemClickListener.class)
    private void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 精彩活动、常见问题、关于我们无须登录
        if ((position == 10 || position == 11 || position == 13) || !AppUtils.isEmpty(app.sessionId)) {
            // Cases follow the order of menuTitles, so reordering that array requires changing
            // these cases.
            switch (position) {
                case 0: // 账户管理
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "账户管理button", "");
                    startActivity(new Intent(context, Activity_SecuritySetting.class));
                    break;
                case 1: // 投资记录
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "投资记录button", "");
                    startActivity(new Intent(context, Activity_InvestRecord.class));
                    break;
                case 2: // 回款日历
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "回款日历button", "");
                    startActivity(new Intent(context, Activity_PaymentCalendar.class));
                    break;
                case 3: // 资金记录
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "资金记录button", "");
                    startActivity(new Intent(context, Activity_FundRecord_JX.class).putExtra("", ""));
                    break;
                case 4: // 我的借款
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "我的借款button", "");
                    // Unlike the header icon, borrowResourse "0" here shows a confirm dialog
                    // before opening Activity_OpenBorrowAccess; nothing happens if userInfo is
                    // null.
                    if (app.userInfo != null) {
                        if ("0".equals(app.userInfo.getJxIsAccount())) {
                            DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                        } else if (!AppUtils.isEmpty(app.userInfo.getBorrowResourse()) && "0".equals(app.userInfo.getBorrowResourse())) {
                            DialogUtils.showConfirmDialog(context, "", "您尚未开通借款权限，请先在我的账户栏目自助开通。", "开通借款权限", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(context, Activity_OpenBorrowAccess.class));
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                        } else {
                            startActivity(new Intent(context, Activity_MyBorrowing.class));
                        }
                    }
                    break;
                case 5: // 我的红包
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "我的红包button", "");
                    startActivity(new Intent(context, Activity_MyRedPacket.class));
                    break;
                case 6: // 体验金
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "我的体验金button", "");
                    startActivity(new Intent(context, Activity_MyExperience.class));
                    break;
                case 7: // 我的加息券
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "我的加息券button", "");
                    startActivity(new Intent(context, Activity_MyInterest.class));
                    break;
                case 8: // 我的积分币
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "我的瑞丰币button", "");
                    startActivity(new Intent(context, Activity_MyJJSCoin.class));
                    break;
                case 9: // 我的消息
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "我的消息button", "");
                    startActivity(new Intent(context, Activity_MyMessage.class));
                    break;
                case 10: // 精彩活动
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "精彩活动button", "");
                    startActivity(new Intent(context, Activity_Activities.class));
                    break;
                case 11: // 常见问题
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "常见问题button", "");
                    // Reuses the shared agreement screen, with a type extra and a title choosing
                    // the content.
                    startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "常见问题").putExtra("type", 58));
                    break;
                case 12: // 意见反馈
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "意见反馈button", "");
                    startActivity(new Intent(context, Activity_FeedBack.class));
                    break;
                case 13: // 关于我们
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "关于我们button", "");
                    startActivity(new Intent(context, Activity_AboutUs.class));
                    break;
                case 14: // 理财时光
                    EventTracker.trackEvent(this.getClass().getSimpleName(), "我的账户", "我的理财时光button", "");
                    // Same shared agreement screen with a different type extra and title.
                    startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 30).putExtra("title", "我的理财时光"));
                    break;
            }
        } else {
            // Reached only for login-required positions when no session exists.
            startActivity(new Intent(context, Activity_Login.class));
        }
    }

    /**
     * 请求账户信息
     */
    public void loadAccountInfo() {
        // The loading dialog opened here is closed in both the response and the error listener.
        DialogUtils.showLoading(context);
        // The request body carries deviceId and sessionId only, sent as a JSON object.
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", app.deviceId);
        map.put("sessionId", app.sessionId);



        JSONObject json = new JSONObject(map);
        AppUtils.logInfo("myaccount", "获取用户信息上传参数：deviceId=" + app.deviceId);
        // Runs before the new request is added, and this request is itself tagged with the same
        // context object below.
        RequestManager.getInstance(context).cancelAll(context);
        // Posts to getMyAccount; the reply is parsed as a whole into Entity_UserInfo.
        JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "getMyAccount", json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Logs the full response text.
                        AppUtils.logInfo("myaccount", "获取用户信息返回数据：" + response.toString());
                        try {
                            // Only a successful reply replaces app.userInfo.
                            Entity_UserInfo info = (new Gson()).fromJson(response.toString(), Entity_UserInfo.class);
                            // statusCode 0: the parsed object becomes app.userInfo, the screen is
                            // repainted and switched to the logged-in state, and the raw JSON is
                            // written to the "UserInfo" file.
                            if (info != null && info.getStatusCode() == 0) {
                                app.userInfo = info;
                                refreshAccountInfo();
                                applyLoginState(STATE_LOGGED_IN);
                                AppUtils.writeTextFile(context, "UserInfo", response.toString());
                            } else if (info.getStatusCode() == -100 || String.valueOf(info.getStatusMessage()).contains("请登录")) {
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        loadAccountInfo();
                                    }

                                    @Override
                                    public void onReject() {
                                        AppUtils.showShortToast(context, "服务连接超时，请查看网络或再刷新试试吧！");
                                        app.logout(context, 1);
                                        finish();
                                    }
                                });
                            } else if (info.getStatusCode() == -1 || info.getStatusMessage().contains("您已在别处登录")) {
                                AppUtils.showShortToast(context, info.getStatusMessage());
                                app.logout(context, 1);
                            } else {
                                // Any other status only shows the server message; app.userInfo
                                // keeps its previous value.
                                AppUtils.showShortToast(context, info.getStatusMessage());
                            }
                        } catch (Exception e) {
                            // An exception thrown while parsing or handling the reply ends up here
                            // and shows the generic network-exception text.
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        // Runs after the try and after the catch, so the loading dialog is closed
                        // on every path through onResponse.
                        DialogUtils.dismissLoading();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport error only closes the loading dialog and shows no message.
                        DialogUtils.dismissLoading();
                    }
                });
        // Volley retry policy: a 60000 ms timeout, 0 retries and a backoff multiplier of 1.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        // Tagged with the context, the same object passed to cancelAll before queuing.
        request.setTag(context);
        RequestManager.getInstance(context).addRequest(request);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        // Without a session the pull does no request and only closes the indicator.
        if (!AppUtils.isEmpty(app.sessionId)) {
            loadAccountInfo();
        }
        // Closes the refresh indicator at once instead of waiting for the reply; the loading
        // dialog stays until the request finishes.
        scrollView.onRefreshComplete();
        if (!AppUtils.isEmpty(app.sessionId)) {
            // Unlike onResume, only the accept callback redraws the grid here.
            app.checkUnReadMessageAlert(context, new TwoWayListener() {
                @Override
                public void onAccept() {
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onReject() {
                }
            });
        }
    }

    /**
     * Required by OnRefreshListener2; pulling up does nothing.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {

    }

    /**
     * 监听返回键，返回首页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts Activity_Main and finishes this screen, then still passes the event on to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(context, Activity_Main.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 跳转首页并关闭当前页
    @Override
    protected void onNavClick(int type) {
        // After the base handling, the nav action also routes to Activity_Main and closes this
        // screen.
        super.onNavClick(type);
        startActivity(new Intent(context, Activity_Main.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 44 comes from the set-password dialog in handleClick; on RESULT_OK the user
        // is sent to security settings and this screen closes, while any other result does nothing
        // here.
        if (requestCode == 44 && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(context, Activity_SecuritySetting.class));
            finish();
        }
    }

    /**
     * Grid adapter over the menu titles held by BaseListAdapter as items; icons and red dots are
     * chosen per position in getView.
     */
    public class PersonalCenterAdapter extends BaseListAdapter<String> {
        public PersonalCenterAdapter(List<String> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard recycling: a new row inflates the layout and stores a ViewHolder in its
            // tag, and a recycled row reads it back.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_personalcenter, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_personalcenter);
                holder.iconContainer = (SquareLayout) convertView.findViewById(R.id.sl_personalcenter);
                holder.label = (TextView) convertView.findViewById(R.id.tv_personalcenter);
                holder.redDot = convertView.findViewById(R.id.view_pointred_personcenter);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Indexes iconIds by position, so iconIds must have at least as many entries as items.
            holder.icon.setImageResource(iconIds[position]);
            holder.label.setText(items.get(position));
            // 根据存储的标记判断【我的借款】和【站内信】是否有新信息
            boolean isNewBorrowInfo = (boolean) PreferenceUtils.get("borrowInfo", false);
            boolean isNewMailInfo = (boolean) PreferenceUtils.get("mailInfo", false);
            // Only the rows titled "我的借款" and "站内信" set the red dot; other rows do not change its
            // visibility.
            if ("我的借款".equals(items.get(position))) {
                if (isNewBorrowInfo) {
                    holder.redDot.setVisibility(View.VISIBLE);
                } else {
                    holder.redDot.setVisibility(View.GONE);
                }
            }
            if ("站内信".equals(items.get(position))) {
                if (!isNewMailInfo) {
                    holder.redDot.setVisibility(View.GONE);
                } else {
                    holder.redDot.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        /**
         * Caches the row's child views so recycled rows skip findViewById.
         */
        public class ViewHolder {
            public ImageView icon;
            public SquareLayout iconContainer;
            public TextView label;
            public View redDot;
        }
    }
}
