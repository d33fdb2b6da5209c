/*
 * Shows the result after a wage-product purchase succeeds. onCreate sets the layout and title,
 * blocks back and injects the two action layouts. Either button logs an event under a literal page
 * name and finishes this screen. One reopens Activity_Buy_Bosera for another purchase, and the
 * other opens Activity_WagePay. onResume logs a page view each time the screen returns to the
 * front.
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
 * 工资宝申购成功
 */
public class Activity_Buy_Bosera_Succeed extends JJSBaseActivity{
	
	@ViewInject(R.id.ll_buycontinue)
	LinearLayout buyContinueLayout;
	@ViewInject(R.id.ll_mywages)
	LinearLayout myWagesLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_buy_bosera_succeed, HEAD_TYPE_TITLE);
		setTitleButtons("", "工资宝申购成功", "");
		// Back is blocked so the user leaves only through one of the two buttons, both of which
		// finish this screen.
		isBackBlocked = true;
		x.view().inject(this);
	}
	
	@Event(value = { R.id.ll_buycontinue ,R.id.ll_mywages})
	private void onActionClick(View view) {
		switch (view.getId()) {
			case R.id.ll_buycontinue:
				//page:工资宝申购成功,event:继续申购button
					EventTracker.trackEvent("Activity_Buy_Bosera_Succeed", "工资宝申购成功", "继续申购button", ""); 
					// Opens a fresh purchase form. The finish that follows keeps this result page
					// from staying under it.
					startActivity(new Intent(this , Activity_Buy_Bosera.class));
					finish();
				break;
				case R.id.ll_mywages:
				//page:工资宝申购成功,event:我的工资宝button
					EventTracker.trackEvent("Activity_Buy_Bosera_Succeed", "工资宝申购成功", "我的工资宝button", ""); 
					startActivity(new Intent(this , Activity_WagePay.class));
					finish();
				break;
			default:
				break;
		}							
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		//page：工资宝申购成功
		EventTracker.trackPage("Activity_Buy_Bosera_Succeed", "工资宝申购成功", "");
	}
}
