/*
 * Shows the result screen after a bank-card binding attempt fails. onCreate sets the layout and
 * title, injects the annotated views, turns on isBackBlocked and then fills in the help text. It
 * also toasts the server's reason, which arrives in the "statusMessage" extra. The single button
 * logs an analytics event, starts Activity_BindCard to bind again and finishes this screen so it
 * is not left on the stack. onResume reports a page view each time the screen returns to the
 * front.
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

/** 绑定银行卡失败*/
public class Activity_BindCard_Failure extends JJSBaseActivity{
	
	@ViewInject(R.id.tv_abf_1)
	TextView tipView ;
	@ViewInject(R.id.tv_abf_bindcardcontinue)
	TextView bindCardContinueView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_bindcard_failure, HEAD_TYPE_TITLE);
		setTitleButtons("", "绑定银行卡", "");
		// Injection resolves the @ViewInject fields by id against the views that setLayout has
		// already put in place, so it must come after setLayout and before showFailureInfo touches
		// tipView.
		x.view().inject(this);
		isBackBlocked = true;
		showFailureInfo();
	}
	
	@Event(value = { R.id.tv_abf_bindcardcontinue})
	private void onActionClick(View view) {
		switch (view.getId()) {
			case R.id.tv_abf_bindcardcontinue:
				//page:绑定银行卡失败,event:重新绑定银行卡button
					EventTracker.trackEvent(this.getClass().getSimpleName(), "绑定银行卡失败", "重新绑定银行卡button", ""); 
					startActivity(new Intent(context , Activity_BindCard.class));
					finish();
				break;
			default:
				break;
		}							
	}
	
	private void showFailureInfo() {
		tipView.setText(Html.fromHtml("如有疑问，请联系客服<br><font color='#ff9053'>400-000-0000</font><br>示例金服将竭诚为您服务。"));
		// The reason text comes only from the intent extra, so the caller that reports the failure
		// is responsible for putting "statusMessage".
		AppUtils.showLongToast(context, getIntent().getStringExtra("statusMessage"));//当绑定银行卡不成功时根据服务器的返回信息给出提示信息
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//page：绑定银行卡失败
		EventTracker.trackPage(this.getClass().getSimpleName(), "绑定银行卡失败", "");
	}
}
