/*
 * Estimates a loanable amount for one of two loan types, chosen by the int extra "type" (0 or 1),
 * which also sets the title, its icon and whether the salary row is shown. On create it requests
 * the partner enterprise for that type, which fills the company name and the base amount
 * maxAmount. The commit button refuses to estimate until maxAmount has arrived. Type 0 adds a
 * bonus to that base by score band. Type 1 takes a fraction of the annual salary set by the
 * monthly band, adds a score bonus, and caps the result at 200000.
 */
package com.dorlarex.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_GetCooperateEnterpriseDetail;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.analytics.sdk.EventTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_CalculateAmount extends JJSBaseActivity {
    @BindView(R.id.rl_cas_salary)
    RelativeLayout rlSalary;
    @BindView(R.id.tv_ca_companyname)
    TextView tvCompanyName;
    @BindView(R.id.tv_ca_loanable)
    TextView tvLoanable;
    @BindView(R.id.tv_ca_title)
    TextView tvTitle;
    @BindView(R.id.edit_cas_salary)
    EditText etSalary;
    @BindView(R.id.edit_ca_sesamepoint)
    EditText etSesamePoint;

    @BindView(R.id.btn_ca_commit)
    Button btnCommit;

    /**
     * Only 0 and 1 get a title and a formula; any other value leaves the default layout and makes
     * commit do nothing after the maxAmount check.
     */
    private int loanType = 0;
    /**
     * Stays empty until a successful response; the commit guard relies on that, and type 0 parses
     * it as an int.
     */
    private String maxAmount = "";

    private Entity_GetCooperateEnterpriseDetail enterpriseDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_calculate_amount, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "借款额度试算", "");
        ButterKnife.bind(this);

        loanType = getIntent().getIntExtra("type", 0);
        // The request is asynchronous, so its response arrives after the views below have been set
        // up.
        requestEnterpriseDetail();

        Drawable drawableLightning = getResources().getDrawable(R.mipmap.ic_lightningloan);
        Drawable drawableStuffLoan = getResources().getDrawable(R.mipmap.ic_stuffloan);
        // setCompoundDrawables uses the drawable's existing bounds, so without these calls the
        // icons would have zero size and not appear.
        drawableLightning.setBounds(0, 0, drawableLightning.getMinimumWidth(), drawableLightning.getMinimumHeight());
        drawableStuffLoan.setBounds(0, 0, drawableStuffLoan.getMinimumWidth(), drawableStuffLoan.getMinimumHeight());

        switch (loanType) {
            case 0:
                rlSalary.setVisibility(View.GONE);
                tvTitle.setText("闪电贷");
                tvTitle.setCompoundDrawables(null, drawableLightning, null, null);
                EventTracker.trackPage("Activity_CalculateAmount", "闪电贷借款额度试算", "");
                break;
            case 1:
                rlSalary.setVisibility(View.VISIBLE);
                tvTitle.setText("职员贷");
                tvTitle.setCompoundDrawables(null, drawableStuffLoan, null, null);
                EventTracker.trackPage("Activity_CalculateAmount_stuff", "职员贷借款额度试算", "");
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn_ca_commit, R.id.ll_title_left})
    public void myOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_ca_commit:
                // Both loan types require the enterprise amount to be loaded first, even though
                // only type 0 uses it in its formula.
                if (AppUtils.isEmpty(maxAmount)) {
                    AppUtils.showShortToast(context, "获取企业默认额度失败");
                    return;
                }
                long calculateLoan = 0;
                switch (loanType) {
                    case 0:
                        EventTracker.trackEvent("Activity_CalculateAmount", "闪电贷借款额度试算", "借款额度试算button", "");
                        // Score bands: empty or below 650 gives the base; 650 to 699 adds 10000;
                        // 700 to 749 adds 15000; 750 and up adds 20000. For example, a base of
                        // 50000 with a score of 720 gives 65000.
                        if (AppUtils.isEmpty(etSesamePoint.getText().toString())) {
                            tvLoanable.setText(maxAmount);
                        } else if (Integer.parseInt(etSesamePoint.getText().toString()) < 650) {
                            tvLoanable.setText(maxAmount);
                        } else if (Integer.parseInt(etSesamePoint.getText().toString()) < 700) {
                            tvLoanable.setText((Integer.parseInt(maxAmount) + 10000) + "");
                        } else if (Integer.parseInt(etSesamePoint.getText().toString()) < 750) {
                            tvLoanable.setText((Integer.parseInt(maxAmount) + 15000) + "");
                        } else {
                            tvLoanable.setText((Integer.parseInt(maxAmount) + 20000) + "");
                        }
                        DialogUtils.hideKeyboard(context, etSesamePoint);
                        break;
                    case 1:
                        EventTracker.trackEvent("Activity_CalculateAmount_stuff", "职员贷借款额度试算", "借款额度试算button", "");
                        if (AppUtils.isEmpty(etSalary.getText().toString())) {
                            AppUtils.showShortToast(context, "请先填写您的税后年薪收入");
                            return;
                        }

                        long salary = Long.parseLong(etSalary.getText().toString());
                        // The monthly figure uses integer division by 12 and picks the fraction:
                        // below 10000 gives 0.5, below 20000 gives 0.7, below 30000 gives 0.8,
                        // otherwise 0.9. For example, 180000 a year is 15000 a month, giving
                        // 126000.
                        if ((salary / 12) < 10000) {
                            calculateLoan = Math.round(salary * 0.5);
                        } else if ((salary / 12) < 20000) {
                            calculateLoan = Math.round(salary * 0.7);
                        } else if ((salary / 12) < 30000) {
                            calculateLoan = Math.round(salary * 0.8);
                        } else {
                            calculateLoan = Math.round(salary * 0.9);
                        }
                        //芝麻分
                        if (AppUtils.isEmpty(etSesamePoint.getText().toString())) {
                            tvLoanable.setText((calculateLoan > 200000 ? 200000 : calculateLoan) + "");
                        } else if (Integer.parseInt(etSesamePoint.getText().toString()) < 600) {
                            tvLoanable.setText((calculateLoan > 200000 ? 200000 : calculateLoan) + "");
                        } else if (Integer.parseInt(etSesamePoint.getText().toString()) < 650) {
                            tvLoanable.setText((calculateLoan + 10000 > 200000 ? 200000 : (calculateLoan + 10000)) + "");
                        } else if (Integer.parseInt(etSesamePoint.getText().toString()) < 700) {
                            tvLoanable.setText((calculateLoan + 20000 > 200000 ? 200000 : (calculateLoan + 20000)) + "");
                        } else if (Integer.parseInt(etSesamePoint.getText().toString()) < 750) {
                            tvLoanable.setText((calculateLoan + 30000 > 200000 ? 200000 : (calculateLoan + 30000)) + "");
                        } else {
                            tvLoanable.setText((calculateLoan + 50000 > 200000 ? 200000 : (calculateLoan + 50000)) + "");
                        }
                        DialogUtils.hideKeyboard(context, etSesamePoint);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /*
获取合作企业*/
    private void requestEnterpriseDetail() {
        // Offline, no retry is made; maxAmount stays empty, so commit shows the failed-amount
        // toast.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }

        DialogUtils.showLoading(context);
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("deviceId", app.deviceId);
        requestMap.put("sessionId", app.sessionId);
        // Sent as 1 for loan type 0 and as 2 for loan type 1.
        requestMap.put("ptype", "" + (loanType + 1));

        JSONObject jsonObject = new JSONObject(requestMap);
        AppUtils.logInfo("debug_log", "获取合作企业上传数据：" + jsonObject.toString());
        // Cancels earlier requests tagged with this activity before adding the new one, which is
        // tagged the same way below.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lending-app.example:9129/message/getCooperateEnterpriseDetail", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("debug_log", "获取合作企业返回数据：" + response.toString());
                        try {
                            enterpriseDetail = new Gson().fromJson(response.toString(), Entity_GetCooperateEnterpriseDetail.class);
                            if (enterpriseDetail != null && enterpriseDetail.getStatusCode() == 0) {
                                tvCompanyName.setText(enterpriseDetail.getBizName());
                                // The base amount is kept as the server's string; the type 0
                                // formula converts it at commit time.
                                maxAmount = enterpriseDetail.getAmonut();
                            } else {
                                // A null entity makes this call throw, and the catch below shows
                                // the network-exception toast instead.
                                AppUtils.showShortToast(context, enterpriseDetail.getStatusMessage());
                            }
                        } catch (Exception e) {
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
        jsonRequest.setTag(this);
        RequestManager.getInstance(this).addRequest(jsonRequest);
    }
}
