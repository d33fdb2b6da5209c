/*
 * Unbinds the user's bank card. The screen shows the bank name and a masked card number, and takes
 * the payment password through a PassGuard encrypted field; the commit button is enabled only
 * while that field holds text. On commit the password is checked for being empty and for a
 * six-character minimum. A JSON request carrying the ciphertext and the random cipher key is then
 * posted to removeBankCard. The response status picks the next screen or action: the success page,
 * auto-login and resubmit, logout, or the failure page with the server message.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.AppUtils;
import com.dorlarex.entity.Entity_RemoveBankCard;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @描述 银行卡解绑
 * 
 */
public class Activity_UnBindCard extends JJSBaseActivity {
	@ViewInject(R.id.tv_bankname)
	TextView bankNameView;
	@ViewInject(R.id.tv_banknumber)
	TextView bankNumberView;
	@ViewInject(R.id.edit_paypwd)
	PassGuardEdit payPasswordEdit;
	@ViewInject(R.id.btn_commit)
	Button commitButton;

	/**
	 * cipherKey is set once per screen in initViews; the same value goes to the password field and
	 * is sent as transferkey beside its ciphertext, so both must stay paired.
	 */
	private String cardNo, cipherKey = "", payPassword, unusedValue,
			unusedText;
	private Entity_RemoveBankCard removeResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_unbindcard, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "银行卡解绑", "");
		x.view().inject(this);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		EventTracker.trackPage("Activity_UnBindCard", "银行卡解绑", "");
	}

	/** 初始化界面views */
	private void initViews() {
		// This only shows a warning toast; the screen stays usable whatever these two values are.
		if ("1".equals(app.userInfo.getTgyc())
				&& "0".equals(app.userInfo.getAvailablebalance())) {
			AppUtils.showLongToast(context, "第三方托管系统无法正常连通，请您稍后再试。");
		}

		payPasswordEdit.setWatchOutside(true);

		cardNo = app.userInfo.getCardno();
		String bankNameId = app.userInfo.getBankid();

		// 设置银行名称
		bankNameView.setText(CommonUtil.getBankName(context, bankNameId));

		if (cardNo != null) {
			// Keeps the first and last four characters, so cardNo needs at least eight; e.g.
			// "6222021234567890" has substring(4,12) "02123456" replaced, giving
			// "6222*******7890".
			bankNumberView.setText(cardNo.replace(
					cardNo.substring(4, cardNo.length() - 4), "*******"));
		}

		payPasswordEdit.addTextChangedListener(passwordWatcher);
		payPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Leaving the field runs the mode 1 check, which only shows a toast and does not
				// pull focus back.
				if (!hasFocus)
					validatePassword(1);
			}
		});

		// Starts disabled; passwordWatcher enables it as soon as the field holds non-blank text.
		commitButton.setEnabled(false);

		// A new 32-character random key for each screen instance.
		cipherKey = CommonUtil.getRandomString(32);

		PassGuardEdit.setLicense(CommonUtil.passGuardLicense);
		payPasswordEdit.setCipherKey(cipherKey);
		payPasswordEdit.setPublicKey(CommonUtil.passGuardPublicKey);
		payPasswordEdit.setMaxLength(27);
		payPasswordEdit.EditTextAlwaysShow(true);
		payPasswordEdit.setEncrypt(true);
		// Keyboard initialisation comes last, after the license, keys, length limit and encryption
		// mode have been set.
		payPasswordEdit.initPassGuardKeyBoard();
	}

	/** 提交解绑 */
	private void submitUnbind() {
		if (!AppUtils.isNetworkConnected(context))
			AppUtils.showShortToast(context, getString(R.string.net_error));
		else {
			DialogUtils.showLoading(context);

			// 提交后台报文
			final Map<String, String> params = new HashMap<>();

			params.put("deviceId", app.deviceId);
			params.put("bankCardId", app.userInfo.getBankcardid());
			// The server gets only the ciphertext; the trimmed text read in validatePassword
			// serves just the empty and length checks.
			params.put("output", payPasswordEdit.getRSAAESCiphertext());
			params.put("transferkey", cipherKey);
			params.put("sessionId", app.sessionId);

			JSONObject jsonRequest = new JSONObject(params);
			// 参数中含会话和密钥，不写入日志
			AppUtils.logInfo("applog", "银行卡解绑上传参数");
			// Drops any earlier request tagged with this activity (tag set below), so a repeat
			// submit, such as the auto-login retry, leaves one request in flight.
			RequestManager.getRequestQueue(this).cancelAll(this);
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					CommonUtil.BASE_URL + "removeBankCard", jsonRequest,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject jsonObject) {
							AppUtils.logInfo("applog", "银行卡解绑返回数据：" + jsonObject.toString());
							try {
								removeResult = new Gson().fromJson(
										jsonObject.toString(),
										Entity_RemoveBankCard.class);
								// Status 0 is success: the stored card number and phone are
								// cleared and saved before the success screen opens and this one
								// finishes.
								if (removeResult != null
										&& removeResult.getStatusCode() == 0) {
									app.userInfo.setCardno("");
									app.userInfo.setMobilePhone("");
									app.saveUserInfo(context);
									startActivity(new Intent(context,
											Activity_UnBindCard_Succeed.class));
									// 解绑成功
									finish();
								} else if (removeResult.getStatusCode() == -100
										|| String.valueOf(removeResult.getStatusMessage())
										.contains("请登录")) {

									// onAccept resubmits with the same cipherKey and field
									// content; onReject logs the user out.
									app
											.autoLogin(new TwoWayListener() {

												@Override
												public void onAccept() {
													submitUnbind();
												}

												@Override
												public void onReject() {
													app.logout(context);
												}
											});

								} else if (removeResult.getStatusCode() == -1
										|| removeResult.getStatusMessage()
										.contains("您已在别处登录")) {
									AppUtils.showShortToast(context,
											removeResult.getStatusMessage());
									app.logout(context);
								} else {
									startActivity(new Intent(context,
											Activity_UnBindCard_Failure.class)
											.putExtra(
													"statusMessage",
													removeResult
															.getStatusMessage()));
									finish();
								}
							} catch (Exception e) {
								AppUtils.showShortToast(context,
										getString(R.string.net_exception));
								DialogUtils.dismissLoading();
							}
							// Reached on every path that returns normally, so the loading dialog
							// is closed whatever the status.
							DialogUtils.dismissLoading();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError volleyError) {
							DialogUtils.dismissLoading();
							AppUtils.showShortToast(context,
									getString(R.string.net_exception));
						}
					});
			jsonObjectRequest
					.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
			jsonObjectRequest.setTag(this);
			RequestManager.getRequestQueue(this).add(jsonObjectRequest);
		}
	};

	/** 点击事件 */
	@Event({ R.id.btn_commit })
	private void onViewClick(View v) {
		// Overwritten by validatePassword, which reads the field again.
		payPassword = payPasswordEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_commit:
			EventTracker.trackEvent("Activity_UnBindCard", "银行卡解绑", "提交button",
					"");
			if (validatePassword(2)) {
				submitUnbind();
			}
			break;
		}
	}

	/** 校验托管账户支付密码 **/
	private Boolean validatePassword(int mode) {
		payPassword = payPasswordEdit.getText().toString().trim();
		// Mode 1 (focus lost) only toasts, and mode 2 (commit) also returns focus to the field;
		// any other mode passes with no check, and only the lower bound of six is tested.
		switch (mode) {
		case 1:
			if (AppUtils.isEmpty(payPassword)) {
				AppUtils.showShortToast(context, "托管账户支付密码不能为空");
				return false;
			} else if (payPassword.length() < 6) {
				AppUtils.showShortToast(context, "请输入6-20位托管账户支付密码");
				return false;
			}
			break;

		case 2:
			if (AppUtils.isEmpty(payPassword)) {
				AppUtils.showShortToast(context, "托管账户支付密码不能为空");
				payPasswordEdit.requestFocus();
				return false;
			} else if (payPassword.length() < 6) {
				AppUtils.showShortToast(context, "请输入6-20位托管账户支付密码");
				payPasswordEdit.requestFocus();
				return false;
			}
			break;

		default:
			break;
		}
		return true;
	};

	/** 托管账户支付密码输入监听 */
	TextWatcher passwordWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Runs on every keystroke and flips the button's look and enabled state together, so
			// they never disagree.
			if (!AppUtils.isEmpty(payPasswordEdit.getText().toString()
					.trim())) {
				commitButton.setBackgroundResource(R.drawable.selector_button_blue);
				commitButton.setEnabled(true);
			} else {
				commitButton.setBackgroundResource(R.drawable.shape_coner_gray);
				commitButton.setEnabled(false);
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
}
