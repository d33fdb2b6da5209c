/*
 * Runs the bank-custody withdrawal screen. It first fills in the bound card, the balance and the
 * bank id from the logged-in user. It then fetches the bank list, which gives the bank name, the
 * large-withdrawal limit and a prefilled interbank number, and only after that answers does it
 * fetch the VIP grade list that sets the discounted fee. One text watcher on the amount and
 * interbank-number fields cleans the amount, shows the arrival amount (amount minus fee), shows or
 * hides the interbank rows and enables the confirm button. Confirming either validates locally or,
 * above the limit, first asks the server whether a large withdrawal is allowed now. Both paths end
 * by opening the agreement screen with the amount and interbank number, then closing this one.
 */
package com.dorlarex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_GetVipGradeList;
import com.dorlarex.entity.Entity_JXBalanceCash;
import com.dorlarex.entity.Entity_JXBankList;
import com.dorlarex.entity.Entity_WholesaleWithdraw;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 银行存管提现界面
 */

public class Activity_Withdraw_JX extends JJSBaseActivity {

    @BindView(R.id.sv_withdraw_jx)
    ScrollView svWithdraw;
    @BindView(R.id.tv_bankname_jx)
    TextView tv_bankname;
    @BindView(R.id.tv_banknumber_jx)
    TextView tv_banknumber;
    @BindView(R.id.tv_withdrawable_jx)
    TextView tv_withdrawable;
    @BindView(R.id.edit_withdrawmoney_jx)
    EditText edit_money;
    @BindView(R.id.tv_intoaccount_jx)
    TextView tv_intoaccount;
    @BindView(R.id.btn_comfirmwithdraw_jx)
    Button btn_comfirmwithdraw;
    @BindView(R.id.edit_unionpaynumber)
    EditText edit_unionpaynumber;
    @BindView(R.id.tv_united_bank_num_tip)
    TextView tv_united_bank_tip;
    @BindView(R.id.tv_warmprompt)
    TextView tv_warmprompt;
    @BindView(R.id.tv_unionpaynumberleft)
    TextView tv_unionpaynumber;
    @BindView(R.id.tv_zhekoulv)
    TextView tv_zhekoulv;
    @BindView(R.id.tv_withdrawpoundage_jx)
    TextView tv_poundage;
    @BindView(R.id.ll_jin)
    TextView ll_jin;
    @BindView(R.id.rl_unionpaynumber)
    RelativeLayout rl_unionpaynumber;
    @BindView(R.id.ll_unionpaynumber)
    LinearLayout ll_unionpaynumber;
    @BindView(R.id.ll_zhekou)
    LinearLayout ll_zhekou;

