/*
 * Runs a screen that withdraws funds from a custody account to the user's bound bank card. It
 * reads the balance, bank and card number from the application's cached user info, and keeps the
 * submit button enabled only while both the amount field and the password field hold text. The
 * amount is reformatted as it is typed. validateInput checks the amount against the balance and a
 * 100000 cap, and checks the password length, when a field loses focus and again before submit.
 * submitWithdraw posts the amount, the PassGuard ciphertext and the random key made in
 * initPassGuard, then routes to success, failure, re-login or logout by status code. A left fling
 * or the trigger image switches to the bank custody withdrawal screen.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;
import cn.passguard.doAction;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Withdraw;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.DensityUtils;
import com.dorlarex.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements OnGestureListener so that gestureDetector, fed from dispatchTouchEvent, can report
 * horizontal flings.
 */
public class Activity_Extract extends JJSBaseActivity implements GestureDetector.OnGestureListener {
    @ViewInject(R.id.tv_withdrawable)
    TextView balanceTextView;               // 可提现余额
    @ViewInject(R.id.tv_bankname)
    TextView bankNameText;                  // 银行名称
    @ViewInject(R.id.tv_banknumber)
    TextView bankNumberText;                // 银行账户
    @ViewInject(R.id.tv_intoaccount)
    TextView intoAccountText;               // 实际入账
    @ViewInject(R.id.tv_poundage)
    TextView poundageText;                  // 提现手续费
    @ViewInject(R.id.tv_warmprompt)
    TextView warmPromptText;                // 温馨提示
    @ViewInject(R.id.edit_money)
    EditText moneyEdit;
    @ViewInject(R.id.edit_paypwd)
    PassGuardEdit passwordEdit;
    @ViewInject(R.id.btn_commit)
    Button commitButton;
    @ViewInject(R.id.iv_trigger_withdraw)
    ImageView triggerWithdrawImage;
    @ViewInject(R.id.rl_withdrawmoney)
    RelativeLayout withdrawMoneyLayout;
    @ViewInject(R.id.sv_withdraw)
    ScrollView scrollView;
    /**
     * Shared application object holding userInfo, deviceId and sessionId, which this screen reads
     * but does not own.
     */
    private JJSApplication app;
    /**
     * Trimmed amount text, refreshed by onViewClick and validateInput and sent by submitWithdraw.
     */
    private String amount;
    private String payPassword;
    private String pendingAmount;
    /**
     * Available balance as text from userInfo; it is parsed with Double.parseDouble for the
     * balance check, and empty is treated as "0".
     */
    private String balanceText;
    private String cardNo;
    private String accountText;
    /**
     * Last parsed response, reused across the branches of the response listener.
     */
    private Entity_Withdraw withdrawEntity;
    /**
     * Random 32-character key, set once per activity instance; the same value encrypts the
     * password field and is sent as "transferkey", so the server can match the two.
     */
    private String transferKey = "";// 安全控件参数
    private static final int DRAG_MODE = 2;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before x.view().inject, because injection looks up the annotated
        // view ids in it.
        setLayout(R.layout.activity_extract, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "快付通账户提现", "");
        x.view().inject(this);
        // 获取JJSApplication实例，并初始化视图
        app = JJSApplication.getInstance();
        // initViews runs before initPassGuard, and both use injected views, so neither can run
        // before injection.
        initViews();
        initPassGuard();
        gestureDetector = new GestureDetector(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view on every resume, not only on first creation.
        EventTracker.trackPage(Activity_Extract.class.getSimpleName(), "提现", "");
    }

