/*
 * Shows a pageable list of the user's debts of search type "0", fetched from the searchMyDebtList
 * endpoint, under a header that shows the reply's total row count and floored amount. The views
 * are bound in onCreateView, and onViewCreated adds the header and the adapter; the first visible
 * load, pull-down, pull-up and every resume all call loadTransferableDebtList. refreshMode and
 * pageNo are shared between these triggers and the reply handlers: replace mode clears the adapter
 * on success, and append mode adds to it. In append mode, most failures roll pageNo back. The
 * reply's status code chooses between showing rows, an auto-login retry, logout or a toast, and
 * taps open either the detail screen or the roll-out screen.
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
import com.dorlarex.activity.Activity_Invest_Detail;
import com.dorlarex.activity.Activity_RollOut;
import com.dorlarex.activity.Activity_RollOutPeople;
import com.dorlarex.adapter.RopPaymentAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_ROPPayment;
import com.dorlarex.entity.Entity_ROP_Payment;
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
 * 我是转出人-可转让
 */

public class Fragment_ROP_Payment extends JJSBaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, RopPaymentAdapter.OnRopPaymentClickListener {

    /**
     * Chooses how a status-0 reply is applied: 1 (pull-down and onResume) clears the adapter
     * before adding rows, 0 (pull-up) appends. Every pageNo rollback below also requires mode 0.
     */
    private int refreshMode = 0;
    private boolean viewCreated;
    /**
     * Set by the first status-0 reply; after that loadData no longer sends a request.
     */
    private boolean dataLoaded;
    private View headerView;
    private RopPaymentAdapter adapter;

