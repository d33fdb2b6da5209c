/*
 * Shows the document images attached to one loan, with a footer whose buttons lead to the
 * calculator, recharge or investment screens. onCreate sets the layout and binds views.
 * loadIntentData then copies the loan fields from the launching Intent, sets the footer button and
 * the title, and calls loadRelatedFiles. That posts a JSON request with the device id and loan id.
 * On success it fills the list through setupListView and builds a comma-joined string of large
 * image URLs, which the item click handler passes to the picture browser. updateEmptyView runs
 * after every response or error. The footer handler checks login, deposit account, trade password
 * and risk evaluation in that order before opening the investment screen.
 */
package com.dorlarex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.adapter.BaseListAdapter;
import com.dorlarex.app.GlideHelper;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_EnterpriseLoanImage;
import com.dorlarex.entity.Entity_EnterpriseLoanImageList;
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
 * 相关文件
 */
public class Activity_RelativeFile extends JJSBaseActivity {


    /**
     * Footer action button; loadIntentData sets its text from the loan status and disables it for
     * every listed status except the two open-for-investment ones.
     */
    @BindView(R.id.tv_foot_right1)
    TextView tv_foot_right1;
    /**
     * List of document thumbnails; setupListView gives it a zero-height header, which shifts item
     * positions by one.
     */
    @BindView(R.id.lv_xiangguanwenjian)
    ListView lv_xiangguanwenjian;

    /**
     * No-data text, shown or hidden by updateEmptyView after each response or error.
     */
    @BindView(R.id.tv_rp_nodata)
    TextView tvNodata;

    /**
     * Parsed form of the last response; only its statusCode, statusMessage and imagesList are
     * read.
     */
    private Entity_EnterpriseLoanImage loanImage;
    private List<Entity_EnterpriseLoanImageList> imageList;

    /**
     * Created only when a response holds a non-empty image list, so null means there is nothing to
     * show.
     */
    private Activity_RelativeFile.RelatedFileAdapter adapter;

