/*
 * Shows why a quick recharge failed, using the "statusMessage" intent extra, together with a
 * customer-service contact line. Swipe-to-close is disabled and the base class's isBackBlocked
 * flag is set. The continue button finishes the page.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

/**
 * 充值失败页面
 */
public class Activity_Recharge_Failure extends JJSBaseActivity{
	@BindView(R.id.tv_aif_1)
	TextView tv_aif_1;
	@BindView(R.id.tv_aif_recharge_continue) TextView tv_aif_investcontinue;
	@BindView(R.id.tv_failed_status)TextView tv_failed_status;
	private String statusMessage;

	@Override
	protected boolean isSwipeEnabled() {
		// Turns off the base class's swipe gesture for this page.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_recharge_failure, HEAD_TYPE_TITLE);
		ButterKnife.bind(this);
		setTitleButtons("","快捷充值","");
		// Set after bind, before the content is filled.
		isBackBlocked = true;
		showFailureInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage(this.getClass().getSimpleName(), "快捷充值失败", "");
	}

	private void showFailureInfo() {
		statusMessage = getIntent().getStringExtra("statusMessage");
		// A missing extra gives null, which TextView shows as empty text.
		tv_failed_status.setText(statusMessage);
		// Html.fromHtml supplies the line breaks and the coloured contact number.
		tv_aif_1.setText(Html.fromHtml("如有疑问，请联系客服<br><font color=\'#ff9053\'>400-000-0000</font><br>示例平台将竭诚为您服务。"));
	}
	
	@OnClick({R.id.tv_aif_recharge_continue})
	public void onClick(View v){
		switch(v.getId()){
			case R.id.tv_aif_recharge_continue:
				EventTracker.trackEvent(this.getClass().getSimpleName(), "快捷充值失败", "继续充值button", "");
				// Finishing goes back to the screen that started this one.
				finish();
				break;
		}
	}
}
