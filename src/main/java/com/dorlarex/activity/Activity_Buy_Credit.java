/*
 * Lets the user buy part of a transferred claim, with the server pricing each amount. initData
 * reads the extras. Every edit then goes through onAmountChanged, which clears payAmount and, once
 * checkAmount passes silently, asks calculateCreditAmount for the allowance and income. The
 * response sets payAmount and the shown price and earnings. The commit button re-runs checkAmount
 * with tips, waits for a computed payAmount, checks the balance and the agreement, then calls
 * buyDebt, whose result opens the success or failure page. Both requests first cancel this
 * activity's pending requests, and putCoupon is an empty hook a subclass fills to add coupon
 * fields.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_Credit;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购买债权：显示可购买金额和存管账户可用余额，输入购买金额后向服务器计算折让金额和预期收益，
 * 显示转让价格和实际支付金额；同意协议后提交购买，成功进入Activity_ClaimsSucceed，失败进入
 * Activity_ClaimsFailure。调用方传入的"loanid"是债权id，"debtid"是借款id。
 */
public class Activity_Buy_Credit extends Activity_BaseInvest {

	@BindView(R.id.tv_assignment_price_all)
	TextView tv_assignment_price_all;//转让价格

	/**
	 * Id that buyDebt sends; loanId, read from the other crossed extra, is only passed on to the
	 * result pages.
	 */
	private String debtId;
	/**
	 * 转出的那笔投资，收益计算按它查询
	 */
	private String loanInvestorId;
	/**
	 * 服务器计算出的本次应支付金额，计算成功前为-1
	 */
	double payAmount = -1;

	@Override
	int layoutId() {
		return R.layout.activity_buy_credit;
	}

	@Override
	String pageName() {
		return "购买债权";
	}

	@Override
	void initData() {
		// May be absent; checkAmount then treats it as 0, so every positive amount fails the
		// upper-limit check.
		subjectAmount = getIntent().getStringExtra("subjectamount");
		// 调用方的键名是交叉的："loanid"为债权id，"debtid"为借款id
		debtId = getIntent().getStringExtra("loanid");
		loanId = getIntent().getStringExtra("debtid");
		loanInvestorId = getIntent().getStringExtra("loanInvestorId");
	}

	/**
	 * 金额变化时清空上次的计算结果，金额符合起投和递增规则时重新计算
	 */
	@Override
	void onAmountChanged() {
		// Reset first so a price for the previous amount is never shown or submitted while the new
		// calculation is pending; btn_commit treats a negative payAmount as not yet computed.
		payAmount = -1;
		tv_earnings.setText("0.00");
		showPayMoney();
		// Silent check: an incomplete entry such as 50 when the minimum is 100 just skips the
		// request, with no toast.
		if (checkAmount(false)) {
			calculateAmount();
		}
	}

	/**
	 * 显示转让价格和实际支付金额，计算成功前为0.00
	 */
	@Override
	void showPayMoney() {
		// Negative means not yet computed; formatAmountFloor gets the double's string form, e.g.
		// "9950.0".
		String price = payAmount < 0 ? "0.00" : AppUtils.formatAmountFloor("" + payAmount);
		tv_assignment_price_all.setText(price);
		tv_paymoney_actual.setText(price);
	}

	@Override
	boolean checkRedPacketAmount() {
		// A red packet can only be chosen once the purchase amount passes all rules, with the tip
		// shown.
		return checkAmount(true);
	}

