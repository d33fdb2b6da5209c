/*
 * Shows the user's red packets as a paged list that can be filtered, with totals for unused, used
 * and expired amounts, plus a draggable floating icon whose look and tap action come from the
 * server. onResume, both pull gestures and the filter drawer all lead into loadRedPackets. That
 * method posts redType, pageNo and pageSize, then either replaces or appends the adapter rows,
 * depending on isRefreshing. The drawer records the checked radio index while it is open and
 * applies it through redTypeCodes only when it closes. loadFloatIcon runs once from onCreate and
 * sends icon taps to other pages; targets that need a login go to login first and continue in
 * onActivityResult.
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
 * 我的红包页面
 */

public class Activity_MyRedPacket extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {


    /**
     * ButterKnife fills all of these view fields during the bind call in onCreate. They are null
     * until then, so no method that touches a view may run before that bind.
     */
    @BindView(R.id.tv_header_left)
    TextView tv_title_left;
    @BindView(R.id.tv_header_middle)
    TextView tv_title_middle;
    @BindView(R.id.tv_header_right)
    TextView tv_title_right;
    @BindView(R.id.ll_header_left)
    LinearLayout ll_title_left;
    @BindView(R.id.ll_header_right)
    LinearLayout ll_title_right;
    @BindView(R.id.tv_rule_award)
    TextView tv_rule_award;//奖励规则
    @BindView(R.id.tv_award_counttitle)
    TextView tvCanuseTitle;//可用红包标题
    @BindView(R.id.tv_award_count)
    TextView tvCanuse;//可用红包
    @BindView(R.id.tv_award_usedtitle)
    TextView tvUsedTitle;//已用红包标题
    @BindView(R.id.tv_award_used)
    TextView tvUsed;//已用红包
    @BindView(R.id.tv_award_overduetitle)
    TextView tvOverdueTitle;//过期红包标题
    @BindView(R.id.tv_award_overdue)
    TextView tvOverdue;//过期红包
    @BindView(R.id.tv_award_nodata)
    TextView tvNoData;//无数据展示
    @BindView(R.id.tv_exchange_award)
    TextView tvExchange;//兑换按钮
    @BindView(R.id.tv_Reward_Largess)
    TextView tvReward;//赠送按钮
    @BindView(R.id.lv_award)
    ListViewForScrollView lv_award;
    /**
     * The pull-to-refresh wrapper around the list. Every exit path of loadRedPackets (no network,
     * a response, or a Volley error) calls onRefreshComplete on it, so the pull indicator never
     * stays spinning after a load attempt.
     */
    @BindView(R.id.sv_award)
    PullToRefreshScrollView sv_award;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;//父视图
    @BindView(R.id.drawer_redpacket)
    DrawerLayout dlFilter;//筛选抽屉
    @BindView(R.id.rb_allred)
    RadioButton rbAll;//全部红包
    @BindView(R.id.rb_enable)
    RadioButton rbEnable;//可使用红包
    @BindView(R.id.rb_used)
    RadioButton rbUsed;//已使用红包
    @BindView(R.id.rb_overdue)
    RadioButton rbOverdue;//已过期红包
    /**
     * The change listener set in onCreate parses the checked button's tag as an int and uses it as
     * an index into redTypeCodes. Each radio therefore needs an integer tag from 0 to 3; any other
     * tag would throw at the parse or at the array lookup when the drawer closes.
     */
    @BindView(R.id.rg_fr_fliter)
    MultipleRadioGroup rgFilter;//筛选
    @BindView(R.id.tv_rp_close)
    TextView tvClose;//关闭筛选
    @BindView(R.id.btn_rp_comfirm)
    Button btConfirm;//确定并关闭筛选
    @BindView(R.id.tv_rp_invite)
    TextView tvInvite;//邀请按钮
    @BindView(R.id.tv_rp_invest)
    TextView tvInvest;//立即投资按钮
    /**
     * Owns the rows on screen. loadRedPackets clears it on a refresh and appends each page with
     * addData, the drawer callback clears it before a filter reload, and updateNoDataView reads
     * its items size to choose between the list and the no-data text.
     */
    public RedPacketAdapter redPacketAdapter;
    /**
     * Used only for the analytics call made when the drawer closes. It is null until the first
     * close, and an index outside 0 to 3 would leave the previous label in place.
     */
    private String filterLabel;
    /**
     * The view returned by DraggableAdView.show. Each successful icon response removes and nulls
     * the old view before it creates a new one, so repeated loads do not stack icons in rlParent.
     */
    private ImageView floatIconView;
    /**
     * The last parsed icon response. The tap callback reads openType, linktype, url and title from
     * this field when the tap happens, not when the icon is created.
     */
    private Entity_FloatIcon floatIcon;
    /**
     * 1 means replace mode (page 1 reloaded: the adapter is cleared on success and pageNo is never
     * rolled back); 0 means append mode after a pull-up. The drawer filter reload does not change
     * this value; it clears the adapter itself before loading.
     */
    private int isRefreshing = 0;//是否刷新
    /**
     * Indexed by filterIndex. For example, index 2 (the used button) gives code 30, which becomes
     * redType and is sent as redtype "30".
     */
    private int[] redTypeCodes = new int[]{0, 20, 30, 40};//红包类型code(全部，可使用，已使用，已过期)
    /**
     * Snapshot of redType taken in onDrawerOpened, so onDrawerClosed reloads only when the
     * filter value actually changed.
     */
    private int lastRedType = 0;
    /**
     * Updated as soon as a radio is checked, but it changes redType only when the drawer closes.
     * Closing through the close text, the confirm button or a swipe applies it in the same way.
     */
    private int filterIndex = 0;//筛选红包类型索引
    /**
     * Only its initializer sets this private field. So loadFloatIcon always sends locationType
     * "12" from this screen, and loadRedPackets always sends waytype "0".
     */
    private int wayType = 0;//悬浮图标模块：首页（0），资金（1），账户（2）
    /**
     * Changed only in onDrawerClosed, from redTypeCodes. loadRedPackets sends it as the redtype
     * parameter, so every list request uses the filter most recently applied.
     */
    public int redType = 0;//红包类别（0.全部，20.可以使用，30.已经使用，40.已经过期）
    /**
     * 1-based. It is rolled back when a load-more fails, so the next one asks for the same page
     * again.
     */
    public int pageNo = 1;//页数
    /**
     * Sent as pagesize. Only an empty page is treated as the end of the list; a short page of
     * fewer than 15 rows still lets the next pull-up ask for the following page.
     */
    private int pageSize = 15;//每页大小
    /**
     * Holds the adapter's starting list only until the first successful response; after that
     * loadRedPackets points it at the latest page alone. Use redPacketAdapter.items for the
     * full contents.
     */
    private List<Entity_RedPacket> redPackets = new ArrayList<>();//红包实体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be installed before ButterKnife.bind, which looks up the bound ids in
        // the current view tree. The header views are then made visible one by one in
        // initTitleBar.
        setLayout(R.layout.activity_my_redpacket, HEAD_TYPE_NONE);
        ButterKnife.bind(this);
        initTitleBar();
        initTexts();
        // The adapter has to exist before any later step can call clear or addData on it,
        // including the drawer callback and the list loads started by onResume and the icon
        // response.
        initListView();

