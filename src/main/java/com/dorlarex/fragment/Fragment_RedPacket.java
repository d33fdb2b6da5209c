package com.dorlarex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a.a.a.n;
import com.a.a.u;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_MyRedPacket;
import com.dorlarex.adapter.RedPacketAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.LoginCallback;
import com.dorlarex.utils.CommonUtils;
import com.dorlarex.utils.DialogUtils;
import com.dorlarex.utils.RequestManager;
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
 * Shows red packet totals and a paged list. A pull-down reloads page 1 and replaces the list, and
 * a pull-up appends the next page. The first load runs once the view exists and is visible.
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

    private boolean viewCreated;
    /**
     * This is set only by a response with status code 0. Failed or rejected loads leave it false,
     * so lazyLoad keeps requesting until one succeeds.
     */
    private boolean dataLoaded;

    private int wayType = 0;
    public int redType = 0;
    /**
     * A pull-down resets this to 1 and a pull-up increments it before requesting. It is not
     * stepped back when a request fails or returns an empty page.
     */
    public int pageNo = 1;
    private int pageSize = 15;
    private List<Entity_RedPacket> redPacketList = new ArrayList<Entity_RedPacket>();
    /**
     * A value of 1 makes the response handler clear the adapter before adding rows. It stays 1
     * until a pull-up sets it to 0, so a relogin retry also replaces the list.
     */
    public int refreshState = 0;//0 - 不刷新 1 - 刷新

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_award, container, false);
        x.view().inject(this, view);
        viewCreated = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        tvCountTitle.setText("可用红包(元)");
        tvUsedTitle.setText("已用红包(元)");
        tvOverdueTitle.setText("过期红包(元)");
        tvRuleAward.setText("红包使用规则");

        // Later responses rebind redPacketList to each new page and pass it through addData.
        // updateEmptyView reads adapter.dataList, not this field.
        adapter = new RedPacketAdapter(redPacketList,
                r());
        awardListView.setAdapter(adapter);
        // BOTH enables both directions, so both onPullDownToRefresh and onPullUpToRefresh can
        // fire.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(this);
    }

    @Event({R.id.rl_rule_award})
    private void onRuleClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_rule_award:
                startActivity(new Intent(r(), Activity_Agreement.class)
                        .putExtra("title", "红包使用规则")
                        .putExtra("type", 52));

                break;

            default:
                break;
        }

    }

    @Override
    public void K()
    {
        super.K();
        lazyLoad();
    }

    public void requestRedPacketList()
    {
        // Without network the refresh indicator must still be stopped, or it keeps spinning. No
        // loading dialog has been shown yet, so there is nothing to dismiss.
        if (!CommonUtils.isNetworkAvailable(r()))
        {
            pullToRefreshScrollView.onRefreshComplete();
            CommonUtils.showToast(r(), d(R.string.net_error));
            return;
        }

        DialogUtils.showLoading(r());
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", ((JJSBaseActivity) baseActivity).app.deviceId);
        params.put("sessionId", ((Activity_MyRedPacket) baseActivity).app.sessionId);
        params.put("redtype", "" + redType);
        params.put("pageno", "" + pageNo);
        params.put("pagesize", "" + pageSize);
        params.put("waytype", "" + wayType);

        JSONObject json = new JSONObject(params);
        // 日志中不输出会话标识
        JSONObject logJson = new JSONObject(params);
        // The request body still carries sessionId. Only this log copy drops it, so the session
        // identifier never reaches the log.
        logJson.remove("sessionId");
        CommonUtils.log("zhangsan", "我的红包上传参数：" + logJson.toString());

        RequestManager.getInstance(r()).cancelAll(r());
        n fastJsonRequest = new n(CommonUtils.BASE_URL + "getRedMoneyList", json,
                new com.a.a.p.b_2<JSONObject>()
                {
                    @Override
                    public void a(JSONObject response)
                    {
                        CommonUtils.log("zhangsan", "我的红包返回数据：" + response.toString());
                        // The indicator is stopped before parsing, so it ends even if parsing
                        // throws.
                        pullToRefreshScrollView.onRefreshComplete();
                        try
                        {
                            Entity_CommonRedPacket rpResponse = new Gson().fromJson(response.toString(), Entity_CommonRedPacket.class);
                            // This runs for any parsed response, before the status code is
                            // checked. An error status during a refresh therefore still empties
                            // the list.
                            if (refreshState == 1)
                            {
                                //刷新前，清理原先缓存的数据
                                adapter.clearData();
                            }
                            if (rpResponse != null && rpResponse.getStatusCode() == 0)
                            {
                                dataLoaded = true;

                                // Every successful page overwrites the three totals.
                                tvCount.setText(CommonUtils.formatMoney(rpResponse.getUnusedredmoneyamount()));
                                tvOverdueAmount.setText(CommonUtils.formatMoney(rpResponse.getOverredmoneyamount()));
                                tvUsedAmount.setText(CommonUtils.formatMoney(rpResponse.getUsedredmoneyamount()));

                                redPacketList = rpResponse.getRedMoneyList();
                                // An empty page adds nothing and shows a toast. pageNo keeps its
                                // advanced value.
                                if (redPacketList.size() > 0)
                                {
                                    adapter.addData(redPacketList);
                                } else
                                {
                                    CommonUtils.showToast(r(), d(R.string.no_data));
                                }
                                adapter.notifyDataSetChanged();

                            } else
                            {
                                // A -100 code or a login-required message triggers reLogin. On
                                // success the same request repeats with the current pageNo and
                                // refreshState. On failure the user goes to the login screen.
                                if (rpResponse.getStatusMessage().contains("请登录") || rpResponse.getStatusCode() == -100)
                                {
                                    ((Activity_MyRedPacket) baseActivity).app.reLogin(new LoginCallback()
                                    {
                                        @Override
                                        public void onSuccess()
                                        {
                                            requestRedPacketList();
                                        }

                                        @Override
                                        public void onFailure()
                                        {
                                            ((Activity_MyRedPacket) baseActivity).app.toLogin(r());
                                        }
                                    });
                                } else if (rpResponse.getStatusMessage().contains("您已在别处登录") || rpResponse.getStatusCode() == -1)
                                {
                                    // A -1 code or an "logged in elsewhere" message shows the
                                    // server text and goes to login without retrying.
                                    CommonUtils.showToast(r(), rpResponse.getStatusMessage());
                                    ((Activity_MyRedPacket) baseActivity).app.toLogin(r());
                                } else
                                {
                                    CommonUtils.showToast(r(), rpResponse.getStatusMessage());
                                }
                            }

                        } catch (Exception e)
                        {
                            CommonUtils.showToast(r(), d(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }

                        // This runs after the try, so the dialog closes and the empty view updates
                        // for success, error status and parse failure alike.
                        DialogUtils.dismissLoading();
                        updateEmptyView();
                    }
                }, new com.a.a.p.a_2()
        {
            @Override
            public void a(u volleyError)
            {
                // On a network error the adapter contents stay as they were. Only the spinner, the
                // dialog and the empty view are updated.
                DialogUtils.dismissLoading();
                pullToRefreshScrollView.onRefreshComplete();
                CommonUtils.showToast(r(), d(R.string.net_exception));
                updateEmptyView();
            }

        });

        fastJsonRequest.a(r());
        RequestManager.getInstance(r()).addRequest(fastJsonRequest);
    }

    /*
    * 实现父类lazyLoad方法，加载数据
    * */
    @Override
    protected void lazyLoad()
    {
        com.b.a.a_2.a(getClass().getSimpleName(), "我的奖励-红包", "");
        // Both flags must hold. Once dataLoaded is true, repeated calls do not request again.
        if (viewCreated && visibleToUser)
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
        // Page 1 with refreshState 1 makes the response replace the list.
        pageNo = 1;
        refreshState = 1;
        requestRedPacketList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
    {
        // refreshState 0 makes the response append to the existing rows.
        refreshState = 0;
        pageNo++;
        requestRedPacketList();
    }

    private void updateEmptyView()
    {
        // Emptiness is judged by the adapter's own list, not by the last page received.
        if (adapter.dataList.size() > 0)
        {
            tvNoData.setVisibility(View.GONE);
        } else
        {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

}
