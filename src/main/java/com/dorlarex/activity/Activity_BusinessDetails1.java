/*
 * Shows the detail page for a transferred debt on an enterprise loan. loadIntentExtras reads the
 * ids passed in, sets the title and starts two independent requests: one for the debt detail and
 * one for the borrowing enterprise's information. The debt response fills debtDetail and sets the
 * footer buttons. Unless the debt is the user's own, the loan's borrower is the user, or the
 * status is null, it then chains a third request whose result fills the background, business scope
 * and operating-state texts. Because debtDetail arrives asynchronously, the click handler checks
 * it before the buy and calculate actions, and buying must pass login, account, password,
 * authorisation and risk-assessment gates before the purchase screen opens.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_QiYeDetails;
import com.dorlarex.entity.Entity_Safety_assurance;
import com.dorlarex.entity.Entity_SearchDebtDetail;
import com.dorlarex.entity.Entity_SearchEnterpriseLoanDetail;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 企业详情：债权转让进入
 */
public class Activity_BusinessDetails1 extends JJSBaseActivity {

	/**
	 * Footer buttons: updateFootButtons sets their label and enabled state from the debt detail,
	 * and requestEnterpriseLoanDetail disables both when offline.
	 */
	@BindView(R.id.tv_foot_midle1)
	TextView tv_foot_midle1;  //充值按钮
	@BindView(R.id.tv_foot_right1)
	TextView tv_foot_right1;  //购买按钮

	@BindView(R.id.tv_bm_borrowDes) TextView tv_bm_borrowDes;  // 企业借款性质描述
	@BindView(R.id.tv_bm_overdue_sum) TextView tv_bm_overdue_sum;  // 逾期总金额
	@BindView(R.id.tv_bm_overdue_count) TextView tv_bm_overdue_count;  // 逾期金额

	@BindView(R.id.tv_basic_information1) TextView tv_basic_information1;  // 名称
	@BindView(R.id.tv_basic_information2) TextView tv_basic_information2;  // 行业
	@BindView(R.id.tv_basic_information3) TextView tv_basic_information3;  // 注册资本
	@BindView(R.id.tv_basic_information4) TextView tv_basic_information4;  // 注册地址
	@BindView(R.id.tv_basic_information5) TextView tv_basic_information5;  // 成立时间
	@BindView(R.id.tv_basic_information6) TextView tv_basic_information6;  // 法人代表
	@BindView(R.id.tv_basic_information7) TextView tv_basic_information7;  // 出资比例
	@BindView(R.id.tv_basic_information8) TextView tv_basic_information8;  // 办公地址
	@BindView(R.id.tv_basic_information9) TextView tv_basic_information9;  // 经营范围
	@BindView(R.id.tv_basic_information10) TextView tv_basic_information10; // 股东

	/**
	 * Container that showBusinessScope hides when the loan has no business scope text.
	 */
	@BindView(R.id.ll_businessdetail_scope) LinearLayout llScope;
	@BindView(R.id.tv_businessdetail_title1) TextView tvTitle1;
	@BindView(R.id.tv_businessdetail_title2) TextView tvTitle2;
	@BindView(R.id.tv_businessdetail_title3) TextView tvTitle3;

	@BindView(R.id.tv_qiyebeijing) TextView tv_qiyebeijing;
	@BindView(R.id.tv_jingyingfanwei) TextView tv_jingyingfanwei;
	@BindView(R.id.tv_jingyingzhuangkuang) TextView tv_jingyingzhuangkuang;

	/**
	 * Filled from the borrower-enterprise response; showEnterpriseDetail reads it only after a
	 * status code of 0.
	 */
	private Entity_QiYeDetails enterpriseDetail;
	private Entity_Safety_assurance safetyAssurance;
	private Entity_SearchEnterpriseLoanDetail loanDetail;  //企业贷列表详情

	private String companyPhone;
	private String amountHint;
	private String debtPrincipal;
	private String progressText;
	private String usedDebtQuota;
	private String transferAmount;
	private String loanInvestorId;
	private String intentStatus;
	private String debtStatus;

