/*
 * Shows the rate-boost coupon rules, one numbered rule per text view. Six views are injected after
 * the layout is set and filled with HTML-parsed text, and each resume reports the page to
 * EventTracker.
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

/**
 * 加息券使用规则
 */
public class Activity_Rule_Interest extends JJSBaseActivity {

    /**
     * These fields use the red-packet ids, tv_rule_redpacket1 to 6, so activity_rule_interest must
     * define all six for injection to fill them.
     */
    @ViewInject(R.id.tv_rule_redpacket1)
    TextView interestRuleText1;

    @ViewInject(R.id.tv_rule_redpacket2)
    TextView interestRuleText2;

    @ViewInject(R.id.tv_rule_redpacket3)
    TextView interestRuleText3;

    @ViewInject(R.id.tv_rule_redpacket4)
    TextView interestRuleText4;

    @ViewInject(R.id.tv_rule_redpacket5)
    TextView interestRuleText5;

    @ViewInject(R.id.tv_rule_redpacket6)
    TextView interestRuleText6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_rule_interest, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "加息券使用规则", "");
        // injects the annotated views
        x.view().inject(this);

        interestRuleText1.setText(Html.fromHtml("1.加息券是安盈通平台发放的加息奖励。当用户使用加息券后，除正常回收利息外，还可收入根据加息券券面利率计算得出的收益。"));
        interestRuleText2.setText(Html.fromHtml("2.加息券的收益会在使用加息券所投标的回款时，返回到您的托管账户中。"));
        interestRuleText3.setText(Html.fromHtml("3.加息券的收益是根据使用加息券所投标的的期限、还款方式、当笔投资金额、以及加息券券面利率计算得出的。"));
        // Only this rule contains markup; fromHtml turns its two font tags into colored spans,
        // while the other strings pass through as plain text.
        interestRuleText4.setText(Html.fromHtml("4.单笔投资仅能使用<font color='#fe6a00'>1个加息券</font>，但对每个投资项目可进行<font color='#fe6a00'>多笔投资</font>。"));
        interestRuleText5.setText(Html.fromHtml("5.使用加息券时，请选择符合条件的加息券，详见加息券列表。"));
        interestRuleText6.setText(Html.fromHtml("6.加息券与红包、体验金不可同时使用。"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only on first creation, so returning to this page reports
        // it again.
        EventTracker.trackPage(Activity_Rule_Interest.class.getSimpleName(), "加息券使用规则", "");
    }

}
