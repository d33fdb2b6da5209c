/*
 * Lists the red packets a user may apply to one investment and returns the chosen one to the
 * calling screen. initData reads the loan, title, amount, preselected packet id and pay type from
 * the intent, sets up the adapter with the matching balance and installs the row click handler.
 * requestRedPackets then fetches the packets for the loan and fills the list. Row clicks and the
 * fetch both write the shared fields redAmount, redId, redWays, hasSelection and selectedPosition,
 * which the confirm button packs into the result intent. Leaving through the back navigation asks
 * for confirmation first.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlarex.adapter.RedPacketListAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_CommonRedPacket;
import com.dorlarex.entity.Entity_RedPacket;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 投资时使用红包类
 */
public class Activity_InvestRedPacket extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@BindView(R.id.lv_redpacket_invest)
	PullToRefreshListView lvRedpacket;

	@BindView(R.id.tv_investredpacket_nodata)
	TextView tvNodata;

	@BindView(R.id.tv_investaward_confirm)
	TextView tvConfirm;

	private Entity_CommonRedPacket commonRedPacket;
	private RedPacketListAdapter adapter;

	private String loanId, title, investAmount;
	private List<Entity_RedPacket> redPackets = new ArrayList<>();

	private String redCount;
	private String redAmount;
	private String redId;
	private int thirdPayType = 1;
	private String redWays = "0";
	/**
	 * True only while a row is marked. The confirm button returns a choice only when this is set.
	 */
	private boolean hasSelection = false;
	/**
	 * Index into adapter.items of the marked row, read by the confirm button.
	 */
	private int selectedPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_invest_redpacket, HEAD_TYPE_TITLE);
		ButterKnife.bind(this);
		isBackBlocked = true;
		initData();
		requestRedPackets();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage("Activity_InvestRedPacket","可用红包","");
	}

	private void initData() {
		loanId = getIntent().getStringExtra("loanid");
		title = getIntent().getStringExtra("title");
		investAmount = getIntent().getStringExtra("investamount");
		redId = getIntent().getStringExtra("id");
		thirdPayType = getIntent().getIntExtra("thirdPayType",1);

		// An empty amount becomes "0". The fetch then treats it as no amount and lists the packets
		// in the server's order without sorting by eligibility.
		if (AppUtils.isEmpty(investAmount)) {
			investAmount = "0";
		}
		title.length();
		// Titles of six or more characters are cut to their first five. A seven-character title
		// shows five characters, then "… " and the loan id.
		if (title.length() >= 6) {
			setTitleButtons("返回", title.substring(0, 5) + "… " + loanId, "");
		} else {
			setTitleButtons("返回", title + " " + loanId, "");
		}
		lvRedpacket.setMode(PullToRefreshBase.Mode.DISABLED);
		lvRedpacket.setOnRefreshListener(this);
		adapter = new RedPacketListAdapter(redPackets, context, investAmount);
		lvRedpacket.setAdapter(adapter);
		// thirdPayType 1, also the default, uses the available balance. Any other value uses the
		// Jx balance. An empty balance counts as 0.
		if (thirdPayType == 1) {
			adapter.balance = AppUtils.isEmpty(app.userInfo.getAvailablebalance()) ? "0" : app.userInfo.getAvailablebalance();
		}else {
			adapter.balance = AppUtils.isEmpty(app.userInfo.getJxAvailableBalance()) ? "0" : app.userInfo.getJxAvailableBalance();
		}

		lvRedpacket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {	//点击监听器
				EventTracker.trackEvent("Activity_InvestRedPacket","可用红包","可用红包item","");

				// A row responds only if its packet is eligible. The amount, as a whole number,
				// must reach the packet's requirement, and the balance must cover both the
				// requirement and the amount. Example: amount 1000, balance 1500.5 and requirement
				// 500 pass; requirement 2000 is ignored. The code treats row i as data index i -
				// 1.
				if (Integer.parseInt(investAmount) >= Integer.parseInt(redPackets.get(i - 1).getRequirement())
						&& Double.parseDouble(adapter.balance) >= Double.parseDouble(redPackets.get(i - 1).getRequirement())
						&& Double.parseDouble(adapter.balance) >= Double.parseDouble(investAmount)) {
					// Clicking the marked row unmarks it. Clicking another row marks it and clears
					// every other entry, so at most one row is marked.
					if (adapter.getSelectionMap().get(i - 1)) {
						adapter.getSelectionMap().put(i - 1, false);
						hasSelection = false;
					} else {
						adapter.getSelectionMap().put(i - 1, true);
						for (int j = 0; j < adapter.items.size(); j++) {	//选中本条，其余全部取消选中
							if (j != i - 1) {
								adapter.getSelectionMap().put(j, false);
							}
						}
						hasSelection = true;
						selectedPosition = i - 1;
					}
					adapter.notifyDataSetChanged();
					// These values are taken from the clicked row even when that row was just
					// unmarked.
					redAmount = adapter.items.get(i - 1).getAmount();
					redId = adapter.items.get(i - 1).getId();
					redWays = adapter.items.get(i - 1).getWays();
				}
			}
		});

	}

	private void requestRedPackets() {
		// Without a connection the refresh state is ended and only a toast is shown; no request is
		// sent.
		if (!AppUtils.isNetworkConnected(context)) {
			lvRedpacket.onRefreshComplete();
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);

			Map<String, String> param = new HashMap<>();
			param.put("deviceId", app.deviceId);
			param.put("sessionId", app.sessionId);
			param.put("loanid", loanId);
			JSONObject jsonObject = new JSONObject(param);
			AppUtils.logInfo("jdoe","本次投资可使用红包上传参数：loanid="+loanId);
			// Called with the context, the same object that is later set as this request's tag.
			RequestManager.getInstance(context).cancelAll(context);
			JsonObjectRequest jsonObjReq = new JsonObjectRequest("https://api.lender.example:9129/message/getRedMoneyListByLoanId", jsonObject, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					AppUtils.logInfo("jdoe","本次投资可使用红包返回数据："+response.toString());
					lvRedpacket.onRefreshComplete();
					try {
						commonRedPacket = new Gson().fromJson(response.toString(), Entity_CommonRedPacket.class);
						if (commonRedPacket != null && commonRedPacket.getStatusCode() == 0) {
							List<Entity_RedPacket> tempList = new ArrayList<>();
							List<Entity_RedPacket> redMoneyList = commonRedPacket.getRedMoneyList();
							// With a positive amount the list is built in two passes over the
							// server list: eligible packets first, then the rest, each in server
							// order. Example: for packets needing 2000, 500 and 800 and an amount
							// of 1000 with enough balance, the order becomes 500, 800, 2000.
							if (Integer.parseInt(investAmount) > 0) {	//先排出符合条件的红包
								for (Entity_RedPacket entity_redPacket : redMoneyList) {
									if (Integer.parseInt(investAmount) >= Integer.parseInt(entity_redPacket.getRequirement())
											&& Double.parseDouble(adapter.balance) >= Double.parseDouble(entity_redPacket.getRequirement())
											&& Double.parseDouble(adapter.balance) >= Double.parseDouble(investAmount)) {
										redPackets.add(entity_redPacket);
									}
								}
								for (Entity_RedPacket entity_redPacket : redMoneyList) {
									if (Integer.parseInt(investAmount) >= Integer.parseInt(entity_redPacket.getRequirement())
											&& Double.parseDouble(adapter.balance) >= Double.parseDouble(entity_redPacket.getRequirement())
											&& Double.parseDouble(adapter.balance) >= Double.parseDouble(investAmount)) {

									} else {	//将不符合条件的后排
										redPackets.add(entity_redPacket);
									}
								}
							} else {
								// This branch replaces redPackets with the server's list and hands
								// it to the adapter through setItems.
								redPackets = commonRedPacket.getRedMoneyList();
								adapter.setItems(redPackets);
							}

							if (redPackets.size() > 0) {
								// Drops packets whose usertype is "2". Stepping i and len back
								// keeps the next element from being skipped. For [A(2), B(2), C],
								// A is removed at 0, B then sits at 0 and is removed too, leaving
								// [C].
								for (int i = 0, len = redPackets.size(); i < len; i++) {
									if ("2".equals(redPackets.get(i).getUsertype())) {
										redPackets.remove(i);
										i--;
										len--;
									}
								}
								// The count is taken after that removal.
								redCount = redPackets.size() + "";
								adapter.initSelection();
								// Marks the packet whose id came in the intent. If none matches,
								// no row is marked.
								if (!AppUtils.isEmpty(redId)) {
									boolean found = false;
									// If several ids match, the last match is the one marked.
									for (int i = 0; i < adapter.items.size(); i++) {
										if (adapter.items.get(i).getId().equals(redId)) {
											selectedPosition = i;
											found = true;
										}
									}
									if (found) {
										adapter.getSelectionMap().put(selectedPosition, true);
										hasSelection = true;
									}
								}
							} else {
								AppUtils.showShortToast(context, getString(R.string.no_data));
							}
							adapter.notifyDataSetChanged();
						} else if (commonRedPacket.getStatusCode() == -100 || String.valueOf(commonRedPacket.getStatusMessage()).contains("请登录")) {
							app.autoLogin(new TwoWayListener() {
								@Override
								public void onAccept() {
									requestRedPackets();
								}

								@Override
								public void onReject() {
									app.logout(context);
								}
							});
						} else if (commonRedPacket.getStatusCode() == -1 || commonRedPacket.getStatusMessage().contains("您已在别处登录")) {
							// Status -1, or a message saying the account is logged in elsewhere,
							// shows the server message and logs the user out.
							AppUtils.showShortToast(context, commonRedPacket.getStatusMessage());
							app.logout(context);
						} else {
							AppUtils.showShortToast(context, commonRedPacket.getStatusMessage());
						}

					} catch (Exception e) {
						AppUtils.showShortToast(context, getString(R.string.net_exception));
						DialogUtils.dismissLoading();
					}
					// Runs after both success and a caught exception, so the loading dialog closes
					// on either path. refreshEmptyView then shows the no-data label when
					// adapter.items is empty.
					DialogUtils.dismissLoading();
					refreshEmptyView();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					DialogUtils.dismissLoading();
					lvRedpacket.onRefreshComplete();
					AppUtils.showShortToast(context, getString(R.string.net_exception));
					refreshEmptyView();
				}
			});
			jsonObjReq.setTag(context);
			RequestManager.getInstance(context).addRequest(jsonObjReq);
		}
	}

	/**
	 * Both refresh callbacks are empty; initData sets the list's mode to DISABLED.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
	}

	private void refreshEmptyView() {
		if (adapter.items.size() > 0) {
			tvNodata.setVisibility(View.GONE);
		} else {
			tvNodata.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected boolean isSwipeEnabled() {
		return false;
	}

	@OnClick({R.id.tv_investaward_confirm})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_investaward_confirm:
				// With nothing marked, the screen closes with result code 11 and no intent.
				if (!hasSelection) {
					setResult(11);
					closeActivity();
					return;
				}
				// When an id is known, the fields are reread from the marked row, and redCount
				// becomes the total number of listed packets.
				if (!AppUtils.isEmpty(redId)) {
					redCount = adapter.items.size() + "";
					redAmount = adapter.items.get(selectedPosition).getAmount();
					redId = adapter.items.get(selectedPosition).getId();
					redWays = adapter.items.get(selectedPosition).getWays();
				}
				// The caller receives the count, amount, id and ways under these keys, together
				// with RESULT_OK.
				Intent intent = new Intent();
				intent.putExtra("redcount", redCount);
				intent.putExtra("redamount", redAmount);
				intent.putExtra("id", redId);
				intent.putExtra("ways", redWays);
				setResult(RESULT_OK, intent);
				closeActivity();
				break;
		}
	}

	@Override
	protected void onNavClick(int position) {
		DialogUtils.showAlertDialog(context, "",
				"如点击“返回”离开本页面，则无法保存刚才在本页的操作。\n点击页面下方的“确定”按钮，才可保存刚才的操作。", "留在本页", "我要离开", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// This path calls finish without setting a result here, so the choices
						// made on this screen are not passed back.
						finish();
					}
				}, false);
	}
}
