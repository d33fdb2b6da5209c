/*
 * Shows the user's red packets as three money totals above a paged list that can be pulled down to
 * reload page one or pulled up to append the next page. onResume calls loadData, which calls
 * requestRedPacketList only when the view exists, the fragment is visible and no load has
 * succeeded yet. Both pull callbacks set pageNo and refreshState and then call the same method.
 * The response and error listeners share pageNo, refreshState and the adapter, and both end by
 * setting the no-data label from the adapter's items.
 */
package com.dorlarex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_MyRedPacket;
import com.dorlarex.adapter.RedPacketAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.AppUtils;
import com.dorlarex.entity.Entity_CommonRedPacket;
import com.dorlarex.entity.Entity_RedPacket;
import com.dorlarex.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements OnRefreshListener2 so that the scroll view's pull-down and pull-up gestures call back
 * into this fragment once onViewCreated has registered it with Mode.BOTH.
 */
public class Fragment_RedPacket extends JJSBaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView>
{
    @ViewInject(R.id.tv_award_counttitle)
    private TextView tvCountTitle;
    @ViewInject(R.id.tv_award_usedtitle)
    private TextView tvUsedTitle;
    @ViewInject(R.id.tv_award_overduetitle)
    private TextView tvOverdueTitle;

    @ViewInject(R.id.tv_award_count)
    private TextView tvCount;
    @ViewInject(R.id.tv_award_used)
    private TextView tvUsedAmount;
    @ViewInject(R.id.tv_award_overdue)
    private TextView tvOverdueAmount;
    @ViewInject(R.id.tv_rule_award)
    private TextView tvRuleAward;
    @ViewInject(R.id.rl_rule_award)
    private RelativeLayout rlRuleAward;

    @ViewInject(R.id.sv_fragment_award)
    private PullToRefreshScrollView pullToRefreshScrollView;
    @ViewInject(R.id.lv_fragment_award)
    private ListViewForScrollView awardListView;
    public RedPacketAdapter adapter;
    @ViewInject(R.id.tv_award_nodata)
    private TextView tvNoData;

    /**
     * Set in onCreateView after injection. loadData checks it so that a visibility change before
     * the views exist starts no request, because the response handlers write to those views.
     */
    private boolean viewCreated;
    /**
     * This is set only by a response with status code 0. Failed or rejected loads leave it false,
     * so loadData keeps requesting until one succeeds.
     */
    private boolean dataLoaded;

    /**
     * wayType and redType are sent as the waytype and redtype parameters. wayType is always 0, and
     * redType is public, so only outside code can change it.
     */
    private int wayType = 0;
    public int redType = 0;
    /**
     * A pull-down resets this to 1 and a pull-up increments it before requesting. It is stepped
     * back when a pull-up request fails or returns an empty page.
     */
    public int pageNo = 1;
    /**
     * Page size sent with each request. Only an empty page, not a short one, makes a pull-up step
     * pageNo back.
     */
    private int pageSize = 15;
    /**
     * Starts empty and is the list handed to the adapter's constructor.
     */
    private List<Entity_RedPacket> redPacketList = new ArrayList<Entity_RedPacket>();
    /**
     * Keeps its last value between gestures. The first load from onResume therefore runs with 0
     * and appends, and a request repeated after autoLogin keeps whichever mode started it.
     */
    public int refreshState = 0;//0 - 不刷新 1 - 刷新

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is returned only after xUtils injection has filled the annotated fields, and
        // onViewCreated relies on them being non-null.
        View view = inflater.inflate(R.layout.fragment_award, container, false);
        x.view().inject(this, view);
        viewCreated = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Fixed titles for the three totals and the rule link. The total amounts are filled from
        // each successful response.
        tvCountTitle.setText("可用红包(元)");
        tvUsedTitle.setText("已用红包(元)");
        tvOverdueTitle.setText("过期红包(元)");
        tvRuleAward.setText("红包使用规则");

