/*
 * Shows a paged, pull-to-refresh list of the birthday gifts the user has claimed, fetched as JSON
 * from a server. onCreate binds the views, attaches the adapter and loads page 1. Pulling down
 * reloads from page 1; pulling up asks for the next page, and both go through loadGifts. pageNo
 * and refreshMode are shared between the pull callbacks and the response handlers, and an empty or
 * failed pull-up rolls pageNo back. After each response or error, the no-data label shows when the
 * adapter holds no items.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlarex.adapter.BirthdayGiftAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_BirthdayGift;
import com.dorlarex.entity.Entity_ListBirthdayGift;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我领取的生日大礼包
 */
public class Activity_LookMyBag extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private Entity_ListBirthdayGift giftResponse;
    private BirthdayGiftAdapter adapter;

    /**
     * Page to request next. It starts at 1 and only changes in the pull callbacks and the
     * rollbacks in loadGifts.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * 0 for the first load and for pull-up, 1 for pull-down. It decides whether the list is
     * cleared and whether pageNo is rolled back.
     */
    private int refreshMode = 0;

    /**
     * Reassigned to each response's list, so after a load it need not be the list the adapter was
     * built with.
     */
    public List<Entity_BirthdayGift> gifts = new ArrayList<>();

    @BindView(R.id.lv_push)
    PullToRefreshListView lvPush;
    @BindView(R.id.tv_mymsg_nodata)
    TextView tvNodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_lookmybag,HEAD_TYPE_TITLE);
        setTitleButtons("返回","我领取的生日大礼包","");
        // Binding must come before initListView, which uses lvPush.
        ButterKnife.bind(this);
        initListView();
        loadGifts();
    }

    public void initListView() {
        adapter = new BirthdayGiftAdapter(gifts, context);
        lvPush.setAdapter(adapter);
        // BOTH allows pulling down and up; each pull arrives in one of the two OnRefreshListener2
        // callbacks below.
        lvPush.setMode(PullToRefreshBase.Mode.BOTH);
        lvPush.setOnRefreshListener(this);
    }

    public void loadGifts() {
        // When offline, the pull indicator is stopped and a pull-up's increment is undone. For
        // example, a pull-up that moved pageNo to 3 sets it back to 2, so the next pull-up asks
        // for 3 again. Page 1 is never rolled back.
        if (!AppUtils.isNetworkConnected(context)) {
            lvPush.onRefreshComplete();
            if (refreshMode == 0 && pageNo > 1) {
                pageNo--;
            }
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }

        DialogUtils.showLoading(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        params.put("pageno", pageNo + "");
        params.put("pagesize", pageSize + "");
        JSONObject requestJson = new JSONObject(params);
        // the session id is left out of the log
        AppUtils.logInfo("LookMyBag", "获取所有已经领取过的生日礼物列表上传参数：" + "pageno=" + pageNo + ", pagesize=" + pageSize);
        RequestManager.getInstance(context).cancelAll(context);
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.example:9129/message/getListBirthdayGift", requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        AppUtils.logInfo("LookMyBag", "获取所有已经领取过的生日礼物列表返回数据：" + result.toString());
                        lvPush.onRefreshComplete();
                        try {
                            DialogUtils.dismissLoading();
                            giftResponse = new Gson().fromJson(result.toString(), Entity_ListBirthdayGift.class);
                            lvPush.onRefreshComplete();
                            if (giftResponse != null && giftResponse.getStatusCode() == 0) {
                                // The list is cleared only once a status-0 response arrives, so on
                                // pull-down the old items stay visible until then, and after a
                                // failure.
                                if (refreshMode == 1) {
                                    adapter.clear();
                                }
                                gifts = giftResponse.getList();
                                if (gifts.size() > 0) {
                                    adapter.setItems(gifts);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty page is handled like a failed pull-up: pageNo 4
                                    // goes back to 3, and a toast reports that there is no data.
                                    if (refreshMode == 0 && pageNo > 1) {
                                        pageNo--;
                                    }
                                    AppUtils.showShortToast(context, getString(R.string.no_data));
                                }
                            } else if (giftResponse.getStatusCode() == -1) {
                                AppUtils.showShortToast(context, giftResponse.getStatusMessage());
                                app.logout(context);
                                startActivity(new Intent(context, Activity_Login.class));
                                finish();
                            } else {
                                AppUtils.showShortToast(context, giftResponse.getStatusMessage());
                            }
                        } catch (Exception e) {
                            DialogUtils.dismissLoading();
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                        }
                        // Runs after every successful HTTP response, whether the status was good,
                        // bad, or the handling threw.
                        updateEmptyView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogUtils.dismissLoading();
                lvPush.onRefreshComplete();
                // A transport error rolls back a pull-up's page the same way as the offline case.
                if (refreshMode == 0 && pageNo > 1) {
                    pageNo--;
                }
                updateEmptyView();
            }
        }
        );
        RequestManager.getInstance(context).addRequest(jsonRequest);
    }

    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts at the first page and marks the load so the old items are cleared
        // once a good response arrives.
        pageNo = 1;
        refreshMode = 1;
        loadGifts();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshMode = 0;
        // The page moves forward before the request; loadGifts undoes this if the page cannot be
        // fetched or comes back empty.
        pageNo++;
        loadGifts();
    }

    private void updateEmptyView() {
        // Reads the adapter's own items rather than gifts, so the label matches what the list
        // shows.
        if (adapter.items.size() > 0) {
            tvNodata.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
        }
    }
}
