/*
 * Shows the screen after feedback has been sent. onCreate sets the titled layout, sets the base
 * class flag isBackBlocked and binds views. onResume logs a page view each time the screen
 * returns. Tapping the "my account" text logs an event and opens Activity_Main with an "index"
 * extra of "2". Header swipe is turned off.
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

/*
* 意见反馈成功
* */
public class Activity_FeedBack_Succeed extends JJSBaseActivity {


    @BindView(R.id.tv_feedback_succeed_myaccount)
    TextView tvMyAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_feedback_succeed, HEAD_TYPE_TITLE);
        setTitleButtons("", "意见反馈", "");
        isBackBlocked = true;
        // Binding runs after setLayout because it looks up tv_feedback_succeed_myaccount among the
        // views that call has put in place.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(), "意见反馈成功", "");

    }


    /**
     * 禁用HEADER滑动
     */
    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @OnClick({R.id.tv_feedback_succeed_myaccount})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_feedback_succeed_myaccount:
                //我的账户
                EventTracker.trackEvent(getClass().getSimpleName(), "意见反馈成功", "我的账户button","");
                // The index extra is the String "2", not an int, so a receiver calling getIntExtra
                // would get its default value instead.
                startActivity(new Intent(context, Activity_Main.class).putExtra("index", "2"));
                break;
        }

    }


}
