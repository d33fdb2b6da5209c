/*
 * Shows a user's reward totals and a paged list of reward items, fetched from the getRedMoneyList
 * endpoint with waytype 2 and shown in a pull-to-refresh scroll view. The first page loads through
 * loadData. onResume calls it each time, but it fetches only when the view exists, the inherited
 * isVisibleToUser flag is set and no status-0 reply has arrived yet. After that, pull-down reloads
 * page 1 and replaces the rows, pull-up fetches the next page and appends it, and each failed
 * pull-up steps pageNo back. The host activity must be an Activity_MyRedPacket, because its app
 * supplies the session and the login handling.
 */
package com.dorlarex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_MyRedPacket;
import com.dorlarex.adapter.RedPacketAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.AppUtils;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_CommonRedPacket;
import com.dorlarex.entity.Entity_RedPacket;
import com.dorlarex.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述: 我的奖励——体验金.
 */
public class Fragment_Experience extends JJSBaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    /**
     * Set once the layout is inflated, so loadData never starts a load before the views
     * exist.
     */
    private boolean viewCreated;
    /**
     * Becomes true on the first status-0 reply; from then on loadData no longer fetches, so fresh
     * data needs a pull.
     */
    private boolean dataLoaded;
    @ViewInject(R.id.tv_award_used)
    private TextView usedTextView;
    @ViewInject(R.id.tv_award_overduetitle)
    private TextView overdueTitleView;
    @ViewInject(R.id.tv_award_overdue)
    private TextView overdueTextView;
    @ViewInject(R.id.rl_rule_award)
    private RelativeLayout ruleLayout;
    @ViewInject(R.id.tv_rule_award)
    private TextView ruleTextView;
    /**
     * Public; updateEmptyView judges emptiness by the adapter's own items, not by redPackets.
     */
    public RedPacketAdapter adapter;
    @ViewInject(R.id.sv_fragment_award)
    private PullToRefreshScrollView refreshScrollView;
    @ViewInject(R.id.lv_fragment_award)
    private ListViewForScrollView listView;
    @ViewInject(R.id.tv_award_nodata)
    private TextView emptyView;
    @ViewInject(R.id.tv_award_counttitle)
    private TextView countTitleView;
    @ViewInject(R.id.tv_award_count)
    private TextView countView;
    @ViewInject(R.id.tv_award_usedtitle)
    private TextView usedTitleView;

    /**
     * Sent as waytype; Fragment_Interest uses the same endpoint and layout with 1.
     */
    private int wayType = 2;
    /**
     * Sent unchanged as redtype on every request.
     */
    public int redType = 0;
    /**
     * One-based page to request. Pull-down sets it to 1 and pull-up raises it before the call;
     * each failure after a pull-up lowers it again, so on page 3 a pull-up asks for 4 and an empty
     * or failed reply puts it back to 3 for the next try.
     */
    public int pageNo = 1;
    private int pageSize = 15;
    /**
     * Handed to the adapter at creation, then pointed at each reply's page before that page is
     * added to the adapter.
     */
    private List<Entity_RedPacket> redPackets = new ArrayList<Entity_RedPacket>();
    /**
     * Starts at 0, so the first load counts as load more; with pageNo at 1, the rollbacks guarded
     * by pageNo > 1 leave it alone.
     */
    public int loadMode = 0; // 1--refresh(clear list) 0--load more

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_award, container, false);
        // Fills the @ViewInject fields and binds onRuleClick through its @Event annotation.
        x.view().inject(this, view);
        viewCreated = true;
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The fragment_award layout is shared with Fragment_Interest, so each fragment writes its
        // own titles here.
        countTitleView.setText("可用体验金(元)");
        usedTitleView.setText("已用体验金(元)");
        overdueTitleView.setText("过期体验金(元)");
        ruleTextView.setText("体验金使用规则");

        adapter = new RedPacketAdapter(redPackets, getActivity());
        listView.setAdapter(adapter);
        // BOTH turns on pull-down and pull-up, which the listener routes to onPullDownToRefresh
        // and onPullUpToRefresh.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshScrollView.setOnRefreshListener(this);
    }

    @Event(value = R.id.rl_rule_award)
    private void onRuleClick(View v) {
        switch (v.getId()) {
            case R.id.rl_rule_award:
                // Opens Activity_Agreement with a title and type 53; Fragment_Interest passes 54.
                startActivity(new Intent(getActivity(), Activity_Agreement.class).putExtra("title", "体验金使用规则").putExtra("type", 53));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time this runs, loadData checks again whether a first load is still due.
        loadData();
    }

    /**
     * Requests the page in pageNo and, on a status-0 reply, updates the three totals and adds the
     * rows, clearing the old rows first when loadMode is 1. Every path stops the pull indicator;
     * all but the no-network return also dismiss the loading dialog and refresh the empty view.
     */
    public void loadRedPacketList() {
        // With no network nothing is sent: the pull indicator stops, a pull-up's page step is
        // undone and a toast is shown.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            refreshScrollView.onRefreshComplete();
            if (loadMode == 0 && pageNo > 1) pageNo--;
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
            return;
        }

        DialogUtils.showLoading(getActivity());
        Map<String, String> params = new HashMap<>();
        // The second cast requires the host activity to be an Activity_MyRedPacket, or it throws
        // ClassCastException.
        params.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
        params.put("sessionId", ((Activity_MyRedPacket) activity).app.sessionId);
        params.put("redtype", redType + "");
        params.put("pageno", pageNo + "");
        params.put("pagesize", pageSize + "");
        params.put("waytype", wayType + "");
        // With a non-null body, this Volley request is sent as a POST that carries these fields as
        // JSON.
        final JSONObject jsonObject = new JSONObject(params);
        // the session id is kept out of the log
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("sessionId");
        AppUtils.logInfo("ljw", "体验金上传参数：" + new JSONObject(logParams).toString());

        // Cancels by the activity, the same object each request here is tagged with below, before
        // the new request is queued.
        RequestManager.getInstance(getActivity()).cancelAll(getActivity());
        JsonObjectRequest mReq = new JsonObjectRequest(CommonUtil.BASE_URL + "getRedMoneyList",
                jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("ljw", "体验金返回数据：" + response.toString());
                        // Stopped before parsing, so the indicator ends whatever the reply holds.
                        refreshScrollView.onRefreshComplete();
                        try {
                            Entity_CommonRedPacket result = new Gson().fromJson(response.toString(), Entity_CommonRedPacket.class);
                            if (result != null && result.getStatusCode() == 0) {
                                // Rows are cleared only on a refresh and only when a status-0
                                // response arrives, so old rows stay visible while the request is
                                // pending or if it fails.
                                if (loadMode == 1) {// refresh
                                    adapter.clear();
                                }
                                dataLoaded = true;
                                // Totals go through formatMoney; Fragment_Interest shows its
                                // counts as received.
                                countView.setText(AppUtils.formatMoney(result.getUnusedredmoneyamount()));
                                usedTextView.setText(AppUtils.formatMoney(result.getUsedredmoneyamount()));
                                overdueTextView.setText(AppUtils.formatMoney(result.getOverredmoneyamount()));
                                redPackets = result.getRedMoneyList();
                                // An empty page shows a no-data toast but keeps the rows already
                                // listed, so pulling up past the last page does not blank the
                                // list; a pull-up steps back a page.
                                if (redPackets.size() > 0) {
                                    adapter.addData(redPackets);
                                } else {
                                    if (loadMode == 0 && pageNo > 1) pageNo--;
                                    AppUtils.showShortToast(getActivity(), getString(R.string.no_data));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // A -100 status or a 请登录 message triggers autoLogin. On accept,
                                // the same request is sent again with pageNo and loadMode
                                // unchanged, which is why no page step is undone here; on reject,
                                // the user is logged out.
                                if (result.getStatusCode() == -100 || String.valueOf(result.getStatusMessage()).contains("请登录")) { // 需要重新登录
                                    ((Activity_MyRedPacket) activity).app.autoLogin(new TwoWayListener() {
                                        @Override
                                        public void onAccept() {
                                            loadRedPacketList();
                                        }

                                        @Override
                                        public void onReject() {
                                            ((Activity_MyRedPacket) activity).app.logout(getActivity());
                                        }
                                    });
                                } else if (result.getStatusCode() == -1 || result.getStatusMessage().contains("您已在别处登录")) { // 别处登录
                                    // A -1 status or a message about being logged in elsewhere:
                                    // undo a pull-up's page step, show the server message, then
                                    // log out.
                                    if (loadMode == 0 && pageNo > 1) pageNo--;
                                    AppUtils.showShortToast(getActivity(), result.getStatusMessage());
                                    ((Activity_MyRedPacket) activity).app.logout(getActivity());
                                } else { // 其他错误
                                    if (loadMode == 0 && pageNo > 1) pageNo--;
                                    AppUtils.showShortToast(getActivity(), result.getStatusMessage());
                                }
                            }
                        } catch (Exception e) {
                            // A parse or display failure is reported as a network exception and
                            // undoes a pull-up's page step.
                            if (loadMode == 0 && pageNo > 1) pageNo--;
                            AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        // Runs after every branch above, including the catch and the autoLogin
                        // case.
                        DialogUtils.dismissLoading();
                        updateEmptyView();
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the rows are left untouched, even for a refresh; a pull-up
                // steps back a page.
                DialogUtils.dismissLoading();
                refreshScrollView.onRefreshComplete();
                if (loadMode == 0 && pageNo > 1) pageNo--;
                AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                updateEmptyView();
            }
        });
        mReq.setTag(getActivity());
        RequestManager.getInstance(getActivity()).addRequest(mReq);
    }

    @Override
    protected void loadData() {
        // Records a page view on every call, then fetches only when the view exists, the fragment
        // is visible and no data has arrived yet.
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "我的奖励-体验金", "");
        if (viewCreated && isVisibleToUser && !dataLoaded) {
            loadRedPacketList();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Restarting at page 1 with loadMode 1 makes a status-0 reply replace the rows; a failed
        // refresh leaves them as they were.
        pageNo = 1;
        loadMode = 1;
        loadRedPacketList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Raises pageNo first so the request asks for the next page; a failed or empty reply
        // lowers it again.
        loadMode = 0;
        pageNo++;
        loadRedPacketList();
    }

    private void updateEmptyView() {
        // Checks the adapter's rows, so after a failed refresh or an empty page the placeholder
        // stays hidden while old rows remain.
        if (adapter.items.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
