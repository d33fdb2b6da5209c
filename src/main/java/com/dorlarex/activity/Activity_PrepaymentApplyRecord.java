/*
 * Lists the user's prepayment applications page by page in a pull-to-refresh scroll view and opens
 * a detail screen for the chosen record. Every load goes through loadRecords, which reads the
 * shared pageNo and refreshFlag: onResume and pull-down reset to page 1 with flag 1 (replace), and
 * pull-up advances pageNo with flag 0 (append). When a request cannot be sent or fails, a
 * pull-up's page increment is undone, so the next pull-up asks for the same page again. Responses
 * are parsed with Gson, and some status codes start auto-login or logout instead of updating the
 * list.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.adapter.PrepaymentAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Prepayment;
import com.dorlarex.entity.Entity_PrepaymentCommon;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Activity_PrepaymentApplyRecord extends JJSBaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ScrollView>, PrepaymentAdapter.OnPrepaymentClickListener {

    @BindView(R.id.sv_ir)
    PullToRefreshScrollView sv_biding;

    @BindView(R.id.plv_ir_settled)
    ListViewForScrollView lv_repay;
    /**
     * A TextView despite the name; updateNoDataView shows it only when the adapter holds no items.
     */
    @BindView(R.id.tv_ir_nodata)
    TextView llNoData;
    private PrepaymentAdapter adapter;
    //页码
    private int pageNo = 1;
    //每页条数
    private int pageSize = 10;
    // 数据列表
    private List<Entity_Prepayment> records = new ArrayList<>();
    //刷新类型：1 重新加载，0 加载更多
    private int refreshFlag = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.fragment_investrecord, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "提前还款申请记录", "");
        ButterKnife.bind(this);
        // The activity is passed as the listener, so per-row button clicks come back through
        // click(View).
        adapter = new PrepaymentAdapter(records, context, this);
        lv_repay.setAdapter(adapter);
        // BOTH enables pull-down and pull-up, which arrive at onPullDownToRefresh and
        // onPullUpToRefresh.
        sv_biding.setMode(PullToRefreshBase.Mode.BOTH);
        sv_biding.setOnRefreshListener(this);
        lv_repay.setOnItemClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(), "提前还款申请记录", "");
        // Reloading from page 1 on every resume also refreshes the list after returning from the
        // detail screen.
        pageNo = 1;
        refreshFlag = 1;
        loadRecords();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        pageNo = 1;
        refreshFlag = 1;
        loadRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        refreshFlag = 0;
        // The page is advanced before the request is made; loadRecords and its callbacks step it
        // back if the load does not succeed.
        pageNo += 1;
        loadRecords();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventTracker.trackEvent(getClass().getSimpleName(), "提前还款申请记录", "申请记录item", "");

        Intent intent = new Intent(context, Activity_PrepaymentApplyRecordDetail.class);
        // Both ids are sent as strings by concatenating with "", since the detail screen reads
        // them with getStringExtra.
        intent.putExtra("id", "" + adapter.getItems().get(position).getId());
        intent.putExtra("loanId", "" + adapter.getItems().get(position).getLoanid());
        startActivity(intent);
    }

    /**
     * Called at the end of every response and error path, so the empty-state text follows the
     * adapter's current contents.
     */
    private void updateNoDataView() {
        if (adapter.getItems().size() > 0) {
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void onNavClick(int id) {
        super.onNavClick(id);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and closes the screen directly, returning true so no further back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void click(View view) {
        EventTracker.trackEvent(getClass().getSimpleName(), "提前还款申请记录", "提前还款申请记录详情button", "");
        Intent intent = new Intent(context, Activity_PrepaymentApplyRecordDetail.class);
        // The view's tag holds the row position as text; for example, tag "2" opens the third
        // record.
        intent.putExtra("id", "" + adapter.getItems().get(Integer.parseInt(view.getTag().toString())).getId());
        intent.putExtra("loanId", "" + adapter.getItems().get(Integer.parseInt(view.getTag().toString())).getLoanid());
        startActivity(intent);
    }

    /**
     * Sends one page request using pageNo, pageSize and the session and device ids, then updates
     * the list according to the reply's status code.
     */
    private void loadRecords() {
        if (!AppUtils.isNetworkConnected(context)) {
            // Stops the pull animation even though no request is sent.
            sv_biding.onRefreshComplete();
            if (refreshFlag == 0) {
                // Restores the page a pull-up advanced; for example, 3 goes back to 2, so the next
                // pull-up retries page 3.
                pageNo -= 1;
            }
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            // Both the success and the error listener dismiss this dialog.
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("sessionId", app.sessionId);
            params.put("type", 0 + "");
            params.put("deviceId", app.deviceId);
            params.put("pageno", pageNo + "");
            params.put("pagesize", pageSize + "");
            JSONObject jsonObject = new JSONObject(params);
            // 日志中不输出会话id
            JSONObject logParams = new JSONObject(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("alice", "提前还款申请记录上传参数：" + logParams.toString());
            // Requests here are tagged with context below, and this call uses that same tag before
            // the new request is queued.
            RequestManager.getInstance(context).cancelAll(context);
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lender.example:9129/message/getApplyForAdvanceRepayList", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(final JSONObject jsonObject) {
                            AppUtils.logInfo("alice", "提前还款申请记录返回数据：" + jsonObject.toString());
                            DialogUtils.dismissLoading();
                            sv_biding.onRefreshComplete();
                            try {
                                Entity_PrepaymentCommon entity = new Gson()
                                        .fromJson(jsonObject.toString(), Entity_PrepaymentCommon.class);
                                if (entity != null && entity.getStatusCode() == 0) {
                                    // The list is cleared only on a reload, and after the status is
                                    // checked. A reload that returns an error status keeps the
                                    // list.
                                    if (refreshFlag == 1) {
                                        adapter.clear();
                                    }
                                    // The records field is replaced by the page just received, and
                                    // addData appends it after whatever the adapter already holds.
                                    records = entity.getAdvanceRepayList();
                                    if (records.size() > 0) {
                                        adapter.addData(records);
                                    } else {
                                        // An empty page leaves the existing items in place; on a
                                        // pull-up, the earlier pages stay visible.
                                        AppUtils.showShortToast(context, getString(R.string.no_data));
                                    }
                                    adapter.notifyDataSetChanged();
                                } else if (entity.getStatusCode() == -100 ||
                                        String.valueOf(entity.getStatusMessage()).contains("请登录")) {
                                    // On accept, loadRecords runs again with the same pageNo and
                                    // refreshFlag; on reject, the user is logged out.
                                    app.autoLogin(new TwoWayListener() {

                                        @Override
                                        public void onReject() {
                                            app.logout(context);
                                        }

                                        @Override
                                        public void onAccept() {
                                            loadRecords();
                                        }
                                    });
                                } else if (entity.getStatusCode() == -1 ||
                                        entity.getStatusMessage().contains("您已在别处登录")) {
                                    // The server's message is shown before logging out, so the
                                    // user sees why.
                                    AppUtils.showShortToast(context, entity.getStatusMessage());
                                    app.logout(context);
                                } else {
                                    if (refreshFlag == 0) {
                                        // Any other status also undoes a pull-up's page increment,
                                        // as the offline and error paths do.
                                        pageNo -= 1;
                                    }
                                    AppUtils.showShortToast(context, entity.getStatusMessage());
                                }
                            } catch (Exception e) {
                                // Any exception thrown while parsing or handling the reply ends
                                // here and shows the generic network-exception toast.
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                            }
                            updateNoDataView();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialogUtils.dismissLoading();
                    sv_biding.onRefreshComplete();
                    // Same rollback as for a failed status, so a failed pull-up does not skip a
                    // page.
                    if (refreshFlag == 0) {
                        pageNo -= 1;
                    }
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    updateNoDataView();
                }
            });
            // This is the same tag used with cancelAll above.
            jsonRequest.setTag(context);
            RequestManager.getInstance(context).addRequest(jsonRequest);
        }
    }
}
