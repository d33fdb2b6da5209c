/*
 * Lets a signed-in user top up a hosted account with an SMS-confirmed recharge. On launch it shows
 * the balance, the masked card and the masked phone, and takes an amount, a payment password in a
 * PassGuardEdit and an SMS code. Get-code validates the amount and password, then posts the amount
 * and the password ciphertext to rechargeSendCode. A successful reply is stored in sendCodeResult,
 * starts a 60-second countdown and unlocks the code field. Commit then posts that result's smsno
 * and orderno with the typed code to recharge, and opens a success or failure screen. The fields
 * amountText, payPassword and verifyCode are snapshots that checkInput and onButtonClick refresh
 * before each use.
 */
package com.dorlarex.activity;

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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;
import cn.passguard.doAction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Recharge;
import com.dorlarex.entity.Entity_RechargeSendCode;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.DensityUtils;
import com.dorlarex.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 快付通の口座を充值する
 */
public class Activity_Pay extends JJSBaseActivity {
	@ViewInject(R.id.sv_recharge)
	ScrollView scrollView;

	@ViewInject(R.id.tv_tenderable) // 可用余额
	TextView tenderableText;

	@ViewInject(R.id.ll_recharge)
	LinearLayout rechargeLayout;

	@ViewInject(R.id.tv_bankname)
	TextView bankNameText;

	@ViewInject(R.id.tv_banknumber)
	TextView bankNumberText;

	@ViewInject(R.id.tv_phonenumber)
	TextView phoneNumberText;

	@ViewInject(R.id.tv_paychannels)
	TextView channelText;

	@ViewInject(R.id.edit_money)
	EditText amountEdit;

	@ViewInject(R.id.tv_poundage)
	TextView poundageText;

	@ViewInject(R.id.tv_rechargeactual)
	TextView actualAmountText;

	@ViewInject(R.id.edit_paypwd)
	PassGuardEdit passwordEdit;

	@ViewInject(R.id.edit_verificationCode)
	EditText verifyCodeEdit;

	@ViewInject(R.id.tv_getCode)
	TextView getCodeButton;

	@ViewInject(R.id.btn_commit)
	Button commitButton;

	@ViewInject(R.id.tv_cztishiyu)
	TextView tipsText;

	@ViewInject(R.id.tv_warmprompt)
	TextView warmPromptText;

