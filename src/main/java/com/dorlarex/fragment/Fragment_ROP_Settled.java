/*
 * Shows a pageable list of the user's debts of search type "20", from the same searchMyDebtList
 * endpoint as Fragment_ROP_Payment, under a header with a fixed top-right label, the total row
 * count and a floored amount. onCreateView binds the views and requests at once, onViewCreated
 * adds the header and the adapter, and pull-down, pull-up and every resume call
 * loadTransferredDebtList again. refreshMode and pageNo are shared between these triggers and the
 * reply handlers in the same way as in the payment list. Row taps do nothing; the adapter's button
 * callback opens the roll-out screen with a title made from the item's title and loan id.
 */
package com.dorlarex.fragment;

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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.activity.Activity_RollOut;
import com.dorlarex.activity.Activity_RollOutPeople;
import com.dorlarex.adapter.RopSettledAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_ROPSettled;
import com.dorlarex.entity.Entity_ROP_Settled;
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
 * 我是转出人--已转让
 */

public class Fragment_ROP_Settled extends JJSBaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, RopSettledAdapter.OnRopSettledClickListener {

    /**
     * 1 clears the adapter before a status-0 reply's rows are added (pull-down, onResume), 0
     * appends (pull-up); pageNo rollbacks happen only in mode 0.
     */
    private int refreshMode = 0;
    private boolean viewCreated;
    /**
     * Set by each status-0 reply; loadData reads it but sends no request in either case.
     */
    private boolean dataLoaded;
    private View headerView;
    private RopSettledAdapter adapter;

    @BindView(R.id.plv_rop_settled)
    ListViewForScrollView     lv_settled;
    @BindView(R.id.sv_rop)
    PullToRefreshScrollView   sv_settled;
    @BindView(R.id.tv_rop_nodata)
    TextView llNoData;
    private TextView recoveryText;
    private TextView earnedText;
    private TextView topRightText;

