/*
 * Lets a signed-in user bind a bank card to their depository account using three server calls made
 * with Volley through RequestManager. Opening the screen fetches the eligible bank list, which
 * fills bankNames and two maps keyed by bank name, one for bank code and one for the single
 * recharge limit. The user picks a bank from a wheel dialog or scans the card, and the scanned
 * bank name is matched against those names by substring. Asking for a code checks bank and card,
 * sends the SMS request and starts a countdown on handler4. Committing checks again and posts the
 * bind, which reads srvAuthCode from the saved SMS response, so a successful code request must
 * come first. Every request is tagged with this activity, and each new one first cancels all
 * pending ones.
 */
package com.dorlarex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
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
import com.dorlarex.app.AppConstants;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_JXBankList;
import com.dorlarex.entity.Entity_JXSendSMSCode;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.wheelview.OnWheelSelectListener;
import com.wintone.bankcard.BankCardRecogUtils;
import com.wintone.bankcard.ScanCamera;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_BindCard_JX extends JJSBaseActivity {


    /**
     * Names of the list entries whose isBankCard is "1", in server order; null until loadBankList
     * succeeds, so the bank dialog and scan matching do nothing before then.
     */
    private String[] bankNames;
    /**
     * Bank name to bank id; bindCard looks up the bankCode by the text shown in tvBank, so that
     * text must be an exact name from the list.
     */
    private ArrayMap<String,String> bankIdMap=new ArrayMap<String,String>();
    private Entity_JXBankList bankListResult;
    /**
     * Wheel position in bankNames; it changes on every wheel move but is applied to tvBank only
     * when the dialog is confirmed.
     */
    private int selectedBankIndex=0;
    /**
     * Parallel to bankNames: index i of bankIds and bankRechargeLimits belongs to bankNames[i].
     */
    private String[] bankIds;
    private String[] bankRechargeLimits;
    /**
     * Bank name to single recharge limit as text; "0" switches the tips to the no-quick-recharge
     * wording.
     */
    private ArrayMap<String,String> bankRechargeLimitMap = new ArrayMap<String,String>();

    /**
     * Injected by ButterKnife.bind in onCreate; these views are null before that call.
     */
    @BindView(R.id.sv_bindcard_jx)
    ScrollView svBindCardJX;
    @BindView(R.id.tv_bcjx_name)
    TextView tvName;
    @BindView(R.id.tv_bcjx_IDCard)
    TextView tvIDCard;
    @BindView(R.id.tv_bcjx_bank)
    TextView tvBank;
    @BindView(R.id.edit_bcjx_banknumber)
    EditText etBanknumber;
    @BindView(R.id.edit_bcjx_vfCode)
    EditText edit_verificationCode;
    @BindView(R.id.tv_bcjx_getVfCode)
    TextView tv_getCode;
    @BindView(R.id.img_scan_bankcard)
    ImageView iv_scan_bankcard;
    @BindView(R.id.tv_warmprompt_bindcardjx)
    TextView tv_warmprompt;
    @BindView(R.id.tv_tip)
    TextView tvBankTipTop;
    @BindView(R.id.tv_tip_bank)
    TextView tvBankTip;
    @BindView(R.id.btn_bcjx_commit)
    Button btn_commit;
    @BindView(R.id.cb_agree_openaccountjx)
    CheckBox cbAgree;

    /**
     * Refreshed from the views by every validateInput call; requestSmsCode and bindCard send
     * bankCardNumber, so validation must run just before each of them.
     */
    private String selectedBankName,bankCardNumber;
    /**
     * Created at field init on the activity thread, so the countdown runnable posted here runs on
     * that thread and may touch views.
     */
    private Handler handler4 = new Handler();

    /**
     * Countdown field for the SMS button.
     */
    private int countdownSeconds = 60;
    /**
     * Set true once a code send succeeds.
     */
    private boolean isCodeDone=false;
    /**
     * Response of the last successful code request; bindCard takes lastSrvAuthCode from it.
     */
    private Entity_JXSendSMSCode sendSmsResult;
    private Entity_Common bindResult;

    /**
     * True from a successful send until the countdown ends.
     */
    private boolean countingDown=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_bindcard_jx, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "存管户绑定银行卡", "绑卡规则");
        // Must follow setLayout so the views exist, and precede setupListeners and
        // setupPromptTexts, which both use bound views.
        ButterKnife.bind(this);
        setupListeners();
        setupPromptTexts();

  }

    /**
     * Shows the fixed tips, starts the bank list request, then fills name, ID number and the
     * bank-reserved mobile from app.userInfo and wires the agreement checkbox.
     */
    private void setupPromptTexts() {
        // When cgyc is "1" and the depository balance is exactly "0", warns that the bank
        // depository system can't be reached; the page still goes on loading.
        if(("1".equals(app.userInfo.getCgyc()))&&"0".equals(app.userInfo.getJxAvailableBalance())){
            AppUtils.showLongToast(context,"江西银行存管系统无法正常连通，请您稍后再试。");

        }

        tv_warmprompt.setText(Html.fromHtml("温馨提示：<br>" +
                "1.绑定银行卡必须是您本人实名开立的银行卡，开户证件应与您的上述身份证号一致。<br>" +
                "2.建议您在开户前先点击右上角“绑卡规则”，了解各家银行卡的充值限额，再根据您的充值投资需求选择合适的银行卡进行绑定。" +
                "<b><font color='#303030'>绑卡成功后，您可直接在示例理财（快捷充值）中使用绑定银行卡快捷充值，也可使用绑定银行卡在所在银行柜台、ATM机、手机银行，PC端网银进行转账操作以完成充值。</font></b>"));

        // Default tip with "绑定银行卡" in orange; picking or scanning a bank replaces it with the
        // limit-based wording.
        tvBankTip.setText(Html.fromHtml("更可用<font  color=\"#ff7901\">绑定银行卡</font>通过跨行转账线下充值"));

        // The bank list request starts here, so it runs during onCreate.
        loadBankList();


        if(app.userInfo != null){
            // Mobile sent with the SMS code request.
            jxMobile = app.userInfo.getJxMobile();
            tvName.setText(app.userInfo.getRealname());
            tvIDCard.setText(app.userInfo.getIdcardnumber());

            // Ticking the box enables commit only when bank, card number and code are all filled;
            // unticking always disables it.
            cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Here the bank label is checked against the placeholder "请选择绑卡银行", the
                        // same text validateInput rejects.
                        if (!AppUtils.isEmpty(tvBank.getText().toString().trim())&&
                                !AppUtils.isEmpty(etBanknumber.getText().toString().trim())&&
                                !"请选择绑卡银行".equals(tvBank.getText().toString())&&
                                !AppUtils.isEmpty(edit_verificationCode.getText().toString().trim())){
                            btn_commit.setBackgroundResource(R.drawable.selector_button_blue);
                            btn_commit.setEnabled(true);
                        }else {
                            btn_commit.setBackgroundResource(R.drawable.shape_coner_gray);
                            btn_commit.setEnabled(false);}

                    }else {
                        btn_commit.setBackgroundResource(R.drawable.shape_coner_gray);
                        btn_commit.setEnabled(false);
                    }

                }
            });


        }

    }


    @SuppressLint("NewApi")
    private void setupListeners(){
        // Any touch on the scroll area hides the soft keyboard; returning false leaves the event
        // to the scroll view so scrolling still works.
        svBindCardJX.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.hideKeyboard(context);

                return false;
            }
        });

        // Commit starts disabled, and the code field can't be focused, typed in or long-pressed
        // until requestSmsCode receives a success status, which turns these back on.
        btn_commit.setEnabled(false);
        edit_verificationCode.setFocusable(false);
        edit_verificationCode.setFocusableInTouchMode(false);
        edit_verificationCode.setLongClickable(false);

            // Each keystroke re-runs inputWatcher; leaving the field runs validateInput(1), which
            // only toasts the first failed check.
            etBanknumber.addTextChangedListener(inputWatcher);
            etBanknumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        //失去焦点时验证银行卡
                       validateInput(1);
                    }
                }
            });

            edit_verificationCode.addTextChangedListener(inputWatcher);
            // validateInput(2) has no break, so after its checks pass it falls into the identical
            // case 3 checks, which pass as well; on failure it returns from case 2 without moving
            // focus.
            edit_verificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        //失去焦点时验证银行卡和验证码
                        validateInput(2);
                    }
                }
            });

    }

    /**
     * Shared by the card number and code fields. Choosing a bank in the dialog does not trigger
     * it, so the button state is only recomputed on the next keystroke or checkbox change.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The bank label is compared with "请选择", not the longer placeholder, so with the
            // placeholder shown this test does not block the button; validateInput(3) still
            // rejects that case at commit.
            if (!"请选择".equals(tvBank.getText().toString()) && !AppUtils.isEmpty(etBanknumber.getText().toString().trim()) && !AppUtils.isEmpty(edit_verificationCode.getText().toString().trim())&&cbAgree.isChecked()) {
                btn_commit.setBackgroundResource(R.drawable.selector_button_blue);
                btn_commit.setEnabled(true);
            } else {
                btn_commit.setBackgroundResource(R.drawable.shape_coner_gray);
                btn_commit.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * 获取验证码
     */
    private void requestSmsCode(){

        // Without a network connection it only toasts and sends nothing, so no countdown starts.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);

        // bankCardNumber comes from the validateInput(1) call made in the click handler just
        // before this.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId",  app.deviceId);
        params.put("ostype", "android");
        params.put("mobile",jxMobile);
        params.put("srvTxCode",srvTxCode);
        params.put("sessionId",app.sessionId);
        params.put("bankCard",bankCardNumber);
        JSONObject param = new JSONObject(params);
        // Only the key set is logged, so parameter values such as the card number stay out of the
        // log.
        AppUtils.logInfo("devlog", "获取验证码(绑卡)上传参数：" + params.keySet());
        // Drops any pending request tagged with this activity, including an unfinished bank list
        // load.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest req = new JsonObjectRequest("https://www.finance.example:9129/message/jxSendSMSCode", param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("devlog", "获取验证码(绑卡)返回数据：" + response.toString());
                try {
                    DialogUtils.dismissLoading();
                    // A null parse result throws at the next status check and ends in the catch
                    // below, which shows the generic exception toast.
                    sendSmsResult = new Gson().fromJson(response.toString(), Entity_JXSendSMSCode.class);
                    if (sendSmsResult != null && sendSmsResult.getStatusCode() == 0){
                        countdownSeconds = 60;
                        // Starts the countdown chain; tv_getCode is disabled right after, so
                        // clicks can't start a second chain while this one runs.
                        handler4.postDelayed(runnable, 1000);
                        tv_getCode.setEnabled(false);
                        isCodeDone = true;
                        countingDown = true;
                        // Shows the server message when there is one; otherwise a fixed reminder
                        // that the SMS goes to the bank-reserved mobile.
                        if (!AppUtils.isEmpty(sendSmsResult.getStatusMessage())) {
                            DialogUtils
                                    .showConfirmDialog(context, "", sendSmsResult.getStatusMessage(), "知道了", null,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }, null);
                        }else {
                            DialogUtils
                                    .showConfirmDialog(context, "", "请您确认：接收短信的手机是银行卡预留手机，如不是，请先到“账户管理”栏目修改“银行存管户绑定手机”。\n短信验证码已发送，请注意查收。", "知道了", null,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }, null, false);

                        }

                        // The code field becomes editable only now and takes focus for typing.
                        edit_verificationCode.setFocusable(true);
                        edit_verificationCode.setFocusableInTouchMode(true);
                        edit_verificationCode.setLongClickable(true);
                        edit_verificationCode.requestFocus();
                    }else if(sendSmsResult.getStatusCode()==-100||String.valueOf(sendSmsResult.getStatusMessage()).contains("请登录")){
                        app.autoLogin( new TwoWayListener() {
                            @Override
                            public void onAccept() {
                                requestSmsCode();
                            }

                            @Override
                            public void onReject() {
                                app.logout(context);
                            }
                        });

                    }else if(sendSmsResult.getStatusCode()==-1||sendSmsResult.getStatusMessage().contains("您已在别处登录")){
                        // Status -1 or a message saying the account signed in elsewhere: shows the
                        // message and logs out.
                        AppUtils.showShortToast(context, sendSmsResult.getStatusMessage());
                        app.logout(context);
                    }else {
                        AppUtils.showShortToast(context, sendSmsResult.getStatusMessage());
                    }
                }catch (Exception e){
                    // Any exception while handling the response ends here; the loading dialog is
                    // closed again so it doesn't stay open.
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeout or HTTP failure: closes loading and shows a dialog; no countdown starts,
                // so the user can ask again.
                DialogUtils.dismissLoading();
                DialogUtils
                        .showConfirmDialog(context, "", "访问银行超时或获取验证码失败", "知道了", null,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }, null);


            }
        });
        // 20 s timeout with zero retries, so the multiplier has no effect.
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        // The tag lets the cancelAll(this) calls in this activity cancel this request.
        req.setTag(this);
        RequestManager.getInstance(this).addRequest(req);


    }


