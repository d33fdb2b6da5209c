/*
 * Drives a login screen that restores the last saved login name and keeps the login button enabled
 * only while the required fields hold text. It validates fields when they lose focus and again on
 * click, then posts the credentials as JSON and branches on the reply. A reply with statusCode 0
 * and status "1" starts a temporary-user path: it requests an SMS code, shows a dialog with a
 * 60-second countdown, registers with the entered code, then calls requestLogin again with the
 * stored loginName and password. Other failures, except an unknown-user message, switch on captcha
 * mode. A successful login stores session data in the app object and preferences, sets RESULT_OK
 * and finishes.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.GlideHelper;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_Login;
import com.dorlarex.entity.Entity_Register_Temp;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Relies on the base activity for the context and app fields and for setLayout, which are used
 * throughout.
 */
public class Activity_Login extends JJSBaseActivity {

	/**
	 * The code field only matters once captchaRequired is true; before that the watcher, the
	 * validation and the request all ignore it.
	 */
	@BindView(R.id.edit_username)
	EditText edit_username;
	@BindView(R.id.edit_password)
	EditText edit_password;
	@BindView(R.id.edit_verificationCode)
	EditText edit_verificationCode;

	@BindView(R.id.img_verificationCode)
	ImageView img_verificationCode;
	@BindView(R.id.sv_login)
	ScrollView svLogin;
	@BindView(R.id.tv_forgetpwd)
	TextView tv_forgetpwd;
	@BindView(R.id.tv_login)
	TextView tv_login;
	@BindView(R.id.tv_register)
	TextView tv_register;
	@BindView(R.id.tv_back)
	TextView tv_back;
	/**
	 * Container for the captcha row; it is shown only when a failed login turns captcha mode on.
	 */
	@BindView(R.id.ll_check)
	LinearLayout ll_check;

	/**
	 * Trimmed snapshots of the inputs, refreshed by validateStep and attemptLogin; the
	 * temporary-user requests read them later, so they send what was captured at the last
	 * validation or click.
	 */
	private String loginName;
	private String password;
	private String verificationCode;

	/**
	 * Set to true on a failed login and never cleared here, so the code field stays required for
	 * the rest of this screen's life.
	 */
	private boolean captchaRequired = false;
	/**
	 * Read from the "kickout" intent extra; back then opens the main activity instead of just
	 * closing.
	 */
	private boolean kickedOut = false;
	/**
	 * Read from the "alterpwd" intent extra; a successful login then also starts the main
	 * activity.
	 */
	private boolean passwordAltered = false;

	private Entity_Login loginResult;
	// 最近一次给出的验证码key：“用户名不存在”的回复不带key，页面上的验证码图仍是它的
	private String captchaKey;

