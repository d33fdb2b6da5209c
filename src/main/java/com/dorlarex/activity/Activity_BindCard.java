/*
 * Lets a signed-in user bind a bank card to the escrow payment account in two server round trips.
 * The screen fills in the name and a masked ID from app.userInfo and sets up the encrypted
 * password keyboard. It checks the bank, card number, phone, password and SMS code through
 * checkInput, using a stage number that picks how many fields to check. Tapping the get-code
 * control calls bindBankCard; a successful reply is kept in bindingResult, starts a 60-second
 * resend countdown and unlocks the SMS code field. The submit button then calls confirmBindCard,
 * which sends the SMS code together with the order and SMS numbers from that reply. Text watchers
 * and the agreement checkbox enable the submit and get-code controls only when their inputs look
 * complete, and both requests sign in again and retry when the session has expired.
 */
package com.dorlarex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.AppConstants;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.DensityUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.AppUtils;
import com.dorlarex.entity.Entity_BindingBankcard;
import com.dorlarex.entity.Entity_ConfirmBindingBankcard;
import com.dorlarex.views.wheelview.OnWheelSelectListener;
import com.wintone.bankcard.ScanCamera;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:绑定银行卡
 */
public class Activity_BindCard extends JJSBaseActivity {
    @ViewInject(R.id.tv_username)
    TextView tvUsername;        // 用户名
    @ViewInject(R.id.tv_IDcard)
    TextView tvIdCard;          //身份证号码
    @ViewInject(R.id.edit_phonenumber)
    EditText editPhoneNumber;   // 手机号码
    @ViewInject(R.id.edit_banknumber)
    EditText editBankNumber;
    @ViewInject(R.id.edit_paypwd)
    PassGuardEdit editPayPwd;      // 托管账户支付密码
    @ViewInject(R.id.edit_verificationCode)
    EditText editVerificationCode;    // 手机短信验证码
    @ViewInject(R.id.tv_getCode)
    TextView tvGetCode;         // 获取验证码
    @ViewInject(R.id.cb_agree_bindcard)
    CheckBox cbAgreeBindCard;
    @ViewInject(R.id.tv_agreement_entrust)
    TextView tvAgreementEntrust;
    @ViewInject(R.id.btn_bk_commit)
    Button btnBkCommit;
    //绑卡实体类
    private Entity_BindingBankcard bindingResult;
    /**
     * Parsed reply of the confirm step; it is only read inside the confirm response handler that
     * sets it.
     */
    private Entity_ConfirmBindingBankcard confirmResult;
    /**
     * These snapshot fields are refreshed from the views by checkInput and onViewClicked. The
     * request methods read bankCardNo, mobileNo and smsCode from here rather than from the views,
     * so they send whatever was last read.
     */
    private String selectedBankName;
    private String realName;                // 持卡人姓名
    private String idCardNumber;        // 持卡人身份证号
    private String bankCardNo;          // 银行卡号
    private String mobileNo;            // 手机号码
    private String payPassword;            // 支付密码
    private String smsCode;             // 短信验证码
    /**
     * Parallel arrays loaded from resources in initData: bankNames[i] is paired with bankIds[i]
     * when bankCodeMap is filled.
     */
    private String[] bankNames;
    private String[] bankIds;
    /**
     * Wheel position in the bank dialog, starting at 0. It keeps its value between dialog
     * openings, so the wheel reopens on the last bank the user picked.
     */
    private int selectedBankIndex = 0;
    @ViewInject(R.id.sv_bindcard)
    ScrollView svBindCard;
    @ViewInject(R.id.tv_paychannels)
    TextView tvPayChannels;
    @ViewInject(R.id.rl_chosebank)
    RelativeLayout rlChooseBank;
    @ViewInject(R.id.img_bindcard)
    ImageView imgBindCard;
    @ViewInject(R.id.tv_bank)
    TextView tvBank;
    /**
     * Maps each displayed bank name to its id, so requests can turn the text of tvBank into the
     * bankcode parameter.
     */
    private ArrayMap<String, String> bankCodeMap = new ArrayMap<>();
    private Handler timerHandler = new Handler();
    /**
     * Seconds left before the SMS code can be requested again. It is reset to 60 on every
     * successful bindBankCard and counted down by countdownRunnable.
     */
    private int countdownSeconds = 60;
    /**
     * Random key made once per screen in initData. The password keyboard uses it as its cipher
     * key, and bindBankCard sends it next to the ciphertext.
     */
    private String transferKey = "";
    //验证码是否已发送
    private boolean codeSent = false;
    /**
     * True while the resend countdown runs. phoneWatcher reads it so that editing the phone number
     * cannot re-enable the get-code control mid-countdown.
     */
    private boolean codeCounting = false;
    /**
     * Main-thread handler used only to delay the layout shift when the secure keyboard opens.
     */
    private Handler uiHandler = new Handler();

