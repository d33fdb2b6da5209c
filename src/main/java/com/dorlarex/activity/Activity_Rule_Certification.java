/*
 * Shows the real-name verification rules: four injected text views each get one numbered rule
 * parsed from HTML, and each resume reports the page to EventTracker.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

/**实名认证规则*/
public class Activity_Rule_Certification extends JJSBaseActivity {

    @ViewInject(R.id.tv_rule_certification1)
    TextView certificationRuleText1;

    @ViewInject(R.id.tv_rule_certification2)
    TextView certificationRuleText2;

    @ViewInject(R.id.tv_rule_certification3)
    TextView certificationRuleText3;

    @ViewInject(R.id.tv_rule_certification4)
    TextView certificationRuleText4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection follows setLayout so that the four certification ids can be found in the
		// inflated layout.
		setLayout(R.layout.activity_rule_certification, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "实名认证规则", "");
        // injects the annotated views
        x.view().inject(this);

        certificationRuleText1.setText(Html.fromHtml("1.身份信息将作为您的资金托管账户开户、基金开户、投资行为等各项业务的证明，请输入本人真实信息并核对无误。"));
        certificationRuleText2.setText(Html.fromHtml("2.仅支持以下用户实名认证：年满18周岁的中华人民共和国公民（暂只支持中国大陆地区身份证号）。"));
        // Html.fromHtml turns the font tag into a color span, so only the number of check attempts
        // is highlighted; the other rules carry no markup and show as plain text.
        certificationRuleText3.setText(Html.fromHtml("3.安盈通为您提供<font color='#fe6a00'>2次</font>身份信息核查机会，如用户信息无误下核查无法通过，请联系客服400-555-0100解决。"));
        certificationRuleText4.setText(Html.fromHtml("4.用户在此实名认证不收取任何费用，安盈通将为您垫付5元/笔实名认证费。"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage(Activity_Rule_Certification.class.getSimpleName(), "实名认证规则", "");
	}

}
