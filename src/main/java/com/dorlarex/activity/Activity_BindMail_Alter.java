/*
 * Drives a screen where the user binds an email address, or replaces one when the "revise" extra
 * is "1": they type an address, request a code, type the code, then submit. Taps go through
 * myOnclick, which reads both fields and validates them with checkInput before calling
 * sendEmailCode or submitBindEmail. Both methods post a JSON request with the device id and
 * session id from JJSApplication. A successful code request starts a 60-second countdown through
 * handler and countdownTask and unlocks the code field. A successful submit returns the new
 * address to the caller. The counting flag is shared between the countdown and the email watcher
 * so the button cannot be re-enabled mid-countdown.
 */
package com.dorlarex.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.JJSApplication;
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

/** 
 * 绑定邮箱界面
 */
public class Activity_BindMail_Alter extends JJSBaseActivity{
	@BindView(R.id.sv_email)
	ScrollView svEmail;
	@BindView(R.id.edit_mail)
	EditText edit_mail;
	@BindView(R.id.tv_getCode)
	TextView tv_getCode;
	@BindView(R.id.edit_verificationCode)
	EditText edit_verificationCode;
	@BindView(R.id.btn_commit)
	Button btn_commit;
	@BindView(R.id.tv_mailleft)
	TextView tv_mailleft;
	@BindView(R.id.tv_msgcodeleft)
	TextView tv_msgcodeleft;
	
	
	private JJSApplication app;
	/**
	 * email and verifyCode are overwritten from the trimmed field text on every tap and every
	 * checkInput call, so the requests always send what is on screen.
	 */
	private String reviseFlag, email, verifyCode;
	private Entity_Common result;
	
	private Handler handler = new Handler();
	/**
	 * Seconds left before a resend is allowed; reset to 60 on each successful send.
	 */
	private int countdown = 60;

