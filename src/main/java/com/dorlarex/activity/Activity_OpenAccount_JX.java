/*
 * Opens a bank depository account through three requests. loadBankList fills the bank names, bank
 * ids and single-recharge limits. The user then picks a bank, types or scans the card number,
 * types or scans name and ID number when none are on file, and enters the reserved phone number.
 * requestSmsCode sends the code and starts a 60-second countdown. openAccount then submits every
 * field plus the authorisation code from that SMS response. validateInput is staged by step
 * number, and refreshCommitButton re-evaluates the commit button on every text or checkbox change.
 */
package com.dorlarex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.dorlarex.entity.Entity_JXBankList;
import com.dorlarex.entity.Entity_JXSendSMSCode;
import com.dorlarex.entity.Entity_OpenAccount_JX;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.wheelview.OnWheelSelectListener;
import com.wintone.bankcard.BankCardRecogUtils;
import com.wintone.bankcard.ScanCamera;
import com.wintone.idcard.CameraActivity;
import com.wintone.idcard.SharedPreferencesHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 开立江西银行存管账户：填写（或扫描）姓名和身份证号，选择银行并填写（或扫描）银行卡号，
 * 填写银行预留手机号获取短信验证码，同意协议后提交。成功后刷新用户信息并进入开户成功页
 * （有开户红包时进入带红包的成功页），银行返回失败时进入开户失败页。
 */
public class Activity_OpenAccount_JX extends JJSBaseActivity {

    @BindView(R.id.sv_openaccount_jx)
    ScrollView svOpenAccountJX;
    @BindView(R.id.edit_oajx_name)
    EditText etName;
    @BindView(R.id.edit_oajx_IDCard)
    EditText etIDCard;
    @BindView(R.id.tv_oajx_name)
    TextView tvName;
    @BindView(R.id.tv_oajx_IDCard)
    TextView tvIDCard;
    @BindView(R.id.tv_tip_bank)
    TextView tvBankTip;
    @BindView(R.id.tv_tip)
    TextView tvBankTipTop;
    @BindView(R.id.tv_oajx_bank)
    TextView tvBank;
    @BindView(R.id.edit_oajx_banknumber)
    EditText etBanknumber;
    @BindView(R.id.edit_oajx_phonenumber)
    EditText etPhonenumber;
    @BindView(R.id.cb_agree_openaccountjx)
    CheckBox cbAgree;
    @BindView(R.id.tv_agreement_openaccountjx)
    TextView tvOpenAccountJX;
    @BindView(R.id.btn_oajx_commit)
    Button btn_commit;
    @BindView(R.id.tv_oajx_getVfCode)
    TextView tv_getCode;
    @BindView(R.id.edit_oajx_vfCode)
    EditText edit_verificationCode;
    @BindView(R.id.tv_warmprompt_oajx)
    TextView tv_warmprompt;
    @BindView(R.id.img_scan_idcard)
    ImageView iv_scan_idcard;
    @BindView(R.id.img_scan_bankcard)
    ImageView iv_scan_bankcard;

    /**
     * Holds only banks that can bind a card, in server order. It stays null until loadBankList
     * succeeds, and both the bank picker and scan matching check for that.
     */
    private String[] bankNames;
    /**
     * 银行名称对应的银行编号，提交时按选中的名称取编号
     */
    private ArrayMap<String, String> bankIdMap = new ArrayMap<String, String>();
    /**
     * 银行名称对应的单笔充值限额，"0"表示不支持快捷充值
     */
    private ArrayMap<String, String> bankRechargeLimitMap = new ArrayMap<String, String>();
    /**
     * Passed to showBankDialog on each opening and read when the dialog's confirm click fires. It
     * persists between openings.
     */
    private int selectedBankIndex = 0;

    /**
     * Copies filled by validateInput. requestSmsCode and openAccount read these copies, so they
     * see the values from the last validation, not the live text.
     */
    private String realName, idCardNumber, bankCardNumber, phoneNumber;
    /**
     * 已实名的用户直接使用实名信息，不再填写
     */
    private boolean hasRealName = false;

    /**
     * Sent only in the SMS request.
     */
    private String srvTxCode = "1";//交易代码：开户
    /**
     * Stays null until an SMS request succeeds. Step 3 validation refuses to submit without it,
     * and openAccount reads its auth code.
     */
    private Entity_JXSendSMSCode sendSmsResult;

