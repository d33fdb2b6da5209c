/*
 * Shows a paged list of push messages fetched from a server, with pull-down to reload page one and
 * pull-up to fetch the next page, and opens a screen for a tapped message according to its link
 * type. onCreate binds the views, builds the adapter and requests the first page. loadPushList
 * posts pageNo and pageSize, and its callbacks append to the adapter, step pageNo back after a
 * failed or empty pull-up, and toggle the no-data text. refreshFlag is set by the two refresh
 * callbacks before each load and decides whether a successful response first clears the adapter.
 * Screens that need a session start the login screen for a result, and onActivityResult opens the
 * intended screen once login returns RESULT_OK, chosen by the request code.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlarex.adapter.PushAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_GetRiskDetection;
import com.dorlarex.entity.Entity_Push;
import com.dorlarex.entity.Entity_PushList;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：推送中心
 */
public class Activity_PushMessage extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@BindView(R.id.lv_push)
	PullToRefreshListView lvPush;
	@BindView(R.id.tv_mymsg_nodata)
	TextView tvNodata;

	/**
	 * Last parsed list response, replaced on every successful load.
	 */
	private Entity_PushList pushListResult;
	private String placeholderText;
	private String placeholderText2;
	private String unusedText;
	private PushAdapter pushAdapter;
	/**
	 * One-based page number sent as "pageno"; pull-up increments it before loading and failure
	 * paths may undo that, e.g. 2 becomes 3 on pull-up and goes back to 2 if that page fails or is
	 * empty.
	 */
	private int pageNo = 1;
	private int pageSize = 15;
	/**
	 * 1 after a pull-down, 0 after a pull-up; it starts at 0, so the first load from onCreate
	 * appends without clearing.
	 */
	private int refreshFlag = 0;
	/**
	 * Handed to the adapter at setup; each successful load reassigns this field to the page just
	 * received, which is then passed to addData.
	 */
	public List<Entity_Push> pushList = new ArrayList<Entity_Push>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_pushmessage, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "推送消息", "全标已读");
		ButterKnife.bind(this);
		// Must run before loadPushList, whose callbacks use pushAdapter and lvPush.
		setupListView();
		loadPushList();
	}

	public void setupListView() {
		pushAdapter = new PushAdapter(pushList, context);
		lvPush.setAdapter(pushAdapter);
		// BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
		// onPullUpToRefresh through the listener set next.
		lvPush.setMode(PullToRefreshBase.Mode.BOTH);
		lvPush.setOnRefreshListener(this);

		lvPush.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh list reports positions one higher than the adapter index, so
				// position - 1 is the item index throughout; tapping the first message (position
				// 1) sets isClickPush and redraws the list.
				if (position - 1 == 0) {
					PreferenceUtils.put("isClickPush", true);
					pushAdapter.notifyDataSetChanged();
				}

                // Type "1" shows the message text in a dialog screen; this check is separate from
                // the link-type switch below, so the same tap can also open a second screen.
                if("1".equals(pushAdapter.items.get(position-1).getType())){
                    startActivity(new Intent(context, Activity_Dialog.class)
                            .putExtra("msg", pushAdapter.items.get(position - 1).getText()));
                }

				// Codes "1", "2" and "3" all open the main screen at index "1" and differ only in
				// selection ("2", "0", "1"); "13" opens index "2". Unmatched codes do nothing.
				switch (pushAdapter.items.get(position - 1).getLinktype()) {
					case "13":
						startActivity(new Intent(context, Activity_Main.class)
								.putExtra("index", "2"));
						break;
					case "14":
						// Screens that need a session start login for a result when sessionId is
						// empty; code 110 is used here, and from case "22" on the request code
						// equals the link type, so onActivityResult can finish the navigation.
						if (AppUtils.isEmpty(app.sessionId)) {
							Intent intent = new Intent(context, Activity_Login.class);
							startActivityForResult(intent, 110);
						} else {
							startActivity(new Intent(context, Activity_MemberCenter.class));
						}
						break;
					case "1":
						startActivity(new Intent(context, Activity_Main.class)
								.putExtra("index", "1")
								.putExtra("selection", "2"));
						break;
					case "2":
						startActivity(new Intent(context, Activity_Main.class)
								.putExtra("index", "1")
								.putExtra("selection", "0"));
						break;
					case "3":
						startActivity(new Intent(context, Activity_Main.class)
								.putExtra("index", "1")
								.putExtra("selection", "1"));
						break;
					case "4":
						// Cases "4" and "6" both open project details, passing the message url as
						// the "id" extra.
						startActivity(new Intent(context, Activity_NewProjectDetails.class)
								.putExtra("id", pushAdapter.items.get(position - 1).getUrl()));
						break;
					case "5":
						startActivity(new Intent(context, Activity_EnterpriseLoanDetails.class)
								.putExtra("id", pushAdapter.items.get(position - 1).getUrl()));
						break;
					case "6":
						startActivity(new Intent(context, Activity_NewProjectDetails.class)
								.putExtra("id", pushAdapter.items.get(position - 1).getUrl()));
						break;
					//公告
					case "7":
						startActivity(new Intent(context, Activity_CommonNews_Detail.class)
								.putExtra("url", pushAdapter.items.get(position - 1).getUrl())
								.putExtra("title", pushAdapter.items.get(position - 1).getTitle())
								.putExtra("content", pushAdapter.items.get(position - 1).getText())
								.putExtra("tag", "newsdetail"));
						break;
					//动态
					case "8":
						startActivity(new Intent(context, Activity_CommonNews_Detail.class)
								.putExtra("url", pushAdapter.items.get(position - 1).getUrl())
								.putExtra("title", pushAdapter.items.get(position - 1).getTitle())
								.putExtra("content", pushAdapter.items.get(position - 1).getText())
								.putExtra("tag", "dynamic"));
						break;
					//精彩活动
					case "9":
						// With no url the activities list opens; otherwise the url is shown in the
						// agreement screen as type 27.
						if (AppUtils.isEmpty(pushAdapter.items.get(position - 1).getUrl())) {
							startActivity(new Intent(context, Activity_Activities.class));
						} else {
							startActivity(new Intent(context, Activity_Agreement.class)
									.putExtra("type", 27)
									.putExtra("url", pushAdapter.items.get(position - 1).getUrl())
									.putExtra("title", "精彩活动"));
						}
						break;
					case "10":
						startActivity(new Intent(context, Activity_Agreement.class)
								.putExtra("type", 28)
								.putExtra("title", "示例平台")
								.putExtra("url", pushAdapter.items.get(position - 1).getUrl()));
						break;
					//邀请
					case "21":
						com.analytics.sdk.EventTracker.trackEvent("Fragment_Home", "首页", "banner图邀请button", "");
						startActivity(new Intent(context, Activity_Invitation.class));
						break;
					//签到
					case "22":
						// This intent is only given a target and started in the branch where a
						// session and user info both exist.
						Intent intent = new Intent();
						com.analytics.sdk.EventTracker.trackEvent("Fragment_Home", "首页", "banner图签到button", "");
						if (AppUtils.isEmpty(app.sessionId)) {
							Intent intent1 = new Intent(context, Activity_Login.class);
							startActivityForResult(intent1, 22);
						} else {
							if (app.userInfo == null) {
								AppUtils.showShortToast(context, "服务器错误...");
							} else {
								intent.setClass(context, Activity_SignIn.class);
								startActivity(intent);
							}
						}
						break;
					//抽奖活动
					case "23":
						// Raffle state comes from preferences rather than the message: status "3"
						// shows an ended notice, "1" opens type 88 with both stored urls, and any
						// other status only records the tracking call.
						String raffleStatus = (String) PreferenceUtils.get(context, "raffleStatus", "");
						String raffleShareUrl = (String) PreferenceUtils.get(context, "raffleShareUrl", "");
						String raffleUrl = (String) PreferenceUtils.get(context, "raffleUrl", "");
						com.analytics.sdk.EventTracker.trackPage("Fragment_Home", "banner图抽奖button", "");
						if ("3".equals(raffleStatus)) {
							// The dialog's click listener has an empty body, so confirming runs no
							// further code.
							DialogUtils.showConfirmDialog(context, null, "啊哦~本期活动结束了呢~下次再见吧，么么哒~", "知道了",
									null, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									}, null);
						} else if ("1".equals(raffleStatus)) {
							startActivity(new Intent(context, Activity_Agreement.class)
									.putExtra("type", 88)
									.putExtra("title", "示例平台：天天抽大奖")
									.putExtra("raffleUrl", raffleUrl)
									.putExtra("raffleShareUrl", raffleShareUrl));
						}
						break;
					//投资记录
					case "24":
						com.analytics.sdk.EventTracker.trackEvent(Activity_PushMessage.this.getClass().getSimpleName(), "Fragment_Home", "banner图投资记录button", "");
						if (AppUtils.isEmpty(app.sessionId)) {
							Intent intent1 = new Intent(context, Activity_Login.class);
							startActivityForResult(intent1, 24);
						} else {
							if (app.userInfo == null) {
								AppUtils.showShortToast(context, "服务器错误...");
							} else {
								startActivity(new Intent(context, Activity_InvestRecord.class));
							}
						}
						break;
					//回款日历
					case "25":
						com.analytics.sdk.EventTracker.trackEvent(Activity_PushMessage.this.getClass().getSimpleName(), "Fragment_Home", "回款日历button", "");
						if (AppUtils.isEmpty(app.sessionId)) {
							Intent intent1 = new Intent(context, Activity_Login.class);
							startActivityForResult(intent1, 25);
						} else {
							if (app.userInfo == null) {
								AppUtils.showShortToast(context, "服务器错误...");
							} else {
								startActivity(new Intent(context, Activity_PaymentCalendar.class));
							}
						}
						break;
					//我是转出人
					case "26":
						com.analytics.sdk.EventTracker.trackEvent(Activity_PushMessage.this.getClass().getSimpleName(), "Fragment_Home", "我是转出人button", "");
						if (AppUtils.isEmpty(app.sessionId)) {
							Intent intent1 = new Intent(context, Activity_Login.class);
							startActivityForResult(intent1, 26);
						} else {
							if (app.userInfo == null) {
								AppUtils.showShortToast(context, "服务器错误...");
							} else {
								//屏蔽债转功能
								if ("0".equals(app.userInfo.getTransferSell())) {
									DialogUtils.showConfirmDialog(context, null, "江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！", "知道了",
											null, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
												}
											}, null);
								} else {
									startActivity(new Intent(context, Activity_RollOutPeople.class)
											.putExtra("selected", "0"));
								}
							}
						}
						break;
					//债转项目
					case "27":
						com.analytics.sdk.EventTracker.trackEvent(Activity_PushMessage.this.getClass().getSimpleName(), "Fragment_Home", "我是转出人button", "");
						if (AppUtils.isEmpty(app.sessionId)) {
							Intent intent1 = new Intent(context, Activity_Login.class);
							startActivityForResult(intent1, 27);
						} else {
							if (app.userInfo == null) {
								AppUtils.showShortToast(context, "服务器错误...");
							} else {
								//屏蔽债转功能
								if ("0".equals(app.userInfo.getTransferSell())) {
									DialogUtils.showConfirmDialog(context, null, "江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！", "知道了",
											null, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
												}
											}, null);
								} else {
									startActivity(new Intent(context, Activity_RollOutPeople.class)
											.putExtra("selected", "2"));
								}
							}
						}
						break;
					//我是购买人
					case "28":
						com.analytics.sdk.EventTracker.trackEvent(Activity_PushMessage.this.getClass().getSimpleName(), "Fragment_Home", "我是购买人button", "");
						if (AppUtils.isEmpty(app.sessionId)) {
							Intent intent1 = new Intent(context, Activity_Login.class);
							startActivityForResult(intent1, 28);
						} else {
							if (app.userInfo == null) {
								AppUtils.showShortToast(context, "服务器错误...");
							} else {
								startActivity(new Intent(context, Activity_ByPeople.class));
							}
						}
						break;
					//风险测评
					case "29":
						com.analytics.sdk.EventTracker.trackEvent(Activity_PushMessage.this.getClass().getSimpleName(), "Fragment_Home", "风险测评button", "");
						if (AppUtils.isEmpty(app.sessionId)) {
							Intent intent1 = new Intent(context, Activity_Login.class);
							startActivityForResult(intent1, 29);
						} else {
							if (app.userInfo == null) {
								AppUtils.showShortToast(context, "服务器错误...");
							} else {
								// Risk assessment opens the agreement screen as type 64 directly,
								// without calling loadRiskDetection.
								startActivity(new Intent(context, Activity_Agreement.class)
										.putExtra("title", "风险测评")
										.putExtra("type", 64));
							}
						}
						break;
					//账户安全
					case "30":
						com.analytics.sdk.EventTracker.trackEvent(Activity_PushMessage.this.getClass().getSimpleName(), "Fragment_Home", "账户安全button", "");
						if (AppUtils.isEmpty(app.sessionId)) {
							Intent intent1 = new Intent(context, Activity_Login.class);
							startActivityForResult(intent1, 30);
						} else {
							if (app.userInfo == null) {
								AppUtils.showShortToast(context, "服务器错误...");
							} else {
								startActivity(new Intent(context, Activity_SecuritySetting.class));
							}
						}
						break;
					//设置
					case "31":
						// Settings is the only non-default code from "21" on with neither a
						// session check nor a tracking call.
						startActivity(new Intent(context, Activity_Setting.class));
						break;
					//奖励兑换
					case "32":
						com.analytics.sdk.EventTracker.trackEvent(Activity_PushMessage.this.getClass().getSimpleName(), "我的账户", "奖励兑换button", "");
						if (AppUtils.isEmpty(app.sessionId)) {
							Intent intent1 = new Intent(context, Activity_Login.class);
							startActivityForResult(intent1, 32);
						} else {
							if (app.userInfo == null) {
								AppUtils.showShortToast(context, "服务器错误...");
							} else {
								startActivity(new Intent(context, Activity_Exchange.class));
							}
						}
						break;
					//我的红包
					case "33":
						com.analytics.sdk.EventTracker.trackEvent(Activity_PushMessage.this.getClass().getSimpleName(), "Fragment_Home", "我的红包button", "");
						if (AppUtils.isEmpty(app.sessionId)) {
							Intent intent1 = new Intent(context, Activity_Login.class);
							startActivityForResult(intent1, 33);
						} else {
							if (app.userInfo == null) {
								AppUtils.showShortToast(context, "服务器错误...");
							} else {
								startActivity(new Intent(context, Activity_MyRedPacket.class));
							}
						}
						break;
					//我的体验金
					case "34":
						com.analytics.sdk.EventTracker.trackEvent(Activity_PushMessage.this.getClass().getSimpleName(), "Fragment_Home", "我的体验金button", "");
						if (AppUtils.isEmpty(app.sessionId)) {
							Intent intent1 = new Intent(context, Activity_Login.class);
							startActivityForResult(intent1, 34);
						} else {
							if (app.userInfo == null) {
								AppUtils.showShortToast(context, "服务器错误...");
							} else {
								startActivity(new Intent(context, Activity_MyExperience.class));
							}
						}
						break;
					//我的加息券
					case "35":
						com.analytics.sdk.EventTracker.trackEvent(Activity_PushMessage.this.getClass().getSimpleName(), "Fragment_Home", "我的加息券button", "");
						if (AppUtils.isEmpty(app.sessionId)) {
							Intent intent1 = new Intent(context, Activity_Login.class);
							startActivityForResult(intent1, 35);
						} else {
							if (app.userInfo == null) {
								AppUtils.showShortToast(context, "服务器错误...");
							} else {
								startActivity(new Intent(context, Activity_MyInterest.class));
							}
						}
						break;
					case "36":
						com.analytics.sdk.EventTracker.trackEvent(Activity_PushMessage.this.getClass().getSimpleName(), "Fragment_Home", "我的示例币button", "");
						if (AppUtils.isEmpty(app.sessionId)) {
							Intent intent1 = new Intent(context, Activity_Login.class);
							startActivityForResult(intent1, 36);
						} else {
							if (app.userInfo == null) {
								AppUtils.showShortToast(context, "服务器错误...");
							} else {
								startActivity(new Intent(context, Activity_MyJJSCoin.class));
							}
						}
						break;
					//成长日记
					case "37":
						com.analytics.sdk.EventTracker.trackEvent(Activity_PushMessage.this.getClass().getSimpleName(), "Fragment_Home", "成长日记button", "");
						if (AppUtils.isEmpty(app.sessionId)) {
							Intent intent1 = new Intent(context, Activity_Login.class);
							startActivityForResult(intent1, 37);
						} else {
							if (app.userInfo == null) {
								AppUtils.showShortToast(context, "服务器错误...");
							} else {
								startActivity(new Intent(context, Activity_Agreement.class)
										.putExtra("type", 30)
										.putExtra("title", "成长日记"));
							}
						}
						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Login launched from case "14" returns with 110; user info is fetched before opening the
		// member centre.
		if (resultCode == RESULT_OK && requestCode == 110) {
			app.fetchUserInfo(context);
			startActivity(new Intent(context, Activity_MemberCenter.class));
		}

		// Any RESULT_OK, 110 included, refreshes user info; 110 has no case below, so it opens
		// nothing further here. Cancelled logins do nothing.
		if (resultCode == RESULT_OK) {
			app.fetchUserInfo(context);
			switch (requestCode) {
				//签到
				case 22:
					startActivity(new Intent(context, Activity_SignIn.class));
					break;
				//投资记录
				case 24:
					startActivity(new Intent(context, Activity_InvestRecord.class));
					break;
				//回款日历
				case 25:
					startActivity(new Intent(context, Activity_PaymentCalendar.class));
					break;
				//转让人
				case 26:
					// Roll-out requests hand off to openRollOutAfterLogin with the same selection
					// values as the item click, "0" for 26 and "2" for 27.
					app.openRollOutAfterLogin(context, "0");
					break;
				case 27:
					app.openRollOutAfterLogin(context, "2");
					break;
				//我是购买人
				case 28:
					startActivity(new Intent(context, Activity_ByPeople.class));
					break;
				//风险测评
				case 29:
					startActivity(new Intent(context, Activity_Agreement.class)
							.putExtra("title", "风险测评")
							.putExtra("type", 64));
					break;
				//账户安全
				case 30:
					startActivity(new Intent(context, Activity_SecuritySetting.class));
					break;
				//奖励兑换
				case 32:
					startActivity(new Intent(context, Activity_Exchange.class));
					break;
				//我的红包
				case 33:
					startActivity(new Intent(context, Activity_MyRedPacket.class));
					break;
				//我的体验金
				case 34:
					startActivity(new Intent(context, Activity_MyExperience.class));
					break;
				//我的加息券
				case 35:
					startActivity(new Intent(context, Activity_MyInterest.class));
					break;
				case 36:
					startActivity(new Intent(context, Activity_MyJJSCoin.class));
					break;
				//成长日记
				case 37:
					startActivity(new Intent(context, Activity_Agreement.class)
							.putExtra("type", 30)
							.putExtra("title", "成长日记"));
					break;
			}
		}
	}

	public void loadPushList() {
		// Offline: stop the refresh animation and, for a pull-up past page one, undo its increment
		// so the next pull-up asks for the same page again.
		if (!AppUtils.isNetworkConnected(context)) {
			lvPush.onRefreshComplete();
			if (refreshFlag == 0 && pageNo > 1) {
				pageNo--;
			}
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		} else {
			DialogUtils.showLoading(context);
		}

		Map<String, String> map = new HashMap<>();
		// sessionId is sent as is, which may be empty for a user who is not logged in.
		map.put("deviceId", app.deviceId);
		map.put("sessionId", app.sessionId);
		map.put("pageno", "" + pageNo);
		map.put("pagesize", "" + pageSize);

		JSONObject jsonObject = new JSONObject(map);

		AppUtils.logInfo("devuser", "获取推送列表上传参数：pageno=" + pageNo + ", pagesize=" + pageSize);

		RequestManager.getInstance(context).cancelAll(context);

		// Volley sends a JsonObjectRequest that has a body as a POST.
		JsonObjectRequest request = new JsonObjectRequest("https://www.platform.example:9129/message/getPushMessageInfoList", jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						AppUtils.logInfo("devuser", "获取推送列表返回数据：" + response.toString());
						// The refresh animation is stopped before parsing so it ends even if
						// parsing throws.
						lvPush.onRefreshComplete();
						try {
							DialogUtils.dismissLoading();

							pushListResult = new Gson().fromJson(response
									.toString(), Entity_PushList.class);

							lvPush.onRefreshComplete();

							// Status 0 means success; -1 and other codes are handled in the
							// branches below.
							if (null != pushListResult
									&& pushListResult.getStatusCode() == 0) {

								//下拉刷新时先清空列表（仅在请求成功时）
								if (refreshFlag == 1) {
									// Clearing only on a successful pull-down keeps the old items
									// on screen when a refresh fails.
									pushAdapter.clear();
								}

								// Stores the server's maxId and clears the pushNewsInfo flag.
								PreferenceUtils.put("pushMaxId", pushListResult.getMaxId());
								PreferenceUtils.put("pushNewsInfo", false);
								// markMessagesRead is called only for a logged-in session.
								if (!AppUtils.isEmpty(app.sessionId)) {
									app.markMessagesRead(context, "4");
								}
								pushList = pushListResult.getPushMessageList();
								// An empty page after a pull-up steps pageNo back, e.g. 3 becomes
								// 2, so a later pull-up requests page 3 again; a no-data toast is
								// shown either way.
								if (pushList.size() > 0) {
									pushAdapter.addData(pushList);
									pushAdapter.notifyDataSetChanged();
								} else {
									if (refreshFlag == 0 && pageNo > 1) {
										pageNo--;
									}
									AppUtils.showShortToast(context, getString(R.string.no_data));
								}

							} else if (pushListResult.getStatusCode() == -1) {
								// Status -1 logs the user out, opens login and closes this screen.
								AppUtils.showShortToast(context, pushListResult.getStatusMessage());
								app.logout(context, 1);
								startActivity(new Intent(context, Activity_Login.class));
								finish();
							} else {
								AppUtils.showShortToast(context, pushListResult.getStatusMessage());
							}
						} catch (Exception e) {
							DialogUtils.dismissLoading();
							AppUtils.showShortToast(context, getString(R.string.net_exception));
						}
						// Runs after every response, whatever its status, so the no-data text
						// matches the adapter.
						updateEmptyView();
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DialogUtils.dismissLoading();
				// On a Volley error a pull-up's page increment is undone the same way as when
				// offline; no toast is shown.
				if (refreshFlag == 0 && pageNo > 1) {
					pageNo--;
				}
				lvPush.onRefreshComplete();
				updateEmptyView();
			}
		});
		RequestManager.getInstance(context).addRequest(request);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts at page 1 and sets refreshFlag so the next successful response
		// replaces the list.
		pageNo = 1;
		refreshFlag = 1;
		loadPushList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up clears refreshFlag so results append, and asks for the next page.
		refreshFlag = 0;
		pageNo++;
		loadPushList();
	}

	private void updateEmptyView() {
		// Reads the adapter's items rather than pushList, which holds only the last page received.
		if (pushAdapter.items.size() > 0) {
			tvNodata.setVisibility(View.GONE);
		} else {
			tvNodata.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initSwipeLayout() {
		super.initSwipeLayout();
		// Sets the same isClickPush preference as tapping the first message and redraws the list.
		PreferenceUtils.put("isClickPush", true);
		pushAdapter.notifyDataSetChanged();
	}

	//风险测评结果分值查询
	public void loadRiskDetection() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		} else {
			DialogUtils.showLoading(context);
		}

		Map<String, String> map = new HashMap<>();
		map.put("deviceId", app.deviceId);
		map.put("sessionId", app.sessionId);

		JSONObject jsonObject = new JSONObject(map);

		AppUtils.logInfo("devuser", "风险测评结果分值查询上传参数：deviceId=" + app.deviceId);

		RequestManager.getInstance(context).cancelAll(context);

		JsonObjectRequest request = new JsonObjectRequest("https://www.platform.example:9129/message/getRiskDetection", jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						AppUtils.logInfo("devuser", "风险测评结果分值查询返回参数：" + response.toString());
						try {
							Entity_GetRiskDetection riskDetection = new Gson().fromJson(response.toString(), Entity_GetRiskDetection.class);

							//statusCode为0表示查询成功
							if (null != riskDetection && riskDetection.getStatusCode() == 0) {
								if ("0".equals(riskDetection.getIsFxcp())) {
									startActivity(new Intent(context, Activity_Agreement.class)
											.putExtra("title", "风险测评")
											.putExtra("type", 64));
								} else if ("1".equals(riskDetection.getIsFxcp())) {
									startActivity(new Intent(context, Activity_Agreement.class)
											.putExtra("title", "风险测评")
											.putExtra("type", 64));
								} else {
									startActivity(new Intent(context, Activity_Agreement.class)
											.putExtra("title", "风险测评")
											.putExtra("type", 63));
								}
							} else {
								AppUtils.showShortToast(context, riskDetection.getStatusMessage());
							}

						} catch (Exception e) {
							AppUtils.showShortToast(context, getString(R.string.net_exception));
							DialogUtils.dismissLoading();
						}
						// Reached after the try in every case, including after the catch, so the
						// loading dialog is always dismissed on a response.
						DialogUtils.dismissLoading();

					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DialogUtils.dismissLoading();
				AppUtils.showShortToast(context, getString(R.string.net_exception));

			}
		});

		// Volley's DefaultRetryPolicy takes timeout in milliseconds, retry count and backoff
		// multiplier: a single attempt with a 500-second timeout.
		request.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0F));
		// Tags the request with the same context object that is passed to RequestManager's
		// cancelAll.
		request.setTag(context);
		RequestManager.getInstance(context).addRequest(request);
	}

}
