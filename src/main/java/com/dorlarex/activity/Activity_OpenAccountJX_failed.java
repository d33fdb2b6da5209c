/*
 * Shows the failure page for opening a bank depository account and records a page view on each
 * resume. Its only action is a retry view: a tap logs an event, opens the account-opening form and
 * closes this page.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

public class Activity_OpenAccountJX_failed extends JJSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_openaccount_jx_failed, HEAD_TYPE_TITLE);
        setTitleButtons("", "银行存管账户", "");
        isBackBlocked = true;
        // Binding must come after setLayout, because the lookup of tv_open_account_jx_reset throws
        // if that view is not yet inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(),"开立银行存管账户失败","");
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @OnClick({R.id.tv_open_account_jx_reset})
    public void MyOnClik(View v){
        switch (v.getId()){
            case R.id.tv_open_account_jx_reset:
                EventTracker.trackEvent(getClass().getSimpleName(),"开立银行存管账户失败","重新开户","");
                startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                // Finishing takes this page off the back stack, so pressing back from the new form
                // skips the failure screen.
                finish();
                break;
        }
    }
}
