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
import butterknife.OnClick;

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
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 投资（银行存管）：显示剩余可投金额和存管账户可用余额，输入投资金额后按利率、期限和还款方式估算收益；
 * 项目允许使用红包/体验金/加息券时可进入Activity_InvestRedPacket选择（返回RESULT_OK带id、金额、类型，
 * 返回11为不使用）。确认后打开银行存管投资页（Activity_Agreement type 47），页面返回49为投资成功，
 * 进入Activity_InvestJX_Succeed；返回48为投资失败或处理中，进入Activity_Invest_Failure。
 */
public class Activity_Invest_JX extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

	@BindView(R.id.sv_invest)
	PullToRefreshScrollView svInvest;
	@BindView(R.id.tv_money_remain)
	TextView tv_money_remain;//剩余可投金额
	@BindView(R.id.tv_investablemoney_remain)
	TextView tv_investablemoney_remain;//账户可用余额
	@BindView(R.id.rl_tendermoney)
	RelativeLayout rl_tendermoney;
	@BindView(R.id.edit_money)
	EditText edit_money;//投资金额
	@BindView(R.id.tv_earnings)
	TextView tv_earnings;//预期收益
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

	private String subjectAmount, loanId, title, limitMoney, beginAmount, increaseAmount;
	private String interest, term, repayType, classify, productType;
	private String amount;
	//已选奖励
	private String redId, redAmount, redWays;
	private int redCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_invest_jx, 1);
		ButterKnife.bind(this);
		initData();
		initViews();
		loadRedPackets();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage(getClass().getSimpleName(), "投资", "");
	}

	private void initData() {
		Intent intent = getIntent();
		subjectAmount = AppUtils.isEmpty(intent.getStringExtra("subjectamount")) ? "0" : intent.getStringExtra("subjectamount");
		loanId = intent.getStringExtra("loanid");
		title = intent.getStringExtra("title");
		limitMoney = intent.getStringExtra("limitmoney");
		beginAmount = AppUtils.isEmpty(intent.getStringExtra("beginamount")) ? "0" : intent.getStringExtra("beginamount");
		increaseAmount = AppUtils.isEmpty(intent.getStringExtra("increaseamount")) ? "1" : intent.getStringExtra("increaseamount");
		interest = intent.getStringExtra("interest");
		term = intent.getStringExtra("term");
		repayType = intent.getStringExtra("repaytype");
		classify = intent.getStringExtra("classify");
		productType = intent.getStringExtra("producttype");
		if (title.length() >= 6) {
			setTitleButtons("返回", title.substring(0, 5) + "… " + loanId, "");
		} else {
			setTitleButtons("返回", title + " " + loanId, "");
		}
		// 项目允许使用红包、加息券或体验金之一时才显示奖励栏
		if ("1".equals(intent.getStringExtra("isuserHB")) || "1".equals(intent.getStringExtra("isuserJXJ"))
				|| "1".equals(intent.getStringExtra("isuserTYJ"))) {
			llInvestRed.setVisibility(View.VISIBLE);
		} else {
			llInvestRed.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		svInvest.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		svInvest.setOnRefreshListener(this);
		tv_money_remain.setText(AppUtils.formatAmountFloor(subjectAmount) + "元");
		showBalance();
		edit_money.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit_money.setHint(AppUtils.formatInteger(beginAmount) + "元起投，递增" + AppUtils.formatInteger(increaseAmount) + "元");
		edit_money.addTextChangedListener(amountWatcher);
		tv_isused.setVisibility(View.GONE);
		btn_commit.setEnabled(false);
		cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				refreshCommitButton();
			}
		});
	}

	private void showBalance() {
		if (app.userInfo != null) {
			tv_investablemoney_remain.setText(AppUtils.formatAmountFloor(app.userInfo.getJxAvailableBalance()) + "元");
		}
	}

	private void refreshCommitButton() {
		if (!AppUtils.isEmpty(edit_money.getText().toString().trim()) && cb_agree.isChecked()) {
			btn_commit.setBackgroundResource(R.drawable.selector_button_blue);
			btn_commit.setEnabled(true);
		} else {
			btn_commit.setBackgroundResource(R.drawable.shape_coner_gray);
			btn_commit.setEnabled(false);
		}
	}

	/**
	 * 金额变化后已选奖励的使用条件可能不再满足，所以清空已选奖励，并重新估算收益和实际支付
	 */
	TextWatcher amountWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			refreshCommitButton();
		}

		@Override
		public void afterTextChanged(Editable s) {
			amount = edit_money.getText().toString().trim();
			if (!AppUtils.isEmpty(redId)) {
				clearRedPacket();
			}
			showAmounts();
		}
	};

	/**
	 * 显示预期收益和实际支付金额；红包（ways为"0"）直接抵扣支付金额
	 */
	private void showAmounts() {
		if (AppUtils.isEmpty(amount)) {
			tv_earnings.setText("0.00");
			tv_paymoney_actual.setText("0.00");
			return;
		}
		tv_earnings.setText(AppUtils.formatAmountFloor("" + calculateProfit(Double.parseDouble(amount))));
		double pay = Double.parseDouble(amount);
		if (!AppUtils.isEmpty(redId) && "0".equals(redWays)) {
			pay = pay - Double.parseDouble(redAmount);
		}
		tv_paymoney_actual.setText(AppUtils.formatAmountFloor("" + pay));
	}

	/**
	 * 按年化利率、期限（N天或N个月）和还款方式估算收益，与收益计算器的算法相同
	 */
	private double calculateProfit(double money) {
		if (AppUtils.isEmpty(interest) || AppUtils.isEmpty(term) || AppUtils.isEmpty(repayType)) {
			return 0;
		}
		double rate = Double.parseDouble(interest.replace("%", ""));
		double periodRate = 0;
		double periods = 0;
		if (term.contains("天")) {
			periods = Double.parseDouble(term.replace("天", ""));
			periodRate = rate / 360.0 / 100.0;
		} else if (term.contains("个月")) {
			periods = Double.parseDouble(term.replace("个月", ""));
			periodRate = rate / 12.0 / 100.0;
		}
		if (repayType.contains("等额本息")) {
			double compound = Math.pow(1 + periodRate, periods);
			return periodRate * money * periods * (compound / (compound - 1)) - money;
		} else if (repayType.contains("等额本金")) {
			return periodRate * (periods + 1) * money / 2;
		}
		// 按月付息、一次性还本付息
		return periodRate * money * periods;
	}

	private void clearRedPacket() {
		redId = null;
		redAmount = null;
		redWays = null;
		tv_isused.setVisibility(View.GONE);
		tv_redpacket.setText(redCount > 0 ? "请选择" : "暂无可用");
	}

	@OnClick({R.id.rl_redpacket, R.id.rl_redpacket_rule, R.id.tv_agreement, R.id.btn_commit, R.id.tv_agreement_sign})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_redpacket:
				EventTracker.trackEvent(getClass().getSimpleName(), "投资", "选择红包button", "");
				if (redCount == 0) {
					break;
				}
				if (AppUtils.isEmpty(amount)) {
					AppUtils.showShortToast(context, "请先输入投资金额");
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
			case R.id.tv_agreement:
				startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "投资咨询与管理服务协议").putExtra("type", 15));
				break;
			case R.id.tv_agreement_sign:
				startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "电子签章授权书").putExtra("type", 61));
				break;
			case R.id.btn_commit:
				EventTracker.trackEvent(getClass().getSimpleName(), "投资", "确认投资button", "");
				if (checkInput()) {
					// 银行存管投资页
					startActivityForResult(new Intent(context, Activity_Agreement.class)
							.putExtra("title", "投资")
							.putExtra("type", 47)
							.putExtra("amount", amount)
							.putExtra("couponsId", AppUtils.isEmpty(redId) ? "" : redId)
							.putExtra("loanId", loanId), 47);
				}
				break;
		}
	}

	/**
	 * 提交前校验：起投、递增、剩余可投、单人限额、可用余额和协议
	 */
	private boolean checkInput() {
		amount = edit_money.getText().toString().trim();
		double money = AppUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount);
		String tip = null;
		if (AppUtils.isEmpty(amount)) {
			tip = "请输入投资金额";
		} else if (money < Double.parseDouble(beginAmount)) {
			tip = "投资金额不能少于" + AppUtils.formatInteger(beginAmount) + "元";
		} else if ((money - Double.parseDouble(beginAmount)) % Double.parseDouble(increaseAmount) != 0) {
			tip = "投资金额需按" + AppUtils.formatInteger(increaseAmount) + "元递增";
		} else if (money > Double.parseDouble(subjectAmount)) {
			tip = "投资金额不能超过剩余可投金额";
		} else if (!AppUtils.isEmpty(limitMoney) && Double.parseDouble(limitMoney) > 0 && money > Double.parseDouble(limitMoney)) {
			tip = "该项目单笔投资金额不能超过" + AppUtils.formatInteger(limitMoney) + "元";
		}
		if (tip != null) {
			AppUtils.showShortToast(context, tip);
			edit_money.requestFocus();
			return false;
		}
		double pay = money;
		if (!AppUtils.isEmpty(redId) && "0".equals(redWays)) {
			pay = money - Double.parseDouble(redAmount);
		}
		if (app.userInfo == null || Double.parseDouble(AppUtils.isEmpty(app.userInfo.getJxAvailableBalance()) ? "0" : app.userInfo.getJxAvailableBalance()) < pay) {
			DialogUtils.showConfirmDialog(context, "", "您的账户可用余额不足，请先充值。", "去充值", "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(context, Activity_Recharge.class));
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			return false;
		}
		if (!cb_agree.isChecked()) {
			AppUtils.showShortToast(context, "请阅读并同意相关协议");
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				redId = data.getStringExtra("id");
				redAmount = data.getStringExtra("redamount");
				redWays = data.getStringExtra("ways");
				tv_isused.setVisibility(View.VISIBLE);
				if ("0".equals(redWays)) {
					tv_redpacket.setText(redAmount + "元红包");
				} else if ("2".equals(redWays)) {
					tv_redpacket.setText(redAmount + "元体验金");
				} else {
					tv_redpacket.setText(redAmount + "%加息券");
				}
				showAmounts();
			} else if (resultCode == 11) {
				// 不使用奖励
				clearRedPacket();
				showAmounts();
			}
		} else if (requestCode == 47) {
			if (resultCode == 49) {
				loadSuccessInfo(data.getStringExtra("orderNo"));
			} else if (resultCode == 48) {
				startActivity(new Intent(context, Activity_Invest_Failure.class)
						.putExtra("loanid", loanId)
						.putExtra("title", title)
						.putExtra("classify", classify)
						.putExtra("producttype", productType)
						.putExtra("statusMessage", data.getStringExtra("msg")));
				finish();
			}
		}
	}

	/**
	 * 获取本次可用奖励个数
	 */
	private void loadRedPackets() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		Map<String, String> param = new HashMap<>();
		param.put("deviceId", app.deviceId);
		param.put("sessionId", app.sessionId);
		param.put("loanid", loanId);
		JSONObject jsonObject = new JSONObject(param);
		AppUtils.logInfo("devlog", "本次投资可使用红包上传参数：loanid=" + loanId);
		JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "getRedMoneyListByLoanId", jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AppUtils.logInfo("devlog", "本次投资可使用红包返回数据：" + response.toString());
				try {
					Entity_CommonRedPacket result = new Gson().fromJson(response.toString(), Entity_CommonRedPacket.class);
					if (result != null && result.getStatusCode() == 0) {
						// 与选择页相同，不计usertype为"2"的奖励
						redCount = 0;
						for (int i = 0; i < result.getRedMoneyList().size(); i++) {
							if (!"2".equals(result.getRedMoneyList().get(i).getUsertype())) {
								redCount++;
							}
						}
						tv_redpacket_count.setText(redCount + "个可用");
						img_rightarrows.setVisibility(redCount > 0 ? View.VISIBLE : View.GONE);
						clearRedPacket();
					} else if (result.getStatusMessage().contains("请登录") || result.getStatusCode() == -100) {
						app.autoLogin(new TwoWayListener() {
							@Override
							public void onAccept() {
								loadRedPackets();
							}

							@Override
							public void onReject() {
								app.logout(context);
							}
						});
					} else if (result.getStatusMessage().contains("您已在别处登录") || result.getStatusCode() == -1) {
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
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		request.setTag(this);
		RequestManager.getInstance(this).addRequest(request);
	}

	/**
	 * 投资成功后获取本次投资的奖励信息（抽奖次数、示例币、领现金入口、分享红包类型），
	 * 取不到时按没有奖励进入成功页
	 */
	private void loadSuccessInfo(final String orderNo) {
		DialogUtils.showLoading(context);
		Map<String, String> param = new HashMap<>();
		param.put("deviceId", app.deviceId);
		param.put("sessionId", app.sessionId);
		param.put("orderNo", orderNo);
		JSONObject jsonObject = new JSONObject(param);
		AppUtils.logInfo("devlog", "投资成功信息上传参数：orderNo=" + orderNo);
		JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "getInvestSuccessInfo", jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AppUtils.logInfo("devlog", "投资成功信息返回数据：" + response.toString());
				DialogUtils.dismissLoading();
				if (response.optInt("statusCode", -1) == 0) {
					showSucceed(orderNo, response);
				} else {
					showSucceed(orderNo, new JSONObject());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DialogUtils.dismissLoading();
				showSucceed(orderNo, new JSONObject());
			}
		});
		request.setTag(this);
		RequestManager.getInstance(this).addRequest(request);
	}

	private void showSucceed(String orderNo, JSONObject info) {
		startActivity(new Intent(context, Activity_InvestJX_Succeed.class)
				.putExtra("loanid", loanId)
				.putExtra("title", title)
				.putExtra("investamount", amount)
				.putExtra("classify", classify)
				.putExtra("producttype", productType)
				.putExtra("orderNo", orderNo)
				.putExtra("lotteryTime", info.optString("lotteryTime", "0"))
				.putExtra("biNumber", info.optString("biNumber", "0"))
				.putExtra("isShow", info.optString("isShow", "0"))
				.putExtra("buttName", info.optString("buttName"))
				.putExtra("url", info.optString("url"))
				.putExtra("raffleUrl", (String) PreferenceUtils.get(context, "raffleUrl", ""))
				.putExtra("raffleShareUrl", (String) PreferenceUtils.get(context, "raffleShareUrl", ""))
				.putExtra("redMoneyShareType", info.optString("redMoneyShareType", "0")));
		finish();
	}

	/**
	 * 下拉刷新账户可用余额
	 */
	private void loadUserInfo() {
		if (!AppUtils.isNetworkConnected(context)) {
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
								app.userInfo = userInfo;
								AppUtils.writeTextFile(context, "UserInfo", response.toString());
								showBalance();
							} else if (userInfo.getStatusMessage().contains("请登录") || userInfo.getStatusCode() == -100) {
								app.autoLogin(new TwoWayListener() {
									@Override
									public void onAccept() {
										loadUserInfo();
									}

									@Override
									public void onReject() {
										app.logout(context);
									}
								});
							} else if (userInfo.getStatusMessage().contains("您已在别处登录") || userInfo.getStatusCode() == -1) {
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
		loadUserInfo();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}
}
