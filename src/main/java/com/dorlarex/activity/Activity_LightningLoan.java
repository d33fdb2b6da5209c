/*
 * Specialises the shared loan-application form for one product. setupPage fixes the product fields
 * and layout, binds the extra title, description and sesame-score views, and hooks the form
 * watcher to them. loadDefaultBorrowInfo prefills the amount and maximum from the saved quota
 * trial and keeps its tempId, which putParams later sends with the title, description and score.
 * validateForm and filled extend the parent's checks with the title and description. The sesame
 * score can be changed on the server through a dialog before submitting.
 */
package com.dorlarex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_GetMyDefaultBorrowInfo;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 申请借款：闪电贷。与其他借款产品（Activity_Other）相同，另外填写标题和借款描述，显示并可修改芝麻信用分，
 * 利率上下限之后再获取额度试算保存的默认借款信息（最高可借额度、借款标初稿）；成功进入Activity_LightningLoan_Succeed。
 */
public class Activity_LightningLoan extends Activity_Other {

    @BindView(R.id.edit_borrowtitle)
    EditText etBorrowTitle;// 借款标题
    /**
     * Shows the score; submitSesamePoints updates it only after the server accepts a new value,
     * and putParams sends its text.
     */
    @BindView(R.id.edit_sesamepoint)
    TextView etSesamePoint;// 芝麻信用分
    @BindView(R.id.edit_description)
    EditText etDescription;// 借款描述

    /**
     * 额度试算保存的借款标初稿ID，提交时带上
     */
    private String tempId = "";
    /**
     * The value typed in the dialog, kept in a field so a retry through handleError submits the
     * same value.
     */
    private String newSesamePoints;

