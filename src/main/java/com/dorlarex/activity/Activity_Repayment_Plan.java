/*
 * Loads one loan's repayment plan from the server, fills the summary views and the phase list, and
 * works out which amount the confirm button acts on. onResume and both pull gestures set
 * refreshFlag and call loadRepayPlan. Its response handler resets the shared flags (phaseSelected,
 * isProcessing, canAdvanceRepay, hasSettledPhase, hasPendingOnlineAdvance) and then derives them
 * again, along with phaseNumber. onClick reads those flags: confirm either fetches early-repayment
 * info and then triggers it from a dialog, or checks the balance and, after a dialog, posts the
 * selected phase's repayment. Each request is tagged with this activity, the same object passed to
 * RequestManager's cancelAll before every send. A successful repayment opens the success screen
 * and finishes this one.
 */
package com.dorlarex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.adapter.RepaymentPlanAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_EnterRepayDetail;
import com.dorlarex.entity.Entity_ShowCurrentApplyForAdvanceRepay;
import com.dorlarex.entity.Entity_SingleRepay;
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
 * Shows one loan's repayment plan to the borrower and lets them recharge, apply for early
 * repayment, or confirm repayment of the selected phase. Pull-down and pull-up both reload the
 * whole plan.
 */
public class Activity_Repayment_Plan extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>{


    //限定布局
    @BindView(R.id.ll_borrower_repayment_plan)
    LinearLayout ll_borrower_repayment_plan;
    /**
     * Hidden together with ll_borrower_repayment_plan when initView runs.
     */
    @BindView(R.id.ll_borrower_repayment_plan1)
    LinearLayout ll_borrower_repayment_plan1;

    /**
     * 充值button
     */
    @BindView(R.id.tv_repayment_recharge)
    TextView tvRecharge;
    /**
     * 还款账户的可用余额TextView
     */
    @BindView(R.id.tv_repayment_myamount)
    TextView tvMyAmount;
    /**
     * 借款项目标题TextView
     */
    @BindView(R.id.tv_reapyment_title)
    TextView tvTitle;

    /**
     *借款金额
     */
    @BindView(R.id.tv_repayment_loanamount)
    TextView tvLoanAmount;
    /**
     *还款方式
     */
    @BindView(R.id.tv_repayment_repaytype)
    TextView tvRepayType;
    /**
     *还款期限
     */
    @BindView(R.id.tv_repayment_repaymonth)
    TextView tvRepayMonth;
    /**
     *还款利率
     */
    @BindView(R.id.tv_repayment_repayrate)
    TextView tvRepayRate;
    /**
     * 已还本息
     */
    @BindView(R.id.tv_repayment_repaid)
    TextView tvRepaid;
    //待还本息
    @BindView(R.id.tv_repayment_notrepaid)
    TextView tvNotRepaid;
    //申请提前还款的button
    @BindView(R.id.tv_repayment_apply_prepayment)
    TextView tvApplyPrepayment;
    //确认还款的金额
    @BindView(R.id.tv_repayment_repayamount)
    TextView tvRepayAmount;
    //确认还款的同时加载还款按钮
    @BindView(R.id.ll_repayment_confirm)
    LinearLayout llConfirm;
    //确认还款button
    @BindView(R.id.tv_reapyment_confirm)
    TextView tvRepayConfirm;
    //下拉刷新的ScrollView
    @BindView(R.id.sv_repayment)
    PullToRefreshScrollView svRepayment;
    //还款计划的ListView
    @BindView(R.id.lv_repayment)
    ListViewForScrollView lvRepayment;
    //回款计划列表为空的提示
    @BindView(R.id.tv_repayment_nodata)
    TextView tvNodata;


