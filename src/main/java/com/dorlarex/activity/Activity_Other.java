/*
 * Drives a loan application form for one server-configured product whose name and id arrive in the
 * launching intent. onCreate fills the prepayment choices and starts a chain of requests:
 * enterprise detail, then loan uses, then rate limits and terms, then the loadDefaultBorrowInfo
 * hook. Each step starts the next from its success callback, because every request first cancels
 * all requests tagged with this page. The wheel dialogs write their chosen index into shared
 * fields, and selectTerm rebuilds the rate and repayment-way lists for the chosen term.
 * validateForm reads the visible texts, and submitLoanApplication builds its parameters from those
 * indices plus the amount field it refreshed.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_GetCooperateEnterpriseDetail;
import com.dorlarex.entity.Entity_GetInterestLimitByType;
import com.dorlarex.entity.Entity_GetLoanUseList;
import com.dorlarex.entity.Entity_InterestRate;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.wheelview.OnWheelSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 申请借款：其他借款产品（我的借款页中服务器配置的产品）。调用方传入产品名称"title"和产品id"childId"。
 * 打开时依次获取企业详情（企业名称、借款额度）、借款用途、利率上下限和期限；用户选择用途、金额、期限、
 * 利率、还款方式（及提前还款），同意协议后提交，成功后进入借款记录。
 * 闪电贷的申请页Activity_LightningLoan在此基础上多填标题、描述和芝麻分。
 */
public class Activity_Other extends JJSBaseActivity {

    @BindView(R.id.tv_auto_loan_borrowuse)
    TextView tvBorrowUse;// 借款用途
    @BindView(R.id.tv_repayway_left)
    TextView tvRepayWayTip;
    @BindView(R.id.tv_auto_loan_companyname)
    TextView tvCompanyName;// 企业名称
    @BindView(R.id.edit_auto_loan_borrowlimit)
    EditText etBorrowlimit;// 申请金额
    @BindView(R.id.tv_auto_loan_repayment)
    TextView tvRepayment;// 借款期限
    @BindView(R.id.tv_auto_loan_loanrate)
    TextView tvLoanRate;// 期望还款利率
    @BindView(R.id.tv_auto_loan_repayway)
    TextView tvRepayway;// 还款方式
    @BindView(R.id.btn_auto_loan_commit)
    Button btnCommit;
    @BindView(R.id.sv_auto_loan)
    ScrollView svLightningLoan;
    @BindView(R.id.ll_auto_loan)
    LinearLayout ll_lightningloan;
    @BindView(R.id.tv_auto_loan_title)
    TextView tv_lightning_title;
    @BindView(R.id.ll_prepayment)
    LinearLayout ll_prepayment;
    @BindView(R.id.tv_prepayment_autoloan)
    TextView tvPrepayment;// 是否需要提前还款
    @BindView(R.id.tv_prepayment_left)
    TextView tvPrepaymentTip;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    @BindView(R.id.tv_borrow_agreement)
    TextView tv_agreement;
    @BindView(R.id.tv_seeyour_information)
    TextView tv_seeyour;
    @BindView(R.id.tv_tishi)
    TextView tv_tishi;

