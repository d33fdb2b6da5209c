/*
 * Shows the page reached when opening the withholding agreement fails: it renders a
 * customer-service hint, shows the failure reason from the launching Intent as a toast, and
 * records a page view on every resume. The single continue button records a click event and
 * replaces this screen with the agreement-opening page, so the failure screen does not stay on the
 * back stack.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.analytics.sdk.EventTracker;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 开通代扣协议页面
 * <p>
 */
public class Activity_OpenAgreement_Failure extends JJSBaseActivity {

    /**
     * Rendered in initContent with an HTML hint whose phone number is coloured.
     */
    @ViewInject(R.id.tv_aoaf_1)
    TextView serviceHintView;
    @ViewInject(R.id.tv_aoaf_openagreementcontinue)
    TextView continueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_openagreement_failure, HEAD_TYPE_TITLE);
        setTitleButtons("", "开通代扣协议", "");
        // Injection looks views up in the layout set above, so it must follow setLayout,
        // and initContent must follow injection because it reads serviceHintView.
        x.view().inject(this);
        // Base-class flag, set the same way on the success page.
        isBackBlocked=true;
        initContent();
    }

    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(Activity_OpenAgreement_Failure.class.getSimpleName(),
                "开通代扣协议失败", "");
    }

    /**
     * 交互适配
     */
    private void initContent() {
        // Html.fromHtml turns each br tag into a line break and applies the font colour, giving a
        // three-line hint.
        serviceHintView.setText(Html.fromHtml("如有疑问，请联系客服" + "<br>"
                + "<font color='#ff9053'>" + "400-000-0000" + "</font><br>示例平台将竭诚为您服务。"
        ));
        // The caller must put a statusMessage extra in the Intent; getStringExtra returns null
        // when it is absent.
        AppUtils.showLongToast(context, getIntent().getStringExtra("statusMessage"));
    }

    /**
     * 页面监听(Button)
     * <p>
     */
    @Event({R.id.tv_aoaf_openagreementcontinue})
    private void onContinueClick(View view) {//开通代扣协议页面
        // Only one id is registered in @Event, so the switch has one branch.
        switch (view.getId()) {
            case R.id.tv_aoaf_openagreementcontinue://重新开通代扣协议
                EventTracker.trackEvent(Activity_OpenAgreement_Failure.class.getSimpleName(),
                        "开通代扣协议失败", "重新开通代扣协议button", "");
                startActivity(new Intent(context, Activity_OpenAgreement.class));
                // Finishing here means Back from the agreement page does not return to this
                // failure screen.
                finish();
                break;
        }

    }

}
