/*
 * Shows the user's exchange records in a pull-to-refresh list that loads pages of 10 from the
 * server. Pulling down reloads page 1 and replaces the rows; pulling up requests the next page and
 * appends it. Each load posts a JSON request and parses the reply with Gson. A status-0 reply adds
 * rows; other replies show the message, log out, or auto-login and retry. Failed loads step the
 * page counter back, and the empty-state text is toggled after every reply.
 */
package com.dorlarex.activity;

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
import com.dorlarex.adapter.ExchangeRecordAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_ExchangeRecord;
import com.dorlarex.entity.Entity_ExchangeRecordDetail;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import com.analytics.sdk.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Activity_ExchangeRecord extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

  @BindView(R.id.lv_myMSG) PullToRefreshListView lvMsg;
  @BindView(R.id.tv_mymsg_nodata) TextView tvNodata;
  private String status = "0";
  /**
   * A 1-based page index sent as pageno. It is changed before each request and undone by
   * rollbackPage when the request fails.
   */
  private int pageNo = 1;
  private int pageSize = 10;
  private int totalCount;
  private ExchangeRecordAdapter adapter;
  /**
   * It starts at 0, so the first load from onCreate appends to the empty adapter, just like a
   * pull-up.
   */
  private int refreshing = 0;//1：刷新；0：加载
  /**
   * recordList starts as the list given to the adapter. Each successful reply then reassigns it to
   * that reply's rows, which are handed to addData.
   */
  private Entity_ExchangeRecord exchangeRecord; private List<Entity_ExchangeRecordDetail> recordList =new ArrayList<>();


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setLayout(R.layout.activity_my_message, HEAD_TYPE_TITLE);
    setTitleButtons("返回", "我的久金币兑换记录", "");
    ButterKnife.bind(this);

    setupListView();
    loadRecords();
  }

  @Override protected void onResume() {
    super.onResume();
    EventTracker.trackPage(getClass().getSimpleName(), "我的久金币兑换记录","");
  }

  private void setupListView() {
    adapter = new ExchangeRecordAdapter(recordList, context);
    // BOTH enables pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh) on the same
    // list.
    lvMsg.setMode(PullToRefreshBase.Mode.BOTH);
    lvMsg.setAdapter(adapter);
    lvMsg.setOnRefreshListener(this);
  }

  private void loadRecords() {
    // When offline, no request is sent. The page bump from a pull-up is undone and the refresh
    // spinner is stopped.
    if (!AppUtils.isNetworkConnected(context)) {
      AppUtils.showShortToast(context, getString(R.string.net_error));
      rollbackPage();
      lvMsg.onRefreshComplete();
      return;
    }

    DialogUtils.showLoading(context);
    //Param：deviceId，sessionId，status ，type，pagesize；pageno；
    Map<String, String> params = new HashMap<>();
    params.put("deviceId", app.deviceId);
    params.put("pageno", pageNo + "");
    // The status and type parameters are always sent as -1, independent of the status field.
    params.put("status", "-1");
    params.put("type", "-1");
    params.put("pagesize", pageSize + "");
    params.put("sessionId", app.sessionId);

    JSONObject jsonObject = new JSONObject(params);
    // 日志中不记录 sessionId
    JSONObject logParams = new JSONObject(params);
    logParams.remove("sessionId");
    AppUtils.logInfo("dev", "获取久金币兑换记录上传参数：" + logParams.toString());
    String url = "https://www.app.example:9129/message/getScoreEcRecordList";
    RequestManager.getInstance(context).cancelAll(context);
    JsonObjectRequest jsObjRequest =
        new JsonObjectRequest(url, jsonObject, new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject result) {
            AppUtils.logInfo("dev", "获取久金币兑换记录返回数据：" + result.toString());

            // Stopped before parsing so the spinner ends whatever the reply contains.
            lvMsg.onRefreshComplete();
            try {
              exchangeRecord = new Gson().fromJson(result.toString(), Entity_ExchangeRecord.class);
              if (null != exchangeRecord && exchangeRecord.getStatusCode() == 0) {
                // The list is cleared on refresh only after a status-0 reply, so a refresh that
                // fails keeps the rows shown.
                if (refreshing == 1) {
                  adapter.clear();
                }
                // If the reply has no list and this returns null, size() throws. The catch below
                // then rolls back the page and shows the network-exception toast.
                recordList = exchangeRecord.getScoreRecordList();

                if ((recordList.size() > 0)) {
                  adapter.addData(recordList);
                  adapter.notifyDataSetChanged();
                } else {
                  AppUtils.showShortToast(context, getString(R.string.no_data));
                }
              } else if (exchangeRecord.getStatusCode() != -100
                  && !String.valueOf(exchangeRecord.getStatusMessage()).contains("请登录")) {
                rollbackPage();
                if ((exchangeRecord.getStatusCode() != -1
                    && !exchangeRecord.getStatusMessage().contains("您已在别处登录"))) {
                  AppUtils.showShortToast(context, exchangeRecord.getStatusMessage());
                } else {
                  AppUtils.showShortToast(context, exchangeRecord.getStatusMessage());
                  app.logout(context);
                }
              } else {
                // For status -100 or the login-text message, a successful auto-login reruns
                // loadRecords with the same pageNo and refreshing. The page is therefore not
                // rolled back on this path.
                app.autoLogin(new TwoWayListener() {
                  @Override public void onAccept() {
                    loadRecords();
                  }

                  @Override public void onReject() {
                    app.logout(context);
                  }
                });
              }
            } catch (Exception e) {
              // Parsing or null errors take this path, so a bad reply on a pull-up still restores
              // the previous page number.
              rollbackPage();
              AppUtils.showShortToast(context, getString(R.string.net_exception));
              DialogUtils.dismissLoading();
            }
            // Runs after every parsed reply, whether it succeeded or failed, so the loading dialog
            // and empty-state view always settle.
            DialogUtils.dismissLoading();
            updateEmptyView();
          }
        }, new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError error) {
            // A transport failure undoes any page bump and updates the empty view from whatever
            // rows the adapter still holds.
            rollbackPage();
            AppUtils.showShortToast(context, getString(R.string.net_exception));
            DialogUtils.dismissLoading();
            lvMsg.onRefreshComplete();
            updateEmptyView();
          }
        });
    // Marks the request with this screen's context, which is the same value passed to cancelAll
    // before each new request.
    jsObjRequest.setTag(context);
    RequestManager.getInstance(context).addRequest(jsObjRequest);
  }

  /**
   * A refresh always restarts at page 1. Clearing the old rows waits for a status-0 reply.
   */
  @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    pageNo = 1;
    refreshing = 1;
    loadRecords();
  }

  /**
   * The page advances before the request. For example, 3 becomes 4; if the load fails,
   * rollbackPage returns it to 3.
   */
  @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    refreshing = 0;
    pageNo++;
    loadRecords();
  }

  /**
   * Only a failed load-more past page 1 is undone. A refresh stays at page 1 and never goes below
   * it.
   */
  private void rollbackPage() {
    if (refreshing == 0 && pageNo > 1) {
      pageNo--;
    }
  }

  /**
   * Judged by the adapter's accumulated rows, not the last reply. A load-more that returns no rows
   * keeps the list visible.
   */
  private void updateEmptyView() {
    if (adapter.getItems().size() > 0) {
      tvNodata.setVisibility(View.GONE);
      lvMsg.setVisibility(View.VISIBLE);
    } else {
      tvNodata.setVisibility(View.VISIBLE);
      lvMsg.setVisibility(View.GONE);
    }
  }
}