    /**
     * Created on the main thread during construction, so countdownRunnable runs there and may
     * touch views.
     */
    private Handler handler = new Handler();
    /**
     * Reset to 60 on each successful SMS request and decremented once a second.
     */
    private int countdown = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_openaccount_jx, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "开立银行存管账户", "");
        ButterKnife.bind(this);
        // Listeners are attached before setupViews writes the phone number, so that write already
        // passes through inputWatcher.
        setupListeners();
        setupViews();
        // The bank list is requested last. Until it answers, bankNames is null and the bank picker
        // does nothing.
        loadBankList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(), "开立银行存管账户", "");
    }

    private void setupViews() {
        tv_warmprompt.setText(Html.fromHtml("温馨提示：<br>" +
                "1.请使用您本人的身份证和本人实名开立的银行卡开户，手机号须为该银行卡的银行预留手机号。<br>" +
                "2.开户成功后，请设置存管账户交易密码，充值、提现、投资均需在银行存管系统中完成。"));
        tvBankTip.setText(Html.fromHtml("更可用<font  color=\"#ff7901\">绑定银行卡</font>通过跨行转账线下充值"));

        // Without userInfo, every name and ID view keeps its layout visibility, and hasRealName
        // stays false.
        if (app.userInfo != null) {
            // Both the real name and the ID number must be present. With only one of them on file,
            // the user types both and the stored value is not used.
            if (!AppUtils.isEmpty(app.userInfo.getRealname()) && !AppUtils.isEmpty(app.userInfo.getIdcardnumber())) {
                hasRealName = true;
                tvName.setText(app.userInfo.getRealname());
                tvIDCard.setText(app.userInfo.getIdcardnumber());
                tvName.setVisibility(View.VISIBLE);
                tvIDCard.setVisibility(View.VISIBLE);
                // The edit fields and the ID scan icon are hidden. validateInput then reads
                // userInfo instead of these fields.
                etName.setVisibility(View.GONE);
                etIDCard.setVisibility(View.GONE);
                iv_scan_idcard.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.GONE);
                tvIDCard.setVisibility(View.GONE);
            }
            // A stored phone number only pre-fills the field and stays editable. The SMS goes to
            // whatever the field holds at validation time.
            if (!AppUtils.isEmpty(app.userInfo.getPhonenumber())) {
                etPhonenumber.setText(app.userInfo.getPhonenumber());
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        // Touching the scroll area hides the keyboard. Returning false lets the scroll view still
        // handle the touch.
        svOpenAccountJX.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });
        // 短信发送成功前不能输入验证码，提交按钮在全部填写并同意协议后可用
        btn_commit.setEnabled(false);
        // The code field stays locked until requestSmsCode's success branch turns these three
        // flags back on.
        edit_verificationCode.setFocusable(false);
        edit_verificationCode.setFocusableInTouchMode(false);
        edit_verificationCode.setLongClickable(false);

        // All five text fields share one watcher, so any edit re-runs refreshCommitButton.
        etName.addTextChangedListener(inputWatcher);
        etIDCard.addTextChangedListener(inputWatcher);
        etBanknumber.addTextChangedListener(inputWatcher);
        etPhonenumber.addTextChangedListener(inputWatcher);
        edit_verificationCode.addTextChangedListener(inputWatcher);
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshCommitButton();
            }
        });
        // Leaving the card field runs step 1, which checks only the bank and the card number and
        // never moves focus.
        etBanknumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateInput(1);
                }
            }
        });
    }

    /**
     * Only onTextChanged acts; the other two callbacks are empty.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshCommitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void refreshCommitButton() {
        // Enables commit only when: identity is on file or both identity fields are filled; the
        // bank label is a key of bankIdMap, so placeholder text never counts; card, phone and code
        // fields are non-empty; and the box is checked. Format checks are left to
        // validateInput(3).
        if ((hasRealName || (!AppUtils.isEmpty(etName.getText().toString().trim()) && !AppUtils.isEmpty(etIDCard.getText().toString().trim())))
                && bankIdMap.containsKey(tvBank.getText().toString())
                && !AppUtils.isEmpty(etBanknumber.getText().toString().trim())
                && !AppUtils.isEmpty(etPhonenumber.getText().toString().trim())
                && !AppUtils.isEmpty(edit_verificationCode.getText().toString().trim())
                && cbAgree.isChecked()) {
            btn_commit.setBackgroundResource(R.drawable.selector_button_blue);
            btn_commit.setEnabled(true);
        } else {
            btn_commit.setBackgroundResource(R.drawable.shape_coner_gray);
            btn_commit.setEnabled(false);
        }
    }

    @OnClick({R.id.tv_oajx_bank, R.id.tv_oajx_getVfCode, R.id.tv_agreement_openaccountjx, R.id.tv_agreement2_openaccountjx,
            R.id.btn_oajx_commit, R.id.img_scan_idcard, R.id.img_scan_bankcard})
    public void myOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_oajx_bank:
                EventTracker.trackEvent(getClass().getSimpleName(), "开立银行存管账户", "请选择银行button", "");
                // 银行列表加载成功前不弹出
                if (bankNames != null) {
                    // The wheel callback only records the index. The bank is applied only when the
                    // dialog's click listener runs, so scrolling without confirming changes
                    // nothing.
                    DialogUtils.showBankDialog(context, Arrays.asList(bankNames), selectedBankIndex, new OnWheelSelectListener() {
                        @Override
                        public void onSelected(int index) {
                            selectedBankIndex = index;
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the last index the wheel reported. If the wheel was not moved,
                            // that is the previous pick, or 0 on first use.
                            selectBank(bankNames[selectedBankIndex]);
                        }
                    });
                }
                break;
            case R.id.tv_oajx_getVfCode:
                EventTracker.trackEvent(getClass().getSimpleName(), "开立银行存管账户", "点击获取button", "");
                // Step 2 checks identity, bank, card and phone, and refreshes the copied fields
                // the SMS request sends.
                if (validateInput(2)) {
                    requestSmsCode();
                }
                break;
            case R.id.tv_agreement_openaccountjx:
                startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "江西银行资金账户服务三方协议").putExtra("type", 36));
                break;
            case R.id.tv_agreement2_openaccountjx:
                startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "用户授权协议").putExtra("type", 37));
                break;
            case R.id.btn_oajx_commit:
                EventTracker.trackEvent(getClass().getSimpleName(), "开立银行存管账户", "提交button", "");
                // Step 3 adds the SMS, code and agreement checks, and moves focus to an invalid
                // card or phone field.
                if (validateInput(3)) {
                    openAccount();
                }
                break;
            case R.id.img_scan_idcard:
                // On API 23 and later without camera permission, the permission set is requested
                // with code 2. The ID scan then starts from onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(AppConstants.REQUIRED_PERMISSIONS, 2);
                } else {
                    startIdCardScan();
                }
                break;
            case R.id.img_scan_bankcard:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Same path as the ID scan, with request code 1 for the bank card.
                    requestPermissions(AppConstants.REQUIRED_PERMISSIONS, 1);
                } else {
                    startBankCardScan();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选中银行，并按单笔限额显示提示
     */
    private void selectBank(String name) {
        // The dark text colour marks a chosen bank in place of the placeholder's styling.
        tvBank.setText(name);
        tvBank.setTextColor(Color.parseColor("#303030"));
        // A limit of "0" switches both tips to the no-quick-recharge wording. Otherwise the limit
        // is spliced into the text; for example, "5000" gives （单笔5000元）.
        if ("0".equals(bankRechargeLimitMap.get(name))) {
            tvBankTip.setText("可使用绑定银行卡通过跨行转账线下充值，详见“绑卡规则”");
            tvBankTipTop.setText(Html.fromHtml("* 此银行卡暂<font  color=\"#ff7901\">不支持快捷充值</font>，仅可提现"));
        } else {
            tvBankTip.setText(Html.fromHtml("更可用<font  color=\"#ff7901\">绑定银行卡</font>通过跨行转账线下充值"));
            tvBankTipTop.setText(Html.fromHtml("* 绑卡仅用于快捷充值"
                    + "<font  color=\"#ff7901\">（单笔" + bankRechargeLimitMap.get(name) + "元）</font>"
                    + "和提现"));
        }
        // Choosing a bank can complete the commit conditions, so the button state is re-evaluated
        // here.
        refreshCommitButton();
    }

    private void startBankCardScan() {
        Intent picturetake = new Intent(context, ScanCamera.class);
        // 识别秘钥
        picturetake.putExtra("devCode", CommonUtil.DEV_CODE);
        // 版权信息
        picturetake.putExtra("CopyrightInfo", "");
        // Request code 1 routes the result to the bank-card branch of onActivityResult.
        startActivityForResult(picturetake, 1);
    }

    private void startIdCardScan() {
        Intent iMainintent = new Intent(context, CameraActivity.class);
        iMainintent.putExtra("nMainId", SharedPreferencesHelper.getInt(getApplicationContext(), "nMainId", 2));
        iMainintent.putExtra("devcode", CommonUtil.DEV_CODE);
        iMainintent.putExtra("flag", 0);
        // Request code 2 routes the result to the ID-card branch of onActivityResult.
        startActivityForResult(iMainintent, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is inspected. If it is granted, the scan matching the
        // request code starts; a denial does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1) {
                startBankCardScan();
            } else if (requestCode == 2) {
                startIdCardScan();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bank-card result is handled only on RESULT_OK, so a cancelled scan leaves the form
        // unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 银行卡识别：去掉卡号中的空格，按识别出的银行名称匹配可选银行
            Bundle bundle = data.getExtras();
            // Spaces are stripped; for example, "6222 0000 1234" becomes "622200001234". An empty
            // result yields an empty card number.
            String bankCardNo = AppUtils.isEmpty(bundle.getString("StringS")) ? "" : bundle.getString("StringS").replaceAll(" ", "");
            // The scanner's bank info for the stripped number is queried, and its first element is
            // taken as the bank name.
            String bankName = new BankCardRecogUtils(context).getBankInfo(CommonUtil.DEV_CODE, bankCardNo)[0];
            etBanknumber.setText(bankCardNo);
            if (bankNames != null) {
                for (String name : bankNames) {
                    // Matching is literal substring containment in either direction, since quote
                    // removes any regex meaning. The first listed name that matches is selected
                    // and the method returns.
                    if (!AppUtils.isEmpty(bankName) && !AppUtils.isEmpty(name) && (Pattern.compile(Pattern.quote(bankName)).matcher(name).find() || Pattern.compile(Pattern.quote(name)).matcher(bankName).find())) {
                        selectBank(name);
                        return;
                    }
                }
            }
            // Reached when no listed name matched, when the recognised name is empty, or when the
            // list has not loaded. The card number is still filled in.
            DialogUtils.showConfirmDialog(context, "", "您的银行卡扫描识别为【" + bankName + "】，不在允许绑卡的银行范围内，请再核实选择银行。",
                    "知道了", null, null, null);
        } else if (requestCode == 2) {
            // ID results apply only on RESULT_OK, and -11 gets a toast. Any other result code is
            // ignored.
            if (resultCode == Activity.RESULT_OK) {
                // 身份证识别结果
                Bundle bundle = data.getExtras();
                String idString = bundle.getString("idString");
                String nameString = bundle.getString("nameString");
                // Empty values clear the fields. Setting the text fires inputWatcher, so the
                // commit state updates.
                etIDCard.setText(AppUtils.isEmpty(idString) ? "" : idString);
                etName.setText(AppUtils.isEmpty(nameString) ? "" : nameString);
            } else if (resultCode == -11) {
                // 识别异常
                AppUtils.showShortToast(context, "身份证识别失败，请手动输入");
            }
        }
    }

    /**
     * 获取存管银行列表
     */
    private void loadBankList() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", app.deviceId);
        params.put("ostype", "android");
        params.put("type", "2");
        params.put("sessionId", app.sessionId);
        JSONObject param = new JSONObject(params);
        // Only the key names are logged, not the device or session values.
        AppUtils.logInfo("devlog", "获取存管银行列表上传参数：" + params.keySet());
        // The SMS and account requests cancel by the same tag, so starting any of the three drops
        // an earlier one still pending.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest req = new JsonObjectRequest(CommonUtil.BASE_URL + "getBankList", param,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("devlog", "获取存管银行列表返回数据：" + response.toString());
                        try {
                            Entity_JXBankList bankListResult = new Gson().fromJson(response.toString(), Entity_JXBankList.class);
                            if (bankListResult != null && bankListResult.getStatusCode() == 0) {
                                // 只保留可绑卡（isBankCard为"1"）的银行
                                int count = 0;
                                // Two passes: the first counts eligible banks to size the array,
                                // the second fills the array and both maps. For example, flags
                                // "1","0","1" give a two-element array holding the first and third
                                // banks.
                                for (int i = 0; i < bankListResult.getBanklist().size(); i++) {
                                    if ("1".equals(bankListResult.getBanklist().get(i).getIsBankCard())) {
                                        count++;
                                    }
                                }
                                bankNames = new String[count];
                                int k = 0;
                                for (int i = 0; i < bankListResult.getBanklist().size(); i++) {
                                    if ("1".equals(bankListResult.getBanklist().get(i).getIsBankCard())) {
                                        bankNames[k] = bankListResult.getBanklist().get(i).getBankname();
                                        // Both maps are keyed by display name, so two entries with
                                        // the same name share one key, and the later id and limit
                                        // win.
                                        bankIdMap.put(bankNames[k], bankListResult.getBanklist().get(i).getBankid());
                                        bankRechargeLimitMap.put(bankNames[k], bankListResult.getBanklist().get(i).getRechargeOnce());
                                        k++;
                                    }
                                }
                            } else if (bankListResult.getStatusCode() == -100 || String.valueOf(bankListResult.getStatusMessage()).contains("请登录")) {
                                // After automatic login, the list is requested again from the
                                // network check.
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        loadBankList();
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });
                            } else if (bankListResult.getStatusCode() == -1 || bankListResult.getStatusMessage().contains("您已在别处登录")) {
                                AppUtils.showShortToast(context, bankListResult.getStatusMessage());
                                app.logout(context);
                            } else {
                                AppUtils.showShortToast(context, bankListResult.getStatusMessage());
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        // Placed after the try block, so the loading dialog closes on every path.
                        DialogUtils.dismissLoading();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });
        // No retry policy is set here, so Volley's default policy applies, unlike the other two
        // requests.
        req.setTag(this);
        RequestManager.getInstance(this).addRequest(req);
    }

    /**
     * 获取开户短信验证码（发送到填写的银行预留手机号）
     */
    private void requestSmsCode() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", app.deviceId);
        params.put("ostype", "android");
        // phoneNumber and bankCardNumber are the copies made by validateInput(2) right before this
        // call.
        params.put("mobile", phoneNumber);
        params.put("srvTxCode", srvTxCode);
        params.put("sessionId", app.sessionId);
        params.put("bankCard", bankCardNumber);
        JSONObject param = new JSONObject(params);
        AppUtils.logInfo("devlog", "获取验证码(开户)上传参数：" + params.keySet());
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest req = new JsonObjectRequest(CommonUtil.BASE_URL + "jxSendSMSCode", param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("devlog", "获取验证码(开户)返回数据：" + response.toString());
                try {
                    DialogUtils.dismissLoading();
                    Entity_JXSendSMSCode smsResult = new Gson().fromJson(response.toString(), Entity_JXSendSMSCode.class);
                    if (smsResult != null && smsResult.getStatusCode() == 0) {
                        // Kept for openAccount. A later successful request replaces it, so the
                        // newest auth code is submitted.
                        sendSmsResult = smsResult;
                        // The first tick comes 1 s later. The button stays disabled until the
                        // countdown passes below 0.
                        countdown = 60;
                        handler.postDelayed(countdownRunnable, 1000);
                        tv_getCode.setEnabled(false);
                        DialogUtils.showConfirmDialog(context, "", "请您确认：接收短信的手机是银行卡预留手机。\n短信验证码已发送，请注意查收。", "知道了", null, null, null);
                        // Unlocked only here, so a code can be typed only after a successful SMS
                        // request.
                        edit_verificationCode.setFocusable(true);
                        edit_verificationCode.setFocusableInTouchMode(true);
                        edit_verificationCode.setLongClickable(true);
                        edit_verificationCode.requestFocus();
                    } else if (smsResult.getStatusCode() == -100 || String.valueOf(smsResult.getStatusMessage()).contains("请登录")) {
                        app.autoLogin(new TwoWayListener() {
                            @Override
                            public void onAccept() {
                                requestSmsCode();
                            }

                            @Override
                            public void onReject() {
                                app.logout(context);
                            }
                        });
                    } else if (smsResult.getStatusCode() == -1 || smsResult.getStatusMessage().contains("您已在别处登录")) {
                        AppUtils.showShortToast(context, smsResult.getStatusMessage());
                        app.logout(context);
                    } else {
                        AppUtils.showShortToast(context, smsResult.getStatusMessage());
                    }
                } catch (Exception e) {
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
                // Transport errors show a dialog. The get-code button stays enabled because the
                // countdown never started.
                DialogUtils.showConfirmDialog(context, "", "访问银行超时或获取验证码失败", "知道了", null, null, null);
            }
        });
        // 不自动重发，避免重复发送短信
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        // With the 20,000 ms timeout above, a bank answering after 20 s reaches the error listener
        // instead.
        req.setTag(this);
        RequestManager.getInstance(this).addRequest(req);
    }

    /**
     * 获取验证码倒计时，约60秒后可重新获取
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrement first: the first tick shows 59, the tick at 0 still shows "0秒后重发", and the
            // next tick (-1) re-enables the button, about 61 s after the SMS succeeded.
            --countdown;
            if (countdown >= 0) {
                tv_getCode.setBackgroundResource(R.drawable.shape_coner_gray);
                tv_getCode.setText(countdown + "秒后重发");
                handler.postDelayed(this, 1000);
            } else {
                tv_getCode.setBackgroundResource(R.drawable.selector_button_blue);
                tv_getCode.setText("点击获取");
                tv_getCode.setEnabled(true);
                // This branch does not repost the runnable, so the countdown stops here.
                handler.removeCallbacks(countdownRunnable);
            }
        }
    };

    /**
     * 提交开户
     */
    private void openAccount() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", app.deviceId);
        params.put("ostype", "android");
        // The name and ID number are the copies validateInput(3) took from userInfo or from the
        // edit fields.
        params.put("name", realName);
        params.put("idNo", idCardNumber);
        params.put("cardNo", bankCardNumber);
        // The code is looked up by the displayed name, which validateInput(3) has confirmed is a
        // key of bankIdMap.
        params.put("bankCode", bankIdMap.get(tvBank.getText().toString()));
        params.put("mobile", phoneNumber);
        // 上一次短信请求返回的授权码与填写的验证码一起提交
        params.put("lastSrvAuthCode", sendSmsResult.getSrvAuthCode());
        // The typed code is read directly from the field at submit time, not from a copy.
        params.put("smsCode", edit_verificationCode.getText().toString().trim());
        params.put("sessionId", app.sessionId);
        JSONObject param = new JSONObject(params);
        AppUtils.logInfo("devlog", "开立存管账户上传参数：" + params.keySet());
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest req = new JsonObjectRequest(CommonUtil.BASE_URL + "jxOpenAccount", param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("devlog", "开立存管账户返回数据：" + response.toString());
                try {
                    DialogUtils.dismissLoading();
                    Entity_OpenAccount_JX result = new Gson().fromJson(response.toString(), Entity_OpenAccount_JX.class);
                    if (result != null && result.getStatusCode() == 0) {
                        // 刷新用户信息，后续页面可读到新的存管账户状态
                        app.fetchUserInfo(context);
                        // A non-empty amount other than "0" selects the success page that shows
                        // the opening bonus; for example, "20" passes amount 20 and the
                        // first-bonus value as extras.
                        if (!AppUtils.isEmpty(result.getOpenredmoneyamount()) && !"0".equals(result.getOpenredmoneyamount())) {
                            startActivity(new Intent(context, Activity_OpenAccountJX_Succeed_With_Red.class)
                                    .putExtra("amount", result.getOpenredmoneyamount())
                                    .putExtra("firstamount", result.getFirstredmoneyamount()));
                        } else {
                            startActivity(new Intent(context, Activity_OpenAccountJX_Succeed.class));
                        }
                        finish();
                    } else if (result != null && result.getStatusCode() == -20) {
                        // 银行开户失败
                        AppUtils.showLongToast(context, result.getStatusMessage());
                        // A long toast gives the bank's message more time on screen before the
                        // failure page replaces this one.
                        startActivity(new Intent(context, Activity_OpenAccountJX_failed.class));
                        finish();
                    } else if (result.getStatusCode() == -100 || String.valueOf(result.getStatusMessage()).contains("请登录")) {
                        // On login success, openAccount runs again with the same copied fields and
                        // the same stored SMS auth code.
                        app.autoLogin(new TwoWayListener() {
                            @Override
                            public void onAccept() {
                                openAccount();
                            }

                            @Override
                            public void onReject() {
                                app.logout(context);
                            }
                        });
                    } else if (result.getStatusCode() == -1 || result.getStatusMessage().contains("您已在别处登录")) {
                        AppUtils.showShortToast(context, result.getStatusMessage());
                        app.logout(context);
                    } else {
                        // Other failures keep the user on the form with the message in a dialog,
                        // so the input can be corrected and submitted again.
                        DialogUtils.showConfirmDialog(context, "", result.getStatusMessage(), "知道了", null, null, null);
                    }
                } catch (Exception e) {
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
                // A transport error leaves the outcome unknown, so the dialog points the user to
                // check the account status later.
                DialogUtils.showConfirmDialog(context, "", "访问银行超时或开户失败，请稍后查看开户状态", "知道了", null, null, null);
            }
        });
        // 开户请求不自动重发
        req.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
        // The tag is what cancelAll(this) matches in all three request methods.
        req.setTag(this);
        RequestManager.getInstance(this).addRequest(req);
    }

    /**
     * 输入校验：1校验银行和卡号，2再校验姓名、身份证号和手机号（获取验证码前），3再校验验证码和协议（提交前，定位焦点）
     */
    private boolean validateInput(int step) {
        // The copies are refreshed on every call, even when a check later fails. The SMS and
        // submit requests therefore always use the values from the latest validation.
        if (hasRealName) {
            realName = app.userInfo.getRealname();
            idCardNumber = app.userInfo.getIdcardnumber();
        } else {
            realName = etName.getText().toString().trim();
            idCardNumber = etIDCard.getText().toString().trim();
        }
        bankCardNumber = etBanknumber.getText().toString().trim();
        phoneNumber = etPhonenumber.getText().toString().trim();

        // Steps 2 and 3 check identity. Step 1, run when focus leaves the card field, skips it.
        if (step >= 2) {
            if (AppUtils.isEmpty(realName)) {
                AppUtils.showShortToast(context, "姓名不能为空");
                return false;
            }
            if (!CommonUtil.isIdCard(idCardNumber)) {
                AppUtils.showShortToast(context, "请正确输入身份证号");
                return false;
            }
        }
        // For example, step 1 with no bank chosen stops here with a toast, before the card number
        // is looked at.
        if (!bankIdMap.containsKey(tvBank.getText().toString())) {
            AppUtils.showShortToast(context, "选择银行不能为空");
            return false;
        }
        if (AppUtils.isEmpty(bankCardNumber)) {
            AppUtils.showShortToast(context, "银行卡号不能为空");
            return false;
        }
        if (!AppUtils.isBankCardNumber(bankCardNumber)) {
            AppUtils.showShortToast(context, "请正确输入银行卡号");
            // Only step 3 moves focus, so the step-1 check that runs on focus loss cannot pull
            // focus back into the card field.
            if (step == 3) {
                etBanknumber.requestFocus();
            }
            return false;
        }
        if (step >= 2 && !AppUtils.isPhoneNumber(phoneNumber)) {
            AppUtils.showShortToast(context, "请正确填写银行预留手机号");
            if (step == 3) {
                etPhonenumber.requestFocus();
            }
            return false;
        }
        // A null sendSmsResult means no SMS request has succeeded since this page opened.
        if (step == 3) {
            if (sendSmsResult == null) {
                AppUtils.showShortToast(context, "请先获取短信验证码");
                return false;
            }
            if (AppUtils.isEmpty(edit_verificationCode.getText().toString().trim())) {
                AppUtils.showShortToast(context, "验证码不能为空");
                edit_verificationCode.requestFocus();
                return false;
            }
            if (!cbAgree.isChecked()) {
                AppUtils.showShortToast(context, "请阅读并同意相关协议");
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it does not keep posting updates to the views of a
        // destroyed page.
        handler.removeCallbacks(countdownRunnable);
    }
}
