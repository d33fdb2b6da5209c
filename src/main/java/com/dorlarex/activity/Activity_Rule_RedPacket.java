/*
 * Shows the red-packet rules: five injected text views each get one numbered rule parsed with
 * Html.fromHtml. Each resume reports the page to EventTracker under the class's simple name.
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
 * 红包使用规则
 */
public class Activity_Rule_RedPacket extends JJSBaseActivity {

    @ViewInject(R.id.tv_rule_redpacket1)
    TextView redPacketRuleText1;

    @ViewInject(R.id.tv_rule_redpacket2)
    TextView redPacketRuleText2;

    @ViewInject(R.id.tv_rule_redpacket3)
    TextView redPacketRuleText3;

    @ViewInject(R.id.tv_rule_redpacket4)
    TextView redPacketRuleText4;

    @ViewInject(R.id.tv_rule_redpacket5)
    TextView redPacketRuleText5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must follow setLayout, since the five tv_rule_redpacket views exist only once
        // activity_rule_redpacket is the content view.
        setLayout(R.layout.activity_rule_redpacket, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "红包使用规则", "");
        // injects the annotated views
        x.view().inject(this);

        redPacketRuleText1.setText(Html.fromHtml("1.红包不能拆分使用，每个红包随单笔投资使用完毕，余额不能结转。"));
        // The rule text here matches the first block on the combined reward-rules page, so edits
        // should be mirrored there.
        redPacketRuleText2.setText(Html.fromHtml("2.单笔投资仅能使用<font color='#fe6a00'>1个红包</font>，但对每个投资项目可以进行<font color='#fe6a00'>多笔投资</font>。"));
        redPacketRuleText3.setText(Html.fromHtml("3.使用红包时，请选择符合使用条件的红包，详见投资页面的可用红包列表。"));
        redPacketRuleText4.setText(Html.fromHtml("4.红包可以通过多种途径获得，如新用户注册、邀请好友、新用户投资及其他不定期活动。"));
        redPacketRuleText5.setText(Html.fromHtml("5.红包与体验金、加息券不可同时使用。"));
    }

    @Override
    protected void onResume() {
        // Android requires super.onResume to be called; the tracking call after it repeats on
        // every return to this page.
        super.onResume();
        EventTracker.trackPage(Activity_Rule_RedPacket.class.getSimpleName(), "红包使用规则", "");
    }

}