        // Later responses rebind redPacketList to each new page and pass it through addData.
        // updateEmptyView reads adapter.items, not this field.
        adapter = new RedPacketAdapter(redPacketList,
                getActivity());
        awardListView.setAdapter(adapter);
        // Mode.BOTH enables both gestures, which reach onPullDownToRefresh and onPullUpToRefresh
        // through the listener set on the next line.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(this);
    }

    /**
     * xUtils binds this to clicks on the rule row during injection. It opens the agreement screen
     * with the rule title and a type extra of 52.
     */
    @Event({R.id.rl_rule_award})
    private void onRuleClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_rule_award:
                startActivity(new Intent(getActivity(), Activity_Agreement.class)
                        .putExtra("title", "红包使用规则")
                        .putExtra("type", 52));

                break;

            default:
                break;
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Every resume goes through loadData, so coming back to the screen triggers a request only
        // while no load has succeeded.
        loadData();
    }

    public void requestRedPacketList()
    {
        // When offline, the spinner stops and a pull-up's increment is undone (pageNo 3 goes back
        // to 2). Neither the loading dialog nor the empty view is touched.
        if (!AppUtils.isNetworkConnected(getActivity()))
        {
            pullToRefreshScrollView.onRefreshComplete();
            if (refreshState == 0 && pageNo > 1) pageNo--;
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
            return;
        }

        // The loading dialog is dismissed in both the response listener and the error listener.
        DialogUtils.showLoading(getActivity());
        Map<String, String> params = new HashMap<>();
        // Both casts require the host to be an Activity_MyRedPacket that is also a
        // JJSBaseActivity. Any other host makes these lines throw ClassCastException.
        params.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
        params.put("sessionId", ((Activity_MyRedPacket) activity).app.sessionId);
        // Numbers are sent as strings. After two successful pull-ups from page 1, for example,
        // pageno is "3" and pagesize is "15".
        params.put("redtype", "" + redType);
        params.put("pageno", "" + pageNo);
        params.put("pagesize", "" + pageSize);
        params.put("waytype", "" + wayType);

        // json is the posted body and keeps sessionId. A second copy is built only for the log
        // line.
        JSONObject json = new JSONObject(params);
        // 日志中不输出会话标识
        JSONObject logJson = new JSONObject(params);
        logJson.remove("sessionId");
        AppUtils.logInfo("zhangsan", "我的红包上传参数：" + logJson.toString());

        // Requests tagged with the activity are passed to cancelAll first. The new request gets
        // the same tag just before it is added.
        RequestManager.getInstance(getActivity()).cancelAll(getActivity());
        JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "getRedMoneyList", json,
                new com.android.volley.Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        AppUtils.logInfo("zhangsan", "我的红包返回数据：" + response.toString());
                        // The spinner is stopped before parsing, so it also stops when parsing
                        // throws.
                        pullToRefreshScrollView.onRefreshComplete();
                        try
                        {
                            // Gson maps the whole body, including the three totals and the list,
                            // onto Entity_CommonRedPacket. A malformed body throws and ends in the
                            // catch block.
                            Entity_CommonRedPacket rpResponse = new Gson().fromJson(response.toString(), Entity_CommonRedPacket.class);
                            if (rpResponse != null && rpResponse.getStatusCode() == 0)
                            {
                                // This runs only after a status code of 0. An error status during
                                // a refresh therefore keeps the list.
                                if (refreshState == 1)
                                {
                                    //刷新前，清理原先缓存的数据
                                    adapter.clear();
                                }
                                // Marks the first success. After it, loadData no longer requests
                                // on resume, and only the pull gestures load again.
                                dataLoaded = true;

                                // The totals are replaced on every success, including pull-ups, so
                                // they show the latest successful response.
                                tvCount.setText(AppUtils.formatMoney(rpResponse.getUnusedredmoneyamount()));
                                tvOverdueAmount.setText(AppUtils.formatMoney(rpResponse.getOverredmoneyamount()));
                                tvUsedAmount.setText(AppUtils.formatMoney(rpResponse.getUsedredmoneyamount()));

                                redPacketList = rpResponse.getRedMoneyList();
                                // An empty page adds nothing and shows a toast. A pull-up steps
                                // pageNo back.
                                if (redPacketList.size() > 0)
                                {
                                    // addData appends to the adapter's items. After a pull-down
                                    // those items were just cleared, so the list then holds only
                                    // page 1.
                                    adapter.addData(redPacketList);
                                } else
                                {
                                    if (refreshState == 0 && pageNo > 1) pageNo--;
                                    AppUtils.showShortToast(getActivity(), getString(R.string.no_data));
                                }
                                // Also runs for empty pages, so a pull-down that cleared the
                                // adapter is redrawn even when page 1 comes back empty.
                                adapter.notifyDataSetChanged();

                            } else
                            {
                                // A -100 code or a login-required message triggers autoLogin. On
                                // success the same request repeats with the current pageNo and
                                // refreshState. On failure the user goes to the login screen.
                                if (rpResponse.getStatusCode() == -100 || String.valueOf(rpResponse.getStatusMessage()).contains("请登录"))
                                {
                                    ((Activity_MyRedPacket) activity).app.autoLogin(new TwoWayListener()
                                    {
                                        @Override
                                        public void onAccept()
                                        {
                                            requestRedPacketList();
                                        }

                                        @Override
                                        public void onReject()
                                        {
                                            ((Activity_MyRedPacket) activity).app.logout(getActivity());
                                        }
                                    });
                                } else if (rpResponse.getStatusCode() == -1 || rpResponse.getStatusMessage().contains("您已在别处登录"))
                                {
                                    if (refreshState == 0 && pageNo > 1) pageNo--;
                                    AppUtils.showShortToast(getActivity(), rpResponse.getStatusMessage());
                                    ((Activity_MyRedPacket) activity).app.logout(getActivity());
                                } else
                                {
                                    // Any other non-zero status only steps back a pull-up and
                                    // shows the server's message.
                                    if (refreshState == 0 && pageNo > 1) pageNo--;
                                    AppUtils.showShortToast(getActivity(), rpResponse.getStatusMessage());
                                }
                            }

                        } catch (Exception e)
                        {
                            // Any exception thrown while handling the response, such as a parse
                            // failure, steps back a pull-up and shows a generic network toast.
                            if (refreshState == 0 && pageNo > 1) pageNo--;
                            AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }

                        DialogUtils.dismissLoading();
                        // Runs after every response, whether it parsed or not. It shows the
                        // no-data label when the adapter holds no items.
                        updateEmptyView();
                    }
                }, new com.android.volley.Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // On a network error the adapter contents stay as they were. The spinner, the
                // dialog and the empty view are updated, and a pull-up steps back a page.
                DialogUtils.dismissLoading();
                pullToRefreshScrollView.onRefreshComplete();
                if (refreshState == 0 && pageNo > 1) pageNo--;
                AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                updateEmptyView();
            }

        });

        request.setTag(getActivity());
        RequestManager.getInstance(getActivity()).addRequest(request);
    }

    /*
    * 实现父类lazyLoad方法，加载数据
    * */
    @Override
    protected void loadData()
    {
        // The page view is tracked on every call, even when no request follows.
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "我的奖励-红包", "");
        // isVisibleToUser is inherited. Together with viewCreated it limits loading to a visible
        // fragment whose views are in place.
        if (viewCreated && isVisibleToUser)
        {
            if (!dataLoaded)
            {
                requestRedPacketList();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
    {
        // A pull-down requests page 1 in refresh mode, so a successful response clears the adapter
        // before adding rows.
        pageNo = 1;
        refreshState = 1;
        requestRedPacketList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
    {
        refreshState = 0;
        // A pull-up advances pageNo before the request (1 becomes 2, for example). Because
        // refreshState is 0, every failure path and an empty page undo the step.
        pageNo++;
        requestRedPacketList();
    }

    private void updateEmptyView()
    {
        // Reads the adapter's accumulated items, not the last page. An empty pull-up page
        // therefore keeps the earlier rows and leaves the label hidden.
        if (adapter.items.size() > 0)
        {
            tvNoData.setVisibility(View.GONE);
        } else
        {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

}
