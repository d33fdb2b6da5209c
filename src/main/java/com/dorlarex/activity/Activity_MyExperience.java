/*
 * Shows a paged, filterable list of entries, along with used, unused and expired totals, and an
 * optional draggable float icon whose tap can navigate, alert or share. onCreate binds the views,
 * wires the filter drawer and starts loadFloatIcon. onResume, a successful icon response, pull
 * gestures and a changed filter all call loadRedPacketList, which fetches one page for the current
 * redType and pageNo. The fields refreshFlag, pageNo and redType are shared state: a refresh
 * clears the adapter, a pull-up appends, and a failed or empty pull-up steps pageNo back. Icon
 * targets that need a session start Activity_Login for a result, and onActivityResult maps each
 * request code back to its destination.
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

import com.analytics.sdk.EventTracker;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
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
 * The activity is its own pull-to-refresh listener. The two OnRefreshListener2 callbacks near the
 * end set pageNo and refreshFlag and then call loadRedPacketList, so all paging state lives in
 * this activity's fields rather than in the adapter or the scroll view.
 */
public class Activity_MyExperience extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    /**
     * Parent layout handed to DraggableAdView.show. loadFloatIcon removes the previous icon view
     * from it before showing a new one, so reloading the icon does not leave the earlier view
     * behind.
     */
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    /**
     * Holds the most recently parsed float-icon response. The tap callback reads this field when
     * the icon is tapped, not when it was created, so openType, linktype, url and title always
     * come from whichever response was parsed last.
     */
    private Entity_FloatIcon floatIcon;

    /**
     * View returned by DraggableAdView.show, or null when this activity has no icon showing. It is
     * nulled right after removal, so the next successful response does not try to remove the same
     * view a second time.
     */
    private ImageView floatIconView;

    /**
     * Drawer that holds the filter panel. The header and panel buttons open and close it on the
     * right edge, and its listener applies the chosen filter only when it closes.
     */
    @BindView(R.id.drawer_redpacket)
    DrawerLayout dlFilter;
    /**
     * Radio group whose buttons carry numeric tags. The checked button's tag becomes
     * selectedFilterIndex, which indexes both redTypeValues and the label switch in
     * onDrawerClosed.
     */
    @BindView(R.id.rg_fr_fliter)
    MultipleRadioGroup rgFilter;
    @BindView(R.id.rb_allred)
    RadioButton rbAll;
    @BindView(R.id.rb_enable)
    RadioButton rbEnable;
    @BindView(R.id.rb_used)
    RadioButton rbUsed;
    @BindView(R.id.rb_overdue)
    RadioButton rbOverdue;
    @BindView(R.id.tv_rp_close)
    TextView tvClose;
    @BindView(R.id.btn_rp_comfirm)
    Button btConfirm;
    @BindView(R.id.tv_rp_invite)
    TextView tvInvite;
    @BindView(R.id.tv_rp_invest)
    TextView tvInvest;

    /**
     * Totals row. These three views are overwritten with formatted amounts by every response whose
     * status code is 0, whatever page or refresh mode produced it. An error response keeps the
     * figures from before.
     */
    @BindView(R.id.tv_award_count)
    TextView tvCanuse;
    @BindView(R.id.tv_award_used)
    TextView tvUsed;
    @BindView(R.id.tv_award_overdue)
    TextView tvOverdue;
    /**
     * Made visible by updateNoDataView only when the adapter holds no items after a list request
     * has finished, whether it succeeded or failed.
     */
    @BindView(R.id.tv_award_nodata)
    TextView tvNoData;
    @BindView(R.id.tv_exchange_award)
    TextView tvExchange;
    @BindView(R.id.tv_rule_award)
    TextView tv_rule_award;
    @BindView(R.id.ll_header_right)
    LinearLayout ll_title_right;
    @BindView(R.id.ll_header_left)
    LinearLayout ll_title_left;
    @BindView(R.id.tv_header_left)
    TextView tv_title_left;
    @BindView(R.id.tv_header_right)
    TextView tv_title_right;
    @BindView(R.id.tv_header_middle)
    TextView tv_title_middle;
    @BindView(R.id.tv_award_usedtitle)
    TextView tvUsedTitle;
    @BindView(R.id.tv_award_overduetitle)
    TextView tvOverdueTitle;
    @BindView(R.id.tv_award_counttitle)
    TextView tvCanuseTitle;
    @BindView(R.id.tv_Reward_Largess)
    TextView tvReward;

    /**
     * The list sits inside the pull-to-refresh scroll view. The scroll view, not the list, detects
     * the pull-down and pull-up gestures that drive paging.
     */
    @BindView(R.id.lv_award)
    ListViewForScrollView lv_award;
    @BindView(R.id.sv_award)
    PullToRefreshScrollView sv_award;

    /**
     * Accumulates entries across pages. loadRedPacketList appends each non-empty page with addData
     * and clears the adapter only for a refresh or a filter change.
     */
    public RedPacketAdapter awardAdapter;

    /**
     * Set by onResume and by the two pull callbacks before each load. The response reads it to
     * decide whether to clear the adapter first, and every failure path rolls pageNo back only
     * when it is 0.
     */
    private int refreshFlag = 0;    // 刷新标志  0加载更多，1刷新

    /**
     * Server redtype codes, listed in filter order. selectedFilterIndex selects one of them; for
     * example, index 2 gives 30. The panel's radio tags must stay within 0 to 3, or the lookup in
     * onDrawerClosed throws ArrayIndexOutOfBoundsException.
     */
    private int[] redTypeValues = {0, 20, 30, 40};   // 红包类型
    /**
     * Snapshot of redType taken when the drawer opens. onDrawerClosed compares against it, so
     * closing the panel without changing the option sends no request.
     */
    private int lastRedType = 0;

    /**
     * Holds the option chosen in the panel but not yet applied. It changes on every radio tap and
     * only takes effect in onDrawerClosed.
     */
    private int selectedFilterIndex = 0;

    /**
     * Never reassigned in this class. loadFloatIcon therefore always takes its case 2, and every
     * list request sends waytype 2.
     */
    private int wayType = 2;

    public int redType = 0; // 0 全部红包  20可用红包 30已用红包 40 过期红包

    /**
     * One-based page number, sent as pageno. A pull-up increments it before the request; no
     * network, an error, an exception or an empty page decrement it again. It is decremented only
     * while above 1, so it never drops below 1.
     */
    public int pageNo = 1;
    /**
     * Page size sent with every list request. The existing comment in loadRedPacketList traces a
     * worked case with it: two full pages give 30 items.
     */
    private int pageSize = 15;

    /**
     * At first this is the list given to the adapter's constructor. Each successful response
     * reassigns it to that page's list, so afterwards it holds only the latest page. The displayed
     * items are read from awardAdapter.items instead.
     */
    private List<Entity_RedPacket> awardList = new ArrayList<Entity_RedPacket>();

    /**
     * Label for the applied filter. It goes into the trackPage keywordType parameter when the
     * drawer closes.
     */
    private String filterTitle;

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setLayout(R.layout.activity_my_redpacket, HEAD_TYPE_NONE);
        ButterKnife.bind(this);

        initTitleBar();
        initTexts();
        initAwardList();

        // This listener only records the selection and never reloads. The user can switch between
        // options freely, and only the option checked when the drawer closes counts.
        rgFilter.setOnCheckedChangeListener(new MultipleRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultipleRadioGroup group, int checkedId) {
                rgFilter.check(checkedId);
                RadioButton rbtn = (RadioButton) group.findViewById(checkedId);
                // The tag must be an integer string. Its value is the index later used for
                // redTypeValues and for the filter label.
                selectedFilterIndex = Integer.parseInt(rbtn.getTag().toString());
            }
        });


        // Preselects the all option, which matches the initial redType of 0.
        rgFilter.check(R.id.rb_allred);

        // Every way of closing the drawer runs onDrawerClosed: the confirm button, the close text,
        // or a swipe. Each of them therefore applies the currently checked option.
        dlFilter.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Taken on open, so the comparison on close is against the filter that was active
                // while the panel was showing.
                lastRedType = redType;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Chooses the analytics label only. An index outside 0 to 3 leaves filterTitle at
                // its previous value.
                switch (selectedFilterIndex) {
                    case 0:
                        filterTitle = "全部体验金";
                        break;
                    case 1:
                        filterTitle = "可使用体验金";
                        break;
                    case 2:
                        filterTitle = "已使用体验金";
                        break;
                    case 3:
                        filterTitle = "已过期体验金";
                        break;
                }
                EventTracker.trackEvent(Activity_MyExperience.this.getClass().getSimpleName(), "我的体验金", "筛选确定button", "");
                EventTracker.trackPage(Activity_MyExperience.this.getClass().getSimpleName(), "我的体验金", "&keywordType=" + filterTitle);
                // Example: choosing the third option (tag 2) sets redType to 30. If lastRedType
                // was 0, the branch below clears the list and requests page 1 of redtype 30.
                redType = redTypeValues[selectedFilterIndex];

                if (redType != lastRedType) {
                    // Clearing before the request keeps the old filter's entries off screen, even
                    // when refreshFlag is 0 and the response would only append.
                    awardAdapter.clear();
                    pageNo = 1;
                    loadRedPacketList();
                }
            }
        });

        // The icon's success handler also calls loadRedPacketList. On first start the list is
        // therefore requested from onResume, and again when this response arrives; cancelAll in
        // loadRedPacketList leaves only the later list request pending.
        loadFloatIcon();
    }

    // 初始化列表
    private void initAwardList() {
        // The adapter is built around the awardList instance that exists at this moment. Later
        // pages reach it through addData, not through the field.
        awardAdapter = new RedPacketAdapter(awardList, context);
        lv_award.setAdapter(awardAdapter);

        // BOTH enables pulling in both directions, so onPullDownToRefresh and onPullUpToRefresh
        // are both delivered to this activity.
        sv_award.setMode(PullToRefreshBase.Mode.BOTH);
        sv_award.setOnRefreshListener(this);
    }

    /**
     * Replaces the texts of the activity_my_redpacket layout with this screen's own labels: the
     * rules entry, the three total headings, the four filter options, and the exchange and
     * transfer entries.
     */
    private void initTexts() {
        tv_rule_award.setText("体验金使用规则");
        tvCanuseTitle.setText("可用体验金（元）");
        tvUsedTitle.setText("已用体验金（元）");
        tvOverdueTitle.setText("过期体验金（元）");

        rbAll.setText("全部体验金");
        rbEnable.setText("可使用体验金");
        rbUsed.setText("已使用体验金");
        rbOverdue.setText("已过期体验金");

        tvExchange.setText("我要兑换体验金");
        tvReward.setText("我要转赠体验金");

    }
    /**
     * Runs after onCreate and on every return from a screen this one started. Each time, the list
     * restarts at page 1 with the current redType, and any further pages loaded earlier are
     * replaced.
     */
    @Override
    protected void onResume() {
        super.onResume();

        EventTracker.trackPage(getClass().getSimpleName(), "我的体验金", "");

        pageNo = 1;
        refreshFlag = 1;
        loadRedPacketList();
    }

    // 初始化头部
    private void initTitleBar() {
        ll_title_left.setVisibility(View.VISIBLE);
        tv_title_left.setVisibility(View.VISIBLE);

        // The right side of the header becomes the filter trigger, handled as ll_header_right in
        // Onclick.
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("筛选");

        tv_title_middle.setVisibility(View.VISIBLE);
        tv_title_middle.setText("我的体验金");
    }

    /**
     * One handler serves nine ids. The three rl_ ids have no bound field here and are referenced
     * only by this annotation.
     */
    @OnClick({R.id.ll_header_left, R.id.ll_header_right, R.id.tv_rp_close, R.id.btn_rp_comfirm, R.id.tv_rp_invite, R.id.tv_rp_invest, R.id.rl_exchange_award,R.id.rl_rule_award,R.id.rl_tv_Reward_Largess})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_rule_award:
                Intent intent = new Intent(context, Activity_Agreement.class).putExtra("title","体验金使用规则").putExtra("type",53);
                startActivity(intent);
                break;
            case R.id.rl_exchange_award://兑换体验金
                Intent intent5= new Intent(context, Activity_Exchange.class);
                startActivity(intent5);
                break;
            case R.id.rl_tv_Reward_Largess://跳转到转赠
                startActivity(new Intent(this, Activity_Reward_Largess.class));
                break;
            case R.id.tv_rp_invite: // 邀请好友
                EventTracker.trackEvent(getClass().getSimpleName(), "我的体验金", "邀请好友button", "");

                Intent intent2 = new Intent(context, Activity_Invitation.class);
                startActivity(intent2);
                break;
            case R.id.tv_rp_invest: // 去投资
                EventTracker.trackEvent(getClass().getSimpleName(), "我的体验金", "立即投资button", "");
                Intent intent3 = new Intent(context, Activity_Main.class);
                // The index and selection extras are passed as strings. finish() then closes this
                // screen, so it leaves the back stack.
                intent3.putExtra("index", "1");
                intent3.putExtra("selection", "0");
                startActivity(intent3);
                finish();
                break;
            case R.id.tv_rp_close: // 关闭筛选面板
                EventTracker.trackEvent(getClass().getSimpleName(), "我的体验金", "关闭筛选button", "");
                dlFilter.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.btn_rp_comfirm: // 点击筛选
                // Confirm only closes the drawer. The filter is applied in onDrawerClosed, which
                // the close text at tv_rp_close triggers as well.
                dlFilter.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.ll_header_left: // 关闭界面
                finish();
                break;
            case R.id.ll_header_right: // 打开筛选面板
                EventTracker.trackEvent(getClass().getSimpleName(), "我的体验金", "打开筛选button", "");
                dlFilter.openDrawer(Gravity.RIGHT);
                break;
        }
    }

    /**
     * 加载浮动图标
     */
    private void loadFloatIcon() {
        // Without a network connection this returns after a toast. The list load that the success
        // handler would start is skipped too; onResume still loads the list on its own.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }

        // Unlike the list and share requests, this one sends no sessionId and is queued without a
        // tag.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", app.deviceId);

        // wayType is 2 here, so locationType is always 13. The other two cases are reached only if
        // wayType is changed.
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
        AppUtils.logInfo("debug", "我的体验金获取浮动图标上传参数：" + object.toString());
        // Only this success listener carries the flow forward. The error listener below has an
        // empty body, so a failed icon request shows nothing and starts no list load.
        JsonObjectRequest request = new JsonObjectRequest("https://www.platform.example:9129/message/getFloatIcon", object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The list load starts before the response is parsed. It runs even when parsing
                // throws or the status code reports an error.
                loadRedPacketList();
                AppUtils.logInfo("debug", "我的体验金获取浮动图标返回数据：" + response.toString());
                try {
                    floatIcon = new Gson().fromJson(response.toString(), Entity_FloatIcon.class);
                    // Status code 0 is success. Otherwise the branches below apply. Code -100, or
                    // a message containing 请登录, runs autoLogin. Code -1, or a message containing
                    // 您已在别处登录, shows the message and then logs out. Any other error only shows the
                    // message. A null parse result skips this branch and throws in the next
                    // condition, which the catch handles.
                    if (floatIcon != null && 0 == floatIcon.getStatusCode()) {
                        // The old icon view is hidden, detached and forgotten before anything is
                        // shown, so each successful response replaces the icon rather than
                        // stacking a second one.
                        if (floatIconView != null) {
                            floatIconView.setVisibility(View.GONE);
                            rlParent.removeView(floatIconView);
                            rlParent.invalidate();
                            floatIconView = null;
                        }
                        if (floatIcon.getStatus().equals("1")) {// 1表示开启浮动图标
                            // The callback runs on each tap and branches on openType. 0 opens
                            // Activity_Agreement with the icon's url, image path and title. 1
                            // follows linktype. 2 does nothing. 3 shows alertContent in a dialog.
                            // 4 requests a share URL. Any other value does nothing.
                            floatIconView = DraggableAdView.show(
                                    (Activity) context,
                                    new Callback() {
                                        @Override
                                        public void onComplete() {
                                            switch (floatIcon.getOpenType()) {
                                                case "0":
                                                    startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 28).putExtra("title", "示例平台").putExtra("url", floatIcon.getUrl()).putExtra("imgUrl", floatIcon.getImagePath()).putExtra("shareTitle", floatIcon.getTitle()));

                                                    break;
                                                case "1":// 一些可以直接跳转的
                                                    // Starts at -1, so an unmapped linktype matches no
                                                    // case in the second switch and the tap does
                                                    // nothing.
                                                    int i = -1;
                                                    // Maps linktype codes to a dense index: 1 to 10
                                                    // become 0 to 9, 13 and 14 become 10 and 11, and 21
                                                    // to 37 become 12 to 28. For example, linktype 24
                                                    // gives 15, the investment-record case. Codes 11, 12
                                                    // and 15 to 20 are not mapped.
                                                    switch (floatIcon.getLinktype()) {
                                                        case "1":
                                                            i = 0;
                                                            break;
                                                        case "2":
                                                            i = 1;
                                                            break;
                                                        case "3":
                                                            i = 2;
                                                            break;
                                                        case "4":
                                                            i = 3;
                                                            break;
                                                        case "5":
                                                            i = 4;
                                                            break;
                                                        case "6":
                                                            i = 5;
                                                            break;
                                                        case "7":
                                                            i = 6;
                                                            break;
                                                        case "8":
                                                            i = 7;
                                                            break;
                                                        case "9":
                                                            i = 8;
                                                            break;
                                                        case "10":
                                                            i = 9;
                                                            break;
                                                        case "13":
                                                            i = 10;
                                                            break;
                                                        case "14":
                                                            i = 11;
                                                            break;
                                                        case "21":
                                                            i = 12;
                                                            break;
                                                        case "22":
                                                            i = 13;
                                                            break;
                                                        case "23":
                                                            i = 14;
                                                            break;
                                                        case "24":
                                                            i = 15;
                                                            break;
                                                        case "25":
                                                            i = 16;
                                                            break;
                                                        case "26":
                                                            i = 17;
                                                            break;
                                                        case "27":
                                                            i = 18;
                                                            break;
                                                        case "28":
                                                            i = 19;
                                                            break;
                                                        case "29":
                                                            i = 20;
                                                            break;
                                                        case "30":
                                                            i = 21;
                                                            break;
                                                        case "31":
                                                            i = 22;
                                                            break;
                                                        case "32":
                                                            i = 23;
                                                            break;
                                                        case "33":
                                                            i = 24;
                                                            break;
                                                        case "34":
                                                            i = 25;
                                                            break;
                                                        case "35":
                                                            i = 26;
                                                            break;
                                                        case "36":
                                                            i = 27;
                                                            break;
                                                        case "37":
                                                            i = 28;
                                                            break;
                                                    }
                                                    // Most cases that need a session follow one pattern.
                                                    // With an empty sessionId, start Activity_Login for
                                                    // a result with a case-specific request code, and
                                                    // onActivityResult maps that code back to the same
                                                    // destination. With a session but no userInfo, show
                                                    // a server-error toast and return from the tap.
                                                    // Otherwise open the destination directly.
                                                    switch (i) {
                                                        // Cases 0 to 2 all open Activity_Main on index 1 and
                                                        // differ only in the selection extra: 2, 0 and 1.
                                                        case 0:
                                                            startActivity(new Intent(context,
                                                                    Activity_Main.class).putExtra("index", "1").putExtra(
                                                                    "selection", "2"));
                                                            break;
                                                        case 1:
                                                            startActivity(new Intent(context,
                                                                    Activity_Main.class).putExtra("index", "1").putExtra(
                                                                    "selection", "0"));
                                                            break;
                                                        case 2:
                                                            startActivity(new Intent(context,
                                                                    Activity_Main.class).putExtra("index", "1").putExtra(
                                                                    "selection", "1"));
                                                            break;
                                                        case 3:
                                                            // Cases 3 and 5 both open
                                                            // Activity_NewProjectDetails, and case 4 opens
                                                            // Activity_EnterpriseLoanDetails. All three pass the
                                                            // icon's url field as the id extra.
                                                            startActivity(new Intent(context,
                                                                    Activity_NewProjectDetails.class).putExtra("id",
                                                                    floatIcon.getUrl()));
                                                            break;
                                                        case 4:
                                                            startActivity(new Intent(context,
                                                                    Activity_EnterpriseLoanDetails.class)
                                                                    .putExtra("id", floatIcon.getUrl()));
                                                            break;
                                                        case 5:
                                                            startActivity(new Intent(context,
                                                                    Activity_NewProjectDetails.class).putExtra("id",
                                                                    floatIcon.getUrl()));
                                                            break;
                                                        case 6:
                                                            startActivity(new Intent(context,
                                                                    Activity_CommonNews_Detail.class).putExtra("url",
                                                                    floatIcon.getUrl()).putExtra("title",
                                                                    floatIcon.getTitle()));
                                                            break;
                                                        case 7:
                                                            startActivity(new Intent(context,
                                                                    Activity_CommonNews_Detail.class)
                                                                    .putExtra("url", floatIcon.getUrl())
                                                                    .putExtra("tag", "dynamic")
                                                                    .putExtra("title", floatIcon.getTitle()));
                                                            break;
                                                        case 8:
                                                            startActivity(new Intent(context,
                                                                    Activity_Agreement.class).putExtra("type", 27)
                                                                    .putExtra("url", floatIcon.getUrl()).putExtra(
                                                                            "title", floatIcon.getTitle()));
                                                            break;
                                                        case 9:
                                                            startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 28).putExtra("title", "示例平台").putExtra("url", floatIcon.getUrl()));
                                                            break;
                                                        case 10:
                                                            startActivity(new Intent(context,
                                                                    Activity_Main.class).putExtra("index", "2"));
                                                            break;
                                                        case 11:// 会员。未登录需要跳转到登录界面，登陆后跳转到会员中心
                                                            // This case checks sessionId only, not userInfo. Its
                                                            // request code 110 is answered by a separate check
                                                            // that runs before the switch in onActivityResult.
                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                Intent intent2 = new Intent(context,
                                                                        Activity_Login.class);
                                                                startActivityForResult(intent2, 110);
                                                            } else {
                                                                startActivity(new Intent(context,
                                                                        Activity_MemberCenter.class));
                                                            }
                                                            break;
                                                        case 12:// 邀请好友
                                                            EventTracker.trackEvent("Fragment_Home", "首页", "banner图邀请button", "");
                                                            startActivity(new Intent(context, Activity_Invitation.class));
                                                            break;
                                                        case 13:// 签到
                                                        {
                                                            // The intent is created before the login check but
                                                            // used only on the logged-in path. After a login,
                                                            // request code 22 leads to Activity_SignIn through
                                                            // onActivityResult.
                                                            Intent signInIntent = new Intent();
                                                            EventTracker.trackEvent("Fragment_Home", "首页", "banner图签到button", "");
                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                Intent intent2 = new Intent(context,
                                                                        Activity_Login.class);
                                                                startActivityForResult(intent2, 22);
                                                            } else {
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    // This return leaves only the tap callback; the
                                                                    // screen stays as it is.
                                                                    return;
                                                                }
                                                                signInIntent.setClass(context, Activity_SignIn.class);
                                                                startActivity(signInIntent);
                                                            }
                                                        }
                                                        break;
                                                        case 14: // 抽奖
                                                        {

                                                            // Raffle state comes from preferences, and each key
                                                            // defaults to an empty string. This case needs no
                                                            // login.
                                                            String raffleStatus = (String) PreferenceUtils.get(context,
                                                                    "raffleStatus", "");
                                                            String raffleShareUrl = (String) PreferenceUtils.get(context,
                                                                    "raffleShareUrl", "");
                                                            String raffleUrl = (String) PreferenceUtils.get(context,
                                                                    "raffleUrl", "");
                                                            EventTracker.trackPage("Fragment_Home", "banner图抽奖button", "");
                                                            // Status 3 shows an end-of-event dialog whose click
                                                            // handler does nothing. Status 1 opens
                                                            // Activity_Agreement with both stored raffle URLs.
                                                            // Any other value, including the empty default, does
                                                            // nothing.
                                                            if ("3".equals(raffleStatus)) {
                                                                DialogUtils.showAlertDialog(context, null,
                                                                        "啊哦~本期活动结束了呢~下次再见吧，么么哒~",
                                                                        "知道了", null, new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialog,
                                                                                                int which) {

                                                                            }
                                                                        }, null);
                                                            } else if ("1".equals(raffleStatus)) {
                                                                startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 88).putExtra("title", "示例平台：天天抽大奖").putExtra("raffleUrl", raffleUrl).putExtra("raffleShareUrl", raffleShareUrl));
                                                            }
                                                        }
                                                        break;
                                                        case 15:// 投资记录
                                                            EventTracker.trackEvent(Activity_MyExperience.this.getClass().getSimpleName(), "Fragment_Home", "banner图投资记录button", "");
                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                Intent intent2 = new Intent(context,
                                                                        Activity_Login.class);
                                                                startActivityForResult(intent2, 24);
                                                            } else {
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context,
                                                                        Activity_InvestRecord.class));
                                                            }
                                                            break;
                                                        case 16:// 还款日历
                                                            EventTracker.trackEvent(Activity_MyExperience.this.getClass().getSimpleName(), "Fragment_Home", "回款日历button", "");
                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                Intent intent2 = new Intent(context,
                                                                        Activity_Login.class);
                                                                startActivityForResult(intent2, 25);
                                                            } else {
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context,
                                                                        Activity_PaymentCalendar.class));
                                                            }
                                                            break;
                                                        // Reached by linktype 26. After a login, request
                                                        // code 26 makes onActivityResult call
                                                        // app.openRollOutAfterLogin with 0, the same
                                                        // selected value this branch passes to
                                                        // Activity_RollOutPeople.
                                                        case 17:// 我是转出人
                                                            EventTracker.trackEvent(Activity_MyExperience.this.getClass().getSimpleName(), "Fragment_Home", "我是转出人button", "");
                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                Intent intent2 = new Intent(context,
                                                                        Activity_Login.class);
                                                                startActivityForResult(intent2, 26);
                                                            } else {
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                // A transferSell value of 0 shows a notice dialog
                                                                // whose click handler does nothing. Any other value,
                                                                // null included, opens Activity_RollOutPeople.
                                                                if ("0".equals(app.userInfo.getTransferSell())) {
                                                                    DialogUtils.showAlertDialog(context, null,
                                                                            "江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！",
                                                                            "知道了", null, new DialogInterface.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {

                                                                                }
                                                                            }, null);

                                                                } else {
                                                                    startActivity(new Intent(context,
                                                                            Activity_RollOutPeople.class).putExtra("selected", "0"));
                                                                }
                                                            }
                                                            break;
                                                        // Reached by linktype 27. It follows case 17 but
                                                        // uses request code 27 and selected value 2.
                                                        case 18:
                                                            EventTracker.trackEvent(Activity_MyExperience.this.getClass().getSimpleName(), "Fragment_Home", "我是转出人button", "");
                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                Intent intent2 = new Intent(context,
                                                                        Activity_Login.class);
                                                                startActivityForResult(intent2, 27);
                                                            } else {
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                if ("0".equals(app.userInfo.getTransferSell())) {
                                                                    DialogUtils.showAlertDialog(context, null,
                                                                            "江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！",
                                                                            "知道了", null, new DialogInterface.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {

                                                                                }
                                                                            }, null);
                                                                } else {
                                                                    startActivity(new Intent(context,
                                                                            Activity_RollOutPeople.class).putExtra("selected", "2"));
                                                                }
                                                            }
                                                            break;
                                                        case 19:// 购买人
                                                            EventTracker.trackEvent(Activity_MyExperience.this.getClass().getSimpleName(), "Fragment_Home", "我是购买人button", "");
                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                Intent intent2 = new Intent(context,
                                                                        Activity_Login.class);
                                                                startActivityForResult(intent2, 28);
                                                            } else {
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context,
                                                                        Activity_ByPeople.class));
                                                            }
                                                            break;
                                                        case 20:// 风险测评
                                                            EventTracker.trackEvent(Activity_MyExperience.this.getClass().getSimpleName(), "Fragment_Home", "风险测评button", "");
                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                Intent intent2 = new Intent(context,
                                                                        Activity_Login.class);
                                                                startActivityForResult(intent2, 29);
                                                            } else {
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
                                                            }
                                                            break;
                                                        case 21:
                                                            EventTracker.trackEvent(Activity_MyExperience.this.getClass().getSimpleName(), "Fragment_Home", "账户安全button", "");
                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                Intent intent2 = new Intent(context,
                                                                        Activity_Login.class);
                                                                startActivityForResult(intent2, 30);
                                                            } else {
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context, Activity_SecuritySetting.class));
                                                            }
                                                            break;
                                                        // Opens Activity_Setting with no sessionId or
                                                        // userInfo check.
                                                        case 22:// 设置
                                                            startActivity(new Intent(context, Activity_Setting.class));
                                                            break;
                                                        case 23:// 奖励兑换
                                                            EventTracker.trackEvent(Activity_MyExperience.this.getClass().getSimpleName(), "我的账户", "奖励兑换button", "");
                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                Intent intent2 = new Intent(context,
                                                                        Activity_Login.class);
                                                                startActivityForResult(intent2, 32);
                                                            } else {
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context, Activity_Exchange.class));
                                                            }
                                                            break;
                                                        case 24:// 我的红包
                                                            EventTracker.trackEvent(Activity_MyExperience.this.getClass().getSimpleName(), "Fragment_Home", "我的红包button", "");
                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                Intent intent2 = new Intent(context,
                                                                        Activity_Login.class);
                                                                startActivityForResult(intent2, 33);
                                                            } else {
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context,
                                                                        Activity_MyRedPacket.class));
                                                            }
                                                            break;
                                                        case 25:// 我的体验金
                                                            EventTracker.trackEvent(Activity_MyExperience.this.getClass().getSimpleName(), "Fragment_Home", "我的体验金button", "");
                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                Intent intent2 = new Intent(context,
                                                                        Activity_Login.class);
                                                                startActivityForResult(intent2, 34);
                                                            } else {
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context,
                                                                        Activity_MyExperience.class));
                                                            }
                                                            break;
                                                        case 26:// 我的加息券
                                                            EventTracker.trackEvent(Activity_MyExperience.this.getClass().getSimpleName(), "Fragment_Home", "我的加息券button", "");
                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                Intent intent2 = new Intent(context,
                                                                        Activity_Login.class);
                                                                startActivityForResult(intent2, 35);
                                                            } else {
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context,
                                                                        Activity_MyInterest.class));
                                                            }
                                                            break;
                                                        case 27:
                                                            EventTracker.trackEvent(Activity_MyExperience.this.getClass().getSimpleName(), "Fragment_Home", "我的示例币button", "");
                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                Intent intent2 = new Intent(context,
                                                                        Activity_Login.class);
                                                                startActivityForResult(intent2, 36);
                                                            } else {
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context,
                                                                        Activity_MyJJSCoin.class));
                                                            }
                                                            break;
                                                        case 28:// 成长日记
                                                            EventTracker.trackEvent(Activity_MyExperience.this.getClass().getSimpleName(), "Fragment_Home", "成长日记button", "");
                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                Intent intent2 = new Intent(context,
                                                                        Activity_Login.class);
                                                                startActivityForResult(intent2, 37);
                                                            } else {
                                                                if (app.userInfo == null) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                    return;
                                                                }
                                                                startActivity(new Intent(context, Activity_Agreement.class)
                                                                        .putExtra("type", 30).putExtra("title", "成长日记"));
                                                            }
                                                            break;

                                                    }
                                                    break;
                                                // openType 2 takes no action; tapping the icon does
                                                // nothing.
                                                case "2":

                                                    break;
                                                case "3":// 弹出弹框
                                                    // Shows the icon's alertContent under an empty
                                                    // title, with a click handler that does nothing.
                                                    DialogUtils.showAlertDialog(context, "",
                                                            floatIcon.getAlertContent(), "知道了", null,
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {

                                                                }
                                                            }, null);
                                                    break;
                                                case "4":// 红包分享
                                                    // The icon's title travels through shareRedPacket's
                                                    // path parameter and is handed on to
                                                    // showShareDialog.
                                                    shareRedPacket(floatIcon.getTitle());
                                                    break;
                                            }

                                        }
                                    },
                                    floatIcon.getImagePath(), rlParent, 0);
                        } else {// 否则隐藏浮动图标
                            if (floatIconView != null) {
                                floatIconView.setVisibility(View.GONE);
                            }
                        }
                    } else if (floatIcon.getStatusCode() != -100
                            && !String.valueOf(floatIcon.getStatusMessage()).contains("请登录")) {
                        if (floatIcon.getStatusCode() != -1
                                && !floatIcon.getStatusMessage().contains("您已在别处登录")) {
                            AppUtils.showShortToast(context, floatIcon.getStatusMessage());
                        } else {
                            AppUtils.showShortToast(context, floatIcon.getStatusMessage());
                            app.logout(context);
                        }
                    } else {
                        // For -100 or the 请登录 message, autoLogin decides what happens. On accept
                        // the whole icon request is repeated, and its success handler repeats the
                        // list load. On reject the user is logged out.
                        app.autoLogin(new TwoWayListener() {
                            @Override
                            public void onReject() {
                                app.logout(context);
                            }

                            @Override
                            public void onAccept() {
                                loadFloatIcon();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any parse or field-access failure ends here with a toast. The list load
                    // already started above is not affected.
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        RequestManager.getInstance(this).addRequest(request);
    }

    /**
     * Only RESULT_OK results act. Each request code pairs with a startActivityForResult call in
     * the float-icon tap handler, so after a login the user lands where the tapped icon pointed.
     * Example: linktype 28 while logged out gives index 19, which starts Activity_Login with code
     * 28; on RESULT_OK, case 28 opens Activity_ByPeople.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 110 is handled outside the switch below, which has no 110 case. A successful login
        // from the member-centre entry therefore opens the member centre once. fetchUserInfo
        // still runs a second time in the block below.
        if (resultCode == RESULT_OK && requestCode == 110) {
            app.fetchUserInfo(context);
            startActivity(new Intent(context, Activity_MemberCenter.class));
        }
        if (resultCode == RESULT_OK) {
            // User info is fetched for any RESULT_OK before the switch, including codes that have
            // no case below.
            app.fetchUserInfo(context);
            switch (requestCode) {
                case 22:// 签到
                    startActivity(new Intent(context, Activity_SignIn.class));
                    break;
                case 24:// 投资记录
                    startActivity(new Intent(context, Activity_InvestRecord.class));
                    break;
                case 25:// 还款日历
                    startActivity(new Intent(context, Activity_PaymentCalendar.class));
                    break;
                case 26:// 我是转出人
                    // The two roll-out codes hand off to app.openRollOutAfterLogin with the
                    // selected value, rather than opening Activity_RollOutPeople directly as the
                    // tap handler does.
                    app.openRollOutAfterLogin(context, "0");
                    break;
                case 27:
                    app.openRollOutAfterLogin(context, "2");
                    break;
                case 28:// 我是购买人
                    startActivity(new Intent(context, Activity_ByPeople.class));
                    break;
                case 29:// 风险测评
                    startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
                    break;
                case 30:// 账户安全
                    startActivity(new Intent(context, Activity_SecuritySetting.class));
                    break;
                case 32:// 兑换中心
                    startActivity(new Intent(context, Activity_Exchange.class));
                    break;
                case 33:// 我的红包
                    startActivity(new Intent(context, Activity_MyRedPacket.class));
                    break;
                case 34:// 我的体验金
                    startActivity(new Intent(context, Activity_MyExperience.class));
                    break;
                case 35:// 我的加息券
                    startActivity(new Intent(context, Activity_MyInterest.class));
                    break;
                case 36:
                    startActivity(new Intent(context, Activity_MyJJSCoin.class));
                    break;
                case 37:// 成长日记
                    startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 30).putExtra("title", "成长日记"));
                    break;
            }
        }
    }

    // 分享红包
    private void shareRedPacket(final String path) {
        // Without a connection this returns before the loading dialog is shown, so there is
        // nothing to dismiss.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        // orderNo is the current time in milliseconds as a decimal string, so each call normally
        // sends a new value.
        params.put("orderNo", System.currentTimeMillis() + "");
        JSONObject object = new JSONObject(params);
        // 日志中不输出会话标识
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("sessionId");
        AppUtils.logInfo("debug", "获取分享红包URL上传参数：" + new JSONObject(logParams).toString());
        // cancelAll receives this activity, the same object set as the new request's tag below, so
        // it targets earlier share requests still pending.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest request = new JsonObjectRequest("https://www.platform.example:9129/message/getUrlOfShareRedMoney", object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("debug", "获取分享红包URL返回数据：" + response.toString());
                try {
                    Entity_ShareUrl result = new Gson().fromJson(response.toString(), Entity_ShareUrl.class);
                    if (result != null && 0 == result.getStatusCode()) {
                        // On success the share dialog receives the returned URL, fixed description
                        // text, and the icon title that arrived as path.
                        showShareDialog(result.getUrl(), "",
                                "上市公司旗下理财平台，第三方担保公司全额担保！放心投，开心赚！小手抖一抖，红包谁都有~", path, 0);
                    } else if (result.getStatusCode() != -100
                            && !String.valueOf(result.getStatusMessage()).contains("请登录")) {
                        if (result.getStatusCode() != -1
                                && !result.getStatusMessage().contains("您已在别处登录")) {
                            AppUtils.showShortToast(context, result.getStatusMessage());
                        } else {
                            AppUtils.showShortToast(context, result.getStatusMessage());
                            app.logout(context);
                        }
                    } else {
                        // On accept, shareRedPacket runs again with the same title. That shows a
                        // fresh loading dialog and sends a new orderNo.
                        app.autoLogin(new TwoWayListener() {
                            @Override
                            public void onReject() {
                                app.logout(context);
                            }

                            @Override
                            public void onAccept() {
                                shareRedPacket(path);
                            }
                        });
                    }
                } catch (Exception e) {
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
                // Runs after the try as well as inside the catch. The loading dialog is dismissed
                // whether parsing succeeded, failed or went to autoLogin.
                DialogUtils.dismissLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }

    /**
     * 加载红包信息
     */
    public void loadRedPacketList() {
        // Without a network connection this stops the pull spinner and undoes a pull-up increment
        // before returning, so the next pull-up asks for the same page. Example: at pageNo 2, a
        // pull-up makes it 3, and the missing network rolls it back to 2.
        if (!AppUtils.isNetworkConnected(context)) {
            sv_award.onRefreshComplete();
            if (refreshFlag == 0 && pageNo > 1) {
                pageNo--;
            }
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        // Every call shows the loading dialog, pull gestures included. Both the response handler
        // and the error handler dismiss it.
        DialogUtils.showLoading(context);
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        // redType, pageNo, pageSize and wayType are read when the request is built. Callers must
        // set them before calling, as onResume, the pull callbacks and onDrawerClosed do.
        params.put("redtype", redType + "");
        params.put("pageno", pageNo + "");
        params.put("pagesize", pageSize + "");
        params.put("waytype", wayType + "");

        JSONObject object = new JSONObject(params);
        // 日志中不输出会话标识
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("sessionId");
        AppUtils.logInfo("debug", "我的体验金上传参数：" + new JSONObject(logParams).toString());
        // Pending requests tagged with context are cancelled before the new one, which carries the
        // same tag. Overlapping loads, such as the ones from onResume and the float-icon response,
        // leave only the latest request to deliver.
        RequestManager.getInstance(context).cancelAll(context);
        JsonObjectRequest request = new JsonObjectRequest("https://www.platform.example:9129/message/getRedMoneyList", object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("debug", "我的体验金返回数据：" + response.toString());
                // The spinner stops before parsing, so it stops even when parsing throws.
                sv_award.onRefreshComplete();
                try {
                    Entity_CommonRedPacket result = new Gson().fromJson(response.toString(),
                            Entity_CommonRedPacket.class);
                    // Clearing on refresh happens before the status check. A refresh answered with
                    // an error status therefore leaves the list empty, and updateNoDataView then
                    // shows the no-data text.
                    if (refreshFlag == 1) {
                        awardAdapter.clear();
                    }
                    if (result != null && 0 == result.getStatusCode()) {
                        tvCanuse.setText(AppUtils.formatMoney(result.getUnusedredmoneyamount()));
                        tvOverdue.setText(AppUtils.formatMoney(result.getOverredmoneyamount()));
                        tvUsed.setText(AppUtils.formatMoney(result.getUsedredmoneyamount()));

                        // A null list here throws on size() and falls into the catch, which rolls
                        // pageNo back like any other failure.
                        awardList = result.getRedMoneyList();
                        // An empty page keeps the items already shown and toasts. For example,
                        // after two full pages of 15, an empty page 3 leaves 30 items, and a
                        // pull-up steps pageNo back to 2.
                        if (awardList.size() > 0) {
                            awardAdapter.addData(awardList);
                        } else {
                            if (refreshFlag == 0 && pageNo > 1) {
                                pageNo--;
                            }
                            AppUtils.showShortToast(context, getString(R.string.no_data));
                        }

                        // Runs after both branches, so a refresh that cleared the adapter and then
                        // got an empty page also redraws.
                        awardAdapter.notifyDataSetChanged();
                    } else if (result.getStatusCode() != -100
                            && !String.valueOf(result.getStatusMessage()).contains("请登录")) {
                        // Errors other than the login ones undo a pull-up increment before the
                        // toast, as the no-network and exception paths do.
                        if (refreshFlag == 0 && pageNo > 1) {
                            pageNo--;
                        }
                        if (result.getStatusCode() != -1
                                && !result.getStatusMessage().contains("您已在别处登录")) {
                            AppUtils.showShortToast(context, result.getStatusMessage());
                        } else {
                            AppUtils.showShortToast(context, result.getStatusMessage());
                            app.logout(context);
                        }
                    } else {
                        // On accept, the same pageNo and refreshFlag are requested again, so the
                        // retry asks for the page that failed. On reject the user is logged out
                        // and pageNo is not rolled back.
                        app.autoLogin(new TwoWayListener() {
                            @Override
                            public void onReject() {
                                app.logout(context);
                            }

                            @Override
                            public void onAccept() {
                                loadRedPacketList();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Covers parse failures and null fields in a successful-looking response. A
                    // failed pull-up is undone here as well.
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    if (refreshFlag == 0 && pageNo > 1) {
                        pageNo--;
                    }
                    DialogUtils.dismissLoading();
                }
                DialogUtils.dismissLoading();
                // Runs last on every parsed response, after the adapter has changed, so the
                // no-data text matches what is shown.
                updateNoDataView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError err) {
                DialogUtils.dismissLoading();
                // On a network error the spinner stops and the list stays as it was. pageNo steps
                // back from a failed pull-up page.
                sv_award.onRefreshComplete();
                if (refreshFlag == 0 && pageNo > 1) {
                    pageNo--;
                }
                AppUtils.showShortToast(context, getString(R.string.net_exception));
                updateNoDataView();
            }
        });
        // This tag is what the next call's cancelAll(context) matches.
        request.setTag(context);
        RequestManager.getInstance(context).addRequest(request);
    }

    // 下拉刷新，请求第一页
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
        // A refresh restarts at page 1 and sets refreshFlag, so the response clears the adapter
        // before adding the page.
        pageNo = 1;
        refreshFlag = 1;
        loadRedPacketList();
    }

    // 上拉加载更多
    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
        refreshFlag = 0;
        // Incremented before the request is known to succeed; the failure and empty-page paths in
        // loadRedPacketList decrement it. Example: with pages 1 and 2 loaded (30 items), a pull-up
        // asks for page 3.
        pageNo++;
        loadRedPacketList();
    }

    /**
     * 更新无数据视图
     */
    private void updateNoDataView() {
        // Reads the adapter's accumulated items, not awardList, which holds only the last page.
        // Example: with pages 1 and 2 loaded and an empty page 3, items still holds 30 entries, so
        // the no-data text stays hidden.
        if (awardAdapter.items.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }
}
