/*
 * Shows a paged, pull-to-refresh list of investment projects and opens project details for items
 * still open for entry. onViewCreated, or a later setUserVisibleHint, builds the adapter through
 * initAdapter. initAdapter sends the first request only when the host activity's fortunePage is 1.
 * The pull callbacks and onActivityResult set pageNo and refreshFlag before requestData, whose
 * callbacks replace or append rows, roll back a failed pull-up page and toggle the empty label.
 * investAdapter is created only in initAdapter, so a response handled before that call would have
 * no adapter to fill.
 */
package com.dorlarex.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_NewProjectDetails;
import com.dorlarex.adapter.FortuneAdapter;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_SearchInvest;
import com.dorlarex.entity.Entity_SearchInvestList;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class Fragment_EmployeeLoan extends JJSBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {


	/**
	 * Becomes true the first time the fragment is shown with an empty list, so the late adapter
	 * setup in setUserVisibleHint is tried at most once.
	 */
	private boolean loadedOnce = false;
	private Entity_SearchInvestList searchInvestList;
	public FortuneAdapter investAdapter;

	private String searchType = "0";             //搜索类型
	/**
	 * Starts at 1. A pull-up raises it in advance, and each failed or empty pull-up lowers it
	 * again, never below 1.
	 */
	public int pageNo = 1;                //分页查询当前页码
	private String searchName = "20";
	private String isIndex = "1";
	private int pageSize = 10;           //分页查询每页大小
	private String searchStatus = "0";   //搜索状态
	private String searchDate = "0";
	private JJSApplication jjsApp;
	private Activity_Main mainActivity;
	private List<Entity_SearchInvest> list = new ArrayList<Entity_SearchInvest>();
	/**
	 * 1 makes the next successful response clear the adapter before adding rows; 0 appends a page
	 * and allows the page rollback.
	 */
	public int refreshFlag = 0;

	@BindView(R.id.lv_employeeloan)
	 PullToRefreshListView lv_employeeloan;
	@BindView(R.id.tv_rp_nodata)
	 TextView tvNodata;
	private boolean ready;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppUtils.logError("Fragment_EmployeeLoan", "Fragment_EmployeeLoan");
		View view = inflater.inflate(R.layout.fragment_employeeloan, container, false);
		ButterKnife.bind(this, view);
		return view;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
				com.analytics.sdk.EventTracker.trackPage("Fragment_EmployeeLoan","我要理财-员工贷","");
				jjsApp = JJSApplication.getInstance();
				// requestData and initAdapter read locationIndex, fortunePage and the filter codes
				// from this Activity_Main reference.
				mainActivity = (Activity_Main) getActivity();
				// ready is set just above, so the check depends only on isVisible(). The adapter and the
				// first request are set up only when isVisible() is true.
				ready = true;
				if (ready && isVisible()) {
					initAdapter();
				}

		}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisible()) {
				com.analytics.sdk.EventTracker.trackPage("Fragment_EmployeeLoan","我要理财-员工贷","");
				if(isVisibleToUser && !loadedOnce ){
					if (list != null && list.size() == 0 ) {
						loadedOnce = true;
						// The investAdapter null check stops a fragment already set up in
						// onViewCreated from getting a second adapter.
						if (ready && investAdapter == null) {
							initAdapter();
						}
					}
				}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageNo = 1;
		refreshFlag = 1;
		requestData();
		// Besides restarting at page 1, a pull-down stores 2 in the host's locationIndex and asks
		// the host to reload its floating icon.
		mainActivity.locationIndex = 2;
		mainActivity.loadFloatIcon();
	}

	/**
	 * 上拉刷新
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshFlag = 0;
		
		// For example, page 2 becomes 3 and drops back to 2 if page 3 fails or comes back empty.
		++pageNo;
		
		requestData();
	}

	/**
	 * 网络请求
	 */
	public void requestData() {
		// With no network, nothing is sent: the spinner stops and a pull-up's page step is undone.
		if (!AppUtils.isNetworkConnected(getActivity())) {
			lv_employeeloan.onRefreshComplete();
			if (refreshFlag == 0 && pageNo > 1) pageNo--;
			AppUtils.showShortToast(getActivity(), getString(
					R.string.net_error));
		}   else {
			// Filters are read from the host on each call, while isindex is always sent as "1".
			searchStatus=String.valueOf(mainActivity.pendingTab) ;
			searchDate = String.valueOf(mainActivity.termCode) ;
			searchName = String.valueOf(mainActivity.sortCode) ;
			DialogUtils.showLoading(getActivity());
			Map<String, String> params = new HashMap<String, String>();
			params.put("deviceId", jjsApp.deviceId);
			params.put("searchtype", searchType);
			params.put("searchname", searchName);
			params.put("isindex", isIndex);
			params.put("searchstatus", searchStatus);
			params.put("searchdate", searchDate);
			params.put("pageno", pageNo + "");
			params.put("pagesize", pageSize + "");
			JSONObject jsonObject = new JSONObject(params);
			AppUtils.logInfo("jdoe", "员工贷列表页上传参数：" + jsonObject.toString());
			// Requests registered under the host activity are cancelled through RequestManager
			// before this one is queued.
			RequestManager.getInstance(getActivity()).cancelAll(getActivity());
			JsonObjectRequest jsonRequest = new JsonObjectRequest(
					"https://www.lending-app.example:9129/message/searchInvestList", jsonObject, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject jsonObject) {
					AppUtils.logInfo("jdoe", "员工贷列表返回数据：" + jsonObject.toString());
					lv_employeeloan.onRefreshComplete();
					try {

						// An exception while parsing or handling the body lands in the catch
						// below, which undoes the page step and shows a network-exception toast.
						searchInvestList = new Gson().fromJson(
								jsonObject.toString(), Entity_SearchInvestList.class);
						lv_employeeloan.onRefreshComplete();
						if (searchInvestList != null && searchInvestList.getStatusCode() == 0) {
							if(refreshFlag == 1 ){
								investAdapter.clear();
							}
							//用网络返回数据填充列表
							list = searchInvestList.getInvestList();
							// An empty page keeps the existing rows, and on a pull-up it rolls
							// pageNo back so the same page is asked for next time.
							if (list != null && list.size() > 0) {
									investAdapter.addData(list);
							} else {
								if (refreshFlag == 0 && pageNo > 1) pageNo--;
								AppUtils.showShortToast(getActivity() ,
										getString(R.string.no_data));
							}

						} else if (searchInvestList.getStatusCode() == -100 || String.valueOf(searchInvestList.getStatusMessage()).contains(
								"请登录")) {
							// For status -100 or a log-in prompt, the request is repeated after a
							// successful auto-login; otherwise the user is logged out.
							jjsApp.autoLogin(new TwoWayListener() {
								@Override
								public void onAccept() {
									requestData();
								}

								@Override
								public void onReject() {
									jjsApp.logout(getActivity());
								}
							});
						} else if (searchInvestList.getStatusCode() == -1 || searchInvestList.getStatusMessage().contains(
								"您已在别处登录")) {
							// Status -1, or the logged-in-elsewhere message, shows the server text
							// and ends the session.
							if (refreshFlag == 0 && pageNo > 1) pageNo--;
							AppUtils.showShortToast(getActivity(), searchInvestList.getStatusMessage());
							jjsApp.logout(getActivity());
						} else {
							if (refreshFlag == 0 && pageNo > 1) pageNo--;
							AppUtils.showShortToast(getActivity(), searchInvestList.getStatusMessage());
						}
						// Runs after every status branch, so cleared rows are redrawn too.
						investAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						if (refreshFlag == 0 && pageNo > 1) pageNo--;
						AppUtils.showShortToast(getActivity() ,
								getString(R.string.net_exception));
						DialogUtils.dismissLoading();
					}
					updateNoDataView();
					DialogUtils.dismissLoading();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Errors only stop the spinners, roll back a pull-up page and refresh the
					// empty label; no toast is shown.
					DialogUtils.dismissLoading();
					lv_employeeloan.onRefreshComplete();
					if (refreshFlag == 0 && pageNo > 1) pageNo--;
					updateNoDataView();

				}
			});
			jsonRequest.setTag(this);  //标识请求
			RequestManager.getInstance(getActivity()).addRequest(jsonRequest);
		}
	}

	//初始化适配器并绑定listview
	public void initAdapter() {
		// updateNoDataView later checks the adapter's own list, not this field, because
		// requestData reassigns the field to each response page.
		investAdapter = new FortuneAdapter(list, getActivity());
		lv_employeeloan.setAdapter(investAdapter);
		//设置PullToRefreshListView同时支持下拉和上拉刷新
		lv_employeeloan.setMode(PullToRefreshBase.Mode.BOTH);
		lv_employeeloan.setOnRefreshListener(this);
		lv_employeeloan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

				// The refresh header occupies position 0, so the first data row arrives as 1 and
				// maps to adapter index 0.
				if(AppUtils.isRepeatCall(position-1)){
					//如果是重复调用，结束执行余下代码
					return;
				}
				com.analytics.sdk.EventTracker.trackEvent("Fragment_EmployeeLoan","我要理财-员工贷","员工贷item","");

				// Items whose status text equals the paid-off value only show a dialog. Other
				// items open details when isEnter is "1", and show a dialog otherwise.
				if ("已还清".equals(investAdapter.getList().get(position-1).getStatus())) {
					DialogUtils.showConfirmDialog(mainActivity, null, "此项目已完结，看看新标吧！", "知道了", null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {

						}
					}, null);
				} else {
					Intent intent = new Intent(getActivity(), Activity_NewProjectDetails.class);
					Entity_SearchInvest searchInvest = investAdapter.getList().get(position - 1);
					searchInvest.getProgress();
					if("1".equals(searchInvest.getIsEnter())){
						intent.putExtra("interest", searchInvest.getInterest());
						intent.putExtra("term", searchInvest.getTerm());
						intent.putExtra("repaytype", searchInvest.getRepaytype());
						intent.putExtra("id", searchInvest.getLoanid());
						intent.putExtra("title", searchInvest.getTitle());
						intent.putExtra("status", searchInvest.getStatus());
						// Started with request code 222, which onActivityResult below handles by
						// reloading from page 1.
						startActivityForResult(intent, 222);
					}else{
						DialogUtils.showConfirmDialog(mainActivity, null, "项目募集期结束啦，看看其他项目吧！", "知道了", null, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {

							}
						}, null);
					}
				}
			}
		});
		// The first request goes out only when the host's fortunePage is 1; otherwise the list
		// stays empty until a pull or a return from details.
		if (mainActivity.fortunePage == 1) {
			requestData();
		}
	}


	//根据列表是否为空显示或隐藏无数据提示
	private void updateNoDataView() {
		// An empty adapter shows the no-data label, including after an error on the first load.
		if (investAdapter.list != null && investAdapter.list.size() > 0) {
			tvNodata.setVisibility(View.GONE);
		} else {
			tvNodata.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches the code used when opening project details. The reload starts again from page 1
		// and clears the adapter first.
		if (requestCode == 222) {
			pageNo = 1;
			refreshFlag = 1 ;
			requestData();
		} 
	}
	/**
	 * Left empty; loading is driven by initAdapter and the refresh callbacks.
	 */
	@Override
	protected void loadData() {

	}

	

}
