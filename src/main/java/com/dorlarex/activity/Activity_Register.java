/*
 * Runs a phone-number registration screen. Text watchers and the agreement checkbox keep the
 * get-code and register buttons enabled only while their inputs allow it. checkInput copies the
 * trimmed field text into fields that the two network calls read. A successful code request starts
 * a 60-second countdown and unlocks the code field. A successful registration opens one of two
 * success screens, carrying the name, password, time and phone, then finishes this screen. Each
 * request is tagged with the activity, and cancelAll is called with the activity before the
 * request is added.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_Register;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册：输入手机号获取短信验证码，填写用户名、登录密码并同意注册协议和隐私条款后提交。
 * 注册成功后按是否有开户红包进入Activity_Register_Succeed或Activity_Register_Succeed_None，
 * 由成功页用用户名和密码自动登录。
 */
public class Activity_Register extends JJSBaseActivity {

	@BindView(R.id.et_name)
	EditText et_name;//用户名
	@BindView(R.id.et_phone)
	EditText et_phone;//手机号
	@BindView(R.id.et_vfcode)
	EditText et_vfcode;//短信验证码
	@BindView(R.id.tv_getCode)
	TextView tv_getCode;//获取验证码按钮
	@BindView(R.id.et_password)
	EditText et_password;//登录密码
	@BindView(R.id.et_passwordsure)
	EditText et_passwordsure;//确认登录密码
	@BindView(R.id.cb_agree)
	CheckBox cb_agree;
	@BindView(R.id.tv_agreement1)
	TextView tv_agreement1;//注册协议
	@BindView(R.id.tv_agreement2)
	TextView tv_agreement2;//隐私条款
	@BindView(R.id.btn_register)
	Button btn_register;
	@BindView(R.id.sv_register)
	ScrollView svRegister;

	private String smsType = "1";//短信验证码类型：注册

	/**
	 * Only checkInput sets these fields, from trimmed field text. sendVerifyCode and register read
	 * them, so each of those calls runs only after a passing checkInput call.
	 */
	private String userName;
	private String phoneNumber;
	private String verificationCode;
	private String password;
	private String passwordSure;

	/**
	 * 倒计时进行中时，手机号监听不再启用获取验证码按钮
	 */
	private boolean countingDown = false;

