/*
 * Shows a user's financial details from the server and lets them be edited and resubmitted.
 * onCreate loads parallel name and id arrays, puts the views in view mode and fetches the record,
 * whose ids are mapped to display names and array positions. The commit button switches modes: one
 * press opens editing, the next posts the form, and a successful post reloads and returns to view
 * mode. Pickers write index fields and change flags that the submit reads. A shared watcher ties
 * the house and car choices to their loan fields unless saved is set. Back and title navigation
 * ask before discarding edits.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_GetFinancialInfo_Base;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.wheelview.OnWheelSelectListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 基本资料：财务信息
 */
public class Activity_BaseFinanceMSG extends JJSBaseActivity {

    /**
     * Touching this scroll view hides the soft keyboard; the listener is set in initData.
     */
    @BindView(R.id.sv_basefinancemsg)
    ScrollView svBaseFinanceMSG;
    @BindView(R.id.tv_bfm_income)
    TextView tvInCome;//月收入
    @BindView(R.id.tv_bfm_house)
    TextView tvHouse;//房产
    @BindView(R.id.et_bfm_housearea)
    EditText etHouseArea;//房屋面积
    @BindView(R.id.tv_bfm_housearea_right)
    TextView tvHouseAreaRight;//房屋面积
    @BindView(R.id.tv_bfm_houseloan)
    TextView tvHouseLoan;//房贷
    @BindView(R.id.tv_bfm_car)
    TextView tvCar;//车产
    @BindView(R.id.tv_bfm_carloan)
    TextView tvCarLoan;//车贷
    @BindView(R.id.tv_bfm_security)
    TextView tvSecurity;//证券
    @BindView(R.id.et_bfm_highestloan)
    EditText etHighestLoan;//最高贷款
    @BindView(R.id.tv_bfm_highestloan_right)
    TextView tvHighestLoanRight;//最高贷款
    /**
     * Acts as the mode switch: its text is "修改" in view mode and "提交" in edit mode, and the click
     * handler checks viewMode to decide between entering edit mode and submitting.
     */
    @BindView(R.id.btn_bfm_commit)
    Button btnCommit;
    /**
     * Visible only in edit mode: enableEditing shows it and resetFields hides it.
     */
    @BindView(R.id.tv_bfm_warmprompt)
    TextView tvWarmPrompt;

    /**
     * Each names array is parallel to the ids array that follows it: names[i] is the label shown
     * for the server id ids[i], so one index field addresses both.
     */
    private String[] incomeStatusNames;// 月收入范围
    private String[] incomeIds;
    /**
     * Position in both income arrays. The load sets it from the server id, the picker sets it on
     * confirm, and the submit reads it when incomeChanged is true.
     */
    private int incomeIndex = 0;
    /**
     * Set as soon as the income picker is opened, not when it is confirmed. If the dialog is
     * closed without confirming, the submit still sends incomeIds[incomeIndex], which is then the
     * loaded position.
     */
    private boolean incomeChanged = false;
    private String[] houseStatusNames;// 房产
    private String[] houseIds;
    private int houseIndex = 0;
    private boolean houseChanged = false;
    private String[] houseLoanStatusNames;// 房贷
    private String[] houseLoanIds;
    private int houseLoanIndex = 0;
    private boolean houseLoanChanged = false;
    private String[] carStatusNames;// 车产
    private String[] carIds;
    private int carIndex = 0;
    private boolean carChanged = false;
    private String[] carLoanStatusNames;// 车贷
    private String[] carLoanIds;
    private int carLoanIndex = 0;
    private boolean carLoanChanged = false;
    private String[] securityStatusNames;// 证券
    private String[] securityIds;
    private int securityIndex = 0;
    private boolean securityChanged = false;

    /**
     * Null until the first reply is parsed. Every parsed reply replaces it, whatever its status
     * code. The commit button refuses to act while it is null, and enableEditing and the submit
     * read the stored ids from it.
     */
    private Entity_GetFinancialInfo_Base financialInfo;
    /**
     * Read by the commit button, the title-bar back and the back key; resetFields sets it to true
     * and enableEditing sets it to false.
     */
    private boolean viewMode = true;// true：查看状态，false：编辑状态
    /**
     * The commit button clears it just before enableEditing. It is set after a successful submit
     * and after the user chooses to leave edit mode.
     */
    private boolean saved = false;// 提交成功后不再响应房产、车产的联动

