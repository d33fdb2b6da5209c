/*
 * Shows the success screen after opening a fund account, with two entries: the wage page and the
 * buy page. onCreate sets the titled layout, injects the two layouts and sets isBackBlocked. Each
 * tap logs an event, opens its target and finishes this screen. onResume logs a page view.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 开户成功。
 */
public class Activity_OpenAccount_Bosera_Succeed extends JJSBaseActivity {
	@ViewInject(R.id.ll_mywages)
	LinearLayout myWagesLayout;
	
	@ViewInject(R.id.ll_buynow)
	LinearLayout buyNowLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_openaccount_bosera_succeed, HEAD_TYPE_TITLE);
		setTitleButtons("", "开通博时基金账户", "");
		// Keep after setLayout, because the annotated ids refer to views in that layout.
		x.view().inject(this); //注入
		isBackBlocked = true;
	}
	
	@Event(value = { R.id.ll_buynow, R.id.ll_mywages })
	private void onViewClick(View v) {
		// The @Event annotation binds both layouts to this one method, so the view id picks the
		// branch.
		switch (v.getId()) {
		case R.id.ll_mywages:
			EventTracker.trackEvent("Activity_OpenAccount_Bosera_Succeed", "开通博时基金账户成功", "我的工资宝button", "");
			startActivity(new Intent(this, Activity_WagePay.class));
			// Finishing means Back from the next screen does not return here.
			finish();
			break;
		case R.id.ll_buynow:
			EventTracker.trackEvent("Activity_OpenAccount_Bosera_Succeed", "开通博时基金账户成功", "立即申购button", "");
			startActivity(new Intent(this, Activity_Buy_Bosera.class));
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage("Activity_OpenAccount_Bosera_Succeed", "开通博时基金账户成功", "");
	}
	
}
