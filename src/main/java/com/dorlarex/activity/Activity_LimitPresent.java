/*
 * Lets the user give part of their own borrowing limit to another user, naming the receiver and a
 * product and then submitting. onCreate binds the views, loads the product arrays and calls
 * fetchMaxGivenAmount, which fills maxGivenList with the maximum amount for each product type.
 * When the user name or real name field loses focus, that field is checked with validateInput, and
 * once both are filled checkReceiverInfo fetches the receiver's ID card number into idCardNumber,
 * which is shown in the warm prompt declaration. Picking a product on the wheel sets productIndex,
 * which decides which maximum the amount hint and validateInput use; the submit button runs
 * validateInput(4) and then submitPresent. Each request calls RequestManager.cancelAll with the
 * activity before it is queued, and the activity is also the tag set on every request.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_CheckReceiverInfo;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_GetMaxGivenAmount;
import com.dorlarex.entity.Entity_MaxGiven;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.wheelview.OnWheelSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the form state in fields shared by the focus listeners, the wheel dialog callbacks and the
 * three Volley response listeners, all of which update the same views.
 */
public class Activity_LimitPresent extends JJSBaseActivity {
    @BindView(R.id.sv_limitpresent)
    ScrollView svLimitPresent; /**整体布局*/
    @BindView(R.id.et_limitpresent_limit)
    EditText etLimit; /**赠予额度*/
    @BindView(R.id.tv_limitpresent_warmprompt)
    TextView tvWarmPrompt; /**温馨提示*/
    @BindView(R.id.et_limitpresent_realname)
    EditText etRealName; /**真实姓名*/
    @BindView(R.id.et_limitpresent_username)
    EditText etUserName; /**用户名*/
    @BindView(R.id.tv_limitpresent_product)
    TextView tvProduct; /**赠予产品*/
    @BindView(R.id.btn_limitpresent_commit)
    Button btnCommit; /**提交*/
    @BindView(R.id.rl_limitpresent_presentrecord)
    RelativeLayout rlPresentRecord; /**赠予记录入口*/

