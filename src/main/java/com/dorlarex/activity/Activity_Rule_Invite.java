/*
 * Static rules page for inviting friends. It sets the title, binds four TextViews and fills them
 * with fixed numbered rule text. It logs a page view on each resume.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.analytics.sdk.EventTracker;

public class Activity_Rule_Invite extends JJSBaseActivity{


	@BindView(R.id.tv_rule_invite1)TextView tv_rule_invite1;
	@BindView(R.id.tv_rule_invite2)TextView tv_rule_invite2;
	@BindView(R.id.tv_rule_invite3)TextView tv_rule_invite3;
	@BindView(R.id.tv_rule_invite4)TextView tv_rule_invite4;


	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_rule_invite, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "邀请好友规则", "");
		// The four fields stay null until this bind, so the setText calls must follow it.
		ButterKnife.bind(this);
		// The rule strings contain no tags, so fromHtml returns the same text as a Spanned.
		tv_rule_invite1.setText(Html.fromHtml("1.好友通过您的链接注册，您才有红包哦！"));
		tv_rule_invite2.setText(Html.fromHtml("2.每成功邀请一位好友（好友注册并完成投资），都有相应的红包哦！邀请越多红包越多，没有上限哦！"));
		tv_rule_invite3.setText(Html.fromHtml("3.可在本栏目点击“我邀请的好友”，查看您的好友列表及您获得的红包。"));
		tv_rule_invite4.setText(Html.fromHtml("4.可在“我的账户-红包”栏目查看您所有的红包详情。"));
	}

	@Override
	protected void onResume(){
		super.onResume();
		// The page name is a literal, not getClass().getSimpleName(), so renaming the class leaves
		// the tracked name unchanged.
		EventTracker.trackPage("Activity_Rule_Invite", "邀请好友规则","");
	}
}
