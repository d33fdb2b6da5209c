/*
 * Shows the investment failure result. onCreate inflates the layout with a title header, binds the
 * views, sets the base class's isBackBlocked flag and then fills the title bar and status text
 * from intent extras. Tapping the continue button logs a click event, opens Activity_Main with two
 * string extras and finishes this screen.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

public class Activity_ClaimsFailure extends JJSBaseActivity {

	@BindView(R.id.tv_failed_status)
	TextView tv_failed_status;
	@BindView(R.id.tv_aif_investcontinue)
	TextView tv_aif_investcontinue;
	private String spareText1;
	private String spareText2;
	private String loanId;
	private String title;
	private String statusMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_claims_failure, HEAD_TYPE_TITLE);
		ButterKnife.bind(this);
		isBackBlocked = true;
		loadLoanInfo();
	}

	@Override
	protected boolean isSwipeEnabled() {
		// Returning false opts this screen out of the base class's swipe handling.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage(this.getClass().getSimpleName(),"投资失败","");  // 手动埋点，用于统计页面访问 打点
	}

	private void loadLoanInfo() {
		loanId = getIntent().getStringExtra("loanid");
		title = getIntent().getStringExtra("title");
		statusMessage = getIntent().getStringExtra("statusMessage");

		// A title of six or more characters is cut to its first five plus an ellipsis. For
		// example, "ABCDEFG" with loanId "88" shows "ABCDE… 88", while "ABCDE" shows "ABCDE 88".
		// The title extra must be present, since length() is called on it directly.
		if (title.length() >= 6) {
			setTitleButtons("", title.substring(0, 5)
					+ "… "
					+ loanId, "");
		} else {
			setTitleButtons("", title + " " + loanId, "");
		}
		tv_failed_status.setText(statusMessage);
	}

	@OnClick({ R.id.tv_aif_investcontinue })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_aif_investcontinue:
				EventTracker.trackEvent(this.getClass().getSimpleName() , "投资失败","继续投资button","");  // 手动埋点，用于统计按钮点击 打点

				// Passes index "1" and selection "3" as string extras. finish() then removes this
				// result screen, so going back from the main screen does not return here.
				Intent intent = new Intent(context, Activity_Main.class);
				intent.putExtra("index", "1");
				intent.putExtra("selection", "3");
				startActivity(intent);
				finish();

				break;
			default:
				break;
		}
	}
}