	/**
	 * Filled asynchronously by requestDebtDetail and null until that response parses, so the click
	 * handling checks it before use.
	 */
	private Entity_SearchDebtDetail debtDetail;  //债权详情
	private String debtDescription;
	private String borrowerBankUserName;
	private String investorBankUserName;
	private String guarantorId;
	private String joinDate;
	private String repayDate;
	private String termText;
	private String interestText;
	private String repayTypeText;
	private String statusText;


	/**
	 * Views are bound before loadIntentExtras because the requests it starts write to the bound
	 * views in their callbacks.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_business_details, HEAD_TYPE_TITLE);
		ButterKnife.bind(this);

		loadIntentExtras();  // 获取上一页传递过来的值
	}
	/*******************************
	 * 获取数据
	 **************************************/
	private String debtId;
	private String loanId;
	private double progress;
	private String title;
	/**
	 * Integer extras are turned into strings, so a missing debtId or loanid becomes "0" and is
	 * still sent. A title of six or more characters is cut to its first five plus an ellipsis:
	 * "ABCDEFG" with loanId 12 shows "ABCDE… 12", while "ABCDE" shows "ABCDE 12". Both requests
	 * are queued back to back, and their responses may arrive in either order.
	 */
	private void loadIntentExtras() {
		debtId = getIntent().getIntExtra("debtId", 0) + "";
		loanId = getIntent().getIntExtra("loanid", 0) + "";
		progress = getIntent().getDoubleExtra("progress", 0.00);
		title = getIntent().getStringExtra("title");
		intentStatus = getIntent().getStringExtra("status");
		loanInvestorId = getIntent().getStringExtra("loanInvestorId");
		
		if (title.length() >= 6) {
			setTitleButtons("返回",  title.substring(0, 5) + "… "+ loanId, "");
		}else{
			setTitleButtons("返回",  title + " "+ loanId, "");
		}
		requestDebtDetail();  //债权详情
		requestEnterpriseDetail();  //借款企业信息
	}
	/*******************************
	 * 借款企业信息
	 **************************************/
	private void requestEnterpriseDetail() {
		// When offline this returns after a toast, without showing the loading dialog. The request
		// sends the loanId taken from the intent, not the loan id in the debt detail.
		if (!AppUtils.isNetworkConnected(this)) {
			AppUtils.showShortToast(this, getString(R.string.net_error));
			return;
		}
		DialogUtils.showLoading(this);

		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", app.deviceId);
		params.put("loanId", loanId);
		final JSONObject jsonObject = new JSONObject(params);

		AppUtils.logInfo("xxxxx", "获取项目详情页信息上传参数：" + jsonObject.toString());
		JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.lending.example:9129/message/getBorrowerInfoOfEnterprise", jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AppUtils.logInfo("xxxxx", "获取项目详情页信息返回数据：" + response.toString());
				try {
					DialogUtils.dismissLoading();
					enterpriseDetail = new Gson().fromJson(response.toString(), Entity_QiYeDetails.class);
					// Only a status code of 0 fills the views; any other code shows the server's
					// message as a toast.
					if (enterpriseDetail != null && enterpriseDetail.getStatusCode() == 0) {
						showEnterpriseDetail();  //显示「企业详情」
					} else {
						   AppUtils.showShortToast(Activity_BusinessDetails1.this.context, enterpriseDetail.getStatusMessage());
					}
				} catch (Exception e) {
					DialogUtils.dismissLoading();
					AppUtils.showShortToast(Activity_BusinessDetails1.this.context, getString(R.string.net_exception));
				}
				DialogUtils.dismissLoading();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DialogUtils.dismissLoading();
				AppUtils.showShortToast(Activity_BusinessDetails1.this.context, getString(R.string.net_exception));
			}
		});
		// Tags the request with this activity so Volley can match it by tag; it is the only
		// request in this class that is tagged.
		jsonRequest.setTag(this);
		RequestManager.getInstance(this).addRequest(jsonRequest);
	}
    //「企业详情」
	private void showEnterpriseDetail() {
		// Copies each text field of the enterprise response into its view as is, with no handling
		// for empty values.
		tv_bm_borrowDes.setText(enterpriseDetail.getBorrowerProperty());
		//基本信息
		tv_basic_information1.setText(enterpriseDetail.getCompanyName());//名称
		tv_basic_information2.setText(enterpriseDetail.getCompanyBusiness());//行业
		tv_basic_information3.setText(enterpriseDetail.getRegisteredCapital());//注册资本
		tv_basic_information4.setText(enterpriseDetail.getRegisteredAddress());//注册地址
		tv_basic_information5.setText(enterpriseDetail.getRegistrationDate());//成立时间
		tv_basic_information6.setText(enterpriseDetail.getEnterpriseasLegal());//法人代表
		tv_basic_information7.setText(enterpriseDetail.getContributed());//出资比例
		tv_basic_information8.setText(enterpriseDetail.getOfficeAddress());//办公地址
		tv_basic_information9.setText(enterpriseDetail.getBusinessArea());//经营范围
		tv_basic_information10.setText(enterpriseDetail.getShareholder());//股东

		tv_bm_overdue_sum.setText(enterpriseDetail.getTotaloverdue());//逾期总金额
		tv_bm_overdue_count.setText(enterpriseDetail.getOverdueamount());//逾期金额
	}
	/*******************************
	 * 债权详情
	 **************************************/
	private void requestDebtDetail() {
		// Same offline guard as the enterprise request. This request also sends sessionId, which
		// is empty when the user is not logged in.
		if (!AppUtils.isNetworkConnected(this)) {
			AppUtils.showShortToast(this, getString(R.string.net_error));
			return;
		}
		DialogUtils.showLoading(this);

		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId", app.sessionId); 
		params.put("deviceId", app.deviceId);
		params.put("debtid", debtId + "");
		final JSONObject jsonObject = new JSONObject(params);

		// 会话标识不写入日志
		AppUtils.logInfo("devuser", "债权转让详情上传参数：debtid=" + debtId);
		JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.lending.example:9129/message/searchDebtDetail", jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AppUtils.logInfo("devuser", "债权转让详情返回数据：" + response.toString());
				try {
					debtDetail = new Gson().fromJson(response.toString(), Entity_SearchDebtDetail.class);
					// On status 0 the debt status is stored and the footer is updated, which may
					// go on to start the loan-detail request.
					if (debtDetail != null && debtDetail.getStatusCode() == 0) {
						debtStatus = debtDetail.getStatus();
						updateFootButtons();  // 更新底部按钮
					} else {
						AppUtils.showShortToast(context, debtDetail.getStatusMessage());
					}
				} catch (Exception e) {
					AppUtils.showShortToast(context, getString(R.string.net_exception));
					DialogUtils.dismissLoading();;
				}
				DialogUtils.dismissLoading();;
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error here only closes the loading dialog, with no toast, and leaves
				// the footer buttons in their layout state.
				DialogUtils.dismissLoading();;
			}
		});
		RequestManager.getInstance(this).addRequest(jsonRequest);
	}

	/*******************************
	 * 底部按钮处理
	 **************************************/
	private void updateFootButtons() {
		// 债权转让:不可购买自己发布的债权
		if (debtDetail.getIsmydest() != null && "1".equals(debtDetail.getIsmydest())) {      //判断是不是自己的债权
			// Ownership takes priority over status. A debt flagged "1" in ismydest, or a loan
			// whose borrower id equals the logged-in user id, disables buying but keeps recharge
			// enabled, and neither case requests the loan detail.
			tv_foot_right1.setText("自己的债权");
			tv_foot_right1.setEnabled(false);
			tv_foot_midle1.setEnabled(true);
		} else if (app.userInfo != null && debtDetail.getBorrowid().equals(app.userInfo.getUserid())) {
			tv_foot_right1.setText("自己的标");
			tv_foot_right1.setEnabled(false);
			tv_foot_midle1.setEnabled(true);
		} else {
			//按钮状态
			if (debtDetail.getStatus() != null) {
				// Statuses "2" and "5" both show the ended label. Any other value leaves the
				// buttons as they were, yet the loan-detail request below still runs for every
				// non-null status.
				switch (debtDetail.getStatus()) {
					case "1" :  // 允许购买
						tv_foot_right1.setText("立即购买");
						tv_foot_right1.setEnabled(true);
						tv_foot_midle1.setEnabled(true);
						break;
					case "6" :  // 已投满
						tv_foot_right1.setText("已投满");
						tv_foot_right1.setEnabled(false);
						tv_foot_midle1.setEnabled(true);
						break;
					case "2" :
						tv_foot_right1.setText("已结束");
						tv_foot_right1.setEnabled(false);
						tv_foot_midle1.setEnabled(true);
						break;
					case "5" :
						tv_foot_right1.setText("已结束");
						tv_foot_right1.setEnabled(false);
						tv_foot_midle1.setEnabled(true);
						break;
					case "3" :  // 已售完
						tv_foot_right1.setText("已售完");
						tv_foot_right1.setEnabled(false);
						tv_foot_midle1.setEnabled(true);
						break;
				}
				requestEnterpriseLoanDetail();
			}
		}
	}

	/*******************************
	 * 企业贷列表详情
	 **************************************/
	private void requestEnterpriseLoanDetail() {
		// When offline this also disables both footer buttons, overriding what updateFootButtons
		// has just set.
		if (!AppUtils.isNetworkConnected(context)) {
			tv_foot_right1.setEnabled(false);
			tv_foot_midle1.setEnabled(false);
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		DialogUtils.showLoading(context);

		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", app.deviceId);
		// Uses the loan id from the debt detail response rather than the intent's loanid, with
		// shipStatus fixed at "1".
		params.put("loanid", debtDetail.getLoanid());
		params.put("shipStatus", "1");
		final JSONObject jsonObject = new JSONObject(params);

		AppUtils.logInfo("devuser", "企业贷列表详情上传参数：" + jsonObject.toString());
		JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.lending.example:9129/message/searchEnterpriseLoanDetail", jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AppUtils.logInfo("devuser", "企业贷列表详情返回数据：" + response.toString());
				try {
					loanDetail = new Gson().fromJson(response.toString(), Entity_SearchEnterpriseLoanDetail.class);
					if (loanDetail != null && loanDetail.getStatusCode() == 0) {
						debtStatus = loanDetail.getStatus();  //把企业贷的状态赋值给债券的状态
						showBusinessScope();
					} else if(!loanDetail.getStatusMessage().equals("项目募集期结束啦，看看其他项目吧！")){
						AppUtils.showShortToast(context, loanDetail.getStatusMessage());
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
			}
		});
		RequestManager.getInstance(context).addRequest(jsonRequest);
	}

	/** 显示经营范围 */
	private void showBusinessScope() {
		// Business scope is the only field checked for emptiness. An empty value hides its whole
		// container, while background and operating state are set even when empty.
		tv_qiyebeijing.setText(loanDetail.getCompanyBackground());
		String businessScope = loanDetail.getBusinessScope();    //经营范围
		if (AppUtils.isEmpty(businessScope)) {
			llScope.setVisibility(View.GONE);
		} else {
			tv_jingyingfanwei.setText(businessScope);
		}
		tv_jingyingzhuangkuang.setText(loanDetail.getBusinessState());
	}

	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	@OnClick({ R.id.rl_safety_assurance, R.id.tv_foot_midle1, R.id.tv_foot_right1 })
	public void myOnclic(View view) {
		// Each branch first records a click event under this activity's name. Recharge and buy
		// need a login, but the calculate action does not.
		switch (view.getId()) {
			case R.id.tv_foot_midle1:  //充值按钮
				EventTracker.trackClick("Activity_BusinessDetails1", "", "充值button");
				// Without a session id the user is sent to login with request code 1. When logged
				// in, recharge opens only if user info and debt detail are loaded and thirdPayType
				// is not "1"; otherwise the tap does nothing.
				if (AppUtils.isEmpty(app.sessionId)) {
					Intent intent = new Intent(context, Activity_Login.class);
					startActivityForResult(intent, 1);
				} else if (app.userInfo != null && debtDetail != null && !"1".equals(debtDetail.getThirdPayType())) {
					startActivity(new Intent(context, Activity_Recharge.class));
				}
				break;
			case R.id.tv_foot_right1:  //购买按钮
				EventTracker.trackClick("Activity_BusinessDetails1", "", "购买button");
				// 判断登录状态
				if (AppUtils.isEmpty(app.sessionId)) {
					Intent intent = new Intent(context, Activity_Login.class);
					startActivityForResult(intent, 1);
					return;
				}
				// Buying stops silently when user info or debt detail is missing or thirdPayType
				// is "1". The checks below run in a fixed order and each returns after showing its
				// dialog, so the user sees only the first unmet condition.
				if (app.userInfo == null || debtDetail == null || "1".equals(debtDetail.getThirdPayType())) {
					return;
				}

				// 判断是否开户
				if ("0".equals(app.userInfo.getJxIsAccount())) {
					// A jxIsAccount of "0" leads to the account-opening screen; the cancel
					// listener does nothing.
					DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(context, Activity_OpenAccount_JX.class));
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					return;
				}

				// 判断是否设置交易密码
				if (AppUtils.isEmpty(app.userInfo.getJxIsPassword()) || "0".equals(app.userInfo.getJxIsPassword())) {
					// An empty or "0" jxIsPassword leads to the trading-password screen, which is
					// started for a result with request code 44.
					DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivityForResult(new Intent(context, Activity_Agreement.class).putExtra("type", 44).putExtra("title", "设置交易密码"), 44);
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					return;
				}

				// 判断是否开通自动投标授权
				if (AppUtils.isEmpty(app.userInfo.getIsJxAutoBidAuth()) || "0".equals(app.userInfo.getIsJxAutoBidAuth())) {
					// An empty or "0" isJxAutoBidAuth leads to the bid authorisation screen.
					DialogUtils.showConfirmDialog(context, "", "投资前，请先完成投标免密授权。完成授权后，安全快捷一键投标，从此不再投资排队！", "我要授权", "取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(context, Activity_InvestAuth.class));
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					return;
				}

				// 风险测评
				if (debtDetail.getIsFxcp() == 2) {
					// An isFxcp of 2 asks for a first risk assessment, and 1 asks for a new one
					// because the last is over half a year old. Both open the same agreement
					// screen, and any other value lets the purchase go ahead.
					DialogUtils.showConfirmDialog(context, "", "根据P2P行业监管要求，投资前需完成风险测评，评估并了解自己的风险承受能力。", "我要测评", "取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					return;
				} else if (debtDetail.getIsFxcp() == 1) {
					DialogUtils.showConfirmDialog(context, "", "您的风险测评已超过半年，根据P2P行业监管要求，请您重新测评。", "我要测评", "取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					return;
				}
				// The extra named loanid carries the debt id and the one named debtid carries the
				// loan id, so the purchase screen must read them under these keys as written.
				Intent intent = new Intent(this, Activity_Buy_Credit.class);
				intent.putExtra("title", debtDetail.getTitle());
				intent.putExtra("subjectamount", debtDetail.getSubjectamount());  //债权本金
				intent.putExtra("loanid", debtDetail.getDebtid());  //债权id
				intent.putExtra("beginamount", debtDetail.getBeginamount());  //最低出借金额
				intent.putExtra("increaseamount", debtDetail.getIncreaseamount());  //递增出借金额
				intent.putExtra("debtid", debtDetail.getLoanid());  //借款id
				intent.putExtra("loanInvestorId", debtDetail.getLoanInvestorId());
				startActivity(intent);
				break;
			// Needs only debtDetail, not a login; its debtid extra carries loanInvestorId.
			case R.id.rl_safety_assurance:  //计算按钮
				EventTracker.trackClick("Activity_BusinessDetails1", "", "计算button");
				if (debtDetail == null) {
					break;
				}
				Intent intent1 = new Intent(this, Activity_Credit.class);
				intent1.putExtra("title", debtDetail.getTitle());
				intent1.putExtra("interest", debtDetail.getInterest());  //年化收益率
				intent1.putExtra("term", debtDetail.getTerm());  //债权项目的期限
				intent1.putExtra("repaytype", debtDetail.getRepaytype());  //债权的还款方式
				intent1.putExtra("debtid", debtDetail.getLoanInvestorId());  //loanInvestorId
				intent1.putExtra("loanid", debtDetail.getLoanid());
				startActivity(intent1);
				break;
		}
	}

	/**
	 * Records a page view on every resume, so returning from login, recharge or purchase counts
	 * again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage("Activity_BusinessDetails1", "企业详情(债权转让进入)", "");// 页面浏览
	}
}
