/*
 * Fetches payee details for an inter-bank transfer top-up and fills three text views with them, or
 * with placeholders. The fetch runs on every onResume; showTransferInfo then picks a layout from
 * the user's depository-account flag. The colours saved in onCreate let a later resume undo the
 * gray placeholder styling. The copy buttons put the current text of a view on the clipboard; the
 * open button starts account opening, and coming back from it triggers a fresh load.
 */
package com.dorlarex.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_InterBankTransferInfo;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows the account details to pay into for an inter-bank transfer top-up. The details are fetched
 * from the server on every resume, and the user can copy them or go open a depository account.
 */
public class Activity_Recharge_Transfer extends JJSBaseActivity {
    /**
     * Filled in by ButterKnife.bind in onCreate and set back to null by the binding's unbind().
     */
    @BindView(R.id.tv_transfer_name)
    TextView tvName;
    @BindView(R.id.tv_transfer_account)
    TextView tvAccount;
    @BindView(R.id.tv_transfer_bankname)
    TextView tvBankName;
    @BindView(R.id.tv_transfer_copy)
    TextView tvCopy;
    @BindView(R.id.tv_transfer_tip)
    TextView tvTip;
    @BindView(R.id.tv_transfer_copy_account)
    TextView tvCopyAccount;
    @BindView(R.id.tv_transfer_copy_account1)
    TextView tvCopyAccount1;
    @BindView(R.id.btn_recharge_transfer_open)
    Button btnOpen;
    /**
     * Holds the result of the latest successful parse; showTransferInfo reads the receiver fields
     * from it.
     */
    private Entity_InterBankTransferInfo transferInfo;
    /**
     * A ColorStateList keeps the per-state colours, which a single colour int would flatten.
     */
    private ColorStateList nameColors;
    private ColorStateList accountColors;
    private ColorStateList bankNameColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_recharge_transfer, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "跨行转账", "");
        // Binding must come after setLayout so the ids resolve, and before getTextColors, which
        // needs the views.
        ButterKnife.bind(this);
        // Default colours, restored once the account has been opened. The details are loaded from
        // onResume so the page updates after the user opens an account.
        nameColors = tvName.getTextColors();
        accountColors = tvAccount.getTextColors();
        bankNameColors = tvBankName.getTextColors();
    }

    /**
     * 收款方信息
     */
    public void loadTransferInfo() {
        // When offline it returns before the loading dialog appears, so there is nothing to
        // dismiss.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        // Both listeners below dismiss this dialog, so it closes on success, on a status error and
        // on a network failure.
        DialogUtils.showLoading(context);
        // The request body carries only deviceId and sessionId from app.
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", app.deviceId);
        map.put("sessionId", app.sessionId);
        JSONObject jsonObject = new JSONObject(map);
        // the session id is masked so it never reaches the log
        Map<String, String> logParams = new HashMap<>(map);
        logParams.put("sessionId", "***");
        AppUtils.logInfo("jdoe", "充值跨行转账的收款方信息上传参数：" + new JSONObject(logParams).toString());
        // The same context is set as this request's tag, so a request left from an earlier resume
        // is dropped and does not stack with this one.
        RequestManager.getInstance(context).cancelAll(context);
        JsonObjectRequest request = new JsonObjectRequest("https://www.lender.example:9129/message/interBankTransferInfo", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                AppUtils.logInfo("jdoe", "充值跨行转账的收款方信息返回参数：" + jsonObject.toString());
                try {
                    transferInfo = new Gson().fromJson(jsonObject.toString(), Entity_InterBankTransferInfo.class);
                    // A status code of 0 counts as success; any other code shows the server's own
                    // message.
                    if (transferInfo != null && transferInfo.getStatusCode() == 0) {
                        showTransferInfo();
                    } else {
                        AppUtils.showShortToast(context, transferInfo.getStatusMessage());
                    }
                } catch (Exception e) {
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
                DialogUtils.dismissLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });
        // This means a 5000 ms timeout, zero retries and a backoff of 1.0; a server that stays
        // silent for 5 s gives one onErrorResponse and no second attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        request.setTag(context);
        RequestManager.getInstance(context).addRequest(request);
    }

    /**
     * 填充收款方信息
     */
    private void showTransferInfo() {
        // With no user info the views keep whatever they showed before.
        if (app.userInfo == null) {
            return;
        }
        // Only the string "0" counts as not opened; "1", any other value and null all show the
        // real details, and "0".equals cannot throw on null.
        if ("0".equals(app.userInfo.getJxIsAccount())) {
            btnOpen.setVisibility(View.VISIBLE);
            tvName.setText("您尚未开通银行存管账户");
            tvName.setTextColor(getResources().getColor(R.color.gray_text));
            tvAccount.setText("您尚未开通银行存管账户");
            tvAccount.setTextColor(getResources().getColor(R.color.gray_text));
            tvBankName.setText("您尚未开通银行存管账户");
            tvBankName.setTextColor(getResources().getColor(R.color.gray_text));
            // These copy links are hidden because the placeholder text has nothing worth copying.
            tvCopy.setVisibility(View.GONE);
            tvCopyAccount.setVisibility(View.GONE);
            tvTip.setText(Html.fromHtml("温馨提示：<br>" +
                    "1.<font color='#ff7901'>按照江西银行存管系统合规要求</font>：<br>" +
                    "（1）您的“跨行转账充值”<font color='#ff7901'>资金转出银行卡</font>，必须是本人银行存管账户的绑定银行卡；<br>" +
                    "（2）您在网银或手机银行进行“跨行转账”时，“<font color='#ff7901'>收款方</font>”需要填写江西银行为示例金服开立的客户交易资金汇总账户，其<font color='#ff7901'>户名、账号、开户银行见上述信息</font>；<br>" +
                    "（3）当您的“跨行转账”交易提交成功后，江西银行会根据您的资金转出卡与银行存管户绑定关系，将您的充值资金由示例金服汇总账户<font color='#ff7901'>自动转入您的存管户内</font>，准实时入账。<br>" +
                    "2.点击上方的“复制”按钮，可复制收款方户名、账号、开户银行。<br>" +
                    "3.因江西银行原名为南昌银行，如搜索不到江西银行，可选择南昌银行。<br>" +
                    "4.跨行转账限额和费用，以您的资金转出银行卡所属银行规定为准。"));
        } else {
            btnOpen.setVisibility(View.GONE);
            // The saved colours undo the gray set on an earlier resume, for example once the user
            // comes back after opening an account.
            tvName.setTextColor(nameColors);
            tvAccount.setTextColor(accountColors);
            tvBankName.setTextColor(bankNameColors);
            tvName.setText(transferInfo.getReceiverName());
            tvAccount.setText(transferInfo.getReceiverAcount());
            tvBankName.setText(transferInfo.getReceiverBankName());
            // Selectable text lets the user long-press and select the account and bank name by
            // hand as well as copy them.
            tvAccount.setTextIsSelectable(true);
            tvBankName.setTextIsSelectable(true);
            tvCopy.setVisibility(View.VISIBLE);
            tvCopyAccount.setVisibility(View.VISIBLE);
            tvCopyAccount1.setVisibility(View.VISIBLE);
            tvTip.setText(Html.fromHtml("温馨提示：<br>" +
                    "1.<font color='#ff7901'>按照江西银行存管系统合规要求</font>：<br>" +
                    "（1）您的“跨行转账充值”<font color='#ff7901'>资金转出银行卡</font>，必须是本人银行存管账户的绑定银行卡；<br>" +
                    "（2）您在网银或手机银行进行“跨行转账”时，“<font color='#ff7901'>收款方</font>”需要填写江西银行为示例金服开立的客户交易资金汇总账户，其<font color='#ff7901'>户名、账号、开户银行见上述信息</font>；<br>" +
                    "（3）当您的“跨行转账”交易提交成功后，江西银行会根据您的资金转出卡与银行存管户绑定关系，将您的充值资金由示例金服汇总账户<font color='#ff7901'>自动转入您的存管户内</font>，准实时入账。<br>" +
                    "2.点击上方的“复制”按钮，可复制收款方户名、账号、开户银行。<br>" +
                    "3.因江西银行原名为南昌银行，如搜索不到江西银行，可选择南昌银行。<br>" +
                    "4.跨行转账限额和费用，以您的资金转出银行卡所属银行规定为准。"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume keeps the page current after a return from
        // Activity_OpenAccount_JX.
        loadTransferInfo();
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "跨行转账", "");
    }

    @OnClick({R.id.tv_transfer_copy_account1, R.id.tv_transfer_copy_account, R.id.btn_recharge_transfer_open, R.id.tv_transfer_copy})
    public void myOnclick(View v) {
        // Each copy id maps to one view: copy_account1 copies the name, copy_account the account
        // and tv_transfer_copy the bank name.
        switch (v.getId()) {
            case R.id.tv_transfer_copy_account1:
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "跨行转账", "复制账号button", "");
                ClipboardManager cmb1 = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // This copies whatever the view shows at that moment, so it depends on
                // showTransferInfo having filled the view.
                cmb1.setText(tvName.getText().toString());
                AppUtils.showShortToast(context, "已复制到剪贴板");
                break;
            case R.id.tv_transfer_copy_account:
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "跨行转账", "复制账号button", "");
                ClipboardManager cmb = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tvAccount.getText().toString());
                AppUtils.showShortToast(context, "已复制到剪贴板");
                break;
            case R.id.tv_transfer_copy:
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "跨行转账", "复制开户行button", "");
                ClipboardManager cmb2 = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb2.setText(tvBankName.getText().toString());
                AppUtils.showShortToast(context, "已复制到剪贴板");
                break;
            case R.id.btn_recharge_transfer_open:
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "跨行转账", "我要开户button", "");
                // No result is awaited, because onResume reloads the details when this activity
                // returns to the front.
                startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                break;
        }
    }
}