	/**
	 * A new timer replaces this one after each successful code request, cancelling the old one
	 * first. onDestroy also cancels it so its ticks stop updating the views.
	 */
	private CountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_register, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "注册", "");
		// Binding must come before initViews, because initViews uses every bound field.
		ButterKnife.bind(this);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage(getClass().getSimpleName(), "注册", "");
	}

	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	private void initViews() {
		// 点击空白处隐藏键盘
		svRegister.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				DialogUtils.hideKeyboard(context);
				// Returning false leaves the touch unconsumed, so the scroll view still scrolls
				// after the keyboard is hidden.
				return false;
			}
		});
		// 输入11位手机号后才能获取验证码，发送成功后才能输入验证码
		tv_getCode.setEnabled(false);
		// The code field cannot take focus until a code has been sent; the success path in
		// sendVerifyCode reverses these three settings.
		et_vfcode.setFocusable(false);
		et_vfcode.setFocusableInTouchMode(false);
		et_vfcode.setLongClickable(false);
		btn_register.setEnabled(false);

		// The phone field gets two watchers: phoneWatcher drives the get-code button and
		// inputWatcher drives the register button.
		et_phone.addTextChangedListener(phoneWatcher);
		et_name.addTextChangedListener(inputWatcher);
		et_phone.addTextChangedListener(inputWatcher);
		et_vfcode.addTextChangedListener(inputWatcher);
		et_password.addTextChangedListener(inputWatcher);
		et_passwordsure.addTextChangedListener(inputWatcher);
		cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				refreshRegisterButton();
			}
		});

		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// The result is ignored here, so leaving the field only shows a warning toast;
					// it never blocks the user.
					checkInput(1);
				}
			}
		});
		et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					checkInput(2);
				}
			}
		});
	}

	TextWatcher phoneWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Only the length is checked, so twelve digits disable the button and any 11
			// characters enable it. The real format check is checkInput(1) on click. While
			// countingDown is true, typing never re-enables the button.
			if (et_phone.getText().toString().trim().length() == 11 && !countingDown) {
				tv_getCode.setBackgroundResource(R.drawable.selector_button_blue);
				tv_getCode.setEnabled(true);
			} else {
				tv_getCode.setBackgroundResource(R.drawable.shape_coner_gray);
				tv_getCode.setEnabled(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	TextWatcher inputWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			refreshRegisterButton();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * 所有输入框都有内容并勾选协议时才能点击注册
	 */
	private void refreshRegisterButton() {
		// Only emptiness is tested, so an enabled button can still fail the format rules in
		// checkInput(3).
		if (!AppUtils.isEmpty(et_name.getText().toString().trim())
				&& !AppUtils.isEmpty(et_phone.getText().toString().trim())
				&& !AppUtils.isEmpty(et_vfcode.getText().toString().trim())
				&& !AppUtils.isEmpty(et_password.getText().toString().trim())
				&& !AppUtils.isEmpty(et_passwordsure.getText().toString().trim())
				&& cb_agree.isChecked()) {
			btn_register.setBackgroundResource(R.drawable.selector_button_blue);
			btn_register.setEnabled(true);
		} else {
			btn_register.setBackgroundResource(R.drawable.shape_coner_gray);
			btn_register.setEnabled(false);
		}
	}

	@OnClick({R.id.tv_getCode, R.id.tv_agreement1, R.id.tv_agreement2, R.id.btn_register})
	public void myOnclick(View view) {
		switch (view.getId()) {
			case R.id.tv_getCode:
				EventTracker.trackEvent(getClass().getSimpleName(), "注册", "获取验证码button", "");
				// checkInput(1) also stores phoneNumber, which sendVerifyCode sends.
				if (checkInput(1)) {
					sendVerifyCode();
				}
				break;
			case R.id.tv_agreement1:
				startActivity(new Intent(context, Activity_Agreement.class)
						.putExtra("title", "用户注册协议").putExtra("type", 11));
				break;
			case R.id.tv_agreement2:
				startActivity(new Intent(context, Activity_Agreement.class)
						.putExtra("title", "网站隐私条款").putExtra("type", 12));
				break;
			case R.id.btn_register:
				EventTracker.trackEvent(getClass().getSimpleName(), "注册", "注册button", "");
				// checkInput(3) refreshes all five values that register sends.
				if (checkInput(3)) {
					register();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 获取注册短信验证码
	 */
	private void sendVerifyCode() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("deviceId", app.deviceId);
			paramsMap.put("phonenumber", phoneNumber);
			paramsMap.put("type", smsType);
			paramsMap.put("sessionId", "");
			JSONObject jsonObject = new JSONObject(paramsMap);
			// Only the key names are logged, not their values.
			AppUtils.logInfo("devuser", "注册获取短信验证码上传参数：" + jsonObject.names());
			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest jsonRequest = new JsonObjectRequest(CommonUtil.BASE_URL + "getVfcode", jsonObject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("devuser", "注册获取短信验证码返回数据：" + response.toString());
							try {
								Entity_Common result = new Gson().fromJson(response.toString(), Entity_Common.class);
								// A status code of 0 means the code was sent; any other code shows
								// the server's message instead.
								if (result != null && result.getStatusCode() == 0) {
									// 60秒倒计时，结束前不能再次获取
									if (countDownTimer != null) {
										countDownTimer.cancel();
									}
									// 60000 ms with a tick every 1000 ms. onTick shows whole
									// seconds by integer division, so 45300 ms left displays
									// "45秒".
									countDownTimer = new CountDownTimer(60000, 1000) {
										@Override
										public void onTick(long millisUntilFinished) {
											tv_getCode.setText(millisUntilFinished / 1000 + "秒");
											tv_getCode.setBackgroundResource(R.drawable.shape_coner_gray);
										}

										@Override
										public void onFinish() {
											tv_getCode.setText("重新获取");
											tv_getCode.setBackgroundResource(R.drawable.selector_button_blue);
											tv_getCode.setEnabled(true);
											// Clearing the flag lets phoneWatcher manage the
											// button again. onFinish itself enables the button
											// whatever the phone length is.
											countingDown = false;
										}
									}.start();
									// The button is disabled and the flag set here so that editing
									// the phone during the countdown cannot re-enable it through
									// phoneWatcher.
									tv_getCode.setEnabled(false);
									countingDown = true;
									DialogUtils.showAlertDialog(context, "", "验证码短信已发送，请注意查收。", "知道了",
											null, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
												}
											}, null);
									//允许输入验证码并获取焦点
									et_vfcode.setFocusable(true);
									et_vfcode.setFocusableInTouchMode(true);
									et_vfcode.setLongClickable(true);
									et_vfcode.requestFocus();
								} else {
									AppUtils.showShortToast(context, result.getStatusMessage());
								}
							} catch (Exception e) {
								// A JSON-to-entity parse failure lands here and shows the generic
								// network-exception toast.
								AppUtils.showShortToast(context, getString(R.string.net_exception));
								DialogUtils.dismissLoading();
							}
							// Runs after every response, success or not, so the loading dialog
							// always closes.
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

	/**
	 * 提交注册
	 */
	private void register() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);
			Map<String, String> params = new HashMap<String, String>();
			params.put("deviceId", app.deviceId);
			params.put("loginname", userName);
			params.put("password", password);
			params.put("phonenumber", phoneNumber);
			params.put("vfcode", verificationCode);
			params.put("type", "Android");
			params.put("phonemodel", Build.MODEL);
			params.put("osversion", Build.VERSION.RELEASE);
			params.put("appversion", AppUtils.getVersionName(context));
			params.put("hannels", AppUtils.getChannel(context));
			JSONObject jsonObject = new JSONObject(params);
			// 日志中不输出密码
			JSONObject logObject = new JSONObject(params);
			logObject.remove("password");
			AppUtils.logInfo("devuser", "注册上传参数：" + logObject.toString());
			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest jsonRequest = new JsonObjectRequest(CommonUtil.BASE_URL + "register", jsonObject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("devuser", "注册返回数据：" + response.toString());
							try {
								// The loading dialog is dismissed before parsing, so every outcome
								// below starts without it.
								DialogUtils.dismissLoading();
								Entity_Register result = new Gson().fromJson(response.toString(), Entity_Register.class);
								if (result != null && result.getStatusCode() == 0) {
									Intent intent;
									// 有开户红包时显示红包金额，否则进入无红包的成功页
									if (!AppUtils.isEmpty(result.getOpenredmoneyamount()) && !"0".equals(result.getOpenredmoneyamount())) {
										intent = new Intent(context, Activity_Register_Succeed.class);
										intent.putExtra("redmoneyamount", result.getOpenredmoneyamount());
										// An absent register type is passed as an empty string
										// rather than null.
										intent.putExtra("register_type", AppUtils.isEmpty(result.getRegistertype()) ? "" : result.getRegistertype());
										intent.putExtra("amount", result.getRegisterredmoneyamount());
									} else {
										intent = new Intent(context, Activity_Register_Succeed_None.class);
									}
									// These extras go to both success screens, whichever was
									// chosen.
									intent.putExtra("nameStr", userName);
									intent.putExtra("passwordStr", password);
									// The registration time is the local clock in milliseconds
									// since the epoch, sent as a string.
									intent.putExtra("registertime", System.currentTimeMillis() + "");
									intent.putExtra("phoneStr", phoneNumber);
									startActivity(intent);
									// finish removes this screen, so going back from the success
									// page does not return to the form.
									finish();
								} else {
									AppUtils.showShortToast(context, result.getStatusMessage());
								}
							} catch (Exception e) {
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
			// 注册不自动重发
			jsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
			jsonRequest.setTag(this);
			RequestManager.getInstance(this).addRequest(jsonRequest);
		}
	}

	/**
	 * 输入校验：1校验手机号，2校验用户名，3提交前校验全部并定位焦点
	 */
	private boolean checkInput(int step) {
		// Every call re-reads all five fields, whatever the step, so the stored values always
		// match the screen at the time of the last check.
		userName = et_name.getText().toString().trim();
		phoneNumber = et_phone.getText().toString().trim();
		verificationCode = et_vfcode.getText().toString().trim();
		password = et_password.getText().toString().trim();
		passwordSure = et_passwordsure.getText().toString().trim();
		switch (step) {
			case 1:
				if (!AppUtils.isPhoneNumber(phoneNumber)) {
					AppUtils.showShortToast(this, "请正确填写您的手机号");
					return false;
				}
				break;
			case 2:
				if (!AppUtils.isValidUserName(userName)) {
					AppUtils.showShortToast(this, "用户名请输入4-18位字符，可使用字母、数字或中文");
					return false;
				}
				break;
			case 3:
				// Step 3 checks in this order: phone, code, user name, password, match, agreement.
				// The first failure shows a toast, moves focus to that field where one exists, and
				// returns false.
				if (!AppUtils.isPhoneNumber(phoneNumber)) {
					AppUtils.showShortToast(this, "请正确填写您的手机号");
					et_phone.requestFocus();
					return false;
				}
				if (AppUtils.isEmpty(verificationCode)) {
					AppUtils.showShortToast(this, "请输入短信验证码");
					et_vfcode.requestFocus();
					return false;
				}
				if (!AppUtils.isValidUserName(userName)) {
					AppUtils.showShortToast(this, "用户名请输入4-18位字符，可使用字母、数字或中文");
					et_name.requestFocus();
					return false;
				}
				if (!AppUtils.isValidPassword(password)) {
					AppUtils.showShortToast(this, "密码应为8-16位，数字字母组合");
					et_password.requestFocus();
					return false;
				}
				// Both values were trimmed, so spaces at either end do not count in the match.
				if (!password.equals(passwordSure)) {
					AppUtils.showShortToast(this, "两次输入密码不一致");
					et_passwordsure.requestFocus();
					return false;
				}
				// The button is already enabled only while the box is checked; this repeats the
				// rule at submit time.
				if (!cb_agree.isChecked()) {
					AppUtils.showShortToast(this, "请阅读并同意注册协议和隐私条款");
					return false;
				}
				break;
			default:
				break;
		}
		// Steps other than 1, 2 and 3 run no check and pass.
		return true;
	}
}
