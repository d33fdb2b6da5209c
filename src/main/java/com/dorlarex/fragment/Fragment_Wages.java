/*
 * Shows a fund's latest per-unit income and annualised yield, with a line chart of both, and sends
 * subscribe and redeem taps through login, real-name and account-opening checks. Income data comes
 * from one JSON request in loadIncomeData, started by onViewCreated, by setUserVisibleHint on
 * first display, or by pull-down refresh. The response fills wagesDetails and the latest* strings,
 * which showLatestIncome and the chart then read. Requests are tagged with this fragment so
 * onDestroy can cancel them.
 */
package com.dorlarex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_Buy_Bosera;
import com.dorlarex.activity.Activity_Certification;
import com.dorlarex.activity.Activity_Login;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_OpenAccount_Bosera;
import com.dorlarex.activity.Activity_Redeem_Bosera;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.AppUtils;
import com.dorlarex.entity.Entity_SearchInvestList;
import com.dorlarex.entity.Entity_Wages_Detail;
import com.dorlarex.entity.Entity_Wages_DetailList;
import com.dorlarex.views.LineChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("NewApi") 
public class Fragment_Wages extends Fragment implements PullToRefreshBase.OnRefreshListener2<ScrollView>
{
	private JJSApplication app;
	/**
	 * Filled by the xUtils injection in onCreateView; null until then, so each use must come after
	 * the view is created.
	 */
	@ViewInject(R.id.line_chart) LineChartView lineChart;
	@ViewInject(R.id.tv_wanfenshouyi) TextView unitIncomeView;
	@ViewInject(R.id.tv_nianhuashouyi) TextView annualYieldView;
	@ViewInject(R.id.sv_wages) PullToRefreshScrollView refreshScrollView;
	
	private Entity_SearchInvestList searchInvestResult;
	private Entity_Wages_DetailList wagesDetailList;
	
	private String latestFundIncome;	// 每万元成交份额对应收益
	private String latestYield;
	private String latestDate;
	/**
	 * Comma-split copies of latestFundIncome and latestYield; only their last element is shown.
	 */
	private String[] incomeValues;
	private String[] yieldValues;
	/**
	 * Set once the first visibility-triggered load starts and never reset, so later tab switches
	 * never reload; pull-down refresh still can.
	 */
	private boolean dataRequested = false;
	
