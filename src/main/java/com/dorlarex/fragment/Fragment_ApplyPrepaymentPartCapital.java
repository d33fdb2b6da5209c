/*
 * Lets the user repay part of a loan's principal early: they pick a repayment date, type an
 * amount, run a trial calculation of interest, investor compensation and fee, and then submit the
 * application. Page data (next repayment date, remaining principal, compensation days, fee rate)
 * comes from loadRepayPage, which runs only once the views are bound and the fragment is visible.
 * That result builds the date selector and stays in enterRepayPage for the tip dialogs, the
 * over-amount check on confirm and the remaining-principal figure after a trial. The amount
 * watcher enables the calculate button, a successful calculateRepayAmount enables confirm, and any
 * amount edit or new date disables confirm again. Each of the three requests is tagged with the
 * host activity and is preceded by cancelAll on that same activity.
 */
package com.dorlarex.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.activity.Activity_ApplyFullPrepayment;
import com.dorlarex.activity.Activity_ApplyPrepayment_Succeed;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entitiy_CalculateAdvanceRepayAmount;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_EnterApplyForAdvanceRepayPage;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.EditTextWithDel;
import com.dorlarex.views.timeselector.DateTimeSelector;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 申请部分提前还款 我要还这些本金Fragment
 */

public class Fragment_ApplyPrepaymentPartCapital extends JJSBaseFragment {

    /**
     * Views bound by ButterKnife in onCreateView; they are usable only after that bind call, which
     * is why the loading flag below is set after it.
     */
    @BindView(R.id.tv_prepayment_part_date)
    TextView tvPrepaymenrDate;
    @BindView(R.id.tv_prepayment_part_interest)
    TextView tvPrepaymenrInterest;
    @BindView(R.id.tv_prepayment_part_compensation)
    TextView tvPrepaymenrCompensation;
    @BindView(R.id.tv_prepayment_part_fee)
    TextView tvPrepaymenrFee;
    @BindView(R.id.tv_prepayment_part_total)
    TextView tvPrepaymenrTotal;
    @BindView(R.id.tv_last_capital)
    TextView tvLastCapital;
    @BindView(R.id.tv_normal_payment_date)
    TextView tvNormalDate;
    @BindView(R.id.et_prepayment_part_capital)
    EditTextWithDel etCapital;
    @BindView(R.id.tv_prepayment_calculate)
    TextView tvPrepaymenrCalculate;
    @BindView(R.id.btn_apply_prepayment_part_confirm)
    Button btnConfirm;

