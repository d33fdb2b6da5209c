/*
 * Shows the result after a wage-product purchase fails. onCreate sets the layout and title,
 * injects the views, blocks back and then calls showFailureInfo. That method writes the help text
 * and shows a short toast with the "statusMessage" extra that Activity_Buy_Bosera passes on
 * failure. The single button logs an event, reopens the purchase form and finishes this screen.
 * onResume logs a page view each time the screen returns to the front.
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

/** 工资宝申购失败*/
public class Activity_Buy_Bosera_Failure extends JJSBaseActivity{
	
	@ViewInject(R.id.tv_abbf_1)
	TextView tipView ;
	@ViewInject(R.id.tv_abbf_buyboseraagain)
	TextView buyAgainView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_buy_bosera_failure, HEAD_TYPE_TITLE);
		setTitleButtons("", "工资宝申购", "");
		x.view().inject(this);
		isBackBlocked = true;
		showFailureInfo();
	}
	
	@Event(value = { R.id.tv_abbf_buyboseraagain})
	private void onActionClick(View view) {
		switch (view.getId()) {
			case R.id.tv_abbf_buyboseraagain:
				//page:工资宝申购失败,event:继续申购button
					EventTracker.trackEvent("Activity_Buy_Bosera_Failure", "工资宝申购失败", "继续申购button", ""); 
					startActivity(new Intent(context , Activity_Buy_Bosera.class));
					finish();
				break;
			default:
				break;
		}							
	}
	
	private void showFailureInfo() {
		tipView.setText(Html.fromHtml("如有疑问，请联系客服<br><font color='#ff9053'>400-000-0000</font><br>示例金服将竭诚为您服务。"));
		// The extra is the status message from the failed purchase reply, put by
		// Activity_Buy_Bosera when it opens this screen.
		AppUtils.showShortToast(context, getIntent().getStringExtra("statusMessage"));
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		//page：工资宝申购失败
		EventTracker.trackPage("Activity_Buy_Bosera_Failure", "工资宝申购失败", "");
	}
}
