/*
 * Runs the second step of changing the login password: it takes the original password and
 * verification code from the launching Intent, checks the two new-password fields, and posts a
 * change request with Volley. Checks run when either field loses focus (modes 1 and 2) and again
 * on commit (mode 3), which also moves focus to the failing field. The response either returns
 * RESULT_OK to the caller, shows the server message, logs the user out, or runs an auto-login and
 * resubmits. newPassword and confirmPassword are shared state, read fresh from the inputs by each
 * click and check and then read by the submit.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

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
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//修改登录密码第二步
public class Activity_AlterLoginPWD_Second extends JJSBaseActivity {

	@BindView(R.id.sv_alterloginpwd_second) ScrollView svAlterLoginPWD2;
	@BindView(R.id.edit_newloginPWD) EditText edit_newloginPWD;
	@BindView(R.id.edit_newloginPWD2) EditText edit_newloginPWD2;
	@BindView(R.id.btn_commit) Button btn_commit;

	private Entity_Common changeResult;
	/**
	 * origPassword and vfCode are set once from the Intent extras; newPassword is whatever was
	 * last read from the input, and an auto-login retry sends that same value again.
	 */
	private String newPassword, confirmPassword, origPassword, vfCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setLayout(R.layout.activity_alterloginpwd_second, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "修改登录密码", "");
		ButterKnife.bind(this);

		setupListeners();
	}

	@SuppressLint("NewApi") private void setupListeners() {
		// Any touch on the scroll area hides the soft keyboard; returning false leaves the touch
		// unconsumed, so the ScrollView still scrolls.
		svAlterLoginPWD2.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View v, MotionEvent event) {
				DialogUtils.hideKeyboard(context);
				return false;
			}
		});

		// validatePassword compares the new password against origPassword, and both extras are
		// sent unchanged in the request.
		origPassword = getIntent().getStringExtra("origpassword");
		vfCode = getIntent().getStringExtra("vfcode");

		// The result of the check on focus loss is ignored, so it only shows a toast and never
		// keeps the user in the field.
		edit_newloginPWD.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					validatePassword(1);
				}
			}
		});

		edit_newloginPWD2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					validatePassword(2);
				}
			}
		});
	}

	//提交修改登录密码
	private void submitPasswordChange() {
		// The network check comes before showLoading, so no loading dialog is left open when there
		// is no connection.
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		DialogUtils.showLoading(context);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("deviceId", app.deviceId);
		params.put("loginname", app.userInfo.getLoginname());
		params.put("origpassword", origPassword);
		params.put("newpassword", newPassword);
		params.put("vfcode", vfCode);
		params.put("sessionId", app.sessionId);
		JSONObject requestJson = new JSONObject(params);
		//日志中不输出密码、验证码和会话
		JSONObject logContent = new JSONObject(params);
		logContent.remove("origpassword");
		logContent.remove("newpassword");
		logContent.remove("vfcode");
		logContent.remove("sessionId");
		AppUtils.logInfo("devlog", "修改密码第二步上传参数：" + logContent.toString());
		// Cancels any earlier request tagged with this activity (the tag is set below), so
		// repeated submits or a retry after auto-login leave only one request in flight.
		RequestManager.getInstance(this).cancelAll(this);
		JsonObjectRequest request = new JsonObjectRequest("https://api.server.example:9129/message/changePassword", requestJson, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AppUtils.logInfo("devlog", "修改密码第二步返回数据：" + response.toString());
				try {
					// Dismissed first, so the dialog closes whichever branch follows.
					DialogUtils.dismissLoading();
					changeResult = new Gson().fromJson(response.toString(), Entity_Common.class);
					// Status 0 means success: an empty result Intent with RESULT_OK goes back to
					// the caller and the screen closes.
					if (changeResult != null && changeResult.getStatusCode() == 0) {
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						closeActivity();
					} else if (changeResult.getStatusCode() != -100 && !String.valueOf(changeResult.getStatusMessage()).contains("请登录")) {
						if (changeResult.getStatusCode() != -1 && !changeResult.getStatusMessage().contains("您已在别处登录")) {
							AppUtils.showShortToast(context, changeResult.getStatusMessage());
						} else {
							AppUtils.showShortToast(context, changeResult.getStatusMessage());
							app.logout(context);
						}
					} else {
						//需要登录时先登录，成功后重新提交
						app.autoLogin(new TwoWayListener() {
							@Override public void onAccept() {
								submitPasswordChange();
							}

							@Override public void onReject() {
								app.logout(context);
							}
						});
					}
				} catch (Exception e) {
					// Any exception while parsing or handling the response is reported as a
					// network exception, and the dialog is dismissed.
					AppUtils.showShortToast(context, getString(R.string.net_exception));
					DialogUtils.dismissLoading();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A transport error hides the loading dialog and shows a message.
				DialogUtils.dismissLoading();
				AppUtils.showShortToast(context, getString(R.string.net_exception));
			}
		});
		// The tag is what cancelAll(this) matches on the next submit.
		request.setTag(this);
		RequestManager.getInstance(this).addRequest(request);
	}

	@OnClick(R.id.btn_commit)
	public void myOnclick(final View v) {
		newPassword = edit_newloginPWD.getText().toString().trim();
		confirmPassword = edit_newloginPWD2.getText().toString().trim();
		switch (v.getId()) {
			//提交
			case R.id.btn_commit:
				// Reports the submit click as an analytics event before validation, so rejected
				// attempts are counted too.
				com.analytics.sdk.EventTracker.trackEvent("Activity_AlterLoginPWD_Second", "修改登录密码第二步", "提交button", "");
				if (validatePassword(3)) {
					submitPasswordChange();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Runs the checks in a fixed order: format of the new password, new password differs from the
	 * original, format of the confirmation, then the two match. The first failure shows a toast
	 * and returns false. Mode 1 stops after the first two checks, and mode 3 also focuses the
	 * failing field. Any other mode returns true without checks. Example: if the original and new
	 * passwords are both "abc12345", the second check fails with the "cannot equal the original"
	 * message.
	 */
	private Boolean validatePassword(int pwdType) {
		//1 新密码
		//2 新密码确认密码
		//3 提交时
		newPassword = edit_newloginPWD.getText().toString().trim();
		confirmPassword = edit_newloginPWD2.getText().toString().trim();
		switch (pwdType) {
			case 1:
				if (!AppUtils.isValidPassword(newPassword)) {
					AppUtils.showShortToast(this, "密码应为8-16位，数字字母组合");
					return false;
				}
				if (origPassword.equals(newPassword)) {
					AppUtils.showShortToast(this, "新密码不能和原密码相同");
					return false;
				}
				break;

			case 2:
				if (!AppUtils.isValidPassword(newPassword)) {
					AppUtils.showShortToast(this, "密码应为8-16位，数字字母组合");
					return false;
				}
				if (origPassword.equals(newPassword)) {
					AppUtils.showShortToast(this, "新密码不能和原密码相同");
					return false;
				}
				if (!AppUtils.isValidPassword(confirmPassword)) {
					AppUtils.showShortToast(this, "密码应为8-16位，数字字母组合");
					return false;
				}
				if (!newPassword.equals(confirmPassword)) {
					AppUtils.showShortToast(this, "两次输入密码不一致");
					return false;
				}
				break;

			case 3:
				if (!AppUtils.isValidPassword(newPassword)) {
					AppUtils.showShortToast(this, "密码应为8-16位，数字字母组合");
					edit_newloginPWD.requestFocus();
					return false;
				}
				if (origPassword.equals(newPassword)) {
					AppUtils.showShortToast(this, "新密码不能和原密码相同");
					edit_newloginPWD.requestFocus();
					return false;
				}
				if (!AppUtils.isValidPassword(confirmPassword)) {
					AppUtils.showShortToast(this, "密码应为8-16位，数字字母组合");
					edit_newloginPWD2.requestFocus();
					return false;
				}
				if (!newPassword.equals(confirmPassword)) {
					AppUtils.showShortToast(this, "两次输入密码不一致");
					edit_newloginPWD2.requestFocus();
					return false;
				}
				break;

			default:
				break;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A page view is reported on every resume, not just the first.
		com.analytics.sdk.EventTracker.trackPage("Activity_AlterLoginPWD_Second", "修改登录密码第二步", "");
	}

}
