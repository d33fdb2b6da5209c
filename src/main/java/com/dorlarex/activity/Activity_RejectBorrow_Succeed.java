/*
 * Shows a result screen titled for a 闪电贷 borrow request, with two links. One link opens
 * Activity_BorrowRecord and closes this screen; the other opens Activity_Main with index "2" and
 * keeps it. A page view is recorded on every resume.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

public class Activity_RejectBorrow_Succeed extends JJSBaseActivity {
	@BindView(R.id.tv_rbs_warmprompt)
	TextView tvWarmPrompt;

	@BindView(R.id.ll_rbs_borrowrecord)
	LinearLayout llBorrowRecord;

	@BindView(R.id.ll_rbs_myaccount)
	LinearLayout llMyAccount;

	@Override
	protected boolean isSwipeEnabled() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_rejectborrow_succeed, HEAD_TYPE_TITLE);
		setTitleButtons("", "申请借款：闪电贷", "");
		// ButterKnife.bind comes after setLayout, so the bound ids already exist in the window.
		isBackBlocked = true;
		ButterKnife.bind(this);
	}


	@OnClick({R.id.ll_rbs_borrowrecord, R.id.ll_rbs_myaccount})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_rbs_borrowrecord:
				com.analytics.sdk.EventTracker.trackEvent("Activity_RejectBorrow_Succeed", "放弃借款成功", "借款记录button", "");
				startActivity(new Intent(context, Activity_BorrowRecord.class));
				// finish() here means going back from the record list skips this screen; the
				// account link leaves it in place.
				finish();
				break;
			case R.id.ll_rbs_myaccount:
				com.analytics.sdk.EventTracker.trackEvent("Activity_RejectBorrow_Succeed", "放弃借款成功", "我的账户button", "");
				// index is passed as the String "2", not as an int.
				startActivity(new Intent(context, Activity_Main.class).putExtra("index", "2"));
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tracking in onResume rather than onCreate counts each return to this screen as a page
		// view.
		com.analytics.sdk.EventTracker.trackPage("Activity_RejectBorrow_Succeed", "放弃借款成功", "");
	}
}
