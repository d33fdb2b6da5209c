/*
 * Shows the detail page of one loan and keeps it current. onResume and pull-down both cancel any
 * running LoanCountDownTimer and call requestLoanDetail, which posts the loan id to an endpoint
 * chosen by product type. A good response is parsed with Gson into loanDetail and status is
 * replaced by the server's. updateFooterButtons and then bindLoanDetail fill the views, animate
 * the round progress bar and may start a new timer, whose finish requests the detail again. Every
 * successful HTTP response of that request is followed by requestFloatIcon, whose draggable icon
 * can navigate, show a message or fetch a share link. Clicks are ignored until loanDetail exists.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

import com.analytics.sdk.EventTracker;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.GlideHelper;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.Callback;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_FloatIcon;
import com.dorlarex.entity.Entity_SearchEnterpriseLoanDetail;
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
 * 企业贷详情
 */
public class Activity_EnterpriseLoanDetails extends JJSBaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ScrollView> {
    /**
     * Container handed to DraggableAdView.show in requestFloatIcon, so the floating icon is placed
     * inside this layout.
     */
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    /**
     * Pull-to-refresh wrapper around the page. requestLoanDetail calls onRefreshComplete on the
     * offline path, on a parsed response and on a network error, so the pull spinner stops in each
     * case.
     */
    @BindView(R.id.sv_enterprise_loan_item_detail)
    PullToRefreshScrollView svEnterpriseLoan;
    /**
     * Shows the loan title and loan id joined by one space. Its right-hand drawable is first set
     * by product type in initViews and may be replaced in bindLoanDetail.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_informtion)
    TextView tv_informtion;
    /**
     * Label above tv_data. bindLoanDetail sets it to the term label, then switches it to the
     * time-to-opening label when the loan has not started; timer ticks keep that label.
     */
    @BindView(R.id.tv_right_infomtion)
    TextView tv_right_infomtion;
    @BindView(R.id.tv_monkey)
    TextView tv_monkey;
    /**
     * Holds the term text for most statuses. It is hidden while the opening countdown in
     * tv_shengyushijian is shown.
     */
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    /**
     * Large number next to tv_date_desrection. It holds either the term count with its unit
     * stripped or, for loans open to investment, the remaining investable amount with the unit
     * label switched to yuan.
     */
    @BindView(R.id.tv_term)
    TextView tv_term;
    /**
     * The three img fields mirror imgredpacket, imgexperience and imginterest; bindLoanDetail
     * shows or hides each pair together from the same server flag.
     */
    @BindView(R.id.img_fragmententerprise_1)
    ImageView img1;
    @BindView(R.id.img_fragmententerprise_2)
    ImageView img2;
    @BindView(R.id.img_fragmententerprise_3)
    ImageView img3;
    @BindView(R.id.ll_xiangqingkuang)
    LinearLayout ll_xiangqingkuang;
    @BindView(R.id.tv_beginamount)
    TextView tv_beginamount;
    @BindView(R.id.tv_repaytype)
    TextView tv_repaytype;
    @BindView(R.id.tv_repay)
    TextView tv_repay;
    @BindView(R.id.tv_detail_risk)
    TextView tvRisk;
    @BindView(R.id.rl_repay_plan)
    RelativeLayout rl_repay_plan;
    @BindView(R.id.tv_enterpriseloandetail_rl1)
    TextView tvRl1;
    @BindView(R.id.tv_enterpriseloandetail_rl2)
    TextView tvRl2;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    /**
     * Unit label for tv_term. It is set to the day unit for day-based terms and to the yuan unit
     * when tv_term shows a remaining amount; month terms keep the layout's own text.
     */
    @BindView(R.id.tv_date_desrection)
    TextView tv_date_desrection;
    @BindView(R.id.roundProgressBar)
    View_roundProgressBar roundProgressBar;
    /**
     * Label shown for zero-progress loans that have not started. Its visibility value is forwarded
     * to roundProgressBar.setStatus both when it is shown here and when it is hidden in onFinish.
     */
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.tv_foot_midle1)
    TextView tv_foot_midle1;
    @BindView(R.id.tv_foot_right1)
    TextView tv_foot_right1;
    @BindView(R.id.rl_related_documents)
    RelativeLayout rl_related_documents;
    @BindView(R.id.tv_early_repay)
    TextView tvEarlyRepay;
    @BindView(R.id.ll_credit_assignment)
    LinearLayout ll_credit_assignment;
    @BindView(R.id.tv_credit_assignment)
    TextView tvCreditAssignment;
    @BindView(R.id.ll_enterprise_qx)
    LinearLayout ll_enterprise_qx;
    /**
     * Countdown block. It is shown for not-started loans and for open loans, and hidden only when
     * a LoanCountDownTimer finishes.
     */
    @BindView(R.id.rl_daojishi_buju)
    RelativeLayout rl_daojishi_buju;
    /**
     * Countdown text, written on each tick by LoanCountDownTimer with formatDuration output.
     */
    @BindView(R.id.tv_shengyushijian)
    TextView tv_shengyushijian;
    @BindView(R.id.tv_no_award_top)
    TextView tvNoAwoardTop;
    @BindView(R.id.tv_no_award)
    TextView tvNoAwoard;
    @BindView(R.id.xuxian)
    View xuxian;
    @BindView(R.id.tv_enterprise_desrection2)
    TextView tv_enterprise_desrection2;
    //获取活动红包、体验金、加息券的标识符 0：没有  1：有
    @BindView(R.id.img_eld_redpacket)
    ImageView imgredpacket;
    @BindView(R.id.img_eld_experience)
    ImageView imgexperience;
    @BindView(R.id.img_eld_interest)
    ImageView imginterest;
    /**
     * Starts as the launching intent's status extra, then is overwritten by the server status on
     * each successful load. bindLoanDetail's timer choice and LoanCountDownTimer read this field
     * rather than loanDetail.
     */
    private String status = "";//标的状态

    /**
     * Shown by bindLoanDetail and onFinish for every status except the two open-to-investment
     * texts, which hide it.
     */
    @BindView(R.id.ll_canuse)
    LinearLayout ll_canuse;
    /**
     * increaseAmount is copied from the loan detail on each bind. title comes only from the
     * launching intent and is what the investment screen receives, not the server title.
     */
    private String increaseAmount, title;
    /**
     * Single-investment cap from the server. bindLoanDetail turns the literal text null into 0
     * before it is formatted or passed on to other screens.
     */
    private String limitMoney;
    private String loanId;
    /**
     * Null until the first response whose statusCode is 0 parses, and replaced by each later
     * successful load. myOnClick ignores taps while it is null.
     */
    private Entity_SearchEnterpriseLoanDetail loanDetail;
    /**
     * The single stored timer. onResume, pull-down and onDestroy cancel it before it is replaced,
     * so an old timer does not keep driving the same views.
     */
    private LoanCountDownTimer countDownTimer;
    private String loanType, productType;
    /**
     * Passed to roundProgressBar.setType once progress reaches 100.
     */
    private String progressType = "qyd";
    /**
     * negButton, messageText, spannableHelper and repayDialog are all rebuilt each time
     * showRepayMethodDialog runs. repayDialog is kept in a field so the button listener can
     * dismiss it.
     */
    private Button negButton;
    private TextView messageText;
    private SpanTextHelper spannableHelper;
    private AlertDialog repayDialog;
    /**
     * Format used by parseTimeMillis for the begin, end and server time strings, shaped as
     * year-month-day followed by hour:minute:second.
     */
    private String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";
    // 浮动图标
    private boolean floatIconShown = false;
    /**
     * floatIconShown becomes true the first time a float icon is created. Later responses reuse
     * floatIconView instead of adding another draggable view.
     */
    private ImageView floatIconView;

    /**
     * Builds the page but loads no data. The first detail request happens in onResume, which runs
     * after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports RESULT_OK to whatever started this screen for a result, before any view or data
        // work.
        setResult(RESULT_OK);
        setLayout(R.layout.activity_enterprise_loan_item_details, HEAD_TYPE_TITLE);
        // Binding has to run before initViews, which writes to the bound views.
        ButterKnife.bind(this);
        initViews();
        // Only pull-down is enabled, which is why onPullUpToRefresh can stay empty.
        svEnterpriseLoan.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        svEnterpriseLoan.setOnRefreshListener(this);
    }

    /**
     * Reads the launch extras id, title, status, type and producttype into fields. It then sets
     * the title bar buttons, row labels and icons either for the student-loan product (its type
     * text or 6) or for any other product.
     */
    private void initViews() {
        tvRisk.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRisk.getPaint().setAntiAlias(true);
        // Ultra-light face loaded from the app assets, used only for the interest rate figure.
        Typeface mtypeface = Typeface.createFromAsset(getAssets(), "fonts/Helvetica Neue UltraLight.ttf");
        tv_percent.setTypeface(mtypeface);
        loanId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        status = getIntent().getStringExtra("status");
        loanType = getIntent().getStringExtra("type");
        productType = getIntent().getStringExtra("producttype");
        //项目列表详情页更改展示信息
        if ("学员贷".equals(productType) || "6".equals(productType)) {
            this.setTitleButtons("返回", "学员贷", "分享");
            tvRl1.setText("学员详情");
            tvRl2.setText("学校详情");
            Drawable rl1Icon = getResources().getDrawable(R.mipmap.student_detail);
            Drawable rl2Icon = getResources().getDrawable(R.mipmap.school_detail);
            Drawable drawableRight3 = getResources().getDrawable(R.mipmap.xue);
            Drawable drawableRight4 = getResources().getDrawable(R.mipmap.blue_right_jiantou);
            // setCompoundDrawables draws each drawable at its own bounds. The bounds must be set
            // to the minimum size first, or nothing is drawn.
            rl1Icon.setBounds(0, 0, rl1Icon.getMinimumWidth(), rl1Icon.getMinimumHeight());
            rl2Icon.setBounds(0, 0, rl2Icon.getMinimumWidth(), rl2Icon.getMinimumHeight());
            drawableRight3.setBounds(0, 0, drawableRight3.getMinimumWidth(), drawableRight3.getMinimumHeight());
            drawableRight4.setBounds(0, 0, drawableRight4.getMinimumWidth(), drawableRight4.getMinimumHeight());
            tvRl1.setCompoundDrawables(rl1Icon, null, null, null);
            tvRl2.setCompoundDrawables(rl2Icon, null, null, null);
            tv_title.setCompoundDrawables(null, null, drawableRight3, null);
        } else {
            this.setTitleButtons("返回", "企业贷", "分享");
            tvRl1.setText("项目详情");
            tvRl2.setText("企业详情");
            Drawable rl1Icon = getResources().getDrawable(R.mipmap.enterprise_details1);
            Drawable rl2Icon = getResources().getDrawable(R.mipmap.enterprise_detals2);
            Drawable drawableRight3 = getResources().getDrawable(R.mipmap.biaoji_yuan);
            Drawable drawableRight4 = getResources().getDrawable(R.mipmap.blue_right_jiantou);
            rl1Icon.setBounds(0, 0, rl1Icon.getMinimumWidth(), rl1Icon.getMinimumHeight());
            rl2Icon.setBounds(0, 0, rl2Icon.getMinimumWidth(), rl2Icon.getMinimumHeight());
            drawableRight3.setBounds(0, 0, drawableRight3.getMinimumWidth(), drawableRight3.getMinimumHeight());
            drawableRight4.setBounds(0, 0, drawableRight4.getMinimumWidth(), drawableRight4.getMinimumHeight());
            tvRl1.setCompoundDrawables(rl1Icon, null, null, null);
            tvRl2.setCompoundDrawables(rl2Icon, null, null, null);
            tv_title.setCompoundDrawables(null, null, drawableRight3, null);
        }
        if (AppUtils.isEmpty(status)) {
        }
    }

    /**
     * Sets the invest button text and enabled state from loanDetail, so a parsed loanDetail is
     * required. An open loan whose borrower id equals the logged-in user id shows the own-loan
     * text and is disabled; otherwise the status switch decides. Example: status 400 gives the
     * full-loan label, with the right button disabled and the middle button enabled.
     */
    private void updateFooterButtons() {
        if (loanDetail.getStatus() != null && ("可投资".equals(loanDetail.getStatus()) || "投标中".equals(loanDetail.getStatus()) || "300".equals(loanDetail.getStatus())) && app.userInfo != null && loanDetail.getBorrowid().equals(app.userInfo.getUserid())) {
            tv_foot_right1.setText("自己的标");
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(true);
        } else if (loanDetail.getStatus() != null) {
            // Statuses not listed match no case, and both buttons keep whatever text and state
            // they had before. Only the open-to-investment case enables the invest button.
            switch (loanDetail.getStatus()) {
                // Numeric codes share cases with the status texts, so either form produces the
                // same footer.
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

    // 获取企业贷详情
    private void requestLoanDetail() {
        // Endpoint name appended to the base URL, picked below from productType.
        String url = "";
        // Offline path: stops the pull spinner, disables both footer buttons and shows a toast,
        // without sending anything or touching loanDetail.
        if (!AppUtils.isNetworkConnected(context)) {
            svEnterpriseLoan.onRefreshComplete();
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(false);
            AppUtils.showShortToast(context,
                    getString(R.string.net_error));
            return;
        } else {
            // The loading dialog stays up until the success or error listener dismisses it.
            DialogUtils.showLoading(context);
        }
        // The request body carries device id, loan id and session id as one flat JSON object.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", app.deviceId);
        params.put("loanid", loanId);
        params.put("sessionId", app.sessionId);
        final JSONObject jobject = new JSONObject(params);
        AppUtils.logInfo("alice", "企业贷列表详情上传参数：loanid=" + loanId);
        // An empty productType falls back to the enterprise endpoint. The student endpoint is used
        // for the student-loan text or the value 6.
        if (AppUtils.isEmpty(productType)) {
            url = "searchEnterpriseLoanDetail";
        } else if ("学员贷".equals(productType) || "6".endsWith(productType)) {
            url = "searchStudentLoanDetail";
        } else {
            url = "searchEnterpriseLoanDetail";
        }
        // With a non-null JSON body this Volley constructor sends a POST, and both listeners run
        // on the main thread.
        JsonObjectRequest request = new JsonObjectRequest(
                "https://www.lendplatform.example:9129/message/" + url,
                jobject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("alice",
                        "企业贷列表详情返回数据：" + response.toString());
                try {
                    // Stops the pull spinner before parsing, so it ends even if parsing or binding
                    // throws.
                    svEnterpriseLoan.onRefreshComplete();
                    // Gson maps the whole response into the entity. statusCode 0 marks success;
                    // any other code is shown as the server's status message.
                    loanDetail = new Gson().fromJson(
                            response.toString(),
                            Entity_SearchEnterpriseLoanDetail.class);
                    if (loanDetail != null
                            && loanDetail.getStatusCode() == 0) {
                        // isAdvance 1 and 2 show the early-repayment notice with different texts,
                        // and 0 hides it. Any other value leaves the notice as it was.
                        if ("1".equals(loanDetail.getIsAdvance())) {
                            tvEarlyRepay.setVisibility(View.VISIBLE);
                            tvEarlyRepay.setText("可能发生提前还款");
                        } else if ("0".equals(loanDetail.getIsAdvance())) {
                            tvEarlyRepay.setVisibility(View.GONE);
                        } else if ("2".equals(loanDetail.getIsAdvance())) {
                            tvEarlyRepay.setVisibility(View.VISIBLE);
                            tvEarlyRepay.setText("已经发生提前还款");
                        }
                        // Transfer flag 1 shows, using transferTime, how many days after lending a
                        // credit transfer becomes possible. Any other value hides the row.
                        if ("1".equals(loanDetail.getIsTransfer())) {
                            ll_credit_assignment.setVisibility(View.VISIBLE);
                            tvCreditAssignment.setText("可债权转让：放款"
                                    + loanDetail.getTransferTime() + "天后才可进行债权转让");
                        } else {
                            ll_credit_assignment.setVisibility(View.GONE);
                        }
                        // The repayment plan row appears only for the repaying and fully-repaid
                        // status texts; numeric codes hide it.
                        if ("还款中".equals(loanDetail.getStatus()) || "已还清".equals(loanDetail.getStatus())) {
                            rl_repay_plan.setVisibility(View.VISIBLE);
                        } else {
                            rl_repay_plan.setVisibility(View.GONE);
                        }
                        // status is updated before bindLoanDetail and the timer it may create,
                        // because both read this field. updateFooterButtons reads loanDetail
                        // directly.
                        status = loanDetail.getStatus();
                        updateFooterButtons();

                        //请求成功后初始化界面的数据
                        bindLoanDetail();

                    } else {
                        // 如果请求失败
                        AppUtils.showShortToast(context,
                                loanDetail.getStatusMessage());
                    }
                } catch (Exception e) {
                    // Any exception while parsing or binding, including a missing field, ends in
                    // one network-exception toast, and the page may be left partly bound.
                    AppUtils.showShortToast(context,
                            getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
                // The float icon request follows every successful HTTP response, whether or not
                // statusCode was 0 or binding threw. It does not follow the error path.
                DialogUtils.dismissLoading();
                //执行完请求企业贷列表后，再请求浮动图标
                requestFloatIcon();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server error: stops the spinner and loading dialog and shows a toast.
                // loanDetail and the views keep their previous contents, and no float icon request
                // is made.
                svEnterpriseLoan.onRefreshComplete();
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context,
                        getString(R.string.net_exception));
            }
        });
        // Queued on the shared RequestManager without a tag.
        RequestManager.getInstance(context).addRequest(request);
    }

    //对布局进行初始化
    private void bindLoanDetail() {

        //当项目状态为未开始时,展示倒计时布局
        if (status != null && "未开始".equals(status) || "301".equals(status)) {
            // Shows the countdown block for a not-started loan (text or code 301). Nothing in this
            // method hides it again; only a finishing timer does.
            rl_daojishi_buju.setVisibility(View.VISIBLE);
        }

        //红包  体验金  加息券图标控制
        //红包
        if ("0".equals(loanDetail.getIsuserHB())) {
            // Each bonus flag works the same way: only the text 0 hides the icon pair, so 1, any
            // other text or a missing flag shows it.
            imgredpacket.setVisibility(View.GONE);
            img1.setVisibility(View.GONE);
        } else {
            imgredpacket.setVisibility(View.VISIBLE);
            img1.setVisibility(View.VISIBLE);
        }
        //体验金
        if ("0".equals(loanDetail.getIsuserTYJ())) {
            imgexperience.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
        } else {
            imgexperience.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
        }
        //加息券
        if ("0".equals(loanDetail.getIsuserJXJ())) {
            imginterest.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
        } else {
            imginterest.setVisibility(View.VISIBLE);
            img3.setVisibility(View.VISIBLE);
        }
        // The no-bonus notice appears only when all three flags are 0. Example: flags 0, 0, 1 show
        // the interest coupon icons and hide the notice.
        if ("0".equals(loanDetail.getIsuserHB()) && "0".equals(loanDetail.getIsuserTYJ()) && "0".equals(loanDetail.getIsuserJXJ())) {
            tvNoAwoardTop.setVisibility(View.VISIBLE);
            tvNoAwoard.setVisibility(View.VISIBLE);
        } else {
            tvNoAwoardTop.setVisibility(View.GONE);
            tvNoAwoard.setVisibility(View.GONE);
        }

        // The guarantor name is prefixed with its label; string concatenation prints a null name
        // as the text null.
        tvCompany.setText("担保公司：" + loanDetail.getAssureCompanyName());
        tv_percent.setText(loanDetail.getInterest());
        increaseAmount = loanDetail.getIncreaseamount();
        // The yuan suffix is stripped so formatInteger gets a bare number; for example, 100000元
        // becomes 100000 before formatting.
        String strMoney = loanDetail.getAmount().replace("元", "");
        String subjectamount = loanDetail.getSubjectamount();
        tv_monkey.setText(AppUtils.formatInteger(strMoney));

        //期限
        String term = loanDetail.getTerm();
        // Terms ending in the month character count months: 12个月 puts 12 in tv_term and leaves the
        // unit label as laid out. Any other term is treated as days: 30天 puts 30 in tv_term, the
        // day unit in tv_date_desrection, and the full term plus three spaces in tv_data.
        if (term.endsWith("月")) {
            tv_data.setText(term);
            tv_right_infomtion.setText("期限");
            tv_right_infomtion.setSingleLine(true);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_right_infomtion.getLayoutParams();
            // Pins the label's left edge to tv_data so the two stay aligned whatever the text
            // width; both branches add the same rule.
            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_data);
            tv_right_infomtion.setLayoutParams(params);
            tv_term.setText(term.replace("个月", ""));
        } else {
            tv_data.setText(term + "   ");
            tv_right_infomtion.setText("期限");
            tv_right_infomtion.setSingleLine(true);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_right_infomtion.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_data);
            tv_right_infomtion.setLayoutParams(params);
            tv_term.setText(term.replace("天", ""));
            tv_date_desrection.setText("天");
        }
        //蓝色右箭头
        Drawable drawableRight2 = getResources().getDrawable(R.mipmap.blue_right_jiantou);
        drawableRight2.setBounds(0, 0, drawableRight2.getMinimumWidth(), drawableRight2.getMinimumHeight());
        //根据产品标签设置标题右侧图标
        switch (loanDetail.getProducttype()) {
            // Replaces the title's right icon for four product-type texts; any other type keeps
            // the icon chosen in initViews.
            case "供应链金融"://供应链金融
                Drawable drawableRight4 = getResources().getDrawable(R.mipmap.gong);
                drawableRight4.setBounds(0, 0, drawableRight4.getMinimumWidth(), drawableRight4.getMinimumHeight());
                tv_title.setCompoundDrawables(null, null, drawableRight4, null);
                break;
            case "企业融资"://企业融资
                Drawable drawable = getResources().getDrawable(R.mipmap.qi_qyd);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_title.setCompoundDrawables(null, null, drawable, null);
                break;
            case "保理金融"://保理金融
                Drawable baoliIcon = getResources().getDrawable(R.mipmap.bao_liebiao_xq);
                baoliIcon.setBounds(0, 0, baoliIcon.getMinimumWidth(), baoliIcon.getMinimumHeight());
                tv_title.setCompoundDrawables(null, null, baoliIcon, null);
                break;
            case "物流金融"://物流金融
                Drawable drawableRight3 = getResources().getDrawable(R.mipmap.wu);
                drawableRight3.setBounds(0, 0, drawableRight3.getMinimumWidth(), drawableRight3.getMinimumHeight());
                tv_title.setCompoundDrawables(null, null, drawableRight3, null);
                break;

        }
        //标题与标的号
        tv_title.setText(loanDetail.getTitle().trim() + " " + loanDetail.getLoanid().trim());
        String beginamount = loanDetail.getBeginamount();
        limitMoney = loanDetail.getLimitmoney();
        // The server may send the literal text null here. It becomes 0, so formatInteger and the
        // screens launched later get a number.
        if ("null".equals(limitMoney)) {
            limitMoney = "0";
        }
        // Example: beginamount 100 and limitMoney 0 give the formatted 100 followed by the
        // start-investing text, then the formatted 0 as the single maximum.
        tv_beginamount.setText(AppUtils.formatInteger(beginamount) + "元起投，单笔最高" + AppUtils.formatInteger(limitMoney) + "元");
        tv_repaytype.setText("：" + loanDetail.getRepaytype());
        //根据进度和状态设置进度条与剩余金额的显示
        final String progress = loanDetail.getProgress();
        // Non-zero progress below 100, for a not-started or open loan, shows the divider and
        // countdown block. Open statuses move the remaining investable amount into tv_term with
        // the yuan unit. Example: progress 35 and subjectamount 50000元 show the formatted 50000,
        // labelled as the remaining amount.
        if (!"0".equals(progress)) {
            roundProgressBar.setTextColor(Color.parseColor("#056a91"));
            if (!"100".equals(progress)) {
                if ("未开始".equals(loanDetail.getStatus()) || "301".equals(loanDetail.getStatus()) || "300".equals(loanDetail.getStatus()) || "可投资".equals(loanDetail.getStatus()) || "投标中".equals(loanDetail.getStatus())) {
                    xuxian.setVisibility(View.VISIBLE);
                    rl_daojishi_buju.setVisibility(View.VISIBLE);
                    if ("可投资".equals(loanDetail.getStatus()) || "300".equals(loanDetail.getStatus()) || "投标中".equals(loanDetail.getStatus()) || "筹款中".equals(loanDetail.getStatus())) {
                        tv_term.setText(AppUtils.formatInteger(subjectamount.replace("元", "")));
                        tv_enterprise_desrection2.setText("剩余投资金额");
                        tv_date_desrection.setText("元");
                    } else {
                        tv_data.setText(AppUtils.formatInteger(subjectamount.replace("元", "")));
                    }
                }
            }
        } else {
            // Zero progress and not started: shows the start label and forwards its visibility to
            // the progress bar.
            if ("未开始".equals(loanDetail.getStatus()) || "301".equals(loanDetail.getStatus())) {
                start.setVisibility(View.VISIBLE);
                roundProgressBar.setStatus(start.getVisibility());
                xuxian.setVisibility(View.VISIBLE);
            } else {
                // Zero progress and open: same layout as the partial-progress case, except the
                // remaining amount moves to tv_term only for the open text and code 300.
                if ("可投资".equals(loanDetail.getStatus()) || "300".equals(loanDetail.getStatus()) || "投标中".equals(loanDetail.getStatus()) || "筹款中".equals(loanDetail.getStatus())) {
                    xuxian.setVisibility(View.VISIBLE);
                    rl_daojishi_buju.setVisibility(View.VISIBLE);
                    if ("可投资".equals(loanDetail.getStatus()) || "300".equals(loanDetail.getStatus())) {
                        tv_term.setText(AppUtils.formatInteger(subjectamount.replace("元", "")));
                        tv_enterprise_desrection2.setText("剩余投资金额");
                        tv_date_desrection.setText("元");
                    } else {
                        tv_data.setText(AppUtils.formatInteger(subjectamount.replace("元", "")));
                    }
                }
            }
        }

        //未开始时显示距离开标倒计时，否则显示期限
        if (!"未开始".equals(loanDetail.getStatus()) && !"301".equals(loanDetail.getStatus())) {
            // Runs after the progress branches and overrides tv_data. Every started loan shows the
            // term label and the term again, replacing any amount written into tv_data above.
            // Not-started loans hide tv_data and show the countdown text instead.
            tv_right_infomtion.setText("期限");
            tv_data.setVisibility(View.VISIBLE);
            tv_data.setText(term);
            tv_shengyushijian.setVisibility(View.GONE);
            // The amount area hides only for the two open-status texts; code 300 and every other
            // status show it.
            if ("投标中".equals(loanDetail.getStatus()) || "可投资".equals(loanDetail.getStatus())) {
                ll_canuse.setVisibility(View.GONE);
            } else {
                ll_canuse.setVisibility(View.VISIBLE);
            }
        } else {
            tv_right_infomtion.setText("距离开标");
            tv_data.setVisibility(View.GONE);
            tv_shengyushijian.setVisibility(View.VISIBLE);
            ll_canuse.setVisibility(View.GONE);
        }
        //进度条动画
        if ("100".equals(progress) || "0".equals(progress)) {
            // Animates from 0 to progress in 21 steps 60 ms apart, about 1.3 seconds, on a new
            // background thread. Each step adds progress/20. Example: progress 35 shows 0, 1.75,
            // 3.5 … 35, while setProgress gets the integer part: 0, 1, 3 … 35.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    double animatedProgress = 0;
                    for (int i = 0; i < 21; i++) {
                        roundProgressBar.setProgress((int) animatedProgress);
                        roundProgressBar.setText(AppUtils.formatAmountFloor(animatedProgress + "") + "%");
                        SystemClock.sleep(60);
                        animatedProgress = animatedProgress + Double.parseDouble(progress) / 20;
                    }
                }
            }).start();
            // Set right after the thread starts, so the full-progress colour and type apply while
            // the animation is still counting up.
            if ("100".equals(progress)) {
                roundProgressBar.setTextColor(Color.parseColor("#ffb325"));
                roundProgressBar.setType(progressType);
            }
        } else {
            // Any other progress runs the same 21-step animation without the full-progress
            // styling, keeping the colour set earlier for non-zero progress.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    double animatedProgress = 0;
                    for (int i = 0; i < 21; i++) {
                        roundProgressBar.setProgress((int) animatedProgress);
                        roundProgressBar.setText(AppUtils.formatAmountFloor(animatedProgress + "") + "%");
                        SystemClock.sleep(60);
                        animatedProgress = animatedProgress + Double.parseDouble(progress) / 20;
                    }
                }
            }).start();
        }
        // Time gaps are measured against the server's systemtime, not the device clock, so a wrong
        // device clock does not shift the countdown. Example: begintime 10:00:00 and systemtime
        // 09:58:30 on the same day give difBei = 90000 ms, a 90-second timer ticking every second.
        if ("0".equals(loanDetail.getProgress())) {
            long difBei = parseTimeMillis(loanDetail.getBegintime()) - parseTimeMillis(loanDetail.getSystemtime());
            long difEnd = parseTimeMillis(loanDetail.getEndtime()) - parseTimeMillis(loanDetail.getSystemtime());
            if ("未开始".equals(status) || "301".equals(status)) {
                // A not-started loan counts down to opening. If the opening time has passed, a
                // timer for the end gap is built but not started, so it never ticks or finishes.
                if (difBei >= 0) {
                    // 仅未开标倒计时
                    countDownTimer = new LoanCountDownTimer(difBei, 1000);
                    countDownTimer.start();
                } else {
                    countDownTimer = new LoanCountDownTimer(difEnd, 1000);
                }
            } else if ("可投资".equals(status) || "300".equals(status) || "投标中".equals(status)) {
                if (difEnd >= 0) {
                    // 投资中倒计时
                    countDownTimer = new LoanCountDownTimer(difEnd, 1000);
                    countDownTimer.start();
                } else {
                    updateFooterButtons();
                    countDownTimer = new LoanCountDownTimer(difEnd, 1000);
                }
            }
        } else if (!"100".equals(loanDetail.getProgress())) {
            // 投资中倒计时
            long difEnd = parseTimeMillis(loanDetail.getEndtime()) - parseTimeMillis(loanDetail.getSystemtime());
            // Partial progress counts down to the end time whatever the status. Progress 100
            // creates no timer, so countDownTimer keeps the previous timer object.
            if (difEnd >= 0) {
                countDownTimer = new LoanCountDownTimer(difEnd, 1000);
                countDownTimer.start();
            } else {
                updateFooterButtons();
                countDownTimer = new LoanCountDownTimer(difEnd, 1000);
            }
        }
    }

    /**
     * Base-class hook, used here to log an analytics event for the share button and open the base
     * share dialog with a fixed app download link and promotional text.
     */
    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();
        EventTracker.trackEvent("Activity_EnterpriseLoanDetails", "企业贷详情",
                "分享button", "");
        showShareDialog("https://www.lendplatform.example/app/downAPP", "", "安全规范高收益，来汇融通App投资，让钱生钱，稳赚更多收益！",
                "快来下载汇融通App", 0);
    }

    /**
     * Builds and shows a dialog explaining four repayment methods and their formulas. It uses a
     * custom layout whose message text is passed through SpanTextHelper, and the fields it sets
     * are replaced on every call.
     */
    @SuppressWarnings("ResourceType")
    private void showRepayMethodDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        // 获取布局
        View dialogView = View.inflate(this, R.layout.jjs_alert_dialog_left_xy, null);
        spannableHelper = new SpanTextHelper(new SpannableStringBuilder());
        // The ids txt_msg and btn_neg must exist in jjs_alert_dialog_left_xy, or the setText and
        // listener calls below hit null.
        messageText = (TextView) dialogView.findViewById(R.id.txt_msg);
        negButton = (Button) dialogView.findViewById(R.id.btn_neg);
        messageText
                .setText("常见还款方式详解：\n1.一次性还本付息：在还款日一次性偿还全部本息。\n总收益（月标）=借款本金×(年化利率÷12)×期限月数\n总收益（天标）=借款本金×(年化利率÷360)×期限天数\n2.按月付息，到期还本：每月还款日仅需偿还当期利息，最后一期的还款日偿还本金+当期利息。\n总收益=借款本金×(年化利率÷12)×期限月数\n3.等额本息：将全部应收本息按期等分，每期回收的本息合计金额相等，但每期中包含的本金及利息值各不相同。\n每月回款本息=借款本金×(年化利率÷12)×[xy÷(xy-1)]\n其中：\nx=1+(年化利率÷12)\ny=期限月数\n4.等额本金：将全部应收本金按期等分，每期回收相等数额的本金和剩余本金在该月所产生的利息，随着时间推移，后面的每期回款本息合计金额将逐步递减。\n每月回款本息=总本金÷期限月数+(总本金–已回款本金)×(年化利率÷12)");
        spannableHelper.apply(messageText);
        negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // repayDialog is assigned by builder.show() before the dialog can be clicked, so
                // it is set when this runs.
                repayDialog.dismiss();
            }
        });
        // 设置布局
        builder.setView(dialogView);
        // 对话框
        repayDialog = builder.show();
        // Back-key cancelling is turned on after the dialog is shown.
        repayDialog.setCancelable(true);
    }

    /**
     * 页面各按钮的点击事件
     */
    @OnClick({R.id.tv_detail_risk, R.id.tv_foot_midle1, R.id.tv_foot_right1, R.id.rl_newhand_agreement, R.id.rl_information, R.id.rl_anquanbaozhang_qyd, R.id.rl_investment_record, R.id.tv_repay, R.id.rl_related_documents, R.id.rl_safety_assurance, R.id.rl_repay_plan})
    public void myOnClick(View view) {
        if (loanDetail != null) {
            switch (view.getId()) {
                case R.id.tv_repay:
                    EventTracker.trackEvent(getClass().getSimpleName(), "项目详情页",
                            "还款方式解释说明符button", "");
                    showRepayMethodDialog();
                    break;
                // Static risk notice whose confirm button has an empty listener.
                case R.id.tv_detail_risk:
                    //风险提示
                    DialogUtils.showAlertDialog(context, "", "1.汇融通及其合作机构将始终秉持客观公正的原则，严控风险，最大程度的尽力确保借入者信息的真实性，但不保证审核信息100%无误。\n2.汇融通平台仅为信息发布平台，未以任何明示或暗示的方式对出借人提供担保或承诺保本保息，出借人应根据自身的投资偏好和风险承受能力进行独立判断和作出决策，并自行承担资金出借的风险与责任。" +
                            "\n3.网贷有风险，投资需谨慎。", "知道了", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, null);
                    break;
                // Project details screen. type 19 and classify 3 are the same fixed extras the
                // other detail screens receive.
                case R.id.rl_newhand_agreement:
                    EventTracker.trackEvent("Activity_EnterpriseLoanDetails", "企业贷详情",
                            "项目详情页button", "");
                    startActivity(new Intent(context,
                            Activity_ProjectDetails.class)
                            .putExtra("title", loanDetail.getTitle())
                            .putExtra("loanid", loanDetail.getLoanid())
                            .putExtra("status", loanDetail.getStatus())
                            .putExtra("description", loanDetail.getDescription())// 项目概述
                            .putExtra("fundsUse", loanDetail.getFundsUse())
                            .putExtra("repaymentSource", loanDetail.getRepaymentSource())
                            .putExtra("interest", loanDetail.getInterest())
                            .putExtra("term", loanDetail.getTerm())
                            .putExtra("repaytype", loanDetail.getRepaytype())
                            .putExtra("subjectamount",
                                    loanDetail.getSubjectamount()).putExtra("type", 19).putExtra("classify", "3")
                            .putExtra("limitmoney", limitMoney)
                            .putExtra("increaseamount", increaseAmount)
                            .putExtra("beginamount", loanDetail.getBeginamount())
                            .putExtra("producttype", loanDetail.getProducttype())
                            .putExtra("thirdPayType", loanDetail.getThirdPayType())
                            .putExtra("isuserHB", loanDetail.getIsuserHB())
                            .putExtra("isuserJXJ", loanDetail.getIsuserJXJ())
                            .putExtra("isuserTYJ", loanDetail.getIsuserTYJ())
                            .putExtra("isFxcp", loanDetail.getIsFxcp() + ""));
                    break;
                // Company details screen, carrying background, scope and state texts in place of
                // the project description fields.
                case R.id.rl_information:
                    EventTracker.trackEvent("Activity_EnterpriseLoanDetails", "企业贷详情",
                            "企业详情页button", "");
                    startActivity(new Intent(context,
                            Activity_BusinessDetails.class)
                            .putExtra("title", loanDetail.getTitle())
                            .putExtra("loanid", loanDetail.getLoanid())
                            .putExtra("status", loanDetail.getStatus())
                            .putExtra("companyBackground", loanDetail.getCompanyBackground())// 企业背景
                            .putExtra("businessScope", loanDetail.getBusinessScope())
                            .putExtra("businessState", loanDetail.getBusinessState())
                            .putExtra("interest", loanDetail.getInterest())
                            .putExtra("term", loanDetail.getTerm())
                            .putExtra("repaytype", loanDetail.getRepaytype())
                            .putExtra("limitmoney", limitMoney)
                            .putExtra("increaseamount", increaseAmount)
                            .putExtra("beginamount", loanDetail.getBeginamount())
                            .putExtra("subjectamount",
                                    loanDetail.getSubjectamount()).putExtra("type", 19).putExtra("classify", "3")
                            .putExtra("producttype", loanDetail.getProducttype())
                            .putExtra("thirdPayType", loanDetail.getThirdPayType())
                            .putExtra("isuserHB", loanDetail.getIsuserHB())
                            .putExtra("isuserJXJ", loanDetail.getIsuserJXJ())
                            .putExtra("isuserTYJ", loanDetail.getIsuserTYJ())
                            .putExtra("isFxcp", loanDetail.getIsFxcp() + ""));
                    break;
                // Safety screen, carrying collateral, borrower id, risk measures and guarantor
                // opinion.
                case R.id.rl_anquanbaozhang_qyd:
                    EventTracker.trackEvent("Activity_EnterpriseLoanDetails", "企业贷详情",
                            "安全保障界页button", "");
                    startActivity(new Intent(context,
                            Activity_SafetyAssurance_Enterpriseloan.class)
                            .putExtra("loanid", loanDetail.getLoanid())
                            .putExtra("pawn", loanDetail.getPawn())// 抵押物
                            .putExtra("borrowid", loanDetail.getBorrowid())
                            .putExtra("title", loanDetail.getTitle())
                            .putExtra("status", loanDetail.getStatus())
                            .putExtra("riskMeasures", loanDetail.getRiskMeasures())// 风控措施
                            .putExtra("assureOpinion", loanDetail.getAssureOpinion())// 担保机构意见
                            .putExtra("interest", loanDetail.getInterest())
                            .putExtra("term", loanDetail.getTerm())
                            .putExtra("repaytype", loanDetail.getRepaytype())
                            .putExtra("subjectamount",
                                    loanDetail.getSubjectamount()).putExtra("type", 19).putExtra("classify", "3").putExtra("limitmoney", limitMoney)
                            .putExtra("increaseamount", increaseAmount)
                            .putExtra("beginamount", loanDetail.getBeginamount())
                            .putExtra("producttype", loanDetail.getProducttype())
                            .putExtra("isuserHB", loanDetail.getIsuserHB())
                            .putExtra("isuserJXJ", loanDetail.getIsuserJXJ())
                            .putExtra("isuserTYJ", loanDetail.getIsuserTYJ())
                            .putExtra("isFxcp", loanDetail.getIsFxcp() + ""));
                    break;
                // Investment records screen. Its loanid extra comes from the launch intent's id,
                // not from loanDetail.
                case R.id.rl_investment_record:
                    EventTracker.trackEvent("Activity_EnterpriseLoanDetails", "企业贷详情",
                            "投资记录页button", "");
                    Intent investRecordIntent = new Intent(context,
                            Activity_InvestmentRecord.class);
                    investRecordIntent.putExtra("subjectamount",
                            loanDetail.getSubjectamount());
                    investRecordIntent.putExtra("loanid", loanId);
                    investRecordIntent.putExtra("status", loanDetail.getStatus());
                    investRecordIntent.putExtra("borrowid",
                            loanDetail.getBorrowid());
                    investRecordIntent.putExtra("title", loanDetail.getTitle());
                    investRecordIntent.putExtra("interest",
                            loanDetail.getInterest());
                    investRecordIntent.putExtra("term", loanDetail.getTerm());
                    investRecordIntent.putExtra("repaytype",
                            loanDetail.getRepaytype());
                    investRecordIntent.putExtra("classify", "3");
                    investRecordIntent.putExtra("beginamount",
                            loanDetail.getBeginamount());
                    investRecordIntent.putExtra("limitmoney", limitMoney);
                    investRecordIntent.putExtra("increaseamount", increaseAmount);
                    investRecordIntent.putExtra("producttype", loanDetail.getProducttype());
                    investRecordIntent.putExtra("isuserHB", loanDetail.getIsuserHB());
                    investRecordIntent.putExtra("isuserJXJ", loanDetail.getIsuserJXJ());
                    investRecordIntent.putExtra("isuserTYJ", loanDetail.getIsuserTYJ());
                    investRecordIntent.putExtra("thirdPayType", loanDetail.getThirdPayType());
                    investRecordIntent.putExtra("isFxcp", loanDetail.getIsFxcp() + "");
                    startActivity(investRecordIntent);
                    break;
                // Related-documents screen. title is put twice with the same value, and the second
                // put replaces the first.
                case R.id.rl_related_documents:
                    EventTracker.trackEvent("Activity_EnterpriseLoanDetails", "企业贷详情",
                            "相关文件页button", "");
                    startActivity(new Intent(context,
                            Activity_RelativeFile.class)
                            .putExtra("title", loanDetail.getTitle())
                            .putExtra("loanid", loanDetail.getLoanid())
                            .putExtra("borrowid", loanDetail.getBorrowid())
                            .putExtra("title", loanDetail.getTitle())
                            .putExtra("status", loanDetail.getStatus())
                            .putExtra("riskMeasures", loanDetail.getRiskMeasures())
                            .putExtra("assureOpinion", loanDetail.getAssureOpinion())
                            .putExtra("interest", loanDetail.getInterest())
                            .putExtra("term", loanDetail.getTerm())
                            .putExtra("repaytype", loanDetail.getRepaytype())
                            .putExtra("subjectamount",
                                    loanDetail.getSubjectamount()).putExtra("type", 19).putExtra("classify", "3")
                            .putExtra("limitmoney", limitMoney)
                            .putExtra("increaseamount", increaseAmount)
                            .putExtra("beginamount", loanDetail.getBeginamount())
                            .putExtra("producttype", loanDetail.getProducttype())
                            .putExtra("thirdPayType", loanDetail.getThirdPayType())
                            .putExtra("isuserHB", loanDetail.getIsuserHB())
                            .putExtra("isuserJXJ", loanDetail.getIsuserJXJ())
                            .putExtra("isuserTYJ", loanDetail.getIsuserTYJ())
                            .putExtra("isFxcp", loanDetail.getIsFxcp() + ""));
                    break;
                // The repayment plan screen needs only the title and loan id.
                case R.id.rl_repay_plan:
                    startActivity(new Intent(context, Activity_RepayPlan.class)
                            .putExtra("title", loanDetail.getTitle())
                            .putExtra("loanid", loanDetail.getLoanid()));
                    break;
                // The rl_safety_assurance row opens the calculator with rate, term, repayment type
                // and sector repayment data.
                case R.id.rl_safety_assurance:
                    EventTracker.trackEvent("Activity_EnterpriseLoanDetails", "企业贷详情",
                            "计算器button", "");
                    Intent calculatorIntent = new Intent(this, Activity_Calculator.class);
                    calculatorIntent.putExtra("title", loanDetail.getTitle());
                    calculatorIntent.putExtra("loanid", loanDetail.getLoanid());
                    calculatorIntent.putExtra("interest", loanDetail.getInterest());
                    calculatorIntent.putExtra("term", loanDetail.getTerm());
                    calculatorIntent.putExtra("repaytype", loanDetail.getRepaytype());
                    calculatorIntent.putExtra("sectorrepayment", loanDetail.getSectorrepayment());
                    calculatorIntent.putExtra("producttype", loanDetail.getProducttype());
                    startActivity(calculatorIntent);
                    break;
                // Recharge: without a session, login opens first with request code 1, which
                // onActivityResult answers by fetching user info. With a session, the recharge
                // screen opens only when user info is loaded and thirdPayType is not 1; otherwise
                // nothing happens.
                case R.id.tv_foot_midle1:
                    EventTracker
                            .trackEvent("Activity_EnterpriseLoanDetails", "企业贷详情", "充值button", "");
                    if (AppUtils.isEmpty(app.sessionId)) {
                        startActivityForResult(new Intent(context,
                                        Activity_Login.class),
                                1);
                    } else {
                        if (app.userInfo != null
                                && !"1".equals(loanDetail.getThirdPayType())) {
                            startActivity(new Intent(context,
                                    Activity_Recharge.class));
                        }
                    }
                    break;
                // Invest: checks run in order, and the first one that fails shows a single prompt
                // and stops. No session opens login. Then come a missing custody account, an unset
                // trade password, missing auto-bid authorisation, and a risk assessment that is
                // absent or expired. thirdPayType 1 or missing user info does nothing. Only when
                // every check passes does the investment screen open.
                case R.id.tv_foot_right1:
                    EventTracker
                            .trackEvent("Activity_EnterpriseLoanDetails", "企业贷详情",
                                    "立即投资button", "");
                    if (AppUtils.isEmpty(app.sessionId)) {
                        startActivityForResult(new Intent(context,
                                        Activity_Login.class),
                                1);
                    } else if (app.userInfo != null
                            && !"1".equals(loanDetail.getThirdPayType())) {
                        // jxIsAccount 0 shows the open-account prompt, whose positive button opens
                        // the account-opening screen.
                        if ("0".equals(app.userInfo.getJxIsAccount())) {
                            DialogUtils
                                    .showConfirmDialog(
                                            context,
                                            "",
                                            "为保障您的资金安全，请先开立银行存管账户。",
                                            "我要开户",
                                            "取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    startActivity(new Intent(
                                                            context,
                                                            Activity_OpenAccount_JX.class));
                                                }
                                            },
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                }
                                            });
                        } else if (AppUtils.isEmpty(app.userInfo
                                .getJxIsPassword())
                                || "0".equals(app.userInfo.getJxIsPassword())) {
                            // An empty or 0 password flag leads to the password-setting page,
                            // opened for result 44. onActivityResult then opens security settings
                            // and finishes this screen.
                            DialogUtils
                                    .showConfirmDialog(
                                            context,
                                            "",
                                            "为保障您的资金安全，请先设置银行存管账户交易密码。",
                                            "我要设置",
                                            "取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    startActivityForResult(
                                                            new Intent(
                                                                    context,
                                                                    Activity_Agreement.class)
                                                                    .putExtra(
                                                                            "type",
                                                                            44)
                                                                    .putExtra(
                                                                            "title",
                                                                            "设置交易密码"),
                                                            44);
                                                }
                                            },
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                }
                                            });
                        } else if (AppUtils.isEmpty(app.userInfo.getIsJxAutoBidAuth()) || "0".equals(app.userInfo.getIsJxAutoBidAuth())) {
                            // An empty or 0 auto-bid flag shows the authorisation prompt before
                            // any investment.
                            DialogUtils
                                    .showConfirmDialog(
                                            context,
                                            "",
                                            "投资前，请先完成投标免密授权。完成授权后，安全快捷一键投标，从此不再投资排队！",
                                            "我要授权",
                                            "取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    startActivity(new Intent(
                                                            context,
                                                            Activity_InvestAuth.class));
                                                }
                                            },
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                }
                                            });
                        } else {
                            // isFxcp 2 and 1 each show a risk-assessment prompt and return; any
                            // other value continues to the investment screen.
                            if (loanDetail.getIsFxcp() == 2) {
                                DialogUtils
                                        .showConfirmDialog(
                                                context,
                                                "",
                                                "根据P2P行业监管要求，投资前需完成风险测评，评估并了解自己的风险承受能力。",
                                                "我要测评",
                                                "取消",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        startActivity(new Intent(
                                                                context,
                                                                Activity_Agreement.class)
                                                                .putExtra("title",
                                                                        "风险测评")
                                                                .putExtra("type",
                                                                        64));
                                                    }
                                                },
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                    }
                                                });
                                return;
                            }
                            if (loanDetail.getIsFxcp() == 1) {
                                DialogUtils
                                        .showConfirmDialog(
                                                context,
                                                "",
                                                "您的风险测评已超过半年，根据P2P行业监管要求，请您重新测评。",
                                                "我要测评",
                                                "取消",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        startActivity(new Intent(
                                                                context,
                                                                Activity_Agreement.class)
                                                                .putExtra("title",
                                                                        "风险测评")
                                                                .putExtra("type",
                                                                        64));
                                                    }
                                                },
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                    }
                                                });
                                return;
                            }

                            // The investment screen gets title from the launch intent and loanid
                            // from the launch id, plus amounts, repayment data and bonus flags
                            // from loanDetail.
                            Intent investIntent = new Intent(this,
                                    Activity_Invest_JX.class);
                            investIntent.putExtra("subjectamount",
                                    loanDetail.getSubjectamount());
                            investIntent.putExtra("loanid", loanId);
                            investIntent.putExtra("title", title);
                            investIntent.putExtra("limitmoney", limitMoney);
                            investIntent.putExtra("beginamount",
                                    loanDetail.getBeginamount());
                            investIntent.putExtra("increaseamount",
                                    increaseAmount);
                            investIntent.putExtra("interest",
                                    loanDetail.getInterest());
                            investIntent.putExtra("term", loanDetail.getTerm());
                            investIntent.putExtra("repaytype",
                                    loanDetail.getRepaytype());
                            investIntent.putExtra("classify", "3");
                            investIntent.putExtra("producttype",
                                    loanDetail.getProducttype());
                            investIntent.putExtra("sectorrepayment",
                                    loanDetail.getSectorrepayment());
                            investIntent.putExtra("isuserHB", loanDetail.getIsuserHB());
                            investIntent.putExtra("isuserJXJ", loanDetail.getIsuserJXJ());
                            investIntent.putExtra("isuserTYJ", loanDetail.getIsuserTYJ());
                            AppUtils.logInfo("carol", title + "----" + loanDetail.getInterest() + "--->" + loanDetail.getTerm() + "____>>" + loanDetail.getRepaytype());
                            startActivity(investIntent);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Turns a server time text into epoch milliseconds using dateFormatPattern in the device's
     * default time zone. Begin, end and system times all go through the same zone, so the zone
     * does not change their differences. Null, empty or unparseable text falls back to the current
     * device time.
     */
    @SuppressLint("SimpleDateFormat")
    private long parseTimeMillis(String timeText) {
        long millis;
        if (timeText == null || timeText.equals("")) {
            millis = System.currentTimeMillis();
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    dateFormatPattern);
            try {
                Date date = formatter.parse(timeText);
                millis = date.getTime();
            } catch (Exception e) {
                // On parse failure the device time is used. A bad begintime compared with a good
                // systemtime then yields the gap between device and server clocks instead of the
                // opening gap.
                millis = System.currentTimeMillis();
                e.printStackTrace();
            }
        }
        return millis;
    }

    /**
     * Splits a millisecond span into days, hours, minutes and seconds, dropping leftover
     * milliseconds. Example: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, printed with the
     * Chinese unit after each number. Negative input gives negative parts.
     */
    private String formatDuration(long difference) {
        // 计算差多少天
        long days = difference / (1000 * 60 * 60 * 24);
        // Each unit takes the remainder left after the larger units. The constants stay within int
        // range (a day is 86,400,000 ms) before being combined with the long.
        long hours = (difference % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = ((difference % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (((difference % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) / 1000;

        return String.valueOf(days) + "天" + String.valueOf(hours) + "小时"
                + String.valueOf(minutes) + "分"
                + String.valueOf(seconds) + "秒";
    }

    /**
     * CountDownTimer driving the countdown views. It reads the activity's status field and
     * loanDetail, so it is only created inside bindLoanDetail after a successful parse.
     */
    class LoanCountDownTimer extends CountDownTimer {
        public LoanCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Only zero-progress, not-started loans update views per tick, showing the remaining time
         * less one second. CountDownTimer ticks once right at start, so a 90000 ms timer first
         * shows 0 days, 0 hours, 1 minute and 29 seconds.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if ("0".equals(loanDetail.getProgress())) {
                if ("未开始".equals(status) || "301".equals(status)) {// 距离开标倒计时
                    tv_shengyushijian.setVisibility(View.VISIBLE);
                    tv_data.setVisibility(View.GONE);
                    tv_right_infomtion.setText("距离开标");
                    tv_shengyushijian.setText(formatDuration(millisUntilFinished - 1000));
                } else if ("可投资".equals(status) || "300".equals(status) || "投标中".equals(status)) {
                } else if ("筹款中".equals(status)) {
                }
            } else if (!"100".equals(loanDetail.getProgress())) {
            }
        }

        /**
         * When time runs out, the page reloads. For a not-started loan, the countdown block and
         * start label are hidden and the invest button enabled before the request. For an open
         * loan, the request is queued first and the button disabled right after; the response
         * later resets the footer through updateFooterButtons. Other statuses change nothing but
         * the final invalidate.
         */
        @Override
        public void onFinish() {
            if ("未开始".equals(status) || "301".equals(status)) {
                // 开标倒计时结束
                rl_daojishi_buju.setVisibility(View.GONE);
                // ll_canuse follows the same rule as in bindLoanDetail, using the status held in
                // loanDetail before the reload arrives.
                if ("投标中".equals(loanDetail.getStatus()) || "可投资".equals(loanDetail.getStatus())) {
                    ll_canuse.setVisibility(View.GONE);
                } else {
                    ll_canuse.setVisibility(View.VISIBLE);
                }
                start.setVisibility(View.GONE);
                roundProgressBar.setStatus(start.getVisibility());
                xuxian.setVisibility(View.GONE);
                tv_foot_right1.setEnabled(true);
                requestLoanDetail();
            } else if ("可投资".equals(status) || "300".equals(status) || "投标中".equals(status) || "筹款中".equals(status)) {
                // 投资倒计时结束
                requestLoanDetail();
                tv_foot_right1.setEnabled(false);
                rl_daojishi_buju.setVisibility(View.GONE);
                if ("投标中".equals(loanDetail.getStatus()) || "可投资".equals(loanDetail.getStatus())) {
                    ll_canuse.setVisibility(View.GONE);
                } else {
                    ll_canuse.setVisibility(View.VISIBLE);
                }
            }
            // Forces a redraw of the scroll view after the visibility changes.
            svEnterpriseLoan.invalidate();
        }
    }

    /**
     * Cancelling stops pending ticks, so onFinish cannot request data or touch views after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Request code 1 is login, answered by refreshing user info. Code 44 is the trade-password
     * page, answered by opening security settings and closing this screen. Other codes, or results
     * other than OK, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK
                && requestCode == 1) {// 获取用户信息
            app.fetchUserInfo(context);
        }
        if (resultCode == RESULT_OK
                && requestCode == 44) {
            startActivity(new Intent(context, Activity_SecuritySetting.class));
            finish();
        }
    }

    /**
     * The old timer is cancelled before reloading because bindLoanDetail creates a new one;
     * without this, two timers would update the same views.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        requestLoanDetail();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * Reloads on every return to the page, including the first show after onCreate, and records a
     * page-view event.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        requestLoanDetail();
        EventTracker.trackPage("Activity_EnterpriseLoanDetails", "企业贷详情", "");
    }

    /**
     * 获取浮动图标
     */
    private void requestFloatIcon() {
        // Fetches the floating icon for this loan's location (type 4, with the loan id as detail)
        // and then shows, reuses or hides the draggable icon view. When offline it only shows a
        // toast.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context,
                    getString(R.string.net_error));
            return;
        } else {
            DialogUtils.showLoading(context);
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", app.deviceId);
        params.put("locationType", "4");
        //locationDetails 为项目id
        params.put("locationDetails", loanId);
        final JSONObject jobject = new JSONObject(params);
        AppUtils.logInfo("bob", "企业贷获取浮动图标上传参数：" + jobject.toString());
        // Passes this activity as the cancel tag, the same tag set on this request and on the
        // share-link request, before queuing this one.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest request = new JsonObjectRequest("https://www.lendplatform.example:9129/message/"
                + "getFloatIcon", jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("bob", "企业贷获取浮动图标返回数据：" + response.toString());
                        try {
                            final Entity_FloatIcon floatIcon = new Gson().fromJson(response.toString(), Entity_FloatIcon.class);
                            if (floatIcon != null
                                    && floatIcon.getStatusCode() == 0) {
                                // Status 1 shows the icon. The first time, it creates the
                                // draggable view with a tap callback; later times make it visible
                                // and reload the image with a placeholder. Any other status hides
                                // an existing icon.
                                if (floatIcon.getStatus().equals("1")) {
                                    if (!floatIconShown) {
                                        floatIconShown = true;
                                        floatIconView = DraggableAdView.show((Activity) context, new Callback() {
                                            @Override
                                            public void onComplete() {
                                                // openType picks the tap action: 0 opens the link as
                                                // a web page, 1 opens an in-app screen by linktype,
                                                // 2 does nothing, 3 shows alertContent, and 4
                                                // fetches a share link.
                                                switch (floatIcon.getOpenType()) {
                                                    case "0":
                                                        //H5页面
                                                        startActivity(new Intent(context, Activity_Agreement.class)
                                                                .putExtra("type", 28)
                                                                .putExtra("title", "汇融通")
                                                                .putExtra("url", floatIcon.getUrl())
                                                                .putExtra("imgUrl", floatIcon.getImagePath())
                                                                .putExtra("shareTitle", floatIcon.getTitle()));
                                                        break;
                                                    case "1":
                                                        // linktype values 1 to 3 open the main screen with
                                                        // different selection extras. 4 and 6 open project
                                                        // details, and 7 and 8 open news content. 9 and 10
                                                        // open web pages, and 13 opens the main screen at
                                                        // index 2. Unlisted values do nothing.
                                                        switch (floatIcon.getLinktype()) {
                                                            case "1":
                                                                startActivity(new Intent(context, Activity_Main.class).putExtra("index", "1").putExtra("selection", "2"));
                                                                break;
                                                            case "2":
                                                                startActivity(new Intent(context, Activity_Main.class).putExtra("index", "1").putExtra("selection", "0"));
                                                                break;
                                                            case "3":
                                                                startActivity(new Intent(context, Activity_Main.class).putExtra("index", "1").putExtra("selection", "1"));
                                                                break;
                                                            case "4"://项目详情
                                                                startActivity(new Intent(context, Activity_NewProjectDetails.class).putExtra("id", floatIcon.getUrl()));
                                                                break;
                                                            // Opens another instance of this screen for the loan
                                                            // id carried in the icon's url field.
                                                            case "5":
                                                                //企业贷详情
                                                                startActivity(new Intent(context, Activity_EnterpriseLoanDetails.class).putExtra("id", floatIcon.getUrl()));
                                                                break;
                                                            case "6":
                                                                //项目详情
                                                                startActivity(new Intent(context, Activity_NewProjectDetails.class).putExtra("id", floatIcon.getUrl()));
                                                                break;
                                                            case "7":
                                                                //资讯内容
                                                                startActivity(new Intent(context, Activity_CommonNews_Detail.class).putExtra("url", floatIcon.getUrl()).putExtra("title", floatIcon.getTitle()));
                                                                break;
                                                            case "8":
                                                                //平台动态
                                                                startActivity(new Intent(context, Activity_CommonNews_Detail.class).putExtra("url", floatIcon.getUrl()).putExtra("tag", "dynamic").putExtra("title", floatIcon.getTitle()));
                                                                break;
                                                            case "9":
                                                                startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 27)
                                                                        .putExtra("url", floatIcon.getUrl()).putExtra("title", floatIcon.getTitle()));
                                                                break;
                                                            case "10":
                                                                startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 28)
                                                                        .putExtra("title", "汇融通")
                                                                        .putExtra("url", floatIcon.getUrl()));
                                                                break;
                                                            case "13":
                                                                startActivity(new Intent(context, Activity_Main.class).putExtra("index", "2"));
                                                                break;
                                                        }
                                                        break;
                                                    case "2":
                                                        //无动作时不执行
                                                        break;
                                                    case "3":
                                                        //弹出窗来显示提示语
                                                        DialogUtils
                                                                .showConfirmDialog(
                                                                        context,
                                                                        "",
                                                                        floatIcon.getAlertContent(),
                                                                        "知道了",
                                                                        null,
                                                                        new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(
                                                                                    DialogInterface dialog,
                                                                                    int which) {
                                                                            }
                                                                        }, null);
                                                        break;
                                                    case "4":
                                                        //拉取红包分享链接后调出分享窗口
                                                        requestShareRedPacketUrl(floatIcon.getTitle());
                                                        break;
                                                }
                                            }
                                        }, floatIcon.getImagePath(), rlParent, 1);
                                    } else {
                                        floatIconView.setVisibility(View.VISIBLE);
                                        GlideHelper.with(context).load(floatIcon.getImagePath())
                                                .placeholder(R.mipmap.ic_default).into(floatIconView);
                                    }
                                } else {
                                    if (floatIconView != null) {
                                        floatIconView.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // Failure handling shared with requestShareRedPacketUrl. Code -100
                                // or a login-required message tries automatic login, retrying on
                                // success and logging out on rejection. Code -1 or a
                                // logged-in-elsewhere message shows a toast and logs out; anything
                                // else just shows a toast.
                                if (floatIcon.getStatusCode() != -100 && !String.valueOf(floatIcon.getStatusMessage()).contains("请登录")) {
                                    if (floatIcon.getStatusCode() == -1 || floatIcon.getStatusMessage().contains("您已在别处登录")) {
                                        AppUtils.showShortToast(context, floatIcon.getStatusMessage());
                                        app.logout(context);
                                    } else {
                                        AppUtils.showShortToast(context, floatIcon.getStatusMessage());
                                    }
                                } else {
                                    // A successful auto-login calls this method again, so the
                                    // request is repeated with the refreshed session.
                                    app.autoLogin(new TwoWayListener() {
                                        @Override
                                        public void onAccept() {
                                            //如果自动登录成功
                                            requestFloatIcon();
                                        }

                                        @Override
                                        public void onReject() {
                                            app.logout(context);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context,
                                    getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        DialogUtils.dismissLoading();
                    }

                },
                new Response.ErrorListener() {
                    // Network errors only close the loading dialog, with no toast.
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        DialogUtils.dismissLoading();
                    }
                });
        // Tagged so a later cancelAll(this) can drop it.
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }

    /**
     * 发送拉取红包接口
     */
    private void requestShareRedPacketUrl(final String shareTitle) {
        // Requests a red-packet share URL and opens the share dialog with it and the title passed
        // in from the float icon. When offline it only shows a toast.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context,
                    getString(R.string.net_error));
            return;
        } else {
            DialogUtils.showLoading(context);
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        //orderNo 为订单号  用来唯一标识拉红包请求
        params.put("orderNo", System.currentTimeMillis() + "");
        final JSONObject jobject = new JSONObject(params);
        AppUtils.logInfo("bob", "获取分享红包URL上传参数：orderNo=" + params.get("orderNo"));
        // Cancels this activity's tagged requests, such as a pending float-icon request, before
        // queuing the share request.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest request = new JsonObjectRequest("https://www.lendplatform.example:9129/message/"
                + "getUrlOfShareRedMoney", jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("bob", "获取分享红包URL返回数据：" + response.toString());
                        try {
                            final Entity_ShareUrl shareUrl = new Gson().fromJson(response.toString(), Entity_ShareUrl.class);
                            // Success opens the base share dialog with the returned URL and fixed
                            // promotional text; the title comes from the float icon.
                            if (shareUrl != null
                                    && shareUrl.getStatusCode() == 0) {
                                //调用分享方法
                                showShareDialog(shareUrl.getUrl(), "", "上市公司旗下理财平台，第三方担保公司全额担保！放心投，开心赚！小手抖一抖，红包谁都有~", shareTitle, 0);
                            } else {
                                if (shareUrl.getStatusCode() != -100 && !String.valueOf(shareUrl.getStatusMessage()).contains("请登录")) {
                                    if (shareUrl.getStatusCode() == -1 || shareUrl.getStatusMessage().contains("您已在别处登录")) {
                                        AppUtils.showShortToast(context, shareUrl.getStatusMessage());
                                        app.logout(context);
                                    } else {
                                        AppUtils.showShortToast(context, shareUrl.getStatusMessage());
                                    }
                                } else {
                                    // The retry after auto-login keeps the same share title.
                                    app.autoLogin(new TwoWayListener() {
                                        @Override
                                        public void onAccept() {
                                            //如果自动登录成功
                                            requestShareRedPacketUrl(shareTitle);
                                        }

                                        @Override
                                        public void onReject() {
                                            app.logout(context);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context,
                                    getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        DialogUtils.dismissLoading();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // Unlike the float-icon request, a network error here also shows a toast.
                        DialogUtils.dismissLoading();
                        AppUtils.showShortToast(context,
                                getString(R.string.net_exception));
                    }
                });
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }


}
