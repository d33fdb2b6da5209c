/*
 * Runs the screen that opens a withholding agreement on the user's custodian account. It shows the
 * bound card and ID from app.userInfo in masked form and collects three inputs: the phone number
 * reserved at the bank, a payment password typed on a PassGuardEdit keyboard, and an SMS code. Two
 * requests must run in order: requestSmsCode posts to bindingBankcard and keeps the parsed reply
 * in bindingBankcard, then confirmAgreement reads smsno and orderno from that reply and posts to
 * confirmBindingBankcard. After the second request the screen jumps to a success or failure
 * screen. Watchers and the agree checkbox switch the buttons on and off, validateInput gates each
 * click, and a runnable on handler runs the resend countdown.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;
import cn.passguard.doAction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_BindingBankcard;
import com.dorlarex.entity.Entity_ConfirmBindingBankcard;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.DensityUtils;
import com.dorlarex.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description :开通代扣协议 <br/>
 */
public class Activity_OpenAgreement extends JJSBaseActivity {

	/**
	 * Its parent view is moved up when the password keyboard shows and put back when it hides, and
	 * touching it hides the soft keyboard.
	 */
	@ViewInject(value = R.id.sv_openagreement)
	ScrollView scrollView;
	@ViewInject(value = R.id.tv_paychannels)
	TextView payChannelsText; // 托管账户支付渠道
	@ViewInject(value = R.id.tv_bankname)
	// 托管账户开户行
	TextView bankNameText;
	@ViewInject(value = R.id.tv_banknumber)
	TextView bankNumberText; // 托管账户
	@ViewInject(value = R.id.tv_username)
	TextView userNameText; // 姓名
	@ViewInject(value = R.id.tv_IDcard)
	TextView idCardText;
	@ViewInject(value = R.id.edit_phonenumber)
	EditText phoneEdit; // 银行预留手机号码
	@ViewInject(value = R.id.edit_paypwd)
	PassGuardEdit payPwdEdit; // 支付密码
	@ViewInject(value = R.id.edit_verificationCode)
	EditText codeEdit; // 验证码
	@ViewInject(value = R.id.tv_getCode)
	TextView getCodeText; // 获取按钮
	@ViewInject(value = R.id.cb_agree_openagreement)
	CheckBox agreeCheck; // 协议同意
	@ViewInject(value = R.id.tv_agreement_entrust2)
	TextView entrustAgreementText; // 委托代扣协议
	@ViewInject(value = R.id.btn_commit)
	Button commitButton; // 提交

	/**
	 * phone, payPwd and smsCode are re-read from the fields on every click and every validateInput
	 * call, while the card number, name and ID number come from app.userInfo in setupViews. payPwd
	 * is only checked for length; the request sends the PassGuard ciphertext instead.
	 */
	private String bankcardNo, realName, idCardNumber, phone, payPwd, smsCode;
	/**
	 * Overwritten by every bindingBankcard reply; confirmAgreement reads smsno and orderno from
	 * it, so a reply to requestSmsCode must exist before confirming.
	 */
	private Entity_BindingBankcard bindingBankcard;
	private Entity_ConfirmBindingBankcard confirmBankcard;
	/**
	 * Generated once per screen in initPassGuard, used as the PassGuard cipher key and sent as
	 * transferkey with the ciphertext.
	 */
	private String transferKey = "";// 随机字符串（密钥）
	/**
	 * Runs only the resend countdown runnable; the keyboard delay uses keyboardHandler.
	 */
	private Handler handler = new Handler();
	/**
	 * Seconds left on the resend countdown, reset to 60 each time an SMS request succeeds.
	 */
	private int count = 60;
	private boolean hasCode = false;
	/**
	 * True while the countdown runs; phoneWatcher keeps the get-code button disabled while it is
	 * set, and the runnable clears it when the countdown ends.
	 */
	private boolean isGetNum = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setLayout(R.layout.activity_openagreement, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "托管开通代扣协议", "规则");
		// Injection must follow setLayout so the annotated views exist. Both setup methods
		// below depend on it.
		x.view().inject(this);

