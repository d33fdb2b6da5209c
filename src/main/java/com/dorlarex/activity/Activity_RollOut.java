/*
 * Shows one transferable debt holding and submits a discount rate to sell it. Each onResume posts
 * applyDebt with the loanInvestorid extra as debtid, parses the reply into rollOutEntity and fills
 * the date, value, breakdown, hint and fee labels. The amount watcher cleans the typed rate and
 * recomputes the asking price and expected income from rollOutEntity. The confirm click checks the
 * rate against the allowance bounds and then posts sellDebt with the same debt id. A zero status
 * opens the success screen and closes this one; login statuses trigger re-login or logout, and
 * other statuses open the failure screen.
 */
package com.dorlarex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_RollOut;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我是转出人---可转让
 */
public class Activity_RollOut extends JJSBaseActivity {

    @BindView(R.id.tv_assignment_end_time)
    TextView tvendtime;//截止时间
    @BindView(R.id.tv_assignment_money)
    TextView tvassignmentmoney;//债权金额
    @BindView(R.id.tv_assignment_all)
    TextView tvassignmentall;
    @BindView(R.id.edit_assignment)
    EditText editassignment;//我要转出
    @BindView(R.id.tv_assignment_price)
    TextView tvassignmentprice;//求卖价格
    @BindView(R.id.btn_ok_roll_out)
    Button btnokrollout;

