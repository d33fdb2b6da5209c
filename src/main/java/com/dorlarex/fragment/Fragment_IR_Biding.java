/*
 * Shows a paged list of investment records for one fixed search type, with a header row that holds
 * the invested total. onCreateView binds the views and calls loadData. loadData starts the list
 * and total requests only once the view exists, the fragment is visible and no list page has
 * loaded yet. Pull-down resets to page 1 and reloads both requests. Pull-up asks only for the next
 * list page, and pageNo is stepped back when that page fails or comes back empty. Tapping a row
 * opens one of two detail activities, chosen by the row's product type.
 */
package com.dorlarex.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.activity.Activity_EnterpriseLoanDetails;
import com.dorlarex.activity.Activity_InvestRecord;
import com.dorlarex.activity.Activity_NewProjectDetails;
import com.dorlarex.adapter.InvestRecordAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_CommonInvestRecord;
import com.dorlarex.entity.Entity_InvestRecord;
import com.dorlarex.entity.Entity_InvestRecordCount;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the list's item-click listener and as the refresh listener for both pull directions of
 * the scroll view.
 */
public class Fragment_IR_Biding extends JJSBaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {
	@BindView(R.id.sv_ir)
	PullToRefreshScrollView sv_biding;
	@BindView(R.id.plv_ir_settled)
	ListViewForScrollView lv_biding;
	@BindView(R.id.tv_ir_nodata)
	TextView llNoData;

