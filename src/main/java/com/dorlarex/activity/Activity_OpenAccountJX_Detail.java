/*
 * Shows the user's bank custody account id, phone number, real name and a masked ID number. The
 * values are read once in onCreate from app.userInfo into four bound text views. Nothing is filled
 * in when userInfo is null.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;

/**
 * 开通存管账户页，展示账户信息
 */
public class Activity_OpenAccountJX_Detail extends JJSBaseActivity {
    @BindView(R.id.tv_oajxd_accountID)
    TextView tv_accountID;
    @BindView(R.id.tv_oajxd_phonenumber)
    TextView tv_phonenumber;
    @BindView(R.id.tv_oajxd_username)
    TextView tv_username;
    @BindView(R.id.tv_oajxd_IDcard)
    TextView tv_IDcard;

    private String accountId;
    private String phoneNumber;
    private String realName;
    private String idCardNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayout(R.layout.activity_openaccountjx_detail, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "银行存管账户", "");
        ButterKnife.bind(this);
        // Runs after bind because it writes to the bound text views.
        fillAccountInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(), "银行存管账户", "");
    }

    /**
     * 填充账户信息
     */
    private void fillAccountInfo() {
        // With no user info, the views keep their layout text.
        if (app.userInfo != null) {
            accountId = app.userInfo.getJxUserCode();
            phoneNumber = app.userInfo.getJxMobile();
            realName = app.userInfo.getRealname();
            idCardNumber = app.userInfo.getIdcardnumber();

            tv_accountID.setText(accountId);
            tv_phonenumber.setText(phoneNumber);
            tv_username.setText(realName);
            // Masking example: for an 18-character ID, substring(4, 14) takes the middle ten
            // characters. They are replaced by ten asterisks, leaving the first four and last four
            // visible. replace swaps every occurrence of that middle text. An empty ID leaves the
            // view unchanged.
            if (!AppUtils.isEmpty(idCardNumber)) {
                //截字符串
                String middleDigits = idCardNumber.substring(4, idCardNumber.length() - 4);
                tv_IDcard.setText(idCardNumber.replace(middleDigits, "**********"));
            }
        }
    }

}