    /**
     * The order matters: the layout must be set before ButterKnife binds the views, initData
     * touches the bound views and fills the arrays, and loadFinancialInfo needs those arrays to
     * map server ids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_basefinancemsg, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "借款资料：财务信息", "");
        ButterKnife.bind(this);
        initData();
        loadFinancialInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so each visit is recorded as a page view.
        EventTracker.trackPage("Activity_BaseFinanceMSG", "基本资料：财务信息", "");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Puts every view in view mode before the arrays are read, so the screen shows empty,
        // disabled fields until the load reply arrives.
        resetFields();
        incomeStatusNames = getResources().getStringArray(R.array.income_status);
        incomeIds = getResources().getStringArray(R.array.income_ids);
        houseStatusNames = getResources().getStringArray(R.array.house_status);
        houseIds = getResources().getStringArray(R.array.house_ids);
        houseLoanStatusNames = getResources().getStringArray(R.array.houseloan_status);
        houseLoanIds = getResources().getStringArray(R.array.houseloan_ids);
        carStatusNames = getResources().getStringArray(R.array.car_status);
        carIds = getResources().getStringArray(R.array.car_ids);
        carLoanStatusNames = getResources().getStringArray(R.array.carloan_status);
        carLoanIds = getResources().getStringArray(R.array.carloan_ids);
        securityStatusNames = getResources().getStringArray(R.array.security_status);
        securityIds = getResources().getStringArray(R.array.security_ids);

        // Keeps the house-area input to at most two decimals while the user types or while text is
        // copied in from the label.
        etHouseArea.addTextChangedListener(houseAreaWatcher);

        svBaseFinanceMSG.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.hideKeyboard(context);
                // Returning false leaves the touch to the scroll view, so scrolling still works
                // after the keyboard is hidden.
                return false;
            }
        });
    }

    /**
     * Returns the screen to view mode: picker labels are disabled and emptied, the two numeric
     * edit boxes are hidden behind their labels, and all indexes and change flags go back to 0 and
     * false. The area and highest-loan labels keep their text until the next load overwrites it.
     */
    private void resetFields() {
        tvInCome.setEnabled(false);
        tvInCome.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvInCome.setText("");
        tvHouse.setEnabled(false);
        tvHouse.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvHouse.setText("");
        etHouseArea.setVisibility(View.GONE);
        tvHouseAreaRight.setVisibility(View.VISIBLE);
        tvHouseAreaRight.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvHouseLoan.setEnabled(false);
        tvHouseLoan.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvHouseLoan.setText("");
        tvCar.setEnabled(false);
        tvCar.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvCar.setText("");
        tvCarLoan.setEnabled(false);
        tvCarLoan.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvCarLoan.setText("");
        tvSecurity.setEnabled(false);
        tvSecurity.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvSecurity.setText("");
        etHighestLoan.setVisibility(View.GONE);
        tvHighestLoanRight.setVisibility(View.VISIBLE);
        tvHighestLoanRight.setTextColor(getResources().getColor(R.color.black_text_listright));
        btnCommit.setText("修改");
        tvWarmPrompt.setVisibility(View.GONE);

        incomeIndex = 0;
        incomeChanged = false;
        houseIndex = 0;
        houseChanged = false;
        houseLoanIndex = 0;
        houseLoanChanged = false;
        carIndex = 0;
        carChanged = false;
        carLoanIndex = 0;
        carLoanChanged = false;
        securityIndex = 0;
        securityChanged = false;

        viewMode = true;
    }

