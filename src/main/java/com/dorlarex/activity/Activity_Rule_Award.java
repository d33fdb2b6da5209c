/*
 * Shows the combined reward rules on one screen. Three text views, injected by xUtils after the
 * layout is set, each receive a block of HTML-formatted rules: red packets, experience funds and
 * rate-boost coupons. Each resume reports the page to EventTracker.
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
 * 奖励规则
 */
public class Activity_Rule_Award extends JJSBaseActivity {

    /**
     * Despite the red-packet id names, each of the three views holds one whole rule group, with
     * its items separated by <br/> line breaks.
     */
    @ViewInject(R.id.tv_rule_redpacket1)
    TextView awardRuleText1;

    @ViewInject(R.id.tv_rule_redpacket2)
    TextView awardRuleText2;

    @ViewInject(R.id.tv_rule_redpacket3)
    TextView awardRuleText3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before injection, because the view lookup only finds these ids
        // once the content view exists; otherwise the fields stay null and setText throws a
        // NullPointerException.
        setLayout(R.layout.activity_rule_award, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "奖励使用规则", "");
        // injects the annotated views
        x.view().inject(this);

        // These sentences largely repeat the ones on the separate red-packet, experience-fund and
        // coupon rule pages, so a rule change must be edited in both places.
        awardRuleText1.setText(Html.fromHtml("1.红包不能拆分使用，每个红包随单笔投资使用完毕，余额不能结转。<br/>" +
                "2.单笔投资仅能使用<font color='#fe6a00'>1个红包</font>，但对每个投资项目可以进行<font color='#fe6a00'>多笔投资</font>。<br/>" +
                "3.使用红包时，请选择符合使用条件的红包，详见投资页面的可用红包列表。<br/>" +
                "4.红包可以通过多种途径获得，如新用户注册、邀请好友、新用户投资及其他不定期活动。<br/>" +
                "5.红包与体验金、加息券不可同时使用。"));
        awardRuleText2.setText(Html.fromHtml("1.体验金是安盈通平台发放的虚拟投资本金，用户使用体验金后，体验金收益归用户所有，体验金本金由安盈通平台收回。<br/>" +
                "2.体验金的收益会在使用体验金所投标的满标放款时，返回到您的托管账户中。<br/>" +
                "3.体验金的收益是根据使用体验金所投标的的利率、期限、还款方式、以及体验金的本金计算得出的。<br/>" +
                "4.单笔投资仅能使用<font color='#fe6a00'>1个体验金</font>，但对每个投资项目可进行<font color='#fe6a00'>多笔投资</font>。<br/>" +
                "5.使用体验金时，请选择符合条件的体验金，详见体验金列表。<br/>" +
                "6.体验金与红包、加息券不可同时使用。"));
        awardRuleText3.setText(Html.fromHtml("1. 加息券是安盈通平台发放的加息奖励。当用户使用加息券后，除正常回收利息外，还可收入根据加息券券面利率计算得出的收益。<br/>" +
                "2.加息券的收益会在使用加息券所投标的回款时，返回到您的托管账户中。<br/>" +
                "3. 加息券的收益是根据使用加息券所投标的的期限、还款方式、当笔投资金额、以及加息券券面利率计算得出的。<br/>" +
                "4.单笔投资仅能使用<font color='#fe6a00'>1个加息券</font>，但对每个投资项目可进行<font color='#fe6a00'>多笔投资</font>。<br/>" +
                "5.使用加息券时，请选择符合条件的加息券，详见加息券列表。<br/>" +
                "6.加息券与红包、体验金不可同时使用。"));

    }


    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(Activity_Rule_Award.class.getSimpleName(), "奖励使用规则", "");
    }

}
