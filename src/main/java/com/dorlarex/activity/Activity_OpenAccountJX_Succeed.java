/*
 * Success page shown after the bank custody account is opened. Swipe-to-close is off, and the page
 * view is logged with the current date, time, user id and login name. Its one link opens the
 * agreement screen as type 44 to set the trade password. When that screen returns RESULT_OK for
 * request 44, the security settings screen is opened and this one finishes. Any other result
 * leaves the user on this page.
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

import java.text.SimpleDateFormat;
import java.util.Date;

public class Activity_OpenAccountJX_Succeed extends JJSBaseActivity {
    @BindView(R.id.tv_open_account_jx_set_pwd)
    TextView tvSettingPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_openaccount_jx_succeed, HEAD_TYPE_TITLE);
        setTitleButtons("", "银行存管账户", "");
        isBackBlocked = true;
        ButterKnife.bind(this);

        // Both formats use the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        String time = timeFormat.format(new Date(System.currentTimeMillis()));
        // Requires app.userInfo to be set, since it is dereferenced without a check. Date
        // and time come from two separate clock reads.
        EventTracker.trackPage(getClass().getSimpleName(), "开立银行存管账户成功", "&date=" + date + "&time=" + time
                + "&userId=" + app.userInfo.getUserid() + "&name=" + app.userInfo.getLoginname());
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @OnClick({R.id.tv_open_account_jx_set_pwd})
    public void MyOnClik(View v) {
        switch (v.getId()) {
            case R.id.tv_open_account_jx_set_pwd:
                EventTracker.trackEvent(getClass().getSimpleName(), "开立银行存管账户成功", "设置交易密码", "");
                // Request code 44 equals the "type" extra, and onActivityResult matches on it.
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

        // Both conditions must hold. A cancelled password setup keeps this page open.
        if (requestCode == 44
                && resultCode == RESULT_OK) {
            startActivity(new Intent(context,
                    Activity_SecuritySetting.class));
            // Finishing here means going back from security settings does not return to this page.
            finish();
        }
    }
}