    /**
     * Switches to edit mode. The watcher is attached before the labels are rewritten, so writing
     * the house and car labels below runs the house and car linkage for the loaded values,
     * provided saved is false.
     */
    private void enableEditing() {
        tvHouse.addTextChangedListener(houseCarWatcher);
        tvCar.addTextChangedListener(houseCarWatcher);

        tvInCome.setEnabled(true);
        // A label still empty after the load (no id matched) gets the "请选择" placeholder; otherwise
        // the same text is written back.
        if (tvInCome.getText().toString() == null || "".equals(tvInCome.getText().toString())) {
            tvInCome.setText("请选择");
        } else {
            tvInCome.setText(tvInCome.getText()
                                     .toString());
        }
        tvInCome.setTextColor(getResources().getColor(R.color.gray_text_listright));
        tvHouse.setEnabled(true);
        if (tvHouse.getText().toString() == null || "".equals(tvHouse.getText().toString())) {
            tvHouse.setText("请选择");
        } else {
            // Writing the same text again still fires the text watchers, so the house rule runs at
            // once and sets the house-loan state and the area input's visibility for the loaded
            // house value.
            tvHouse.setText(tvHouse.getText()
                                    .toString());
        }
        tvHouse.setTextColor(getResources().getColor(R.color.gray_text_listright));
        // When the stored house status is "2", the house-loan picker is enabled and the area input
        // is shown in place of its label.
        if (!AppUtils.isEmpty(financialInfo.getHousestatus()) && "2".equals(financialInfo.getHousestatus())) {
            tvHouseLoan.setEnabled(true);
            etHouseArea.setVisibility(View.VISIBLE);
            tvHouseAreaRight.setVisibility(View.GONE);

            // Starts the edit box from the loaded area; the copied text passes through
            // houseAreaWatcher.
            etHouseArea.setText(tvHouseAreaRight.getText()
                                        .toString());
        }
        if (tvHouseLoan.getText().toString() == null || "".equals(tvHouseLoan.getText().toString())) {
            tvHouseLoan.setText("请选择");
        } else {
            tvHouseLoan.setText(tvHouseLoan.getText()
                                        .toString());
        }
        tvHouseAreaRight.setTextColor(getResources().getColor(R.color.gray_text_listright));
        tvHouseLoan.setTextColor(getResources().getColor(R.color.gray_text_listright));
        tvCar.setEnabled(true);
        if (tvCar.getText().toString() == null || "".equals(tvCar.getText().toString())) {
            tvCar.setText("请选择");
        } else {
            tvCar.setText(tvCar.getText()
                                  .toString());
        }
        tvCar.setTextColor(getResources().getColor(R.color.gray_text_listright));
        // When the stored car status is "1", the car-loan picker is enabled.
        if (!AppUtils.isEmpty(financialInfo.getCarstatus()) && "1".equals(financialInfo.getCarstatus())) {
            tvCarLoan.setEnabled(true);
        }
        if (tvCarLoan.getText().toString() == null || "".equals(tvCarLoan.getText().toString())) {
            tvCarLoan.setText("请选择");
        } else {
            tvCarLoan.setText(tvCarLoan.getText()
                                      .toString());
        }
        tvCarLoan.setTextColor(getResources().getColor(R.color.gray_text_listright));
        tvSecurity.setEnabled(true);
        if (tvSecurity.getText().toString() == null || "".equals(tvSecurity.getText().toString())) {
            tvSecurity.setText("请选择");
        } else {
            tvSecurity.setText(tvSecurity.getText()
                                       .toString());
        }
        tvSecurity.setTextColor(getResources().getColor(R.color.gray_text_listright));
        // The highest-loan input is shown in every edit session and is prefilled from its label,
        // so an untouched value is resubmitted unchanged.
        etHighestLoan.setVisibility(View.VISIBLE);
        tvHighestLoanRight.setVisibility(View.GONE);
        etHighestLoan.setText(tvHighestLoanRight.getText()
                                      .toString());
        btnCommit.setText("提交");
        tvWarmPrompt.setVisibility(View.VISIBLE);

        viewMode = false;
    }

