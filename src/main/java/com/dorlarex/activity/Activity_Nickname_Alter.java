/*
 * Lets the user change their nickname. The commit click handler reads and trims the edit box into
 * the nickname field and checks it locally. submitNickname then posts the nickname, device id and
 * session id as JSON through the app's request queue. On status 0 the name is stored on
 * app.userInfo and the screen closes with RESULT_OK. A login-required status runs auto-login and
 * resubmits if it is accepted, and a logged-elsewhere status logs the user out. The nickname field
 * is shared by the click handler and the response callback, so a response always uses the value
 * read at the last click.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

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
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_Nickname_Alter extends JJSBaseActivity {

    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.sv_nickname)
    ScrollView svNickName;
    @BindView(R.id.edit_nickname)
    EditText edit_nickname;

    /**
     * Parsed body of the latest response, overwritten on every reply.
     */
    private Entity_Common commonResult;
    /**
     * Trimmed edit-box text, set on each click. An empty value is still submitted, and both the
     * request body and the success branch read it.
     */
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views by id in
        // the inflated content.
        setLayout(R.layout.activity_nickname_alter, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "昵称", "");
        ButterKnife.bind(this);
        // Any touch on the scroll view hides the keyboard. Returning false leaves the event to the
        // scroll view, so scrolling still works.
        svNickName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so each visit is logged as a page view.
        EventTracker.trackPage(getClass().getSimpleName(), "修改昵称", "");
    }

    private void submitNickname() {

        // Offline: show a toast and return before the loading dialog is shown or any request is
        // made.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }

        // 显示加载条
        DialogUtils.showLoading(context);

        // Body sent as JSON, for example {"deviceId":…, "petname":…, "sessionId":…}, built from
        // app state and the current nickname.
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("deviceId", app.deviceId);
        requestParams.put("petname", nickname);
        requestParams.put("sessionId", app.sessionId);
        final JSONObject jsonParams = new JSONObject(requestParams);

        AppUtils.logInfo("twang", "修改昵称上传参数：" + jsonParams.toString());
        // 请求网络
        RequestManager.getInstance(this).cancelAll(this);

        // The success listener runs for any parsed JSON reply, and the error listener runs for
        // transport or HTTP failures.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                "https://www.p2p-platform.example:9129/message/changePetName", jsonParams, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("twang", "修改昵称返回数据：" + response.toString());
                try {
                    Gson gson = new Gson();
                    commonResult = gson
                            .fromJson(response.toString(), Entity_Common.class);

                    // Status code 0 is the success case. Any other code falls through to the
                    // login, logout and message checks below.
                    if (commonResult != null && commonResult.getStatusCode() == 0) {

                        Intent intent = new Intent();
                        if (AppUtils.isEmpty(nickname)) {
                            nickname = "";
                            intent.putExtra("nickname", nickname);
                        }
                        // Updates the cached user info on app before the result is returned to the
                        // caller.
                        app.userInfo.setPetName(nickname);
                        setResult(RESULT_OK, intent);
                        closeActivity();

                    } else {
                        // String.valueOf turns a null message into the text "null", so this
                        // contains check cannot throw on a missing message. onAccept calls
                        // submitNickname again with the current nickname field, and onReject logs
                        // out.
                        if (commonResult.getStatusCode() == -100
                                || String.valueOf(commonResult.getStatusMessage()).contains("请登录")) {
                            // 自动登录
                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onAccept() {
                                    submitNickname();
                                }

                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }
                            });

                        } else if (commonResult.getStatusCode() == -1
                                || commonResult.getStatusMessage().contains("您已在别处登录")) {

                            // Status -1 or the logged-elsewhere message: show the server message
                            // and then log out.
                            AppUtils.showShortToast(context, commonResult.getStatusMessage());
                            app.logout(context);

                        } else {
                            // Any other non-zero status only shows the server's message, and the
                            // screen stays open.
                            AppUtils.showShortToast(context, commonResult.getStatusMessage());
                        }
                    }
                } catch (Exception e) {
                    // Parsing or handling failures fall back to the generic network-exception
                    // toast.
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
                // Reached after every branch, including after auto-login starts, so the loading
                // dialog from this attempt is always closed.
                DialogUtils.dismissLoading();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors close the loading dialog and show a message.
                DialogUtils.dismissLoading();
                // Transport failures leave the screen open, so the user can tap commit again.
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });
        // Tags the request with this activity, the same object given to cancelAll before it is
        // added.
        jsonRequest.setTag(this);
        RequestManager.getInstance(this).addRequest(jsonRequest);
    }

    @OnClick({R.id.btn_commit})
    public void myOnclick(View v) {

        // Read before the switch. Trimming makes a spaces-only entry empty.
        nickname = edit_nickname.getText().toString().trim();

        switch (v.getId()) {
            case R.id.btn_commit:
                EventTracker.trackEvent(getClass().getSimpleName(), "修改昵称", "提交button", "");

                // Emptiness is tested first, so the length and character checks apply only to
                // non-empty input. For example, "a" fails the length check, and "ab" goes on to
                // isValidNickname.
                if (AppUtils.isEmpty(nickname)) {
                    // 无昵称，直接提交
                    submitNickname();

                }else if (nickname.length() < 2) {
                    AppUtils.showShortToast(context, "请输入一个长度最少是2位的字符串");
                    // Puts focus back in the edit box so the user can correct the name at once.
                    edit_nickname.requestFocus();

                }else if (!AppUtils.isValidNickname(nickname)) {
                    // 包含非法字符
                    DialogUtils.showConfirmDialog(context, "", "输入错误字符，请核对修改！",
                            "知道了", null, new DialogInterface.OnClickListener() {
                                // The button handler does nothing itself. The dialog only reports
                                // the bad characters.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, null);
                    edit_nickname.requestFocus();

                } else {

                    // Reached only for names of two or more characters that pass isValidNickname.
                    submitNickname();
                }
                break;
        }
    }

    /**
     * Re-reads and trims the edit box into the nickname field. It returns false with a toast for
     * empty or one-character names and true otherwise. Unlike the click handler, it treats empty
     * as an error and does not check characters.
     */
    private Boolean validateNickname() {

        nickname = edit_nickname.getText().toString().trim();
        if (AppUtils.isEmpty(nickname)) {
            AppUtils.showShortToast(this, "昵称不能为空");
            return false;
        } else if (nickname.length() < 2) {
            AppUtils.showShortToast(context, "请输入一个长度最少是2位的字符串");
            return false;
        } else {
            return true;
        }
    }

}
