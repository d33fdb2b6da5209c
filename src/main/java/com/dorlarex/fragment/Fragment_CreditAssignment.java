/*
 * Shows a paged, pull-to-refresh list of debt transfer entries fetched from a JSON endpoint, and
 * opens a details screen for entries that can be selected. onViewCreated resolves the application
 * and host activity, fires the first request, then binds the adapter and refresh listener. The
 * pull callbacks set pageNo and refreshFlag before calling requestData. Its Volley callbacks then
 * replace or append adapter rows, undo a failed page step and toggle the empty-data label, so
 * these two fields must be set before each request.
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
import com.dorlarex.activity.Activity_ClaimsDetails;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.adapter.Adapter_DebtList;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_CreditAssignmentList;
import com.dorlarex.entity.Entity_DebtList;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class Fragment_CreditAssignment extends JJSBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {


	private boolean loadedOnce = false;
	private Entity_CreditAssignmentList creditAssignmentList;
	public Adapter_DebtList debtAdapter;

	private String searchType = "0";             //搜索类型
	/**
	 * Starts at 1. A pull-up raises it before the request, and each failure or empty page on a
	 * pull-up lowers it again, never below 1.
	 */
	public int pageNo = 1;                //分页查询当前页码
	private String searchName = "20";
	private String isIndex = "1";
	private int pageSize = 10;           //分页查询每页大小
	private String searchStatus = "0";   //搜索状态
	private String searchDate = "0";
	private JJSApplication jjsApp;
	private Activity_Main mainActivity;
	private List<Entity_DebtList> list = new ArrayList<Entity_DebtList>();
	/**
	 * 1 means the next successful response replaces the adapter's rows; 0 means it appends a page.
	 * Page rollback happens only when this is 0.
	 */
	public int refreshFlag = 0;

	@BindView(R.id.lv_employeeloan)
	PullToRefreshListView lv_employeeloan;
	@BindView(R.id.tv_rp_nodata)
	TextView tvNodata;
	private boolean ready;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppUtils.logError("Fragment_CreditAssignment", "Fragment_CreditAssignment");
		View view = inflater.inflate(R.layout.fragment_creditassignment, container, false);
		ButterKnife.bind(this, view);
		return view;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		com.analytics.sdk.EventTracker.trackPage("Fragment_CreditAssignment","我要理财-债权转让","");
		jjsApp = JJSApplication.getInstance();
		// The cast requires the host to be Activity_Main, because requestData reads its filter
		// codes from there.
		mainActivity = (Activity_Main) getActivity();
		// requestData runs before initAdapter, but Volley delivers the response later on the main
		// thread, so debtAdapter already exists when onResponse uses it.
		requestData();
		initAdapter();
	}



	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisible()) {
			com.analytics.sdk.EventTracker.trackPage("Fragment_CreditAssignment","我要理财-债权转让","");
			// Only marks the first visible moment with no rows; no request is started here.
			if(isVisibleToUser && !loadedOnce ){
				if (list != null && list.size() == 0 ) {
					loadedOnce = true;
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
		// Restarting at page 1 with the replace flag makes the response clear stale rows before
		// adding new ones.
		pageNo = 1;
		refreshFlag = 1;
		requestData();
		mainActivity.locationIndex = 4;

	}

	/**
	 * 上拉刷新
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshFlag = 0;
		// Moves to the next page in advance. For example, page 2 becomes 3 and drops back to 2 if
		// page 3 fails or comes back empty.
		++pageNo;
		requestData();
	}

	/**
	 * 网络请求
	 */
	public void requestData() {
		// With no network, nothing is sent: the refresh spinner is stopped and a pull-up's page
		// step is undone.
		if (!AppUtils.isNetworkConnected(getActivity())) {
			lv_employeeloan.onRefreshComplete();
			if (refreshFlag == 0 && pageNo > 1) pageNo--;
			AppUtils.showShortToast(getActivity(), getString(
					R.string.net_error));
		}  else {
			// Filters are read from the host activity again on every call, so a change there
			// applies to the next request.
			searchStatus=String.valueOf(mainActivity.typeCode) ;
			searchDate = String.valueOf(mainActivity.termCode) ;
			searchName = String.valueOf(mainActivity.sortCode) ;

			DialogUtils.showLoading(getActivity());
			Map<String, String> params = new HashMap<String, String>();
			params.put("deviceId", jjsApp.deviceId);
			params.put("searchtype", searchType);
			params.put("searchname", searchName);
			params.put("pageno", pageNo+"");
			params.put("pagesize", pageSize+"");
			params.put("searchstatus", searchStatus);
			params.put("searchdate", searchDate);
			JSONObject jsonObject = new JSONObject(params);
			AppUtils.logInfo("jdoe",
					"债权转让列表页上传参数：" + jsonObject.toString());
			JsonObjectRequest jsonRequest = new JsonObjectRequest(
					"https://www.lending-app.example:9129/message/searchDebtList", jsonObject, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject jsonObject) {
					AppUtils.logInfo("jdoe", "债权转让列表返回数据：" + jsonObject.toString());
					lv_employeeloan.onRefreshComplete();
					try {

						// Gson maps the whole body onto Entity_CreditAssignmentList. An exception
						// while handling the response falls into the catch below, which undoes the
						// page step and shows a network-exception toast.
						creditAssignmentList = new Gson().fromJson(
								jsonObject.toString(), Entity_CreditAssignmentList.class);
						lv_employeeloan.onRefreshComplete();
						if (creditAssignmentList != null && creditAssignmentList.getStatusCode() == 0) {
							if(refreshFlag == 1 ){
								debtAdapter.clear();
							}
							//用网络返回数据填充列表
							list = creditAssignmentList.getDebtList();
							// An empty or missing page keeps the existing rows. On a pull-up it
							// also rolls pageNo back, so the next pull-up asks for the same page
							// again.
							if (list != null && list.size() > 0) {
									debtAdapter.addData(list);
							} else {
								if (refreshFlag == 0 && pageNo > 1) pageNo--;
								AppUtils.showShortToast(getActivity() ,
										getString(R.string.no_data));
							}

						} else if (creditAssignmentList.getStatusCode() == -100 || String.valueOf(creditAssignmentList.getStatusMessage()).contains(
								"请登录")) {
							// Reached for status -100 or a message asking the user to log in. If
							// auto-login succeeds, the same request is repeated with the current
							// pageNo and refreshFlag; if it fails, the user is logged out.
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
						} else if (creditAssignmentList.getStatusCode() == -1 || creditAssignmentList.getStatusMessage().contains(
								"您已在别处登录")) {
							// Status -1, or the logged-in-elsewhere message, shows the server text
							// and ends the session after rolling back the page.
							if (refreshFlag == 0 && pageNo > 1) pageNo--;
							AppUtils.showShortToast(getActivity(), creditAssignmentList.getStatusMessage());
							jjsApp.logout(getActivity());
						} else {
							if (refreshFlag == 0 && pageNo > 1) pageNo--;
							AppUtils.showShortToast(getActivity(), creditAssignmentList.getStatusMessage());
						}
						// Runs after every status branch, so the list redraws even when rows were
						// only cleared.
						debtAdapter.notifyDataSetChanged();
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
					// Errors show no toast. They only stop the spinners, roll back a pull-up page
					// and refresh the empty label.
					DialogUtils.dismissLoading();
					lv_employeeloan.onRefreshComplete();
					if (refreshFlag == 0 && pageNo > 1) pageNo--;
					updateNoDataView();
				}
			});
			// The fragment tag lets the request queue cancel this request by tag.
			jsonRequest.setTag(this);  //标识请求
			RequestManager.getInstance(getActivity()).addRequest(jsonRequest);
		}
	}

	//初始化适配器并绑定listview
	public void initAdapter() {
		// The adapter is built on the current list field. Later responses go through addData and
		// clear.
		debtAdapter = new Adapter_DebtList(list, getActivity());
		lv_employeeloan.setAdapter(debtAdapter);
		//设置PullToRefreshListView同时支持下拉和上拉刷新
		lv_employeeloan.setMode(PullToRefreshBase.Mode.BOTH);
		lv_employeeloan.setOnRefreshListener(this);
		lv_employeeloan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// PullToRefreshListView puts its refresh header at position 0, so position-1 is
				// the adapter index; a tap on the first row arrives as 1 and maps to 0.
				if(AppUtils.isRepeatCall(position-1)){
					return;
				}
				com.analytics.sdk.EventTracker.trackEvent("Fragment_CreditAssignment","我要理财-债权转让","债权转让item","");
				// Statuses 3 and 2 show a dialog whose button does nothing, 1 or 6 open
				// Activity_ClaimsDetails, and any other status is ignored.
				if ("3".equals(debtAdapter.getDebtList().get(position-1).getStatus())) {
					DialogUtils.showConfirmDialog(mainActivity, null, "此债权已被全部购买，看看其他债权吧！", "知道了", null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {

						}
					}, null);
				}	else if ("2".equals(debtAdapter.getDebtList().get(position-1).getStatus())) {
					DialogUtils.showConfirmDialog(mainActivity, null, "此债权的购买期已结束，看看其他债权吧！", "知道了", null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {

						}
					}, null);
				} else if ("1".equals(debtAdapter.getDebtList().get(position-1).getStatus())||"6".equals(debtAdapter.getDebtList().get(position-1).getStatus())) {
					Intent intent = new Intent(getActivity(), Activity_ClaimsDetails.class);
					Entity_DebtList debtList =debtAdapter.getDebtList().get(position-1);
					intent.putExtra("debtId", debtList.getDebtId());
					intent.putExtra("loanid", debtList.getLoanId());
					intent.putExtra("title", debtList.getTitle());
					intent.putExtra("progress", debtList.getProgress());
					intent.putExtra("status", debtList.getStatus());
					startActivity(intent);
				}
			}
		});
	}


	//根据列表是否为空显示或隐藏无数据提示
	private void updateNoDataView() {
		// Checks the adapter's own debtList, because the list field holds only the last response
		// page.
		if (debtAdapter.debtList != null && debtAdapter.debtList.size() > 0) {
			tvNodata.setVisibility(View.GONE);
		} else {
			tvNodata.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 222 sets the replace flag, so the reload clears the adapter and fetches the
		// current pageNo.
		if (requestCode == 222) {
			refreshFlag = 1 ;
			requestData();  //去刷新数据
		} 
	}
	/**
	 * Left empty; loading starts from onViewCreated and the refresh callbacks instead.
	 */
	@Override
	protected void loadData() {

	}

	
}
