/*
 * Shows a paged news list in a pull-to-refresh ListView, fetched from a remote JSON endpoint with
 * request type "2" and ten rows per page. The lifecycle and refresh callbacks set pageNo and
 * refreshMode and then call loadNews. Its reply handler either replaces the adapter's rows
 * (refreshMode 1) or appends them (refreshMode 0), then shows or hides the no-data label. A
 * pull-up advances pageNo before the request and steps it back when the request fails or returns
 * nothing, so the next pull-up asks for the same page again. Tapping a row opens the detail
 * activity with that row's link, title and brief.
 */
package com.dorlarex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlarex.activity.Activity_CommonNews_Detail;
import com.dorlarex.adapter.NoticeAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_CommonNews;
import com.dorlarex.entity.Entity_News;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Fragment_Notice_Dynamic extends JJSBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.lv_notice_dynamic)
    PullToRefreshListView lv_notice_dynamic;
    @BindView(R.id.tv_noticedynamic_nodata)
    TextView tvNodata;

    private Entity_CommonNews commonNews;
    private NoticeAdapter adapter;
    /**
     * Sent unchanged as the type field of every request from this list.
     */
    private String newsType = "2";
    /**
     * One-based page sent as pageno. Pull-down and onResume reset it to 1, pull-up raises it, and
     * the rollbacks never take it below 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private String selectedUrl;
    private String selectedTitle;
    private String selectedBrief;
    /**
     * 1 means the next successful reply replaces the adapter's rows and 0 means it appends them.
     * Pull-down, loadData and onResume set 1; pull-up sets 0.
     */
    private int refreshMode = 0;
    /**
     * Starts as the list handed to the adapter in setupList. Each successful reply reassigns it to
     * that reply's rows, which are then passed to addData.
     */
    public List<Entity_News> newsList = new ArrayList<Entity_News>();

    /**
     * Set once the views are bound, so loadData and onResume do not touch the list before it
     * exists.
     */
    private boolean viewCreated;
    /**
     * Set by the first reply with status 0, even an empty one. While it is false, loadData starts
     * a replacing load.
     */
    private boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contenView = inflater.inflate(R.layout.fragment_notice_dynamic, container, false);
        ButterKnife.bind(this, contenView);
        viewCreated = true;
        return contenView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    /**
     * 初始化列表
     */
    public void setupList() {
        adapter = new NoticeAdapter(newsList, getActivity());
        lv_notice_dynamic.setAdapter(adapter);
        // Mode BOTH turns on both gestures, which reach onPullDownToRefresh and onPullUpToRefresh
        // below.
        lv_notice_dynamic.setMode(PullToRefreshBase.Mode.BOTH);
        lv_notice_dynamic.setOnRefreshListener(this);
        lv_notice_dynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position runs one ahead of the adapter list, so position 1 reads
                // element 0. All three reads use the same index, so the extras describe a single
                // row.
                selectedUrl = adapter.getList().get(position - 1).getUrl();
                selectedTitle = adapter.getList().get(position - 1).getTitle();
                selectedBrief = adapter.getList().get(position - 1).getContentBrief();
                Intent intent = new Intent(getActivity(), Activity_CommonNews_Detail.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", selectedUrl);
                bundle.putString("title", selectedTitle);
                bundle.putString("content", selectedBrief);
                bundle.putString("tag", "dynamic");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 加载公告动态（最新动态）列表
     */
    public void loadNews() {
        // When offline, no request is queued. The indicator is closed, a pull-up's page advance is
        // undone and a toast is shown, but the no-data label is left as it was.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            lv_notice_dynamic.onRefreshComplete();
            if (refreshMode == 0 && pageNo > 1) pageNo--;
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(getActivity());
            Map<String, String> params = new HashMap<String, String>();
            // The device id comes from the host activity, which must be a JJSBaseActivity or this
            // cast throws.
            params.put("deviceId", (((JJSBaseActivity) activity).app.deviceId));
            params.put("type", newsType);
            // The map holds strings, so the numbers are sent as text: page 2 with size 10 goes out
            // as pageno "2" and pagesize "10".
            params.put("pageno", pageNo + "");
            params.put("pagesize", pageSize + "");
            JSONObject jsonObject = new JSONObject(params);
            AppUtils.logInfo("devlog", "最新动态上传参数：" + jsonObject.toString());
            // Runs before each new request is queued, with the host activity given as the tag to
            // cancel.
            RequestManager.getInstance(getActivity()).cancelAll(getActivity());
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.notice-server.example:9129/message/getCommonNews", jsonObject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("devlog", "最新动态返回数据：" + response.toString());
                    lv_notice_dynamic.onRefreshComplete();
                    try {
                        DialogUtils.dismissLoading();
                        // Each of these throws into the catch below, which shows the
                        // network-exception toast: a parse failure, a null result reaching
                        // getStatusMessage, or a null row list reaching size().
                        commonNews = new Gson().fromJson(response.toString(), Entity_CommonNews.class);
                        lv_notice_dynamic.onRefreshComplete();
                        if (commonNews != null && commonNews.getStatusCode() == 0) {
                            // The clear runs only for a reply with status 0, so a failed pull-down
                            // keeps the shown rows.
                            if (refreshMode == 1) {
                                //刷新把原数据清掉
                                adapter.clear();
                            }
                            loaded = true;
                            newsList = commonNews.getCommonNewList();
                            if (newsList.size() > 0) {
                                adapter.addData(newsList);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page still sets loaded; a pull-up steps back a page.
                                if (refreshMode == 0 && pageNo > 1) pageNo--;
                                AppUtils.showShortToast(getActivity(), getString(R.string.no_data));
                            }
                        } else {
                            // A non-zero status shows the server's own message and undoes a
                            // pull-up's page advance. The rows already shown stay in place.
                            AppUtils.showShortToast(getActivity(), commonNews.getStatusMessage());
                            if (refreshMode == 0 && pageNo > 1) pageNo--;
                        }
                    } catch (Exception e) {
                        DialogUtils.dismissLoading();
                        if (refreshMode == 0 && pageNo > 1) pageNo--;
                        AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                    }
                    // Runs after every reply path, success or failure, so the label matches
                    // whatever the adapter holds once this reply is handled.
                    updateEmptyView();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport errors show no toast. They close the loading dialog and the
                    // refresh indicator, and step a pull-up back a page.
                    DialogUtils.dismissLoading();
                    lv_notice_dynamic.onRefreshComplete();
                    if (refreshMode == 0 && pageNo > 1) pageNo--;
                    updateEmptyView();
                }
            });
            RequestManager.getInstance(getActivity()).addRequest(jsonRequest);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts at page 1 in replace mode. The old rows are cleared only if
        // the reply succeeds.
        pageNo = 1;
        refreshMode = 1;
        loadNews();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshMode = 0;
        // Raised before the request so that the request asks for the next page. From page 2 it
        // asks for page 3, and a failed or empty reply returns pageNo to 2.
        pageNo++;
        loadNews();
    }

    @Override
    protected void loadData() {
        // The page view is tracked on every call, before the checks decide whether to load.
        EventTracker.trackPage("Fragment_Notice_Dynamic", "最新动态", "");
        // The list must be bound and the fragment visible before it loads. Once loaded is true,
        // later calls only track the page.
        if (viewCreated && isVisibleToUser) {
            if (!loaded) {
                refreshMode = 1;
                loadNews();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike loadData, this reloads whether or not loaded is set, restarting from the first
        // page and replacing the current rows.
        if (viewCreated && isVisibleToUser) {
            pageNo = 1;
            refreshMode = 1;
            loadNews();
        }
    }

    /**
     * 根据列表内容展示/隐藏无数据视图
     */
    private void updateEmptyView() {
        // Reads the adapter's own items rather than newsList, which after a reply holds only that
        // reply's rows.
        if (adapter.items.size() > 0) {
            tvNodata.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
        }
    }
}
