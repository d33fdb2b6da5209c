/*
 * Shows a paged list of today's fund records fetched from a server, with pull-to-refresh in both
 * directions. onCreateView binds the views and sets viewCreated, initView attaches the adapter and
 * the refresh listener, and each onResume after that starts a pull-down load. requestRecords posts
 * the filter fields plus a paging cursor as JSON. Pull-down resets that cursor and sets
 * refreshState to 1, so the next successful response replaces the rows. Pull-up copies the cursor
 * from the last parsed response and sets refreshState to 0, so rows are appended. Session errors
 * in a response lead to an automatic re-login and retry, or to a logout.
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

/**
 * 功能：今日明细
 */
public class Fragment_FundRecordJX_Today extends JJSBaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    /**
     * Host activity, set in initView by a cast, so hosting this fragment in any other activity
     * fails there with a ClassCastException; it also serves as the toast context, the adapter
     * context and the request tag.
     */
    private Activity_FundRecord_JX fundRecordActivity;
    @BindView(R.id.sv_fundrecordjx_today)
    PullToRefreshScrollView scrollView;
    @BindView(R.id.lv_fundrecordjx_today)
    ListViewForScrollView lv_fundrecordjx;
    private JXMoneyRecordAdapter adapter;
    @BindView(R.id.tv_fundrecordjx_today_nodata)
    TextView tvNodata;
    private Entity_JXMoneyRecordList recordList;

    /**
     * Paging cursor sent with every request: empty strings and rtnInd "0" ask for the first page,
     * and onPullUpToRefresh replaces them with the values carried in the last parsed response.
     */
    private String inpDate = "";
    private String inpTime = "";
    private String relDate = "";
    private String traceNo = "";
    private String rtnInd = "0";
    private int page = 1;
    private int pageSize = 10;
    /**
     * Reassigned to each successful response's deal list; updateNoDataView decides from
     * adapter.items, not from this list.
     */
    private List<Entity_JXMoneyRecord> records = new ArrayList<>();
    // 为 1 时，收到数据后先清空列表
    private int refreshState = 0;
    private boolean hasLoaded = false;
    private boolean viewCreated;
    /**
     * Query filters sent on each request; ieType and dealType are public so code outside this
     * class can change them before the next load.
     */
    private String timeType = "1";
    public String ieType = "0";
    public String dealType = "0";
    private String selectTimeType = "0";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        View contentView = inflater.inflate(
                R.layout.fragment_fundrecordjx_today, container, false);
        // Fills the three @BindView fields from contentView and throws if any of their ids is
        // absent from the layout.
        ButterKnife.bind(this, contentView);
        // onResume and loadData act only once this is true, so nothing touches the bound views
        // before inflation.
        viewCreated = true;
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void initView() {
        // Runs from onViewCreated, after onCreateView has bound lv_fundrecordjx and scrollView,
        // which are used here.
        fundRecordActivity = (Activity_FundRecord_JX) getActivity();
        adapter = new JXMoneyRecordAdapter(records,fundRecordActivity);
        lv_fundrecordjx.setAdapter(adapter);
        // BOTH enables both directions. Pull-down (onPullDownToRefresh) restarts from the first
        // page and replaces the list; pull-up (onPullUpToRefresh) appends the next page.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(this);
    }

    private void requestRecords(){
        // When offline, no request is sent and no loading dialog is shown. The toast appears only
        // when isAdded() holds.
        if (!AppUtils.isNetworkConnected(fundRecordActivity)) {
            // Ends the pull indicator even though no request is made, so it does not keep spinning
            // while offline.
            scrollView.onRefreshComplete();
            if (isAdded()) {
                AppUtils.showShortToast(fundRecordActivity, getString(R.string.net_exception));
            }
        } else {
            DialogUtils.showLoading(getActivity());

            // Request body of session identity, filters and the current cursor; "" + turns a null
            // cursor value copied from a response into the string "null" rather than a null entry.
            Map<String, String> map = new HashMap<String, String>();
            map.put("deviceId", app.deviceId);
            map.put("sessionId", app.sessionId);
            map.put("ostype", "android");
            map.put("timetype", timeType);
            map.put("ietype", ieType);
            map.put("dealtype", dealType);
            map.put("selectTimetype", selectTimeType);
            map.put("rtnInd", "" + rtnInd);
            map.put("inpDate", "" + inpDate);
            map.put("inpTime", "" + inpTime);
            map.put("relDate", "" + relDate);
            map.put("traceNo", "" + traceNo);
            JSONObject jsonRequest = new JSONObject(map);

            // 日志中不输出 sessionId
            Map<String, String> logMap = new HashMap<String, String>(map);
            logMap.remove("sessionId");
            AppUtils.logInfo("devlog", "存管（今日明细）资金记录上传参数：" + new JSONObject(logMap).toString());

            // Cancels every queued or running request tagged with the host activity (this one gets
            // the same tag below), so a quick second pull or resume drops the earlier request and
            // its listeners are not called.
            RequestManager.getRequestQueue(fundRecordActivity)
                    .cancelAll(fundRecordActivity);
            // With a non-null body Volley sends this as a POST of the JSON and delivers the result
            // on the main thread to one of the two listeners below.
            JsonObjectRequest jr = new JsonObjectRequest("https://www.fundapp.example:9129/message/jxMoneyRecordList", jsonRequest, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    AppUtils.logInfo("devlog", "存管（今日明细）资金记录返回数据：" + response.toString());

                    // Stops the pull indicator before parsing, so it ends whether or not the body
                    // parses.
                    scrollView.onRefreshComplete();
                    try {
                        // Gson maps the whole body, including the continuation cursor that
                        // onPullUpToRefresh later reads from recordList, whatever the status code.
                        recordList = new Gson().fromJson(response.toString(), Entity_JXMoneyRecordList.class);
                        if (recordList != null && (recordList.getStatusCode() == 0)) {
                            // The list is cleared only once a status-0 response arrives, so on
                            // pull-down the old rows stay visible until then and after an error.
                            if (refreshState == 1)
                                adapter.clear();
                            records = recordList.getDealList();
                            updateNoDataView();
                            // Empty page: nothing is added and a "no data" toast shows; after a
                            // pull-down this leaves the list empty and the no-data text visible.
                            if (records.size() > 0) {
                                adapter.addData(records);
                            } else {
                                AppUtils.showShortToast(fundRecordActivity, getString(R.string.no_data));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Status -100, or a message asking the user to log in: autoLogin runs,
                            // and on accept requestRecords repeats with the same refreshState and
                            // cursor; on reject the user is logged out.
                            if (recordList.getStatusCode() == -100 || String.valueOf(recordList.getStatusMessage()).contains("请登录")) {
                                // 重新登录，成功后再次请求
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

                            } else if (recordList.getStatusCode() == -1 || recordList.getStatusMessage().contains("您已在别处登录")) {
                                // Status -1, or a message saying the account is logged in
                                // elsewhere: the server's text is shown and the user is logged out
                                // without a retry.
                                AppUtils.showShortToast(fundRecordActivity, recordList.getStatusMessage());
                                app.logout(fundRecordActivity);
                            }
                            else {
                                AppUtils.showShortToast(fundRecordActivity, recordList.getStatusMessage());
                            }
                        }
                    } catch (Exception e) {
                        // getString needs the fragment to be attached, hence the isAdded check
                        // before building the toast.
                        if (isAdded()) {
                            AppUtils.showShortToast(fundRecordActivity, getString(R.string.net_exception));
                        }
                        DialogUtils.dismissLoading();
                    }
                    // Reached after success, status errors and parse failures alike, so the
                    // loading dialog closes on every path through onResponse.
                    DialogUtils.dismissLoading();

                    updateNoDataView();
                    adapter.notifyDataSetChanged();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failure or timeout leaves recordList unchanged, so a later pull-up
                    // sends the same cursor again.
                    DialogUtils.dismissLoading();
                    scrollView.onRefreshComplete();
                    if (isAdded()) {
                        AppUtils.showShortToast(fundRecordActivity, getString(R.string.net_exception));
                    }
                }
            });

            // DefaultRetryPolicy(timeout in ms, retries, backoff): waits up to 500000 ms (500 s)
            // and never retries, so a failure reaches onErrorResponse after one attempt.
            jr.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0F));
            // Same tag that cancelAll above matches, which is what lets a newer request cancel
            // this one.
            jr.setTag(fundRecordActivity);
            RequestManager.getRequestQueue(fundRecordActivity).add(jr);
        }
    }

    @Override
    protected void loadData() {
        // Records a page view each time loadData runs; the check below only marks the next
        // response as replacing the list and sends no request itself.
        EventTracker.trackPage(this.getClass().getSimpleName(), "银行存管资金记录-今日明细", "");


        if (viewCreated && isVisibleToUser && !hasLoaded) {
            refreshState = 1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every call after the view exists reloads and replaces the list, from the first-page
        // cursor, as a pull-down does.
        if (viewCreated) {
            onPullDownToRefresh(null);
        }
    }

    private void updateNoDataView() {
        // Uses the adapter's items, not records, so the text follows what the adapter holds rather
        // than only the last response.
        if (adapter.items.size() > 0)
            tvNodata.setVisibility(View.GONE);
        else {
            tvNodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down, and each onResume through it, puts the cursor back to first-page values and
        // marks the response to replace the list.
        refreshState = 1;
        inpDate = "";
        inpTime = "";
        relDate = "";
        traceNo = "";
        rtnInd = "0";
        requestRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // No response parsed yet, so there is no cursor to continue from; only the pull is ended.
        if (recordList == null) {
            scrollView.onRefreshComplete();
            return;
        }
        // 0 makes the next successful response append to the rows already shown.
        refreshState = 0;
        // Continuation cursor from the last parsed response.
        inpDate = recordList.getInpDate();
        inpTime = recordList.getInpTime();
        relDate = recordList.getRelDate();
        traceNo = recordList.getTraceNo();
        rtnInd = recordList.getRtnInd();
        // rtnInd 为 "2" 时不再加载
        if (rtnInd != null && !rtnInd.equals("2"))
            requestRecords();
        else {
            // Reached when rtnInd is "2" or null; a last response with rtnInd "1" would instead
            // have sent the next-page request.
            scrollView.onRefreshComplete();
            AppUtils.showShortToast(fundRecordActivity,getString(R.string.no_data));
        }
    }
}
