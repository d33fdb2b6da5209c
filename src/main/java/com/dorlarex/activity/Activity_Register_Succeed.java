/*
 * Shows the post-registration screen that offers a red-packet amount, and signs the new user in
 * automatically. onCreate reads the name, password, phone, register time and amount extras from
 * the launching Intent. It formats the register time for a page-tracking call and a MobclickAgent
 * event, fills the text views, then calls login. login posts the credentials and device details as
 * JSON. A status code of 0 stores the session id and credentials in preferences and on app, then
 * calls app.fetchUserInfo. The two buttons either open Activity_OpenAccount_JX and close this
 * screen, or open Activity_Agreement on top of it.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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
public class Activity_Register_Succeed extends JJSBaseActivity {

    /**
     * Register time formatted as yyyy-MM-dd and HH:mm:ss; both strings go to the page tracker and
     * to the MobclickAgent event.
     */
    private String date;
    private String time;
    private String redMoneyAmount;
    /**
     * Intent extras: userName and password form the login body and are saved after a successful
     * login, while phone only feeds analytics.
     */
    private String userName;
    private String password;
    /**
     * Epoch milliseconds as decimal text, parsed in onCreate.
     */
    private String registerTime;
    private String phone;

    @BindView(R.id.tv_certificationnow)
    TextView tv_certificationnow;
    @BindView(R.id.tv_register_lookagain)
    TextView tvLookAgain;
    @BindView(R.id.tv_register_amount)
    TextView tv_amount;
    @BindView(R.id.tv_line3)
    TextView tvLine3;
    // --------------------请求网络的数据start--------------------------
    private Entity_Login loginEntity;
    // --------------------请求网络的数据end----------------------------

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_register_succeed, HEAD_TYPE_TITLE);
        setTitleButtons("", "注册", "");
        ButterKnife.bind(this);
        isBackBlocked = true;
        // The extras are read before anything else uses them, because the red-packet text, the
        // date strings and login() all depend on these fields.
        redMoneyAmount = getIntent().getStringExtra("redmoneyamount");
        userName = getIntent().getStringExtra("nameStr");
        password = getIntent().getStringExtra("passwordStr");
        registerTime = getIntent().getStringExtra("registertime");
        phone = getIntent().getStringExtra("phoneStr");
        // Html.fromHtml turns the font tag into a colored span, so only the amount is drawn in the
        // accent color; an amount of 50 shows the sentence with a colored 50.
        tvLine3.setText(Html.fromHtml("现在去认证投资，还有<font color='#f19153'>" + redMoneyAmount + "</font>元红包等着你！"));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        // registertime is taken as milliseconds since the epoch and printed in the device's
        // default time zone; in a UTC zone the value 0 gives date 1970-01-01 and time 00:00:00.
        date = dateFormat.format(new Date(Long.parseLong(registerTime)));
        time = timeFormat.format(new Date(Long.parseLong(registerTime)));
        // The page label carries the same four values as the map below, joined as a query-string
        // suffix such as &date=1970-01-01&time=00:00:00&username=...&phone=....
        com.analytics.sdk.EventTracker.trackPage("Activity_Register_Succeed", "注册成功-有红包", "&date=" + date + "&time=" + time + "&username=" + userName + "&phone=" + phone);
        Map<String, String> rwHashMap = new HashMap<String, String>();
        rwHashMap.put("date", date);
        rwHashMap.put("time", time);
        rwHashMap.put("username", userName);
        rwHashMap.put("phone", phone);
        MobclickAgent.onEvent(context, "register", rwHashMap);
        // Only a register_type of "1" overwrites tv_amount with the formatted amount extra; any
        // other value leaves the layout's own text.
        if (getIntent().getStringExtra("register_type").equals("1"))
        {
            tv_amount.setText(AppUtils.formatInteger(getIntent().getStringExtra("amount")));
        }
        // Sign-in starts as soon as the screen is built, using the credentials passed in, so the
        // user enters nothing here.
        login();
    }


    /**
     * 发起登陆网络请求
     */
    private void login() {
        // 检测网络
        if (!AppUtils.isNetworkConnected(Activity_Register_Succeed.this)) {
            // When offline, only a toast is shown and no request is queued; nothing in this class
            // retries the login later.
            AppUtils.showShortToast(Activity_Register_Succeed.this,
                    getString(R.string.net_error));
        } else {
            // The dialog opened here is closed on the response path after the try/catch and by the
            // error listener.
            DialogUtils.showLoading(Activity_Register_Succeed.this);
            // Nine fields make up the JSON body; isauto is sent as "1" for this automatic login.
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
            // Any "finapp " prefix is stripped, so a version name of the form "finapp X" is sent
            // as "X"; names without the prefix pass through unchanged.
            map.put("appversion",
                    AppUtils.getVersionName(context).replace("finapp ", ""));
            // The body is built from map before the logging copy is made, so removing password
            // from the copy leaves it in the request.
            JSONObject jsonRequest = new JSONObject(map);
            // 日志中不输出密码
            Map<String, String> loggedParams = new HashMap<String, String>(map);
            loggedParams.remove("password");
            AppUtils.logInfo("login_debug", "登录时上传参数：" + new JSONObject(loggedParams).toString());
            // Cancels by this activity, which is the same object set as loginRequest's tag before
            // it is queued.
            RequestManager.getInstance(Activity_Register_Succeed.this)
                    .cancelAll(Activity_Register_Succeed.this);
            // With a non-null body, Volley's JsonObjectRequest sends a POST; the reply arrives as
            // a JSONObject on the listener below.
            JsonObjectRequest loginRequest = new JsonObjectRequest("https://www.finapp.example:9129/message/login", jsonRequest,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("login_debug", "登录返回数据：" + response.toString());
                            try {
                                // Gson maps the reply onto Entity_Login; a parse failure or any
                                // exception in this block lands in the catch and shows
                                // net_exception.
                                loginEntity = new Gson().fromJson(
                                        response.toString(), Entity_Login.class);
                                // Status code 0 is the only success case. The session id is stored
                                // in preferences under "sessionid" and on app before
                                // fetchUserInfo is called.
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
                                    // A non-zero status code shows the server's status message as
                                    // a toast and stores nothing.
                                    AppUtils.showShortToast(
                                            Activity_Register_Succeed.this,
                                            loginEntity
                                                    .getStatusMessage());
                                }
                            } catch (Exception e) {
                                // Any exception while parsing or storing ends here with the
                                // generic net_exception toast.
                                AppUtils.showShortToast(
                                        Activity_Register_Succeed.this,
                                        getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            // This call runs after the try/catch on every response, whether or not
                            // the login succeeded.
                            DialogUtils.dismissLoading();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a request error the dialog closes with a message, and no session is
                    // stored.
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(Activity_Register_Succeed.this,
                            getString(R.string.net_exception));
                }
            });
            // 以当前页面为标记，便于取消请求
            loginRequest.setTag(this);
            // The tag is set before the request is queued, so it is already in place for any later
            // cancelAll with this activity.
            RequestManager.getInstance(Activity_Register_Succeed.this)
                    .addRequest(loginRequest);
        }
    }

    @OnClick({R.id.tv_certificationnow, R.id.tv_register_lookagain})
    public void myOnClick(View v) {
        // Both bound views route to this method, and the view id picks the branch.
        switch (v.getId()) {
            case R.id.tv_certificationnow:
                com.analytics.sdk.EventTracker.trackEvent("Activity_Register_Succeed", "注册成功-有红包", "马上认证投资button", "");
                // finish() removes this screen, so going back from Activity_OpenAccount_JX does
                // not return here; the other branch keeps it in the stack.
                startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                finish();
                break;
            case R.id.tv_register_lookagain:
                com.analytics.sdk.EventTracker.trackEvent("Activity_Register_Succeed", "注册成功-有红包", "领现金button", "");
                // Activity_Agreement is opened with type 59 and a title extra, and this screen
                // stays below it.
                startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 59).putExtra("title", "领现金"));
                break;
            default:
                break;
        }
    }

}
