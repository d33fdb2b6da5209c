/*
 * Handles buying into the wage product. onCreate lays out and injects the views, sets up input
 * rules, attaches the amount watcher and calls loadIncome to show the 7-day yield and the income
 * line. The watcher enables the commit button once there is text and rewrites the entry into a
 * valid money amount. Commit checks for at least 100, asks for confirmation and then calls
 * submitBuy, which posts the amount and opens the success or failure screen. Both requests send
 * deviceId and sessionId from the application. Status -100 triggers autoLogin and reruns the same
 * method, and status -1 logs out.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.AppUtils;
import com.dorlarex.entity.Entity_BoseraIncome;
import com.dorlarex.entity.Entity_Wage_Pay_Ok;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**工资宝申购*/
public class Activity_Buy_Bosera extends JJSBaseActivity {
	
	@ViewInject(R.id.sv_buybosera)
	ScrollView scrollView ;
	@ViewInject(R.id.tv_bosera)
	TextView boseraView ;
	@ViewInject(R.id.tv_yield_7)
	TextView yieldView ;
	@ViewInject(R.id.tv_yield_wan)
	TextView incomeView ;
	@ViewInject(R.id.edit_buymoney)
	EditText amountEdit ;
	@ViewInject(R.id.tv_warmprompt)
	TextView warmPromptView ;
	@ViewInject(R.id.btn_commit)
	Button commitButton ;
	
