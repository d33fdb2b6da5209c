/*
 * Shows the result screen for a failed investment. onCreate sets the layout and binds the views,
 * then fills the title bar and status text from the loan id, title, classify, product type and
 * status message passed in the launching Intent. The continue button opens Activity_Main with
 * index "1" and a selection chosen from productType and classify, then finishes this screen. Swipe
 * handling is turned off for this activity.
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

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

/**
 * 投资失败
 */
public class Activity_Invest_Failure extends JJSBaseActivity {

    @BindView(R.id.tv_aif_1)
    TextView tv_aif_1;

    @BindView(R.id.tv_failed_status)
    TextView tv_failed_status;   // 失败的状态

    @BindView(R.id.tv_aif_investcontinue)
    TextView tv_aif_investcontinue;    // 继续投资

    private String                   loanId                 = "";        // 标的id
    private String                   title                  = "";        // 标的题目
    private String                   classify               ="";
    private String                   productType           ="";         // 产品类型
    private String                   statusMessage          = "";        // 错误返回信息

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_invest_failure, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);
        isBackBlocked = true;
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "投资失败", "");
    }

    private void initData() {
        // This key is lowercase "loanid", unlike the "loanId" key read by the detail screen.
        loanId = this.getIntent().getStringExtra("loanid");
        title = this.getIntent().getStringExtra("title");
        classify = this.getIntent().getStringExtra("classify");
        productType = this.getIntent().getStringExtra("producttype");
        statusMessage = this.getIntent().getStringExtra("statusMessage");
        // Titles of six or more characters are cut to their first five, followed by an ellipsis
        // and the loan id. For example, an eight-character title shows five characters, "… " and
        // the id. Shorter titles appear whole.
        if (title.length() >=6) {
            setTitleButtons("", title.substring(0, 5)+"… "+loanId, "");
        } else {
            setTitleButtons("", title+" "+loanId, "");
        }
        tv_failed_status.setText(statusMessage);
        // Html.fromHtml turns the br tags into line breaks and applies the font colour to the
        // middle line.
        tv_aif_1.setText(Html.fromHtml("如有疑问，请联系客服<br><font color='#ff9053'>400-000-0000</font><br>示例理财将竭诚为您服务。"));
    }

    @Override
    protected boolean isSwipeEnabled() {
        // Overrides the base class hook with false for this screen.
        return false;
    }

    @OnClick({R.id.tv_aif_investcontinue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_aif_investcontinue:
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "投资失败", "继续投资button", "");
                Intent intent = new Intent(context, Activity_Main.class);
                // The selection extra is "1" for 员工贷 with classify "0" and "2" for 员工贷 with any
                // other classify. It is also "2" for 学员贷 and "0" for any other or null
                // productType. index is "1" in every branch, and each branch starts the intent and
                // then finishes.
                if ("员工贷".equals(productType)) {
                    if ("0".equals(classify)) {
                        intent.putExtra("index", "1");
                        intent.putExtra("selection", "1");
                        startActivity(intent);
                        finish();
                    } else {
                        intent.putExtra("index", "1");
                        intent.putExtra("selection", "2");
                        startActivity(intent);
                        finish();
                    }
                } else if ("学员贷".equals(productType)) {
                    intent.putExtra("index", "1");
                    intent.putExtra("selection", "2");
                    startActivity(intent);
                    finish();
                } else {
                    intent.putExtra("index", "1");
                    intent.putExtra("selection", "0");
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
}
