/*
 * Shows the investment records of one debt-transfer item, with footer buttons to recharge or buy
 * it. onCreate reads the item's identifiers from the launching Intent, sets up the list and a
 * login footer, then sends two independent network requests that can finish in either order. One
 * fills debtDetail, which sets the footer buttons and guards every click path. The other fills the
 * adapter with record rows. Clicks that arrive before the detail loads do nothing beyond sending a
 * logged-out user to login. After a login started from the footer, onResume reloads the records
 * and the footer because loaded was cleared.
 */
package com.dorlarex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dorlarex.adapter.BaseListAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_InvestDebtList;
import com.dorlarex.entity.Entity_SearchDebtDetail;
import com.dorlarex.entity.Entity_SearchInvestDebtListByDebtId;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DensityUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 投资记录
 */

public class Activity_BuyRecord extends JJSBaseActivity  {
    /**
     * Set true at the end of onCreate and cleared when the footer login is tapped; onResume
     * reloads the records whenever this is false and a session exists.
     */
    private boolean loaded;
    /**
     * Item id sent as the debtid parameter of the detail request; it is 0 when the Intent lacks
     * it.
     */
    private int debtId;
    /**
     * Shown after the title in the header; it is 0 when the Intent lacks it.
     */
    private int loanId;
    private String title;
    /**
     * Overwritten with the detail response's status once that response succeeds.
     */
    private String status = "";
    private double progress;
    private String creditId;
    private String fxcpFlag;
    private TextView loginFooterView;
    /**
     * Latest parsed record response; showTotalCount reads its size from here.
     */
    private Entity_SearchInvestDebtListByDebtId investListResult;
    /**
     * Starts as the same list object the adapter wraps; each successful response replaces it, and
     * the new list is then passed to the adapter through addData.
     */
    private List<Entity_InvestDebtList> investDebtList = new ArrayList<>();
    private InvestRecordAdapter adapter;
    /**
     * Set from every detail response that parses, including one with a nonzero status code; null
     * until then. updateFootButtons and all three click paths read it.
     */
    private Entity_SearchDebtDetail debtDetail;
    /**
     * Sent as the debtid parameter of the record request, so the two requests identify the item by
     * different ids.
     */
    private String loanInvestorId = "";