    /**
     * Filled from a string array resource in initViews; its entries are the labels shown on the
     * product wheel, and the wheel index points into it.
     */
    private String[] productNames; /** 展示的产品名称*/
    private String[] productIds; /** 展示的产品ID*/
    /**
     * Starts at 0, so before any wheel choice the first entry of productIds is sent as "type" and
     * the type "1" maximum is used for checks and hints.
     */
    private int productIndex = 0; /** 产品的滚轮index*/
    /**
     * Never reassigned in this class, so every submit sends "1" as "productid" whichever product
     * is picked; the chosen product goes out only through "type".
     */
    private String productId = "1";
    /**
     * Starts empty, and while it is empty validateInput finds no maximum and skips the upper-limit
     * check. A successful fetchMaxGivenAmount response replaces the whole list.
     */
    private List<Entity_MaxGiven> maxGivenList = new ArrayList<>();  /** 可以赠予的最大金额*/
    /**
     * Empty until checkReceiverInfo succeeds, and cleared at the start of every check, so the
     * declaration never keeps the ID of a previously checked receiver.
     */
    private String idCardNumber="";  /**服务协议里需要显示的被赠予人身份证号*/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_limitpresent, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "额度赠予", "");
        // Binding runs after setLayout, which supplies the layout the @BindView ids are looked up
        // in.
        ButterKnife.bind(this);
        initViews();
        // Runs after initViews, so the maxima arrive only after the listeners that read
        // maxGivenList are in place.
        fetchMaxGivenAmount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded on every resume, so returning from the success or record screens counts as
        // another page view.
        EventTracker.trackPage(getClass().getSimpleName(), "额度赠予", "");
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Built once with the current amount text, empty at creation, and an empty ID. The same
        // declaration text is rebuilt in limitTextWatcher and checkReceiverInfo, so a wording
        // change must be made in all three places.
        tvWarmPrompt.setText("温馨提示：\n" +
                "1.您可赠予的最高额度，即为该产品核定的您本人的最高可借款金额。\n" +
                "2.当您提交额度赠予申请后，将视同您提交如下声明：我同意将本人的借款额度 " + etLimit.getText().toString() + "（元）赠予（证件号码：" + this.idCardNumber + " ），供其通过安融网平台申请借款。如果其未按照借款合同约定偿还借款，我愿意承担所赠予额度的连带还款责任。如果其只偿还了部分款项，则优先用于充抵我未担保的部分。该声明自我提交之日起七日内有效，若其未在七日内使用本人的赠予记录进行借款，则该声明自动失效，本人不再对受赠人承担担保责任。");

        productNames =getResources().getStringArray(R.array.childloan_status);
        productIds = getResources().getStringArray(R.array.childloan_ids);

        // Hides the keyboard on any touch of the scroll area; returning false leaves the touch
        // unconsumed so scrolling still works.
        svLimitPresent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });

        // On losing focus only the user name is required (type 1). The receiver check starts only
        // when both name fields hold text; that test uses the untrimmed text, while validateInput
        // trims it.
        etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateInput(1);
                    if(!AppUtils.isEmpty(etUserName.getText().toString()) && !AppUtils.isEmpty(etRealName.getText().toString())){
                        checkReceiverInfo();
                    }
                }
            }
        });
        // Type 2 requires both names; the receiver is checked under the same both-filled condition
        // as for the user name field.
        etRealName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateInput(2);
                    if(!AppUtils.isEmpty(etUserName.getText().toString()) && !AppUtils.isEmpty(etRealName.getText().toString())){
                        checkReceiverInfo();
                    }
                }
            }
        });
        // Leaving the amount field runs the full type 3 check: names, product, amount present,
        // under the maximum and a multiple of 100.
        etLimit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateInput(3);
                }
            }
        });
        // Keeps the amount shown in the declaration equal to what is typed, keystroke by
        // keystroke.
        etLimit.addTextChangedListener(limitTextWatcher);


    }


    /**
     * Only afterTextChanged does work. It reads etLimit and idCardNumber directly rather than its
     * argument, which lets checkReceiverInfo call it to redraw the prompt after changing
     * idCardNumber.
     */
    TextWatcher limitTextWatcher = new TextWatcher() {//限制输入框的输入事件
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            tvWarmPrompt.setText("温馨提示：\n" +
                    "1.您可赠予的最高额度，即为该产品核定的您本人的最高可借款金额。\n" +
                    "2.当您提交额度赠予申请后，将视同您提交如下声明：我同意将本人的借款额度 " + etLimit.getText().toString() + "（元）赠予（证件号码：" + idCardNumber + " ），供其通过安融网平台申请借款。如果其未按照借款合同约定偿还借款，我愿意承担所赠予额度的连带还款责任。如果其只偿还了部分款项，则优先用于充抵我未担保的部分。该声明自我提交之日起七日内有效，若其未在七日内使用本人的赠予记录进行借款，则该声明自动失效，本人不再对受赠人承担担保责任。");
        }
    };

    /**
     * 提交赠予申请
     */
    private void submitPresent() {
        // Without a connection only a toast is shown and the loading dialog is never opened, so
        // there is nothing to dismiss.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            // The body carries the session fields plus the receiver names, the amount as typed and
            // the two product fields; the amount was already checked to be a whole multiple of 100
            // by validateInput(4).
            Map<String, String> param = new HashMap<>();
            param.put("deviceId", app.deviceId);
            param.put("sessionId", app.sessionId);
            param.put("nickName", etUserName.getText().toString());
            param.put("realName", etRealName.getText().toString());
            param.put("amount", etLimit.getText().toString());
            param.put("productid", productId);
            // productIds and productNames are indexed by the same productIndex, so the two arrays
            // must have the same length and order.
            param.put("type", productIds[productIndex]);
            // postData keeps sessionId for the server, while the separate logData copy has it
            // removed before logging.
            JSONObject postData = new JSONObject(param);
            // 日志中不输出会话凭证
            JSONObject logData = new JSONObject(param);
            logData.remove("sessionId");
            AppUtils.logInfo("devlog", "提交额度赠予上传数据：" + logData.toString());
            // Called with the activity, the same object set as the tag at the end of this method.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.loanapp.example:9129/message/addGivenAmount", postData, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("devlog", "提交额度赠予返回数据：" + response.toString());
                    try {
                        Entity_Common entity_commmon = new Gson().fromJson(response.toString(), Entity_Common.class);
                        // Status codes are checked in order: 0 opens the success screen, -100 or a
                        // "please log in" message tries an automatic login, -1 or an "already
                        // logged in elsewhere" message shows the message and logs out, and
                        // anything else just shows the message.
                        if (entity_commmon != null && entity_commmon.getStatusCode() == 0) {
                            startActivity(new Intent(context, Activity_LimitPresent_Succeed.class));
                        } else if (entity_commmon.getStatusCode() == -100 || String.valueOf(entity_commmon.getStatusMessage()).contains("请登录")) {
                            // If the automatic login succeeds, onAccept calls submitPresent again,
                            // which reads the form fields afresh and posts them with the new
                            // session; if it fails the user is logged out.
                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onAccept() {
                                    submitPresent();
                                }

                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }
                            });

                        } else if (entity_commmon.getStatusCode() == -1 || entity_commmon.getStatusMessage().contains("您已在别处登录")) {
                            AppUtils.showShortToast(context,entity_commmon.getStatusMessage());
                            app.logout(context);
                        } else {
                            AppUtils.showShortToast(context, entity_commmon.getStatusMessage());
                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    // Runs after every branch and after the catch, so the loading dialog is closed
                    // whatever the status was.
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            // This tag is what the cancelAll calls in the three request methods pass in.
            jsonRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }

    /**
     * 获取最大的可赠予额度
     */
    private void fetchMaxGivenAmount() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            // Only deviceId and sessionId are sent; the reply lists maximum amounts keyed by
            // product type.
            DialogUtils.showLoading(context);
            Map<String, String> param = new HashMap<>();
            param.put("deviceId", app.deviceId);
            param.put("sessionId", app.sessionId);
            JSONObject postData = new JSONObject(param);
            // 日志中不输出会话凭证
            JSONObject logData = new JSONObject(param);
            logData.remove("sessionId");
            AppUtils.logInfo("devlog", "获取最大赠予额度上传数据：" + logData.toString());
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.loanapp.example:9129/message/getMaxGivenAmount", postData, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("devlog", "获取最大赠予额度返回数据：" + response.toString());
                    try {
                        Entity_GetMaxGivenAmount entity_getMaxGivenAmount = new Gson().fromJson(response.toString(), Entity_GetMaxGivenAmount.class);
                        if (entity_getMaxGivenAmount != null && entity_getMaxGivenAmount.getStatusCode() == 0) {
                            // Only the list is stored; the amount hint is not touched here and
                            // changes only when a product is confirmed on the wheel.
                            maxGivenList = entity_getMaxGivenAmount.getProductidlist();
                        } else {
                            AppUtils.showShortToast(context, entity_getMaxGivenAmount.getStatusMessage());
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
            jsonRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }

    /**
     * 校验受赠人信息
     */
    private void checkReceiverInfo() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            Map<String, String> param = new HashMap<>();
            param.put("deviceId", app.deviceId);
            param.put("sessionId", app.sessionId);
            param.put("nickName", etUserName.getText().toString());
            param.put("realName", etRealName.getText().toString());
            JSONObject postData = new JSONObject(param);
            // 日志中不输出会话凭证
            JSONObject logData = new JSONObject(param);
            logData.remove("sessionId");
            AppUtils.logInfo("devlog", "验证获赠人信息上传数据：" + logData.toString());
            // Clearing the ID and redrawing the prompt before the request means the declaration
            // shows a blank ID while the new receiver is checked, and stays blank if the check
            // fails.
            idCardNumber = "";
            // Calls the watcher directly with the current amount so the prompt is rebuilt with the
            // cleared ID without the text changing.
            limitTextWatcher.afterTextChanged(etLimit.getText());
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.loanapp.example:9129/message/checkReceiverInfo", postData, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("devlog", "验证获赠人信息返回数据：" + response.toString());
                    try {
                        Entity_CheckReceiverInfo entity_checkReceiverInfo = new Gson().fromJson(response.toString(), Entity_CheckReceiverInfo.class);
                        if (entity_checkReceiverInfo != null && entity_checkReceiverInfo.getStatusCode() == 0) {
                            // The server-confirmed ID card number is stored first, so a later
                            // amount change through limitTextWatcher keeps showing it in the
                            // declaration.
                            idCardNumber = entity_checkReceiverInfo.getIdcardnumber();
                            tvWarmPrompt.setText("温馨提示：\n" +
                                    "1.您可赠予的最高额度，即为该产品核定的您本人的最高可借款金额。\n" +
                                    "2.当您提交额度赠予申请后，将视同您提交如下声明：我同意将本人的借款额度 " + etLimit.getText().toString() + "（元）赠予（证件号码：" + idCardNumber + " ），供其通过安融网平台申请借款。如果其未按照借款合同约定偿还借款，我愿意承担所赠予额度的连带还款责任。如果其只偿还了部分款项，则优先用于充抵我未担保的部分。该声明自我提交之日起七日内有效，若其未在七日内使用本人的赠予记录进行借款，则该声明自动失效，本人不再对受赠人承担担保责任。");

                        } else {
                            // On a non-zero status only the server message is shown; idCardNumber
                            // stays empty from the clearing before the request.
                            AppUtils.showShortToast(context, entity_checkReceiverInfo.getStatusMessage());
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
            jsonRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }

    @OnClick({R.id.tv_limitpresent_product, R.id.btn_limitpresent_commit, R.id.rl_limitpresent_presentrecord, R.id.tv_header_left})
    public void myOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_header_left:
                EventTracker.trackEvent(getClass().getSimpleName(), "额度赠予", "返回button", "");
                // The back button opens Activity_Main with "index" passed as the string "2", not
                // an int.
                startActivity(new Intent(context,Activity_Main.class)
                        .putExtra("index", "2"));
                break;
            case R.id.tv_limitpresent_product:
                // Clearing focus before the dialog opens makes whichever field was focused fire
                // its focus listener, so its validation and any receiver check run first.
                etLimit.clearFocus();
                etRealName.clearFocus();
                etUserName.clearFocus();
                EventTracker.trackEvent(getClass().getSimpleName(), "额度赠予", "赠予产品button", "");

                // A one-element array lets the anonymous wheel listener write the pending choice,
                // which a plain local variable captured by it could not.
                final int[] wheelIndex = {productIndex};
                DialogUtils.showBankDialog(context, Arrays.asList(productNames), productIndex, new OnWheelSelectListener() {
                    @Override
                    public void onSelected(int index) {
                        // wheelIndex follows the wheel as it moves. productIndex, the label and
                        // the amount hint change only in the confirm listener below.
                        wheelIndex[0] = index;
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only confirming copies the pending wheel position into productIndex;
                        // closing the dialog without confirming keeps the previous product.
                        productIndex = wheelIndex[0];
                        tvProduct.setText(productNames[productIndex]);
                        // Switches the label from its placeholder look to normal text colour once
                        // a product is picked.
                        tvProduct.setTextColor(Color.parseColor("#303030"));
                        // Index 0 maps to maximum type "1" and every other index to type "2". The
                        // loop does not stop at a match, so the last matching entry sets the hint;
                        // with no match, as before the fetch returns, the hint is left as it was.
                        if (productIndex == 0) {
                            for (int i = 0; i < maxGivenList.size(); i++) {
                                if ("1".equals(maxGivenList.get(i).getType())) {
                                    etLimit.setHint("您最高可赠出" + maxGivenList.get(i).getMaxamount() + "元");
                                }
                            }
                        } else {
                            for (int i = 0; i < maxGivenList.size(); i++) {
                                if ("2".equals(maxGivenList.get(i).getType())) {
                                    etLimit.setHint("您最高可赠出" + maxGivenList.get(i).getMaxamount() + "元");
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.rl_limitpresent_presentrecord:
                EventTracker.trackEvent(getClass().getSimpleName(), "额度赠予", "我的赠予记录button", "");
                startActivity(new Intent(context, Activity_PresentRecord.class));
                break;
            case R.id.btn_limitpresent_commit:
                EventTracker.trackEvent(getClass().getSimpleName(), "额度赠予", "提交button", "");
                // Submitting requires the type 4 check, which also moves focus to the first field
                // that failed.
                if (validateInput(4)) {
                    submitPresent();
                }
                break;
        }
    }


    /**
     * Checks are cumulative by type: 1 needs the user name, 2 adds the real name, 3 adds product
     * and amount rules, and 4 repeats 3 but also moves focus to the failing field. Any other type
     * passes, and true is returned only if no check failed.
     */
    private Boolean validateInput(int type) {
        String nickname = etUserName.getText().toString().trim();
        String realname = etRealName.getText().toString().trim();
        String amount = etLimit.getText().toString();
        String product = tvProduct.getText().toString();
        String maxamount = "";
        // Picks the maximum for the chosen product's type; the last matching list entry wins, and
        // maxamount stays "" when nothing matches, which turns off the upper-limit check below.
        if (productIndex == 0) {
            for (int i = 0; i < maxGivenList.size(); i++) {
                maxamount = "1".equals(maxGivenList.get(i).getType()) ? maxGivenList.get(i).getMaxamount() : maxamount;
            }
        } else {
            for (int i = 0; i < maxGivenList.size(); i++) {
                maxamount = "2".equals(maxGivenList.get(i).getType()) ? maxGivenList.get(i).getMaxamount() : maxamount;
            }
        }
        switch (type) {
            case 1:
                if (AppUtils.isEmpty(nickname)) {
                    AppUtils.showShortToast(this, "请填写好友的用户名");
                    return false;
                }
                break;
            case 2:
                if (AppUtils.isEmpty(nickname)) {
                    AppUtils.showShortToast(this, "请填写好友的用户名");
                    return false;
                }
                if (AppUtils.isEmpty(realname)) {
                    AppUtils.showShortToast(this, "请填写好友的真实姓名");
                    return false;
                }
                break;
            case 3:
                if (AppUtils.isEmpty(nickname)) {
                    AppUtils.showShortToast(this, "请填写好友的用户名");
                    return false;
                }
                if (AppUtils.isEmpty(realname)) {
                    AppUtils.showShortToast(this, "请填写好友的真实姓名");
                    return false;
                }
                // The product label still holding its placeholder text "请选择" means no product was
                // confirmed on the wheel.
                if ("请选择".equals(product)) {
                    AppUtils.showShortToast(this, "请选择赠予产品");
                    return false;
                }
                if (AppUtils.isEmpty(amount)) {
                    AppUtils.showShortToast(this, "请填写赠予额度");
                    return false;
                }
                // Example: with maxamount "5000", an amount of 5200 gives 5200 > 5000, so the
                // toast shows the 5000 limit and false is returned.
                if (!AppUtils.isEmpty(maxamount) && Integer.parseInt(amount) > Integer.parseInt(maxamount)) {
                    AppUtils.showShortToast(this, "您最高可赠出" + maxamount + "元");
                    return false;
                }
                // The amount must be at least 100 and a whole multiple of 100: 250 fails because
                // 250 % 100 is 50, 50 fails the lower bound, and 300 passes.
                if (Integer.parseInt(amount) < 100 || Integer.parseInt(amount) % 100 != 0) {
                    AppUtils.showShortToast(context, "请输入正确的赠予额度");
                    return false;
                }
                break;
            case 4:
                if (AppUtils.isEmpty(nickname)) {
                    AppUtils.showShortToast(this, "请填写好友的用户名");
                    etUserName.requestFocus();
                    return false;
                }
                if (AppUtils.isEmpty(realname)) {
                    AppUtils.showShortToast(this, "请填写好友的真实姓名");
                    etRealName.requestFocus();
                    return false;
                }
                // No field is focused here because the product is chosen with the wheel dialog,
                // not typed.
                if ("请选择".equals(product)) {
                    AppUtils.showShortToast(this, "请选择赠予产品");
                    return false;
                }
                if (AppUtils.isEmpty(amount)) {
                    AppUtils.showShortToast(this, "请填写赠予额度");
                    etLimit.requestFocus();
                    return false;
                }
                // Same upper-limit rule as type 3, but focus returns to the amount field so the
                // user can correct it straight away.
                if (!AppUtils.isEmpty(maxamount) && Integer.parseInt(amount) > Integer.parseInt(maxamount)) {
                    AppUtils.showShortToast(this, "您最高可赠出" + maxamount + "元");
                    etLimit.requestFocus();
                    return false;
                }
                if (Integer.parseInt(amount) < 100 || Integer.parseInt(amount) % 100 != 0) {
                    AppUtils.showShortToast(context, "请输入正确的赠予额度");
                    etLimit.requestFocus();
                    return false;
                }
                break;
        }
        return true;

    }


}