    /**
     * Lives in the list header, so it is null until onViewCreated runs; each status-0 reply writes
     * totalrows into it.
     */
    private TextView earnedText;
    @BindView(R.id.tv_rop_nodata)          TextView       llNoData;
    @BindView(R.id.plv_rop_settled)        ListViewForScrollView     lv_settled;
    @BindView(R.id.sv_rop)                 PullToRefreshScrollView   sv_settled;
    private TextView recoveryText;
    private TextView topRightText;
    /**
     * Given to the adapter in onViewCreated. After that it is reassigned to each reply's list and
     * passed to addData, never changed in place.
     */
    private List<Entity_ROPPayment> debtList = new ArrayList<>();
    /**
     * Sent as searchtype; Fragment_ROP_Settled calls the same endpoint with the same parameters
     * except this value.
     */
    private String searchType = "0";
    /**
     * A 1-based page sent as pageno. Pull-up raises it before the request, and a failed or empty
     * append lowers it again, so a failed fetch of page 4 leaves it at 3 and the next pull-up asks
     * for page 4 again.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must be bound before loadData so that sv_settled exists for the no-network
        // path; the header and the adapter are created only afterwards, in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_rolloutpeople, container, false);
        ButterKnife.bind(this, view);
        viewCreated = true;
        loadData();
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with lv_settled as parent but not attached, then given AbsListView params so it
        // can serve as a list header; it takes list position 0, which onItemClick skips.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.item_rop_outting_head, lv_settled, false);
        headerView.setLayoutParams(params);
        earnedText = (TextView) headerView.findViewById(R.id.tv_payment_earned);
        recoveryText = (TextView) headerView.findViewById(R.id.tv_payment_recovery);
        topRightText = (TextView) headerView.findViewById(R.id.tv_top_right);
        // Added before setAdapter, the order that older ListView versions require for header
        // views.
        lv_settled.addHeaderView(headerView);
        // This fragment is passed as the listener, so the adapter's button taps arrive in
        // onItemClick3.
        adapter = new RopPaymentAdapter(debtList, getActivity(), 2, this);
        lv_settled.setAdapter(adapter);
        // BOTH turns on pull-down (reload from page 1) and pull-up (next page), handled by the two
        // callbacks below.
        sv_settled.setMode(PullToRefreshBase.Mode.BOTH);
        sv_settled.setOnRefreshListener(this);
        lv_settled.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        com.analytics.sdk.EventTracker.trackPage("Fragment_ROP_Payment", "我是转出人-可转让", "");
        // Sends a request only when the view exists, the base class reports the fragment visible
        // and no status-0 reply has set dataLoaded yet; the page view is tracked on every call.
        if (viewCreated && isVisibleToUser) {
            if (!dataLoaded) {
                loadTransferableDebtList();
            }
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Restarts at page 1 in replace mode, so a status-0 reply clears the rows before adding
        // page 1; failures here never change pageNo.
        pageNo = 1;
        refreshMode = 1;
        loadTransferableDebtList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Appends the next page, e.g. pageNo 2 becomes 3, and any failed or empty reply returns it
        // to 2.
        refreshMode = 0;
        pageNo++;
        loadTransferableDebtList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so adapter item i sits at list position i + 1; tapping
        // position 3 opens item 2. Both ids become strings by concatenation with "".
        if (position != 0) {
            com.analytics.sdk.EventTracker.trackEvent("Fragment_ROP_Payment", "我是转出人-可转让",
                    "可转让item", "");
            startActivity(new Intent(activity, Activity_Invest_Detail.class)
                    .putExtra("loanId", "" + adapter.getItems().get(position - 1).getLoanid())
                    .putExtra("loanInvestorId", "" + adapter.getItems().get(position - 1).getloanInvestorId()));
        }

    }


    /**
     * 加载可转让债权列表
     */
    public void loadTransferableDebtList() {
        // Without a network no request is sent: the pull indicator is closed and a pull-up's
        // increment is undone, so the same page is asked for next time.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            sv_settled.onRefreshComplete();
            if (refreshMode == 0 && pageNo > 1) pageNo--;
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
            return;
        }
        // Closed again by both the reply listener and the error listener.
        DialogUtils.showLoading(activity);
        Map<String, String> params = new HashMap<String, String>();
        // Requires the host to be Activity_RollOutPeople; any other host throws ClassCastException
        // here.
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
        AppUtils.logInfo("debt", "可转让债权列表上传参数：" + new JSONObject(logParams).toString());
        // Asks RequestManager to cancel what it holds under this activity before the new request
        // is queued at the end of the method.
        RequestManager.getInstance(getActivity()).cancelAll(getActivity());
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.lending.example:9129/message/searchMyDebtList", jsonParams,
          new Response.Listener<JSONObject>() {
              @Override
              public void onResponse(JSONObject response) {
                  AppUtils.logInfo("debt", "可转让债权列表返回数据：" + response.toString());
                  // Closing the indicator and the dialog before parsing means both close on every
                  // reply, whatever its status.
                  sv_settled.onRefreshComplete();
                  DialogUtils.dismissLoading();
                  try {
                      // Gson maps the whole reply onto Entity_ROP_Payment; a malformed body throws
                      // and ends in the catch below.
                      Entity_ROP_Payment paymentResult = new Gson().fromJson(response.toString(),
                        Entity_ROP_Payment.class);
                      if (paymentResult != null
                        && paymentResult.getStatusCode() == 0) {
                          // This runs after the status check, so in replace mode an error reply
                          // keeps the list.
                          if (refreshMode == 1) {
                              adapter.clear();
                          }
                          debtList = paymentResult.getDebtList();
                          // Shows the server's totalrows, not the number of rows loaded so far.
                          earnedText.setText("" + paymentResult.getTotalrows());
                          // When formatAmountFloor gives an empty result, "0" is shown instead.
                          recoveryText.setText(AppUtils.isEmpty(AppUtils.formatAmountFloor(
                            paymentResult.getMoney())) ? "0" : AppUtils.formatAmountFloor(
                            paymentResult.getMoney()));
                          dataLoaded = true;
                          // An empty page shows a toast, but in append mode it keeps the rows
                          // already loaded and steps back a page.
                          if (debtList.size() > 0) {
                              adapter.addData(debtList);
                          } else {
                              if (refreshMode == 0 && pageNo > 1) pageNo--;
                              AppUtils.showShortToast(getActivity(), getString(R.string.no_data));
                          }
                          adapter.notifyDataSetChanged();
                      } else if (paymentResult.getStatusCode() == -100 || String.valueOf(paymentResult.getStatusMessage()).contains("请登录")) {
                          //判断session
                          ((Activity_RollOutPeople)activity)
                            .app.autoLogin(new TwoWayListener() {
                            @Override
                            public void onAccept() {
                                // A successful auto-login reruns the request with the same pageNo
                                // and refreshMode, since this branch leaves both unchanged.
                                loadTransferableDebtList();
                            }

                            @Override
                            public void onReject() {
                                ((Activity_RollOutPeople)activity)
                                  .app.logout(getActivity());
                            }
                        });
                      } else if (
                        paymentResult.getStatusCode() == -1
                          || paymentResult.getStatusMessage().contains("您已在别处登录")) {
                          //别处登录
                          if (refreshMode == 0 && pageNo > 1) pageNo--;
                          // Status -1, or a message containing the fixed text above, shows the
                          // server's message and then logs the user out.
                          AppUtils.showShortToast(getActivity(), paymentResult.getStatusMessage());
                          ((Activity_RollOutPeople)activity).app.logout(getActivity());
                      } else {
                          // Any other status shows the server's message and steps a pull-up back.
                          if (refreshMode == 0 && pageNo > 1) pageNo--;
                          AppUtils.showShortToast(getActivity(), paymentResult.getStatusMessage());
                      }
                  } catch (Exception e) {
                      // Any parse or view error shows a generic message. Rows already cleared
                      // by a status-0 reply above stay cleared.
                      if (refreshMode == 0 && pageNo > 1) pageNo--;
                      AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                  }
                  // Runs after every reply, parse failures included, so the empty view follows the
                  // adapter's current item count.
                  updateEmptyState();
              }
          }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
                sv_settled.onRefreshComplete();
                // Transport and HTTP errors get the same page rollback and generic message as a
                // failed parse; rows already shown are kept.
                if (refreshMode == 0 && pageNo > 1) pageNo--;
                AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                updateEmptyState();
            }
        });
        RequestManager.getInstance(getActivity()).addRequest(jsonRequest);
    }

    /**
     * Shows llNoData only when the adapter holds no items; the header is not counted.
     */
    private void updateEmptyState() {
        if (adapter.getItems().size() > 0) {
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick3(View view) {
        com.analytics.sdk.EventTracker.trackEvent("Fragment_ROP_Payment", "我是转出人-可转让",
                "我要转出", "");
        Intent intent=new Intent(getActivity(), Activity_RollOut.class);
        // The button's tag holds its row index as text. That index goes straight into the adapter
        // items with no header offset, and the same index supplies all three extras.
        intent.putExtra("title",adapter.getItems().get(Integer.parseInt(view.getTag().toString())).getTitle());
        intent.putExtra("loanid",""+adapter.getItems().get(Integer.parseInt(view.getTag().toString())).getLoanid());
        intent.putExtra("loanInvestorid",""+adapter.getItems().get(Integer.parseInt(view.getTag().toString())).getloanInvestorId());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 in replace mode, so returning from the detail or roll-out
        // screen shows fresh rows; on first display this follows onCreateView, whose loadData may
        // already have sent a request.
        this.refreshMode = 1;
        this.pageNo = 1;
        loadTransferableDebtList();
    }
}
