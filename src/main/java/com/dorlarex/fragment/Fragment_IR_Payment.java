/*
 * Shows the user's investment records for searchtype 2 in a paged pull-to-refresh list, with a
 * header row that holds one total amount. loadData starts two independent requests once the view
 * exists, the page is visible and no list page has loaded yet. requestInvestList fetches one page
 * into the shared adapter, and requestCashCount fills the header total. Pull-down resets pageNo to
 * 1 and sets isRefresh to 1, so a good reply replaces the rows; pull-up sets isRefresh to 0 and
 * advances pageNo, so a good reply appends. A pull-up that fails or finds an empty page steps
 * pageNo back, except on the re-login path, which repeats the same page.
 */
package com.dorlarex.fragment;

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

import com.analytics.sdk.EventTracker;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.activity.Activity_InvestRecord;
import com.dorlarex.activity.Activity_Invest_Detail;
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
 * Acts as its own row-click and two-way refresh listener. Both are registered in onViewCreated,
 * after the header and adapter exist.
 */
public class Fragment_IR_Payment extends JJSBaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {
    @BindView(R.id.sv_ir)
    PullToRefreshScrollView sv_payment;
    @BindView(R.id.plv_ir_settled)
    ListViewForScrollView lv_payment;
    @BindView(R.id.tv_ir_nodata)
    TextView llNoData;
    /**
     * Header views, created in onViewCreated; only requestCashCount writes the amount into
     * tvBiding.
     */
    private TextView tvBidingTitle;
    private TextView tvBiding;
    private View headerView;
    /**
     * viewCreated is set in onCreateView, and dataLoaded is set on the first status-0 list reply
     * and is never cleared. With isVisibleToUser they gate loadData, so the initial pair of
     * requests runs until one list load succeeds and never after that.
     */
    private boolean viewCreated;
    private boolean dataLoaded;

    /**
     * Fixed for this tab and sent as searchtype by both requests.
     */
    private int searchType = 2;
    /**
     * pageNo is 1-based and is sent as pageno. Only the pull handlers move it forward or reset it;
     * the failure paths move it back. pageSize is sent unchanged as the rows per page.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Starts empty and is the list handed to the adapter constructor.
     */
    private List<Entity_InvestRecord> investList = new ArrayList<>();
    private InvestRecordAdapter adapter;

