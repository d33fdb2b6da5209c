/*
 * Runs the repayment screen for one loan, whose id comes from the "id" intent extra. Each resume
 * or pull-down posts that id, with the device and session ids, to a detail endpoint, fills the
 * summary views and decides what the confirm button will pay: an approved advance repayment or the
 * first repayable installment. A confirm click checks the flags and balance set by that load and
 * then sends one of two requests. One is the selected period through submitDepositoryRepay. The
 * other fetches advance-repay info through requestAdvanceRepayInfo, whose dialog then calls
 * submitAdvanceRepay. Every request is tagged with this activity and first cancels earlier tagged
 * ones, and a successful submission opens the success screen and finishes.
 */
package com.dorlarex.activity;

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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.adapter.RepaymentAdapter2;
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
 * 还款页面
 */
public class Activity_Repayment extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>{
    // 刷新列表
    @BindView(R.id.sv_repayment)
    PullToRefreshScrollView svRepayment;
    // 借款标题
    @BindView(R.id.tv_reapyment_title)
    TextView tvTitle;
    // 借款金额
    @BindView(R.id.tv_repayment_loanamount)
    TextView tvLoanAmount;
    // 已还款
    @BindView(R.id.tv_repayment_repaid)
    TextView tvRepaid;
    // 未还款
    @BindView(R.id.tv_repayment_notrepaid)
    TextView tvNotRepaid;
    // 还款方式
    @BindView(R.id.tv_repayment_repaytype)
    TextView tvRepayType;
    // 还款期数
    @BindView(R.id.tv_repayment_repaymonth)
    TextView tvRepayMonth;
    // 年化利率
    @BindView(R.id.tv_repayment_repayrate)
    TextView tvRepayRate;
    // 账户可还款金额
    @BindView(R.id.tv_repayment_myamount)
    TextView tvMyAmount;
    // 还款金额
    @BindView(R.id.tv_repayment_repayamount)
    TextView tvRepayAmount;
    // 充值
    @BindView(R.id.tv_repayment_recharge)
    TextView tvRecharge;
    //申请提前还款
    @BindView(R.id.tv_repayment_apply_prepayment)
    TextView tvApplyPrepayment;
    // 确认还款
    @BindView(R.id.tv_reapyment_confirm)
    TextView tvRepayConfirm;
    // 确认还款
    @BindView(R.id.ll_repayment_confirm)
    LinearLayout llConfirm;
    // 还款列表
    @BindView(R.id.lv_repayment)
    ListViewForScrollView lvRepayment;
    // 无数据提示
    @BindView(R.id.tv_repayment_nodata)
    TextView tvNodata;
    // 还款列表适配器
    private RepaymentAdapter2 repayAdapter;
    // 借款号
    private String loanId;
    // 返回的借款信息
    private Entity_EnterRepayDetail repayDetail;
    // 获取消息的加载模式，0：加载更多，1：从第一页重新加载
    private int loadMode = 0;
    // 分页相关信息
    private int pageNo = 1;
    private int pageSize = 10;
    // 列表数据
    private List<Entity_SingleRepay> repayList = new ArrayList<Entity_SingleRepay>();
    // 可还期的期类型为4
    private boolean hasPhaseFour = false;
    // 是否已在网站申请提前还款
    private boolean hasWebsiteAdvanceApply = false;
    // 是否处理中
    private boolean isProcessing = false;
    // 是否已确定可还项
    private boolean hasRepayableItem = false;
    // 可进行提前还款
    private boolean canAdvanceRepay = false;
    // 当前期数
    private String currentPhaseNumber;
    private String remark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_repayment, HEAD_TYPE_TITLE);
        setTitleButtons("返回","还款","");
        // Binding runs after setLayout so the @BindView ids resolve against the inflated layout,
        // and before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        // No data is loaded here; the first load happens in onResume, which always follows
        // onCreate.
        initView();
    }

    private void initView() {
        // The loan id is read once and is sent as "loanId" or "loanid" by all four request
        // methods.
        loanId = getIntent().getStringExtra("id");
        // Only pull-down is enabled, so a refresh gesture triggers onPullDownToRefresh, which
        // reloads the list from scratch.
        svRepayment.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        svRepayment.setOnRefreshListener(this);

        // The adapter starts out holding the same list object as repayList; later loads hand it
        // new data through setItems.
        repayAdapter = new RepaymentAdapter2(repayList, context,0);
        lvRepayment.setAdapter(repayAdapter);
        lvRepayment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, Activity_Repayment_Detail.class);
                // The pid is read from the adapter's own items at the tapped position, so it
                // matches what is displayed even after repayList has been reassigned.
                intent.putExtra( "pid", repayAdapter.items.get(position).getPid() + "");
                startActivity(intent);
            }
        });
    }

    /**
     * 获取还款信息
     * */
    @SuppressWarnings("deprecation")
    private void loadRepayDetail() {
        // When offline the pull-to-refresh spinner must still be closed, otherwise the refresh
        // header would stay open with no request to end it.
        if (!AppUtils.isNetworkConnected(context)) {
            svRepayment.onRefreshComplete();
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);

            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            params.put("loanId", loanId);
            final JSONObject jsonObject = new JSONObject(params);

            // paramsForLog strips sessionId, so the log shows the device and loan ids but not the
            // session.
            AppUtils.logInfo("devuser", "获取还款信息上传参数：" + paramsForLog(params));

            // Volley does not deliver responses for cancelled requests, so an older load or submit
            // still in flight for this screen will not update the UI after this point.
            RequestManager.getInstance(this).cancelAll(this); // 取消本页面之前的请求

            JsonObjectRequest request = new JsonObjectRequest("https://api.lender.example:9129/message/enterRepayDetailPage", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The refresh is ended first, so the spinner closes whatever branch
                            // the parsing below takes.
                            svRepayment.onRefreshComplete();
                            AppUtils.logInfo("devuser", "获取还款信息返回数据：" + response.toString());
                            try {
                                // loadMode is 1 after onResume and pull-down, which empties the
                                // adapter before new rows arrive; mode 0 keeps the existing rows.
                                if (loadMode == 1) {
                                    repayAdapter.clear();
                                }
                                repayDetail = new Gson().fromJson(response.toString(), Entity_EnterRepayDetail.class);
                                if (repayDetail != null && repayDetail.getStatusCode() == 0) {
                                    // Every flag is reset on each successful load so that a state
                                    // from an earlier response, such as an approved advance
                                    // repayment that has since been paid, cannot carry over.
                                    hasRepayableItem = false;
                                    isProcessing = false;
                                    canAdvanceRepay = false;
                                    hasPhaseFour = false;
                                    hasWebsiteAdvanceApply = false;
                                    tvTitle.setText(repayDetail.getTitle() + " " + repayDetail.getLoanId());
                                    tvLoanAmount.setText(AppUtils.formatAmountFloor(repayDetail.getAmount() + ""));
                                    tvRepaid.setText(AppUtils.formatAmountFloor(repayDetail.getSumRepaidAmount() + ""));
                                    tvNotRepaid.setText(AppUtils.formatAmountFloor(repayDetail.getSumWaitRepaidAmount() + ""));
                                    tvRepayType.setText(repayDetail.getRepaytype());
                                    tvRepayMonth.setText(repayDetail.getTermCount());
                                    tvRepayRate.setText(repayDetail.getAnnualInterestRate() + "%");

                                    // thirdPayType "1" selects the custody account, whose balance
                                    // comes from the cached user info; any other value shows the
                                    // bank depository balance from this response. onClick makes
                                    // the same split for its balance check.
                                    if ("1".equals(repayDetail.getThirdPayType())) {
                                        tvMyAmount.setText( "还款账户：托管账户" + "\n账户可还款金额：" + AppUtils.formatAmountFloor(app.userInfo.getAcctbal()) + "元");
                                    } else {
                                        tvMyAmount.setText("还款账户：银行存管账户" + "\n账户可还款金额：" + AppUtils.formatAmountFloor(repayDetail.getJxAvailableBalance()) + "元");
                                    }

                                    // isAdvance 1 shows the apply-prepayment button. Only an
                                    // advance application with status 1 and canRepay 1 makes the
                                    // confirm button pay the approved amount.
                                    if (repayDetail.getIsAdvance() == 1) {
                                        tvApplyPrepayment.setVisibility(View.VISIBLE);
                                        if (repayDetail.getApplyforadvancestatus() == 1 && repayDetail.getCanRepay() == 1) {
                                            tvRepayAmount.setText(AppUtils.formatAmountFloor(repayDetail.getApplyforadvanceamount() + "") + "元");
                                            tvRepayAmount.setVisibility(View.VISIBLE);
                                            // Type 1 labels the button as a full advance repayment
                                            // and type 2 as a partial one. The same type is later
                                            // sent by submitAdvanceRepay.
                                            if (repayDetail.getAdvanceRepayType() == 1) {
                                                tvRepayConfirm.setText("全额提前还款");
                                            } else if (repayDetail.getAdvanceRepayType() == 2) {
                                                tvRepayConfirm.setText("部分提前还款");
                                            }
                                            // Setting hasRepayableItem here stops the installment
                                            // loop below from overriding the advance amount, and
                                            // canAdvanceRepay routes the confirm click to
                                            // requestAdvanceRepayInfo.
                                            hasRepayableItem = true;
                                            canAdvanceRepay = true;
                                        }
                                        // Status 6 marks an advance repayment in progress: the
                                        // amount is hidden, confirm only reports processing, and
                                        // the installment loop is skipped.
                                        if (repayDetail.getApplyforadvancestatus() == 6) {
                                            isProcessing = true;
                                            tvRepayAmount.setVisibility(View.GONE);
                                            tvRepayConfirm.setText("处理中");
                                            hasRepayableItem = true;
                                        }
                                    } else {
                                        tvApplyPrepayment.setVisibility(View.GONE);

                                    }

                                    repayList = repayDetail.getRepayDetailList();
                                    // Picks the first period whose ifcanrepay is 1. Because
                                    // hasRepayableItem becomes true inside, later periods are
                                    // ignored: for flags [0, 1, 1] index 1 is selected and its pid
                                    // becomes currentPhaseNumber. If no period qualifies, the
                                    // amount and button text keep whatever an earlier branch set.
                                    for (int i = 0; i < repayList.size(); i++) {
                                        if (repayList.get(i).getIfcanrepay() == 1 && !hasRepayableItem) {
                                            repayAdapter.selectedPosition = i;
                                            currentPhaseNumber = repayList.get(i).getPid() + "";
                                            tvRepayConfirm.setText("确认还款");
                                            tvRepayAmount.setVisibility(View.VISIBLE);
                                            // The amount is shown with a trailing "元"; onClick
                                            // later strips that suffix and the commas to parse the
                                            // number back.
                                            tvRepayAmount.setText(AppUtils.formatAmountFloor(repayList.get(i).getListamount() + "") + "元");
                                            // A selected period whose status text is "处理中" is
                                            // still the selected one, but confirm will only report
                                            // that it is processing.
                                            if ("处理中".equals(repayList.get(i).getPhasestatus())) {
                                                isProcessing = true;
                                                tvRepayAmount.setVisibility(View.GONE);
                                                tvRepayConfirm.setText("处理中");
                                            }
                                            if (repayList.get(i).getPhasetype() == 4) {
                                                hasPhaseFour = true;
                                            }else if(repayList.get(i).getPhasetype() == -1){
                                                hasWebsiteAdvanceApply = true;
                                            }
                                            hasRepayableItem = true;
                                        }
                                    }
                                    // An empty list only shows a toast; the adapter keeps whatever
                                    // rows it had, which are none after a mode 1 clear.
                                    if (repayList.size() > 0) {
                                        repayAdapter.setItems(repayList);
                                    } else {
                                        AppUtils.showShortToast(context, getString(R.string.no_data));
                                    }
                                    repayAdapter.notifyDataSetChanged();
                                }
                                else {
                                    // Code -100, or a message containing the login prompt,
                                    // triggers an automatic login. On success the load is retried
                                    // by calling this method again; on refusal the user is logged
                                    // out. String.valueOf turns a null message into "null", so the
                                    // contains check does not throw.
                                    if (repayDetail.getStatusCode() == -100 || String.valueOf(repayDetail.getStatusMessage()).contains("请登录")) {
                                        app.autoLogin(new TwoWayListener() {
                                            @Override
                                            public void onAccept() {
                                                loadRepayDetail();
                                            }

                                            @Override
                                            public void onReject() {
                                                app.logout(context);
                                            }
                                        });
                                    } else if (repayDetail.getStatusCode() == -1 || repayDetail.getStatusMessage().contains("您已在别处登录")) {
                                        AppUtils.showShortToast(context, repayDetail.getStatusMessage());
                                        app.logout(context);
                                    } else {
                                            AppUtils.showShortToast(context, repayDetail.getStatusMessage());
                                    }

                                }
                            } catch (Exception e) {
                                // Any exception while parsing the response or filling the views
                                // ends in the generic network-exception toast.
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            // The loading dialog is closed and the empty hint refreshed after
                            // every outcome, including the handled error branches above.
                            DialogUtils.dismissLoading();
                            updateEmptyView();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A transport failure closes the dialog and spinner and updates the
                            // empty hint, but shows no toast.
                            DialogUtils.dismissLoading();
                            svRepayment.onRefreshComplete();
                            updateEmptyView();
                        }
                    });

            // DefaultRetryPolicy takes a timeout in milliseconds, a retry count and a backoff
            // multiplier: here a 500-second timeout and no retries.
            request.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
            // The tag is what lets cancelAll(this) in every request method find this request.
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        }
    }

    /**
     * 提交存管还款
     * */
    private void submitDepositoryRepay() {
        // Offline means only a toast; no loading dialog is opened, so there is nothing to dismiss.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);

            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            params.put("ostype", "android");
            params.put("loanid", loanId);
            // currentPhaseNumber is the pid chosen by the installment loop in loadRepayDetail, so
            // this request assumes a load has selected a period.
            params.put("phasenumber", currentPhaseNumber);
            final JSONObject jsonObject = new JSONObject(params);

            AppUtils.logInfo("devuser", "存管还款上传参数：" + paramsForLog(params));

            RequestManager.getInstance(this).cancelAll(this); // 取消本页面之前的请求

            JsonObjectRequest request = new JsonObjectRequest("https://api.lender.example:9129/message/jxRepay", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("devuser", "存管还款返回数据：" + response.toString());
                            try {
                                DialogUtils.dismissLoading();
                                Entity_Common commonEntity = new Gson().fromJson(response.toString(), Entity_Common.class);
                                // Status 0 counts as success: the success screen is opened and
                                // this activity closes, so no reload follows. Any other status
                                // shows the server message and leaves the screen as it is.
                                if (commonEntity != null && commonEntity.getStatusCode() == 0) {
                                    startActivity(new Intent(context, Activity_Repayment_Succeed.class));
                                    finish();
                                } else {
                                    AppUtils.showShortToast(context, commonEntity.getStatusMessage());
                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogUtils.dismissLoading();
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                        }
                    });

            // A 60-second timeout with zero retries means Volley does not resend the repayment
            // request after a timeout.
            request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(), "还款", "");
        // Resetting to a first-page load means that returning from recharge, detail or prepayment
        // screens always shows fresh balances and period states.
        pageNo = 1;
        loadMode = 1;
        loadRepayDetail();
    }

    /**
     * 列表为空时的提示信息
     * */
    private void updateEmptyView() {
        // The check reads the adapter's items rather than repayList, so it reflects what the list
        // view actually shows.
        if (repayAdapter.items.size() > 0) {
            tvNodata.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_repayment_confirm, R.id.tv_repayment_recharge, R.id.tv_repayment_apply_prepayment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_repayment_confirm:     //确认还款
                EventTracker.trackEvent(getClass().getSimpleName(), "还款", "确认还款button", "");
                // The order of checks matters. An approved, payable advance repayment wins first,
                // and it can only be set by a successful load, so repayDetail is not null there.
                // Status 0 or 1 without canRepay 1 falls through to the blocking dialog, then
                // processing is checked, then the balance for the account type.
                if (canAdvanceRepay) {
                    requestAdvanceRepayInfo();
                } else if (repayDetail == null) {
                    AppUtils.showShortToast(context, getString(R.string.net_error));
                } else if (repayDetail.getApplyforadvancestatus() == 0 || repayDetail.getApplyforadvancestatus() == 1) {
                    DialogUtils.showAlertDialog(context, "", "您还有“待审批”或“审批通过待还款”的提前还款申请，目前无法操作正常还款。可点击【借款记录-提前还款申请记录】查询详情。", "知道了", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, null);
                } else if (isProcessing) {
                    AppUtils.showLongToast(context, "还款处理中...");
                } else if ("1".equals(repayDetail.getThirdPayType())) {
                    // The amount is parsed from the displayed text, so "1,234.50元" becomes
                    // 1234.50. An empty custody balance counts as 0, so any positive amount shows
                    // the insufficient-funds toast.
                    if (Double.parseDouble(AppUtils.isEmpty(app.userInfo.getAcctbal()) ? "0" : app.userInfo.getAcctbal()) < Double.parseDouble(tvRepayAmount.getText().toString().replace(",", "").replace("元", ""))) {
                        AppUtils.showShortToast(context, "托管账户可还款金额不足");
                    } else if (hasWebsiteAdvanceApply) {
                        DialogUtils.showConfirmDialog(context, "", "您已在网站申请了提前还款，只有审批拒绝后或在本期到期日当天才可在此进行普通还款操作。", "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                    } else {
                        // Only the positive button calls submitDepositoryRepay; cancelling does
                        // nothing, so the amount shown is the one that was confirmed.
                        DialogUtils.showConfirmDialog(context,"* 点击“确认还款”后，请您耐心等待，避免在短时间内返回上一页并重复操作还款。_12_0","请再次确认您的还款金额：\n" + tvRepayAmount.getText().toString(), "确认还款", "取消",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitDepositoryRepay();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    }
                } else if (Double.parseDouble(repayDetail.getJxAvailableBalance()) < Double.parseDouble(tvRepayAmount.getText().toString().replace(",", "").replace("元", ""))) {
                    AppUtils.showShortToast(context, "银行存管账户可还款金额不足");
                } else if (hasWebsiteAdvanceApply) {
                    DialogUtils.showConfirmDialog(context, "", "您已在网站申请了提前还款，只有审批拒绝后或在本期到期日当天才可在此进行普通还款操作。", "知道了", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, null);
                } else {
                    DialogUtils.showConfirmDialog(context,"* 点击“确认还款”后，请您耐心等待，避免在短时间内返回上一页并重复操作还款。_12_0","请再次确认您的还款金额：\n" + tvRepayAmount.getText().toString(), "确认还款", "取消",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitDepositoryRepay();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
                break;
            case R.id.tv_repayment_recharge:    //充值
                EventTracker.trackEvent(getClass().getSimpleName(), "还款", "充值button", "");
                // No refresh is needed on return, because onResume reloads the detail and
                // balances.
                startActivity(new Intent(context, Activity_Recharge.class));
                break;
            case R.id.tv_repayment_apply_prepayment:    //申请提前还款
                // Applying is blocked while something is processing, when no detail is loaded, and
                // while an application is pending, approved or in progress (status 0, 1 or 6).
                if (isProcessing) {
                    AppUtils.showLongToast(context, "还款处理中...");
                } else if (repayDetail == null) {
                    AppUtils.showShortToast(context, getString(R.string.net_error));
                } else if (repayDetail.getApplyforadvancestatus() == 0 || repayDetail.getApplyforadvancestatus() == 1 || repayDetail.getApplyforadvancestatus() == 6) {
                    DialogUtils.showAlertDialog(context, "", "您还有“待审批”或“审批通过待还款”的提前还款申请，不可重复申请。可点击【借款记录-提前还款申请记录】查询详情。", "知道了", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, null);
                } else {
                    // A currentIsShowMaxAlert of "1" shows the notice that the per-period
                    // application limit is reached, and nothing is opened.
                    if ("1".equals(repayDetail.getCurrentIsShowMaxAlert())) {
                        DialogUtils.showAlertDialog(context, "", "当期申请次数已超5次，还完当期再申请下期的还款。", "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, null);
                    } else {
                        DialogUtils.showAlertDialog(context, "", "提前还款，是指您在还款期内有闲置资金，用于提前偿还部分或全部本息，以减少总体利息成本。\n\n流程：\n1.在还款期内提交提前还款申请，约定还款日须早于下一还款日。\n2.提交申请后，示例平台将在下一个工作日审批。\n3.审批通过后，须在约定还款日，手动操作提前还款。\n特别提示：如晚于约定日还款，则按实际发生日期重新计算偿还金额。", "申请提前还款", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button of the explanatory dialog opens the
                                // application screen, passing the loan id under "loanId".
                                startActivity(new Intent(context, Activity_ApplyPrepayment.class).putExtra("loanId", loanId));
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down returns to mode 1, so the next response replaces the list instead of keeping
        // old rows.
        pageNo = 1;
        loadMode = 1; // 重新加载列表
        loadRepayDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Mode 0 keeps the current adapter rows when the response arrives, and pageNo moves to the
        // next page.
        loadMode = 0;// 加载更多
        pageNo++;
        loadRepayDetail();
    }

    /**
     * 获取手动还款（部分提前还款或全额提前还款）的信息
     * */
    private void requestAdvanceRepayInfo() {
        // Reached only from the confirm click when canAdvanceRepay is set. Success shows the
        // prepayment dialog, whose click is what calls submitAdvanceRepay, so the info request
        // always comes before the submission.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);

            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            // This request and submitAdvanceRepay send ostype "5", while submitDepositoryRepay
            // sends "android".
            params.put("ostype", "5");
            params.put("loanid", loanId);
            final JSONObject jsonObject = new JSONObject(params);

            AppUtils.logInfo("devuser", "点击部分提前还款或全额提前还款按钮上传参数：" + paramsForLog(params));

            RequestManager.getInstance(this).cancelAll(this); // 取消本页面之前的请求

            JsonObjectRequest request = new JsonObjectRequest("https://api.lender.example:9129/message/showCurrentApplyForAdvanceRepay", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("devuser", "点击部分提前还款或全额提前还款按钮返回数据：" + response.toString());
                            try {
                                DialogUtils.dismissLoading();
                                Entity_ShowCurrentApplyForAdvanceRepay repayInfo = new Gson().fromJson(response.toString(), Entity_ShowCurrentApplyForAdvanceRepay.class);
                                if (repayInfo != null && repayInfo.getStatusCode() == 0) {
                                    DialogUtils.showPrepaymentDialog(context, repayInfo, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            submitAdvanceRepay();
                                        }
                                    });
                                } else {
                                    // A non-zero status shows the server message and no dialog, so
                                    // no advance submission can start from this response.
                                    AppUtils.showShortToast(context, repayInfo.getStatusMessage());
                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogUtils.dismissLoading();
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                        }
                    });

            // 60-second timeout with no retries, the same as the two submit requests.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        }
    }

    /**
     * 提交手动还款（部分提前还款或全额提前还款）
     */
    private void submitAdvanceRepay() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);

            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            params.put("ostype", "5");
            params.put("loanid", loanId);
            // Both keys carry the advance type from the last detail response, 1 for full or 2 for
            // partial, matching the confirm button label. repayDetail is set here because this
            // path requires canAdvanceRepay.
            params.put("advanceRepayType", repayDetail.getAdvanceRepayType() + "");
            params.put("prepayType", repayDetail.getAdvanceRepayType() + "");
            final JSONObject jsonObject = new JSONObject(params);

            AppUtils.logInfo("devuser", "触发提前还款上传参数：" + paramsForLog(params));

            RequestManager.getInstance(this).cancelAll(this); // 取消本页面之前的请求

            JsonObjectRequest request = new JsonObjectRequest("https://api.lender.example:9129/message/jxAdvanceRepay", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("devuser", "触发提前还款返回数据：" + response.toString());
                            try {
                                DialogUtils.dismissLoading();
                                Entity_Common commonEntity = new Gson().fromJson(response.toString(), Entity_Common.class);
                                // Success handling matches submitDepositoryRepay: open the success
                                // screen and finish; otherwise show the server's message.
                                if (commonEntity != null && commonEntity.getStatusCode() == 0) {
                                    startActivity(new Intent(context, Activity_Repayment_Succeed.class));
                                    finish();
                                } else {
                                    AppUtils.showShortToast(context, commonEntity.getStatusMessage());
                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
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
     * 日志用的上传参数，不含会话标识
     */
    private static String paramsForLog(Map<String, String> params) {
        // The map is copied before sessionId is removed, so the caller's map and the JSON body
        // built from it keep the session id.
        Map<String, String> logParams = new HashMap<String, String>(params);
        logParams.remove("sessionId");
        return new JSONObject(logParams).toString();
    }
}