	@OnClick({R.id.tv_agreement, R.id.btn_commit, R.id.tv_agreement_sign})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_agreement:
				startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "债权转让协议").putExtra("type", 69));
				break;
			case R.id.btn_commit:
				EventTracker.trackEvent(getClass().getSimpleName(), "购买债权", "确认购买button", "");
				// Checks run in this order, so the toast names the first problem: amount rules,
				// computed price, balance, then the agreement box.
				if (!checkAmount(true)) {
					break;
				}
				// A tap before the calculation returns, or after it failed, requests it again
				// instead of buying at an unknown price.
				if (payAmount < 0) {
					AppUtils.showShortToast(context, "正在计算支付金额，请稍后");
					calculateAmount();
					break;
				}
				// The balance is checked against the server price after deductRedPacket, not
				// against the typed amount.
				if (!checkBalance(deductRedPacket(payAmount))) {
					break;
				}
				if (!cb_agree.isChecked()) {
					AppUtils.showShortToast(context, "请阅读并同意债权转让协议");
					break;
				}
				buyDebt();
				break;
			default:
				super.onClick(view);
				break;
		}
	}

	/**
	 * 校验购买金额：不少于起投金额、按递增金额递增、不超过可购买金额
	 *
	 * @param showTip 是否提示并定位焦点
	 */
	private boolean checkAmount(boolean showTip) {
		// Also stores the trimmed text in amount, which calculateAmount and buyDebt send
		// unchanged.
		amount = edit_money.getText().toString().trim();
		String tip = null;
		if (AppUtils.isEmpty(amount)) {
			tip = "请输入购买金额";
		} else if (!isNumber(amount)) {
			tip = "请输入正确的购买金额";
		} else if (Double.parseDouble(amount) < Double.parseDouble(beginAmount)) {
			tip = "购买金额不能少于" + AppUtils.formatInteger(beginAmount) + "元";
		} else if ((Double.parseDouble(amount) - Double.parseDouble(beginAmount)) % Double.parseDouble(increaseAmount) != 0) {
			tip = "购买金额需按" + AppUtils.formatInteger(increaseAmount) + "元递增";
		} else if (Double.parseDouble(amount) > Double.parseDouble(AppUtils.isEmpty(subjectAmount) ? "0" : subjectAmount)) {
			tip = "购买金额不能超过可购买金额";
		}
		if (tip != null) {
			if (showTip) {
				AppUtils.showShortToast(context, tip);
				edit_money.requestFocus();
			}
			return false;
		}
		return true;
	}

	/**
	 * 计算折让金额和预期收益
	 */
	private void calculateAmount() {
		// Offline: no request is sent and payAmount stays -1 until a later edit or commit tap asks
		// again.
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("sessionId", app.sessionId);
		map.put("deviceId", app.deviceId);
		// Keyed debtid but carries the investment id, unlike buyDebt, which sends debtId under the
		// same key.
		map.put("debtid", loanInvestorId);
		map.put("amount", amount);
		JSONObject param = new JSONObject(map);
		AppUtils.logInfo("devlog", "购买债权计算金额上传参数：debtid=" + loanInvestorId + " amount=" + amount);
		// 只保留最新一次计算
		RequestManager.getInstance(this).cancelAll(this);
		JsonObjectRequest jsonRequest = new JsonObjectRequest(CommonUtil.BASE_URL + "calculateCreditAmount", param,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						AppUtils.logInfo("devlog", "购买债权计算金额返回数据：" + response.toString());
						try {
							Entity_Credit credit = new Gson().fromJson(response.toString(), Entity_Credit.class);
							// statusCode 0 means the request was handled; within that, status "1"
							// means the amount could be priced, otherwise errMessage is shown.
							if (credit != null && credit.getStatusCode() == 0) {
								if ("1".equals(credit.getStatus())) {
									// 转让价格 = 购买金额 - 折让金额，预期收益 = 折让金额 + 利息收益
									double allowance = credit.getAllowanceamount();
									double income = credit.getIncome();
									// Example: amount 10000, allowance 50, income 120 gives
									// payAmount 9950 and shown earnings 170.00.
									payAmount = Double.parseDouble(amount) - allowance;
									tv_earnings.setText(AppUtils.formatAmountFloor("" + (allowance + income)));
									showPayMoney();
								} else {
									AppUtils.showShortToast(context, credit.getErrMessage());
								}
							} else if (credit.getStatusCode() == -100 || String.valueOf(credit.getStatusMessage()).contains("请登录")) {
								// On success the calculation runs again with the new session; if
								// auto-login is rejected the user is logged out.
								app.autoLogin(new TwoWayListener() {
									@Override
									public void onAccept() {
										calculateAmount();
									}

									@Override
									public void onReject() {
										app.logout(context);
									}
								});
							} else if (credit.getStatusCode() == -1 || credit.getStatusMessage().contains("您已在别处登录")) {
								// -1, or a logged-in-elsewhere message, shows the message and ends
								// the session.
								AppUtils.showShortToast(context, credit.getStatusMessage());
								app.logout(context);
							} else {
								AppUtils.showShortToast(context, credit.getStatusMessage());
							}
						} catch (Exception e) {
							// Any exception while parsing or handling the response shows the
							// generic network-exception message.
							AppUtils.showShortToast(context, getString(R.string.net_exception));
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// payAmount stays -1, so the next commit tap requests the calculation again.
				AppUtils.showShortToast(context, getString(R.string.net_exception));
			}
		});
		// The tag lets cancelAll(this) find this request.
		jsonRequest.setTag(this);
		RequestManager.getInstance(this).addRequest(jsonRequest);
	}

	/**
	 * 提交购买债权
	 */
	private void buyDebt() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		// The loading dialog is closed on every response path and on network error.
		DialogUtils.showLoading(context);
		Map<String, String> map = new HashMap<String, String>();
		map.put("sessionId", app.sessionId);
		map.put("deviceId", app.deviceId);
		map.put("ostype", "android");
		map.put("debtid", debtId);
		map.put("amount", amount);
		// Does nothing here; Activity_ClaimsPurchase adds couponsId.
		putCoupon(map);
		JSONObject param = new JSONObject(map);
		AppUtils.logInfo("devlog", "购买债权上传参数：debtid=" + debtId + " amount=" + amount);
		// Drops any in-flight calculation, so its late response cannot change the page during the
		// purchase.
		RequestManager.getInstance(this).cancelAll(this);
		JsonObjectRequest jsonRequest = new JsonObjectRequest(CommonUtil.BASE_URL + "buyDebt", param,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						AppUtils.logInfo("devlog", "购买债权返回数据：" + response.toString());
						try {
							DialogUtils.dismissLoading();
							Entity_Common result = new Gson().fromJson(response.toString(), Entity_Common.class);
							if (result != null && result.getStatusCode() == 0) {
								// 购买成功：奖励信息直接取返回数据中的字段
								app.fetchUserInfo(context);
								startActivity(new Intent(context, Activity_ClaimsSucceed.class)
										.putExtra("title", title)
										.putExtra("loanid", loanId)
										.putExtra("amount", amount)
										.putExtra("biNumber", response.optString("biNumber", "0"))
										.putExtra("scorePoints", response.optString("scorePoints", "0"))
										.putExtra("cjqNum", response.optString("cjqNum", "0"))
										.putExtra("buttonName", response.optString("buttonName"))
										.putExtra("isShowButton", response.optString("isShowButton", "0")));
								// Finishes so that back does not return to the submitted form.
								finish();
							} else if (result.getStatusCode() == -100 || String.valueOf(result.getStatusMessage()).contains("请登录")) {
								app.autoLogin(new TwoWayListener() {
									@Override
									public void onAccept() {
										// Resubmits the same purchase after auto-login; amount and
										// debtId are unchanged.
										buyDebt();
									}

									@Override
									public void onReject() {
										app.logout(context);
									}
								});
							} else if (result.getStatusCode() == -1 || result.getStatusMessage().contains("您已在别处登录")) {
								AppUtils.showShortToast(context, result.getStatusMessage());
								app.logout(context);
							} else {
								// Any other status code counts as a failed purchase, and the
								// server message is shown on the failure page.
								startActivity(new Intent(context, Activity_ClaimsFailure.class)
										.putExtra("title", title)
										.putExtra("loanid", loanId)
										.putExtra("statusMessage", result.getStatusMessage()));
								finish();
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
		});
		// 购买请求不自动重发
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
		// Together with the retry policy above, the 500000 ms timeout keeps the loading dialog up
		// until the server answers or the connection fails.
		jsonRequest.setTag(this);
		RequestManager.getInstance(this).addRequest(jsonRequest);
	}

	/**
	 * 购买参数中的红包，没有红包栏时不传
	 */
	void putCoupon(Map<String, String> map) {
	}
}
