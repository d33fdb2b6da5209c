/*
 * Shows the bank-card success screen for the case with no bonus offer. Compared with the bonus
 * variant, it has no amount or bonus text. onCreate sets the layout and title, injects the two
 * action layouts, blocks back, and logs a page view whose detail string carries the success date,
 * time, user id and login name. Each button logs an event under this page name, then opens either
 * Activity_Pay or Activity_BankCard and finishes this screen.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**绑定银行卡成功-无红包*/
public class Activity_BindCard_Succeed_None extends JJSBaseActivity{
	
	@ViewInject(R.id.ll_rechargenow_none)
	LinearLayout rechargeLayoutNone;
	@ViewInject(R.id.ll_mybankcard_none)
	LinearLayout myBankCardLayoutNone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_bindcard_succeed_none, HEAD_TYPE_TITLE);
		setTitleButtons("", "绑定银行卡", "");
		x.view().inject(this);
		isBackBlocked = true;
		//page:绑定银行卡成功-无红包，date、time:成功时间，userId:用户id，name:登录名
		SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		String day = dayFormat.format(new Date(System.currentTimeMillis()));
		String time = timeFormat.format(new Date(System.currentTimeMillis()));
		// The page name here differs from the bonus variant, so the two success screens are
		// counted separately. The query-string detail reads app.userInfo, so a logged-in user must
		// already be present.
		EventTracker.trackPage(
				this.getClass().getSimpleName(), "绑定银行卡成功-无红包", 
				"&date=" + day 
				+ "&time=" + time 
				+ "&userId=" + app.userInfo.getUserid()
				+ "&name=" + app.userInfo.getLoginname()
				);					
	}
			
	/**
	 * The ids end in "_none" because this screen uses its own layout, and each branch finishes the
	 * activity so back cannot return to the result page.
	 */
	@Event(value = { R.id.ll_rechargenow_none,  R.id.ll_mybankcard_none})
	private void onActionClick(View view) {
		switch (view.getId()) {	
			case R.id.ll_rechargenow_none:
				//page:绑定银行卡成功-无红包，event:立即充值button
					EventTracker.trackEvent(this.getClass().getSimpleName(), "绑定银行卡成功-无红包", "立即充值button", ""); 
					startActivity(new Intent(context , Activity_Pay.class));
					finish();
				break;	
			case R.id.ll_mybankcard_none:
				//page:绑定银行卡成功-无红包，event:我的银行卡button
					EventTracker.trackEvent(this.getClass().getSimpleName(), "绑定银行卡成功-无红包", "我的银行卡button", ""); 
					startActivity(new Intent(context , Activity_BankCard.class));
					finish();
				break;
			default:
				break;
		}		
	}
	
}