    /**
     * Loan identifier read from the "loanId" argument; every request sends it under the key
     * "loanid", and the full-prepayment screen receives it under "loanId".
     */
    private String loanId;
    /**
     * Set once the views are bound. Together with the inherited isVisibleToUser flag, it gates
     * page loading in loadData and onResume.
     */
    private boolean viewReady;
    /**
     * Last successful page response, or null until one arrives. A failed reload puts the previous
     * value back, so the tip dialogs, the confirm check and the remaining-principal update keep
     * working from the last good data.
     */
    private Entity_EnterApplyForAdvanceRepayPage enterRepayPage;
    /**
     * Parsed result of the most recent application request; read only inside its own response
     * handler.
     */
    private Entity_Common commonResult;
    /**
     * Parsed result of the most recent trial calculation; the fee and total views and the
     * remaining principal are filled from it on success.
     */
    private Entitiy_CalculateAdvanceRepayAmount calculateResult;
    /**
     * Built anew on each successful page load, with a range from today to the day before the next
     * repayment date. It stays null until then, so taps on the date view do nothing before the
     * first load.
     */
    private DateTimeSelector dateSelector;
    /**
     * True after the user picks a date and false again after resetView; a trial calculation is
     * refused while it is false.
     */
    private boolean dateSelected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout inflation, binding and argument reading happen before loadData, because the
        // request it may send needs both the loanId and the bound views.
        View view = inflater.inflate(R.layout.fragment_apply_prepayment_part_capital, container, false);
        ButterKnife.bind(this, view);
        // Requires arguments carrying "loanId"; getArguments() is dereferenced without a check.
        loanId = getArguments().getString("loanId");
        viewReady = true;
        loadData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the watcher and the disabled button states are set up after
        // any load that onCreateView already started; the response arrives asynchronously, after
        // this has run.
        initView();
    }

    private void initView() {
        // Both buttons start disabled. Calculate is enabled by the amount watcher, and confirm by
        // a successful trial calculation.
        btnConfirm.setEnabled(false);
        etCapital.addTextChangedListener(capitalWatcher);
        tvPrepaymenrCalculate.setEnabled(false);
    }

    /**
     * Returns the date and trial figures to their placeholder texts. Clearing the amount fires the
     * watcher, which disables both calculate and confirm. The remaining principal, the next
     * repayment date and the date selector keep their current values.
     */
    public void resetView() {
        tvPrepaymenrDate.setText("须早于下期还款日");
        tvPrepaymenrDate.setTextColor(Color.parseColor("#999999"));
        etCapital.setText("");
        // Without this reset, a trial could run with the placeholder date text as advancetime.
        dateSelected = false;
        tvPrepaymenrInterest.setText("0元");
        tvPrepaymenrCompensation.setText("0元");
        tvPrepaymenrFee.setText("0元");
        tvPrepaymenrTotal.setText("0");
    }

    @Override
    protected void loadData() {
        // Both this method and onResume() check the same two flags, so page data is only requested while
        // the views can be filled.
        if (viewReady && isVisibleToUser) {
            loadRepayPage();
        }
    }

    /**
     * Each time the fragment resumes while visible, it logs a page view and reloads the page data.
     * On first display, onCreateView and onResume both call loadRepayPage, and the second call's
     * cancelAll runs before its own request is queued.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (viewReady && isVisibleToUser) {
            EventTracker.trackPage(getClass().getSimpleName(), "申请部分提前还款-我要还这些本金", "");
            loadRepayPage();
        }
    }

    @OnClick({R.id.tv_prepayment_part_date, R.id.tv_prepayment_part_capital_tip, R.id.tv_prepayment_calculate,
            R.id.tv_last_capital_tip, R.id.tv_prepayment_part_interest_tip, R.id.tv_prepayment_part_compensation_tip,
            R.id.tv_prepayment_part_fee_tip, R.id.tv_prepayment_part_total_tip, R.id.btn_apply_prepayment_part_confirm})
    public void onClick(View view) {
        // Every case logs a tracking event first. The tip cases then show an explanatory dialog
        // whose only button has an empty listener, and the action cases start a date pick, a trial
        // or a submission.
        switch (view.getId()) {
            case R.id.tv_prepayment_part_date:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请部分提前还款-我要还这些本金", "约定提前还款日button", "");
                // The selector exists only after a successful page load, so an early tap is
                // tracked and then ignored.
                if (dateSelector == null) {
                    break;
                }
                // The selector is shown in year-month-day mode even though its bounds carry a time
                // part; the pick handler drops the time again.
                dateSelector.setMode(DateTimeSelector.DatePattern.YMD);
                dateSelector.show();
                break;
            case R.id.tv_prepayment_part_capital_tip:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请部分提前还款-我要还这些本金", "我要还这些本金button", "");
                DialogUtils.showConfirmDialog(activity, "", "“我要还这些本金”：请您在此填写本次希望偿还的本金金额，系统将自动计算其他各项费用。请您按照“提前还款金额总计”准备还款资金。",
                        "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            case R.id.tv_prepayment_calculate:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请部分提前还款-我要还这些本金", "试算button", "");
                // The calculate view is enabled only for a non-empty amount, so this check covers
                // the other input the trial needs, the date.
                if (dateSelected) {
                    calculateRepayAmount();
                } else {
                    AppUtils.showShortToast(activity, "请选择提前还款日期");
                }
                break;
            case R.id.tv_last_capital_tip:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请部分提前还款-我要还这些本金", "剩余待还本金button", "");
                DialogUtils.showConfirmDialog(activity, "", "剩余待还本金=应还本金总额-本次提前还款本金\n您仍需按照原还款计划的各期还款时间偿还这部分本金，但剩余各期的应还本息将重新计算。",
                        "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            case R.id.tv_prepayment_part_interest_tip:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请部分提前还款-我要还这些本金", "提前还款利息button", "");
                DialogUtils.showConfirmDialog(activity, "", "提前还款利息，是根据提前还款本金，按照选择的提前还款日期自动计算的。\n提前还款利息=（年化利率÷360）×（提前还款日-上期还款日）×提前还款本金",
                        "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            case R.id.tv_prepayment_part_compensation_tip:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请部分提前还款-我要还这些本金", "投资人补偿金button", "");
                // The compensation-days and fee-rate values in these two dialogs come from page
                // data, so the tips are skipped until a page load has succeeded.
                if (enterRepayPage == null) {
                    break;
                }
                DialogUtils.showConfirmDialog(activity, "", "由于您的提前还款将导致投资人收益减少，故需向其支付补偿金。\n补偿金=（年化利率÷360）×补偿天数（" + enterRepayPage.getPrepaymentDays() + "天）×提前还款本金",
                        "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            case R.id.tv_prepayment_part_fee_tip:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请部分提前还款-我要还这些本金", "提前还款手续费button", "");
                if (enterRepayPage == null) {
                    break;
                }
                DialogUtils.showConfirmDialog(activity, "", "提前还款手续费，是支付给平台的手续费。\n提前还款手续费=提前还款手续费率（" + enterRepayPage.getPrepaymentFee() + "%）×提前还款本金",
                        "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            case R.id.tv_prepayment_part_total_tip:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请部分提前还款-我要还这些本金", "提前还款金额总计button", "");
                DialogUtils.showConfirmDialog(activity, "", "提前还款金额总计=提前还款本金+提前还款利息+投资人补偿金+提前还款手续费",
                        "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            // Confirm is enabled only by a successful trial, and a trial needs loaded page data,
            // so enterRepayPage is set when this runs.
            case R.id.btn_apply_prepayment_part_confirm:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请部分提前还款-我要还这些本金", "提交申请button", "");
                //判断要还的本金 是否已经满足全额提前还款的需求了
                if (Double.parseDouble(etCapital.getText().toString().trim())
                        >= Double.parseDouble(enterRepayPage.getRemainingPrincipal())) {
                    DialogUtils.showConfirmDialog(activity, "", "您填写的“我要还这些本金”金额已足够完成全额提前还款了，是否要去申请全额提前还款？或将填写金额改小后继续申请部分提前还款。", "申请全额提前还款", "修改金额",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The full-prepayment screen gets the same loan id. Finishing
                                    // the host activity means going back does not return to this
                                    // partial form.
                                    startActivity(new Intent(activity, Activity_ApplyFullPrepayment.class).
                                            putExtra("loanId", loanId));
                                    activity.finish();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    // Both dialog choices end here without applying; the second button leaves the
                    // user on this form to lower the amount.
                    return;
                }
                // Last case of the switch, so no break is needed.
                applyPrepayment();
        }
    }

    /***
     * 进入提前还款申请页面
     */
    private void loadRepayPage() {
        // Without a network, only a toast is shown; no loading dialog is opened and no request is
        // queued.
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showShortToast(activity, getString(R.string.net_error));
            return;
        } else {
            DialogUtils.showLoading(activity);
            Map<String, String> params = new HashMap<>();
            // Session and device ids come from the application object of the host, which must be a
            // JJSBaseActivity, or the cast throws.
            params.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
            params.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
            params.put("loanid", loanId);
            final JSONObject jsonObject = new JSONObject(params);
            // The logged copy leaves out sessionId; the request body still contains it.
            Map<String, String> logParams = new HashMap<>(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("prepayment", "进入提前还款申请页面上传参数：" + new JSONObject(logParams).toString());
            RequestManager.getInstance(activity).cancelAll(activity);
            // The response listener parses the page data and fills the views. On success it also
            // builds the date selector; otherwise it handles the login states.
            final JsonObjectRequest request = new JsonObjectRequest("https://www.loanplatform.example:9129/message/enterApplyForAdvanceRepayPage", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("prepayment", "进入提前还款申请页面返回数据：" + response.toString());
                            DialogUtils.dismissLoading();
                            // Snapshot taken before parsing, so a failed response can restore the
                            // last good page data after the try block.
                            final Entity_EnterApplyForAdvanceRepayPage lastPage = enterRepayPage;
                            try {
                                // Any exception in this block is caught below and shown as the
                                // generic network-exception toast. That covers a parse error, a
                                // null parse result reaching the else branch, or an unparsable
                                // next repayment date.
                                enterRepayPage = new Gson().fromJson(response.toString(),
                                        Entity_EnterApplyForAdvanceRepayPage.class);
                                if (enterRepayPage != null && enterRepayPage.getStatusCode() == 0) {
                                    tvNormalDate.setText(enterRepayPage.getNextRepayDate());
                                    // Remaining principal is shown through formatAmountFloor; a
                                    // later successful trial overwrites it with the amount left
                                    // after the prepaid principal.
                                    tvLastCapital.setText(AppUtils.formatAmountFloor(enterRepayPage.getRemainingPrincipal()) + "元");
                                    // 可选的最晚日期为下期还款日的前一天
                                    String maxDate = AppUtils.formatTimestamp(AppUtils.parseTimestamp(
                                            enterRepayPage.getNextRepayDate(), "yyyy-MM-dd") - DateUtils.DAY_IN_MILLIS + "",
                                            "yyyy-MM-dd");
                                    // A fresh selector replaces the old one on every successful
                                    // load. Its lower bound is today at 00:00 and its upper bound
                                    // is the computed maxDate at 00:00.
                                    dateSelector = new DateTimeSelector(activity, new DateTimeSelector.OnDateSelectedListener() {
                                        @Override
                                        public void onDateSelected(String dateString) {
                                            // The picked string carries a time after a space; only
                                            // the date part is kept, and that text is later sent
                                            // as advancetime.
                                            tvPrepaymenrDate.setText(dateString.split(" ")[0]);
                                            tvPrepaymenrDate.setTextColor(Color.parseColor("#303030"));
                                            // If an amount is already filled in, a new date
                                            // recalculates the fees at once, so the figures always
                                            // match the shown date. Confirm is enabled again only
                                            // when that calculation succeeds.
                                            btnConfirm.setBackgroundResource(R.drawable.shape_coner_gray);
                                            btnConfirm.setEnabled(false);
                                            if (!AppUtils.isEmpty(etCapital.getText().toString().trim())) {
                                                // The trial runs only when an amount is present;
                                                // otherwise confirm stays disabled until the user
                                                // enters one and presses calculate.
                                                calculateRepayAmount();
                                            }
                                            dateSelected = true;
                                        }
                                    }, new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00", maxDate + " 00:00");
                                } else {
                                    // Status -100 or a message asking the user to log in triggers
                                    // automatic re-login. On success the page is loaded again, and
                                    // on rejection the user is logged out. String.valueOf turns a
                                    // null message into text, so this check cannot throw.
                                    if (enterRepayPage.getStatusCode() == -100 ||
                                            String.valueOf(enterRepayPage.getStatusMessage()).contains("请登录")) {
                                        ((JJSBaseActivity) activity).app.autoLogin(new TwoWayListener() {

                                            @Override
                                            public void onReject() {
                                                ((JJSBaseActivity) activity).app.logout(activity);
                                            }

                                            @Override
                                            public void onAccept() {
                                                loadRepayPage();
                                            }
                                        });
                                    } else if (enterRepayPage.getStatusCode() == -1 ||
                                            enterRepayPage.getStatusMessage().contains("您已在别处登录")) {
                                        AppUtils.showShortToast(activity, enterRepayPage.getStatusMessage());
                                        ((JJSBaseActivity) activity).app.logout(activity);
                                    } else {
                                        // Any other non-zero status just shows the server message;
                                        // the saved page data is restored below.
                                        AppUtils.showShortToast(activity, enterRepayPage.getStatusMessage());
                                    }
                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(activity, getString(R.string.net_exception));
                            }
                            // A failed reload keeps the last successful page data.
                            if (enterRepayPage == null || enterRepayPage.getStatusCode() != 0) {
                                enterRepayPage = lastPage;
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a transport error the loading dialog is closed and a generic toast is
                    // shown; enterRepayPage is not touched here.
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(activity, getString(R.string.net_exception));
                }
            });
            // The tag matches the object passed to cancelAll, so a later request from this screen
            // issues cancelAll on the same tag.
            request.setTag(activity);
            RequestManager.getInstance(activity).addRequest(request);
        }
    }

    /***
     * 申请提前还款
     */
    private void applyPrepayment() {
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showShortToast(activity, getString(R.string.net_error));
            return;
        } else {
            DialogUtils.showLoading(activity);
            Map<String, String> params = new HashMap<>();
            params.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
            params.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
            params.put("loanid", loanId);
            // Same type value and parameter set as the trial calculation, so the server receives
            // the inputs that produced the figures on screen.
            params.put("type", "3");
            // The date view's text is sent as is; a date pick disables confirm until a new trial
            // succeeds.
            params.put("advancetime", tvPrepaymenrDate.getText().toString());
            // Trimmed amount text, exactly as the confirm check parsed it.
            params.put("advanceRepayAmount", etCapital.getText().toString().trim());
            final JSONObject jsonObject = new JSONObject(params);
            Map<String, String> logParams = new HashMap<>(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("prepayment", "申请提前还款上传参数：" + new JSONObject(logParams).toString());
            RequestManager.getInstance(activity).cancelAll(activity);
            final JsonObjectRequest request = new JsonObjectRequest("https://www.loanplatform.example:9129/message/applyForAdvanceRepay", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("prepayment", "申请提前还款返回数据：" + response.toString());
                            DialogUtils.dismissLoading();
                            try {
                                commonResult = new Gson().fromJson(response.toString(),
                                        Entity_Common.class);
                                if (commonResult != null && commonResult.getStatusCode() == 0) {
                                    // Success opens the success screen with the extra "pagetyoe"
                                    // set to 1; this fragment and its activity stay in place.
                                    Fragment_ApplyPrepaymentPartCapital.this.startActivity(new Intent(activity, Activity_ApplyPrepayment_Succeed.class)
                                            .putExtra("pagetyoe", 1));
                                } else {
                                    // Same login handling as the page load, except that a
                                    // successful re-login resubmits the application with the
                                    // current date and amount.
                                    if (commonResult.getStatusCode() == -100 ||
                                            String.valueOf(commonResult.getStatusMessage()).contains("请登录")) {
                                        ((JJSBaseActivity) activity).app.autoLogin(new TwoWayListener() {

                                            @Override
                                            public void onReject() {
                                                ((JJSBaseActivity) activity).app.logout(activity);
                                            }

                                            @Override
                                            public void onAccept() {
                                                applyPrepayment();
                                            }
                                        });
                                    } else if (commonResult.getStatusCode() == -1 ||
                                            commonResult.getStatusMessage().contains("您已在别处登录")) {
                                        AppUtils.showShortToast(activity, commonResult.getStatusMessage());
                                        ((JJSBaseActivity) activity).app.logout(activity);
                                    } else {
                                        AppUtils.showShortToast(activity, commonResult.getStatusMessage());
                                    }
                                }
                            } catch (Exception e) {
                                // A parse failure or a null parse result shows the generic toast;
                                // no success screen is opened.
                                AppUtils.showShortToast(activity, getString(R.string.net_exception));
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(activity, getString(R.string.net_exception));
                }
            });
            request.setTag(activity);
            RequestManager.getInstance(activity).addRequest(request);
        }
    }

    /***
     * 试算提前还款各项费用
     */
    private void calculateRepayAmount() {
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showShortToast(activity, getString(R.string.net_error));
            return;
        } else {
            DialogUtils.showLoading(activity);
            Map<String, String> params = new HashMap<>();
            params.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
            params.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
            params.put("loanid", loanId);
            // Parameters match applyPrepayment, so a later submission sends the same values as
            // this trial, unless the user edits them, which disables confirm.
            params.put("type", "3");
            params.put("advancetime", tvPrepaymenrDate.getText().toString());
            params.put("advanceRepayAmount", etCapital.getText().toString().trim());
            final JSONObject jsonObject = new JSONObject(params);
            Map<String, String> logParams = new HashMap<>(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("prepayment", "进入提前还款申请页面上传参数：" + new JSONObject(logParams).toString());
            RequestManager.getInstance(activity).cancelAll(activity);
            final JsonObjectRequest request = new JsonObjectRequest("https://www.loanplatform.example:9129/message/calculateAdvanceRepayAmount", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("prepayment", "进入提前还款申请页面返回数据：" + response.toString());
                            DialogUtils.dismissLoading();
                            try {
                                calculateResult = new Gson().fromJson(response.toString(),
                                        Entitiy_CalculateAdvanceRepayAmount.class);
                                // On success the interest, compensation and fee are shown floored
                                // with a unit suffix, and the total is shown floored without one.
                                if (calculateResult != null && calculateResult.getStatusCode() == 0) {
                                    tvPrepaymenrInterest.setText(AppUtils.formatAmountFloor(calculateResult.getAdvanceRepayInterest() + "")
                                            + "元");
                                    tvPrepaymenrCompensation.setText(AppUtils.formatAmountFloor(calculateResult.getAdvanceCompensateAmount() + "")
                                            + "元");
                                    tvPrepaymenrFee.setText(AppUtils.formatAmountFloor(calculateResult.getAdvanceFeeAmount() + "")
                                            + "元");
                                    tvPrepaymenrTotal.setText(AppUtils.formatAmountFloor(calculateResult.getAdvanceRepayAmount() + ""));
                                    // Remaining principal after this prepayment is the page's
                                    // remaining principal minus the principal the server returned,
                                    // floored at zero. For example, 10000 and 3000 give 7000,
                                    // while 10000 and 12000 give "0". The parse needs
                                    // enterRepayPage; a failure here is caught below and confirm
                                    // is not enabled.
                                    tvLastCapital.setText(AppUtils.formatAmountFloor((Double.parseDouble(enterRepayPage.getRemainingPrincipal()) -
                                            calculateResult.getAdvanceRepayPrincipal()) > 0 ?
                                            (Double.parseDouble(enterRepayPage.getRemainingPrincipal()) -
                                                    calculateResult.getAdvanceRepayPrincipal()) + "" : "0") + "元");
                                    // Confirm is enabled in this success path only; if a trial
                                    // fails after an edit or a date change, confirm stays
                                    // disabled.
                                    btnConfirm.setBackgroundResource(R.drawable.selector_button_blue);
                                    btnConfirm.setEnabled(true);
                                } else {
                                    if (calculateResult.getStatusCode() == -100 ||
                                            String.valueOf(calculateResult.getStatusMessage()).contains("请登录")) {
                                        ((JJSBaseActivity) activity).app.autoLogin(new TwoWayListener() {

                                            @Override
                                            public void onReject() {
                                                ((JJSBaseActivity) activity).app.logout(activity);
                                            }

                                            @Override
                                            public void onAccept() {
                                                // After a successful automatic re-login, the trial
                                                // reruns with the current field values.
                                                calculateRepayAmount();
                                            }
                                        });
                                    } else if (calculateResult.getStatusCode() == -1 ||
                                            calculateResult.getStatusMessage().contains("您已在别处登录")) {
                                        AppUtils.showShortToast(activity, calculateResult.getStatusMessage());
                                        ((JJSBaseActivity) activity).app.logout(activity);
                                    } else {
                                        AppUtils.showShortToast(activity, calculateResult.getStatusMessage());
                                    }
                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(activity, getString(R.string.net_exception));
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(activity, getString(R.string.net_exception));
                }
            });
            request.setTag(activity);
            RequestManager.getInstance(activity).addRequest(request);
        }
    }

    /**
     * Assigned when the fragment is constructed and attached to the amount field in initView. Its
     * own setText calls re-enter it, so each branch must settle after one more pass.
     */
    TextWatcher capitalWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s, so trimmed whitespace counts as empty and disables
            // the calculate button.
            if (!AppUtils.isEmpty(etCapital.getText().toString().trim())) {
                // An amount starting with 0 or a decimal point is cleared completely, so "05" and
                // ".5" are rejected, and so is "0.5". The clear re-enters the watcher with empty
                // text, which disables calculate.
                if (s.toString().startsWith("0") || s.toString().startsWith(".")) {
                    etCapital.setText("");
                } else {
                    // 最多保留两位小数
                    if(s.toString().contains(".")) {
                        // Digits after the point are counted as length minus one minus the point's
                        // index. "12.345" has length 6 and the point at 2, which gives 3 digits,
                        // so it is cut to index+3=5 characters, "12.34". The re-entered pass sees
                        // 2 digits, and the cursor is moved to the end.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            etCapital.setText(s);
                            etCapital.setSelection(s.length());
                        }
                    }
                    // The calculate view is enabled for any accepted non-empty amount; the date
                    // requirement is checked only when it is clicked.
                    tvPrepaymenrCalculate.setBackgroundResource(R.drawable.selector_button_blue);
                    tvPrepaymenrCalculate.setEnabled(true);
                }
            } else {
                tvPrepaymenrCalculate.setBackgroundResource(R.drawable.shape_coner_gray);
                tvPrepaymenrCalculate.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, including programmatic clears and truncations, so any
            // amount edit disables confirm until a new trial succeeds.
            btnConfirm.setBackgroundResource(R.drawable.shape_coner_gray);
            btnConfirm.setEnabled(false);
        }
    };
}
