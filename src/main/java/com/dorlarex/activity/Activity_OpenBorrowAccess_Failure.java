/*
 * Shows the result screen after a failed request to open borrowing access. It shows a customer
 * service notice and has one button that opens the main screen with index "2" while this screen
 * stays open.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

/**
 * - 开通借款权限提示错误
 *
 */
public class Activity_OpenBorrowAccess_Failure extends JJSBaseActivity {

    @BindView(R.id.tv_arbf_2)
    TextView tv_arbf_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_opp_loanpower_failure, HEAD_TYPE_TITLE);
        setTitleButtons("", "开通借款权限", "");
        ButterKnife.bind(this);

        // Html.fromHtml turns the br tags into line breaks and shows the phone number in the given
        // color.
        tv_arbf_2.setText(Html.fromHtml("如有其他疑问，请联系客服<br><font color='#ff9053'>400-000-0000</font><br>瑞丰平台将竭诚为您服务。"));
    }

    /**
     * Unlike the success screen, this handler does not finish the activity after starting the main
     * screen.
     */
    @OnClick(R.id.tv_arbf_opploanpowerfilure_mypay)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_arbf_opploanpowerfilure_mypay:
                EventTracker.trackEvent("Activity_OpenBorrowAccess_Failure", "开通借款权限失败", "我的账户button", "");
                startActivity(new Intent(context, Activity_Main.class).putExtra("index", "2"));// 跳转到 我的账户
                break;
            default:
                break;
        }
    }

    /**
     * Reports false to the base activity's isSwipeEnabled hook, and the success screen does the
     * same.
     */
    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage("Activity_OpenBorrowAccess_Failure", "开通借款权限失败", "");
    }

}
