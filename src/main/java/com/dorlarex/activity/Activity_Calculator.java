/*
 * Computes the expected return on an amount the user types for a loan product whose rate, term and
 * repayment method arrive as Intent extras. initView reads the extras and fills the labels; when a
 * segmented-repayment string is given, it also parses that string into a map of segments. onClick
 * validates the input, then either sums calculateProfit over every segment or calls it once for
 * the whole term. setPayType must run before each calculateProfit call, because the payType field
 * it writes selects the formula and is shared between calls.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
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

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 收益计算器
 */
public class Activity_Calculator extends JJSBaseActivity {

    @BindView(R.id.sv_calculator)
    ScrollView svCalculator;
    @BindView(R.id.interest)
    TextView tvInterest;
    @BindView(R.id.tv_cal_title)
    TextView tvTitle;
    @BindView(R.id.tv_cal_time)
    TextView tvTime;
    @BindView(R.id.tv_cal_type)
    TextView tvPayType;
    @BindView(R.id.tv_cal_profit)
    TextView tvProfit;
    @BindView(R.id.btn_cal_submit)
    Button btn_commit;
    @BindView(R.id.et_cal_amount)
    EditText etAmount;

    /**
     * Raw Intent extras: interest is an annual percentage, and term is a string such as "6个月" or
     * "30天" that calculateProfit strips to a number.
     */
    private String interest, term, repayType, title, loanId, limitMoney, productType;
    String sectorRepayment;

    /**
     * Formula selector written by setPayType: 1 and 2 use simple interest, 3 equal installments
     * and 4 equal principal; it stays 0 until a method is recognised, and then calculateProfit
     * returns 0.
     */
    private int payType = 0;

