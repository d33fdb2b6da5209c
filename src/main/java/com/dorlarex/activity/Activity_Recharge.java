/*
 * Shows the user's available balance and sends them to one of three recharge routes or to an FAQ
 * page. Each onResume posts deviceId and sessionId to the account endpoint. A reply with status 0
 * replaces the shared app.userInfo, is cached to the "UserInfo" text file and is redrawn by
 * showBalance. Quick recharge passes three checks in fixed order: account opened, card bound,
 * trade password set. The first check that fails shows a confirm dialog that can open the matching
 * setup screen. Other statuses lead to auto-login and retry, logout, or a toast.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_UserInfo;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 充值页面
 */

public class Activity_Recharge extends JJSBaseActivity {
    /**
     * The three rows and tvQuestion are click targets that ButterKnife routes to myOnclick once
     * bind has run in onCreate.
     */
    @BindView(R.id.rl_recharge_quick)
    RelativeLayout rlQuick;
    @BindView(R.id.rl_recharge_over)
    RelativeLayout rlOver;
    @BindView(R.id.rl_recharge_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.tv_recharge_overage)
    TextView tv_tenderable;
    @BindView(R.id.tv_recharge_tip)
    TextView tvQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_recharge, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "银行存管充值", "");
        // Binding comes after setLayout because the binder's findRequiredView lookups need the
        // layout's views to exist already.
        ButterKnife.bind(this);
        // Draws whatever app.userInfo already holds, so a cached value shows at once; onResume
        // then refreshes it from the server.
        showBalance();
    }

    private void showBalance() {
        tvQuestion.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvQuestion.getPaint().setAntiAlias(true);
        // With no user info the balance view keeps its layout text.
        if (app.userInfo != null) {
            // When getCgyc() is "1" and the balance string is exactly "0", the balance is treated
            // as unreachable: a toast is shown and "--元" replaces a zero amount.
            if ("1".equals(app.userInfo.getCgyc()) && "0".equals(app.userInfo.getJxAvailableBalance())) {
                AppUtils.showLongToast(context, "江西银行存管系统无法正常连通，请您稍后再试。");
                tv_tenderable.setText("--元");
            } else {
                tv_tenderable.setText(AppUtils.formatAmountFloor(app.userInfo.getJxAvailableBalance()) + "元");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(this.getClass().getSimpleName(), "银行存管充值", "");
        // Runs on every resume, so coming back from the open-account, bind-card or password
        // screens redraws the state they changed.
        loadUserInfo();
    }

    @OnClick({R.id.rl_recharge_quick, R.id.rl_recharge_over, R.id.rl_recharge_alipay, R.id.tv_recharge_tip})
    public void myOnclick(View view) {
        switch (view.getId()) {
            case R.id.rl_recharge_quick:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "银行存管充值", "快捷充值button", "");
                // Only the exact string "0" blocks at this step; any other value, including null,
                // moves on to the card check.
                if ("0".equals(app.userInfo.getJxIsAccount())) {
                    DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                        }
                    }, new DialogInterface.OnClickListener() {
                        // Cancel passes a listener with an empty body, so choosing it leads to no
                        // further action from this page.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                } else {
                    if ("0".equals(app.userInfo.getJxIsCard())) {
                        DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先为银行存管账户绑定银行卡。", "我要绑卡", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(context, Activity_BindCard_JX.class));
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    } else {
                        // Unlike the two earlier checks, an empty password flag also blocks here,
                        // not only "0".
                        if (AppUtils.isEmpty(app.userInfo.getJxIsPassword()) || "0".equals(app.userInfo.getJxIsPassword())) {
                            DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 44 is used both as the Agreement page's "type" extra and as
                                    // the request code.
                                    startActivityForResult(new Intent(context, Activity_Agreement.class).putExtra("type", 44).putExtra("title", "设置交易密码"), 44);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                        } else {
                            // Reached only after the account, card and password checks have all
                            // passed.
                            startActivity(new Intent(context, Activity_Recharge_JX.class));
                        }
                    }
                }
                break;
            case R.id.rl_recharge_over:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "银行存管充值", "跨行转账button", "");
                startActivity(new Intent(context, Activity_Recharge_Transfer.class));
                break;
            case R.id.rl_recharge_alipay:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "银行存管充值", "支付宝转账button", "");
                startActivity(new Intent(context, Activity_Recharge_Alipay.class));
                break;
            case R.id.tv_recharge_tip:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "银行存管充值", "常见问题button", "");
                // Same Agreement activity as the password setup, told apart by type 66 and the
                // title extra.
                startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "常见问题").putExtra("type", 66));
                break;
        }
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        // The loading dialog is dismissed in the success path, the parse-failure path and the
        // error listener.
        DialogUtils.showLoading(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        JSONObject jsonObject = new JSONObject(params);
        // Only the key names are logged, not the deviceId or sessionId values.
        AppUtils.logInfo("dev", "获取用户信息上传参数：" + params.keySet());
        // Drops earlier requests for this context before queuing a new one; setTag(context) below
        // marks this request the same way, so repeated resumes do not stack requests.
        RequestManager.getInstance(context).cancelAll(context);
        JsonObjectRequest getUserInfo = new JsonObjectRequest("https://api.example:9129/message/getMyAccount", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("dev", "获取用户信息返回数据：" + response.toString());
                try {
                    // Only a response with status 0 replaces the shared app.userInfo.
                    Entity_UserInfo info = new Gson().fromJson(response.toString(), Entity_UserInfo.class);
                    if (info == null || info.getStatusCode() != 0) {
                        if (info == null) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                        } else if (info.getStatusCode() == -100 || String.valueOf(info.getStatusMessage()).contains("请登录")) {
                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onAccept() {
                                    loadUserInfo();
                                }

                                @Override
                                public void onReject() {
                                    app.logout(context);
                                    finish();
                                }
                            });
                        } else if (info.getStatusCode() == -1 || String.valueOf(info.getStatusMessage()).contains("您已在别处登录")) {
                            AppUtils.showShortToast(context, info.getStatusMessage());
                            app.logout(context);
                        } else {
                            AppUtils.showShortToast(context, info.getStatusMessage());
                        }
                    } else {
                        app.userInfo = info;
                        // The raw JSON is saved under "UserInfo" so the same data is on disk as in
                        // memory.
                        AppUtils.writeTextFile(context, "UserInfo", response.toString());
                        showBalance();
                    }
                } catch (Exception e) {
                    // A parse failure leaves the previous app.userInfo in place.
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
                DialogUtils.dismissLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the loading dialog; no toast is shown and the old
                // balance stays on screen.
                DialogUtils.dismissLoading();
            }
        });
        // 设置超时时间及重连次数
        getUserInfo.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
        getUserInfo.setTag(context);
        RequestManager.getInstance(context).addRequest(getUserInfo);
    }
}
