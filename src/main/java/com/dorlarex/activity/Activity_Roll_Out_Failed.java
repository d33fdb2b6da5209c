/*
 * Shown when sellDebt returns a status that the sale screen does not handle itself. It displays
 * the title and the status message passed in the intent, plus a coloured contact notice. The left
 * title button is empty, the base class's isBackBlocked flag is set and swiping is disabled. The
 * continue text tracks the click and finishes this screen, returning to the sale screen, which
 * stayed open and reloads its data in onResume.
 */
package com.dorlarex.activity;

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
 * 我是转出人提交转出失败页面
 */

public class Activity_Roll_Out_Failed extends JJSBaseActivity {

    @BindView(R.id.tv_failed_status)
    TextView tv_failed_status;//提交债权转让失败状态信息
    @BindView(R.id.tv_aif_1)
    TextView tv_aif_1;//遇到问题
    @BindView(R.id.tv_aif_recharge_continue)
    TextView tv_aif_investcontinue;//继续转让

    private String statusMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_rollout_failure, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);
        setTitleButtons("", getIntent().getStringExtra("title"), "");
        isBackBlocked = true;
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(), "提交债权转让失败", "");
    }

    private void initViews() {
        statusMessage = getIntent().getStringExtra("statusMessage");
        // A missing statusMessage extra gives setText a null, which leaves the text empty.
        tv_failed_status.setText(statusMessage);
        // Html.fromHtml turns the br tags into line breaks and the font tag into a coloured phone
        // number.
        tv_aif_1.setText(Html.fromHtml("如有疑问，请联系客服<br>" + "<font color='#ff9053'>" + "400-123-4567" + "</font>" + "<br>示例平台将竭诚为您服务。"));
    }


    @OnClick({R.id.tv_aif_recharge_continue})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_aif_recharge_continue:
                EventTracker.trackEvent(getClass().getSimpleName(), "提交债权转让失败", "继续转让button", "");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }
}
