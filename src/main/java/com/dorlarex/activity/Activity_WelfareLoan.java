/*
 * Collects a staff welfare loan application on one screen and submits it. On creation the activity
 * chains three server calls, each started from the previous success callback: company detail and
 * credit ceiling, then the loan-use list, then the term and interest-rate limits. Wheel dialogs
 * let the user pick use, term, rate, repayment method and prepayment. Picking a term rebuilds the
 * rate and repayment-method lists from the matching rate entry. validateForm re-reads every field
 * into the member strings and checks them in stages. submitLoan sends those strings plus the
 * selected list entries, so it must follow a passing validateForm(4).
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
import com.dorlarex.entity.Entity_GetCooperateEnterpriseDetailList;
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

public class Activity_WelfareLoan extends JJSBaseActivity {

	@BindView(R.id.btn_ll_commit_welfareloan)
	Button btnCommit;
	@BindView(R.id.tv_borrowuse_welfareloan)
	TextView tvBorrowUse;
	@BindView(R.id.tv_companyname_welfareloan)
	TextView tvCompanyName;
	@BindView(R.id.tv_repayment_welfareloan)
	TextView tvRepayment;
	@BindView(R.id.tv_loanrate_welfareloan)
	TextView tvLoanRate;
	@BindView(R.id.tv_repayway_welfareloan)
	TextView tvRepayway;

	@BindView(R.id.edit_borrowlimit_welfareloan)
	EditText etBorrowlimit;
	@BindView(R.id.edit_borrowtitle_welfareloan)
	EditText etBorrowTitle;
	@BindView(R.id.edit_description_welfareloan)
	EditText etDescription;

	@BindView(R.id.sv_lightningloan_welfareloan)
	ScrollView svLightningLoan;
	@BindView(R.id.ll_prepayment)
	LinearLayout ll_prepayment;
	@BindView(R.id.cb_agree)
	CheckBox cb_agree;

	@BindView(R.id.tv_borrow_agreement)
	TextView tv_agreement;
	@BindView(R.id.tv_seeyour_information)
	TextView tv_seeyour;
	@BindView(R.id.tv_repayway_left)
	TextView tvRepayWayTip;
	@BindView(R.id.tv_prepayment_left)
	TextView tvPrepaymentTip;
	@BindView(R.id.tv_prepayment_welfareloan)
	TextView tvPrepayment;
	@BindView(R.id.tv_ll_warmprompt_welfareloan)
	TextView tvWarmPrompt;
	boolean flag;

	/**
	 * The three loan-use members are filled by the loan-use callback, and the term-limit members
	 * by the interest-limit callback; the wheel dialogs and submitLoan index into these lists.
	 */
	private List<Entity_GetCooperateEnterpriseDetailList> interestList;// 企业详情中的利率列表
	private List<Entity_InterestRate> interestRates;// 福利贷利率信息
	/**
	 * Kept as the server sent it; where a number is needed, empty is read as "0" for the hint, the
	 * toasts and checkAmountLimit.
	 */
	private String maxAmount;// 福利贷最高贷款限额
	private String repayment;// 还款期数
	private String loanRate;// 年利率
	private String repayWay;// 还款方式
	private String borrowUse;// 借款用途
	private String borrowTitle;// 借款标题
	private String borrowAmount;// 借款金额
	private String description;// 借款描述
	private String prepayment;// 提前偿还
	/**
	 * Raw month counts from the server, split on commas; index-aligned with repaymentOptions, so
	 * repaymentIndex selects both the label shown and the termCount sent.
	 */
	private String[] terms;// 期限

	/**
	 * Labels shown in the term wheel, each built as a terms entry plus "个月".
	 */
	private List<String> repaymentOptions = new ArrayList<String>();
	private int repaymentIndex = 0;
	/**
	 * Rate labels such as "8.5%" built by buildRateOptions for the chosen term; the "%" is
	 * stripped before submission.
	 */
	private List<String> loanRates = new ArrayList<String>();
	/**
	 * repayWays holds the names shown in the wheel and repayTypes the codes sent as repayType;
	 * both are filled pair by pair from one split, so the same index gives the matching name and
	 * code.
	 */
	private List<String> repayWays = new ArrayList<String>();
	private List<String> repayTypes = new ArrayList<String>();
	private int useIndex = 0;
	private int rateIndex = 0;
	private int repayWayIndex = 0;
	private int prepaymentIndex = 0;
	private List<String> prepaymentOptions = new ArrayList<String>();
	/**
	 * Maps each prepayment label to the code sent as isAdvance: "需要" gives "1", "不需要" gives "0".
	 */
	private ArrayMap<String, String> prepaymentValues = new ArrayMap<String, String>();

	/**
	 * Full names of the selectable loan uses, shown in tvBorrowUse once picked and used as keys
	 * into useIds; useLabels is the same list in the same order, cut for the wheel.
	 */
	private List<String> useNames;
	private List<String> useLabels = new ArrayList<String>();
	/**
	 * Loan-use name to id, used to turn the chosen name into the borrowType parameter.
	 */
	private ArrayMap<String, String> useIds;
	/**
	 * Kept after a successful rate-limit response; submitLoan and validation stages 3 and 4 read
	 * its isshowIsAdvance flag.
	 */
	private Entity_GetInterestLimitByType interestLimit;

	private String productId = "1";// 福利贷productId默认是1
	private String productType = "3";// 福利贷productType默认是3

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title row's right-hand button is labelled "规则", which matches the rules page that
		// initSwipeLayout opens.
		setLayout(R.layout.activity_welfareloan, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "申请借款：福利贷", "规则");
		ButterKnife.bind(this);
		bindListeners();
		// Only the company-detail request is started here; the loan-use and rate-limit requests
		// follow from inside its callback.
		fetchCompanyDetail();
		// The prepayment labels and their codes have to exist before the prepayment wheel or
		// submitLoan reads them.
		prepaymentOptions.add("需要");
		prepaymentOptions.add("不需要");
		prepaymentValues.put(prepaymentOptions.get(0), "1");
		prepaymentValues.put(prepaymentOptions.get(1), "0");

		// 协议选择按钮状态的处理
		cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking the box runs the full stage-4 validation, which toasts the first
				// failing field; the submit button turns blue and becomes enabled only if every
				// check passes.
				if (isChecked) {
					if (validateForm(4)) {
						btnCommit
								.setBackgroundResource(R.drawable.selector_button_blue);
						btnCommit.setEnabled(true);
					} else {
						btnCommit
								.setBackgroundResource(R.drawable.shape_coner_gray);
						btnCommit.setEnabled(false);
					}
				} else {// 否
					btnCommit.setBackgroundResource(R.drawable.shape_coner_gray);
					btnCommit.setEnabled(false);
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage("Activity_WelfareLoan", "申请借款：福利贷", "");
	}

	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	private void bindListeners() {
		// Any touch on the scroll view hides the soft keyboard; returning false leaves the event
		// unconsumed, so scrolling still works.
		svLightningLoan.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				DialogUtils.hideKeyboard(context);
				return false;
			}
		});

		// One watcher serves all three inputs: it trims the amount against the ceiling and
		// re-evaluates the submit button on every edit.
		etBorrowTitle.addTextChangedListener(amountWatcher);
		etBorrowlimit.addTextChangedListener(amountWatcher);
		// When the amount field gains focus, stage 2 checks that a title and a loan use are
		// already present and toasts the first one missing.
		etBorrowlimit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					validateForm(2);
				}
			}
		});
		etDescription.addTextChangedListener(amountWatcher);
		// When the description gains focus, stage 3 re-checks everything above it, including
		// amount, term, rate, repayment method and prepayment.
		etDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					validateForm(3);
				}
			}
		});

		// The button starts disabled; only the checkbox listener or the watcher turns it on.
		btnCommit.setEnabled(false);
	}

	@OnClick({ R.id.tv_repayway_left, R.id.tv_prepayment_left,
			R.id.tv_borrow_agreement, R.id.tv_seeyour_information,
			R.id.tv_borrowuse_welfareloan, R.id.tv_repayment_welfareloan,
			R.id.tv_loanrate_welfareloan, R.id.tv_repayway_welfareloan,
			R.id.tv_prepayment_welfareloan, R.id.btn_ll_commit_welfareloan,
			R.id.tv_ll_warmprompt_welfareloan })
	public void myOnclick(View view) {
		switch (view.getId()) {
		case R.id.tv_repayway_left:// 还款方式提示信息
			DialogUtils
					.showAlertDialog(
							context,
							"",
							"1.一次性还本付息：在还款日一次性偿还全部本息。\n2.按月付息，到期还本：每月还款日仅需偿还利息，最后一期的还款日偿还本金+当期利息。\n3.等额本息：将全部应还本息按期等分，每期偿还的本息合计金额相等。\n4.等额本金：将全部应还本金按期等分，每期偿还同等数额的本金和剩余贷款在该月所产生的利息，随着时间推移，后面的每期还款金额将逐步递减。",
							"知道了", null, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}, null);
			break;

		case R.id.tv_prepayment_left:// 提前偿还提示信息
			DialogUtils
					.showAlertDialog(
							context,
							"",
							"提前还款，是指您在还款期内有闲置资金，用于提前偿还部分或全部本息，以减少总体利息成本。\n您可根据实际需要进行选择，如选择“需要”，那么您可在还款期内提交提前还款申请，待审批通过后操作提前还款，按实际发生金额偿还；如选择“不需要”，您也可早于应还日期偿还借款，但需以原还款计划金额为准。",
							"知道了", null, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}, null);
			break;

		case R.id.tv_borrow_agreement:// 融资用途承诺书
			startActivity(new Intent(context, Activity_Agreement.class)
					.putExtra("url",
							"https://www.loanplatform.example/appactivity/loanAgreement")
					.putExtra("title", "融资用途承诺书").putExtra("type", 26));

			break;
		case R.id.tv_seeyour_information:// 查看个人信息查询授权书
			startActivity(new Intent(context, Activity_Agreement.class)
					.putExtra("url",
							"https://www.loanplatform.example:19091/appactivity/informationQuery")
					.putExtra("title", "个人信息查询授权书").putExtra("type", 26));
			break;
		case R.id.tv_borrowuse_welfareloan:// 借款用途
			EventTracker.trackEvent("Activity_WelfareLoan", "申请借款：福利贷",
					"请选择公司名称button", "");
			clearInputFocus();

			// A one-element array lets the anonymous listeners update the live wheel position; the
			// first listener tracks scrolling and only the second listener commits the value to
			// useIndex.
			final int[] useWheelIndex = {useIndex};
			DialogUtils.showBankDialog(context, useLabels, useIndex,// 用途下拉框
					new OnWheelSelectListener() {
						@Override
						public void onSelected(int index) {
							useWheelIndex[0] = index;
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							useIndex = useWheelIndex[0];
							// The full name is displayed, not the shortened wheel label; both
							// lists share indices, so useIndex selects the same entry in each.
							tvBorrowUse.setText(useNames.get(useIndex));
							tvBorrowUse.setTextColor(Color.parseColor("#303030"));
						}
					});
			break;
		case R.id.tv_repayment_welfareloan:// 借款期限(还款期数)
			EventTracker.trackEvent("Activity_WelfareLoan", "申请借款：福利贷",
					"请选择公司名称button", "");
			clearInputFocus();
			final int[] termWheelIndex = {repaymentIndex};
			DialogUtils.showBankDialog(context, repaymentOptions,
					repaymentIndex, new OnWheelSelectListener() {

						@Override
						public void onSelected(int index) {
							termWheelIndex[0] = index;
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Same scroll-then-commit pattern as the use wheel: repaymentIndex
							// changes only when the second listener fires.
							repaymentIndex = termWheelIndex[0];
							tvRepayment.setText(repaymentOptions
									.get(repaymentIndex));
							tvRepayment.setTextColor(Color.parseColor("#303030"));

							// 根据借款期数 弹出对应的信息 并清空 借款利率 还款方式
							loanRates.clear();
							// Rate and repayment-method choices depend on the term, so all three
							// lists are emptied before rebuilding.
							repayWays.clear();
							repayTypes.clear();
							for (int i = 0; i < interestRates.size(); i++) {
								// Finds the rate entry whose month count equals the chosen term,
								// e.g. term "12" matches monthnum 12. If no entry matches, the
								// lists stay empty.
								if (Integer.parseInt(terms[repaymentIndex]) == interestRates
										.get(i).getMonthnum()) {
									loanRates = buildRateOptions(interestRates
											.get(i).getMininterestrate(),
											interestRates.get(i)
													.getMaxinterestrate());
									// yrytype is read as ';'-separated pairs of code '_' name. For
									// "1_A;2_B", repayTypes gets 1 and 2 and repayWays gets A and
									// B.
									String[] repayTypePairs = interestRates.get(i)
											.getYrytype().split("\\;");
									for (int j = 0; j < repayTypePairs.length; j++) {
										repayTypes.add(repayTypePairs[j].split("\\_")[0]);
										repayWays.add(repayTypePairs[j].split("\\_")[1]);
									}
								}
							}
							// 修改textview为提示
							tvLoanRate.setText("实际支付给投资者的利率");
							tvLoanRate.setTextColor(Color.parseColor("#c6c6c9"));
							tvRepayway.setText("请选择");
							tvRepayway.setTextColor(Color.parseColor("#c6c6c9"));
							// Indexes are reset because the old positions may not exist in the
							// new, possibly shorter, lists.
							rateIndex = 0;
							repayWayIndex = 0;
						}
					});
			break;
		case R.id.tv_loanrate_welfareloan:// 年利率
			EventTracker.trackEvent("Activity_WelfareLoan", "申请借款：福利贷",
					"请选择公司名称button", "");

			List<String> loanRateOptions = new ArrayList<String>();
			clearInputFocus();
			// "请选择" still in the term field means no term has been picked and loanRates has not
			// been built, so the user is asked for a term first.
			if (!"请选择".equals(tvRepayment.getText().toString().trim())) {
				final int[] rateWheelIndex = {rateIndex};
				DialogUtils.showBankDialog(context, loanRates, rateIndex,
						new OnWheelSelectListener() {

							@Override
							public void onSelected(int index) {
								rateWheelIndex[0] = index;
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								rateIndex = rateWheelIndex[0];
								tvLoanRate.setText(loanRates.get(rateIndex));
								tvLoanRate.setTextColor(Color
										.parseColor("#303030"));
							}
						});
			} else {
				AppUtils.showShortToast(context, "请选择借款期限");
			}
			break;
		case R.id.tv_repayway_welfareloan:// 还款方式
			EventTracker.trackEvent("Activity_WelfareLoan", "申请借款：福利贷",
					"请选择公司名称button", "");
			clearInputFocus();
			// Same guard as the rate wheel: repayWays is only filled once a term has been
			// confirmed.
			if (!"请选择".equals(tvRepayment.getText().toString().trim())) {
				final int[] wayWheelIndex = {repayWayIndex};
				DialogUtils.showBankDialog(context, repayWays, repayWayIndex,
						new OnWheelSelectListener() {

							@Override
							public void onSelected(int index) {
								wayWheelIndex[0] = index;
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								repayWayIndex = wayWheelIndex[0];
								tvRepayway.setText(repayWays.get(repayWayIndex));
								tvRepayway.setTextColor(Color
										.parseColor("#303030"));
							}
						});
			} else {
				AppUtils.showShortToast(context, "请选择借款期限");
			}
			break;
		case R.id.tv_prepayment_welfareloan:// 提前还款状态
			EventTracker.trackEvent(getClass().getSimpleName(), "申请借款：福利贷",
					"请选择提前还款button", "");
			// 提前偿还
			clearInputFocus();
			// The prepayment wheel has a fixed two-item list built in onCreate, so it needs no
			// term guard.
			final int[] prepaymentWheelIndex = {prepaymentIndex};
			DialogUtils.showBankDialog(context, prepaymentOptions,
					prepaymentIndex, new OnWheelSelectListener() {
						@Override
						public void onSelected(int index) {
							prepaymentWheelIndex[0] = index;
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							prepaymentIndex = prepaymentWheelIndex[0];
							tvPrepayment.setText(prepaymentOptions
									.get(prepaymentIndex));
							tvPrepayment.setTextColor(Color
									.parseColor("#303030"));
						}
					});
			clearInputFocus();
			break;
		case R.id.btn_ll_commit_welfareloan:// 提交按钮
			EventTracker.trackEvent("Activity_WelfareLoan", "申请借款：福利贷", "提交button",
					"");
			// submitLoan relies on this call, because validateForm is what refreshes borrowTitle,
			// borrowAmount and description from the inputs.
			if (validateForm(4)) {
				submitLoan();
			}
			break;
		}
	}

	/**
	 * 日志用：去掉会话标识后的请求参数
	 */
	private String withoutSession(Map<String, String> params) {
		// Works on a copy so the caller's map still holds sessionId for the real request; the
		// result is only used in log lines.
		Map<String, String> copy = new HashMap<String, String>(params);
		copy.remove("sessionId");
		return new JSONObject(copy).toString();
	}

	/***
	 * 获取利率上下限
	 */
	private void fetchInterestLimits() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context,
					getString(R.string.net_error));
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("deviceId", app.deviceId);
			params.put("sessionId", app.sessionId);
			params.put("productId", productId);
			params.put("ptype", productType);
			JSONObject jsonObject = new JSONObject(params);
			AppUtils.logInfo("lzhou", "获取利率上下限上传数据：" + withoutSession(params));
			// Every request in this activity is tagged with the activity, and each fetch calls
			// cancelAll with that same tag before queueing its own.
			RequestManager.getInstance(this).cancelAll(this);

			JsonObjectRequest request = new JsonObjectRequest(
					"https://www.loanplatform.example:9129/message/getInterestLimitByType", jsonObject,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("lzhou", "获取利率上下限返回数据："
									+ response.toString());
							try {
								interestLimit = new Gson()
										.fromJson(
												response.toString(),
												Entity_GetInterestLimitByType.class);
								// On status 0 the term and rate data replace the current lists;
								// any other status only shows the server message.
								if (interestLimit != null
										&& interestLimit.getStatusCode() == 0) {
									// 请求成功
									interestRates = interestLimit
											.getInterestratelist();// 利率信息
									// Split on commas, e.g. "3,6,12" gives three terms shown as
									// "3个月", "6个月" and "12个月".
									terms = interestLimit.getTerms().split(
											"\\,");// 期限
									repaymentOptions.clear();
									for (int i = 0; i < terms.length; i++) {
										repaymentOptions.add(terms[i] + "个月");
									}

									// 提前偿还：是否显示 1显示 0不显示
									if ("0".equals(interestLimit
											.getIsshowIsAdvance())) {
										// isshowIsAdvance "0" hides the prepayment row and "1"
										// shows it; any other value leaves the row's visibility
										// unchanged. The same flag decides whether validation and
										// submission use the prepayment choice.
										ll_prepayment
												.setVisibility(View.GONE);
									} else if ("1".equals(interestLimit
											.getIsshowIsAdvance())) {
										ll_prepayment
												.setVisibility(View.VISIBLE);
									}
								} else {
									AppUtils.showShortToast(context,
											interestLimit.getStatusMessage());
								}
							} catch (Exception e) {
								AppUtils.showShortToast(context,
										getString(R.string.net_exception));
								DialogUtils.dismissLoading();
							}
							DialogUtils.dismissLoading();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							DialogUtils.dismissLoading();
							AppUtils.showShortToast(context,
									getString(R.string.net_exception));
						}
					});
			request.setTag(this);
			RequestManager.getInstance(this).addRequest(request);
		}
	}

	/***
	 * 获取借款用途
	 */
	private void fetchLoanUses() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context,
					getString(R.string.net_error));
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("deviceId", app.deviceId);
			params.put("sessionId", app.sessionId);
			JSONObject jsonObject = new JSONObject(params);
			AppUtils.logInfo("lzhou", "获取借款用途上传数据：" + withoutSession(params));
			RequestManager.getInstance(this).cancelAll(this);

			JsonObjectRequest request = new JsonObjectRequest(
					"https://www.loanplatform.example:9129/message/getLoanUseList", jsonObject,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							// The rate-limit request is started first in this callback, before the
							// loan-use response is parsed, so it runs whatever status the loan-use
							// response carries.
							fetchInterestLimits();
							AppUtils.logInfo("lzhou", "获取借款用途返回数据："
									+ response.toString());
							try {
								Entity_GetLoanUseList obj = new Gson()
										.fromJson(response.toString(),
												Entity_GetLoanUseList.class);
								if (obj != null && obj.getStatusCode() == 0) {
									// 请求成功
									useIds = new ArrayMap<String, String>();
									useNames = new ArrayList<String>();
									for (int i = 0; i < obj.getLoanUseList()
											.size(); i++) {
										// Only uses whose valstring is "1" become selectable.
										// Every use, selectable or not, still gets a name-to-id
										// entry.
										if ("1".equals(obj.getLoanUseList()
												.get(i).getValstring())) {
											useNames.add(obj.getLoanUseList()
													.get(i).getName());
										}
										useIds.put(obj.getLoanUseList().get(i)
												.getName(),
												obj.getLoanUseList().get(i)
														.getId());
									}

									useLabels.clear();
									for (int i = 0; i < useNames.size(); i++) {
										// Names longer than 14 characters are cut to their first
										// 14 plus "..." for the wheel; a 20-character name shows
										// as 14 characters and the dots.
										if (useNames.get(i).length() > 14) {
											useLabels.add(useNames.get(i)
													.subSequence(0, 14)
													+ "...");
										} else {
											useLabels.add(useNames.get(i));
										}
									}
								} else {
									AppUtils.showShortToast(context,
											obj.getStatusMessage());
								}
							} catch (Exception e) {
								AppUtils.showShortToast(context,
										getString(R.string.net_exception));
								DialogUtils.dismissLoading();
							}
							DialogUtils.dismissLoading();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							DialogUtils.dismissLoading();
							AppUtils.showShortToast(context,
									getString(R.string.net_exception));
						}
					});
			request.setTag(this);
			RequestManager.getInstance(this).addRequest(request);
		}
	}
	/***
	 * 获取公司名称及福利贷信贷额度
	 */
	private void fetchCompanyDetail() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context,
					getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);
			Map<String, String> params = new HashMap<String, String>();
			params.put("deviceId", app.deviceId);
			params.put("sessionId", app.sessionId);
			// Sends the literal product id "1" and type "3", the same values as the productId and
			// productType fields.
			params.put("productId", "1");
			params.put("ptype", "3");
			JSONObject jsonObject = new JSONObject(params);
			AppUtils.logInfo("hliu", "获取公司、福利额度上传数据："
					+ withoutSession(params));
			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest request = new JsonObjectRequest(
					"https://www.loanplatform.example:9129/message/getCooperateEnterpriseDetail", jsonObject,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							// The loan-use request is started before this response is parsed, so
							// the chain continues even when this response reports an error status.
							fetchLoanUses();
							AppUtils.logInfo("hliu", "获取公司、福利额度返回数据："
									+ response.toString());
							try {
								Entity_GetCooperateEnterpriseDetail obj = new Gson()
										.fromJson(
												response.toString(),
												Entity_GetCooperateEnterpriseDetail.class);
								if (obj != null && obj.getStatusCode() == 0) {
									// 请求成功
									tvCompanyName.setText(obj.getBizName());// 公司名称
									// The ceiling arrives as a string and feeds the hint, the
									// amount toasts, checkAmountLimit and the watcher's
									// truncation.
									maxAmount = obj.getAmonut();
									etBorrowlimit
											.setHint("5000起借，递增100，最高"
													+ (AppUtils
															.isEmpty(maxAmount) ? "0"
															: maxAmount));

									// The enterprise rate list is stored only when interestStatus
									// is "1".
									if ("1".equals(obj.getInterestStatus())) {
										interestList = obj.getInterestList();
									}

								} else if (obj.getStatusCode() == -100
										|| String.valueOf(obj.getStatusMessage()).contains("请登录")) {
									// Status -100, or a message asking the user to log in,
									// triggers an automatic re-login. On success the whole detail
									// fetch is retried; on refusal the user is logged out.
									app.autoLogin(new TwoWayListener() {
										@Override
										public void onAccept() {
											fetchCompanyDetail();
										}

										@Override
										public void onReject() {
											app.logout(context);
										}
									});
								} else if (obj.getStatusCode() == -1
										|| obj.getStatusMessage().contains(
										"您已在别处登录")) {
									// Status -1, or a message saying the account is logged in
									// elsewhere, shows that message and logs out without retrying.
									AppUtils.showShortToast(context,
											obj.getStatusMessage());
									app.logout(context);
								} else {
									AppUtils.showShortToast(context,
											obj.getStatusMessage());
								}
							} catch (Exception e) {
								AppUtils.showShortToast(context,
										getString(R.string.net_exception));
								DialogUtils.dismissLoading();
							}
							DialogUtils.dismissLoading();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							DialogUtils.dismissLoading();
							AppUtils.showShortToast(context,
									getString(R.string.net_exception));
						}
					});

			request.setTag(this);
			RequestManager.getInstance(this).addRequest(request);
		}
	}

	/**
	 * 提交借款申请
	 */
	private void submitLoan() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context,
					getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);
			Map<String, String> params = new HashMap<String, String>();
			params.put("deviceId", app.deviceId);
			params.put("sessionId", app.sessionId);
			// Every value sent here comes either from the member strings refreshed by validateForm
			// or from list entries chosen through the wheels.
			params.put("companyName", tvCompanyName.getText().toString());// 公司名称
			// repayTypes and repayWays share indices, so the code at repayWayIndex belongs to the
			// method name the user saw.
			params.put("repayType", repayTypes.get(repayWayIndex));// 还款类型
			params.put("userType", "");
			params.put("title", "福利贷 - " + borrowTitle);// 标题
			// Turns the chosen display name back into the server id through useIds.
			params.put("borrowType", useIds.get(useNames.get(useIndex)));// 借款用途
			params.put("amount", borrowAmount);// 借款金额
			// Rate labels carry a percent sign, so "8.5%" is sent as "8.5".
			params.put("annualinterestrate",
					loanRates.get(rateIndex).replace("%", ""));// 借款利率
			// Sends the raw month count, e.g. "12", not the "12个月" label.
			params.put("termCount", terms[repaymentIndex]);// 还款期限
			// isAdvance is sent only when the server asked for the prepayment option to be shown;
			// otherwise the parameter is absent.
			if ("1".equals(interestLimit.getIsshowIsAdvance())) {// 显示提前偿还选项时
				params.put("isAdvance",
						prepaymentValues.get(prepaymentOptions
								.get(prepaymentIndex)));// 是否提前偿还   0:否  1：是
			}
			params.put("description", description);// 描述
			params.put("productId", productId);// 产品ID
			params.put("ptype", productType);// 产品类型
			JSONObject jsonObject = new JSONObject(params);
			AppUtils.logInfo("lzhou", "福利贷：申请借款上传数据：" + withoutSession(params));
			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest request = new JsonObjectRequest(
					"https://www.loanplatform.example:9129/message/borrowLoanOfStaff", jsonObject,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("hliu", "福利贷：申请借款返回数据："
									+ response.toString());
							try {
								Entity_Common obj = new Gson().fromJson(
										response.toString(),
										Entity_Common.class);
								// A successful submission opens the success screen and finishes
								// this one, so the form cannot be submitted twice from here.
								if (obj != null && obj.getStatusCode() == 0) {
									// 请求成功
									startActivity(new Intent(context,
											Activity_WelfareLoan_Succeed.class));
									finish();
								} else if (obj.getStatusCode() == -100
										|| String.valueOf(obj.getStatusMessage()).contains("请登录")) {
									// After a successful automatic re-login the same request is
									// rebuilt from the current member values and sent again.
									app.autoLogin(new TwoWayListener() {
										@Override
										public void onAccept() {
											submitLoan();
										}

										@Override
										public void onReject() {
											app.logout(context);
										}
									});
								} else if (obj.getStatusCode() == -1
										|| obj.getStatusMessage().contains(
										"您已在别处登录")) {
									AppUtils.showShortToast(context,
											obj.getStatusMessage());
									app.logout(context);
								} else {
									AppUtils.showShortToast(context,
											obj.getStatusMessage());
								}
							} catch (Exception e) {

								AppUtils.showShortToast(context,
										getString(R.string.net_exception));
								
								DialogUtils.dismissLoading();
							}
							DialogUtils.dismissLoading();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							DialogUtils.dismissLoading();
							AppUtils.showShortToast(context,
									getString(R.string.net_exception));
						}
					});
			request.setTag(this);
			RequestManager.getInstance(this).addRequest(request);
		}
	}

	/**
	 * 验证提交表单信息的合法性
	 * 
	 * @param step
	 *            要校验到的步骤
	 */
	private Boolean validateForm(int step) {
		// Every call refreshes all eight member strings, whichever stage is checked; submitLoan
		// reads borrowTitle, borrowAmount and description from here.
		borrowUse = tvBorrowUse.getText().toString().trim();
		repayment = tvRepayment.getText().toString().trim();
		loanRate = tvLoanRate.getText().toString().trim();
		repayWay = tvRepayway.getText().toString().trim();
		borrowTitle = etBorrowTitle.getText().toString().trim();
		borrowAmount = etBorrowlimit.getText().toString().trim();
		description = etDescription.getText().toString().trim();
		prepayment = tvPrepayment.getText().toString().trim();
		// Stages are cumulative: each one repeats the checks of the stage below and adds more. A
		// step outside 1 to 4 skips every check and returns true.
		switch (step) {
		case 1:
			if (AppUtils.isEmpty(borrowTitle)) {
				AppUtils.showShortToast(this, "借款标题不能为空");
				return false;
			} else if (borrowTitle.length() < 4) {
				AppUtils.showShortToast(this, "借款标题请输入4至20个字符");
				return false;
			}
			break;
		// Stage 2 runs when the amount field gains focus; the loan-use check uses the placeholder
		// "请选择" to mean no use has been picked.
		case 2:
			if (AppUtils.isEmpty(borrowTitle)) {
				AppUtils.showShortToast(this, "借款标题不能为空");
				return false;
			} else if (borrowTitle.length() < 4) {
				AppUtils.showShortToast(this, "借款标题请输入4至20个字符");
				return false;
			} else if ("请选择".equals(borrowUse)) {
				AppUtils.showShortToast(context, "请选择借款用途");
				return false;
			}
			break;
		// Stage 3 adds amount, term, rate, repayment method and, when the prepayment row is
		// enabled, the prepayment choice.
		case 3:
			if (AppUtils.isEmpty(borrowTitle)) {
				AppUtils.showShortToast(this, "借款标题不能为空");
				return false;
			} else if (borrowTitle.length() < 4) {
				AppUtils.showShortToast(this, "借款标题请输入4至20个字符");
				return false;
			} else if ("请选择".equals(borrowUse)) {
				AppUtils.showShortToast(context, "请选择借款用途");
				return false;
			} else if (AppUtils.isEmpty(borrowAmount)) {
				AppUtils.showShortToast(this, "申请金额不能为空");
				return false;
			} else if (Double.parseDouble(borrowAmount) < 5000 || Double.parseDouble(borrowAmount) > Integer.MAX_VALUE) {
				AppUtils.showShortToast(this, "5000起借，递增100，最高"
						+ (AppUtils.isEmpty(maxAmount) ? "0" : maxAmount));
				return false;
			} else if (Integer.parseInt(borrowAmount) % 100 != 0) {
				AppUtils.showShortToast(this, "5000起借，递增100，最高"
						+ (AppUtils.isEmpty(maxAmount) ? "0" : maxAmount));
				return false;
			} else if (!checkAmountLimit()) {
				return false;
			} else if ("请选择".equals(repayment)) {
				AppUtils.showShortToast(context, "请选择借款期限");
				return false;
			} else if ("实际支付给投资者的利率".equals(loanRate)) {
				AppUtils.showShortToast(context, "请选择借款期望还款利率");
				return false;
			} else if ("请选择".equals(repayWay)) {
				AppUtils.showShortToast(context, "请选择还款方式");
				return false;
			} else if ("1".equals(interestLimit.getIsshowIsAdvance())
					&& "请选择".equals(prepayment)) {
				AppUtils.showShortToast(context, "请选择是否需要提前还款");
				return false;
			}
			break;
		// Stage 4 is the full check used by the checkbox and the submit button. It also moves
		// focus back to the amount field on amount errors and adds the description rules.
		case 4:
			if (AppUtils.isEmpty(borrowTitle)) {
				AppUtils.showShortToast(this, "借款标题不能为空");
				return false;
			} else if (borrowTitle.length() < 4) {
				AppUtils.showShortToast(this, "借款标题请输入4至20个字符");
				return false;
			} else if ("请选择".equals(borrowUse)) {
				AppUtils.showShortToast(context, "请选择借款用途");
				return false;
			} else if (AppUtils.isEmpty(borrowAmount)) {
				AppUtils.showShortToast(this, "申请金额不能为空");
				etBorrowlimit.requestFocus();
				return false;
			} else if (Double.parseDouble(borrowAmount) < 5000 || Double.parseDouble(borrowAmount) > Integer.MAX_VALUE) {
				AppUtils.showShortToast(this, "5000起借，递增100，最高"
						+ (AppUtils.isEmpty(maxAmount) ? "0" : maxAmount));
				etBorrowlimit.requestFocus();
				return false;
			} else if (Integer.parseInt(borrowAmount) % 100 != 0) {
				AppUtils.showShortToast(this, "5000起借，递增100，最高"
						+ (AppUtils.isEmpty(maxAmount) ? "0" : maxAmount));
				etBorrowlimit.requestFocus();
				return false;
			} else if (!checkAmountLimit()) {
				return false;
			} else if ("请选择".equals(repayment)) {
				AppUtils.showShortToast(context, "请选择借款期限");
				return false;
			} else if ("实际支付给投资者的利率".equals(loanRate)) {
				AppUtils.showShortToast(context, "请选择借款期望还款利率");
				return false;
			} else if ("请选择".equals(repayWay)) {
				AppUtils.showShortToast(context, "请选择还款方式");
				return false;
			} else if ("1".equals(interestLimit.getIsshowIsAdvance())
					&& "请选择".equals(prepayment)) {
				AppUtils.showShortToast(context, "请选择是否需要提前还款");
				return false;
			} else if (AppUtils.isEmpty(description)) {
				AppUtils.showShortToast(this, "借款描述不能为空");
				return false;
			} else if (description.length() < 20) {
				AppUtils.showShortToast(this, "借款描述请输入20-70字");
				etDescription.requestFocus();
				return false;
			} 
			break;
		}
		return true;
	}

	private boolean checkAmountLimit() {
		boolean flag = true;
		// Compares the typed amount with the ceiling; when maxAmount is empty the ceiling is read
		// as 0, so any positive amount fails.
		if (Integer.parseInt(etBorrowlimit.getText().toString()) > Integer
				.parseInt((AppUtils.isEmpty(maxAmount) ? "0" : maxAmount))) {
			AppUtils.showShortToast(context, "您填写的申请金额超过了您的福利贷借款额度上限");
			flag = false;
		}
		return flag;
	}

	/**
	 * Calling setText from inside the watcher fires it again, so a truncated value is re-checked
	 * on the next pass.
	 */
	TextWatcher amountWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (!AppUtils.isEmpty(maxAmount)) {
				AppUtils.logInfo("///////////////", maxAmount.substring(0, 1));
			}
			// 按额度上限截断输入的金额
			if (!(AppUtils.isEmpty(etBorrowlimit.getText().toString().trim()))
					&& !AppUtils.isEmpty(maxAmount)) {
				// The truncation compares the leading digit and the length with the ceiling.
				// Example with maxAmount "30000": "40000" has a larger first digit, so it is cut
				// to 4 characters, "4000".
				String data = etBorrowlimit.getText().toString().trim();
				// maxAmount.length() - 1 is the most digits allowed when the first digit already
				// exceeds the ceiling's first digit.
				if (Integer.parseInt(data.substring(0, 1)) > Integer
						.parseInt(maxAmount.substring(0, 1))) {
					if (etBorrowlimit.getText().toString().trim().length() > maxAmount
							.length() - 1) {
						etBorrowlimit
								.setText(etBorrowlimit.getText().toString()
										.trim()
										.subSequence(0, maxAmount.length() - 1));
						etBorrowlimit.setSelection(maxAmount.length() - 1);
					}
				} else if (Integer.parseInt(data.substring(0, 1)) < Integer
						.parseInt(maxAmount.substring(0, 1))
						&& etBorrowlimit.getText().toString().trim().toString()
								.trim().length() > maxAmount.length()) {
					// With a smaller first digit, up to the ceiling's full length is allowed. For
					// a 30000 ceiling, "200000" is cut to "20000".
					etBorrowlimit.setText(etBorrowlimit.getText().toString()
							.trim().subSequence(0, maxAmount.length()));
					etBorrowlimit.setSelection(maxAmount.length());
					return;
				} else if (Integer.parseInt(data.substring(0, 1)) == Integer
						.parseInt(maxAmount.substring(0, 1))
						&& Integer.parseInt(data) == Integer
								.parseInt(maxAmount)) {
					// An amount exactly equal to the ceiling returns here, so the submit-button
					// update at the end is skipped on this pass.
					return;
				} else if (Integer.parseInt(data.substring(0, 1)) == Integer
						.parseInt(maxAmount.substring(0, 1))
						&& data.length() > maxAmount.length() - 1) {
					// Same first digit and at least as many digits as the ceiling. "300000" drops
					// its last digit to equal 30000 and is cut to 5 characters; "35000" exceeds
					// 30000 and is cut to 4 characters, "3500".
					int amount = Integer.parseInt(etBorrowlimit.getText().toString()
							.trim());
					if (Integer.parseInt(etBorrowlimit.getText().toString()
							.trim()
							.substring(
									0,
									etBorrowlimit.getText().toString().trim()
											.length() - 1)) == Integer
							.parseInt(maxAmount)) {
						etBorrowlimit.setText(s.subSequence(0,
								maxAmount.length()));
						etBorrowlimit.setSelection(maxAmount.length());
						return;
					} else {
						if (amount > Integer.parseInt(maxAmount)) {
							etBorrowlimit.setText(s.subSequence(0,
									maxAmount.length() - 1));
							etBorrowlimit
									.setSelection(maxAmount.length() - 1);
							return;
						}
					}
				}
			}
			// The empty branches fall through to disabling the button. It is enabled only when
			// title, amount and description are all non-empty and the agreement box is checked.
			if (AppUtils.isEmpty(etBorrowTitle.getText().toString().trim()))
				;
			else if (AppUtils.isEmpty(etBorrowlimit.getText().toString()
					.trim()));
			else if (AppUtils.isEmpty(etDescription.getText().toString()
					.trim()));
			else if (cb_agree.isChecked()) {
				btnCommit.setBackgroundResource(R.drawable.selector_button_blue);
				btnCommit.setEnabled(true);
				return;
			}
			// Reached when any field is empty or the box is unchecked. The early returns above
			// bypass this step.
			btnCommit.setBackgroundResource(R.drawable.shape_coner_gray);
			btnCommit.setEnabled(false);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Called before each wheel dialog opens, so none of the three inputs keeps focus while a
	 * choice is made.
	 */
	private void clearInputFocus() {
		etBorrowTitle.clearFocus();
		etBorrowlimit.clearFocus();
		etDescription.clearFocus();
	}

	/*
	 * 根据最低利率和最高利率按0.5的步长生成中间的利率数据
	 */
	private List<String> buildRateOptions(double min, double max) {
		// Builds rate labels from min to max in steps of 0.5.
		final List<String> options = new ArrayList<String>();
		// The count is truncated to an int. For min 8 and max 10, (10 - 8) / 0.5 + 1 gives 5
		// labels: "8%", "8.5%", "9%", "9.5%" and "10%".
		int initCount = (int) ((max - min)
				/ 0.5 + 1);

		for (int i = 0; i < initCount; i++) {
			// Whole values print as "8.0", so removing ".0" turns "8.0%" into "8%"; half steps
			// such as "8.5%" keep their decimal.
			if (("" + (min + i * 0.5)).contains(".0")) {
				options.add((min + i * 0.5 + "%").replace(".0", ""));
			} else {
				options.add((min + i * 0.5) + "%");
			}
		}
		return options;
	}

	@Override
	protected void initSwipeLayout() {
		// This override opens the loan-rules page, agreement type 24, before calling the base
		// implementation.
		EventTracker.trackEvent("Activity_WelfareLoan", "申请借款：福利贷",
				"申请借款福利贷规则button", "");
		startActivity(new Intent(context, Activity_Agreement.class).putExtra(
				"title", "福利贷借款规则").putExtra("type", 24));
		super.initSwipeLayout();
	}

}
