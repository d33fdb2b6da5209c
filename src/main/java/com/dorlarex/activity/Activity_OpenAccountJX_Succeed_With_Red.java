/*
 * Success page for an account opened with a red-packet reward. It shows the "firstamount" extra in
 * colored text and the "amount" extra passed through AppUtils.formatInteger. Back and
 * swipe-to-close are handled as on the plain success page, and the page view is logged with the
 * date, time, user id and login name. The agreement link opens password setup as type 44. A
 * RESULT_OK reply for request 44 moves on to security settings and finishes this page.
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
import com.dorlarex.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Activity_OpenAccountJX_Succeed_With_Red extends JJSBaseActivity {

    @BindView(R.id.tv_line3)
    TextView tvLine3;
    @BindView(R.id.tv_openfu_amount)
    TextView tv_amount;
    @BindView(R.id.tv_openagreement)
    TextView tv_openagreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_openaccount_jx_succeed_with_red, HEAD_TYPE_TITLE);
        setTitleButtons("", "银行存管账户", "");
        ButterKnife.bind(this);

        isBackBlocked = true;
        // The amount sits inside a font tag, so Html.fromHtml colors only the number and leaves
        // the surrounding sentence plain.
        tvLine3.setText(Html.fromHtml("现在设置交易密码并投资，还有<font color='#f19153'>" + getIntent().getStringExtra("firstamount") + "</font>元红包等你拿！"));
        tv_amount.setText(AppUtils.formatInteger(getIntent().getStringExtra("amount")));

        // Date and time use the device's default time zone and come from two separate clock reads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        String time = timeFormat.format(new Date(System.currentTimeMillis()));
        // Needs app.userInfo to be set, since it is dereferenced without a check.
        EventTracker.trackPage(getClass().getSimpleName(), "开立银行存管账户成功-有红包", "&date=" + date + "&time=" + time
                + "&userId=" + app.userInfo.getUserid() + "&name=" + app.userInfo.getLoginname());

    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @OnClick({R.id.tv_openagreement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_openagreement:
                EventTracker.trackEvent(getClass().getSimpleName(), "开立银行存管账户成功-有红包", "设置交易密码button", "");
                // Uses the same type extra and request code, 44, as the plain success page, so
                // both lead into the same password flow.
                startActivityForResult(new Intent(context, Activity_Agreement.class)
                        .putExtra("type", 44)
                        .putExtra("title", "设置交易密码"), 44);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful password setup moves on. Any other result leaves the user on this
        // page.
        if (requestCode == 44
                && resultCode == RESULT_OK) {
            startActivity(new Intent(context,
                    Activity_SecuritySetting.class));
            // Finishing here means going back from security settings does not return to this page.
            finish();
        }
    }
}
