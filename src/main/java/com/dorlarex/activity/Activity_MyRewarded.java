/*
 * Shows a paged, pull-to-refresh list of reward records fetched from the server, with a no-data
 * label when nothing is shown. onCreate binds the views, builds the adapter in setupList and loads
 * page 1. Pulling down resets to page 1 and replaces the rows on success, while pulling up asks
 * for the next page. loadData posts deviceId, sessionId, page number, page size and a type flag as
 * JSON through the shared Volley queue. Its callbacks append rows, send the user to login, or undo
 * the page step through rollbackPageNo, and updateEmptyView then matches the label to the
 * adapter's rows.
 */
package com.dorlarex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlarex.adapter.RewardedAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.entity.Entity_MyRewarded;
import com.dorlarex.entity.Entity_Rewarded;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的转赠的奖励(我转赠的)
 */
public class Activity_MyRewarded extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {


    @BindView(R.id.lv_push)
    PullToRefreshListView lvPush;
    @BindView(R.id.tv_mymsg_nodata)
    TextView tvNodata;


    /**
     * Page to request next. It starts at 1, is raised before a pull-up request and is lowered
     * again by rollbackPageNo when that request brings no rows.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    private int refreshMode = 0;// 1 下拉刷新，0 上拉加载
    private Entity_MyRewarded myRewarded;
    /**
     * After the first reply this holds only the latest page, because each success reassigns it;
     * the adapter keeps every row that is shown.
     */
    public List<Entity_Rewarded> rewardedList = new ArrayList<Entity_Rewarded>();

    private RewardedAdapter rewardedAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayout(R.layout.activity_myrewarded, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "我转赠的奖励", "");
        ButterKnife.bind(this);
        EventTracker.trackPage(this.getClass().getSimpleName(), "我转赠的奖励", "");
        // The adapter and list must exist before loadData, whose callbacks stop the list's refresh
        // and add to the adapter. This first load runs in pull-up mode on page 1, so nothing is
        // cleared and a rollback cannot lower the page.
        setupList();

        loadData();


    }


    public void setupList() {

        rewardedAdapter = new RewardedAdapter(rewardedList, context);
        lvPush.setAdapter(rewardedAdapter);
        lvPush.setMode(PullToRefreshBase.Mode.BOTH);
        lvPush.setOnRefreshListener(this);


    }

    public void loadData() {
        // When offline, the refresh indicator is stopped and the page step is undone, so a later
        // pull-up retries the same page.
        if (!AppUtils.isNetworkConnected(context)) {
            lvPush.onRefreshComplete();
            AppUtils.showShortToast(context, getString(R.string.net_error));
            rollbackPageNo();
            return;
        }
        DialogUtils.showLoading(context);

        Map<String, String> params = new HashMap<String, String>();

        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        params.put("pageno", "" + pageNo);
        params.put("pagesize", "" + pageSize);
        params.put("type", "1");

        JSONObject json = new JSONObject(params);

        // 日志中不输出 sessionId
        JSONObject loggedJson = new JSONObject(params);
        loggedJson.remove("sessionId");
        AppUtils.logInfo("devtag", "获取所有已转赠/受赠奖励记录列表上传参数：" + loggedJson.toString());

        // Volley's cancelAll(tag) drops queued requests whose tag equals this context before the
        // new one is added.
        RequestManager.getRequestQueue(context).cancelAll(context);
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.lending.example:9129/message/transmitList", json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {

                AppUtils.logInfo("devtag", "获取所有已转赠/受赠奖励列表返回数据：" + result.toString());
                lvPush.onRefreshComplete();
                try {
                    DialogUtils.dismissLoading();

                    myRewarded = new Gson().fromJson(result.toString(), Entity_MyRewarded.class);

                    lvPush.onRefreshComplete();
                    // Status 0 appends the page. Status -1 logs the user out, opens login and
                    // closes this screen. Any other code shows the server's message and steps a
                    // pull-up back a page.
                    if (myRewarded != null && myRewarded.getStatusCode() == 0) {
                        // The clear runs after the status check. A refresh that comes back with a
                        // non-zero status therefore keeps the rows shown.
                        if (refreshMode == 1) {
                            rewardedAdapter.clear();
                        }
                        rewardedList = myRewarded.getList();
                        // An empty page keeps the rows already shown, shows a toast and steps a
                        // pull-up back a page.
                        if (rewardedList.size() > 0) {
                            // After a pull-down the adapter was cleared just above, so a refresh
                            // replaces the rows and a pull-up extends them.
                            rewardedAdapter.addData(rewardedList);
                            rewardedAdapter.notifyDataSetChanged();
                        } else {
                            AppUtils.showShortToast(context, getString(R.string.no_data));
                            rollbackPageNo();
                        }
                    } else if (myRewarded.getStatusCode() == -1) {
                        AppUtils.showShortToast(context, myRewarded.getStatusMessage());
                        app.logout(context);
                        startActivity(new Intent(context, Activity_Login.class));
                        finish();
                    } else {
                        AppUtils.showShortToast(context, myRewarded.getStatusMessage());
                        rollbackPageNo();
                    }
                } catch (Exception e) {
                    // Any exception while parsing or handling the reply shows a generic error and
                    // undoes the page step.
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    rollbackPageNo();
                }
                updateEmptyView();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure shows no toast; it only stops both indicators, undoes the
                // page step and updates the empty label.
                DialogUtils.dismissLoading();
                lvPush.onRefreshComplete();
                rollbackPageNo();
                updateEmptyView();
            }
        });

        RequestManager.getRequestQueue(context).add(jsonRequest);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 1 with mode 1 makes a successful reply clear the adapter before the
        // first page is added.
        pageNo = 1;
        refreshMode = 1;
        loadData();
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshMode = 0;
        pageNo++;
        loadData();
    }

    private void rollbackPageNo() {
        // Only a pull-up moves past page 1, so only a pull-up is undone. Example: after page 3, a
        // pull-up asks for page 4; an empty reply sets pageNo back to 3, and the next pull-up asks
        // for 4 again.
        if (refreshMode == 0 && pageNo > 1) {
            pageNo--;
        }
    }


    /**
     * 更新空白视图
     */
    private void updateEmptyView() {
        // Checks the adapter's items rather than rewardedList, which holds only the last page and
        // can be empty while earlier rows are still shown.
        if (rewardedAdapter.items.size() > 0) {
            tvNodata.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();
        // Redraws the rows after the base class has set up its swipe layout.
        rewardedAdapter.notifyDataSetChanged();
    }


}
