/*
 * Shows the logged-in user's stored real name and a masked ID card number, both read from
 * app.userInfo once when the screen is created.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.analytics.sdk.EventTracker;

import org.xutils.view.annotation.ViewInject;

/**
 * 实名认证详情
 */
public class Activity_Certification_Detail extends JJSBaseActivity {
    @ViewInject(R.id.tv_username)
    TextView tvUsername;
    @ViewInject(R.id.tv_IDcard)
    TextView tvIDcard;
    private String realname;
    private String idcardno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_certification_detail, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "实名认证", "");
        org.xutils.x.view().inject(this);
        displayInfo();
    }

    /**
     * 输出信息
     */
    private void displayInfo() {
        realname = app.userInfo.getRealname();
        idcardno = app.userInfo.getIdcardnumber();
        tvUsername.setText(realname);
        if (idcardno != null) {
            // Replaces the text between the first 4 and the last 4 characters with ten asterisks.
            // For 18 characters, indices 4 to 13 (10 chars) are swapped, so the length stays 18.
            // For 15 characters, 7 middle chars become 10 asterisks, giving 18. The bounds need at
            // least 8 characters.
            tvIDcard.setText(idcardno.replace(idcardno.substring(4, idcardno.length() - 4), "**********"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage("Activity_Certification_Detail", "实名认证详情", "");
    }
}
