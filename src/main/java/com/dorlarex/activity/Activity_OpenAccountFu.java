/*
 * Opens a payment-custody account for the logged-in user. The name and masked ID number come from
 * app.userInfo, and the commit button is enabled only while the agreement box is checked.
 * initPassGuard gives both password-guard fields one random 32-character key. validateInput checks
 * the first field and compares the digests of the two fields, and openPayAccount posts the first
 * field's ciphertext together with that key. A login-expired response triggers an automatic login
 * that repeats the whole request on success.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.passguard.PassGuardEdit;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 开立快付通资金托管账户：使用实名认证信息，设置托管账户支付密码（安全密码控件加密上传），
 * 同意《快付通服务协议》后提交，成功后进入快付通账户绑定银行卡。
 */
public class Activity_OpenAccountFu extends JJSBaseActivity {

	@BindView(R.id.tv_aof_name)
	TextView tvName;
	@BindView(R.id.tv_aof_idcard)
	TextView tvIDCard;
	@BindView(R.id.edit_aof_paypwd)
	PassGuardEdit edit_payPWD;
	@BindView(R.id.edit_aof_paypwd2)
	PassGuardEdit edit_payPWD2;
	@BindView(R.id.cb_aof_agree)
	CheckBox cbAgree;
	@BindView(R.id.btn_aof_commit)
	Button btnCommit;