    @BindView(R.id.tv_shouxu_yuan)
    TextView tv_shouxu_yuan;//手续费
    @BindView(R.id.tv_assignment_income)
    TextView tv_assignment_income;//预计收益
    @BindView(R.id.sv_rollout)
    ScrollView svRollout;
    private String title;
    private String loanInvestorId;
    private String loanId;
    /**
     * Stays null until an applyDebt response parses; the amount watcher and the confirm handler
     * read its bounds, value and commission. Until then the confirm handler does nothing and the
     * watcher only cleans the text.
     */
    private Entity_RollOut rollOutEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity__roll_out, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);
        // The title extra is required: its length is read right away, so a missing one throws.
        // loanid only feeds the header text, while loanInvestorid is the id sent as debtid in both
        // requests.
        title = getIntent().getStringExtra("title");
        loanInvestorId = getIntent().getStringExtra("loanInvestorid");
        loanId = getIntent().getStringExtra("loanid");
        title.length();
        // Titles of six or more characters keep their first five plus an ellipsis, so "ABCDEFG"
        // with loan id 12 reads "ABCDE…12". A title of exactly six is also cut. The shortened
        // title is the one later passed to the result screens.
        if (title.length() >= 6) {
            title = title.substring(0, 5);
            setTitleButtons("返回", title + "…" + loanId, "");
        } else {
            setTitleButtons("返回", title + loanId, "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(), "我是转出人", "");
        // Runs on every resume, so the figures are fetched again after coming back, for example
        // from the failure screen.
        loadDebtInfo(loanInvestorId);
        initListeners();
    }

    private void initListeners() {
        // Any touch on the scroll area hides the keyboard; returning false lets the scroll view
        // still handle the touch.
        svRollout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });
        editassignment.addTextChangedListener(amountWatcher);
    }

    private void loadDebtInfo(String data) {
        // Without a network only a toast appears: no loading dialog, no request, and the labels
        // keep their previous values.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showShortToast(this, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(this);
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("sessionId", app.sessionId);
            paramMap.put("deviceId", app.deviceId);
            paramMap.put("debtid", data);
            JSONObject jsonObject = new JSONObject(paramMap);
            // the session id is left out of the log
            Map<String, String> logMap = new HashMap<String, String>(paramMap);
            logMap.remove("sessionId");
            AppUtils.logInfo("dev", "我要转出页上传参数：" + new JSONObject(logMap).toString());
            RequestManager.getInstance(this).cancelAll(this);
            // With a JSON body and no explicit method, Volley sends this as a POST, and both
            // callbacks run on the main thread, so they can update views directly.
            JsonObjectRequest myReq = new JsonObjectRequest("https://api.lending.example:9129/message/applyDebt", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("dev", "我要转出页返回数据：" + response.toString());
                    DialogUtils.dismissLoading();
                    //解析json数据
                    try {
                        rollOutEntity = new Gson().fromJson(response.toString(), Entity_RollOut.class);
                        // Only status 0 fills the labels and leaves rollOutEntity usable for the
                        // calculations.
                        if (rollOutEntity != null && rollOutEntity.getStatusCode() == 0) {
                            tvendtime.setText(rollOutEntity.getCreditEndDate());
                            tvassignmentmoney.setText(AppUtils.formatAmountFloor(rollOutEntity.getCreditRightValue() + "") + "元");
                            tvassignmentall.setText("=待收本金" + AppUtils.formatAmountFloor(rollOutEntity.getToBeCollectedPrincipal()) + "元+上期还款日至今天产生的利息" + AppUtils.formatAmountFloor(rollOutEntity.getToBeCollectedInterest()) + "元");
                            // The hint shows the lower bound, a dash, the upper bound and a note
                            // that two decimals are accepted.
                            editassignment.setHint(rollOutEntity.getAllowanceLower() + "-" + rollOutEntity.getAllowanceUpper() + "，支持两位小数");
                            tv_shouxu_yuan.setText(rollOutEntity.getCreditCommission() + "元");
                        } else if (rollOutEntity.getStatusCode() == -100 || String.valueOf(rollOutEntity.getStatusMessage()).contains("请登录")) {
                            app.autoLogin(new TwoWayListener() {

                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }

                                @Override
                                public void onAccept() {

                                }
                            });
                        } else if (rollOutEntity.getStatusCode() == -1 || rollOutEntity.getStatusMessage().contains("您已在别处登录")) {
                            AppUtils.showShortToast(context, rollOutEntity.getStatusMessage());
                            app.logout(context);
                        }
                    } catch (Exception e) {
                        // Any exception from parsing or from the branches above ends here with the
                        // generic network-exception toast.
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            }
            );
            RequestManager.getInstance(this).addRequest(myReq);
        }
    }

    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Blank input resets both computed labels to zero. Otherwise the text is cleaned
            // first: a leading dot clears the field.
            if (!AppUtils.isEmpty(editassignment.getText().toString().trim())) {
                if (s.toString().startsWith(".")) {
                    editassignment.setText("");
                } else if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(".")) {
                    // A leading zero followed by anything but a dot is cut back to "0": typing
                    // "05" leaves "0" with the cursor after it, while "0.5" passes.
                    editassignment.setText(s.subSequence(0, 1));
                    editassignment.setSelection(1);
                } else {
                    if (s.toString().contains(".")) {
                        // More than two decimals are trimmed to two. For "1.234" the dot is at
                        // index 1 and 5 - 1 - 1 = 3 > 2, so the text becomes its first four
                        // characters, "1.23".
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            // setText inside onTextChanged fires this watcher again at once with
                            // the cleaned text, and that nested call computes the labels. The
                            // outer call then continues on the same text.
                            editassignment.setText(s);
                            editassignment.setSelection(s.length());
                        }
                    }

                    // Until applyDebt has succeeded, input is only cleaned and the price and
                    // income labels stay as they are.
                    if (rollOutEntity == null) {
                        return;
                    }
                    String amount = AppUtils.formatAmountFloor(editassignment.getText().toString().trim()).replaceAll(",", "");
                    double allowanceLower = rollOutEntity.getAllowanceLower();
                    double allowanceUpper = rollOutEntity.getAllowanceUpper();
                    // The entry is a percentage of the credit value. With a value of 10000 and an
                    // entry of 98.5 the factor is 0.985 and the asking price 9850. With a fee of
                    // 20 the expected income is 9830, shown in red.
                    double withDrawAmountD = Double.parseDouble(amount) / 100;

                    tvassignmentprice.setText(AppUtils.formatAmountHalfUp(rollOutEntity.getCreditRightValue() * withDrawAmountD + "" ) + "元");
                    String yuqi = "<font color='#f84200'>" + AppUtils.formatAmountHalfUp((rollOutEntity.getCreditRightValue() * withDrawAmountD - rollOutEntity.getCreditCommission()) + "") + "</font>元";
                    tv_assignment_income.setText(Html.fromHtml(yuqi));
                }
            } else {
                tvassignmentprice.setText("0元");
                tv_assignment_income.setText(Html.fromHtml("<font color='#f84200'>0</font>元"));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };


    @OnClick({R.id.btn_ok_roll_out})
    public void myOnclick(View view) {
        // The click is tracked before any validation, so rejected attempts are counted too.
        EventTracker.trackEvent(getClass().getSimpleName(), "我是转出人-可转让", "确认转出button", "");
        switch (view.getId()) {
            case R.id.btn_ok_roll_out:
                // Before the debt data has loaded, the button does nothing.
                if (rollOutEntity == null) {
                    break;
                }
                String amount = AppUtils.formatAmountFloor(editassignment.getText().toString().trim()).replaceAll(",", "");
                double allowanceLower = rollOutEntity.getAllowanceLower();
                double allowanceUpper = rollOutEntity.getAllowanceUpper();
                // The empty check reads the raw text; the formatted amount computed above is
                // parsed only after this check passes.
                if (AppUtils.isEmpty(editassignment.getText().toString().trim())) {
                    AppUtils.showShortToast(this, "转出折让率不能为空");
                    break;
                }
                // Unlike the watcher, this does not divide by 100: the rate is compared in the
                // same percent units as the hint's bounds. Both bounds are inclusive, so with
                // bounds 90 and 100, 89.99 is refused and 100 is accepted.
                double withDrawAmountD = Double.parseDouble(amount);
                if (withDrawAmountD < allowanceLower) {
                    AppUtils.showShortToast(this, "转出折让率不在要求范围内");
                } else if (withDrawAmountD > allowanceUpper) {
                    AppUtils.showShortToast(this, "转出折让率不在要求范围内");
                } else {
                    submitSellDebt();
                }
                break;
            default:
                break;
        }

    }

    private void submitSellDebt() {
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showShortToast(this, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(this);
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("sessionId", app.sessionId);
            paramMap.put("deviceId", app.deviceId);
            paramMap.put("debtid", loanInvestorId);
            // The discount sent is the raw trimmed text, not the floor-formatted amount that was
            // checked.
            paramMap.put("discount", editassignment.getText().toString().trim());
            JSONObject jsonObject = new JSONObject(paramMap);
            // the session id is left out of the log
            Map<String, String> logMap = new HashMap<String, String>(paramMap);
            logMap.remove("sessionId");
            AppUtils.logInfo("dev", "确认转出上传参数：" + new JSONObject(logMap).toString());
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest myReq = new JsonObjectRequest("https://api.lending.example:9129/message/sellDebt", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("dev", "确认转出返回数据：" + response.toString());
                    DialogUtils.dismissLoading();
                    //解析json数据
                    try {
                        Entity_RollOut subRolloutEntity = new Gson()
                                .fromJson(response.toString(), Entity_RollOut.class);
                        if (subRolloutEntity != null && subRolloutEntity.getStatusCode() == 0) {
                            // On success the confirmation screen opens with the shortened title,
                            // and this screen finishes, so Back does not return to the sold debt.
                            startActivity(new Intent(context, Activity_Roll_Out_Succeed.class).putExtra("title", title));
                            finish();
                        } else if (subRolloutEntity.getStatusCode() == -100 || String.valueOf(subRolloutEntity.getStatusMessage()).contains("请登录")) {
                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }

                                @Override
                                public void onAccept() {

                                }
                            });
                        } else if (subRolloutEntity.getStatusCode() == -1 || subRolloutEntity.getStatusMessage().contains("您已在别处登录")) {
                            AppUtils.showShortToast(context, subRolloutEntity.getStatusMessage());
                            app.logout(context);
                        } else {
                            // Other statuses open the failure screen with the server message. This
                            // activity stays open, so leaving that screen returns here, and
                            // onResume loads the data again.
                            startActivity(new Intent(context, Activity_Roll_Out_Failed.class).putExtra("title", title).putExtra("statusMessage", subRolloutEntity.getStatusMessage()));
                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            }
            );
            RequestManager.getInstance(this).addRequest(myReq);
        }
    }
}