    /**
     * Registered on both the house and car labels, so a change to either one re-runs both rules. A
     * real choice (not empty, not "请选择", not "无") enables the matching loan picker. For the house
     * it also shows the area input. Otherwise the loan picker is disabled. Example: when the house
     * becomes "无", the house loan shows houseLoanStatusNames[1], houseLoanIndex becomes 1 and the
     * area label reads "0.00".
     */
    TextWatcher houseCarWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Skipped once saved is set, so the setText calls made by a reload after saving or
            // leaving do not enable fields or overwrite loan choices in view mode.
            if (!saved) {
                if (!AppUtils.isEmpty(tvHouse.getText()
                                              .toString())
                        && !"请选择".equals(tvHouse.getText()
                                             .toString())
                        && !"无".equals(tvHouse.getText()
                                            .toString())) {
                    tvHouseLoan.setEnabled(true);

                    etHouseArea.setVisibility(View.VISIBLE);
                    tvHouseAreaRight.setVisibility(View.GONE);
                } else {
                    tvHouseLoan.setEnabled(false);
                    if ("无".equals(tvHouse.getText()
                                            .toString())) {
                        tvHouseLoan.setText(houseLoanStatusNames[1]);
                        // The index is forced as well as the label, because the submit sends
                        // houseLoanIds[houseLoanIndex] whenever the house label is not the
                        // placeholder.
                        houseLoanIndex = 1;
                    }
                    // Gives the disabled loan label the same fixed hex color that the picker
                    // confirmations use.
                    tvHouseLoan.setTextColor(Color.parseColor("#c6c6c9"));

                    etHouseArea.setVisibility(View.GONE);
                    tvHouseAreaRight.setVisibility(View.VISIBLE);
                    tvHouseAreaRight.setTextColor(getResources().getColor(R.color.gray_text_listright));
                    // Only the label is set here; the submit sends "0.00" for a "无" house on its
                    // own and does not read this label.
                    tvHouseAreaRight.setText("0.00");
                }

                if (!AppUtils.isEmpty(tvCar.getText()
                                              .toString())
                        && !"请选择".equals(tvCar.getText()
                                             .toString())
                        && !"无".equals(tvCar.getText()
                                            .toString())) {
                    tvCarLoan.setEnabled(true);
                } else {
                    tvCarLoan.setEnabled(false);
                    if ("无".equals(tvCar.getText()
                                            .toString())) {
                        tvCarLoan.setText(carLoanStatusNames[1]);
                        // As with the house loan, the index is forced because the submit sends
                        // carLoanIds[carLoanIndex] whenever the car label is not the placeholder.
                        carLoanIndex = 1;
                    }
                    tvCarLoan.setTextColor(Color.parseColor("#c6c6c9"));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    // 房屋面积最多保留两位小数，并规范开头的 "0" 和 "."
    TextWatcher houseAreaWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Keeps at most two digits after the point. Example: "12.345" has its point at 2 and
            // length 6, so 6-1-2=3 is more than 2 and the text is cut to "12.34", with the cursor
            // moved to the end.
            if (sequence.toString()
                        .contains(".")) {
                if (sequence.length() - 1 - sequence.toString()
                                                    .indexOf(".") > 2) {
                    sequence = sequence.toString()
                                       .subSequence(0, sequence.toString()
                                                               .indexOf(".") + 3);
                    // setText re-enters this watcher with the shortened text, which passes every
                    // check, so the nested call makes no further change.
                    etHouseArea.setText(sequence);
                    etHouseArea.setSelection(sequence.length());
                }
            }

            // A lone "." becomes "0." with the cursor after the point.
            if (sequence.toString()
                        .trim()
                        .substring(0)
                        .equals(".")) {
                sequence = "0" + sequence;
                etHouseArea.setText(sequence);
                etHouseArea.setSelection(2);
            }
            // A leading zero followed by anything other than a point is collapsed to "0". Example:
            // "05" becomes "0", while "0." and "0.5" are kept.
            if (sequence.toString()
                        .startsWith("0") && sequence.toString()
                                                  .trim()
                                                  .length() > 1) {
                if (!sequence.toString()
                             .substring(1, 2)
                             .equals(".")) {
                    etHouseArea.setText(sequence.subSequence(0, 1));
                    etHouseArea.setSelection(1);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 从服务器获取财务信息
     */
    private void loadFinancialInfo() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }

        DialogUtils.showLoading(context);
        Map<String, String> params = new HashMap();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);

        JSONObject jsonObject = new JSONObject(params);
        // The logged copy drops sessionId so the session value is not written to the log; the
        // request itself still carries it.
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("sessionId");
        AppUtils.logInfo("apilog", "获取财务信息上传数据：" + new JSONObject(logParams).toString());

        // Requests are tagged with this activity before being queued, and this cancel uses the
        // same tag to drop any earlier request from this screen still waiting.
        RequestManager.getInstance(this)
                      .cancelAll(this);
        JsonObjectRequest postRequest = new JsonObjectRequest(
                "https://api.finance.example:9129/message/getFinancialInfo",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("apilog", "获取财务信息返回数据：" + response.toString());
                        try {
                            financialInfo = new Gson().fromJson(response.toString(), Entity_GetFinancialInfo_Base.class);
                            if (financialInfo != null && financialInfo.getStatusCode() == 0) {
                                // Each loop scans the ids for the server value and does not stop
                                // at a match, so if an id appeared twice the later position would
                                // win. With no match, the label and index keep what they held
                                // before, which is empty and 0 after resetFields.
                                for (int i = 0; i < incomeIds.length; i++) {
                                    if (incomeIds[i].equals(financialInfo.getMonthlyincome())) {
                                        tvInCome.setText(incomeStatusNames[i]);
                                        incomeIndex = i;
                                    }
                                }
                                for (int i = 0; i < houseIds.length; i++) {
                                    if (houseIds[i].equals(financialInfo.getHousestatus())) {
                                        tvHouse.setText(houseStatusNames[i]);
                                        houseIndex = i;
                                    }
                                }
                                // Area and highest loan are shown as the raw server strings, with
                                // no formatting.
                                tvHouseAreaRight.setText(financialInfo.getHousingarea());
                                tvHouseAreaRight.setTextColor(getResources().getColor(R.color.black_text_listright));
                                tvHouseLoan.setTextColor(getResources().getColor(R.color.black_text_listright));
                                for (int i = 0; i < houseLoanIds.length; i++) {
                                    if (houseLoanIds[i].equals(financialInfo.getHouseloanstatus())) {
                                        tvHouseLoan.setText(houseLoanStatusNames[i]);
                                        houseLoanIndex = i;
                                    }
                                }
                                for (int i = 0; i < carIds.length; i++) {
                                    if (carIds[i].equals(financialInfo.getCarstatus())) {
                                        tvCar.setText(carStatusNames[i]);
                                        carIndex = i;
                                    }
                                }
                                for (int i = 0; i < carLoanIds.length; i++) {
                                    if (carLoanIds[i].equals(financialInfo.getCarloanstatus())) {
                                        tvCarLoan.setText(carLoanStatusNames[i]);
                                        carLoanIndex = i;
                                    }
                                }
                                for (int i = 0; i < securityIds.length; i++) {
                                    if (securityIds[i].equals(financialInfo.getBondstatus())) {
                                        tvSecurity.setText(securityStatusNames[i]);
                                        securityIndex = i;
                                    }
                                }
                                tvHighestLoanRight.setText(financialInfo.getBlueCardMaxMoney());
                            } else if (financialInfo.getStatusCode() == -100
                                    || String.valueOf(financialInfo.getStatusMessage())
                                                    .contains("请登录")) {
                                // On accept the same load is issued again with the refreshed
                                // session; on reject the user is logged out.
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        loadFinancialInfo();
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });
                            } else if (financialInfo.getStatusCode() == -1
                                    || financialInfo.getStatusMessage()
                                                    .contains("您已在别处登录")) {
                                // The server message is shown before logging out, so the user sees
                                // why the session ended.
                                AppUtils.showShortToast(context, financialInfo.getStatusMessage());
                                app.logout(context);
                            } else {
                                AppUtils.showShortToast(context, financialInfo.getStatusMessage());
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        // Runs after the success, status-error and exception paths alike, so the
                        // loading dialog closes whatever the reply was.
                        DialogUtils.dismissLoading();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures reach this listener instead of onResponse and get the generic
                // network message.
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });

        // This tag is what the cancel at the start of the next load or submit matches.
        postRequest.setTag(this);
        RequestManager.getInstance(this)
                      .addRequest(postRequest);
    }