	/**
	 * Used by the watcher to cut the entry to at most two digits after the decimal point.
	 */
	private static final int DECIMAL_PLACES = 2 ;  // 保留小数点后两位
	private JJSApplication application ;
	/**
	 * Set only when commit passes validation and used only to build the confirmation message.
	 */
	private String bizType ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_buy_bosera, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "工资宝申购", "");
		x.view().inject(this);
		initViews();
		// Assigned before loadIncome runs, because both network methods read deviceId and
		// sessionId from this field.
		application = JJSApplication.getInstance();
		
		amountEdit.addTextChangedListener(amountWatcher);
		
		loadIncome();
	}
	
	private void initViews(){
		//隐藏键盘
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				DialogUtils.hideKeyboard(context) ;
				return false;
			}
		});
		
		warmPromptView.setText("温馨提示：\n1.申购时将直接从您基金开户关联的银行卡中扣款。\n2.工作日15:00前的申购申请，T+1日计息。");
		// The limit counts every character, including the decimal point, so "123456789.12" is the
		// longest amount with two decimals.
		amountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });//设置输入最大长度为12
		amountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String amount = amountEdit.getText().toString().trim() ;
				// Warns only when the field loses focus. This is advisory, since the 100 minimum
				// is enforced again on commit.
				if(!hasFocus){
					if(AppUtils.isEmpty(amount)){
						AppUtils.showShortToast(context, "申购金额不能为空");
					}else if(Double.parseDouble(amount)<100){
						AppUtils.showShortToast(context, "申购金额应大于等于100元");
					}
				}
			}
		});
		// The button starts disabled, and only the watcher re-enables it once the field holds
		// non-empty text.
		commitButton.setEnabled(false);
	}
	
	/**
	 * Runs on every edit. Each setText below fires this watcher again, but the rewritten text
	 * already passes every check, so the nested call changes nothing and the recursion stops.
	 */
	TextWatcher amountWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			
			if (AppUtils.isEmpty(amountEdit.getText().toString().trim())) {
				commitButton.setBackgroundResource(R.drawable.shape_coner_gray);
				commitButton.setEnabled(false);
			} else {
				commitButton.setBackgroundResource(R.drawable.selector_button_blue);
				commitButton.setEnabled(true);
			}

			// 如果包含"."并且在之后位数大于两位
			if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > DECIMAL_PLACES) {
				s = s.toString().subSequence(0, s.toString().indexOf(".") + DECIMAL_PLACES + 1);
				amountEdit.setText(s);
				amountEdit.setSelection(s.length());
			}
			
			// Only a lone "." matches, because substring(0) is the whole string. It becomes "0.",
			// and the cursor is placed at 2, after the dot.
			if (s.toString().trim().substring(0).equals(".")) { // ".25"
				s = "0" + s;
				amountEdit.setText(s);
				amountEdit.setSelection(2);
			}
			
			// A leading zero may only be followed by a dot. "05" or "012" is reset to "0" with the
			// cursor at 1, while "0.5" is left as is.
			if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
				if (!s.toString().substring(1, 2).equals(".")) {
					amountEdit.setText(s.subSequence(0, 1));
					amountEdit.setSelection(1);
				}
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {

		}
	};
	
	@Event(value = { R.id.btn_commit})
	private void onActionClick(View view) {
		switch (view.getId()) {
		case R.id.btn_commit:
			//page:工资宝申购，event:提交button
			EventTracker.trackEvent(this.getClass().getSimpleName(), "工资宝申购", "提交button", "");
			String amount = amountEdit.getText().toString().trim() ;
			// Empty input or any amount under 100 is rejected. For example, "99.99" shows the
			// toast and "100" goes on to the confirmation dialog.
			if(AppUtils.isEmpty(amount) || Double.parseDouble(AppUtils.isEmpty(amount) ? "0": amount)<100){
				AppUtils.showShortToast(this, "申购金额应大于等于100元");
			}else{
				bizType = "shengou" ;
				// The dialog message is bizType followed by the amount, for example "shengou100".
				// Only the confirm button submits; the cancel listener does nothing.
				DialogUtils.showConfirmDialog(context, "", bizType+amount, "确认申购", "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						submitBuy();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}) ;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads the amount again from the field when called, so a retry after autoLogin sends the
	 * current text together with the refreshed sessionId.
	 */
	public void submitBuy(){
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);
			Map<String, String> map = new HashMap<String, String>();
			String amount = amountEdit.getText().toString().trim() ;
			
			map.put("deviceId", application.deviceId);
			map.put("sessionId", application.sessionId);
			map.put("amount", amount);
			JSONObject jsonObject = new JSONObject(map);
			AppUtils.logInfo("tester", "工资宝申购上传参数：" + jsonObject.toString());
			// Called with the same context that each request on this screen uses as its tag below.
			RequestManager.getInstance(context).cancelAll(context);
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(CommonUtil.BASE_URL + "buyBosera", jsonObject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("tester", "工资宝申购返回数据：" + response.toString());
							try {
								Entity_Wage_Pay_Ok buyResult = new Gson().fromJson(response.toString(),
										Entity_Wage_Pay_Ok.class);
								// Status 0 means the purchase went through. The success screen
								// replaces this one, so back does not lead to the form again.
								if (buyResult != null && buyResult.getStatusCode() == 0) {
									//申购成功
									Intent intent = new Intent(context , Activity_Buy_Bosera_Succeed.class);
									startActivity(intent);
									finish();
								} else if (buyResult.getStatusCode() == -100 || String.valueOf(buyResult.getStatusMessage()).contains("请登录")) {
									application.autoLogin(new TwoWayListener() {
										@Override
										public void onAccept() {
											// 更新服务器返回的sessionId成功后，重新执行之前的代码
											submitBuy();
										}
										@Override
										public void onReject() {
											// 更新服务器返回的sessionId失败后，跳转到登录页面
											application.logout(context); // 更新失败，跳转到登录页面
										}
									});
								} else if (buyResult.getStatusCode() == -1 || buyResult.getStatusMessage().contains("您已在别处登录")) {
									AppUtils.showShortToast(context, buyResult.getStatusMessage());
									application.logout(context);
								} else {
									//申购失败
									Intent intent = new Intent(context , Activity_Buy_Bosera_Failure.class)
														.putExtra("statusMessage", buyResult.getStatusMessage()) ;
									startActivity(intent);
									finish();
								}
							} catch (Exception e) {
								AppUtils.showShortToast(context, getString(R.string.net_exception));
							}
							DialogUtils.dismissLoading();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError e) {
							DialogUtils.dismissLoading();
							AppUtils.showShortToast(context, getString(R.string.net_exception));
						}
					});

			// Volley's DefaultRetryPolicy takes the timeout in milliseconds, the retry count and
			// the backoff. With 0 retries, a purchase is never resent automatically.
			jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
			jsonObjectRequest.setTag(context);
			RequestManager.getInstance(context).addRequest(jsonObjectRequest);
		}
	}
	
	/**
	 * Asks "getBoseraIncome" for the yield figures and fills the two labels. It shares the
	 * session-expiry handling used by submitBuy.
	 */
	public void loadIncome(){
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);
			Map<String, String> map = new HashMap<String, String>();
			
			map.put("deviceId", application.deviceId);
			map.put("sessionId", application.sessionId);
			JSONObject jsonObject = new JSONObject(map);
			AppUtils.logInfo("tester", "7日年化收益上传参数：" + jsonObject.toString());
			RequestManager.getInstance(context).cancelAll(context);
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(CommonUtil.BASE_URL + "getBoseraIncome", jsonObject,
					new Response.Listener<JSONObject>() {
						// Holds the parsed reply inside the anonymous listener, so the later
						// branches can read its status and message.
						private Entity_BoseraIncome boseraIncome ;
						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("tester", "7日年化收益返回数据：" + response.toString());
							try {
								boseraIncome = new Gson().fromJson(response.toString(),
										Entity_BoseraIncome.class);
								if (boseraIncome != null && boseraIncome.getStatusCode() == 0) {
									//请求成功
									if(!AppUtils.isEmpty(boseraIncome.getFundIncome())){
										incomeView.setText(boseraIncome.getFundIncome()+"元");
									}
									if(!AppUtils.isEmpty(boseraIncome.getYield())){
										yieldView.setText(boseraIncome.getYield()+"%");	
									}									
								} else if (boseraIncome.getStatusCode()==-100 || String.valueOf(boseraIncome.getStatusMessage()).contains("请登录")) {
									application.autoLogin(new TwoWayListener() {
										@Override
										public void onAccept() {
											//更新服务器返回的sessionId成功后，重新执行之前的代码
											loadIncome();
										}
										@Override
										public void onReject() {
											//更新服务器返回的sessionId失败后，跳转到登录页面
											application.logout(context); // 更新失败，跳转到登录页面
										}
									});
								} else if (boseraIncome.getStatusCode() == -1 || boseraIncome.getStatusMessage().contains("您已在别处登录")) {
									AppUtils.showShortToast(context, boseraIncome.getStatusMessage());
									application.logout(context);
								} else {
									// Any other failure status only shows the server message, and
									// the user stays on the form.
									AppUtils.showShortToast(context, boseraIncome.getStatusMessage());
								}
							} catch (Exception e) {
								AppUtils.showShortToast(context, getString(R.string.net_exception));
							}
							DialogUtils.dismissLoading();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError e) {
							// Unlike submitBuy, a transport error here only closes the loading
							// dialog and shows no toast.
							DialogUtils.dismissLoading();
						}
					});

			jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
			jsonObjectRequest.setTag(context);
			RequestManager.getInstance(context).addRequest(jsonObjectRequest);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//page:工资宝申购
		EventTracker.trackPage(this.getClass().getSimpleName(), "工资宝申购", "");
	}
	
}
