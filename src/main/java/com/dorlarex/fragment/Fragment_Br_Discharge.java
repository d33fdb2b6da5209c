/*
 * Shows the user's settled loans (searchtype 4) in a list inside a pull-to-refresh scroll view,
 * one server page of pageSize rows at a time. loadData, onResume and a pull-down reset pageNo to 1
 * with refreshFlag 1, and a pull-up moves to the next page with refreshFlag 0; each path then
 * calls loadBorrowList, which posts the parameters as JSON through Volley. A successful response
 * parsed by Gson either replaces or extends the adapter's rows. Every failed pull-up steps pageNo
 * back, and updateNoDataView shows the no-data text whenever the adapter is empty. Loads start
 * only after onCreateView has set viewCreated and while the fragment is visible.
 */
package com.dorlarex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.adapter.BorrowRecordAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_BorrowRecord;
import com.dorlarex.entity.Entity_CommonBorrowRecord;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.ListViewForScrollView;
import com.analytics.sdk.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Fragment_Br_Discharge extends JJSBaseFragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ScrollView>, BorrowRecordAdapter.AdapterCallback {

	private BorrowRecordAdapter recordAdapter; // 借款列表适配器
	/**
	 * Set in onCreateView. loadData and onResume only request data once this is true and the
	 * fragment is visible to the user.
	 */
	private boolean viewCreated;
	private boolean dataLoaded;
	private View placeholderView;
	// 无数据显示
	@BindView(R.id.tv_ir_nodata)
	TextView llNoData;
	@BindView(R.id.plv_ir_settled)
	ListViewForScrollView lv_discharge;
	@BindView(R.id.sv_ir)
	PullToRefreshScrollView sv_biding;// 刷新界面
	/**
	 * 查询列表请求参数及结果
	 */
	private int searchType = 4;
	private Entity_CommonBorrowRecord borrowRecordResult; // 借款列表请求结果
	/**
	 * The 1-based page sent as "pageno". Example: on page 3 a pull-up asks for 4; if that fails or
	 * comes back empty, pageNo returns to 3, so the next pull-up asks for 4 again.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	private List<Entity_BorrowRecord> borrowRecords = new ArrayList<Entity_BorrowRecord>();
	/**
	 * 1 means the next successful response replaces the adapter's rows, 0 means it appends them;
	 * only onPullUpToRefresh sets 0.
	 */
	private int refreshFlag = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_investrecord, container, false);
		ButterKnife.bind(this, rootView);
		// Set only after binding, so the visibility-gated loads never run before the views exist.
		viewCreated = true;
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter is created here, after binding; later pages reach it through addData, not
		// through the borrowRecords field.
		recordAdapter = new BorrowRecordAdapter(borrowRecords, getActivity(), searchType, this);
		lv_discharge.setAdapter(recordAdapter);
		// BOTH enables the pull-down and the pull-up callbacks below.
		sv_biding.setMode(PullToRefreshBase.Mode.BOTH);
		sv_biding.setOnRefreshListener(this);
		lv_discharge.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
	}


	/** 加载已清偿借款列表 */
	private void loadBorrowList() {
		if (AppUtils.isNetworkConnected(getActivity())) {
			DialogUtils.showLoading(activity);

			Map<String, String> params = new HashMap<>();
			// The activity must be a JJSBaseActivity; its app object supplies the session and
			// device ids sent with every request.
			params.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
			params.put("searchtype", searchType + "");
			params.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
			params.put("pageno", pageNo + "");
			params.put("pagesize", pageSize + "");

			JSONObject jsonObject = new JSONObject(params);
			// 不记录sessionId
			AppUtils.logInfo("dev", "借款记录已清偿上传参数：searchtype=" + searchType + ", pageno=" + pageNo
					+ ", pagesize=" + pageSize);
			// This request is tagged with the same activity at setTag below, the tag cancelAll is
			// given here.
			RequestManager.getInstance(getActivity()).cancelAll(getActivity());
			JsonObjectRequest request = new JsonObjectRequest("https://www.lender.example:9129/message/searchBorrowList",
					jsonObject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							AppUtils.logInfo("dev", "借款记录已清偿返回数据：" + jsonObject.toString());
							// The loading dialog and the refresh animation are stopped before
							// parsing, so they end even when parsing throws.
							DialogUtils.dismissLoading();
							sv_biding.onRefreshComplete();
							try {
								borrowRecordResult = new Gson().fromJson(jsonObject.toString(),
										Entity_CommonBorrowRecord.class);
								if (borrowRecordResult != null && borrowRecordResult.getStatusCode() == 0) {
									// The list is cleared only once the status code is 0, so a
									// refresh that returns an error status keeps the rows shown.
									if(refreshFlag == 1){
										recordAdapter.clear();
									}
									// From here borrowRecords holds only this page; the rows built
									// up over earlier pages live in the adapter.
									borrowRecords = borrowRecordResult.getBorrowList();
									dataLoaded = true;
									// An empty page shows a toast and steps a pull-up back a
									// page. Rows already in the adapter stay.
									if (borrowRecords.size() > 0) {
										recordAdapter.addData(borrowRecords);
									} else {
										if (refreshFlag == 0 && pageNo > 1) pageNo -= 1;
										AppUtils.showShortToast(getActivity(), getString(R.string.no_data));
									}
									recordAdapter.notifyDataSetChanged();
								} else if (borrowRecordResult.getStatusCode() == -100
										|| String.valueOf(borrowRecordResult.getStatusMessage()).contains("请登录")) {
									((JJSBaseActivity) activity).app.autoLogin(new TwoWayListener() {
										// After an automatic login succeeds, the same request runs
										// again with pageNo and refreshFlag unchanged, so a
										// pull-up retries the page it asked for.
										@Override
										public void onAccept() {
											// 重新请求
											loadBorrowList();
										}

										@Override
										public void onReject() {
											((JJSBaseActivity) activity).app.logout(getActivity());
										}
									});
								} else if (borrowRecordResult.getStatusCode() == -1
										|| borrowRecordResult.getStatusMessage().contains("您已在别处登录")) {
									// A status of -1, or a message saying the account signed in
									// elsewhere, also logs the user out after the toast.
									if (refreshFlag == 0 && pageNo > 1) pageNo -= 1;
									AppUtils.showShortToast(getActivity(), borrowRecordResult.getStatusMessage());
									((JJSBaseActivity) activity).app.logout(getActivity());
								} else {
									if (refreshFlag == 0 && pageNo > 1) pageNo -= 1;
									AppUtils.showShortToast(getActivity(), borrowRecordResult.getStatusMessage());
								}
							} catch (Exception e) {
								// Any exception while parsing or handling the result is reported
								// as a network exception and undoes a pull-up's page step.
								if (refreshFlag == 0 && pageNo > 1) pageNo -= 1;
								AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
							}
							// Runs after every parsed response, success or not, so the no-data
							// text follows the adapter's current rows.
							updateNoDataView();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// A Volley error gets the same cleanup as a bad response: stop the
							// spinners, step a pull-up back, show a toast and refresh the empty
							// view.
							DialogUtils.dismissLoading();
							sv_biding.onRefreshComplete();
							if (refreshFlag == 0 && pageNo > 1) pageNo -= 1;
							AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
							updateNoDataView();
						}
					});
			request.setTag(getActivity());
			RequestManager.getInstance(getActivity()).addRequest(request);
		} else {
			// With no connection no request is sent. The refresh view is finished, a pull-up
			// steps back a page and an error toast is shown.
			sv_biding.onRefreshComplete();
			if (refreshFlag == 0 && pageNo > 1) pageNo -= 1;
			AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
		}
	}

	@Override
	protected void loadData() {
		// The page view is tracked on each call, even when the guard below stops the load.
		EventTracker.trackPage("Fragment_Br_Discharge","我的借款记录-已清偿","");
		// 检查fragment和视图是否已经初始化，并且用户可见，如果可见则开始数据加载
		if (viewCreated && isVisibleToUser) {
			// A tab shown again reloads from page 1 as a refresh, as onResume does.
			pageNo = 1;
			refreshFlag = 1;
			loadBorrowList();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		pageNo = 1;
		refreshFlag = 1;
		loadBorrowList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The page is advanced before the request; every failure path in loadBorrowList undoes
		// this step.
		refreshFlag = 0;
		pageNo += 1;
		loadBorrowList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EventTracker.trackEvent("Fragment_Br_Discharge","我的借款记录-已清偿","已清偿item","");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Same guard as loadData: no request before the view exists or while it is hidden.
		// Reloads from the first page, replacing the rows.
		if (viewCreated && isVisibleToUser) {
			pageNo = 1;
			refreshFlag = 1;
			loadBorrowList();
		}
	}

	// 控制无数据展示
	private void updateNoDataView() {
		// The check counts the adapter's rows, not the last page. An empty pull-up therefore keeps
		// the text hidden while earlier rows remain.
		if (recordAdapter.getItems().size() > 0) {
			llNoData.setVisibility(View.GONE);
		} else {
			llNoData.setVisibility(View.VISIBLE);
		}
	}
}