    /**
     * Loan id read from the launching intent's "id" extra. It is sent as "loanId" by loadRepayPlan
     * and as "loanid" by the three repayment requests.
     */
    private String loanId;
    /**
     * 是否刷新的标志
     */
    private int refreshFlag = 0;
    private int pageIndex = 1;//页码
    private int pageSize = 10;//每页显示的数量
    /**
     * Holds the rows on screen. Its items list drives the row click listener and updateEmptyView,
     * and its selectedPosition marks the first payable phase found by the last load.
     */
    private RepaymentPlanAdapter repayAdapter;
    /**
     * Starts as the list handed to the adapter. Each successful load points this field at the
     * response's list, and those rows are then passed to addData.
     */
    private List<Entity_SingleRepay> repayList = new ArrayList<>();//回款计划列表
    /**
     * Last parsed plan response, null until the first one arrives. onClick checks it for null, and
     * triggerAdvanceRepay reads the advance type from it.
     */
    private Entity_EnterRepayDetail repayDetail;//还款计划的实体类
    /**
     * Set true when the phase chosen for repayment has phase type 4. Cleared at the start of every
     * successful load.
     */
    private boolean hasSettledPhase = false;//是否有结清标
    /**
     * Set when the chosen phase has phase type -1. The confirm handler then shows an explanatory
     * dialog instead of repaying.
     */
    private boolean hasPendingOnlineAdvance = false;//是否有处理中的网站线上平台帮还款申请
    /**
     * True when the early-repayment status is 6 or the chosen phase's status text is "处理中"
     * (processing). Both the apply and confirm buttons then only show a "repayment processing"
     * toast.
     */
    private boolean isProcessing = false;//是否有还款处理中标
    /**
     * Guards the phase loop so that only the first payable row is picked. It is set first by the
     * early-repayment branches, which stops the loop from overwriting their button text and
     * amount.
     */
    private boolean phaseSelected = false;//是否已经确定了要还款的期数
    /**
     * pid of the phase picked by the last load, sent as "phasenumber" by depositRepay.
     */
    private String phaseNumber;

    /**
     * 判断是否可以申请提前还款
     */
    private boolean canAdvanceRepay = false;

    /**
     * 备注
     */
    private String remark = "";