    /**
     * Maps each segment key to its repayment method; keys look like "3_0", meaning month count
     * then the segment's position.
     */
    private Map<String, String> sectorRepaymentMap = new HashMap<String, String>();
    private Set<String> sectorRepaymentKeys = new HashSet<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_calculator, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "收益计算器", "");
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Touching the scroll area hides the keyboard; returning false lets the ScrollView still
        // scroll.
        svCalculator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });

        Intent intent = getIntent();
        interest = intent.getStringExtra("interest");
        term = intent.getStringExtra("term");
        repayType = intent.getStringExtra("repaytype");
        title = intent.getStringExtra("title");
        loanId = intent.getStringExtra("loanid");
        limitMoney = getIntent().getStringExtra("limitmoney");
        productType = getIntent().getStringExtra("producttype");
        sectorRepayment = getIntent().getStringExtra("sectorrepayment");
        //分段还款
        if (!AppUtils.isEmpty(sectorRepayment)) {
            // Filled only when the extra is non-empty; otherwise the empty key set sends onClick
            // down the single-term path.
            sectorRepaymentMap = parseSectorRepayment(sectorRepayment);
            sectorRepaymentKeys = parseSectorRepayment(sectorRepayment).keySet();
        }

        AppUtils.logInfo("debug_calc", "interest--" + interest + " term--" + term + " repaytype--" + repayType
                + " title" + title);

        tvInterest.setText(interest);
        tvTime.setText(term);
        tvPayType.setText(repayType);
        // Titles of six or more characters keep their first five plus an ellipsis: "ABCDEFG" with
        // loan id 12 shows "ABCDE… 12".
        if (title.length() >= 6) {
            tvTitle.setText(title.substring(0, 5) + "… " + loanId);
        } else {
            tvTitle.setText(title + " " + loanId);
        }


        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({R.id.btn_cal_submit})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_cal_submit:
                EventTracker.trackEvent("Activity_Calculator", "收益计算器", "提交button", "");
                // Any missing input shows 0 instead of computing.
                if (AppUtils.isEmpty(etAmount.getText().toString())
                        || AppUtils.isEmpty(interest)
                        || AppUtils.isEmpty(term)
                        || AppUtils.isEmpty(repayType)) {
                    tvProfit.setText("0");

                } else {

                    // Staff-loan products accept only multiples of 100 from 100 up: 300 passes,
                    // while 250 or 50 is rejected, and non-numeric text parses as 0 and is
                    // rejected too.
                    if ("员工贷".equals(productType)) {
                        int staffAmount;
                        try {
                            staffAmount = Integer.parseInt(etAmount.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            staffAmount = 0;
                        }
                        if (staffAmount < 100
                                || staffAmount % 100 != 0) {
                            AppUtils.showShortToast(context, "请输入100及以上的整数，递增100");
                            return;
                        }
                    }

                    List<String> sectorList = new ArrayList<>();

                    for (String key : sectorRepaymentKeys) {
                        sectorList.add(key);
                    }

                    // Segmented repayment: each segment uses the full entered amount with its own
                    // method and month count, and the profits are added. HashSet order does not
                    // matter because each iteration sets payType itself.
                    if (sectorList.size() > 0) {
                        //分段计算，每一段的收益进行累加
                        double totalSectorProfit = 0;
                        for (int i = 0; i < sectorList.size(); i++) {
                            setPayType(sectorRepaymentMap.get(sectorList.get(i)));
                            // For key "3_0" the term becomes "3个月", because the position suffix is
                            // dropped.
                            totalSectorProfit += calculateProfit(interest, etAmount.getText().toString(), sectorList.get(i).split("_")[0] + "个月");
                        }
                        tvProfit.setText(AppUtils.formatAmountFloor(totalSectorProfit + ""));

                    } else {
                        setPayType(repayType);
                        tvProfit.setText(AppUtils.formatAmountFloor(calculateProfit(interest, etAmount.getText().toString(), term) + ""));
                    }


                }
                break;
            default:
                break;
        }
    }

    private double calculateProfit(String interest, String amount, String term) {
        double profit = 0;

        double monthRate = 0;

        // Equal-installment uses the unrounded rate; the other methods pass the rate through
        // formatAmountEightDecimals and back to a double.
        if (payType == 3) {

            // Days divide the annual percentage by 360 and months by 12; a term with neither unit
            // leaves monthRate at 0.
            if (term.contains("天")) {
                term = term.replace("天", "");
                monthRate = Double.parseDouble(interest) / 360.0 / 100.0;

            } else if (term.contains("个月")) {
                term = term.replace("个月", "");
                monthRate = Double.parseDouble(interest) / 12.0 / 100.0;

            }

        } else {

            if (term.contains("天")) {
                term = term.replace("天", "");
                monthRate = Double.parseDouble(AppUtils.formatAmountEightDecimals((Double.parseDouble(interest) / 360.0 / 100.0) + ""));

            } else if (term.contains("个月")) {
                term = term.replace("个月", "");
                monthRate = Double.parseDouble(AppUtils.formatAmountEightDecimals((Double.parseDouble(interest) / 12.0 / 100.0) + ""));

            }

        }

        // Worked example with interest "12", amount "10000" and term "6个月": monthRate is 0.01, so
        // types 1 and 2 give 0.01 × 10000 × 6 = 600.
        if (payType == 1 || payType == 2) {
            //按月付息，一次性还本付息
            profit = monthRate * Double.parseDouble(amount) * Double.parseDouble(term);
        } else if (payType == 3) {
            //等额本息
            double compound = Math.pow((1 + monthRate), Double.parseDouble(term));
            // Total of the equal payments minus principal: with the same inputs, compound is
            // 1.01^6 ≈ 1.06152, so 600 × 1.06152 / 0.06152 − 10000 ≈ 352.9.
            profit = (monthRate * Double.parseDouble(amount) * Double.parseDouble(term) * (compound / (compound - 1))) - Double.parseDouble(amount);

        } else if (payType == 4) {
            //等额本金
            profit = (monthRate * ((Double.parseDouble(term) + 1) * Double.parseDouble(amount))) / 2;
        }


        // Equal principal with the same inputs gives 0.01 × (7 × 10000) / 2 = 350; an unrecognised
        // payType returns the initial 0.
        return profit;
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage("Activity_Calculator", "收益计算器", "");
    }

    /**
     * 把分段还款的类型转成Map，key为还款期数和第几次还款的组合，保证key的唯一性，value为还款方式
     */
    private Map<String, String> parseSectorRepayment(String sectorRepayment) {
        // Expects space-separated tokens of the form months_method; a token without an underscore
        // makes the [1] lookup throw.
        String[] sectorRepaymentArray = sectorRepayment.split(" ");
        Map<String, String> map = new HashMap<String, String>();

        String key, value;
        for (int i = 0; i < sectorRepaymentArray.length; i++) {
            // Appending the token's index keeps segments with the same month count apart: "3_按月付息
            // 3_等额本息" yields keys "3_0" and "3_1".
            key = sectorRepaymentArray[i].split("\\_")[0] + "_" + i;
            value = sectorRepaymentArray[i].split("\\_")[1];
            map.put(key, value);
        }
        AppUtils.logInfo("debug_main", map.toString());
        return map;
    }

    private void setPayType(String repayType) {
        // Matching is by substring and in this order; text that matches none leaves payType at its
        // previous value.
        if (repayType.contains("按月付息") || repayType.contains("按期付息")) {
            payType = 1;
        } else if (repayType.contains("一次性还本付息")) {
            payType = 2;
        } else if (repayType.contains("等额本息")) {
            payType = 3;
        } else if (repayType.contains("等额本金")) {
            payType = 4;
        }
    }
}