    /**
     * Last parsed enterprise detail; it is assigned even when the status code is non-zero and is
     * then handed to handleError.
     */
    Entity_GetCooperateEnterpriseDetail cooperateDetail;
    /**
     * Stays null until the rate-limit response parses; validateForm checks for null before reading
     * the prepayment flag, but submitLoanApplication reads it directly.
     */
    private Entity_GetInterestLimitByType interestLimit;
    /**
     * One entry per term from the rate-limit response; selectTerm picks the entry whose month
     * count equals the chosen term.
     */
    private List<Entity_InterestRate> interestRates;
    /**
     * 期限（月数），与repayTermNames下标一致
     */
    private String[] repayTerms;
    /**
     * Display labels built from repayTerms, e.g. terms "3,6" become "3个月" and "6个月".
     */
    private List<String> repayTermNames = new ArrayList<String>();
    /**
     * Empty until a term is chosen; selectTerm replaces this reference with a new list from
     * buildRateList rather than filling the old one.
     */
    private List<String> loanRateOptions = new ArrayList<String>();
    private List<String> repayWayOptions = new ArrayList<String>();
    /**
     * 还款方式编号，与repayWayOptions下标一致
     */
    private List<String> repayTypeCodes = new ArrayList<String>();
    /**
     * Maps every returned use name to its id, including uses not offered in the dialog; because it
     * is keyed by name, a duplicate name keeps the id put last.
     */
    private ArrayMap<String, String> borrowUseIds;
    /**
     * Null until the loan-use request succeeds, which makes the use dialog do nothing on tap.
     */
    private List<String> borrowUseNames;
    /**
     * Same order and size as borrowUseNames, but names longer than 14 characters are shortened for
     * the wheel.
     */
    private List<String> borrowUseDisplayNames = new ArrayList<String>();
    private List<String> prepaymentOptions = new ArrayList<String>();
    /**
     * Maps each prepayment label to the code sent as isAdvance: "需要" to "1", "不需要" to "0".
     */
    private ArrayMap<String, String> prepaymentValues = new ArrayMap<String, String>();
    /**
     * Each index is a position in its option list and changes only when a dialog's confirm button
     * is pressed.
     */
    private int borrowUseIndex = 0;
    private int repayTermIndex = 0;
    private int loanRateIndex = 0;
    private int repayWayIndex = 0;
    private int prepaymentIndex = 0;

    /**
     * 最高可借额度，取企业详情中的额度
     */
    int maxAmount = 0;

    /**
     * Snapshots of the form texts, overwritten on every validateForm call; submitLoanApplication
     * sends borrowlimit from here, so it must follow a validateForm call.
     */
    private String borrowUse, borrowlimit, repayment, loanRate, repayway, prepayment;

