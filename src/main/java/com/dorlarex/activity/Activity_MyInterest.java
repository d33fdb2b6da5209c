/*
 * Shows the signed-in user's interest-rate coupons as a paged list, with counts of usable, used
 * and expired coupons, filtered through a right-hand drawer of radio buttons. onCreate binds the
 * views, wires the filter and drawer, and starts loadFloatIcon, whose response also triggers
 * loadRedPacketList; onResume reloads page one as well. Pull-down and pull-up set pageNo and
 * refreshMode, then call loadRedPacketList, whose response either replaces or extends the adapter
 * and then updates the empty label through updateNoDataView. A floating icon configured by the
 * server is placed in rlParent. Its callback routes to other screens and puts many of them behind
 * a login, and onActivityResult turns a successful login into the screen that was asked for. All
 * three requests retry after an auto-login on a -100 or "请登录" status and log out on a -1 or
 * "您已在别处登录" status.
 */
package com.dorlarex.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.adapter.RedPacketAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.Callback;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_CommonRedPacket;
import com.dorlarex.entity.Entity_FloatIcon;
import com.dorlarex.entity.Entity_RedPacket;
import com.dorlarex.entity.Entity_ShareUrl;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.DraggableAdView;
import com.dorlarex.views.ListViewForScrollView;
import com.dorlarex.views.MultipleRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh listener for sv_award. The fields below hold the paging and
 * filter state that the refresh callbacks, the drawer listener and loadRedPacketList share.
 */
public class Activity_MyInterest extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>{
	/**标题栏*/
	@BindView(R.id.ll_header_left) LinearLayout ll_title_left;
	@BindView(R.id.tv_header_left) TextView tv_title_left;
	@BindView(R.id.ll_header_right) LinearLayout ll_title_right;
	@BindView(R.id.tv_header_right) TextView tv_title_right;
	@BindView(R.id.tv_header_middle) TextView tv_title_middle;

	/**上下拉刷新*/
	@BindView(R.id.sv_award) PullToRefreshScrollView sv_award;

	/**
	 * These three are filled from every successful list response with the usable, used and expired
	 * totals, each passed through AppUtils.formatInteger, so a pull-up rewrites them too.
	 */
	@BindView(R.id.tv_award_count) TextView tvCanuse;
	@BindView(R.id.tv_award_used) TextView tvUsed;
	@BindView(R.id.tv_award_overdue) TextView tvOverdue;

	/**
	 * updateNoDataView makes this visible whenever the adapter holds no items after a list request
	 * finishes.
	 */
	@BindView(R.id.tv_award_nodata) TextView tvNoData;
	@BindView(R.id.tv_award_usedtitle) TextView tvUsedTitle;
	@BindView(R.id.tv_award_overduetitle) TextView tvOverdueTitle;
	@BindView(R.id.tv_award_counttitle) TextView tvCanuseTitle;
	@BindView(R.id.rb_allred) RadioButton rbAll;
	@BindView(R.id.rb_enable) RadioButton rbEnable;
	@BindView(R.id.rb_overdue) RadioButton rbOverdue;
	@BindView(R.id.rb_used) RadioButton rbUsed;
	@BindView(R.id.tv_rp_close) TextView tvClose;
	@BindView(R.id.tv_rp_invite) TextView tvInvite;
	@BindView(R.id.tv_rp_invest) TextView tvInvest;
	@BindView(R.id.tv_exchange_award) TextView tvExchange;
	@BindView(R.id.tv_Reward_Largess) TextView tvReward;
	@BindView(R.id.rl_parent) RelativeLayout rlParent;

	/**
	 * Holds the icon view currently added to rlParent, or null. loadFloatIcon removes it before it
	 * adds a new one, so at most one icon is kept in this field.
	 */
	private ImageView floatIconView;

	/**
	 * 加息券使用规则
	 */
	@BindView(R.id.tv_rule_award)
	TextView tv_rule_award;


	/** 筛选按钮 */
	@BindView(R.id.btn_rp_comfirm) Button btConfirm;

	/**列表*/
	public RedPacketAdapter awardAdapter;
	/**
	 * Closing this drawer applies the chosen filter, whether it is closed by the close text, the
	 * confirm button or any other route. Opening it records the type currently in force.
	 */
	@BindView(R.id.drawer_redpacket) DrawerLayout dlFilter;
	/**
	 * Each radio button's tag must hold an integer string from 0 to 3, because it is parsed into
	 * filterIndex and later used as an index into redTypeValues.
	 */
	@BindView(R.id.rg_fr_fliter) MultipleRadioGroup rgFilter;
	@BindView(R.id.lv_award) ListViewForScrollView lv_award;

	/**刷新 上拉或下拉*/
	private int refreshMode = 0;
	/**
	 * Indexed by filterIndex to give the redtype value sent to the server: index 0 gives 0, 1
	 * gives 20, 2 gives 30 and 3 gives 40.
	 */
	private int[] redTypeValues = {0, 20, 30, 40};
	/**
	 * Snapshot of redType taken when the drawer opens. It is compared with the new value on close
	 * to decide whether the list must be reloaded.
	 */
	private int lastRedType = 0;
	/**
	 * Set from the checked radio button's tag. The default check in onCreate sets it once before
	 * the user touches the filter.
	 */
	private int filterIndex = 0;//筛选条件index
	/**
	 * Assigned only in onDrawerClosed from filterIndex, and used only there for the analytics page
	 * event.
	 */
	private String keywordType;//统计筛选类型
	/**笔数*/
	private int pageSize = 15;
    /**
     * One-based page number sent as pageno. Pull-down, onResume and a filter change reset it to 1;
     * pull-up raises it, and it steps back when a pull-up page fails or comes back empty.
     */
    public int pageNo = 1;
	/**
	 * The current filter value sent as redtype. Only onDrawerClosed changes it, by looking up
	 * redTypeValues.
	 */
	public int redType = 0;
	/**
	 * Only read in this class and never reassigned, so it stays 1: the icon request sends
	 * locationType "14" and the list request sends waytype 1.
	 */
	private int wayType=1;

