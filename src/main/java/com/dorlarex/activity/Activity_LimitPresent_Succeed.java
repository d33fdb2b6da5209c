/*
 * Confirmation screen for the limit-present flow. onCreate sets the layout and title and binds the
 * record link. A click on that link logs an event, opens Activity_PresentRecord and finishes this
 * screen.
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

public class Activity_LimitPresent_Succeed extends JJSBaseActivity {
    @BindView(R.id.tv_limitpresent_success_record)
    TextView tvRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_limitpresent_succeed, HEAD_TYPE_TITLE);
        setTitleButtons("", "额度赠予", "");
        // Binding follows setLayout so that the record view already exists in the window when it
        // is looked up.
        ButterKnife.bind(this);
        isBackBlocked = true;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @OnClick(R.id.tv_limitpresent_success_record)
    public void MyOnClik(View view) {
        switch (view.getId()) {
            case R.id.tv_limitpresent_success_record:
                // The tracker's page name comes from getClass().getSimpleName(), so a subclass
                // would log under its own name.
                EventTracker.trackEvent(getClass().getSimpleName(), "额度赠予", "我的赠予记录button", "");
                startActivity(new Intent(this, Activity_PresentRecord.class));
                finish();
                break;
            default:
                break;
        }
    }
}
