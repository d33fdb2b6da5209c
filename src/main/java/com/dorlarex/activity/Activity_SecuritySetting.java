/*
 * Shows and edits the account security settings for a platform account and a bank custody account.
 * Each time the screen resumes, loadUserInfo posts the device and session ids to the server,
 * stores the parsed Entity_UserInfo in the shared app.userInfo, and refreshAccountStatus repaints
 * every status row from that object. refreshAccountStatus also runs right after the request is
 * queued, so the rows first show whatever app.userInfo already held. MyOnClik routes each tapped
 * row by the string flags in app.userInfo, either opening the matching screen or showing a confirm
 * dialog that leads to account opening or password setup first. The back key and the nav button
 * both open Activity_Main with index "2".
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.dorlarex.entity.Entity_UserInfo;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_SecuritySetting extends JJSBaseActivity {

	/**
	 * Request codes for child screens opened for a result; onActivityResult switches on them, so
	 * their values only need to be distinct.
	 */
	private static final int REQUEST_ALTER_SS_PHONE = 4;
	private static final int REQUEST_ALTER_JX_PHONE = 5;
	private static final int REQUEST_ALTER_LOGIN_PWD = 9;
	private static final int REQUEST_ALTER_JX_PWD = 10;

	/**
	 * Views injected by ButterKnife.bind in onCreate; they are unset until that call, so nothing
	 * may touch them earlier.
	 */
	@BindView(R.id.tv_ss_bindphone)
	TextView tv_ss_bindphone;
	@BindView(R.id.rl_ss_phone)
	RelativeLayout rl_ss_phone;
	@BindView(R.id.tv_jx_status)
	TextView tv_jx_accountstat;
	@BindView(R.id.tv_jx_pwd)
	TextView tv_jx_pwd;
	@BindView(R.id.tv_jx_bankcard)
	TextView tv_jx_bankcard;
	@BindView(R.id.tv_jx_bindphone)
	TextView tv_jx_bindphone;
	@BindView(R.id.rl_alterJxPWD)
	RelativeLayout rl_alterJxPWD;
	@BindView(R.id.rl_jx_phone)
	RelativeLayout rl_jx_phone;
	@BindView(R.id.rl_jx_bankcard)
	RelativeLayout rlJxBankCard;
	/**
	 * Arrow on the auto-bid authorization row; it is hidden once authorized so the row no longer
	 * looks tappable.
	 */
	@BindView(R.id.img_rightarrow)
	ImageView ivRightArrow;
	@BindView(R.id.tv_jx_auth)
	TextView tv_jxAuth;
	@BindView(R.id.ll_jx_auth)
	LinearLayout rl_jxAuth;
	/**
	 * Arrow on the credit-transfer authorization row, toggled the same way as ivRightArrow.
	 */
	@BindView(R.id.img_rightarrow_creditnext)
	ImageView imgrightarrowcreditnext;
	@BindView(R.id.rl_alterloginPWD)
	RelativeLayout rl_alterloginPWD;
	@BindView(R.id.btn_exit)
	Button btn_exit;

	@BindView(R.id.tv_credit)
	TextView tv_credit;
	@BindView(R.id.ll_credit)
	LinearLayout ll_credit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_securitysetting, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "账户安全", "");
		// ButterKnife.bind comes last so the layout passed to setLayout is already in place when
		// the ids are looked up.
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page view is recorded on every resume, not only on creation.
		com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "账户安全", "");
		// loadUserInfo is asynchronous, so the refresh right after it paints from the cached
		// app.userInfo; the response handler calls refreshAccountStatus again with fresh data.
		// Returning from any child screen therefore refetches.
		loadUserInfo();
		refreshAccountStatus();
	}

	/**
	 * 根据银行存管状态刷新内容
	 */
	private void refreshAccountStatus() {
		// While app.userInfo is null, every row keeps its current text and color.
		if (app.userInfo != null) {// app.userinfo存储的是从服务器请求到的用户账户信息

			// 平台账户的设置
			if (!AppUtils.isEmpty(app.userInfo.getPhonenumber())) {//手机号不为空
				// Keeps the first three characters and everything from index 7: "13812345678"
				// becomes "138****5678".
				String phone_jjsaccount = app.userInfo.getPhonenumber();
				tv_ss_bindphone.setText(phone_jjsaccount.substring(0, 3)
						+ "****" + phone_jjsaccount.substring(7));

			}

			// 存管账户的账户设置
			switch (app.userInfo.getJxIsAccount()) {
			case "0":
				tv_jx_accountstat.setText("未开户");
				tv_jx_accountstat.setTextColor(getResources().getColor(R.color.orange_text));
				break;
			case "1":
				tv_jx_accountstat.setText("已开户");
				tv_jx_accountstat.setTextColor(getResources().getColor(R.color.gray_text));
				break;
			}


			//投资免密是否授权
			if("1".equals(app.userInfo.getIsJxAutoBidAuth())){
				tv_jxAuth.setText("已授权（如想取消,请联系客服）");
				tv_jxAuth.setTextColor(getResources().getColor(R.color.gray_text));
				ivRightArrow.setVisibility(View.GONE);
			}else{
				tv_jxAuth.setText("未授权");
				tv_jxAuth.setTextColor(getResources().getColor(R.color.orange_text));
				ivRightArrow.setVisibility(View.VISIBLE);
			}

			//是否设置银行存管密码
			if("1".equals(app.userInfo.getJxIsPassword())){
				tv_jx_pwd.setText("");
			}else{
				tv_jx_pwd.setText("未设置");
			}

			if("1".equals(app.userInfo.getJxIsMoblie())){
				// Same masking as the platform phone, applied to the custody-account phone.
				String phone_jxaccount = app.userInfo.getJxMobile();
				tv_jx_bindphone.setText(phone_jxaccount.substring(0, 3)
						+ "****" + phone_jxaccount.substring(7));
				tv_jx_bindphone.setTextColor(getResources().getColor(R.color.gray_text));
			}else{
				tv_jx_bindphone.setText("未绑定");
				tv_jx_bindphone.setTextColor(getResources().getColor(R.color.orange_text));
			}

			if("1".equals(app.userInfo.getJxIsCard())){
				tv_jx_bankcard.setText(AppUtils.maskIdCardNumber(app.userInfo.getJxCard()));
				tv_jx_bankcard.setTextColor(getResources().getColor(R.color.gray_text));
			}else{
				tv_jx_bankcard.setText("未绑定");
				tv_jx_bankcard.setTextColor(getResources().getColor(R.color.orange_text));
			}

			// Mirrors the auto-bid block above, for credit-transfer authorization.
			if ("1".equals(app.userInfo.getIsJxAutoCreditInvestAuth())) {
				tv_credit.setText("已授权（如想取消,请联系客服）");
				tv_credit.setTextColor(getResources().getColor(R.color.gray_text));
				imgrightarrowcreditnext.setVisibility(View.GONE);
			} else {
				tv_credit.setText("未授权");
				tv_credit.setTextColor(getResources().getColor(R.color.orange_text));
				imgrightarrowcreditnext.setVisibility(View.VISIBLE);
			}
		}

	}

	@SuppressLint("NewApi")
	@OnClick({R.id.btn_exit, R.id.rl_alterloginPWD, R.id.rl_ss_phone, R.id.rl_jx_account, R.id.rl_alterJxPWD, R.id.rl_jx_phone, R.id.rl_jx_bankcard, R.id.ll_jx_auth, R.id.ll_credit})
	public void MyOnClik(View v) {
		// All nine ids from @OnClick land here; each case logs a tracking event first, then
		// branches on flags in app.userInfo.
		switch (v.getId()) {
		// 退出登录
			case R.id.btn_exit:
				com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "账户安全", "安全退出button", "");

				// Logout is offered only with a non-empty session id; otherwise the tap does
				// nothing beyond the tracking event.
				if (!AppUtils.isEmpty(app.sessionId)) {
					DialogUtils.showConfirmDialog(context, "", "确定要退出登录？", "确定", "取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// On confirm: log out with mode 1, open the main screen at
									// index "0", show a toast, then finish this screen.
									app.logout(context, 1);
									Intent intent = new Intent(context, Activity_Main.class);
									intent.putExtra("index", "0");
									startActivity(intent);
									AppUtils.showShortToast(context, "退出成功");
									finish();
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
				}
				break;

			// 设置登录密码
			case R.id.rl_alterloginPWD:
				com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "账户安全", "修改登录密码button", "");
				startActivityForResult(new Intent(this, Activity_AlterLoginPWD_First.class), REQUEST_ALTER_LOGIN_PWD);
				break;

			// 修改绑定手机号
			case R.id.rl_ss_phone:
				com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "账户安全", "修改示例平台手机button", "");
				startActivityForResult(new Intent(this, Activity_BindPhone_Alter.class), REQUEST_ALTER_SS_PHONE);
				break;

			// 开户
			case R.id.rl_jx_account:
				com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "账户安全", "开立存管账户button", "");
				// A null or empty account flag means no navigation; "0" opens account opening, any
				// other non-empty value opens account details.
				if (!AppUtils.isEmpty(app.userInfo.getJxIsAccount())) {
					if ("0".equals(app.userInfo.getJxIsAccount())) {
						startActivity(new Intent(context, Activity_OpenAccount_JX.class));
					} else {
						startActivity(new Intent(context, Activity_OpenAccountJX_Detail.class));
					}
				}
				break;

			// 修改交易密码
			case R.id.rl_alterJxPWD:
				com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "账户安全", "修改交易密码button", "");
				if (!AppUtils.isEmpty(app.userInfo.getJxIsAccount())) {
					// An account that is not opened is first asked to open one; an opened account
					// goes to Activity_Agreement with type 44, titled for setting the trade
					// password.
					if ("0".equals(app.userInfo.getJxIsAccount())) {
						DialogUtils.showConfirmDialog(context, "", "请先开立银行存管账户",
								"我要开户", "取消", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										startActivity(new Intent(context, Activity_OpenAccount_JX.class));
									}
								}, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {}
								});
					} else {
						startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 44).putExtra("title", "设置交易密码"));
					}
				}
				break;

			// 修改存管户绑定手机号
			case R.id.rl_jx_phone:
				com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "账户安全", "修改存管户绑定手机button", "");
				// Only "1" opens the phone-change screen for a result; otherwise the dialog says
				// the phone is bound when the custody account is opened.
				if ("1".equals(app.userInfo.getJxIsMoblie())) {
					startActivityForResult(new Intent(this, Activity_AlterPhone_JX.class), REQUEST_ALTER_JX_PHONE);
				} else {
					DialogUtils.showConfirmDialog(context, "", "在开立银行存管账户时同步绑定", "我要开户", "取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(context, Activity_OpenAccount_JX.class));
						}
					}, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {}
					});
				}
				break;

			// 绑定银行卡
			case R.id.rl_jx_bankcard:
				com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "账户安全", "绑定银行卡button", "");

				// Checked in order: a bound card opens the card screen, an opened account without
				// a card goes to binding, anything else prompts account opening. Example: card "0"
				// and account "1" opens Activity_BindCard_JX.
				if("1".equals(app.userInfo.getJxIsCard())){
					startActivity(new Intent(context, Activity_BankCard_JX.class));
				} else if("1".equals(app.userInfo.getJxIsAccount())){
					startActivity(new Intent(context, Activity_BindCard_JX.class));
				} else {
					// 未开户
					DialogUtils.showConfirmDialog(context, "", "在开立银行存管账户时同步绑定", "我要开户", "取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(context, Activity_OpenAccount_JX.class));
						}
					}, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {}
					});
				}

				break;

			// 投资免密授权
			case R.id.ll_jx_auth:
				com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "账户安全", "投标免密授权button", "");
				
				// Three gates in turn: account opened, trade password set (null, empty or "0"
				// counts as unset), then only an explicit "0" auth flag opens Activity_InvestAuth,
				// so an authorized user's tap goes nowhere, matching the hidden arrow.
				if(!AppUtils.isEmpty(app.userInfo.getJxIsAccount())){
					if("0".equals(app.userInfo.getJxIsAccount())){
						DialogUtils.showConfirmDialog(context, "", "请先开立银行存管账户", "我要开户", "取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								startActivity(new Intent(context, Activity_OpenAccount_JX.class));
							}
						}, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {}
						});
					}else {
						if(AppUtils.isEmpty(app.userInfo.getJxIsPassword()) || "0".equals(app.userInfo.getJxIsPassword())){
							DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									startActivityForResult(new Intent(context, Activity_Agreement.class).putExtra("type", 44).putExtra("title", "设置交易密码"), 44);
								}
							}, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {}
							});
						}else {

							if("0".equals(app.userInfo.getIsJxAutoBidAuth()))
								startActivity(new Intent(context, Activity_InvestAuth.class));
							
						}
						
					}
				}
				break;


			// 债权转让免密授权
			case R.id.ll_credit:
				com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "账户安全", "债权免密授权button", "");
				// Unlike the auto-bid row, each gate here also needs the credit auth flag to be
				// "0". Example: account "0" with auth "1" skips this prompt and the password
				// prompt, and the final "0" check then does nothing.
				if ("0".equals(app.userInfo.getJxIsAccount()) && "0".equals(app.userInfo.getIsJxAutoCreditInvestAuth())) {
						DialogUtils.showConfirmDialog(context, "", "请先开立银行存管账户", "我要开户", "取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								startActivity(new Intent(context, Activity_OpenAccount_JX.class));
							}
						}, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {}
						});
				}else {
						// Only an explicit "0" password flag prompts here; a null or empty flag
						// passes through, unlike the auto-bid row.
						if ("0".equals(app.userInfo.getJxIsPassword()) && "0".equals(app.userInfo.getIsJxAutoCreditInvestAuth())) {
							DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									startActivityForResult(new Intent(context, Activity_Agreement.class).putExtra("type", 44).putExtra("title", "设置交易密码"), 44);
								}
							}, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {}
							});
						}else {

							if ("0".equals(app.userInfo.getIsJxAutoCreditInvestAuth())) {

								// TransferSign "2" shows an information-only dialog with a single
								// button and a null title, instead of opening Activity_ClaimsAuth.
								if ("2".equals(app.userInfo.getTransferSign())) {
									DialogUtils.showConfirmDialog(context, null, "江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！", "知道了", null, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									}, null);
								} else {
								startActivity(new Intent(context, Activity_ClaimsAuth.class));
								}
							}

						}
					
				}
				break;

		}
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each handled case acts only on RESULT_OK; a cancelled child screen changes nothing.
		switch (requestCode) {

			// 修改绑定手机号成功
			case REQUEST_ALTER_SS_PHONE:
				if (resultCode == RESULT_OK) {
					// The returned number is shown as given, unmasked; since onActivityResult runs
					// just before onResume, the refresh there can repaint this row from
					// app.userInfo.
					String phoneNo = data.getStringExtra("phonenumber");
					tv_ss_bindphone.setText(phoneNo);
					AppUtils.showShortToast(context, "修改绑定手机成功！");
				}
				break;

			// 修改登录密码成功
			case REQUEST_ALTER_LOGIN_PWD:
				if (resultCode == RESULT_OK) {
					AppUtils.showShortToast(context, "修改登录密码成功！");
					// A changed login password ends the session with logout mode 0 and closes this
					// screen.
					app.logout(context, 0);
					finish();
				}
				break;

			// 修改交易密码成功
			case REQUEST_ALTER_JX_PWD:
				if (resultCode == RESULT_OK) {
					AppUtils.showShortToast(context, "修改托管账户支付密码成功！");
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onNavClick(int id) {
		super.onNavClick(id);
		// The nav button opens the main screen at index "2", the same target as the back key.
		Intent intent = new Intent(context, Activity_Main.class);
		intent.putExtra("index", "2");
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回
			Intent intent = new Intent(context, Activity_Main.class);
			intent.putExtra("index", "2");
			startActivity(intent);
			// Returning true consumes the back key, so the default handling in super never runs
			// for it and this activity is not finished here.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void loadUserInfo() {

		// The loader is dismissed in the success handler, the catch block and the error listener.
		DialogUtils.showLoading(context);

		// 请求用户信息上传参数
		Map<String, String> params = new HashMap<>();
		params.put("deviceId", app.deviceId);
		params.put("sessionId", app.sessionId);
		params.put("type","0");
		// The request body is a JSON object built from the three string parameters.
		JSONObject jsObject = new JSONObject(params);
		// Only the key names are logged, not the session or device values.
		AppUtils.logInfo("qmr", "账户安全获取用户信息上传参数：" + params.keySet());

		// 取消本页面尚未完成的请求
		RequestManager.getInstance(context).cancelAll(context);
		JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lending.example:9129/message/getMyAccount", jsObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						AppUtils.logInfo("qmr", "账户安全页获取用户信息返回数据："
								+ jsonObject.toString());
						DialogUtils.dismissLoading();
						try {
							// 缓存用户信息字段
							Entity_UserInfo info = new Gson().fromJson(jsonObject.toString(), Entity_UserInfo.class);
							// Success needs statusCode 0; the cached user info, the rows and the
							// "UserInfo" text file are all updated from this one response.
							if (info != null && info.getStatusCode() == 0) {
								app.userInfo = info;
								refreshAccountStatus();
								AppUtils.writeTextFile(context, "UserInfo", jsonObject.toString());

								// Both outage flags at "1" give one combined message, and either
								// one alone gives its own; no message when neither is "1".
								if("1".equals(app.userInfo.getTgyc()) && "1".equals(app.userInfo.getCgyc())){
									AppUtils.showLongToast(context, "江西银行存管系统及第三方托管系统无法正常连通，请您稍后再试。");
								}else if("1".equals(app.userInfo.getTgyc())){
									AppUtils.showLongToast(context, "第三方托管系统无法正常连通，请您稍后再试。");
								}else if("1".equals(app.userInfo.getCgyc())){
									AppUtils.showLongToast(context, "江西银行存管系统无法正常连通，请您稍后再试。");
								}
							} else if (info.getStatusCode() == -100
									|| String.valueOf(info.getStatusMessage()).contains(
									"请登录")) {
								// Status -100 or a message asking to log in triggers
								// app.autoLogin; on accept the request is retried by calling
								// loadUserInfo again, on reject the user is logged out with mode 1
								// and the screen closes.
								app.autoLogin(new TwoWayListener() {
									@Override
									public void onAccept() {
										loadUserInfo();
									}

									@Override
									public void onReject() {
										app.logout(context, 1);
										finish();
									}
								});
							} else if (info.getStatusCode() == -1
									|| info.getStatusMessage().contains(
									"您已在别处登录")) {
								// Status -1 or a message saying the user logged in elsewhere shows
								// the server message and logs out with mode 1, but leaves this
								// screen open.
								AppUtils.showShortToast(context, info.getStatusMessage());
								app.logout(context, 1);
							} else {
								AppUtils.showShortToast(context,info.getStatusMessage());
							}
						} catch (Exception e) {
							// Any exception while parsing or applying the response, such as Gson
							// failing on malformed JSON, shows the generic network error string.
							AppUtils.showShortToast(context, getString(R.string.net_exception));
							DialogUtils.dismissLoading();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// A network error only closes the loader; the rows keep showing the cached
						// data.
						DialogUtils.dismissLoading();
					}
				});

		// The tag must be the same context that cancelAll uses above, or later loads would not
		// cancel this request.
		jsonRequest.setTag(context);
		RequestManager.getInstance(context).addRequest(jsonRequest);
	}

}