	/**红包*/
	private List<Entity_RedPacket> redPackets = new ArrayList<>();


	/**
	 * 浮动图标
	 */
	private Entity_FloatIcon floatIcon;



	/**
	 * Order matters here. setLayout must inflate the layout before ButterKnife.bind can find the
	 * views, and initListView must create awardAdapter before the drawer listener, which clears
	 * it, can run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_my_redpacket, HEAD_TYPE_NONE);
		ButterKnife.bind(this);
		initTitleBar();
		initTexts();
		initListView();

		rgFilter.setOnCheckedChangeListener(new MultipleRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(MultipleRadioGroup group, int checkedId) {
				rgFilter.check(checkedId);//强制多个单选钮之间互斥
				RadioButton rb = (RadioButton) group.findViewById(checkedId);
				// filterIndex only records the choice. Nothing is loaded until the drawer closes.
				filterIndex = Integer.parseInt(rb.getTag().toString());
			}
		});
		// The listener is attached first, so this default check also runs it and sets filterIndex
		// from rb_allred's tag.
		rgFilter.check(R.id.rb_allred);//默认选择全部

		dlFilter.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState)
			{
			}
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset)
			{

			}
			@Override
			public void onDrawerOpened(View drawerView)
			{
				lastRedType = redType;//记录打开筛选前的类型
			}
			@Override
			public void onDrawerClosed(View drawerView)
			{
				// This maps the index to an analytics label only. The value sent to the server
				// comes from redTypeValues below.
				switch (filterIndex) {
					case 0:
						keywordType = "全部加息券";
						break;
					case 1:
						keywordType = "可使用加息券";
						break;
					case 2:
						keywordType="已使用加息券";
						break;
					case 3:
						keywordType="已过期加息券";
						break;
					default:
						break;
				}
				// Both events fire on every close, even when the filter did not change.
				com.analytics.sdk.EventTracker.trackEvent(Activity_MyInterest.this.getClass().getSimpleName(), "我的加息券", "筛选确定button", "");
				com.analytics.sdk.EventTracker.trackPage(Activity_MyInterest.this.getClass().getSimpleName(), "我的加息券", "&keywordType=" + keywordType);
				// Example: picking the option tagged 3 gives redType 40. If redType was already 40
				// when the drawer opened, nothing is reloaded.
				redType = redTypeValues[filterIndex];
				if ( redType != lastRedType) {
					// The adapter is emptied at once, so entries of the old type do not show while
					// the new page loads. refreshMode keeps whatever the last refresh or onResume
					// set.
					awardAdapter.clear();
					//筛选条件改变后从第一页开始加载
					pageNo = 1;
					loadRedPacketList();
				}
			}
		});

		// Runs once per creation. Its response calls loadRedPacketList, so on first start the list
		// is requested both from here and from onResume, and the later call cancels requests
		// tagged with context before adding its own.
		loadFloatIcon();

	}

	/**
	 * Mode.BOTH enables both pull directions. onPullDownToRefresh and onPullUpToRefresh, together
	 * with onResume, are what set refreshMode and pageNo for each load.
	 */
	private void initListView() {
		awardAdapter = new RedPacketAdapter(redPackets, context);
		lv_award.setAdapter(awardAdapter);
		sv_award.setMode(PullToRefreshBase.Mode.BOTH);
		sv_award.setOnRefreshListener(this);

	}

	/**
	 * Sets the visible labels in code, replacing whatever text the layout declares for these
	 * views.
	 */
	private void initTexts() {
		tv_rule_award.setText("加息券使用规则");
		//region 可用加息券、已用加息券、过期加息券
		tvCanuseTitle.setText("可用加息券（个）");
		tvUsedTitle.setText("已用加息券（个）");
		tvOverdueTitle.setText("过期加息券（个）");
		//endregion

		//region 筛选
		rbAll.setText("全部加息券");
		rbEnable.setText("可使用加息券");
		rbUsed.setText("已使用加息券");
		rbOverdue.setText("已过期加息券");
		//endregion

		tvExchange.setText("我要兑换加息券");
		tvReward.setText("我要转赠加息券");
	}

	/**
	 * Runs after onCreate and on every return to this screen, for example from the exchange or
	 * gift screens. Counts and list are therefore reloaded from page 1 in replace mode
	 * (refreshMode 1).
	 */
	@Override
	protected void onResume() {
		super.onResume();
		com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "我的加息券","");
		pageNo = 1;
		refreshMode = 1;
		loadRedPacketList();
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		// Shows the back area on the left, the "筛选" entry on the right that opens the filter
		// drawer, and the title in the middle.
		ll_title_left.setVisibility(View.VISIBLE);
		tv_title_left.setVisibility(View.VISIBLE);

		ll_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("筛选");