		// Both calls run after injection, since they touch the injected views.
		setupViews();
		initPassGuard();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports a page view keyed by the simple class name each time the screen comes to the
		// front.
		EventTracker.trackPage(getClass().getSimpleName(), "开通代扣协议", "");
	}

	@Override
	protected void onDestroy() {
		// Drops any pending countdown tick so the runnable does not update getCodeText after the
		// screen is gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/** 初始化加密键盘 */
	private void initPassGuard() {
		// A new 32-character random key per screen, so each visit's ciphertext is tied to its own
		// transferKey.
		transferKey = CommonUtil.getRandomString(32);
		PassGuardEdit.setLicense(CommonUtil.passGuardLicense);
		payPwdEdit.setCipherKey(transferKey);
		payPwdEdit.setPublicKey(CommonUtil.passGuardPublicKey);
		payPwdEdit.setMaxLength(27);
		payPwdEdit.EditTextAlwaysShow(true);
		payPwdEdit.setEncrypt(true);
		// Called after the license, keys, length cap and encrypt flag are set on the field.
		payPwdEdit.initPassGuardKeyBoard();

		// When the secure keyboard shows, a task waits 100 ms and then lays out the scroll view's
		// parent from top -d to bottom screenHeight + d, where d is 100dp converted by
		// DensityUtils. The content moves up by d, so the fields stay above the keyboard.
		payPwdEdit.setKeyBoardShowAction(new doAction() {
			@Override
			public void doActionFunction() {
				keyboardHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						((View) scrollView.getParent()).layout(0,
								-DensityUtils.dip2px(context, 100.0F), DensityUtils.getScreenWidth(context),
								DensityUtils.getScreenHeight(context) + DensityUtils.dip2px(context, 100.0F));
					}
				}, 100);
				
			}
		});
		
		// When the keyboard hides, the parent is laid out again at 0,0 to full screen width and
		// height, undoing the shift.
		payPwdEdit.setKeyBoardHideAction(new doAction() {
			@Override
			public void doActionFunction() {
				((View) scrollView.getParent()).layout(0, 0,
						DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context));
			}
		});
	}

	/** 初始化view */
	private void setupViews() {

		// 设置委托代扣协议勾选状态变化监听
		agreeCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					// Follows the same rule as allFieldsWatcher. It is needed because ticking the
					// box changes no text, so the watchers would not re-check the submit button.
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							if (AppUtils.isEmpty(phoneEdit.getText().toString()
									.trim())
									|| AppUtils.isEmpty(payPwdEdit.getText()
											.toString().trim())
									|| AppUtils.isEmpty(codeEdit.getText()
											.toString().trim())) {
								commitButton
										.setBackgroundResource(R.drawable.shape_coner_gray);
								commitButton.setEnabled(false);
							} else {
								commitButton
										.setBackgroundResource(R.drawable.selector_button_blue);
								commitButton.setEnabled(true);
							}
						} else {
							commitButton
									.setBackgroundResource(R.drawable.shape_coner_gray);
							commitButton.setEnabled(false);
						}
					}
				});

		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching anywhere in the scroll area hides the keyboard; returning false lets
				// the scroll view still handle the touch and scroll.
				DialogUtils.hideKeyboard(context);

				return false;
			}
		});


		payPwdEdit.setWatchOutside(true);

		// 设置银行预留手机号码输入监听
		phoneEdit.addTextChangedListener(allFieldsWatcher);
		// The phone field gets both watchers: allFieldsWatcher drives the submit button and
		// phoneWatcher drives the get-code button.
		phoneEdit.addTextChangedListener(phoneWatcher);
		phoneEdit
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							// Leaving a field validates at that field's level. Leaving the
							// password runs level 2, which re-checks the phone first, so its toast
							// may be about the phone.
							validateInput(1);
						}
					}
				});

		/** 加密键盘输入事件监听 */
		payPwdEdit.addTextChangedListener(allFieldsWatcher);
		payPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					validateInput(2);
				}
			}
		});

		codeEdit.addTextChangedListener(allFieldsWatcher);
		codeEdit.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					validateInput(3);
				}
			}
		});

		// All three values are read once here; bankcardNo is later sent in both requests.
		bankcardNo = app.userInfo.getCardno();
		realName = app.userInfo.getRealname();
		idCardNumber = app.userInfo.getIdcardnumber();
		String bankId = app.userInfo.getBankid();

		bankNameText.setText(CommonUtil.getBankName(context, bankId));
		userNameText.setText(realName);
		// 卡号只显示前4位和后4位
		if (bankcardNo != null) {
		    // Keeps the first 4 and last 4 characters and fills the middle with (length - 8) stars
		    // taken from a 16-star string, so it works for lengths 8 to 24. For example, a
		    // 19-character number becomes its first 4 characters, 11 stars and its last 4.
		    bankNumberText.setText(bankcardNo.substring(0, 4)
				    + "****************".subSequence(0, bankcardNo.length() - 8)
				    + bankcardNo.subSequence(bankcardNo.length() - 4,
				    bankcardNo.length()));
		}
        if (idCardNumber != null) {

            // replace swaps out the middle text (everything except 4 characters at each end) for
            // exactly 10 stars. An 18-character ID keeps its length, 4 + 10 + 4; other lengths
            // change length, and replace hits every occurrence of that middle text.
            idCardText.setText(idCardNumber.replace(idCardNumber.substring(4, idCardNumber.length()-4), "**********"));
        }

		// Both buttons start disabled, and the code field cannot take focus until an SMS request
		// succeeds in requestSmsCode.
		getCodeText.setEnabled(false);
		commitButton.setEnabled(false);
		codeEdit.setFocusable(false);
		codeEdit.setFocusableInTouchMode(false);
		codeEdit.setLongClickable(false);
	}


    /**
     * Runs on every change in any of the three fields. Submit is enabled only when phone, password
     * and code are all non-empty after trimming and the agree box is checked.
     */
    TextWatcher allFieldsWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            if (AppUtils.isEmpty(phoneEdit.getText().toString().trim())
                    || AppUtils.isEmpty(payPwdEdit.getText().toString()
                            .trim())
                    || AppUtils.isEmpty(codeEdit.getText().toString().trim())
                    || !agreeCheck.isChecked()) {
                commitButton
                        .setBackgroundResource(R.drawable.shape_coner_gray);
                commitButton.setEnabled(false);
            } else {
                commitButton
                        .setBackgroundResource(R.drawable.selector_button_blue);
                commitButton.setEnabled(true);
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

    TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Get-code is enabled only for a trimmed phone of exactly 11 characters while no
            // countdown runs. The fuller isPhoneNumber check waits until the click.
            if (AppUtils.isEmpty(phoneEdit.getText().toString().trim())
                    || 11 != phoneEdit.getText().toString().trim().length()
                    || isGetNum) {
                getCodeText
                        .setBackgroundResource(R.drawable.shape_coner_gray);
                getCodeText.setEnabled(false);
            } else {
                getCodeText
                        .setBackgroundResource(R.drawable.selector_button_blue);
                getCodeText.setEnabled(true);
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

	/** 获取验证码 */
    private void requestSmsCode() {
        // Without a network, only a toast is shown and no request state changes.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("bankcardno", bankcardNo);
            params.put("mobile", phone);
            params.put("bankcode", app.userInfo.getBankid());
            // The password goes out only as PassGuard's RSA-AES ciphertext, with transferKey sent
            // beside it.
            params.put("output", payPwdEdit.getRSAAESCiphertext());
            params.put("transferkey", transferKey);
            params.put("sessionId", app.sessionId);
            JSONObject jsonObject = new JSONObject(params);
            // 日志中不输出密码密文和密钥
            JSONObject logObject = new JSONObject(params);
            logObject.remove("output");
            logObject.remove("transferkey");
            AppUtils.logInfo("devtag", "开通代扣协议上传参数："
                    + logObject.toString());

            // Cancels every request tagged with this screen before sending, so a reply from an
            // earlier request cannot arrive after this one.
            RequestManager.getInstance(this).cancelAll(this);

            // Volley's JsonObjectRequest sends the JSON body as a POST when no method is given and
            // the body is non-null.
            com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(
                    CommonUtil.BASE_URL + "bindingBankcard",
                    jsonObject, new Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("devtag",
                                    "开通代扣协议返回数据："
                                            + response.toString());
                            try {
                                DialogUtils.dismissLoading();
                                bindingBankcard = new Gson()
                                        .fromJson(
                                                response.toString(),
                                                Entity_BindingBankcard.class);

                                // Status 0 means the SMS was sent. The countdown starts, the first
                                // tick comes 1 s later showing 59, and the code field is made
                                // focusable and focused.
                                if (bindingBankcard != null
                                        && bindingBankcard.getStatusCode() == 0) {
                                    count = 60;
                                    handler.postDelayed(runnable, 1000);
                                    getCodeText.setEnabled(false);
                                    hasCode = true;
                                    isGetNum = true;
                                    DialogUtils.showConfirmDialog(context, "",
                                            "验证码短信已发送，请注意查收。", "知道了",
                                            null,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {

                                                }
                                            }, null);

                                    codeEdit.setFocusable(true);
                                    codeEdit.setFocusableInTouchMode(true);
                                    codeEdit.setLongClickable(true);
                                    codeEdit.requestFocus();

                                } else if (bindingBankcard.getStatusCode() == -100
                                        || String.valueOf(bindingBankcard.getStatusMessage())
                                        .contains("请登录")) {
                                    // Status -100 or a message asking the user to log in triggers
                                    // auto-login, which retries this same request on accept and
                                    // logs out on reject. String.valueOf turns a null message into
                                    // "null" so contains cannot throw.
                                    app.autoLogin(new TwoWayListener() {

                                        @Override
                                        public void onAccept() {
                                            requestSmsCode();
                                        }

                                        @Override
                                        public void onReject() {
                                            app.logout(context);
                                        }
                                    });
                                } else if (bindingBankcard.getStatusCode() == -1
                                        || bindingBankcard.getStatusMessage()
                                        .contains("您已在别处登录")) {
                                    // Status -1 or a message saying the account is logged in
                                    // elsewhere shows the server text and logs out.
                                    AppUtils.showShortToast(context,
                                            bindingBankcard.getStatusMessage());
                                    app.logout(context);
                                } else {
                                    // Any other status just shows the server's message; the
                                    // buttons and countdown stay unchanged.
                                    AppUtils.showShortToast(context,
                                            bindingBankcard.getStatusMessage());
                                }
                            } catch (Exception e) {
                                // A parse or handling failure in the block above ends here; the
                                // loading dialog is still dismissed.
                                AppUtils.showShortToast(context,
                                        getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                        }
                    }, new ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Transport errors and timeouts dismiss the loading dialog and show
                            // the generic network message.
                            DialogUtils.dismissLoading();
                            AppUtils.showShortToast(context,
                                    getString(R.string.net_exception));
                        }
                    });

            // The tag lets cancelAll(this) in either request method find this request.
            jsonObjectRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonObjectRequest);
        }
    }

    /** 确认委托代扣协议 */
    private void confirmAgreement() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            // Reads the previous bindingBankcard reply, pairing this confirmation with the SMS
            // that was sent.
            params.put("smsno", bindingBankcard.getSmsno());
            params.put("orderno", bindingBankcard.getOrderno());
            // An absent bank card id is sent as an empty string rather than left out of the body.
            if (AppUtils.isEmpty(app.userInfo.getBankcardid())) {
                params.put("bankCardId", "");
            } else {
                params.put("bankCardId", app.userInfo.getBankcardid());
            }
            params.put("bankcode", app.userInfo.getBankid());
            params.put("bankcardno", bankcardNo);
            params.put("mobile", phone);
            params.put("code", smsCode);
            params.put("sessionId", app.sessionId);
            JSONObject jsonObject = new JSONObject(params);

            AppUtils.logInfo("devtag", "确定开通代扣协议上传参数："
                    + jsonObject.toString());

            RequestManager.getInstance(this).cancelAll(this);
            com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(
                    CommonUtil.BASE_URL + "confirmBindingBankcard",
                    jsonObject, new Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("devtag",
                                    "确定开通代扣协议返回数据："
                                            + response.toString());
                            try {
                                confirmBankcard = new Gson()
                                        .fromJson(
                                                response.toString(),
                                                Entity_ConfirmBindingBankcard.class);
                                // On status 0 the user's treaty text is updated locally and the
                                // screen is replaced by the success screen.
                                if (confirmBankcard != null
                                        && confirmBankcard.getStatusCode() == 0) {

                                    // 开通成功
                                    app.userInfo.setTreatyNo("已开通代扣协议");
                                    startActivity(new Intent(context,
                                            Activity_OpenAgreement_Succeed.class));
                                    finish();
                                } else if (confirmBankcard.getStatusCode() == -100
                                        || String.valueOf(confirmBankcard.getStatusMessage())
                                        .contains("请登录")) {
                                    // The same re-login path as in requestSmsCode, but accept
                                    // repeats the confirmation.
                                    app.autoLogin(new TwoWayListener() {

                                        @Override
                                        public void onAccept() {
                                            confirmAgreement();
                                        }

                                        @Override
                                        public void onReject() {
                                            app.logout(context);
                                        }
                                    });
                                } else if (confirmBankcard.getStatusCode() == -1
                                        || confirmBankcard.getStatusMessage()
                                        .contains("您已在别处登录")) {
                                    AppUtils.showShortToast(context,
                                            confirmBankcard.getStatusMessage());
                                    app.logout(context);
                                } else {
                                    // 开通失败
                                    startActivity(new Intent(context,
                                            Activity_OpenAgreement_Failure.class)
                                            .putExtra(
                                                    "statusMessage",
                                                    confirmBankcard
                                                            .getStatusMessage()));
                                    // Any other status opens the failure screen with the server's
                                    // statusMessage as an extra; this screen finishes in both
                                    // outcomes.
                                    finish();
                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(context,
                                        getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            // Runs after the try/catch on every path, so the loading dialog closes
                            // even after a screen switch.
                            DialogUtils.dismissLoading();
                        }
                    }, new ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogUtils.dismissLoading();
                            AppUtils.showShortToast(context,
                                    getString(R.string.net_exception));
                        }
                    });

            // Uses a 500000 ms (500 s) timeout with 0 retries, so a confirmation is sent at most
            // once per click.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
            jsonObjectRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonObjectRequest);
        }
    }

	/** 注入点击事件 */
	@Event(value = { R.id.tv_getCode, R.id.btn_commit,
			R.id.tv_agreement_entrust2 })
	private void handleClick(View view) {

		// xUtils' @Event binds this method to the three ids. The fields are re-read first so both
		// requests see the current input.
		phone = phoneEdit.getText().toString().trim();
		payPwd = payPwdEdit.getText().toString().trim();
		smsCode = codeEdit.getText().toString().trim();

		switch (view.getId()) {
		case R.id.tv_getCode: // 获取验证码
			// Get-code needs the level 2 checks, phone and password, because the SMS request
			// already sends the password ciphertext.
			if (validateInput(2)) {
				requestSmsCode();
			}
			break;

		case R.id.btn_commit: // 提交
			EventTracker.trackEvent(getClass().getSimpleName(), "开通代扣协议",
					"提交button", "");
			// Submit runs the full level 4 checks, which also move focus to the first failing
			// field.
			if (validateInput(4)) {
				confirmAgreement();
			}
			break;

		case R.id.tv_agreement_entrust2:
			// 委托代扣协议
			EventTracker.trackEvent(getClass().getSimpleName(), "开通代扣协议",
					"委托代扣协议button", "");
			// Opens the agreement reader with type 31 and a title; this screen stays open beneath
			// it.
			startActivity(new Intent(context, Activity_Agreement.class).putExtra(
					"title", "委托代扣协议").putExtra("type", 31));

			break;
		default:
			break;
		}
	}

	/**
	 * Levels add up: 1 checks the phone; 2 also checks the password is non-empty and at least 6
	 * characters; 3 also needs a code. 4 makes the same checks as 3 and moves focus to the first
	 * field that fails. Returns true for any other level.
	 */
	private Boolean validateInput(int level) {
		// Reads the fields again because this method is also called from focus listeners, where
		// handleClick has not run.
		phone = phoneEdit.getText().toString().trim();
		payPwd = payPwdEdit.getText().toString().trim();
		smsCode = codeEdit.getText().toString().trim();

		switch (level) {
		case 1:
			// 电话号
			if (AppUtils.isEmpty(phone)) {
				AppUtils.showShortToast(this, "请输入正确的银行预留手机号");
				return false;
			} else if (!AppUtils.isPhoneNumber(phone)) {
				AppUtils.showShortToast(this, "请输入正确的银行预留手机号");
				return false;
			}
			break;

		case 2:
			// 电话号
			if (AppUtils.isEmpty(phone)) {
				AppUtils.showShortToast(this, "请输入正确的银行预留手机号");
				return false;
			} else if (!AppUtils.isPhoneNumber(phone)) {
				AppUtils.showShortToast(this, "请输入正确的银行预留手机号");
				return false;
			} else if (AppUtils.isEmpty(payPwd)) { // 密码
				AppUtils.showShortToast(this, "托管账户支付密码不能为空");
				return false;
			} else if (payPwd.length() < 6) {
				AppUtils.showShortToast(context, "请输入6-20位托管账户支付密码");
				return false;
			}

			break;

		case 3:
			// 电话号
			if (AppUtils.isEmpty(phone)) {
				AppUtils.showShortToast(this, "请输入正确的银行预留手机号");
				return false;
			} else if (!AppUtils.isPhoneNumber(phone)) {
				AppUtils.showShortToast(this, "请输入正确的银行预留手机号");
				return false;
			} else if (AppUtils.isEmpty(payPwd)) { // 密码
				AppUtils.showShortToast(this, "托管账户支付密码不能为空");
				return false;
			} else if (payPwd.length() < 6) {
				AppUtils.showShortToast(context, "请输入6-20位托管账户支付密码");
				return false;
			} else if (AppUtils.isEmpty(smsCode)) { // 验证码
				AppUtils.showShortToast(this, "验证码不能为空");
				return false;
			}

			break;

		case 4:
			// 电话号
			if (AppUtils.isEmpty(phone)) {
				AppUtils.showShortToast(this, "请输入正确的银行预留手机号");
				phoneEdit.requestFocus();
				return false;
			} else if (!AppUtils.isPhoneNumber(phone)) {
				AppUtils.showShortToast(this, "请输入正确的银行预留手机号");
				phoneEdit.requestFocus();
				return false;
			} else if (AppUtils.isEmpty(payPwd)) { // 密码
				AppUtils.showShortToast(this, "托管账户支付密码不能为空");
				payPwdEdit.requestFocus();
				return false;
			} else if (payPwd.length() < 6) {
				AppUtils.showShortToast(context, "请输入6-20位托管账户支付密码");
				payPwdEdit.requestFocus();
				return false;
			} else if (AppUtils.isEmpty(smsCode)) { // 验证码
				AppUtils.showShortToast(this, "验证码不能为空");
				codeEdit.requestFocus();
				return false;
			}
			break;

		// Levels outside 1 to 4 skip all checks and fall through to true.
		default:
			break;
		}

		return true;
	}

	/**
	 * The id is not checked: every nav click opens the security settings screen and closes this
	 * one.
	 */
	@Override
	protected void onNavClick(int id) {
		super.onNavClick(id);

		// 返回安全设置界面
		startActivity(new Intent(context, Activity_SecuritySetting.class));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed to the security settings screen, the same as the nav button,
		// instead of just returning to the previous screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(context, Activity_SecuritySetting.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initSwipeLayout() {
		super.initSwipeLayout();
		// Each call opens the rules page (Agreement type 33) after the base class has set up its
		// swipe layout.
		startActivity(new Intent(context, Activity_Agreement.class).putExtra("title",
				"托管户绑卡及解绑规则").putExtra("type", 33));
	}

	/**
	 * Used only for the 100 ms delay before shifting the layout when the keyboard shows.
	 */
	private Handler keyboardHandler=new Handler();
	/**
	 * Each tick decrements first. Starting from 60, the ticks show 59 down to 0 once a second; the
	 * next tick reaches -1, turns the button blue, sets its text to re-get, enables it and clears
	 * isGetNum, about 61 s after the SMS request succeeded.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			count--;
			if (count >= 0) {
				getCodeText.setBackgroundResource(R.drawable.shape_coner_gray);
				getCodeText.setText(count + "秒后重发");
				handler.postDelayed(this, 1000);
			} else {
				getCodeText.setBackgroundResource(R.drawable.selector_button_blue);
				getCodeText.setText("重新获取");
				getCodeText.setEnabled(true);
				isGetNum = false;
				// Removes any other queued copy of this runnable, so none is left pending on
				// handler.
				handler.removeCallbacks(runnable);
			}

		}
	};
}