    /**
     * Balance kept as a decimal string and compared with Double.parseDouble; initView stores "0"
     * when the user's value is empty, so the comparisons in validateWithdrawInput can parse it.
     */
    private String availableBalance;
    /**
     * Raw card number, shown only through AppUtils.formatCardNumber.
     */
    private String cardNumber;
    private Entity_JXBalanceCash balanceCash;
    private Entity_GetVipGradeList vipGradeList;
    private Entity_JXBankList bankList;
    /**
     * Copied from the user info in initView and matched against each entry of the bank list to
     * find the bank name, limit and interbank number.
     */
    private String bankId;//银行ID
    /**
     * Discounted fee set when the VIP grade list answers; it stays 0 until then, so arrival
     * amounts shown before that equal the typed amount.
     */
    private double poundageFee;
    /**
     * Written by the amount watcher each time the text changes. When true, the confirm click goes
     * through the server check in checkWholesaleWithdraw instead of the local path.
     */
    private boolean unionPayRequired = false;//是否需要输入联行行号
    /**
     * Sent as the type parameter of the bank-list request.
     */
    private String bankListType = "2";//银行列表接口的type参数
    /**
     * Kept as a string and parsed on every keystroke. While it is still "0", before the bank list
     * answers, any positive amount counts as large and needs an interbank number.
     */
    private String toPbocLimit = "0";//大额提现限额
    /**
     * Selects the full check in validateWithdrawInput, which also moves focus and requires the
     * interbank number above the limit.
     */
    private static final int VALIDATE_TYPE = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_withdraw_jx, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "银行存管提现", "");
        // Binding must come before initView and loadBankList, since both touch the bound views.
        ButterKnife.bind(this);
        initView();
        // Starts the request chain; the VIP grade request is only sent from this request's success
        // callback.
        loadBankList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(this.getClass().getSimpleName(),"银行存管提现","");
    }


    private void initView() {
        //联行行号查询提示
        tv_united_bank_tip.setText(Html.fromHtml("* 可致电银行咨询，或查询：<u>www.lianhanghao.com</u>"));
        // Any touch on the scroll view hides the keyboard. Returning false lets the scroll view
        // still handle the touch and scroll.
        svWithdraw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });
        // The same watcher is attached to both fields, so typing an interbank number also
        // re-checks whether the confirm button can be enabled.
        edit_money.addTextChangedListener(amountWatcher);
        edit_unionpaynumber.addTextChangedListener(amountWatcher);
        edit_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the amount field runs the light check (type 1), which only shows a toast
                // and does not pull focus back.
                if(!hasFocus){
                    validateWithdrawInput(1);
                }
            }
        });

        // Caps the amount at 12 characters, decimal point included.
        edit_money.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(12)
        });
        btn_comfirmwithdraw.setEnabled(false);//默认不可点击
        if(app.userInfo!=null){
            // Warns only when the custody flag is "1" and the balance string is exactly "0".
            if("1".equals(app.userInfo.getCgyc())&&"0".equals(app.userInfo.getJxAvailableBalance())){ //存管异常且余额为0时提示
                AppUtils.showLongToast(context, "江西银行存管系统无法正常连通，请您稍后再试。");
            }
            // An empty balance becomes "0" so later parseDouble calls on it do not fail.
            availableBalance = AppUtils.isEmpty(app.userInfo.getJxAvailableBalance()) ? "0" : app.userInfo.getJxAvailableBalance();
            cardNumber = app.userInfo.getJxCard();
            if (!AppUtils.isEmpty(cardNumber)) {
                tv_banknumber.setText(AppUtils.formatCardNumber(cardNumber));
            }
            tv_withdrawable.setText(AppUtils.formatMoney(availableBalance) + "元");
            bankId = app.userInfo.getJxbankid();
        }

    }

    /**
     * 注释: 提现金额及联行行号的输入监听器
     */

    TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The watcher always reads edit_money, even when the change came from the interbank
            // field, because s is replaced with the amount text.
            if (!AppUtils.isEmpty(edit_money.getText().toString().trim())) {
                s = edit_money.getText();
                // An amount starting with "." is cleared. The setText call fires this watcher
                // again with empty text, which shows an arrival amount of "0" and greys the
                // button.
                if (s.toString().startsWith(".")) {
                    edit_money.setText("");
                    return;
                } else if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading zero followed by anything but a point is cut back to "0", so "05"
                    // becomes "0" with the cursor after it, while "0.5" is kept.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edit_money.setText(s.subSequence(0, 1));
                        edit_money.setSelection(1);
                        return;
                    }
                }
                if (s.toString().contains(".")) {
                    // Keeps at most two decimals. For "12.345" the point is at index 2 and the
                    // length is 6, so 6 - 1 - 2 = 3 > 2, and the text is cut to index 2 + 3,
                    // giving "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        edit_money.setText(s);
                        edit_money.setSelection(s.length());
                    }
                }

                // Arrival amount is the amount minus the discounted fee. For example, 100 with a
                // fee of 2 shows 98. The value can be zero or negative, and the confirm paths
                // check that later.
                tv_intoaccount.setText(AppUtils.formatMoney((Double.parseDouble(edit_money.getText().toString().trim())
                        - poundageFee) + ""));

            } else {
                tv_intoaccount.setText("0");
            }
            //输入联行行号控制按钮可点击状态
            if(!AppUtils.isEmpty(edit_money.getText().toString())){
                //输入金额大于大额提现限额并且联行行号为空 按钮灰色（不可点击） else 蓝色
                if ((Double.parseDouble(AppUtils.isEmpty(edit_money.getText().toString()) ? "0" : edit_money.getText()
                        .toString()) > Double.parseDouble(toPbocLimit))
                        && (AppUtils.isEmpty(edit_unionpaynumber.getText().toString()))) {
                    btn_comfirmwithdraw.setBackgroundResource(R.drawable.shape_coner_gray);
                    btn_comfirmwithdraw.setEnabled(false);
                } else {
                    btn_comfirmwithdraw.setBackgroundResource(R.drawable.selector_button_blue);
                    btn_comfirmwithdraw.setEnabled(true);
                }
            }else{
                btn_comfirmwithdraw.setBackgroundResource(R.drawable.shape_coner_gray);
                btn_comfirmwithdraw.setEnabled(false);
            }
            //输入金额大于大额提现限额 显示联行行号
            if (Double.parseDouble(AppUtils.isEmpty(edit_money.getText().toString()) ? "0" : edit_money.getText()
                    .toString()) > Double.parseDouble(toPbocLimit)) {
                rl_unionpaynumber.setVisibility(View.VISIBLE);
                ll_unionpaynumber.setVisibility(View.VISIBLE);
                unionPayRequired = true;
            } else {
                rl_unionpaynumber.setVisibility(View.GONE);
                ll_unionpaynumber.setVisibility(View.GONE);
                unionPayRequired = false;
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

    /**
     * 注释：加载绑定的银行列表
     */
    private  void loadBankList(){
        if(!AppUtils.isNetworkConnected(context)){
            AppUtils.showShortToast(context,getString(R.string.net_error));
        }else{
            DialogUtils.showLoading(context);
            // Request body: device id, OS type, list type and session id.
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId",app.deviceId);
            params.put("ostype","android");
            params.put("type",bankListType);
            params.put("sessionId",app.sessionId);
            JSONObject jsonObject = new JSONObject(params);
            // A second copy without the session id is what gets logged, so the session id stays
            // out of the logs.
            JSONObject logObject = new JSONObject(params);
            logObject.remove("sessionId");
            AppUtils.logInfo("devuser","获取存管充值银行列表上传参数："+logObject.toString());
            // Drops earlier requests tagged with this activity before sending a new one; this
            // request carries the same tag.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest request = new JsonObjectRequest("https://www.finance.example:9129/message/getBankList", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The VIP grade request is sent as soon as any response arrives,
                            // whatever its status. The loading dialog shown above is then
                            // dismissed by that request.
                            loadVipGradeList();
                            AppUtils.logInfo("devuser","获取存管充值银行列表返回数据："+response.toString());
                            try {
                                bankList = new Gson().fromJson(response.toString(),Entity_JXBankList.class);
                                if(bankList!=null&&bankList.getStatusCode() == 0){
                                    // Every entry whose bank id matches is applied, so if the list
                                    // holds duplicate ids the last one wins. The limit falls back
                                    // to "0" when the entry's value is empty.
                                    for (int i =0; i< bankList.getBanklist().size(); i++){
                                        if(bankId.equals(bankList.getBanklist().get(i).getBankid())){
                                            tv_bankname.setText(bankList.getBanklist().get(i).getBankname());
                                            toPbocLimit = AppUtils.isEmpty(bankList.getBanklist().get(i).getToPBOOC())?"0":bankList.getBanklist().get(i).getToPBOOC();
                                            // Prefills the interbank number from the matched bank.
                                            // Because the watcher is on this field, this also
                                            // re-runs the amount checks.
                                            edit_unionpaynumber.setText(bankList.getBanklist().get(i).getUnitedBankNumber());
                                        }
                                    }
                                }else if(bankList.getStatusCode() == -100||String.valueOf(bankList.getStatusMessage()).contains("请登录")){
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
                                }else if(bankList.getStatusCode() == -1||bankList.getStatusMessage().contains("您已在别处登录")){
                                    AppUtils.showShortToast(context, bankList.getStatusMessage());
                                    app.logout(context);
                                }else{
                                    AppUtils.showShortToast(context, bankList.getStatusMessage());
                                }

                            }catch (Exception e){
                                // A parse failure or other exception in the handling above shows a
                                // generic network-exception toast.
                                AppUtils.showShortToast(context,getString(R.string.net_exception));
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On a network error only the loading dialog is closed; no message is shown.
                    DialogUtils.dismissLoading();
                }
            });
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        }

    }
    private void loadVipGradeList() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            // Sends only the device id and session id; the server works out the grade from the
            // session.
            Map<String, String> params = new HashMap<>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            JSONObject jsonObject = new JSONObject(params);
            JSONObject logObject = new JSONObject(params);
            logObject.remove("sessionId");
            AppUtils.logInfo("devuser", "提现手续费（获取vip列表）上传参数：" + logObject.toString());
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest request = new JsonObjectRequest("https://www.finance.example:9129/message/getVipGradeList", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("devuser", "提现手续费（获取vip列表）返回数据：" + response.toString());
                    try {
                        vipGradeList = new Gson().fromJson(response.toString(), Entity_GetVipGradeList.class);
                        if (vipGradeList != null && vipGradeList.getStatusCode() == 0) {
                            // The discount is a percentage out of 100, so 100 leaves the fee at
                            // its full value and 0 makes it free. The result drives the arrival
                            // amount and the fee dialogs.
                            poundageFee = vipGradeList.getThe_diccount()/100*vipGradeList.getPoundage();//折扣后手续费等于折扣×手续费
                            // The fee label shows the undiscounted fee; the discounted value
                            // appears in the discount row.
                            tv_poundage.setText(vipGradeList.getPoundage() + "");
                            updateDiscountInfo();
                        } else {
                            AppUtils.showShortToast(context, vipGradeList.getStatusMessage());
                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    // Closes the loading dialog that loadBankList opened, on both the success and
                    // failure branches.
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialogUtils.dismissLoading();
                }
            });
            // 500000 ms timeout with zero retries, so a slow request is never resent.
            request.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0F));
            request.setTag(this.context);
            RequestManager.getInstance(context).addRequest(request);
        }
    }

    private void updateDiscountInfo() {
        AppUtils.logInfo("/////111//////",""+vipGradeList.getThe_diccount());
        // Makes the discount row visible for any value other than 100; nothing here hides it
        // again.
        if(vipGradeList.getThe_diccount()!=100){
            ll_zhekou.setVisibility(View.VISIBLE);
        }
        if(vipGradeList.getThe_diccount() == 100){
            //无折扣时不显示折扣信息
        }else if(vipGradeList.getThe_diccount() == 0){//会员
            // A discount of 0 shows the free label with a zero fee; any other value below 100
            // shows the grade name and the discounted fee.
            tv_zhekoulv.setText("黑钻会员免费");
            ll_jin.setText("0.00元");
        }else{
            tv_zhekoulv.setText(vipGradeList.getThe_vip_name());
            ll_jin.setText(AppUtils.formatMoney(poundageFee+""));
        }
    }

    @OnClick({R.id.tv_unionpaynumberleft,R.id.tv_united_bank_num_tip,R.id.btn_comfirmwithdraw_jx})
    public void MyOnClik(View view){
        // Handles three views: the interbank-number label opens its own screen, the tip opens the
        // lookup page (agreement type 51), and the button starts the withdrawal.
        switch (view.getId()){
            case R.id.tv_unionpaynumberleft://联行行号
                startActivity(new Intent(context,Activity_UnitedBankNumber.class));
                break;
            case R.id.tv_united_bank_num_tip://联行行号查询
                startActivity(new Intent(context,Activity_Agreement.class).putExtra("title","联行行号查询").putExtra("type",51));
                break;
            case R.id.btn_comfirmwithdraw_jx://确认提现
                //统计点击事件
                EventTracker.trackEvent(this.getClass().getSimpleName(),"银行存管提现","确认提现button","");

                if(!AppUtils.isNetworkConnected(context)){
                    AppUtils.showShortToast(context,getString(R.string.net_error));
                }else{
                    // Above the limit the server has to confirm that a large withdrawal is allowed
                    // right now, so the local checks run inside its callback instead.
                    if(unionPayRequired) {//需要输入联行行号
                     checkWholesaleWithdraw();
                    } else {
                        if(validateWithdrawInput(VALIDATE_TYPE)) {
                            // The arrival text is formatted money, so commas are removed before
                            // parsing; for example, "1,234.00" becomes 1234.00. A negative result
                            // means the amount does not cover the fee.
                            if(Double.parseDouble(tv_intoaccount.getText().toString().replace(",","").trim())<0){
                                // Both fee dialogs reset the amount and the arrival label when
                                // dismissed, so the user starts again from an empty amount.
                                DialogUtils.showConfirmDialog(context, "", "您输入的提现金额不足以支付提现手续费"+poundageFee+"元。", "知道了", null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        edit_money.setText("");
                                        tv_intoaccount.setText("0");
                                    }
                                }, null);
                            }else if(Double.parseDouble(tv_intoaccount.getText().toString().replace(",","").trim())==0){
                                DialogUtils.showConfirmDialog(context, "", "您输入的提现金额，应大于提现手续费金额","知道了", null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        edit_money.setText("");
                                        tv_intoaccount.setText("0");
                                    }
                                }, null);
                            }else{
                                // Hands off to the agreement screen (type 46) with the raw amount
                                // text and the interbank number, which may be a prefilled one even
                                // below the limit. Finishing removes this screen from the back
                                // stack.
                                startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 46).putExtra("title", "银行存管提现").putExtra("amount", edit_money.getText().toString()).putExtra("cardBankCnaps", edit_unionpaynumber.getText().toString()));
                                finish();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * 验证输入金额是否有效
     */
    private Boolean validateWithdrawInput(int type) {
        // Type 1 only checks emptiness and balance. Type 2 also moves focus to the field at fault
        // and requires an interbank number above the limit. For example, with a balance of "500",
        // "600" fails with an insufficient-balance toast. Any other type returns true.
        String input = edit_money.getText().toString();
        switch (type){
            case 1:
                if (AppUtils.isEmpty(input)) {
                    AppUtils.showShortToast(this, "提现金额不能为空");
                    return false;
                } else if (Double.parseDouble(input) > Double.parseDouble(availableBalance)) {
                    AppUtils.showShortToast(context, "您的可提现金额不足");
                    return false;
                }
                break;
            case 2:
                if (AppUtils.isEmpty(input)) {
                    AppUtils.showShortToast(this, "提现金额不能为空");
                    edit_money.requestFocus();
                    return false;
                } else if (Double.parseDouble(input) > Double.parseDouble(availableBalance)) {
                    AppUtils.showShortToast(context, "您的可提现金额不足");
                    edit_money.requestFocus();
                    return false;
                } else if (Double.parseDouble(input) > Double.parseDouble(toPbocLimit) && AppUtils.isEmpty(edit_unionpaynumber.getText().toString())) {
                    AppUtils.showShortToast(context, "请输入开户行联行行号");
                    edit_unionpaynumber.requestFocus();
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * 去除输入金额开头多余的0
     */
    private void formatAmountInput() {
        String input = edit_money.getText().toString();
        int length = input.length();
        if (length == 2 && "0".equals(input.substring(0, 1))
                && !".".equals(input.substring(1, 2))) {
            edit_money.setText("0");
            edit_money.setSelection(edit_money.getText().toString().trim().length());
        } else if (length >= 2 && input.indexOf(".") != -1) {
            String[] splits = input.split(".");
            String left = splits[0];
            int leftLength = left.length();
            if (leftLength == 1 && left.equals("0")) {
                left = "";
            } else if (leftLength > 1 && left.substring(0, 1).equals("0")) {
                left = left.substring(1);
            }
            edit_money.setText(left + "." + input.split(".")[1]);
        }
    }
    /**
     * 注释：判断是否可进行大额提现操作
     */
    private  void checkWholesaleWithdraw(){
        if(!AppUtils.isNetworkConnected(context)){
            AppUtils.showShortToast(context,getString(R.string.net_error));
        }else{
            // Sends only the device id and session id; the server decides from its own clock
            // whether a large transfer can be made.
            Map<String, String> params = new HashMap<>();
            params.put("deviceId",app.deviceId);
            params.put("sessionId",app.sessionId);
            JSONObject jsonObject = new JSONObject(params);
            JSONObject logObject = new JSONObject(params);
            logObject.remove("sessionId");
            AppUtils.logInfo("devuser","判断是否可大额提现上传参数："+logObject.toString());
            RequestManager.getInstance(this).cancelAll(this);

            JsonObjectRequest request = new JsonObjectRequest("https://www.finance.example:9129/message/isWholesaleWithdraw", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("devuser","判断是否可大额提现返回数据："+response.toString());
                            try {
                                Entity_WholesaleWithdraw wholesaleWithdraw = new Gson().fromJson(response.toString(),Entity_WholesaleWithdraw.class);
                                if(wholesaleWithdraw!=null&&wholesaleWithdraw.getStatusCode() == 0){
                                    // A result of "1" means large withdrawals are open now. The
                                    // same local validation then runs, but zero and negative
                                    // arrival amounts share a single dialog here.
                                    if("1".equals(wholesaleWithdraw.getResult())){
                                        if(validateWithdrawInput(VALIDATE_TYPE)) {
                                            // On the large withdrawal path a negative or zero
                                            // arrival amount is rejected here.
                                            if (Double.parseDouble(tv_intoaccount.getText().toString().replace(",","").trim()) <= 0) {
                                                DialogUtils.showConfirmDialog(context, "", "您输入的提现金额不足以支付提现手续费" + poundageFee + "元。", "知道了", null, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        edit_money.setText("");
                                                        tv_intoaccount.setText("0");
                                                    }
                                                }, null);
                                            } else {
                                                // Same hand-off as the small-amount path, with the
                                                // required interbank number included.
                                                startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 46).putExtra("title", "银行存管提现").putExtra("amount", edit_money.getText().toString()).putExtra("cardBankCnaps", edit_unionpaynumber.getText().toString()));
                                                finish();
                                            }
                                        }
                                    }else{
                                        // Any result other than "1" shows the time-window notice,
                                        // and its button does nothing beyond closing the dialog.
                                        DialogUtils.showConfirmDialog(context, "", "受人民银行支付系统限制，当前时间无法提交大额提现交易，建议您多笔小额提现。\n大额提现交易时间：仅工作日9:30-17:00，法定节假日（含周末）无法操作。", "知道了", null, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        }, null);
                                    }

                                }else if(wholesaleWithdraw.getStatusCode() == -100||String.valueOf(wholesaleWithdraw.getStatusMessage()).contains("请登录")){
                                    app.autoLogin(new TwoWayListener() {
                                        @Override
                                        public void onAccept() {
                                            checkWholesaleWithdraw();
                                        }
                                        @Override
                                        public void onReject() {
                                            app.logout(context);
                                        }
                                    });
                                }else if(wholesaleWithdraw.getStatusCode() == -1||wholesaleWithdraw.getStatusMessage().contains("您已在别处登录")){
                                    AppUtils.showShortToast(context, wholesaleWithdraw.getStatusMessage());
                                    app.logout(context);
                                }else{
                                    AppUtils.showShortToast(context, wholesaleWithdraw.getStatusMessage());
                                }

                            }catch (Exception e){
                                AppUtils.showShortToast(context,getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            DialogUtils.dismissLoading();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialogUtils.dismissLoading();
                    // Unlike the bank-list request, a network error here also shows a toast, so
                    // the user knows the confirm tap failed.
                    AppUtils.showShortToast(context,getString(R.string.net_exception));
                }
            });
            // Same long timeout with no retries as the VIP grade request.
            request.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0F));
            request.setTag(context);
            RequestManager.getInstance(context).addRequest(request);
        }

    }

}