    /**
     * Only builds and binds the screen. The first data load happens in onResume, which runs right
     * after onCreate and again on every return to this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Content must be set through the base class before ButterKnife binds, because the
        // @BindView fields are looked up in that layout.
        setLayout(R.layout.activity_repayment, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "借款人还款计划", "");
        // Binding has to come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Hides both top layouts, reads the loan id, enables pull in both directions, attaches the
     * adapter to repayList, and wires row taps to the phase detail screen.
     */
    private void initView()
    {
        ll_borrower_repayment_plan.setVisibility(View.GONE);
        ll_borrower_repayment_plan1.setVisibility(View.GONE);


        loanId = getIntent().getStringExtra("id");

        //设置ScrollView上拉加载，下拉刷新
        svRepayment.setMode(PullToRefreshBase.Mode.BOTH);
        svRepayment.setOnRefreshListener(this);
        repayAdapter = new RepaymentPlanAdapter(repayList, context,0);
        lvRepayment.setAdapter(repayAdapter);
        // Reads the tapped row from the adapter's own items, so the position matches what is
        // displayed even after repayList is reassigned.
        lvRepayment.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(context, Activity_Repayment_Detail1.class);
                // Concatenating with "" turns the pid into the String extra the detail screen
                // reads under "pid".
                intent.putExtra("pid", ""+ repayAdapter.items.get(position).getPid());
                startActivity(intent);
            }
        });
    }

    /**
     * 加载还款计划
     */
    private void loadRepayPlan()
    {
        if (!AppUtils.isNetworkConnected(context))
        {
            // Ends the pull-to-refresh animation, which would otherwise keep spinning when no
            // request is sent.
            svRepayment.onRefreshComplete();
            AppUtils.showShortToast(context, getString(R.string.net_error));
        }
        else
        {
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            params.put("loanId", loanId);

            final JSONObject jsonObject = new JSONObject(params);
            // A copy without sessionId is logged, so the session value never reaches the log while
            // the full map is still sent.
            JSONObject logParams = new JSONObject(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("devlog", "借款人还款计划上传参数：" + logParams.toString());
            // Pending requests tagged with this activity are cancelled first, so a quick second
            // pull does not leave two replies updating the same views.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest request = new JsonObjectRequest("https://www.lending.example:9129/message/enterRepayDetailPage", jsonObject,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response)
                        {
                            /** 停止刷新 */
                            svRepayment.onRefreshComplete();
                            AppUtils.logInfo("devlog", "借款人还款计划返回数据：" + response.toString());

                            try
                            {
                                // Every load sets flag 1 (the response holds the whole plan),
                                // so the rows shown are always replaced.
                                if (refreshFlag == 1)
                                {
                                    repayAdapter.clear();
                                }
                                // Gson maps the whole reply onto the plan entity. A parse failure
                                // throws into the catch below.
                                repayDetail = new Gson().fromJson(response.toString(),Entity_EnterRepayDetail.class);
                                // Status code 0 means success. Any other code falls through to the
                                // login and message branches.
                                if (repayDetail != null && repayDetail.getStatusCode() == 0)
                                {
                                    // All flags are cleared before they are derived again, so a
                                    // state such as "processing" from an earlier load does not
                                    // survive a reload.
                                    phaseSelected = false;
                                    isProcessing = false;
                                    canAdvanceRepay = false;
                                    hasSettledPhase = false;
                                    hasPendingOnlineAdvance = false;
                                    // Shows the title and the loan id, separated by one space.
                                    tvTitle.setText(repayDetail.getTitle() + " "+repayDetail.getLoanId());
                                    tvLoanAmount.setText(AppUtils.formatMoney(repayDetail.getAmount()+""));
                                    tvRepaid.setText(AppUtils.formatMoney(repayDetail.getSumRepaidAmount()+""));
                                    tvNotRepaid.setText(AppUtils.formatMoney(repayDetail.getSumWaitRepaidAmount()+""));
                                    tvRepayType.setText(repayDetail.getRepaytype());
                                    tvRepayMonth.setText(repayDetail.getTermCount());
                                    tvRepayRate.setText(repayDetail.getAnnualInterestRate()+"%");

                                    // thirdPayType "1" means the escrow account, whose balance
                                    // comes from app.userInfo.getAcctbal(). Any other value means the bank
                                    // depository account, whose balance comes from this response.
                                    // The confirm handler checks the balance against the same
                                    // source.
                                    if ("1".equals(repayDetail.getThirdPayType()))
                                    {
                                        tvMyAmount.setText("还款账户：托管账户"+"\n账户可还款金额："+AppUtils.formatMoney(app.userInfo.getAcctbal()) + "元");
                                    } else
                                    {
                                        tvMyAmount.setText("还款账户：银行存管账户"+"\n账户可还款金额："+AppUtils.formatMoney(repayDetail.getJxAvailableBalance()) + "元");
                                    }

                                    // isAdvance 1 shows the apply-for-early-repayment button. Any
                                    // other value hides it, and the early-repayment statuses are
                                    // then not examined.
                                    if (repayDetail.getIsAdvance() == 1)
                                    {
                                        tvApplyPrepayment.setVisibility(View.VISIBLE);

                                        // Status 1 with canRepay 1 means an approved early
                                        // repayment that can be paid now. The confirm amount
                                        // becomes the approved amount, and canAdvanceRepay routes
                                        // confirm to requestAdvanceRepayInfo.
                                        if (repayDetail.getApplyforadvancestatus() == 1 && repayDetail.getCanRepay() == 1)
                                        {
                                            tvRepayAmount.setText(AppUtils.formatMoney(repayDetail.getApplyforadvanceamount()+"") + "元");
                                            tvRepayAmount.setVisibility(View.VISIBLE);
                                            // Type 1 labels the button as full early repayment and
                                            // type 2 as partial. Any other type leaves the label
                                            // text as it was.
                                            if(repayDetail.getAdvanceRepayType()==1){
                                                tvRepayConfirm.setText("全额提前还款");
                                            }else if(repayDetail.getAdvanceRepayType()==2){
                                                tvRepayConfirm.setText("部分提前还款");
                                            }

                                            phaseSelected = true;
                                            canAdvanceRepay = true;
                                        }
                                        //提前还款申请处理中
                                        if (repayDetail.getApplyforadvancestatus() == 6)
                                        {
                                            isProcessing = true;
                                            tvRepayAmount.setVisibility(View.GONE);
                                            tvRepayConfirm.setText("处理中");
                                            phaseSelected = true;
                                        }
                                    }
                                    else
                                    {
                                        tvApplyPrepayment.setVisibility(View.GONE);
                                    }

                                    // The field now refers to the reply's list. A null list throws
                                    // on size() and lands in the catch, which shows the
                                    // network-exception toast.
                                    repayList = repayDetail.getRepayDetailList();
                                    // Picks the first row with ifcanrepay 1, unless an
                                    // early-repayment branch already claimed the button. Example:
                                    // ifcanrepay values [0,1,1] select index 1, and index 2 is
                                    // skipped because phaseSelected is then true.
                                    for(int i=0;i<repayList.size();i++)
                                    {
                                        if(repayList.get(i).getIfcanrepay() == 1 && !phaseSelected)
                                        {
                                            repayAdapter.selectedPosition=i;
                                            phaseNumber = repayList.get(i).getPid()+"";
                                            tvRepayConfirm.setText("确认还款");
                                            tvRepayAmount.setVisibility(View.VISIBLE);
                                            // Amount shown as formatted money plus "元". The
                                            // confirm handler strips "," and "元" from this text to
                                            // get the number back for the balance check.
                                            tvRepayAmount.setText(AppUtils.formatMoney(repayList.get(i).getListamount()+"") + "元");

                                            // A phase whose status text is "处理中" (processing)
                                            // keeps its selection but hides the amount and blocks
                                            // confirming.
                                            if("处理中".equals(repayList.get(i).getPhasestatus()))
                                            {
                                                isProcessing = true;
                                                tvRepayAmount.setVisibility(View.GONE);
                                                tvRepayConfirm.setText("处理中");
                                            }
                                            if(repayList.get(i).getPhasetype()==4)
                                            {
                                                hasSettledPhase = true;//有结清标
                                            }

                                            if(repayList.get(i).getPhasetype()==-1)
                                            {
                                                hasPendingOnlineAdvance = true;//有网站线上平台帮还款的申请
                                            }
                                            phaseSelected = true;
                                        }
                                    }

                                    // With an empty plan the adapter stays cleared and only a
                                    // no-data toast is shown. updateEmptyView then reveals the
                                    // empty hint.
                                    if(repayList.size()>0)
                                    {
                                        repayAdapter.addData(repayList);
                                    }
                                    else
                                    {
                                        AppUtils.showShortToast(context, getString(R.string.no_data));
                                    }
                                    repayAdapter.notifyDataSetChanged();
                                }
                                else if(repayDetail.getStatusCode()==-100||String.valueOf(repayDetail.getStatusMessage()).contains("请登录"))
                                {
                                    app.autoLogin(new TwoWayListener() {
                                        @Override
                                        public void onAccept() {
                                            loadRepayPlan();
                                        }

                                        @Override
                                        public void onReject() {
                                            app.logout(context);
                                        }
                                    });
                                }
                                else if(repayDetail.getStatusCode() == -1||repayDetail.getStatusMessage().contains("您已在别处登录"))
                                {
                                    AppUtils.showShortToast(context, repayDetail.getStatusMessage());
                                    app.logout(context);
                                }
                                else
                                {
                                    AppUtils.showShortToast(context, repayDetail.getStatusMessage());
                                }
                            }
                            catch (Exception e)
                            {
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            // Runs on every path through the try/catch, so the loading dialog
                            // closes even when the catch has already closed it.
                            DialogUtils.dismissLoading();
                            updateEmptyView();
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    DialogUtils.dismissLoading();
                    svRepayment.onRefreshComplete();
                    updateEmptyView();
                }
            });
            // Volley retry policy: a 500000 ms (about 8.3 minute) timeout, 0 retries, backoff
            // multiplier 1.0.
            request.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
            // The tag is what RequestManager's cancelAll(this) matches in every method of this
            // screen.
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        }
    }

    /**
     * 存管线上部分提前还款和全额提前还款按钮，弹出对话框前先请求后台接口获取还款金额
     *
     */
    private void requestAdvanceRepayInfo()
    {
        if (!AppUtils.isNetworkConnected(context))
        {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        }
        else
        {
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            params.put("ostype", "5");
            params.put("loanid", loanId);

            final JSONObject jsonObject = new JSONObject(params);
            JSONObject logParams = new JSONObject(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("devlog", "点击部分提前还款或全额提前还款按钮上传参数：" + logParams.toString());
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest request = new JsonObjectRequest("https://www.lending.example:9129/message/showCurrentApplyForAdvanceRepay", jsonObject,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response)
                        {
                            AppUtils.logInfo("devlog", "点击部分提前还款或全额提前还款按钮返回数据：" + response.toString());

                            try
                            {
                                // The loading dialog is closed before the prepayment dialog is
                                // shown, so the two never overlap.
                                DialogUtils.dismissLoading();

                                Entity_ShowCurrentApplyForAdvanceRepay entity = new Gson().fromJson(response.toString(),Entity_ShowCurrentApplyForAdvanceRepay.class);
                                if (entity != null && entity.getStatusCode() == 0)
                                {
                                    DialogUtils.showPrepaymentDialog( context, entity
                                            , new View.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(View v)
                                                {
                                                    triggerAdvanceRepay();
                                                }
                                            });
                                } else
                                {
                                    AppUtils.showShortToast(context, entity.getStatusMessage());
                                }
                            }
                            catch (Exception e)
                            {
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            // 60 second timeout with no retries, so a slow reply produces one error toast and not
            // a repeated submission.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        }
    }

    /**
     * 存管线上部分提前还款和全额提前还款，点击后台返回的对话框的按钮后触发
     *
     */
    private void triggerAdvanceRepay()
    {
        if (!AppUtils.isNetworkConnected(context))
        {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        }
        else
        {
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            params.put("ostype", "5");
            params.put("loanid", loanId);
            params.put("advanceRepayType", repayDetail.getAdvanceRepayType() + "");
            params.put("prepayType", repayDetail.getAdvanceRepayType() + "");

            final JSONObject jsonObject = new JSONObject(params);
            JSONObject logParams = new JSONObject(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("devlog", "触发提前还款上传参数：" + logParams.toString());
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest request = new JsonObjectRequest("https://www.lending.example:9129/message/jxAdvanceRepay", jsonObject,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response)
                        {
                            AppUtils.logInfo("devlog", "触发提前还款返回数据：" + response.toString());

                            try
                            {
                                DialogUtils.dismissLoading();

                                Entity_Common entity = new Gson().fromJson(response.toString(),Entity_Common.class);
                                if (entity != null && entity.getStatusCode() == 0)
                                {
                                    //提前还款申请已提交
                                    startActivity(new Intent(context, Activity_Repayment_Succeed.class));
                                    // Finishing removes this screen, so Back from the success
                                    // screen does not return to a plan showing the old state.
                                    finish();
                                }
                                else
                                {
                                    AppUtils.showShortToast(context, entity.getStatusMessage());
                                }
                            }
                            catch (Exception e)
                            {
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        }
    }

    /**
     * 点击确认还款后，首先发起存管还款请求
     *
     */
    private void depositRepay()
    {
        if (!AppUtils.isNetworkConnected(context))
        {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else
        {
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            params.put("ostype", "android");
            params.put("loanid", loanId);
            params.put("phasenumber", phaseNumber);

            final JSONObject jsonObject = new JSONObject(params);
            JSONObject logParams = new JSONObject(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("devlog", "存管还款上传参数：" + logParams.toString());
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest request = new JsonObjectRequest("https://www.lending.example:9129/message/jxRepay", jsonObject,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response)
                        {
                            AppUtils.logInfo("devlog", "存管还款返回数据：" + response.toString());

                            try {
                                DialogUtils.dismissLoading();

                                Entity_Common entity = new Gson().fromJson(response.toString(),Entity_Common.class);
                                if (entity != null && entity.getStatusCode() == 0) {
                                    startActivity(new Intent(context, Activity_Repayment_Succeed.class));
                                    // Same hand-off as the early-repayment path: open the success
                                    // screen and close this one.
                                    finish();
                                }
                                else
                                {
                                    AppUtils.showShortToast(context, entity.getStatusMessage());
                                }
                            }
                            catch (Exception e)
                            {
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        }
    }

    /**
     * Also runs on return from the recharge, apply and detail screens, so balances and statuses
     * are fetched again each time the screen becomes visible.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(), "还款", "");
        pageIndex = 1;
        // refreshFlag 1 makes the response handler clear the adapter before adding the new rows.
        refreshFlag = 1;
        loadRepayPlan();
    }

    /**
     * 刷新列表后为空的处理
     */
    private void updateEmptyView()
    {
        if (repayAdapter.items.size() > 0)
        {
            tvNodata.setVisibility(View.GONE);
        }
        else
        {
            tvNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the recharge, apply-for-early-repayment and confirm views. The branches rely on the
     * flags set by the last loadRepayPlan response.
     */
    @OnClick({R.id.tv_repayment_apply_prepayment, R.id.tv_repayment_recharge, R.id.ll_repayment_confirm})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_repayment_recharge://充值button
                EventTracker.trackEvent(getClass().getSimpleName(), "还款", "充值button", "");
                // There is no result handling here. The balance is refreshed by the reload in
                // onResume when the user comes back.
                startActivity(new Intent(context, Activity_Recharge.class));
                break;

            case R.id.tv_repayment_apply_prepayment://申请提前还款
                // The processing check comes before the null check, so a processing state from a
                // finished load always wins.
                if(isProcessing)
                {
                    AppUtils.showShortToast(context, "还款处理中...");
                }
                else if(repayDetail == null)
                {
                    AppUtils.showShortToast(context, getString(R.string.net_error));
                }
                else
                {
                    // Statuses 0, 1 and 6 mean an application is already pending or approved. Only
                    // an informational dialog with a single "got it" button is shown.
                    if(repayDetail.getApplyforadvancestatus()==0
                            || repayDetail.getApplyforadvancestatus()==1
                            || repayDetail.getApplyforadvancestatus()==6)
                    {
                        DialogUtils.showConfirmDialog(
                                context
                                , ""
                                , "您还有“待审批”或“审批通过待还款”的提前还款申请，不可重复申请。可点击【借款记录-提前还款申请记录】查询详情。"
                                , "知道了"
                                , null
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }
                                , null);
                    }
                    else
                    {
                        //每期只能申请5次
                        if("1".equals(repayDetail.getCurrentIsShowMaxAlert()))
                        {
                            DialogUtils.showConfirmDialog(
                                    context
                                    , ""
                                    , "当期申请次数已超5次，还完当期再申请下期的还款。"
                                    , "知道了"
                                    , null
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }
                                    , null);
                        }
                        else
                        {
                            // Otherwise the user sees an explanation of early repayment, and
                            // confirming opens Activity_ApplyPrepayment for this loan.
                            DialogUtils.showConfirmDialog(context
                                    ,""
                                    ,"提前还款，是指您在还款期内有闲置资金，用于提前偿还部分或全部本息，以减少总体利息成本。\n\n流程：\n1.在还款期内提交提前还款申请，约定还款日须早于下一还款日。\n2.提交申请后，示例平台将在下一个工作日审批。\n3.审批通过后，须在约定还款日，手动操作提前还款。\n特别提示：如晚于约定日还款，则按实际发生日期重新计算偿还金额。"
                                    , "申请提前还款"
                                    , "取消"
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(context, Activity_ApplyPrepayment.class).putExtra("loanId", loanId));
                                        }
                                    }
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                        }
                    }
                }
                break;

            case R.id.ll_repayment_confirm://确认还款
                EventTracker.trackEvent(getClass().getSimpleName(), "还款", "确认还款button", "");

                // The order of checks matters. Status 1 with canRepay 1 sets canAdvanceRepay and
                // goes to early repayment here, while status 1 without canRepay reaches the
                // blocking dialog below.
                if(canAdvanceRepay)
                {
                    //线上申请提前还款
                    requestAdvanceRepayInfo();
                }else if(repayDetail == null){
                    AppUtils.showShortToast(context, getString(R.string.net_error));
                }else if(repayDetail.getApplyforadvancestatus()==0
                        || repayDetail.getApplyforadvancestatus()==1){
                    DialogUtils.showConfirmDialog(
                            context
                            , ""
                            , "您还有“待审批”或“审批通过待还款”的提前还款申请，目前无法操作正常还款。可点击【借款记录-提前还款申请记录】查询详情。"
                            , "知道了"
                            , null
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }
                            , null);
                }
                else if(isProcessing)
                {
                    AppUtils.showShortToast(context, "还款处理中...");
                }
                else
                {
                    //余额不足时的处理
                    if("1".equals(repayDetail.getThirdPayType()))
                    {
                        //托管账户
                        if(Double.parseDouble(AppUtils.isEmpty(app.userInfo.getAcctbal()) ? "0" : app.userInfo.getAcctbal()) < Double.parseDouble(tvRepayAmount.getText().toString().replace(",", "").replace("元", "")))
                        {
                            AppUtils.showShortToast(context, "托管账户可还款金额不足");
                            return;
                        }
                    }
                    else
                    {
                        //存管账户
                        if(Double.parseDouble(repayDetail.getJxAvailableBalance()) < Double.parseDouble(tvRepayAmount.getText().toString().replace(",", "").replace("元", "")))
                        {
                            AppUtils.showShortToast(context, "银行存管账户可还款金额不足");
                            return;
                        }
                    }

                    //有网站线上的代还款申请
                    if(hasPendingOnlineAdvance)
                    {
                        DialogUtils.showConfirmDialog(context, "", "您已在网站申请了提前还款，只有审批拒绝后或在本期到期日当天才可在此进行普通还款操作。",
                                "知道了", null, new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                    }
                                }, null);
                    }
                    else
                    {
                        //线下存管还款（注意：结清和正常还款都是走的这里）
                        final String content = "* 点击“确认还款”后，请您耐心等待，避免在短时间内返回上一页并重复操作还款。"
                                + "_12" + "_" + 0;

                        // The dialog repeats the displayed amount text. Confirming calls
                        // depositRepay with the phaseNumber chosen during the last load.
                        DialogUtils.showConfirmDialog(context, content, "请再次确认您的还款金额：\n" + tvRepayAmount.getText().toString(),
                                "确认还款", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                            depositRepay();
                                    }
                                }
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                    }
                }
                break;
        }
    }

    /**
     * Reloads the whole plan. refreshFlag 1 clears the current rows first.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
    {
        pageIndex = 1;
        refreshFlag = 1;
        loadRepayPlan();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
    {
        // The response always holds the whole plan, so pull-up replaces the rows shown.
        refreshFlag = 1;
        pageIndex++;
        // Goes through the same loadRepayPlan path as pull-down, so the flags and the selected
        // phase are derived again from the new reply.
        loadRepayPlan();
    }


}
