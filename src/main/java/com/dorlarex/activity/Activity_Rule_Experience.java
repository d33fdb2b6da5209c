/*
 * Shows the experience-fund rules one per line: six text views injected by xUtils each receive a
 * single numbered rule, and each resume reports the page to EventTracker.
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
 * 体验金使用规则
 */
public class Activity_Rule_Experience extends JJSBaseActivity {

    /**
     * These fields reuse the tv_rule_redpacket ids, so activity_rule_experience must declare views
     * with the ids tv_rule_redpacket1 to 6.
     */
    @ViewInject(R.id.tv_rule_redpacket1)
    TextView experienceRuleText1;

    @ViewInject(R.id.tv_rule_redpacket2)
    TextView experienceRuleText2;

    @ViewInject(R.id.tv_rule_redpacket3)
    TextView experienceRuleText3;

    @ViewInject(R.id.tv_rule_redpacket4)
    TextView experienceRuleText4;

    @ViewInject(R.id.tv_rule_redpacket5)
    TextView experienceRuleText5;

    @ViewInject(R.id.tv_rule_redpacket6)
    TextView experienceRuleText6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLayout comes before inject because the lookup needs the inflated layout; a missing id
        // would leave its field null, and the matching setText would then throw.
        setLayout(R.layout.activity_rule_experience, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "体验金使用规则", "");
        // injects the annotated views
        x.view().inject(this);

        experienceRuleText1.setText(Html.fromHtml("1.体验金是安盈通平台发放的虚拟投资本金，用户使用体验金后，体验金收益归用户所有，体验金本金由安盈通平台收回"));
        experienceRuleText2.setText(Html.fromHtml("2.体验金的收益会在使用体验金所投标的满标放款时，返回到您的托管账户中。"));
        experienceRuleText3.setText(Html.fromHtml("3.体验金的收益是根据使用体验金所投标的的利率、期限、还款方式、以及体验金的本金计算得出的。"));
        // The font tags color the one-per-investment limit and the multiple-investment allowance;
        // the numbering is part of the text itself, not generated.
        experienceRuleText4.setText(Html.fromHtml("4.单笔投资仅能使用<font color='#fe6a00'>1个体验金</font>，但对每个投资项目可以进行<font color='#fe6a00'>多笔投资</font>。"));
        experienceRuleText5.setText(Html.fromHtml("5.使用体验金时，请选择符合条件的体验金，详见体验金列表。"));
        experienceRuleText6.setText(Html.fromHtml("6.体验金与红包、加息券不可同时使用。"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(Activity_Rule_Experience.class.getSimpleName(), "体验金使用规则", "");
    }

}
