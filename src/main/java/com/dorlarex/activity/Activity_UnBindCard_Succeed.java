/*
 * Shows the result after a bank card is unbound and offers to bind a card again. onCreate reads
 * the "unbind_type" extra before setting the layout. When the extra equals "jxcg", it uses the
 * depository title and replaces the content text. It then reports the page with a query-style
 * string of date, time and user fields.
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

public class Activity_UnBindCard_Succeed extends JJSBaseActivity {

    @BindView(R.id.tv_unbindcard_content)
    TextView tvContent;
    @BindView(R.id.tv_bindcard_again)
    TextView tv_bindcard_again;
    /**
     * getStringExtra replaces this default with null when the extra is absent; the "jxcg".equals
     * checks treat null like any other value and take the plain-card path.
     */
    private String unbindType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbindType = getIntent().getStringExtra("unbind_type");
        setLayout(R.layout.activity_unbindcard_succeed, HEAD_TYPE_TITLE);
        if ("jxcg".equals(unbindType)) {
            setTitleButtons("", "存管户银行卡解绑", "");
        } else {
            setTitleButtons("", "银行卡解绑", "");
        }
        ButterKnife.bind(this);
        if ("jxcg".equals(unbindType)) {
            // Runs after ButterKnife.bind because tvContent is null before it; for any other type
            // the layout's own text stays.
            tvContent.setText("存管户银行卡解绑成功！");
        }

        isBackBlocked = true;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        // The string takes the form "&date=yyyy-MM-dd&time=HH:mm:ss&userId=...&name=...". Since it
        // dereferences app.userInfo, that object must be set before this screen opens.
        EventTracker.trackPage("Activity_UnBindCard_Succeed", "银行卡解绑成功","&date="+dateFormat.format(new Date(System.currentTimeMillis()))+"&time="+timeFormat.format(new Date(System.currentTimeMillis()))+"&userId="+app.userInfo.getUserid()+"&name="+app.userInfo.getLoginname());
    }

    @OnClick(R.id.tv_bindcard_again)
    public void MyOnClik(View view) {
        switch (view.getId()) {
            case R.id.tv_bindcard_again://重新绑定银行卡
                EventTracker.trackEvent("Activity_UnBindCard_Succeed", "银行卡解绑成功", "重新绑定银行卡", "");
                startActivity(new Intent(this, Activity_BindCard_JX.class));
                // The screen finishes after starting the binding activity, so back from there does
                // not return here.
                finish();
                break;
        }
    }

    @Override
    protected boolean isSwipeEnabled() {
        // Answers false to the base class's swipe hook for this screen.
        return false;
    }

}