    /**
     * One handler serves the three bound views, and the view id picks the branch.
     */
    @OnClick({R.id.rl_safety_assurance, R.id.tv_foot_midle1, R.id.tv_foot_right1})
    public void myOnclic(View view) {
        switch (view.getId()) {
            case R.id.rl_safety_assurance://安全保障
                // The credit page needs fields from the detail, so the tap is ignored until the
                // detail has loaded.
                if (debtDetail == null) {
                    break;
                }
                Intent credit = new Intent(this, Activity_Credit.class);
                credit.putExtra("title",debtDetail.getTitle());
                credit.putExtra("interest",debtDetail.getInterest());
                credit.putExtra("term",debtDetail.getTerm());
                credit.putExtra("repaytype",debtDetail.getRepaytype());
                credit.putExtra("debtid",debtDetail.getLoanInvestorId());
                credit.putExtra("loanid",debtDetail.getLoanid());
                startActivity(credit);
                break;
            case R.id.tv_foot_midle1:
                com.analytics.sdk.EventTracker.trackEvent("Activity_NewProjectDetails","员工贷/新手项目详情","充值button","");
                // With no session, this opens login with request code 1 instead of recharging.
                if (AppUtils.isEmpty(app.sessionId)) {
                    startActivityForResult(new Intent(context,
                            Activity_Login.class), 1);
                } else {
                    if (app.userInfo != null && debtDetail != null) {
                        // Recharge opens only when the third-pay type is not "1"; with "1", or
                        // with no user info or detail, the tap does nothing.
                        if (!"1".equals(debtDetail.getThirdPayType())) {
                            Intent intent = new Intent(context,
                                    Activity_Recharge.class);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.tv_foot_right1:
                // 是否登录
                if (AppUtils.isEmpty(app.sessionId)) {
                    startActivityForResult(new Intent(context,
                            Activity_Login.class), 1);
                } else {
                    if (app.userInfo != null && debtDetail != null) {
                        // The purchase gate checks, in order: custody account opened, trade
                        // password set, auto-bid authorization, risk evaluation. The first check
                        // that fails shows a dialog whose confirm button opens the screen that
                        // resolves it, and its cancel button only closes the dialog. Only when
                        // every check passes does the purchase screen open.
                        if (!"1".equals(debtDetail.getThirdPayType())) {
                            // 是否绑定银行账户
                            if ("0".equals(app.userInfo.getJxIsAccount())) {
                                // 是否开通第三方支付
                                DialogUtils
                                        .showConfirmDialog(
                                                context,
                                                "",
                                                "为保障您的资金安全，请先开立银行存管账户。",
                                                "我要开户",
                                                "取消",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        startActivity(new Intent(
                                                                context,
                                                                Activity_OpenAccount_JX.class));
                                                    }
                                                },
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                    }
                                                });
                            } else if (AppUtils.isEmpty(app.userInfo
                                    .getJxIsPassword())
                                    || "0".equals(app.userInfo
                                    .getJxIsPassword())) {
                                // An empty or "0" password flag means the trade password is not
                                // set. Confirm opens the agreement page with type 44 and request
                                // code 44 to set it.
                                DialogUtils
                                        .showConfirmDialog(
                                                context,
                                                "",
                                                "为保障您的资金安全，请先设置银行存管账户交易密码。",
                                                "我要设置", "取消",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialogInterface,
                                                            int i) {
                                                        startActivityForResult(
                                                                new Intent(
                                                                        context,
                                                                        Activity_Agreement.class)
                                                                        .putExtra("type",
                                                                                44)
                                                                        .putExtra("title","设置交易密码"),
                                                                44);
                                                    }
                                                },
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialogInterface,
                                                            int i) {
                                                    }
                                                });
                            } else if (AppUtils.isEmpty(app.userInfo.getIsJxAutoBidAuth()) || "0".equals(app.userInfo.getIsJxAutoBidAuth())) {
                                // An empty or "0" auto-bid flag sends the user to the bid
                                // authorization screen before any purchase.
                                DialogUtils
                                        .showConfirmDialog(
                                                context,
                                                "",
                                                "投资前，请先完成投标免密授权。完成授权后，安全快捷一键投标，从此不再投资排队！",
                                                "我要授权", "取消",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialogInterface,
                                                            int i) {
                                                        Intent intent = new Intent(context, Activity_InvestAuth.class);
                                                        startActivity(intent);
                                                    }
                                                },
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialogInterface,
                                                            int i) {
                                                    }
                                                });

                            } else {
                                // An isFxcp value of 2 asks for a first risk evaluation. A value
                                // of 1 asks for a new one because the last is over half a year
                                // old. Both open the agreement page with type 64, and any other
                                // value lets the purchase go ahead.
                                if (debtDetail.getIsFxcp()==2){
                                    DialogUtils.showConfirmDialog(context, "",
                                            "根据P2P行业监管要求，投资前需完成风险测评，评估并了解自己的风险承受能力。",
                                            "我要测评", "取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialogInterface,
                                                        int i) {
                                                    startActivity(new Intent(context, Activity_Agreement.class).putExtra("title","风险测评").putExtra("type",64));
                                                }
                                            },
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface,
                                                                    int i) {
                                                }
                                            });
                                }else if (debtDetail.getIsFxcp()==1){
                                    DialogUtils.showConfirmDialog(context, "",
                                            "您的风险测评已超过半年，根据P2P行业监管要求，请您重新测评。",
                                            "我要测评", "取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialogInterface,
                                                        int i) {
                                                    startActivity(new Intent(context, Activity_Agreement.class).putExtra("title","风险测评").putExtra("type",64));
                                                }
                                            },
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface,
                                                                    int i) {
                                                }
                                            });
                                }else {
                                    // All checks have passed, so this opens the purchase screen
                                    // with the title from the Intent plus the amount limits and
                                    // ids from the detail.
                                    Intent btIntent = new Intent(this,Activity_Buy_Credit.class);
                                    btIntent.putExtra("title",title);
                                    btIntent.putExtra("subjectamount",debtDetail.getSubjectamount());
                                    btIntent.putExtra("loanid",debtDetail.getDebtid());
                                    btIntent.putExtra("debtid",debtDetail.getLoanid());
                                    btIntent.putExtra("loanInvestorId",debtDetail.getLoanInvestorId());
                                    btIntent.putExtra("beginamount",debtDetail.getBeginamount());
                                    btIntent.putExtra("increaseamount",debtDetail.getIncreaseamount());
                                    startActivity(btIntent);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLayout supplies the view tree that ButterKnife.bind then searches, so bind has to
        // come after it.
        setLayout(R.layout.activity_buy_record, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);
        // If an extra is missing, the string fields become null and the number fields fall back to
        // 0.
        fxcpFlag = getIntent().getStringExtra("isFxcp");
        creditId = getIntent().getStringExtra("creditId");
        debtId = getIntent().getIntExtra("debtId", 0);
        loanId = getIntent().getIntExtra("loanid", 0);
        title = getIntent().getStringExtra("title");
        status = getIntent().getStringExtra("status");
        progress = getIntent().getDoubleExtra("progress", 0);
        loanInvestorId = getIntent().getStringExtra("loanInvestorId");
        // Titles of six or more characters are cut to five plus an ellipsis. With loanid 12, title
        // ABCDEFG shows ABCDE… 12, while ABC shows ABC 12.
        if (title.length() >= 6) {
            setTitleButtons(
                    "返回",
                    title.substring(0, 5) + "… "+ loanId, "");
        } else {
            setTitleButtons("返回", title+" "+loanId, "");
        }
        // Footer shown only to logged-out users; its text says logging in shows all investment
        // records.
        loginFooterView = new TextView(context);
        loginFooterView.setHeight(DensityUtils.dip2px(context, 55));
        loginFooterView.setBackgroundResource(com.dorlarex.app.R.drawable.selector_personalcenter);
        loginFooterView.setTextSize(16);
        loginFooterView.setGravity(Gravity.CENTER);
        loginFooterView.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        loginFooterView.setText(Html.fromHtml("<font color ='#00abec'>登录  </font><font color ='#333333'>后可显示全部投资记录</font>"));
        loginFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.analytics.sdk.EventTracker.trackEvent(Activity_BuyRecord.this.getClass().getSimpleName(),"投资记录","登录button","");
                Intent intent = new Intent(context, Activity_Login.class);
                // Clearing loaded makes onResume reload the records and the footer once login
                // (request code 9) returns.
                loaded = false;
                startActivityForResult(intent, 9);
            }
        });
        // The adapter is built on investDebtList, so at first the field and the adapter share one
        // list object.
        adapter = new InvestRecordAdapter(investDebtList, context);
        lv_investment_record.setAdapter(adapter);
        // The two requests are not ordered against each other; the detail request drives the
        // buttons and the record request drives the list.
        loadDebtDetail();
        loadInvestRecords();
        // The footer is matched to the current session state before loaded is marked true.
        refreshLoginFooter();loaded = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.analytics.sdk.EventTracker.trackPage("Activity_BuyRecord","购买记录","");
        // Refetches only when a session exists and loaded was cleared by a footer login tap, so
        // ordinary resumes do not reload.
        if (!AppUtils.isEmpty(app.sessionId)) {
            if (!loaded) {
                loadInvestRecords();
                refreshLoginFooter();
            }
        }
    }

    /**
     * Requires a non-null debtDetail and is called only after a detail response with status code
     * 0. The owner checks come before the status: the own-debt flag first, then whether the
     * borrower id equals the current user id.
     */
    private void updateFootButtons() {
        if(debtDetail.getIsmydest()!=null&&"1".equals(debtDetail.getIsmydest())){
            tv_foot_right1.setText("自己的债权");
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(true);
        }else if(app.userInfo!=null&&debtDetail.getBorrowid().equals(app.userInfo.getUserid())){
            tv_foot_right1.setText("自己的标");
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(true);
        }else if(debtDetail.getStatus()!=null){
            // Status "1" enables buying, while "2", "3", "5" and "6" disable it and show a label.
            // Any other status leaves the buttons as they were, and each handled case keeps the
            // recharge button enabled.
            switch (debtDetail.getStatus()){
                case "1":      //购买
                    tv_foot_right1.setText("立即购买");
                    tv_foot_right1.setEnabled(true);
                    tv_foot_midle1.setEnabled(true);
                    break;
                case "2":
                    tv_foot_right1.setText("已结束");
                    tv_foot_right1.setEnabled(false);
                    tv_foot_midle1.setEnabled(true);
                    break;
                case "3":    //已售完
                    tv_foot_right1.setText("已售完");
                    tv_foot_right1.setEnabled(false);
                    tv_foot_midle1.setEnabled(true);
                    break;
                case "5":    //已结束
                    tv_foot_right1.setText("已结束");
                    tv_foot_right1.setEnabled(false);
                    tv_foot_midle1.setEnabled(true);
                    break;
                case "6":    //已投满
                    tv_foot_right1.setText("已投满");
                    tv_foot_right1.setEnabled(false);
                    tv_foot_midle1.setEnabled(true);
                    break;
            }
        }
    }

    private void refreshLoginFooter() {
        // With no session the login footer is added. With a session it is removed, but only if the
        // list has any footer at all.
        if (AppUtils.isEmpty(app.sessionId)) {
            lv_investment_record.addFooterView(loginFooterView);
        } else {
            if (lv_investment_record.getFooterViewsCount() != 0) {
                lv_investment_record.removeFooterView(loginFooterView);
            }
        }
    }

    /**
     * 加载投资记录
     */
    private void loadInvestRecords() {
        // When offline, only a toast is shown; the list and the empty view are left as they were.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showShortToast(this, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(this);

            Map<String, String> params = new HashMap<>();
            params.put("deviceId", app.deviceId);
            // sessionId is added only when logged in, so a logged-out request still asks for the
            // records without it.
            if (!AppUtils.isEmpty(app.sessionId))
                params.put("sessionId", app.sessionId);
            params.put("debtid", loanInvestorId + "");

            params.put("creditId", creditId);
            JSONObject requestJson = new JSONObject(params);
            // The logged copy drops sessionId, so the session value is not written to the log.
            Map<String, String> logParams = new HashMap<>(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("lihua", "购买记录上传参数：" + new JSONObject(logParams).toString());
            // Cancels pending requests tagged with this activity, so a reload supersedes an
            // earlier record request. The tag is set below, and the detail request has no tag.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest jsonRequest = new JsonObjectRequest(
                    "https://www.lender.example:9129/message/searchInvestDebtListByDebtId", requestJson,

                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("lihua", "购买记录返回数据："
                                    + response.toString());
                            try {
                                investListResult = new Gson()
                                        .fromJson(
                                                response.toString(),
                                                Entity_SearchInvestDebtListByDebtId.class);
                                if (investListResult != null
                                        && investListResult.getStatusCode() == 0) {
                                    investDebtList = investListResult.getInvestDebtList();
                                    // A null or empty list leaves the rows the adapter already
                                    // shows, so a reload with no data keeps the older rows.
                                    if (investDebtList != null && investDebtList.size() > 0) {
                                        adapter.clear();
                                        adapter.addData(investDebtList);
                                        adapter.notifyDataSetChanged();
                                        showTotalCount();
                                    }

                                } else {
                                    AppUtils.showShortToast(context,investListResult.getStatusMessage());
                                }
                            } catch (Exception e) {
                                // A failure while parsing the response or binding the rows shows a
                                // generic network error instead of crashing.
                                AppUtils.showShortToast(
                                        context,
                                        getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            // Runs after every response, so the loading dialog closes and the
                            // empty view matches the adapter's rows.
                            DialogUtils.dismissLoading();
                            updateEmptyView();
                        }

                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a request error, the same cleanup runs without a message.
                            DialogUtils.dismissLoading();
                            updateEmptyView();
                        }

                    });
            jsonRequest.setTag(this);

            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }
    /**
     * 获取单个债权转让详情
     */
    private void loadDebtDetail() {
        // When offline, both footer buttons are disabled, because without the detail their state
        // cannot be decided.
        if (!AppUtils.isNetworkConnected(this)) {
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(false);
            AppUtils.showShortToast(this, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(this);
            Map<String, String> params = new HashMap<>();
            // Unlike the record request, sessionId is sent here even when it is empty.
            params.put("sessionId", app.sessionId);
            params.put("deviceId", app.deviceId);
            params.put("debtid", debtId + "");
            JSONObject requestJson = new JSONObject(params);
            Map<String, String> logParams = new HashMap<>(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("lihua", "购买记录获取债权转让详情上传参数：" + new JSONObject(logParams).toString());
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lender.example:9129/message/searchDebtDetail", requestJson,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            AppUtils.logInfo("lihua", "购买记录获取债权转让详情返回数据："
                                    + jsonObject.toString());
                            try {
                                debtDetail = new Gson().fromJson(jsonObject.toString(), Entity_SearchDebtDetail.class);
                                // Only a zero status code updates status and the footer buttons;
                                // any other code shows the server's message.
                                if (debtDetail != null && debtDetail.getStatusCode() == 0) {
                                    status = debtDetail.getStatus();
                                    updateFootButtons();
                                } else {
                                    AppUtils.showShortToast(context, debtDetail.getStatusMessage());
                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            DialogUtils.dismissLoading();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Unlike the record request, an error here also shows a toast.
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }

    private void showTotalCount() {
        // Called only after a successful record response with a non-empty list, so
        // investListResult is set by then.
        tv_total.setText(investListResult.getSize());
    }

    private void updateEmptyView() {
        // The no-data view shows whenever the adapter's list has no rows, including after a failed
        // first load.
        if (adapter != null && adapter.items.size() > 0) {
            tvNodata.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds a row's three text views in the row's tag, so recycled rows skip findViewById.
     */
    static class InvestRecordHolder {
        TextView nameView, priceView, dateView;
    }

    class InvestRecordAdapter extends BaseListAdapter<Entity_InvestDebtList> {
        private Context context;
        /**
         * Holds the list object passed to the constructor; getView reads each row from it by
         * position.
         */
        public List<Entity_InvestDebtList> items = new ArrayList<Entity_InvestDebtList>();

        public InvestRecordAdapter(List<Entity_InvestDebtList> items, Context context) {
            super(items, context);
            this.items = items;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InvestRecordHolder holder = null;
            // A new row is inflated only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = View.inflate(Activity_BuyRecord.this.context, R.layout.item_activity_invest_record, null);
                holder = new InvestRecordHolder();
                holder.nameView = (TextView) convertView.findViewById(com.dorlarex.app.R.id.tv_name);
                holder.priceView = (TextView) convertView.findViewById(com.dorlarex.app.R.id.tv_price);
                holder.dateView = (TextView) convertView.findViewById(com.dorlarex.app.R.id.tv_date);
                convertView.setTag(holder);
            } else {
                holder = (InvestRecordHolder) convertView.getTag();
            }

            // The buyer name is masked to its first and last characters: alice becomes a***e, and
            // a one-letter name x becomes x***x.
            String nickname = items.get(position).getBuyer();

            holder.nameView.setText(nickname.charAt(0) + "***"
                    + nickname.charAt(nickname.length() - 1));
            // Any ".00" is removed from the floor-formatted amount, so a value formatted as 500.00
            // shows as 500元.
            String price = AppUtils.formatAmountFloor(items.get(position).getAmount()).replace(".00","");
            holder.priceView.setText(price+"元");
            holder.dateView.setText(items.get(position).getCreatetime());

            return convertView;
        }
    }

    /**
     * The generated binding class fills these view fields when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.lv_investment_record)
    ListView lv_investment_record;
    @BindView(R.id.tv_rp_nodata)
    TextView tvNodata;
    @BindView(R.id.tv_foot_midle1)
    TextView tv_foot_midle1;
    @BindView(R.id.tv_foot_right1)
    TextView tv_foot_right1;
    @BindView(R.id.tv_total)
    TextView tv_total;
}