    /**
     * setLayout must inflate the layout before inject binds the views, and injection must come
     * before initListeners and initData, because both use the injected views right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three titles set here are the back, title and rules slots; the rules slot is the one
        // onNavClick and initSwipeLayout react to.
        setLayout(R.layout.activity_bindcard, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "快付通账户绑定银行卡", "规则");
        x.view().inject(this);
        initListeners();
        initData();
    }

    /**
     * Fills the read-only identity fields, builds the bank lookup table and sets up the encrypted
     * password keyboard together with the layout shifts it triggers.
     */
    private void initData() {
        // This only warns when the user info reports tgyc "1" with an available balance of "0";
        // the screen stays usable afterwards.
        if ("1".equals(app.userInfo.getTgyc()) && "0".equals(app.userInfo.getAvailablebalance())) {
            AppUtils.showLongToast(context, "第三方托管系统无法正常连通，请您稍后再试。");
        }

        bankNames = getResources().getStringArray(R.array.banks);
        bankIds = getResources().getStringArray(R.array.banks_id);

        // Assumes banks_id has at least as many entries as banks. If a bank name appears twice,
        // the later id replaces the earlier one in the map.
        for (int i = 0; i < bankNames.length; i++) {
            bankCodeMap.put(bankNames[i], bankIds[i]);
        }

        tvUsername.setText(app.userInfo.getRealname());
        realName = app.userInfo.getRealname();
        idCardNumber = app.userInfo.getIdcardnumber();

        tvUsername.setText(realName);
        // Keeps the first and last four characters and replaces the middle with ten asterisks. An
        // 18-character ID has substring(4, 14), exactly ten characters, swapped out. The ID needs
        // at least 8 characters so that the substring end is not before its start.
        if (idCardNumber != null) {
            tvIdCard.setText(idCardNumber.replace(idCardNumber.substring(4, idCardNumber.length() - 4), "**********"));
        }
        // A new 32-character key is made each time this screen is created, so a ciphertext from an
        // earlier screen does not match the key sent with this one.
        transferKey = CommonUtil.getRandomString(32);
        //初始化加密软键盘-----支付密码
        PassGuardEdit.setLicense(CommonUtil.passGuardLicense);
        editPayPwd.setCipherKey(transferKey);
        editPayPwd.setPublicKey(CommonUtil.passGuardPublicKey);
        // The keyboard accepts up to 27 characters, while checkInput only demands at least 6.
        editPayPwd.setMaxLength(27);
        editPayPwd.EditTextAlwaysShow(true);
        editPayPwd.setEncrypt(true);
        editPayPwd.initPassGuardKeyBoard();
        // When the secure keyboard opens, after 100 ms the scroll view's parent is laid out from
        // -100dp to screen height +100dp, moving the form up by 100dp. At a density of 3 that is
        // top -300px and bottom height+300px. The delay lets the keyboard's own layout pass finish
        // first.
        editPayPwd.setKeyBoardShowAction(new cn.passguard.doAction() {
            @Override
            public void doActionFunction() {
                uiHandler.postDelayed(new Runnable() {
                    public void run() {
                        ((View) svBindCard.getParent()).layout(0, -DensityUtils.dip2px(context, 100), DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context) + DensityUtils.dip2px(context, 100));
                    }
                }, 100);
            }
        });
        // When the keyboard hides, the parent goes back to filling the screen from 0 to full
        // height, undoing the shift above.
        editPayPwd.setKeyBoardHideAction(new cn.passguard.doAction() {
            @Override
            public void doActionFunction() {
                ((View) svBindCard.getParent()).layout(0, 0, DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context));
            }
        });
    }

    /**
     * 初始化监听事件
     */
    @SuppressLint("NewApi")
    private void initListeners() {
        // Ticking the agreement checks the bank text and all four inputs, including the password.
        // Unticking always greys out and disables submit, whatever the fields hold.
        cbAgreeBindCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!"请选择".equals(tvBank.getText().toString()) && !AppUtils.isEmpty(editBankNumber.getText().toString().trim()) && !AppUtils.isEmpty(editPhoneNumber.getText().toString().trim()) && !AppUtils.isEmpty(editPayPwd.getText().toString().trim()) && !AppUtils.isEmpty(editVerificationCode.getText().toString().trim())) {
                        btnBkCommit.setBackgroundResource(R.drawable.selector_button_blue);
                        btnBkCommit.setEnabled(true);
                    } else {
                        btnBkCommit.setBackgroundResource(R.drawable.shape_coner_gray);
                        btnBkCommit.setEnabled(false);
                    }
                } else {
                    btnBkCommit.setBackgroundResource(R.drawable.shape_coner_gray);
                    btnBkCommit.setEnabled(false);
                }
            }
        });
        //点击EditText外部去掉软键盘
        svBindCard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // after the keyboard is hidden.
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });
        editPayPwd.setWatchOutside(true);
        // Both action controls start disabled; only the watchers, the checkbox or the countdown
        // turn them on.
        tvGetCode.setEnabled(false);
        btnBkCommit.setEnabled(false);
        // The SMS code field cannot take focus or paste until bindBankCard succeeds. Because
        // inputWatcher needs a code before submit is enabled, the confirm step cannot run before
        // the code request step.
        editVerificationCode.setFocusable(false);
        editVerificationCode.setFocusableInTouchMode(false);
        editVerificationCode.setLongClickable(false);
        // inputWatcher is attached to the card, phone, code and password fields, so editing any of
        // them re-checks the submit button.
        editBankNumber.addTextChangedListener(inputWatcher);
        // Leaving the card field checks only the bank choice and the card number (stage 1),
        // showing a toast if one fails.
        editBankNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkInput(1);
                }
            }
        });
        editPhoneNumber.addTextChangedListener(inputWatcher);
        // The phone field has both watchers: inputWatcher for submit and phoneWatcher for the
        // get-code control.
        editPhoneNumber.addTextChangedListener(phoneWatcher);
        // Leaving the phone field checks up to the phone number (stage 2).
        editPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkInput(2);
                }
            }
        });
        editVerificationCode.addTextChangedListener(inputWatcher);
        // Leaving the code field runs the full check short of focus moves (stage 4).
        editVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkInput(4);
                }
            }
        });
        editPayPwd.addTextChangedListener(inputWatcher);
        // Leaving the password field checks up to the password (stage 3).
        editPayPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkInput(3);
                }
            }
        });
    }

    /**
     * Enables submit when the card, phone and code fields are non-blank and the agreement is
     * ticked. Unlike the checkbox listener, it does not look at the password or the bank choice;
     * checkInput(5) covers those on submit.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!AppUtils.isEmpty(editBankNumber.getText().toString().trim()) && !AppUtils.isEmpty(editPhoneNumber.getText().toString().trim()) && !AppUtils.isEmpty(editVerificationCode.getText().toString().trim()) && cbAgreeBindCard.isChecked()) {
                btnBkCommit.setBackgroundResource(R.drawable.selector_button_blue);
                btnBkCommit.setEnabled(true);
            } else {
                btnBkCommit.setBackgroundResource(R.drawable.shape_coner_gray);
                btnBkCommit.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Controls the get-code button from the phone field alone.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The trimmed text must be exactly 11 characters and no countdown may be running. A
            // 10- or 12-character entry disables the control, and during a countdown
            // countdownRunnable alone re-enables it.
            if (!AppUtils.isEmpty(editPhoneNumber.getText().toString().trim()) && editPhoneNumber.getText().toString().trim().length() == 11 && !codeCounting) {
                tvGetCode.setBackgroundResource(R.drawable.selector_button_blue);
                tvGetCode.setEnabled(true);
            } else {
                tvGetCode.setBackgroundResource(R.drawable.shape_coner_gray);
                tvGetCode.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 绑定银行卡
     */
    private void bindBankCard() {
        // Sends card, phone, bank code and encrypted password so the server texts an SMS code; a
        // success reply fills bindingResult, which confirmBindCard needs later. With no network it
        // only shows a toast.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            Map<String, String> map = new HashMap<>();
            map.put("deviceId", app.deviceId);
            map.put("bankcardno", bankCardNo);
            map.put("mobile", mobileNo);
            // The bank code is looked up by the displayed bank name; a name with no map entry
            // yields null for this parameter.
            map.put("bankcode", bankCodeMap.get(tvBank.getText()));
            // The password travels as the keyboard's RSA/AES ciphertext, paired with transferKey,
            // rather than as the snapshot in payPassword.
            map.put("output", editPayPwd.getRSAAESCiphertext());
            map.put("transferkey", transferKey);
            map.put("sessionId", app.sessionId);
            JSONObject jsonObject = new JSONObject(map);
            // 日志中不输出密钥、密文和会话信息
            Map<String, String> logMap = new HashMap<>(map);
            logMap.remove("output");
            logMap.remove("transferkey");
            logMap.remove("sessionId");
            AppUtils.logInfo("jdoe", "绑定银行卡上传参数：" + new JSONObject(logMap).toString());
            // Any earlier request tagged with this activity is dropped, so only the newest bind or
            // confirm request can answer.
            RequestManager.getRequestQueue(this).cancelAll(this);
            JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "bindingBankcard", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("jdoe", "绑定银行卡返回数据：" + response.toString());
                    try {
                        DialogUtils.dismissLoading();
                        // The raw reply is mapped to the entity with Gson. Any exception during
                        // parsing or handling ends in the catch block, which shows a generic
                        // network error toast.
                        bindingResult = new Gson().fromJson(response.toString(), Entity_BindingBankcard.class);
                        if (bindingResult == null || bindingResult.getStatusCode() != 0) {
                            // Status -100, or a message asking the user to log in, means the
                            // session is missing or expired. autoLogin then either logs out or, on
                            // success, calls this method again.
                            if (bindingResult.getStatusCode() == -100 || String.valueOf(bindingResult.getStatusMessage()).contains("请登录")) {
                                // sessionId为空或过期，重新登陆
                                app.autoLogin(new TwoWayListener() {

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }

                                    @Override
                                    public void onAccept() {
                                        // The retry builds a fresh map, so it picks up the new
                                        // app.sessionId set by the automatic login.
                                        bindBankCard();
                                    }
                                });

                            } else if (bindingResult.getStatusCode() == -1 || bindingResult.getStatusMessage().contains("您已在别处登录")) {
                                // 已在别处登录，弹出提示，重新登陆
                                AppUtils.showShortToast(context, bindingResult.getStatusMessage());
                                // Status -1, or a message saying the account is signed in
                                // elsewhere, shows that message and logs out without retrying.
                                app.logout(context);

                            } else {
                                AppUtils.showShortToast(context, bindingResult.getStatusMessage());
                            }
                        } else {
                            // Success starts the resend countdown: the first tick comes after 1 s
                            // and counts down from 60, while codeCounting blocks phoneWatcher from
                            // re-enabling the control.
                            countdownSeconds = 60;
                            timerHandler.postDelayed(countdownRunnable, 1000);
                            tvGetCode.setEnabled(false);
                            codeSent = true;
                            codeCounting = true;
                            DialogUtils.showAlertDialog(context, "", "验证码短信已发送，请注意查收。", "知道了", null, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, null);
                            // The code field becomes editable only now and takes focus, so the
                            // user can type the SMS code straight away.
                            editVerificationCode.setFocusable(true);
                            editVerificationCode.setFocusableInTouchMode(true);
                            editVerificationCode.setLongClickable(true);
                            editVerificationCode.requestFocus();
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
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            // The tag is what cancelAll(this) in either request method matches on.
            request.setTag(this);
            RequestManager.getRequestQueue(this).add(request);
        }
    }

    /**
     * 确定绑定银行卡
     */
    private void confirmBindCard() {
        // Completes the binding with the SMS code. It reads smsno and orderno from bindingResult,
        // so it relies on a successful bindBankCard having run on this screen first.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            Map<String, String> map = new HashMap<>();
            map.put("deviceId", app.deviceId);
            // The SMS and order numbers tie this confirmation to the code request that
            // bindBankCard made.
            map.put("smsno", bindingResult.getSmsno());
            map.put("orderno", bindingResult.getOrderno());
            map.put("bankCardId", "");
            map.put("bankcode", bankCodeMap.get(tvBank.getText()));
            map.put("bankcardno", bankCardNo);
            map.put("mobile", mobileNo);
            map.put("code", smsCode);
            map.put("sessionId", app.sessionId);
            JSONObject jsonObject = new JSONObject(map);
            // 日志中不输出验证码和会话信息
            Map<String, String> logMap = new HashMap<>(map);
            logMap.remove("code");
            logMap.remove("sessionId");
            AppUtils.logInfo("jdoe", "确定绑定银行卡上传参数：" + new JSONObject(logMap).toString());
            // This cancels a pending bind request too, since both methods tag their requests with
            // the same activity.
            RequestManager.getRequestQueue(this).cancelAll(this);
            JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "confirmBindingBankcard", jsonObject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("jdoe", "确定绑定银行卡返回数据：" + response.toString());
                    try {
                        DialogUtils.dismissLoading();
                        confirmResult = new Gson().fromJson(response.toString(), Entity_ConfirmBindingBankcard.class);
                        if (confirmResult == null || confirmResult.getStatusCode() != 0) {

                            // Same session handling as bindBankCard: an expired session leads to
                            // an automatic login, and a successful login calls confirmBindCard
                            // again.
                            if (confirmResult.getStatusCode() == -100 || String.valueOf(confirmResult.getStatusMessage()).contains("请登录")) {
                                // sessionId为空或过期，重新登陆
                                app.autoLogin(new TwoWayListener() {

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }

                                    @Override
                                    public void onAccept() {
                                        confirmBindCard();
                                    }
                                });

                            } else if (confirmResult.getStatusCode() == -1 || confirmResult.getStatusMessage().contains("您已在别处登录")) {
                                // 已在别处登录，弹出提示，重新登陆
                                AppUtils.showShortToast(context, confirmResult.getStatusMessage());
                                // Being signed in elsewhere shows the message and logs out.
                                app.logout(context);

                            } else {
                                //绑卡失败
                                startActivity(new Intent(context, Activity_BindCard_Failure.class).putExtra("statusMessage", confirmResult.getStatusMessage()));

                                // Any other failure opens the failure screen with the server
                                // message and closes this one, so a new attempt starts on a fresh
                                // screen with a new transferKey.
                                finish();
                            }
                        } else {
                            //绑卡成功
                            //设定为已经绑卡成功
                            app.userInfo.setIsbinded("1");
                            //保存手机号码
                            app.userInfo.setMobilePhone(mobileNo);
                            //保存银行卡号
                            app.userInfo.setCardno(bankCardNo);
                            // The binding flag, phone and card number set just above are stored
                            // through saveUserInfo before the next screen opens.
                            app.saveUserInfo(context);
                            // Only bindingbankcardtype "1" opens the success screen that shows the
                            // amount; an empty or any other value opens the plain success screen.
                            if (AppUtils.isEmpty(confirmResult.getBindingbankcardtype()) || !"1".equals(confirmResult.getBindingbankcardtype())) {
                                Intent intent2 = new Intent(context, Activity_BindCard_Succeed_None.class);
                                startActivity(intent2);
                            } else {
                                //绑卡成功
                                Intent intent = new Intent(context, Activity_BindCard_Succeed.class);
                                intent.putExtra("amount", confirmResult.getRedmoneycount()).putExtra("bindcard_type", confirmResult.getBindingbankcardtype());
                                startActivity(intent);
                            }
                            finish();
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
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            //设置超时与重试策略
            request.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1));
            // With the policy above, one attempt waits up to 500,000 ms (500 s), and zero retries
            // means the confirmation is sent at most once.
            request.setTag(this);
            RequestManager.getRequestQueue(this).add(request);
        }
    }

    /**
     * One xUtils click handler serves the five listed views and branches on the view id.
     */
    @Event({R.id.tv_getCode, R.id.tv_bank, R.id.img_bindcard, R.id.tv_agreement_entrust, R.id.btn_bk_commit})
    private void onViewClicked(View view) {
        // All four inputs are read again before branching, so every case and the request methods
        // see the current text.
        mobileNo = editPhoneNumber.getText().toString().trim();
        bankCardNo = editBankNumber.getText().toString().trim();
        payPassword = editPayPwd.getText().toString().trim();
        smsCode = editVerificationCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.img_bindcard: //扫描银行卡
                // From Android 6.0 the camera permission is checked at run time; older versions
                // were granted it at install time and open the scanner directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1 is the case that onRequestPermissionsResult handles to
                        // open the scanner once access is granted.
                        requestPermissions(AppConstants.CAMERA_PERMISSIONS, 1);
                    } else {
                        Intent intent = new Intent(context, ScanCamera.class);
                        //devCode 为银行卡识别的授权码
                        intent.putExtra("devCode", CommonUtil.DEV_CODE);
                        //CopyrightInfo 为版权信息
                        intent.putExtra("CopyrightInfo", "");
                        // Result code 1 routes the scanned card number to onActivityResult.
                        startActivityForResult(intent, 1);
                    }
                } else {
                    Intent intent = new Intent(context, ScanCamera.class);
                    //devCode 为银行卡识别的授权码
                    intent.putExtra("devCode", CommonUtil.DEV_CODE);
                    //CopyrightInfo 为版权信息
                    intent.putExtra("CopyrightInfo", "");
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.tv_bank:
                // Records an analytics event for the bank selection tap before the dialog opens.
                com.analytics.sdk.EventTracker.trackEvent("Activity_BindCard", "绑定银行卡", "请选择银行button", "");
                //选择银行
                DialogUtils.showBankDialog(context, Arrays.asList(bankNames), selectedBankIndex,
                        new OnWheelSelectListener() {

                            @Override
                            public void onItemSelected(int index) {
                                // The index changes as the wheel turns, even if the dialog is
                                // closed without confirming.
                                selectedBankIndex = index;

                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the confirm click copies the chosen name to tvBank; that
                                // text is what bankCodeMap is later looked up by.
                                tvBank.setText(bankNames[selectedBankIndex]);
                                tvBank.setTextColor(Color.parseColor("#303030"));
                            }
                        }
                );
                break;
            case R.id.tv_getCode:
                // Getting a code requires checks through the password (stage 3); the SMS code
                // itself is not needed yet.
                if (checkInput(3)) {
                    bindBankCard();
                }
                break;
            case R.id.tv_agreement_entrust:
                // Opens the agreement page of type 31 linked from the checkbox label.
                startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "委托代扣协议").putExtra("type", 31));
                break;
            case R.id.btn_bk_commit:
                // Records an analytics event for the submit tap before validating.
                com.analytics.sdk.EventTracker.trackEvent("Activity_BindCard", "绑定银行卡", "提交button", "");
                //确定绑卡
                if (checkInput(5)) {
                    // Stage 5 checks every field and moves focus to the first invalid input before
                    // anything is sent.
                    confirmBindCard();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // The scanner opens only if the first requested permission was granted; a denial
                // does nothing further.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Intent intent = new Intent(context, ScanCamera.class);
                    //devCode 为银行卡识别的授权码
                    intent.putExtra("devCode", CommonUtil.DEV_CODE);
                    //CopyrightInfo 为版权信息
                    intent.putExtra("CopyrightInfo", "");
                    startActivityForResult(intent, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs once a second on timerHandler. From 60 the first tick shows 59 and the tick that
     * reaches 0 shows 0, so the control comes back on the following tick, about 61 s after the SMS
     * was sent.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            // Once the count drops to -1, the else branch restores the blue style, shows the retry
            // text, re-enables the control and clears codeCounting.
            if (countdownSeconds >= 0) {
                tvGetCode.setBackgroundResource(R.drawable.shape_coner_gray);
                tvGetCode.setText(countdownSeconds + "秒后重发");
                timerHandler.postDelayed(this, 1000);
            } else {
                tvGetCode.setBackgroundResource(R.drawable.selector_button_blue);
                tvGetCode.setText("重新获取");
                tvGetCode.setEnabled(true);
                codeCounting = false;
                // Removing pending callbacks here stops a second chain of ticks from continuing
                // after this one ends.
                timerHandler.removeCallbacks(countdownRunnable);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = null;
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The scanner returns the card number under the "StringS" extra. Spaces are
                    // stripped, so "6222 0000 1111" becomes "622200001111", and a missing or empty
                    // value clears the field.
                    bundle = data.getExtras();
                    editBankNumber.setText(AppUtils.isEmpty(bundle.getString("StringS")) ? "" : bundle.getString("StringS").replaceAll(" ", ""));
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param state 类型
     * @return 是否符合要求
     * @Description 验证输入信息是否符合要求
     */
    private Boolean checkInput(int state) {//1.绑定银行卡验证-- 不验证验证码和委托代扣支付密码
        // Reads every input again, then checks a growing set of rules by stage: 1 checks bank and
        // card, 2 adds phone, 3 adds password, 4 adds the SMS code, and 5 is stage 4 plus a focus
        // move. The first failure shows a toast and returns false.
        selectedBankName = tvBank.getText().toString().trim();
        mobileNo = editPhoneNumber.getText().toString().trim();
        bankCardNo = editBankNumber.getText().toString().trim();
        payPassword = editPayPwd.getText().toString().trim();
        smsCode = editVerificationCode.getText().toString().trim();

        switch (state) {
            case 1:
                //是否选择银行
                if ("请选择银行".equals(selectedBankName)) {
                    AppUtils.showShortToast(context, "请选择银行");
                    return false;
                }
                // 全局验证银行卡号
                if (!AppUtils.isBankCardNumber(bankCardNo)) {
                    AppUtils.showShortToast(this, "请输入正确的银行卡号");
                    return false;
                }
                break;
            case 2://手机号输入后验证
                //是否选择银行
                if ("请选择银行".equals(selectedBankName)) {
                    AppUtils.showShortToast(context, "请选择银行");
                    return false;
                }
                // 全局验证银行卡号
                if (!AppUtils.isBankCardNumber(bankCardNo)) {
                    AppUtils.showShortToast(this, "请输入正确的银行卡号");
                    return false;
                }
                // 验证手机号
                if (AppUtils.isEmpty(mobileNo)) {
                    AppUtils.showShortToast(this, "请输入11位手机号");
                    return false;
                } else if (!AppUtils.isPhoneNumber(mobileNo)) {
                    AppUtils.showShortToast(this, "请输入正确的手机号");
                    return false;
                }
                break;
            case 3://获取验证码前验证，包含托管支付密码
                //是否选择银行
                if ("请选择银行".equals(selectedBankName)) {
                    AppUtils.showShortToast(context, "请选择银行");
                    return false;
                }
                // 全局验证银行卡号
                if (!AppUtils.isBankCardNumber(bankCardNo)) {
                    AppUtils.showShortToast(this, "请输入正确的银行卡号");
                    return false;
                }
                // 验证手机号
                if (AppUtils.isEmpty(mobileNo)) {
                    AppUtils.showShortToast(this, "请输入11位手机号");
                    return false;
                } else if (!AppUtils.isPhoneNumber(mobileNo)) {
                    AppUtils.showShortToast(this, "请输入正确的手机号");
                    return false;
                }
                //检验托管余额支付密码
                if (AppUtils.isEmpty(payPassword)) {
                    AppUtils.showShortToast(context, "托管账户支付密码不能为空");
                    return false;
                } else if (payPassword.length() < 6) {
                    // Only the lower bound of 6 characters is enforced here; the upper cap comes
                    // from setMaxLength in initData.
                    AppUtils.showShortToast(context, "请输入6-20位托管账户支付密码");
                    return false;
                }

                break;
            case 4://验证码输入后验证，包含托管密码
                //是否选择银行
                if ("请选择银行".equals(selectedBankName)) {
                    AppUtils.showShortToast(context, "请选择银行");
                    return false;
                }
                // 全局验证银行卡号
                if (!AppUtils.isBankCardNumber(bankCardNo)) {
                    AppUtils.showShortToast(this, "请输入正确的银行卡号");
                    return false;
                }
                // 验证手机号
                if (AppUtils.isEmpty(mobileNo)) {
                    AppUtils.showShortToast(this, "请输入11位手机号");
                    return false;
                } else if (!AppUtils.isPhoneNumber(mobileNo)) {
                    AppUtils.showShortToast(this, "请输入正确的手机号");
                    return false;
                }
                //检验托管余额支付密码
                if (AppUtils.isEmpty(payPassword)) {
                    AppUtils.showShortToast(context, "托管账户支付密码不能为空");
                    return false;
                } else if (payPassword.length() < 6) {
                    AppUtils.showShortToast(context, "请输入6-20位托管账户支付密码");
                    return false;
                }
                //验证验证码
                if (AppUtils.isEmpty(smsCode)) {
                    AppUtils.showShortToast(this, "验证码不能为空");
                    return false;
                }
                break;
            case 5:
                //是否选择银行
                if ("请选择银行".equals(selectedBankName)) {
                    AppUtils.showShortToast(context, "请选择银行");
                    return false;
                }
                // 全局验证银行卡号
                if (!AppUtils.isBankCardNumber(bankCardNo)) {
                    AppUtils.showShortToast(this, "请输入正确的银行卡号");
                    editBankNumber.requestFocus();
                    return false;
                }
                // 验证手机号
                if (AppUtils.isEmpty(mobileNo)) {
                    AppUtils.showShortToast(this, "请输入11位手机号");
                    editPhoneNumber.requestFocus();
                    return false;
                } else if (!AppUtils.isPhoneNumber(mobileNo)) {
                    AppUtils.showShortToast(this, "请输入正确的手机号");
                    editPhoneNumber.requestFocus();
                    return false;
                }
                //检验托管余额支付密码
                if (AppUtils.isEmpty(payPassword)) {
                    AppUtils.showShortToast(context, "托管账户支付密码不能为空");
                    editPayPwd.requestFocus();
                    return false;
                } else if (payPassword.length() < 6) {
                    AppUtils.showShortToast(context, "请输入6-20位托管账户支付密码");
                    editPayPwd.requestFocus();
                    return false;
                }
                //验证验证码
                if (AppUtils.isEmpty(smsCode)) {
                    AppUtils.showShortToast(this, "验证码不能为空");
                    editVerificationCode.requestFocus();
                    return false;
                }
                break;
        }

        // Reached when every check of the stage passes, and also for any stage number not listed
        // in the switch.
        return true;
    }

    /**
     * Every navigation click reaching this override leaves for the security settings screen and
     * closes this one, whichever id was clicked.
     */
    @Override
    protected void onNavClick(int id) {
        super.onNavClick(id);
        startActivity(new Intent(context, Activity_SecuritySetting.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and sends the user to the security settings screen instead of the
        // previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
            startActivity(new Intent(context, Activity_SecuritySetting.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view to analytics each time the screen comes to the front.
        com.analytics.sdk.EventTracker.trackPage("Activity_BindCard", "托管户绑定银行卡", "");
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick first stops the countdown from changing tvGetCode after the
        // activity is gone.
        timerHandler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    @Override
    protected void initSwipeLayout() {
        // After the base setup runs, this opens the binding and unbinding rules page, agreement
        // type 33.
        super.initSwipeLayout();
        startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "托管户绑卡及解绑规则").putExtra("type", 33));
    }
}
