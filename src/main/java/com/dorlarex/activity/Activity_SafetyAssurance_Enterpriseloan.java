/*
 * Safety page for an enterprise loan, built entirely from intent extras. It shows risk measures,
 * the guarantee opinion and the pawn, and hides the last two rows when their text is empty. The
 * loan status decides the footer button's label and whether it is enabled, and the title is
 * shortened before the loan id is appended. The calculator button forwards the loan terms.
 * Recharge and invest first require a session. Invest then checks, in order: depository account,
 * transaction password, risk assessment. Only when every check passes does it open
 * Activity_Invest_JX with the forwarded extras.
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

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Safety_assurance;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.analytics.sdk.EventTracker;

/**
 * 安全保障 -企业贷
 */
public class Activity_SafetyAssurance_Enterpriseloan extends JJSBaseActivity{

	@BindView(R.id.ll_danbaoyijian)LinearLayout ll_danbaoyijian;
	@BindView(R.id.ll_diyawu)LinearLayout ll_diyawu;
	@BindView(R.id.tv_foot_right1)TextView tv_foot_right1;
	@BindView(R.id.tv_fengkongcuoshi)TextView tv_fengkongcuoshi;
	@BindView(R.id.tv_danbaoyijian)TextView tv_danbaoyijian;
	@BindView(R.id.tv_diyawu)TextView tv_diyawu;
	private Entity_Safety_assurance safetyAssuranceEntity;
	/**
	 * These are read once in bindIntentData and only forwarded unchanged to the calculator or the
	 * investment screen.
	 */
	private String subjectAmount, loanId, interest, term, repayType, increaseAmount, status, classify, productType, sectorRepayment;//投资的时候要传递的数据
	private String userHbFlag;//用户是不是使用红包的标识
	private String userJxjFlag;//用户是不是使用加息券标识
	private String userTyjFlag;//用户是不是使用体验券标识
	private String thirdPayType;//用户是否同意使用签名充值
	private String title;
	/**
	 * "2" asks for a first risk assessment and "1" asks for a new one. Any other value, including
	 * null, lets the investment proceed.
	 */
	private String fxcpFlag;
	private String limitMoney;//最高金额
	private String beginAmount;//起投金额
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_safety_assurance_enterpriseloan, HEAD_TYPE_TITLE);
		// Binding must come before bindIntentData, because that method writes to the bound views
		// at once.
		ButterKnife.bind(this);
		bindIntentData();
	}

	@Override
	protected void onResume(){
		super.onResume();
		EventTracker.trackPage(getClass().getSimpleName(), "安全保障-企业贷","");
	}

	private void bindIntentData(){
		fxcpFlag = getIntent().getStringExtra("isFxcp");
		interest = getIntent().getStringExtra("interest");
		term = getIntent().getStringExtra("term");
		repayType = getIntent().getStringExtra("repaytype");
		increaseAmount = getIntent().getStringExtra("increaseamount");
		subjectAmount = getIntent().getStringExtra("subjectamount");
		loanId = getIntent().getStringExtra("loanid");
		status = getIntent().getStringExtra("status");
		classify =  getIntent().getStringExtra("classify");
		productType = getIntent().getStringExtra("producttype");
		sectorRepayment=getIntent().getStringExtra("sectorrepayment");
		userHbFlag = getIntent().getStringExtra("isuserHB");//用户是不是使用红包的标识
		userJxjFlag = getIntent().getStringExtra("isuserJXJ");//用户是不是使用加息券标识
		userTyjFlag = getIntent().getStringExtra("isuserTYJ");//用户是不是使用体验券标识
		thirdPayType= getIntent().getStringExtra("thirdPayType");//用户是否同意使用签名充值
		String riskMeasures = getIntent().getStringExtra("riskMeasures");
		// A missing extra gives null, which TextView shows as empty text.
		tv_fengkongcuoshi.setText(riskMeasures);
		String assureOpinion = getIntent().getStringExtra("assureOpinion");
		beginAmount = getIntent().getStringExtra("beginamount");
		limitMoney = getIntent().getStringExtra("limitmoney");
		// The row is hidden when the text is empty, but the text is still set; nothing depends on
		// the row being shown.
		if(AppUtils.isEmpty(assureOpinion))ll_danbaoyijian.setVisibility(View.GONE);
		tv_danbaoyijian.setText(assureOpinion);
		String pawn = getIntent().getStringExtra("pawn");
		if(AppUtils.isEmpty(pawn))ll_diyawu.setVisibility(View.GONE);
		tv_diyawu.setText(pawn);
		title = getIntent().getStringExtra("title");
		// The "status" extra must be present, because a switch on a null String throws
		// NullPointerException. Numeric codes and labels map alike: "400" and "已满标" both give a
		// disabled "已满标" button. Only "投标中" and "可投资" leave the button enabled. An unmatched value
		// keeps the layout's default text and state.
		switch (status){
			case "301":
			case "未开始":
				tv_foot_right1.setText("即将开始");
				tv_foot_right1.setEnabled(false);
				break;
			case "投标中":
			case "可投资":
				tv_foot_right1.setText("立即投资");
				break;
			case "400":
			case "已满标":
				tv_foot_right1.setText("已满标");
				tv_foot_right1.setEnabled(false);
				break;
			case "1":
			case "筹款中":
				tv_foot_right1.setText("自己的标");
				tv_foot_right1.setEnabled(false);
				break;
			case "放款中":
			case "450":
				tv_foot_right1.setText("放款中");
				tv_foot_right1.setEnabled(false);
				break;
			case "500":
			case "还款中":
				tv_foot_right1.setText("还款中");
				tv_foot_right1.setEnabled(false);
				break;
			case "600":
			case "已还清":
			case "已完成":
				tv_foot_right1.setText("已还清");
				tv_foot_right1.setEnabled(false);
				break;
			case "已结束":
				tv_foot_right1.setText("已结束");
				tv_foot_right1.setEnabled(false);
				break;
			case "已流标":
				tv_foot_right1.setText("已流标");
				tv_foot_right1.setEnabled(false);
				break;
		}
		// The "title" extra must be non-null. Titles of six or more characters keep their first
		// five plus "… ". For example, "ABCDEFG" with loanId "123" becomes "ABCDE… 123". A
		// five-character title is shown whole.
		if(title.length()>=6){
			setTitleButtons("返回", title.substring(0, 5) + "… " + loanId, "");
		}else{
			setTitleButtons("返回", title + " " + loanId, "");
		}
	}

	@OnClick({R.id.rl_safety_assurance,R.id.tv_foot_right1,R.id.tv_foot_midle1})
	public void myOnclick(View view){
		switch (view.getId()){
			// No login is needed here. Only rate, term and repayment data are forwarded, not
			// amounts or coupon flags.
			case R.id.rl_safety_assurance://计算器
				EventTracker.trackEvent(getClass().getSimpleName(), "安全保障-企业贷","计算器button","");
				Intent intent = new Intent(this, Activity_Calculator.class);
				intent.putExtra("title", title);
				intent.putExtra("loanid", loanId);
				intent.putExtra("interest", interest);
				intent.putExtra("term", term);
				intent.putExtra("repaytype", repayType);
				intent.putExtra("sectorrepayment",sectorRepayment);//协助偿还
				startActivity(intent);
				break;
			case R.id.tv_foot_midle1://充值
				EventTracker.trackEvent(getClass().getSimpleName(), "安全保障-企业贷","充值button","");
				// Without a session id the login screen opens with request code 1, and the
				// recharge screen is not opened on this tap.
				if(AppUtils.isEmpty(app.sessionId)){
					startActivityForResult(new Intent(context, Activity_Login.class), 1);
				}else if(app.userInfo!=null&&!"1".equals(thirdPayType)){
					startActivity(new Intent(context, Activity_Recharge.class));
				}
				break;
			case R.id.tv_foot_right1://投资
				EventTracker.trackEvent(getClass().getSimpleName(), "安全保障-企业贷","投资button","");
				if(AppUtils.isEmpty(app.sessionId)){
					startActivityForResult(new Intent(context, Activity_Login.class), 1);
				}else if(app.userInfo!=null&&!"1".equals(thirdPayType)){
						// The first failing check shows its dialog and ends the click. After
						// fixing it, the user must tap again to reach the next check.
						if ("0".equals(app.userInfo.getJxIsAccount())) {
							DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									startActivity(new Intent(context, Activity_OpenAccount_JX.class));
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The cancel button only closes the path; nothing else
									// happens.
									return;
								}
							});
						} else if (AppUtils.isEmpty(app.userInfo.getJxIsPassword()) || "0".equals(app.userInfo.getJxIsPassword())) {
							DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Request code 44 matches the "type" extra 44.
									startActivityForResult(new Intent(context, Activity_Agreement.class).putExtra("type",44)
											.putExtra("title", "设置交易密码"),44);
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									return;
								}
							});
						}else if ("2".equals(fxcpFlag)) {
							DialogUtils.showConfirmDialog(context, "", "根据P2P行业监管要求，投资前需完成风险测评，评估并了解自己的风险承受能力。",
									"我要测评", "取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Type 64 opens the assessment with plain
											// startActivity, so no result comes back here.
											startActivity(new Intent(context, Activity_Agreement.class)
													.putExtra("title", "风险测评")
													.putExtra("type", 64));
										}
									}, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											return;
										}
									});
						} else if ("1".equals(fxcpFlag)) {
							DialogUtils.showConfirmDialog(context, "", "您的风险测评已超过半年，根据P2P行业监管要求，请您重新测评。",
									"我要测评", "取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											startActivity(new Intent(context, Activity_Agreement.class)
													.putExtra("title", "风险测评")
													.putExtra("type", 64));
										}
									}, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											return;
										}
									});
						} else {
						// All checks passed. "sectorrepayment" and thirdPayType are not forwarded
						// here, unlike the amount limits and coupon flags.
						Intent intent3 = new Intent(this, Activity_Invest_JX.class);
						intent3.putExtra("subjectamount", subjectAmount);
						intent3.putExtra("loanid", loanId);
						intent3.putExtra("title", title);
						intent3.putExtra("interest", interest);
						intent3.putExtra("term", term);
						intent3.putExtra("repaytype", repayType);
						intent3.putExtra("classify", classify);
						intent3.putExtra("producttype", productType);
						intent3.putExtra("beginamount",beginAmount);
						intent3.putExtra("limitmoney",limitMoney);
						intent3.putExtra("increaseamount", increaseAmount);
						intent3.putExtra("isuserHB",userHbFlag);//用户是不是使用红包的标识
						intent3.putExtra("isuserJXJ",userJxjFlag);//用户是不是使用加息券标识
						intent3.putExtra("isuserTYJ",userTyjFlag);//用户是不是使用体验券标识
						startActivity(intent3);
					}
				}
				break;
		}
	}

}
