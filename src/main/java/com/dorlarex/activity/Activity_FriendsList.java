/*
 * Shows the invited-friends list inside a pull-to-refresh scroll view. onCreate adds a header row,
 * sets an adapter backed by friendList, and makes the first request. Both pull directions set
 * refreshFlag to 1 and request again. A response with status 0 clears the adapter when refreshFlag
 * is 1 and then appends the returned list. Session-related status codes start auto-login (retrying
 * on accept) or log out. Each response or error stops the refresh animation, closes the loading
 * dialog and updates the no-data label.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorlarex.adapter.InviteFriendAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_InviteFriend;
import com.dorlarex.entity.Entity_InviteFriendList;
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
 * 邀请好友列表
 */
public class Activity_FriendsList extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
	/**
	 * Starts at 1, is reset to 1 on pull-down and is incremented on each pull-up.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Is 0 only for the first load; once either pull sets it to 1 it stays 1, so every later
	 * successful response clears the adapter before adding rows.
	 */
	private int refreshFlag = 0;
	
	@BindView(R.id.sv_friend_list)
	PullToRefreshScrollView svFriendList;
	
	@BindView(R.id.plv_friend_list)
	ListViewForScrollView lv_friendslist;

	@BindView(R.id.tv_friend_list_nodata)
	TextView tvNodata;

	private View headerView;

	private Entity_InviteFriendList friendListEntity;
	/**
	 * The initial list given to the adapter; the field is later replaced by each response's list,
	 * which is then passed to adapter.addData.
	 */
	private List<Entity_InviteFriend> friendList = new ArrayList<Entity_InviteFriend>();
	private InviteFriendAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_fiends_list, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "邀请好友列表", "");

		ButterKnife.bind(this);

		svFriendList.setOnRefreshListener(this);

		AbsListView.LayoutParams layout = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Inflated with the list as parent but not attached, then given AbsListView layout params
		// so it can be added as a list header.
		headerView = getLayoutInflater().inflate(R.layout.item_fiendslist, lv_friendslist, false);
		headerView.setLayoutParams(layout);
		lv_friendslist.addHeaderView(headerView);

		adapter = new InviteFriendAdapter(friendList, this);
		lv_friendslist.setAdapter(adapter);

		// The first load runs with refreshFlag 0, so nothing is cleared before the rows are added.
		requestFriendList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage("Activity_FriendsList", "邀请好友列表", "");
	}

	/**
	 * 向服务器请求邀请好友信息
	 */
	private void requestFriendList() {
		// When offline, the refresh spinner is stopped but the no-data label is not updated.
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			svFriendList.onRefreshComplete();
		} else {
			DialogUtils.showLoading(context);

			Map<String, String> params = new HashMap<String, String>();
			params.put("deviceId", app.deviceId);
			params.put("sessionId", app.sessionId);
			final JSONObject jsonObject = new JSONObject(params);
			// 日志中不输出sessionId
			JSONObject logObject = new JSONObject(params);
			logObject.remove("sessionId");
			AppUtils.logInfo("hzhou", "获取邀请好友信息上传参数：" + logObject.toString());
			// Cancels earlier requests under this activity's tag, which the new request also gets
			// below, so overlapping pulls do not queue duplicate loads.
			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest request = new JsonObjectRequest("https://www.lending-portal.example:9129/message/getInviteFriendListInfo", jsonObject, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					AppUtils.logInfo("hzhou", "获取邀请好友信息返回数据：" + response.toString());
					// The spinner is stopped before parsing, so it ends even if the parse throws.
					svFriendList.onRefreshComplete();
					try {
						friendListEntity = new Gson().fromJson(response.toString(), Entity_InviteFriendList.class);
						if (friendListEntity != null && friendListEntity.getStatusCode() == 0) {

							// With refreshFlag 1 the old rows are dropped first, so the response
							// replaces what was shown instead of adding to it.
							if (refreshFlag == 1) { // 刷新时清空现有记录重新显示
								adapter.clear();
							}

							if (friendListEntity != null && friendListEntity.getStatusCode() == 0) {
								friendList = friendListEntity.getInviteFriendListInfo();
								// An empty result leaves the adapter as it is (already cleared
								// when refreshing) and shows a no-data toast.
								if (friendList.size() > 0) {
									adapter.addData(friendList);
									adapter.notifyDataSetChanged();
								} else {
									AppUtils.showShortToast(context, getString(R.string.no_data));
								}
							}
						} else {
							// Status -100, or a message asking the user to log in, starts
							// auto-login; accepting repeats this same request, and rejecting logs
							// the user out.
							if (friendListEntity.getStatusCode() == -100 || String.valueOf(friendListEntity.getStatusMessage()).contains("请登录")) {
								app.autoLogin(new TwoWayListener() {

									@Override
									public void onAccept() {
										requestFriendList();
									}

									@Override
									public void onReject() {
										app.logout(context);
									}
								});
							} else if (friendListEntity.getStatusCode() == -1 || friendListEntity.getStatusMessage().contains("您已在别处登录")) {
								AppUtils.showShortToast(context, friendListEntity.getStatusMessage());
								app.logout(context);
							} else {
								AppUtils.showShortToast(context, friendListEntity.getStatusMessage());
							}
						}
					} catch (Exception e) {
						AppUtils.showShortToast(context, getString(R.string.net_exception));
						DialogUtils.dismissLoading();
					}
					DialogUtils.dismissLoading();
					// Runs on every response path, including a parse failure, so the label follows
					// the adapter's current contents.
					updateEmptyView();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					AppUtils.showShortToast(context, getString(R.string.net_exception));
					DialogUtils.dismissLoading();
					svFriendList.onRefreshComplete();
					updateEmptyView();
				}
			});
			request.setTag(this);
			RequestManager.getInstance(this).addRequest(request);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Pull-down resets the page to 1 and sets refreshFlag, so the adapter is cleared when the
		// response arrives.
		pageNo = 1;
		refreshFlag = 1;
		requestFriendList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The response always holds the whole friend list, so pull-up replaces the items shown.
		refreshFlag = 1;
		pageNo++;
		requestFriendList();
	}

	private void updateEmptyView() {
		// This counts the adapter's items, not header views, so a list showing only the header
		// still shows the no-data label.
		if (adapter.getItems().size() > 0) {
			tvNodata.setVisibility(View.GONE);
		} else {
			tvNodata.setVisibility(View.VISIBLE);
		}
	}
}
