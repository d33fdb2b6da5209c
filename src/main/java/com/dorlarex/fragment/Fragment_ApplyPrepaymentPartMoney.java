/*
 * A partial early-repayment screen for a loan, where the user enters the amount they have
 * available and the server works out the split. On creation and on each visit, fetchRepayPage
 * loads the next repayment date and remaining principal, and builds a date picker limited to today
 * through the day before that date. Entering a valid amount enables the calculate button. Picking
 * a date, or pressing calculate, runs calculateAmount, which fills in interest, compensation, fee
 * and principal and then enables submission. Any edit to the amount disables submission again, and
 * submitting either redirects to full repayment or calls applyPrepayment. All three requests share
 * the same session parameters, and each cancels any pending request tagged with the host activity
 * before adding its own.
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

import com.analytics.sdk.EventTracker;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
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
 *部分提前还款-我有这些钱
 */
public class Fragment_ApplyPrepaymentPartMoney extends JJSBaseFragment {
    /**
     * The view fields are bound by ButterKnife in onCreateView, so they are usable only after that
     * call has run.
     */
    @BindView(R.id.tv_normal_payment_date)              TextView tvNormalDate;          //正常还款日
    @BindView(R.id.tv_last_total_money)                 TextView tvLastCapital;         //剩余待还本金
    @BindView(R.id.et_prepayment_part_money)            EditTextWithDel etMoney;        //部分提前还款-我有这些钱
    @BindView(R.id.tv_prepayment_part_fee)              TextView tvPrepaymenrFee;       //部分提前还款-手续费
    @BindView(R.id.tv_prepayment_part_interest)         TextView tvPrepaymenrInterest;  //部分提前还款-利息
    @BindView(R.id.tv_prepayment_part_compensation)     TextView tvPrepaymenrCompensation;  //部分提前还款-投资人补偿金
    /**
     * Despite its name, this label shows the prepayment principal. Unlike the other result labels,
     * it is set without the "元" suffix, both in resetForm and after a calculation.
     */
    @BindView(R.id.tv_prepayment_part_total)            TextView tvPrepaymenrCapital;   //部分提前还款-提前还款本金
    @BindView(R.id.tv_prepayment_part_date)             TextView tvPrepaymenrDate;      //部分提前还款-日期
    @BindView(R.id.btn_apply_prepayment_part_confirm)   Button btnConfirm;             //提交申请按钮
    @BindView(R.id.tv_prepayment_calculate)             TextView tvPrepaymenrCalculate; //试算按钮
    /**
     * The date picker is created only after a successful page fetch. Until then it is null, and
     * tapping the date label does nothing.
     */
    private DateTimeSelector dateSelector;                              //日期选择器
    /**
     * This flag becomes true on the first date pick and gates the calculate button; resetForm
     * clears it again.
     */
    private boolean dateSelected = false;                               //是否选择了日期
    /**
     * This flag is true once onCreateView has run, and it guards both loadData and onShow so that
     * no request runs before the views are bound.
     */
    private boolean viewCreated;                                        //视图是否创建
    private String  loanId;                                             //标的编号
    /**
     * Holds the last successful page response. On a failed reload it is restored to the previous
     * value, and its remaining principal is read by both the calculation and the submit check.
     */
    private Entity_EnterApplyForAdvanceRepayPage repayPageEntity;       //获取申请提前还款页面需要的数据
    /**
     * Holds the latest calculation result; the submit check compares its principal with the
     * remaining principal.
     */
    private Entitiy_CalculateAdvanceRepayAmount  calculateEntity;    //试算提前还款金额
    private Entity_Common                        applyEntity;           //提交申请提前还款
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_prepayment_part_money, container, false);
        ButterKnife.bind(this,view);
        // The arguments must carry "loanId". An empty value makes fetchRepayPage return without
        // sending any request.
        loanId = getArguments().getString("loanId");
        viewCreated = true;
        // The data load is triggered here because viewCreated has just become true. It still runs
        // only if the page is already visible.
        loadData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs after onCreateView has returned, so the watcher is attached after any
        // initial fetch has already started.
        initView();
    }

    private void initView(){
        // Both actions start disabled. Calculate is enabled only by moneyWatcher when the amount
        // is valid, and confirm only by a successful calculation.
        btnConfirm.setEnabled(false);
        etMoney.addTextChangedListener(moneyWatcher);
        tvPrepaymenrCalculate.setEnabled(false);
    }
    /**
     * Restores the form to its initial state. Clearing the amount fires moneyWatcher, which
     * disables both calculate and confirm. The remaining principal label is not touched.
     */
    public void resetForm(){
        tvPrepaymenrDate.setText("须早于下期还款日");
        // Gray marks the placeholder; a chosen date is shown in #303030.
        tvPrepaymenrDate.setTextColor(Color.parseColor("#999999"));
        etMoney.setText("");
        dateSelected = false;

        tvPrepaymenrInterest.setText("0元");
        tvPrepaymenrCompensation.setText("0元");
        tvPrepaymenrFee.setText("0元");
        tvPrepaymenrCapital.setText("0");
    }
    @Override
    protected void loadData() {
        // Data is fetched only when the view is bound and the page is visible to the user.
        // onShow repeats the same check for later visits.
        if (viewCreated && isVisibleToUser) {
            fetchRepayPage();

        }
    }

    @Override
    protected void onShow() {
        // Each visit records a page view and refetches, so the next repayment date, the remaining
        // principal and the picker range stay current.
        if (viewCreated && isVisibleToUser) {
            EventTracker.trackPage(getClass().getSimpleName(), "申请部分提前还款-我有这些钱","");
            fetchRepayPage();
        }
    }
    @OnClick({  R.id.tv_prepayment_part_date,R.id.tv_prepayment_part_interest_tip,R.id.tv_prepayment_part_capital_tip,
                R.id.tv_prepayment_part_fee_tip,R.id.tv_prepayment_part_compensation_tip,R.id.btn_apply_prepayment_part_confirm,
                R.id.tv_prepayment_part_money_tip,R.id.tv_prepayment_calculate,R.id.tv_last_total_money_tip})
    public void onClick(View view){
        // Every branch first records an analytics event and then acts. Tip branches show a dialog
        // whose button listener is empty, so the button only dismisses it.
        switch (view.getId()){
            /*
             * 部分提前还款-我有这些钱
             */
            case R.id.tv_prepayment_part_money_tip:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请部分提前还款-我有这些钱","我有这些钱button","");
                DialogUtils.showAlertDialog(activity, "", "“我有这些钱”：请您在此填写手头可供提前还款的资金金额，系统将自动计算提前还款本金、利息、投资人补偿金及手续费。","知道了",null,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, null);
                break;
            /*
             * 部分提前还款-日期
             */
            case R.id.tv_prepayment_part_date:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请部分提前还款-我有这些钱","约定提前还款日button","");
                // Without page data there is no valid date range, so the tap is ignored.
                if (dateSelector == null) {
                    break;
                }
                // Only year, month and day are offered. The range was fixed when the selector was
                // built in fetchRepayPage.
                dateSelector.setMode(DateTimeSelector.DatePattern.YMD);
                dateSelector.show();
                break;
            /*
             * 试算
             */
            case R.id.tv_prepayment_calculate:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请部分提前还款-我有这些钱","试算button","");
                // The amount is non-empty here, since the button is enabled only for non-empty
                // input. The date must still be checked separately.
                if (dateSelected) {
                    calculateAmount();
                } else {
                    AppUtils.showShortToast(activity, "请选择提前还款日期");
                }
                break;
            /*
             * 部分提前还款-剩余待还本金Tip
             */
            case R.id.tv_last_total_money_tip:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请部分提前还款-我有这些钱","剩余待还本金button","");
                DialogUtils.showAlertDialog(activity, "", "剩余待还本金=应还本金总额-本次提前还款本金"+"\n"+"您仍需按照原还款计划的各期还款时间偿还这部分本金，但剩余各期的应还本息将重新计算。", "知道了",null,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, null);
                break;
            /*
             * 部分提前还款-提前还款本金
             */
            case R.id.tv_prepayment_part_capital_tip:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请部分提前还款-我有这些钱","提前还款本金button","");
                DialogUtils.showAlertDialog(activity, "", "申请部分提前还款时，提前还款本金是根据您填写的“我有这些钱”，按照选择的提前还款日期自动计算的。", "知道了",null,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, null);
                break;
            /*
             * 部分提前还款-利息
             */
            case R.id.tv_prepayment_part_interest_tip:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请部分提前还款-我有这些钱","提前还款利息button","");
                DialogUtils.showAlertDialog(activity, "", "提前还款利息，是根据提前还款本金，按照选择的提前还款日期自动计算的。" + "\n" + "提前还款利息=（年化利率÷360）×（提前还款日-上期还款日）×提前还款本金", "知道了",null,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, null);
                break;
            /*
             * 部分提前还款-投资人补偿金
             */
            case R.id.tv_prepayment_part_compensation_tip:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请部分提前还款-我有这些钱","投资人补偿金button","");
                // The compensation and fee tips show values taken from the page data, so they stay
                // silent until that data has loaded.
                if (repayPageEntity == null) {
                    break;
                }
                DialogUtils.showAlertDialog(activity, "", "由于您的提前还款将导致投资人收益减少，故需向其支付补偿金。" + "\n" + "补偿金=（年化利率÷360）×补偿天数（" + repayPageEntity.getPrepaymentDays() + "天）×提前还款本金", "知道了",null,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, null);
                break;
            /*
             * 部分提前还款-手续费
             */
            case R.id.tv_prepayment_part_fee_tip:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请部分提前还款-我有这些钱","提前还款手续费button","");
                if (repayPageEntity == null) {
                    break;
                }
                DialogUtils.showAlertDialog(activity, "", "提前还款手续费，是支付给平台的手续费。" + "\n" + "提前还款手续费=提前还款手续费率（" + repayPageEntity.getPrepaymentFee() + "%）×提前还款本金", "知道了",null,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, null);
                break;
            /*
             * 申请按钮
             */
            case R.id.btn_apply_prepayment_part_confirm:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请部分提前还款-我有这些钱","提交申请button","");
                // If the calculated principal reaches the remaining principal, full repayment is
                // offered instead. For example, with remaining "10000" a principal of 10000 opens
                // the dialog, while 9999.99 submits. Confirm is enabled only after a successful
                // calculation, and every amount edit disables it again.
                if(calculateEntity.getAdvanceRepayPrincipal()>=Double.parseDouble(repayPageEntity.getRemainingPrincipal())) {
                    // The first button opens full prepayment for the same loanId and finishes the
                    // host activity. The second does nothing, leaving the user to lower the
                    // amount.
                    DialogUtils.showConfirmDialog(activity, "", "您填写的“我有这些钱”金额已足够完成全额提前还款了，是否要去申请全额提前还款？或将填写金额改小后继续申请部分提前还款。", "申请全额提前还款", "修改金额", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(activity, Activity_ApplyFullPrepayment.class);
                            intent.putExtra("loanId", loanId);
                            startActivity(intent);
                            activity.finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }else {
                    applyPrepayment();
                }
                break;
        }
    }

    /**
     * Normalises the amount as it is typed and toggles the calculate button. Each setText inside
     * it re-enters the watcher with the new text.
     */
    TextWatcher moneyWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The trimmed field text is checked rather than s, so input of only spaces counts as
            // empty.
            if (!AppUtils.isEmpty(etMoney.getText().toString().trim())) {
                // Input starting with "0" or "." is cleared entirely, so amounts below 1 cannot be
                // entered. The re-entered call then sees empty text and disables calculate.
                if(s.toString().startsWith("0")||s.toString().startsWith(".")){
                    etMoney.setText("");
                }else{
                    if (s.toString().contains(".")) {
                        // Cuts the input to two decimals. For "12.345", length 6 minus 1 minus the
                        // dot index 2 gives 3, which is greater than 2, so the text becomes
                        // subSequence(0, 5) = "12.34". The cursor is then moved to the end.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            etMoney.setText(s);
                            etMoney.setSelection(s.length());
                        }
                    }
                    //可以试算了
                    tvPrepaymenrCalculate.setBackgroundResource(R.drawable.selector_button_blue);
                    tvPrepaymenrCalculate.setEnabled(true);
                }
            }else{
                tvPrepaymenrCalculate.setBackgroundResource(R.drawable.shape_coner_gray);
                tvPrepaymenrCalculate.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This runs after every change, including programmatic ones, so any change to the
            // amount requires a fresh calculation before submitting.
            btnConfirm.setBackgroundResource(R.drawable.shape_coner_gray);
            btnConfirm.setEnabled(false);
        }
    };
    /*
     * 请求申请提前还款接口
     */
    private void applyPrepayment(){
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showShortToast(activity, getString(R.string.net_error));
            return;
        }
        // The loading dialog is dismissed in both the success and the error callback.
        DialogUtils.showLoading(activity);
        Map<String, String> params = new HashMap<String, String>();
        // The host activity must be a JJSBaseActivity, since the session and device ids are read
        // from its app field.
        params.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
        params.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
        params.put("loanid",loanId);
        params.put("type","2");
        params.put("advancetime", tvPrepaymenrDate.getText().toString());//提前还款日期
        params.put("advanceRepayAmount", etMoney.getText().toString().trim());//提前还款金额
        JSONObject jsonObject = new JSONObject(params);
        //日志中不输出sessionId
        JSONObject logObject = new JSONObject(params);
        logObject.remove("sessionId");
        AppUtils.logInfo("dev","申请提前还款上传参数："+logObject.toString());
        // Dropping pending requests tagged with the activity means a new submit discards any
        // outstanding fetch or calculation. The tag set below makes this request cancellable in
        // the same way.
        RequestManager.getInstance(activity).cancelAll(activity);
        JsonObjectRequest request = new JsonObjectRequest("https://www.lending.example:9129/message/applyForAdvanceRepay", jsonObject, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("dev","申请提前还款返回数据："+response.toString());
                DialogUtils.dismissLoading();
                try {
                    // The response is re-parsed with Gson from its string form into the common
                    // status entity.
                    applyEntity = new Gson().fromJson(response.toString(), Entity_Common.class);
                    // Status 0 means success. -100 or a "请登录" message asks autoLogin and retries
                    // on accept. -1 or a "您已在别处登录" message sends the user to login. Anything else
                    // shows the server message.
                    if (applyEntity != null && applyEntity.getStatusCode() == 0) {
                        //申请提交成功
                        Intent intent = new Intent(activity, Activity_ApplyPrepayment_Succeed.class);
                        intent.putExtra("pagetyoe", 1);
                        // The success page is opened without finishing this activity, and page
                        // type 1 is passed under the key exactly as spelled here.
                        startActivity(intent);
                    } else if ((applyEntity.getStatusCode() == -100) || String.valueOf(applyEntity.getStatusMessage()).contains("请登录")) {
                        ((JJSBaseActivity) activity).app.autoLogin(new TwoWayListener() {
                            @Override
                            public void onAccept() {
                                // After auto-login succeeds, the whole request is rebuilt, so it
                                // carries the refreshed session id.
                                applyPrepayment();
                            }

                            @Override
                            public void onReject() {
                                ((JJSBaseActivity) activity).app.logout(activity);
                            }
                        });
                    } else if (applyEntity.getStatusCode() == -1 || applyEntity.getStatusMessage().contains("您已在别处登录")) {
                        AppUtils.showShortToast(activity,  applyEntity.getStatusMessage());
                        ((JJSBaseActivity) activity).app.logout(activity);
                    } else {
                        AppUtils.showShortToast(activity, applyEntity.getStatusMessage());
                    }
                } catch (Exception e) {
                    // Any exception while parsing or handling the response ends in the generic
                    // network-exception toast.
                    AppUtils.showShortToast(activity, getString(R.string.net_exception));
                }
            }
        }, new Response.ErrorListener() {
            // Transport-level failures only dismiss the loading dialog and show a toast; no state
            // changes.
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(activity, getString(R.string.net_exception));
            }
        });
        request.setTag(activity);
        RequestManager.getInstance(activity).addRequest(request);
    }
    /*
     * 请求试算接口
     */
    private void calculateAmount(){
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showShortToast(activity, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(activity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
        params.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
        params.put("loanid",loanId);
        params.put("type","2");
        params.put("advancetime", tvPrepaymenrDate.getText().toString());
        params.put("advanceRepayAmount",etMoney.getText().toString().trim());
        JSONObject jsonObject = new JSONObject(params);
        //日志中不输出sessionId
        JSONObject logObject = new JSONObject(params);
        logObject.remove("sessionId");
        AppUtils.logInfo("dev","进入提前还款申请页面上传参数："+logObject.toString());
        // As in applyPrepayment, this drops any pending tagged request, such as a page fetch still
        // in flight.
        RequestManager.getInstance(activity).cancelAll(activity);
        JsonObjectRequest request = new JsonObjectRequest("https://www.lending.example:9129/message/calculateAdvanceRepayAmount", jsonObject, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("dev","进入提前还款申请页面返回数据："+response.toString());
                DialogUtils.dismissLoading();
                try {
                    calculateEntity = new Gson().fromJson(response.toString(), Entitiy_CalculateAdvanceRepayAmount.class);
                    if (calculateEntity != null && calculateEntity.getStatusCode() == 0) {
                        //试算成功，显示试算结果
                        tvPrepaymenrInterest.setText(AppUtils.formatAmountFloor(calculateEntity.getAdvanceRepayInterest()+"")+"元");
                        tvPrepaymenrCompensation.setText(AppUtils.formatAmountFloor(calculateEntity.getAdvanceCompensateAmount()+"")+"元");
                        tvPrepaymenrFee.setText(AppUtils.formatAmountFloor(calculateEntity.getAdvanceFeeAmount()+"")+"元");
                        tvPrepaymenrCapital.setText(AppUtils.formatAmountFloor(calculateEntity.getAdvanceRepayPrincipal()+""));
                        // The remaining principal is the page's remaining principal minus the
                        // calculated principal. For example, "10000" minus 3000.5 gives 6999.5. A
                        // result of zero or below shows "0", so 10000 minus 12000 displays 0.
                        double remainingPrincipal = Double.parseDouble(repayPageEntity.getRemainingPrincipal()) - calculateEntity.getAdvanceRepayPrincipal();
                        tvLastCapital.setText(AppUtils.formatAmountFloor(remainingPrincipal > 0?remainingPrincipal+"":"0")+"元");
                        btnConfirm.setBackgroundResource(R.drawable.selector_button_blue);
                        // Only this success path enables submission.
                        btnConfirm.setEnabled(true);
                    } else if ((calculateEntity.getStatusCode() == -100) || String.valueOf(calculateEntity.getStatusMessage()).contains("请登录")) {
                        ((JJSBaseActivity) activity).app.autoLogin(new TwoWayListener() {
                            @Override
                            public void onAccept() {
                                // After auto-login, the calculation is repeated with the current
                                // amount and date label.
                                calculateAmount();
                            }

                            @Override
                            public void onReject() {
                                ((JJSBaseActivity) activity).app.logout(activity);
                            }
                        });
                    } else if (calculateEntity.getStatusCode() == -1 || calculateEntity.getStatusMessage().contains("您已在别处登录")) {
                        AppUtils.showShortToast(activity,  calculateEntity.getStatusMessage());
                        ((JJSBaseActivity) activity).app.logout(activity);
                    } else {
                        // Other non-zero statuses only show the server message, and submission
                        // stays disabled.
                        AppUtils.showShortToast(activity, calculateEntity.getStatusMessage());
                    }
                } catch (Exception e) {
                    AppUtils.showShortToast(activity, getString(R.string.net_exception));
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(activity, getString(R.string.net_exception));
            }
        });
        request.setTag(activity);
        RequestManager.getInstance(activity).addRequest(request);
    }
    /*
     * 请求申请提前还款页面
     */
    private void fetchRepayPage(){
        // Without a loan id there is nothing to ask for, so no loading dialog or request is
        // started.
        if(AppUtils.isEmpty(loanId)){
            return;
        }
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showShortToast(activity, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(activity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
        params.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
        params.put("loanid",loanId);
        JSONObject jsonObject = new JSONObject(params);
        //日志中不输出sessionId
        JSONObject logObject = new JSONObject(params);
        logObject.remove("sessionId");
        AppUtils.logInfo("dev","进入提前还款申请页面上传参数："+logObject.toString());
        // Pending tagged requests are dropped here too, so a revisit during a calculation cancels
        // that calculation.
        RequestManager.getInstance(activity).cancelAll(activity);
        JsonObjectRequest request = new JsonObjectRequest("https://www.lending.example:9129/message/enterApplyForAdvanceRepayPage", jsonObject, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("dev","进入提前还款申请页面返回数据："+response.toString());
                DialogUtils.dismissLoading();
                // Snapshot of the current data, used by the restore step after the try block.
                final Entity_EnterApplyForAdvanceRepayPage lastPage = repayPageEntity;
                try {
                    repayPageEntity = new Gson().fromJson(response.toString(), Entity_EnterApplyForAdvanceRepayPage.class);
                    if (repayPageEntity != null && repayPageEntity.getStatusCode() == 0) {
                        //显示下期还款日和剩余待还本金
                        tvNormalDate.setText(repayPageEntity.getNextRepayDate());
                        tvLastCapital.setText(AppUtils.formatAmountFloor(repayPageEntity.getRemainingPrincipal())+"元");
                        //计算下期还款日前一天
                        long dayBeforeNextRepay=AppUtils.parseTimestamp(repayPageEntity.getNextRepayDate(),"yyyy-MM-dd")-DateUtils.DAY_IN_MILLIS;
                        String lastDate = AppUtils.formatTimestamp(dayBeforeNextRepay + "", "yyyy-MM-dd");
                        // Each successful fetch replaces the selector. Its range runs from today
                        // at 00:00 to the day before the next repayment at 00:00, both in
                        // "yyyy-MM-dd HH:mm" form.
                        dateSelector = new DateTimeSelector(activity, new DateTimeSelector.OnDateSelectedListener() {
                            @Override
                            public void onDateSelected(String dateString) {
                                // The selector returns a date followed by a time; only the part
                                // before the space is kept as the request date.
                                tvPrepaymenrDate.setText(dateString.split(" ")[0]);
                                tvPrepaymenrDate.setTextColor(Color.parseColor("#303030"));
                                // Choosing a date while an amount is present triggers calculation
                                // at once, so the user does not have to press the calculate button
                                // again. Submission is enabled again only when it succeeds.
                                btnConfirm.setBackgroundResource(R.drawable.shape_coner_gray);
                                btnConfirm.setEnabled(false);
                                if(!AppUtils.isEmpty(etMoney.getText().toString().trim())){
                                    //可以试算了
                                    calculateAmount();
                                }
                                // calculateAmount does not read this flag, so setting it after the
                                // call does not affect that call.
                                dateSelected = true;
                            }
                        }, new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00", lastDate + " 00:00");

                    } else if ((repayPageEntity.getStatusCode() == -100) || String.valueOf(repayPageEntity.getStatusMessage()).contains("请登录")) {
                        ((JJSBaseActivity) activity).app.autoLogin(new TwoWayListener() {
                            @Override
                            public void onAccept() {
                                // A successful auto-login repeats the fetch, which rebuilds the
                                // picker with fresh data.
                                fetchRepayPage();
                            }

                            @Override
                            public void onReject() {
                                ((JJSBaseActivity) activity).app.logout(activity);
                            }
                        });
                    } else if (repayPageEntity.getStatusCode() == -1 || repayPageEntity.getStatusMessage().contains("您已在别处登录")) {
                        AppUtils.showShortToast(activity,  repayPageEntity.getStatusMessage());
                        ((JJSBaseActivity) activity).app.logout(activity);
                    } else {
                        AppUtils.showShortToast(activity, repayPageEntity.getStatusMessage());
                    }
                } catch (Exception e) {
                    // A parse failure here also falls through to the restore step below.
                    AppUtils.showShortToast(activity, getString(R.string.net_exception));
                }
                // A failed reload keeps the last successful page data.
                if (repayPageEntity == null || repayPageEntity.getStatusCode() != 0) {
                    repayPageEntity = lastPage;
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // A transport error leaves repayPageEntity unchanged, because the listener never
                // assigns it.
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(activity, getString(R.string.net_exception));
            }
        });
        request.setTag(activity);
        RequestManager.getInstance(activity).addRequest(request);
    }
}
