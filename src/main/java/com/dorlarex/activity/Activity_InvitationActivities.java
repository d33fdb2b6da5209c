/*
 * Shows a paged list of custom invitation activities with pull-down refresh and pull-up paging,
 * and opens the QR code screen for an eligible tapped item. onCreate sets up the list and runs the
 * first load. Each pull sets pageNo and isRefresh and then calls loadInvitationList, which posts a
 * JSON request and feeds the parsed reply into the adapter. pageNo and isRefresh are shared by the
 * pull callbacks and the response handlers, which step pageNo back when a pull-up page fails or
 * comes back empty. updateEmptyView runs after every reply to switch between the list and the
 * no-data text.
 */
package com.dorlarex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.dorlarex.adapter.InviteActivitiesAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_InviteActivities;
import com.dorlarex.entity.Entity_InviteActivitiesDetail;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*********
 *定制邀请活动列表
 ********/
public class Activity_InvitationActivities extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
    /**
     * Bound by ButterKnife.bind in onCreate through Activity_InvitationActivities_ViewBinding;
     * null before that and after unbind.
     */
    @BindView(R.id.lv_myMSG)
    PullToRefreshListView lvMsg;
    @BindView(R.id.tv_mymsg_nodata)
    TextView tvNodata;

    /**
     * The click handler and updateEmptyView both read getItems() from this adapter, so they see
     * the rows that are currently displayed.
     */
    private InviteActivitiesAdapter adapter;
    /**
     * Last parsed reply, overwritten by every response.
     */
    private Entity_InviteActivities invitationData;
    /**
     * 1-based page number sent as pageno. Pull-up raises it and pull-down resets it to 1. It is
     * lowered again when a pull-up page fails, comes back empty or cannot be sent.
     */
    private int pageNo=1;
    private int pageSize=10;
    /**
     * 1 while a pull-down refresh is loading, 0 for the first load and for pull-up. Only 1 clears
     * the adapter on reply, and only 0 lets pageNo be stepped back.
     */
    private int isRefresh=0;
    /**
     * Starts as the empty list handed to the adapter; after a reply with items it points at the
     * page just received.
     */
    private List<Entity_InviteActivitiesDetail> invitedActivityList=new ArrayList<>();//邀请活动

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_my_message,HEAD_TYPE_TITLE);
        setTitleButtons("返回","定制邀请活动","");
        // Must run before initListView and loadInvitationList, which both use lvMsg and tvNodata.
        ButterKnife.bind(this);
        initListView();
        // The first load runs with pageNo 1 and isRefresh 0.
        loadInvitationList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(this.getClass().getSimpleName(),"定制邀请活动","");
    }

    private void initListView() {
        adapter=new InviteActivitiesAdapter(invitedActivityList,context);
        // BOTH enables pull-down and pull-up, which are routed to onPullDownToRefresh() and onPullUpToRefresh() below.
        lvMsg.setMode(PullToRefreshBase.Mode.BOTH);
        lvMsg.setAdapter(adapter);
        lvMsg.setOnRefreshListener(this);
        // Taps act only on items whose freeze status is "0" and QR flag is "1"; other items ignore
        // the tap.
        lvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position-1 maps the list position to the adapter index, so position 1 reads item
                // 0.
                if("0".equals(adapter.getItems().get(position-1).getFreezeStatus())&&"1".equals(adapter.getItems().get(position-1).getIsqrcode())){//未冻结,进入详情
                    // The status text chooses between a not-started dialog, an ended dialog and
                    // opening the QR screen.
                    if("即将开始".equals(adapter.getItems().get(position-1).getStatus())){//生成二维码之前筛选;未开始
                        DialogUtils.showConfirmDialog(context,"","本活动尚未开始","知道了",null,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, null);
                    }else if("已结束".equals(adapter.getItems().get(position-1).getStatus())){//已结束
                        DialogUtils.showConfirmDialog(context,"","本活动已结束","知道了",null,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, null);
                    }else{
                        // The id goes as a string extra under "id", which
                        // Activity_InvitationQRCode reads with getStringExtra.
                        startActivity(new Intent(context,Activity_InvitationQRCode.class)
                                .putExtra("id",adapter.getItems().get(position-1).getId()+""));
                    }
                }
            }
        });
    }

    // 加载活动列表
    private void loadInvitationList() {
        // With no network a toast is shown, the refresh ends and no request is sent.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            lvMsg.onRefreshComplete();
            // Undoes the pull-up increment so the next pull-up asks for the same page again. At
            // page 2, a pull-up raises pageNo to 3 and this brings it back to 2. The first load
            // and pull-down are left alone.
            if (isRefresh == 0 && pageNo > 1) {
                pageNo--;
            }
        } else {
            DialogUtils.showLoading(context);

            // 使用Hashmap封装参数
            final Map<String, String> map = new HashMap<>();
            // pageno and pagesize pick the slice; for example, page 3 with size 10 asks for the
            // third block of ten.
            map.put("deviceId", app.deviceId);
            map.put("pageno", pageNo + "");
            map.put("pagesize", pageSize + "");
            map.put("sessionId", app.sessionId);

            // 将参数转换为json对象
            final JSONObject jsonParam = new JSONObject(map);
            // 日志中不输出sessionId
            final Map<String, String> logMap = new HashMap<>(map);
            logMap.remove("sessionId");
            AppUtils.logInfo("dev", "获取定制邀请活动上传参数：" + new JSONObject(logMap).toString());

            // Pairs with setTag(context) below: this screen's context is both the tag on each
            // request and the argument to cancelAll before a new request is added.
            RequestManager.getInstance(context).cancelAll(context);

            // 创建请求
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.lending.example:9129/message/getSpecialInvitedActityList", jsonParam,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("dev", "获取定制邀请活动返回数据：" + response.toString());
                            // Ends the pull animation before parsing, so it stops even if parsing
                            // throws.
                            lvMsg.onRefreshComplete();
                            try {
                                // 使用Gson解析json
                                invitationData = new Gson().fromJson(response.toString(),
                                        Entity_InviteActivities.class);

                                // Clearing happens before the status check, so a pull-down whose
                                // reply has a non-zero status leaves the list empty.
                                if(isRefresh==1){//下拉刷新
                                    adapter.clear();
                                }

                                if (invitationData == null||invitationData.getStatusCode()!=0) {//返回数据不正确
                                    // Status -100, or a message containing the "please log in"
                                    // text, starts autoLogin. On accept, the same page is
                                    // requested again with the current pageNo and isRefresh; on
                                    // reject, the user is logged out.
                                    if (invitationData.getStatusCode()==-100||String.valueOf(invitationData.getStatusMessage()).contains("请登录")) {
                                        // 登录已过期
                                        app.autoLogin(new TwoWayListener() {
                                            @Override
                                            public void onAccept() {
                                                // 重新请求
                                                loadInvitationList();
                                            }

                                            @Override
                                            public void onReject() {
                                                app.logout(context);
                                            }
                                        });
                                    }else if (invitationData.getStatusCode()==-1||invitationData.getStatusMessage().contains("您已在别处登录")) {
                                        // Status -1, or the "logged in elsewhere" message, shows
                                        // the server message and then logs out.
                                        AppUtils.showShortToast(context, invitationData.getStatusMessage());
                                        app.logout(context);
                                    } else {
                                        AppUtils.showShortToast(context, invitationData.getStatusMessage());
                                    }
                                } else {
                                    invitedActivityList=invitationData.getInvitedActityList();
                                    // An empty page shows a toast, steps a pull-up back a page and
                                    // leaves earlier items in the adapter.
                                    if (invitedActivityList.size()>0) {//有数据
                                        adapter.setItems(invitedActivityList);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        if (isRefresh == 0 && pageNo > 1) {
                                            pageNo--;
                                        }
                                        AppUtils.showShortToast(context, getString(R.string.no_data));
                                    }

                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            // Reached after both the success and the exception paths, so the
                            // loading dialog closes and the empty view matches the adapter.
                            DialogUtils.dismissLoading();
                            updateEmptyView();
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Same step-back as in the no-network branch.
                            if (isRefresh == 0 && pageNo > 1) {
                                pageNo--;
                            }
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                            lvMsg.onRefreshComplete();
                            updateEmptyView();
                        }
                    });

            // 设置标签，以在取消时使用
            jsonRequest.setTag(context);
            RequestManager.getInstance(context).addRequest(jsonRequest);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts at page 1 and marks the load as a refresh, so the adapter is
        // cleared when the reply arrives.
        pageNo = 1;
        isRefresh=1;
        loadInvitationList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefresh=0;
        // Increments before loading; the failure and empty-page paths in loadInvitationList undo
        // it.
        pageNo++;
        loadInvitationList();
    }

    private void updateEmptyView() {
        // Checks the adapter, not invitedActivityList, so an empty later page leaves the earlier
        // rows visible.
        if(adapter.getItems().size()>0){
            tvNodata.setVisibility(View.GONE);
            lvMsg.setVisibility(View.VISIBLE);
        }else{
            tvNodata.setVisibility(View.VISIBLE);
            lvMsg.setVisibility(View.GONE);
        }
    }

}
