/*
 * Shows a paged list of activities with pull-to-refresh, fetched in two chained requests. onCreate
 * calls requestServerTime, whose reply is delivered later on the main thread, after setupViews has
 * created the adapter. A status-0 reply hands the server time to the adapter and starts
 * loadActivities for page pageNo. Pulling down resets to page 1 with refreshFlag 1, so a
 * successful reply clears the list. Pulling up moves pageNo forward with refreshFlag 0, and any
 * failure or empty page steps it back. Every reply path ends in updateEmptyView, which shows the
 * no-data text from the adapter's current items.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.sdk.EventTracker;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.adapter.Adapter_Activities;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_GetListActivity;
import com.dorlarex.entity.Entity_GetSystemTime;
import com.dorlarex.entity.Entity_SingleAvtivity;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Activity_Activities extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>
{
	@BindView(R.id.lv_activities)
	ListViewForScrollView lvActivities;
	@BindView(R.id.sv_activities)
	PullToRefreshScrollView svActivities;
	@BindView(R.id.tv_activities_nodata)
	TextView tvNoData;
	@BindView(R.id.header_bar)
	RelativeLayout rlHeader;
	
	/**
	 * Created in setupViews. The reply callbacks that use it depend on it existing before any
	 * response arrives.
	 */
	private Adapter_Activities adapter;
	
	/**
	 * pageNo is 1-based and sent as the pageno string. pageSize stays 10.
	 */
	private int pageNo = 1, pageSize = 10;
	// 1: clear the list before showing the loaded page
	private int refreshFlag = 0;
	
	/**
	 * Starts as an empty list given to the adapter. Later it holds the list from the latest
	 * successful reply.
	 */
	private List <Entity_SingleAvtivity> activities = new ArrayList <Entity_SingleAvtivity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setLayout(R.layout.activity_activities, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "精彩活动", "");
		
		ButterKnife.bind(this);
		
		requestServerTime();
		setupViews();
	}
	
	private void setupViews()
	{
		rlHeader.setBackgroundColor(Color.BLACK);
		
		// BOTH turns on pull-down, routed to onPullDownToRefresh, and pull-up, routed to
		// onPullUpToRefresh.
		svActivities.setMode(PullToRefreshBase.Mode.BOTH);
		svActivities.setOnRefreshListener(this);
		
		adapter = new Adapter_Activities(activities, context);
		lvActivities.setAdapter(adapter);
		
		lvActivities.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
			Intent intent2 = new Intent(getApplicationContext(), Activity_Agreement.class);
			// Activity_Agreement gets type 27 along with the tapped item's link and title.
			intent2.putExtra("type", 27);
			// position indexes adapter.items, the list the adapter is actually showing.
			intent2.putExtra("url", adapter.items.get(position).getLink());
			intent2.putExtra("title", adapter.items.get(position).getTitle());
			startActivity(intent2);
			}
		});
	}
	
	private void requestServerTime()
	{
		// Offline, only a toast appears. The list load is never started from here, so the screen
		// stays empty until a pull.
		if (!AppUtils.isNetworkConnected(context))
		{
			AppUtils.showShortToast(context, getString(R.string.net_error));
		}
		else
		{
			Map params = new HashMap();
			params.put("deviceId", app.deviceId);
			
			JSONObject jsonObj = new JSONObject(params);
			
			AppUtils.logInfo("jdoe", "获取服务器时间上传参数：" + jsonObj.toString());
			
			// Cancels every request tagged with this context, since the tag is set below, so only
			// the newest request stays pending.
			RequestManager.getInstance(context).cancelAll(context);
			
			JsonObjectRequest request = new JsonObjectRequest("https://www.lending-app.example:9129/message/getSystemTime", jsonObj,
					new Response.Listener <JSONObject>()
					{
						@Override
						public void onResponse(JSONObject response)
						{
							AppUtils.logInfo("jdoe", "获取服务器时间返回数据：" + response.toString());
							
							try
							{
								Entity_GetSystemTime datas = new Gson().fromJson(response.toString(),
										Entity_GetSystemTime.class);
								
								// Only status 0 counts as success. The adapter gets the server
								// time before any items are loaded.
								if (datas != null && datas.getStatusCode() == 0)
								{
									adapter.setCurrentTime(datas.getSystemtime());
									adapter.notifyDataSetChanged();
									
									loadActivities();
								}
								else
								{
									// Also reached when Gson returns null, in which case this call
									// throws and the catch shows the generic network toast.
									AppUtils.showShortToast(context, datas.getStatusMessage());
								}
							}
							catch (Exception e)
							{
								AppUtils.showShortToast(context, getString(R.string.net_exception));
							}
						}
					}, new Response.ErrorListener()
					{
						@Override
						public void onErrorResponse(VolleyError error)
						{
							AppUtils.showShortToast(context, getString(R.string.net_exception));
							// A failed time request leaves the list unloaded. Only a later pull
							// calls loadActivities.
							updateEmptyView();
						}
					});
			
			request.setTag(context);
			
			RequestManager.getInstance(context).addRequest(request);
		}
	}
	
	public void loadActivities()
	{
		// Stops the pull animation so the widget is not left spinning without a request.
		if (!AppUtils.isNetworkConnected(context))
		{
			svActivities.onRefreshComplete();
			// Only a pull-up rolls back, and pageNo never drops below 1. For example, a pull-up
			// from page 2 sets 3, and this returns it to 2. The first load at page 1 stays 1.
			if (refreshFlag == 0 && pageNo > 1) pageNo--;
			AppUtils.showShortToast(context, getString(R.string.net_error));
		}
		else
		{
			DialogUtils.showLoading(context);
			
			Map params = new HashMap();
			params.put("deviceId", app.deviceId);
			params.put("pageno", pageNo + "");
			params.put("pagesize", pageSize + "");
			
			JSONObject jsonObj = new JSONObject(params);
			
			AppUtils.logInfo("jdoe", "获取精彩活动列表上传参数：" + jsonObj.toString());
			
			RequestManager.getInstance(context).cancelAll(context);
			
			JsonObjectRequest request = new JsonObjectRequest("https://www.lending-app.example:9129/message/getlistactivity", jsonObj,
					new Response.Listener <JSONObject>()
					{
						@Override
						public void onResponse(JSONObject response)
						{
							// Stopped before parsing, so the animation ends even if parsing
							// throws.
							svActivities.onRefreshComplete();
							
							AppUtils.logInfo("jdoe", "获取精彩活动列表返回数据：" + response.toString());
							
							try
							{
								Entity_GetListActivity datas = new Gson().fromJson(response.toString(),
										Entity_GetListActivity.class);
								
								if (datas != null && datas.getStatusCode() == 0)
								{
									// Cleared only on a status-0 reply, so a pull-down answered
									// with a failing status keeps the rows shown.
									if (refreshFlag == 1) adapter.clear();
									
									activities = datas.getActivitylist();
									
									// An empty page shows a toast, leaves the adapter
									// items as they are and steps a pull-up back a page.
									if (activities.size() > 0)
										adapter.setItems(activities);
									else
									{
										if (refreshFlag == 0 && pageNo > 1) pageNo--;
										AppUtils.showShortToast(context, getString(R.string.no_data));
									}
									
									// Runs after both the cleared-and-filled case and the
									// empty-page case, so a cleared list is redrawn even when no
									// rows came back.
									adapter.notifyDataSetChanged();
								}
								else
								{
									AppUtils.showShortToast(context, datas.getStatusMessage());
									if (refreshFlag == 0 && pageNo > 1) pageNo--;
								}
							}
							catch (Exception e)
							{
								if (refreshFlag == 0 && pageNo > 1) pageNo--;
								AppUtils.showShortToast(context, getString(R.string.net_exception));
							}
							
							// Placed after the try/catch so the loading dialog closes on every
							// reply, parsed or not.
							DialogUtils.dismissLoading();
							updateEmptyView();
						}
					}, new Response.ErrorListener()
					{
						@Override
						public void onErrorResponse(VolleyError error)
						{
							DialogUtils.dismissLoading();
							svActivities.onRefreshComplete();
							// The same roll-back as the other failure paths, so the next pull-up
							// retries this page.
							if (refreshFlag == 0 && pageNo > 1) pageNo--;
							
							updateEmptyView();
						}
					});
			
			// Waits up to 500 × 1000 = 500000 ms and makes 0 retries, so each load is sent exactly
			// once.
			request.setRetryPolicy(new DefaultRetryPolicy(500 * 1000, 0, 1.0f));
			request.setTag(context);
			
			RequestManager.getInstance(context).addRequest(request);
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		EventTracker.trackPage("Activity_Activities", "精彩活动", "");
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase <ScrollView> refreshView)
	{
		// Restarts from page 1. refreshFlag 1 makes a successful reply clear the adapter first.
		pageNo = 1;
		refreshFlag = 1;
		
		loadActivities();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase <ScrollView> refreshView)
	{
		// pageNo is incremented before the load; a load that fails or comes back empty steps it
		// back, so the next pull-up asks for the same page again.
		pageNo++;
		// refreshFlag 0 keeps the shown items and turns on the page roll-back in loadActivities.
		refreshFlag = 0;
		
		loadActivities();
	}
	
	/**
	 * Visibility follows adapter.items, not the size of the last response.
	 */
	private void updateEmptyView()
	{
		if (adapter.items.size() > 0)
			tvNoData.setVisibility(View.GONE);
		else
			tvNoData.setVisibility(View.VISIBLE);
	}
}
