/*
 * Shows the success screen after a recall. On create it sets the layout, takes the title from the
 * intent's "title" extra and binds its views. On each resume it logs a page view and sets a fixed
 * message in tvrecallmoney. One button closes the screen; the other opens Activity_Main with an
 * "index" extra. Both log an event first.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.analytics.sdk.EventTracker;

public class Activity_Recall_Succeed extends JJSBaseActivity {

    @BindView(R.id.ll_recharge_go_invest) LinearLayout llBorrowRecord ;
    @BindView(R.id.ll_recharge_go_recharge) LinearLayout llMyAccount ;
    @BindView(R.id.tv_recall_money) TextView tvrecallmoney ;


    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_recall_succeed, HEAD_TYPE_TITLE);
        setTitleButtons("", getIntent().getStringExtra("title"), "");
        isBackBlocked = true;
        // Binding follows setLayout, because the views can only be found by id once the layout is
        // in the window.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(this.getClass().getSimpleName(), "债权转让撤回成功", "");
        // onCreate always runs before onResume, so tvrecallmoney is already bound here. The text
        // is set again on every resume.
        tvrecallmoney.setText("您已成功回收了剩余债权元");
    }

    @OnClick({ R.id.ll_recharge_go_invest, R.id.ll_recharge_go_recharge}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_recharge_go_invest:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "债权转让撤回成功", "继续撤回button", "");
                // finish closes only this screen.
                finish();
                break;
            case R.id.ll_recharge_go_recharge:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "债权转让撤回成功", "返回首页button", "");
                // The "index" extra is passed as the string "0", not as an int, so Activity_Main
                // must read it with getStringExtra.
                startActivity(new Intent(context,Activity_Main.class).putExtra("index","0"));
                break;
            default:
                break;
        }
    }
}
