/*
 * Shows a fixed screen that explains the investment growth reward: a titled header, a page-view
 * record, and the rules text set in code.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

/**
 * 投资成长奖励
 */
public class Activity_Grow_Reward extends JJSBaseActivity {

    @BindView(R.id.textView4)
    TextView textView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_grow_reward, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "投资成长奖励", "");
        // Binding comes after setLayout so textView4 can be found when it is looked up.
        ButterKnife.bind(this);
        EventTracker.trackPage(this.getClass().getSimpleName(), "投资成长奖励", "");
        textView4.setText("1.成长幅度=（本月投资总额-上月投资总额）/本月投资总额*100%，投资总额不包括购买债权金额；\n" +
                "2.上月投资总额需为有效金额，如上月未进行过投资，则当月不参与成长幅度计算；\n" +
                "3.当月成长奖励在次月1日发放，具体奖励根据发放时所处的会员等级决定；\n" +
                "4.体验金自发放日起有效期7天，可在【我的】-【体验金】栏目查看。");
    }
}
