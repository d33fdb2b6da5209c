/*
 * Shows the signed-in user's debts that are currently on offer for transfer, as a paged list
 * inside a pull-to-refresh scroll view, with a header giving the total row count and an amount.
 * All list loads go through loadDebtList, which posts session, device, search type and page to the
 * server and feeds the Gson-parsed reply into debtAdapter. onResume, pull-down and pull-up differ
 * only in how they set pageNo and refreshFlag first. A row's button opens a confirmation dialog,
 * and on confirm revokeDebt posts a withdrawal and opens a success or failure screen. Both
 * requests answer an expired login with auto-login followed by a list reload, or a logout.
 */
package com.dorlarex.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorlarex.activity.Activity_Invest_Detail;
import com.dorlarex.activity.Activity_Recall_Failure;
import com.dorlarex.activity.Activity_Recall_Succeed;
import com.dorlarex.activity.Activity_RollOutPeople;
import com.dorlarex.adapter.RopBidingAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_ROPBiding;
import com.dorlarex.entity.Entity_ROP_Biding;
import com.dorlarex.entity.Entity_Recall;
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
 * Describe ： 债权转让中/转让中
 */
public class Fragment_ROP_Biding extends JJSBaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, RopBidingAdapter.OnRopBidingClickListener {

    /**
     * Outer pull-to-refresh container; each path through loadDebtList calls onRefreshComplete on
     * it, so the spinner stops on success, on any failure and when offline.
     */
    @BindView(R.id.sv_rop)
    PullToRefreshScrollView sv_settled;
    /**
     * List nested in the scroll view; position 0 is the header added in onViewCreated, so adapter
     * rows start at list position 1.
     */
    @BindView(R.id.plv_rop_settled)
    ListViewForScrollView lv_settled;
    /**
     * Its visibility is set by updateNoDataView from the adapter's row count after every list
     * response.
     */
    @BindView(R.id.tv_rop_nodata)
    TextView llNoData;   // 无数据时，页面空布局

    /**
     * Header row and its labels, created in onViewCreated and rewritten on each successful list
     * response: tvEarned gets the total row count, tvRecovery the formatted money value, and
     * tvTopRight a fixed caption.
     */
    private View headerView;
    private TextView tvTopRight;
    private TextView tvEarned;
    private TextView tvRecovery;

    /**
     * 1 makes the next successful response clear the adapter before adding rows. Pull-down and onResume()
     * set it to 1, and pull-up sets it to 0 so the new page is appended.
     */
    private int refreshFlag = 0;    // 刷新标识：0，不是；1，是
    /**
     * ready becomes true in onCreateView and loaded after the first successful list response;
     * loadData checks both together with isVisibleToUser.
     */
    private boolean ready, loaded;

    /**
     * Built in onViewCreated around debtList with mode 1 and this fragment as its button-click
     * listener.
     */
    private RopBidingAdapter debtAdapter;   // 转转让中出借列表
    /**
     * Reassigned to each received page on success; that does not change what the adapter holds, so
     * shown rows are read through debtAdapter.getItems().
     */
    private List<Entity_ROPBiding> debtList = new ArrayList<Entity_ROPBiding>();    // 转让中债权列表
    /**
     * Sent as "searchtype" and never changed in this class.
     */
    private String searchType = "1";        // 请求标识
    /**
     * pageNo is 1-based; each request asks the server for pageSize rows of page pageNo.
     */
    private int pageNo = 1, pageSize = 10;  // 请求数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rolloutpeople, container, false);
        // Fills the three @BindView fields; it must run before anything touches sv_settled,
        // lv_settled or llNoData.
        ButterKnife.bind(this, rootView);
        // Set before loadData so its guard sees the view as ready.
        ready = true;
        loadData();
        // The response callback uses debtAdapter and the header TextViews, which are only created
        // later in onViewCreated(View, Bundle).
        loadDebtList(); // 初始转让中列表
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始ListView头部
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // Inflated against lv_settled for layout parameters but not attached; addHeaderView
        // attaches it.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.item_rop_outting_head, lv_settled, false);
        headerView.setLayoutParams(lp);
        tvEarned = (TextView) headerView.findViewById(R.id.tv_payment_earned);
        tvTopRight = (TextView) headerView.findViewById(R.id.tv_top_right);
        tvRecovery = (TextView) headerView.findViewById(R.id.tv_payment_recovery);
        // Added before setAdapter, which ListView on older platform versions requires for header
        // views.
        lv_settled.addHeaderView(headerView);

