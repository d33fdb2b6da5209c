/*
 * Shows a paged, filterable list of fund records fetched from the searchMoneyRecordList endpoint.
 * Pull-down reloads from page one and pull-up appends the next page. The pull handlers and the
 * filter drawer's confirm button set pageNumber, refreshMode and pendingRecordType, then call
 * loadRecords. Its Volley callbacks merge rows into FundRecordAdapter, roll the page back on empty
 * or failed loads and toggle the no-data text. A right-to-left fling or the trigger icon replaces
 * this screen with Activity_FundRecord_JX, and the withdraw button checks bank-card and agreement
 * state before opening the withdrawal screen.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.adapter.FundRecordAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_CommonFundRecord;
import com.dorlarex.entity.Entity_FundRecord;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.AppUtils;
import com.dorlarex.views.ListViewForScrollView;
import com.dorlarex.views.MultipleRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 快付通 资金记录页面
 */
public class Activity_FundRecord extends JJSBaseActivity implements
        GestureDetector.OnGestureListener,
        PullToRefreshBase.OnRefreshListener2<ScrollView>,
        MultipleRadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.tv_header_middle)
    private TextView headerTitleText;//通用标题文本
    @ViewInject(R.id.tv_frb_withdraw)
    private TextView withdrawText;//快付通提现按钮
    @ViewInject(R.id.tv_fr_nodata)
    private TextView noDataText;//无数据文本
    @ViewInject(R.id.sv_fund_record)
    private PullToRefreshScrollView pullToRefreshScrollView;//下拉刷新scrollview
    @ViewInject(R.id.lv_fundrecord)
    private ListViewForScrollView recordListView;//快付通数据列表
    @ViewInject(R.id.tv_fr_close)//筛选关闭文本
    private TextView closeFilterText;
    @ViewInject(R.id.btn_fr_comfirm)
    private Button confirmFilterButton;//筛选确定按钮
    @ViewInject(R.id.rg_fr_fliter)
    private MultipleRadioGroup filterRadioGroup;//筛选radiogroup

    /**
     * Created in onCreate over the initial fundRecordList. Later pages are pushed in through
     * addData and removed through clear, and its items list decides whether the no-data text
     * shows.
     */
    private FundRecordAdapter recordAdapter;//快付通数据适配器
    /**
     * Set only when the filter is confirmed, from selectedIndex, and used only as the label in the
     * analytics page event.
     */
    private String keywordType;//选中的交易类型名称

    /**
     * Fed raw touches from contentFrame and recordListView; only onFling acts on them.
     */
    private GestureDetector gestureDetector;

    //上拉下拉相应区分
    private int refreshMode = 0;
    @ViewInject(R.id.drawer_layout)
    private DrawerLayout drawerLayout;//筛选抽屉布局
    @ViewInject(R.id.content_frame)
    private FrameLayout contentFrame;//主布局
    @ViewInject(R.id.ll_header_left)
    private LinearLayout headerLeftLayout;//左边标题布局
    @ViewInject(R.id.tv_header_left)
    private TextView headerLeftText;//左边标题文本
    @ViewInject(R.id.ll_header_right)
    private LinearLayout headerRightLayout;//右边筛选布局
    @ViewInject(R.id.tv_header_right)
    private TextView headerRightText;//右边筛选文本

    //筛选数组
    private int[] recordTypeCodes = new int[]{0, 220, 230, 1101, 1100,
            1350, 100, 300, 1200, 1550, 1500, -1};//查询资金记录

    //记录类型:0-全部交易类型，220-回收本金，230-回收利息，1101-提现申请，1100-提现成功，1350-投资冻结
    //100-充值，300-借款成功，1200-偿还本息，1550-担保费，1500-借款平台服务费，-1-其他交易类型
    private int appliedRecordType = 0;
    /**
     * pendingRecordType is the code sent as recordtype in each request. appliedRecordType copies
     * it when the drawer opens, so on confirm the two differ only if the user picked a new type,
     * and only then is the list cleared and reloaded.
     */
    private int pendingRecordType = 0;

    /**
     * Page number starting at 1, sent as pageno. Pull-down resets it to 1, pull-up adds 1, and
     * revertPageNumber takes that step back when the appended page brings no rows.
     */
    private int pageNumber = 1;
    /**
     * Rows requested per page, sent as pagesize.
     */
    private int pageSize = 10;
    /**
     * Holds the rows of the most recent successful response, not every row on screen; it is
     * replaced on each status-0 reply.
     */
    private List<Entity_FundRecord> fundRecordList = new ArrayList<>();//集合
    /**
     * Index into recordTypeCodes and into the label switch on confirm, taken from the checked
     * radio button's tag; 0 is the all-types entry.
     */
    private int selectedIndex = 0;//选中的筛选项,默认全部交易类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_fund_record, HEAD_TYPE_NONE);

        // Binds the @ViewInject fields and the @Event handler; every field access below depends on
        // this having run first.
        x.view().inject(this);
        initHeader();

        // The activity itself is the gesture listener, so flings reach onFling.
        gestureDetector = new GestureDetector(this, this);
        // Returning true claims the down event, so the rest of the gesture keeps arriving here and
        // the detector sees a complete fling.
        contentFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        // The list gets the same listener so a fling that starts on a row also switches screens;
        // because it returns true, the list's own touch handling does not receive these events.
        recordListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        filterRadioGroup.setOnCheckedChangeListener(this);
        // Starts with the all-types button checked, matching selectedIndex 0 and the first code in
        // recordTypeCodes.
        filterRadioGroup.check(R.id.rb_allstate);
        // BOTH enables pull-down and pull-up, which are routed to onPullDownToRefresh and
        // onPullUpToRefresh.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(this);
        recordAdapter = new FundRecordAdapter(fundRecordList, context);
        recordListView.setAdapter(recordAdapter);

        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Snapshots the filter in effect as the drawer opens; the confirm handler compares
                // against this value and the close handler restores from it.
                appliedRecordType = pendingRecordType;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }
        });


        // First load: page 1, refreshMode 0, recordtype 0.
        loadRecords();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "快付通账户明细", "");
    }

    //页面初始化
    private void initHeader() {
        //左边标题
        headerLeftLayout.setVisibility(View.VISIBLE);
        // Only header parts are shown and labelled here; their clicks reach onViewClicked through
        // the ll_header_left and ll_header_right ids.
        headerLeftText.setVisibility(View.VISIBLE);
        //右边筛选文本
        headerRightLayout.setVisibility(View.VISIBLE);
        headerRightText.setVisibility(View.VISIBLE);
        headerRightText.setText("筛选");
        headerTitleText.setVisibility(View.VISIBLE);
        headerTitleText.setText("快付通账户明细");
    }

    /**
     * Single xUtils click handler for the header, drawer, withdraw and switch views, dispatched on
     * the clicked view id.
     */
    @Event(value = {R.id.ll_header_left, R.id.ll_header_right, R.id.tv_fr_close,
            R.id.btn_fr_comfirm, R.id.tv_frb_withdraw, R.id.iv_trigger_fundrecord})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_trigger_fundrecord: // 切换存管资金记录
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "快付通账户明细", "切换存管资金记录button", "");
                // Replaces this screen with the other fund-record screen rather than stacking it,
                // the same path a right-to-left fling takes in onFling.
                startActivity(new Intent(context, Activity_FundRecord_JX.class));
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.tv_frb_withdraw:  // 提现
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "快付通账户明细", "提现button", "");
                // Withdrawal needs a bound card: an empty card number or an isbinded value of "0"
                // offers the bank-card screen and stops here.
                if (AppUtils.isEmpty(app.userInfo.getCardno()) || "0".equals(app.userInfo.getIsbinded())) {
                    DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先绑定银行卡。", "绑定银行卡", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startActivity(new Intent(context, Activity_BankCard.class));
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                    return;
                }

                // A second check: if the agreement text equals the not-opened marker, the same
                // bank-card screen is offered; otherwise the withdrawal screen opens.
                if (!AppUtils.isEmpty(app.userInfo.getTreatyNo())
                        && "未开通代扣协议".equals(app.userInfo.getTreatyNo())) {
                    DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请开通代扣协议。", "开通代扣协议", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startActivity(new Intent(context, Activity_BankCard.class));
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                    return;
                }
                startActivity(new Intent(context, Activity_Extract.class));
                break;

            case R.id.tv_fr_close:  // 筛选关闭
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "快付通账户明细", "筛选关闭button", "");
                // Ends the drawer session by restoring the code captured in onDrawerOpened, and
                // loads nothing.
                pendingRecordType = appliedRecordType;
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;

            case R.id.btn_fr_comfirm: // 筛选确定
                // Maps the chosen index to its label for analytics only; the request uses
                // recordTypeCodes, and both list the types in the same order.
                switch (selectedIndex) {
                    case 0:
                        keywordType = "全部交易类型";
                        break;
                    case 1:
                        keywordType = "回收本金";
                        break;
                    case 2:
                        keywordType = "回收利息";
                        break;
                    case 3:
                        keywordType = "提现申请";
                        break;
                    case 4:
                        keywordType = "提现成功";
                        break;
                    case 5:
                        keywordType = "投资冻结";
                        break;
                    case 6:
                        keywordType = "充值";
                        break;
                    case 7:
                        keywordType = "借款成功";
                        break;
                    case 8:
                        keywordType = "偿还本息";
                        break;
                    case 9:
                        keywordType = "担保费";
                        break;
                    case 10:
                        keywordType = "借款平台服务费";
                        break;
                    case 11:
                        keywordType = "其他交易类型";
                        break;

                }
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "快付通账户明细", "筛选确定button", "");
                com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "快付通账户明细", "&keywordType=" + keywordType);
                drawerLayout.closeDrawer(Gravity.RIGHT);
                // Example: index 2 gives code 230. If 0 was in effect when the drawer opened, the
                // codes differ and page 1 of that type is loaded.
                pendingRecordType = recordTypeCodes[selectedIndex];
                if (pendingRecordType != appliedRecordType) {
                    // A filter change starts over with append mode, page 1 and an emptied adapter,
                    // so rows of the old type do not mix with the new ones.
                    refreshMode = 0;
                    pageNumber = 1;
                    //清除列表数据
                    recordAdapter.clear();
                    loadRecords();
                }
                break;

            case R.id.ll_header_left://左边文本标题
                finish();
                break;

            case R.id.ll_header_right: //右边筛选
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "快付通账户明细", "筛选button", "");
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;

            default:
                break;
        }

    }

    //筛选选项切换
    @Override
    public void onCheckedChanged(MultipleRadioGroup radioGroup, int checkedId) {
        // Each filter button's tag holds its position in recordTypeCodes. Integer.parseInt throws
        // NumberFormatException for a non-numeric tag, and a choice only updates selectedIndex
        // until confirm is pressed.
        RadioButton rb = (RadioButton) radioGroup.findViewById(checkedId);
        //筛选数组下标
        selectedIndex = Integer.parseInt(rb.getTag().toString());
    }

    //查询资金记录接口
    private void loadRecords() {
        // When offline the request is not sent, so the refresh indicator is stopped, a pull-up's
        // page bump is undone and a toast is shown.
        if (!AppUtils.isNetworkConnected(context)) {
            pullToRefreshScrollView.onRefreshComplete();
            revertPageNumber();
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }

        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        // Filters by the pending code, so a confirmed change takes effect on this very call.
        params.put("recordtype", "" + pendingRecordType);
        params.put("timetype", "0");
        params.put("pageno", "" + pageNumber);
        params.put("pagesize", "" + pageSize);
        JSONObject requestJson = new JSONObject(params);
        // 日志不含sessionId
        Map<String, String> logParams = new HashMap<>(params);
        // The logged copy omits the session id; the request body itself still carries it.
        logParams.remove("sessionId");
        AppUtils.logInfo("devlog", "最新动态上传参数：" + new JSONObject(logParams).toString());
        // Requests are tagged with context (see setTag below), the same key passed here, so an
        // earlier in-flight request for this screen can be dropped before a new one is queued.
        RequestManager.getInstance(context).cancelAll(context);

        //快付通账户明细接口
        JsonObjectRequest jsonrequest = new JsonObjectRequest(CommonUtil.BASE_URL + "searchMoneyRecordList", requestJson,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("devlog", "最新动态返回数据：" + response.toString());
                        pullToRefreshScrollView.onRefreshComplete(); // 无论成功/失败/异常，都调用该方法完结"刷新状态"
                        try {
                            // Parsing and every branch run inside try, so a malformed body or any
                            // exception while handling it ends in the network-exception toast
                            // rather than escaping the callback.
                            Entity_CommonFundRecord recordResult = new Gson()
                                    .fromJson(response.toString(), Entity_CommonFundRecord.class);

                            if (recordResult != null && recordResult.getStatusCode() == 0) {
                                // A pull-down (mode 1) clears rows only once a status-0 response
                                // arrives, so old rows stay visible meanwhile and after a failure.
                                // Mode 0 appends the page to what is shown.
                                if (refreshMode == 1) {
                                    recordAdapter.clear(); // 清空列表数据
                                }
                                // Reassigned to this page's rows, which are then handed to the
                                // adapter through addData.
                                fundRecordList = recordResult.getMoneyRecordList();
                                // An empty page is reported as no data, and on a pull-up it also
                                // steps pageNumber back. Example: pulling up from page 3 requests
                                // 4; an empty reply restores 3, so the next pull-up asks for 4
                                // again.
                                if (fundRecordList.size() > 0) {
                                    recordAdapter.addData(fundRecordList);
                                } else {
                                    revertPageNumber();
                                    AppUtils.showShortToast(context, getString(R.string.no_data));
                                }
                                recordAdapter.notifyDataSetChanged();
                            } else if (recordResult.getStatusCode() == -100
                                    || String.valueOf(recordResult.getStatusMessage()).contains("请登录")) {
                                // Session-expired case (-100, or a message asking to log in): try
                                // a silent login and repeat this same request on success,
                                // otherwise log out. String.valueOf turns a null message into text
                                // so the contains check does not throw.
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        loadRecords();
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });
                            } else if (recordResult.getStatusCode() == -1
                                    || recordResult.getStatusMessage().contains("您已在别处登录")) {
                                // -1, or a logged-in-elsewhere message, shows the server's text
                                // and then ends the session.
                                AppUtils.showShortToast(context, recordResult.getStatusMessage());
                                app.logout(context);
                            } else {
                                AppUtils.showShortToast(context, recordResult.getStatusMessage());
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        // Runs after every outcome, including the catch path, so the loading
                        // dialog is dismissed and the no-data text reflects the adapter's current
                        // rows.
                        DialogUtils.dismissLoading();
                        updateNoDataView();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogUtils.dismissLoading();
                        pullToRefreshScrollView.onRefreshComplete(); // 无论成功/失败/异常，都调用该方法完结"刷新状态"
                        // The failure path matches the offline one: stop the refresh, undo a
                        // pull-up's page bump, and redraw the no-data state from whatever rows
                        // remain.
                        revertPageNumber();
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        updateNoDataView();
                    }
                }
        );

        // The tag matches the cancelAll key used at the start of loadRecords.
        jsonrequest.setTag(context);
        // 添加到requestQueue队列中
        RequestManager.getInstance(context).addRequest(jsonrequest);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Reloads from page 1 in mode 1; old rows are cleared only when a status-0 reply arrives.
        pageNumber = 1;
        refreshMode = 1;
        loadRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Mode 0 appends; the page is bumped before the call and rolled back if nothing comes.
        refreshMode = 0;
        pageNumber += 1;
        loadRecords();
    }

    // 上拉加载未取到数据时回退页码
    private void revertPageNumber() {
        // Only a pull-up beyond page 1 is undone. Initial loads, filter reloads and pull-downs
        // stay on page 1.
        if (refreshMode == 0 && pageNumber > 1) {
            pageNumber -= 1;
        }
    }

    // 无数据文本状态
    private void updateNoDataView() {
        // items is the adapter's own list, so this reflects every row shown, not just the last
        // page.
        if (recordAdapter.items.size() > 0) {
            noDataText.setVisibility(View.GONE);
        } else {
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Only flings are used; the other gesture callbacks do nothing and report the event as not
        // handled.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Fires when the finger travels more than 50 pixels right to left between the fling's
        // first and last events. Example: starting at x=400 and ending at x=300 gives 100 and
        // switches screens, while a left-to-right swipe gives a negative value and is ignored.
        if ((e1.getX() - e2.getX()) > 50) {
            startActivity(new Intent(context, Activity_FundRecord_JX.class));
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        return false;
    }
}
