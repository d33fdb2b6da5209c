/*
 * Shows the withdrawal welfare rules page: it sets up a titled layout, binds its single text view,
 * logs a page view, then fills the view with a fixed four-point rules text. The binding has to
 * follow the layout call so that the text view can be found.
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
 * 提现福利
 */
public class Activity_Withdraw_Welfale extends JJSBaseActivity {

    @BindView(R.id.tv_withdraw_welfale)
    TextView tvWelfale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_withdraw_welfale, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "提现福利", "");
        // Must run after setLayout; before that, tv_withdraw_welfale is not in the view tree and
        // the binding fails.
        ButterKnife.bind(this);
        EventTracker.trackPage(this.getClass().getSimpleName(), "提现福利", "");
        // The rules are fixed in code; each point ends with a newline so the text view shows them
        // on separate lines.
        String rulesText = "1.会员从银行存管账户提现时，可按所处会员等级享受每月免费提现次数，等级越高次数越多；\n" +
                "2.免费提现次数每月1日更新，当月未使用的次数不累计到下月；\n" +
                "3.超出免费次数的提现按平台标准收取提现手续费，提现页面会显示本次手续费；\n" +
                "4.您当前的会员等级可在【我的】-【会员中心】查看。";
        tvWelfale.setText(rulesText);
    }
}
