/*
 * Runs the screen where a user opens borrowing access by picking a partner company and entering a
 * company code, department and WeChat ID. onCreate binds the views, sets up input listeners and
 * requests the partner company list, whose reply fills the parallel lists that the picker dialog
 * reads. The picker writes selectedIndex. The text watcher enables the commit button only when all
 * three text fields are non-blank. On commit, checkInput(5) copies the trimmed inputs into fields
 * that submitBorrowAccess then sends. The server's status chooses between the success and failure
 * screens.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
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
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_GetCooperateEnterprise;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.wheelview.OnWheelSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 开放借款权限
 *
 */
public class Activity_OpenBorrowAccess extends JJSBaseActivity {

    /**
     * Full company names in server order; null until the first successful company list reply,
     * which the picker's confirm handler checks for.
     */
    private List<String> enterpriseNames;
    /**
     * Maps each company name with its list index appended to its enterprise ID, so two companies
     * with the same name still get distinct keys.
     */
    private ArrayMap<String, String> enterpriseIds;

    @BindView(R.id.sv_borrowaccess)
    ScrollView svBorrowAccess;

    @BindView(R.id.tv_ba_warmprompt)
    TextView tvWarmPrompt;

    @BindView(R.id.tv_companyname)
    TextView tvName;
    @BindView(R.id.edit_companycode)
    EditText etCode;
    @BindView(R.id.edit_department)
    EditText etDepartment;
    @BindView(R.id.edit_wechat)
    EditText etWeChat;

    @BindView(R.id.btn_ba_commit)
    Button btnCommit;

    /**
     * Trimmed copies of the inputs, refreshed on every checkInput call; submitBorrowAccess sends
     * these, so it relies on checkInput having run just before.
     */
    private String companyName, companyCode, department, weChatId;

    private Entity_GetCooperateEnterprise enterpriseResult;// 获取合作企业返回

    /**
     * Index into enterpriseNames and displayNames, which are kept parallel; it changes only when
     * the picker's confirm button is pressed.
     */
    private int selectedIndex = 0;// 选中的位置，默认为 0

