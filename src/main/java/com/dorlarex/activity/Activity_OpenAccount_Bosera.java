/*
 * Opens a fund account for the logged-in user, using the real-name data already on file. initViews
 * fills the name and masked ID number and ties the commit button to the agreement checkbox. A
 * commit click calls openBosera, whose response leads to one of four outcomes: the success page,
 * the failure page with the server message, an automatic login that repeats the call, or a logout.
 * The request carries only deviceId and sessionId, and no input is read from the form.
 */
package com.dorlarex.activity;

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
 * 开通博时基金账户（工资宝）：使用实名认证的姓名和身份证号开户，同意协议后提交，
 * 成功进入开户成功页，失败进入开户失败页（可重新开户）。
 */
public class Activity_OpenAccount_Bosera extends JJSBaseActivity {

	@BindView(R.id.tv_aob_name)
	TextView tvName;
	@BindView(R.id.tv_aob_idcard)
	TextView tvIDCard;
	@BindView(R.id.cb_aob_agree)
	CheckBox cbAgree;
	@BindView(R.id.btn_aob_commit)
	Button btnCommit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_openaccount_bosera, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "开通博时基金账户", "");
		ButterKnife.bind(this);
		// Runs after binding because it writes to the bound views.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage(this.getClass().getSimpleName(), "开通博时基金账户", "");
	}

	private void initViews() {
		// Without userInfo, both text views keep the layout's text.
		if (app.userInfo != null) {
			tvName.setText(app.userInfo.getRealname());
			tvIDCard.setText(AppUtils.maskIdCardNumber(app.userInfo.getIdcardnumber()));
		}
		// 同意协议后才能提交
		btnCommit.setEnabled(false);
		// Checking swaps in the blue selector and enables the button; unchecking restores the gray
		// shape and disables it. A disabled button receives no clicks, so openBosera runs only
		// while the box is checked.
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
	}

	@OnClick({R.id.tv_aob_notice, R.id.tv_aob_agreement, R.id.btn_aob_commit})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_aob_notice:
				// Both agreement links open the same page, told apart by the title and the numeric
				// type extras.
				startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "证券投资基金投资人权益须知").putExtra("type", 17));
				break;
			case R.id.tv_aob_agreement:
				startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "个人投资者远程委托服务协议").putExtra("type", 18));
				break;
			case R.id.btn_aob_commit:
				EventTracker.trackEvent(this.getClass().getSimpleName(), "开通博时基金账户", "确认开户button", "");
				// No input check comes before the request, since the page has no editable field.
				openBosera();
				break;
		}
	}

	/**
	 * 开通博时基金账户
	 */
	private void openBosera() {
		// Without a network only a toast is shown, and no dialog is opened.
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);
			Map<String, String> map = new HashMap<String, String>();
			map.put("deviceId", app.deviceId);
			map.put("sessionId", app.sessionId);
			JSONObject jsonObject = new JSONObject(map);
			// Only the device id is logged, not the session id.
			AppUtils.logInfo("tester", "开通博时基金账户上传参数：deviceId=" + app.deviceId);
			// Cancels requests tagged with context, the same tag this request gets below, so a
			// second commit replaces a pending one.
			RequestManager.getInstance(context).cancelAll(context);
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(CommonUtil.BASE_URL + "openBosera", jsonObject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("tester", "开通博时基金账户返回数据：" + response.toString());
							try {
								// Parsing and branching run inside the try block, so a malformed
								// response lands in the catch.
								Entity_Common result = new Gson().fromJson(response.toString(), Entity_Common.class);
								if (result != null && result.getStatusCode() == 0) {
									// 开户成功后刷新用户信息（工资宝开户状态）
									app.fetchUserInfo(context);
									// The success page is started and this page finished, so going
									// back from it does not return to the form.
									startActivity(new Intent(context, Activity_OpenAccount_Bosera_Succeed.class));
									finish();
								} else if (result.getStatusCode() == -100 || String.valueOf(result.getStatusMessage()).contains("请登录")) {
									// On login success, openBosera runs again from the network
									// check; on failure the user is logged out.
									app.autoLogin(new TwoWayListener() {
										@Override
										public void onAccept() {
											openBosera();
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
									// Any other status opens the failure page with the server's
									// message as the statusMessage extra, and this page closes.
									startActivity(new Intent(context, Activity_OpenAccount_Bosera_Failure.class)
											.putExtra("statusMessage", result.getStatusMessage()));
									finish();
								}
							} catch (Exception e) {
								// Any parsing or handling exception ends with the generic
								// exception toast, and the user stays here.
								AppUtils.showShortToast(context, getString(R.string.net_exception));
							}
							// Placed after the try block, so the loading dialog closes on every
							// path, including an exception.
							DialogUtils.dismissLoading();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError e) {
							// A transport error closes the dialog and shows a toast. The user
							// stays on the form and can commit again.
							DialogUtils.dismissLoading();
							AppUtils.showShortToast(context, getString(R.string.net_exception));
						}
					});
			// 开户不自动重发
			jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
			// 500,000 ms timeout with zero retries. Tagging with context is what
			// cancelAll(context) matches on the next call.
			jsonObjectRequest.setTag(context);
			RequestManager.getInstance(context).addRequest(jsonObjectRequest);
		}
	}
}