        // 初始 RopBidingAdapter
        debtAdapter = new RopBidingAdapter(debtList, getActivity(), 1, this);
        lv_settled.setAdapter(debtAdapter);
        // Pull-down calls onPullDownToRefresh and pull-up calls onPullUpToRefresh.
        sv_settled.setMode(PullToRefreshBase.Mode.BOTH); // 设置支持上拉下拉
        sv_settled.setOnRefreshListener(this);

        // Row taps reach onItemClick; the per-row button reaches onItemClick2 through the
        // adapter's listener.
        lv_settled.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {

        // Records a page view on every call, before the guard.
        com.analytics.sdk.EventTracker.trackPage("Fragment_ROP_Biding", "我是转出人-转让中", "");

        // Returns early unless the view exists, the fragment is visible and a list has loaded;
        // nothing follows in either case.
        if (!ready || !isVisibleToUser || !loaded) return;

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down always starts again from page 1, and refreshFlag 1 makes the successful
        // response replace the rows.
        pageNo = 1;
        refreshFlag = 1;
        loadDebtList();     // 我的债权列表

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-up requests the next page, e.g. from page 2 to 3; any failure path in loadDebtList
        // steps pageNo back to 2 so the same page is asked for again.
        refreshFlag = 0;
        pageNo++;
        loadDebtList();     // 我的债权列表

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header; position - 1 maps to the adapter index, so tapping position 3
        // opens item 2.
        if (position != 0) {
            startActivity(new Intent(activity, Activity_Invest_Detail.class)
                    .putExtra("loanId", "" + debtAdapter.getItems().get(position - 1).getLoanid())
                    .putExtra("loanInvestorId", "" + debtAdapter.getItems().get(position - 1).getloanInvestorId()));
        }
    }

    /**
     * 转让中
     */
    public void loadDebtList() {
        // Offline: the spinner stops and a pull-up's increment is undone. The guard refreshFlag ==
        // 0 && pageNo > 1 leaves pull-downs and page 1 untouched.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            sv_settled.onRefreshComplete();    // 结束刷新
            if (refreshFlag == 0 && pageNo > 1) pageNo--;
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
            return;
        }
        // The loading dialog is dismissed in both the response and the error listener.
        DialogUtils.showLoading(activity);

        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("sessionId", ((Activity_RollOutPeople) activity).app.sessionId);   //登录凭证
        jsonMap.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
        jsonMap.put("searchtype", "" + searchType);
        jsonMap.put("pageno", "" + pageNo);
        jsonMap.put("pagesize", "" + pageSize);

        JSONObject jsonObject = new JSONObject(jsonMap);

        // A copy without sessionId is what gets logged; the real body keeps it.
        Map<String, String> logMap = new HashMap<>(jsonMap);
        logMap.remove("sessionId");   // 登录凭证不写入日志
        AppUtils.logInfo("dev", "转让中债权列表上传参数：" + new JSONObject(logMap).toString());
        // Asks RequestManager to cancel requests held under the activity as tag before this one is
        // queued.
        RequestManager.getInstance(getActivity()).cancelAll(getActivity()); //初始化 请求管理类，并设置 tag