    @Override
    void setupPage() {
        productName = "闪电贷";
        productId = "1";
        productType = "1";
        setLayout(R.layout.activity_lightningloan, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "申请借款：闪电贷", "规则");
        // Binding comes after setLayout so that the views of the new layout can be found.
        ButterKnife.bind(this);
        tv_lightning_title.setText("*请您在填写借款申请前，先仔细阅读右上角“规则”详情。");
        // Title and description edits feed the same formWatcher as the parent's fields.
        etBorrowTitle.addTextChangedListener(formWatcher);
        etDescription.addTextChangedListener(formWatcher);
        etDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the description runs the level-3 check, so earlier missing fields are
                // reported before the user types the description.
                if (hasFocus) {
                    validateForm(3);
                }
            }
        });
    }

    @Override
    public void myOnclick(View v) {
        // The modify-score link opens the dialog; every other click goes to the parent handler.
        if (v.getId() == R.id.tv_sdd_modify_sesamepoint) {
            clearEditFocus();
            showSesamePointDialog();
        } else {
            super.myOnclick(v);
        }
    }

    @Override
    void showDetail() {
        // Keeps the current text when the detail has no score.
        if (cooperateDetail.getSesamePoints() != null) {
            etSesamePoint.setText(cooperateDetail.getSesamePoints());
        }
    }

    /**
     * 修改芝麻信用分
     */
    private void showSesamePointDialog() {
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_zhimafenxiugai, null);
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final EditText sesameEdit = (EditText) dialogView.findViewById(R.id.et_update_zmf);
        // The dialog starts with the score currently shown.
        sesameEdit.setText(etSesamePoint.getText().toString().trim());
        dialogView.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newSesamePoints = sesameEdit.getText().toString().trim();
                // An empty entry submits "0" rather than an empty value.
                newSesamePoints = AppUtils.isEmpty(newSesamePoints) ? "0" : newSesamePoints;
                submitSesamePoints();
                // The dialog closes at once; the request reports success or failure by toast.
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.bt_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 获取额度试算保存的默认借款信息：最高可借额度、借款标初稿ID和试算时的金额
     */
    @Override
    void loadDefaultBorrowInfo() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        AppUtils.logInfo("devlog", "获取默认借款信息上传数据：" + toLogString(params));
        // Drops every pending request tagged with this activity before the new one is queued.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "getMyDefaultBorrowInfo", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("devlog", "获取默认借款信息返回数据：" + response.toString());
                        try {
                            Entity_GetMyDefaultBorrowInfo info = new Gson().fromJson(response.toString(), Entity_GetMyDefaultBorrowInfo.class);
                            if (info != null && info.getStatusCode() == 0) {
                                // A missing draft id becomes "", so putParams never sends null.
                                tempId = AppUtils.isEmpty(info.getTempId()) ? "" : info.getTempId();
                                if (!AppUtils.isEmpty(info.getMaxAmonut())) {
                                    // The maximum is truncated to a whole number, e.g. "8000.9"
                                    // becomes 8000, and shown in the hint.
                                    maxAmount = (int) Double.parseDouble(info.getMaxAmonut());
                                    etBorrowlimit.setHint("5000起借，递增100，最高" + maxAmount);
                                }
                                if (!AppUtils.isEmpty(info.getAmount())) {
                                    // Prefills the trial amount, also truncated to a whole number.
                                    etBorrowlimit.setText((int) Double.parseDouble(info.getAmount()) + "");
                                }
                            } else {
                                // Shared error handling; the Runnable repeats this request when
                                // handleError chooses to retry.
                                handleError(info, new Runnable() {
                                    @Override
                                    public void run() {
                                        loadDefaultBorrowInfo();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }

    /**
     * 修改芝麻分
     */
    private void submitSesamePoints() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        // The dialog sets newSesamePoints before this call, and it is never empty here.
        params.put("sesamePoints", newSesamePoints);
        AppUtils.logInfo("devlog", "修改用户芝麻信用分上传数据：" + toLogString(params));
        JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "submitSesamePoints", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("devlog", "修改用户芝麻信用分返回数据：" + response.toString());
                        try {
                            Entity_Common result = new Gson().fromJson(response.toString(), Entity_Common.class);
                            if (result != null && result.getStatusCode() == 0) {
                                AppUtils.showShortToast(context, "基本资料中的“芝麻信用分”修改成功！");
                                // The shown score changes only after the server accepts it.
                                etSesamePoint.setText(newSesamePoints);
                            } else {
                                handleError(result, new Runnable() {
                                    @Override
                                    public void run() {
                                        submitSesamePoints();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                        }
                        // Runs after the try/catch, so the loading dialog closes on success, error
                        // status and parse failure alike.
                        DialogUtils.dismissLoading();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }

    @Override
    void putParams(Map<String, String> params) {
        // Sends the score as shown, which may have been changed through the dialog.
        params.put("sesamePoints", etSesamePoint.getText().toString().trim());
        params.put("userType", "");
        // The product name is prefixed: a title "Home repair" is sent as "闪电贷 - Home repair".
        params.put("title", "闪电贷" + " - " + etBorrowTitle.getText().toString().trim());
        params.put("description", etDescription.getText().toString().trim());
        // Empty when no trial draft was found.
        params.put("tempId", tempId);
    }

    @Override
    void showApplied() {
        // No extras are passed to the success page.
        startActivity(new Intent(context, Activity_LightningLoan_Succeed.class));
    }

    /**
     * 校验级别：1标题，2加用途，3加金额、期限、利率、还款方式和提前还款，4加借款描述并定位焦点
     */
    @Override
    boolean validateForm(int type) {
        String borrowTitle = etBorrowTitle.getText().toString().trim();
        String description = etDescription.getText().toString().trim();
        // Title rule: non-blank and at least 4 characters after trimming, checked at every level;
        // a 3-character title gets the 4-to-20 message.
        if (AppUtils.isEmpty(borrowTitle) || borrowTitle.length() < 4) {
            AppUtils.showShortToast(this, AppUtils.isEmpty(borrowTitle) ? "借款标题不能为空" : "借款标题请输入4至20个字符");
            if (type == 4) {
                etBorrowTitle.requestFocus();
            }
            return false;
        }
        // Level 1 stops after the title.
        if (type == 1) {
            return true;
        }
        // Levels 2 to 4 run the parent's checks after the title, so a title error is always
        // reported first.
        if (!super.validateForm(type)) {
            return false;
        }
        if (type == 4) {
            // The description is required only at level 4; e.g. a 15-character description fails
            // with the 20-to-70 message.
            if (AppUtils.isEmpty(description)) {
                AppUtils.showShortToast(this, "借款描述不能为空");
                etDescription.requestFocus();
                return false;
            }
            if (description.length() < 20) {
                AppUtils.showShortToast(this, "借款描述请输入20-70字");
                etDescription.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * 标题、金额、描述都有内容并勾选协议时才能点击提交，完整校验在提交时进行
     */
    @Override
    boolean filled() {
        return super.filled() && !AppUtils.isEmpty(etBorrowTitle.getText().toString().trim())
                && !AppUtils.isEmpty(etDescription.getText().toString().trim());
    }

    @Override
    void clearEditFocus() {
        // Clears this page's own fields before the parent's, so no field keeps focus while the
        // score dialog is open.
        etBorrowTitle.clearFocus();
        etDescription.clearFocus();
        super.clearEditFocus();
    }

    /**
     * 右上角规则
     */
    @Override
    protected void initSwipeLayout() {
        // Records the tap and opens the rules page before the parent's own handling.
        EventTracker.trackEvent("Activity_LightningLoan", "申请借款：闪电贷", "申请借款闪电贷规则button", "");
        startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "闪电贷借款规则").putExtra("type", 22));
        super.initSwipeLayout();
    }
}
