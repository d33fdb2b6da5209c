/*
 * Shows the list of investments made in one loan, fetched from the server by loan id, above a
 * footer button whose label and enabled state follow the loan's status. onCreate reads the loan's
 * details from the launching Intent, builds the title, the button state and the list adapter, then
 * calls loadInvestList and updateFooter. onResume repeats those two calls only when a session
 * exists and the initialized flag has been cleared, which the login footer does just before it
 * opens the login screen. The request callback refills the adapter, the total count and the empty
 * view, and the bottom buttons lead to the calculator, recharge, or a chain of account checks that
 * ends on the invest screen.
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
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_SearchInvestByLoanid;
import com.dorlarex.entity.Entity_SearchInvestListByLoanid;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DensityUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Activity_InvestmentRecord extends JJSBaseActivity {

    @BindView(R.id.lv_investment_record)
    ListView lv_investment_record;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_rp_nodata)
    TextView tvNodata;
    /**
     * Created once in onCreate around the then-empty investList; later responses are pushed into
     * it through clear and addData rather than by replacing the adapter.
     */
    private InvestRecordAdapter adapter;
    /**
     * Starts as the list handed to the adapter; a successful response reassigns this field to the
     * response's own list, which is then passed to adapter.addData.
     */
    private List<Entity_SearchInvestByLoanid> investList = new ArrayList<>();
    /**
     * Last parsed response; showTotal reads its size, so it must only run after this is set by a
     * successful load.
     */
    private Entity_SearchInvestListByLoanid investListResponse;
    private String isFxcp;
    private String subjectAmount;
    private String interest;
    private String status;              //用来显示不同的标种对按钮的赋值
    private String borrowId;
    private String loanId;
    private String title;
    private String term;                //期限
    private String repayType;           //还款方式
    private String classify;            //标的类型
    private String productType;         //标的产品位标识
    private String beginAmount;
    private String limitMoney;
    private String increaseAmount;
    private String sectorRepayment;
    private TextView loginFooterView;    //显示登录提示的footer
    @BindView(R.id.tv_foot_right1)
    TextView tv_foot_right1;
    private String isUserHB;
    private String isUserJXJ;
    private String isUserTYJ;
    /**
     * True once onCreate has done its first load, which stops the onResume that follows onCreate
     * from loading twice; the login footer clears it so the list reloads when the user comes back
     * logged in.
     */
    private boolean initialized;
    private String thirdPayType;        //第三方支付类型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_investment_record, HEAD_TYPE_TITLE);
        // Must follow setLayout so the bound views exist in the content view when they are looked
        // up.
        ButterKnife.bind(this);

        // getStringExtra returns null for any extra the caller did not put, so every field below
        // may be null.
        Intent intent = getIntent();
        isFxcp = intent.getStringExtra("isFxcp");
        subjectAmount = intent.getStringExtra("subjectamount");
        interest = intent.getStringExtra("interest");
        term = intent.getStringExtra("term");
        repayType = intent.getStringExtra("repaytype");
        loanId = intent.getStringExtra("loanid");
        title = intent.getStringExtra("title");
        status = intent.getStringExtra("status");
        classify = intent.getStringExtra("classify");
        productType = intent.getStringExtra("producttype");
        borrowId = intent.getStringExtra("borrowid");
        limitMoney = intent.getStringExtra("limitmoney");
        beginAmount = intent.getStringExtra("beginamount");
        increaseAmount = intent.getStringExtra("increaseamount");
        sectorRepayment = intent.getStringExtra("sectorrepayment");
        isUserHB = intent.getStringExtra("isuserHB");
        isUserJXJ = intent.getStringExtra("isuserJXJ");
        isUserTYJ = intent.getStringExtra("isuserTYJ");
        thirdPayType = intent.getStringExtra("thirdPayType");

        //显示登录提示的footerView
        loginFooterView = new TextView(context);
        // 55dp is converted to pixels so the footer keeps the same physical height on every screen
        // density.
        loginFooterView.setHeight(DensityUtils.dip2px(context, 55));
        loginFooterView.setBackgroundResource(R.drawable.selector_personalcenter);
        loginFooterView.setTextSize(16);
        loginFooterView.setGravity(Gravity.CENTER);
        loginFooterView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The first words are coloured #00abec and the rest #333333 through inline font tags.
        loginFooterView.setText(Html.fromHtml("<font color ='#00abec'>登录  </font>"
                + "<font color ='#333333'>后可显示全部投资记录</font>"));
        loginFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //统计点击事件
                com.analytics.sdk.EventTracker.trackEvent(Activity_InvestmentRecord.this.getClass().getSimpleName(), "投资记录", "登录button", "");
                Intent intent = new Intent(context, Activity_Login.class);
                // Clearing the flag here is what lets onResume reload the list and footer after
                // the login screen returns.
                initialized = false;
                startActivity(intent);
            }
        });

        //投资记录页面按钮显示的条件
        if (status != null && ("可投资".equals(status) || "投标中".equals(status) || "300".equals(status)) && app.userInfo != null && borrowId.equals(app.userInfo.getUserid())) {
            tv_foot_right1.setText("自己的标");//显示自己的标
            tv_foot_right1.setEnabled(false);
        } else {
            if (status != null) {
                //根据状态设置按钮显示
                switch (status) {
                    case "投标中":
                    case "可投资":
                        tv_foot_right1.setText("立即投资");
                        break;
                    case "未开始":
                    case "301":
                        tv_foot_right1.setText("即将开始");
                        tv_foot_right1.setEnabled(false);
                        break;
                    case "筹款中":
                        tv_foot_right1.setText("自己的标");
                        tv_foot_right1.setEnabled(false);
                        break;
                    case "已满标":
                    case "400":
                        tv_foot_right1.setText("已满标");
                        tv_foot_right1.setEnabled(false);
                        break;
                    case "450":
                    case "放款中":
                        tv_foot_right1.setText("放款中");
                        tv_foot_right1.setEnabled(false);
                        break;
                    case "还款中":
                    case "500":
                        tv_foot_right1.setText("还款中");
                        tv_foot_right1.setEnabled(false);
                        break;
                    case "已还清":
                    case "已完成":
                    case "600":
                        tv_foot_right1.setText("已还清");
                        tv_foot_right1.setEnabled(false);
                        break;
                    case "已结束":
                        tv_foot_right1.setText("已结束");
                        tv_foot_right1.setEnabled(false);
                        break;
                    case "已流标":
                        tv_foot_right1.setText("已流标");
                        tv_foot_right1.setEnabled(false);
                        break;
                    case "1":
                        tv_foot_right1.setText("自己的标");
                        tv_foot_right1.setEnabled(false);
                        break;
                }
            }
        }

        //标题显示
        if (title.length() >= 6) {
            setTitleButtons("返回", title.substring(0, 5) + "… " + loanId, "");
        } else {
            setTitleButtons("返回", title + " " + loanId, "");
        }

        adapter = new InvestRecordAdapter(investList, context);
        lv_investment_record.setAdapter(adapter);

        loadInvestList();
        updateFooter();

        // Set last, after the first load has been started, so the onResume that runs right after
        // onCreate skips its reload.
        initialized = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "投资记录", "");
        //判断用户是否登录
        if (!AppUtils.isEmpty(app.sessionId) && !initialized) {
            loadInvestList();
            updateFooter();
        }

    }

    /**
     * 根据登录状态刷新listview的footerView
     */
    private void updateFooter() {
        // Logged out adds the login footer; logged in removes it when the list has any footer, and
        // this method is the only place footers are added.
        if (AppUtils.isEmpty(app.sessionId)) {
            lv_investment_record.addFooterView(loginFooterView);
        } else {
            if (lv_investment_record.getFooterViewsCount() != 0) {
                lv_investment_record.removeFooterView(loginFooterView);
            }
        }
    }

    /**
     * 查询投资记录
     */
    private void loadInvestList() {
        // Returns before showing the loading dialog, so nothing needs dismissing on this path.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showShortToast(this, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(this);

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", app.deviceId);
        // sessionId is sent only when logged in; without it the server's answer can lead to the
        // auto-login branch in the callback.
        if (!AppUtils.isEmpty(app.sessionId)) {
            params.put("sessionId", app.sessionId);
        }
        params.put("loanid", loanId);
        JSONObject jo = new JSONObject(params);
        //日志中不输出sessionId
        JSONObject logParams = new JSONObject(params);
        logParams.remove("sessionId");
        AppUtils.logInfo("devtag", "投资记录上传参数：" + logParams.toString());
        // Uses the same object later passed to setTag, so earlier requests from this screen are
        // cancelled before a new one is queued.
        RequestManager.getInstance(this).cancelAll(this);
        // Volley sends a JsonObjectRequest with a non-null body as a POST carrying jo as JSON.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                "https://api.lending.example:9129/message/searchInvestListByLoanid",
                jo,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("devtag", "投资记录返回数据：" + response.toString());
                        try {
                            investListResponse = new Gson().fromJson(response.toString(),
                                    Entity_SearchInvestListByLoanid.class);
                            // Status code 0 means success; an empty or null list leaves the
                            // adapter's current rows and the total untouched, and updateEmptyView
                            // then decides what shows.
                            if (investListResponse != null && investListResponse.getStatusCode() == 0) {
                                investList = investListResponse.getInvestList();
                                if (investList != null && investList.size() > 0) {
                                    adapter.clear();
                                    adapter.addData(investList);
                                    adapter.notifyDataSetChanged();

                                    showTotal();//显示总条数
                                }
                            } else if (investListResponse.getStatusCode() == -100 || String.valueOf(investListResponse.getStatusMessage()).contains("请登录")) {
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        loadInvestList();
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });

                            }else if(investListResponse.getStatusCode() == -1 || investListResponse.getStatusMessage().contains("您已在别处登录")){
                                AppUtils.showShortToast(context,investListResponse.getStatusMessage());
                                app.logout(context);
                            } else {
                                AppUtils.showShortToast(context, investListResponse.getStatusMessage());
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        // Runs after every branch of the response, so the dialog is closed and the
                        // empty view refreshed whether or not rows were added.
                        DialogUtils.dismissLoading();
                        updateEmptyView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failed requests show no message; the empty view reflects whatever rows the
                // adapter already holds.
                DialogUtils.dismissLoading();
                updateEmptyView();
            }
        });
        jsonRequest.setTag(this);
        RequestManager.getInstance(this).addRequest(jsonRequest);
    }

    /**
     * One handler for the three footer views; the generated binding routes each view's click here.
     */
    @OnClick({R.id.tv_foot_right1, R.id.rl_safety_assurance, R.id.tv_foot_midle1})
    public void myOnclic(View view) {
        switch (view.getId()) {

            //计算器
            case R.id.rl_safety_assurance:
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "投资记录", "计算器button", "");
                // The calculator receives the loan's rate, term, repayment type and limit from
                // this screen's own extras.
                Intent intent_calculator = new Intent(this,
                        Activity_Calculator.class);
                intent_calculator.putExtra("interest", interest);
                intent_calculator.putExtra("loanid", loanId);
                intent_calculator.putExtra("limitmoney", limitMoney);
                intent_calculator.putExtra("term", term);
                intent_calculator.putExtra("title", title);
                intent_calculator.putExtra("repaytype", repayType);
                intent_calculator.putExtra("producttype", productType);
                intent_calculator.putExtra("sectorrepayment", sectorRepayment);
                startActivity(intent_calculator);
                break;
            case R.id.tv_foot_midle1://充值按钮
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "投资记录", "充值button", "");
                // Logged out goes to login; logged in opens recharge only with loaded user info
                // and thirdPayType other than "1", otherwise the tap does nothing.
                if (AppUtils.isEmpty(app.sessionId)) {
                    startActivity(new Intent(context, Activity_Login.class));
                } else if (app.userInfo != null && !"1".equals(thirdPayType)) {
                    startActivity(new Intent(context, Activity_Recharge.class));
                }
                break;
            case R.id.tv_foot_right1:
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "投资记录", "投资button", "");
                //判断用户是否登陆，未登录跳转登录页
                if (AppUtils.isEmpty(app.sessionId)) {
                    startActivity(new Intent(context, Activity_Login.class));
                } else {
                    if (app.userInfo != null) {
                        //首次投资判断
                        if ("1".equals(classify) && "1".equals(app.userInfo.getIsfirst())) {
                            DialogUtils.showConfirmDialog(context, "", "您已投资过其他项目，不能再投资新手项目。", "知道了", null,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }, null);
                            return;
                        } else {
                            //thirdPayType不为"1"时才进入投资流程
                            if (!"1".equals(thirdPayType)) {
                                //判断是否开户
                                if ("0".equals(app.userInfo.getJxIsAccount())) {
                                    DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                                                }
                                            },
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                    return;
                                }
                                //判断是否设置密码
                                /**
                                 *  jxIsPassword为空或"0"表示未设置
                                 */
                                if (AppUtils.isEmpty(app.userInfo.getJxIsPassword()) || "0".equals(app.userInfo.getJxIsPassword())) {
                                    DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Request code 44 is the same value as the type extra.
                                            startActivityForResult(new Intent(context, Activity_Agreement.class)
                                                    .putExtra("type", 44)
                                                    .putExtra("title", "设置交易密码"), 44);
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    return;
                                }
                                // isFxcp "2" asks for a first risk assessment and "1" for a
                                // renewed one; both open the agreement screen with type 64, and
                                // any other value lets the user through.
                                if ("2".equals(isFxcp)) {
                                    DialogUtils.showConfirmDialog(context, "", "根据P2P行业监管要求，投资前需完成风险测评，评估并了解自己的风险承受能力。", "我要测评", "取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(context, Activity_Agreement.class)
                                                            .putExtra("title", "风险测评")
                                                            .putExtra("type", 64));
                                                }
                                            },
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                    return;
                                } else if ("1".equals(isFxcp)) {
                                    DialogUtils.showConfirmDialog(context, "", "您的风险测评已超过半年，根据P2P行业监管要求，请您重新测评。", "我要测评", "取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(context, Activity_Agreement.class)
                                                            .putExtra("title", "风险测评")
                                                            .putExtra("type", 64));
                                                }
                                            },
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                    return;
                                }
                                // Reached only after every check passes; forwards the loan's terms
                                // and the three flags received from the caller to the invest
                                // screen.
                                Intent intent = new Intent(this,
                                        Activity_Invest_JX.class);
                                intent.putExtra("subjectamount", subjectAmount);
                                intent.putExtra("loanid", loanId);
                                intent.putExtra("title", title);
                                intent.putExtra("interest", interest);
                                intent.putExtra("term", term);
                                intent.putExtra("repaytype", repayType);
                                intent.putExtra("classify", classify);
                                intent.putExtra("producttype", productType);
                                intent.putExtra("beginamount", beginAmount);
                                intent.putExtra("limitmoney", limitMoney);
                                intent.putExtra("increaseamount", increaseAmount);
                                intent.putExtra("isuserHB", isUserHB);
                                intent.putExtra("isuserJXJ", isUserJXJ);
                                intent.putExtra("isuserTYJ", isUserTYJ);
                                startActivity(intent);
                            }
                        }

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示总条数
     */
    private void showTotal() {
        // The server's size string is shown trimmed, not the number of rows in the adapter.
        tv_total.setText(investListResponse.getSize().trim());
    }

    /**
     * 刷新emptyview
     */
    private void updateEmptyView() {
        // Reads the list the adapter was built with, so the message hides only while that list has
        // rows.
        if (adapter != null && adapter.investList.size() > 0) {
            tvNodata.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches a row's three TextViews in the row's tag so recycled rows skip the findViewById
     * lookups.
     */
    static class InvestViewHolder {
        TextView nameView;
        TextView priceView;
        TextView dateView;
    }

    /**
     * 投资记录适配器
     */
    class InvestRecordAdapter extends BaseListAdapter<Entity_SearchInvestByLoanid> {
        /**
         * Holds the constructor's list; getView reads rows from it by position.
         */
        public List<Entity_SearchInvestByLoanid> investList = new ArrayList<>();
        private Context context;

        public InvestRecordAdapter(List<Entity_SearchInvestByLoanid> investList,
                                   Context context) {
            super(investList, context);
            this.investList = investList;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InvestViewHolder holder = null;
            // A row is inflated only when ListView offers no recycled view; otherwise the cached
            // holder is reused.
            if (convertView == null) {
                convertView = View.inflate(Activity_InvestmentRecord.this.context, R.layout.item_activity_invest_record,
                        null);
                holder = new InvestViewHolder();
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.tv_name);
                holder.priceView = (TextView) convertView
                        .findViewById(R.id.tv_price);
                holder.dateView = (TextView) convertView
                        .findViewById(R.id.tv_date);
                convertView.setTag(holder);
            } else {
                holder = (InvestViewHolder) convertView.getTag();
            }

            //用户名
            String name = investList.get(position).getInvestor();
            // Masks the investor name to its first and last characters: "Zhang" becomes "Z***g",
            // and a one-character name "A" becomes "A***A".
            holder.nameView.setText(name.charAt(0) + "***" + name.charAt(name.length() - 1));

            //投资金额
            String amount = AppUtils.formatMoney(investList.get(position).getAmount());
            // Removes every ".00" from the formatted amount, so a value such as "1000.00" shows as
            // "1000元" while "1000.50" keeps its decimals.
            holder.priceView.setText(amount.replace(".00", "") + "元");

            //投资时间
            holder.dateView.setText(investList.get(position).getCreatetime());

            return convertView;
        }
    }

}