        // Volley sends a JsonObjectRequest with a non-null body as a POST carrying jsonObject.
        final JsonObjectRequest jsonRequest = new JsonObjectRequest(
                "https://www.p2p-platform.example:9129/message/searchMyDebtList", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("dev", "转让中债权列表返回数据：" + response.toString());
                        sv_settled.onRefreshComplete();    // 结束刷新
                        DialogUtils.dismissLoading();

                        try {
                            // Parse errors here and any exception in the branches below land in
                            // the catch, which undoes a pull-up's page step.
                            final Entity_ROP_Biding rop_biding = new Gson().fromJson(response.toString(),
                                    Entity_ROP_Biding.class);
                            // statusCode 0 means success. -100 or a login prompt in the message
                            // triggers auto-login, whose accept reloads with the unchanged pageNo
                            // and refreshFlag.
                            if (rop_biding == null || rop_biding.getStatusCode() != 0) {  // 代表失败

                                if (rop_biding.getStatusCode() == -100 || String.valueOf(rop_biding.getStatusMessage()).contains("请登录")) {
                                    ((Activity_RollOutPeople) activity).app.autoLogin(new TwoWayListener() {  // 自动登陆
                                        @Override
                                        public void onAccept() {
                                            loadDebtList();
                                        }

                                        @Override
                                        public void onReject() {
                                            ((Activity_RollOutPeople) activity).app.logout(getActivity());
                                        }
                                    });

                                } else {

                                    // -1 or a logged-in-elsewhere message toasts and logs out; any
                                    // other failure only toasts the server message.
                                    if (rop_biding.getStatusCode() == -1 || rop_biding.getStatusMessage().contains("您已在别处登录")) {
                                        AppUtils.showShortToast(getActivity(), rop_biding.getStatusMessage());
                                        ((Activity_RollOutPeople) activity).app.logout(getActivity());
                                    } else {
                                        AppUtils.showShortToast(getActivity(), rop_biding.getStatusMessage());
                                    }
                                    // Runs only for non-login failures; the auto-login branch
                                    // keeps pageNo so its reload fetches the same page.
                                    if (refreshFlag == 0 && pageNo > 1) pageNo--;
                                }

                            } else {  // 代表成功

                                // Clearing happens only here on success, so a refresh that returns
                                // a failure status keeps the list.
                                if (refreshFlag == 1) {
                                    debtAdapter.clear();  // 刷新则清除已加载数据
                                }
                                // The header is rewritten from every successful page, so totals
                                // reflect the latest response.
                                tvTopRight.setText("当前可转让金额（元）");
                                tvEarned.setText(rop_biding.getTotalrows() + "");  // 债权数量
                                tvRecovery.setText(AppUtils.isEmpty(AppUtils.formatMoney(rop_biding.getMoney())) ?
                                        "0" : AppUtils.formatMoney(rop_biding.getMoney()));

                                // 处理债权列表
                                debtList = rop_biding.getDebtList();
                                // Set on any successful response, even an empty one.
                                loaded = true;
                                // An empty page toasts, keeps rows already shown and steps a
                                // pull-up back a page, as when pulling up past the last page.
                                if (debtList.size() > 0) {
                                    debtAdapter.addData(debtList);    // 刷新数据
                                } else {
                                    if (refreshFlag == 0 && pageNo > 1) pageNo--;
                                    AppUtils.showShortToast(getActivity(), getString(R.string.no_data));
                                }
                                // Called in both branches so a cleared refresh with an empty page
                                // also redraws.
                                debtAdapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            // Example: a pull-up from page 4 to 5 that throws sets pageNo back to
                            // 4.
                            if (refreshFlag == 0 && pageNo > 1) pageNo--;
                            AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                        }

                        // Runs after success, failure status and exceptions alike.
                        updateNoDataView();
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same clean-up as an offline call, plus a toast and the empty-state
                        // update.
                        DialogUtils.dismissLoading();
                        sv_settled.onRefreshComplete();    // 结束刷新
                        if (refreshFlag == 0 && pageNo > 1) pageNo--;
                        AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));