	/**
	 * Sent as "searchtype" to both endpoints and never changed here, so this fragment always asks
	 * for type 1.
	 */
	private int searchType = 1;
	/**
	 * The page counter starts at 1. A pull-up increments it before the request, and a failed or
	 * empty reply steps it back. For example, on page 3 a pull-up sends 4, an empty reply returns
	 * it to 3, and the next pull-up asks for 4 again.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	private List<Entity_InvestRecord> investList = new ArrayList<>();
	/**
	 * Holds every row shown so far, so clicks and the no-data check read the adapter's items
	 * rather than investList.
	 */
	private InvestRecordAdapter adapter;
	// 1 when the adapter is cleared before the next response is shown
	private int refreshFlag = 0;
	/**
	 * Sits at list position 0, which is why item clicks subtract one to reach the adapter index.
	 */
	private View headerView;
	private TextView headerText;
	/**
	 * Set once a list reply with status 0 arrives. After that, loadData stops reloading when the
	 * fragment becomes visible again.
	 */
	private boolean dataLoaded;
	/**
	 * Set in onCreateView so that a loadData call made before the view is inflated does nothing.
	 */
	private boolean viewCreated;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.fragment_investrecord, container, false);
		ButterKnife.bind(this, view);
		viewCreated = true;
		// Runs the same visibility and loaded checks that the base class's own loadData calls go
		// through.
		loadData();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

		headerView = getActivity().getLayoutInflater()
				.inflate(R.layout.item_ir_biding_head, lv_biding, false);
		headerView.setLayoutParams(layoutParams);
		headerText = (TextView) headerView.findViewById(R.id.tv_ir_biding);
		// The header is added before setAdapter, so the adapter's rows start at list position 1.
		lv_biding.addHeaderView(headerView);
		adapter = new InvestRecordAdapter(investList, getActivity(), 0);
		lv_biding.setAdapter(adapter);
		// BOTH enables pull-down (reload from page 1) and pull-up (next page) on the same scroll
		// view.
		sv_biding.setMode(PullToRefreshBase.Mode.BOTH);
		sv_biding.setOnRefreshListener(this);
		lv_biding.setOnItemClickListener(this);
	}

	/**
	 * Posts the device id, session id and search type. On status 0 it writes the floor-formatted
	 * invested cash into the header, or "0" when the formatted text is empty. A -100 status or a
	 * login-prompt message tries an auto-login and repeats this request if it is accepted. A -1
	 * status or an already-logged-in-elsewhere message shows the message and logs out.
	 */
	private void loadInvestCount() {
		if (!AppUtils.isNetworkConnected(getActivity())) {
			// Ends the pull animation even though no request is sent, so the indicator does not
			// stay spinning.
			sv_biding.onRefreshComplete();
			AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
		} else
		{
			Map<String, String> map = new HashMap<String, String>();
			map.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
			map.put("sessionId", ((Activity_InvestRecord) activity).app.sessionId);
			map.put("searchtype", searchType + "");
			JSONObject params = new JSONObject(map);

			// the session id is kept out of the log
			Map<String, String> logMap = new HashMap<String, String>(map);
			logMap.remove("sessionId");
			AppUtils.logInfo("xyz", "最新动态上传参数：" + new JSONObject(logMap).toString());
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					"https://api.finance.example:9129/message/searchMyInvestListCashCount",
					params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("xyz", "最新动态返回数据："
									+ response.toString());
							sv_biding.onRefreshComplete();
							try {
								Entity_InvestRecordCount countResult = new Gson()
										.fromJson(response.toString(),
												Entity_InvestRecordCount.class);
								if (countResult != null
										&& countResult.getStatusCode() == 0) {
									headerText
											.setText(AppUtils
													.isEmpty(AppUtils
															.formatAmountFloor(countResult
																	.getInvestCash())) ? "0"
													: AppUtils
															.formatAmountFloor(countResult
																	.getInvestCash()));
								} else if (countResult.getStatusCode() == -100
										|| String.valueOf(countResult.getStatusMessage()).contains(
										"请登录")) {
									((Activity_InvestRecord) activity).app
											.autoLogin(new TwoWayListener() {

												@Override
												public void onReject() {
													((Activity_InvestRecord) activity).app
															.logout( getActivity());
												}

												@Override
												public void onAccept() {
													loadInvestCount();
												}
											});
								} else if (countResult.getStatusCode() == -1
										|| countResult.getStatusMessage().contains(
										"您已在别处登录")) {
									AppUtils.showShortToast(getActivity(),
											countResult.getStatusMessage());
									((Activity_InvestRecord) activity).app
											.logout( getActivity());
								} else

									AppUtils.showShortToast(getActivity(),
											countResult.getStatusMessage());
							} catch (Exception e) {
								AppUtils.showShortToast(getActivity(),
										getString(R.string.net_exception));
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							AppUtils.showShortToast(getActivity(),
									getString(R.string.net_exception));
							sv_biding.onRefreshComplete();
						}
					}
			);
			RequestManager.getInstance(getActivity()).addRequest(jsonObjectRequest);
		}
	}

	/**
	 * Requests page pageNo of pageSize rows and appends each non-empty status-0 page to the
	 * adapter. The login statuses are handled as in loadInvestCount. Every other outcome shows a
	 * toast and, on a pull-up, undoes the page increment.
	 */
	private void loadInvestList() {
		if (!AppUtils.isNetworkConnected(getActivity())) {
			sv_biding.onRefreshComplete();
			// Only a pull-up past page 1 is undone. A pull-down already reset pageNo to 1.
			if (refreshFlag == 0 && pageNo > 1) pageNo--;
			AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
		} else
		{
			// The loading dialog is dismissed in both the success and the error listener.
			DialogUtils.showLoading(activity);
			Map<String, String> map = new HashMap<String, String>();
			map.put("sessionId", ((Activity_InvestRecord)activity).app.sessionId);
			map.put("searchtype", searchType+"");
			map.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
			map.put("pageno", pageNo + "");
			map.put("pagesize", pageSize + "");
			JSONObject params = new JSONObject(map);

			// the session id is kept out of the log
			Map<String, String> logMap = new HashMap<String, String>(map);
			logMap.remove("sessionId");
			AppUtils.logInfo("xyz", "最新动态上传参数：" + new JSONObject(logMap).toString());
			// This request is tagged with the activity (see the setTag call below), and cancelAll
			// is passed that same activity just before the request is added. The count request
			// carries no tag.
			RequestManager.getInstance(getActivity()).cancelAll(getActivity());
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					"https://api.finance.example:9129/message/searchMyInvestList",
					params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("xyz", "最新动态返回数据："
									+ response.toString());
							DialogUtils.dismissLoading();
							sv_biding.onRefreshComplete();
							try {
								Entity_CommonInvestRecord investRecordResult = new Gson()
										.fromJson(response.toString(),
												Entity_CommonInvestRecord.class);
								// A null investRecordResult falls through to getStatusMessage below,
								// and the exception it throws ends in the net_exception toast.
								if (investRecordResult != null
										&& investRecordResult.getStatusCode() == 0) {
									// After a pull-down, the old rows are cleared only once a status-0
									// reply arrives, so an error reply keeps the list.
									if(refreshFlag == 1){
										// Clearing here, and not when the pull starts, keeps the
										// old rows on screen until the replacement page arrives.
										adapter.clear();
									}
									investList = investRecordResult.getInvestList();
									dataLoaded = true;
									// An empty page, such as a pull-up past the last page, shows a
									// toast and steps back a page, and any rows already shown stay.
									// A null list throws here and ends in the net_exception toast.
									if(investList.size()>0){
										adapter.addData(investList);
									}else{
										if (refreshFlag == 0 && pageNo > 1) pageNo--;
										AppUtils.showShortToast(getActivity(), getString(R.string.no_data));
									}
									
									// Runs after the clear even when the new page is empty, so an
									// empty pull-down reply leaves the list blank.
									adapter.notifyDataSetChanged();
								} else if (investRecordResult.getStatusCode() == -100
										|| String.valueOf(investRecordResult.getStatusMessage()).contains(
										"请登录")) {
									((Activity_InvestRecord) activity).app
											.autoLogin(new TwoWayListener() {

												@Override
												public void onReject() {
													((Activity_InvestRecord) activity).app
															.logout( getActivity());
												}

												@Override
												public void onAccept() {
													// Retries the same pageNo and refreshFlag after a
													// successful auto-login.
													loadInvestList();
												}
											});
								} else if (investRecordResult.getStatusCode() == -1
										|| investRecordResult.getStatusMessage().contains(
										"您已在别处登录")) {
									if (refreshFlag == 0 && pageNo > 1) pageNo--;
									AppUtils.showShortToast(getActivity(),
											investRecordResult.getStatusMessage());
									((Activity_InvestRecord) activity).app
											.logout( getActivity());
								} else {
									if (refreshFlag == 0 && pageNo > 1) pageNo--;
									AppUtils.showShortToast(getActivity(),
											investRecordResult.getStatusMessage());
								}
							} catch (Exception e) {
								if (refreshFlag == 0 && pageNo > 1) pageNo--;
								AppUtils.showShortToast(getActivity(),
										getString(R.string.net_exception));
							}
							// Every reply path ends here, so the empty-state text follows the
							// adapter's current row count.
							updateNoDataView();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							DialogUtils.dismissLoading();
							sv_biding.onRefreshComplete();
							if (refreshFlag == 0 && pageNo > 1) pageNo--;
							AppUtils.showShortToast(getActivity(),
									getString(R.string.net_exception));
							updateNoDataView();
						}
					}
			);
			jsonObjectRequest.setTag(getActivity());
			RequestManager.getInstance(getActivity()).addRequest(jsonObjectRequest);
		}
	}

	@Override
	protected void loadData() {
		// The page view is tracked on every call, including calls that load nothing.
		EventTracker.trackPage("Fragment_IR_Biding", "我的资金记录-投标中", "");
		// isVisibleToUser comes from the base fragment. Requiring all three conditions means at
		// most one automatic load per view, and pull-down is the only way to reload after that.
		if(viewCreated && isVisibleToUser && !dataLoaded){
			loadInvestList();
			loadInvestCount();
		}
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		// Resets paging and marks the reply as a replacement, so the next status-0 page clears the
		// old rows first.
		pageNo = 1;
		refreshFlag = 1;
		loadInvestList();
		loadInvestCount();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		// Marks the reply as an append. The header total is not refreshed on pull-up.
		refreshFlag = 0;
		pageNo++;
		loadInvestList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the header view
		if (position != 0) {
			EventTracker.trackEvent("Fragment_IR_Biding", "我的资金记录-投标中",
					"投标中item", "");

			// Rows whose status is one of the two finished values only show a notice dialog, whose
			// click listener does nothing.
			if ("已结束".equals(adapter.getItems().get(position - 1).getStatus())
					|| "已流标".equals(adapter.getItems().get(position - 1)
							.getStatus())) {
				DialogUtils.showConfirmDialog(activity, null, "此项目已完结，看看新标吧！",
						"知道了", null, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}, null);
			} else {
				// One product type opens the new-project details screen. Any other type opens the
				// enterprise loan screen, which also receives the product type.
				if ("员工贷"
						.equals(adapter.getItems().get(position - 1)
								.getProducttype())) {
					Intent intent = new Intent(activity, Activity_NewProjectDetails.class);
					intent.putExtra("id", adapter.getItems().get(position - 1)
							.getLoanid());
					intent.putExtra("title", adapter.getItems().get(position - 1)
							.getTitle());
					intent.putExtra("status", adapter.getItems().get(position - 1)
							.getStatus());
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(),
							Activity_EnterpriseLoanDetails.class);
					intent.putExtra("id", adapter.getItems().get(position - 1)
							.getLoanid());
					intent.putExtra("title", adapter.getItems().get(position - 1)
							.getTitle());
					intent.putExtra("status", adapter.getItems().get(position - 1)
							.getStatus());
					intent.putExtra("producttype",
							adapter.getItems().get(position - 1)
									.getProducttype());
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Checks the adapter's accumulated items, not investList, which holds only the last page
	 * received.
	 */
	private void updateNoDataView() {
		if (adapter.getItems().size() > 0) {
			llNoData.setVisibility(View.GONE);
		} else {
			llNoData.setVisibility(View.VISIBLE);
		}
	}

}