    /**
     * Copied from the same-named Intent extras in loadIntentData; an extra the caller omitted
     * stays null. Most are forwarded unchanged to the calculator or investment screen.
     */
    private String loanId, title, subjectAmount, interest, term, repayType, classify, productType, beginAmount, limitMoney, increaseAmount, status, sectorRepayment,
    isUserHB, isUserJXJ, isUserTYJ, thirdPayType, isFxcp;
    /**
     * Large-image URLs of the loaded items in list order, each followed by a comma; for example,
     * URLs a and b give "a,b,".
     */
    private StringBuilder imageUrls = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind so the @BindView ids exist, and binding must
        // finish before loadIntentData touches tv_foot_right1.
        setLayout(R.layout.activity_relative_files, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);
        loadIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view on every resume, not only on first creation.
        EventTracker.trackPage(getClass().getSimpleName(), "相关文件", "");
    }

    /**
     * Runs once from onCreate. It fills the loan fields, sets the footer button state and the
     * title, then starts the file request.
     */
    private void loadIntentData() {

        isFxcp = getIntent().getStringExtra("isFxcp");
        interest = getIntent().getStringExtra("interest");
        term = getIntent().getStringExtra("term");
        repayType = getIntent().getStringExtra("repaytype");
        beginAmount = getIntent().getStringExtra("beginamount");
        limitMoney = getIntent().getStringExtra("limitmoney");
        increaseAmount = getIntent().getStringExtra("increaseamount");
        subjectAmount = getIntent().getStringExtra("subjectamount");
        loanId = getIntent().getStringExtra("loanid");
        title = getIntent().getStringExtra("title");
        status = getIntent().getStringExtra("status");
        classify = getIntent().getStringExtra("classify");
        productType = getIntent().getStringExtra("producttype");
        sectorRepayment = getIntent().getStringExtra("sectorrepayment");
        isUserHB = getIntent().getStringExtra("isuserHB");
        isUserJXJ = getIntent().getStringExtra("isuserJXJ");
        isUserTYJ = getIntent().getStringExtra("isuserTYJ");
        thirdPayType = getIntent().getStringExtra("thirdPayType");
        // status must be non-null, since switching on a null String throws NullPointerException. A
        // status that matches no case leaves the button text and enabled state as the layout
        // defines them. Numeric codes share branches with the text states beside them.
        switch (status) {
            case "未开始":
            case "301":
                tv_foot_right1.setText("即将开始");
                tv_foot_right1.setEnabled(false);
                break;
            // Of the listed states, only these two leave the button enabled, so only they let the
            // investment flow in myOnclick be reached.
            case "可投资":
            case "投标中":
                tv_foot_right1.setText("立即投资");
                break;
            case "已满标":
            case "400":
                tv_foot_right1.setText("已满标");
                tv_foot_right1.setEnabled(false);
                break;
            case "筹款中":
                tv_foot_right1.setText("自己的标");
                tv_foot_right1.setEnabled(false);
                break;
            case "放款中":
            case "450":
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
        // Titles of six or more characters are cut to their first five plus an ellipsis. For
        // example, "ABCDEFG" with loanId "88" gives "ABCDE… 88", while "ABCDE" gives "ABCDE 88".
        // title must be non-null.
        if (title.length()>= 6) {
            setTitleButtons("返回", title.substring(0, 5) + "… " + loanId, "");
        } else {
            setTitleButtons("返回", title + " " + loanId, "");
        }
        // Called last so the request and the click handlers find the fields already filled.
        loadRelatedFiles();
    }


    /**
     * Handles the three clicks; each case records a tracking event before acting.
     */
    @OnClick({R.id.rl_safety_assurance, R.id.tv_foot_midle1, R.id.tv_foot_right1})
    public void myOnclick(View v) {
        switch (v.getId()) {
            // 保障与安全
            case R.id.rl_safety_assurance:
                EventTracker.trackEvent(getClass().getSimpleName(), "相关文件", "计算器button", "");
                // The calculator receives only the rate, term, title, loan id and repayment
                // fields, not the amount limits.
                Intent intent4 = new Intent(this, Activity_Calculator.class);
                intent4.putExtra("interest", interest);
                intent4.putExtra("term", term);
                intent4.putExtra("title", title);
                intent4.putExtra("loanid", loanId);
                intent4.putExtra("repaytype", repayType);
                intent4.putExtra("producttype", productType);
                intent4.putExtra("sectorrepayment", sectorRepayment);
                startActivity(intent4);
                break;
            case R.id.tv_foot_midle1:
                EventTracker.trackEvent(getClass().getSimpleName(), "相关文件", "充值button", "");
                // Without a session id, the login screen opens for result with request code 1.
                // With one, recharge opens only if user info is loaded and thirdPayType is not
                // "1"; otherwise the tap does nothing more.
                if (AppUtils.isEmpty(app.sessionId)) {
                    startActivityForResult(new Intent(context,
                            Activity_Login.class), 1);
                } else {
                    if (app.userInfo != null) {
                        if (!"1".equals(thirdPayType)) {
                            startActivity(new Intent(context, Activity_Recharge.class));
                        }
                    }
                }
                break;
            case R.id.tv_foot_right1:
                EventTracker.trackEvent(getClass().getSimpleName(), "相关文件", "投资button", "");
                // 登陆
                if (AppUtils.isEmpty(app.sessionId)) {
                    startActivityForResult(new Intent(context,
                            Activity_Login.class), 1);
                } else {
                    if (app.userInfo != null) {
                        // When user info is missing or thirdPayType is "1", this branch does
                        // nothing after tracking.
                        if (!"1".equals(thirdPayType)) {
                            // 开通 银行存管账户
                            if ("0".equals(app.userInfo
                                    .getJxIsAccount())) {
                                // Only the exact value "0" counts as no account; null or any other
                                // value moves on to the password check. The empty cancel listener
                                // means declining starts nothing.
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
                                                        startActivity(new Intent(context,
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
                            }
                            // 设置交易密码
                            else if (AppUtils.isEmpty(app.userInfo
                                    .getJxIsPassword())
                                    || "0".equals(app.userInfo
                                    .getJxIsPassword())) {
                                // A null, empty or "0" password flag lands here. Accepting opens
                                // the agreement screen for result, with both the type extra and
                                // the request code set to 44.
                                DialogUtils
                                        .showConfirmDialog(
                                                context,
                                                "",
                                                "为保障您的资金安全，请先设置银行存管账户交易密码。",
                                                "我要设置",
                                                "取消",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        startActivityForResult(
                                                                new Intent(
                                                                        context,
                                                                        Activity_Agreement.class)
                                                                        .putExtra(
                                                                                "type",
                                                                                44)
                                                                        .putExtra(
                                                                                "title",
                                                                                "设置交易密码"),
                                                                44);
                                                    }
                                                },
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {

                                                    }
                                                });
                            } else {
                                // 评测是否过期
                                if ("2".equals(isFxcp)) {
                                    // isFxcp values "2" and "1" differ only in message; both offer
                                    // the agreement screen with type 64, started without a result.
                                    // Any other value, including null, skips evaluation and
                                    // proceeds to invest.
                                    DialogUtils
                                            .showConfirmDialog(
                                                    context,
                                                    "",
                                                    "根据P2P行业监管要求，投资前需完成风险测评，评估并了解自己的风险承受能力。",
                                                    "我要测评",
                                                    "取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            startActivity(new Intent(
                                                                    context,
                                                                    Activity_Agreement.class)
                                                                    .putExtra(
                                                                            "title",
                                                                            "风险测评")
                                                                    .putExtra(
                                                                            "type",
                                                                            64));

                                                        }
                                                    },
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {

                                                        }
                                                    });
                                }
                                else if ("1".equals(isFxcp)) {
                                    DialogUtils
                                            .showConfirmDialog(
                                                    context,
                                                    "",
                                                    "您的风险测评已超过半年，根据P2P行业监管要求，请您重新测评。",
                                                    "我要测评",
                                                    "取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            startActivity(new Intent(
                                                                    context,
                                                                    Activity_Agreement.class)
                                                                    .putExtra(
                                                                            "title",
                                                                            "风险测评")
                                                                    .putExtra(
                                                                            "type",
                                                                            64));

                                                        }
                                                    },
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {

                                                        }
                                                    });
                                } else {
                                    // Forwards the product fields read from the Intent under the
                                    // same keys; status, sectorrepayment, thirdPayType and isFxcp
                                    // are not passed on.
                                    Intent intent = new Intent(this,
                                            Activity_Invest_JX.class);
                                    intent.putExtra("subjectamount",
                                            subjectAmount);
                                    intent.putExtra("loanid", loanId);
                                    intent.putExtra("title", title);
                                    intent.putExtra("interest", interest);
                                    intent.putExtra("term", term);
                                    intent.putExtra("repaytype", repayType);
                                    intent.putExtra("classify", classify);
                                    intent.putExtra("producttype",
                                            productType);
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
                }
                break;
        }
    }


    /**
     * Without a network connection it only shows a toast and leaves the empty view untouched.
     * Otherwise it shows the loading dialog and queues one JSON request.
     */
    private void loadRelatedFiles() {
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showShortToast(this, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(this);
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("deviceId", app.deviceId);
            paramsMap.put("loanid", loanId);
            JSONObject jsonRequest = new JSONObject(paramsMap);
            AppUtils.logInfo("tester", "相关文件上传参数：" + jsonRequest.toString());
            // Passes this activity, the same object set as the new request's tag below, so a
            // request still pending from this screen is cancelled before the new one is queued.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest loanImageReq = new JsonObjectRequest("https://api.loans.example:9129/message/getEnterpriseLoanImage", jsonRequest,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("tester", "相关文件返回数据：" + response.toString());
                            try {
                                // Gson maps the whole response onto Entity_EnterpriseLoanImage.
                                // Any exception while parsing or handling falls to the catch,
                                // which shows the network-exception toast.
                                loanImage = new Gson().fromJson(response.toString(), Entity_EnterpriseLoanImage.class);
                                // statusCode 0 means success. A non-empty image list fills the
                                // list view; a null or empty list leaves adapter null, so the
                                // no-data text appears.
                                if (loanImage != null && loanImage.getStatusCode() == 0) {
                                    imageList = loanImage.getImagesList();
                                    if (imageList != null && imageList.size() > 0) {
                                        setupListView();
                                        // Appending after setupListView is fine because imageUrls
                                        // is read only when an item is tapped; three items yield
                                        // "u1,u2,u3,".
                                        for (int i = 0; i < imageList.size(); i++) {
                                            imageUrls.append(imageList.get(i).getBigurl());
                                            imageUrls.append(",");
                                        }
                                    }
                                } else {
                                    AppUtils.showShortToast(context, loanImage.getStatusMessage());
                                }

                            } catch (Exception e) {
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            // Reached on success and after the catch, so the loading dialog is
                            // dismissed and the empty view updated however parsing went.
                            DialogUtils.dismissLoading();
                            updateEmptyView();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a request error nothing is shown beyond the no-data text, because adapter
                    // is left as it was.
                    DialogUtils.dismissLoading();
                    updateEmptyView();
                }
            });
            loanImageReq.setTag(this);
            RequestManager.getInstance(this).addRequest(loanImageReq);
        }
    }

    /**
     * 初始化listview
     */
    private void setupListView() {
        // Called only with a non-empty imageList; the adapter holds that same list.
        adapter = new RelatedFileAdapter(imageList, context);
        // A zero-height TextView takes no space but still occupies position 0. It is added before
        // setAdapter, the order older ListView versions require.
        TextView textView = new TextView(context);
        textView.setWidth(DensityUtils.getScreenWidth(context));
        textView.setHeight(DensityUtils.dip2px(context, 0));
        lv_xiangguanwenjian.addHeaderView(textView);
        lv_xiangguanwenjian.setAdapter(adapter);

        lv_xiangguanwenjian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                EventTracker.trackEvent(Activity_RelativeFile.this.getClass().getSimpleName(), "相关文件", "相关文件item", "");
                Intent intent1 = new Intent(context, Activity_PicBrowse.class);
                // Drops the trailing comma, so "u1,u2," becomes "u1,u2" for the browser.
                intent1.putExtra("bigurl", imageUrls.toString().substring(0, imageUrls.toString().length() - 1));
                // 列表带有一个头部视图，位置需减一
                intent1.putExtra("index", position - 1);
                startActivity(intent1);
                // Replaces the default transition with a fade when opening the picture browser.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    /**
     * 更新空数据提示
     */
    private void updateEmptyView() {
        // adapter is null whenever no non-empty list has arrived, which shows the no-data text;
        // otherwise its item count decides.
        if (adapter != null && adapter.items.size() > 0) {
            tvNodata.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
        }

    }

    // 适配器
    class RelatedFileAdapter extends BaseListAdapter<Entity_EnterpriseLoanImageList> {

        /**
         * Reassigned in the constructor to the list passed in, so it is the same list given to
         * BaseListAdapter and the initial ArrayList is discarded.
         */
        public List<Entity_EnterpriseLoanImageList> items = new ArrayList<>();
        private Context context;

        public RelatedFileAdapter(List<Entity_EnterpriseLoanImageList> list, Context context) {
            super(list, context);
            this.items = list;
            this.context = context;
        }

        @Override
        public View getView(int positions, View view, ViewGroup group) {
            Activity_RelativeFile.RelatedFileViewHolder holder;
            if (null == view) {
                view = View.inflate(Activity_RelativeFile.this.context, R.layout.item_related_documents, null);
                holder = new Activity_RelativeFile.RelatedFileViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.tv_title);
                holder.iconView = (ImageView) view.findViewById(R.id.iv_tupiao);
                view.setTag(holder);
            } else {
                holder = (Activity_RelativeFile.RelatedFileViewHolder) view.getTag();
            }
            String title = items.get(positions).getMaterialType();
            holder.titleView.setText(title);
            // Glide loads the small URL into the icon and shows the default image until it
            // arrives; the large URL is used only by the browser.
            GlideHelper.with(Activity_RelativeFile.this.context).load(items.get(positions).getSmallurl())
                    .placeholder(R.mipmap.ic_default).into(holder.iconView);

            return view;
        }
    }


    /**
     * Caches a row's title and icon views in the row's tag so getView avoids repeated findViewById
     * calls.
     */
    static class RelatedFileViewHolder {
        TextView titleView;
        ImageView iconView;
    }

}