	private boolean codeSent = false,counting = false;// counting为true时倒计时进行中
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_bindmail_alter, HEAD_TYPE_TITLE);
		
		// Only the exact value "1" selects the change-email wording; any other value gives the
		// plain title.
		reviseFlag=getIntent().getStringExtra("revise");
		if(reviseFlag.equals("1")){
			setTitleButtons("返回", "修改绑定邮箱", "");
		}else{
			setTitleButtons("返回", "邮箱", "");
		}
		// Binding must happen before initView, which uses the bound views.
		ButterKnife.bind(this);
		
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		if(reviseFlag.equals("1")){
			tv_mailleft.setText("新邮箱");
		  tv_msgcodeleft.setText("新邮箱验证码");
		}
		//点击空白处收起键盘
		svEmail.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				DialogUtils.hideKeyboard(context);
				// Returning false leaves the touch unconsumed, so the ScrollView still scrolls
				// after the keyboard is hidden.
				return false;
			}
		});
		app = JJSApplication.getInstance();
		// The get-code button starts disabled; mailWatcher enables it once the address is
		// non-blank.
		tv_getCode.setEnabled(false);
		
		// The code field stays locked, with no focus and no long-press paste, until a code has
		// been sent successfully.
		edit_verificationCode.setFocusable(false);
		edit_verificationCode.setFocusableInTouchMode(false);
		edit_verificationCode.setLongClickable(false);
		edit_mail.addTextChangedListener(mailWatcher);
		edit_mail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// Losing focus only shows a toast for a bad address; it does not keep the
					// focus in the field.
					checkInput(1);
				}
			}
		});
		edit_verificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					checkInput(2);
				}
			}
		});
	}

	/**监听邮箱输入框**/
	TextWatcher mailWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start,
								  int before, int count) {
			// The button is enabled only when the trimmed address is non-empty and no countdown
			// runs, so typing during a countdown keeps it gray and disabled.
			if(!AppUtils.isEmpty(edit_mail.getText().toString().trim()) && !counting){
				tv_getCode.setBackgroundResource(R.drawable.selector_button_blue);
				tv_getCode.setEnabled(true);
			}else{
				tv_getCode.setBackgroundResource(R.drawable.shape_coner_gray);
				tv_getCode.setEnabled(false);
			}
		}
	};

	/**倒计时任务调度器**/
	Runnable countdownTask = new Runnable() {
		@Override
		public void run() {
			// The value is decremented before it is shown, so starting from 60 the first tick
			// reads 59 seconds. The label reaches 0, and the following tick (at -1) restores the
			// button, about 61 seconds after the send.
			countdown--;
			if(countdown>=0){
				tv_getCode.setBackgroundResource(R.drawable.shape_coner_gray);
				tv_getCode.setText(countdown+"秒后重发");
				handler.postDelayed(this, 1000);
			}else{
				tv_getCode.setBackgroundResource(R.drawable.selector_button_blue);
				tv_getCode.setText("重新获取");
				tv_getCode.setEnabled(true);
				counting = false;
				// Clears any tick still queued, so a stray second post of the task cannot keep
				// counting.
				handler.removeCallbacks(countdownTask);
			}
		}
	};
	/** 获取邮箱验证码 **/
	private void sendEmailCode() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);
			Map<String,Object> userMap = new HashMap<String,Object>();
			userMap.put("deviceId", app.deviceId);
			userMap.put("email", email);
			userMap.put("sessionId", app.sessionId);

			JSONObject json = new JSONObject(userMap);
			AppUtils.logInfo("jdoe", "获取邮箱验证码上传参数：" + email);
			// Drops any in-flight request tagged with this activity (see setTag below), so only
			// the latest request's callbacks run.
			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					"https://www.finance-app.example:9129/message/getEmailBoundVilidCode",	json,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("jdoe", "获取邮箱验证码返回数据：" + response.toString());
							try {
								DialogUtils.dismissLoading();
								result = new Gson().fromJson(response.toString(), Entity_Common.class);

								if (result != null
										&& result.getStatusCode() == 0) {
									// Resetting before posting makes a resend restart the
									// countdown at 60 rather than continue from where it was.
									countdown = 60;
									handler.postDelayed(countdownTask, 1000);
									tv_getCode.setEnabled(false);
									codeSent = true;
									counting = true;
									DialogUtils.showConfirmDialog(context, "",
											"邮箱验证码已发送，请注意查收", "知道了", null,
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											}
											, null);
									edit_verificationCode.setFocusable(true);
									edit_verificationCode.setFocusableInTouchMode(true);
									edit_verificationCode.setLongClickable(true);
									edit_verificationCode.requestFocus();
								}else if(result.getStatusCode()==-100||String.valueOf(result.getStatusMessage()).contains("请登录")){//这是不需要调登出的
									app.autoLogin(new TwoWayListener() {
										@Override
										public void onAccept() {
											sendEmailCode();
										}
										@Override
										public void onReject() {
											app.logout(context);
										}
									});
								}else if(result.getStatusCode()==-1 ||result.getStatusMessage().contains("您已在别处登录")){
									AppUtils.showShortToast(context, result.getStatusMessage());
									app.logout(context);
								}else {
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
							// Network errors close the loading dialog and show a message.
							DialogUtils.dismissLoading();
							AppUtils.showShortToast(context, getString(R.string.net_exception));
						}
					});
			// The tag is what lets cancelAll(this) find and cancel this request.
			jsObjRequest.setTag(this);
			// Access the RequestQueue through your singleton class.
			RequestManager.getInstance(this).addRequest(jsObjRequest);
		}

	}

	/**提交邮箱**/
	private void submitBindEmail() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);
			Map<String,Object> userMap = new HashMap<String,Object>();
			userMap.put("deviceId", app.deviceId);
			userMap.put("email", email);
			userMap.put("verifycode", verifyCode);
			userMap.put("sessionId", app.sessionId);

			JSONObject json = new JSONObject(userMap);
			AppUtils.logInfo("jdoe", "修改绑定邮箱上传参数：" + email);
			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					"https://www.finance-app.example:9129/message/boundEmailByCode",	json,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("jdoe", "修改绑定邮箱返回数据：" + response.toString());
							try {
								DialogUtils.dismissLoading();
								result = new Gson().fromJson(response.toString(), Entity_Common.class);

								if (result != null && result.getStatusCode() == 0) {
									// On success the cached user profile is updated, and the
									// address goes back to the caller under "email" with RESULT_OK
									// before the screen closes.
									app.userInfo.setEmail(email);
									Intent data = new Intent();
									data.putExtra("email", email);
									setResult(Activity.RESULT_OK, data);
									closeActivity();
								}else if(result.getStatusCode()==-100||String.valueOf(result.getStatusMessage()).contains("请登录")){//这是不需要调登出的
									app.autoLogin(new TwoWayListener() {
										@Override
										public void onAccept() {
											submitBindEmail();
										}
										@Override
										public void onReject() {
											app.logout(context);
										}
									});
								}else if(result.getStatusCode()==-1 ||result.getStatusMessage().contains("您已在别处登录")){
									AppUtils.showShortToast(context, result.getStatusMessage());
									app.logout(context);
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
			jsObjRequest.setTag(this);
			// Access the RequestQueue through your singleton class.
			RequestManager.getInstance(this).addRequest(jsObjRequest);
		}

	}
	
	
	@OnClick({R.id.tv_getCode,R.id.btn_commit})
	public void myOnclick(View v){
		
		// Both fields are read up front; checkInput reads them again anyway, so the sent values
		// match the validated ones.
		email = edit_mail.getText().toString().trim();
		verifyCode = edit_verificationCode.getText().toString().trim();

		switch (v.getId()) {
		case R.id.tv_getCode://获取邮箱验证码
			if(checkInput(1)){
				//点击获取验证码，发送请求，发送成功后焦点跳到验证码输入框
				sendEmailCode();
			}
			break;
		case R.id.btn_commit://提交
			// The analytics event is logged before validation, so every tap on submit is counted,
			// including rejected ones.
			com.analytics.sdk.EventTracker.trackEvent("Activity_BindMail_Alter","修改绑定邮箱","提交button","");
			if(checkInput(3)){
				submitBindEmail();
			}
			break;

		default:
			break;
		}
		
	}
	
	//值为1时邮箱格式，值2时邮箱和验证码，值3时用于提交
	private Boolean checkInput(int value){
		email = edit_mail.getText().toString().trim();
		verifyCode = edit_verificationCode.getText().toString().trim();
		switch (value){
		case 1:
			if(AppUtils.isEmpty(email)){
				AppUtils.showShortToast(this, "邮箱不能为空");
				return false;
			}else if(!AppUtils.isEmail(email)){
				AppUtils.showShortToast(this, "请输入正确格式的电子邮件");
				return false;
			}
			break;
		case 2://校验邮箱和验证码
			if(AppUtils.isEmpty(email)){
				AppUtils.showShortToast(this, "邮箱不能为空");
				return false;
			}
			if(!AppUtils.isEmail(email)){
				AppUtils.showShortToast(this, "请输入正确格式的电子邮件");
				return false;
			}
			if(AppUtils.isEmpty(verifyCode)){
				AppUtils.showShortToast(this, "验证码不能为空");
				return false;
			}
				break;
		case 3://提交前校验，并定位到出错的输入框
			if(AppUtils.isEmpty(email)){
				AppUtils.showShortToast(this, "邮箱不能为空");
				edit_mail.requestFocus();
				return false;
			}else if(!AppUtils.isEmail(email)){
				AppUtils.showShortToast(this, "请输入正确格式的电子邮件");
				edit_mail.requestFocus();
				return false;
			}else if(AppUtils.isEmpty(verifyCode)){
				AppUtils.showShortToast(this, "验证码不能为空");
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
	protected void onResume() {
		super.onResume();
		com.analytics.sdk.EventTracker.trackPage("Activity_BindMail_Alter","修改绑定邮箱","");
	}

	@Override
	protected void onDestroy() {
		// Removing pending ticks stops countdownTask from touching the views after the activity is
		// gone.
		handler.removeCallbacks(countdownTask);
		super.onDestroy();
	}

}