        // Records which filter button is checked. The tag-to-index parse happens here, so the
        // drawer close only has to look up redTypeCodes.
        rgFilter.setOnCheckedChangeListener(new MultipleRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultipleRadioGroup radioGroup, int checkedId) {
                rgFilter.check(checkedId);
                RadioButton radioBtn = (RadioButton) radioGroup.findViewById(checkedId);
                // Integer.parseInt throws on a missing or non-numeric tag, and a null tag fails at
                // toString, so every button in the group needs a numeric tag.
                filterIndex = Integer.parseInt(radioBtn.getTag().toString());
            }
        });
        // The drawer starts on the all-packets button, which matches the initial redType 0 and
        // filterIndex 0.
        rgFilter.check(R.id.rb_allred);

        // Only the open and close events matter here. Opening takes a snapshot of the current
        // filter, and closing decides whether the list must be reloaded.
        dlFilter.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // The snapshot is taken at open, not at the last load. Example: the user checks
                // the used button, then checks all again and closes; redType is still 0, equal to
                // lastRedType, so no request is sent.
                lastRedType = redType;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // The label serves only the analytics calls below; the actual filter comes from
                // redTypeCodes.
                switch (filterIndex) {
                    case 0:
                        filterLabel = "全部红包";
                        break;
                    case 1:
                        filterLabel = "可使用红包";
                        break;
                    case 2:
                        filterLabel = "已使用红包";
                        break;
                    case 3:
                        filterLabel = "已过期红包";
                        break;
                    default:
                        break;
                }
                com.analytics.sdk.EventTracker.trackEvent(Activity_MyRedPacket.this.getClass().getSimpleName(), "我的红包", "筛选确定button", "");//事件统计
                // The page event carries the chosen label as a keywordType query fragment, so
                // filters can be told apart in the statistics.
                com.analytics.sdk.EventTracker.trackPage(Activity_MyRedPacket.this.getClass().getSimpleName(), "我的红包", "&keywordType=" + filterLabel);

                // Worked case: the user opens the drawer on the all filter (lastRedType 0), checks
                // the overdue button with tag 3 and confirms. redType becomes 40, which differs
                // from 0, so page 1 of expired packets is loaded.
                redType = redTypeCodes[filterIndex];
                if (redType != lastRedType) {
                    pageNo = 1;
                    // Clearing first removes rows of the old filter right away, before the request
                    // returns. The load keeps the current isRefreshing, so after an earlier
                    // pull-up it appends page 1 to this already empty adapter, which gives the
                    // same result as a replace.
                    redPacketAdapter.clear();
                    loadRedPackets();
                }
            }
        });

        // The icon is fetched once per creation, not on every resume. Its success callback also
        // starts a list load, so after this a page 1 load can come from both onResume and this
        // response.
        loadFloatIcon();
    }

    private void initListView() {
        // Built on the initial empty redPackets list. It must exist before onResume's first load
        // and before the drawer callback calls clear.
        redPacketAdapter = new RedPacketAdapter(redPackets, context);
        // The adapter is attached once. Later loads change only its contents and call
        // notifyDataSetChanged.
        lv_award.setAdapter(redPacketAdapter);
        // 设置上拉加载下拉刷新监听器
        sv_award.setMode(PullToRefreshBase.Mode.BOTH);
        sv_award.setOnRefreshListener(this);
    }

    /**
     * 控件赋值
     */
    private void initTexts() {
        // These fixed labels are set in code and never changed afterwards; only the three amount
        // fields and the list change after a load.
        tv_rule_award.setText("红包使用规则");
        tvCanuseTitle.setText("可用红包（元）");
        tvUsedTitle.setText("已用红包（元）");
        tvOverdueTitle.setText("过期红包（元）");
        rbAll.setText("全部红包");
        rbEnable.setText("可使用红包");
        rbUsed.setText("已使用红包");
        rbOverdue.setText("已过期红包");
        tvExchange.setText("我要兑换红包");
        tvReward.setText("我要转赠红包");
    }

    @Override
    protected void onResume() {
        // Every return to this page reloads page 1 in replace mode. Example: after two pull-ups
        // pageNo is 3; coming back from the exchange page resets it to 1, and the next successful
        // response clears the three loaded pages and shows the first page only.
        super.onResume();
        // Counted on each resume, so coming back from a child page counts as another view of this
        // page.
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "我的红包", "");
        pageNo = 1;
        isRefreshing = 1;
        loadRedPackets();
    }

    private void initTitleBar() {
        ll_title_left.setVisibility(View.VISIBLE);
        tv_title_left.setVisibility(View.VISIBLE);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setVisibility(View.VISIBLE);
        // The right header entry opens the filter drawer from the Onclick handler below.
        tv_title_right.setText("筛选");
        tv_title_middle.setVisibility(View.VISIBLE);
        tv_title_middle.setText("我的红包");
    }

    @OnClick({R.id.rl_rule_award, R.id.rl_exchange_award, R.id.rl_tv_Reward_Largess
            , R.id.tv_rp_invite, R.id.tv_rp_invest, R.id.tv_rp_close, R.id.btn_rp_comfirm
            , R.id.ll_header_left, R.id.ll_header_right})
    public void Onclick(View view) {
        // Ids not listed in the OnClick annotation never reach this switch, so the switch needs no
        // default branch.
        switch (view.getId()) {
            case R.id.rl_rule_award://红包规则
                // Opens the rules page in Activity_Agreement, passing the title and a numeric type
                // extra that the target activity reads.
                startActivity(new Intent(context, Activity_Agreement.class)
                        .putExtra("title", "红包使用规则").putExtra("type", 52));
                break;
            case R.id.rl_exchange_award://兑换红包
                startActivity(new Intent(context, Activity_Exchange.class));
                break;
            case R.id.rl_tv_Reward_Largess://转赠
                startActivity(new Intent(this, Activity_Reward_Largess.class));
                break;
            case R.id.tv_rp_invite://邀请
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "我的红包", "邀请好友button", "");//事件统计
                startActivity(new Intent(context, Activity_Invitation.class));
                break;
            case R.id.tv_rp_invest://投资
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "我的红包", "立即投资button", "");//事件统计
                // Uses the same index and selection extras that the float icon sends for link type
                // "2".
                Intent intent = new Intent(context, Activity_Main.class);
                intent.putExtra("index", "1");
                intent.putExtra("selection", "0");
                startActivity(intent);
                // Finishing this page takes it off the back stack, so Back from the main page does
                // not come back to the red packets.
                finish();
                break;
            case R.id.tv_rp_close://关闭筛选
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "我的红包", "关闭筛选button", "");//事件统计
                // Closing the drawer fires onDrawerClosed, which applies the checked filter. So
                // this close button applies the selection just as the confirm button does.
                dlFilter.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.btn_rp_comfirm://确认筛选
                dlFilter.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.ll_header_left:
                this.finish();
                break;
            case R.id.ll_header_right:
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "我的红包", "打开筛选button", "");//事件统计
                // Opening fires onDrawerOpened, which stores the current redType for the later
                // comparison at close.
                dlFilter.openDrawer(Gravity.RIGHT);
                break;
        }
    }

    /**
     * 加载浮动图标
     */
    private void loadFloatIcon() {
        // Without a network only a toast is shown: no icon request is made, so the extra list load
        // from this path does not happen, and the list depends on onResume alone.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            // wayType picks the locationType sent to the server. A value outside 0 to 2 would send
            // the request without locationType.
            switch (wayType) {
                case 0:
                    params.put("locationType", "12");
                    break;
                case 1:
                    params.put("locationType", "14");
                    break;
                case 2:
                    params.put("locationType", "13");
                    break;
            }
            JSONObject object = new JSONObject(params);
            AppUtils.logInfo("devlog", "我的红包获取浮动图标上传参数：" + object.toString());
            // Volley sends a JsonObjectRequest that has a body as a POST. This request gets no
            // tag, so the tag-based cancelAll calls in loadRedPackets and shareRedPacket do not
            // cancel it.
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.finance.example:9129/message/getFloatIcon", object,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            // This call runs before the response is parsed and on every response,
                            // success or error status. It loads with whatever pageNo and
                            // isRefreshing hold at that moment.
                            loadRedPackets();
                            AppUtils.logInfo("devlog", "我的红包获取浮动图标返回数据：" + jsonObject.toString());
                            try {
                                // Any parse failure, and any null getter used further down, ends
                                // up in the catch below, which shows the net_exception toast.
                                floatIcon = new Gson().fromJson(jsonObject.toString(), Entity_FloatIcon.class);
                                if (floatIcon != null && floatIcon.getStatusCode() == 0) {//获取数据成功
                                    // Removes the previous icon view before a new one may be
                                    // created, so at most one icon from these responses stays in
                                    // the parent layout.
                                    if (floatIconView != null) {
                                        floatIconView.setVisibility(View.GONE);
                                        rlParent.removeView(floatIconView);
                                        rlParent.invalidate();
                                        floatIconView = null;
                                    }

                                    // Status "1" shows the icon. A null status makes equals throw,
                                    // which ends in the catch block below.
                                    if (floatIcon.getStatus().equals("1")) {
                                        // The Callback's onComplete runs later, when the icon is
                                        // tapped. Exceptions thrown there are not caught by this
                                        // response's try block.
                                        floatIconView = DraggableAdView.show((Activity) context, new Callback() {
                                            @Override
                                            public void onComplete() {
                                                //            0为web页面；1为内部链接跳转；2为无跳转;3为弹框;4为第三方分享
                                                switch (floatIcon.getOpenType()) {
                                                    // The web target gets the icon's url, image path and
                                                    // title as extras, which makes the Agreement page
                                                    // able to share it as well.
                                                    case "0"://0为web页面
                                                        startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 28).putExtra("title", "示例理财")
                                                                .putExtra("url", floatIcon.getUrl())
                                                                .putExtra("imgUrl", floatIcon.getImagePath()).putExtra("shareTitle", floatIcon.getTitle()));
                                                        break;
                                                    case "1"://1为内部链接跳转

                                                        // Each case starts a fixed page. A link type not
                                                        // listed here does nothing on tap.
                                                        switch (floatIcon.getLinktype()) {
                                                            case "1"://债权转让列表
                                                                startActivity(new Intent(context, Activity_Main.class)
                                                                        .putExtra("index", "1").putExtra("selection", "2"));
                                                                break;
                                                            case "2"://定期发标
                                                                startActivity(new Intent(context, Activity_Main.class)
                                                                        .putExtra("index", "1").putExtra("selection", "0"));
                                                                break;
                                                            case "3"://普通发标
                                                                startActivity(new Intent(context, Activity_Main.class)
                                                                        .putExtra("index", "1").putExtra("selection", "1"));
                                                                break;
                                                            case "4"://定期债权详情
                                                                startActivity(new Intent(context, Activity_NewProjectDetails.class)
                                                                        .putExtra("id", floatIcon.getUrl()));
                                                                break;
                                                            case "5"://企业理财详情
                                                                startActivity(new Intent(context, Activity_EnterpriseLoanDetails.class)
                                                                        .putExtra("id", floatIcon.getUrl()));
                                                                break;
                                                            case "6"://转入债权详情
                                                                startActivity(new Intent(context, Activity_NewProjectDetails.class)
                                                                        .putExtra("id", floatIcon.getUrl()));
                                                                break;
                                                            case "7"://新闻资讯详情
                                                                startActivity(new Intent(context, Activity_CommonNews_Detail.class)
                                                                        .putExtra("url", floatIcon.getUrl())
                                                                        .putExtra("title", floatIcon.getTitle()));
                                                                break;
                                                            case "8"://新闻动态详情
                                                                startActivity(new Intent(context, Activity_CommonNews_Detail.class).putExtra("url", floatIcon.getUrl())
                                                                        .putExtra("tag", "dynamic").putExtra("title", floatIcon.getTitle()));
                                                                break;
                                                            case "9"://html页面（内部）
                                                                startActivity(new Intent(context, Activity_Agreement.class)
                                                                        .putExtra("type", 27).putExtra("url", floatIcon.getUrl())
                                                                        .putExtra("title", floatIcon.getTitle()));
                                                                break;
                                                            case "10"://html页面（外部）
                                                                startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 28).putExtra("title", "示例理财")
                                                                        .putExtra("url", floatIcon.getUrl()));
                                                                break;
                                                            case "13":
                                                                startActivity(new Intent(context, Activity_Main.class)
                                                                        .putExtra("index", "2"));
                                                                break;
                                                            case "14"://会员中心
                                                                // Without a session the login page opens with
                                                                // request code 110. onActivityResult opens the
                                                                // member center once the login returns RESULT_OK.
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    startActivityForResult(new Intent(context, Activity_Login.class), 110);
                                                                } else {
                                                                    startActivity(new Intent(context, Activity_MemberCenter.class));
                                                                }
                                                                break;
                                                            case "21"://邀请
                                                                com.analytics.sdk.EventTracker.trackEvent("Fragment_Home", "首页", "banner图邀请button", "");//事件统计
                                                                startActivity(new Intent(context, Activity_Invitation.class));
                                                                break;
                                                            case "22"://签到
                                                                // This intent variable is declared inside the "22"
                                                                // case, but later cases assign it without declaring
                                                                // it. That compiles because the whole switch body is
                                                                // one scope, and each of those cases assigns it
                                                                // before using it.
                                                                Intent intent = new Intent();
                                                                com.analytics.sdk.EventTracker.trackEvent("Fragment_Home", "首页", "banner图签到button", "");//事件统计
                                                                // The gated cases repeat this pattern: no session
                                                                // opens login with the link type as request code; a
                                                                // missing userInfo shows a toast; otherwise the
                                                                // target opens. Example: link "25" with no session
                                                                // gives request 25, and a RESULT_OK login then opens
                                                                // the payment calendar in onActivityResult.
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent.setClass(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 22);
                                                                    // This return leaves onComplete, not only the
                                                                    // switch, so nothing after the switch runs for this
                                                                    // tap.
                                                                    return;
                                                                }
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                intent.setClass(context, Activity_SignIn.class);
                                                                startActivity(intent);
                                                                break;
                                                            case "23"://抽奖页面
                                                                // The raffle status and URLs are read from
                                                                // preferences that some other part of the app has
                                                                // saved; empty strings are the defaults when nothing
                                                                // was saved.
                                                                String status = (String) PreferenceUtils.get(context, "raffleStatus", "");
                                                                String raffleShareUrl = (String) PreferenceUtils.get(context, "raffleShareUrl", "");
                                                                String raffleUrl = (String) PreferenceUtils.get(context, "raffleUrl", "");

                                                                com.analytics.sdk.EventTracker.trackPage("Fragment_Home", "banner图抽奖button", "");//事件统计
                                                                // Status "3" shows a notice dialog whose button does
                                                                // nothing. Status "1" opens the raffle page. Any
                                                                // other status, including the empty default, does
                                                                // nothing.
                                                                if ("3".equals(status)) {
                                                                    DialogUtils.showConfirmDialog(context, null, "啊哦~本期活动结束了呢~下次再见吧，么么哒~", "知道了", null,
                                                                            new DialogInterface.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {

                                                                                }
                                                                            }, null);
                                                                    return;
                                                                }
                                                                if ("1".equals(status)) {
                                                                    startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 88)
                                                                            .putExtra("title", "示例理财：天天抽大奖").putExtra("raffleUrl", raffleUrl).putExtra("raffleShareUrl", raffleShareUrl));
                                                                }
                                                                break;
                                                            case "24"://投资记录页
                                                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyRedPacket.this.getClass().getSimpleName(), "Fragment_Home", "banner图投资记录button", "");//事件统计
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 24);
                                                                    return;
                                                                }
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context, Activity_InvestRecord.class));
                                                                break;
                                                            case "25"://回款日历
                                                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyRedPacket.this.getClass().getSimpleName(), "Fragment_Home", "回款日历button", "");//事件统计
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 25);
                                                                    return;
                                                                }
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context, Activity_PaymentCalendar.class));
                                                                break;
                                                            case "26"://我是转出人
                                                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyRedPacket.this.getClass().getSimpleName(), "Fragment_Home", "我是转出人button", "");//事件统计
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 26);
                                                                    return;
                                                                }
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                // For this link type a transferSell value of "0"
                                                                // shows a notice instead of opening the page.
                                                                if ("0".equals(app.userInfo.getTransferSell())) {//转让降级
                                                                    DialogUtils.showConfirmDialog(context, null, "江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！", "知道了", null,
                                                                            new DialogInterface.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {

                                                                                }
                                                                            }, null);
                                                                    return;
                                                                }
                                                                // The selected extra is "0" here and "2" for link
                                                                // type "27"; the matching login results send the
                                                                // same values through app.openRollOutAfterLogin.
                                                                startActivity(new Intent(context, Activity_RollOutPeople.class).putExtra("selected", "0"));
                                                                break;
                                                            case "27"://我是转出人
                                                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyRedPacket.this.getClass().getSimpleName(), "Fragment_Home", "我是转出人button", "");//事件统计
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 27);
                                                                    return;
                                                                }
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                if ("0".equals(app.userInfo.getTransferSell())) {//转让降级
                                                                    DialogUtils.showConfirmDialog(context, null, "江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！", "知道了", null,
                                                                            new DialogInterface.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {

                                                                                }
                                                                            }, null);
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context, Activity_RollOutPeople.class).putExtra("selected", "2"));
                                                                break;
                                                            case "28"://我是买入人
                                                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyRedPacket.this.getClass().getSimpleName(), "Fragment_Home", "我是购买人button", "");//事件统计
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 28);
                                                                    return;
                                                                }
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context, Activity_ByPeople.class));
                                                                break;
                                                            case "29"://风险测评
                                                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyRedPacket.this.getClass().getSimpleName(), "Fragment_Home", "风险测评button", "");//事件统计
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 29);
                                                                    return;
                                                                }
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
                                                                break;
                                                            case "30"://账户安全
                                                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyRedPacket.this.getClass().getSimpleName(), "Fragment_Home", "账户安全button", "");//事件统计
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 30);
                                                                    return;
                                                                }
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context, Activity_SecuritySetting.class));
                                                                break;
                                                            case "31"://设置
                                                                // This is the only gated-looking target without a
                                                                // session check, so onActivityResult has no case for
                                                                // request code 31.
                                                                startActivity(new Intent(context, Activity_Setting.class));
                                                                break;
                                                            case "32"://奖励兑换
                                                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyRedPacket.this.getClass().getSimpleName(), "我的账户", "奖励兑换button", "");//事件统计
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 32);
                                                                    return;
                                                                }
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context, Activity_Exchange.class));
                                                                break;
                                                            case "33"://我的红包
                                                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyRedPacket.this.getClass().getSimpleName(), "Fragment_Home", "我的红包button", "");//事件统计
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 33);
                                                                    return;
                                                                }
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                // Starts a new instance of this same activity on top
                                                                // of the current one.
                                                                startActivity(new Intent(context, Activity_MyRedPacket.class));
                                                                break;
                                                            case "34"://我的体验金
                                                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyRedPacket.this.getClass().getSimpleName(), "Fragment_Home", "我的体验金button", "");//事件统计
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 34);
                                                                    return;
                                                                }
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context, Activity_MyExperience.class));
                                                                break;
                                                            case "35"://我的加息券
                                                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyRedPacket.this.getClass().getSimpleName(), "Fragment_Home", "我的加息券button", "");//事件统计
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 35);
                                                                    return;
                                                                }
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context, Activity_MyInterest.class));
                                                                break;
                                                            case "36"://平台币
                                                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyRedPacket.this.getClass().getSimpleName(), "Fragment_Home", "我的示例币button", "");//事件统计
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 36);
                                                                    return;
                                                                }
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context, Activity_MyJJSCoin.class));
                                                                break;
                                                            case "37"://成长日记
                                                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyRedPacket.this.getClass().getSimpleName(), "Fragment_Home", "成长日记button", "");//事件统计
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 37);
                                                                    return;
                                                                }
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context, Activity_Agreement.class)
                                                                        .putExtra("type", 30).putExtra("title", "成长日记"));
                                                                break;
                                                        }
                                                        break;
                                                    case "3"://3为弹框展示
                                                        // Open type "3" shows the server-supplied alert text
                                                        // in a dialog whose button only closes it.
                                                        DialogUtils.showConfirmDialog(context, "", floatIcon.getAlertContent(), "知道了", null,
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                    }
                                                                }, null);
                                                        break;
                                                    case "2"://2为无跳转
                                                        break;

                                                    case "4"://4为第三方分享
                                                        // Open type "4" asks the server for a share URL; the
                                                        // icon's title becomes the share title.
                                                        shareRedPacket(floatIcon.getTitle());
                                                        break;
                                                }
                                            }
                                        }, floatIcon.getImagePath(), rlParent, 0);
                                    } else {
                                        if (floatIconView != null) {
                                            floatIconView.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // A null parse result reaches the catch.
                                    if (floatIcon.getStatusCode() == -100 || String.valueOf(floatIcon.getStatusMessage()).contains("请登录")) {
                                        app.autoLogin(new TwoWayListener() {
                                            @Override
                                            public void onAccept() {
                                                loadFloatIcon();
                                            }

                                            @Override
                                            public void onReject() {
                                                app.logout(context);
                                            }
                                        });
                                    } else if (floatIcon.getStatusCode() == -1 || floatIcon.getStatusMessage().contains("您已在别处登录")) {
                                        AppUtils.showShortToast(context, floatIcon.getStatusMessage());
                                        app.logout(context);
                                    } else {
                                        AppUtils.showShortToast(context, floatIcon.getStatusMessage());
                                    }

                                }
                            } catch (Exception e) {
                                // Covers a parse failure and any exception raised while the icon
                                // is being shown or the status is being handled.
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // A Volley failure is ignored without any message, and the list load in
                        // the success callback does not run on this path.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            );
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 110 is handled here instead of in the switch below. With RESULT_OK the second
        // block then also runs and fetches the user info a second time, but it opens nothing more
        // for 110.
        if (resultCode == RESULT_OK && requestCode == 110) {//会员中心
            app.fetchUserInfo(context);
            startActivity(new Intent(context, Activity_MemberCenter.class));
        }
        // Any canceled or failed login returns without changes. Every successful result refreshes
        // the user info before the target page opens.
        if (resultCode == RESULT_OK) {
            app.fetchUserInfo(context);
            // The request codes are the float-icon link types whose targets need a login, so each
            // case opens the same page that the tap would have opened.
            switch (requestCode) {
                case 22://签到
                    startActivity(new Intent(context, Activity_SignIn.class));
                    break;
                case 24://投资记录页
                    startActivity(new Intent(context, Activity_InvestRecord.class));
                    break;
                case 25://回款日历
                    startActivity(new Intent(context, Activity_PaymentCalendar.class));
                    break;
                case 26://我是转出人
                    // Transfer targets go through app.openRollOutAfterLogin with the same selected
                    // values, "0" and "2", that the direct path passes to Activity_RollOutPeople.
                    app.openRollOutAfterLogin(context, "0");
                    break;
                case 27://我是转出人
                    app.openRollOutAfterLogin(context, "2");
                    break;
                case 28://我是买入人
                    startActivity(new Intent(context, Activity_ByPeople.class));
                    break;
                case 29://风险测评
                    startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
                    break;
                case 30://账户安全
                    startActivity(new Intent(context, Activity_SecuritySetting.class));
                    break;
                case 32://奖励兑换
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
                case 36://平台币
                    startActivity(new Intent(context, Activity_MyJJSCoin.class));
                    break;
                case 37://成长日记
                    startActivity(new Intent(context, Activity_Agreement.class)
                            .putExtra("type", 30).putExtra("title", "成长日记"));
                    break;
            }
        }
    }

    /**
     * 分享红包URL
     */
    private void shareRedPacket(final String title) {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            // The loading dialog is dismissed on every outcome of the response handler and in the
            // error listener.
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            // The current time in milliseconds, as a string, gives each share request its own
            // order number.
            params.put("orderNo", System.currentTimeMillis() + "");
            JSONObject object = new JSONObject(params);
            // 日志中不输出会话ID
            Map<String, String> logParams = new HashMap<String, String>(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("devlog", "获取分享红包URL上传参数：" + new JSONObject(logParams).toString());
            // Cancels pending requests tagged with this activity, which includes an earlier share
            // request because the one below gets the same tag. A fast double tap therefore
            // delivers only the latest response.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.finance.example:9129/message/getUrlOfShareRedMoney", object, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    AppUtils.logInfo("devlog", "获取分享红包URL返回数据：" + jsonObject.toString());
                    try {
                        Entity_ShareUrl shareUrl = new Gson().fromJson(jsonObject.toString(), Entity_ShareUrl.class);
                        if (shareUrl != null && shareUrl.getStatusCode() == 0) {//获取数据成功
                            // On success the share dialog opens with the returned URL, a fixed
                            // description and the title from the icon.
                            showShareDialog(shareUrl.getUrl(), "", "上市公司旗下理财平台，第三方担保公司全额担保！放心投，开心赚！小手抖一抖，红包谁都有~", title, 0);
                        } else {
                            // The same session rules as the other requests apply. Accepting
                            // auto-login calls shareRedPacket again, which shows the loading
                            // dialog again and sends a new order number.
                            if (shareUrl.getStatusCode() == -100 || String.valueOf(shareUrl.getStatusMessage()).contains("请登录")) {
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        shareRedPacket(title);
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });
                            } else if (shareUrl.getStatusCode() == -1 || shareUrl.getStatusMessage().contains("您已在别处登录")) {
                                AppUtils.showShortToast(context, shareUrl.getStatusMessage());
                                app.logout(context);
                            } else {
                                AppUtils.showShortToast(context, shareUrl.getStatusMessage());
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure, or a null shareUrl reaching the status checks, ends
                        // here; the dismiss after the try block runs afterwards as well.
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed share request closes the loading dialog and shows a network error.
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            jsonRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }

    /**
     * 加载我的红包
     */
    public void loadRedPackets() {
        // With no network, any page number already advanced by load-more is rolled back.
        if (!AppUtils.isNetworkConnected(context)) {
            // Example: a pull-up raised pageNo from 2 to 3; without a network it goes back to 2,
            // so the next pull-up asks for page 3 again. In replace mode pageNo is already 1 and
            // stays 1.
            if (isRefreshing == 0 && pageNo > 1) pageNo--;
            // Stops the pull indicator even though no request was sent.
            sv_award.onRefreshComplete();
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            // Shown for every list load, including pull gestures, and dismissed in both callbacks.
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            // The numeric code is sent as a string, for example "30" for used packets; the server
            // filters by it.
            params.put("redtype", "" + redType);
            params.put("pageno", pageNo + "");
            params.put("pagesize", pageSize + "");
            params.put("waytype", wayType + "");
            JSONObject object = new JSONObject(params);
            // 日志中不输出会话ID
            Map<String, String> logParams = new HashMap<String, String>(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("devlog", "我的红包上传参数：" + new JSONObject(logParams).toString());
            // Cancels pending requests tagged with context. The list request below is tagged the
            // same way, so only the most recent list request delivers a response, because Volley
            // does not deliver responses for cancelled requests.
            RequestManager.getInstance(context).cancelAll(context);
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.finance.example:9129/message/getRedMoneyList", object,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            AppUtils.logInfo("devlog", "我的红包返回数据：" + jsonObject.toString());
                            // Called before parsing, so the pull indicator stops for error
                            // statuses and parse failures too.
                            sv_award.onRefreshComplete();
                            try {
                                Entity_CommonRedPacket commonRedPackets = new Gson().fromJson(jsonObject.toString(), Entity_CommonRedPacket.class);
                                if (commonRedPackets != null && commonRedPackets.getStatusCode() == 0) {//初始化数据
                                    // The clear happens after the status check. With
                                    // isRefreshing at 1, an error response leaves the rows shown.
                                    if (isRefreshing == 1) redPacketAdapter.clear();

                                    // The three totals are rewritten on every successful page,
                                    // including load-more pages, so they always show the latest
                                    // response.
                                    tvCanuse.setText(AppUtils.formatMoney(commonRedPackets.getUnusedredmoneyamount()));
                                    tvOverdue.setText(AppUtils.formatMoney(commonRedPackets.getOverredmoneyamount()));
                                    tvUsed.setText(AppUtils.formatMoney(commonRedPackets.getUsedredmoneyamount()));

                                    // A response without a list leaves this null, and size() then
                                    // throws into the catch block, which shows the net_exception
                                    // toast.
                                    redPackets = commonRedPackets.getRedMoneyList();
                                    if (redPackets.size() > 0) {
                                        // Appends to whatever the adapter already holds: after a
                                        // clear in replace mode that is just this page; in append
                                        // mode the page goes after the earlier ones.
                                        redPacketAdapter.addData(redPackets);
                                    } else {
                                        // An empty page shows the no-data toast; on load-more this
                                        // marks the end of the list, and pageNo steps back.
                                        if (isRefreshing == 0 && pageNo > 1) pageNo--;
                                        // The same toast appears for a refresh or a filter with no
                                        // results, not only at the end of load-more. In that case
                                        // pageNo stays 1.
                                        AppUtils.showShortToast(context, getString(R.string.no_data));
                                    }
                                    // Notifies once for both the clear and the append, so the list
                                    // redraws in one pass.
                                    redPacketAdapter.notifyDataSetChanged();
                                } else {
                                    // Status -100 or a message containing the login prompt tries
                                    // auto-login. Accepting retries with the current redType and
                                    // pageNo, and rejecting logs out.
                                    if (commonRedPackets.getStatusCode() == -100 || String.valueOf(commonRedPackets.getStatusMessage()).contains("请登录")) {
                                        app.autoLogin(new TwoWayListener() {
                                            @Override
                                            public void onAccept() {
                                                loadRedPackets();
                                            }

                                            @Override
                                            public void onReject() {
                                                app.logout(context);
                                            }
                                        });
                                    } else if (commonRedPackets.getStatusCode() == -1 || commonRedPackets.getStatusMessage().contains("您已在别处登录")) {
                                        AppUtils.showShortToast(context, commonRedPackets.getStatusMessage());
                                        app.logout(context);
                                    } else {
                                        AppUtils.showShortToast(context, commonRedPackets.getStatusMessage());
                                    }
                                }
                            } catch (Exception e) {
                                // On any exception the adapter keeps its rows from before the
                                // request, and pageNo is not rolled back.
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            DialogUtils.dismissLoading();
                            // Runs after every response, success or not, so the no-data text
                            // matches the adapter after a clear, an append or no change.
                            updateNoDataView();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A Volley failure undoes a load-more step in the same way as the
                            // no-network path. Example: pageNo 4 after a pull-up goes back to 3.
                            DialogUtils.dismissLoading();
                            if (isRefreshing == 0 && pageNo > 1) pageNo--;
                            sv_award.onRefreshComplete();
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            // The adapter is left as it was, so a failed refresh keeps the rows
                            // already shown, and the no-data text shows only when nothing was
                            // loaded before.
                            updateNoDataView();
                        }
                    }
            );
            // The tag lets the cancelAll call at the start of the next list load cancel this
            // request.
            jsonRequest.setTag(context);
            RequestManager.getInstance(context).addRequest(jsonRequest);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Replace mode: page 1 is loaded, and the adapter is cleared only when that response
        // succeeds, so a failed pull-down keeps the current rows.
        pageNo = 1;
        isRefreshing = 1;
        loadRedPackets();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Append mode. pageNo is raised before the request, and the rollback paths lower it again
        // on failure or on an empty page. Example: pageNo 1 becomes 2 here, and an empty page 2
        // sets it back to 1.
        isRefreshing = 0;
        pageNo++;
        loadRedPackets();
    }

    /**
     * 显示或是隐藏无数据缺省页
     */
    private void updateNoDataView() {
        // Reads the adapter's items rather than redPackets, since redPackets holds only the latest
        // page after the first successful response.
        if (redPacketAdapter.items.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }
}
