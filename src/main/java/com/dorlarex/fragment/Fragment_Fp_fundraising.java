/*
 * Shows a paged list of borrow records fetched from the searchTrusteePayList endpoint with
 * searchtype 1, and opens a record's repayment plan when it or its button is tapped. Loads come
 * from onResume, loadData and pull-down (page 1, refreshMode 1, rows replaced) or from pull-up
 * (next page, refreshMode 0, rows appended), and all of them go through requestBorrowList. Its
 * reply handler fills the adapter, steps pageNo back on failure and updates the empty label.
 * pageNo and refreshMode are shared state: each caller sets them before the request and the reply
 * handler reads them afterwards. A separate flow, requestLoanAgreement then showConfirmDialog,
 * loads agreement terms into protocolDialog and shows them. On confirm it opens the face check
 * screen with the loan id.
 */
package com.dorlarex.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorlarex.activity.Activity_FaceID;
import com.dorlarex.activity.Activity_Repayment_Plan;
import com.dorlarex.adapter.FiduciaryPaymentAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Protocol_Dialog;
import com.dorlarex.entity.Entity_SearchTrusteePayList;
import com.dorlarex.entity.Entity_SearchTrusteePayList_list;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Fragment_Fp_fundraising extends JJSBaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, FiduciaryPaymentAdapter.OnItemButtonClickListener {
	@BindView(R.id.sv_ir)
	PullToRefreshScrollView sv_biding;
	@BindView(R.id.plv_ir_settled)
	ListViewForScrollView lv_review;
	@BindView(R.id.tv_ir_nodata)
	TextView llNoData;
	private FiduciaryPaymentAdapter adapter;
	/**
	 * Sent as searchtype on every list request and handed to the adapter. It is private and never
	 * reassigned in this class.
	 */
	private int searchType = 1;
	private Entity_Protocol_Dialog protocolDialog;
	/**
	 * 加载标识
	 */
	private boolean viewCreated, dataLoaded;
	/**
	 * The page the next request asks for. Every refresh path resets it to 1, and only pull-up
	 * raises it.
	 */
	private int pageNo = 1;
	/**
	 * Rows asked for per page, sent as pagesize.
	 */
	private int pageSize = 10;
	private List<Entity_SearchTrusteePayList_list> borrowList = new ArrayList<Entity_SearchTrusteePayList_list>();
	/**
	 * 1 means the next successful reply replaces the rows and 0 means it appends them. Each caller
	 * sets it just before calling requestBorrowList.
	 */
	private int refreshMode = 1;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fiduciary, container, false);
		ButterKnife.bind(this, view);
		viewCreated = true;
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter gets this fragment as its button listener, which routes row-button taps to
		// onButtonClick.
		adapter = new FiduciaryPaymentAdapter(borrowList, getActivity(), searchType,this);
		lv_review.setAdapter(adapter);
		// Mode BOTH turns on pull-down and pull-up, which arrive at onPullDownToRefresh and
		// onPullUpToRefresh through the listener set next.
		sv_biding.setMode(PullToRefreshBase.Mode.BOTH);
		sv_biding.setOnRefreshListener(this);
		lv_review.setOnItemClickListener(this);
	}

	/**
	 * Sends one page request built from pageNo, pageSize and searchType. Every path (offline,
	 * reply or error) calls onRefreshComplete, so a pull never stays spinning.
	 */
	private void requestBorrowList() {
		if (!AppUtils.isNetworkConnected(getActivity())) {
			sv_biding.onRefreshComplete();
			// Only a pull-up has already advanced pageNo, so only that case steps back, and pageNo
			// > 1 keeps it at 1 or above. A pull-up from page 2 to 3 while offline leaves pageNo
			// at 2.
			if (refreshMode == 0 && pageNo > 1) pageNo -= 1;
			AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(activity);
			Map<String, String> params = new HashMap<String, String>();
			params.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
			params.put("searchtype", "" + searchType);
			params.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
			params.put("pageno", "" + pageNo);
			params.put("pagesize", "" + pageSize);
			JSONObject jsonObject = new JSONObject(params);
			// 日志中不输出会话令牌
			Map<String, String> logParams = new HashMap<String, String>(params);
			logParams.remove("sessionId");
			AppUtils.logInfo("dev", "借款记录审核中上传参数：" + new JSONObject(logParams).toString());

			// Requests still pending under getActivity() are cancelled before this one is queued. This
			// request is tagged with the same getActivity() below, so a second quick pull drops the first
			// one.
			RequestManager.getInstance(getActivity()).cancelAll(getActivity());
			JsonObjectRequest request = new JsonObjectRequest("https://api.lending.example:9129/message/searchTrusteePayList", jsonObject, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					AppUtils.logInfo("dev", "借款记录审核中返回数据：" + response.toString());
					DialogUtils.dismissLoading();
					sv_biding.onRefreshComplete();
					try {
						Entity_SearchTrusteePayList entity = new Gson()
								.fromJson(response.toString(), Entity_SearchTrusteePayList.class);
						if (entity != null && entity.getStatusCode() == 0) {
							// refreshMode 1 (pull-down) clears the adapter before anything is
							// added, so page 1 replaces the rows. refreshMode 0 (pull-up) adds to
							// them. The clear runs only after a status-0 reply, so an error reply
							// to a pull-down keeps the list.
							if (refreshMode == 1) {
								adapter.clear();
							}
							// borrowList now holds only this reply's page. Rows on screen are read
							// back through adapter.getItems() by updateNoDataView and the click
							// handlers.
							borrowList = entity.getBorrowList();
							dataLoaded = true;
							if (borrowList.size() > 0) {
								adapter.addData(borrowList);
							} else {
								// An empty page on pull-up steps pageNo back so the next pull-up
								// asks for the same page again. If page 3 comes back empty, pageNo
								// returns to 2 and the next pull asks for 3.
								if (refreshMode == 0 && pageNo > 1) pageNo -= 1;
								AppUtils.showShortToast(getActivity(), getString(R.string.no_data));
							}
							adapter.notifyDataSetChanged();
						} else if (entity.getStatusCode() == -100 || String.valueOf(entity.getStatusMessage()).contains("请登录")) {
							((JJSBaseActivity) activity).app.autoLogin(new TwoWayListener() {
								@Override
								public void onAccept() {
									requestBorrowList();
								}

								@Override
								public void onReject() {
									((JJSBaseActivity) activity).app.logout(getActivity());
								}
							});
						} else if (entity.getStatusCode() == -1 || entity.getStatusMessage().contains("您已在别处登录")) {
							if (refreshMode == 0 && pageNo > 1) pageNo -= 1;
							AppUtils.showShortToast(getActivity(), entity.getStatusMessage());
							((JJSBaseActivity) activity).app.logout(getActivity());
						} else {
							if (refreshMode == 0 && pageNo > 1) pageNo -= 1;
							AppUtils.showShortToast(getActivity(), entity.getStatusMessage());
						}
					} catch (Exception e) {
						if (refreshMode == 0 && pageNo > 1) pageNo -= 1;
						AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
					}
					// Runs after every reply the listener handles, so the empty label follows the
					// adapter's rows and not the reply. A failed pull-up keeps the existing rows
					// and leaves the label hidden.
					updateNoDataView();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					DialogUtils.dismissLoading();
					sv_biding.onRefreshComplete();
					if (refreshMode == 0 && pageNo > 1) pageNo -= 1;
					AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
					updateNoDataView();
				}
			});
			request.setTag(getActivity());
			RequestManager.getInstance(getActivity()).addRequest(request);
		}
	}

	@Override
	protected void loadData() {
		/** 事件统计 */
		EventTracker.trackPage("Fragment_Fp_fundraising", "我的借款记录-审核中", "");
		// Reloads only when the view exists and the base class's visibility flag is set, because
		// requestBorrowList touches the bound views.
		if (viewCreated && isVisibleToUser) {
			// A tab shown again reloads from page 1 as a refresh, as onResume does.
			pageNo = 1;
			refreshMode = 1;
			requestBorrowList();
		}
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		pageNo = 1;
		refreshMode = 1;
		requestBorrowList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		refreshMode = 0;
		// pageNo moves forward before the request and steps back if it fails or comes back empty.
		// Pulls from page 1 ask for page 2, then 3.
		pageNo += 1;
		requestBorrowList();
	}

	/**
	 * position indexes adapter.getItems() directly. That row's loan id is passed as "id" to the
	 * repayment plan screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//点击跳转到还款计划页面
		EventTracker.trackEvent("Fragment_Br_Review", "受托支付-还款中", "还款中item", "");
		Intent intent = new Intent(getActivity(), Activity_Repayment_Plan.class);
		// 得到标ID
		intent.putExtra("id", adapter.getItems().get(position).getLoanid());
		startActivity(intent);
	}   

	@Override
	public void onResume() {
		super.onResume();
		if (viewCreated && isVisibleToUser) {
			pageNo = 1;
			refreshMode = 1;
			requestBorrowList();
		}
	}
	/**
	 * Label visibility depends only on how many rows the adapter holds.
	 */
	private void updateNoDataView() {
		if (adapter.getItems().size() > 0) {
			llNoData.setVisibility(View.GONE);
		} else {
			llNoData.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A row button carries its row index as its tag. The tag's text must parse as a decimal index
	 * into adapter.getItems(), or parseInt throws.
	 */
	@Override
	public void onButtonClick(View v) {
		//点击跳转到还款计划页面
		EventTracker.trackEvent("Fragment_Br_Review", "受托支付-还款中", "查看还款详情item", "");
		Intent intent = new Intent(getActivity(), Activity_Repayment_Plan.class);
		// 得到标ID
		intent.putExtra("id", adapter.getItems().get(Integer.parseInt(v.getTag().toString())).getLoanid());
		startActivity(intent);
	}
	/**
	 * Fetches agreement terms for loanId. Status 0 opens the confirm dialog and any other status
	 * shows the server message. A transport error only hides the loading dialog, with no toast.
	 */
	public void requestLoanAgreement(final String loanId) {
		if (!AppUtils.isNetworkConnected(activity)) {
			AppUtils.showShortToast(activity, getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(activity);
			Map<String, String> params = new HashMap<String, String>();
			params.put("sessionId", ((JJSBaseActivity)activity).app.sessionId);
			params.put("deviceId", ((JJSBaseActivity)activity).app.deviceId);
			params.put("loanid", loanId);
			JSONObject jsonObject = new JSONObject(params);
			// 日志中不输出会话令牌
			Map<String, String> logParams = new HashMap<String, String>(params);
			logParams.remove("sessionId");
			AppUtils.logInfo("借款审核通过签协议", "获取弹窗提交数据：" + new JSONObject(logParams).toString());

			// Cancels pending requests tagged with the activity, which includes a list request in
			// flight. This request is tagged with the fragment instead, so a later list refresh
			// does not cancel it.
			RequestManager.getInstance(getActivity()).cancelAll(getActivity());
			JsonObjectRequest request = new JsonObjectRequest("https://api.lending.example:9129/message/getLoanAgreementByLoanid", jsonObject, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					AppUtils.logInfo("借款审核通过签协议", "获取弹窗提交返回数据：" + response.toString());
					try {
						DialogUtils.dismissLoading();
						// Kept in a field because showConfirmDialog reads every term from it
						// rather than taking them as arguments.
						protocolDialog = new Gson().fromJson(
								response.toString(),
								Entity_Protocol_Dialog.class);
						if (protocolDialog != null && protocolDialog.getStatuscode() == 0) {
							showConfirmDialog(loanId);
						} else {
							AppUtils.showShortToast(activity, protocolDialog.getStatusmessage());
						}
					} catch (Exception e) {
						AppUtils.showShortToast(activity, getString(R.string.net_exception));
						DialogUtils.dismissLoading();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					DialogUtils.dismissLoading();
				}
			});
			request.setTag(this);
			RequestManager.getInstance(getActivity()).addRequest(request);
		}
	}
	/**
	 * Must run after protocolDialog holds a status-0 reply, since every amount in the message
	 * comes from it. The confirm button opens the face check screen with loanid, and the cancel
	 * listener does nothing.
	 */
	private void showConfirmDialog(final String loanId) {
		DialogUtils.showAlertDialog(
				activity,
				"",
				"请您确认此笔借款申请的信息：\n申请借款金额："
						+ protocolDialog.getBorrowamount() + "元\n还款利率："
						+ protocolDialog.getInterest() + "%" + "\n借款期限："
						+ protocolDialog.getTerm() + "\n还款方式："
						+ protocolDialog.getRepaytype() + "\n平台服务费："
						+ protocolDialog.getPlatformfee() + "元\n担保费："
						+ protocolDialog.getAssurefee() + "元\n"
						+ "故将有" + protocolDialog.getLoanamount()
						+ "元放款至您的江西银行电子账户中。如有疑问，欢迎致电您的专属客户经理或安达理财客服400-000-0000（工作日9:00-18:00）咨询。",
				"我要去签协议", "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						/** 事件统计 */
						EventTracker.trackEvent(Fragment_Fp_fundraising.this.getClass().getSimpleName(),"借款记录", "face++借款记录审核中签协议button", "");
						Intent intent = new Intent(getActivity(), Activity_FaceID.class);
						intent.putExtra("loanid", loanId);
						startActivity(intent);
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
										int which) {
					}
				});
	}

}