	/**
	 * 两个密码框共用的随机对称密钥，随密文一起上传
	 */
	private String transferKey = "";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_openaccountfu, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "开立资金托管账户", "");
		ButterKnife.bind(this);
		// Without userInfo, both text views keep whatever text the layout gives them, and nothing
		// else on the page depends on it.
		if (app.userInfo != null) {
			tvName.setText(app.userInfo.getRealname());
			tvIDCard.setText(AppUtils.maskIdCardNumber(app.userInfo.getIdcardnumber()));
		}
		// Starts disabled. The checkbox listener below enables the button with the blue selector
		// on check, and disables it with the gray shape on uncheck.
		btnCommit.setEnabled(false);
		cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					btnCommit.setBackgroundResource(R.drawable.selector_button_blue);
				} else {
					btnCommit.setBackgroundResource(R.drawable.shape_coner_gray);
				}
				btnCommit.setEnabled(isChecked);
			}
		});
		// Must run after ButterKnife.bind, because it configures the two bound password fields.
		initPassGuard();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage(getClass().getSimpleName(), "开立资金托管账户", "");
	}

	/**
	 * 初始化安全密码控件
	 */
	private void initPassGuard() {
		// 生成随机的对称密钥Key
		transferKey = CommonUtil.getRandomString(32);
		// The license is set on the class before either field is configured or its keyboard is
		// initialised.
		PassGuardEdit.setLicense(CommonUtil.passGuardLicense);
		// Both fields get the same cipher key and public key, and this same transferKey is what
		// openPayAccount sends with the ciphertext.
		edit_payPWD.setCipherKey(transferKey);
		edit_payPWD.setPublicKey(CommonUtil.passGuardPublicKey);
		// 20 is the upper bound of the 6–20 range named in the validation toast. validateInput
		// itself checks only the lower bound of 6.
		edit_payPWD.setMaxLength(20);
		edit_payPWD.EditTextAlwaysShow(true);
		edit_payPWD.setEncrypt(true);
		edit_payPWD2.setCipherKey(transferKey);
		edit_payPWD2.setPublicKey(CommonUtil.passGuardPublicKey);
		edit_payPWD2.setMaxLength(20);
		edit_payPWD2.EditTextAlwaysShow(true);
		edit_payPWD2.setEncrypt(true);
		// The keyboards are initialised last, after every option of both fields has been set.
		edit_payPWD.initPassGuardKeyBoard();
		edit_payPWD2.initPassGuardKeyBoard();
	}

	@OnClick({R.id.tv_aof_agreement, R.id.btn_aof_commit})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_aof_agreement:
				// The agreement page is chosen through the title and the numeric type extras.
				startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "快付通服务协议").putExtra("type", 14));
				break;
			case R.id.btn_aof_commit:
				EventTracker.trackEvent(getClass().getSimpleName(), "开立资金托管账户", "提交button", "");
				// The request is sent only if every check passes. Each failing check shows its own
				// toast, moves focus and stops.
				if (validateInput()) {
					openPayAccount();
				}
				break;
		}
	}

	private boolean validateInput() {
		// The text is trimmed, so leading and trailing spaces do not count toward the 6-character
		// minimum below.
		String payPWD = edit_payPWD.getText().toString().trim();
		if (AppUtils.isEmpty(payPWD)) {
			AppUtils.showShortToast(context, "托管账户支付密码不能为空");
			edit_payPWD.requestFocus();
			return false;
		}
		if (payPWD.length() < 6) {
			AppUtils.showShortToast(context, "请输入6-20位托管账户支付密码");
			edit_payPWD.requestFocus();
			return false;
		}
		// 比较两个密码框的摘要
		if (!edit_payPWD.getMD5().equals(edit_payPWD2.getMD5())) {
			// Only the first field is length-checked. The second is matched to it only through the
			// digest, so a valid first entry followed by a different second entry fails here with
			// focus on the second field.
			AppUtils.showShortToast(context, "两次输入的密码不一致");
			edit_payPWD2.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * 开立快付通托管账户
	 */
	private void openPayAccount() {
		// Without a network only a toast is shown. No loading dialog has been opened yet, so there
		// is nothing to dismiss.
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		DialogUtils.showLoading(context);
		Map<String, String> params = new HashMap<String, String>();
		// The map becomes the JSON body with every value as a string. The sessionId ties the
		// request to the current login.
		params.put("deviceId", app.deviceId);
		// Only the first field's ciphertext is sent. The second field serves only the match check
		// in validateInput.
		params.put("output", edit_payPWD.getRSAAESCiphertext());
		params.put("transferkey", transferKey);
		params.put("sessionId", app.sessionId);
		JSONObject jsonObject = new JSONObject(params);
		// 只记录参数名，不记录密钥和密文
		AppUtils.logInfo("devtag", "开立托管账户上传参数：" + jsonObject.names());
		// Cancels any request still tagged with this activity before queuing the new one, so a
		// repeated commit replaces an earlier pending request.
		RequestManager.getInstance(this).cancelAll(this);
		JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "openPayAccount", jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						AppUtils.logInfo("devtag", "开立托管账户返回数据：" + response.toString());
						try {
							// Dismissed before parsing, so the dialog closes on every branch,
							// including the automatic-login one.
							DialogUtils.dismissLoading();
							Entity_Common result = new Gson().fromJson(response.toString(), Entity_Common.class);
							if (result != null && result.getStatusCode() == 0) {
								AppUtils.showShortToast(context, "资金托管账户开立成功");
								// The user info refresh starts before this page leaves, so later
								// pages can read the new account state.
								app.fetchUserInfo(context);
								// 下一步：托管账户绑定银行卡
								startActivity(new Intent(context, Activity_BindCard.class));
								finish();
							} else if (result.getStatusCode() == -100 || String.valueOf(result.getStatusMessage()).contains("请登录")) {
								// On login success, openPayAccount runs again from the network
								// check, re-reading the ciphertext from the field. On failure the
								// user is logged out.
								app.autoLogin(new TwoWayListener() {
									@Override
									public void onAccept() {
										openPayAccount();
									}

									@Override
									public void onReject() {
										app.logout(context);
									}
								});
							} else if (result.getStatusCode() == -1 || result.getStatusMessage().contains("您已在别处登录")) {
								// The server message is shown first, then logout clears the
								// session.
								AppUtils.showShortToast(context, result.getStatusMessage());
								app.logout(context);
							} else {
								AppUtils.showShortToast(context, result.getStatusMessage());
							}
						} catch (Exception e) {
							// Any exception while parsing or branching ends with the generic
							// network-exception toast. The user stays on the form.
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
		// 500,000 ms timeout with zero retries, so a slow account opening is waited out instead of
		// being sent twice.
		request.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
		// The tag is what cancelAll(this) matches on the next call.
		request.setTag(this);
		RequestManager.getInstance(this).addRequest(request);
	}
}
