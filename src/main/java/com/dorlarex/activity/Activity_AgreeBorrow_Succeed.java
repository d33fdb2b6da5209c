/*
 * Shows a result screen with two links and no way back by swipe. The view binding routes both rows
 * into onClick, which logs an event and branches on the view id. The borrow-record row opens
 * Activity_BorrowRecord with the string extra index "0" and then finishes this screen. The
 * my-account row opens Activity_Main with index "2" and does not finish this screen.
 * isSwipeEnabled returns false to the base class, and isBackBlocked is set in onCreate.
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

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

public class Activity_AgreeBorrow_Succeed extends JJSBaseActivity
{
	@BindView(R.id.tv_abs_warmprompt)
	TextView tvWarmPrompt;
	@BindView(R.id.ll_abs_myaccount)
	LinearLayout llMyAccount;
	@BindView(R.id.ll_abs_borrowrecord)
	LinearLayout llBorrowRecord;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_agreeborrow_succeed, HEAD_TYPE_TITLE);
		setTitleButtons("", "融资服务协议", "");
		
		isBackBlocked = true;
		
		ButterKnife.bind(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		EventTracker.trackPage("Activity_AgreeBorrow_Succeed", "融资服务协议签订成功", "");
	}
	
	@OnClick({R.id.ll_abs_borrowrecord, R.id.ll_abs_myaccount})
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.ll_abs_borrowrecord:
			{
				EventTracker.trackEvent("Activity_AgreeBorrow_Succeed", "融资服务协议签订成功", "借款记录button", "");
				
				Intent intent1 = new Intent(context, Activity_BorrowRecord.class);
				// The index is put as a String, not an int, so the receiver has to read a string
				// extra.
				intent1.putExtra("index", "0");
				startActivity(intent1);
				
				// Finishing removes this screen, so going back from the record list does not
				// return here.
				finish();
				break;
			}
			case R.id.ll_abs_myaccount:
			{
				EventTracker.trackEvent("Activity_AgreeBorrow_Succeed", "融资服务协议签订成功", "我的账户button", "");
				
				Intent intent2 = new Intent(context, Activity_Main.class);
				// Also a String extra. Unlike the other branch, this one does not call finish().
				intent2.putExtra("index", "2");
				startActivity(intent2);
				break;
			}
		}
	}
	
	@Override
	protected boolean isSwipeEnabled()
	{
		return false;
	}
}