    /**
     * Given to the adapter in onViewCreated, then reassigned to each reply's list and passed to
     * addData.
     */
    private List<Entity_ROPSettled> debtList = new ArrayList<>();
    /**
     * Sent as searchtype; it is the only request parameter that differs from
     * Fragment_ROP_Payment's.
     */
    private String searchType = "20";
    /**
     * A 1-based page sent as pageno; pull-up raises it first, and failed or empty appends lower it
     * again, e.g. 3 back to 2.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rolloutpeople, container, false);
        ButterKnife.bind(this, view);
        viewCreated = true;
        loadData();
        // Unlike loadData, this ignores visibility and dataLoaded, so each new view requests page
        // 1 in the current refreshMode before the header and adapter exist; onResume then requests
        // again.
        loadTransferredDebtList();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AbsListView.LayoutParams params=new AbsListView.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated against lv_settled without attaching, then added as header at list position 0.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.item_rop_outting_head, lv_settled, false);
        headerView.setLayoutParams(params);
        earnedText = (TextView) headerView.findViewById(R.id.tv_payment_earned);
        topRightText=(TextView)headerView.findViewById(R.id.tv_top_right);
        recoveryText = (TextView) headerView.findViewById(R.id.tv_payment_recovery);
        // Added before setAdapter, the order that older ListView versions require for header
        // views.
        lv_settled.addHeaderView(headerView);
        // This fragment is the listener, so button taps arrive in onItemClick4.
        adapter = new RopSettledAdapter(debtList, getActivity(), 2, this);
        lv_settled.setAdapter(adapter);
        sv_settled.setMode(PullToRefreshBase.Mode.BOTH);
        sv_settled.setOnRefreshListener(this);
        lv_settled.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
      com.analytics.sdk.EventTracker.trackPage("Fragment_ROP_Settled", "我是转出人-已转让", "");
        // Only the page view above is tracked; neither branch sends a request.
        if (viewCreated && isVisibleToUser) {
            if (dataLoaded) {
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Restarts at page 1 in replace mode, and failures here leave pageNo at 1.
        pageNo = 1;
        refreshMode = 1;
        loadTransferredDebtList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Appends the next page; a failed or empty reply returns pageNo to its previous value.
        refreshMode = 0;
        pageNo++;
        loadTransferredDebtList();
    }

    /**
     * Row taps are accepted but do nothing; the roll-out screen opens only through onItemClick4.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 加载已转让债权列表
     */
    public void loadTransferredDebtList() {
        // Without a network no request is sent: the indicator closes and a pull-up's increment is
        // undone.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            sv_settled.onRefreshComplete();
            if (refreshMode == 0 && pageNo > 1) pageNo--;
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(activity);
        Map<String, String> params = new HashMap<String, String>();
        // Requires the host to be Activity_RollOutPeople, or this cast throws ClassCastException.
        params.put("sessionId", ((Activity_RollOutPeople)activity)
          .app.sessionId);
        params.put("deviceId", ((JJSBaseActivity)activity).app.deviceId);
        params.put("searchtype", "" + searchType);
        params.put("pageno", "" + pageNo);
        params.put("pagesize", "" + pageSize);
        final JSONObject jsonParams = new JSONObject(params);
        // 日志中不输出 sessionId
        Map<String, String> logParams = new HashMap<String, String>(params);
        logParams.remove("sessionId");
        AppUtils.logInfo("debt", "已转让债权列表上传参数：" + new JSONObject(logParams).toString());
        // Asks RequestManager to cancel what it holds under this activity before the new request
        // is queued.
        RequestManager.getInstance(getActivity()).cancelAll(getActivity());
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.lending.example:9129/message/searchMyDebtList", jsonParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("debt", "已转让债权列表返回数据：" + response.toString());
                // Both close before parsing, so every reply closes them, whatever its status.
                sv_settled.onRefreshComplete();
                DialogUtils.dismissLoading();
                try {
                    // A malformed body makes Gson throw and ends in the catch below.
                    Entity_ROP_Settled settledResult = new Gson()
                            .fromJson(response.toString(), Entity_ROP_Settled.class);
                    if (settledResult != null && settledResult.getStatusCode() == 0) {
                        // This runs after the status check, so in replace mode an error reply
                        // keeps the list.
                        if (refreshMode == 1) {
                            adapter.clear();
                        }
                        // The top-right label is rewritten with fixed text on each status-0 reply;
                        // the count shows totalrows and the amount falls back to "0" when
                        // formatting gives an empty result.
                        topRightText.setText("实收金额（元）");
                        earnedText.setText("" + settledResult.getTotalrows());
                        recoveryText.setText(AppUtils.isEmpty(AppUtils.formatAmountFloor(settledResult.getMoney())) ? "0" : AppUtils.formatAmountFloor(settledResult.getMoney()));
                        debtList = settledResult.getDebtList();
                        dataLoaded = true;
                      // An empty page shows a toast but keeps rows already loaded in append mode,
                      // and steps back a page.
                      if (debtList.size() > 0) {
                            adapter.addData(debtList);
                        } else {
                            if (refreshMode == 0 && pageNo > 1) pageNo--;
                            AppUtils.showShortToast(getActivity(), getString(R.string.no_data));
                        }
                        adapter.notifyDataSetChanged();
                    } else if (settledResult.getStatusCode() == -100 || String.valueOf(settledResult.getStatusMessage()).contains("请登录")) {
                        //判断session
                        ((Activity_RollOutPeople)activity).app.autoLogin(new TwoWayListener() {
                            @Override
                            public void onAccept() {
                                // A successful auto-login reruns the request with the unchanged
                                // pageNo and refreshMode.
                                loadTransferredDebtList();
                            }

                            @Override
                            public void onReject() {
                                ((Activity_RollOutPeople)activity).app.logout(getActivity());
                            }
                        });
                    } else if (settledResult.getStatusCode() == -1 || settledResult.getStatusMessage().contains("您已在别处登录")) {
                        //别处登录
                        if (refreshMode == 0 && pageNo > 1) pageNo--;
                        // Status -1, or a message containing the fixed text above, shows the
                        // server's message and then logs out.
                        AppUtils.showShortToast(getActivity(), settledResult.getStatusMessage());
                        ((Activity_RollOutPeople)activity).app.logout(getActivity());
                    } else {
                        // Any other status shows the server's message and undoes a pull-up's
                        // increment.
                        if (refreshMode == 0 && pageNo > 1) pageNo--;
                        AppUtils.showShortToast(getActivity(), settledResult.getStatusMessage());
                    }
                } catch (Exception e) {
                    // Any parse or view error shows a generic message. Rows already cleared by a
                    // status-0 reply above stay cleared.
                    if (refreshMode == 0 && pageNo > 1) pageNo--;
                    AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                }
                // Runs after every reply, so the empty view follows the adapter's item count even
                // after a parse failure.
                updateEmptyState();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
                sv_settled.onRefreshComplete();
                // Transport and HTTP errors keep the shown rows and undo a pull-up's increment.
                if (refreshMode == 0 && pageNo > 1) pageNo--;
                AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                updateEmptyState();
            }
        });
        RequestManager.getInstance(getActivity()).addRequest(jsonRequest);
    }

    /**
     * llNoData is visible only while the adapter holds no items; the header is not counted.
     */
    private void updateEmptyState() {
        if (adapter.getItems().size() > 0) {
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick4(View view) {
        Intent intent=new Intent(getActivity(), Activity_RollOut.class);
        // The tag is the adapter index as text, with no header offset; the title extra is the
        // item's title with its loan id appended, e.g. "A" and 12 give "A12".
        intent.putExtra("title",adapter.getItems().get(Integer.parseInt(view.getTag().toString())).getTitle()+adapter.getItems().get(Integer.parseInt(view.getTag().toString())).getLoanid());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 in replace mode, in addition to the request already sent from
        // onCreateView.
        this.refreshMode = 1;
        pageNo = 1;
        loadTransferredDebtList();
    }
}
