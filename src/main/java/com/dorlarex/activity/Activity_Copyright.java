package com.dorlarex.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

public class Activity_Copyright extends JJSBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_copyright, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "软件著作权", "");
        ButterKnife.bind(this);
    }

    /**
     * Logging in onResume rather than onCreate records every return to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(), "软件著作权", "");
    }
}