                        updateNoDataView();
                    }
                }
        );

        RequestManager.getInstance(getActivity()).addRequest(jsonRequest); // 加入到请求队列，开始提交
    }

    /**
     * 更改页面无数据状态
     */
    private void updateNoDataView() {
        // Checks the adapter's rows rather than debtList, which holds only the last page received.
        if (debtAdapter.getItems().size() > 0) {
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按钮点击回调
     */
    @Override
    public void onItemClick2(final View view) {

        // The clicked button's tag holds the adapter index as text; it is parsed here and again in
        // the confirm listener to read that item's remaining amounts.
        StringBuilder sb = new StringBuilder();
        sb.append("请您再次确认，是否需要撤回本笔债权转让？<br><br>当前剩余的未转出金额")
                .append("<font color=\"#f84200\">")
                .append(AppUtils.formatMoney(debtAdapter.getItems().get(Integer.parseInt(view.getTag().toString())).getResidueToBeCollectedPrincipal()))
                .append("</font>")
                .append("元。")
                .append("<br><br>")
                .append("上述金额对应的债权本金")
                .append(AppUtils.formatMoney(debtAdapter.getItems().get(Integer.parseInt(view.getTag().toString())).getResidueToBeCollectedAmount()))
                .append("元，未来，您将继续收到由原债务人按期偿还的这部分本金的本息回款。");

        // Title is empty; the confirm button triggers the withdrawal and the cancel listener does
        // nothing.
        DialogUtils.showConfirmDialog(activity, "", sb.toString(), "确认撤回债权", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item is looked up again at confirm time through the same tag.
                final int debtId = debtAdapter.getItems().get(Integer.parseInt(view.getTag().toString())).getDebtid();
                // The screen title is the item title with the id appended, e.g. title "A" and
                // debtId 12 give "A12".
                final String title = debtAdapter.getItems().get(Integer.parseInt(view.getTag().toString())).getTitle() + debtId;
                revokeDebt(debtId, title);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });


    }

    /**
     * Touches neither pageNo nor refreshFlag, and shows its result on a separate screen instead of
     * changing the list directly.
     */
    private void revokeDebt(final int debtId, final String title) {
        if (!AppUtils.isNetworkConnected(getActivity())) {
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(activity);

        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("sessionId", ((Activity_RollOutPeople) activity).app.sessionId);   //登录凭证
        jsonMap.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
        // debtid is the only field sent besides the credentials.
        jsonMap.put("debtid", "" + debtId);

        JSONObject jsonObject = new JSONObject(jsonMap);

        Map<String, String> logMap = new HashMap<>(jsonMap);
        logMap.remove("sessionId");   // 登录凭证不写入日志
        AppUtils.logInfo("dev", "撤销转让中债权上传参数：" + new JSONObject(logMap).toString());
        // As in loadDebtList, this cancels requests under the activity tag, including a pending
        // list load.
        RequestManager.getInstance(getActivity()).cancelAll(getActivity()); //初始化 请求管理类，并设置 tag

        final JsonObjectRequest jsonRequest = new JsonObjectRequest(
                "https://www.p2p-platform.example:9129/message/revokeDebtApply", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("dev", "撤销转让中债权返回数据：" + response.toString());
                        DialogUtils.dismissLoading();

                        try {
                            Entity_Recall debt_recall = new Gson().fromJson(response.toString(),
                                    Entity_Recall.class);


                            if (debt_recall == null || debt_recall.getStatusCode() != 0) {  // 代表失败

                                // After a successful auto-login the list is reloaded rather than
                                // the withdrawal being sent again.
                                if (debt_recall.getStatusCode() == -100 || String.valueOf(debt_recall.getStatusMessage()).contains("请登录")) {
                                    ((Activity_RollOutPeople) activity).app.autoLogin(new TwoWayListener() {  // 自动登陆
                                        @Override
                                        public void onAccept() {
                                            loadDebtList();
                                        }

                                        @Override
                                        public void onReject() {
                                            ((Activity_RollOutPeople) activity).app.logout(getActivity());
                                        }
                                    });

                                } else {

                                    if (debt_recall.getStatusCode() == -1 || debt_recall.getStatusMessage().contains("您已在别处登录")) {
                                        AppUtils.showShortToast(getActivity(), debt_recall.getStatusMessage());
                                        ((Activity_RollOutPeople) activity).app.logout(getActivity());
                                    } else {
                                        // Any other failure opens the failure screen with the
                                        // title and the server's message.
                                        startActivity(new Intent(getActivity(), Activity_Recall_Failure.class)
                                                .putExtra("title", title)
                                                .putExtra("statusMessage", debt_recall.getStatusMessage()));
                                    }
                                }

                            } else {  // 代表成功

                                // Success passes only the title to the success screen.
                                startActivity(new Intent(getActivity(), Activity_Recall_Succeed.class)
                                        .putExtra("title", title));

                            }

                        } catch (Exception e) {
                            AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogUtils.dismissLoading();
                        AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                    }
                }
        );

        // 120000 ms timeout, zero retries and a backoff multiplier of 1.0, so the withdrawal is
        // sent exactly once.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));

        RequestManager.getInstance(getActivity()).addRequest(jsonRequest); // 加入到请求队列，开始提交
    }

    @Override
    public void onResume() {
        // Also runs when returning from the detail, success or failure screens, so the list is
        // reloaded from page 1 each time.
        super.onResume();
        // pageNo is reset, so the reload asks for the first page and replaces the list
        // with it.
        pageNo = 1;
        refreshFlag = 1;
        loadDebtList();
    }

}
