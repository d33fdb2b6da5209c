/*
 * Shows the post-registration screen that has no red-packet amount, and signs the new user in
 * automatically. onCreate reads the name, password, phone and register time extras from the
 * Intent. It formats the time for a page-tracking call and a MobclickAgent event named
 * register_without_redpacket, then calls login. login posts the credentials and device fields as
 * JSON. Status code 0 stores the session id and credentials in preferences and on app, then calls
 * app.fetchUserInfo. The two buttons either open Activity_OpenAccount_JX and close this screen, or
 * open Activity_Agreement on top of it.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Login;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class Activity_Register_Succeed_None extends JJSBaseActivity {

    /**
     * Register time as yyyy-MM-dd and HH:mm:ss strings, used only by the two analytics calls.
     */
    private String date;
    private String time;
    /**
     * Intent extras: userName and password form the login body and are saved after a successful
     * login, while phone only feeds analytics.
     */
    private String userName;
    private String password;
    private String registerTime;
    private String phone;

    @BindView(R.id.tv_certificationnow_none)
    TextView tv_certificationnow_none;
    @BindView(R.id.tv_register_lookagain_none)
    TextView tvLookAgain;

    /**
     * Holds the most recently parsed login reply.
     */
    private Entity_Login loginEntity;

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_register_succeed_none, HEAD_TYPE_TITLE);
        setTitleButtons("", "注册", "");
        ButterKnife.bind(this);
        isBackBlocked = true;

        // These extras must be read before the date formatting and login(), since both use them.
        userName = getIntent().getStringExtra("nameStr");
        password = getIntent().getStringExtra("passwordStr");
        registerTime = getIntent().getStringExtra("registertime");
        phone = getIntent().getStringExtra("phoneStr");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        // registertime is parsed as epoch milliseconds and formatted in the default time zone;
        // 86400000 in a UTC zone gives 1970-01-02 and 00:00:00.
        date = dateFormat.format(new Date(Long.parseLong(registerTime)));
        time = timeFormat.format(new Date(Long.parseLong(registerTime)));
        // Sends the same four values as the map below, joined as a query-string suffix under the
        // no-red-packet page label.
        com.analytics.sdk.EventTracker.trackPage("Activity_Register_Succeed_None", "注册成功-无红包", "&date=" + date + "&time=" + time + "&username=" + userName + "&phone=" + phone);
        Map<String, String> rwHashMap = new HashMap<String, String>();
        rwHashMap.put("date", date);
        rwHashMap.put("time", time);
        rwHashMap.put("username", userName);
        rwHashMap.put("phone", phone);
        // The event id register_without_redpacket keeps these registrations apart from the
        // register event sent by Activity_Register_Succeed.
        MobclickAgent.onEvent(context, "register_without_redpacket", rwHashMap);
        login();
    }


    /**
     * 发起登陆网络请求
     */
    private void login() {
        // 检测网络
        if (!AppUtils.isNetworkConnected(context)) {
            // When offline, only a toast is shown: there is no dialog and no request.
            AppUtils.showShortToast(context,
                    getString(R.string.net_error));
        } else {
            // The dialog is closed by the first statement of the success listener or by the error
            // listener.
            DialogUtils.showLoading(context);
            // Nine fields make up the body; isauto "1" marks this as an automatic login.
            Map<String, String> map = new HashMap<String, String>();
            map.put("deviceId", app.deviceId);
            map.put("deviceToken", PushAgent.getInstance(context)
                    .getRegistrationId());
            map.put("isauto", "1");
            map.put("loginname", userName);
            map.put("password", password);
            map.put("phonemodel", Build.MODEL);
            map.put("ostype", "android");
            map.put("osversion", Build.VERSION.RELEASE);
            // Any "finapp " prefix is stripped, so "finapp X" is sent as "X"; other names are
            // unchanged.
            map.put("appversion",
                    AppUtils.getVersionName(context).replace("finapp ", ""));
            // The body is built before the logging copy, so removing password from the copy leaves
            // it in the request.
            JSONObject jsonRequest = new JSONObject(map);
            // 日志中不输出密码
            Map<String, String> loggedParams = new HashMap<String, String>(map);
            loggedParams.remove("password");
            AppUtils.logInfo("login_debug", "登录时上传参数：" + new JSONObject(loggedParams).toString());
            // Cancels by this activity, which is the tag loginRequest receives before it is
            // queued.
            RequestManager.getInstance(this)
                    .cancelAll(this);
            // With a non-null body, Volley's JsonObjectRequest sends a POST to the login endpoint.
            JsonObjectRequest loginRequest = new JsonObjectRequest("https://www.finapp.example:9129/message/login", jsonRequest,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("login_debug", "登录返回数据：" + response.toString());
                            try {
                                // The dialog is dismissed before parsing, so it is already gone
                                // when a status-message or exception toast appears.
                                DialogUtils.dismissLoading();
                                loginEntity = new Gson().fromJson(
                                        response.toString(), Entity_Login.class);
                                // Status code 0 is the only success case. The session id is stored
                                // in preferences under "sessionid" and on app before
                                // fetchUserInfo runs.
                                if (loginEntity != null
                                        && loginEntity
                                        .getStatusCode() == 0) {
                                    PreferenceUtils.put(
                                            getApplicationContext(), "sessionid",
                                            loginEntity
                                                    .getSessionId());
                                    app.sessionId = loginEntity
                                            .getSessionId();
                                    // Kept as the login page keeps them, for autoLogin once the session expires.
                                    app.loginName = userName;
                                    app.password = password;
                                    PreferenceUtils.put(context, "loginname", userName);
                                    PreferenceUtils.put(context, "password", password);
                                    app.fetchUserInfo(context);
                                } else {
                                    // A non-zero status shows the server's message, and no session
                                    // or credentials are stored.
                                    AppUtils.showShortToast(
                                            context,
                                            loginEntity
                                                    .getStatusMessage());
                                }
                            } catch (Exception e) {
                                // Parse and storage exceptions end here with the generic
                                // net_exception toast.
                                AppUtils.showShortToast(
                                        context,
                                        getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a request error the dialog closes and a message is shown; no
                    // session is stored.
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context,
                            getString(R.string.net_exception));
                }
            });
            // 以当前页面为标记，便于取消请求
            loginRequest.setTag(this);
            // The tag is set before the request is queued, so it is in place for any later
            // cancelAll with this activity.
            RequestManager.getInstance(this)
                    .addRequest(loginRequest);
        }
    }

    @OnClick({R.id.tv_certificationnow_none, R.id.tv_register_lookagain_none})
    public void myOnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_certificationnow_none:
                com.analytics.sdk.EventTracker.trackEvent("Activity_Register_Succeed_None", "注册成功-无红包", "马上认证投资button", "");
                // finish() drops this screen, so going back from Activity_OpenAccount_JX skips it.
                startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                finish();
                break;
            case R.id.tv_register_lookagain_none:
                com.analytics.sdk.EventTracker.trackEvent("Activity_Register_Succeed_None", "注册成功-无红包", "领现金button", "");
                // Activity_Agreement gets type 59 and a title extra, and this screen stays below
                // it.
                startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 59).putExtra("title", "领现金"));
                break;
            default:
                break;
        }
    }

}
