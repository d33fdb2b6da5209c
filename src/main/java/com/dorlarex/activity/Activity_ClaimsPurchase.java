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

import com.android.volley.DefaultRetryPolicy;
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
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_CommonRedPacket;
import com.dorlarex.entity.Entity_Credit;
import com.dorlarex.entity.Entity_UserInfo;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购买债权（可使用红包）：与Activity_Buy_Credit相同的购买流程，另有奖励栏，可进入
 * Activity_InvestRedPacket选择本次使用的红包（返回RESULT_OK带id、金额、类型，返回11为不使用），
 * 红包抵扣实际支付金额，提交时一并上传couponsId。传入的extras与Activity_Buy_Credit相同：
 * "loanid"是债权id，"debtid"是借款id。
 */
public class Activity_ClaimsPurchase extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

	@BindView(R.id.sv_invest)
	PullToRefreshScrollView svInvest;
	@BindView(R.id.tv_money_remain)
	TextView tv_money_remain;//可购买金额
	@BindView(R.id.tv_investablemoney_remain)
	TextView tv_investablemoney_remain;//账户可用余额
	@BindView(R.id.rl_tendermoney)
	RelativeLayout rl_tendermoney;
	@BindView(R.id.edit_money)
	EditText edit_money;//购买金额
	@BindView(R.id.tv_earnings)
	TextView tv_earnings;//预期收益
	@BindView(R.id.rl_redpacket)
	RelativeLayout rl_redpacket;
	@BindView(R.id.ll_invest_red)
	LinearLayout llInvestRed;
	@BindView(R.id.tv_redpacket_count)
	TextView tv_redpacket_count;//可用红包个数
	@BindView(R.id.tv_isused)
	TextView tv_isused;
	@BindView(R.id.tv_redpacket)
	TextView tv_redpacket;//已选红包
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

	private String title;
	private String subjectAmount;
	private String debtId;
	private String loanId;
	/**
	 * 转出的那笔投资，收益计算按它查询
	 */
	private String loanInvestorId;
	private String beginAmount;
	private String increaseAmount;
	private String amount;
	/**
	 * 服务器计算出的本次应支付金额，计算成功前为-1
	 */
	private double payAmount = -1;
	//已选红包
	private String redId, redAmount, redWays;
	private int redCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_claimspurchase, 1);
		ButterKnife.bind(this);
		initData();
		initViews();
		loadRedPackets();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage(getClass().getSimpleName(), "购买债权", "");
	}

	private void initData() {
		title = getIntent().getStringExtra("title");
		subjectAmount = getIntent().getStringExtra("subjectamount");
		// 调用方的键名是交叉的："loanid"为债权id，"debtid"为借款id
		debtId = getIntent().getStringExtra("loanid");
		loanId = getIntent().getStringExtra("debtid");
		loanInvestorId = getIntent().getStringExtra("loanInvestorId");
		beginAmount = AppUtils.isEmpty(getIntent().getStringExtra("beginamount")) ? "0" : getIntent().getStringExtra("beginamount");
		increaseAmount = AppUtils.isEmpty(getIntent().getStringExtra("increaseamount")) ? "1" : getIntent().getStringExtra("increaseamount");
		if (title.length() >= 6) {
			setTitleButtons("返回", title.substring(0, 5) + "… " + loanId, "");
		} else {
			setTitleButtons("返回", title + " " + loanId, "");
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
	 * 金额变化时清空上次的计算结果，金额符合起投和递增规则时重新计算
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
			payAmount = -1;
			tv_earnings.setText("0.00");
			tv_paymoney_actual.setText("0.00");
			if (!AppUtils.isEmpty(redId)) {
				clearRedPacket();
			}
			if (checkAmount(false)) {
				calculateAmount();
			}
		}
	};

	private void clearRedPacket() {
		redId = null;
		redAmount = null;
		redWays = null;
		tv_isused.setVisibility(View.GONE);
		tv_redpacket.setText(redCount > 0 ? "请选择" : "暂无可用");
	}

	/**
	 * 实际支付 = 转让价格 - 红包金额（ways为"0"的红包才抵扣）
	 */
	private void showPayMoney() {
		if (payAmount < 0) {
			return;
		}
		double pay = payAmount;
		if (!AppUtils.isEmpty(redId) && "0".equals(redWays)) {
			pay = payAmount - Double.parseDouble(redAmount);
		}
		tv_paymoney_actual.setText(AppUtils.formatAmountFloor("" + pay));
	}

	@OnClick({R.id.rl_redpacket, R.id.rl_redpacket_rule, R.id.tv_agreement, R.id.btn_commit, R.id.tv_agreement_sign})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_redpacket:
				EventTracker.trackEvent(getClass().getSimpleName(), "购买债权", "选择红包button", "");
				if (redCount == 0) {
					break;
				}
				if (!checkAmount(true)) {
					break;
				}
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
				startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "债权转让协议").putExtra("type", 69));
				break;
			case R.id.tv_agreement_sign:
				startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "电子签章授权书").putExtra("type", 61));
				break;
			case R.id.btn_commit:
				EventTracker.trackEvent(getClass().getSimpleName(), "购买债权", "确认购买button", "");
				if (!checkAmount(true)) {
					break;
				}
				if (payAmount < 0) {
					AppUtils.showShortToast(context, "正在计算支付金额，请稍后");
					break;
				}
				double pay = payAmount;
				if (!AppUtils.isEmpty(redId) && "0".equals(redWays)) {
					pay = payAmount - Double.parseDouble(redAmount);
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
					break;
				}
				if (!cb_agree.isChecked()) {
					AppUtils.showShortToast(context, "请阅读并同意债权转让协议");
					break;
				}
				buyDebt();
				break;
		}
	}

	/**
	 * 校验购买金额：不少于起投金额、按递增金额递增、不超过可购买金额
	 *
	 * @param showTip 是否提示并定位焦点
	 */
	private boolean checkAmount(boolean showTip) {
		amount = edit_money.getText().toString().trim();
		String tip = null;
		if (AppUtils.isEmpty(amount)) {
			tip = "请输入购买金额";
		} else if (Double.parseDouble(amount) < Double.parseDouble(beginAmount)) {
			tip = "购买金额不能少于" + AppUtils.formatInteger(beginAmount) + "元";
		} else if ((Double.parseDouble(amount) - Double.parseDouble(beginAmount)) % Double.parseDouble(increaseAmount) != 0) {
			tip = "购买金额需按" + AppUtils.formatInteger(increaseAmount) + "元递增";
		} else if (Double.parseDouble(amount) > Double.parseDouble(AppUtils.isEmpty(subjectAmount) ? "0" : subjectAmount)) {
			tip = "购买金额不能超过可购买金额";
		}
		if (tip != null) {
			if (showTip) {
				AppUtils.showShortToast(context, tip);
				edit_money.requestFocus();
			}
			return false;
		}
		return true;
	}

	/**
	 * 计算折让金额和预期收益
	 */
	private void calculateAmount() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("sessionId", app.sessionId);
		map.put("deviceId", app.deviceId);
		map.put("debtid", loanInvestorId);
		map.put("amount", amount);
		JSONObject param = new JSONObject(map);
		AppUtils.logInfo("devlog", "购买债权计算金额上传参数：debtid=" + loanInvestorId + " amount=" + amount);
		// 只保留最新一次计算
		RequestManager.getInstance(this).cancelAll(this);
		JsonObjectRequest jsonRequest = new JsonObjectRequest(CommonUtil.BASE_URL + "calculateCreditAmount", param,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						AppUtils.logInfo("devlog", "购买债权计算金额返回数据：" + response.toString());
						try {
							Entity_Credit credit = new Gson().fromJson(response.toString(), Entity_Credit.class);
							if (credit != null && credit.getStatusCode() == 0) {
								if ("1".equals(credit.getStatus())) {
									// 转让价格 = 购买金额 - 折让金额，预期收益 = 折让金额 + 利息收益
									double allowance = credit.getAllowanceamount();
									double income = credit.getIncome();
									payAmount = Double.parseDouble(amount) - allowance;
									tv_earnings.setText(AppUtils.formatAmountFloor("" + (allowance + income)));
									showPayMoney();
								} else {
									AppUtils.showShortToast(context, credit.getErrMessage());
								}
							} else if (credit.getStatusMessage().contains("请登录") || credit.getStatusCode() == -100) {
								app.autoLogin(new TwoWayListener() {
									@Override
									public void onAccept() {
										calculateAmount();
									}

									@Override
									public void onReject() {
										app.logout(context);
									}
								});
							} else if (credit.getStatusMessage().contains("您已在别处登录") || credit.getStatusCode() == -1) {
								AppUtils.showShortToast(context, credit.getStatusMessage());
								app.logout(context);
							} else {
								AppUtils.showShortToast(context, credit.getStatusMessage());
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
		jsonRequest.setTag(this);
		RequestManager.getInstance(this).addRequest(jsonRequest);
	}

	/**
	 * 提交购买债权
	 */
	private void buyDebt() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		DialogUtils.showLoading(context);
		Map<String, String> map = new HashMap<String, String>();
		map.put("sessionId", app.sessionId);
		map.put("deviceId", app.deviceId);
		map.put("ostype", "android");
		map.put("debtid", debtId);
		map.put("amount", amount);
		map.put("couponsId", AppUtils.isEmpty(redId) ? "" : redId);
		JSONObject param = new JSONObject(map);
		AppUtils.logInfo("devlog", "购买债权上传参数：debtid=" + debtId + " amount=" + amount);
		RequestManager.getInstance(this).cancelAll(this);
		JsonObjectRequest jsonRequest = new JsonObjectRequest(CommonUtil.BASE_URL + "buyDebt", param,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						AppUtils.logInfo("devlog", "购买债权返回数据：" + response.toString());
						try {
							DialogUtils.dismissLoading();
							Entity_Common result = new Gson().fromJson(response.toString(), Entity_Common.class);
							if (result != null && result.getStatusCode() == 0) {
								// 购买成功：奖励信息直接取返回数据中的字段
								app.fetchUserInfo(context);
								startActivity(new Intent(context, Activity_ClaimsSucceed.class)
										.putExtra("title", title)
										.putExtra("loanid", loanId)
										.putExtra("amount", amount)
										.putExtra("biNumber", response.optString("biNumber", "0"))
										.putExtra("scorePoints", response.optString("scorePoints", "0"))
										.putExtra("cjqNum", response.optString("cjqNum", "0"))
										.putExtra("buttonName", response.optString("buttonName"))
										.putExtra("isShowButton", response.optString("isShowButton", "0")));
								finish();
							} else if (result.getStatusMessage().contains("请登录") || result.getStatusCode() == -100) {
								app.autoLogin(new TwoWayListener() {
									@Override
									public void onAccept() {
										buyDebt();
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
								startActivity(new Intent(context, Activity_ClaimsFailure.class)
										.putExtra("title", title)
										.putExtra("loanid", loanId)
										.putExtra("statusMessage", result.getStatusMessage()));
								finish();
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
			}
		});
		// 购买请求不自动重发
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
		jsonRequest.setTag(this);
		RequestManager.getInstance(this).addRequest(jsonRequest);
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
				showPayMoney();
			} else if (resultCode == 11) {
				// 不使用红包
				clearRedPacket();
				showPayMoney();
			}
		}
	}

	/**
	 * 获取本次可用红包个数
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
		AppUtils.logInfo("devlog", "购买债权可使用红包上传参数：loanid=" + loanId);
		JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "getRedMoneyListByLoanId", jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AppUtils.logInfo("devlog", "购买债权可使用红包返回数据：" + response.toString());
				try {
					Entity_CommonRedPacket result = new Gson().fromJson(response.toString(), Entity_CommonRedPacket.class);
					if (result != null && result.getStatusCode() == 0) {
						// 与选择页相同，不计usertype为"2"的红包
						redCount = 0;
						for (int i = 0; i < result.getRedMoneyList().size(); i++) {
							if (!"2".equals(result.getRedMoneyList().get(i).getUsertype())) {
								redCount++;
							}
						}
						tv_redpacket_count.setText(redCount + "个可用");
						img_rightarrows.setVisibility(redCount > 0 ? View.VISIBLE : View.GONE);
						llInvestRed.setVisibility(View.VISIBLE);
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