    String productName;
    String productId;
    /**
     * Sent as ptype with the detail, rate-limit and submit requests.
     */
    String productType = "6";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupPage must run before setupListeners, because it binds the views the listeners are
        // attached to.
        super.onCreate(savedInstanceState);
        setupPage();
        setupListeners();
        prepaymentOptions.add("需要");
        prepaymentOptions.add("不需要");
        prepaymentValues.put(prepaymentOptions.get(0), "1");
        prepaymentValues.put(prepaymentOptions.get(1), "0");
        // 依次获取企业详情、借款用途、利率上下限
        loadCooperateDetail();
    }

    /**
     * 产品名称和id来自我的借款页的产品卡片
     */
    void setupPage() {
        // Read before setTitleButtons and the title view use it; a missing extra makes both show
        // "null".
        productName = getIntent().getStringExtra("title");
        productId = getIntent().getStringExtra("childId");
        // The layout has to be set before ButterKnife.bind, or the bound fields would find no
        // views.
        setLayout(R.layout.activity_other, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "申请借款：" + productName, "");
        ButterKnife.bind(this);
        tv_lightning_title.setText(productName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view on every resume, not only on first creation.
        EventTracker.trackPage(getClass().getSimpleName(), "申请借款：" + productName, "");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        // Any touch on the scroll area hides the keyboard; returning false leaves the touch to the
        // ScrollView so scrolling still works.
        svLightningLoan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });
        // Enables or disables the submit button as the amount text changes.
        etBorrowlimit.addTextChangedListener(formWatcher);
        etBorrowlimit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus only checks that a loan use is chosen, showing a toast if not, but
                // the amount can still be typed.
                if (hasFocus) {
                    validateForm(2);
                }
            }
        });
        // Starts disabled; only the checkbox listener and formWatcher enable it.
        btnCommit.setEnabled(false);
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box runs the full validation, so any missing field shows a toast, a
                // bad amount moves focus to the amount field, and the button stays disabled.
                if (isChecked && validateForm(4)) {
                    btnCommit.setBackgroundResource(R.drawable.selector_button_blue);
                    btnCommit.setEnabled(true);
                } else {
                    btnCommit.setBackgroundResource(R.drawable.shape_coner_gray);
                    btnCommit.setEnabled(false);
                }
            }
        });
    }

    /**
     * 按点击的控件分派（闪电贷页的控件id不同）
     */
    @OnClick({R.id.tv_auto_loan_borrowuse, R.id.tv_repayway_left, R.id.edit_auto_loan_borrowlimit, R.id.tv_auto_loan_repayment,
            R.id.tv_auto_loan_loanrate, R.id.tv_auto_loan_repayway, R.id.btn_auto_loan_commit, R.id.tv_borrow_agreement,
            R.id.tv_seeyour_information, R.id.tv_prepayment_autoloan, R.id.tv_prepayment_left})
    public void myOnclick(View v) {
        // Each picker clears the amount field's focus first, so the next tap on that field gains
        // focus again and reruns the use check in the focus listener.
        if (v == tvBorrowUse) {
            EventTracker.trackEvent(getClass().getSimpleName(), "申请借款：" + productName, "请选择借款用途button", "");
            clearEditFocus();
            // No uses have loaded yet (or the request failed), so there is nothing to show.
            if (borrowUseNames == null) {
                return;
            }
            // A one-element array because the anonymous listeners need a final holder; it follows
            // the wheel while scrolling, and only confirm copies it into borrowUseIndex, so
            // cancelling keeps the old choice.
            final int[] wheelIndex = {borrowUseIndex};
            DialogUtils.showBankDialog(context, borrowUseDisplayNames, borrowUseIndex, new OnWheelSelectListener() {
                @Override
                public void onSelected(int index) {
                    wheelIndex[0] = index;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    borrowUseIndex = wheelIndex[0];
                    // Shows the full name from borrowUseNames even though the wheel showed the
                    // shortened one; both lists share indices.
                    tvBorrowUse.setText(borrowUseNames.get(borrowUseIndex));
                    // The dark color replaces the gray placeholder color once a real value is set.
                    tvBorrowUse.setTextColor(Color.parseColor("#303030"));
                }
            });
        } else if (v == etBorrowlimit) {
            // 填写金额前先检查用途（闪电贷还有标题）
            validateForm(2);
        } else if (v == tvRepayment) {
            EventTracker.trackEvent(getClass().getSimpleName(), "申请借款：" + productName, "请选择借款期限button", "");
            clearEditFocus();
            if (repayTerms == null) {
                return;
            }
            final int[] wheelIndex = {repayTermIndex};
            DialogUtils.showBankDialog(context, repayTermNames, repayTermIndex, new OnWheelSelectListener() {
                @Override
                public void onSelected(int index) {
                    wheelIndex[0] = index;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    repayTermIndex = wheelIndex[0];
                    tvRepayment.setText(repayTermNames.get(repayTermIndex));
                    tvRepayment.setTextColor(Color.parseColor("#303030"));
                    // Runs after every confirm, even if the same term is picked again, so the rate
                    // and repayment-way choices are always cleared.
                    selectTerm();
                }
            });
        } else if (v == tvLoanRate) {
            EventTracker.trackEvent(getClass().getSimpleName(), "申请借款：" + productName, "请选择期望还款利率button", "");
            clearEditFocus();
            // Rate options exist only after selectTerm has run for a chosen term, which is
            // detected by the term text still being the placeholder.
            if ("请选择".equals(tvRepayment.getText().toString().trim())) {
                AppUtils.showShortToast(context, "请选择借款期限");
                return;
            }
            final int[] wheelIndex = {loanRateIndex};
            DialogUtils.showBankDialog(context, loanRateOptions, loanRateIndex, new OnWheelSelectListener() {
                @Override
                public void onSelected(int index) {
                    wheelIndex[0] = index;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loanRateIndex = wheelIndex[0];
                    tvLoanRate.setText(loanRateOptions.get(loanRateIndex));
                    tvLoanRate.setTextColor(Color.parseColor("#303030"));
                }
            });
        } else if (v == tvRepayway) {
            EventTracker.trackEvent(getClass().getSimpleName(), "申请借款：" + productName, "请选择还款方式button", "");
            clearEditFocus();
            // Repayment-way options are also built by selectTerm, so the same term check applies.
            if ("请选择".equals(tvRepayment.getText().toString().trim())) {
                AppUtils.showShortToast(context, "请选择借款期限");
                return;
            }
            final int[] wheelIndex = {repayWayIndex};
            DialogUtils.showBankDialog(context, repayWayOptions, repayWayIndex, new OnWheelSelectListener() {
                @Override
                public void onSelected(int index) {
                    wheelIndex[0] = index;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    repayWayIndex = wheelIndex[0];
                    tvRepayway.setText(repayWayOptions.get(repayWayIndex));
                    tvRepayway.setTextColor(Color.parseColor("#303030"));
                }
            });
        } else if (v == tvPrepayment) {
            EventTracker.trackEvent(getClass().getSimpleName(), "申请借款：" + productName, "请选择提前还款button", "");
            clearEditFocus();
            // Not gated: the two prepayment options are fixed in onCreate.
            final int[] wheelIndex = {prepaymentIndex};
            DialogUtils.showBankDialog(context, prepaymentOptions, prepaymentIndex, new OnWheelSelectListener() {
                @Override
                public void onSelected(int index) {
                    wheelIndex[0] = index;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prepaymentIndex = wheelIndex[0];
                    tvPrepayment.setText(prepaymentOptions.get(prepaymentIndex));
                    tvPrepayment.setTextColor(Color.parseColor("#303030"));
                }
            });
        } else if (v == tvRepayWayTip) {
            // Information-only dialog; the empty listener means the button just closes it.
            DialogUtils.showAlertDialog(context, "",
                    "1.一次性还本付息：在还款日一次性偿还全部本息。\n2.按月付息，到期还本：每月还款日仅需偿还利息，最后一期的还款日偿还本金+当期利息。\n3.等额本息：将全部应还本息按期等分，每期偿还的本息合计金额相等。\n4.等额本金：将全部应还本金按期等分，每期偿还同等数额的本金和剩余贷款在该月所产生的利息，随着时间推移，后面的每期还款金额将逐步递减。",
                    "知道了", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, null);
        } else if (v == tvPrepaymentTip) {
            // Explains the prepayment choice; the empty listener only closes the dialog.
            DialogUtils.showAlertDialog(context, "",
                    "提前还款，是指您在还款期内有闲置资金，用于提前偿还部分或全部本息，以减少总体利息成本。\n您可根据实际需要进行选择，如选择“需要”，那么您可在还款期内提交提前还款申请，待审批通过后操作提前还款，按实际发生金额偿还；如选择“不需要”，您也可早于应还日期偿还借款，但需以原还款计划金额为准。",
                    "知道了", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, null);
        } else if (v == tv_agreement) {
            // Opens the agreement page with a URL, a title and type 26.
            startActivity(new Intent(context, Activity_Agreement.class)
                    .putExtra("url", "https://www.loanapp.example/appactivity/loanAgreement")
                    .putExtra("title", "融资用途承诺书").putExtra("type", 26));
        } else if (v == tv_seeyour) {
            // Same agreement page, opened with a different URL and title.
            startActivity(new Intent(context, Activity_Agreement.class)
                    .putExtra("url", "https://www.loanapp.example:19091/appactivity/informationQuery")
                    .putExtra("title", "个人信息查询授权书").putExtra("type", 26));
        } else if (v == btnCommit) {
            EventTracker.trackEvent(getClass().getSimpleName(), "申请借款：" + productName, "提交button", "");
            // validateForm(4) also refreshes borrowlimit, which the submit request sends.
            if (validateForm(4)) {
                submitLoanApplication();
            }
        }
    }

    /**
     * 选定期限后，按期限重新生成可选利率和还款方式，并清空已选的利率和还款方式
     */
    private void selectTerm() {
        // All three lists are emptied before rebuilding, so a term with no matching rate entry
        // leaves no rate or repayment-way options.
        loanRateOptions.clear();
        repayWayOptions.clear();
        repayTypeCodes.clear();
        for (int i = 0; i < interestRates.size(); i++) {
            // The stored term string is parsed as an int for the comparison; a non-numeric term
            // throws NumberFormatException here.
            if (Integer.parseInt(repayTerms[repayTermIndex]) == interestRates.get(i).getMonthnum()) {
                loanRateOptions = buildRateList(interestRates.get(i).getMininterestrate(), interestRates.get(i).getMaxinterestrate());
                // yrytype为"编号_名称"，以";"分隔
                String[] split = interestRates.get(i).getYrytype().split("\\;");
                for (int j = 0; j < split.length; j++) {
                    // With a value such as "11_a;12_b", codes get "11" and "12" and options get
                    // "a" and "b", keeping both lists index-aligned for submitLoanApplication.
                    repayTypeCodes.add(split[j].split("\\_")[0]);
                    repayWayOptions.add(split[j].split("\\_")[1]);
                }
            }
        }
        // These placeholder texts must match the strings validateForm compares against, or an
        // unselected rate or way would pass validation.
        tvLoanRate.setText("实际支付给投资者的利率");
        tvLoanRate.setTextColor(Color.parseColor("#c6c6c9"));
        tvRepayway.setText("请选择");
        tvRepayway.setTextColor(Color.parseColor("#c6c6c9"));
        // Resets the indices so the next dialog starts at the first item of the rebuilt lists.
        loanRateIndex = 0;
        repayWayIndex = 0;
    }

    // 日志中不输出会话ID
    String toLogString(Map<String, String> params) {
        // Works on a copy so the caller's map still carries sessionId into the request.
        Map<String, String> logParams = new HashMap<String, String>(params);
        logParams.remove("sessionId");
        return new JSONObject(logParams).toString();
    }

    /**
     * 会话失效时自动登录后重试，在别处登录时退出，其他错误提示服务器信息
     */
    void handleError(Entity_Common result, final Runnable retry) {
        // String.valueOf turns a null message into "null", so this first check cannot throw on a
        // missing message; status -100 or a login prompt triggers an automatic login.
        if (result.getStatusCode() == -100 || String.valueOf(result.getStatusMessage()).contains("请登录")) {
            app.autoLogin(new TwoWayListener() {
                @Override
                public void onAccept() {
                    // Reruns the step that failed, which for the detail request also restarts the
                    // rest of the load chain.
                    retry.run();
                }

                @Override
                public void onReject() {
                    // Automatic login failed, so the user is logged out instead of retrying.
                    app.logout(context);
                }
            });
        } else if (result.getStatusCode() == -1 || result.getStatusMessage().contains("您已在别处登录")) {
            AppUtils.showShortToast(context, result.getStatusMessage());
            // A -1 status or a message saying the account is logged in elsewhere shows the message
            // and logs out, with no retry.
            app.logout(context);
        } else {
            // Any other failure just shows the server message.
            AppUtils.showShortToast(context, result.getStatusMessage());
        }
    }

    /**
     * 获取企业名称、芝麻分和企业额度
     */
    private void loadCooperateDetail() {
        // When offline, a toast is shown and no later load step starts, because each step is
        // started only from the previous step's callback.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        // The loading dialog is shown only by this first step and by submit; it is dismissed in
        // this request's own callbacks.
        DialogUtils.showLoading(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        params.put("productId", productId);
        params.put("ptype", productType);
        AppUtils.logInfo("devlog", "获取企业详情上传数据：" + toLogString(params));
        // Cancels every pending request tagged with this page before adding this one, which is why
        // the loads cannot run in parallel.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "getCooperateEnterpriseDetail", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // 每个请求都会取消本页其他请求，所以按顺序在回调中发起下一个
                        loadBorrowUses();
                        // The call above comes before parsing, so the loan-use request starts even
                        // when this response has an error status or cannot be parsed.
                        AppUtils.logInfo("devlog", "获取企业详情返回数据：" + response.toString());
                        try {
                            cooperateDetail = new Gson().fromJson(response.toString(), Entity_GetCooperateEnterpriseDetail.class);
                            if (cooperateDetail != null && cooperateDetail.getStatusCode() == 0) {
                                tvCompanyName.setText(cooperateDetail.getBizName());
                                // An empty amount becomes 0, e.g. "20000" gives a hint ending in
                                // 20000; a non-numeric amount throws and is caught below as a
                                // network-exception toast.
                                maxAmount = Integer.parseInt(AppUtils.isEmpty(cooperateDetail.getAmonut()) ? "0" : cooperateDetail.getAmonut());
                                etBorrowlimit.setHint("5000起借，递增100，最高" + maxAmount);
                                // Package-private so another class can change what is shown once
                                // maxAmount is known.
                                showDetail();
                            } else {
                                // The retry reruns this whole method, including the cancel-all and
                                // the next steps in the chain.
                                handleError(cooperateDetail, new Runnable() {
                                    @Override
                                    public void run() {
                                        loadCooperateDetail();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                        }
                        // Runs after parsing whether it succeeded, failed or threw, so the loading
                        // dialog always closes on a response.
                        DialogUtils.dismissLoading();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });
        // The tag lets later cancelAll(this) calls drop this request.
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }

    void showDetail() {
        // For example a product name and a maxAmount of 20000 give a line saying the product's
        // limit is 20000 yuan.
        tv_tishi.setText("*您的" + productName + "借款额度上限为" + maxAmount + "元");
    }

    /**
     * 获取借款用途
     */
    private void loadBorrowUses() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        AppUtils.logInfo("devlog", "获取借款用途上传数据：" + toLogString(params));
        // Cancelling here drops nothing from the detail step, because its response has already
        // arrived.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "getLoanUseList", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Starts the rate-limit step before parsing, so it runs even if the loan
                        // uses fail to load.
                        loadInterestLimit();
                        AppUtils.logInfo("devlog", "获取借款用途返回数据：" + response.toString());
                        try {
                            Entity_GetLoanUseList result = new Gson().fromJson(response.toString(), Entity_GetLoanUseList.class);
                            if (result != null && result.getStatusCode() == 0) {
                                // Fresh containers on each success, so a retried load does not
                                // duplicate entries.
                                borrowUseIds = new ArrayMap<String, String>();
                                borrowUseNames = new ArrayList<String>();
                                borrowUseDisplayNames.clear();
                                for (int i = 0; i < result.getLoanUseList().size(); i++) {
                                    // 只提供valstring为"1"的用途，全部用途都记录名称对应的id
                                    if ("1".equals(result.getLoanUseList().get(i).getValstring())) {
                                        borrowUseNames.add(result.getLoanUseList().get(i).getName());
                                    }
                                    // Done for every use, offered or not, so an id lookup by name
                                    // also works for uses that are hidden from the dialog.
                                    borrowUseIds.put(result.getLoanUseList().get(i).getName(), result.getLoanUseList().get(i).getId());
                                }
                                // 超过14个字的用途在选择框中截断显示
                                for (int i = 0; i < borrowUseNames.size(); i++) {
                                    // A 20-character name shows as its first 14 characters plus
                                    // "...", while shorter names pass through unchanged.
                                    if (borrowUseNames.get(i).length() > 14) {
                                        borrowUseDisplayNames.add(borrowUseNames.get(i).subSequence(0, 14) + "...");
                                    } else {
                                        borrowUseDisplayNames.add(borrowUseNames.get(i));
                                    }
                                }
                            } else {
                                // Retrying reruns only the loan-use step, which again starts the
                                // rate-limit step on its response.
                                handleError(result, new Runnable() {
                                    @Override
                                    public void run() {
                                        loadBorrowUses();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }

    /**
     * 获取利率上下限和借款期限
     */
    private void loadInterestLimit() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        params.put("productId", productId);
        params.put("ptype", productType);
        AppUtils.logInfo("devlog", "获取利率上下限上传数据：" + toLogString(params));
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "getInterestLimitByType", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // This hook runs before this response is parsed, so an override cannot
                        // synchronously read repayTerms or interestRates from this response.
                        loadDefaultBorrowInfo();
                        AppUtils.logInfo("devlog", "获取利率上下限返回数据：" + response.toString());
                        try {
                            interestLimit = new Gson().fromJson(response.toString(), Entity_GetInterestLimitByType.class);
                            if (interestLimit != null && interestLimit.getStatusCode() == 0) {
                                interestRates = interestLimit.getInterestratelist();
                                // A value such as "3,6,12" yields three terms; the strings are
                                // parsed later in selectTerm.
                                repayTerms = interestLimit.getTerms().split("\\,");
                                repayTermNames.clear();
                                for (int i = 0; i < repayTerms.length; i++) {
                                    repayTermNames.add(repayTerms[i] + "个月");
                                }
                                // "0" hides the prepayment row and "1" shows it; any other value
                                // leaves the row as the layout defines it.
                                if ("0".equals(interestLimit.getIsshowIsAdvance())) {
                                    ll_prepayment.setVisibility(View.GONE);
                                } else if ("1".equals(interestLimit.getIsshowIsAdvance())) {
                                    ll_prepayment.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Unlike the other steps, this one does not go through
                                // handleError; a null parse result makes this line throw, which
                                // the catch turns into the network-exception toast.
                                AppUtils.showShortToast(context, interestLimit.getStatusMessage());
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }

    /**
     * 额度试算保存的默认借款信息，只有闪电贷有
     */
    void loadDefaultBorrowInfo() {
    }

    /**
     * 提交借款申请
     */
    private void submitLoanApplication() {
        // Offline submission stops before the loading dialog is shown.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        // The company name sent is whatever the detail step displayed.
        params.put("companyName", tvCompanyName.getText().toString());
        // repayTypeCodes and repayWayOptions share indices, so the visible choice maps to its
        // code.
        params.put("repayType", repayTypeCodes.get(repayWayIndex));
        params.put("userType", "1");
        // Finds the id through the full use name; borrowUseIds was filled from the same response
        // as borrowUseNames.
        params.put("borrowType", borrowUseIds.get(borrowUseNames.get(borrowUseIndex)));
        params.put("amount", borrowlimit);
        // Removes the percent sign, e.g. "8.5%" is sent as "8.5".
        params.put("annualinterestrate", loanRateOptions.get(loanRateIndex).replace("%", ""));
        // The raw month count from the terms string, e.g. "6".
        params.put("termCount", repayTerms[repayTermIndex]);
        // isAdvance is sent only when the prepayment row is enabled by the server.
        if ("1".equals(interestLimit.getIsshowIsAdvance())) {
            params.put("isAdvance", prepaymentValues.get(prepaymentOptions.get(prepaymentIndex)));
        }
        params.put("productId", productId);
        params.put("ptype", productType);
        // Called before logging and sending, so parameters added by an override are both logged
        // and submitted.
        putParams(params);
        AppUtils.logInfo("devlog", productName + "：申请借款上传数据：" + toLogString(params));
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "borrowLoanOfStaff", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("devlog", productName + "：申请借款返回数据：" + response.toString());
                        try {
                            Entity_Common result = new Gson().fromJson(response.toString(), Entity_Common.class);
                            if (result != null && result.getStatusCode() == 0) {
                                // On success the record page is opened and this page is finished,
                                // so the back button does not return to the filled-in form.
                                showApplied();
                                finish();
                            } else {
                                handleError(result, new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reruns the whole submission, which rebuilds the
                                        // parameters from the current form state.
                                        submitLoanApplication();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                        }
                        // Also reached when handleError triggers a retry, which shows the loading
                        // dialog again.
                        DialogUtils.dismissLoading();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }

    /**
     * 闪电贷另带标题、描述等
     */
    void putParams(Map<String, String> params) {
    }

    void showApplied() {
        // Package-private so another class can change what follows a successful submission.
        AppUtils.showShortToast(context, "借款申请提交成功");
        startActivity(new Intent(context, Activity_BorrowRecord.class));
    }

    /**
     * 校验级别：2用途，3全部，4全部（金额有误时定位焦点）
     */
    boolean validateForm(int type) {
        // Reads the current texts on each call, so a validation always reflects what is on screen.
        borrowUse = tvBorrowUse.getText().toString().trim();
        borrowlimit = etBorrowlimit.getText().toString().trim();
        repayment = tvRepayment.getText().toString().trim();
        loanRate = tvLoanRate.getText().toString().trim();
        repayway = tvRepayway.getText().toString().trim();
        prepayment = tvPrepayment.getText().toString().trim();

        // The use check runs for every level, so level 2 is just this single check.
        if ("请选择".equals(borrowUse)) {
            AppUtils.showShortToast(context, "请选择借款用途");
            return false;
        }
        if (type == 2) {
            return true;
        }
        // Holds the amount error, if any; the first failing rule wins.
        String amountTip = null;
        if (AppUtils.isEmpty(borrowlimit)) {
            amountTip = "申请金额不能为空";
        } else if (Integer.parseInt(borrowlimit) < 5000 || Integer.parseInt(borrowlimit) % 100 != 0) {
            amountTip = "5000起借，递增100，最高" + maxAmount;
        } else if (Integer.parseInt(borrowlimit) > maxAmount) {
            amountTip = "您填写的申请金额超过了您的" + productName + "借款额度上限";
        }
        if (amountTip != null) {
            AppUtils.showShortToast(this, amountTip);
            // Only level 4 moves focus to the amount field; focusing it does not rerun the use
            // check, since that check passed above.
            if (type == 4) {
                etBorrowlimit.requestFocus();
            }
            return false;
        }
        if ("请选择".equals(repayment)) {
            AppUtils.showShortToast(context, "请选择借款期限");
            return false;
        }
        if ("实际支付给投资者的利率".equals(loanRate)) {
            AppUtils.showShortToast(context, "请选择借款期望还款利率");
            return false;
        }
        if ("请选择".equals(repayway)) {
            AppUtils.showShortToast(context, "请选择还款方式");
            return false;
        }
        // The prepayment choice is required only when the rate limits have loaded and the row is
        // enabled.
        if (interestLimit != null && "1".equals(interestLimit.getIsshowIsAdvance()) && "请选择".equals(prepayment)) {
            AppUtils.showShortToast(context, "请选择是否需要提前还款");
            return false;
        }
        return true;
    }

    /**
     * 金额有内容并勾选协议时才能点击提交，完整校验在提交时进行
     */
    TextWatcher formWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only checks that the amount is non-empty and the box is checked; the full rules run
            // on submit.
            if (!filled() || !cb_agree.isChecked()) {
                btnCommit.setBackgroundResource(R.drawable.shape_coner_gray);
                btnCommit.setEnabled(false);
            } else {
                btnCommit.setBackgroundResource(R.drawable.selector_button_blue);
                btnCommit.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    boolean filled() {
        // Trimmed, so an amount of only spaces counts as empty.
        return !AppUtils.isEmpty(etBorrowlimit.getText().toString().trim());
    }

    void clearEditFocus() {
        // Removing focus lets a later tap on the field fire the focus listener again.
        etBorrowlimit.clearFocus();
    }

    /**
     * 按最小和最大利率生成可选利率，步长0.5%，如8和10生成8%、8.5%、9%、9.5%、10%
     */
    private List<String> buildRateList(double minRate, double maxRate) {
        List<String> resultList = new ArrayList<String>();
        // One option per half step, plus one for the lower bound; e.g. 7.5 to 9 gives 3.0 + 1 = 4,
        // and 8 to 9.3 gives 3.6, which the cast truncates to 3; a maximum below the minimum gives
        // an empty list.
        double size = (maxRate - minRate) * 2 + 1;
        for (int i = 0; i < (int) size; i++) {
            // Whole numbers print with ".0" in Java, so 8.0 becomes "8%", while 8.5 keeps its
            // decimal as "8.5%".
            if ((minRate + i * 0.5 + "").contains(".0")) {
                resultList.add((minRate + i * 0.5 + "%").replace(".0", ""));
            } else {
                resultList.add(minRate + i * 0.5 + "%");
            }
        }
        return resultList;
    }
}
