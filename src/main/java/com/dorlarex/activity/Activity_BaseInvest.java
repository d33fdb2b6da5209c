/*
 * Shared base for the investment and claim-purchase screens. onCreate inflates the subclass
 * layout, binds views and reads the title and the start and step amounts. initData then supplies
 * loanId and subjectAmount, and initViews fills the header, balance and amount field. Typing
 * re-checks the submit button and drops any chosen reward before onAmountChanged runs; a reward
 * chosen in the picker returns through request code 1 and feeds showPayMoney. Pulling down reloads
 * the account. Both requests treat status 0 as success, -100 as a trigger for auto-login and a
 * retry, and -1 as a trigger for logout.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_CommonRedPacket;
import com.dorlarex.entity.Entity_UserInfo;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 投资页和购买债权页的共同部分：标题、剩余金额、存管账户可用余额（下拉刷新）、金额输入（起投、递增）、
 * 协议勾选和提交按钮、余额不足时提示充值。带奖励栏的页面（Activity_Invest_JX、Activity_ClaimsPurchase）
 * 在onCreate中调用loadRedPackets，可进入Activity_InvestRedPacket选择本次使用的奖励（返回RESULT_OK带id、
 * 金额、类型，返回11为不使用）。子类在initData中读取subjectAmount和loanId。
 */