		tv_title_middle.setVisibility(View.VISIBLE);
		tv_title_middle.setText("我的加息券");
	}

	/**
	 * One handler for every click bound through ButterKnife; the view id chooses the action.
	 */
	@OnClick({ R.id.ll_header_left,R.id.ll_header_right,R.id.tv_rp_close, R.id.btn_rp_comfirm, R.id.tv_rp_invite, R.id.tv_rp_invest,
			R.id.rl_exchange_award,R.id.rl_rule_award,R.id.rl_tv_Reward_Largess})
	public void Onclick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.rl_rule_award://加息券使用规则
				startActivity(new Intent(context, Activity_Agreement.class)
						.putExtra("title", "加息券使用规则")
						.putExtra("type", 54));
				break;
			case R.id.rl_exchange_award://兑换加息券
				startActivity(new Intent(context, Activity_Exchange.class));
				break;
			case R.id.rl_tv_Reward_Largess://转赠加息券
				startActivity(new Intent(this,Activity_Reward_Largess.class));
				break;
			case R.id.tv_rp_invite:
				com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "我的加息券", "邀请好友button", "");
				startActivity(new Intent(context, Activity_Invitation.class));
				break;

			case R.id.tv_rp_invest:
				com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "我的加息券", "立即投资button", "");
				// Opens the main screen with index "1" and selection "0", then finishes this
				// screen so Back does not return here.
				intent = new Intent(context, Activity_Main.class);
				intent.putExtra("index", "1");
				intent.putExtra("selection", "0");
				startActivity(intent);
				finish();
				break;
			case R.id.tv_rp_close://关闭筛选
				com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "我的加息券", "关闭筛选button", "");
				dlFilter.closeDrawer(Gravity.RIGHT);
				break;
			case R.id.btn_rp_comfirm://筛选确定
				// Closing the drawer fires onDrawerClosed, which applies the chosen filter. The
				// close text above goes through the same callback, so it applies the filter too.
				dlFilter.closeDrawer(Gravity.RIGHT);
				break;
			case R.id.ll_header_left://标题左边
				finish();
				break;
			case R.id.ll_header_right://标题右边
				com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "我的加息券", "打开筛选button", "");
				// Opening the drawer fires onDrawerOpened, which records redType so the close can
				// tell whether it changed.
				dlFilter.openDrawer(Gravity.RIGHT);
				break;
			default:
				break;
		}
	}

	/**
	 * 获取浮动图标
	 */
	private void loadFloatIcon() {
		//判断网络
		if (!AppUtils.isNetworkConnected(context)) {
			// Offline, only a toast is shown and no icon is requested. The list load in onResume
			// still runs separately.
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			// The body holds deviceId and a locationType chosen from wayType. A wayType outside 0
			// to 2 would send no locationType.
			Map<String, String> map = new HashMap<String, String>();
			map.put("deviceId", app.deviceId);
			switch (wayType) {
				case 0:
					map.put("locationType", "12");
					break;
				case 1:
					map.put("locationType", "14");
					break;
				case 2:
					map.put("locationType", "13");
					break;
			}
			JSONObject jsonObject = new JSONObject(map);
			AppUtils.logInfo("dev", "我的加息券获取浮动图标上传参数：" + jsonObject.toString());
			// Unlike the list and share requests, this one is given no tag.
			JsonObjectRequest jsonRequest = new JsonObjectRequest(
					"https://app.example:9129/message/getFloatIcon", jsonObject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							// The list reload runs first on every delivered response, before
							// parsing and whatever the status, so a failed icon parse still
							// refreshes the list.
							loadRedPacketList();
							//解析数据
							AppUtils.logInfo("dev", "我的加息券获取浮动图标返回数据：" + jsonObject.toString());
							try {
								// Parsed into the floatIcon field rather than a local, so the icon
								// callback reads the latest parsed response when it runs.
								floatIcon = new Gson().fromJson(jsonObject.toString(), Entity_FloatIcon.class);
								if (floatIcon != null && floatIcon.getStatusCode() == 0) {
									// Any earlier icon is removed first, so a reload (for example
									// after autoLogin succeeds) does not stack a second icon in
									// rlParent.
									if (floatIconView!=null){
										floatIconView.setVisibility(View.GONE);
										rlParent.removeView(floatIconView);
										rlParent.invalidate();
										floatIconView=null;

									}
									// Status "1" makes DraggableAdView.show add the icon to
									// rlParent from getImagePath. The returned view is kept so the
									// next response can remove it.
									if (floatIcon.getStatus().equals("1")) {//显示
										floatIconView = DraggableAdView.show((Activity) context, new Callback() {
											@Override
											public void onComplete() {
												Intent intent;
												// openType chooses the action: "0" opens a page with
												// share fields, "1" routes through linktype, "3"
												// shows getAlertContent in a dialog and "4" fetches
												// a share link. Any other value does nothing.
												switch (floatIcon.getOpenType()) {
													case "0":
														// Passes the icon's URL, image and title along so
														// the page can offer sharing.
														startActivity(new Intent(context, Activity_Agreement.class)
																.putExtra("type", 28)
																.putExtra("title", "示例金融")
																.putExtra("url", floatIcon.getUrl())
																.putExtra("imgUrl", floatIcon.getImagePath())
																.putExtra("shareTitle", floatIcon.getTitle()));
														break;
													case "1":
														int num = -1;
														// linktype is first folded into a dense index num.
														// Example: "13" gives 10, which opens Activity_Main
														// with index "2". Strings not listed, such as "11",
														// "12" or "15" to "20", leave num at -1, and the
														// second switch then does nothing.
														switch (floatIcon.getLinktype()) {
															case "1":
																num = 0;
																break;
															case "2":
																num = 1;
																break;
															case "3":
																num = 2;
																break;
															case "4":
																num = 3;
																break;
															case "5":
																num = 4;
																break;
															case "6":
																num = 5;
																break;
															case "7":
																num = 6;
																break;
															case "8":
																num = 7;
																break;
															case "9":
																num = 8;
																break;
															case "10":
																num = 9;
																break;
															case "13":
																num = 10;
																break;
															case "14":
																num = 11;
																break;
															case "21":
																num = 12;
																break;
															case "22":
																num = 13;
																break;
															case "23":
																num = 14;
																break;
															case "24":
																num = 15;
																break;
															case "25":
																num = 16;
																break;
															case "26":
																num = 17;
																break;
															case "27":
																num = 18;
																break;
															case "28":
																num = 19;
																break;
															case "29":
																num = 20;
																break;
															case "30":
																num = 21;
																break;
															case "31":
																num = 22;
																break;
															case "32":
																num = 23;
																break;
															case "33":
																num = 24;
																break;
															case "34":
																num = 25;
																break;
															case "35":
																num = 26;
																break;
															case "36":
																num = 27;
																break;
															case "37":
																num = 28;
																break;
														}
														// Screens that need a session follow one pattern. An
														// empty sessionId starts Activity_Login with a
														// request code that onActivityResult maps back to
														// the same screen. A session with null userInfo gets
														// an error toast, and otherwise the screen opens
														// directly.
														switch (num) {
															case 0:
																startActivity(new Intent(context, Activity_Main.class)
																		.putExtra("index", "1")
																		.putExtra("selection", "2"));
																break;
															case 1:
																startActivity(new Intent(context, Activity_Main.class)
																		.putExtra("index", "1")
																		.putExtra("selection", "0"));
																break;
															case 2:
																startActivity(new Intent(context, Activity_Main.class)
																		.putExtra("index", "1")
																		.putExtra("selection", "1"));
																break;
															case 3://一般产品项目详情
																// Cases 3 and 5 both open the project detail screen,
																// with the icon's URL passed as its id.
																startActivity(new Intent(context, Activity_NewProjectDetails.class)
																		.putExtra("id", floatIcon.getUrl()));
																break;
															case 4://企业直贷
																startActivity(new Intent(context, Activity_EnterpriseLoanDetails.class)
																		.putExtra("id", floatIcon.getUrl()));
																break;
															case 5:
																startActivity(new Intent(context, Activity_NewProjectDetails.class)
																		.putExtra("id", floatIcon.getUrl()));
																break;
															case 6:
																startActivity(new Intent(context, Activity_CommonNews_Detail.class)
																		.putExtra("url", floatIcon.getUrl())
																		.putExtra("title", floatIcon.getTitle()));
																break;
															case 7://网站动态
																startActivity(new Intent(context, Activity_CommonNews_Detail.class)
																		.putExtra("url", floatIcon.getUrl())
																		.putExtra("tag", "dynamic")
																		.putExtra("title", floatIcon.getTitle()));
																break;
															case 8:
																startActivity(new Intent(context, Activity_Agreement.class)
																		.putExtra("type", 27)
																		.putExtra("url", floatIcon.getUrl())
																		.putExtra("title", floatIcon.getTitle()));
																break;
															case 9:
																startActivity(new Intent(context, Activity_Agreement.class)
																		.putExtra("type", 28)
																		.putExtra("title", "示例金融")
																		.putExtra("url", floatIcon.getUrl()));
																break;
															case 10:
																startActivity(new Intent(context, Activity_Main.class)
																		.putExtra("index", "2"));
																break;
															case 11://访问会员中心
																if (AppUtils.isEmpty(app.sessionId)) {
																	intent = new Intent(context, Activity_Login.class);
																	// A successful login under request code 110 is what
																	// later brings the user on to Activity_MemberCenter.
																	startActivityForResult(intent, 110);
																} else {
																	startActivity(new Intent(context, Activity_MemberCenter.class));
																}
																break;
															case 12://立即邀请
																com.analytics.sdk.EventTracker.trackEvent("Fragment_Home", "首页", "banner图邀请button", "");
																startActivity(new Intent(context, Activity_Invitation.class));
																break;
															case 13://banner签到
																intent = new Intent();
																com.analytics.sdk.EventTracker.trackEvent("Fragment_Home", "首页", "banner图签到button", "");
																if (AppUtils.isEmpty(app.sessionId)) {
																	intent.setClass(context, Activity_Login.class);
																	startActivityForResult(intent, 22);
																} else {
																	// A session without a loaded userInfo shows an
																	// error toast instead of opening the page.
																	if (app.userInfo == null) {
																		AppUtils.showShortToast(context, "服务器错误...");
																	} else {
																		intent.setClass(context, Activity_SignIn.class);
																		startActivity(intent);
																	}
																}
																break;
															case 14://banner抽奖
																// The raffle state comes from stored preferences,
																// not from this response, and each value defaults to
																// an empty string.
																String raffleStatus = (String) PreferenceUtils.get(context, "raffleStatus", "");
																String raffleShareUrl = (String) PreferenceUtils.get(context, "raffleShareUrl", "");
																String raffleUrl = (String) PreferenceUtils.get(context, "raffleUrl", "");
																com.analytics.sdk.EventTracker.trackPage("Fragment_Home", "banner图抽奖button", "");
																// Status "3" shows an ended notice and "1" opens the
																// raffle page with the stored URLs. Any other value,
																// including the empty default, does nothing.
																if ("3".equals(raffleStatus)) {
																	DialogUtils.showConfirmDialog(context,
																			null,
																			"啊哦~本期活动结束了呢~下次再见吧，么么哒~", "知道了", null,
																			new DialogInterface.OnClickListener() {
																				@Override
																				public void onClick(DialogInterface dialog,
																									int which) {
																				}
																			}, null);
																} else if ("1".equals(raffleStatus)) {
																	startActivity(new Intent(context, Activity_Agreement.class)
																			.putExtra("type", 88)
																			.putExtra("title", "示例金融：天天抽大奖")
																			.putExtra("raffleUrl", raffleUrl)
																			.putExtra("raffleShareUrl", raffleShareUrl));

																}

																break;
															case 15://banner投资记录
																com.analytics.sdk.EventTracker.trackEvent(Activity_MyInterest.this.getClass().getSimpleName(), "Fragment_Home", "banner图投资记录button", "");
																if (AppUtils.isEmpty(app.sessionId)) {
																	intent = new Intent(context, Activity_Login.class);
																	startActivityForResult(intent, 24);
																} else {
																	if (app.userInfo == null) {
																		AppUtils.showShortToast(context, "服务器错误...");
																	} else {
																		startActivity(new Intent(context, Activity_InvestRecord.class));
																	}
																}
																break;
															case 16://banner回款日历
																com.analytics.sdk.EventTracker.trackEvent(Activity_MyInterest.this.getClass().getSimpleName(), "Fragment_Home", "回款日历button", "");
																if (AppUtils.isEmpty(app.sessionId)) {
																	intent = new Intent(context, Activity_Login.class);
																	startActivityForResult(intent, 25);
																} else {
																	if (app.userInfo == null) {
																		AppUtils.showShortToast(context, "服务器错误...");
																	} else {
																		startActivity(new Intent(context, Activity_PaymentCalendar.class));
																	}
																}
																break;
															case 17://banner我是转出人
																//统计
																com.analytics.sdk.EventTracker.trackEvent(Activity_MyInterest.this.getClass().getSimpleName(), "Fragment_Home", "我是转出人button", "");
																if (AppUtils.isEmpty(app.sessionId)) {
																	intent = new Intent(context, Activity_Login.class);
																	startActivityForResult(intent, 26);
																} else {
																	if (app.userInfo == null) {
																		AppUtils.showShortToast(context, "服务器错误...");
																	} else {
																		// A transferSell of "0" shows a notice dialog
																		// instead of opening Activity_RollOutPeople. After a
																		// login, onActivityResult hands the same selected
																		// value to app.openRollOutAfterLogin instead.
																		if ("0".equals(app.userInfo.getTransferSell())) {
																			DialogUtils.showConfirmDialog(context,
																					null,
																					"江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！",
																					"知道了", null,
																					new DialogInterface.OnClickListener() {
																						@Override
																						public void onClick(DialogInterface dialog,
																											int which) {
																						}
																					}, null);
																		} else {
																			startActivity(new Intent(context, Activity_RollOutPeople.class)
																					.putExtra("selected", "0"));
																		}
																	}
																}
																break;
															// Same checks as case 17, but with request code 27
															// and selected "2".
															case 18:
																//统计
																com.analytics.sdk.EventTracker.trackEvent(Activity_MyInterest.this.getClass().getSimpleName(), "Fragment_Home", "我是转出人button", "");
																if (AppUtils.isEmpty(app.sessionId)) {
																	intent = new Intent(context, Activity_Login.class);
																	startActivityForResult(intent, 27);
																} else {
																	if (app.userInfo == null) {
																		AppUtils.showShortToast(context, "服务器错误...");
																	} else {
																		if ("0".equals(app.userInfo.getTransferSell())) {
																			DialogUtils.showConfirmDialog(context,
																					null,
																					"江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！",
																					"知道了", null,
																					new DialogInterface.OnClickListener() {
																						@Override
																						public void onClick(DialogInterface dialog,
																											int which) {
																						}
																					}, null);
																		} else {
																			startActivity(new Intent(context, Activity_RollOutPeople.class)
																					.putExtra("selected", "2"));
																		}
																	}
																}
																break;
															case 19://banner我是购买人
																//统计
																com.analytics.sdk.EventTracker.trackEvent(Activity_MyInterest.this.getClass().getSimpleName(), "Fragment_Home", "我是购买人button", "");
																if (AppUtils.isEmpty(app.sessionId)) {
																	intent = new Intent(context, Activity_Login.class);
																	startActivityForResult(intent, 28);
																} else {
																	if (app.userInfo == null) {
																		AppUtils.showShortToast(context, "服务器错误...");
																	} else {
																		startActivity(new Intent(context, Activity_ByPeople.class));
																	}
																}
																break;
															case 20://banner风险测评
																//统计
																com.analytics.sdk.EventTracker.trackEvent(Activity_MyInterest.this.getClass().getSimpleName(), "Fragment_Home", "风险测评button", "");
																if (AppUtils.isEmpty(app.sessionId)) {
																	intent = new Intent(context, Activity_Login.class);
																	startActivityForResult(intent, 29);
																} else {
																	if (app.userInfo == null) {
																		AppUtils.showShortToast(context, "服务器错误...");
																	} else {
																		startActivity(new Intent(context, Activity_Agreement.class)
																				.putExtra("title", "风险测评")
																				.putExtra("type", 64));
																	}
																}
																break;

															case 21://banner账户安全
																//统计
																com.analytics.sdk.EventTracker.trackEvent(Activity_MyInterest.this.getClass().getSimpleName(), "Fragment_Home", "账户安全button", "");
																if (AppUtils.isEmpty(app.sessionId)) {
																	intent = new Intent(context, Activity_Login.class);
																	startActivityForResult(intent, 30);
																} else {
																	if (app.userInfo == null) {
																		AppUtils.showShortToast(context, "服务器错误...");
																	} else {
																		startActivity(new Intent(context, Activity_SecuritySetting.class));
																	}
																}
																break;
															case 22://banner设置
																// Opens without any session check, like cases 0 to
																// 10.
																startActivity(new Intent(context, Activity_Setting.class));
																break;
															case 23:
																//统计
																com.analytics.sdk.EventTracker.trackEvent(Activity_MyInterest.this.getClass().getSimpleName(), "我的账户", "奖励兑换button", "");
																if (AppUtils.isEmpty(app.sessionId)) {
																	intent = new Intent(context, Activity_Login.class);
																	startActivityForResult(intent, 32);
																} else {
																	if (app.userInfo == null) {
																		AppUtils.showShortToast(context, "服务器错误...");
																	} else {
																		startActivity(new Intent(context, Activity_Exchange.class));
																	}
																}
																break;
															case 24://banner我的红包
																com.analytics.sdk.EventTracker.trackEvent(Activity_MyInterest.this.getClass().getSimpleName(), "Fragment_Home", "我的红包button", "");
																if (AppUtils.isEmpty(app.sessionId)) {
																	intent = new Intent(context, Activity_Login.class);
																	startActivityForResult(intent, 33);
																} else {
																	if (app.userInfo == null) {
																		AppUtils.showShortToast(context, "服务器错误...");
																	} else {
																		startActivity(new Intent(context, Activity_MyRedPacket.class));
																	}
																}
																break;
															case 25:
																//统计
																com.analytics.sdk.EventTracker.trackEvent(Activity_MyInterest.this.getClass().getSimpleName(), "Fragment_Home", "我的体验金button", "");
																if (AppUtils.isEmpty(app.sessionId)) {
																	intent = new Intent(context, Activity_Login.class);
																	startActivityForResult(intent, 34);
																} else {
																	if (app.userInfo == null) {
																		AppUtils.showShortToast(context, "服务器错误...");
																	} else {
																		startActivity(new Intent(context, Activity_MyExperience.class));
																	}
																}
																break;
															case 26:
																//统计
																com.analytics.sdk.EventTracker.trackEvent(Activity_MyInterest.this.getClass().getSimpleName(), "Fragment_Home", "我的加息券button", "");
																if (AppUtils.isEmpty(app.sessionId)) {
																	intent = new Intent(context, Activity_Login.class);
																	startActivityForResult(intent, 35);
																} else {
																	if (app.userInfo == null) {
																		AppUtils.showShortToast(context, "服务器错误...");
																	} else {
																		// Starts another instance of this same activity on
																		// top of the current one.
																		startActivity(new Intent(context, Activity_MyInterest.class));
																	}
																}
																break;
															case 27:
																//统计
																com.analytics.sdk.EventTracker.trackEvent(Activity_MyInterest.this.getClass().getSimpleName(), "Fragment_Home", "我的示例币button", "");
																if (AppUtils.isEmpty(app.sessionId)) {
																	intent = new Intent(context, Activity_Login.class);
																	startActivityForResult(intent, 36);
																} else {
																	if (app.userInfo == null) {
																		AppUtils.showShortToast(context, "服务器错误...");
																	} else {
																		startActivity(new Intent(context, Activity_MyJJSCoin.class));
																	}
																}
																break;
															case 28:
																//统计
																com.analytics.sdk.EventTracker.trackEvent(Activity_MyInterest.this.getClass().getSimpleName(), "Fragment_Home", "成长日记button", "");
																if (AppUtils.isEmpty(app.sessionId)) {
																	intent = new Intent(context, Activity_Login.class);
																	startActivityForResult(intent, 37);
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
														}
														break;
													case "3":
														// The dialog's button listener does nothing of its
														// own.
														DialogUtils.showConfirmDialog(context,
																"",
																floatIcon.getAlertContent(),
																"知道了", null,
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(DialogInterface dialogInterface, int i) {
																	}
																}, null);
														break;
													case "4":
														// The icon's title becomes shareRedPacket's
														// argument, which ends up as showShareDialog's
														// fourth parameter.
														shareRedPacket(floatIcon.getTitle());
														break;
													default:
														break;
												}

											}
										},floatIcon.getImagePath(),rlParent,0);
									}else {
										if (floatIconView!=null){
											floatIconView.setVisibility(View.GONE);
										}
									}
								}else if (floatIcon.getStatusCode()==-100||String.valueOf(floatIcon.getStatusMessage()).contains("请登录")){
									// After a successful auto-login, loadFloatIcon runs again, and
									// its response reloads the list; a rejected auto-login logs
									// out. String.valueOf in this check lets a null message pass
									// without throwing.
									app.autoLogin(new TwoWayListener() {
										@Override
										public void onAccept() {
											//刷新数据
											loadFloatIcon();
										}

										@Override
										public void onReject() {
											app.logout(context);
										}
									});
								}else if (floatIcon.getStatusCode()==-1||floatIcon.getStatusMessage().contains("您已在别处登录")){
									// getStatusMessage is called directly in this branch's check,
									// so a null message with a status other than -1 throws there
									// and ends in the catch below. A null floatIcon also throws at
									// the status check above.
									AppUtils.showShortToast(context, floatIcon.getStatusMessage());
									//退出操作
									app.logout(context);
								}else {
									AppUtils.showShortToast(context, floatIcon.getStatusMessage());
								}
							} catch (Exception e) {
								// Catches parse errors and the null cases above. The list reload
								// already started at the top of onResponse is unaffected.
								AppUtils.showShortToast(context, getString(R.string.net_exception));
							}
						}
					}, new Response.ErrorListener() {
				// HTTP errors are ignored here, with no toast. Because the list reload lives in
				// onResponse, this path sends no list request either.
				@Override
				public void onErrorResponse(VolleyError volleyError) {
				}
			});
			RequestManager.getInstance(this).addRequest(jsonRequest);
		}

	}


	/**
	 * Resumes the navigation that the icon callback put behind a login: each request code set
	 * there maps back to the screen that was asked for.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK acts, so a cancelled login leaves the user here. Code 110 opens the
		// member centre only here; the switch below has no 110 case, and fetchUserInfo runs again
		// below.
		if (resultCode == RESULT_OK && requestCode == 110) {
			app.fetchUserInfo(context);
			startActivity(new Intent(context, Activity_MemberCenter.class));
		}
		if (resultCode == RESULT_OK) {
			// User info is refreshed before each screen opens. The screens below are started
			// without the userInfo null check that the icon callback applies.
			app.fetchUserInfo(context);//刷新用户信息
			switch (requestCode) {
				case 22://签到
					startActivity(new Intent(context, Activity_SignIn.class));
					break;
				case 24://投资记录
					startActivity(new Intent(context, Activity_InvestRecord.class));
					break;
				case 25://回款日历
					startActivity(new Intent(context, Activity_PaymentCalendar.class));
					break;
				case 26://我是转出人
					// The two roll-out cases go through app.openRollOutAfterLogin with selected
					// "0" or "2" rather than starting Activity_RollOutPeople directly.
					app.openRollOutAfterLogin(context, "0");
					break;
				case 27:
					app.openRollOutAfterLogin(context, "2");
					break;
				case 28://我是购买人
					startActivity(new Intent(context, Activity_ByPeople.class));
					break;
				case 29://风险测评
					startActivity(new Intent(context, Activity_Agreement.class)
							.putExtra("title", "风险测评")
							.putExtra("type", 64));
					break;
				case 30://账户安全
					startActivity(new Intent(context, Activity_SecuritySetting.class));
					break;
				case 32: //奖励兑换
					startActivity(new Intent(context, Activity_Exchange.class));
					break;
				case 33://我的红包
					startActivity(new Intent(context, Activity_MyRedPacket.class));
					break;
				case 34://我的体验金
					startActivity(new Intent(context, Activity_MyExperience.class));
					break;
				case 35://我的加息券
					startActivity(new Intent(context, Activity_MyInterest.class));
					break;
				case 36:
					startActivity(new Intent(context, Activity_MyJJSCoin.class));
					break;
				case 37://成长日记
					startActivity(new Intent(context, Activity_Agreement.class)
							.putExtra("type", 30)
							.putExtra("title", "成长日记"));
					break;
			}
		}
	}


	/**
	 * 获取分享红包链接
	 */
	private void shareRedPacket(final String imagePath) {
		//判断网络
		if (!AppUtils.isNetworkConnected(context))
			AppUtils.showShortToast(context, getString(R.string.net_error));
		else {
			//展示进度条
			DialogUtils.showLoading(context);
			//get数据
			Map<String, String> map = new HashMap<String, String>();
			// The body holds deviceId, sessionId and a millisecond timestamp as orderNo. The
			// logged copy leaves sessionId out.
			map.put("deviceId", app.deviceId);
			map.put("sessionId", app.sessionId);
			map.put("orderNo", System.currentTimeMillis() + "");//请求唯一标识
			//转json
			JSONObject jsonObject = new JSONObject(map);
			//日志中不输出sessionId
			Map<String, String> logData = new HashMap<String, String>(map);
			logData.remove("sessionId");
			AppUtils.logInfo("dev", "获取分享红包URL上传参数：" + new JSONObject(logData).toString());
			//请求cancel
			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest jsonRequest = new JsonObjectRequest(
					"https://app.example:9129/message/getUrlOfShareRedMoney", jsonObject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							//解析数据
							AppUtils.logInfo("dev", "获取分享红包URL返回数据：" + jsonObject.toString());
							try {
								Entity_ShareUrl shareUrl = new Gson().fromJson(jsonObject.toString(), Entity_ShareUrl.class);
								if (shareUrl != null && shareUrl.getStatusCode() == 0) {
									// A zero status opens the share dialog with the returned URL,
									// an empty title, a fixed description, the caller's string and
									// 0 as the last argument.
									showShareDialog(shareUrl.getUrl(), "", "上市公司旗下理财平台，第三方担保公司全额担保！放心投，开心赚！小手抖一抖，红包谁都有~", imagePath,0);
								} else if (shareUrl.getStatusCode()==-100 || String.valueOf(shareUrl.getStatusMessage()).contains("请登录")){
									//刷新数据
									app.autoLogin(new TwoWayListener() {
										@Override
										public void onAccept() {
											// After a successful auto-login the same argument is
											// retried, so the share goes on without another icon
											// action.
											shareRedPacket(imagePath);
										}

										@Override
										public void onReject() {
											app.logout(context);
										}
									});
								}else if (shareUrl.getStatusCode()==-1||shareUrl.getStatusMessage().contains("您已在别处登录")){
									AppUtils.showShortToast(context, shareUrl.getStatusMessage());
									//退出操作
									app.logout(context);
								}else {
									AppUtils.showShortToast(context, shareUrl.getStatusMessage());
								}
							} catch (Exception e) {
								//关闭进度条
								AppUtils.showShortToast(context, getString(R.string.net_exception));
								// The dismissLoading after the try runs on every path through
								// onResponse as well, closing the loading shown before the
								// request.
								DialogUtils.dismissLoading();
							}
							//关闭进度条
							DialogUtils.dismissLoading();
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					//关闭进度条
					DialogUtils.dismissLoading();
					// Transport errors close the loading and show a net_exception toast. No retry
					// is made.
					AppUtils.showShortToast(context, getString(R.string.net_exception));
				}
			});
			//设置请求标签，用于取消请求
			jsonRequest.setTag(this);
			//加入请求队列
			RequestManager.getInstance(this).addRequest(jsonRequest);
		}
	}


	/**加载加息券列表*/
	public void loadRedPacketList() {
		// Offline, onRefreshComplete still ends the pull gesture so the header does not stay
		// refreshing. No request is sent, and updateNoDataView is not called.
		if (!AppUtils.isNetworkConnected(context)) {
			sv_award.onRefreshComplete();
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			//展示loading
			DialogUtils.showLoading(context);
			//取加息券状态数据
			//取sessionId、deviceId数据
			Map<String, String> getCodeData = new HashMap<String, String>();
			// Example: a second pull-up while filter index 1 is active sends redtype 20, pageno 3,
			// pagesize 15 and waytype 1.
			getCodeData.put("deviceId", app.deviceId);
			getCodeData.put("sessionId", app.sessionId);
			getCodeData.put("redtype", "" + redType);
			getCodeData.put("pageno", "" + pageNo);
			getCodeData.put("pagesize", "" + pageSize);
			getCodeData.put("waytype",""+wayType);

			//转json
			JSONObject jsonObject = new JSONObject(getCodeData);
			//日志中不输出sessionId
			Map<String, String> logData = new HashMap<String, String>(getCodeData);
			logData.remove("sessionId");
			AppUtils.logInfo("dev", "我的加息券上传参数：" + new JSONObject(logData).toString());

			//请求
			RequestManager.getInstance(context).cancelAll(context);
			JsonObjectRequest jsonRequest = new JsonObjectRequest(
					"https://app.example:9129/message/getRedMoneyList", jsonObject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							//解析数据
							AppUtils.logInfo("dev", "我的加息券返回数据：" + jsonObject.toString());
							// Ends the pull gesture before parsing, so it stops on every outcome
							// of a delivered response.
							sv_award.onRefreshComplete();
							try {
								Entity_CommonRedPacket redPacketData = new Gson().fromJson(jsonObject.toString(), Entity_CommonRedPacket.class);
								// A null parse result fails this check and then throws at the
								// status check in the next branch, ending in the catch.
								if (redPacketData != null && redPacketData.getStatusCode() == 0) {
									// With refreshMode 1 (pull-down or onResume) the list is cleared
									// only here, after the status check, so a failed pull-down
									// keeps it.
									// With refreshMode 0 (pull-up) the current entries stay and the
									// new page is handed to setData.
									if (refreshMode == 1) awardAdapter.clear();
									// The totals come with every page and cover the whole account,
									// so they are rewritten even on pull-up.
									tvCanuse.setText(AppUtils.formatInteger(redPacketData.getUnusedredmoneyamount()));//可用
									tvUsed.setText(AppUtils.formatInteger(redPacketData.getUsedredmoneyamount()));//已用
									tvOverdue.setText(AppUtils.formatInteger(redPacketData.getOverredmoneyamount()));//过期
									// A null list throws here and ends in the catch. An empty page
									// leaves the adapter unchanged, shows the no_data toast and
									// steps a pull-up back a page.
									redPackets = redPacketData.getRedMoneyList();
									if (redPackets.size() > 0) {
										// Non-empty pages go to setItems. The redPackets field is
										// replaced by the response's list each time, so it holds
										// the latest page only.
										awardAdapter.setItems(redPackets);
									} else {
										if (refreshMode == 0 && pageNo > 1) pageNo--;
										AppUtils.showShortToast(context, getString(R.string.no_data));
									}
									awardAdapter.notifyDataSetChanged();
								} else if (redPacketData.getStatusCode()==-100 || String.valueOf(redPacketData.getStatusMessage()).contains("请登录")){
									//刷新数据
									app.autoLogin(new TwoWayListener() {
										@Override
										public void onAccept() {
											// A successful auto-login repeats the request with the
											// current redType, pageNo and refreshMode; a rejected
											// one logs out.
											loadRedPacketList();
										}

										@Override
										public void onReject() {
											app.logout(context);
										}
									});
								}else if (redPacketData.getStatusCode()==-1||redPacketData.getStatusMessage().contains("您已在别处登录")){
									AppUtils.showShortToast(context, redPacketData.getStatusMessage());
									//退出操作
									app.logout(context);
								}else {
									AppUtils.showShortToast(context, redPacketData.getStatusMessage());
								}
							} catch (Exception e) {
								AppUtils.showShortToast(context, getString(R.string.net_exception));
								//关闭进度条
								DialogUtils.dismissLoading();
							}
							//关闭进度条
							DialogUtils.dismissLoading();
							// Runs after the loading is closed on every path through onResponse,
							// including the catch, so the empty label matches the adapter after
							// each delivered response.
							updateNoDataView();
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					//关闭进度条
					DialogUtils.dismissLoading();
					// The pull gesture is ended here too, because onResponse's call is not reached
					// on errors.
					sv_award.onRefreshComplete();
					//上拉失败时回退页码
					if (refreshMode == 0 && pageNo > 1) pageNo--;

					//网络异常
					AppUtils.showShortToast(context, getString(R.string.net_exception));
					updateNoDataView();
				}
			});
			//设置请求标签，用于取消请求
			jsonRequest.setTag(context);
			//加入请求队列
			RequestManager.getInstance(context).addRequest(jsonRequest);
		}
	}

	/**
	 * 下拉刷新监听
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> scrollViewPullToRefreshBase) {
		// Restarts from page 1 in replace mode. The adapter itself is only cleared once a
		// successful response arrives.
		pageNo = 1;
		refreshMode = 1;
		loadRedPacketList();
	}

	/**
	 * 上拉刷新监听
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> scrollViewPullToRefreshBase) {
		// Sets append mode, so a successful response keeps the current entries.
		refreshMode = 0;
		// pageNo advances before the request, e.g. from 1 to 2 on the first pull-up after a fresh
		// load. It stays put while offline, since no request is sent.
		if (AppUtils.isNetworkConnected(context)) pageNo++;
		loadRedPacketList();
	}

	/**
	 * Reads the adapter's items field directly. It runs after every delivered response or error of
	 * the list request, but not on the offline path.
	 */
	private void updateNoDataView() {
		if (awardAdapter.items.size() > 0) {
			tvNoData.setVisibility(View.GONE);
		} else {
			tvNoData.setVisibility(View.VISIBLE);
		}
	}
}