	/**
	 * Both belong to the most recently shown temporary-login dialog; countdownTask writes into the
	 * description view and requestTempRegister reads the code input.
	 */
	private EditText dialogVfCodeInput;
	private TextView dialogDescriptionView;
	/**
	 * Reset to 60 each time the dialog opens; countdownTask decrements it before each display.
	 */
	private int countdownSeconds = 60;
	/**
	 * Created during construction, so it posts to the thread that built the activity; onDestroy
	 * and the dialog's dismiss listener remove countdownTask from it.
	 */
	private Handler handler11 = new Handler();
	private String tempText;
	/**
	 * Recomputes the button state from all watched fields on every change, not just the field that
	 * changed, so its result does not depend on which field fired.
	 */
	TextWatcher inputWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// In captcha mode all three fields must be non-blank; with a username and password but
			// an empty code, the button stays dimmed and disabled.
			if (captchaRequired) {
				if (AppUtils.isEmpty(edit_username.getText().toString()
						.trim())
						|| AppUtils.isEmpty(edit_password.getText().toString()
								.trim())
						|| AppUtils.isEmpty(edit_verificationCode
								.getText().toString().trim())) {
					// Dimmed look plus setEnabled(false), so clicks are ignored rather than just
					// styled differently.
					tv_login.setBackgroundResource(R.drawable.shape_coner_deepblue);
					tv_login.setTextColor(Color
							.parseColor("#5d88c1"));
					tv_login.setEnabled(false);
				} else {
					tv_login.setBackgroundResource(R.drawable.selector_button_blue);
					tv_login.setTextColor(Color
							.parseColor("#ffffff"));
					tv_login.setEnabled(true);
				}

			} else {
				if (AppUtils.isEmpty(edit_username.getText().toString()
						.trim())
						|| AppUtils.isEmpty(edit_password.getText().toString()
								.trim())) {
					tv_login.setBackgroundResource(R.drawable.shape_coner_deepblue);
					tv_login.setTextColor(Color
							.parseColor("#5d88c1"));
					tv_login.setEnabled(false);
				} else {
					tv_login.setBackgroundResource(R.drawable.selector_button_blue);
					tv_login.setTextColor(Color
							.parseColor("#ffffff"));
					tv_login.setEnabled(true);
				}
			}
		}

		// Only onTextChanged is needed; the other two callbacks are required by the interface.
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, which looks up the annotated views in
		// it.
		setLayout(R.layout.activity_login, HEAD_TYPE_NONE);
		ButterKnife.bind(this);

		// The saved name is set before bindListeners attaches the watcher, so restoring it does
		// not run the button check.
		loadSavedLoginName();
		bindListeners();

		// These flags are read only after the user acts, so reading them after the listeners are
		// bound is harmless.
		kickedOut = getIntent().getBooleanExtra("kickout", false);
		passwordAltered = getIntent().getBooleanExtra("alterpwd", false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking runs on every resume, including returns from the register or
		// forgot-password screens.
		EventTracker.trackPage(getClass().getSimpleName(), "登录", "");
	}

	@Override
	protected void onDestroy() {
		// Drops any pending countdown tick so it cannot update dialog views after the activity is
		// gone.
		handler11.removeCallbacks(countdownTask);
		super.onDestroy();
	}

	private void loadSavedLoginName() {
		// Defaults to "" when no name was saved; the cursor is then placed after the restored
		// text.
		edit_username.setText(((String) PreferenceUtils.get(context,
				"loginname", "")));
		edit_username.setSelection(edit_username.getText().length());
	}

	private void bindListeners() {
		// Touching the scroll area hides the keyboard; returning false lets the scroll view still
		// handle the touch.
		svLogin.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				DialogUtils.hideKeyboard(context);
				return false;
			}
		});

		// The code field is not watched yet; it gets the watcher only when captcha mode turns on.
		edit_username.addTextChangedListener(inputWatcher);
		edit_password.addTextChangedListener(inputWatcher);

		// Focus-loss validation only shows a toast; the boolean result is ignored here.
		edit_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					validateStep(1);
				}
			}
		});
		edit_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					validateStep(2);
				}
			}
		});
		edit_verificationCode
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							validateStep(3);
						}
					}
				});
		
		// Starts disabled because the watcher has not fired yet, and the password is always empty
		// at this point.
		tv_login.setEnabled(false);
	}

	@OnClick({ R.id.tv_back, R.id.tv_register, R.id.tv_login,
			R.id.img_verificationCode, R.id.tv_forgetpwd })
	public void myOnclick(View view) {
		switch (view.getId()) {
		case R.id.tv_back:
			// A kicked-out user is sent to the main activity with index "0" rather than simply
			// closing this screen.
			if (kickedOut) {
				startActivity(new Intent(context, Activity_Main.class).putExtra(
						"index", "0"));
				finish();
			} else {
				finish();
			}

			// 隐藏输入法
			InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);

			// Uses the clicked view's window token to hide any open soft keyboard.
			if (imm.isActive()) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			break;
		case R.id.tv_register:
			EventTracker.trackEvent(getClass().getSimpleName(), "登录",
					"注册button", "");
			startActivity(new Intent(Activity_Login.this,
					Activity_Register.class));
			break;
		case R.id.img_verificationCode:
			// Reloads the captcha for the last known key; appending the current time makes each
			// URL different, so Glide loads a new image instead of reusing the previous one.
			GlideHelper
					.with(context)
					.load("https://www.lendapp.example:9129//jcaptcha"
							+ "?jcaptchaKey=" + captchaKey
							+ "&date=" + System.currentTimeMillis())
					.placeholder(R.mipmap.ic_default).into(img_verificationCode);
			break;

		case R.id.tv_login:
			EventTracker.trackEvent(getClass().getSimpleName(), "登录",
					"登录button", "");
			// Step 4 checks every field and moves focus to the first failing one.
			if (validateStep(4)) {
				attemptLogin();
			}
			break;
		case R.id.tv_forgetpwd:
			EventTracker.trackEvent(getClass().getSimpleName(), "登录",
					"忘记密码button", "");
			// Request code 1 is matched in onActivityResult, which closes this screen when the
			// flow returns RESULT_OK.
			startActivityForResult(new Intent(Activity_Login.this,
					Activity_ForgetLoginPWD_First.class), 1);
			break;
		default:
			break;
		}
	}

	/**
	 * Repeats the emptiness checks on fresh trimmed values before any network call is made.
	 */
	private void attemptLogin() {
		loginName = edit_username.getText().toString().trim();
		password = edit_password.getText().toString().trim();
		verificationCode = edit_verificationCode.getText().toString()
				.trim();

		if (AppUtils.isEmpty(loginName)) {
			AppUtils.showShortToast(context, "请输入手机号码/用户名");
		} else if (AppUtils.isEmpty(password)) {
			AppUtils.showShortToast(context, "请输入密码");
		} else if (captchaRequired && AppUtils.isEmpty(verificationCode)) {
			AppUtils.showShortToast(context, "请输入验证码");
		} else {
			requestLogin();
		}
	}

	private void requestLogin() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);
			// All values are strings; the map is converted to the JSON request body below.
			Map params = new HashMap();
			params.put("deviceId", app.deviceId);
			params.put("deviceToken", PushAgent.getInstance(context)
					.getRegistrationId());
			params.put("isauto", "1");
			params.put("loginname", loginName);
			params.put("password", password);

			// The captcha code and key are sent only in captcha mode, and the key is always the
			// last one the server returned.
			if (captchaRequired) {
				params.put("vfcode", edit_verificationCode.getText()
						.toString().trim());
				params.put("jcaptchaKey", captchaKey);
			}
			params.put("ostype", "android");
			params.put("phonemodel", android.os.Build.MODEL);
			params.put("osversion", android.os.Build.VERSION.RELEASE);
			// Sends the version name with its fixed prefix removed.
			params.put("appversion",
					AppUtils.getVersionName(context).replace("lendapp ", ""));
			params.put("hannels", AppUtils.getChannel(context));

			JSONObject jsonObject = new JSONObject(params);
			// 日志中不输出密码
			JSONObject logObject = new JSONObject(params);
			logObject.remove("password");
			AppUtils.logInfo("devlog", "登录时上传参数：" + logObject.toString());

			// Cancels requests tagged with this activity, so an older reply cannot arrive after
			// this one and overwrite its state.
			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
					"https://www.lendapp.example:9129/message/login", jsonObject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("devlog", "登录返回数据：" + response.toString());
							try {
								DialogUtils.dismissLoading();
								loginResult = new Gson().fromJson(
										response.toString(), Entity_Login.class);
								// The stored key is overwritten only when the reply carries a
								// non-empty one.
								if (loginResult != null && !AppUtils.isEmpty(loginResult.getJcaptchaKey())) {
									captchaKey = loginResult.getJcaptchaKey();
								}

								// With statusCode 0, status "1" starts temporary registration, "2"
								// shows a frozen-account notice, and any other status counts as a
								// successful login.
								if (loginResult != null
										&& loginResult.getStatusCode() == 0) {
									if (loginResult != null
											&& "1".equals(loginResult
													.getStatus())) {
										requestTempVerificationCode();
									} else if (loginResult != null
											&& "2".equals(loginResult
													.getStatus())) {
										DialogUtils.showConfirmDialog(
												context,
												"",
												"您的账户长期未登录，信融通已为您进行冻结保护，请联系客服400-000-0000进行解冻。",
												"知道了", null,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														
													}
												}, null);
									} else {
										// Keeps the session, password and name in the shared app
										// object, then persists the user id and session for later
										// launches.
										app.sessionId = loginResult.getSessionId();
										app.password = password;
										app.loginName = loginName;

										PreferenceUtils.put(
												"UserId",
												loginResult.getUserId());
										app.fetchUserInfo(context);
										PreferenceUtils.put(context,
												"sessionid",
												loginResult.getSessionId());
										PreferenceUtils.put(context,
												"password", password);
										// When a different, non-empty name was saved, clears
										// "my_gestures" and opens the main activity. Example:
										// saved "alice", logging in as "bob" clears the gestures;
										// a first login with nothing saved skips this.
										if (!AppUtils
												.isEmpty((String) PreferenceUtils.get(
														context, "loginname",
														""))
												&& !PreferenceUtils.get(context,
														"loginname", "")
														.equals(loginName)) {
											PreferenceUtils.put(context,
													"my_gestures", "");
											PreferenceUtils.put(context,
													"loginname", loginName);
											startActivity(new Intent(
													context,
													Activity_Main.class));
										}
										// A login after a password change also opens the main
										// activity, which can start it a second time after the
										// block above.
										if (passwordAltered) {
											startActivity(new Intent(context,
													Activity_Main.class));
										}
										// Saves the name on every success so the next launch can
										// restore it.
										PreferenceUtils.put(context, "loginname",
												loginName);

										// Tells the caller the login succeeded before this screen
										// closes.
										setResult(RESULT_OK);
										finish();
									}
								} else if (loginResult != null
										&& loginResult.getStatusCode() == 200) {
									// statusCode 200 gets a fixed notice, and both fields are
									// cleared, which disables the button through the watcher.
									DialogUtils.showConfirmDialog(context, "",
											"企业用户暂不支持登录！", "知道了", null,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													
												}
											}, null);
									edit_username.setText("");
									edit_password.setText("");
								} else {
									// For other codes, any message except one containing the
									// unknown-user text turns on captcha mode and loads a new
									// image for the current key.
									String statusMessage = loginResult.getStatusMessage();
									if (!statusMessage.contains(
											"用户名不存在")) {
										captchaRequired = true;
										GlideHelper
												.with(context)
												.load(
														"https://www.lendapp.example:9129//jcaptcha"
																+ "?jcaptchaKey="
																+ captchaKey
																+ "&date="
																+ System
																		.currentTimeMillis())
												.placeholder(R.mipmap.ic_default)
												.into(img_verificationCode);
										ll_check.setVisibility(View.VISIBLE);
										// Grey background because the code field was just cleared
										// and is empty.
										tv_login.setBackgroundResource(R.drawable.shape_coner_gray);
										edit_verificationCode.setText("");
										// Only now does typing a code re-run the button check.
										edit_verificationCode
												.addTextChangedListener(inputWatcher);
									}
									// Clearing the fields fires the watcher, which disables the
									// login button until the user types again.
									edit_username.setText("");
									edit_password.setText("");
									DialogUtils.showConfirmDialog(context, "",
											statusMessage,
											"知道了", null, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													
												}
											}, null);

								}
							} catch (Exception e) {
								// Any exception in handling the reply, including a missing field,
								// ends with the generic network-exception toast.
								AppUtils.showShortToast(context,
										getString(R.string.net_exception));
								DialogUtils.dismissLoading();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							DialogUtils.dismissLoading();
							AppUtils.showShortToast(context,
									getString(R.string.net_exception));
						}
					});

			// Very long timeout with zero retries, so each click posts the login at most once.
			jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0F));
			jsonObjRequest.setTag(this);
			RequestManager.getInstance(this).addRequest(jsonObjRequest);
		}
	}

	/**
	 * Sends device id, name and password to request an SMS code; only statusCode 0 opens the
	 * temporary-login dialog, and any other code shows the server's message.
	 */
	private void requestTempVerificationCode() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);
			Map params = new HashMap();
			params.put("deviceId", app.deviceId);
			params.put("loginname", loginName);
			params.put("password", password);

			JSONObject jsonObject = new JSONObject(params);
			// 日志中不输出密码
			JSONObject logObject = new JSONObject(params);
			logObject.remove("password");
			AppUtils.logInfo("devlog", "临时用户获取验证码上传参数：" + logObject.toString());

			// Same tag-based cancellation as the login request; this request keeps Volley's
			// default retry policy.
			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
					"https://www.lendapp.example:9129/message/getVfcodeForTempRegister", jsonObject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("devlog",
									"临时用户获取验证码返回数据：" + response.toString());
							try {
								DialogUtils.dismissLoading();
								Entity_Common codeResult = new Gson()
										.fromJson(response.toString(),
												Entity_Common.class);

								if (codeResult != null
										&& codeResult.getStatusCode() == 0) {
									showTempLoginDialog();
								} else {
									AppUtils.showShortToast(context,
											codeResult.getStatusMessage());
								}
							} catch (Exception e) {
								AppUtils.showShortToast(context,
										getString(R.string.net_exception));
								DialogUtils.dismissLoading();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							DialogUtils.dismissLoading();
							AppUtils.showShortToast(context,
									getString(R.string.net_exception));
						}
					});

			jsonObjRequest.setTag(this);
			RequestManager.getInstance(this).addRequest(jsonObjRequest);
		}
	}

	/**
	 * Registers the temporary user with the code typed in the dialog; on statusCode 0 it calls
	 * requestLogin again with the same stored name and password.
	 */
	private void requestTempRegister() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);
			Map params = new HashMap();
			params.put("deviceId", app.deviceId);
			params.put("loginname", loginName);
			params.put("password", password);
			// Read untrimmed and synchronously, before the OK handler dismisses the dialog.
			params.put("vfcode", dialogVfCodeInput.getText().toString());
			params.put("type", "Android");
			params.put("phonemodel", android.os.Build.MODEL);
			params.put("osversion", android.os.Build.VERSION.RELEASE);
			params.put("appversion",
					AppUtils.getVersionName(context).replace("lendapp ", ""));
			params.put("hannels", AppUtils.getChannel(context));

			JSONObject jsonObject = new JSONObject(params);
			// 日志中不输出密码
			JSONObject logObject = new JSONObject(params);
			logObject.remove("password");
			AppUtils.logInfo("devlog", "临时用户注册上传参数：" + logObject.toString());

			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
					"https://www.lendapp.example:9129/message/tempUserRegister", jsonObject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("devlog",
									"临时用户注册返回数据：" + response.toString());
							try {
								DialogUtils.dismissLoading();
								Entity_Register_Temp registerResult = new Gson()
										.fromJson(response.toString(),
												Entity_Register_Temp.class);

								if (registerResult != null
										&& registerResult.getStatusCode() == 0) {
									// The second login reuses the loginName and password fields,
									// so the reply is handled by the same branches as the first
									// attempt.
									requestLogin();
								} else {
									AppUtils.showShortToast(context,
											registerResult.getStatusMessage());
								}
							} catch (Exception e) {
								AppUtils.showShortToast(context,
										getString(R.string.net_exception));
								DialogUtils.dismissLoading();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							DialogUtils.dismissLoading();
							AppUtils.showShortToast(context,
									getString(R.string.net_exception));
						}
					});

			jsonObjRequest.setTag(this);
			RequestManager.getInstance(this).addRequest(jsonObjRequest);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the forgot-password flow, request code 1, closes this screen, and only when it
		// returns RESULT_OK.
		if (resultCode == RESULT_OK && requestCode == 1) {
			finish();
		}
	}

	/**
	 * Each step re-checks every earlier field, so step 3 fails on an empty username just like step
	 * 1. Only step 4 moves focus. Example: name and password filled, captcha mode off, code empty:
	 * step 3 passes. Unknown steps return true.
	 */
	private Boolean validateStep(int step) {
		loginName = edit_username.getText()
				.toString().trim();
		password = edit_password.getText().toString()
				.trim();
		verificationCode = edit_verificationCode.getText()
				.toString().trim();

		switch (step) {
		case 1:// 校验用户名
			if (AppUtils.isEmpty(loginName)) {
				AppUtils.showShortToast(context, "请输入手机号码/用户名");
				return false;
			} else if (!AppUtils.isValidUserName(loginName)) {
				AppUtils.showShortToast(context, "用户名请输入4-18位字符，可使用字母、数字或中文");
				return false;
			}
			break;
		case 2:// 校验密码
			if (AppUtils.isEmpty(loginName)) {
				AppUtils.showShortToast(context, "请输入手机号码/用户名");
				return false;
			} else if (!AppUtils.isValidUserName(loginName)) {
				AppUtils.showShortToast(context, "用户名请输入4-18位字符，可使用字母、数字或中文");
				return false;
			} else if (AppUtils.isEmpty(password)) {
				AppUtils.showShortToast(context, "请输入密码");
				return false;
			}
			break;
		case 3:// 校验验证码
			if (AppUtils.isEmpty(loginName)) {
				AppUtils.showShortToast(context, "请输入手机号码/用户名");
				return false;
			} else if (!AppUtils.isValidUserName(loginName)) {
				AppUtils.showShortToast(context, "用户名请输入4-18位字符，可使用字母、数字或中文");
				return false;
			} else if (AppUtils.isEmpty(password)) {
				AppUtils.showShortToast(context, "请输入密码");
				return false;
			} else if (captchaRequired && AppUtils.isEmpty(verificationCode)) {
				AppUtils.showShortToast(context, "请输入验证码");
				return false;
			}
			break;
		case 4:// 校验全局
			if (AppUtils.isEmpty(loginName)) {
				AppUtils.showShortToast(context, "请输入手机号码/用户名");
				edit_username.requestFocus();
				return false;
			} else if (!AppUtils.isValidUserName(loginName)) {
				AppUtils.showShortToast(context, "用户名请输入4-18位字符，可使用字母、数字或中文");
				edit_username.requestFocus();
				return false;
			} else if (AppUtils.isEmpty(password)) {
				AppUtils.showShortToast(context, "请输入密码");
				edit_password.requestFocus();
				return false;
			} else if (captchaRequired && AppUtils.isEmpty(verificationCode)) {
				AppUtils.showShortToast(context, "请输入验证码");
				edit_verificationCode.requestFocus();
				return false;
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen; in the kickout case it first opens the main activity and
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (kickedOut) {
				startActivity(new Intent(context, Activity_Main.class).putExtra(
						"index", "0"));
				finish();
				return true;
			} else {
				// The non-kickout path finishes and still passes the key on to the default
				// handling.
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Decrements before displaying, so the first tick shows 59. Ticks continue every second down
	 * to 0. The next tick reaches -1, shows the retry text and stops posting.
	 */
	Runnable countdownTask = new Runnable() {

		@Override
		public void run() {
			--countdownSeconds;
			if (countdownSeconds >= 0) {
				dialogDescriptionView.setText("短信验证码已发送\n（"
						+ countdownSeconds + "秒后可重试）");
				handler11.postDelayed(this, 1 * 1000);
			} else {
				dialogDescriptionView.setText("短信验证码已发送\n（点击取消重试）");
				handler11.removeCallbacks(countdownTask);
			}
		}
	};

	@SuppressLint("NewApi")
	private void showTempLoginDialog() {
		View view = getLayoutInflater()
				.inflate(R.layout.dialog_templogin, null);
		final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Removes any tick left over from an earlier dialog before resetting the counter, so two
		// countdown chains never run at once.
		handler11.removeCallbacks(countdownTask);
		countdownSeconds = 60;
		// Even with zero delay, the tick runs after this method returns, so dialogDescriptionView
		// is already assigned when it fires.
		handler11.postDelayed(countdownTask, 0);
		dialogDescriptionView = (TextView) view.findViewById(R.id.tv_dialog_descretion);
		TextView agreement1View = (TextView) view
				.findViewById(R.id.tv_dialog_agreement1);
		TextView agreement2View = (TextView) view
				.findViewById(R.id.tv_dialog_agreement2);
		final CheckBox agreeCheckBox = (CheckBox) view
				.findViewById(R.id.cb_dialog_agree);
		dialogVfCodeInput = (EditText) view
				.findViewById(R.id.et_dialog_vfcode);
		Button okButton = (Button) view.findViewById(R.id.bt_ok);
		Button cancelButton = (Button) view.findViewById(R.id.bt_quxiao);

		agreement1View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both agreement links open the same activity, told apart by type 11 or 12.
				startActivity(new Intent(context, Activity_Agreement.class)
						.putExtra("title", "信融通用户注册协议").putExtra("type", 11));
			}
		});
		agreement2View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, Activity_Agreement.class)
						.putExtra("title", "信融通网站隐私条款").putExtra("type", 12));
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Registration needs a non-empty code and the agreement box ticked; otherwise a
				// toast is shown and the dialog stays open.
				if (AppUtils.isEmpty(dialogVfCodeInput.getText()
						.toString())) {
					AppUtils.showShortToast(context, "验证码不能为空");
				} else if (!agreeCheckBox.isChecked()) {
					AppUtils.showShortToast(context, "请勾选《注册协议》和《网站隐私条款》");
				} else {
					requestTempRegister();
					dialog.dismiss();
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Covers both OK and cancel, since each of them ends in dismiss.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				handler11.removeCallbacks(countdownTask);
			}
		});
		// Not cancelable, so back and outside taps are ignored and only the two buttons close the
		// dialog.
		dialog.setCancelable(false);
		dialog.show();
	}

}
