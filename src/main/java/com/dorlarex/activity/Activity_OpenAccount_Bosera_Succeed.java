package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.b.a.a_2;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

import org.xutils.f_2;
import org.xutils.h.a.b_2;
import org.xutils.h.a.c_2;

/**
 * 开户成功。
 */
public class Activity_OpenAccount_Bosera_Succeed extends JJSBaseActivity {
	@c_2(a = R.id.ll_mywages)
	LinearLayout myWagesLayout;
	
	@c_2(a = R.id.ll_buynow)
	LinearLayout buyNowLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_openaccount_bosera_succeed, 1);
		initTitleBar("", "开通博时基金账户", "");
		// Keep after setContentLayout, because the annotated ids refer to views in that layout.
		f_2.f().a(this); //注入
		isResultPage = true;
	}
	
	/**
	 * Both layouts share this handler, and each branch replaces this page with the next screen.
	 */
	@b_2(a = { R.id.ll_buynow, R.id.ll_mywages })
	private void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mywages:
			a_2.a("Activity_OpenAccount_Bosera_Succeed", "开通博时基金账户成功", "我的工资宝button", "");
			startActivity(new Intent(this, Activity_WagePay.class));
			// finish removes the result page, so Back from the wage screen skips it.
			finish();
			break;
		case R.id.ll_buynow:
			a_2.a("Activity_OpenAccount_Bosera_Succeed", "开通博时基金账户成功", "立即申购button", "");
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
		a_2.a("Activity_OpenAccount_Bosera_Succeed", "开通博时基金账户成功", "");
	}
	
}
