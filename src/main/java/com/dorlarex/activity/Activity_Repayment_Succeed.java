/*
 * Shows the repayment-success screen and refreshes the user's account data each time it resumes.
 * `onCreate` blocks back navigation, and `isSwipeEnabled` returns false, so the borrow-record
 * button is the screen's visible way forward; tapping it opens `Activity_BorrowRecord` and
 * finishes this screen. `loadUserInfo` posts the device and session IDs and handles the reply in
 * one of three ways. With status 0 it stores the parsed `Entity_UserInfo` in `app.userInfo`, saves
 * the raw JSON and warns about the `tgyc`/`cgyc` flags. A login-required reply triggers
 * `app.autoLogin`, whose success calls `loadUserInfo` again. A logged-in-elsewhere reply logs the
 * user out.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.entity.Entity_UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 还款成功页面
 */

public class Activity_Repayment_Succeed extends JJSBaseActivity{
    /**
     * This is the only view bound here, and it is also the one click target.
     */
    @BindView(R.id.tv_repayment_succeed_borrowrecord)
    TextView tvBorrowRecord;        //借款记录


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_repayment_succeed, HEAD_TYPE_TITLE);
        // The left title button text is empty, which fits the blocked back navigation set just
        // below.
        setTitleButtons("", "还款", "");
        isBackBlocked = true;
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(), "还款成功", "");
        // Reloading on every resume means the account data is refreshed whenever the user comes
        // back to this screen, not only on first display.
        loadUserInfo();
    }

    @Override
    protected boolean isSwipeEnabled(){
        // Returning false turns off the base activity's swipe handling for this screen.
        return false;
    }

    @OnClick(R.id.tv_repayment_succeed_borrowrecord)
    public void onClick(View view){
        // The switch has a single case, so clicks from any other view do nothing.
        switch (view.getId()){
            case R.id.tv_repayment_succeed_borrowrecord:    //查看借款记录
                EventTracker.trackEvent(getClass().getSimpleName(), "还款成功", "借款记录button", "");
                startActivity(new Intent(context, Activity_BorrowRecord.class));
                // `finish` removes this screen from the back stack, so leaving the borrow-record
                // list does not return here.
                finish();
        }
    }

    /*
        加载更新用户信息
     */
    private void loadUserInfo(){
        DialogUtils.showLoading(context);
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", app.deviceId);
        map.put("sessionId", app.sessionId);
        final JSONObject object = new JSONObject(map);
        AppUtils.logInfo("dev_beta", "获取用户信息上传参数：" + app.deviceId);
        // Cancels earlier requests tagged with `context`, the same tag this request gets before it
        // is queued.
        RequestManager.getInstance(context).cancelAll(context);
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.p2p-lending.example:9129/message/getMyAccount", object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response){
                AppUtils.logInfo("dev_beta", "获取用户信息返回数据：" + response.toString());
                // Closed before any branch, so the early returns below close it as well.
                DialogUtils.dismissLoading();
                try{
                    // Only a result with status code 0 replaces app.userInfo.
                    Entity_UserInfo info = new Gson().fromJson(response.toString(), Entity_UserInfo.class);
                    // Status 0 is the only case that replaces `app.userInfo` and writes the
                    // "UserInfo" file.
                    if(info != null && info.getStatusCode() == 0){
                        app.userInfo = info;
                        // The raw response text, not the parsed object, is saved under the name
                        // "UserInfo".
                        AppUtils.writeTextFile(context, "UserInfo", response.toString());
                        // 检查个别异常，多个异常在一起提示
                        if("1".equals(app.userInfo.getTgyc())  &&  "1".equals(app.userInfo.getCgyc())){
                            AppUtils.showLongToast(context, "江西银行存管系统及第三方托管系统无法正常连通，请您稍后再试。");
                            return;
                        } else if("1".equals(app.userInfo.getTgyc())){
                            AppUtils.showLongToast(context, "第三方托管系统无法正常连通，请您稍后再试。");
                            return;
                        } else if("1".equals(app.userInfo.getCgyc())){
                            AppUtils.showLongToast(context, "江西银行存管系统无法正常连通，请您稍后再试。");
                            return;
                        }
                    }else{
                        // 检查服务器端错误
                        if(info.getStatusCode() == -100 || String.valueOf(info.getStatusMessage()).contains("请登录")){
                            app.autoLogin(new TwoWayListener(){
                                @Override
                                public void onAccept(){
                                    // After a successful re-login the whole request is repeated,
                                    // including the loading dialog and the `cancelAll` call.
                                    loadUserInfo();
                                }
                                @Override
                                public void onReject(){
                                    AppUtils.showShortToast(context, "服务连接超时，请查看网络或再刷新试试吧！");
                                    // If the re-login is rejected, the user is logged out with
                                    // mode 1 and this screen closes.
                                    app.logout(context, 1);
                                    finish();
                                }
                            });
                        }else if(info.getStatusCode() == -1 || info.getStatusMessage().contains("您已在别处登录")){
                            // Status -1 or a message saying the account is logged in elsewhere
                            // shows that message and logs out with mode 1, but the screen stays
                            // open.
                            AppUtils.showShortToast(context, info.getStatusMessage());
                            app.logout(context, 1);
                        }else{
                            AppUtils.showShortToast(context, info.getStatusMessage());
                        }
                    }
                }catch (Exception e){
                    // A parse or handling exception only shows a toast; the dialog was already
                    // closed before the try block.
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error){
                // On a network error the dialog is closed and nothing else happens: no toast and
                // no retry.
                DialogUtils.dismissLoading();
            }
        });
        // This tag is what the `cancelAll(context)` call at the start of the next load matches on.
        jsonRequest.setTag(context);
        RequestManager.getInstance(context).addRequest(jsonRequest);
    }
}
