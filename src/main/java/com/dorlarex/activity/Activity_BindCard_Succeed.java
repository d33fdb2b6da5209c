/*
 * Shows the success screen after a bank card is bound and offers the next steps. onCreate sets the
 * layout, injects the views, blocks back and writes the bonus line as HTML. When the
 * "bindcard_type" extra is "1", it also shows the formatted "amount" extra. It then logs a page
 * view whose detail string carries the success date, time, user id and login name. Each of the two
 * buttons logs an event, opens either Activity_Pay or Activity_BankCard, and finishes this screen.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**绑定银行卡成功*/
public class Activity_BindCard_Succeed extends JJSBaseActivity{
	
	@ViewInject(R.id.ll_rechargenow)
	LinearLayout rechargeLayout;
	@ViewInject(R.id.ll_mybankcard)
	LinearLayout myBankCardLayout;
	@ViewInject(R.id.tv_bindcard_amount)
	TextView amountView;
	@ViewInject(R.id.tv_line3)
	TextView bonusTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_bindcard_succeed, HEAD_TYPE_TITLE);
		setTitleButtons("", "绑定银行卡", "");
		x.view().inject(this);
		isBackBlocked = true;
		bonusTextView.setText(Html.fromHtml("首次投资成功后，还有<font color='#f19153'>50</font>元红包等着你！"));	
		// The caller is expected to supply a "bindcard_type" extra. The "amount" extra is read and
		// formatted only when the type equals "1"; for any other type, amountView keeps whatever
		// the layout gave it.
		if (getIntent().getStringExtra("bindcard_type").equals("1")) {
			amountView.setText(AppUtils.formatMoney(getIntent().getStringExtra("amount")));
		}
		//page:绑定银行卡成功，date、time:成功时间，userId:用户id，name:登录名
		SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		String day = dayFormat.format(new Date(System.currentTimeMillis()));
		String time = timeFormat.format(new Date(System.currentTimeMillis()));
		// The detail argument is built as a query-string fragment, for example
		// "&date=yyyy-MM-dd&time=HH:mm:ss&userId=…&name=…", and it reads app.userInfo, so a
		// logged-in user must be present.
		EventTracker.trackPage(
				this.getClass().getSimpleName(), "绑定银行卡成功", 
				"&date=" + day 
				+ "&time=" + time 
				+ "&userId=" + app.userInfo.getUserid()
				+ "&name=" + app.userInfo.getLoginname()
				);					
	}
			
	@Event(value = { R.id.ll_rechargenow,  R.id.ll_mybankcard})
	private void onActionClick(View view) {
		switch (view.getId()) {	
			case R.id.ll_rechargenow:
				//page:绑定银行卡成功，event:立即充值button
					EventTracker.trackEvent(this.getClass().getSimpleName(), "绑定银行卡成功", "立即充值button", ""); 
					startActivity(new Intent(context , Activity_Pay.class));
					finish();
				break;	
			case R.id.ll_mybankcard:
				//page:绑定银行卡成功，event:我的银行卡button
					EventTracker.trackEvent(this.getClass().getSimpleName(), "绑定银行卡成功", "我的银行卡button", ""); 
					startActivity(new Intent(context , Activity_BankCard.class));
					finish();
				break;
			default:
				break;
		}	
	}
	
}
