/*
 * Shows a short explainer screen with an underlined address text; tapping that text opens
 * Activity_Agreement with a title and a type code.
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

public class Activity_UnitedBankNumber extends JJSBaseActivity {

    @BindView(R.id.tv_website)
    TextView tvWebSite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_united_bank_number, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "联行行号小科普", "");
        // Binding must follow setLayout because it looks views up in the window; tvWebSite stays
        // null until bind returns, so the next line depends on this order.
        ButterKnife.bind(this);
        // Html.fromHtml turns the u tag into an underline span, so the address reads like a link.
        this.tvWebSite.setText(Html.fromHtml("<u>www.lianhanghao.com</u>"));
    }

    @OnClick({R.id.tv_website})
    public void MyOnClik(View view) {
        // Only tv_website has a listener, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.tv_website /* 2131756293 */:
                startActivity(new Intent(this.context, Activity_Agreement.class).putExtra("title", "联行行号查询").putExtra("type", 51));
                return;
            default:
                return;
        }
    }
}
