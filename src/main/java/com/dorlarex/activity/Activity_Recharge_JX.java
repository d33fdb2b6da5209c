/*
 * Quick recharge screen for the bank custody account. On creation it fills in the masked phone,
 * masked card number and available balance from the cached user info, then requests the bank list.
 * From that list it takes the entry whose id matches the bound bank and shows its name and limits,
 * or disables the amount field when that bank does not support quick recharge. The amount watcher
 * cuts input down to a valid amount with at most two decimals and turns the submit button on or
 * off. Submitting checks the amount against the loaded single-transaction limit and opens the
 * agreement screen with request code 72; an OK result from it closes this screen.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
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
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.entity.Entity_JXBankList;
import com.dorlarex.entity.Entity_JXCardBindRecharge;
import com.dorlarex.entity.Entity_JXSendSMSCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description 快速充值
 */

public class Activity_Recharge_JX extends JJSBaseActivity {

    @BindView(R.id.tv_tenderable_jx)
    TextView tv_tenderable;

    @BindView(R.id.edit_money_jx)
    EditText edit_money;

    @BindView(R.id.tv_poundage_jx)
    TextView tv_poundage;

    @BindView(R.id.tv_rechargeactual_jx)
    TextView tv_rechargeactual;

    @BindView(R.id.tv_cztishiyu_jx)
    TextView tv_cztishiyu;

    @BindView(R.id.tv_bankname_jx)
    TextView tv_bankname;

    @BindView(R.id.tv_banknumber_jx)
    TextView tv_banknumber;

    @BindView(R.id.tv_recharge_phone)
    TextView tvPhone;

    @BindView(R.id.tv_recharge_getCode)
    TextView tvGetCode;

    @BindView(R.id.btn_commit)
    Button btn_commit;

    @BindView(R.id.tv_warmprompt)
    TextView tv_warmprompt;

    @BindView(R.id.tv_recharge_tip)
    TextView tvQuestion;

    @BindView(R.id.sv_recharge_jx)
    ScrollView svRecharge;