	private Activity_Main mainActivity;
	/**
	 * Starts empty so the first setUserVisibleHint check sees size 0 and loads. It is replaced by
	 * the response's fund list, and becomes null if the response has no list.
	 */
	private List<Entity_Wages_Detail> wagesDetails = new ArrayList<Entity_Wages_Detail>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_wages, container, false);
		// Injection must run here, before onViewCreated touches refreshScrollView or lineChart.
		x.view().inject(this,view); 
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// 页面统计
		EventTracker.trackPage(this.getClass().getSimpleName(),"我要理财-工资宝","");

		app = (JJSApplication) getActivity().getApplication();
		// The host must be Activity_Main, or this cast throws. Tab index 3 is treated as this page
		// already being on screen, so the data loads at once; otherwise the load waits for
		// setUserVisibleHint.
		mainActivity = (Activity_Main) getActivity();
		if(mainActivity.currentTab==3)
			loadIncomeData();
		refreshScrollView.setOnRefreshListener(this);
	}
	
	@Event(value = {R.id.tv_shengou_zhu,R.id.tv_shuhui_zhu,R.id.tv_detail_intr})
	private void onActionClick(View view)
	{
		
		switch (view.getId())
		{
			case R.id.tv_detail_intr:
				EventTracker.trackEvent(this.getClass().getSimpleName(),"我要理财-工资宝","工资宝详情button","");
				startActivity(new Intent(mainActivity,Activity_Agreement.class).putExtra("title", "工资宝").putExtra("type", 20));
				break;
			case R.id.tv_shengou_zhu:
				EventTracker.trackEvent(this.getClass().getSimpleName(),"我要理财-工资宝","申购button","");
				// With no session, login is started with request code 1; onActivityResult reloads
				// user info when it returns OK.
				if(AppUtils.isEmpty(app.sessionId))
				{ // 未登录，跳入登陆界面
					startActivityForResult(new Intent(getActivity(), Activity_Login.class),1);
				}
				else if(app.userInfo!=null&&"未注册".equals(app.userInfo.getBoserastatus()))
				{ // 未注册开户用户，跳入开户流程
					if("未认证".equals(app.userInfo.getAuthstat()))
					{
						// Once the real-name count reaches 2, the dialog has only a do-nothing
						// button and offers no further certification attempt.
						if(Integer.parseInt(app.userInfo.getRealnamecount())>=2)
							DialogUtils.showConfirmDialog(mainActivity,"","shimingfail2","知道了","", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
								}
							},null);
						else
							DialogUtils.showConfirmDialog(mainActivity,"","为保障您的资金安全，请先完成实名认证。","实名认证","取消",new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog, int which) {
									startActivity(new Intent(mainActivity,Activity_Certification.class));

								}
							},new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					}
					else
						startActivity(new Intent(getActivity(), Activity_OpenAccount_Bosera.class));
				}
				else
				{
					startActivity(new Intent(getActivity(), Activity_Buy_Bosera.class)); // 已开户用户，跳入申购
				}
				break;
			case R.id.tv_shuhui_zhu:
				EventTracker.trackEvent(this.getClass().getSimpleName(),"我要理财-工资宝","赎回item","");
				// Same gating as the subscribe case above; only the final target differs.
				if(AppUtils.isEmpty(app.sessionId))
				{ // 未登录，跳入登陆界面
					startActivityForResult(new Intent(getActivity(), Activity_Login.class),1);
				}
				else if(app.userInfo!=null&&"未注册".equals(app.userInfo.getBoserastatus()))
				{ // 未注册开户用户，跳入开户流程
					if("未认证".equals(app.userInfo.getAuthstat()))
					{
						if(Integer.parseInt(app.userInfo.getRealnamecount())>=2)
							DialogUtils.showConfirmDialog(mainActivity,"","shimingfail2","知道了","", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
								}
							},null);
						else
							DialogUtils.showConfirmDialog(mainActivity,"","为保障您的资金安全，请先完成实名认证。","实名认证","取消",new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which) {
									startActivity(new Intent(mainActivity,Activity_Certification.class));

								}
							},new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					}
					else
						startActivity(new Intent(getActivity(), Activity_OpenAccount_Bosera.class));
				}
				else
				{
					startActivity(new Intent(getActivity(), Activity_Redeem_Bosera.class)); // 已开户用户，跳入赎回
				}
				break;
		}
	}
	
	public void loadIncomeData()
	{
		// Offline, the pull gesture is still ended so the refresh spinner does not hang. The
		// loading dialog is never shown on this path, so nothing needs dismissing.
		if(!AppUtils.isNetworkConnected(getActivity()))
		{
			refreshScrollView.onRefreshComplete();
			AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
			return;
		}
		DialogUtils.showLoading(getActivity());

		Map<String, String> map_device = new HashMap<String,String>();
		map_device.put("deviceId", app.deviceId);
		JSONObject jo_device = new JSONObject(map_device);
		AppUtils.logInfo("liming","工资宝上传参数："+jo_device.toString());

		// Cancels pending requests tagged with the host activity before queuing a new one. This
		// request is tagged with the fragment itself, so it is what onDestroy cancels.
		RequestManager.getInstance(getActivity()).cancelAll(getActivity());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(CommonUtil.BASE_URL+"getBoseraIncomeECharts",jo_device, new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response)
					{
						AppUtils.logInfo("liming","工资宝返回数据："+response.toString());
						refreshScrollView.onRefreshComplete();
						DialogUtils.dismissLoading();
						//解析返回数据
						try
						{
							DialogUtils.dismissLoading();
							// Status code 0 means success; any other code shows the server's
							// status message.
							wagesDetailList = new Gson().fromJson(response.toString(),Entity_Wages_DetailList.class);
							if(wagesDetailList!=null && wagesDetailList.getStatusCode()==0)
							{
								wagesDetails = wagesDetailList.getFundList();
								if(wagesDetails!=null&&wagesDetails.size()>0)
								{
									AppUtils.logInfo("liming","工资宝返回数据："+wagesDetails.get(0).getDate());
									AppUtils.logInfo("liming","工资宝返回数据："+wagesDetails.get(0).getFundIncome());
									AppUtils.logInfo("liming","工资宝返回数据："+wagesDetails.get(0).getYield());
									// Each field is one bracketed, comma-separated string. The
									// brackets are stripped, so for example "[1.02,1.05]" becomes
									// "1.02,1.05", the form that showLatestIncome and the chart
									// both split on commas.
									latestDate = wagesDetails.get(0).getDate().replace("[","").replace("]","");
									latestFundIncome = wagesDetails.get(0).getFundIncome().replace("[","").replace("]","");
									latestYield = wagesDetails.get(0).getYield().replace("[","").replace("]","");
									showLatestIncome();
									lineChart.setChartData(latestYield, latestFundIncome);
									lineChart.setDateLabels(latestDate);
									lineChart.drawChart();

								}
								else
								{
									AppUtils.showShortToast(getActivity(),getString(R.string.no_data));
								}
							}
							else
							{
								DialogUtils.dismissLoading();
								AppUtils.showShortToast(getActivity(),wagesDetailList.getStatusMessage());
							}
						}
						catch(Exception e)
						{
							AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
							DialogUtils.dismissLoading();
						}
					}

				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error)
					{
						// On a network error the dialog and refresh spinner are cleared, with no
						// message to the user.
						DialogUtils.dismissLoading();
						refreshScrollView.onRefreshComplete();
					}
				});
		jsonObjectRequest.setTag(this);
		RequestManager.getInstance(getActivity()).addRequest(jsonObjectRequest);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		//需要增加判断，是否本fragment处于显示状态
		if(isVisible())
		{
			EventTracker.trackPage(this.getClass().getSimpleName(),"我要理财-工资宝","");
			// Loads only on the first display, and only while no data is held. A null
			// wagesDetails, left after a response without a fund list, also blocks the load.
			if (isVisibleToUser && !dataRequested && wagesDetails != null && wagesDetails.size() == 0)
			{   // 在这里进行数据加载
				dataRequested = true;
				AppUtils.logInfo(this.getClass().getSimpleName(), "Fragment_Wagesaaa");
				loadIncomeData();
			}
		}

		super.setUserVisibleHint(isVisibleToUser);
	}
	
	private void showLatestIncome()
	{
		// The last comma-separated value is taken as the latest. For "1.02,1.05" the text is
		// "1.05", and the yield gets a "%" appended, for example "3.1%".
		if (latestFundIncome != null)
		{
			incomeValues = latestFundIncome.split(",");
			unitIncomeView.setText("" +incomeValues[incomeValues.length - 1]);
		}
		if (latestYield != null)
		{
			yieldValues = latestYield.split(",");
			annualYieldView.setText(yieldValues[yieldValues.length - 1] + "%");
		}
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		super.onActivityResult(requestCode, resultCode, data);
        getActivity();
    	// 登录返回
        if (resultCode == Activity.RESULT_OK)
        {
            // Request code 1 is the login launched from onActionClick; after a successful login
            // the cached user info is refreshed so the next tap takes the right branch.
            if (requestCode == 1)
            {
            	app.fetchUserInfo(getContext());
            }
        }
    }

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
	{
		// Clearing first keeps the list from holding old entries while the new request runs.
		if(wagesDetails!=null)
			wagesDetails.clear();
		lineChart.invalidate();
		loadIncomeData();
	}

	@Override
	public void onDestroy()
	{
		// Matches the setTag(this) in loadIncomeData, so pending callbacks do not reach views
		// after destruction.
		RequestManager.getInstance(getActivity()).cancelAll(this);
		super.onDestroy();
	}

	/**
	 * Only pull-down refresh is acted on; pulling up does nothing.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
	{

	}
}