/**
 * Ticks once a second while countdownSeconds stays at or above 0. Starting from 60, the tick that
 * brings countdownSeconds to -1 comes about 61 s after the send, and only then is the button
 * re-enabled. The label does not count down.
 */
Runnable runnable = new Runnable() {

    @Override
    public void run() {
        // Decremented before the test, so the value after the first tick is 59.
        --countdownSeconds;
        if (countdownSeconds >= 0) {
            tv_getCode.setBackgroundResource(R.drawable.shape_coner_gray);
            tv_getCode.setText("1分钟后重试");
            handler4.postDelayed(this, 1000);
        } else {
            tv_getCode.setBackgroundResource(R.drawable.selector_button_blue);
            tv_getCode.setText("点击获取");
            tv_getCode.setEnabled(true);
            countingDown = false;
            // Drops any copy still queued on handler4, so the chain stops here.
            handler4.removeCallbacks(runnable);
        }

    }
};

//绑定存管户银行卡
    private void bindCard(){
        // Needs sendSmsResult from a successful requestSmsCode and bankCardNumber from the
        // validateInput(3) call made just before this.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);

        Map<String, String> params = new HashMap<>();
        params.put("deviceId",  app.deviceId);
        params.put("ostype", "android");
        // The server auth code from the SMS response, sent back together with the typed code.
        params.put("lastSrvAuthCode", sendSmsResult.getSrvAuthCode());
        params.put("smsCode",edit_verificationCode.getText().toString());
        params.put("cardNo",bankCardNumber);
        // Looks up the id by the exact bank label; a label that isn't a list name gives a null
        // lookup.
        params.put("bankCode",bankIdMap.get(tvBank.getText().toString()));
        params.put("sessionId", app.sessionId);
        JSONObject param = new JSONObject(params);
        AppUtils.logInfo("devlog", "存管账户再绑卡上传参数：" + params.keySet());
        // Cancels any other pending request of this activity before the bind is queued.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest req = new JsonObjectRequest("https://www.finance.example:9129/message/jxBindCard", param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("devlog", "存管账户再绑卡返回数据：" + response.toString());
                try {
                    DialogUtils.dismissLoading();
                    bindResult = new Gson().fromJson(response.toString(), Entity_Common.class);
                    // Success: refreshes user info, opens the success page and closes this one.
                    if (bindResult != null && bindResult.getStatusCode() == 0){

                        app.fetchUserInfo(context);
                        startActivity(new Intent(context, Activity_BindCard_JX_Succeed.class));
                        finish();
                    }else if(bindResult != null && bindResult.getStatusCode() == -20){
                        AppUtils.showLongToast(context, bindResult.getStatusMessage());
                        startActivity(new Intent(context, Activity_BindCard_JX_Failed.class));
                        finish();
                    }
                    else {
                        // Any other status keeps the user on this page with the server message in
                        // a dialog.
                        DialogUtils
                                .showConfirmDialog(context, "", bindResult.getStatusMessage(),
                                        "知道了", null,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }, null);
                    }
                }catch (Exception e){
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context, getString(R.string.net_exception));


            }
        });
        // 500 s timeout with zero retries, so a slow bank answer is waited on rather than resent.
        req.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
        req.setTag(this);
        RequestManager.getInstance(this).addRequest(req);



    }
   /**
    * Transaction code sent with every SMS request.
    */
   private String srvTxCode ="2";
    private String jxMobile;
    /**
     * One handler for all clickable views, chosen by view id.
     */
    @OnClick({R.id.tv_bcjx_bank, R.id.img_scan_bankcard, R.id.tv_bcjx_getVfCode, R.id.tv_agreement_openaccountjx, R.id.tv_agreement2_openaccountjx, R.id.btn_bcjx_commit})
    public void myOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_bcjx_bank:
                EventTracker.trackEvent(getClass().getSimpleName(), "存管户绑定银行卡", "请选择银行button", "");
               // Before the bank list has loaded the bank label does nothing.
               if(bankNames!=null) {
                   DialogUtils.showBankDialog(context, Arrays.asList(bankNames), selectedBankIndex, new OnWheelSelectListener() {
                       @Override
                       public void onSelect(int index) {
                           selectedBankIndex = index;
                       }
                   }, new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // Confirm applies the last wheel position. A limit of "0" shows the
                           // withdraw-only tips; otherwise the limit is shown inline, so "50000"
                           // shows as （单笔50000元）.
                           tvBank.setText(bankNames[selectedBankIndex]);
                           tvBank.setTextColor(Color.parseColor("#303030"));
                           if(bankRechargeLimitMap!=null){
                               if("0".equals(bankRechargeLimitMap.get(bankNames[selectedBankIndex]))){
                                   tvBankTip.setText("可使用绑定银行卡通过跨行转账线下充值，详见“绑卡规则”");
                                   tvBankTipTop.setText(Html.fromHtml("* 此银行卡暂<font  color=\"#ff7901\">不支持快捷充值</font>，仅可提现"));
                               }else {
                                   tvBankTip.setText(Html.fromHtml("更可用"
                                           + "<font  color=\"#ff7901\">绑定银行卡</font>"
                                           + "通过跨行转账线下充值"));
                                   tvBankTipTop.setText(Html.fromHtml("* 绑卡仅用于快捷充值"
                                           + "<font  color=\"#ff7901\">（单笔"+bankRechargeLimitMap.get(bankNames[selectedBankIndex])+ "元）</font>"
                                           + "和提现"));
                               }

                           }
                       }
                   });
               }
                break;
            case R.id.tv_bcjx_getVfCode:
                EventTracker.trackEvent(getClass().getSimpleName(), "存管户绑定银行卡", "点击获取button", "");
                // Bank and card number must pass before a code is requested.
                if (validateInput(1)) {
                    requestSmsCode();
                }
                break;

            case R.id.tv_agreement_openaccountjx:

                // Opens the agreement page with a title and a numeric type extra; the next case
                // does the same for the second agreement.
                startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "江西银行资金账户服务三方协议").putExtra("type", 36));
                break;
            case R.id.tv_agreement2_openaccountjx:

                startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "用户授权协议").putExtra("type", 37));
                break;
            case R.id.btn_bcjx_commit:
                EventTracker.trackEvent(getClass().getSimpleName(), "存管户绑定银行卡", "提交button", "");
                // Full check with focus moved to the first bad field; only then is the bind sent.
                if (validateInput(3)) {

                    bindCard();

                }
                break;
            case R.id.img_scan_bankcard:
                //判断是否有权限使用相机
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From Android 6.0 the camera permission is checked at run time; without it
                    // the app requests AppConstants.REQUIRED_PERMISSIONS with request code 1.
                    if (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        //有权限则调起相机拍照。

                        Intent picturetake = new Intent(context, ScanCamera.class);
                        // 识别秘钥
                        picturetake.putExtra("devCode", "YOUR_DEV_CODE");
                        // 版权信息
                        picturetake.putExtra("CopyrightInfo", "");
                        // Request code 1 is the one onActivityResult reads the scan result from.
                        startActivityForResult(picturetake, 1);

                    } else {
                        //申请权限
                        requestPermissions(AppConstants.REQUIRED_PERMISSIONS, 1);

                    }
                } else {


                    // Before Android 6.0, permissions are granted at install, so the scanner opens
                    // directly.
                    Intent picturetake = new Intent(context, ScanCamera.class);
                // 识别秘钥
                picturetake.putExtra("devCode", "YOUR_DEV_CODE");
                // 版权信息
                picturetake.putExtra("CopyrightInfo", "");


                startActivityForResult(picturetake, 1);
                }

                break;

            default:
                break;
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Only the first result is checked, the one for the first entry of
                // AppConstants.REQUIRED_PERMISSIONS; if it is granted the scanner opens, and a
                // denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent picturetake = new Intent(context, ScanCamera.class);
                    // 识别秘钥
                    picturetake.putExtra("devCode", "YOUR_DEV_CODE");
                    // 版权信息
                    picturetake.putExtra("CopyrightInfo", "");


                    startActivityForResult(picturetake, 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1:
                // Only a successful scan fills anything; a cancelled scan leaves the fields
                // unchanged.
                if (Activity.RESULT_OK == resultCode) {
                    //将识别出来的银行卡号显示在EditText里
                    Bundle bundle = data.getExtras();
                    String bankName;
                    // Card number from the "StringS" extra with all spaces removed, or empty when
                    // the extra is missing.
                    String bankCardNo =AppUtils.isEmpty(bundle.getString("StringS")) ? "": bundle.getString("StringS").replaceAll(" ", "");
                    BankCardRecogUtils bankCard=new BankCardRecogUtils(context);
                    // The first element of the recognition result is used as the bank name.
                    String[] bank=bankCard.getBankInfo("YOUR_DEV_CODE",bankCardNo);
                    bankName=bank[0];

                    // No bank chosen yet: the first list name that contains the scanned name, or
                    // is contained in it, is taken, so list order decides between several matches.
                    if (tvBank.getText().toString().equals("请选择绑卡银行")) {
                        if (bankNames != null) {
                        for (String name : bankNames) {
                            // Both names are compared as plain text. This matches when either
                            // name contains the other, so a short scanned name can match a longer
                            // listed one.
                            if (!AppUtils.isEmpty(bankName) && !AppUtils.isEmpty(name) && (name.contains(bankName) || bankName.contains(name))) {
                                tvBank.setText(name);
                                tvBank.setTextColor(Color.parseColor("#303030"));
                                etBanknumber.setText(bankCardNo);
                                // Stops before the tips are updated, leaving bank and number
                                // already filled.
                                if(bankRechargeLimitMap==null){return;}
                                if("0".equals(bankRechargeLimitMap.get(name))){
                                    tvBankTip.setText("可使用绑定银行卡通过跨行转账线下充值，详见“绑卡规则”");
                                    tvBankTipTop.setText(Html.fromHtml("* 此银行卡暂<font  color=\"#ff7901\">不支持快捷充值</font>，仅可提现"));
                                }else {
                                    tvBankTip.setText(Html.fromHtml("更可用"
                                            + "<font  color=\"#ff7901\">绑定银行卡</font>"
                                            + "通过跨行转账线下充值"));
                                    tvBankTipTop.setText(Html.fromHtml("* 绑卡仅用于快捷充值"
                                            + "<font  color=\"#ff7901\">（单笔"+bankRechargeLimitMap.get(name)+ "元）</font>"
                                            + "和提现"));
                                }

                                break;
                            }
                        }
                        }
                        // The out-of-range dialog shows only when the number field is still empty,
                        // so a number typed before a failed scan keeps it quiet.
                        if(AppUtils.isEmpty(etBanknumber.getText().toString())){
                        DialogUtils.showConfirmDialog(context,"","您的银行卡扫描识别为【" + bankName+ "】，不在允许绑卡的银行范围内，请再核实选择银行。"
                                    ,"知道了",null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            },null);}

                    } else {
                        // A bank is already chosen. If label and scanned name are substrings of
                        // each other, for example label "ABC" and scan "AB", only the number is
                        // filled. An empty scanned name always takes that path, because every
                        // string contains it.
                        if(!tvBank.getText().toString().contains(bankName)&&!bankName.contains(tvBank.getText().toString())) {
                            boolean found = false;

                            if (bankNames != null) {
                            for (String name : bankNames) {

                                // Same two-way substring rule as above, against the first matching
                                // list name.
                                if (name.contains(bankName)||bankName.contains(name)){
                                    found = true;
                                            /*从识别结果选择银行卡*/
                                    DialogUtils.showConfirmDialog(context, "",
                                            "您的银行卡扫描识别为【" + bankName + "】，与您所选银行不一致，是否以扫描为准？", "以扫描为准", "忽略", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // "以扫描为准" switches bank, number and tips to the
                                                    // scanned bank.
                                                    tvBank.setText(name);
                                                    tvBank.setTextColor(Color.parseColor("#303030"));
                                                    etBanknumber.setText(bankCardNo);
                                                    if(bankRechargeLimitMap!=null){
                                                        if("0".equals(bankRechargeLimitMap.get(name))){
                                                            tvBankTip.setText("可使用绑定银行卡通过跨行转账线下充值，详见“绑卡规则”");
                                                            tvBankTipTop.setText(Html.fromHtml("* 此银行卡暂<font  color=\"#ff7901\">不支持快捷充值</font>，仅可提现"));
                                                        }else {
                                                            tvBankTip.setText(Html.fromHtml("更可用"
                                                                    + "<font  color=\"#ff7901\">绑定银行卡</font>"
                                                                    + "通过跨行转账线下充值"));
                                                            tvBankTipTop.setText(Html.fromHtml("* 绑卡仅用于快捷充值"
                                                                    + "<font  color=\"#ff7901\">（单笔"+bankRechargeLimitMap.get(name)+ "元）</font>"
                                                                    + "和提现"));
                                                        }

                                                    }
                                                }
                                            }, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // "忽略" keeps the chosen bank but still fills the
                                                    // scanned number.
                                                    etBanknumber.setText(bankCardNo);
                                                }
                                            });

                                    break;
                                }

                            }
                            }

                            // No list name matches the scanned bank, so the number is not filled.
                            if (!found) {
                                DialogUtils.showConfirmDialog(context,"","您的银行卡扫描识别为【" + bankName + "】，不在允许绑卡的银行范围内，请再核实选择银行。"
                                        ,"知道了",null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                },null);

                            }
                            // Leaves the switch right away; the code after it in this case does
                            // nothing more.
                            break;
                        }else {
                            // Scanned bank agrees with the chosen one, so only the card number is
                            // filled.
                            etBanknumber.setText(bankCardNo);
                        }
                    }


                }


                break;
            default:
                break;
        }
    }

    /**
     * Step 1 checks bank and card number, step 2 also checks the code, and step 3 makes the same
     * checks as step 2 and moves focus to the field at fault. Only the first failure is toasted;
     * any other step value returns true.
     */
    private Boolean validateInput(int step){
        // Saves the current views into the fields that the requests send.
        selectedBankName = tvBank.getText().toString().trim();
        bankCardNumber = etBanknumber.getText().toString().trim();
        switch (step){
            case 1:
                if("请选择绑卡银行".equals(selectedBankName)){
                    AppUtils.showShortToast(context, "选择银行不能为空");
                    return false;
                }else if (AppUtils.isEmpty(bankCardNumber)) {
                    AppUtils.showShortToast(this, "银行卡号不能为空");
                    return false;
                } else if (!AppUtils.isBankCardNumber(bankCardNumber)) {
                    AppUtils.showShortToast(this, "请正确输入银行卡号");
                    return false;
                }
                break;
            case 2:
                if("请选择绑卡银行".equals(selectedBankName)){
                    AppUtils.showShortToast(context, "选择银行不能为空");
                    return false;
                }else if (AppUtils.isEmpty(bankCardNumber)) {
                    AppUtils.showShortToast(this, "银行卡号不能为空");
                    return false;
                } else if (!AppUtils.isBankCardNumber(bankCardNumber)) {
                    AppUtils.showShortToast(this, "请正确输入银行卡号");
                    return false;
                } else if (AppUtils.isEmpty(edit_verificationCode.getText().toString())) {
                    AppUtils.showShortToast(this, "验证码不能为空");
                    return false;
                }
            case 3:
                if("请选择绑卡银行".equals(selectedBankName)){
                    AppUtils.showShortToast(context, "选择银行不能为空");
                    return false;
                }else if (AppUtils.isEmpty(bankCardNumber)) {
                    AppUtils.showShortToast(this, "银行卡号不能为空");
                    etBanknumber.requestFocus();
                    return false;
                } else if (!AppUtils.isBankCardNumber(bankCardNumber)) {
                    AppUtils.showShortToast(this, "请正确输入银行卡号");
                    etBanknumber.requestFocus();
                    return false;
                } else if (AppUtils.isEmpty(edit_verificationCode.getText().toString())) {
                    AppUtils.showShortToast(this, "验证码不能为空");
                    edit_verificationCode.requestFocus();
                    return false;
                }
                break;

            default:
                break;
        }

        return true;
    }
    //返回
    @Override
    protected void onNavClick(int index) {
        // Whatever index is passed, the user goes to the security settings page and this screen
        // closes.
        super.onNavClick(index);




        startActivity(new Intent(context, Activity_SecuritySetting.class));
        finish();


    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event) {
        boolean consumed = false;


        // Back opens the security settings page instead of returning to the previous screen; other
        // keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // User clicked on the back key
            startActivity(new Intent(context, Activity_SecuritySetting.class));

            finish();
            consumed = true;
        } else {
            // Let the super class handle it
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }
    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();
        // Opens the agreement page for the card binding and recharge limit rules, with type 35.
        startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "存管户绑卡及充值限额").putExtra("type", 35));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view each time the screen comes to the front.
        EventTracker.trackPage(getClass().getSimpleName(), "存管户绑定银行卡", "");
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so it can't touch views after the activity is destroyed.
        handler4.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void loadBankList(){
        // Without a network connection only a toast is shown, and bankNames stays null, so the
        // bank dialog won't open.
        if (!AppUtils.isNetworkConnected(context)){
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);

        Map<String, String> params = new HashMap<>();
        params.put("deviceId",  app.deviceId);
        params.put("ostype", "android");
        // Sends list type "2" with the session.
        params.put("type","2");
        params.put("sessionId", app.sessionId);
        JSONObject param = new JSONObject(params);
        AppUtils.logInfo("devlog", "获取存管充值银行列表上传参数：" + params.keySet());
        // Cancels other pending requests of this activity before the list request is queued.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest req = new JsonObjectRequest("https://www.finance.example:9129/message/getBankList", param,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("devlog", "获取存管充值银行列表返回数据：" + response.toString());
                        try {
                            bankListResult = new Gson().fromJson(response.toString(), Entity_JXBankList.class);


                            if (bankListResult != null && bankListResult.getStatusCode() == 0) {
                                // First pass counts entries flagged "0" so the arrays can be
                                // sized. For flags 1, 0, 1 the count j is 1 and the arrays get
                                // length 2.
                                int j = 0;
                                for(int i = 0;i<bankListResult.getBanklist().size();i++){
                                    if("0".equals(bankListResult.getBanklist().get(i).getIsBankCard())){j++;}}
                                bankNames = new String[bankListResult.getBanklist().size()-j];
                                bankIds= new String[bankListResult.getBanklist().size()-j];

                                 bankRechargeLimits= new String[bankListResult.getBanklist().size()-j];


                                int k = 0;
                                // Second pass copies only entries flagged "1", in order; with
                                // flags 1, 0, 1 that is the first and third entries.
                                for (int i = 0;i<bankListResult.getBanklist().size();i++){
                                    if("1".equals(bankListResult.getBanklist().get(i).getIsBankCard())){
                                        bankNames[k] = bankListResult.getBanklist().get(i).getBankname();
                                        bankIds[k] = bankListResult.getBanklist().get(i).getBankid();
                                        bankRechargeLimits[k] = bankListResult.getBanklist().get(i).getRechargeOnce();
                                        k ++;}
                                }
                                // The maps are added to without being cleared, so a reload after
                                // autoLogin overwrites keys with the same name.
                                for(int i=0;i<bankNames.length;i++){
                                    bankIdMap.put(bankNames[i],bankIds[i]);
                                    bankRechargeLimitMap.put(bankNames[i],bankRechargeLimits[i]);
                                }


                            }else if(bankListResult.getStatusCode()==-100||String.valueOf(bankListResult.getStatusMessage()).contains("请登录")){
                                // Session expired: on a successful autoLogin the whole list is
                                // reloaded, otherwise the user is logged out.
                                app.autoLogin( new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        loadBankList();
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });


                            }else if(bankListResult.getStatusCode()==-1||bankListResult.getStatusMessage().contains("您已在别处登录")){
                                // Status -1 or a message saying the account signed in elsewhere:
                                // shows the message and logs out.
                                AppUtils.showShortToast(context, bankListResult.getStatusMessage());
                                app.logout(context);
                            }else {
                                // Other statuses show the server message, and the bank arrays stay
                                // as they were.
                                AppUtils.showShortToast(context, bankListResult.getStatusMessage());
                            }

                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        // Runs after every outcome of the response handler, including the catch,
                        // so loading always closes.
                        DialogUtils.dismissLoading();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure only closes loading, without a message, and the bank list stays
                // unloaded.
                DialogUtils.dismissLoading();

            }
        });
        // No retry policy is set here, so Volley's default timeout and retries apply.
        req.setTag(this);
        RequestManager.getInstance(this).addRequest(req);
    }


}
