package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.statistics.agent.StatisticsAgent;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

import org.xutils.f_2;
import org.xutils.h.a.b_2;
import org.xutils.h.a.c_2;

/**
 * 工资宝申购成功
 */
public class Activity_Buy_Bosera_Succeed extends JJSBaseActivity{
	
	@c_2(a=R.id.ll_buycontinue)
	LinearLayout buyContinueLayout;
	@c_2(a=R.id.ll_mywages)
	LinearLayout myWagesLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_buy_bosera_succeed, 1);
		setTitleBar("", "工资宝申购成功", "");
		isResultPage = true;
		f_2.f().a(this);
	}
	
	@b_2(a = { R.id.ll_buycontinue ,R.id.ll_mywages})
	private void onActionClick(View view) {
		switch (view.getId()) {
			case R.id.ll_buycontinue:
				//page:工资宝申购成功,event:继续申购button
					StatisticsAgent.trackEvent("Activity_Buy_Bosera_Succeed", "工资宝申购成功", "继续申购button", ""); 
					// Opens a fresh purchase screen; finish() removes this page so Back skips it.
					startActivity(new Intent(this , Activity_Buy_Bosera.class));
					finish();
				break;
				case R.id.ll_mywages:
				//page:工资宝申购成功,event:我的工资宝button
					StatisticsAgent.trackEvent("Activity_Buy_Bosera_Succeed", "工资宝申购成功", "我的工资宝button", ""); 
					startActivity(new Intent(this , Activity_WagePay.class));
					finish();
				break;
			default:
				break;
		}							
	}
		
	@Override
	protected void onResume() {
		// Fires on each resume, so returning to this page counts again.
		super.onResume();
		//page：工资宝申购成功
		StatisticsAgent.trackPage("Activity_Buy_Bosera_Succeed", "工资宝申购成功", "");
	}
}
