/*
 * Shows the details a user needs to transfer to their account through Alipay. Without an opened
 * account it shows grey placeholder text and an open-account button. Once the account is open it
 * shows the real name, user code and bank name with a copy action. The default text colours saved
 * in onCreate are restored when moving from placeholders to real data. showAccountInfo runs on
 * every resume, so an account opened in the meantime appears when the user returns.
 */
package com.dorlarex.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;

public class Activity_Recharge_Alipay extends JJSBaseActivity {
    @BindView(R.id.tv_alipay_name)
    TextView tvName;
    @BindView(R.id.tv_alipay_account)
    TextView tvAccount;
    @BindView(R.id.tv_alipay_bankname)
    TextView tvBankName;
    @BindView(R.id.tv_alipay_copy)
    TextView tvCopyAccount;
    @BindView(R.id.tv_alipay_tip)
    TextView tvTip;
    @BindView(R.id.btn_recharge_alipay_open)
    Button btnOpen;

    /**
     * The original ColorStateLists are kept because setTextColor(int) replaces the whole list, and
     * a single colour cannot restore the view's state-dependent colours.
     */
    private ColorStateList nameColors;
    private ColorStateList accountColors;
    private ColorStateList bankNameColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_recharge_alipay, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "支付宝转账", "");
        ButterKnife.bind(this);
        // Default colours, restored once the account has been opened. The account info itself is
        // shown from onResume so the page updates after the user opens an account.
        nameColors = tvName.getTextColors();
        accountColors = tvAccount.getTextColors();
        bankNameColors = tvBankName.getTextColors();
    }

    private void showAccountInfo() {
        // With no user info nothing is changed, and the views keep their layout text.
        if (app.userInfo != null) {
            if ("0".equals(app.userInfo.getJxIsAccount())) {
                // Shows the open button only while getJxIsAccount() is exactly "0"; any other
                // value takes the account-details branch.
                btnOpen.setVisibility(View.VISIBLE);
                tvName.setText("您尚未开通银行存管账户");
                tvName.setTextColor(getResources().getColor(R.color.gray_text));
                tvAccount.setText("您尚未开通银行存管账户");
                tvAccount.setTextColor(getResources().getColor(R.color.gray_text));
                tvBankName.setText("您尚未开通银行存管账户");
                tvBankName.setTextColor(getResources().getColor(R.color.gray_text));
                // The copy action is hidden because the account field holds only placeholder text.
                tvCopyAccount.setVisibility(View.GONE);
                tvTip.setText("温馨提示：\n1.开通银行存管账户后，“收款账号“处自动回显您的银行存管电子账号，点击“复制”按钮可复制。\n2.转账限额和费用以支付宝规定为准。");
            } else {
                btnOpen.setVisibility(View.GONE);
                // The saved colours are restored first, since an earlier resume may have greyed
                // these views.
                tvName.setTextColor(nameColors);
                tvAccount.setTextColor(accountColors);
                tvBankName.setTextColor(bankNameColors);
                tvName.setText(app.userInfo.getRealname());
                tvAccount.setText(app.userInfo.getJxUserCode());
                tvBankName.setText("江西银行");
                // Making the account selectable gives long-press copying in addition to the copy
                // action.
                tvAccount.setTextIsSelectable(true);
                tvCopyAccount.setVisibility(View.VISIBLE);
                tvTip.setText("温馨提示：\n1.点击“复制”按钮可复制您的银行存管户账号。\n2.转账限额和费用以支付宝规定为准。");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAccountInfo();
        EventTracker.trackPage(this.getClass().getSimpleName(), "支付宝转账", "");
    }

    @OnClick({R.id.tv_alipay_copy, R.id.btn_recharge_alipay_open})
    public void myOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_alipay_copy:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "支付宝转账", "复制button", "");
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                // Copies whatever tvAccount currently shows, which is getJxUserCode() in the
                // opened-account state.
                clipboard.setText(tvAccount.getText().toString());
                AppUtils.showShortToast(context, "已复制到剪贴板");
                break;
            case R.id.btn_recharge_alipay_open:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "支付宝转账", "我要开户button", "");
                // After the account is opened and the user returns, onResume redraws this page.
                startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                break;
        }
    }
}