    private String amount;        //充值金额
    private Entity_JXCardBindRecharge cardBindRecharge;       //绑卡快速充值实体类
    private Entity_JXBankList bankList;                 //获取商业银行列表实体类
    private Entity_JXSendSMSCode sendSmsCode;                 //发送短信验证码实体类
    private String rechargeType = "2"; //银行列表类型
    private String rechargeOnceLimit;                //商业银行的单笔限额
    private String rechargeOneDayLimit;                //商业银行的单日限额
    private String toPboocFlag;                //是否直连央行
    private String bankId;                    //绑卡银行id
    private String cardNumber;                    //绑卡卡号
    /**
     * Gates both the submit button's enabled state and the last submit check; it starts true, and
     * clicking get-code sets it true again.
     */
    private boolean codeVerified = true;                   // 验证码已验证
    /**
     * Created on the main thread with the activity, so countdownRunnable posts run on the UI
     * thread and may touch tvGetCode directly.
     */
    private Handler countdownHandler = new Handler();       // 验证码倒计时Handler
    /**
     * Decremented once per countdownRunnable tick; starting from 60, the runnable re-posts itself
     * 60 times before it restores the button.
     */
    private int countdownSeconds = 60;                    //倒计时秒数
    private int retryLimit = 20;
    private boolean isCountingDown = false;               // 是否正在倒计时
    /**
     * Stays empty when the user has no custody mobile, and tvPhone then keeps whatever text the
     * layout gives it.
     */
    private String phone = "";                             // 绑卡手机号
    private String channelType = "5";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_recharge_jx, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "快捷充值", "限额");
        // Binding must follow setLayout so the views exist, and initViews and loadBankList both
        // use the bound views.
        ButterKnife.bind(Activity_Recharge_JX.this);
        initViews();
        // The bank-list response matches against bankId, which initViews sets, so this call has to
        // come after initViews.
        loadBankList();

    }

    private void initViews() {

        tvQuestion.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tvQuestion.getPaint().setAntiAlias(true);//抗锯齿

        //点击空白处隐藏键盘
        svRecharge.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });


        //金额输入监听
        edit_money.addTextChangedListener(moneyWatcher);
        // Without cached user info, phone, card, balance and bankId all stay unset.
        if (app.userInfo != null) {
            if (!AppUtils.isEmpty(app.userInfo.getJxMobile())) {
                phone = app.userInfo.getJxMobile();
                // Masks the middle of the mobile number: "13812345678" becomes "138****5678"; the
                // number needs at least 7 characters.
                tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
            }

            cardNumber = app.userInfo.getJxCard();
            // When the custody flag is "1" and the balance string is exactly "0", the balance is
            // treated as unavailable rather than zero: a toast is shown and the field reads "--元".
            if ("1".equals(app.userInfo.getCgyc()) && "0".equals(app.userInfo.getJxAvailableBalance())) {
                AppUtils.showLongToast(context, "江西银行存管系统无法正常连通，请您稍后再试。");
                tv_tenderable.setText("--元");
            } else {
                tv_tenderable.setText(AppUtils.formatAmountFloor(app.userInfo.getJxAvailableBalance()) + "元");//格式化显示
            }

            bankId = app.userInfo.getJxbankid();

            if (!AppUtils.isEmpty(cardNumber)) {//内容不为空的情况下判断是否隐藏中间数字
                // Keeps the first and last four digits and puts one asterisk, taken from the
                // 16-asterisk string, for each digit between; a 16-digit card gets 8 asterisks,
                // and the card length must be between 8 and 24.
                tv_banknumber.setText(cardNumber.substring(0, 4) + "****************".subSequence(0, cardNumber.length() - 8) + cardNumber.subSequence(cardNumber.length() - 4, cardNumber.length()));//隐藏中间数字
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "快捷充值", "");
    }

    //按钮点击事件
    @OnClick({R.id.btn_commit, R.id.tv_recharge_tip, R.id.tv_recharge_getCode})
    public void myOnclick(View v) {
        // amount is read again on every click, so validation always uses the field's current text.
        amount = edit_money.getText().toString();
        switch (v.getId()) {

            case R.id.tv_recharge_getCode://获取验证码

                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "快捷充值", "获取验证码button", "");
                codeVerified = true;
                break;
            case R.id.btn_commit://确认充值
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "快捷充值", "确认充值button", "");
                // Checks run in this order and only the first failure is reported: network, empty
                // amount, zero amount, over the single limit, then the verification code.
                if (!AppUtils.isNetworkConnected(context)) {
                    AppUtils.showShortToast(context, getString(R.string.net_error));
                } else if (AppUtils.isEmpty(amount)) {
                    DialogUtils.showConfirmDialog(context, "", "充值金额不能为空", "知道了", null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, null);

                } else if ((Double.parseDouble(amount)) == 0.00) {
                    // Reached for inputs such as "0", "0." or "0.00", since all of them parse to
                    // 0.0.
                    DialogUtils.showConfirmDialog(context, "", "充值金额需大于0", "知道了", null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, null);
                } else if (!AppUtils.isEmpty(rechargeOnceLimit) && (Double.parseDouble(amount)) > Double.parseDouble(rechargeOnceLimit)) {
                    // Skipped while rechargeOnceLimit is still empty, for example before the bank
                    // list arrives; with a limit of "50000", an amount of "60000" shows this
                    // dialog with the bank name in front.
                    DialogUtils.showConfirmDialog(context, "", tv_bankname.getText().toString() + "充值单笔限额" + rechargeOnceLimit, "知道了", null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, null);
                } else if (!codeVerified) {
                    AppUtils.showShortToast(this, "验证码不能为空");
                } else {
                    com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "银行存管充值", "常见问题button", "");
                    // Request code 72 is matched in onActivityResult, which finishes this screen
                    // when the agreement screen returns RESULT_OK.
                    startActivityForResult(
                            new Intent(context, Activity_Agreement.class)
                                    .putExtra("amount", edit_money.getText().toString())
                                    .putExtra("type", 72)
                                    .putExtra("title", "快捷充值"), 72);
                }
                break;
            case R.id.tv_recharge_tip:
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "快捷充值", "常见问题button", "");
                // Started without asking for a result, so coming back from the FAQ page leaves
                // this screen unchanged.
                startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "常见问题").putExtra("type", 66));
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancelled agreement screen, keeps the user here to edit
        // the amount.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 72:
                    finish();
                    break;
            }
        }
    }


    TextWatcher moneyWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each corrective setText below runs this watcher again with the new text; the early
            // returns skip the display update here because the nested call does it.
            if (!AppUtils.isEmpty(edit_money.getText().toString().trim())) {//非空判断
                // A leading point, as in ".5", clears the whole field.
                if (s.toString().startsWith(".")) {  //第一位输入小数点
                    edit_money.setText("");
                    return;
                }

                // A leading zero followed by anything but a point collapses to "0": "05" becomes
                // "0", while "0.5" is kept.
                if (s.toString().startsWith("0") && (s.toString().trim().length() > 1)) {   //第一位为0时，第二位只能是小数点
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edit_money.setText(s.subSequence(0, 1));
                        edit_money.setSelection(1);
                        return;
                    }
                }

                if (s.toString().contains(".")) {//限制小数点后两位
                    // Decimal digits are length - 1 - index of the point: "12.345" gives 3, so the
                    // text is cut at index + 3, which leaves "12.34" and moves the cursor to its
                    // end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        edit_money.setText(s);
                        edit_money.setSelection(s.length());
                    }
                }

                // Shows the floor-formatted amount as the actual credited value; an empty field
                // shows "0" instead.
                tv_rechargeactual.setText(AppUtils.formatAmountFloor(edit_money.getText().toString().trim()));//格式化之后存入

            } else {
                tv_rechargeactual.setText("0");
            }
            //按钮颜色状态
            if (!AppUtils.isEmpty(edit_money.getText().toString().trim()) && codeVerified) {
                btn_commit.setBackgroundResource(R.drawable.selector_button_blue);
                btn_commit.setEnabled(true);
            } else {
                btn_commit.setBackgroundResource(R.drawable.shape_coner_gray);
                btn_commit.setEnabled(false);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void initSwipeLayout() {
        // After the base swipe setup, opens the agreement screen with type 57, titled for custody
        // recharge limits.
        super.initSwipeLayout();
        startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "APP存管充值限额").putExtra("type", 57));
    }

    /**
     * @description 按钮样式监听
     */

    TextWatcher buttonStateWatcher = new TextWatcher() {
        // Applies the same enable rule as the end of moneyWatcher, but corrects no input.
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (!AppUtils.isEmpty(edit_money.getText().toString().trim()) && codeVerified) {
                btn_commit.setBackgroundResource(R.drawable.selector_button_blue);
                btn_commit.setEnabled(true);
            } else {
                btn_commit.setBackgroundResource(R.drawable.shape_coner_gray);
                btn_commit.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private Handler delayHandler = new Handler();

    // 验证码倒计时，每秒执行一次，结束后恢复获取按钮
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // The first tick takes the count from 60 to 59; while it stays at 0 or above the
            // runnable re-posts every second with the gray retry label, so the button is restored
            // at -1, about 60 seconds later.
            countdownSeconds--;
            if (countdownSeconds >= 0) {
                tvGetCode.setBackgroundResource(R.drawable.shape_coner_gray);
                tvGetCode.setText("1分钟后重试");
                countdownHandler.postDelayed(this, 1000L);
            } else {
                tvGetCode.setBackgroundResource(R.drawable.selector_button_blue);
                tvGetCode.setText("重新获取");
                tvGetCode.setEnabled(true);
                isCountingDown = false;
                // Removes any pending post of this runnable so no stray tick runs after the reset.
                countdownHandler.removeCallbacks(countdownRunnable);
            }
        }
    };


    /**
     * @description 获取商业银行列表
     */

    private void loadBankList() {
        // Without a network only a toast is shown: no request is sent and no loading dialog opens.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {

            DialogUtils.showLoading(context);
            Map<String, String> maps = new HashMap<>();
            maps.put("deviceId", app.deviceId);
            maps.put("ostype", "android");
            maps.put("type", rechargeType);
            maps.put("sessionId", app.sessionId);
            JSONObject json = new JSONObject(maps);
            // 日志中不输出sessionId
            Map<String, String> logMaps = new HashMap<>(maps);
            logMaps.remove("sessionId");
            AppUtils.logInfo("recharge", "获取存管充值银行列表上传参数：" + new JSONObject(logMaps).toString());
            // Cancels the requests tagged with this activity before adding the new one under the
            // same tag, so a rerun, such as the retry after auto-login, replaces any list request
            // still in flight.
            RequestManager.getRequestQueue(this).cancelAll(this);
            JsonObjectRequest mSingleRequest = new JsonObjectRequest("https://www.finance-app.example:9129/message/getBankList", json, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("recharge", "获取存管充值银行列表返回数据：" + response.toString());
                    try {

                        // A parse failure or an exception inside the branches falls to the catch,
                        // which shows the generic exception toast.
                        bankList = new Gson().fromJson(response.toString(), Entity_JXBankList.class);
                        if (bankList != null && bankList.getStatusCode() == 0) {
                            //银行列表中快捷充值的单笔限额为0，说明此银行不支持快捷充值
                            for (int i = 0; i < bankList.getBanklist().size(); i++) {
                                // bankId must be non-null here; it comes from the cached user info
                                // in initViews.
                                if (bankId.equals(bankList.getBanklist().get(i).getBankid())) {
                                    tv_bankname.setText(bankList.getBanklist().get(i).getBankname());
                                    rechargeOnceLimit = bankList.getBanklist().get(i).getRechargeOnce();
                                    rechargeOneDayLimit = bankList.getBanklist().get(i).getRechargeOneDay();
                                    toPboocFlag = bankList.getBanklist().get(i).getToPBOOC();

                                    // A single limit of exactly 0 marks the bank as not supporting
                                    // quick recharge: input is disabled, and the hint and tip send
                                    // the user to an interbank transfer.
                                    if (!AppUtils.isEmpty(rechargeOnceLimit) &&
                                            (Double.parseDouble(rechargeOnceLimit)) == 0.0) {
                                        edit_money.setHint("您的绑卡银行不支持快捷充值");
                                        edit_money.setHintTextColor(Color.parseColor("#f84200"));
                                        edit_money.setEnabled(false);

                                        tv_cztishiyu.setText("* 请使用跨行转账，点击“返回”查看操作方法");

                                    } else {
                                        // With a single limit of "50000" and a daily limit of
                                        // "200000", this shows "限额：单笔50000元，单日200000元".
                                        tv_cztishiyu.setText("限额：单笔" + rechargeOnceLimit + "元，单日" + rechargeOneDayLimit + "元");

                                    }
                                }
                            }

                        } else if (bankList.getStatusCode() == -100 || String.valueOf(bankList.getStatusMessage()).contains("请登录")) {
                            // Session expired (-100, or a message asking to log in): tries an
                            // automatic login, repeats this request if it succeeds, and logs out
                            // if it fails.
                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onAccept() {
                                    loadBankList();
                                }

                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }
                            }); // 踢下线
                        } else if (bankList.getStatusCode() == -1 || bankList.getStatusMessage().contains("您已在别处登录")) {
                            // Code -1 or a message saying the account logged in elsewhere: shows
                            // the server message and logs the user out.
                            AppUtils.showShortToast(context, bankList.getStatusMessage());
                            app.logout(context);
                        } else {

                            AppUtils.showShortToast(context, bankList.getStatusMessage());

                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    // Closes the loading dialog after every response that reaches the listener,
                    // whether it parsed or threw.
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network-level failures only close the loading dialog; no message is shown.
                    DialogUtils.dismissLoading();
                }
            });
            // The tag is what cancelAll(this) matches on the next call.
            mSingleRequest.setTag(this);
            RequestManager.getRequestQueue(this).add(mSingleRequest);

        }

    }


    //弃用
    private void trimLeadingZero() {
        // A lone "0" clears the field and shows "0" as the actual amount; "012" becomes "12", and
        // the actual amount shows its integer-formatted form.
        String userInputStr = edit_money.getText().toString();
        if ((userInputStr.length() == 1) && (userInputStr.equals("0"))) {
            edit_money.setText("");
            tv_rechargeactual.setText("0");
        } else if ((userInputStr.length() > 1) && (userInputStr.substring(0, 1).equals("0"))) {
            edit_money.setText(userInputStr.substring(1));
            tv_rechargeactual.setText(AppUtils.formatInteger(userInputStr.substring(1)));
        }
    }
}
