/*
 * Shows paged deposit-account fund records from the jxMoneyRecordList endpoint, filtered by time
 * range, in/out type, deal type and selected time type. onCreateView binds the views and calls
 * loadData, and onViewCreated runs initView to set the host activity and adapter.
 * setUserVisibleHint then sends the first request once the fragment is visible. After that only
 * pull-down (page 1, replace) and pull-up (next page, append) fetch data. pageNo, refreshFlag and
 * the filter fields are shared state read by requestRecords, whose reply handler fills the
 * adapter, steps pageNo back on failure and updates the empty label.
 */
package com.dorlarex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.activity.Activity_FundRecord_JX;
import com.dorlarex.adapter.JXMoneyRecordAdapter;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_JXMoneyRecord;
import com.dorlarex.entity.Entity_JXMoneyRecordList;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Fragment_FundRecordJX_History extends JJSBaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    @BindView(R.id.sv_fundrecordjx_history)
    PullToRefreshScrollView scrollView;
    @BindView(R.id.lv_fundrecordjx_history)
    ListViewForScrollView lv_fundrecordjx;
    @BindView(R.id.tv_fundrecordjx_history_nodata)
    TextView tvNodata;
    private JXMoneyRecordAdapter adapter;
    private Activity_FundRecord_JX fundRecordActivity;
    /**
     * Public and read on each request, like refreshFlag and the filter strings below, so any
     * change to them takes effect on the next requestRecords call.
     */
    public int pageNo = 1;
    private int pageSize = 10;
    private List<Entity_JXMoneyRecord> recordList = new ArrayList<Entity_JXMoneyRecord>();
    /**
     * 1 means the next successful reply clears the adapter first, and 0 means it appends. It
     * starts at 0, so the first fetch appends unless loadData has set it to 1.
     */
    public int refreshFlag = 0;
    /**
     * Set once, just before the first request in setUserVisibleHint, and never cleared in this
     * class.
     */
    private boolean dataLoaded = false;
    /**
     * 加载标识
     */
    private boolean viewCreated;
    /**
     * Private and never reassigned here, so every request sends timetype "2".
     */
    private String timeType = "2";//时间范围，默认2
    public String ieType = "0";//出入金类型，默认0
    public String dealType = "0";//交易类型，默认0
    public String selectTimeType = "0";//选择时间类型，默认0
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fundrecordjx_history, container, false);
        ButterKnife.bind(this, view);
        viewCreated = true;
        // loadData sends no request here. At most it sets refreshFlag to 1 so the first reply
        // replaces the list. The first fetch happens in setUserVisibleHint().
        loadData();
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Connects the list to its adapter and turns on pulls in both directions, which arrive at this
     * fragment's refresh callbacks.
     */
    public void initView() {
        // getActivity() must be an Activity_FundRecord_JX or this cast throws.
        fundRecordActivity = (Activity_FundRecord_JX) getActivity();
        adapter = new JXMoneyRecordAdapter(recordList, fundRecordActivity);
        lv_fundrecordjx.setAdapter(adapter);
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(this);

    }

    public void requestRecords() {
        // Depends on fundRecordActivity and adapter, which initView sets, so this must not run
        // before onViewCreated.
        if (!AppUtils.isNetworkConnected(fundRecordActivity)) {
            scrollView.onRefreshComplete();
            // Offline on a pull-up steps pageNo back, since onPullUpToRefresh already advanced it.
            // A pull-down stays at 1.
            if (refreshFlag == 0 && pageNo > 1) pageNo -= 1;
            // getString needs the fragment attached to a context, so the toast is skipped once the
            // fragment is detached.
            if (isAdded()){
                AppUtils.showShortToast(fundRecordActivity, getString(R.string.net_exception));
            }
        } else {
            DialogUtils.showLoading(getActivity());
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);// 设备ID
            params.put("sessionId", app.sessionId);// 用户令牌
            params.put("ostype", "android");// 操作系统
            params.put("timetype", timeType);// 时间范围
            params.put("ietype", ieType);// 出入金类型
            params.put("dealtype", dealType);// 交易类型
            params.put("selectTimetype", selectTimeType);// 选择时间类型
            params.put("pageno", "" + pageNo);
            params.put("pagesize", "" + pageSize);
            JSONObject jsonObject = new JSONObject(params);
            // 日志中不输出会话令牌
            Map<String, String> logParams = new HashMap<String, String>(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("dev", "存管（历史明细）资金记录上传参数："
                    + new JSONObject(logParams).toString());

            // Requests still pending under the host activity are dropped. This one carries the
            // same tag, so a quick second pull replaces the first.
            RequestManager.getInstance(fundRecordActivity).cancelAll(fundRecordActivity);
            JsonObjectRequest request = new JsonObjectRequest("https://api.lending.example:9129/message/jxMoneyRecordList", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("dev", "存管（历史明细）资金记录返回数据："
                                    + response.toString());
                            scrollView.onRefreshComplete();
                            try {
                                Entity_JXMoneyRecordList entity = new Gson()
                                        .fromJson(response.toString(),
                                                Entity_JXMoneyRecordList.class);
                                if (entity != null && entity.getStatusCode() == 0) {
                                    if (refreshFlag == 1) {
                                        adapter.clear();
                                    }
                                    // recordList now holds only this reply's page. The rows on
                                    // screen are read from adapter.items.
                                    recordList = entity.getDealList();
                                    if (recordList.size() > 0) {
                                        adapter.addData(recordList);
                                    } else {
                                        // An empty page on pull-up steps pageNo back. Asking for
                                        // page 4 and getting nothing leaves pageNo at 3, so the
                                        // next pull asks for 4 again.
                                        if (refreshFlag == 0 && pageNo > 1) pageNo -= 1;
                                        AppUtils.showShortToast(
                                                fundRecordActivity,
                                                getString(R.string.no_data));
                                    }
                                    adapter.notifyDataSetChanged();
                                } else if (entity.getStatusCode() == -100
                                        || String.valueOf(entity.getStatusMessage()).contains(
                                        "请登录")) {
                                    // On autoLogin success the request is resent with the same
                                    // pageNo and refreshFlag, which is why this path does not roll
                                    // pageNo back.
                                    app.autoLogin(new TwoWayListener() {
                                        @Override
                                        public void onAccept() {
                                            requestRecords();
                                        }

                                        @Override
                                        public void onReject() {
                                            app.logout(fundRecordActivity);
                                        }
                                    });
                                } else if (entity.getStatusCode() == -1
                                        || entity.getStatusMessage().contains(
                                        "您已在别处登录")) {
                                    if (refreshFlag == 0 && pageNo > 1) pageNo -= 1;
                                    AppUtils.showShortToast(fundRecordActivity,
                                            entity.getStatusMessage());
                                    app.logout(fundRecordActivity);
                                } else {
                                    if (refreshFlag == 0 && pageNo > 1) pageNo -= 1;
                                    AppUtils.showShortToast(fundRecordActivity,
                                                entity.getStatusMessage());
                                }
                            } catch (Exception e) {
                                // Parse or handling failures roll back like the other failure
                                // paths, and isAdded again guards getString.
                                if (refreshFlag == 0 && pageNo > 1) pageNo -= 1;
                                if (Fragment_FundRecordJX_History.this
                                        .isAdded()) {
                                    AppUtils.showShortToast(fundRecordActivity,
                                            getString(R.string.net_exception));
                                }
                                DialogUtils.dismissLoading();
                            }
                            // Runs after both the try and the catch, so the loading dialog closes
                            // on every reply. The empty label is then refreshed from the adapter's
                            // rows.
                            DialogUtils.dismissLoading();
                            updateNoDataView();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    scrollView.onRefreshComplete();
                    if (refreshFlag == 0 && pageNo > 1) pageNo -= 1;
                    if (Fragment_FundRecordJX_History.this.isAdded()){
                        AppUtils.showShortToast(fundRecordActivity, getString(R.string.net_exception));
                    }

                    updateNoDataView();
                }
            });
            // 请求超时时间设置，次数，倍率
            request.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0F));
            request.setTag(fundRecordActivity);
            RequestManager.getInstance(fundRecordActivity).addRequest(request);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisible) {
        // isVisible() requires the fragment to be added, not hidden, and to have an attached view.
        // A hint that arrives before the view exists therefore sends nothing.
        if (isVisible() && isVisible){//在onResume之后
            // Fires at most once per instance, because dataLoaded is set before the request and
            // never reset here, even if that request fails. Later data comes only from pulls.
            if (!dataLoaded && recordList.size() == 0 ) {
                dataLoaded = true;
                requestRecords();
            }
        }
        super.setUserVisibleHint(isVisible);
    }

    @Override
    protected void loadData() {
        /** 事件统计 */
        EventTracker.trackPage(this.getClass().getSimpleName(), "银行存管资金记录-历史明细", "");
        if (viewCreated && isVisibleToUser) {
            // Before the first fetch this marks replace mode, so the first reply clears the list.
            // Once dataLoaded is true this block changes nothing.
            if (!dataLoaded) {
                refreshFlag = 1;
            }
        }
    }

    /**
     * Reads the adapter's items field directly, so the label reflects all rows shown and not just
     * the last reply.
     */
    private void updateNoDataView() {
        if (adapter.items.size() > 0) {
            tvNodata.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down restarts from page 1 and replaces the rows.
        pageNo = 1;
        refreshFlag = 1;
        requestRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        refreshFlag = 0;
        // pageNo moves forward before the request and is put back if it fails. Page 1 leads to
        // 2, then 3.
        pageNo += 1;
        requestRecords();
    }
}
