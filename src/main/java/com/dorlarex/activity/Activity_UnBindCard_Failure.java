/*
 * Shows the unbind failure screen: a customer-service notice rendered from HTML, plus the server's
 * statusMessage from the launching intent as a long toast. It sets the base class's isBackBlocked
 * flag and leaves the left title button blank. Its retry link reopens the unbind screen and
 * finishes this one.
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
 * @描述 银行卡解绑失败
 * 
 */
public class Activity_UnBindCard_Failure extends JJSBaseActivity {
	@ViewInject(R.id.tv_auf_1)
	TextView hotlineView;
	@ViewInject(R.id.tv_auf_unbindcardcontinue)
	TextView continueView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_unbindcard_failure, HEAD_TYPE_TITLE);
		setTitleButtons("", "银行卡解绑", "");
		x.view().inject(this);
		isBackBlocked = true;

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		EventTracker.trackPage("Activity_UnBindCard_Failure", "银行卡解绑失败", "");
	}

	/** 初始化界面views */
	private void initViews() {
		hotlineView
				.setText(Html
						.fromHtml("如有疑问，请联系客服<br><font color='#ff9053'>400-000-0000</font><br>示例平台将竭诚为您服务。"));

		// statusMessage is the extra that Activity_UnBindCard puts when the status code matches
		// none of its handled cases.
		AppUtils.showLongToast(context, getIntent().getStringExtra("statusMessage"));
	}

	/** 点击事件 */
	@Event({ R.id.tv_auf_unbindcardcontinue })
	private void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.tv_auf_unbindcardcontinue:
			EventTracker.trackEvent("Activity_UnBindCard_Failure", "银行卡解绑失败",
					"重新解绑银行卡", "");
			// Finishing here means a retry does not leave this failure page below the new unbind
			// screen.
			startActivity(new Intent(context, Activity_UnBindCard.class));
			finish();
			break;
		}
	}
}