    /**
     * Picker labels in the same order as enterpriseNames, with long names shortened; it is only
     * appended to, once per successful company list reply.
     */
    private List<String> displayNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_borrowaccess, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "开通借款权限", "");
        // Binding must follow setLayout, since the annotated views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);

        initViews();

        requestCooperateEnterprises();
    }


    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage("Activity_OpenBorrowAccess", "开通借款权限", "");
    }

    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    private void initViews() {

        tvWarmPrompt.setText("温馨提示：" + "\n" +
                "1. 仅对与瑞丰平台签约的合作公司员工开放借款权限。" + "\n" +
                "2. 请您选择正确的公司名称，并检查确认无误，开通借款权限后将无法修改。如有问题，请联系客服400-000-0000。" + "\n" +
                "3. 借款权限开通后，您即可在“我的账户-我的借款”栏目发起借款申请。");

        // Hides the soft keyboard on any touch in the scroll area; returning false leaves the
        // touch unconsumed so the ScrollView still scrolls.
        svBorrowAccess.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });

        etCode.addTextChangedListener(inputWatcher);
        // Leaving a field runs the checkInput level that covers every field up to and including
        // this one, so a toast names the first empty earlier input.
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkInput(1);
                }
            }
        });
        etDepartment.addTextChangedListener(inputWatcher);
        etDepartment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkInput(2);
                    // On losing focus, the text is set again from its own content and the field is
                    // held to one visible line.
                    etDepartment.setText(etDepartment.getText().toString());
                    etDepartment.setMaxLines(1);
                }
            }
        });
        etWeChat.addTextChangedListener(inputWatcher);
        etWeChat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkInput(3);
                    etWeChat.setText(etWeChat.getText().toString());
                    etWeChat.setMaxLines(1);
                }
            }
        });

        // Starts disabled because all three fields are empty; inputWatcher enables it once they
        // are filled.
        btnCommit.setEnabled(false);
    }

    /**
     * One shared watcher for all three edit fields; each keystroke re-checks all three, so
     * clearing any one of them disables the button again.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The company name is not part of this test; checkInput(5) on click checks it.
            if (!AppUtils.isEmpty(etCode.getText().toString().trim())
                    && !AppUtils.isEmpty(etDepartment.getText().toString().trim())
                    && !AppUtils.isEmpty(etWeChat.getText().toString().trim())
                    ) {
                btnCommit.setBackgroundResource(R.drawable.selector_button_blue); //可点样式
                btnCommit.setEnabled(true);
            } else {
                btnCommit.setBackgroundResource(R.drawable.shape_coner_gray);//不可点样式
                btnCommit.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick({R.id.tv_companyname, R.id.btn_ba_commit, R.id.tv_header_left})
    public void myOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_companyname:
                EventTracker.trackEvent("Activity_OpenBorrowAccess", "开通借款权限", "请选择公司名称button", "");
                // selectedIndex and tvName change only when the choice is confirmed.
                final int[] wheelIndex = {selectedIndex};
                DialogUtils.showBankDialog(context, displayNames, selectedIndex, new OnWheelSelectListener() {
                    @Override
                    public void onSelected(int index) {
                        wheelIndex[0] = index;
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before a successful company list reply there are no names to show, so
                        // confirming does nothing.
                        if (enterpriseNames == null) {
                            return;
                        }
                        selectedIndex = wheelIndex[0];
                        // The label shows the full name from enterpriseNames, while the wheel
                        // shows the possibly shortened displayNames entry at the same index.
                        tvName.setText(enterpriseNames.get(selectedIndex));
                        tvName.setTextColor(Color.parseColor("#303030"));
                    }
                });
                break;

            case R.id.btn_ba_commit:
                EventTracker.trackEvent("Activity_OpenBorrowAccess", "开通借款权限", "提交button", "");
                // Type 5 checks all four inputs, focuses the first empty field, and also fills the
                // fields that submitBorrowAccess sends.
                if (checkInput(5)) {
                    submitBorrowAccess();
                }
                break;

            case R.id.tv_header_left:
                EventTracker.trackEvent("Activity_OpenBorrowAccess", "开通借款权限", "返回button", "");
                // Opens the main screen with index "2" without calling finish on this activity.
                startActivity(new Intent(context, Activity_Main.class).putExtra("index", "2"));
                break;

            default:
                break;
        }
    }


    /**
     * 获取合作公司
     */
    private void requestCooperateEnterprises() {
        // With no network, the only result is a toast and the lists stay null.
        if (AppUtils.isNetworkConnected(context)) {
            DialogUtils.showLoading(context);
            Map<String, String> map = new HashMap<>();
            map.put("deviceId", app.deviceId);
            map.put("sessionId", app.sessionId);
            final JSONObject jsonObject = new JSONObject(map);
            // 日志中不输出 sessionId
            Map<String, String> logMap = new HashMap<>(map);
            logMap.remove("sessionId");
            AppUtils.logInfo("trace", "获取合作企业上传数据：" + new JSONObject(logMap).toString());
            // Requests are tagged with this activity, so this cancels any earlier call from this
            // screen before the new one is queued.
            RequestManager.getRequestQueue(this).cancelAll(this);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest("https://api.lending.example:9129/message/getCooperateEnterprise", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("trace", "获取合作企业返回数据：" + response.toString());
                            try {
                                // 获取合作企业返回
                                enterpriseResult = new Gson().fromJson(response.toString(), Entity_GetCooperateEnterprise.class);

                                // A status code of 0 means success; any other code shows the
                                // server's status message.
                                if (enterpriseResult != null && enterpriseResult.getStatusCode() == 0) {

                                    enterpriseIds = new ArrayMap<String, String>();
                                    enterpriseNames = new ArrayList<String>();
                                    for (int i = 0; i < enterpriseResult.getCooperateEnterpriseList().size(); i++) {
                                        enterpriseNames.add(enterpriseResult.getCooperateEnterpriseList().get(i).getBizName());
                                        // Key example: a company "Acme" at index 2 is stored under
                                        // "Acme2"; submitBorrowAccess rebuilds the key the same
                                        // way from selectedIndex.
                                        enterpriseIds.put(enterpriseResult.getCooperateEnterpriseList().get(i).getBizName() + i,
                                                enterpriseResult.getCooperateEnterpriseList().get(i).getCooperateEnterpriseId());
                                    }

                                    for (int i = 0; i < enterpriseNames.size(); i++) {
                                        // Example: a 20-character name becomes its first 14
                                        // characters plus "...", giving 17 characters; a name of
                                        // exactly 14 characters is kept as it is.
                                        if (enterpriseNames.get(i).length() > 14) {
                                            //名称过长时只显示前 14 个字符并加省略号
                                            displayNames.add(enterpriseNames.get(i).subSequence(0, 14) + "...");
                                        } else {
                                            displayNames.add(enterpriseNames.get(i));
                                        }
                                    }

                                } else {
                                    AppUtils.showShortToast(context, enterpriseResult.getStatusMessage());
                                }
                            } catch (Exception e) {
                                // A parse failure or a missing list field falls through to a
                                // generic network toast.
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }

                            DialogUtils.dismissLoading();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            jsObjRequest.setTag(this);
            RequestManager.getRequestQueue(this).add(jsObjRequest);
        } else {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        }
    }

    /**
     * 开通借款权限
     */
    private void submitBorrowAccess() {
        if (AppUtils.isNetworkConnected(context)) {
            DialogUtils.showLoading(context);
            Map<String, String> map = new HashMap<>();
            map.put("deviceId", app.deviceId);
            map.put("sessionId", app.sessionId);
            // Looks up the ID with the same name-plus-index key used when the map was filled.
            map.put("cooperateEnterpriseId", enterpriseIds.get(enterpriseNames.get(selectedIndex) + (selectedIndex)));
            map.put("borrowCode", companyCode);
            map.put("department", department);
            map.put("weixinId", weChatId);
            final JSONObject jsonObject = new JSONObject(map);
            // 日志中不输出 sessionId
            Map<String, String> logMap = new HashMap<>(map);
            logMap.remove("sessionId");
            AppUtils.logInfo("trace", "开通借款权限上传数据：" + new JSONObject(logMap).toString());
            RequestManager.getRequestQueue(this).cancelAll(this);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest("https://api.lending.example:9129/message/borrowResourse", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("trace", "开通借款权限返回数据：" + response.toString());
                            try {
                                Entity_Common result = new Gson().fromJson(response.toString(), Entity_Common.class);

                                // Both outcomes finish this activity, so returning from the result
                                // screen does not come back to this form.
                                if (result != null && result.getStatusCode() == 0) {
                                    startActivity(new Intent(context, Activity_OpenBorrowAccess_Succeed.class));
                                    finish();
                                } else {
                                    startActivity(new Intent(context, Activity_OpenBorrowAccess_Failure.class));
                                    finish();
                                }

                            } catch (Exception e) {
                                // If parsing fails, the user gets a toast and stays on this form
                                // with the inputs kept.
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                            }
                            DialogUtils.dismissLoading();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            jsObjRequest.setTag(this);
            RequestManager.getRequestQueue(this).add(jsObjRequest);
        } else {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        }
    }

    /**
     * 校验输入项，type 越大校验的项越多；type 为 5 时还会聚焦到第一个为空的输入框
     */
    private Boolean checkInput(int type) {
        companyName = tvName.getText().toString().trim();
        companyCode = etCode.getText().toString().trim();
        department = etDepartment.getText().toString().trim();
        weChatId = etWeChat.getText().toString().trim();
        switch (type) {
            case 1:
                if ("请选择".equals(companyName)) {
                    AppUtils.showShortToast(context, "请选择公司名称");
                    return false;
                }
                if (AppUtils.isEmpty(companyCode)) {
                    AppUtils.showShortToast(this, "企业识别码不能为空");
                    return false;
                }
                break;
            case 2:
                if ("请选择".equals(companyName)) {
                    AppUtils.showShortToast(context, "请选择公司名称");
                    return false;
                }
                if (AppUtils.isEmpty(companyCode)) {
                    AppUtils.showShortToast(this, "企业识别码不能为空");
                    return false;
                }
                if (AppUtils.isEmpty(department)) {
                    AppUtils.showShortToast(this, "所在部门不能为空");
                    return false;
                }
                break;
            case 3:
                if ("请选择".equals(companyName)) {
                    AppUtils.showShortToast(context, "请选择公司名称");
                    return false;
                }
                if (AppUtils.isEmpty(companyCode)) {
                    AppUtils.showShortToast(this, "企业识别码不能为空");
                    return false;
                }
                if (AppUtils.isEmpty(department)) {
                    AppUtils.showShortToast(this, "所在部门不能为空");
                    return false;
                }
                if (AppUtils.isEmpty(weChatId)) {
                    AppUtils.showShortToast(this, "微信号不能为空");
                    return false;
                }
                break;
            case 4:
                if ("请选择".equals(companyName)) {
                    AppUtils.showShortToast(context, "请选择公司名称");
                    return false;
                }
                if (AppUtils.isEmpty(companyCode)) {
                    AppUtils.showShortToast(this, "企业识别码不能为空");
                    return false;
                }
                if (AppUtils.isEmpty(department)) {
                    AppUtils.showShortToast(this, "所在部门不能为空");
                    return false;
                }
                if (AppUtils.isEmpty(weChatId)) {
                    AppUtils.showShortToast(this, "微信号不能为空");
                    return false;
                }
                break;
            case 5:
                if ("请选择".equals(companyName)) {
                    AppUtils.showShortToast(context, "请选择公司名称");
                    return false;
                }
                if (AppUtils.isEmpty(companyCode)) {
                    AppUtils.showShortToast(this, "企业识别码不能为空");
                    etCode.requestFocus();
                    return false;
                }
                if (AppUtils.isEmpty(department)) {
                    AppUtils.showShortToast(this, "所在部门不能为空");
                    etDepartment.requestFocus();
                    return false;
                }
                if (AppUtils.isEmpty(weChatId)) {
                    AppUtils.showShortToast(this, "微信号不能为空");
                    etWeChat.requestFocus();
                    return false;
                }
                break;
            default:
                break;

        }
        return true;
    }

}
