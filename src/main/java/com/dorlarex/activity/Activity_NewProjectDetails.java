/*
 * Shows the detail page of a single loan listing, which the server marks as either a newcomer
 * project (classify "1") or an employee loan, and handles the actions a user can take on it. Every
 * onResume, pull-down refresh and countdown finish calls loadLoanDetail. It posts the loan id
 * through Volley, parses the reply with Gson into loanDetail, calls updateFooterButtons and then
 * bindDetailView, and after every reply calls loadFloatIcon. bindDetailView fills the views,
 * animates the progress ring on a background thread and replaces the single RemainingTimeCounter,
 * whose onFinish can trigger another load. Click handlers read loanDetail and the cached amount
 * fields and do nothing until a load has succeeded; the invest button runs an ordered chain of
 * account checks before opening the invest screen.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.GlideHelper;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.Callback;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_FloatIcon;
import com.dorlarex.entity.Entity_SearchLoanDetail;
import com.dorlarex.entity.Entity_ShareUrl;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.SpanTextHelper;
import com.dorlarex.views.DraggableAdView;
import com.dorlarex.views.View_roundProgressBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 员工贷/新手项目详情
 */
public class Activity_NewProjectDetails extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    /**
     * Loan id taken from the "id" intent extra; it is sent as "loanid" in every detail request,
     * forwarded to every child screen and used as "locationDetails" when asking for the floating
     * icon.
     */
    private String loanId;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Shows the numeric part of the term, or the remaining investable amount once bindDetailView
     * decides the loan is still open for investment.
     */
    @BindView(R.id.tv_term)
    TextView tv_term;
    /**
     * Unit label next to tv_term; bindDetailView sets it to "天" for day terms or "元" when tv_term
     * holds a remaining amount, and leaves it unchanged for month terms.
     */
    @BindView(R.id.tv_date_desrection)
    TextView tv_date_desrection;
    @BindView(R.id.tv_date_desrection2)
    TextView tv_date_desrection2;
    @BindView(R.id.tv_monkey)
    TextView tv_monkey;
    @BindView(R.id.tv_foot_midle1)
    TextView tv_foot_midle1; //充值
    /**
     * Its text and enabled state come from updateFooterButtons; onFinish and the offline path of
     * loadLoanDetail also toggle it directly.
     */
    @BindView(R.id.tv_foot_right1)
    TextView tv_foot_right1; //立即投资
    @BindView(R.id.tv_beginamount)
    TextView tv_beginamount;//起投金额
    /**
     * Made visible by bindDetailView for not-started or still-open loans and hidden only in
     * RemainingTimeCounter.onFinish, so it stays visible across reloads until a countdown
     * finishes.
     */
    @BindView(R.id.rl_daojishi_buju)
    RelativeLayout rl_daojishi_buju;//倒计时布局
    /**
     * Hidden while the loan is not started or is in "投标中"/"可投资", shown for every other status.
     */
    @BindView(R.id.ll_canuse)
    LinearLayout ll_canuse;
    @BindView(R.id.ll_credit_assignment)
    LinearLayout ll_credit_assignment;//债权转让布局
    @BindView(R.id.ll_newhand_details_qx)
    LinearLayout ll_newhand_details_qx;
    @BindView(R.id.tv_newhand_company)
    TextView tvCompany;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.rl_newhand_xq)
    RelativeLayout rl_newhand_xq;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;

    @BindView(R.id.tv_no_award)
    TextView tvNoAwoard;
    @BindView(R.id.tv_no_award_top)
    TextView tvNoAwoardTop;
    @BindView(R.id.img_eld_redpacket)
    ImageView imgredpacket;
    @BindView(R.id.img_eld_experience)
    ImageView imgexperience;
    @BindView(R.id.img_eld_interest)
    ImageView imginterest;
    @BindView(R.id.img_fragmententerprise_1)
    ImageView img1;
    @BindView(R.id.img_fragmententerprise_2)
    ImageView img2;
    @BindView(R.id.img_fragmententerprise_3)
    ImageView img3;
    @BindView(R.id.tv_detail_risk)
    TextView tvRisk;//项目风险提醒
    /**
     * Progress ring whose text and fill are driven frame by frame by the animation threads started
     * in bindDetailView.
     */
    @BindView(R.id.roundProgressBar)
    View_roundProgressBar roundProgressBar;
    @BindView(R.id.tv_data)
    TextView tv_data;//日期
    @BindView(R.id.tv_shengyushijian)
    TextView tv_shengyushijian;//倒计时
    @BindView(R.id.start)
    TextView start;//预发标
    @BindView(R.id.xuxian)
    View xuxian;//预发标以后的虚线
    @BindView(R.id.tv_repaytype)
    TextView tv_repaytype;//还款方式
    /**
     * Switches between "期限" (term) and "距离开标" (time until opening) depending on whether the loan
     * has started.
     */
    @BindView(R.id.tv_right_infomtion)
    TextView tv_right_infomtion;//距离开标或期限
    @BindView(R.id.tv_informtion)
    TextView tv_informtion;//项目信息
    @BindView(R.id.tv_credit_assignment)
    TextView tvCreditAssignment;//可债权转让
    @BindView(R.id.tv_early_repay)
    TextView tvEarlyRepay;
    /**
     * Pull-to-refresh container; each path of loadLoanDetail calls onRefreshComplete so the
     * refresh header is always collapsed after a load attempt.
     */
    @BindView(R.id.sv_newhand_item_detail)
    PullToRefreshScrollView svNewHand;
    @BindView(R.id.tv_repay)
    TextView tv_repay;
    private String title;
    /**
     * Milliseconds from the server's systemtime to the loan's begintime, computed only when
     * progress is "0".
     */
    private long startCountdown;
    /**
     * Cached by bindDetailView from loanDetail and forwarded as extras to the child screens and
     * the invest screen; null until the first successful load.
     */
    private String limitMoney;
    private String beginAmount;
    private String increaseAmount;
    /**
     * Latest successful detail response; null until then, and replaced by each later success. A
     * failed reload keeps the previous value, so the page keeps showing old data.
     */
    private Entity_SearchLoanDetail loanDetail;
    /**
     * Both views are looked up again from a freshly inflated layout each time showRepayDialog
     * runs.
     */
    private Button negButton;
    private TextView messageView;
    /**
     * Funding percentage as sent by the server, for example "35"; "0" and "100" select different
     * display and countdown paths, and the animation threads parse it as a double.
     */
    private String progress;
    /**
     * At most one timer is kept: it is cancelled before bindDetailView creates a new one, before a
     * pull-down reload, and in onDestroy.
     */
    private Activity_NewProjectDetails.RemainingTimeCounter countDownTimer;

    /**
     * Milliseconds from the server's systemtime to the loan's endtime, computed only when progress
     * is "0".
     */
    private long endCountdown;
    private String loanType;
    private SpanTextHelper spannableDialog;
    /**
     * Holds the most recent repayment-method dialog so its close button can dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Screen name for event tracking; stays empty until a detail load succeeds, so onResume skips
     * page tracking on the first resume and the response handler tracks the page instead.
     */
    String analyticsName = "";
    /**
     * Set from the loaded classify value; loadFloatIcon sends locationType "8" for "1" and "6" for
     * anything else, including the initial empty value.
     */
    String classifyFlag = "";//"0"代表员工贷 "1"代表新手项目
    private ImageView floatIconView;
    /**
     * Once the draggable icon has been created, later icon responses only toggle its visibility
     * and reload its image instead of adding another view.
     */
    private boolean floatIconShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initIntentData, which styles tvRisk and tv_percent.
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_newhand_item_details, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);
        // The result is set up front so the calling screen receives RESULT_OK whenever this page
        // closes.
        setResult(RESULT_OK);
        initIntentData();
        // Placeholder title buttons; the middle title is filled with the loan category once the
        // detail response arrives. No data is loaded here because onResume, which always follows,
        // starts the load.
        setTitleButtons("返回", "", "分享");

        // 初始化下拉刷新容器
        svNewHand.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        svNewHand.setOnRefreshListener(this);

    }

    /**
     * Starts as the "status" intent extra and is overwritten with the server status on each
     * successful load; bindDetailView and RemainingTimeCounter.onFinish read this field rather
     * than loanDetail.
     */
    private String status = "";

    //获取意图数据
    private void initIntentData() {
        // Underlines the risk-notice link and turns on anti-aliasing for its paint.
        tvRisk.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvRisk.getPaint().setAntiAlias(true);//抗锯齿
        // The large percentage text uses a font loaded from the app's assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Helvetica Neue UltraLight.ttf");
        tv_percent.setTypeface(typeface);
        loanId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        status = getIntent().getStringExtra("status");
        loanType = getIntent().getStringExtra("type");
    }

    /**
     * 根据标的状态，更新底部立即投资、已满标、充值布局等
     */
    private void updateFooterButtons() {
        // Both branches run the same status-to-label mapping; the outer test only adds the case
        // where the loan is open for investment and the logged-in user is its borrower, which
        // shows "自己的标" and disables investing. The recharge button is enabled in every listed
        // case. A null or unlisted status leaves both buttons as they were, for example still
        // disabled after an offline attempt.
        if (loanDetail.getStatus() != null && ("可投资".equals(loanDetail.getStatus()) || "300".equals(loanDetail.getStatus()) || "投标中".equals(loanDetail.getStatus()))) {
            if (app.userInfo != null && loanDetail.getBorrowid().equals(app.userInfo.getUserid())) {
                tv_foot_right1.setText("自己的标");
                tv_foot_right1.setEnabled(false);
                tv_foot_midle1.setEnabled(true);
            } else {
                if (loanDetail.getStatus() != null) {
                    // Textual statuses and numeric codes share cases; for example "400" and "已满标"
                    // both show "已满标" with the invest button disabled.
                    switch (loanDetail.getStatus()) {
                        case "未开始":
                        case "301":
                            tv_foot_right1.setText("即将开始");
                            tv_foot_right1.setEnabled(false);
                            tv_foot_midle1.setEnabled(true);
                            break;
                        // Only these three statuses enable the invest button.
                        case "可投资":
                        case "投标中":
                        case "300":
                            tv_foot_right1.setText("立即投资");
                            tv_foot_right1.setEnabled(true);
                            tv_foot_midle1.setEnabled(true);
                            break;
                        case "筹款中":
                            tv_foot_right1.setText("自己的标");
                            tv_foot_right1.setEnabled(false);
                            tv_foot_midle1.setEnabled(true);
                            break;
                        case "已满标":
                        case "400":
                            tv_foot_right1.setText("已满标");
                            tv_foot_right1.setEnabled(false);
                            tv_foot_midle1.setEnabled(true);
                            break;
                        case "放款中":
                        case "450":
                            tv_foot_right1.setText("放款中");
                            tv_foot_right1.setEnabled(false);
                            tv_foot_midle1.setEnabled(true);
                            break;
                        case "还款中":
                        case "500":
                            tv_foot_right1.setText("还款中");
                            tv_foot_right1.setEnabled(false);
                            tv_foot_midle1.setEnabled(true);
                            break;
                        case "已还清":
                        case "已完成":
                        case "600":
                            tv_foot_right1.setText("已还清");
                            tv_foot_right1.setEnabled(false);
                            tv_foot_midle1.setEnabled(true);
                            break;
                        case "已结束":
                            tv_foot_right1.setText("已结束");
                            tv_foot_right1.setEnabled(false);
                            tv_foot_midle1.setEnabled(true);
                            break;
                        case "已流标":
                            tv_foot_right1.setText("已流标");
                            tv_foot_right1.setEnabled(false);
                            tv_foot_midle1.setEnabled(true);
                            break;
                        // A status of "1" is shown the same way as the borrower's own loan.
                        case "1":
                            tv_foot_right1.setText("自己的标");
                            tv_foot_right1.setEnabled(false);
                            tv_foot_midle1.setEnabled(true);
                            break;
                    }
                }
            }
        } else {
            // Reached for statuses that are not open for investment; the open cases inside this
            // switch cannot match here.
            if (loanDetail.getStatus() != null) {
                switch (loanDetail.getStatus()) {
                    case "未开始":
                    case "301":
                        tv_foot_right1.setText("即将开始");
                        tv_foot_right1.setEnabled(false);
                        tv_foot_midle1.setEnabled(true);
                        break;
                    case "可投资":
                    case "投标中":
                    case "300":
                        tv_foot_right1.setText("立即投资");
                        tv_foot_right1.setEnabled(true);
                        tv_foot_midle1.setEnabled(true);
                        break;
                    case "筹款中":
                        tv_foot_right1.setText("自己的标");
                        tv_foot_right1.setEnabled(false);
                        tv_foot_midle1.setEnabled(true);
                        break;
                    case "已满标":
                    case "400":
                        tv_foot_right1.setText("已满标");
                        tv_foot_right1.setEnabled(false);
                        tv_foot_midle1.setEnabled(true);
                        break;
                    case "放款中":
                    case "450":
                        tv_foot_right1.setText("放款中");
                        tv_foot_right1.setEnabled(false);
                        tv_foot_midle1.setEnabled(true);
                        break;
                    case "还款中":
                    case "500":
                        tv_foot_right1.setText("还款中");
                        tv_foot_right1.setEnabled(false);
                        tv_foot_midle1.setEnabled(true);
                        break;
                    case "已还清":
                    case "已完成":
                    case "600":
                        tv_foot_right1.setText("已还清");
                        tv_foot_right1.setEnabled(false);
                        tv_foot_midle1.setEnabled(true);
                        break;
                    case "已结束":
                        tv_foot_right1.setText("已结束");
                        tv_foot_right1.setEnabled(false);
                        tv_foot_midle1.setEnabled(true);
                        break;
                    case "已流标":
                        tv_foot_right1.setText("已流标");
                        tv_foot_right1.setEnabled(false);
                        tv_foot_midle1.setEnabled(true);
                        break;
                    case "1":
                        tv_foot_right1.setText("自己的标");
                        tv_foot_right1.setEnabled(false);
                        tv_foot_midle1.setEnabled(true);
                        break;
                }
            }
        }
    }

    /**
     * 获取标的详情
     */
    private void loadLoanDetail() {
        // Offline: the refresh header is closed, both footer buttons are disabled and a
        // network-error toast is shown; they stay disabled until a later successful load runs
        // updateFooterButtons.
        if (!AppUtils.isNetworkConnected(this)) {
            svNewHand.onRefreshComplete();
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(false);
            AppUtils.showShortToast(this, getString(R.string.net_error));
        } else {
            // 显示加载框
            DialogUtils.showLoading(this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("loanid", loanId);
            params.put("sessionId", app.sessionId);
            // The map becomes the JSON body; because a body is given, Volley sends the request as
            // POST.
            JSONObject object = new JSONObject(params);
            // 日志中不输出会话标识
            Map<String, String> logParams = new HashMap<String, String>(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("wangsen" ,"标的列表详情上传参数：" + new JSONObject(logParams).toString());
            // 员工贷标的详情（需要区分员工贷和新手项目）
            JsonObjectRequest request = new JsonObjectRequest("https://www.lendingapp.example:9129/message/searchLoanDetail", object, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("wangsen" ,"新手项目列表详情返回数据：" + response.toString());
                    // 收起刷新头部
                    svNewHand.onRefreshComplete();
                    try {
                        // Any parse or processing exception below lands in the catch, which shows
                        // the generic network-exception toast.
                        Entity_SearchLoanDetail result = new Gson().fromJson(response.toString(), Entity_SearchLoanDetail.class);
                        // A status code of 0 is the only value treated as success; otherwise the
                        // server's message is shown and loanDetail keeps its previous value.
                        if (result != null && result.getStatusCode() == 0) {
                            loanDetail = result;
                            // Classify "1" selects the newcomer layout title and analytics name;
                            // any other value is treated as an employee loan. Both branches also
                            // set classifyFlag for loadFloatIcon.
                            if (loanDetail.getClassify().equals("1")) {//新手项目详情
                                setTitleButtons("返回", "新手项目", "分享");
                                analyticsName = "新手项目详情";
                                classifyFlag = "1";
                                EventTracker.trackPage("Activity_NewProjectDetails", analyticsName, "");
                            } else {//员工贷详情
                                setTitleButtons("返回", "员工贷", "分享");
                                analyticsName = "员工贷详情";
                                classifyFlag = "0";
                                EventTracker.trackPage("Activity_StuffLoanDetails", analyticsName, "");
                            }
                            // isAdvance "1" and "2" show different early-repayment notices, "0"
                            // hides the label, and any other value leaves its visibility
                            // unchanged.
                            if ("1".equals(loanDetail.getIsAdvance())) {
                                tvEarlyRepay.setVisibility(View.VISIBLE);
                                tvEarlyRepay.setText("可能发生提前还款");
                            } else if ("0".equals(loanDetail.getIsAdvance())) {
                                tvEarlyRepay.setVisibility(View.GONE);
                            } else if ("2".equals(loanDetail.getIsAdvance())) {
                                tvEarlyRepay.setVisibility(View.VISIBLE);
                                tvEarlyRepay.setText("已经发生提前还款");
                            }

                            // For example, a transferTime of "30" produces the text
                            // "可债权转让：放款30天后才可进行债权转让".
                            if ("1".equals(loanDetail.getIsTransfer())) {//可债权转让
                                ll_credit_assignment.setVisibility(View.VISIBLE);
                                tvCreditAssignment.setText("可债权转让：放款" + loanDetail.getTransferTime() + "天后才可进行债权转让");
                            } else {
                                ll_credit_assignment.setVisibility(View.GONE);
                            }

                            // The field must be updated before bindDetailView, which reads status
                            // for its countdown decisions.
                            status = loanDetail.getStatus();
                            updateFooterButtons();
                            bindDetailView();
                        } else {
                            AppUtils.showShortToast(context, result.getStatusMessage());
                        }
                    } catch (Exception ex) {
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    // Second dismissal also covers the success path; on the error path it repeats
                    // the dismissal done in the catch.
                    DialogUtils.dismissLoading();

                    // 显示浮动图标
                    loadFloatIcon();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    svNewHand.onRefreshComplete();
                }
            });
            RequestManager.getInstance(this).addRequest(request);
        }
    }




    /**
     * 根据加载到的数据，刷新详情
     */
    private void bindDetailView() {
        // The countdown row is shown here for a not-started loan; nothing in this method hides it
        // again.
        if (!AppUtils.isEmpty(status) && "未开始".equals(status) || "301".equals(status)) {
            rl_daojishi_buju.setVisibility(View.VISIBLE);


        }
        // Each coupon flag hides its pair of icons only when it equals "0"; any other value,
        // including null, shows them.
        if ("0".equals(loanDetail.getIsuserHB())) {
            imgredpacket.setVisibility(View.GONE);
            img1.setVisibility(View.GONE);
        } else {
            imgredpacket.setVisibility(View.VISIBLE);
            img1.setVisibility(View.VISIBLE);
        }
        if ("0".equals(loanDetail.getIsuserTYJ())) {
            imgexperience.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
        } else {
            imgexperience.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
        }
        if ("0".equals(loanDetail.getIsuserJXJ())) {
            imginterest.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
        } else {
            imginterest.setVisibility(View.VISIBLE);
            img3.setVisibility(View.VISIBLE);
        }
        // The "no reward" texts appear only when all three coupon flags are "0".
        if ("0".equals(loanDetail.getIsuserHB()) && "0".equals(loanDetail.getIsuserTYJ()) && "0".equals(loanDetail.getIsuserJXJ())) {
            tvNoAwoardTop.setVisibility(View.VISIBLE);
            tvNoAwoard.setVisibility(View.VISIBLE);
        } else {
            tvNoAwoardTop.setVisibility(View.GONE);
            tvNoAwoard.setVisibility(View.GONE);
        }

        //担保公司名称
        tvCompany.setText("担保公司：" + loanDetail.getAssureCompanyName());
        tv_percent.setText(loanDetail.getInterest());
        String subjectamount = loanDetail.getSubjectamount();
        // The amount has its "元" suffix removed before formatting, for example "50000元" becomes
        // "50000".
        String amount = loanDetail.getAmount().replace("元", "");
        tv_monkey.setText(AppUtils.formatInteger(amount));
        String term = loanDetail.getTerm();
        // Month terms such as "3个月" show "3" in tv_term; otherwise the term is treated as days, so
        // "30天" shows "30" with the unit "天".
        if (term.endsWith("月")) {
            tv_data.setText(term);
            tv_right_infomtion.setText("期限");
            // The label is aligned to the left edge of tv_data so both layouts line up.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_right_infomtion.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_data);
            tv_right_infomtion.setLayoutParams(params);
            tv_term.setText(term.replace("个月", ""));
        } else {
            // The trailing spaces pad the day-term text; tv_data is rewritten with the plain term
            // further down for started loans.
            tv_data.setText(term + "   ");
            tv_right_infomtion.setText("期限");
            tv_right_infomtion.setSingleLine(true);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_right_infomtion.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_data);
            tv_right_infomtion.setLayoutParams(params);
            tv_term.setText(term.replace("天", ""));
            tv_date_desrection.setText("天");
        }
        // Title and loan id are trimmed and joined with one space.
        tv_title.setText(loanDetail.getTitle().trim() + " " + loanDetail.getLoanid().trim());
        beginAmount = loanDetail.getBeginamount();
        limitMoney = loanDetail.getLimitmoney();
        increaseAmount = loanDetail.getIncreaseamount();
        // Builds the limits line, for example "100元起投，单笔最高50,000元" if AppUtils.formatInteger adds
        // thousands separators.
        String tiquXiao = AppUtils.formatInteger(beginAmount);//起投
        String danbiZuigao = AppUtils.formatInteger(limitMoney);//单笔最高
        tv_beginamount.setText(tiquXiao + "元起投，单笔最高" + danbiZuigao + "元");
        tv_repaytype.setText("：" + loanDetail.getRepaytype());
        progress = loanDetail.getProgress();
        // Partly funded loans: the ring text starts orange, and is overridden below when progress
        // is neither 0 nor 100.
        if (!"0".equals(progress)) {
            roundProgressBar.setTextColor(getResources().getColor(R.color.orange_text));
            //未投满且处于未开始、可投资、投标中、筹款中
            if (!"100".equals(progress) && ("未开始".equals(loanDetail.getStatus()) || "301".equals(loanDetail.getStatus()) || "可投资".equals(loanDetail.getStatus()) || "300".equals(loanDetail.getStatus()) || "投标中".equals(loanDetail.getStatus()) || "筹款中".equals(loanDetail.getStatus()))) {
                xuxian.setVisibility(View.VISIBLE);
                rl_daojishi_buju.setVisibility(View.VISIBLE);
                if (!AppUtils.isEmpty(subjectamount)) {
                    amount = subjectamount.replace("元", "");
                    amount = AppUtils.formatInteger(amount);
                    // Open statuses replace the term with the remaining amount in tv_term and
                    // relabel it; a not-started loan instead writes the amount into tv_data, which
                    // the next block hides.
                    if ("可投资".equals(loanDetail.getStatus()) || "300".equals(loanDetail.getStatus())|| "投标中".equals(loanDetail.getStatus()) ||"筹款中".equals(loanDetail.getStatus())) {
                        tv_term.setText(amount);
                        tv_date_desrection.setText("元");
                        tv_date_desrection2.setText("剩余投资金额");
                    } else {
                        tv_data.setText(amount);
                    }
                }
            }
        } else {
            // With no funding yet, a not-started loan shows the pre-release marker, and its
            // visibility constant is passed to the progress ring.
            if (loanDetail.getStatus() != null && ("未开始".equals(loanDetail.getStatus())) || "301".equals(loanDetail.getStatus())) {
                start.setVisibility(View.VISIBLE);
                roundProgressBar.setStatus(start.getVisibility());
                xuxian.setVisibility(View.VISIBLE);
            } else if (loanDetail.getStatus() != null && ("可投资".equals(loanDetail.getStatus())) || "300".equals(loanDetail.getStatus())  || "投标中".equals(loanDetail.getStatus()) || "筹款中".equals(loanDetail.getStatus())) {
                xuxian.setVisibility(View.VISIBLE);
                rl_daojishi_buju.setVisibility(View.VISIBLE);
                if (!AppUtils.isEmpty(subjectamount)) {
                    amount = subjectamount.replace("元", "");
                    amount = AppUtils.formatInteger(amount);
                    if ("可投资".equals(loanDetail.getStatus()) || "300".equals(loanDetail.getStatus()) || "投标中".equals(loanDetail.getStatus())|| "筹款中".equals(loanDetail.getStatus())) {
                        tv_term.setText(amount);
                        tv_date_desrection.setText("元");
                        tv_date_desrection2.setText("剩余投资金额");
                    } else {
                        tv_data.setText(amount);
                    }
                }
            }
        }
        // Not started: the label becomes "距离开标", tv_data is hidden and the countdown text is
        // shown. Otherwise the plain term is written back to tv_data, overwriting any amount
        // placed there above.
        if ("未开始".equals(loanDetail.getStatus()) || "301".equals(loanDetail.getStatus())) {
            tv_right_infomtion.setText("距离开标");
            tv_data.setVisibility(View.GONE);//日期
            tv_shengyushijian.setVisibility(View.VISIBLE);//剩余时间
            ll_canuse.setVisibility(View.GONE);

        } else {
            tv_right_infomtion.setText("期限");
            tv_data.setVisibility(View.VISIBLE);
            tv_data.setText(term);
            tv_shengyushijian.setVisibility(View.GONE);
            // Only "投标中" and "可投资" hide ll_canuse here; the numeric code "300" shows it.
            if ("投标中".equals(loanDetail.getStatus())|| "可投资".equals(loanDetail.getStatus())) {
                ll_canuse.setVisibility(View.GONE);
            } else {
                ll_canuse.setVisibility(View.VISIBLE);

            }
        }
        // Final ring text; the animation thread started below overwrites it frame by frame and
        // ends on the same value.
        roundProgressBar.setText(progress + "%");


        // Both branches run the same animation and differ only in ring text colour: "#056a91" for
        // partial funding, "#ffb325" at 100, and unchanged at 0.
        if (!"100".equals(progress) && !"0".equals(progress)) {
            roundProgressBar.setTextColor(Color.parseColor("#056a91"));


            Thread thread = new Thread(new Runnable() {
                double value = 0;

                @Override
                public void run() {
                    // 21 frames, 60 ms apart (about 1.26 s). Frame k shows k × progress / 20, so
                    // the last frame shows the full value; for progress "35" the frames go 0,
                    // 1.75, 3.5 … 35, with setProgress receiving the truncated int.
                    for (int i = 0; i < 21; i++) {
                        roundProgressBar.setProgress((int) value);
                        roundProgressBar.setText(AppUtils.formatAmountFloor(String.valueOf(value)) + "%");
                        SystemClock.sleep(60);
                        value += Double.parseDouble(progress) / 20;
                    }
                }
            });
            thread.start();
        } else {
            Thread thread = new Thread(new Runnable() {
                double value = 0;

                @Override
                public void run() {
                    for (int i = 0; i < 21; i++) {
                        roundProgressBar.setProgress((int) value);
                        roundProgressBar.setText(AppUtils.formatAmountFloor(String.valueOf(value)) + "%");
                        SystemClock.sleep(60);
                        value += Double.parseDouble(progress) / 20;
                    }
                }
            });
            thread.start();
            if ("100".equals(progress)) {
                roundProgressBar.setTextColor(Color.parseColor("#ffb325"));
            }
        }
        // Cancelling first keeps a timer from an earlier load from firing alongside the new one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        //还未开始计算剩余时间
        if ("0".equals(loanDetail.getProgress())) {
            // Both countdowns are measured from the server's systemtime rather than the device
            // clock. For example, a begintime of 10:00:00 against a systemtime of 09:58:30 on the
            // same day gives startCountdown = 90000 ms.
            startCountdown = parseTime(loanDetail.getBegintime()) - parseTime(loanDetail.getSystemtime());
            endCountdown = parseTime(loanDetail.getEndtime()) - parseTime(loanDetail.getSystemtime());
            if ("未开始".equals(status) || "301".equals(status)) {
                // A negative countdown still creates a timer but never starts it, so its onFinish
                // never runs; later cancel calls on it do nothing.
                if (startCountdown >= 0) {
                    // 显示倒计时
                    countDownTimer = new Activity_NewProjectDetails.RemainingTimeCounter(startCountdown, 1000);
                    countDownTimer.start();
                } else {
                    countDownTimer = new Activity_NewProjectDetails.RemainingTimeCounter(startCountdown, 1000);
                }
            } else {
                // A zero-progress loan that is already open counts down to its end time; onTick
                // shows nothing for these statuses, so only onFinish has an effect.
                if ("可投资".equals(loanDetail.getStatus())|| "300".equals(loanDetail.getStatus()) || "投标中".equals(loanDetail.getStatus()) || "筹款中".equals(loanDetail.getStatus())) {
                    if (endCountdown >= 0) {
                        countDownTimer = new Activity_NewProjectDetails.RemainingTimeCounter(endCountdown, 1000);
                        countDownTimer.start();
                    } else {
                        //更新按钮
                        updateFooterButtons();
                        countDownTimer = new Activity_NewProjectDetails.RemainingTimeCounter(endCountdown, 1000);
                    }
                }
            }
        } else {
            // Partly funded loans count down to endtime; a fully funded loan ("100") gets no
            // timer.
            if (!"100".equals(loanDetail.getProgress())) {
                long countdown = parseTime(loanDetail.getEndtime()) - parseTime(loanDetail.getSystemtime());
                if (countdown >= 0) {
                    // 显示倒计时
                    countDownTimer = new Activity_NewProjectDetails.RemainingTimeCounter(countdown, 1000);
                    countDownTimer.start();
                } else {
                    //更新按钮
                    updateFooterButtons();
                    countDownTimer = new Activity_NewProjectDetails.RemainingTimeCounter(countdown, 1000);
                }
            }
        }


    }

    /**
     * 倒计时
     */
    class RemainingTimeCounter extends CountDownTimer {

        /**
         * 构造函数
         *
         * @param startCountdown 倒计时总毫秒数
         * @param endCountdown   计时间隔毫秒数
         */
        public RemainingTimeCounter(long startCountdown, long endCountdown) {
            super(startCountdown, endCountdown);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks only update the view for a not-started loan with zero progress; in every other
            // case the timer matters only for onFinish.
            if ("0".equals(loanDetail.getProgress()))
            {
                if (("未开始".equals(loanDetail.getStatus()) || "301".equals(loanDetail.getStatus()))) {
                    tv_shengyushijian.setVisibility(View.VISIBLE);
                    tv_data.setVisibility(View.GONE);
                    tv_right_infomtion.setText("距离开标");
                    // One second is subtracted before formatting, so 90000 ms remaining shows
                    // "0天0小时1分29秒".
                    tv_shengyushijian.setText(formatDuration(millisUntilFinished - 1000));
                }
            }
        }

        @Override
        public void onFinish() {
            // Uses the status field from the last successful load. A not-started loan hides the
            // countdown row, pre-release marker and dashed line, reloads the detail, and enables
            // the invest button right away, before the reload answers.
            if ("未开始".equals(status) || "301".equals(status)) {
                rl_daojishi_buju.setVisibility(View.GONE);

                if ("投标中".equals(loanDetail.getStatus()) || "可投资".equals(loanDetail.getStatus())) {
                    ll_canuse.setVisibility(View.GONE);
                } else {
                    ll_canuse.setVisibility(View.VISIBLE);
                }

                start.setVisibility(View.GONE);
                roundProgressBar.setStatus(start.getVisibility());
                xuxian.setVisibility(View.GONE);
                loadLoanDetail();
                tv_foot_right1.setEnabled(true);


            } else {

                // Open loans, or the user's own loan, reload when the end time passes and have the
                // invest button disabled until updateFooterButtons runs again; other statuses do
                // nothing.
                if ("可投资".equals(loanDetail.getStatus())|| "300".equals(loanDetail.getStatus()) || "投标中".equals(loanDetail.getStatus())|| "筹款中".equals(loanDetail.getStatus()) || (app.userInfo != null && loanDetail.getBorrowid().equals(app.userInfo.getUserid()))) {
                    loadLoanDetail();
                    tv_foot_right1.setEnabled(false);
                    rl_daojishi_buju.setVisibility(View.GONE);
                    if ("投标中".equals(loanDetail.getStatus()) || "可投资".equals(loanDetail.getStatus())) {
                        ll_canuse.setVisibility(View.GONE);
                    } else {
                        ll_canuse.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 分享
     */
    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();
        EventTracker.trackEvent("Activity_NewProjectDetails", analyticsName, "分享button", "");
        showShareDialog("https://www.lendingapp.example/app/downAPP", "", "安全规范高收益，来示例网App投资，让钱生钱，稳赚更多收益！", "快来下载示例网App", 0);
    }

    /**
     * Builds a new dialog on each call explaining the repayment formulas. For example, a bullet
     * loan of 10000 at 12% a year for 3 months yields 10000 × (0.12 ÷ 12) × 3 = 300, and a 30-day
     * loan yields 10000 × (0.12 ÷ 360) × 30 = 100.
     */
    private void showRepayDialog() {
        // 还款方式说明
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.jjs_alert_dialog_left_xy, null);
        spannableDialog = new SpanTextHelper(new SpannableStringBuilder());
        negButton = (Button) view.findViewById(R.id.btn_neg);
        messageView = (TextView) view.findViewById(R.id.txt_msg);
        messageView.setText("常见还款方式详解：\n" +
                "1.一次性还本付息：在还款日一次性偿还全部本息。\n" +
                "总收益（月标）=借款本金×(年化利率÷12)×期限月数\n" +
                "总收益（天标）=借款本金×(年化利率÷360)×期限天数\n" +
                "2.按月付息，到期还本：每月还款日仅需偿还当期利息，最后一期的还款日偿还本金+当期利息。\n" +
                "总收益=借款本金×(年化利率÷12)×期限月数\n" +
                "3.等额本息：将全部应收本息按期等分，每期回收的本息合计金额相等，但每期中包含的本金及利息值各不相同。\n" +
                "每月回款本息=借款本金×(年化利率÷12)×[xy÷(xy-1)]\n" +
                "其中：\nx=1+(年化利率÷12)\ny=期限月数\n" +
                "4.等额本金：将全部应收本金按期等分，每期回收相等数额的本金和剩余本金在该月所产生的利息，随着时间推移，后面的每期回款本息合计金额将逐步递减。\n" +
                "每月回款本息=总本金÷期限月数+(总本金–已回款本金)×(年化利率÷12)");

        spannableDialog.apply(messageView);
        // The close button dismisses whichever dialog alertDialog currently holds, which is the
        // one shown by this call.
        negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        builder.setView(view);
        alertDialog = builder.show();
        // Also lets the back key or an outside tap close the dialog.
        alertDialog.setCancelable(true);
    }

    @OnClick({R.id.rl_information, R.id.rl_newhand_agreement, R.id.tv_detail_risk, R.id.rl_newhand_xq, R.id.tv_foot_right1, R.id.tv_foot_midle1, R.id.rl_safety_assurance, R.id.rl_investment_record, R.id.rl_anquanbaozhang, R.id.tv_repay})
    public void myOnClick(View v) {
        // Every click is ignored until a detail load has succeeded, because each case reads
        // loanDetail.
        if (loanDetail != null) {
            switch (v.getId()) {
                case R.id.tv_repay:
                    //还款方式解释说明
                    EventTracker.trackEvent(getClass().getSimpleName(), "项目详情页", "还款方式解释说明符button", "");
                    showRepayDialog();
                    break;
                case R.id.tv_detail_risk:
                    // 风险提示

                    DialogUtils.showAlertDialog(context, "", "1.示例网及其合作机构将始终秉持客观公正的原则，严控风险，最大程度的尽力确保借入者信息的真实性，但不保证审核信息100%无误。\n2.示例网平台仅为信息发布平台，未以任何明示或暗示的方式对出借人提供担保或承诺保本保息，出借人应根据自身的投资偏好和风险承受能力进行独立判断和作出决策，并自行承担资金出借的风险与责任。\n3.网贷有风险，投资需谨慎。", "知道了", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, null);

                    break;
                case R.id.rl_newhand_agreement:
                    EventTracker.trackEvent("Activity_NewProjectDetails", analyticsName, "借款协议范本button", "");
                    // Opens the agreement screen in mode 19 with the sample loan agreement title.
                    startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "借款协议范本").putExtra("type", 19));
                    break;
                case R.id.rl_safety_assurance:
                    // This row opens Activity_Calculator with the rate, term, repayment type,
                    // product type and the cached amount limits.
                    Intent mingXiIntent = new Intent(this, Activity_Calculator.class);
                    mingXiIntent.putExtra("interest", loanDetail.getInterest());
                    mingXiIntent.putExtra("title", loanDetail.getTitle());
                    mingXiIntent.putExtra("loanid", loanId);
                    mingXiIntent.putExtra("term", loanDetail.getTerm());
                    mingXiIntent.putExtra("repaytype", loanDetail.getRepaytype());
                    mingXiIntent.putExtra("producttype", loanDetail.getProducttype());
                    mingXiIntent.putExtra("limitmoney", limitMoney);
                    mingXiIntent.putExtra("beginamount", beginAmount);
                    startActivity(mingXiIntent);
                    break;

                case R.id.rl_newhand_xq:
                    EventTracker.trackEvent(getClass().getSimpleName(), "项目详情页", "项目详情页button", "");
                    // The detail, borrower, guarantee and record screens receive near-identical
                    // extras; isFxcp is turned into a string with + "", and only the first two
                    // also get creditdegree.
                    Intent intent = new Intent(context, Activity_NewHand_ProjectDetails.class);
                    intent.putExtra("subjectamount", loanDetail.getSubjectamount());
                    intent.putExtra("loanid", loanId);
                    intent.putExtra("status", loanDetail.getStatus());
                    intent.putExtra("limitmoney", limitMoney);
                    intent.putExtra("beginamount", beginAmount);
                    intent.putExtra("increaseamount", increaseAmount);
                    intent.putExtra("borrowid", loanDetail.getBorrowid());
                    intent.putExtra("title", loanDetail.getTitle());
                    intent.putExtra("interest", loanDetail.getInterest());
                    intent.putExtra("term", loanDetail.getTerm());
                    intent.putExtra("repaytype", loanDetail.getRepaytype());
                    intent.putExtra("classify", loanDetail.getClassify());
                    intent.putExtra("producttype", loanDetail.getProducttype());
                    intent.putExtra("creditdegree", loanDetail.getCreditdegree());
                    intent.putExtra("isuserHB", loanDetail.getIsuserHB());
                    intent.putExtra("isuserJXJ", loanDetail.getIsuserJXJ());
                    intent.putExtra("isuserTYJ", loanDetail.getIsuserTYJ());
                    intent.putExtra("isFxcp", loanDetail.getIsFxcp() + "");
                    intent.putExtra("thirdPayType", loanDetail.getThirdPayType());
                    startActivity(intent);
                    break;
                case R.id.rl_information:
                    Intent intent1 = new Intent(context, Activity_BorrowerMsg.class);
                    intent1.putExtra("subjectamount", loanDetail.getSubjectamount());
                    intent1.putExtra("loanid", loanId);
                    intent1.putExtra("status", loanDetail.getStatus());
                    intent1.putExtra("limitmoney", limitMoney);
                    intent1.putExtra("beginamount", beginAmount);
                    intent1.putExtra("increaseamount", increaseAmount);
                    intent1.putExtra("borrowid", loanDetail.getBorrowid());
                    intent1.putExtra("title", loanDetail.getTitle());
                    intent1.putExtra("interest", loanDetail.getInterest());
                    intent1.putExtra("term", loanDetail.getTerm());
                    intent1.putExtra("repaytype", loanDetail.getRepaytype());
                    intent1.putExtra("classify", loanDetail.getClassify());
                    intent1.putExtra("producttype", loanDetail.getProducttype());
                    intent1.putExtra("creditdegree", loanDetail.getCreditdegree());
                    intent1.putExtra("isuserHB", loanDetail.getIsuserHB());
                    intent1.putExtra("isuserJXJ", loanDetail.getIsuserJXJ());
                    intent1.putExtra("isuserTYJ", loanDetail.getIsuserTYJ());
                    intent1.putExtra("isFxcp", loanDetail.getIsFxcp() + "");
                    intent1.putExtra("thirdPayType", loanDetail.getThirdPayType());
                    startActivity(intent1);
                    break;
                case R.id.rl_anquanbaozhang:

                    Intent intentanquanbao = new Intent(context, Activity_safety_assurance.class);
                    intentanquanbao.putExtra("loanid", loanId);
                    intentanquanbao.putExtra("status", loanDetail.getStatus());
                    intentanquanbao.putExtra("limitmoney", limitMoney);
                    intentanquanbao.putExtra("beginamount", beginAmount);
                    intentanquanbao.putExtra("increaseamount", increaseAmount);
                    intentanquanbao.putExtra("subjectamount", loanDetail.getSubjectamount());
                    intentanquanbao.putExtra("title", loanDetail.getTitle());
                    intentanquanbao.putExtra("interest", loanDetail.getInterest());
                    intentanquanbao.putExtra("term", loanDetail.getTerm());
                    intentanquanbao.putExtra("repaytype", loanDetail.getRepaytype());
                    intentanquanbao.putExtra("classify", loanDetail.getClassify());
                    intentanquanbao.putExtra("producttype", loanDetail.getProducttype());
                    intentanquanbao.putExtra("borrowid", loanDetail.getBorrowid());
                    intentanquanbao.putExtra("isuserHB", loanDetail.getIsuserHB());
                    intentanquanbao.putExtra("isuserJXJ", loanDetail.getIsuserJXJ());
                    intentanquanbao.putExtra("isuserTYJ", loanDetail.getIsuserTYJ());
                    intentanquanbao.putExtra("isFxcp", loanDetail.getIsFxcp() + "");
                    intentanquanbao.putExtra("thirdPayType", loanDetail.getThirdPayType());
                    startActivity(intentanquanbao);

                    break;
                case R.id.rl_investment_record://投资纪录
                    Intent intentjilu = new Intent(context, Activity_InvestmentRecord.class);
                    intentjilu.putExtra("subjectamount", loanDetail.getSubjectamount());
                    intentjilu.putExtra("loanid", loanId);
                    intentjilu.putExtra("status", loanDetail.getStatus());
                    intentjilu.putExtra("limitmoney", limitMoney);
                    intentjilu.putExtra("beginamount", beginAmount);
                    intentjilu.putExtra("title", loanDetail.getTitle());
                    intentjilu.putExtra("interest", loanDetail.getInterest());
                    intentjilu.putExtra("increaseamount", increaseAmount);
                    intentjilu.putExtra("term", loanDetail.getTerm());
                    intentjilu.putExtra("repaytype", loanDetail.getRepaytype());
                    intentjilu.putExtra("classify", loanDetail.getClassify());
                    intentjilu.putExtra("producttype", loanDetail.getProducttype());
                    intentjilu.putExtra("borrowid", loanDetail.getBorrowid());
                    intentjilu.putExtra("isuserHB", loanDetail.getIsuserHB());
                    intentjilu.putExtra("isuserJXJ", loanDetail.getIsuserJXJ());
                    intentjilu.putExtra("isuserTYJ", loanDetail.getIsuserTYJ());
                    intentjilu.putExtra("isFxcp", loanDetail.getIsFxcp() + "");
                    intentjilu.putExtra("thirdPayType", loanDetail.getThirdPayType());
                    startActivity(intentjilu);
                    break;
                // Without a session, the login screen opens with request code 1, which
                // onActivityResult uses to refresh user info. With a session, recharge opens only
                // when userInfo is loaded and thirdPayType is not "1".
                case R.id.tv_foot_midle1:
                    EventTracker.trackEvent("Activity_NewProjectDetails", "员工贷/新手项目详情", "充值button", "");
                    if (AppUtils.isEmpty(app.sessionId)) {
                        startActivityForResult(new Intent(context, Activity_Login.class), 1);
                    } else {
                        if (app.userInfo != null) {
                            if (!"1".equals(loanDetail.getThirdPayType())) {
                                //充值
                                startActivity(new Intent(context, Activity_Recharge.class));
                            }
                        }
                    }
                    break;
                case R.id.tv_foot_right1:
                    EventTracker.trackEvent("Activity_NewProjectDetails", "员工贷/新手项目详情", "立即投资button", "");
                    // Gate order matters because the first matching condition wins: login, the
                    // newcomer-only-once rule, thirdPayType "1" (no action), bank custody account,
                    // trade password, auto-bid authorisation, then the risk assessment states 2
                    // and 1, and only then the invest screen.
                    if (AppUtils.isEmpty(app.sessionId)) {
                        startActivityForResult(new Intent(context, Activity_Login.class), 1);
                    } else {
                        if (app.userInfo != null) {

                            // A newcomer project (classify "1") is refused when the user's isfirst
                            // flag is "1", which per the comment above marks a user who has
                            // already invested elsewhere.
                            if ("1".equals(loanDetail.getClassify()) && "1".equals(app.userInfo.getIsfirst())) {
                                // 是否首标:  是，表明已投资其他项目   否，表明未投资其他项目
                                DialogUtils.showConfirmDialog(context, "", "您已投资过其他项目，不能再投资新手项目。", "知道了", null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }, null);
                            } else if ("1".equals(loanDetail.getThirdPayType())) {
                                // 该支付类型不进入投资流程
                            } else if ("0".equals(app.userInfo.getJxIsAccount())) {
                                // 未开通银行存管账户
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
                                // 未设置存管账户交易密码
                                DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Request code 44 is not handled in onActivityResult, so
                                        // the result of this screen only takes effect through the
                                        // reload in onResume.
                                        startActivityForResult(new Intent(context, Activity_Agreement.class).putExtra("type", 44).putExtra("title", "设置交易密码"), 44);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                            } else if (AppUtils.isEmpty(app.userInfo.getIsJxAutoBidAuth()) || "0".equals(app.userInfo.getIsJxAutoBidAuth())) {
                                // 未完成投标授权
                                DialogUtils.showConfirmDialog(context, "", "投资前，请先完成投标免密授权。完成授权后，安全快捷一键投标，从此不再投资排队！", "我要授权", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(context, Activity_InvestAuth.class));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                            } else if (loanDetail.getIsFxcp() == 2) {
                                // 未进行风险测评
                                DialogUtils.showConfirmDialog(context, "", "根据P2P行业监管要求，投资前需完成风险测评，评估并了解自己的风险承受能力。", "我要测评", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                            } else if (loanDetail.getIsFxcp() == 1) {
                                // 风险测评已超过半年
                                DialogUtils.showConfirmDialog(context, "", "您的风险测评已超过半年，根据P2P行业监管要求，请您重新测评。", "我要测评", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                            } else {
                                //投资
                                Intent intent3 = new Intent(this, Activity_Invest_JX.class);
                                intent3.putExtra("subjectamount", loanDetail.getSubjectamount());
                                intent3.putExtra("loanid", loanId);
                                intent3.putExtra("beginamount", beginAmount);
                                intent3.putExtra("limitmoney", limitMoney);
                                intent3.putExtra("increaseamount", increaseAmount);
                                intent3.putExtra("interest", loanDetail.getInterest());
                                intent3.putExtra("title", loanDetail.getTitle());
                                intent3.putExtra("term", loanDetail.getTerm());
                                intent3.putExtra("repaytype", loanDetail.getRepaytype());
                                intent3.putExtra("classify", loanDetail.getClassify());
                                intent3.putExtra("producttype", loanDetail.getProducttype());
                                intent3.putExtra("isuserHB", loanDetail.getIsuserHB());
                                intent3.putExtra("isuserJXJ", loanDetail.getIsuserJXJ());
                                intent3.putExtra("isuserTYJ", loanDetail.getIsuserTYJ());
                                startActivity(intent3);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 将获得的时间转成long型
     *
     * @param eventDate 时间
     * @return 毫秒
     */
    @SuppressLint("SimpleDateFormat")
    private long parseTime(String eventDate) {
        // Parses the "yyyy-MM-dd HH:mm:ss" format in the device's default time zone with a fresh
        // formatter on each call. Null, empty or unparseable input returns the current device time
        // instead, so a missing begintime paired with a valid systemtime yields roughly the clock
        // difference between device and server.
        SimpleDateFormat simpleDateFormat;
        long longTime = 0;
        if (eventDate != null && !eventDate.equals("")) {
            simpleDateFormat = new SimpleDateFormat(datePattern);
            try {
                Date date = simpleDateFormat.parse(eventDate);
                longTime = date.getTime();
            } catch (Exception e) {
                longTime = System.currentTimeMillis();
                e.printStackTrace();
            }
        } else {
            longTime = System.currentTimeMillis();
        }
        return longTime;
    }

    /**
     * Instance field initialisers run before any method, so parseTime always sees this pattern
     * even though it is declared after it.
     */
    private String datePattern = "yyyy-MM-dd HH:mm:ss";

    /**
     * 转换为倒计时提示
     *
     * @param duration 毫秒数
     * @return 时间提示
     */
    private String formatDuration(long duration) {
        // Integer division splits the milliseconds into days, hours, minutes and seconds. For
        // example, 90061000 ms gives 1 day, and the remaining 3661000 ms give 1 hour, 1 minute and
        // 1 second, formatted as "1天1小时1分1秒". A small negative value such as -500 gives all zeros
        // because division truncates toward zero.
        long days = duration / (24 * 3600 * 1000);
        long hours = duration % (24 * 3600 * 1000) / (3600 * 1000);
        long minutes = duration % (3600 * 1000) / (60 * 1000);
        long seconds = duration % (60 * 1000) / 1000;
        return days + "天" + hours + "小时" + minutes + "分" + seconds + "秒";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick or finish touches the views, or starts a reload, after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login started with request code 1 refreshes user info here; the detail
        // itself is reloaded by onResume.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // 获取用户信息
                app.fetchUserInfo(context);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        //结束倒计时
        if (countDownTimer != null) {
            // The old timer is cancelled before reloading; the reload's bindDetailView creates its
            // replacement.
            countDownTimer.cancel();
        }
        //重新加载数据
        loadLoanDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    protected void onResume() {
        // Reloads on every resume, including the return from login, recharge or invest screens, so
        // the status and buttons reflect the latest server state.
        super.onResume();

        // 加载详情
        loadLoanDetail();
        // 事件分析
        if (!AppUtils.isEmpty(analyticsName)) {
            EventTracker.trackPage("Activity_NewProjectDetails", analyticsName, "");
        }
    }

    /**
     * 获取悬浮图标
     */
    private void loadFloatIcon() {
        // Asks the server whether to show a floating icon on this page. Offline, it only shows a
        // toast. Both this request and shareRedPacket tag their request with this activity and
        // call cancelAll(this) before sending, while the detail request is untagged.
        if (AppUtils.isNetworkConnected(context)) {
            // This opens the loading dialog again right after the detail response closed it.
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            if (classifyFlag.equals("1")) {
                params.put("locationType", "8");//8:新手项目详情
            } else {
                params.put("locationType", "6");//6:员工贷详情
            }
            params.put("locationDetails", loanId);
            JSONObject object = new JSONObject(params);
            AppUtils.logInfo("ljw","员工贷获取浮动图标上传参数：" + object.toString());
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest request = new JsonObjectRequest("https://www.lendingapp.example:9129/message/getFloatIcon", object, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("ljw" ,"员工贷获取浮动图标返回数据：" + response.toString());
                    try {
                        final Entity_FloatIcon floatIcon = new Gson().fromJson(response.toString(), Entity_FloatIcon.class);
                        if (floatIcon != null && floatIcon.getStatusCode() == 0) {
                            // 状态（1:显示；其他:隐藏）
                            if (floatIcon.getStatus().equals("1")) {
                                if (!floatIconShown) {
                                    floatIconShown = true;
                                    // Created once, inside rlParent. The tap callback captures the
                                    // floatIcon of the response that created the view, so later
                                    // responses change only the image, not what a tap does.
                                    floatIconView = DraggableAdView.show((Activity) context, new Callback() {

                                        @Override
                                        public void onComplete() {
                                            int index = -1;
                                            // Tap actions by openType: "0" opens a web page in
                                            // agreement mode 28, "1" routes by link type, "2" does
                                            // nothing, "3" shows an alert and "4" starts the
                                            // red-packet share flow.
                                            switch (floatIcon.getOpenType()) {
                                                case "0": // 打开网页
                                                    startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 28).putExtra("title", "示例网").putExtra("url", floatIcon.getUrl()).putExtra("imgUrl", floatIcon.getImagePath()).putExtra("shareTitle", floatIcon.getTitle()));
                                                    break;
                                                case "1": // 跳转
                                                    // Link types "1" to "10" map to indexes 0 to 9 and
                                                    // "13" to 10; any other value leaves -1, which
                                                    // matches no case below, so nothing opens.
                                                    switch (floatIcon.getLinktype()) {
                                                        case "1":
                                                            index = 0;
                                                            break;
                                                        case "2":
                                                            index = 1;
                                                            break;
                                                        case "3":
                                                            index = 2;
                                                            break;
                                                        case "4":
                                                            index = 3;
                                                            break;
                                                        case "5":
                                                            index = 4;
                                                            break;
                                                        case "6":
                                                            index = 5;
                                                            break;
                                                        case "7":
                                                            index = 6;
                                                            break;
                                                        case "8":
                                                            index = 7;
                                                            break;
                                                        case "9":
                                                            index = 8;
                                                            break;
                                                        case "10":
                                                            index = 9;
                                                            break;
                                                        case "13":
                                                            index = 10;
                                                            break;
                                                    }
                                                    switch (index) {
                                                        case 0:
                                                            // Indexes 0 to 2 open the main screen at tab "1"
                                                            // with selections "2", "0" and "1" respectively.
                                                            startActivity(new Intent(context, Activity_Main.class).putExtra("index", "1").putExtra("selection", "2"));
                                                            break;
                                                        case 1:
                                                            startActivity(new Intent(context, Activity_Main.class).putExtra("index", "1").putExtra("selection", "0"));
                                                            break;
                                                        case 2:
                                                            startActivity(new Intent(context, Activity_Main.class).putExtra("index", "1").putExtra("selection", "1"));
                                                            break;
                                                        case 3: // 项目详情页
                                                            // For loan detail links the icon's url field carries
                                                            // the loan id, which is passed as the "id" extra, so
                                                            // this page can open another copy of itself.
                                                            startActivity(new Intent(context, Activity_NewProjectDetails.class).putExtra("id", floatIcon.getUrl()));
                                                            break;
                                                        case 4: // 企业贷详情页
                                                            startActivity(new Intent(context, Activity_EnterpriseLoanDetails.class).putExtra("id", floatIcon.getUrl()));
                                                            break;
                                                        case 5: // 员工贷详情页
                                                            startActivity(new Intent(context, Activity_NewProjectDetails.class).putExtra("id", floatIcon.getUrl()));
                                                            break;
                                                        case 6:
                                                            startActivity(new Intent(context, Activity_CommonNews_Detail.class).putExtra("url", floatIcon.getUrl()).putExtra("title", floatIcon.getTitle()));
                                                            break;
                                                        case 7: // 动态页面
                                                            startActivity(new Intent(context, Activity_CommonNews_Detail.class).putExtra("url", floatIcon.getUrl()).putExtra("tag", "dynamic").putExtra("title", floatIcon.getTitle()));
                                                            break;
                                                        case 8:
                                                            startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 27).putExtra("url", floatIcon.getUrl()).putExtra("title", floatIcon.getTitle()));
                                                            break;
                                                        case 9:
                                                            startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 28).putExtra("title", "示例网").putExtra("url", floatIcon.getUrl()));
                                                            break;
                                                        case 10:
                                                            startActivity(new Intent(context, Activity_Main.class).putExtra("index", "2"));
                                                            break;
                                                    }
                                                    break;
                                                case "2":
                                                    break;
                                                case "3": // 弹出提示框
                                                    DialogUtils.showConfirmDialog(context, "", floatIcon.getAlertContent(), "知道了", null, new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }, null);
                                                    break;
                                                case "4": // 分享红包
                                                    shareRedPacket(floatIcon.getTitle());
                                                    break;
                                            }
                                        }
                                    }, floatIcon.getImagePath(), rlParent, 1);
                                } else {
                                    floatIconView.setVisibility(View.VISIBLE);
                                    // Later responses reuse the existing view and reload its
                                    // image, falling back to the default placeholder while it
                                    // loads.
                                    GlideHelper.with(context).load(floatIcon.getImagePath()).placeholder(R.mipmap.ic_default).into(floatIconView);
                                }
                            } else {
                                if (floatIconView != null) {
                                    floatIconView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Code -100 or a login prompt triggers auto-login, which retries this
                            // request on success and logs out on rejection.
                            if (floatIcon.getStatusCode() == -100 || String.valueOf(floatIcon.getStatusMessage()).contains("请登录")) {
                                // 自动登录
                                app.autoLogin(new TwoWayListener() {

                                    @Override
                                    public void onReject() {
                                        // 退出登录
                                        app.logout(context);
                                    }

                                    @Override
                                    public void onAccept() {
                                        loadFloatIcon();
                                    }
                                });
                            } else if (floatIcon.getStatusCode() == -1 || floatIcon.getStatusMessage().contains("您已在别处登录")) {
                                AppUtils.showShortToast(context, floatIcon.getStatusMessage());
                                // 退出登录
                                app.logout(context);
                            } else {
                                AppUtils.showShortToast(context, floatIcon.getStatusMessage());
                            }
                        }
                    } catch (Exception ex) {
                        // Toast 提示
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                }
            });
            // The tag lets the next cancelAll(this) call drop this request if it is still pending.
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        } else {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        }
    }

    /**
     * 分享浮动图标
     */
    private void shareRedPacket(final String title) {
        // Fetches a share URL for the red-packet campaign and opens the share dialog with the
        // icon's title. The order number is the current time in milliseconds, so an auto-login
        // retry sends a new one.
        if (AppUtils.isNetworkConnected(context)) {
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            params.put("orderNo", System.currentTimeMillis() + "");
            JSONObject object = new JSONObject(params);
            // 日志中不输出会话标识
            Map<String, String> logParams = new HashMap<String, String>(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("ljw", "获取分享红包URL上传参数：" + new JSONObject(logParams).toString());
            // Also drops a still-pending floating-icon request, since both carry the same tag.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest request = new JsonObjectRequest("https://www.lendingapp.example:9129/message/getUrlOfShareRedMoney", object, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("ljw","获取分享红包URL返回数据：" + response.toString());
                    try {
                        final Entity_ShareUrl shareUrl = new Gson().fromJson(response.toString(), Entity_ShareUrl.class);
                        if (shareUrl != null && shareUrl.getStatusCode() == 0) {
                            // Success opens the share dialog with the returned URL, fixed
                            // promotional text and the caller's title.
                            showShareDialog(shareUrl.getUrl(), "", "上市公司旗下理财平台，第三方担保公司全额担保！放心投，开心赚！小手抖一抖，红包谁都有~", title, 0);
                        } else {
                            // Same login handling as loadFloatIcon; after a successful auto-login
                            // the share is retried with the same title.
                            if (shareUrl.getStatusCode() == -100 || String.valueOf(shareUrl.getStatusMessage()).contains("请登录")) {
                                // 自动登录
                                app.autoLogin(new TwoWayListener() {

                                    @Override
                                    public void onReject() {
                                        // 退出登录
                                        app.logout(context);
                                    }

                                    @Override
                                    public void onAccept() {
                                        shareRedPacket(title);
                                    }
                                });
                            } else if (shareUrl.getStatusCode() == -1 || shareUrl.getStatusMessage().contains("您已在别处登录")) {
                                AppUtils.showShortToast(context, shareUrl.getStatusMessage());
                                // 退出登录
                                app.logout(context);
                            } else {
                                AppUtils.showShortToast(context, shareUrl.getStatusMessage());
                            }
                        }
                    } catch (Exception ex) {
                        // Toast 提示
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Unlike the floating-icon request, a transport failure here also shows the
                    // network-exception toast.
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        } else {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        }
    }





}
