/*
 * Shows a paged, pull-to-refresh list of enterprise loan items and opens a details screen for a
 * tapped item. onViewCreated builds the adapter and list, then loads page 1. A pull-down resets to
 * page 1, and a pull-up advances the page. Both call loadEnterpriseLoanList, which posts the
 * filters and page number to the server and gives the returned items to the adapter. The shared
 * pageNo and isRefresh fields decide whether the adapter is cleared first and whether a failed
 * pull-up rolls its page back.
 */
package com.dorlarex.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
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

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorlarex.activity.Activity_EnterpriseLoanDetails;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.adapter.SearchInvestAdapter;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_SearchEnterpriseInvestList;
import com.dorlarex.entity.Entity_SearchInvest;
import com.dorlarex.entity.Entity_SearchInvestList;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class Fragment_EnterpriseLoan extends JJSBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.lv_employeeloan)
    PullToRefreshListView lv_employeeloan;

    /**
     * Created in initListView around investList. The response handler, the item click handler and
     * updateEmptyView all use it, so it must exist before any load completes; onViewCreated
     * ensures this by calling initListView first.
     */
    public SearchInvestAdapter adapter;

    @BindView(R.id.tv_rp_nodata)
    TextView tvNodata;

    private boolean initialized = false;
    private Entity_SearchInvestList investListResult;
    private Entity_SearchEnterpriseInvestList enterpriseInvestResult;
    private Activity_Main activityMain;
    private JJSApplication jjsApp;
    /**
     * The four search filters are sent as strings. They start as "0" and are overwritten from
     * Activity_Main on each load, unless its fortunePage is 1 or 2.
     */
    private String searchType = "0";
    /**
     * One-based page number: reset to 1 on pull-down and incremented on pull-up before
     * loadEnterpriseLoanList runs.
     */
    public int pageNo = 1;
    private String searchName = "0";
    /**
     * Fixed page size sent with every request.
     */
    private int pageSize = 10;
    private String searchStatus = "0";
    private String searchDate = "0";
    private boolean loadingFlag;
    /**
     * Handed to the adapter at construction, then reassigned to each response's list. Reassigning
     * the field does not change the list object the adapter received; new rows reach the adapter
     * only through setItems.
     */
    private List<Entity_SearchInvest> investList = new ArrayList<Entity_SearchInvest>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logInfo("Fragment_EmployeeLoan", "Fragment_EmployeeLoan");
        View view = inflater.inflate(R.layout.fragment_employeeloan, container, false);
        // Binding has to happen here because onViewCreated, which runs after this, uses
        // lv_employeeloan straight away in initListView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        com.analytics.sdk.EventTracker.trackPage("Fragment_EnterpriseLoan", "我要理财-企业贷", "");
        jjsApp = JJSApplication.getInstance();
        activityMain = (Activity_Main) getActivity();
        // Order matters: loadEnterpriseLoanList uses adapter, jjsApp and activityMain, so all
        // three are set before the first load.
        initListView();
        loadEnterpriseLoanList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            com.analytics.sdk.EventTracker.trackPage("Fragment_EnterpriseLoan", "我要理财-企业贷", "");
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts at page 1 with isRefresh 1, so a successful response clears
        // the adapter before setting the new items.
        pageNo = 1;
        isRefresh = 1;
        loadEnterpriseLoanList();
        activityMain.locationIndex = 1;
        activityMain.loadFloatIcon();


    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Marks a pull-up and advances the page before the request, for example from 2 to 3. Any
        // failure path steps it back to 2, so the next pull-up asks for page 3 again.
        isRefresh = 0;
        pageNo++;
        loadEnterpriseLoanList();
    }

    /**
     * 加载数据
     */
    public void loadEnterpriseLoanList() {
        // 网络不可用
        if (!AppUtils.isNetworkConnected(getActivity())) {
            // Ends the pull animation even though no request is sent, and rolls a pull-up's page
            // back because nothing was loaded.
            lv_employeeloan.onRefreshComplete();
            if (isRefresh == 0 && pageNo > 1) pageNo--;
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
        } else {
            // When fortunePage is 1 or 2, the filters keep their current values and no loading
            // dialog is shown. Otherwise each filter is copied from the activity as a string
            // (pendingTab 2 becomes searchstatus "2") and the loading dialog opens.
            if (activityMain.fortunePage == 1 || activityMain.fortunePage == 2) {

            } else {
                searchStatus = String.valueOf(activityMain.pendingTab);
                searchDate = String.valueOf(activityMain.termCode);
                searchName = String.valueOf(activityMain.sortCode);
                searchType = String.valueOf(activityMain.typeCode);

                DialogUtils.showLoading(getActivity());
            }


            // Every request value is a string; pageNo and pageSize are turned into text by
            // concatenation, so page 3 is sent as "3".
            Map<String, String> map = new HashMap<String, String>();
            map.put("deviceId", jjsApp.deviceId);
            map.put("searchtype", searchType);
            map.put("searchname", searchName);
            map.put("searchstatus", searchStatus);
            map.put("searchdate", searchDate);
            map.put("pageno", pageNo + "");
            map.put("pagesize", pageSize + "");
            JSONObject reqJson = new JSONObject(map);
            AppUtils.logInfo("zhangsan", "企业贷列表页上传参数：" + reqJson.toString());

            // 请求接口
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lending-platform.example:9129/message/searchEnterpriseInvestList", reqJson,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("zhangsan", "企业贷列表返回数据：" + response.toString());
                            lv_employeeloan.onRefreshComplete();
                            // 解析json
                            try {
                                // Gson maps the whole response onto
                                // Entity_SearchEnterpriseInvestList; a body it cannot map throws
                                // and is handled in the catch below.
                                enterpriseInvestResult = new Gson().fromJson(response.toString(),
                                        Entity_SearchEnterpriseInvestList.class);

                                lv_employeeloan.onRefreshComplete();
                                // Status code 0 means success. Any other code shows the server's
                                // status message and rolls back a pull-up page.
                                if (enterpriseInvestResult != null && enterpriseInvestResult.getStatusCode() == 0) {
                                    // 如果是下啦刷新，则需要清空原数据
                                    if (isRefresh == 1) {
                                        // Only isRefresh 1 (a pull-down, or the reload after the
                                        // details screen) clears the adapter. On a pull-up the new
                                        // page goes to setItems without clearing.
                                        adapter.clear();
                                    }
                                    investList = enterpriseInvestResult.getInvestList();
                                    // An empty or null page shows a toast and steps a pull-up back a
                                    // page; after a pull-down the adapter was already cleared, so the
                                    // empty view appears.
                                    if (investList != null && investList.size() > 0) {
                                        adapter.setItems(investList);
                                    } else {
                                        if (isRefresh == 0 && pageNo > 1) pageNo--;
                                        AppUtils.showShortToast(getActivity(), getString(R.string.no_data));
                                    }
                                } else {
                                    if (isRefresh == 0 && pageNo > 1) pageNo--;
                                    AppUtils.showShortToast(getActivity(), enterpriseInvestResult.getStatusMessage());
                                }
                                // Runs after both the success branch and the status-failure
                                // branch, so the list redraws either way.
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                // Reached when parsing fails or any exception is thrown while
                                // handling the result; the page is rolled back as on the other
                                // failure paths.
                                if (isRefresh == 0 && pageNo > 1) pageNo--;
                                AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            // Runs on every response path, including the catch, so the no-data
                            // text matches what the adapter finally holds.
                            updateEmptyView();
                            DialogUtils.dismissLoading();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A transport failure shows no toast. It only closes the loading dialog, stops
                    // the pull animation, rolls back a pull-up page and updates the empty view.
                    DialogUtils.dismissLoading();
                    lv_employeeloan.onRefreshComplete();
                    if (isRefresh == 0 && pageNo > 1) pageNo--;
                    updateEmptyView();
                }
            });
            // The request is tagged with this fragment before it is queued through RequestManager.
            jsonRequest.setTag(this);
            RequestManager.getInstance(getActivity()).addRequest(jsonRequest);
        }
    }


    /***
     * 初始化listview相关数据
     */
    public void initListView() {
        // 实例化Adapter
        adapter = new SearchInvestAdapter(investList, getActivity());
        // 绑定adapter
        lv_employeeloan.setAdapter(adapter);
        // 实现下拉刷新及上拉加载
        lv_employeeloan.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置监听，当触发刷新的时候插入新数据并更新Adapter
        lv_employeeloan.setOnRefreshListener(this);
        // activity绑定项目item点击事件
        lv_employeeloan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List view positions are one ahead of the adapter's item indexes, so position - 1
                // picks the tapped item. The same index goes to AppUtils.isRepeatCall, and the tap
                // is ignored when that returns true.
                if (!AppUtils.isRepeatCall(position - 1)) {
                    com.analytics.sdk.EventTracker.trackEvent("Fragment_EnterpriseLoan", "我要理财-企业贷", "企业贷item", "");
                    // 已结清
                    if ("已还清".equals(adapter.getItems().get(position - 1).getStatus())) {
                        DialogUtils.showConfirmDialog(activityMain, null, "此项目已完结，看看新标吧！", "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                    } else {

                        Intent intent = new Intent(getActivity(), Activity_EnterpriseLoanDetails.class);
                        Entity_SearchInvest item = adapter.getItems().get(position - 1);
                        // Only items whose isEnter is "1" open Activity_EnterpriseLoanDetails,
                        // with id, title, status and product type as extras. Request code 111 is
                        // the code onActivityResult checks before reloading. Any other value shows
                        // a notice that the fundraising period has ended.
                        if ("1".equals(item.getIsEnter())) {
                            intent.putExtra("id", item.getLoanid());
                            intent.putExtra("title", item.getTitle());
                            intent.putExtra("status", item.getStatus());
                            intent.putExtra("producttype", item.getProducttype());
                            Fragment_EnterpriseLoan.this.startActivityForResult(intent, 111);
                        } else {
                            DialogUtils.showConfirmDialog(activityMain, null, "项目募集期结束啦，看看其他项目吧！", "知道了", null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, null);
                        }

                    }
                }
            }
        });

    }


    /**
     * Left empty: loading here starts from onViewCreated, the refresh callbacks and
     * onActivityResult instead.
     */
    @Override
    protected void loadData() {
    }

    private void updateEmptyView() {
        // Shows the no-data text when the adapter has no item list or an empty one, and hides it
        // otherwise.
        if (adapter.getItems() != null && adapter.items.size() > 0) {
            tvNodata.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from a details screen, the list reloads from page 1 and isRefresh is set to 1 so
        // the adapter is cleared before the reloaded items arrive.
        if (requestCode == 111) {
            pageNo = 1;
            isRefresh = 1;
            loadEnterpriseLoanList();
        }
    }

    /**
     * 1 means the next successful response replaces the list from page 1. 0 means a pull-up, whose
     * page is rolled back on failure.
     */
    public int isRefresh = 0;

}
