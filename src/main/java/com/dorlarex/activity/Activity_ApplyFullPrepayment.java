/*
 * Screen for applying to repay a loan's whole remaining principal early. onCreate reads the loan
 * id and calls loadRepayPage. If that succeeds, it fills in the next regular repayment date, the
 * remaining principal and the remaining scheduled total, and builds a date picker limited to today
 * through the day before that next repayment date. Picking a date calls calculateRepayAmount; if
 * that succeeds, it fills in interest, compensation, fee and total and enables the confirm button,
 * which calls submitApply with the picked date and the calculated total. The three requests share
 * the fields advanceRepayPage and advanceRepayAmount, and on a login-expired status they
 * auto-login and rerun themselves.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.dorlarex.entity.Entitiy_CalculateAdvanceRepayAmount;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_EnterApplyForAdvanceRepayPage;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.timeselector.DateTimeSelector;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 申请全额提前还款
 * 
 */
public class Activity_ApplyFullPrepayment extends JJSBaseActivity {

	@BindView(R.id.btn_apply_prepayment_full_confirm)
	Button btnConfirm;
	@BindView(R.id.tv_normal_payment_date)
	TextView tvNormalDate;
	@BindView(R.id.tv_prepayment_full_capital)
	TextView tvPrepaymenrCapital;
	@BindView(R.id.tv_prepayment_full_date)
	TextView tvPrepaymenrDate;
	@BindView(R.id.tv_prepayment_full_interest)
	TextView tvPrepaymenrInterest;
	@BindView(R.id.tv_prepayment_full_compensation)
	TextView tvPrepaymenrCompensation;
	@BindView(R.id.tv_prepayment_full_total)
	TextView tvPrepaymenrTotal;
	@BindView(R.id.tv_last_total_money)
	TextView tvLastTotalMoney;
	@BindView(R.id.tv_prepayment_full_fee)
	TextView tvPrepaymenrFee;
	/**
	 * Page data from the first request; null until a response is parsed. The compensation and fee
	 * tips and calculateRepayAmount read it.
	 */
	private Entity_EnterApplyForAdvanceRepayPage advanceRepayPage;
	private String loanId;
	/**
	 * Created only after a successful page load, so it stays null if that load fails or there is
	 * no network.
	 */
	private DateTimeSelector datePicker;
	/**
	 * Result of the latest calculation response. submitApply reads its total, which is reachable
	 * only after the success branch has enabled the button.
	 */
	private Entitiy_CalculateAdvanceRepayAmount advanceRepayAmount;
	private Entity_Common applyResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_apply_prepayment_full, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "申请全额提前还款", "");
		// Must run after setLayout, because binding looks up the annotated views in the content
		// view that setLayout has just installed.
		ButterKnife.bind(this);

		loanId = getIntent().getStringExtra("loanId");

		// Page data must arrive before the date picker exists, so this starts the whole chain of
		// picking a date, calculating, then submitting.
		loadRepayPage();

		// Stays disabled until the calculation for a picked date succeeds. Submitting needs both the
		// date text and a calculated amount.
		btnConfirm.setEnabled(false);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tracked in onResume rather than onCreate, so every return to this screen is counted as a
		// page view.
		EventTracker.trackPage(getClass().getSimpleName(), "申请全额提前还款", "");
	}

	@OnClick({ R.id.tv_prepayment_full_date, R.id.tv_prepayment_full_capital_tip, R.id.tv_prepayment_full_interest_tip,
			R.id.tv_prepayment_full_compensation_tip, R.id.tv_prepayment_full_fee_tip, R.id.tv_prepayment_full_total_tip, R.id.tv_last_total_money_tip,
			R.id.btn_apply_prepayment_full_confirm })
	public void onClick(View view) {
		switch (view.getId()) {
		// 提前还款日期
		case R.id.tv_prepayment_full_date:
			// Before the page data has loaded there is no picker, so tapping the date field does
			// nothing.
			if (datePicker == null) {
				break;
			}
			datePicker.setPattern(DateTimeSelector.DatePattern.YMD);
			datePicker.setLoop(false);
			datePicker.show();
			break;
		case R.id.tv_prepayment_full_capital_tip:
			EventTracker.trackEvent(getClass().getSimpleName(), "申请全额提前还款", "提前还款本金button", "");
			DialogUtils.showConfirmDialog(context, "", "申请全额提前还款时，提前还款本金是您的所有待还本金。", "知道了", null, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}, null);
			break;
		case R.id.tv_prepayment_full_interest_tip:
			EventTracker.trackEvent(getClass().getSimpleName(), "申请全额提前还款", "提前还款利息button", "");
			// Shows the formula only; the amount itself comes from the server. For example, 7.2%
			// yearly, 30 days and 10000 principal give 0.072/360 × 30 × 10000 = 60.
			DialogUtils.showConfirmDialog(context, "",
					"提前还款利息，是根据提前还款本金，按照选择的提前还款日期自动计算的。\n" + "提前还款利息=（年化利率÷360）×（提前还款日-上期还款日）×提前还款本金", "知道了", null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}, null);
			break;
		case R.id.tv_prepayment_full_compensation_tip:
			EventTracker.trackEvent(getClass().getSimpleName(), "申请全额提前还款", "投资人补偿金button", "");
			// This tip needs the compensation day count from the page data, so it is skipped
			// silently until that has loaded.
			if (advanceRepayPage == null) {
				break;
			}
			DialogUtils.showConfirmDialog(context, "", "由于您的提前还款将导致投资人收益减少，故需向其支付补偿金。\n" + "补偿金=（年化利率÷360）×补偿天数（" + advanceRepayPage.getPrepaymentDays() + "天）" + "×提前还款本金",
					"知道了", null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}, null);
			break;
		case R.id.tv_prepayment_full_fee_tip:
			EventTracker.trackEvent(getClass().getSimpleName(), "申请全额提前还款", "提前还款手续费button", "");
			// The fee rate also comes from the page data; the value is shown with a % appended, so
			// it is taken to be a percentage.
			if (advanceRepayPage == null) {
				break;
			}
			DialogUtils.showConfirmDialog(context, "", "提前还款手续费，是支付给平台的手续费。\n" + "提前还款手续费=提前还款手续费率（" + advanceRepayPage.getPrepaymentFee() + "%）×提前还款本金", "知道了", null, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}, null);
			break;
		case R.id.tv_prepayment_full_total_tip:
			EventTracker.trackEvent(getClass().getSimpleName(), "申请全额提前还款", "提前还款金额总计button", "");
			DialogUtils.showConfirmDialog(context, "", "提前还款金额总计=提前还款本金+提前还款利息+投资人补偿金+提前还款手续费", "知道了", null, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}, null);
			break;
		case R.id.tv_last_total_money_tip:
			EventTracker.trackEvent(getClass().getSimpleName(), "申请全额提前还款", "原剩余待还本息总计button", "");
			DialogUtils.showConfirmDialog(context, "", "原剩余待还本息总计，是正常还款计划中的剩余应还本息总计。可供提交前对比参考。", "知道了", null, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}, null);
			break;
		case R.id.btn_apply_prepayment_full_confirm:
			EventTracker.trackEvent(getClass().getSimpleName(), "申请全额提前还款", "提交申请button", "");
			submitApply();
			break;
		}

	}

	/**
	 * 加载还款页面数据
	 */
	private void loadRepayPage() {
		// Without a network, no loading dialog is shown and no request is sent, so the screen
		// stays unfilled and the picker stays null.
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}

		JsonObjectRequest repayPageRequest = null;

		DialogUtils.showLoading(context);

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("sessionId", app.sessionId);
		paramsMap.put("deviceId", app.deviceId);
		paramsMap.put("loanid", loanId);

		JSONObject params = new JSONObject(paramsMap);

		// 日志中不输出sessionId
		JSONObject logParams = new JSONObject(paramsMap);
		// Only the log copy loses sessionId. params was built separately from the same map, so the
		// request still carries it.
		logParams.remove("sessionId");
		AppUtils.logInfo("prepay", "进入提前还款申请页面上传参数：" + logParams.toString());
		// The context passed here is the same object each request in this class sets as its tag.
		RequestManager.getInstance(context).cancelAll(context);

		repayPageRequest = new JsonObjectRequest("https://www.service.example:9129/message/enterApplyForAdvanceRepayPage", params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AppUtils.logInfo("prepay", "进入提前还款申请页面返回数据：" + response.toString());
				// The loading dialog is closed before parsing, so it closes even when parsing or
				// updating views throws.
				DialogUtils.dismissLoading();
				try {
					// Kept in a field because the tip dialogs and calculateRepayAmount read it
					// later.
					advanceRepayPage = new Gson().fromJson(response.toString(), Entity_EnterApplyForAdvanceRepayPage.class);
					if (advanceRepayPage != null && advanceRepayPage.getStatusCode() == 0) {
						tvNormalDate.setText(advanceRepayPage.getNextRepayDate());
						tvPrepaymenrCapital.setText(AppUtils.formatMoney(advanceRepayPage.getRemainingPrincipal()) + "元");
						tvLastTotalMoney.setText(AppUtils.formatMoney(advanceRepayPage.getSumWaitRepaidAmount() + "") + "元");
						// 可选日期截止到下个还款日的前一天
						String endDate = AppUtils.formatTimestamp((AppUtils.parseTimestamp(advanceRepayPage.getNextRepayDate(), "yyyy-MM-dd") - 1000 * 60 * 60 * 24) + "",
								"yyyy-MM-dd");
						// endDate is the next repayment date minus 86,400,000 ms (one day), so if
						// the next repayment falls on the 15th, the 14th is the last day that can
						// be picked. The start is today at 00:00.
						datePicker = new DateTimeSelector(context, new DateTimeSelector.OnDateSelectedListener() {
							@Override
							public void onDateSelected(String selectDate) {
								// The picker returns the date followed by a time, and only the
								// part before the first space is kept. This text is later sent as
								// advancetime.
								tvPrepaymenrDate.setText(selectDate.split(" ")[0]);
								tvPrepaymenrDate.setTextColor(Color.parseColor("#303030"));
								// Every new date triggers a recalculation. The confirm button is
								// enabled only once the result arrives.
								btnConfirm.setEnabled(false);
								calculateRepayAmount();
							}
						}, new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00", endDate + " 00:00");
					} else {
						// A status of -100 or a login prompt in the message means the session has
						// expired. A successful auto-login reruns this method with its own network
						// check and loading dialog; a failed one logs the user out.
						if (advanceRepayPage.getStatusCode() == -100 || String.valueOf(advanceRepayPage.getStatusMessage()).contains("请登录")) {
							app.autoLogin(new TwoWayListener() {
								@Override
								public void onAccept() {
									loadRepayPage();
								}

								@Override
								public void onReject() {
									app.logout(context);
								}
							});
						} else if (advanceRepayPage.getStatusCode() == -1 || advanceRepayPage.getStatusMessage().contains("您已在别处登录")) {
							// A status of -1, or a message saying the account is logged in
							// elsewhere, shows the server message and then forces a logout, with
							// no retry.
							AppUtils.showShortToast(context, advanceRepayPage.getStatusMessage());
							app.logout(context);
						} else {
							AppUtils.showShortToast(context, advanceRepayPage.getStatusMessage());
						}
					}
				} catch (Exception e) {
					// Any exception while parsing or filling views ends up here. The loading
					// dialog has already been dismissed above.
					AppUtils.showShortToast(context, getString(R.string.net_exception));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DialogUtils.dismissLoading();
				AppUtils.showShortToast(context, getString(R.string.net_exception));
			}
		});

		// The tag is the same context that cancelAll receives at the start of each of these
		// requests.
		repayPageRequest.setTag(context);
		RequestManager.getInstance(context).addRequest(repayPageRequest);
	}

	/**
	 * 提交申请
	 */
	private void submitApply() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}

		JsonObjectRequest advanceRequest = null;

		DialogUtils.showLoading(context);

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("sessionId", app.sessionId);
		paramsMap.put("deviceId", app.deviceId);
		paramsMap.put("loanid", loanId);
		paramsMap.put("type", "1");
		paramsMap.put("advancetime", tvPrepaymenrDate.getText().toString());
		// Sends the total from the latest successful calculation, so the server receives exactly
		// the amount shown in the total field.
		paramsMap.put("advanceRepayAmount", advanceRepayAmount.getAdvanceRepayAmount() + "");

		JSONObject params = new JSONObject(paramsMap);

		// 日志中不输出sessionId
		JSONObject logParams = new JSONObject(paramsMap);
		logParams.remove("sessionId");
		AppUtils.logInfo("prepay", "申请提前还款上传参数：" + logParams.toString());
		RequestManager.getInstance(context).cancelAll(context);

		advanceRequest = new JsonObjectRequest("https://www.service.example:9129/message/applyForAdvanceRepay", params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AppUtils.logInfo("prepay", "申请提前还款返回数据：" + response.toString());
				DialogUtils.dismissLoading();
				try {
					applyResult = new Gson().fromJson(response.toString(), Entity_Common.class);
					if (applyResult != null && applyResult.getStatusCode() == 0) {
						// 成功
						startActivity(new Intent(context, Activity_ApplyPrepayment_Succeed.class).putExtra("pagetyoe", 0));
						// The success screen is started first and this one is finished, so going
						// back from the success screen does not return to a form that has already
						// been submitted.
						finish();
					} else {
						// A retry after auto-login resubmits the same date and amount, because
						// neither field has changed.
						if (applyResult.getStatusCode() == -100 || String.valueOf(applyResult.getStatusMessage()).contains("请登录")) {
							app.autoLogin(new TwoWayListener() {
								@Override
								public void onAccept() {
									submitApply();
								}

								@Override
								public void onReject() {
									app.logout(context);
								}
							});
						} else if (applyResult.getStatusCode() == -1 || applyResult.getStatusMessage().contains("您已在别处登录")) {
							// Other failures show a dialog instead of a toast. The button stays
							// enabled, so the user can submit again.
							AppUtils.showShortToast(context, applyResult.getStatusMessage());
							app.logout(context);
						} else {
							// 其他数据
							DialogUtils.showAlertDialog(context, "", applyResult.getStatusMessage(), "知道了", null, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}, null);
						}
					}
				} catch (Exception e) {
					AppUtils.showShortToast(context, getString(R.string.net_exception));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DialogUtils.dismissLoading();
				AppUtils.showShortToast(context, getString(R.string.net_exception));
			}
		});

		advanceRequest.setTag(context);
		RequestManager.getInstance(context).addRequest(advanceRequest);
	}

	/**
	 * 提前还款计算额度
	 */
	private void calculateRepayAmount() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}

		JsonObjectRequest calculateRequest = null;

		DialogUtils.showLoading(context);

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("sessionId", app.sessionId);
		paramsMap.put("deviceId", app.deviceId);
		paramsMap.put("loanid", loanId);
		paramsMap.put("type", "1");
		paramsMap.put("advancetime", tvPrepaymenrDate.getText().toString());
		// For a full prepayment the amount sent is the whole remaining principal from the page
		// data. That data exists here because the picker that triggers this is created only after
		// the page loads.
		paramsMap.put("advanceRepayAmount", advanceRepayPage.getRemainingPrincipal());

		JSONObject params = new JSONObject(paramsMap);

		// 日志中不输出sessionId
		JSONObject logParams = new JSONObject(paramsMap);
		logParams.remove("sessionId");
		AppUtils.logInfo("prepay", "提前还款计算额度上传参数：" + logParams.toString());
		// If a second date is picked before the first calculation returns, the same cancelAll call
		// runs again before the new request is queued.
		RequestManager.getInstance(context).cancelAll(context);

		calculateRequest = new JsonObjectRequest("https://www.service.example:9129/message/calculateAdvanceRepayAmount", params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AppUtils.logInfo("prepay", "提前还款计算额度返回数据：" + response.toString());
				DialogUtils.dismissLoading();
				try {
					// The parsed result is stored even when its status is a failure, but the
					// button stays disabled in that case, so submitApply cannot read a failed
					// result.
					advanceRepayAmount = new Gson().fromJson(response.toString(), Entitiy_CalculateAdvanceRepayAmount.class);
					if (advanceRepayAmount != null && advanceRepayAmount.getStatusCode() == 0) {
						tvPrepaymenrInterest.setText(AppUtils.formatMoney(advanceRepayAmount.getAdvanceRepayInterest() + "") + "元");
						tvPrepaymenrCompensation.setText(AppUtils.formatMoney(advanceRepayAmount.getAdvanceCompensateAmount() + "") + "元");
						tvPrepaymenrFee.setText(AppUtils.formatMoney(advanceRepayAmount.getAdvanceFeeAmount() + "") + "元");
						tvPrepaymenrTotal.setText(AppUtils.formatMoney(advanceRepayAmount.getAdvanceRepayAmount() + ""));
						btnConfirm.setBackgroundResource(R.drawable.selector_button_blue);
						// This is the only place the confirm button is enabled, and only after a
						// successful calculation for the currently shown date.
						btnConfirm.setEnabled(true);
					} else {
						if (advanceRepayAmount.getStatusCode() == -100 || String.valueOf(advanceRepayAmount.getStatusMessage()).contains("请登录")) {
							app.autoLogin(new TwoWayListener() {
								@Override
								public void onAccept() {
									// Reruns the calculation with the date currently shown in the
									// date field.
									calculateRepayAmount();
								}

								@Override
								public void onReject() {
									app.logout(context);
								}
							});
						} else if (advanceRepayAmount.getStatusCode() == -1 || advanceRepayAmount.getStatusMessage().contains("您已在别处登录")) {
							AppUtils.showShortToast(context, advanceRepayAmount.getStatusMessage());
							app.logout(context);
						} else {
							AppUtils.showShortToast(context, advanceRepayAmount.getStatusMessage());
						}
					}
				} catch (Exception e) {
					// A failed parse leaves the button disabled, so the user has to pick a date
					// again to retry.
					AppUtils.showShortToast(context, getString(R.string.net_exception));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DialogUtils.dismissLoading();
				AppUtils.showShortToast(context, getString(R.string.net_exception));
			}
		});

		calculateRequest.setTag(context);
		RequestManager.getInstance(context).addRequest(calculateRequest);
	}

}
