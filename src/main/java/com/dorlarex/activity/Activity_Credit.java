/*
 * Works out the expected return on a debt transfer. The screen shows the title, interest, term and
 * repayment type passed in the launching Intent. On submit it posts the session, device, debt id
 * and typed amount as JSON, then shows the returned allowance plus income. onCreate sets the
 * layout, binds views and calls initViews to read the extras. A click on the submit button goes
 * through onClick to submitCalculation, whose Volley listeners close the loading dialog and either
 * fill tvProfit or show a toast.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Credit;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class Activity_Credit extends JJSBaseActivity{

	@BindView(R.id.et_cal_credit_amount)
	EditText et_cal_credit_amount;
	//收益计算器提交
	@BindView(R.id.btn_cal_submit)
	Button btn_commit;
	//标题  期限  利率  还款方式  标id
	private String title;

	private String term;
	private String repayType;
	//标详情参数名称
	String paramString;

	/**
	 * Starts empty, and so does keySet; both are replaced only when paramString is non-empty in
	 * initViews.
	 */
	private Map<String, String> paramMap = new HashMap<>();

	//获取全部的Key
	private Set<String> keySet = new HashSet<>();
	@BindView(R.id.sv_calculator_credit)
	ScrollView svCalculator;
	@BindView(R.id.tv_cal_title)
	TextView tvTitle;
	@BindView(R.id.tv_cal_time)
	TextView tvTime;
	@BindView(R.id.tv_cal_type)
	TextView tvPayType;
	@BindView(R.id.tv_cal_profit)
	TextView tvProfit;
	@BindView(R.id.interest)
	TextView tvInterest;
	private String interest;
	//还款类型
	private int payType=0;
	private String debtId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_credit,HEAD_TYPE_TITLE);
		setTitleButtons("返回", "收益计算器", "");
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews(){
		//取消et的焦点，并隐藏输入法
		svCalculator.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the ScrollView still scrolls
				// while the keyboard is hidden.
				DialogUtils.hideKeyboard(context);
				return false;
			}
		});
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		interest = intent.getStringExtra("interest");
		term = intent.getStringExtra("term");
		repayType = intent.getStringExtra("repaytype");
		//唯一标识
		debtId=intent.getStringExtra("debtid");
		//将键值对参数转化为Map，key[参数名]value[参数值]

		if(AppUtils.isEmpty(paramString))
		{

		}else
		{
			paramMap = parseParams(paramString);
			keySet = parseParams(paramString).keySet();
		}
		AppUtils.logInfo("devlog","interest--"+interest+" term--"+term+" repaytype--"+repayType+" title"+title);

		tvInterest.setText(interest);

		tvTime.setText(term);
	   tvPayType.setText(repayType);
		//为了好看截取标题
		if(title.length()>=6)
		{
			tvTitle.setText(title.substring(0,5)+"… "+intent.getStringExtra("loanid"));
		}else
		{
			tvTitle.setText(title+" "+intent.getStringExtra("loanid"));
		}
		// The number class with the decimal flag gives a keyboard of digits and a decimal point,
		// with no sign.
		et_cal_credit_amount.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		et_cal_credit_amount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@OnClick(R.id.btn_cal_submit)
	public void onClick(View view) {
		switch(view.getId())
		{
			case R.id.btn_cal_submit:
				EventTracker.trackEvent("Activity_Calculator","","计算收益提交button","");
				submitCalculation();
				break;

		}
	}
    //点击提交以后上传的参数
	private void submitCalculation(){
		// When offline, only a toast is shown; no loading dialog or request is started.
		if(!AppUtils.isNetworkConnected(this))
			AppUtils.showShortToast(this, getString(R.string.net_error));
		else
		{
			DialogUtils.showLoading(this);
			Map map=new HashMap();
			map.put("sessionId",app.sessionId);
			map.put("deviceId",app.deviceId);
			map.put("debtid",this.debtId);
			// The amount is sent as the trimmed text, unparsed, so an empty field sends an empty
			// string.
			map.put("amount",et_cal_credit_amount.getText().toString().trim());
			final JSONObject param = new JSONObject(map);
			AppUtils.logInfo("devlog","计算收益上传参数：debtid="+this.debtId);

			// Asks RequestManager to cancel requests tied to this activity before the new one is
			// queued.
			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.p2p-platform.example:9129/message/calculateCreditAmount",
							param,
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject response) {
									AppUtils.logInfo("devlog","计算收益返回数据："+response.toString());
									DialogUtils.dismissLoading();
									try {
										Entity_Credit entity_credit=new Gson()
												.fromJson(response.toString(),Entity_Credit.class);
										// A statusCode of 0 is followed by a check of status: "1"
										// shows the result and any other value toasts errMessage.
										// A non-zero statusCode toasts statusMessage instead.
										if(entity_credit!=null&&entity_credit.getStatusCode()==0)
										{
											if("1".equals(entity_credit.getStatus()))
											{
												//该主债券下可用来转让的全部债券折让金额
												double allowance=entity_credit.getAllowanceamount();
												//预期收益
												double income=entity_credit.getIncome();
												// The two doubles are summed, turned into a string
												// and formatted by AppUtils.formatAmountFloor. For
												// example, an allowance of 12.5 and income of 3.25
												// pass "15.75".
												tvProfit.setText(""+AppUtils.formatAmountFloor(""+(allowance+income)));
											}
											else
											{
												AppUtils.showShortToast(context,entity_credit.getErrMessage());
											}

										}
										else
										{
											AppUtils.showShortToast(context,entity_credit.getStatusMessage());
										}

									} catch (Exception e) {

										// Any exception thrown while parsing or displaying the
										// response ends up here as the generic network-exception
										// toast.
										AppUtils.showShortToast(context, getString(R.string.net_exception));
										DialogUtils.dismissLoading();
									}


								}
							},
							new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// Volley calls this on transport failures and HTTP error
									// codes; the loading dialog must be closed here too, or it
									// would stay up.
									DialogUtils.dismissLoading();
									AppUtils.showShortToast(context, getString(R.string.net_exception));
								}
							}
			);
			RequestManager.getInstance(this).addRequest(jsonRequest);
		}

	}


	@Override
	protected void onResume() {
		super.onResume();

		EventTracker.trackPage("Activity_Credit","收益计算器","");

	}
    //解析参数
	private Map<String, String> parseParams(String paramString)
	{
		//通过空格分开每个参数
		String[] paramArray = paramString.split(" ");
		Map<String, String> params = new HashMap<>();
		for(int i = 0; i < paramArray.length; i++)
		{
			//再根据下划线分开参数名和参数值
			params.put(paramArray[i].split("\\_")[0] + "_" + i, paramArray[i].split("\\_")[1]);//参数名改为“参数名_序号”的形式
		}
		AppUtils.logInfo("devtrace", params.toString());
		return params;
	}
	//根据还款方式名称确定还款类型
	private void parsePayType(String payName)
	{
		// Checks run in this order and the first matching substring wins.
		if(payName.contains("按月付息"))
			payType = 1;
		else if(payName.contains("一次性还本付息"))
			payType = 2;
		else if(payName.contains("等额本息"))
			payType = 3;
		else if(payName.contains("等额本金"))
			payType = 4;
	}


}
