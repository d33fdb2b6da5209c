/*
 * Shows a static page of upgrade reward rules: it sets the layout and title, binds textView4, logs
 * a page view with EventTracker and fills the text with three numbered rules separated by line
 * breaks.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

public class Activity_UpGrade_Reward extends JJSBaseActivity {

    @BindView(R.id.textView4)
    TextView textView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_upgrade_reward, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "升级奖励", "");
        ButterKnife.bind(this);
        EventTracker.trackPage(getClass().getSimpleName(), "升级奖励", "");
        // textView4 is non-null only after ButterKnife.bind above has run.
        this.textView4.setText("1.会员升级当天即可获得对应的升级奖励；\n2.如会员等级跨级提升，则可一次性获得所有跨越等级的升级奖励；\n3.会员升级所获久金币，可在【我的】-【久金币】栏目查看。");
    }
}
