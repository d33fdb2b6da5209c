/*
 * Shows a failure screen. On create it sets the layout and takes the title from the intent's
 * "title" extra, binds the views, then fills the status line from the "statusMessage" extra and
 * adds a fixed HTML contact note. Each resume logs a page view, and the single button records an
 * event and closes the screen.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.analytics.sdk.EventTracker;

public class Activity_Recall_Failure extends JJSBaseActivity {

    @BindView(R.id.tv_aif_recharge_continue) TextView tv_aif_investcontinue ;
    @BindView(R.id.tv_aif_1) TextView tv_aif_1 ;
    @BindView(R.id.tv_failed_status) TextView tv_failed_status ;

    private String statusMessage;
    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_recall_failure, HEAD_TYPE_TITLE);
        // Binding runs after setLayout so the ids can be found in the window, and before
        // showFailureDetails, which writes to bound fields.
        ButterKnife.bind(this);
        setTitleButtons("", getIntent().getStringExtra("title"), "");
        isBackBlocked = true;
        showFailureDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so each return to this screen is logged under
        // the class's simple name.
        EventTracker.trackPage(this.getClass().getSimpleName(), "债权转让撤回失败", "");
    }

    private void showFailureDetails(){
        // getStringExtra returns null when the extra is absent.
        statusMessage = getIntent().getStringExtra("statusMessage");
        tv_failed_status.setText(statusMessage);
        // Html.fromHtml turns the br tags into line breaks and the font tag into colored text, so
        // the note shows as three lines with the middle one colored.
        tv_aif_1.setText(Html.fromHtml("如有疑问，请联系客服<br><font color='#ff9053'>400-000-0000</font><br>示例平台将竭诚为您服务。"));
    }

    /**
     * Wired by Activity_Recall_Failure_ViewBinding through a debouncing listener. The default
     * branch ignores any id that is not listed.
     */
    @OnClick({ R.id.tv_aif_recharge_continue}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_aif_recharge_continue:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "债权转让撤回失败", "继续撤回button", "");
                // finish closes only this screen after the event has been recorded.
                finish();
                break;
            default:
                break;
        }
    }
}
