package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.statistics.agent.StatisticsAgent;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.CommonUtil;

import org.xutils.f_2;
import org.xutils.h.a.b_2;
import org.xutils.h.a.c_2;

/** 工资宝申购失败*/
public class Activity_Buy_Bosera_Failure extends JJSBaseActivity{
	
	@c_2(a=R.id.tv_abbf_1)
	TextView tipView ;
	@c_2(a=R.id.tv_abbf_buyboseraagain)
	TextView buyAgainView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_buy_bosera_failure, 1);
		setTitleBar("", "工资宝申购", "");
		f_2.f().a(this);
		isResultPage = true;
		showFailureInfo();
	}
	
	@b_2(a = { R.id.tv_abbf_buyboseraagain})
	private void onActionClick(View view) {
		switch (view.getId()) {
			case R.id.tv_abbf_buyboseraagain:
				//page:工资宝申购失败,event:继续申购button
					StatisticsAgent.trackEvent("Activity_Buy_Bosera_Failure", "工资宝申购失败", "继续申购button", ""); 
					startActivity(new Intent(context , Activity_Buy_Bosera.class));
					// finish() keeps the failure page out of the back stack.
					finish();
				break;
			default:
				break;
		}							
	}
	
	private void showFailureInfo() {
		tipView.setText(Html.fromHtml("如有疑问，请联系客服<br><font color='#ff9053'>400-000-0000</font><br>示例金服将竭诚为您服务。"));
		// statusMessage is the server message Activity_Buy_Bosera passes on failure; null if
		// absent.
		CommonUtil.showToast(context, getIntent().getStringExtra("statusMessage"));
	}
		
	@Override
	protected void onResume() {
		// Tracked on each resume, not only on creation.
		super.onResume();
		//page：工资宝申购失败
		StatisticsAgent.trackPage("Activity_Buy_Bosera_Failure", "工资宝申购失败", "");
	}
}
