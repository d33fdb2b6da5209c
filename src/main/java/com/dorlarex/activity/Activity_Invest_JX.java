/*
 * Collects an investment amount, shows a local profit estimate, and hands the investment itself to
 * the bank-custody page. After the base setup, onCreate hides tv_isused and loads red packets, and
 * initData reads the project terms from the intent. Each edit recomputes the estimate and the
 * payment locally, with no server call. On commit, checkInput gates the custody page.
 * onActivityResult sends a success through loadSuccessInfo to the success page and a failure
 * straight to the failure page, and both paths finish this activity.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 投资（银行存管）：显示剩余可投金额和存管账户可用余额，输入投资金额后按利率、期限和还款方式估算收益；
 * 项目允许使用红包/体验金/加息券时可进入Activity_InvestRedPacket选择（返回RESULT_OK带id、金额、类型，
 * 返回11为不使用）。确认后打开银行存管投资页（Activity_Agreement type 47），页面返回49为投资成功，
 * 进入Activity_InvestJX_Succeed；返回48为投资失败或处理中，进入Activity_Invest_Failure。
 */
public class Activity_Invest_JX extends Activity_BaseInvest {

	/**
	 * Per-investment cap; blank, or a value not above 0, means checkInput applies no cap.
	 */
	private String limitMoney;
	/**
	 * Terms kept as display strings that calculateProfit parses, such as "8%", "30天" or "3个月";
	 * classify and productType are only forwarded to the result pages.
	 */
	private String interest, term, repayType, classify, productType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_isused.setVisibility(View.GONE);
		loadRedPackets();
	}

	@Override
	int layoutId() {
		return R.layout.activity_invest_jx;
	}

	@Override
	String pageName() {
		return "投资";
	}

	@Override
	void initData() {
		Intent intent = getIntent();
		// A blank remaining amount becomes "0", so checkInput then rejects every positive amount.
		subjectAmount = AppUtils.isEmpty(intent.getStringExtra("subjectamount")) ? "0" : intent.getStringExtra("subjectamount");
		loanId = intent.getStringExtra("loanid");
		limitMoney = intent.getStringExtra("limitmoney");
		interest = intent.getStringExtra("interest");
		term = intent.getStringExtra("term");
		repayType = intent.getStringExtra("repaytype");
		classify = intent.getStringExtra("classify");
		productType = intent.getStringExtra("producttype");
		// 项目允许使用红包、加息券或体验金之一时才显示奖励栏
		if ("1".equals(intent.getStringExtra("isuserHB")) || "1".equals(intent.getStringExtra("isuserJXJ"))
				|| "1".equals(intent.getStringExtra("isuserTYJ"))) {
			llInvestRed.setVisibility(View.VISIBLE);
		} else {
			llInvestRed.setVisibility(View.GONE);
		}
	}

	/**
	 * 重新估算收益和实际支付
	 */
	@Override
	void onAmountChanged() {
		// Unlike the claim pages, nothing is sent to the server; the estimate is recomputed
		// locally on each edit.
		amount = edit_money.getText().toString().trim();
		showPayMoney();
	}

	/**
	 * 显示预期收益和实际支付金额；红包（ways为"0"）直接抵扣支付金额
	 */
	@Override
	void showPayMoney() {
		// Blank or non-numeric input shows zeros instead of failing on parse.
		if (AppUtils.isEmpty(amount) || !isNumber(amount)) {
			tv_earnings.setText("0.00");
			tv_paymoney_actual.setText("0.00");
			return;
		}
		tv_earnings.setText(AppUtils.formatAmountFloor("" + calculateProfit(Double.parseDouble(amount))));
		tv_paymoney_actual.setText(AppUtils.formatAmountFloor("" + deductRedPacket(Double.parseDouble(amount))));
	}

	/**
	 * 按年化利率、期限（N天或N个月）和还款方式估算收益，与收益计算器的算法相同
	 */
	private double calculateProfit(double money) {
		// Any missing term field yields 0 profit rather than a parse error.
		if (AppUtils.isEmpty(interest) || AppUtils.isEmpty(term) || AppUtils.isEmpty(repayType)) {
			return 0;
		}
		// interest is an annual percentage: "8%" gives rate 8.
		double rate = Double.parseDouble(interest.replace("%", ""));
		double periodRate = 0;
		double periods = 0;
		// Days use a 360-day year and months a 12-month year; a term with neither unit leaves
		// periods and periodRate at 0.
		if (term.contains("天")) {
			periods = Double.parseDouble(term.replace("天", ""));
			periodRate = rate / 360.0 / 100.0;
		} else if (term.contains("个月")) {
			periods = Double.parseDouble(term.replace("个月", ""));
			periodRate = rate / 12.0 / 100.0;
		}
		if (repayType.contains("等额本息")) {
			double compound = Math.pow(1 + periodRate, periods);
			// Equal installments: total of the annuity payments minus principal. Example: 12000 at
			// 12% for 12个月 gives periodRate 0.01, compound ≈ 1.1268, payments ≈ 12794.2, profit ≈
			// 794.2.
			return periodRate * money * periods * (compound / (compound - 1)) - money;
		} else if (repayType.contains("等额本金")) {
			// Equal principal: interest on a balance that falls evenly, averaged by (periods + 1)
			// / 2. Example: 10000 at 8% for 3个月 gives 0.006667 × 4 × 10000 / 2 ≈ 133.33.
			return periodRate * (periods + 1) * money / 2;
		}
		// 按月付息、一次性还本付息
		return periodRate * money * periods;
	}

	@Override
	boolean checkRedPacketAmount() {
		// Only requires some amount before a red packet is chosen; the full rules are left to
		// checkInput.
		if (AppUtils.isEmpty(amount)) {
			AppUtils.showShortToast(context, "请先输入投资金额");
			return false;
		}
		return true;
	}

	@OnClick({R.id.rl_redpacket, R.id.rl_redpacket_rule, R.id.tv_agreement, R.id.btn_commit, R.id.tv_agreement_sign})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_agreement:
				startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "投资咨询与管理服务协议").putExtra("type", 15));
				break;
			case R.id.btn_commit:
				EventTracker.trackEvent(getClass().getSimpleName(), "投资", "确认投资button", "");
				// The investment itself happens on the custody page; this page only waits for its
				// result code.
				if (checkInput()) {
					// 银行存管投资页
					startActivityForResult(new Intent(context, Activity_Agreement.class)
							.putExtra("title", "投资")
							.putExtra("type", 47)
							.putExtra("amount", amount)
							.putExtra("couponsId", AppUtils.isEmpty(redId) ? "" : redId)
							.putExtra("loanId", loanId), 47);
				}
				break;
			default:
				super.onClick(view);
				break;
		}
	}

	/**
	 * 提交前校验：起投、递增、剩余可投、单人限额、可用余额和协议
	 */
	private boolean checkInput() {
		amount = edit_money.getText().toString().trim();
		// Parsed once up front; the 0 used for bad input is never compared, because the first two
		// branches catch that input.
		double money = AppUtils.isEmpty(amount) || !isNumber(amount) ? 0 : Double.parseDouble(amount);
		String tip = null;
		if (AppUtils.isEmpty(amount)) {
			tip = "请输入投资金额";
		} else if (!isNumber(amount)) {
			tip = "请输入正确的投资金额";
		} else if (money < Double.parseDouble(beginAmount)) {
			tip = "投资金额不能少于" + AppUtils.formatInteger(beginAmount) + "元";
		} else if ((money - Double.parseDouble(beginAmount)) % Double.parseDouble(increaseAmount) != 0) {
			tip = "投资金额需按" + AppUtils.formatInteger(increaseAmount) + "元递增";
		} else if (money > Double.parseDouble(subjectAmount)) {
			tip = "投资金额不能超过剩余可投金额";
		} else if (!AppUtils.isEmpty(limitMoney) && Double.parseDouble(limitMoney) > 0 && money > Double.parseDouble(limitMoney)) {
			tip = "该项目单笔投资金额不能超过" + AppUtils.formatInteger(limitMoney) + "元";
		}
		if (tip != null) {
			AppUtils.showShortToast(context, tip);
			edit_money.requestFocus();
			return false;
		}
		// The balance is checked against the amount after deductRedPacket, not the typed amount.
		if (!checkBalance(deductRedPacket(money))) {
			return false;
		}
		if (!cb_agree.isChecked()) {
			AppUtils.showShortToast(context, "请阅读并同意相关协议");
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code leaves this page open and unchanged.
		if (requestCode == 47) {
			if (resultCode == 49) {
				loadSuccessInfo(data.getStringExtra("orderNo"));
			} else if (resultCode == 48) {
				startActivity(new Intent(context, Activity_Invest_Failure.class)
						.putExtra("loanid", loanId)
						.putExtra("title", title)
						.putExtra("classify", classify)
						.putExtra("producttype", productType)
						.putExtra("statusMessage", data.getStringExtra("msg")));
				finish();
			}
		}
	}

	/**
	 * 投资成功后获取本次投资的奖励信息（抽奖次数、示例币、领现金入口、分享红包类型），
	 * 取不到时按没有奖励进入成功页
	 */
	private void loadSuccessInfo(final String orderNo) {
		DialogUtils.showLoading(context);
		Map<String, String> param = new HashMap<>();
		param.put("deviceId", app.deviceId);
		param.put("sessionId", app.sessionId);
		param.put("orderNo", orderNo);
		JSONObject jsonObject = new JSONObject(param);
		AppUtils.logInfo("devlog", "投资成功信息上传参数：orderNo=" + orderNo);
		JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "getInvestSuccessInfo", jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AppUtils.logInfo("devlog", "投资成功信息返回数据：" + response.toString());
				DialogUtils.dismissLoading();
				// Reward info is optional: a non-zero status or a network error still opens the
				// success page, with an empty JSON object so every optString default applies.
				if (response.optInt("statusCode", -1) == 0) {
					showSucceed(orderNo, response);
				} else {
					showSucceed(orderNo, new JSONObject());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DialogUtils.dismissLoading();
				showSucceed(orderNo, new JSONObject());
			}
		});
		request.setTag(this);
		RequestManager.getInstance(this).addRequest(request);
	}

	/**
	 * Opens the success page with the investment details and reward fields; missing fields become
	 * "0" or empty, and the two raffle links are read from stored preferences with an empty
	 * default.
	 */
	private void showSucceed(String orderNo, JSONObject info) {
		startActivity(new Intent(context, Activity_InvestJX_Succeed.class)
				.putExtra("loanid", loanId)
				.putExtra("title", title)
				.putExtra("investamount", amount)
				.putExtra("classify", classify)
				.putExtra("producttype", productType)
				.putExtra("orderNo", orderNo)
				.putExtra("lotteryTime", info.optString("lotteryTime", "0"))
				.putExtra("biNumber", info.optString("biNumber", "0"))
				.putExtra("isShow", info.optString("isShow", "0"))
				.putExtra("buttName", info.optString("buttName"))
				.putExtra("url", info.optString("url"))
				.putExtra("raffleUrl", (String) PreferenceUtils.get(context, "raffleUrl", ""))
				.putExtra("raffleShareUrl", (String) PreferenceUtils.get(context, "raffleShareUrl", ""))
				.putExtra("redMoneyShareType", info.optString("redMoneyShareType", "0")));
		// Finishes so that back does not return to the completed form.
		finish();
	}
}
