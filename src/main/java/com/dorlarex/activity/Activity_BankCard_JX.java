/*
 * Shows the user's depository-account bank card (bank logo, masked number and the unbinding rule)
 * and lets the user request unbinding after a confirmation dialog. On every resume it first draws
 * the cached app.userInfo and then fetches fresh account data. That reply starts a server check of
 * whether unbinding is allowed, and a successful reply replaces app.userInfo and redraws the
 * screen. A successful unbind request opens the unbind-succeeded screen and closes this one. Each
 * request cancels earlier requests under its tag first, and session-expiry replies go through
 * app.autoLogin, which repeats the same request when the re-login is accepted.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_JXUnbindCardJudge;
import com.dorlarex.entity.Entity_UserInfo;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.AutofitTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_BankCard_JX extends JJSBaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.rl_bankcard_open_jx)
    RelativeLayout rl_bankcard;
    @BindView(R.id.tv_bankcard_jx_tip)
    TextView tv_tip;
    @BindView(R.id.tv_bankcard_jx_number)
    AutofitTextView tv_bankcard_jx_number;
    @BindView(R.id.img_bankpic_jx)
    ImageView img_bankpic;
    @BindView(R.id.bt_open_unbind_jx)
    Button btUnbind;

    /**
     * Holds the last card number read from app.userInfo. It is reassigned on each redraw while
     * user info exists, even when the value is empty.
     */
    private String cardNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind so the annotated ids exist in the window. The third
        // title button gets an empty label.
        setLayout(R.layout.activity_bank_card_jx, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "存管户绑定银行卡", "");
        ButterKnife.bind(this);
    }

    /**
     * 显示银行卡信息
     */
    private void showBankCardInfo() {
        // Shows a warning when the depository flag is "1" and the available-balance string is
        // exactly "0". Any other balance text, such as "0.00", skips the warning, and drawing
        // continues either way.
        if (app.userInfo != null && "1".equals(app.userInfo.getCgyc())
                && "0".equals(app.userInfo.getJxAvailableBalance())) {
            AppUtils.showLongToast(context,
                    "江西银行存管系统无法正常连通，请您稍后再试。");
        }

        // The rule text is fixed and is set even when no user info is cached.
        tv_tip.setText("根据江西银行要求，您的银行存管账户余额为零，且标的已全部结清时，银行卡才可解绑。");
        if (app.userInfo != null) {
            String jxbankid = app.userInfo.getJxbankid();
            // The id array and the logo array are parallel: the logo for idarrays[i] is at
            // logoResIds[i]. getResourceId gives 0 for an entry that is not a resource reference.
            String[] idarrays = getResources().getStringArray(
                    R.array.banksid_jx);
            TypedArray logoArray = getResources().obtainTypedArray(
                    R.array.banksjx_img);
            int[] logoResIds = new int[logoArray.length()];
            for (int i = 0; i < logoResIds.length; i++) {
                logoResIds[i] = logoArray.getResourceId(i, 0);
            }
            // The typed array is recycled after its ids are copied out, and the copied int array
            // stays usable.
            logoArray.recycle();
            // Each non-matching id hides the logo, and the first match shows it and stops the
            // loop. For example, if the bank id equals idarrays[2], passes 0 and 1 set GONE, then
            // pass 2 sets logoResIds[2] and VISIBLE. With no match or a null bank id the logo ends
            // hidden. With an empty id array its visibility is left unchanged.
            for (int i = 0; i < idarrays.length; i++) {
                if (jxbankid != null && jxbankid.equals(idarrays[i])) {
                    img_bankpic.setImageResource(logoResIds[i]);
                    img_bankpic.setVisibility(View.VISIBLE);
                    break;
                } else {
                    img_bankpic.setVisibility(View.GONE);
                }
            }
            cardNumber = app.userInfo.getJxCard();
            // An empty card number leaves whatever text the view already shows.
            if (!AppUtils.isEmpty(cardNumber)) {
                tv_bankcard_jx_number.setText(AppUtils
                        .maskIdCardNumber(cardNumber));
            }
        }
    }

    /**
     * 判断是否能够解绑
     */
    private void checkUnbindable() {

        // Without a network connection, only a toast is shown and no request is made.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            JSONObject jsonParams = new JSONObject(params);
            AppUtils.logInfo("jdoe", "银判断是否可解绑上传参数：");

            // Cancels pending requests tagged with this activity before queueing the new one under
            // the same tag.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest jsonRequest = new JsonObjectRequest(
                    "https://www.lender.example:9129/message/jxUnbindCardJudge", jsonParams,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("jdoe", "判断是否可解绑返回数据："
                                    + response.toString());
                            try {
                                DialogUtils.dismissLoading();
                                Gson gson = new Gson();
                                Entity_JXUnbindCardJudge judgeResult = gson
                                        .fromJson(response
                                                        .toString(),
                                                Entity_JXUnbindCardJudge.class);
                                // Status 0 means unbinding is allowed and nothing is shown. Any
                                // other code goes through the session-expiry, signed-in-elsewhere
                                // and generic-message branches below.
                                if (judgeResult != null
                                        && judgeResult.getStatusCode() == 0) {
                                    // unbinding is allowed, nothing to show
                                } else {
                                    // Session expiry is recognised by code -100 or by the message
                                    // text.
                                    if (judgeResult.getStatusCode() == -100
                                            || String.valueOf(judgeResult.getStatusMessage()).contains(
                                            "请登录")) {
                                        // Accepting the re-login runs the unbind check again.
                                        // Rejecting opens the login screen.
                                        app.autoLogin(new TwoWayListener() {

                                            @Override
                                            public void onReject() {
                                                // In this branch, rejecting the re-login logs out
                                                // but does not finish this screen, unlike the same
                                                // branch in loadUserInfo.
                                                app.logout(context);
                                            }

                                            @Override
                                            public void onAccept() {
                                                checkUnbindable();
                                            }
                                        });
                                    } else if (judgeResult.getStatusCode() == -1
                                            || judgeResult.getStatusMessage()
                                            .contains("您已在别处登录")) {
                                        // Code -1, or a message saying the account is signed in
                                        // elsewhere, shows the server message and then logs out.
                                        AppUtils.showShortToast(context,
                                                judgeResult.getStatusMessage());
                                        app.logout(context);
                                    } else {
                                        AppUtils.showShortToast(context,
                                                judgeResult.getStatusMessage());
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception thrown while parsing or handling the reply ends
                                // here with a generic network-exception toast.
                                AppUtils.showShortToast(context,
                                        getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A transport error only dismisses the loading dialog and shows no
                            // message, unlike the error path in unbindCard.
                            DialogUtils.dismissLoading();
                        }
                    });
            jsonRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }
    /**
     * 解绑银行卡
     */
    private void unbindCard() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            // This loading dialog is dismissed on every path: success, server error, parse
            // exception and transport error.
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<>();
            params.put("deviceId", app.deviceId);
            // Unlike the other two requests, this one also sends the OS type.
            params.put("ostype", "android");
            params.put("sessionId", app.sessionId);
            JSONObject jsonParams = new JSONObject(params);
            AppUtils.logInfo("jdoe", "银行存管户银行卡解绑上传参数：");

            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest jsonRequest = new JsonObjectRequest(
                    "https://www.lender.example:9129/message/jxUnbindCard", jsonParams,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("jdoe", "银行存管户银行卡解绑返回数据："
                                    + response.toString());
                            try {
                                DialogUtils.dismissLoading();
                                Gson gson = new Gson();
                                Entity_Common unbindResult = gson
                                        .fromJson(response
                                                        .toString(),
                                                Entity_Common.class);
                                // Only status 0 counts as unbound. The extra "unbind_type" =
                                // "jxcg" is passed to the success screen, and finishing removes
                                // this screen from the back stack.
                                if (unbindResult != null
                                        && unbindResult.getStatusCode() == 0) {
                                    startActivity(new Intent(context,
                                            Activity_UnBindCard_Succeed.class)
                                            .putExtra("unbind_type", "jxcg"));
                                    finish();
                                } else {
                                    // A failed unbind shows the server message in a dialog with
                                    // one button whose handler does nothing, and the user stays on
                                    // this screen.
                                    DialogUtils.showConfirmDialog(context,
                                            "", unbindResult.getStatusMessage(),
                                            "知道了", null,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {

                                                }
                                            }, null);
                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(context,
                                        getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogUtils.dismissLoading();
                            AppUtils.showShortToast(context,
                                    getString(R.string.net_exception));
                        }
                    });
            // Tagging the request with this activity lets the next cancelAll(this) call in this
            // class drop it.
            jsonRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }



    /**
     * Butter Knife wires this handler to the unbind button during bind, and the switch handles
     * only that one id.
     */
    @OnClick(R.id.bt_open_unbind_jx)
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.bt_open_unbind_jx:
                EventTracker.trackEvent(getClass().getSimpleName(),
                        "存管户绑定银行卡详情", "解绑button", "");
                // Nothing is sent until the user confirms. The confirm button calls unbindCard,
                // and the cancel handler is empty.
                DialogUtils.showConfirmDialog(context,
                        "",
                        "您即将解除该银行卡与您江西银行电子账户的绑定关系！",
                        "确认解绑",
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                unbindCard();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });
                break;
        }
    }

    /**
     * Every navigation click, whatever its id, runs the base handling, then opens the security
     * settings screen and closes this one.
     */
    @Override
    protected void onNavClick(int id) {
        super.onNavClick(id);
        startActivity(new Intent(context, Activity_SecuritySetting.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the navigation click and returns true, so the default back action
        // does not also run. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(context, Activity_SecuritySetting.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        // This runs on every return to the screen, so the data is refreshed after coming back from
        // any other screen.
        super.onResume();
        EventTracker
                .trackPage(getClass().getSimpleName(), "存管户绑定银行卡详情", "");
        // The cached info is drawn first so the screen has content while loadUserInfo waits for
        // the server.
        showBankCardInfo();
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Unlike the other two requests, this one does not check the network before sending.
        DialogUtils.showLoading(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        JSONObject jsonParams = new JSONObject(params);
        AppUtils.logInfo("rroe", "获取用户信息上传参数：");

        // Pending requests tagged with context are cancelled first, and the new request is tagged
        // with context as well.
        RequestManager.getInstance(context).cancelAll(context);
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lender.example:9129/message/getMyAccount",
                jsonParams, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("rroe", "获取用户信息返回数据："
                        + response.toString());
                // The unbind check starts as soon as any reply arrives, before this reply is
                // parsed or its status is checked.
                checkUnbindable();
                try {
                    // Only a successful reply replaces the shared app.userInfo.
                    Entity_UserInfo info = new Gson().fromJson(response.toString(),
                            Entity_UserInfo.class);
                    // On success, the card is redrawn from the new data and the raw JSON is saved
                    // to a text file named UserInfo.
                    if (info != null && info.getStatusCode() == 0) {
                        app.userInfo = info;
                        showBankCardInfo();
                        AppUtils.writeTextFile(context, "UserInfo",
                                response.toString());
                        // When both connectivity flags are "1", one combined toast is shown.
                        // Otherwise, whichever single flag is set shows its own toast.
                        if ("1".equals(app.userInfo.getTgyc())
                                && "1".equals(app.userInfo.getCgyc())) {
                            AppUtils.showLongToast(context, "江西银行" +
                                    "存管系统及第三方托管系统无法正常连通，请您稍后再试。");
                            return;
                        } else if ("1".equals(app.userInfo.getTgyc())) {
                            AppUtils.showLongToast(context, "第三方托管系统无法正常连通，请您稍后再试。");
                            return;
                        } else if ("1".equals(app.userInfo.getCgyc())) {
                            AppUtils.showLongToast(context, "江西银行存管系统无法正常连通，请您稍后再试。");
                            return;
                        }
                    } else {
                        if (info.getStatusCode() == -100
                                || String.valueOf(info.getStatusMessage()).contains("请登录")) {
                            // On session expiry, accepting the re-login reloads the user info,
                            // while rejecting logs out and closes this screen.
                            app.autoLogin(new TwoWayListener() {

                                @Override
                                public void onReject() {
                                    app.logout(context);
                                    finish();
                                }

                                @Override
                                public void onAccept() {
                                    loadUserInfo();
                                }
                            });
                        } else if (info.getStatusCode() == -1
                                || info.getStatusMessage().contains("您已在别处登录")) {
                            // Code -1, or a signed-in-elsewhere message, shows the server text and
                            // logs out. Other failures only show the text.
                            AppUtils.showShortToast(context,
                                    info.getStatusMessage());
                            app.logout(context);
                        } else {
                            AppUtils.showShortToast(context,
                                    info.getStatusMessage());
                        }
                    }
                } catch (Exception e) {
                    // A parse or handling exception shows a generic toast, and control then falls
                    // through to the dismiss call below.
                    AppUtils.showShortToast(context,
                            getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
                DialogUtils.dismissLoading();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error only hides the loading dialog. The cached info drawn in
                // onResume stays on screen, and no unbind check runs.
                DialogUtils.dismissLoading();
            }
        });
        jsonRequest.setTag(context);
        RequestManager.getInstance(context).addRequest(jsonRequest);
    }

}
