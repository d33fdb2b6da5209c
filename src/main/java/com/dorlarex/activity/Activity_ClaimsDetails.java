/*
 * Shows the detail page of one transferred debt and lets the user act on it. loadDebtDetail posts
 * the debt id from the launching intent to the server, and Gson parses the JSON reply into
 * debtDetail. fillDetailViews, startProgressAnimation and updateFootButtons then turn that object
 * into text, icons, visible sections, a progress arc and the state of the two footer buttons.
 * Loading runs on every onResume and on each pull-down of the scroll view. debtDetail is the
 * shared state: until a reply has been parsed it is null, and myOnClick ignores every click. The
 * buy button passes through a chain of login, bank-account, password, authorization and risk-test
 * checks before it opens the purchase screen.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_SearchDebtDetail;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.SpanTextHelper;
import com.dorlarex.views.View_roundProgressBar;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 债权转让详情
 */
public class Activity_ClaimsDetails extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    /**
     * Every field annotated with BindView is filled by ButterKnife.bind in onCreate and is null
     * before that call, so no method may touch these views earlier.
     */
    @BindView(R.id.sv_claims_detail)
    PullToRefreshScrollView svNewHand;
    @BindView(R.id.tv_claims_title)
    TextView tv_title;
    @BindView(R.id.rl_claims_agreement)
    RelativeLayout rl_claims_agreement;
    @BindView(R.id.tv_claims_percent)
    TextView tv_percent;
    /**
     * Arc and percentage text that startProgressAnimation updates from a background thread,
     * counting up to the parsed progress.
     */
    @BindView(R.id.roundProgressBar_claims)
    View_roundProgressBar roundProgressBar;
    @BindView(R.id.tv_claims_term)
    TextView tv_term;
    @BindView(R.id.tv_claims_next_repay_date)
    TextView tv_claims_next_repay_date;
    @BindView(R.id.tv_detail_risk)
    TextView tvRisk;
    @BindView(R.id.tv_claims_early_repay)
    TextView tvEarlyRepay;

    @BindView(R.id.tv_claims_data)
    TextView tv_claims_data;
    @BindView(R.id.tv_claims_begin_amount)
    TextView tv_begin_amount;
    @BindView(R.id.tv_claims_project)
    TextView tv_project;
    @BindView(R.id.tv_claims_company)
    TextView tv_claims_company;
    @BindView(R.id.tv_repaytype)
    TextView tv_repaytype;
    @BindView(R.id.tv_transfer_available_amount)
    TextView tv_transfer_available_amount;
    @BindView(R.id.tv_date_desrection)
    TextView tv_date_desrection;
    @BindView(R.id.tv_date_desrection2)
    TextView tv_date_desrection2;
    /**
     * Tapping this view opens the dialog that explains how the purchasable amount is computed.
     */
    @BindView(R.id.tv_available_amount)
    TextView tv_monkey;
    /**
     * Tapping this view opens showRepayDialog with the repayment formulas.
     */
    @BindView(R.id.tv_repay)
    TextView tv_repay;

    /**
     * Tapping this view opens the dialog that explains the discount rate.
     */
    @BindView(R.id.tv_right_infomtion)
    TextView tv_right_infomtion;
    //底部

    @BindView(R.id.tv_foot_midle1)
    TextView tv_foot_midle1;
    /**
     * Footer buy button. updateFootButtons sets its label and enabled state after each successful
     * load, and loadDebtDetail disables it together with the recharge button when there is no
     * network.
     */
    @BindView(R.id.tv_foot_right1)
    TextView tv_foot_right1;

    @BindView(R.id.rl_claims_record)
    RelativeLayout rl_claims_record;
    @BindView(R.id.rl_claims_read)
    RelativeLayout rl_claims_read;
    /**
     * Project-detail row for employee loans, made visible only when the parsed type is "1".
     */
    @BindView(R.id.rl_newhand_xq1)
    RelativeLayout rl_newhand_xq1;

    @BindView(R.id.rl_claims_borrow_information)
    RelativeLayout rl_claims_borrow_information;
    @BindView(R.id.rl_claims_guarantee_man)
    RelativeLayout rl_claims_guarantee_man;// 安全保障-员工
    @BindView(R.id.rl_claims_project_information)
    RelativeLayout rl_claims_project_information;
    @BindView(R.id.rl_claims_enter_information)
    RelativeLayout rl_claims_enter_information;//企业详情
    @BindView(R.id.rl_claims_relative_file)
    RelativeLayout rl_claims_relative_file;
    @BindView(R.id.rl_claims_guarantee)
    RelativeLayout rl_claims_guarantee;//安全保障-企业


    /**
     * Progress read from the launching intent (0 when absent). The value that is shown and
     * forwarded to sub-pages is the progress field below.
     */
    private double initialProgress;
    /**
     * Set from debtDetail in startProgressAnimation. The animation threads read it to compute
     * their step, and every detail sub-page receives it as the progress extra. It stays 0 until a
     * reply with statusCode 0 has been filled in.
     */
    private double progress;
    /**
     * Taken from the launching intent and 0 when absent. debtId is sent as the debtid request
     * parameter, and both ids are forwarded unchanged to the detail sub-pages.
     */
    private int debtId;
    private int loanId;
    /**
     * Title from the launching intent (null when absent). It is forwarded to the sub-pages and the
     * buy screen, while the on-screen title comes from the reply.
     */
    private String title;
    /**
     * Overwritten on every parsed reply, including replies with a non-zero statusCode. It is null
     * only before the first parse, which is the condition myOnClick checks.
     */
    private Entity_SearchDebtDetail debtDetail; // 详情信息
    private long createTime, elapsedTime;

    /**
     * Label passed to every tracked event. It starts empty, and no code in this class assigns it,
     * so onResume skips trackPage while it stays empty.
     */
    String pageName = ""; // 页面名称，用于统计
    String extraText = "";
    private boolean loaded = false;
    /**
     * Status string from the launching intent, forwarded to the sub-pages. The footer buttons use
     * the parsed status instead.
     */
    private String status = "";

    private String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";
    private String borrowerName;
    private String projectName;
    private String remark;
    private ImageView ivTag;

    /**
     * Repayment-explanation dialog, built anew on each showRepayDialog call. It is kept in a field
     * so the close button's listener can dismiss it.
     */
    private AlertDialog dialog;
    private SpanTextHelper textHelper;
    private TextView msgText;
    private Button negButton;

    private String debtNo;

    // ====================================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_claims_detail, HEAD_TYPE_TITLE);
        // Binding must come before readIntentExtras, because that method already styles tvRisk and
        // tv_percent.
        ButterKnife.bind(this);
        readIntentExtras();
        // Sets the left, centre and right header labels. The right label is the share action.
        setTitleButtons("返回", "债权转让", "分享");
        // Mode.PULL_DOWN_TO_REFRESH and the listener set below must stay together, or pulling the scroll view does
        // not reach onPullDownToRefresh and no reload happens.
        svNewHand.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        svNewHand.setOnRefreshListener(this);
    }

    /**
     * Besides reading extras, this underlines the risk notice and loads the UltraLight font from
     * assets for the rate text. Missing int and double extras fall back to 0 and missing strings
     * to null. The loan id is read under the lowercase key "loanid", which callers must use.
     */
    private void readIntentExtras() {
        tvRisk.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvRisk.getPaint().setAntiAlias(true);

        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/Helvetica Neue UltraLight.ttf");
        tv_percent.setTypeface(custom_font);
        Intent intent = getIntent();
        debtId = intent.getIntExtra("debtId", 0);
        loanId = intent.getIntExtra("loanid", 0);
        title = intent.getStringExtra("title");
        status = intent.getStringExtra("status");
        initialProgress = intent.getDoubleExtra("progress", 0);
    }

    private void updateFootButtons() {
        // Checked first, so a debt flagged "1" as the user's own always shows the own-debt label,
        // whatever its status.
        if (debtDetail.getIsmydest() != null && "1".equals(debtDetail.getIsmydest())) {
            tv_foot_right1.setText("自己的债权");
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(true);
        } else if (app.userInfo != null && debtDetail.getBorrowid().equals(app.userInfo.getUserid())) {
            tv_foot_right1.setText("自己的标");
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(true);
        } else if (debtDetail.getStatus() != null) {

            // Switches on the status in the loaded debtDetail, which is null-checked above.
            switch (debtDetail.getStatus()) {
                // Only status "1" enables buying. A null status, or a value other than 1, 2, 3, 5
                // or 6, matches no case and leaves both buttons as they were, for example still
                // disabled after an earlier offline attempt.
                case "1":
                    tv_foot_right1.setText("立即购买");
                    tv_foot_right1.setEnabled(true);
                    tv_foot_midle1.setEnabled(true);
                    break;
                case "2":
                    tv_foot_right1.setText("已结束");
                    tv_foot_right1.setEnabled(false);
                    tv_foot_midle1.setEnabled(true);
                    break;
                case "3":
                    tv_foot_right1.setText("已售完");
                    tv_foot_right1.setEnabled(false);
                    tv_foot_midle1.setEnabled(true);
                    break;
                // Status "5" gets the same label and disabled state as status "2".
                case "5":
                    tv_foot_right1.setText("已结束");
                    tv_foot_right1.setEnabled(false);
                    tv_foot_midle1.setEnabled(true);
                    break;
                case "6":
                    tv_foot_right1.setText("已投满");
                    tv_foot_right1.setEnabled(false);
                    tv_foot_midle1.setEnabled(true);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Fetches the debt detail and refreshes the page. When offline, it only ends the
     * pull-to-refresh spinner, disables both footer buttons and shows a toast, and sends no
     * request. When online, it shows the loading dialog, posts sessionId, deviceId and debtid as a
     * JSON body, and queues the request with RequestManager. Both callbacks below end the spinner
     * and the loading dialog.
     */
    private void loadDebtDetail() {
        if (!AppUtils.isNetworkConnected(this)) {
            // The spinner must be ended here, because no request callback will run to end it.
            svNewHand.onRefreshComplete();
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(false);
            AppUtils.showShortToast(this, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(Activity_ClaimsDetails.this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("sessionId", app.sessionId);
            params.put("deviceId", app.deviceId);
            // Sent as a string built from the int, so with no intent extra the server receives
            // "0".
            params.put("debtid", "" + debtId);
            // Builds the request body from the map, one JSON key per entry.
            final JSONObject jsonObject = new JSONObject(params);
            // 不输出会话信息
            AppUtils.logInfo("devlog", "债权转让详情上传参数：debtid=" + debtId);

            JsonObjectRequest request = new JsonObjectRequest("https://www.lender.example:9129/message/searchDebtDetail", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("devlog","债权转让详情返回数据：" + response.toString());
                    svNewHand.onRefreshComplete();
                    try {
                        // Gson maps the whole reply onto the entity. The field is replaced before
                        // statusCode is checked, so even an error reply unlocks myOnClick.
                        debtDetail = new Gson().fromJson(response.toString(), Entity_SearchDebtDetail.class);
                        // Views and buttons are updated only for statusCode 0. Any other code
                        // shows the server's statusMessage and leaves the previous contents on
                        // screen.
                        if (debtDetail != null && debtDetail.getStatusCode() == 0) {
                            //填充数据
                            fillDetailViews();
                            updateFootButtons();
                        } else {
                            AppUtils.showShortToast(context, debtDetail.getStatusMessage());
                        }
                    } catch (Exception e) {
                        // Any exception from parsing, filling views or updating buttons lands
                        // here, so the page can be left partly filled. The loading dialog is
                        // dismissed both here and on the line after the try.
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    // Runs after both the normal path and the catch branch, so the loading dialog
                    // closes once a reply has been handled.
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error stops the loading and refresh indicators and shows a
                    // message.
                    DialogUtils.dismissLoading();
                    // Ends the pull-down spinner on failure, just as onResponse does on success.
                    svNewHand.onRefreshComplete();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });

            RequestManager.getInstance(this).addRequest(request);
        }
    }

    /**
     * 获取数据填充控件
     */
    private void fillDetailViews() {

        // The interest is shown exactly as the server sends it, with no formatting.
        tv_percent.setText(debtDetail.getInterest());
        // Besides starting the arc animation, this sets the progress field that the click handlers
        // forward.
        startProgressAnimation();
        tv_transfer_available_amount
                .setText(AppUtils.formatAmountFloor(debtDetail.getSubjectamount().replace("元", "")));
        String term = debtDetail.getTerm();
        // Month terms end in "月", so "6个月" shows 6 with the unit 个月. Every other term is treated
        // as days: "30天" shows 30 with the unit 天, and a term with some other suffix keeps that
        // suffix in the number text.
        if (term.endsWith("月")) {
            tv_term.setText(term.replace("个月", ""));
            tv_date_desrection.setText("个月");
        } else {
            tv_term.setText(term.replace("天", ""));
            tv_date_desrection.setText("天");
        }

        tv_claims_next_repay_date.setText(debtDetail.getNextRepayDate());

        // The pattern always prints two decimals and at least one integer digit, so a rate of 0.95
        // shows as 95.00% and 0.9 as 90.00%.
        DecimalFormat df = new DecimalFormat("######0.00");
        tv_claims_data.setText(df.format(debtDetail.getSoldDiscountRate() * 100.00) + "%");
        // 标题
        tv_title.setText(debtDetail.getTitle() + " " + debtDetail.getLoanid());
        // Picks the icon drawn to the right of the title from the product type string. An
        // unmatched type sets no icon and keeps any icon from an earlier load. One case matches
        // "6" rather than a product name.
        switch (debtDetail.getProducttype()) {//产品类型
            case "员工贷":
                Drawable drawable = context.getResources().getDrawable(R.mipmap.yuan_unlogin);
                // setCompoundDrawables draws with the bounds the drawable already has, so they are
                // set to its minimum size first. Without this the icon has empty bounds and does
                // not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_title.setCompoundDrawables(null, null, drawable, null);
                break;
            case "供应链金融":
                Drawable supply = context.getResources().getDrawable(R.mipmap.gong);
                supply.setBounds(0, 0, supply.getMinimumWidth(), supply.getMinimumHeight());
                tv_title.setCompoundDrawables(null, null, supply, null);
                break;
            case "企业融资":
                Drawable enterprise = context.getResources().getDrawable(R.mipmap.qi_qyd);
                enterprise.setBounds(0, 0, enterprise.getMinimumWidth(), enterprise.getMinimumHeight());
                tv_title.setCompoundDrawables(null, null, enterprise, null);
                break;
            case "保理金融":
                Drawable baoli = context.getResources().getDrawable(R.mipmap.bao_liebiao_xq);
                baoli.setBounds(0, 0, baoli.getMinimumWidth(), baoli.getMinimumHeight());
                tv_title.setCompoundDrawables(null, null, baoli, null);
                break;
            case "物流金融":
                Drawable logistic = context.getResources().getDrawable(R.mipmap.wu);
                logistic.setBounds(0, 0, logistic.getMinimumWidth(), logistic.getMinimumHeight());
                tv_title.setCompoundDrawables(null, null, logistic, null);
                break;
            case "6":
                Drawable xue = context.getResources().getDrawable(R.mipmap.xue);
                xue.setBounds(0, 0, xue.getMinimumWidth(), xue.getMinimumHeight());
                tv_title.setCompoundDrawables(null, null, xue, null);
                break;
            default:
                break;
        }

        // Joins the minimum amount and the per-order maximum exactly as the server sends them.
        tv_begin_amount.setText(debtDetail.getBeginamount() + "元起投，单笔最高"
                + debtDetail.getLimitmoney()
                + "元。您的单笔购买交易被银行批次处理成功后，立即开始计息，无需等待满标。");

        // Guarantor name from the reply, shown after a fixed prefix.
        tv_claims_company.setText("担保公司：" + debtDetail.getAssureCompanyName());
        // 还款方式
        tv_repaytype.setText("：" + debtDetail.getRepaytype());
        /**
         * 是否提前还款0不可提前还款，1可能提前还款，2已提前还款
         */
        if ("1".equals(debtDetail.getIsAdvance())) {
            tvEarlyRepay.setVisibility(View.VISIBLE);
            tvEarlyRepay.setText("可能发生提前还款");
        } else if ("0".equals(debtDetail.getIsAdvance())) {
            // A flag other than "0", "1" or "2", including null, matches no branch and leaves the
            // early-repayment notice as it was.
            tvEarlyRepay.setVisibility(View.GONE);
        } else if ("2".equals(debtDetail.getIsAdvance())) {
            tvEarlyRepay.setVisibility(View.VISIBLE);
            tvEarlyRepay.setText("已经发生提前还款");
        }

        // Type "1" shows the employee-loan rows and type "2" the enterprise rows. Rows are only
        // ever made visible here, never hidden, so rows shown by an earlier load stay visible, and
        // any other type shows none of them.
        if ("1".equals(debtDetail.getType())) {
            rl_claims_borrow_information.setVisibility(View.VISIBLE); // 借款详情
            rl_newhand_xq1.setVisibility(View.VISIBLE);    // 项目详情
            rl_claims_guarantee_man.setVisibility(View.VISIBLE);    //安全保障
        } else if ("2".equals(debtDetail.getType())) {
            rl_claims_project_information.setVisibility(View.VISIBLE);    // 项目详情
            rl_claims_enter_information.setVisibility(View.VISIBLE);    //企业详情
            rl_claims_guarantee.setVisibility(View.VISIBLE);    //安全保障
            rl_claims_relative_file.setVisibility(View.VISIBLE);    //相关文件
        }

    }

    /**
     * 第一次进度条的数字以及弧度
     */
    private void startProgressAnimation() {
        // Both branches below run the same 21-step animation on a new thread and differ only in
        // text colour: 100 turns orange, any other non-zero value blue, and 0 keeps the current
        // colour.
        progress = debtDetail.getProgress();
        // Shows the final value at once. The thread then overwrites it, starting again from 0.
        roundProgressBar.setText(progress + "%");
        //progress 100和0的进度条动效
        if (progress == 100 || progress == 0) {
            new Thread(new Runnable() {//对文字和弧形进度条同时操作
                double animatedProgress = 0D;

                @Override
                public void run() {
                    // Step i shows i × progress/20, so steps 0 to 20 run from 0 up to exactly
                    // progress. The sleep is 1200/20 = 60 ms, about 1.26 s in total. For example,
                    // progress 37.5 rises in steps of 1.875, and the arc gets the truncated int
                    // (1.875 → 1).
                    for (int i = 0; i < 21; i++) {
                        roundProgressBar.setProgress((int) animatedProgress);
                        roundProgressBar.setText(AppUtils.formatAmountFloor(String.valueOf(animatedProgress)) + "%");
                        SystemClock.sleep(1200 / 20);
                        // For progress 0 the step is 0, so the value stays at 0. The field is read
                        // on every pass, so a reload during the animation changes the step.
                        animatedProgress += progress / 20;
                    }
                }
            }).start();
            if (progress == 100) {
                // Set on the UI thread right after the thread starts, so the colour applies from
                // the first animated frame.
                roundProgressBar.setTextColor(Color.parseColor("#ffb325"));
            }
        } else {
            roundProgressBar.setTextColor(Color.parseColor("#056a91"));
            // Same loop as the branch above, started after the blue colour has been set.
            new Thread(new Runnable() {
                double animatedProgress = 0D;

                @Override
                public void run() {
                    for (int i = 0; i < 21; i++) {
                        roundProgressBar.setProgress((int) animatedProgress);
                        roundProgressBar.setText(AppUtils.formatAmountFloor(String.valueOf(animatedProgress)) + "%");
                        SystemClock.sleep(1200 / 20);
                        animatedProgress += progress / 20;
                    }
                }
            }).start();
        }

    }

    //还款方式解释
    private void showRepayDialog() {
        // Builds a new dialog on every tap from a custom layout that holds the formula text and
        // one close button. The fields textHelper, msgText, negButton and dialog are replaced each
        // time.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View contentView = View.inflate(this, R.layout.jjs_alert_dialog_left_xy, null);
        textHelper = new SpanTextHelper(new SpannableStringBuilder());
        msgText = (TextView) contentView.findViewById(R.id.txt_msg);
        negButton = (Button) contentView.findViewById(R.id.btn_neg);
        // Lists four repayment methods with their return formulas. For example, lump-sum on a
        // month term: principal × (annual rate ÷ 12) × months, so 10000 at 12% for 6 months gives
        // 10000 × 0.01 × 6 = 600.
        msgText.setText("常见还款方式详解：" +
                "\n1.一次性还本付息：在还款日一次性偿还全部本息。" +
                "\n总收益（月标）=借款本金×(年化利率÷12)×期限月数" +
                "\n总收益（天标）=借款本金×(年化利率÷360)×期限天数" +

                "\n2.按月付息，到期还本：每月还款日仅需偿还当期利息，最后一期的还款日偿还本金+当期利息。" +
                "\n总收益=借款本金×(年化利率÷12)×期限月数" +

                "\n3.等额本息：将全部应收本息按期等分，每期回收的本息合计金额相等，但每期中包含的本金及利息值各不相同。" +
                "\n每月回款本息=借款本金×(年化利率÷12)×[xy÷(xy-1)]" +
                "\n其中：" +
                "\nx=1+(年化利率÷12)" +
                "\ny=期限月数" +

                "\n4.等额本金：将全部应收本金按期等分，每期回收相等数额的本金和剩余本金在该月所产生的利息，随着时间推移，后面的每期回款本息合计金额将逐步递减。" +
                "\n每月回款本息=总本金÷期限月数+(总本金–已回款本金)×(年化利率÷12)");
        textHelper.apply(msgText);

        negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the dialog field at click time. builder.show() below has set it before any
                // click can reach this listener.
                dialog.dismiss();
            }
        });
        builder.setView(contentView);
        dialog = builder.show();

        // Set after show so that the back key can close the dialog as well as the button.
        dialog.setCancelable(true);
    }

    /**
     * One handler for every listed view id, wired by ButterKnife during bind. rl_safety_assurance
     * has no bound field here but is still routed to this method.
     */
    @OnClick({
            R.id.rl_claims_read, R.id.rl_newhand_xq1, R.id.rl_claims_guarantee, R.id.rl_claims_guarantee_man,
            R.id.rl_claims_borrow_information, R.id.rl_claims_enter_information, R.id.rl_claims_relative_file,
            R.id.rl_safety_assurance, R.id.rl_claims_agreement, R.id.tv_foot_midle1,
            R.id.tv_foot_right1, R.id.rl_claims_record, R.id.tv_available_amount, R.id.tv_detail_risk,
            R.id.tv_right_infomtion, R.id.tv_repay, R.id.tv_claims_project, R.id.rl_claims_project_information})
    public void myOnClick(View v) {
        // Every action, including the explanation dialogs that need no data, is ignored until a
        // reply has been parsed into debtDetail.
        if (debtDetail != null) {
            switch (v.getId()) {
                case R.id.tv_claims_project:
                    //查看原项目
                    EventTracker.trackEvent("Activity_ClaimsDetails", pageName, "查看原项目button", "");
                    Intent projectIntent = new Intent();
                    // Type "1" opens the employee-loan project page. Any other type, null
                    // included, opens the enterprise page, which also receives producttype.
                    if ("1".equals(debtDetail.getType())) {
                        projectIntent.setClass(this, Activity_NewProjectDetails.class);
                        projectIntent.putExtra("title", debtDetail.getTitle());
                        projectIntent.putExtra("id", debtDetail.getLoanid());
                        projectIntent.putExtra("status", debtDetail.getStatus());
                        startActivity(projectIntent);
                    } else {//企业项目
                        projectIntent.setClass(this, Activity_EnterpriseLoanDetails.class);
                        projectIntent.putExtra("title", debtDetail.getTitle());
                        projectIntent.putExtra("id", debtDetail.getLoanid());
                        projectIntent.putExtra("status", debtDetail.getStatus());
                        projectIntent.putExtra("producttype", debtDetail.getProducttype());
                        startActivity(projectIntent);
                    }
                    break;
                case R.id.tv_available_amount:
                    //可购买金额
                    EventTracker.trackEvent("Activity_ClaimsDetails", pageName, "可购买金额弹窗button", "");//弹窗
                    // Informational only, so the confirm listener is empty. The text states that
                    // the purchasable amount equals today's debt value times the discount rate.
                    DialogUtils.showConfirmDialog(context, "", "可购买金额=今日债权价值*折让率", "知道了",
                            null, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, null);
                    break;
                case R.id.tv_right_infomtion:
                    //折让率
                    EventTracker.trackEvent("Activity_ClaimsDetails", pageName, "这让率弹窗button", "");//弹窗
                    // The message explains the rate with a debt of 50000 sold for 40000: 40000 ÷
                    // 50000 = 80%.
                    DialogUtils.showConfirmDialog(context, "", "举例说明，债权人挂出5万元债权进行转让时，因急需获得资金回笼，愿意八折4万卖出，购买债权的人出4万购买，到期后实收5万。本例子中的“八折”就是折让率：80%。", "知道了",
                            null, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, null);
                    break;

                case R.id.tv_repay:
                    //还款方式
                    EventTracker.trackEvent(getClass().getSimpleName(), "项目详情页", "还款方式解释说明符button", "");//弹窗
                    showRepayDialog();
                    break;

                case R.id.rl_claims_agreement:
                    //债权转让协议范本
                    EventTracker.trackEvent("Activity_ClaimsDetails", pageName, "债权转让协议范本button", "");
                    // Opens the agreement screen with type 69 and a fixed title, independent of
                    // this debt's data.
                    startActivity(new Intent(context, Activity_Agreement.class).
                            putExtra("title", "债权转让协议范本").
                            putExtra("type", 69));
                    break;

                case R.id.rl_claims_project_information:
                    //项目详情
                    EventTracker.trackEvent("Activity_ClaimsDetails", pageName, "项目详情button", "");
                    // The detail sub-pages below receive the same extras. debtId and loanid come
                    // from the launching intent rather than from debtDetail, progress from the
                    // parsed reply, and isFxcp as a string, so 2 is sent as "2".
                    Intent intent1 = new Intent(context, Activity_ProjectDetails1.class);
                    intent1.putExtra("debtId", debtId);
                    intent1.putExtra("loanid", loanId);
                    intent1.putExtra("title", title);
                    intent1.putExtra("progress", progress);
                    intent1.putExtra("status", status);
                    intent1.putExtra("isFxcp", "" + debtDetail.getIsFxcp());
                    startActivity(intent1);
                    break;
                case R.id.rl_newhand_xq1:
                    EventTracker.trackEvent("Activity_ClaimsDetails", pageName, "项目详情(员工)button", "");
                    Intent intent7 = new Intent(context, Activity_NewHand_ProjectDetails1.class);
                    intent7.putExtra("debtId", debtId);
                    intent7.putExtra("loanid", loanId);
                    intent7.putExtra("title", title);
                    intent7.putExtra("progress", progress);
                    intent7.putExtra("status", status);
                    intent7.putExtra("isFxcp", "" + debtDetail.getIsFxcp());
                    startActivity(intent7);
                    break;

                case R.id.rl_claims_borrow_information:
                    //借款详情(员工)
                    EventTracker.trackEvent("Activity_ClaimsDetails", pageName, "借款详情(员工)button", "");
                    Intent intent3 = new Intent(context, Activity_BorrowerMsg1.class);
                    intent3.putExtra("debtId", debtId);
                    intent3.putExtra("loanid", loanId);
                    intent3.putExtra("title", title);
                    intent3.putExtra("progress", progress);
                    intent3.putExtra("status", status);
                    intent3.putExtra("isFxcp", "" + debtDetail.getIsFxcp());
                    startActivity(intent3);
                    break;
                case R.id.rl_claims_enter_information:
                    //企业详情
                    EventTracker.trackEvent("Activity_ClaimsDetails", pageName, "企业详情button", "");
                    Intent intent4 = new Intent(context, Activity_BusinessDetails1.class);
                    intent4.putExtra("debtId", debtId);
                    intent4.putExtra("loanid", loanId);
                    intent4.putExtra("title", title);
                    intent4.putExtra("progress", progress);
                    intent4.putExtra("status", status);
                    intent4.putExtra("isFxcp", "" + debtDetail.getIsFxcp());
                    startActivity(intent4);
                    break;
                case R.id.rl_claims_guarantee:
                    //安全保障
                    EventTracker.trackEvent("Activity_ClaimsDetails", pageName, "安全保障-企业button", "");
                    Intent intent5 = new Intent(context, Activity_SafetyAssurance_Enterpriseloan1.class);
                    intent5.putExtra("debtId", debtId);
                    intent5.putExtra("loanid", loanId);
                    intent5.putExtra("title", title);
                    intent5.putExtra("progress", progress);
                    intent5.putExtra("status", status);
                    intent5.putExtra("isFxcp", "" + debtDetail.getIsFxcp());
                    startActivity(intent5);
                    break;

                case R.id.rl_claims_guarantee_man:
                    //安全保障 员工
                    EventTracker.trackEvent("Activity_ClaimsDetails", pageName, "安全保障-员工button", "");
                    Intent intent6 = new Intent(context, Activity_safety_assurance1.class);
                    intent6.putExtra("debtId", debtId);
                    intent6.putExtra("loanid", loanId);
                    intent6.putExtra("title", title);
                    intent6.putExtra("progress", progress);
                    intent6.putExtra("status", status);
                    intent6.putExtra("isFxcp", "" + debtDetail.getIsFxcp());
                    startActivity(intent6);
                    break;

                case R.id.rl_claims_relative_file:
                    //相关文件
                    EventTracker.trackEvent("Activity_ClaimsDetails", pageName, "相关文件button", "");
                    Intent intent2 = new Intent(context, Activity_RelativeFile1.class);
                    intent2.putExtra("debtId", debtId);
                    intent2.putExtra("loanid", loanId);
                    intent2.putExtra("title", title);
                    intent2.putExtra("progress", progress);
                    intent2.putExtra("status", status);
                    intent2.putExtra("isFxcp", "" + debtDetail.getIsFxcp());
                    startActivity(intent2);
                    break;
                case R.id.rl_claims_record:
                    //购买记录
                    EventTracker.trackEvent("Activity_ClaimsDetails", pageName, "购买记录button", "");
                    Intent intent = new Intent(context, Activity_BuyRecord.class);
                    intent.putExtra("debtId", debtId);
                    intent.putExtra("loanid", loanId);
                    // Of the sub-pages, only the purchase-record page also gets loanInvestorId,
                    // plus creditId taken from the reply's debt id.
                    intent.putExtra("loanInvestorId", debtDetail.getLoanInvestorId());
                    intent.putExtra("creditId", debtDetail.getDebtid());
                    intent.putExtra("title", title);
                    intent.putExtra("progress", progress);
                    intent.putExtra("status", status);
                    intent.putExtra("isFxcp", "" + debtDetail.getIsFxcp());
                    startActivity(intent);
                    break;
                case R.id.rl_claims_read:
                    //债权详情页购买债权必读

                    EventTracker.trackEvent("Activity_ClaimsDetails", pageName, "债权详情页购买债权必读button", "");
                    Intent intent8 = new Intent(context, Activity_BuyCredit_read1.class);
                    intent8.putExtra("debtId", debtId);
                    intent8.putExtra("loanid", loanId);
                    intent8.putExtra("title", title);
                    intent8.putExtra("progress", progress);
                    intent8.putExtra("status", status);
                    intent8.putExtra("isFxcp", "" + debtDetail.getIsFxcp());
                    startActivity(intent8);
                    break;
                case R.id.tv_detail_risk:
                    //风险提示
                    EventTracker.trackEvent("Activity_ClaimsDetails", pageName, "风险提示button", "");
                    // Fixed risk text with an empty confirm listener. It is shown only after a
                    // reply has been parsed, like every other action here.
                    DialogUtils.showConfirmDialog(context,
                            "",
                            "1.恒信汇及其合作机构将始终秉持客观公正的原则，严控风险，最大程度的尽力确保借入者信息的真实性，" +
                                    "但不保证审核信息100%无误。\n2.恒信汇平台仅为信息发布平台，未以任何明示或暗示的方式对出借人提供担保或承诺保本保息，" +
                                    "出借人应根据自身的投资偏好和风险承受能力进行独立判断和作出决策，并自行承担资金出借的风险与责任。\n" +
                                    "3.网贷有风险，投资需谨慎。", "知道了",
                            null, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, null);
                    break;
                case R.id.rl_safety_assurance:
                    //计算收益
                    EventTracker.trackEvent("Activity_ClaimsDetails", pageName, "计算收益button", "");
                    // This row opens the return calculator. Its debtid extra is filled from
                    // loanInvestorId, and loanid from the reply's loan id.
                    Intent intent9 = new Intent(this, Activity_Credit.class);
                    intent9.putExtra("title", debtDetail.getTitle());
                    intent9.putExtra("interest", debtDetail.getInterest());
                    intent9.putExtra("term", debtDetail.getTerm());
                    intent9.putExtra("repaytype", debtDetail.getRepaytype());
                    intent9.putExtra("debtid", debtDetail.getLoanInvestorId());
                    intent9.putExtra("loanid", debtDetail.getLoanid());
                    startActivity(intent9);
                    break;

                case R.id.tv_foot_midle1://充值

                    EventTracker.trackEvent("Activity_ClaimsDetails", "债权转让", "充值button", "");
                    // An empty session id opens login with request code 1, which onActivityResult
                    // handles by refreshing the user info.
                    if (AppUtils.isEmpty(app.sessionId)) {
                        // 未登录
                        startActivityForResult(new Intent(context, Activity_Login.class), 1);

                    } else {
                        // With a session but a null userInfo, the tap does nothing. Recharge also
                        // does nothing when getThirdPayType is "1".
                        if (app.userInfo != null) {
                            if (!"1".equals(debtDetail.getThirdPayType())) {
                                Intent rechargeIntent = new Intent(context, Activity_Recharge.class);
                                startActivity(rechargeIntent);
                            }
                        }
                    }
                    break;
                case R.id.tv_foot_right1://购买
                    EventTracker.trackEvent("Activity_ClaimsDetails", pageName, "立即购买button", "");
                    // The checks run in a fixed order and stop at the first one that fails: login,
                    // depository account opened, transaction password set, credit auto-invest
                    // authorization, then risk assessment. Each failed check shows a dialog whose
                    // confirm button opens the matching screen, and whose cancel listener is
                    // empty.
                    if (AppUtils.isEmpty(app.sessionId)) {
                        // 未登录
                        startActivityForResult(new Intent(context, Activity_Login.class), 1);

                    } else {
                        if (app.userInfo != null) {
                            if (!"1".equals(debtDetail.getThirdPayType())) {
                                // An account flag of "0" means no depository account, so the user
                                // is offered the account-opening screen.
                                if ("0".equals(app.userInfo.getJxIsAccount())) {
                                    DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 我要开户
                                            startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                } else {
                                    // An empty password flag counts as unset, the same as "0".
                                    if (AppUtils.isEmpty(app.userInfo.getJxIsPassword())
                                            || "0".equals(app.userInfo.getJxIsPassword())) {
                                        // 未设置银行存管密码，提示设置
                                        DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Request code 44 is not handled in
                                                // onActivityResult. The page still reloads when it
                                                // resumes, through onResume.
                                                startActivityForResult(new Intent(context, Activity_Agreement.class).putExtra("type", 44).putExtra("title", "设置交易密码"), 44);
                                            }
                                        }, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                    } else {
                                        //未授权
                                        if ("0".equals(app.userInfo.getIsJxAutoCreditInvestAuth())) {
                                            // A flag of "0" sends the user to the authorization
                                            // screen. Any other value, null included, passes this
                                            // check.
                                            DialogUtils.showConfirmDialog(context, "", "购买前，请先完成购买债权免密授权。", "我要授权", "取消", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(context, Activity_ClaimsAuth.class));
                                                }
                                            }, new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });
                                        } else {
                                            // 已设置银行密码

                                            // 是否已测评
                                            if (debtDetail.getIsFxcp() == 2) {
                                                // isFxcp 2 prompts a first assessment and 1 a
                                                // re-assessment. Any other value lets the purchase
                                                // go ahead.
                                                DialogUtils.showConfirmDialog(context, "", "根据P2P行业监管要求，投资前需完成风险测评，评估并了解自己的风险承受能力。", "我要测评", "取消", new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Both assessment prompts open the agreement screen
                                                        // with type 64 and the same title.
                                                        startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
                                                    }
                                                }, new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                            } else if (debtDetail.getIsFxcp() == 1) {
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
                                                // 已测评，进入购买页面
                                                Intent buyIntent = new Intent(this, Activity_Buy_Credit.class);
                                                // The buy screen gets the intent title. It receives
                                                // getDebtid() under the loanid key and getLoanid()
                                                // under the debtid key, along with the amounts it
                                                // needs for validation.
                                                buyIntent.putExtra("title", title);
                                                buyIntent.putExtra("subjectamount", debtDetail.getSubjectamount());
                                                buyIntent.putExtra("loanid", debtDetail.getDebtid());
                                                buyIntent.putExtra("debtid", debtDetail.getLoanid());
                                                buyIntent.putExtra("loanInvestorId", debtDetail.getLoanInvestorId());
                                                buyIntent.putExtra("beginamount", debtDetail.getBeginamount());
                                                buyIntent.putExtra("increaseamount", debtDetail.getIncreaseamount());
                                                startActivity(buyIntent);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void initSwipeLayout() {
        // Runs the base setup first. Each call then tracks a share event and opens the share
        // dialog with the download link and promotional text.
        super.initSwipeLayout();
        // 分享
        EventTracker.trackEvent("Activity_ClaimsDetails", pageName, "分享button", "");
        showShareDialog(
                "https://www.lender.example/app/downAPP",
                "",
                "安全规范高收益，来恒信汇App投资，让钱生钱，稳赚更多收益！",
                "快来下载恒信汇App", 0);
    }


    // =============================================================
    // Override Activity Methods
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets RESULT_OK as this activity's result when it is torn down.
        setResult(RESULT_OK);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login (request 1) refreshes app.userInfo, which updateFootButtons and
        // the footer handlers read. Other request codes and results are ignored here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    app.fetchUserInfo(context);
                    break;
            }
        }
    }


    // ===============================================================
    // Implements of PullToRefresh Methods
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A pull-down goes through the same loader as onResume, so offline handling and the
        // spinner reset also apply here.
        loadDebtDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Left empty because the mode set in onCreate allows only pull-down refreshes.
        return;
    }
    // ===============================================================

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate, so returning from the
        // login, account, password or purchase screens redraws the page with fresh data.
        loadDebtDetail();
        if (!AppUtils.isEmpty(pageName)) {
            // Reached only when pageName is non-empty; it starts empty.
            EventTracker.trackPage("Activity_ClaimsDetails", "债权转让详情页", "");
        }
    }


}
