/*
 * Shows the failure screen after opening a fund account fails. onCreate sets the titled layout,
 * injects the annotated views, sets isBackBlocked, then fills the support text and toasts the
 * "statusMessage" extra passed by the launching intent. The retry button logs an event, restarts
 * Activity_OpenAccount_Bosera and finishes this screen. onResume logs a page view each time the
 * screen returns to the foreground.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 开户失败。
 */
public class Activity_OpenAccount_Bosera_Failure extends JJSBaseActivity {
	
	@ViewInject(R.id.tv_aobf_1)
	TextView supportText;
	
	@ViewInject(R.id.tv_aobf_openboseraagain)
	TextView openAgainButton;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_openaccount_bosera_failure, HEAD_TYPE_TITLE);
		setTitleButtons("", "开通博时基金账户", ""); //设置标题栏init
		// Runs after setLayout and before initViews, which reads supportText, a field never
		// assigned elsewhere in this class.
		x.view().inject(this);  //注入
		isBackBlocked = true; 
		initViews();
	}
	
	private void initViews() {
		// Html.fromHtml turns each <br> into a line break and applies the font colour to the phone
		// number.
		supportText.setText(Html.fromHtml("如有疑问，请联系客服<br><font color='#ff9053'>400-000-0000</font><br>示例平台将竭诚为您服务。"));
		AppUtils.showLongToast(context, getIntent().getStringExtra("statusMessage"));
	}
	
	@Event(value = { R.id.tv_aobf_openboseraagain })
	private void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.tv_aobf_openboseraagain:
			EventTracker.trackEvent("Activity_OpenAccount_Bosera_Failure", "开通博时基金账户失败", "重新开户button", "");
			startActivity(new Intent(context, Activity_OpenAccount_Bosera.class));
			// Finishing here means Back from the restarted flow does not return to this screen.
			finish();
			break;
	
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage("Activity_OpenAccount_Bosera_Failure", "开通博时基金账户失败", "");
	}
	
}
