/*
 * Success screen shown after a roll-out is submitted. The title comes from the "title" extra, and
 * swipe is disabled. Each resume logs a page view and sets a fixed message. One button opens
 * Activity_Main at index "0". The other stores the "selectPageJ" preference and finishes back to
 * the previous activity.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.PreferenceUtils;
import com.analytics.sdk.EventTracker;

public class Activity_Roll_Out_Succeed extends JJSBaseActivity{

	@BindView(R.id.ll_recharge_go_invest)
	LinearLayout llBorrowRecord;
	@BindView(R.id.ll_recharge_go_recharge)
	LinearLayout llMyAccount;
	@BindView(R.id.tv_recall_money)
	TextView tvrecallmoney;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_rollout_succeed, HEAD_TYPE_TITLE);
		setTitleButtons("", getIntent().getStringExtra("title"), "");
		isBackBlocked = true;
		// Binding comes after setLayout, because the required views exist only once the layout is
		// inflated.
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume(){
		super.onResume();
		EventTracker.trackPage(getClass().getSimpleName(), "转出提交成功", "");
		// This runs on every resume, so the text is reset even after the activity returns from the
		// background.
		tvrecallmoney.setText("您已成功回收了剩余债权元");
	}
	@Override
	protected boolean isSwipeEnabled(){
		return false;
	}
	@OnClick({R.id.ll_recharge_go_invest, R.id.ll_recharge_go_recharge})
	public void onClick(View view){
		// Both buttons share this handler and are told apart by view id.
		switch (view.getId()){
			case R.id.ll_recharge_go_recharge:
				EventTracker.trackEvent(getClass().getSimpleName(), "转出提交成功", "返回首页button", "");
				// "index" is put as the String "0", not an int, so the receiver must read it as a
				// string extra.
				startActivity(new Intent(context, Activity_Main.class).putExtra("index", "0"));
				break;
			case R.id.ll_recharge_go_invest://转让
				EventTracker.trackEvent(getClass().getSimpleName(), "转出提交成功", "转让中记录button", "");
				// The flag is written before finish(), so it is already saved when this screen
				// leaves the back stack.
				PreferenceUtils.put("selectPageJ", true);
				finish();
				break;
		}
	}

}
