/*
 * Shows the rules for the birthday bonus and sends the user either to sign-in or to the main
 * screen. onCreate reports the page before setting the layout, binds the views, and then fills
 * textView4 with a fixed four-point rules text. Both buttons share myOnclik, which first filters
 * out repeated taps.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;

public class Activity_Times_Bi extends JJSBaseActivity {

    @BindView(R.id.btn_1)
    TextView btn_1;
    @BindView(R.id.btn_2)
    TextView btn_2;
    @BindView(R.id.textView4)
    TextView textView4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.trackPage(getClass().getSimpleName(), "生日多倍久金币", "");
        setLayout(R.layout.activity_times_bi, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "生日多倍久金币", "");
        ButterKnife.bind(this);
        // Set in code, so this text replaces whatever textView4 holds in the layout; it relies on
        // ButterKnife.bind having run first, or textView4 is null.
        String rulesText = "1.会员生日以实名认证的身份证号码为准；\n" +
                "2.会员根据会员生日当天所处的会员等级，获得相应的签到、首笔投资多倍奖励；\n" +
                "3.完成签到享有签到成功5个久金币多倍奖励，完成首笔投资享有原投资成功所获久金币数多倍奖励，购买债权不享有多倍奖励；\n" +
                "4.所获久金币及成长值奖励，可在【我的】-【久金币】栏目查看。";
        textView4.setText(rulesText);
    }

    @OnClick({R.id.btn_1, R.id.btn_2})
    public void myOnclik(View view) {
        Intent intent = new Intent();
        // When AppUtils.isRepeatCall reports a repeat for this id, the tap is dropped before any
        // event is tracked. This check comes on top of the binding's own debouncing.
        if (AppUtils.isRepeatCall(view.getId())) {
            return;
        } else {
            switch (view.getId()) {
                case R.id.btn_1://签到

                    EventTracker.trackEvent(getClass().getSimpleName(), "生日多倍久金币", "签到button", "");
                    intent.setClass(this, Activity_SignIn.class);
                    startActivity(intent);
                    break;
                case R.id.btn_2://我要投资
                    EventTracker.trackEvent(getClass().getSimpleName(), "生日多倍久金币", "我要投资button", "");

                    // Both extras are Strings ("1" and "0"). This screen is not finished, so back
                    // returns to it.
                    intent.setClass(this, Activity_Main.class).putExtra("index", "1").putExtra("selection", "0");
                    startActivity(intent);

                    break;
            }
        }
    }
}
