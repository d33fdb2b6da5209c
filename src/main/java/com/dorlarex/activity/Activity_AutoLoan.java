/*
 * Loan application screen that gathers a request against an enterprise-backed credit ceiling and
 * posts it to the server. On creation it chains three requests: enterprise detail (company name
 * and amount ceiling), then loan uses, then rate limits and terms. Each later request is started
 * from the previous one's response listener, whatever status code the body carries. Choosing a
 * term rebuilds the rate and repayment-way option lists from the matching rate entries. Each wheel
 * picker stores its confirmed index in a field, and submitLoan reads those indices only after
 * validateForm has passed and cached the trimmed field texts.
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
import com.dorlarex.entity.Entity_CooperateEnterprise;
import com.dorlarex.entity.Entity_GetCooperateEnterprise;
import com.dorlarex.entity.Entity_GetCooperateEnterpriseDetail;
import com.dorlarex.entity.Entity_GetInterestLimitByType;
import com.dorlarex.entity.Entity_GetLoanUseList;
import com.dorlarex.entity.Entity_InterestRate;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.wheelview.OnWheelSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Activity_AutoLoan extends JJSBaseActivity {

	@BindView(R.id.ll_auto_loan)
	LinearLayout ll_lightningloan;
	@BindView(R.id.sv_auto_loan)
	ScrollView svLightningLoan;
	@BindView(R.id.ll_prepayment)
	LinearLayout ll_prepayment;

	@BindView(R.id.tv_auto_loan_title)
	TextView tv_lightning_title;

	@BindView(R.id.tv_auto_loan_companyname)
	TextView tvCompanyName;// 企业名称

	@BindView(R.id.tv_auto_loan_borrowuse)
	TextView tvBorrowUse;// 借款用途
	/**
	 * 借款期限
	 */
	private String[] termOptions;
	@BindView(R.id.tv_auto_loan_repayment)
	TextView tvRepayment;// 借款期限

	@BindView(R.id.tv_auto_loan_loanrate)
	TextView tvLoanRate;// 期望还款利率

	@BindView(R.id.tv_auto_loan_repayway)
	TextView tvRepayway;// 还款方式

	@BindView(R.id.tv_prepayment_autoloan)
	TextView tvPrepayment;// 是否需要提前还款

	@BindView(R.id.edit_auto_loan_borrowlimit)
	EditText etBorrowlimit;// 申请金额

	private EditText etExtra;

	@BindView(R.id.btn_auto_loan_commit)
	Button btnCommit;

	@BindView(R.id.tv_repayway_left)
	TextView tvRepayWayTip;

	@BindView(R.id.tv_prepayment_left)
	TextView tvPrepaymentTip;

	private Entity_GetInterestLimitByType interestLimit;// 利率上下限
	private Entity_GetCooperateEnterpriseDetail enterpriseDetail;// 企业详情
	private List<Entity_InterestRate> interestRates;// 利息列表，根据期限获取
	/**
	 * Term labels shown in the term picker, built from termOptions with the months suffix and kept
	 * index-aligned with it, so repayTermIndex addresses both.
	 */
	private List<String> repayTermLabels = new ArrayList<String>();
	/**
	 * Confirmed term position; it stays 0 until a term is confirmed, and changing it resets the
	 * rate and repayment-way choices.
	 */
	private int repayTermIndex = 0;
	/**
	 * Rate strings such as "8.5%" for the chosen term; the list is replaced, not refilled,
	 * whenever a term is confirmed.
	 */
	private List<String> loanRateOptions = new ArrayList<String>();
	/**
	 * Repayment-way labels shown to the user; position j here matches position j in
	 * repayTypeCodes.
	 */
	private List<String> repayWayOptions = new ArrayList<String>();
	private List<String> repayTypeCodes = new ArrayList<String>(); // 因为实际展示的还款方式和提交的还款方式有对应关系，所以定义一个集合暂时存储还款方式的编号
	/**
	 * Confirmed picker positions; each one changes only when its dialog's confirm button runs, so
	 * cancelling a wheel keeps the previous choice.
	 */
	private int borrowUseIndex = 0;
	private int loanRateIndex = 0;
	private int repayWayIndex = 0;
	private int prepaymentIndex = 0;

	/**
	 * Two prepayment choices filled in onCreate; the wheel shows these labels and
	 * prepaymentValueMap turns the chosen label into the submitted flag.
	 */
	private List<String> prepaymentOptions = new ArrayList<String>();
	/**
	 * Maps the first option to "1" and the second to "0", the value sent as isAdvance.
	 */
	private ArrayMap<String, String> prepaymentValueMap = new ArrayMap<String, String>();

	@BindView(R.id.cb_agree)
	CheckBox cb_agree;
	@BindView(R.id.tv_seeyour_information)
	TextView tv_seeyour;
	@BindView(R.id.tv_borrow_agreement)
	TextView tv_agreement;

	/**
	 * Trimmed snapshots of the form fields, rewritten on every validateForm call; submitLoan sends
	 * borrowAmountText, so validation must run before submission.
	 */
	private String borrowUseText;
	private String repayTermText;
	private String loanRateText;
	private String repayWayText;
	private String prepaymentText;
	private String borrowAmountText;

	/**
	 * Name-to-id map for every loan use returned, including ones hidden from the picker;
	 * submitLoan looks up the id by full name.
	 */
	private ArrayMap<String, String> loanUseIdMap;
	/**
	 * Full names of the selectable loan uses, those whose valstring is "1"; the TextView shows
	 * these and the id lookup uses them.
	 */
	private List<String> borrowUseNames;
	/**
	 * Display copy of borrowUseNames with names longer than 14 characters cut to 14 plus "...",
	 * kept index-aligned so the wheel position addresses both lists.
	 */
	private List<String> borrowUseDisplayNames = new ArrayList<String>();
	// 实际显示的借款用途

	private String productId = "1";
	/**
	 * Sent as ptype in the enterprise-detail, rate-limit and submit requests.
	 */
	private String productType = "5";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, otherwise the bound views are not yet
		// present to be found.
		setLayout(R.layout.activity_auto_loan, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "申请借款：自动贷", "规则");
		ButterKnife.bind(this);

		// Registers the touch, text and focus listeners and starts with the commit button
		// disabled.
		setupListeners();

		// 依次获取企业详情、借款用途、利率上下限
		requestCooperateDetail();

		// The order matters: index 0 maps to "1" and index 1 to "0" in prepaymentValueMap below.
		prepaymentOptions.add("需要");
		prepaymentOptions.add("不需要");

		prepaymentValueMap.put(prepaymentOptions.get(0), "1");
		prepaymentValueMap.put(prepaymentOptions.get(1), "0");

		// Ticking the agreement box runs full validation (step 4), so missing fields produce a
		// toast and may move focus to the amount field; unticking always greys out and disables
		// the commit button.
		cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					if (validateForm(4)) {
						btnCommit.setBackgroundResource(R.drawable.selector_button_blue);
						btnCommit.setEnabled(true);
					} else {
						btnCommit.setBackgroundResource(R.drawable.shape_coner_gray);
						btnCommit.setEnabled(false);
					}
				} else {
					btnCommit.setBackgroundResource(R.drawable.shape_coner_gray);
					btnCommit.setEnabled(false);
				}
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage("Activity_AutoLoan", "申请借款：自动贷", "");
	}

	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	private void setupListeners() {
		// Any touch on the scroll area hides the keyboard; returning false lets the ScrollView
		// still handle the scroll.
		svLightningLoan.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				DialogUtils.hideKeyboard(context);
				return false;
			}
		});
		etBorrowlimit.addTextChangedListener(borrowLimitWatcher);
		// Gaining focus on the amount field only checks that a loan use was picked; the result is
		// ignored, so the user gets a prompt but can still type.
		etBorrowlimit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					validateForm(2);
				}
			}
		});
		// Disabled at start; the text watcher and the agreement checkbox are the two places that
		// enable it again.
		btnCommit.setEnabled(false);

	}

	@OnClick({ 2131755306, 2131755319, 2131755318, 2131755314, 2131755311, 2131755320, 2131755315, 2131755301,
			2131755308, 2131755310, 2131755312 })
	public void myOnclick(View view) {
		switch (view.getId()) {
		case R.id.btn_auto_loan_commit:// 提交按钮
			EventTracker.trackEvent("Activity_AutoLoan", "申请借款：自动贷", "提交button", "");
			// Validation is rerun here even though the button was enabled, because the text
			// watcher enables it on any non-empty amount without the full checks.
			if (validateForm(4)) {
				submitLoan();
			}
			break;
		case R.id.tv_auto_loan_repayway: // 选择还款方式
			EventTracker.trackEvent("Activity_AutoLoan", "申请借款：自动贷", "请选择还款方式button", "");
			// Clearing focus means the next tap on the amount field fires its focus listener
			// again.
			clearBorrowLimitFocus();
			// Repayment ways exist only after a term is picked, because the term handler fills
			// repayWayOptions; the term TextView still showing the placeholder means no term yet.
			if ("请选择".equals(tvRepayment.getText().toString().trim())) {
				// 需要选择借款期限
				AppUtils.showShortToast(context, "请选择借款期限");
			} else {
				// A one-element array lets the anonymous wheel listener record the scrolled
				// position, which is copied into repayWayIndex only on confirm.
				final int[] repayWayWheel = {repayWayIndex};
				DialogUtils.showBankDialog(context, repayWayOptions, repayWayIndex, new OnWheelSelectListener() {

					@Override
					public void onSelected(int index) {
						repayWayWheel[0] = index;
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						repayWayIndex = repayWayWheel[0];
						tvRepayway.setText(repayWayOptions.get(repayWayIndex));
						tvRepayway.setTextColor(Color.parseColor("#303030"));
					}
				});
			}
			break;
		case R.id.tv_auto_loan_borrowuse: // 借款用途
			EventTracker.trackEvent("Activity_AutoLoan", "申请借款：自动贷", "请选择借款用途button", "");
			clearBorrowLimitFocus();
			// Wheel holds display names while the TextView below receives the full name at the
			// same index.
			final int[] borrowUseWheel = {borrowUseIndex};
			DialogUtils.showBankDialog(context, borrowUseDisplayNames, borrowUseIndex, new OnWheelSelectListener() {

				@Override
				public void onSelected(int index) {
					borrowUseWheel[0] = index;
				}
			}, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					borrowUseIndex = borrowUseWheel[0];
					// Shows the full name, not the truncated display name, so submitLoan can look
					// up the id with the exact text.
					tvBorrowUse.setText(borrowUseNames.get(borrowUseIndex));
					tvBorrowUse.setTextColor(Color.parseColor("#303030"));

				}
			});
			// Called again right after showing the dialog, since showBankDialog returns without
			// waiting for a choice.
			clearBorrowLimitFocus();
			break;
		case R.id.tv_auto_loan_repayment: // 借款期限
			EventTracker.trackEvent("Activity_AutoLoan", "申请借款：自动贷", "请选择借款期限button", "");
			clearBorrowLimitFocus();
			// Confirming a term rebuilds the dependent lists; the rate and way fields are reset to
			// their placeholders so a stale choice from another term cannot be submitted.
			final int[] repayTermWheel = {repayTermIndex};
			DialogUtils.showBankDialog(context, repayTermLabels, repayTermIndex, new OnWheelSelectListener() {

				@Override
				public void onSelected(int index) {
					repayTermWheel[0] = index;
				}
			}, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					repayTermIndex = repayTermWheel[0];
					tvRepayment.setText(repayTermLabels.get(repayTermIndex));
					tvRepayment.setTextColor(Color.parseColor("#303030"));
					// 清空利率和还款方式对应集合，重新录入
					loanRateOptions.clear();
					repayWayOptions.clear();
					repayTypeCodes.clear();
					// 利率、还款方式和期限存在对应关系，这里提前根据期限进行赋值
					for (int i = 0; i < interestRates.size(); i++) {
						// termOptions and the term labels share indices, so the chosen label's
						// index gives the numeric month count to compare, e.g. "12" against an
						// entry with monthnum 12.
						if (Integer.parseInt(termOptions[repayTermIndex]) == interestRates.get(i).getMonthnum()) {
							// 取列表中最后一个匹配期限对应的利率列表
							loanRateOptions = buildRateOptions(interestRates.get(i).getMininterestrate(), interestRates.get(i)
									.getMaxinterestrate());
							// yrytype holds entries of the form code_label separated by ";", e.g.
							// "A_x;B_y" gives codes [A, B] and labels [x, y].
							String[] repayType = interestRates.get(i).getYrytype().split("\\;");
							for (int j = 0; j < repayType.length; j++) {
								// Codes and labels are added in the same step so repayWayIndex
								// selects the matching code at submit time; repeated matching
								// entries append more pairs.
								repayTypeCodes.add(repayType[j].split("\\_")[0]);
								repayWayOptions.add(repayType[j].split("\\_")[1]);
							}
						}
					}
					// This placeholder text is what validateForm treats as "no rate chosen", so it
					// must match the string checked there.
					tvLoanRate.setText("实际支付给投资者的利率");
					tvLoanRate.setTextColor(Color.parseColor("#c6c6c9"));
					tvRepayway.setText("请选择");
					tvRepayway.setTextColor(Color.parseColor("#c6c6c9"));
					// Rate and way indices go back to 0 because the lists they pointed into were
					// just rebuilt.
					loanRateIndex = 0;
					repayWayIndex = 0;
				}
			});
			clearBorrowLimitFocus();
			break;
		case R.id.tv_auto_loan_loanrate:// 期望还款利率
		{
			EventTracker.trackEvent("Activity_AutoLoan", "申请借款：自动贷", "请选择期望还款利率button", "");
			clearBorrowLimitFocus();
			// Same rule as the repayment way: loanRateOptions is empty until a term has been
			// confirmed.
			if ("请选择".equals(tvRepayment.getText().toString().trim())) {
				// 需要选择借款期限
				AppUtils.showShortToast(context, "请选择借款期限");
			} else {
				// The wheel opens at the last confirmed rate; after a term change that is position
				// 0.
				final int[] loanRateWheel = {loanRateIndex};
				DialogUtils.showBankDialog(context, loanRateOptions, loanRateIndex, new OnWheelSelectListener() {

					@Override
					public void onSelected(int index) {
						loanRateWheel[0] = index;
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						loanRateIndex = loanRateWheel[0];
						tvLoanRate.setText(loanRateOptions.get(loanRateIndex));
						tvLoanRate.setTextColor(Color.parseColor("#303030"));
					}
				});
			}
		}
			break;
		case R.id.tv_repayway_left: {
			// Static explanation of the repayment methods; the listener body is empty, so the
			// button triggers no further action here.
			DialogUtils
					.showConfirmDialog(
							context,
							"",
							"1.一次性还本付息：在还款日一次性偿还全部本息。\n2.按月付息，到期还本：每月还款日仅需偿还利息，最后一期的还款日偿还本金+当期利息。\n3.等额本息：将全部应还本息按期等分，每期偿还的本息合计金额相等。\n4.等额本金：将全部应还本金按期等分，每期偿还同等数额的本金和剩余贷款在该月所产生的利息，随着时间推移，后面的每期还款金额将逐步递减。",
							"知道了", null, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}, null);
		}
			break;
		case R.id.tv_prepayment_autoloan:// 是否需要提前还款
		{
			// Uses the runtime class's simple name as the event page name, unlike the other cases,
			// which pass it as a literal.
			EventTracker.trackEvent(getClass().getSimpleName(), "申请借款：自动贷", "请选择提前还款button", "");
			clearBorrowLimitFocus();
			final int[] prepaymentWheel = {prepaymentIndex};
			DialogUtils.showBankDialog(context, prepaymentOptions, prepaymentIndex, new OnWheelSelectListener() {

				@Override
				public void onSelected(int index) {
					prepaymentWheel[0] = index;
				}
			}, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					prepaymentIndex = prepaymentWheel[0];
					// The chosen label is kept as displayed; submitLoan maps it back to "1" or "0"
					// through prepaymentValueMap.
					tvPrepayment.setText(prepaymentOptions.get(prepaymentIndex));
					tvPrepayment.setTextColor(Color.parseColor("#303030"));
				}
			});
			clearBorrowLimitFocus();
		}
			break;
		case R.id.tv_prepayment_left:
		{
			DialogUtils.showConfirmDialog(
					context,
					"",
					"提前还款，是指您在还款期内有闲置资金，用于提前偿还部分或全部本息，以减少总体利息成本。\n您可根据实际需要进行选择，如选择“需要”，那么您可在还款期内提交提前还款申请，待审批通过后操作提前还款，按实际发生金额偿还；如选择“不需要”，您也可早于应还日期偿还借款，但需以原还款计划金额为准。",
					"知道了", null, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}, null);
		}
			break;
		case R.id.tv_seeyour_information:// 个人信息查询授权
		{
			// Opens the agreement viewer with a page address, a title and type 26; the
			// loan-purpose pledge case below passes the same type.
			startActivity(new Intent(context, Activity_Agreement.class).putExtra("url",
					"https://www.lender.example:19091/appactivity/informationQuery").putExtra("title", "个人信息查询授权书").putExtra("type", 26));
		}
			break;
		case R.id.tv_borrow_agreement:// 融资用途承诺书
		{
			startActivity(new Intent(context, Activity_Agreement.class).putExtra("url",
					"https://www.lender.example/appactivity/loanAgreement").putExtra("title", "融资用途承诺书").putExtra("type", 26));
		}
			break;
		default:
			break;
		}
	}

	// 获取利率上下限
	private void requestInterestLimit() {

		// Final step of the startup chain; with no network it only shows a toast, so terms and
		// rates stay unset.
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("deviceId", app.deviceId);
			map.put("sessionId", app.sessionId);
			map.put("productId", productId);
			map.put("ptype", productType);
			JSONObject json = new JSONObject(map);
			AppUtils.logInfo("devlog", "获取利率上下限上传数据：" + toLogString(map));
			// Cancels any pending request tagged with this activity before queueing, so only one
			// request from this screen is in flight.
			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lender.example:9129/message/getInterestLimitByType", json,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("devlog", "获取利率上下限返回数据：" + response.toString());
							try {
								interestLimit = new Gson()
										.fromJson(response.toString(), Entity_GetInterestLimitByType.class);
								// On success it fills interestRates and termOptions, the data the
								// term picker and the rate builder depend on.
								if (interestLimit != null && interestLimit.getStatusCode() == 0) {// 正常返回
									// 获取利率对应列表
									interestRates = interestLimit.getInterestratelist();
									// 借款期限（转换为数组形式）
									termOptions = interestLimit.getTerms().split("\\,");
									// Labels are rebuilt from scratch, e.g. terms "3,6,12" give
									// "3个月", "6个月", "12个月" in the same order as termOptions.
									repayTermLabels.clear();
									for (int i = 0; i < termOptions.length; i++) {
										repayTermLabels.add(termOptions[i] + "个月");
									}
									// "0" hides the prepayment row and "1" shows it; any other
									// value leaves the layout's current visibility.
									if ("0".equals(interestLimit.getIsshowIsAdvance())) {
										// 不显示
										ll_prepayment.setVisibility(View.GONE);
									} else if ("1".equals(interestLimit.getIsshowIsAdvance())) {
										// 显示
										ll_prepayment.setVisibility(View.VISIBLE);
									}
								} else {
									// Non-zero status: the server message is shown and the term
									// data keeps its earlier values.
									AppUtils.showShortToast(context, interestLimit.getStatusMessage());
								}
							} catch (Exception e) {
								AppUtils.showShortToast(context, getString(R.string.net_exception));
								DialogUtils.dismissLoading();
							}
							// The loading dialog shown by requestCooperateDetail is dismissed here
							// as well, since this is the end of the chain.
							DialogUtils.dismissLoading();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							DialogUtils.dismissLoading();
							AppUtils.showShortToast(context, getString(R.string.net_exception));
						}
					});
			// The tag is what cancelAll(this) matches on.
			jsonRequest.setTag(this);
			RequestManager.getInstance(this).addRequest(jsonRequest);

		}
	}

	// 获取借款用途
	private void requestLoanUses() {

		// Second step of the startup chain, started from the enterprise-detail response listener.
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("deviceId", app.deviceId);
			map.put("sessionId", app.sessionId);
			JSONObject json = new JSONObject(map);
			AppUtils.logInfo("devlog", "获取借款用途上传数据：" + toLogString(map));
			// By the time this runs the previous request in the chain has already delivered, so
			// cancelling does not abort it.
			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lender.example:9129/message/getLoanUseList", json,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							// The rate-limit request is started before this body is parsed, so the
							// chain continues even when the body reports an error status.
							requestInterestLimit();
							AppUtils.logInfo("devlog", "获取借款用途返回数据：" + response.toString());
							try {
								Entity_GetLoanUseList loanUse = new Gson()
										.fromJson(response.toString(), Entity_GetLoanUseList.class);
								// Status 0: rebuild the loan-use lists. -100 or a login prompt:
								// auto-login and retry. -1 or an "elsewhere" message: log out.
								// Anything else shows the server message.
								if (loanUse != null && loanUse.getStatusCode() == 0) {
									// 正常返回
									loanUseIdMap = new ArrayMap<String, String>();
									borrowUseNames = new ArrayList<String>();
									for (int i = 0; i < loanUse.getLoanUseList().size(); i++) {
										// Only entries flagged "1" become pickable, but every
										// entry gets an id mapping below.
										if ("1".equals(loanUse.getLoanUseList().get(i).getValstring())) {
											borrowUseNames.add(loanUse.getLoanUseList().get(i).getName());
										}
										// Keyed by name; a repeated name keeps the id of its last
										// occurrence.
										loanUseIdMap.put(loanUse.getLoanUseList().get(i).getName(), loanUse.getLoanUseList()
												.get(i).getId());
									}
									// Cleared first so a retry after auto-login does not double
									// the wheel entries.
									borrowUseDisplayNames.clear();
									for (int i = 0; i < borrowUseNames.size(); i++) {
										// Example: a 16-character name shows as its first 14
										// characters followed by "...".
										if (borrowUseNames.get(i).length() > 14) {
											borrowUseDisplayNames.add(borrowUseNames.get(i).subSequence(0, 14) + "...");
										} else {
											borrowUseDisplayNames.add(borrowUseNames.get(i));
										}
									}
								} else if (loanUse.getStatusCode() == -100
										|| String.valueOf(loanUse.getStatusMessage()).contains("请登录")) {
									// 需要登录
									app.autoLogin(new TwoWayListener() {

										@Override
										public void onReject() {
											// Auto-login was refused, so the session is dropped.
											app.logout(context);
										}

										@Override
										public void onAccept() {
											// After a successful auto-login the same request runs
											// again with the refreshed session.
											requestLoanUses();
										}
									});
								} else if (loanUse.getStatusCode() == -1
										|| loanUse.getStatusMessage().contains("您已在别处登录")) {
									// 在别处登录
									AppUtils.showShortToast(context, loanUse.getStatusMessage());
									// Status -1 or an "elsewhere" message means the session was
									// taken over, so the user is shown the message and logged out.
									app.logout(context);
								} else {
									AppUtils.showShortToast(context, loanUse.getStatusMessage());
								}
							} catch (Exception e) {
								AppUtils.showShortToast(context, getString(R.string.net_exception));
								DialogUtils.dismissLoading();
							}
							DialogUtils.dismissLoading();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							DialogUtils.dismissLoading();
							AppUtils.showShortToast(context, getString(R.string.net_exception));
						}
					});
			jsonRequest.setTag(this);
			RequestManager.getInstance(this).addRequest(jsonRequest);

		}
	}

	// 获取合作企业详情（企业名称、借款额度）
	private void requestCooperateDetail() {
		// First step of the startup chain; shows the loading dialog that later steps dismiss.
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			// Only this request and submitLoan show the loading dialog; the other requests just
			// dismiss it.
			DialogUtils.showLoading(context);
			Map<String, String> map = new HashMap<String, String>();
			map.put("deviceId", app.deviceId);
			map.put("sessionId", app.sessionId);
			map.put("productId", "1");
			map.put("ptype", productType);
			JSONObject json = new JSONObject(map);
			AppUtils.logInfo("devlog", "获取赠予额度上传数据：" + toLogString(map));
			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lender.example:9129/message/getCooperateEnterpriseDetail", json,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							// Continues the chain to loan uses regardless of this response's
							// status.
							requestLoanUses();
							AppUtils.logInfo("devlog", "获取赠予额度返回数据：" + response.toString());
							try {
								enterpriseDetail = new Gson()
										.fromJson(response.toString(), Entity_GetCooperateEnterpriseDetail.class);
								if (enterpriseDetail != null && enterpriseDetail.getStatusCode() == 0) {// 查询成功
									tvCompanyName.setText(enterpriseDetail.getBizName());
									// The hint shows the amount ceiling; an empty amount is shown
									// as 0, and the same fallback is used when validateForm
									// compares amounts.
									etBorrowlimit.setHint("5000起借，递增100，最高"
											+ Integer.parseInt(AppUtils.isEmpty(enterpriseDetail.getAmonut()) ? "0" : enterpriseDetail
													.getAmonut()));
								} else if (enterpriseDetail.getStatusCode() == -100
										|| String.valueOf(enterpriseDetail.getStatusMessage()).contains("请登录")) {
									// 需要登录
									app.autoLogin(new TwoWayListener() {

										@Override
										public void onReject() {
											app.logout(context);
										}

										@Override
										public void onAccept() {
											// Retrying this request also restarts the chain,
											// because its listener calls requestLoanUses again.
											requestCooperateDetail();
										}
									});
								} else if (enterpriseDetail.getStatusCode() == -1
										|| enterpriseDetail.getStatusMessage().contains("您已在别处登录")) {
									// 在别处登录
									AppUtils.showShortToast(context, enterpriseDetail.getStatusMessage());
									// Logged out on status -1 or the "elsewhere" message, as in
									// the other requests.
									app.logout(context);
								} else {
									AppUtils.showShortToast(context, enterpriseDetail.getStatusMessage());
								}
							} catch (Exception e) {
								AppUtils.showShortToast(context, getString(R.string.net_exception));
								DialogUtils.dismissLoading();
							}
							DialogUtils.dismissLoading();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							DialogUtils.dismissLoading();
							AppUtils.showShortToast(context, getString(R.string.net_exception));
						}
					});
			jsonRequest.setTag(this);
			RequestManager.getInstance(this).addRequest(jsonRequest);

		}
	}

	/**
	 * Set to true by requestCooperateEnterprises when the shown company name matches a listed
	 * enterprise; nothing in this class sets it back to false. checkBorrowLimit reads it.
	 */
	boolean hasCooperateEnterprise;

	// 获取合作企业列表
	private void requestCooperateEnterprises() {
		// Fetches the enterprise list and checks whether the displayed company is on it; it does
		// not cancel pending requests before queueing.
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("deviceId", app.deviceId);
			map.put("sessionId", app.sessionId);
			JSONObject json = new JSONObject(map);
			AppUtils.logInfo("devlog", "获取合作企业列表上传数据：" + toLogString(map));
			JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lender.example:9129/message/getCooperateEnterprise", json,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							// Like the other chained listeners, it starts the rate-limit request
							// before parsing this response.
							requestInterestLimit();
							AppUtils.logInfo("devlog", "获取合作企业列表返回数据：" + response.toString());
							try {
								Entity_GetCooperateEnterprise enterprise = new Gson().fromJson(response.toString(),
										Entity_GetCooperateEnterprise.class);
								if (enterprise != null && enterprise.getStatusCode() == 0) {// 查询成功
									List<Entity_CooperateEnterprise> list = enterprise.getCooperateEnterpriseList();
									for (int i = 0; i < list.size(); i++) {
										// Compares against the company name already set from the
										// enterprise detail, so the result depends on that request
										// having filled the TextView.
										if (tvCompanyName.getText().toString().equals(list.get(i).getBizName())) {
											hasCooperateEnterprise = true;
										}
									}
								} else if (enterprise.getStatusCode() == -100
										|| String.valueOf(enterprise.getStatusMessage()).contains("请登录")) {
									// 需要登录
									app.autoLogin(new TwoWayListener() {

										@Override
										public void onReject() {
											app.logout(context);
										}

										@Override
										public void onAccept() {
											requestCooperateEnterprises();
										}
									});
								} else if (enterprise.getStatusCode() == -1
										|| enterprise.getStatusMessage().contains("您已在别处登录")) {
									// 在别处登录
									AppUtils.showShortToast(context, enterprise.getStatusMessage());
									app.logout(context);
								} else {
									AppUtils.showShortToast(context, enterprise.getStatusMessage());
								}
							} catch (Exception e) {
								AppUtils.showShortToast(context, getString(R.string.net_exception));
								DialogUtils.dismissLoading();
							}
							DialogUtils.dismissLoading();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							DialogUtils.dismissLoading();
							AppUtils.showShortToast(context, getString(R.string.net_exception));
						}
					});
			jsonRequest.setTag(this);
			RequestManager.getInstance(this).addRequest(jsonRequest);
		}
	}

	private void submitLoan() {
		// Sends the application built from the cached form text and confirmed picker indices;
		// callers must run validateForm(4) first so that every index points to a real choice and
		// borrowAmountText is current.
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);
			Map<String, String> map = new HashMap<String, String>();
			map.put("deviceId", app.deviceId);
			map.put("sessionId", app.sessionId);
			map.put("companyName", tvCompanyName.getText().toString());
			// Sends the code paired with the confirmed label, not the label itself.
			map.put("repayType", repayTypeCodes.get(repayWayIndex));
			map.put("userType", "1");
			map.put("borrowType", loanUseIdMap.get(borrowUseNames.get(borrowUseIndex))); // 借款用途对应id，按完整名称查找
			map.put("amount", borrowAmountText);
			// The percent sign is stripped, e.g. "8.5%" is sent as "8.5" and "9%" as "9".
			map.put("annualinterestrate", loanRateOptions.get(loanRateIndex).replace("%", ""));
			// Sends the numeric month count, not the label with its suffix.
			map.put("termCount", termOptions[repayTermIndex]);
			// isAdvance is included only when the server asked for the prepayment row to be shown.
			if ("1".equals(interestLimit.getIsshowIsAdvance())) {
				map.put("isAdvance", prepaymentValueMap.get(prepaymentOptions.get(prepaymentIndex)));
			}
			map.put("productId", productId);
			map.put("ptype", productType);

			JSONObject json = new JSONObject(map);
			AppUtils.logInfo("devlog", "自动贷：申请借款上传数据：" + toLogString(map));
			// Cancels any startup request still pending so it cannot overwrite state while the
			// application is posted.
			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lender.example:9129/message/borrowLoanOfStaff", json,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("devlog", "自动贷：申请借款返回数据：" + response.toString());
							try {
								Entity_Common common = new Gson().fromJson(response.toString(), Entity_Common.class);
								if (common != null && common.getStatusCode() == 0) {
									// 正常返回
									startActivity(new Intent(context, Activity_AutoLoan_Succeed.class));
									// On success the form is closed so the back button does not
									// return to a submitted application.
									finish();
								} else if (common.getStatusCode() == -100
										|| String.valueOf(common.getStatusMessage()).contains("请登录")) {
									// 需要登录
									app.autoLogin(new TwoWayListener() {

										@Override
										public void onReject() {
											app.logout(context);
										}

										@Override
										public void onAccept() {
											submitLoan();
										}
									});
								} else if (common.getStatusCode() == -1
										|| common.getStatusMessage().contains("您已在别处登录")) {
									// 在别处登录
									AppUtils.showShortToast(context, common.getStatusMessage());
									app.logout(context);
								} else {
									AppUtils.showShortToast(context, common.getStatusMessage());
								}
							} catch (Exception e) {
								AppUtils.showShortToast(context, getString(R.string.net_exception));
								DialogUtils.dismissLoading();
							}
							DialogUtils.dismissLoading();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							DialogUtils.dismissLoading();
							AppUtils.showShortToast(context, getString(R.string.net_exception));
						}
					});
			jsonRequest.setTag(this);
			RequestManager.getInstance(this).addRequest(jsonRequest);
		}
	}

	// 日志中不输出 sessionId
	private static String toLogString(Map<String, String> params) {
		// Works on a copy so the caller's map is left unchanged; the request JSON was already
		// built from it.
		Map<String, String> copy = new HashMap<String, String>(params);
		// Every other parameter is logged, but the session id is left out.
		copy.remove("sessionId");
		return new JSONObject(copy).toString();
	}

	// step: 2 只验证借款用途；3 验证全部；4 验证全部，金额有误时金额输入框获取焦点
	private Boolean validateForm(int step) {

		// Caches every trimmed field text first, whatever the step, so later readers such as
		// submitLoan see the latest input.
		borrowUseText = tvBorrowUse.getText().toString().trim();
		repayTermText = tvRepayment.getText().toString().trim();
		loanRateText = tvLoanRate.getText().toString().trim();
		repayWayText = tvRepayway.getText().toString().trim();
		prepaymentText = tvPrepayment.getText().toString().trim();
		borrowAmountText = etBorrowlimit.getText().toString().trim();

		// Steps 3 and 4 run the same checks in the same order; step 4 also moves focus back to the
		// amount field when an amount check fails. Any other step value accepts without checks.
		switch (step) {
		case 2:
			// The TextView still showing its placeholder text means no loan use was confirmed.
			if ("请选择".equals(borrowUseText)) {
				AppUtils.showShortToast(context, "请选择借款用途");
				return false;
			}
			break;
		case 3: // 全部
			if ("请选择".equals(borrowUseText)) {
				AppUtils.showShortToast(context, "请选择借款用途");
				return false;
			} else if (AppUtils.isEmpty(borrowAmountText)) {
				AppUtils.showShortToast(this, "申请金额不能为空");
				return false;
			} else if (Integer.parseInt(borrowAmountText) < 5000) {
				AppUtils.showShortToast(this, "5000起借，递增100，最高"
						+ Integer.parseInt(AppUtils.isEmpty(enterpriseDetail.getAmonut()) ? "0" : enterpriseDetail.getAmonut()));
				return false;
			} else if (Integer.parseInt(borrowAmountText) % 100 != 0) {
				AppUtils.showShortToast(this, "5000起借，递增100，最高"
						+ Integer.parseInt(AppUtils.isEmpty(enterpriseDetail.getAmonut()) ? "0" : enterpriseDetail.getAmonut()));
				return false;
			}
			// 借款金额
			if (Integer.parseInt(etBorrowlimit.getText().toString()) > Integer.parseInt(AppUtils.isEmpty(enterpriseDetail
					.getAmonut()) ? "0" : enterpriseDetail.getAmonut())) {
				AppUtils.showShortToast(context, "您填写的申请金额超过了您的自动贷借款额度上限");
				return false;
			}
			// Picker checks come after the amount checks, so an amount problem is reported before
			// a missing term.
			if ("请选择".equals(repayTermText)) {
				AppUtils.showShortToast(context, "请选择借款期限");
				return false;
			} else if ("实际支付给投资者的利率".equals(loanRateText)) {
				AppUtils.showShortToast(context, "请选择借款期望还款利率");
				return false;
			} else if ("请选择".equals(repayWayText)) {
				AppUtils.showShortToast(context, "请选择还款方式");
				return false;
			} else if ("1".equals(interestLimit.getIsshowIsAdvance()) && "请选择".equals(prepaymentText)) {
				AppUtils.showShortToast(context, "请选择是否需要提前还款");
				return false;
			}
			break;
		case 4: // 全部
			// Example with a ceiling of 20000: "" fails as empty, "4900" fails the minimum, "5050"
			// fails the multiple of 100 rule (5050 % 100 = 50), "20100" exceeds the ceiling, and
			// "5000" passes on to the picker checks.
			if ("请选择".equals(borrowUseText)) {
				AppUtils.showShortToast(context, "请选择借款用途");
				return false;
			} else if (AppUtils.isEmpty(borrowAmountText)) {
				AppUtils.showShortToast(this, "申请金额不能为空");
				// Focus goes back to the amount field so the user can correct it at once; this
				// also runs its focus listener's loan-use check.
				etBorrowlimit.requestFocus();
				return false;
			} else if (Integer.parseInt(borrowAmountText) < 5000) {
				AppUtils.showShortToast(this, "5000起借，递增100，最高"
						+ Integer.parseInt(AppUtils.isEmpty(enterpriseDetail.getAmonut()) ? "0" : enterpriseDetail.getAmonut()));
				etBorrowlimit.requestFocus();
				return false;
			} else if (Integer.parseInt(borrowAmountText) % 100 != 0) {
				AppUtils.showShortToast(this, "5000起借，递增100，最高"
						+ Integer.parseInt(AppUtils.isEmpty(enterpriseDetail.getAmonut()) ? "0" : enterpriseDetail.getAmonut()));
				etBorrowlimit.requestFocus();
				return false;
			} else if (Integer.parseInt(etBorrowlimit.getText().toString()) > Integer.parseInt(AppUtils.isEmpty(enterpriseDetail
					.getAmonut()) ? "0" : enterpriseDetail.getAmonut())) {
				AppUtils.showShortToast(context, "您填写的申请金额超过了您的自动贷借款额度上限");
				etBorrowlimit.requestFocus();
				return false;
			}
			// The rate check compares against the placeholder set on term change, so a term change
			// forces the rate to be picked again.
			if ("请选择".equals(repayTermText)) {
				AppUtils.showShortToast(context, "请选择借款期限");
				return false;
			} else if ("实际支付给投资者的利率".equals(loanRateText)) {
				AppUtils.showShortToast(context, "请选择借款期望还款利率");
				return false;
			} else if ("请选择".equals(repayWayText)) {
				AppUtils.showShortToast(context, "请选择还款方式");
				return false;
			} else if ("1".equals(interestLimit.getIsshowIsAdvance()) && "请选择".equals(prepaymentText)) {
				AppUtils.showShortToast(context, "请选择是否需要提前还款");
				return false;
			}
			break;
		default:
			break;
		}
		// Reached only when every check in the chosen step passed, or for an unhandled step value.
		return true;
	}

	private boolean checkBorrowLimit() {
		// Each branch applies the same test: the entered amount against the ceiling, with an empty
		// ceiling treated as 0, e.g. 6000 against "5000" returns false with a toast.
		if (hasCooperateEnterprise) {
			if ("非必填，填写可能增加额度".equals(enterpriseDetail.getSesamePoints())) {
				if (Integer.parseInt(etBorrowlimit.getText().toString()) > Integer.parseInt(AppUtils.isEmpty(enterpriseDetail
						.getAmonut()) ? "0" : enterpriseDetail.getAmonut())) {
					AppUtils.showShortToast(context, "您填写的申请金额超过了您的自动贷借款额度上限");
					return false;
				}
			} else {
				if (Integer.parseInt(etBorrowlimit.getText().toString()) > Integer.parseInt(AppUtils.isEmpty(enterpriseDetail
						.getAmonut()) ? "0" : enterpriseDetail.getAmonut())) {
					AppUtils.showShortToast(context, "您填写的申请金额超过了您的自动贷借款额度上限");
					return false;
				}
			}
		} else {
			if (Integer.parseInt(etBorrowlimit.getText().toString()) > Integer.parseInt(AppUtils.isEmpty(enterpriseDetail
					.getAmonut()) ? "0" : enterpriseDetail.getAmonut())) {
				AppUtils.showShortToast(context, "您填写的申请金额超过了您的自动贷借款额度上限");
				return false;
			}
		}
		return true;
	}

	private void clearBorrowLimitFocus() {
		// Dropping focus here lets the next tap on the field fire its focus listener, which reruns
		// the loan-use check.
		etBorrowlimit.clearFocus();
	}

	// 根据最大利率和最小利率生成可选利率列表，步长0.5%
	private List<String> buildRateOptions(double minRate, double maxRate) {
		// Builds rate strings from min to max in 0.5 steps, with a trailing ".0" dropped from
		// whole numbers.
		List<String> rateOptions = new ArrayList<String>();
		// Number of 0.5 steps including both ends, e.g. min 8 and max 10 give (10 - 8) * 2 + 1 = 5
		// entries.
		double count = (maxRate - minRate) * 2 + 1;
		// The count is cut to an int, so an odd range loses the partial step, e.g. 8 to 9.2 gives
		// 3.4, meaning 3 entries: 8, 8.5, 9. Equal bounds give one entry.
		for (int i = 0; i < (int) count; i++) {
			// 判断条件min + i * 0.5 小数点后是否为0
			if (("" + (minRate + i * 0.5)).contains(".0")) {
				// Whole values print as "8.0" in Java, so "8.0%" becomes "8%"; values ending in .5
				// skip this branch.
				rateOptions.add(((minRate + i * 0.5) + "%").replace(".0", ""));
			} else {
				// Half steps keep their decimal, e.g. "8.5%".
				rateOptions.add(minRate + i * 0.5 + "%");
			}
		}
		return rateOptions;
	}

	@Override
	protected void initSwipeLayout() {
		// Whenever the base class runs this hook, it logs the rules event and opens the agreement
		// viewer with type 34 before the base setup.
		EventTracker.trackEvent("Activity_AutoLoan", "申请借款", "申请借款自动贷规则button", "");

		startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "自动贷借款规则").putExtra("type", 34));
		super.initSwipeLayout();
	}

	/**
	 * Enables the commit button when the amount is non-empty and the agreement box is ticked; it
	 * does not run the amount rules, which are left to the commit handler's validateForm(4).
	 */
	TextWatcher borrowLimitWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Reads the field itself rather than s, so the check sees the trimmed current text,
			// e.g. "   " counts as empty.
			if (!AppUtils.isEmpty(etBorrowlimit.getText().toString().trim()) && cb_agree.isChecked()) {

				btnCommit.setBackgroundResource(R.drawable.selector_button_blue);
				btnCommit.setEnabled(true);

			} else {
				btnCommit.setBackgroundResource(R.drawable.shape_coner_gray);
				btnCommit.setEnabled(false);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
}