public abstract class Activity_BaseInvest extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

	/**
	 * Only pull-down is enabled, and each pull reloads the account balance.
	 */
	@BindView(R.id.sv_invest)
	PullToRefreshScrollView svInvest;
	@BindView(R.id.tv_money_remain)
	TextView tv_money_remain;//剩余可投（可购买）金额
	@BindView(R.id.tv_investablemoney_remain)
	TextView tv_investablemoney_remain;//账户可用余额
	@BindView(R.id.rl_tendermoney)
	RelativeLayout rl_tendermoney;
	@BindView(R.id.edit_money)
	EditText edit_money;//投资（购买）金额
	@BindView(R.id.tv_earnings)
	TextView tv_earnings;//预期收益
	// 奖励栏，只在带奖励栏的页面绑定
	@BindView(R.id.rl_redpacket)
	RelativeLayout rl_redpacket;
	@BindView(R.id.ll_invest_red)
	LinearLayout llInvestRed;
	@BindView(R.id.tv_redpacket_count)
	TextView tv_redpacket_count;//可用奖励个数
	@BindView(R.id.tv_isused)
	TextView tv_isused;
	@BindView(R.id.tv_redpacket)
	TextView tv_redpacket;//已选奖励
	@BindView(R.id.img_rightarrows)
	ImageView img_rightarrows;
	@BindView(R.id.rl_redpacket_rule)
	RelativeLayout rl_redpacket_rule;
	@BindView(R.id.tv_paymoney_actual)
	TextView tv_paymoney_actual;//实际支付
	@BindView(R.id.cb_agree)
	CheckBox cb_agree;
	@BindView(R.id.tv_agreement)
	TextView tv_agreement;
	@BindView(R.id.btn_commit)
	Button btn_commit;

	/**
	 * title, beginAmount and increaseAmount come from the Intent in onCreate; loanId and
	 * subjectAmount must be set by initData before initViews reads them.
	 */
	String title, loanId, subjectAmount, beginAmount, increaseAmount;
	/**
	 * Sent to the reward picker as investamount.
	 */
	String amount;
	//已选奖励
	String redId, redAmount, redWays;
	/**
	 * Count of usable rewards. It stays 0 until loadRedPackets succeeds, and while it is 0 the
	 * reward row does not open the picker.
	 */
	int redCount = 0;

	/**
	 * Layout passed to setLayout in onCreate, before ButterKnife binds the fields above.
	 */
	abstract int layoutId();

	/**
	 * 页面名称，用于统计
	 */
	abstract String pageName();

	/**
	 * Runs after the Intent extras are read and before initViews, so it must set loanId and
	 * subjectAmount.
	 */
	abstract void initData();

	/**
	 * 输入的金额变化后调用
	 */
	abstract void onAmountChanged();

	/**
	 * 显示实际支付金额，选择或取消奖励后调用
	 */
	abstract void showPayMoney();

	/**
	 * 进入奖励选择前校验金额
	 */
	abstract boolean checkRedPacketAmount();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before ButterKnife.bind because binding needs the views to exist.
		setLayout(layoutId(), HEAD_TYPE_TITLE);
		ButterKnife.bind(this);
		title = getIntent().getStringExtra("title");
		// A missing or empty extra defaults to "0" for the start amount and to "1" for the step.
		beginAmount = AppUtils.isEmpty(getIntent().getStringExtra("beginamount")) ? "0" : getIntent().getStringExtra("beginamount");
		increaseAmount = AppUtils.isEmpty(getIntent().getStringExtra("increaseamount")) ? "1" : getIntent().getStringExtra("increaseamount");
		initData();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tracked on every resume, keyed by the concrete class name and by pageName.
		EventTracker.trackPage(getClass().getSimpleName(), pageName(), "");
	}

	private void initViews() {
		// A title of six or more characters keeps its first five plus an ellipsis: a 7-character
		// title shows 5 characters, "…", a space and loanId. Shorter titles are shown whole.
		if (title.length() >= 6) {
			setTitleButtons("返回", title.substring(0, 5) + "… " + loanId, "");
		} else {
			setTitleButtons("返回", title + " " + loanId, "");
		}
		svInvest.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		svInvest.setOnRefreshListener(this);
		tv_money_remain.setText(AppUtils.formatAmountFloor(subjectAmount) + "元");
		showBalance();
		edit_money.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit_money.setHint(AppUtils.formatInteger(beginAmount) + "元起投，递增" + AppUtils.formatInteger(increaseAmount) + "元");
		edit_money.addTextChangedListener(amountWatcher);
		// Starts disabled; only refreshCommitButton enables it.
		btn_commit.setEnabled(false);
		// Toggling the agreement box runs the same check as typing.
		cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				refreshCommitButton();
			}
		});
	}

	private void showBalance() {
		// The balance text is left as laid out when no user is loaded.
		if (app.userInfo != null) {
			tv_investablemoney_remain.setText(AppUtils.formatAmountFloor(app.userInfo.getJxAvailableBalance()) + "元");
		}
	}

	private void refreshCommitButton() {
		// Enabled only when the trimmed amount is non-empty and the agreement box is checked;
		// whitespace alone counts as empty.
		if (!AppUtils.isEmpty(edit_money.getText().toString().trim()) && cb_agree.isChecked()) {
			btn_commit.setBackgroundResource(R.drawable.selector_button_blue);
			btn_commit.setEnabled(true);
		} else {
			btn_commit.setBackgroundResource(R.drawable.shape_coner_gray);
			btn_commit.setEnabled(false);
		}
	}

	/**
	 * 金额变化后已选奖励的使用条件可能不再满足，所以清空已选奖励
	 */
	TextWatcher amountWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Runs on every edit so the button follows the field.
			refreshCommitButton();
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The reward is cleared before onAmountChanged, so the subclass recomputes without a
			// stale reward.
			if (!AppUtils.isEmpty(redId)) {
				clearRedPacket();
			}
			onAmountChanged();
		}
	};

	void clearRedPacket() {
		redId = null;
		redAmount = null;
		redWays = null;
		tv_isused.setVisibility(View.GONE);
		// With redCount 0 the label reads 暂无可用, otherwise 请选择.
		tv_redpacket.setText(redCount > 0 ? "请选择" : "暂无可用");
	}

	/**
	 * 实际支付 = 金额 - 红包金额（ways为"0"的红包才抵扣）
	 */
	double deductRedPacket(double money) {
		// Example: 1000 with a ways "0" reward of "20" gives 980, while a ways "2" reward or no
		// reward leaves 1000. redAmount is parsed only when redId is set.
		if (!AppUtils.isEmpty(redId) && "0".equals(redWays)) {
			return money - Double.parseDouble(redAmount);
		}
		return money;
	}

	/**
	 * 存管账户可用余额不足以支付时提示去充值
	 */
	boolean checkBalance(double pay) {
		// A missing user or an empty balance counts as 0, so any positive payment shows the
		// dialog. For example, balance "500" against a payment of 980 returns false.
		if (app.userInfo == null || Double.parseDouble(AppUtils.isEmpty(app.userInfo.getJxAvailableBalance()) ? "0" : app.userInfo.getJxAvailableBalance()) < pay) {
			DialogUtils.showConfirmDialog(context, "", "您的账户可用余额不足，请先充值。", "去充值", "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The confirm button opens Activity_Recharge; the method has already returned
					// false without waiting for the dialog.
					startActivity(new Intent(context, Activity_Recharge.class));
				}
			}, null);
			return false;
		}
		return true;
	}

	/**
	 * 输入的金额能否按数字解析（如只输入"."时不能）
	 */
	static boolean isNumber(String s) {
		try {
			// "12.5" parses; "." throws, so the method returns false.
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 奖励栏和电子签章授权书；其余点击由子类处理
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_redpacket:
				EventTracker.trackEvent(getClass().getSimpleName(), pageName(), "选择红包button", "");
				// Nothing opens when there are no usable rewards or the subclass rejects the
				// amount, though the click is still tracked. Otherwise the picker starts with
				// request code 1 and receives the current redId.
				if (redCount == 0 || !checkRedPacketAmount()) {
					break;
				}
				// 存管投资按存管账户余额判断红包是否可用
				startActivityForResult(new Intent(context, Activity_InvestRedPacket.class)
						.putExtra("loanid", loanId)
						.putExtra("title", title)
						.putExtra("investamount", amount)
						.putExtra("id", redId)
						.putExtra("thirdPayType", 2), 1);
				break;
			case R.id.rl_redpacket_rule:
				startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "红包使用规则").putExtra("type", 52));
				break;
			case R.id.tv_agreement_sign:
				startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "电子签章授权书").putExtra("type", 61));
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1, the reward picker, is handled; any other result code, such as a
		// cancel, keeps the current selection.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				redId = data.getStringExtra("id");
				redAmount = data.getStringExtra("redamount");
				redWays = data.getStringExtra("ways");
				tv_isused.setVisibility(View.VISIBLE);
				// The label suffix depends on ways: "0" shows 元红包, "2" shows 元体验金, and any other
				// value shows %加息券.
				if ("0".equals(redWays)) {
					tv_redpacket.setText(redAmount + "元红包");
				} else if ("2".equals(redWays)) {
					tv_redpacket.setText(redAmount + "元体验金");
				} else {
					tv_redpacket.setText(redAmount + "%加息券");
				}
				// The payment is recomputed after each selection so the display matches
				// deductRedPacket.
				showPayMoney();
			} else if (resultCode == 11) {
				// 不使用奖励
				clearRedPacket();
				showPayMoney();
			}
		}
	}

	/**
	 * 获取本次可用奖励个数
	 */
	void loadRedPackets() {
		// Without a network connection a toast is shown and redCount keeps its old value.
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		Map<String, String> param = new HashMap<>();
		param.put("deviceId", app.deviceId);
		param.put("sessionId", app.sessionId);
		param.put("loanid", loanId);
		JSONObject jsonObject = new JSONObject(param);
		AppUtils.logInfo("devlog", pageName() + "可使用红包上传参数：loanid=" + loanId);
		// Posts deviceId, sessionId and loanid as a JSON body to getRedMoneyListByLoanId under
		// BASE_URL.
		JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "getRedMoneyListByLoanId", jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AppUtils.logInfo("devlog", pageName() + "可使用红包返回数据：" + response.toString());
				try {
					Entity_CommonRedPacket result = new Gson().fromJson(response.toString(), Entity_CommonRedPacket.class);
					// Status 0 counts the rewards. -100, or a message containing 请登录, triggers
					// auto-login with a retry. -1, or a message containing 您已在别处登录, shows a toast
					// and logs out. Any other status shows its message, and parse failures land in
					// the catch with the net_exception toast.
					if (result != null && result.getStatusCode() == 0) {
						// 与选择页相同，不计usertype为"2"的奖励
						redCount = 0;
						// Example: three rewards, one of them with usertype "2", give redCount 2
						// and the label 2个可用.
						for (int i = 0; i < result.getRedMoneyList().size(); i++) {
							if (!"2".equals(result.getRedMoneyList().get(i).getUsertype())) {
								redCount++;
							}
						}
						tv_redpacket_count.setText(redCount + "个可用");
						img_rightarrows.setVisibility(redCount > 0 ? View.VISIBLE : View.GONE);
						// The hook runs before clearRedPacket, which resets any selection and
						// refreshes the label with the new count.
						onRedPacketsLoaded();
						clearRedPacket();
					} else if (result.getStatusCode() == -100 || String.valueOf(result.getStatusMessage()).contains("请登录")) {
						app.autoLogin(new TwoWayListener() {
							@Override
							public void onAccept() {
								// Retries the whole request after a successful auto-login.
								loadRedPackets();
							}

							@Override
							public void onReject() {
								app.logout(context);
							}
						});
					} else if (result.getStatusCode() == -1 || result.getStatusMessage().contains("您已在别处登录")) {
						AppUtils.showShortToast(context, result.getStatusMessage());
						app.logout(context);
					} else {
						AppUtils.showShortToast(context, result.getStatusMessage());
					}
				} catch (Exception e) {
					AppUtils.showShortToast(context, getString(R.string.net_exception));
				}
			}
		}, new Response.ErrorListener() {
			// Network errors are ignored, which leaves the count unchanged.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		// The request is tagged with this activity when it is queued on RequestManager.
		request.setTag(this);
		RequestManager.getInstance(this).addRequest(request);
	}

	/**
	 * 可用奖励个数取到后调用
	 */
	void onRedPacketsLoaded() {
	}

	/**
	 * 下拉刷新账户可用余额
	 */
	private void loadUserInfo() {
		if (!AppUtils.isNetworkConnected(context)) {
			// The refresh indicator is stopped on every path: no network, any response before
			// parsing, and an error.
			svInvest.onRefreshComplete();
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("deviceId", app.deviceId);
		map.put("sessionId", app.sessionId);
		JSONObject param = new JSONObject(map);
		AppUtils.logInfo("devlog", "获取用户信息上传参数：deviceId=" + app.deviceId);
		JsonObjectRequest jsonRequest = new JsonObjectRequest(CommonUtil.BASE_URL + "getMyAccount", param,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						AppUtils.logInfo("devlog", "获取用户信息返回数据：" + response.toString());
						svInvest.onRefreshComplete();
						try {
							Entity_UserInfo userInfo = new Gson().fromJson(response.toString(), Entity_UserInfo.class);
							if (userInfo != null && userInfo.getStatusCode() == 0) {
								// The fresh account replaces app.userInfo and is saved to the text
								// file UserInfo before the balance is redrawn.
								app.userInfo = userInfo;
								AppUtils.writeTextFile(context, "UserInfo", response.toString());
								showBalance();
							} else if (userInfo.getStatusCode() == -100 || String.valueOf(userInfo.getStatusMessage()).contains("请登录")) {
								app.autoLogin(new TwoWayListener() {
									@Override
									public void onAccept() {
										// Same auto-login retry as in loadRedPackets.
										loadUserInfo();
									}

									@Override
									public void onReject() {
										app.logout(context);
									}
								});
							} else if (userInfo.getStatusCode() == -1 || userInfo.getStatusMessage().contains("您已在别处登录")) {
								AppUtils.showShortToast(context, userInfo.getStatusMessage());
								app.logout(context);
							} else {
								AppUtils.showShortToast(context, userInfo.getStatusMessage());
							}
						} catch (Exception e) {
							AppUtils.showShortToast(context, getString(R.string.net_exception));
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				svInvest.onRefreshComplete();
			}
		});
		jsonRequest.setTag(this);
		RequestManager.getInstance(this).addRequest(jsonRequest);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Pull-down reloads only the account; the remaining amount and the reward count are not
		// refreshed.
		loadUserInfo();
	}

	/**
	 * Pull-up is not enabled by the mode set in initViews, so this stays empty.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}
}