    /**
     * Set only by the pull handlers, so the load started from loadData runs with 0. With pageNo at
     * 1 its failures never roll the page back.
     */
    private int isRefresh = 0;    // 是否刷新value，0为上啦加载，1为下拉刷新

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_investrecord, container, false);
        ButterKnife.bind(this, view);
        // Must be true before loadData runs, or its gate would skip the first load here.
        viewCreated = true;
        loadData();
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化headview
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated against lv_payment so its layout attributes resolve, but not attached;
        // addHeaderView below adds it to the list.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.item_ir_biding_head, lv_payment, false);
        headerView.setLayoutParams(layoutParams);
        tvBiding = (TextView) headerView.findViewById(R.id.tv_ir_biding);     // 回款中***.**
        tvBidingTitle = (TextView) headerView.findViewById(R.id.tv_ir_biding_title);
        tvBidingTitle.setText("待收本息（元）");
        // The header takes list position 0, which is why onItemClick ignores 0 and subtracts one
        // from every other position. It is added before setAdapter because older Android releases
        // only accept headers added before an adapter is set.
        lv_payment.addHeaderView(headerView);

        adapter = new InvestRecordAdapter(investList, getActivity(), 1);
        lv_payment.setAdapter(adapter);
        //事件
        sv_payment.setMode(PullToRefreshBase.Mode.BOTH);
        sv_payment.setOnRefreshListener(this);
        lv_payment.setOnItemClickListener(this);
    }

    /**
     * Fetches page pageNo and applies it as isRefresh directs. For example, a pull-up to page 3
     * that fails leaves pageNo at 2, so the next pull-up asks for page 3 again. The pageNo > 1
     * check keeps the value from dropping below 1.
     */
    private void requestInvestList() {
        // With no network it stops the pull animation so the indicator does not hang. It returns
        // before the loading dialog is shown, so nothing needs dismissing.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            sv_payment.onRefreshComplete();
            if (isRefresh == 0 && pageNo > 1) pageNo--;
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
            return;
        }
        // The dialog is dismissed in both the response and the error listener.
        DialogUtils.showLoading(activity);

        Map<String, String> params = new HashMap<>();
        // The casts require the host to be an Activity_InvestRecord; any other activity makes them
        // throw ClassCastException.
        params.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
        params.put("sessionId", ((Activity_InvestRecord) activity).app.sessionId);
        params.put("searchtype", searchType + "");  // 交易状态：2回款中，3已结清
        params.put("pageno", pageNo + "");   // 页码
        params.put("pagesize", pageSize + "");  // 条目数
        // Every value is put in as a string, so the page numbers travel as text in the JSON body.
        JSONObject jsonObject = new JSONObject(params);

        AppUtils.logInfo("dev", "回款日历回款中上传参数：searchtype=" + searchType + ", pageno=" + pageNo + ", pagesize=" + pageSize);
        // Called with the same activity object that this request is tagged with below. The
        // cash-count request sets no tag.
        RequestManager.getInstance(getActivity()).cancelAll(getActivity());
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.invest-platform.example:9129/message/searchMyInvestList", jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                AppUtils.logInfo("dev", "回款日历回款中返回数据：" + jsonObject.toString());
                DialogUtils.dismissLoading();
                // Ends the pull animation before parsing, so it stops whichever branch follows.
                sv_payment.onRefreshComplete();
                try {
                    // Gson maps the reply onto Entity_CommonInvestRecord. A parse failure, or a
                    // missing investList that makes size() throw, lands in the catch below.
                    Entity_CommonInvestRecord entity_commonInvestRecord = new Gson()
                            .fromJson(jsonObject.toString(), Entity_CommonInvestRecord.class);
                    if (entity_commonInvestRecord != null && entity_commonInvestRecord.getStatusCode() == 0) {
                        // A pull-down (isRefresh 1) clears the adapter only on a status-0 reply,
                        // which then replaces the list instead of being appended to it.
                        if (isRefresh == 1) {
                            adapter.clear();
                        }
                        // investList now holds only the page just received, while the adapter
                        // keeps every page added so far. An empty page shows a toast, leaves the
                        // listed rows in place and steps a pull-up back a page.
                        investList = entity_commonInvestRecord.getInvestList();
                        dataLoaded = true;
                        if (investList.size() > 0) {
                            adapter.addData(investList);
                        } else {
                            if (isRefresh == 0 && pageNo > 1) pageNo--;
                            AppUtils.showShortToast(getActivity(), getString(R.string.no_data));
                        }
                        adapter.notifyDataSetChanged();
                    } else if (entity_commonInvestRecord.getStatusCode() == -100 || String.valueOf(entity_commonInvestRecord.getStatusMessage()).contains("请登录")) {
                        ((Activity_InvestRecord) activity).app.autoLogin(new TwoWayListener() {
                            @Override
                            public void onAccept() {
                                //重现登陆后重新请求
                                requestInvestList();
                            }

                            @Override
                            public void onReject() {
                                ((Activity_InvestRecord) activity).app.logout(getActivity());
                            }
                        });
                    } else if (entity_commonInvestRecord.getStatusCode() == -1 || entity_commonInvestRecord.getStatusMessage().contains("您已在别处登录")) {
                        if (isRefresh == 0 && pageNo > 1) pageNo--;
                        AppUtils.showShortToast(getActivity(), entity_commonInvestRecord.getStatusMessage());
                        ((Activity_InvestRecord) activity).app.logout(getActivity());
                    } else {
                        if (isRefresh == 0 && pageNo > 1) pageNo--;
                        AppUtils.showShortToast(getActivity(), entity_commonInvestRecord.getStatusMessage());
                    }
                } catch (Exception e) {
                    // Covers parse errors and missing fields, with the same rollback as a network
                    // failure.
                    if (isRefresh == 0 && pageNo > 1) pageNo--;
                    AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                }
                // Runs after every reply. It checks the adapter's total rows, so a failed or empty
                // pull-up keeps earlier rows visible and the no-data text hidden.
                updateEmptyView();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error path mirrors the failure branches above: dismiss the dialog, stop the
                // animation, roll back a pull-up and show a toast.
                DialogUtils.dismissLoading();
                sv_payment.onRefreshComplete();
                if (isRefresh == 0 && pageNo > 1) pageNo--;
                AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                updateEmptyView();
            }
        });

        // This tag is the object passed to cancelAll at the start of the next list request.
        jsonRequest.setTag(getActivity());
        RequestManager.getInstance(getActivity()).addRequest(jsonRequest);
    }

    /**
     * Fetches the header total for the same searchtype. It has no paging, shows no loading dialog
     * and is never tagged, so its failures only show a toast.
     */
    private void requestCashCount() {
        if (!AppUtils.isNetworkConnected(getActivity())) {
            // Also stops the pull animation, since a pull-up starts this request as well.
            sv_payment.onRefreshComplete();
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
        params.put("sessionId", ((Activity_InvestRecord) activity).app.sessionId);
        params.put("searchtype", searchType + "");  // 交易状态：2回款中，3已结清
        JSONObject jsonObject = new JSONObject(params);
        AppUtils.logInfo("dev", "回款日历回款中总额上传参数：searchtype=" + searchType);
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.invest-platform.example:9129/message/searchMyInvestListCashCount", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("dev", "回款日历回款中总额返回数据：" + response.toString());
                // Both requests call onRefreshComplete, so whichever finishes first ends the
                // animation.
                sv_payment.onRefreshComplete();
                try {
                    Entity_InvestRecordCount entity = new Gson()
                            .fromJson(response.toString(), Entity_InvestRecordCount.class);
                    if (entity != null && entity.getStatusCode() == 0) {
                        //待收本息
                        tvBiding.setText(AppUtils.isEmpty(AppUtils.formatAmountFloor(entity.getDueinCash())) ? "0" : AppUtils.formatAmountFloor(entity.getDueinCash()));
                    } else if (entity.getStatusCode() == -100 || String.valueOf(entity.getStatusMessage()).contains("请登录")) {
                        ((Activity_InvestRecord) activity).app.autoLogin(new TwoWayListener() {
                            @Override
                            public void onAccept() {
                                //重现登陆后重新请求
                                requestCashCount();
                            }

                            @Override
                            public void onReject() {
                                ((Activity_InvestRecord) activity).app.logout(getActivity());
                            }
                        });
                    } else if (entity.getStatusCode() == -1 || entity.getStatusMessage().contains("您已在别处登录")) {
                        // Shows the server's message, then logs out.
                        AppUtils.showShortToast(getActivity(), entity.getStatusMessage());
                        ((Activity_InvestRecord) activity).app.logout(getActivity());
                    } else {
                        AppUtils.showShortToast(getActivity(), entity.getStatusMessage());
                    }
                } catch (Exception e) {
                    AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                sv_payment.onRefreshComplete();
            }
        });
        // Added without a tag, unlike the list request.
        RequestManager.getInstance(getActivity()).addRequest(jsonRequest);
    }

    @Override
    protected void loadData() {
        // The page view is tracked on every call, even when the gate below skips the requests.
        EventTracker.trackPage("Fragment_IR_Payment", "我的资金记录-回款中", "");
        // Requires the bound view, a visible page and no successful list load yet. Each skipped
        // condition leaves the request for a later loadData call.
        if (viewCreated && isVisibleToUser && !dataLoaded) {
            requestInvestList();
            requestCashCount();
        }
    }

    /**
     * Requests only the list; the header total is not refreshed on pull-down.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Restarts at page 1. The old rows stay on screen until a status-0 reply clears them.
        pageNo = 1;
        isRefresh = 1;
        requestInvestList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        isRefresh = 0;
        pageNo++;
        requestInvestList();
        requestCashCount();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventTracker.trackEvent("Fragment_IR_Payment", "我的资金记录-回款中", "回款中item", "");
        switch (position) {
            case 0:
                break;
            default:
                startActivity(new Intent(activity, Activity_Invest_Detail.class)
                        .putExtra("loanId", adapter.getItems().get(position - 1).getLoanid())   // 资金记录详情-借款id
                        .putExtra("loanInvestorId", adapter.getItems().get(position - 1).getId()));  // 资金记录详情-投资记录id
                break;
        }
    }

    /**
     * Decides from every row in the adapter, not from the last page received.
     */
    private void updateEmptyView() {
        if (adapter.getItems().size() > 0) {
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }
}