    /**
     * 提交财务信息
     */
    private void submitFinancialInfo() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }

        DialogUtils.showLoading(context);
        Map<String, String> params = new HashMap();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        // The id is included only when the loaded record has one.
        if (financialInfo.getId() != null) {
            params.put("id", financialInfo.getId());
        }
        if (incomeChanged) {
            params.put("monthlyincome", incomeIds[incomeIndex]);
        } else {
            String monthlyIncome = financialInfo.getMonthlyincome();
            if (!AppUtils.isEmpty(monthlyIncome)) {
                params.put("monthlyincome", monthlyIncome);
            }
        }
        if (houseChanged) {
            params.put("housestatus", houseIds[houseIndex]);
        } else {
            if (!AppUtils.isEmpty(financialInfo.getHousestatus())) {
                params.put("housestatus", financialInfo.getHousestatus());
            }
        }
        // A "无" house sends "0.00" regardless of the edit box, matching the value the watcher
        // shows in the label.
        if ("无".equals(tvHouse.getText()
                                .toString())) {
            params.put("housingarea", "0.00");
        } else {
            params.put("housingarea", etHouseArea.getText()
                                                 .toString());
        }
        // The house loan id is sent whenever a house value is shown. It comes from houseLoanIndex,
        // which the load sets from the server value until the picker or the "无" rule changes it.
        if (!"请选择".equals(tvHouse.getText()
                                 .toString())) {
            params.put("houseloanstatus", houseLoanIds[houseLoanIndex]);
        }
        if (carChanged) {
            params.put("carstatus", carIds[carIndex]);
        } else {
            if (!AppUtils.isEmpty(financialInfo.getCarstatus())) {
                params.put("carstatus", financialInfo.getCarstatus());
            }
        }
        // The car loan follows the same rule as the house loan: it is sent from carLoanIndex
        // whenever the car label is not the placeholder, and the "无" case has already forced that
        // index to 1.
        if (!"请选择".equals(tvCar.getText()
                                 .toString())) {
            params.put("carloanstatus", carLoanIds[carLoanIndex]);
        }
        if (securityChanged) {
            params.put("bondstatus", securityIds[securityIndex]);
        } else {
            if (!AppUtils.isEmpty(financialInfo.getBondstatus())) {
                params.put("bondstatus", financialInfo.getBondstatus());
            }
        }
        // Sent as typed; an empty box sends an empty string.
        params.put("blueCardMaxMoney", etHighestLoan.getText()
                                                    .toString());

        JSONObject jsonObject = new JSONObject(params);
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("sessionId");
        AppUtils.logInfo("apilog", "提交财务信息上传数据：" + new JSONObject(logParams).toString());

        RequestManager.getInstance(this)
                      .cancelAll(this);
        JsonObjectRequest postRequest = new JsonObjectRequest(
                "https://api.finance.example:9129/message/submitFinancialInfo",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("apilog", "提交财务信息返回数据：" + response.toString());
                        try {
                            Entity_Common commit = new Gson().fromJson(response.toString(), Entity_Common.class);
                            if (commit != null && commit.getStatusCode() == 0) {
                                AppUtils.showShortToast(context, "财务信息修改成功！");
                                DialogUtils.dismissLoading();
                                // Only the request is issued here. Volley delivers its reply on
                                // the main thread after this callback returns, so resetFields and
                                // the saved flag are in place before the reply refills the labels.
                                loadFinancialInfo();
                                resetFields();

                                // Set last so the reload's setText calls skip the house and car
                                // linkage while the screen is in view mode.
                                saved = true;
                            } else {
                                // On a non-zero status the screen stays in edit mode with the
                                // user's input, so pressing the button again resubmits.
                                AppUtils.showShortToast(context, commit.getStatusMessage());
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

        postRequest.setTag(this);
        RequestManager.getInstance(this)
                      .addRequest(postRequest);
    }

    /**
     * The six picker cases share one pattern: mark the field changed, record the tap, clear edit
     * focus, and open a wheel dialog at the current index. Scrolling writes a one-element array,
     * because the anonymous listeners can only capture effectively final locals, and only the
     * confirm button copies it into the index field and label. Disabled labels deliver no clicks,
     * so pickers act only while editing.
     */
    @OnClick(value = { R.id.tv_bfm_income, R.id.tv_bfm_house, R.id.tv_bfm_houseloan, R.id.tv_bfm_car,
            R.id.tv_bfm_carloan, R.id.tv_bfm_security, R.id.btn_bfm_commit })
    public void myOnclick(View v) {
        switch (v.getId()) {
            case R.id.tv_bfm_income://月收入
                incomeChanged = true;
                EventTracker.trackEvent("Activity_BaseFinanceMSG", "基本资料：财务信息", "请选择月收入范围button", "");
                clearEditFocus();
                final int[] incomeWheelIndex = {incomeIndex};
                DialogUtils.showBankDialog(context, Arrays.asList(incomeStatusNames), incomeIndex, new OnWheelSelectListener() {

                    @Override
                    public void onSelect(int selectedIndex) {
                        // Example: with incomeIndex 2, scrolling to 4 and confirming makes
                        // incomeIndex 4 and shows incomeStatusNames[4]; closing the dialog without
                        // confirming leaves 2.
                        incomeWheelIndex[0] = selectedIndex;
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        incomeIndex = incomeWheelIndex[0];
                        tvInCome.setText(incomeStatusNames[incomeIndex]);
                        tvInCome.setTextColor(Color.parseColor("#c6c6c9"));
                    }
                });
                break;
            case R.id.tv_bfm_house://房产
                houseChanged = true;
                EventTracker.trackEvent("Activity_BaseFinanceMSG", "基本资料：财务信息", "请选择有无房产button", "");
                clearEditFocus();
                final int[] houseWheelIndex = {houseIndex};
                DialogUtils.showBankDialog(context, Arrays.asList(houseStatusNames), houseIndex, new OnWheelSelectListener() {

                    @Override
                    public void onSelect(int selectedIndex) {
                        houseWheelIndex[0] = selectedIndex;
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        houseIndex = houseWheelIndex[0];
                        // Writing the house label fires houseCarWatcher, so choosing "无" here
                        // disables the house loan and zeroes the area straight away.
                        tvHouse.setText(houseStatusNames[houseIndex]);
                        tvHouse.setTextColor(Color.parseColor("#c6c6c9"));
                    }
                });
                break;
            case R.id.tv_bfm_houseloan://房贷
                houseLoanChanged = true;
                EventTracker.trackEvent("Activity_BaseFinanceMSG", "基本资料：财务信息", "请选择有无房贷button", "");
                clearEditFocus();
                final int[] houseLoanWheelIndex = {houseLoanIndex};
                DialogUtils.showBankDialog(context, Arrays.asList(houseLoanStatusNames), houseLoanIndex, new OnWheelSelectListener() {

                    @Override
                    public void onSelect(int selectedIndex) {
                        houseLoanWheelIndex[0] = selectedIndex;
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        houseLoanIndex = houseLoanWheelIndex[0];
                        tvHouseLoan.setText(houseLoanStatusNames[houseLoanIndex]);
                        tvHouseLoan.setTextColor(Color.parseColor("#c6c6c9"));
                    }
                });
                break;
            case R.id.tv_bfm_car://车产
                carChanged = true;
                EventTracker.trackEvent("Activity_BaseFinanceMSG", "基本资料：财务信息", "请选择有无汽车button", "");
                clearEditFocus();
                final int[] carWheelIndex = {carIndex};
                DialogUtils.showBankDialog(context, Arrays.asList(carStatusNames), carIndex, new OnWheelSelectListener() {

                    @Override
                    public void onSelect(int selectedIndex) {
                        carWheelIndex[0] = selectedIndex;
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        carIndex = carWheelIndex[0];
                        // Writing the car label fires houseCarWatcher, so choosing "无" here
                        // disables the car loan and forces its index to 1.
                        tvCar.setText(carStatusNames[carIndex]);
                        tvCar.setTextColor(Color.parseColor("#c6c6c9"));
                    }
                });
                break;
            case R.id.tv_bfm_carloan://车贷
                carLoanChanged = true;
                EventTracker.trackEvent("Activity_BaseFinanceMSG", "基本资料：财务信息", "请选择有无车贷button", "");
                clearEditFocus();
                final int[] carLoanWheelIndex = {carLoanIndex};
                DialogUtils.showBankDialog(context, Arrays.asList(carLoanStatusNames), carLoanIndex, new OnWheelSelectListener() {

                    @Override
                    public void onSelect(int selectedIndex) {
                        carLoanWheelIndex[0] = selectedIndex;
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        carLoanIndex = carLoanWheelIndex[0];
                        tvCarLoan.setText(carLoanStatusNames[carLoanIndex]);
                        tvCarLoan.setTextColor(Color.parseColor("#c6c6c9"));
                    }
                });
                break;
            case R.id.tv_bfm_security://证券
                securityChanged = true;
                EventTracker.trackEvent("Activity_BaseFinanceMSG", "基本资料：财务信息", "请选择有无证券button", "");
                clearEditFocus();
                final int[] securityWheelIndex = {securityIndex};
                DialogUtils.showBankDialog(context, Arrays.asList(securityStatusNames), securityIndex, new OnWheelSelectListener() {

                    @Override
                    public void onSelect(int selectedIndex) {
                        securityWheelIndex[0] = selectedIndex;
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        securityIndex = securityWheelIndex[0];
                        tvSecurity.setText(securityStatusNames[securityIndex]);
                        tvSecurity.setTextColor(Color.parseColor("#c6c6c9"));
                    }
                });
                break;
            case R.id.btn_bfm_commit:
                EventTracker.trackEvent("Activity_BaseFinanceMSG", "基本资料：财务信息", "选填项目修改提交button", "");
                // financialInfo is still null only if no reply has been parsed yet, so neither
                // mode can run without the stored ids.
                if (financialInfo == null) {
                    AppUtils.showShortToast(context, "网络连接失败，请检查您的网络");
                    return;
                }
                if (viewMode) {
                    // Cleared before enableEditing so rewriting the house and car labels runs the
                    // linkage again after an earlier save.
                    saved = false;
                    enableEditing();
                } else {
                    submitFinancialInfo();
                }
                break;
        }
    }

    /**
     * Takes focus off both numeric edit boxes before a picker dialog opens over them.
     */
    private void clearEditFocus() {
        etHouseArea.clearFocus();
        etHighestLoan.clearFocus();
    }

    @Override
    protected void onNavClick(int id) {
        // In view mode navigation passes straight to the base class. In edit mode a dialog offers
        // "离开", which discards, or "继续填写", whose empty handler just closes the dialog and keeps
        // the edits.
        if (!viewMode) {
            DialogUtils.showConfirmDialog(context, "",
                                          "当前页信息尚未提交，离开不能保存！", "离开", "继续填写",
                                          new DialogInterface.OnClickListener() {

                                              @Override
                                              public void onClick(DialogInterface dialog, int which) {
                                                  // Back to view mode with fresh server data. The
                                                  // saved flag is set here, so the reload's
                                                  // setText calls do not apply the linkage.
                                                  resetFields();
                                                  saved = true;
                                                  loadFinancialInfo();
                                              }
                                          }, new DialogInterface.OnClickListener() {

                                              @Override
                                              public void onClick(DialogInterface dialog, int which) {
                                              }
                                          });
        } else {
            super.onNavClick(id);
        }
    }
    /**
     * Mirrors onNavClick for the hardware back key, with the same discard sequence on "离开".
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !viewMode) {
            DialogUtils.showConfirmDialog(context, "",
                                          "当前页信息尚未提交，离开不能保存！", "离开", "继续填写",
                                          new DialogInterface.OnClickListener() {

                                              @Override
                                              public void onClick(DialogInterface dialog, int which) {
                                                  resetFields();
                                                  saved = true;
                                                  loadFinancialInfo();
                                              }
                                          }, new DialogInterface.OnClickListener() {

                                              @Override
                                              public void onClick(DialogInterface dialog, int which) {
                                              }
                                          });
            // Consuming the key keeps the activity open while the dialog waits for the user's
            // choice.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