	/**
	 * Replaced in setupPassGuard by a random 32-character key that is set on the password field.
	 * The same value is sent as "transferkey" next to that field's ciphertext.
	 */
	private String cipherKey = "";
	private Handler handler = new Handler();
	/**
	 * Reset to 60 on each successful send; countdownTask takes one off per tick.
	 */
	private int countdownSeconds = 60;
	private boolean codeSent = false;
	/**
	 * True from a successful send until the countdown runs out; codeButtonWatcher keeps get-code
	 * disabled while it is set.
	 */
	private boolean codeInProgress = false;
	private String amountText;
	private String payPassword;
	private String verifyCode;
	private String cardNumber;
	private String phoneNumber;
	private String reservedText;
	private String spareText;
	private String extraText;
	/**
	 * Holds the last successful send reply, whose smsno and orderno submitRecharge reads.
	 */
	private Entity_RechargeSendCode sendCodeResult;
	private Entity_Recharge rechargeResult;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views must be injected before initViews and setupPassGuard touch the annotated
		// fields.
		setLayout(R.layout.activity_pay, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "快付通账户充值", "限额");
		x.view().inject(this);
		initViews();
		setupPassGuard();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports a page view to the analytics tracker on every resume, not only on first display.
		com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "充值", "");
	}

	@Override
	protected void onDestroy() {
		// Drops any pending countdown tick, so none runs after the activity is destroyed.
		handler.removeCallbacks(countdownTask);
		super.onDestroy();
	}

	private void setupPassGuard()
	{
		// A new key is made for each instance of this screen.
		cipherKey = CommonUtil.getRandomString(32);
		PassGuardEdit.setLicense(CommonUtil.passGuardLicense);
		passwordEdit.setCipherKey(cipherKey);
		passwordEdit.setPublicKey(CommonUtil.passGuardPublicKey);
		passwordEdit.setMaxLength(27);
		passwordEdit.EditTextAlwaysShow(true);
		passwordEdit.setEncrypt(true);
		passwordEdit.initPassGuardKeyBoard();
		passwordEdit.addTextChangedListener(formWatcher);
		passwordEdit.setKeyBoardShowAction(new doAction() {
			@Override
			public void doActionFunction() {
				// Scrolls down 300dp when the secure keyboard opens so the form stays in view; the
				// hide action scrolls back to the top.
				scrollView.smoothScrollTo(0, DensityUtils.dip2px(context, 300.0F));
			}
		});
		passwordEdit.setKeyBoardHideAction(new doAction() {
			@Override
			public void doActionFunction() {
				scrollView.smoothScrollTo(0, 0);
			}
		});
	}

	private void initViews() {
		// 点击空白区域隐藏软件盘
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false so the touch still reaches the scroll view and scrolling keeps
				// working.
				DialogUtils.hideKeyboard(context);
				return false;
			}
		});

		passwordEdit.setWatchOutside(true);

		cardNumber = app.userInfo.getCardno();
		phoneNumber = app.userInfo.getMobilePhone();

		// A tgyc flag of "1" together with a balance of exactly "0" shows "--元" with a toast
		// instead of a zero balance.
		if ("1".equals(app.userInfo.getTgyc()) && "0".equals(app.userInfo.getAvailablebalance())) {
			AppUtils.showLongToast(context,"第三方托管系统无法正常连通，请您稍后再试。");
			tenderableText.setText("--元");
		}else{
			// An empty balance shows as "0元"; otherwise the value goes through formatMoney first.
			tenderableText.setText((AppUtils.isEmpty(app.userInfo.getAvailablebalance())? "0": AppUtils.formatMoney(app.userInfo.getAvailablebalance())) + "元");
		}

		// 银行名称
		String bankId = app.userInfo.getBankid();
		bankNameText.setText(CommonUtil.getBankName(context, bankId));

		// 银行卡号
		// Keeps the first and last 4 digits and stars out the rest. A 16-digit card shows 4
		// digits, 8 stars and 4 digits. The star source holds 16 stars, so this fits card lengths
		// from 8 to 24.
		if (cardNumber != null) {
			bankNumberText.setText(cardNumber.substring(0, 4) + "****************"
					.subSequence(0, cardNumber.length() - 8)
					+ cardNumber.subSequence( cardNumber.length() - 4, cardNumber.length()));
		}

		// 手机号
		if (!AppUtils.isEmpty(phoneNumber)) {
			// Keeps the first 3 and last 4 digits, so 12345678901 shows as 123****8901.
			phoneNumberText.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4));
		}

		// The amount field feeds both watchers: one gates commit and mirrors the amount, the other
		// gates get-code.
		amountEdit.addTextChangedListener(formWatcher);
		amountEdit.addTextChangedListener(codeButtonWatcher);
		amountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				amountEdit.getText().toString().trim();
				if (!hasFocus) {
					// Leaving the amount field checks only the amount (level 1).
					checkInput(1);
				}
			}
		});
		passwordEdit.addTextChangedListener(formWatcher);
		passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// Leaving the password field checks the amount and password (level 2).
					checkInput(2);
				}
			}
		});
		verifyCodeEdit.addTextChangedListener(formWatcher);
		verifyCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// Leaving the code field checks all three inputs (level 3).
					checkInput(3);
				}
			}
		});
		// Both buttons start disabled until the watchers see input. The code field cannot take
		// focus until a successful send unlocks it.
		getCodeButton.setEnabled(false);
		commitButton.setEnabled(false);
		verifyCodeEdit.setFocusable(false);
		verifyCodeEdit.setFocusableInTouchMode(false);
		verifyCodeEdit.setLongClickable(false);
	}


	@Event({ R.id.tv_getCode, R.id.btn_commit })
	private void onButtonClick(View v) {
		// Takes fresh snapshots so the request builders below read the current input.
		amountText = amountEdit.getText().toString().trim();
		payPassword = passwordEdit.getText().toString().trim();
		verifyCode = verifyCodeEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.tv_getCode: // 获取验证码
			// Level 2 requires a valid amount and password, because the send request carries the
			// password ciphertext.
			if (checkInput(2)) {
				sendVerifyCode();
			}
			break;
		case R.id.btn_commit: // 充值提交
			// 统计充值提交事件
			com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "充值", "提交button", "");
			// Level 4 runs the same checks as level 3 but also moves focus to the first failing
			// field.
			if (checkInput(4)) {
				submitRecharge();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 发送验证码
	 */
	private void sendVerifyCode() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);
			Map<String, String> map = new HashMap<String, String>();
			map.put("deviceId", app.deviceId);
			map.put("amount", amountText);
			// "output" carries the password field's ciphertext, and "transferkey" carries the key
			// set on that field in setupPassGuard.
			map.put("output", passwordEdit.getRSAAESCiphertext());
			map.put("transferkey", cipherKey);
			map.put("sessionId", app.sessionId);
			JSONObject jsonObject = new JSONObject(map);
			// 日志中不输出密文、密钥和会话
			Map<String, String> logMap = new HashMap<String, String>(map);
			// Builds a copy for logging, so the request body keeps every field.
			logMap.remove("output");
			logMap.remove("transferkey");
			logMap.remove("sessionId");
			AppUtils.logInfo("devuser", "获取充值验证码上传参数：" + new JSONObject(logMap).toString());

			// Cancels any queued request tagged with this activity before adding the new one;
			// every request here is tagged with this at setRequest time.
			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "rechargeSendCode", jsonObject, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject jsonObject) {
					AppUtils.logInfo("devuser", "获取充值验证码返回数据：" + jsonObject.toString());
					try {
						sendCodeResult = new Gson().fromJson(jsonObject.toString(), Entity_RechargeSendCode.class);
						// Status 0 means the SMS was sent.
						if (sendCodeResult != null && sendCodeResult.getStatusCode() == 0) {
							countdownSeconds = 60;
							// The first tick comes one second later and shows 59.
							handler.postDelayed(countdownTask, 1000L);
							getCodeButton.setEnabled(false);
							codeSent = true;
							codeInProgress = true;
							// The dialog's button only closes it.
							DialogUtils.showConfirmDialog(context, "", "验证码短信已发送，请注意查收。", "知道了", null,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									}, null);
							// Only after a successful send can the code field be typed into, so
							// commit cannot be enabled before sendCodeResult exists.
							verifyCodeEdit.setFocusable(true);
							verifyCodeEdit.setFocusableInTouchMode(true);
							verifyCodeEdit.setLongClickable(true);
							verifyCodeEdit.requestFocus();
						} else if (sendCodeResult.getStatusCode() == -100 || String.valueOf(sendCodeResult.getStatusMessage()).contains("请登录")) {
							app.autoLogin(new TwoWayListener() {
								@Override
								public void onAccept() {
									sendVerifyCode();
								}

								@Override
								public void onReject() {
									app.logout(context);
								}
							});
						} else if (sendCodeResult.getStatusCode() == -1 || sendCodeResult.getStatusMessage().contains("您已在别处登录")) {
							AppUtils.showShortToast(context, sendCodeResult.getStatusMessage());
							app.logout(context);
						} else {
							// Any other status shows the server's message as it is.
							AppUtils.showShortToast(context, sendCodeResult.getStatusMessage());
						}
					} catch (Exception e) {
						// A parse failure, or any other exception in handling, shows the generic
						// network error.
						AppUtils.showShortToast(context, getString(R.string.net_exception));
						DialogUtils.dismissLoading();
					}
					// Reached after both the normal and the exception paths, so the loading dialog
					// closes in every case.
					DialogUtils.dismissLoading();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					DialogUtils.dismissLoading();
					AppUtils.showShortToast(context, getString(R.string.net_exception));
				}
			});
			// 60-second timeout with zero retries, so a timeout reaches the error listener and the
			// send is not repeated.
			request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
			request.setTag(this);
			RequestManager.getInstance(this).addRequest(request);
		}
	}


	/**
	 * 充值提交
	 */
	private void submitRecharge() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);
			Map<String, String> map = new HashMap<String, String>();
			map.put("deviceId", app.deviceId);
			// Both values come from the last successful send reply, so this step depends on
			// sendVerifyCode having succeeded.
			map.put("smsno", sendCodeResult.getSmsno());
			map.put("orderno", sendCodeResult.getOrderno());
			map.put("code", verifyCode);
			map.put("sessionId", app.sessionId);
			JSONObject jsonObject = new JSONObject(map);
			// 日志中不输出验证码和会话
			Map<String, String> logMap = new HashMap<String, String>(map);
			// Builds a copy for logging; the request body still carries the code and session.
			logMap.remove("code");
			logMap.remove("sessionId");
			AppUtils.logInfo("devuser", "充值上传参数：" + new JSONObject(logMap).toString());

			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "recharge", jsonObject, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject jsonObject) {
					AppUtils.logInfo("devuser", "充值返回数据：" + jsonObject.toString());
					try {
						rechargeResult = new Gson().fromJson(jsonObject.toString(), Entity_Recharge.class);
						if (rechargeResult != null && rechargeResult.getStatusCode() == 0) {
							// Refreshes the cached user info before the success screen opens, then
							// this screen closes.
							app.fetchUserInfo(context);
							startActivity(new Intent(context, Activity_Recharge_Succeed.class));
							finish();
						} else if (rechargeResult.getStatusCode() == -100 || String.valueOf(rechargeResult.getStatusMessage()).contains("请登录")) {
							app.autoLogin(new TwoWayListener() {
								@Override
								public void onAccept() {
									submitRecharge();
								}

								@Override
								public void onReject() {
									app.logout(context);
								}
							});
						} else if (rechargeResult.getStatusCode() == -1 || rechargeResult.getStatusMessage().contains("您已在别处登录")) {
							AppUtils.showShortToast(context, rechargeResult.getStatusMessage());
							app.logout(context);
						} else {
							// Any other status opens the failure screen, passing the server
							// message under "statusMessage", and closes this one.
							startActivity(new Intent(context, Activity_Recharge_Failure.class).putExtra("statusMessage", rechargeResult.getStatusMessage()));
							finish();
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
			// Timeout of 500000 ms with zero retries, so a slow reply is not submitted twice by
			// Volley.
			request.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
			request.setTag(this);
			RequestManager.getInstance(this).addRequest(request);
		}
	}


	/**
	 * Shared by all three inputs. It enables commit only when none is blank, and keeps the
	 * actual-amount text in sync with the amount.
	 */
	TextWatcher formWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Checks for non-blank fields only; the limits are checked by checkInput(4) on click.
			if (!AppUtils.isEmpty(amountEdit.getText().toString().trim())
					&& !AppUtils.isEmpty(passwordEdit.getText().toString().trim())
					&& !AppUtils.isEmpty(verifyCodeEdit.getText().toString().trim())) {
				commitButton.setBackgroundResource(R.drawable.selector_button_blue);
				commitButton.setEnabled(true);
			} else {
				commitButton.setBackgroundResource(R.drawable.shape_coner_gray);
				commitButton.setEnabled(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!AppUtils.isEmpty(amountEdit.getText().toString().trim())) {
				// Runs before the mirror, so a typed "0100" shows as 100.
				trimLeadingZero();
				actualAmountText.setText(AppUtils.formatMoney(amountEdit.getText().toString().trim()));
			} else {
				actualAmountText.setText("0");
			}
		}
	};

	TextWatcher codeButtonWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Looks at the amount and the countdown only; the password is checked at click time
			// through level 2.
			if (!AppUtils.isEmpty(amountEdit.getText().toString().trim())
					&& !codeInProgress) {
				getCodeButton.setBackgroundResource(R.drawable.selector_button_blue);
				getCodeButton.setEnabled(true);
			} else {
				getCodeButton.setBackgroundResource(R.drawable.shape_coner_gray);
				getCodeButton.setEnabled(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	Runnable countdownTask = new Runnable() {
		@Override
		public void run() {
			// Counts down from 60: the screen shows 59 through 0, one per second. At -1 the button
			// is re-enabled, about 61 seconds after the send.
			countdownSeconds--;
			if (countdownSeconds >= 0) {
				getCodeButton.setBackgroundResource(R.drawable.shape_coner_gray);
				getCodeButton.setText(countdownSeconds + "秒后重发");
				handler.postDelayed(this, 1000L);
			} else {
				getCodeButton.setBackgroundResource(R.drawable.selector_button_blue);
				getCodeButton.setText("重新获取");
				getCodeButton.setEnabled(true);
				// Clearing this lets codeButtonWatcher enable get-code again on later amount
				// edits.
				codeInProgress = false;
				handler.removeCallbacks(countdownTask);
			}
		}
	};

	/**
	 * Strips one leading zero per call. The setText below fires the watchers again, and that
	 * repeats the call, so "007" becomes "07" and then "7". A lone "0" clears the field.
	 */
	private void trimLeadingZero() {
		String string = amountEdit.getText().toString();
		int length = string.length();
		if (length == 1 && string.equals("0")) {
			amountEdit.setText("");
			actualAmountText.setText("0");
		} else if (length > 1 && string.substring(0, 1).equals("0")) {
			amountEdit.setText(string.substring(1));
			actualAmountText.setText(AppUtils.formatMoney(string.substring(1)));
		}
	}

	/**
	 * The levels build on each other: 1 checks the amount, 2 adds the password, 3 adds the code,
	 * and 4 is level 3 with focus moved to the failing field. It returns false at the first
	 * failure after showing its toast.
	 */
	private Boolean checkInput(int level) {
		amountText = amountEdit.getText().toString().trim();
		payPassword = passwordEdit.getText().toString().trim();
		verifyCode = verifyCodeEdit.getText().toString().trim();
		boolean isValid = true;
		switch (level) {
		case 1:
			if (AppUtils.isEmpty(amountText)) {
				AppUtils.showShortToast(this, "充值金额不能为空");
				isValid = false;
			} else if (Integer.parseInt(amountText) < 100) {
				AppUtils.showShortToast(this, "充值金额不能小于100");
				isValid = false;
			} else if ((Integer.parseInt(amountText) > 5000) && "3135841".equals(app.userInfo.getBankid())) {
				AppUtils.showShortToast(this, "单笔充值金额不能超过5000");
				isValid = false;
			} else if ((Integer.parseInt(amountText) > 50000) && !("1051000".equals(app.userInfo.getBankid()))&& !("3031000".equals(app.userInfo.getBankid())) && !("3065810".equals(app.userInfo.getBankid()))
					&& !("3135840".equals(app.userInfo.getBankid())) && !"3021000".equals(app.userInfo.getBankid())){
				AppUtils.showShortToast(this, "单笔充值金额不能超过5万");
				isValid = false;
			} else if (Integer.parseInt(amountText) > 100000){
				AppUtils.showShortToast(this, "单笔充值金额不能超过10万");
				isValid = false;
			}
			break;
		case 2:
			if (AppUtils.isEmpty(amountText)) {
				AppUtils.showShortToast(this, "充值金额不能为空");
				isValid = false;
			} else if (Integer.parseInt(amountText) < 100) {
				AppUtils.showShortToast(this, "充值金额不能小于100");
				isValid = false;
			} else if ((Integer.parseInt(amountText) > 5000) && "3135841".equals(app.userInfo.getBankid())) {
				AppUtils.showShortToast(this, "单笔充值金额不能超过5000");
				isValid = false;
			} else if ((Integer.parseInt(amountText) > 50000) && !("1051000".equals(app.userInfo.getBankid()))&& !("3031000".equals(app.userInfo.getBankid())) && !("3065810".equals(app.userInfo.getBankid()))
					&& !("3135840".equals(app.userInfo.getBankid())) && !"3021000".equals(app.userInfo.getBankid())){
				AppUtils.showShortToast(this, "单笔充值金额不能超过5万");
				isValid = false;
			} else if (Integer.parseInt(amountText) > 100000){
				AppUtils.showShortToast(this, "单笔充值金额不能超过10万");
				isValid = false;
			} else if (AppUtils.isEmpty(payPassword)) {
				AppUtils.showShortToast(this, "托管账户支付密码不能为空");
				isValid = false;
			} else if (payPassword.length() < 6) {
				AppUtils.showShortToast(this, "请输入6-20位托管账户支付密码");
				isValid = false;
			}
			break;
		case 3:
			if (AppUtils.isEmpty(amountText)) {
				AppUtils.showShortToast(this, "充值金额不能为空");
				isValid = false;
			} else if (Integer.parseInt(amountText) < 100) {
				AppUtils.showShortToast(this, "充值金额不能小于100");
				isValid = false;
			} else if ((Integer.parseInt(amountText) > 5000) && "3135841".equals(app.userInfo.getBankid())) {
				AppUtils.showShortToast(this, "单笔充值金额不能超过5000");
				isValid = false;
			} else if ((Integer.parseInt(amountText) > 50000) && !("1051000".equals(app.userInfo.getBankid()))&& !("3031000".equals(app.userInfo.getBankid())) && !("3065810".equals(app.userInfo.getBankid()))
					&& !("3135840".equals(app.userInfo.getBankid())) && !"3021000".equals(app.userInfo.getBankid())){
				AppUtils.showShortToast(this, "单笔充值金额不能超过5万");
				isValid = false;
			} else if (Integer.parseInt(amountText) > 100000){
				AppUtils.showShortToast(this, "单笔充值金额不能超过10万");
				isValid = false;
			} else if (AppUtils.isEmpty(payPassword)) {
				AppUtils.showShortToast(this, "托管账户支付密码不能为空");
				isValid = false;
			} else if (payPassword.length() < 6) {
				AppUtils.showShortToast(this, "请输入6-20位托管账户支付密码");
				isValid = false;
			} else if (AppUtils.isEmpty(verifyCode)) {
				AppUtils.showShortToast(this, "验证码不能为空");
				isValid = false;
			}
			break;
		case 4:
			if (AppUtils.isEmpty(amountText)) {
				AppUtils.showShortToast(this, "充值金额不能为空");
				amountEdit.requestFocus();
				isValid = false;
			} else if (Integer.parseInt(amountText) < 100) {
				AppUtils.showShortToast(this, "充值金额不能小于100");
				amountEdit.requestFocus();
				isValid = false;
			}  else if ((Integer.parseInt(amountText) > 5000) && "3135841".equals(app.userInfo.getBankid())) {
				AppUtils.showShortToast(this, "单笔充值金额不能超过5000");
				amountEdit.requestFocus();
				isValid = false;
			} else if ((Integer.parseInt(amountText) > 50000) && !("1051000".equals(app.userInfo.getBankid()))&& !("3031000".equals(app.userInfo.getBankid())) && !("3065810".equals(app.userInfo.getBankid()))
					&& !("3135840".equals(app.userInfo.getBankid())) && !"3021000".equals(app.userInfo.getBankid())){
				AppUtils.showShortToast(this, "单笔充值金额不能超过5万");
				amountEdit.requestFocus();
				isValid = false;
			} else if (Integer.parseInt(amountText) > 100000){
				AppUtils.showShortToast(this, "单笔充值金额不能超过10万");
				amountEdit.requestFocus();
				isValid = false;
			} else if (AppUtils.isEmpty(payPassword)) {
				AppUtils.showShortToast(this, "托管账户支付密码不能为空");
				passwordEdit.requestFocus();
				isValid = false;
			} else if (payPassword.length() < 6) {
				AppUtils.showShortToast(this, "请输入6-20位托管账户支付密码");
				passwordEdit.requestFocus();
				isValid = false;
			} else if (AppUtils.isEmpty(verifyCode)) {
				AppUtils.showShortToast(this, "验证码不能为空");
				verifyCodeEdit.requestFocus();
				isValid = false;
			}
			break;
		default:
			break;
		}
		return isValid;
	}

	@Override
	protected void initSwipeLayout() {
		super.initSwipeLayout();
		// Opens the agreement screen titled with the recharge limits, passing type 56.
		startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "APP托管充值限额").putExtra("type", 56));
	}

}
