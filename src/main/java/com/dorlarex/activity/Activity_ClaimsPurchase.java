/*
 * Reuses the whole purchase flow of its parent and changes only how coupons enter it: onCreate
 * loads red packets, the reward row appears once they load, actual payment shows payAmount after
 * deductRedPacket, and putCoupon adds couponsId to buyDebt.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;

import java.util.Map;

/**
 * 购买债权（可使用红包）：与Activity_Buy_Credit相同的购买流程，另有奖励栏，可进入
 * Activity_InvestRedPacket选择本次使用的红包（返回RESULT_OK带id、金额、类型，返回11为不使用），
 * 红包抵扣实际支付金额，提交时一并上传couponsId。传入的extras与Activity_Buy_Credit相同：
 * "loanid"是债权id，"debtid"是借款id。
 */
public class Activity_ClaimsPurchase extends Activity_Buy_Credit {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_isused.setVisibility(View.GONE);
		loadRedPackets();
	}

	@Override
	int layoutId() {
		return R.layout.activity_claimspurchase;
	}

	/**
	 * 实际支付 = 转让价格 - 红包金额
	 */
	@Override
	void showPayMoney() {
		tv_paymoney_actual.setText(payAmount < 0 ? "0.00" : AppUtils.formatAmountFloor("" + deductRedPacket(payAmount)));
	}

	@Override
	void onRedPacketsLoaded() {
		llInvestRed.setVisibility(View.VISIBLE);
	}

	@Override
	void putCoupon(Map<String, String> map) {
		// An empty string when no red packet is chosen, so the key is always present.
		map.put("couponsId", AppUtils.isEmpty(redId) ? "" : redId);
	}
}