    /**
     * 初始化安全控件
     */
    private void initPassGuard() {
        // A new key is drawn for each activity instance, so a recreated screen sends a different
        // transferkey.
        transferKey = CommonUtil.getRandomString(32);
        PassGuardEdit.setLicense(CommonUtil.passGuardLicense);// 设置安全控件的证书许可
        passwordEdit.setCipherKey(transferKey);// 传送的加密密钥
        passwordEdit.setPublicKey(CommonUtil.passGuardPublicKey);// 设置公钥
        // Caps the secure field at 27 characters; validateInput separately requires at least 6.
        passwordEdit.setMaxLength(27);// 密码框最大长度
        passwordEdit.EditTextAlwaysShow(true);// 明文密码框
        passwordEdit.setEncrypt(true);// 密码加密
        // The keyboard is initialised after the key, public key and length are set, which suggests
        // the order matters to the library.
        passwordEdit.initPassGuardKeyBoard();

        passwordEdit.setKeyBoardShowAction(new doAction() {

            @Override
            public void doActionFunction() {
                // 将页面向上提高
                scrollView.smoothScrollTo(0, DensityUtils.dip2px(context, 200.0F));
            }
        });

        passwordEdit.setKeyBoardHideAction(new doAction() {

            @Override
            public void doActionFunction() {
                // 将页面复位
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * 初始化控件，显示数据
     */
    private void initViews() {
        // 设置触摸屏幕的监听，用以隐藏软键盘
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.hideKeyboard(context);
                // Returns false so the scroll view still handles the touch after the keyboard is
                // hidden.
                return false;
            }
        });
        // 设置安全控件的触屏监听
        passwordEdit.setWatchOutside(true);

        // Warns the user only when the custody flag is "1" and the available balance is exactly
        // the string "0".
        if ("1".equals(app.userInfo.getTgyc()) && "0".equals(app.userInfo.getAvailablebalance())) {
            AppUtils.showLongToast(context, "第三方托管系统无法正常连通，请您稍后再试。");
        }
        cardNo = app.userInfo.getCardno();
        balanceText = app.userInfo.getAcctbal();
        // Shows the balance with a trailing "元", or "0.00" when it is empty.
        balanceTextView.setText(new StringBuilder().append(AppUtils.isEmpty(balanceText) ? "0.00" : balanceText)
                .append("元").toString());// 取可提现余额
        String bankid = app.userInfo.getBankid();
        bankNameText.setText(CommonUtil.getBankName(context, bankid));
        if (cardNo != null) {
            // Masks the card number by keeping the first and last four digits, with one star for
            // each hidden digit. For example, a 19-digit number gives four digits, 11 stars and
            // four digits.
            bankNumberText.setText(cardNo.substring(0, 4) + "****************".subSequence(0, cardNo.length() - 8)
                    + cardNo.subSequence(cardNo.length() - 4, cardNo.length()));
        }
        warmPromptText
                .setText(Html
                        .fromHtml("温馨提示：<br>1.受第三方支付的要求，单笔提现金额不得超过10万元，可多笔提现。<br>2.由第三方支付收取的提现手续费，将全部由恒信平台垫付。<br>3.17:00前的提现申请最晚于T+1个工作日到账，如遇双休日和法定节假日，将顺延至正常上班之后进行处理，实际到账时间取决于收款银行入账速度。<br>4.禁止洗钱、信用卡套现、虚假交易、恶意重复操作等行为，一经发现并确认，将视情况采取拒绝提现、资金退回原卡、冻结账户，并有权提交政府相关部门及机构处理。<br>5.如果提现T+1个工作日后，提现资金仍未到达您的银行卡账户，请及时联系客服400-000-0000反馈问题。"));
        // 设置输入金额监听器，动态计算实际入账
        moneyEdit.addTextChangedListener(amountWatcher);
        // When the amount field loses focus, step 1 validates the amount alone.
        moneyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                moneyEdit.getText().toString().trim();
                if (!hasFocus) {
                    validateInput(1);
                }
            }
        });
        // Limits the raw amount text to 12 characters.
        moneyEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });

        // The same watcher listens to both fields, so the submit button state follows whichever
        // field changes.
        passwordEdit.addTextChangedListener(amountWatcher);
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Step 2 rechecks the amount and also checks the password, so leaving the
                    // password field can report an amount error.
                    validateInput(2);
                }
            }
        });
        // 确认按钮默认不可用
        commitButton.setEnabled(false);
    }

    /**
     * 提交提现操作
     */
    private void submitWithdraw() {
        // 若未联网提示：网络有问题
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        // The loading dialog is dismissed in both the response listener and the error listener.
        DialogUtils.showLoading(context);
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceId", app.deviceId);
        map.put("amount", amount);
        // Only the encrypted form of the password is sent. payPassword itself is used only for
        // length checks.
        map.put("output", passwordEdit.getRSAAESCiphertext());
        map.put("transferkey", transferKey);
        map.put("sessionId", app.sessionId);
        JSONObject jsonObject = new JSONObject(map);
        // 日志中不输出密钥、密文和会话参数
        AppUtils.logInfo("lchen", "提现上传参数：amount=" + amount);
        // Cancels any pending requests tagged with this activity before queueing the new one.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest((CommonUtil.BASE_URL + "withdrawcash"), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("lchen", "提现返回数据：" + response.toString());
                        try {
                            withdrawEntity = new Gson().fromJson(response.toString(), Entity_Withdraw.class);
                            // Status code 0 means success: cached user info is refreshed, the
                            // success screen opens, and this screen closes.
                            if (withdrawEntity != null && withdrawEntity.getStatusCode() == 0) {
                                app.fetchUserInfo(context);
                                startActivity(new Intent(context, Activity_Withdraw_Succeed.class));
                                finish();
                            } else {
                                // A null entity throws here. The catch below then shows the
                                // network-exception toast.
                                if (withdrawEntity.getStatusCode() == -100 || String.valueOf(withdrawEntity.getStatusMessage()).contains("请登录")) {
                                    // 如果session失效
                                    app.autoLogin(new TwoWayListener() {

                                        @Override
                                        public void onAccept() {
                                            // 重新请求
                                            submitWithdraw();
                                        }

                                        @Override
                                        public void onReject() {
                                            app.logout(context);
                                        }
                                    });
                                } else if (withdrawEntity.getStatusCode() == -1 || withdrawEntity.getStatusMessage().contains("您已在别处登录")) {
                                    // 如果在别处登录
                                    AppUtils.showShortToast(context, withdrawEntity.getStatusMessage());
                                    app.logout(context);
                                } else {
                                    // Any other non-zero code opens the failure screen, passing
                                    // the server message as "statusMessage", and closes this
                                    // screen.
                                    startActivity(new Intent(context, Activity_Withdraw_Failure.class).putExtra(
                                            "statusMessage", withdrawEntity.getStatusMessage()));
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        // 进度框去除
                        DialogUtils.dismissLoading();
                    }
                }, new Response.ErrorListener() {
                    // On a transport error the loading dialog is dismissed and a message is shown.
                    // The form keeps its input.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 进度框去除
                        DialogUtils.dismissLoading();
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                    }
                });
        // Sets a 500000 ms timeout with no retries, so a withdrawal is never resent automatically
        // by the queue.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0F));
        // The tag matches the cancelAll call above, which clears earlier pending requests.
        jsonObjectRequest.setTag(context);
        RequestManager.getInstance(context).addRequest(jsonObjectRequest);
    }

    /**
     * 按钮点击事件
     * 
     * @param view
     */
    @Event({ R.id.btn_commit, R.id.iv_trigger_withdraw })
    private void onViewClick(View view) {
        // Reads both fields before the switch so the submit path and submitWithdraw see current
        // values.
        amount = moneyEdit.getText().toString().trim();
        payPassword = passwordEdit.getText().toString().trim();
        switch (view.getId()) {
        // 提交按钮
            case R.id.btn_commit:
                EventTracker.trackEvent(Activity_Extract.class.getSimpleName(), "提现", "提交button", "");
                // Step 3 is the full check, and it also moves focus to the first invalid field.
                if (validateInput(3)) {
                    submitWithdraw();
                }
                break;
            // 切换资金托管提现
            case R.id.iv_trigger_withdraw:
                EventTracker.trackEvent(Activity_Extract.class.getSimpleName(), "提现", "切换存管提现button", "");
                // Blocks only on an explicit "0" for the account flag, then the card flag; any
                // other value goes on to the custody screen. onFling instead needs both flags to
                // equal "1".
                if ("0".equals(app.userInfo.getJxIsAccount())) {
                    // The confirm button opens account opening and the cancel listener does
                    // nothing, so this screen stays open.
                    DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                } else if ("0".equals(app.userInfo.getJxIsCard())) {
                    DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先为银行存管账户绑定银行卡。", "我要绑卡", "取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(context, Activity_BindCard_JX.class));
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                } else {
                    // Switching screens closes this one and plays a left-slide animation.
                    startActivity(new Intent(context, Activity_Withdraw_JX.class));
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                break;
        }
    }

    /**
     * 验证输入参数
     */
    private Boolean validateInput(int step) {
        amount = moneyEdit.getText().toString().trim();
        payPassword = passwordEdit.getText().toString().trim();
        switch (step) {
            case 1:
                if (AppUtils.isEmpty(amount)) {
                    AppUtils.showShortToast(this, "提现金额不能为空");
                    return false;
                }
                // Compares the amount with the balance as doubles. For example, an empty balance
                // becomes 0, so "10" fails as insufficient.
                if (Double.parseDouble(amount) > Double.parseDouble(AppUtils.isEmpty(balanceText) ? "0" : balanceText)) {
                    AppUtils.showShortToast(context, "您的可提现金额不足，请等待充值资金解冻或投资回款入账");
                    return false;
                }
                // Single withdrawals above 100000.00 are rejected, and exactly 100000 passes.
                if (Double.parseDouble(amount) > 100000.00) {
                    AppUtils.showShortToast(context, "单笔提现金额不能超过10万");
                    return false;
                }
                break;
            case 2:
                if (AppUtils.isEmpty(amount)) {
                    AppUtils.showShortToast(this, "提现金额不能为空");
                    return false;
                }
                if (Double.parseDouble(amount) > Double.parseDouble(AppUtils.isEmpty(balanceText) ? "0" : balanceText)) {
                    AppUtils.showShortToast(context, "您的可提现金额不足，请等待充值资金解冻或投资回款入账");
                    return false;
                }
                if (Double.parseDouble(amount) > 100000.00) {
                    AppUtils.showShortToast(context, "单笔提现金额不能超过10万");
                    return false;
                }
                if (AppUtils.isEmpty(payPassword)) {
                    AppUtils.showShortToast(this, "托管账户支付密码不能为空");
                    return false;
                }
                // Only a minimum of 6 characters is enforced here, despite the 6–20 range in the
                // message.
                if (payPassword.length() < 6) {
                    AppUtils.showShortToast(context, "请输入6-20位托管账户支付密码");
                    return false;
                }
                break;

            case 3:
                // Identical rules to step 2, except each failure also focuses the field to
                // correct.
                if (AppUtils.isEmpty(amount)) {
                    AppUtils.showShortToast(this, "提现金额不能为空");
                    moneyEdit.requestFocus();
                    return false;
                }
                if (Double.parseDouble(amount) > Double.parseDouble(AppUtils.isEmpty(balanceText) ? "0" : balanceText)) {
                    AppUtils.showShortToast(context, "您的可提现金额不足，请等待充值资金解冻或投资回款入账");
                    moneyEdit.requestFocus();
                    return false;
                }
                if (Double.parseDouble(amount) > 100000.00) {
                    AppUtils.showShortToast(context, "单笔提现金额不能超过10万");
                    moneyEdit.requestFocus();
                    return false;
                }
                if (AppUtils.isEmpty(payPassword)) {
                    AppUtils.showShortToast(this, "托管账户支付密码不能为空");
                    passwordEdit.requestFocus();
                    return false;
                }
                if (payPassword.length() < 6) {
                    AppUtils.showShortToast(context, "请输入6-20位托管账户支付密码");
                    passwordEdit.requestFocus();
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * 格式化输入的金额
     */
    private void formatAmountInput() {
        String moneyStr = moneyEdit.getText().toString();
        int count = moneyStr.length();
        // Handles only a two-character text starting with "0" and not followed by a dot; the
        // cursor is then moved to the end.
        if (count == 2 && "0".equals(moneyStr.substring(0, 1)) && !".".equals(moneyStr.substring(1, 2))) {
            moneyEdit.setText("0");
            moneyEdit.setSelection(moneyEdit.getText().toString().trim().length());
        } else if (count >= 2 && moneyStr.indexOf(".") != -1) {
            // The -1 limit keeps a trailing empty part, so "12." splits into "12" and "", and
            // index 1 always exists.
            String intPart = moneyStr.split("\\.", -1)[0];
            int intLength = intPart.length();
            if (intLength == 1 && intPart.equals("0")) {
                intPart = "";
            } else if (intLength > 1) {
                // Removes only one leading zero per call. For example, "007.1" becomes "07.1".
                if (intPart.substring(0, 1).equals("0")) {
                    intPart = intPart.substring(1);
                }
            }
            moneyEdit.setText(intPart + "." + moneyStr.split("\\.", -1)[1]);
        }
    }

    /**
     * 实际入账金额监听器
     */
    TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enables the submit button and turns it blue only when both trimmed fields are
            // non-empty, otherwise it is grey and disabled.
            if (!AppUtils.isEmpty(moneyEdit.getText().toString().trim())
                    && !AppUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                commitButton.setBackgroundResource(R.drawable.selector_button_blue);
                commitButton.setEnabled(true);
            } else {
                commitButton.setBackgroundResource(R.drawable.shape_coner_gray);
                commitButton.setEnabled(false);
            }
            if (!AppUtils.isEmpty(moneyEdit.getText().toString().trim())) {
                // 入账金额转换
                if (s.toString().contains(".")) {
                    // Keeps at most two decimals. For example, "12.345" has 3 digits after the dot
                    // at index 2 (6-1-2=3), so it is cut to "12.34". setText re-enters this
                    // watcher with the corrected text.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        moneyEdit.setText(s);
                        moneyEdit.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." and the cursor is placed after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    moneyEdit.setText(s);
                    moneyEdit.setSelection(2);
                }
                // A leading "0" may only be followed by ".". For example, "05" is reset to "0",
                // while "0.5" is displayed as it is.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        moneyEdit.setText(s.subSequence(0, 1));
                        moneyEdit.setSelection(1);
                    } else {
                        // Shows the amount as entered, formatted by formatMoney, as the credited
                        // amount; no fee is subtracted here.
                        intoAccountText.setText(AppUtils.formatMoney(moneyEdit.getText().toString().trim()));
                    }
                } else {
                    intoAccountText.setText(AppUtils.formatMoney(moneyEdit.getText().toString().trim()));
                }
            } else {
                // With no amount, the credited amount shows "0".
                intoAccountText.setText("0");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public boolean onDown(MotionEvent event) {
        // Returns false, so a fling is still detected but no later event is claimed.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
        // A leftward swipe of more than 50 pixels opens the bank custody withdrawal screen, but
        // only when both custody flags equal "1"; otherwise it is ignored silently.
        if (startEvent.getX() - endEvent.getX() > 50.0F) {
            if ("1".equals(app.userInfo.getJxIsAccount()) && "1".equals(app.userInfo.getJxIsCard())) {
                startActivity(new Intent(context, Activity_Withdraw_JX.class));
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
        // Always returns false, so the fling never consumes the event.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {

    }

    @Override
    public boolean onScroll(MotionEvent startEvent, MotionEvent endEvent, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Feeds every touch to the detector before normal dispatch, so swipes over child views
        // that consume touches are still seen. The detector's result is ignored.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles touches that no child view consumed, reporting the detector's result as handled
        // or not.
        return gestureDetector.onTouchEvent(event);
    }

}
