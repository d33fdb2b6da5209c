/*
 * Shows the result screen after an investment succeeds, built entirely from string extras on the
 * launching Intent: the order number, amount, loan id and title, plus reward counts and flags that
 * decide which banners and whether the share button appear. onCreate fills the views, raises a
 * persisted invest counter, sends two analytics events and starts loadFloatIcon; the click handler
 * then sends the user back to the main screen with "index"/"selection" extras or opens reward,
 * coin and share flows. The three network methods each set the activity as their Volley tag and
 * pass the activity to RequestManager.cancelAll before queuing a new request. Their responses
 * share one status scheme: 0 succeeds, -100 or a "请登录" message triggers app.autoLogin, and -1 or a
 * "您已在别处登录" message logs out.
 */
package com.dorlarex.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.AppConstants;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.Callback;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_FloatIcon;
import com.dorlarex.entity.Entity_ShareUrl;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.DraggableAdView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 投资成功页面
 */
public class Activity_InvestJX_Succeed extends JJSBaseActivity {


    /**
     * Holds the invested amount exactly as received in the "investamount" extra, with no
     * formatting applied.
     */
    @BindView(R.id.tv_investsum)
    TextView tv_investsum;
    /**
     * The continue, no-config and back-home views are bound here, but their clicks for continue
     * and back-home come in through the id list on onClick, not through these fields.
     */
    @BindView(R.id.ll_invest_continue)
    LinearLayout llContinue;
    @BindView(R.id.ll_invest_no_config)
    LinearLayout llNoConfig;
    @BindView(R.id.ll_invest_back_to_home)
    LinearLayout llBackToHome;

    /**
     * Container handed to DraggableAdView.show so the floating icon is placed inside this layout.
     */
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;

    @BindView(R.id.tv_header_right)
    public TextView tv_Finish;      //完成按钮
    @BindView(R.id.iv_share_fenxiang)
    public ImageView iv_share_fenxiang;     //分享按钮

    /**
     * Reward banners for lottery draws, coins and cash; this class only ever switches them to
     * VISIBLE in onCreate, so any hiding comes from the layout.
     */
    @BindView(R.id.rl_success_lottery)
    RelativeLayout successLottery;
    @BindView(R.id.tv_lottery_draw_time)
    TextView lotteryDrawTime;
    @BindView(R.id.rl_success_bi)
    RelativeLayout successBi;
    @BindView(R.id.tv_lottery_bi)
    TextView lotteryBi;
    @BindView(R.id.rl_success_cash)
    RelativeLayout successCash;
    @BindView(R.id.tv_lottery_cash)
    TextView lotteryCash;

    private String lotteryTime;//"lotteryTime", 抽奖次数，0 为没有
    private String biNumber;//"biNumber", 获得的币数，0 为没有
    private String isShow;//"isShow", 显示"领现金"的标志(1表示显示)
    private String buttName;//"buttName"
    private String url;//"url"
    /**
     * Both raffle URLs are only forwarded unchanged to the lottery page opened from the lottery
     * banner.
     */
    private String raffleUrl;//"raffleUrl",
    private String raffleShareUrl;//"raffleShareUrl"
    private String redMoneyShareType;    // "redMoneyShareType"，1、2 显示分享按钮，其它隐藏
    private String title;//"title",
    private String loanId;//"loanid",
    private String orderNo;//"orderNo",
    private String investAmount;//"investamount",
    private String classify;//"classify",
    private String productType;//"producttype"
    /**
     * Set to "1" or "2" in onCreate when redMoneyShareType matches, and sent as the "type"
     * parameter by shareRedMoney; the share button that reaches that method is only made visible
     * in those same two cases.
     */
    private String shareType;
    /**
     * Read from the same "orderNo" extra as orderNo; shareRedMoney sends this copy while
     * shareInvestResult sends orderNo.
     */
    private String shareOrderNo;

    /**
     * Last parsed response of shareRedMoney, kept as a field and overwritten on each share
     * request.
     */
    private Entity_ShareUrl shareUrlInfo;


    /**
     * Returns false to the base-class hook, so this screen opts out of whatever swipe handling
     * JJSBaseActivity provides.
     */
    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind below, otherwise the bound view fields
        // would not find their ids.
        setLayout(R.layout.activity_investjx_succeed, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);

        isBackBlocked = true;
        // All values are string extras; an extra that was not put on the Intent comes back as
        // null, which the constant-first equals checks below treat as "not equal".
        loanId = getIntent().getStringExtra("loanid");
        title = getIntent().getStringExtra("title");
        investAmount = getIntent().getStringExtra("investamount");
        classify = getIntent().getStringExtra("classify");
        productType = getIntent().getStringExtra("producttype");
        orderNo = getIntent().getStringExtra("orderNo");
        lotteryTime = getIntent().getStringExtra("lotteryTime");
        biNumber = getIntent().getStringExtra("biNumber");
        isShow = getIntent().getStringExtra("isShow");
        buttName = getIntent().getStringExtra("buttName");
        url = getIntent().getStringExtra("url");
        raffleUrl = getIntent().getStringExtra("raffleUrl");
        raffleShareUrl = getIntent().getStringExtra("raffleShareUrl");
        redMoneyShareType = getIntent().getStringExtra("redMoneyShareType");
        shareOrderNo = getIntent().getStringExtra("orderNo");
        // Only redMoneyShareType values "1" and "2" show the share button and set shareType; any
        // other value hides the button and leaves shareType unset.
        if (redMoneyShareType.equals("1")) {
            iv_share_fenxiang.setVisibility(View.VISIBLE);
            shareType = "1";
        } else if (redMoneyShareType.equals("2")) {
            iv_share_fenxiang.setVisibility(View.VISIBLE);
            shareType = "2";
        } else {
            iv_share_fenxiang.setVisibility(View.GONE);
        }
        // Any value other than "0" counts as having draws; for example lotteryTime "3" shows the
        // banner with the count 3 colored by the font tag.
        if (!"0".equals(lotteryTime)) {//有抽奖次数
            successLottery.setVisibility(View.VISIBLE);
            // Html.fromHtml turns the inline font tag into a colored span, so only the count part
            // of the sentence is highlighted.
            String lottery = "恭喜您，成功获得<font color='#fe8a3c'>" + lotteryTime + "次抽奖</font>机会，点我抽大奖";
            lotteryDrawTime.setText(Html.fromHtml(lottery));
        }
        // Only the exact string "1" shows the cash banner; its amount text is fixed in the string,
        // not taken from an extra.
        if ("1".equals(isShow)) {//isShow：1--->显示
            successCash.setVisibility(View.VISIBLE);
            lotteryCash.setText(Html.fromHtml("恭喜您，开启赚钱新技能，点我领<font color='#fe8a3c'>20元现金</font>"));
        }
        // Same rule as the lottery banner: anything but "0" shows the coin banner with biNumber
        // embedded as given.
        if (!"0".equals(biNumber)) {
            successBi.setVisibility(View.VISIBLE);
            lotteryBi.setText(Html.fromHtml("恭喜您，成功赚取<font color='#fe8a3c'>" + biNumber + "个示例币</font>，点我查看"));
        }
        // Titles of six or more characters are cut to their first five plus an ellipsis; for title
        // "ABCDEFG" and loanId "42" the header reads "ABCDE… 42", while a five-character title is
        // shown whole.
        if (title.length() >= 6) {

            setTitleButtons("", title.substring(0, 5) + "… " + loanId, "完成");

        } else {
            setTitleButtons("", title + " " + loanId, "完成");
        }

        // The amount string is shown without parsing, so whatever text the caller passed appears
        // verbatim.
        tv_investsum.setText(investAmount);

        // 加载浮动广告
        loadFloatIcon();


        // The stored counter defaults to 0, so the first success screen on a device stores 1 and
        // the second stores 2.
        int count = (int) PreferenceUtils.get(context, "invest_count", 0) + 1;
        PreferenceUtils.put(context, "invest_count", count);
        // 显示主页面投资提醒
        if ((int) PreferenceUtils.get(context, "invest_count", 0) == 2)
            PreferenceUtils.put(context, "show_invest_mark", true);

        //投资成功
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Date and time come from two separate currentTimeMillis calls, so near midnight they can
        // belong to different seconds or days.
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
        String datetime = sdf.format(new Date(System.currentTimeMillis()));
        String time = sdf1.format(new Date(System.currentTimeMillis()));
        AppUtils.logInfo("dbg", "orderId==" + orderNo);
        // Sends the page event with the order and user details packed into one query-style string
        // of "&key=value" pairs.
        EventTracker.trackPage(this.getClass().getSimpleName(), "投资成功", "&date=" + datetime + "&time=" + time + "&userId=" + app.userInfo.getUserid() + "&name=" + app.userInfo.getLoginname() + "&orderId=" + orderNo + "&orderAmount=" + investAmount + "&phone=" + app.userInfo.getMobilePhone());
        // The same date, time, user, order and amount values are sent again as a map for the
        // MobclickAgent "invest" event.
        Map<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("date", datetime);
        eventParams.put("time", time);
        eventParams.put("username", app.userInfo.getLoginname());
        eventParams.put("userId", app.userInfo.getUserid());
        eventParams.put("orderId", orderNo);
        eventParams.put("orderAmount", investAmount);
        eventParams.put("phone", app.userInfo.getMobilePhone());

        MobclickAgent.onEvent(context, "invest", eventParams);
    }


    /**
     * Single handler for every clickable view listed in the id array; each case logs a tracking
     * event before navigating.
     */
    @OnClick({R.id.ll_invest_continue, R.id.ll_invest_back_to_home, R.id.rl_success_lottery,
            R.id.rl_success_cash, R.id.rl_success_bi, R.id.iv_share_fenxiang, R.id.tv_header_right})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 继续投资
            case R.id.ll_invest_continue:
                // Continue investing always uses index "1" and picks selection from productType
                // and classify: 员工贷 with classify "0" gives "1", 员工贷 with any other classify gives
                // "3", 学员贷 gives "2", and everything else gives "0"; each branch then finishes
                // this screen.
                EventTracker.trackEvent(this.getClass().getSimpleName(), "投资成功", "继续投资button", "");

                intent = new Intent(context, Activity_Main.class);
                if ("员工贷".equals(productType)) {
                    if ("0".equals(classify)) {
                        intent.putExtra("index", "1");
                        intent.putExtra("selection", "1");
                        startActivity(intent);
                        finish();
                    } else {
                        intent.putExtra("index", "1");
                        intent.putExtra("selection", "3");
                        startActivity(intent);
                        finish();

                    }
                } else if ("学员贷".equals(productType)) {
                    intent.putExtra("index", "1");
                    intent.putExtra("selection", "2");
                    startActivity(intent);
                    finish();
                } else {
                    intent.putExtra("index", "1");
                    intent.putExtra("selection", "0");
                    startActivity(intent);
                    finish();
                }

                break;

            // Back to home sends index "0" and, unlike continue and done, does not call finish
            // here.
            case R.id.ll_invest_back_to_home:
                // 返回首页
                EventTracker.trackEvent(this.getClass().getSimpleName(), "投资成功", "返回首页button", "");
                intent = new Intent(context, Activity_Main.class);
                intent.putExtra("index", "0");
                startActivity(intent);
                break;

            // Opens the agreement page with type 88 and passes both raffle URLs through for that
            // page to load and share.
            case R.id.rl_success_lottery://抽奖
                EventTracker.trackEvent("Activity_InvestJX_Succeed", "投资成功", "抽奖button", "");
                startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 88).putExtra("title", "示例所：天天抽大奖").putExtra("raffleUrl", raffleUrl).putExtra("raffleShareUrl", raffleShareUrl));

                break;
            // Opens the agreement page with type 59; no URL is passed, so that page works from the
            // type alone.
            case R.id.rl_success_cash://领钱
                EventTracker.trackEvent("Activity_InvestJX_Succeed", "投资成功", "领钱button", "");

                Intent intent1 = new Intent(context, Activity_Agreement.class);
                intent1.putExtra("type", 59);
                intent1.putExtra("title", "领现金");
                startActivity(intent1);
                break;
            case R.id.rl_success_bi://我的币
                EventTracker.trackEvent("Activity_InvestJX_Succeed", "投资成功", "我的示例币button", "");

                startActivity(new Intent(context, Activity_MyJJSCoin.class));
                break;
            // Only reachable when onCreate made the share button visible, which is also when
            // shareType is set.
            case R.id.iv_share_fenxiang://分享

                EventTracker.trackEvent(this.getClass().getSimpleName(), "投资成功", "分享button", "");
                shareRedMoney();
                break;
            // Done repeats the continue-investing mapping from productType and classify to the
            // main screen's selection, then finishes.
            case R.id.tv_header_right://完成

                EventTracker.trackEvent("Activity_InvestJX_Succeed", "投资成功", "完成button", "");

                intent = new Intent(context, Activity_Main.class);
                if ("员工贷".equals(productType)) {
                    if ("0".equals(classify)) {
                        intent.putExtra("index", "1");
                        intent.putExtra("selection", "1");
                        startActivity(intent);
                        finish();
                    } else {
                        intent.putExtra("index", "1");
                        intent.putExtra("selection", "3");
                        startActivity(intent);
                        finish();

                    }
                } else if ("学员贷".equals(productType)) {
                    intent.putExtra("index", "1");
                    intent.putExtra("selection", "2");
                    startActivity(intent);
                    finish();
                } else {
                    intent.putExtra("index", "1");
                    intent.putExtra("selection", "0");
                    startActivity(intent);
                    finish();
                }
                finish();
                break;
        }
    }

    /**
     * 分享红包
     */
    private void shareRedMoney() {
        // Without a network connection it returns before the loading dialog is shown, so nothing
        // has to be dismissed on this path.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        // The loading dialog shown here is dismissed in both the response and error listeners.
        DialogUtils.showLoading(context);
        // Sends device and session identifiers with shareOrderNo and shareType so the server can
        // build a share link for this order.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        params.put("orderNo", shareOrderNo);
        params.put("type", shareType);

        final JSONObject jobject = new JSONObject(params);
        // 不记录 sessionId
        AppUtils.logInfo("dbg", "获取分享地址上传参数：orderNo=" + shareOrderNo + ", type=" + shareType);
        // Clears requests registered under this activity before queuing, so a still-pending float
        // icon request is dropped when the user taps share.
        RequestManager.getInstance(this).cancelAll(this);
        // Volley sends a JsonObjectRequest with a non-null body as a POST carrying the JSON built
        // above.
        JsonObjectRequest jrequest = new JsonObjectRequest("https://api.lending.example:9129/message/getUrlOfShareRedMoney", jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("dbg", "获取分享地址返回数据：" + response.toString());
                        try {
                            // Gson maps the whole response onto Entity_ShareUrl; any exception
                            // thrown while parsing or branching lands in the catch below and shows
                            // the generic network message.
                            shareUrlInfo = new Gson().fromJson(response.toString(), Entity_ShareUrl.class);
                            if (shareUrlInfo != null && shareUrlInfo.getStatusCode() == 0) {
                                // On status 0 the returned URL is offered in the share dialog with
                                // a fixed bundled image, text and title.
                                showShareDialog(shareUrlInfo.getUrl(),
                                        AppConstants.RESOURCE_DIR + "ic_dorlarex_share.png",
                                        "示例所福利大红包，领了都说好！",
                                        "示例所：发红包，领现金！",
                                        1);
                            } else if (shareUrlInfo.getStatusCode() == -100 || String.valueOf(shareUrlInfo.getStatusMessage()).contains("请登录")) {
                                // An empty onAccept means a successful re-login does not retry the
                                // share; the user has to tap share again. onReject logs the user
                                // out.
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });
                            } else if (shareUrlInfo.getStatusCode() == -1 || shareUrlInfo.getStatusMessage().contains("您已在别处登录")) {
                                // The server message is shown before logging out, so the user sees
                                // why the session ended.
                                AppUtils.showShortToast(context, shareUrlInfo.getStatusMessage());
                                app.logout(context);
                            } else {
                                AppUtils.showShortToast(context, shareUrlInfo.getStatusMessage());
                            }
                        } catch (Exception e) {
                            //response为null或response不正常
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                        }
                        // Runs after every branch, including the catch, so the loading dialog
                        // never stays up after a response arrives.
                        DialogUtils.dismissLoading();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogUtils.dismissLoading();
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                    }
                });
        jrequest.setTag(this);
        RequestManager.getInstance(this).addRequest(jrequest);
    }


    // 加载悬浮按钮
    private void loadFloatIcon() {
        // Called from onCreate, so an offline start shows the network toast and leaves the screen
        // without a floating icon.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", app.deviceId);
        // 无sessionId
        if ("员工贷".equals(productType)) {
            if ("0".equals(classify)) {
                params.put("locationType", "10");
            } else {
                params.put("locationType", "11");
            }
        } else {
            params.put("locationType", "9");
        }
        // The loan id is sent as locationDetails so the server can pick an icon for this loan.
        params.put("locationDetails", loanId);

        final JSONObject jobject = new JSONObject(params);

        AppUtils.logInfo("dbg", "投资成功获取浮动图标上传参数：" + jobject.toString());
        // Because shareRedMoney and shareInvestResult also call cancelAll with this activity,
        // starting a share drops this request if it has not finished yet.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest jrequest = new JsonObjectRequest("https://api.lending.example:9129/message/getFloatIcon", jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("dbg", "投资成功获取浮动图标返回数据：" + response.toString());
                        try {
                            final Entity_FloatIcon floatIcon = new Gson()
                                    .fromJson(response.toString(), Entity_FloatIcon.class);
                            // The icon is shown only when statusCode is 0 and status is "1"; other
                            // status values on a successful response show nothing.
                            if (floatIcon != null && floatIcon.getStatusCode() == 0) {
                                if (floatIcon.getStatus().equals("1")) {
                                    // The callback runs when the user taps the floating icon, and
                                    // the chosen action depends on the icon's openType.
                                    DraggableAdView.show((Activity) context, new Callback() {
                                        @Override
                                        public void onComplete() {
                                            Intent intent;
                                            // openType "0" opens a web page, "1" follows an in-app
                                            // link, "2" does nothing, "3" shows an alert, "4"
                                            // starts a share, and any other value does nothing.
                                            String openType = floatIcon.getOpenType();
                                            switch (openType) {
                                                case "0":
                                                    intent = new Intent(context, Activity_Agreement.class);
                                                    intent.putExtra("type", 28);
                                                    intent.putExtra("title", "示例所");
                                                    intent.putExtra("url", floatIcon.getUrl());
                                                    intent.putExtra("imgUrl", floatIcon.getImagePath());
                                                    intent.putExtra("shareTitle", floatIcon.getTitle());
                                                    startActivity(intent);
                                                    break;
                                                case "1":
                                                    // linktype "1" through "10" maps to page 0 through 9
                                                    // and "13" maps to 10; any other linktype gives -1,
                                                    // which matches no case below, so the tap does
                                                    // nothing. For example linktype "4" gives page 3 and
                                                    // opens project details with the icon URL as the id.
                                                    int page = 0;
                                                    switch (floatIcon.getLinktype()) {
                                                        case "1":
                                                            page = 0;
                                                            break;
                                                        case "2":
                                                            page = 1;
                                                            break;
                                                        case "3":
                                                            page = 2;
                                                            break;
                                                        case "4":
                                                            page = 3;
                                                            break;
                                                        case "5":
                                                            page = 4;
                                                            break;
                                                        case "6":
                                                            page = 5;
                                                            break;
                                                        case "7":
                                                            page = 6;
                                                            break;
                                                        case "8":
                                                            page = 7;
                                                            break;
                                                        case "9":
                                                            page = 8;
                                                            break;
                                                        case "10":
                                                            page = 9;
                                                            break;
                                                        case "13":
                                                            page = 10;
                                                            break;
                                                        default:
                                                            page = -1;
                                                            break;
                                                    }
                                                    switch (page) {
                                                        // Pages 0 to 2 reuse the main screen with index "1";
                                                        // their selection values "2", "0" and "1" line up
                                                        // with those used for 学员贷, the default case and 员工贷
                                                        // classify "0" in onClick.
                                                        case 0://学员贷
                                                            intent = new Intent(context, Activity_Main.class);
                                                            intent.putExtra("index", "1");
                                                            intent.putExtra("selection", "2");
                                                            startActivity(intent);
                                                            break;
                                                        case 1:
                                                            intent = new Intent(context, Activity_Main.class);
                                                            intent.putExtra("index", "1");
                                                            intent.putExtra("selection", "0");
                                                            startActivity(intent);
                                                            break;
                                                        case 2://员工贷
                                                            intent = new Intent(context, Activity_Main.class);
                                                            intent.putExtra("index", "1");
                                                            intent.putExtra("selection", "1");
                                                            startActivity(intent);
                                                            break;
                                                        // For detail pages the icon's URL field carries the
                                                        // project id rather than a web address.
                                                        case 3://投资详情
                                                            intent = new Intent(context, Activity_NewProjectDetails.class);
                                                            intent.putExtra("id", floatIcon.getUrl());
                                                            startActivity(intent);
                                                            break;
                                                        case 4://企业贷详情
                                                            intent = new Intent(context, Activity_EnterpriseLoanDetails.class);
                                                            intent.putExtra("id", floatIcon.getUrl());
                                                            startActivity(intent);
                                                            break;
                                                        case 5://项目详情
                                                            intent = new Intent(context, Activity_NewProjectDetails.class);
                                                            intent.putExtra("id", floatIcon.getUrl());
                                                            startActivity(intent);
                                                            break;
                                                        case 6://新闻URl
                                                            intent = new Intent(context, Activity_CommonNews_Detail.class);
                                                            intent.putExtra("url", floatIcon.getUrl());
                                                            intent.putExtra("title", floatIcon.getTitle());
                                                            startActivity(intent);
                                                            break;
                                                        // Company news differs from the plain news case only
                                                        // by the extra "tag" of "dynamic".
                                                        case 7://公司动态
                                                            intent = new Intent(context, Activity_CommonNews_Detail.class);
                                                            intent.putExtra("url", floatIcon.getUrl());
                                                            intent.putExtra("tag", "dynamic");
                                                            intent.putExtra("title", floatIcon.getTitle());
                                                            startActivity(intent);
                                                            break;
                                                        case 8://跳转网页
                                                            intent = new Intent(context, Activity_Agreement.class);
                                                            intent.putExtra("type", 27);
                                                            intent.putExtra("url", floatIcon.getUrl());
                                                            intent.putExtra("title", floatIcon.getTitle());
                                                            startActivity(intent);
                                                            break;
                                                        case 9://跳转网页
                                                            intent = new Intent(context, Activity_Agreement.class);
                                                            intent.putExtra("type", 28);
                                                            intent.putExtra("title", "示例所");
                                                            intent.putExtra("url", floatIcon.getUrl());
                                                            startActivity(intent);
                                                            break;
                                                        // Page 10 switches the main screen to index "2" with
                                                        // no selection extra.
                                                        case 10:
                                                            intent = new Intent(context, Activity_Main.class);
                                                            intent.putExtra("index", "2");
                                                            startActivity(intent);
                                                            break;
                                                    }
                                                    break;
                                                case "2":
                                                    break;
                                                case "3":
                                                    // The confirm dialog shows the icon's alert text;
                                                    // its listener is empty, so pressing the button only
                                                    // closes the dialog.
                                                    DialogUtils.showConfirmDialog(context, "",
                                                            floatIcon.getAlertContent(),
                                                            "知道了",
                                                            null,
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                }
                                                            },
                                                            null);
                                                    break;
                                                case "4":   //分享
                                                    // Uses the icon's title as the share title for the
                                                    // investment result share.
                                                    shareInvestResult(floatIcon.getTitle());
                                                    break;
                                            }
                                        }
                                    }, floatIcon.getImagePath(), rlParent, 1);

                                }
                            } else if (floatIcon.getStatusCode() == -100 || String.valueOf(floatIcon.getStatusMessage()).contains("请登录")) {
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        loadFloatIcon();
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });
                            } else if (floatIcon.getStatusCode() == -1 || floatIcon.getStatusMessage().contains("您已在别处登录")) {
                                AppUtils.showShortToast(context, floatIcon.getStatusMessage());
                                app.logout(context);
                            } else {
                                AppUtils.showShortToast(context, floatIcon.getStatusMessage());
                            }
                        } catch (Exception e) {
                            //response为null或response不正常
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        // No loading dialog is shown by this method, but dismissLoading still runs
                        // here and in the error listener, clearing any dialog another request
                        // opened.
                        DialogUtils.dismissLoading();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport errors are silent here: the icon simply does not appear and no
                        // toast is shown.
                        DialogUtils.dismissLoading();
                    }
                });
        jrequest.setTag(this);
        RequestManager.getInstance(this).addRequest(jrequest);
    }


    //投资成功结果分享
    private void shareInvestResult(final String shareTitle) {
        // Triggered from the floating icon's share action; an offline device gets a toast and no
        // loading dialog.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        // Uses orderNo and sends no "type" parameter, unlike shareRedMoney, even though both
        // requests target the same share-URL endpoint.
        params.put("orderNo", orderNo);

        final JSONObject jobject = new JSONObject(params);
        // 不记录 sessionId
        AppUtils.logInfo("dbg", "获取分享红包URL上传参数：orderNo=" + orderNo);
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest jrequest = new JsonObjectRequest("https://api.lending.example:9129/message/getUrlOfShareRedMoney", jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("dbg", "获取分享红包URL返回数据：" + response.toString());
                        try {
                            Entity_ShareUrl shareUrl = new Gson().fromJson(response.toString(), Entity_ShareUrl.class);
                            if (shareUrl != null && shareUrl.getStatusCode() == 0) {
                                // If the package checked here is not installed, it falls back to
                                // the app's own share dialog with no image and last argument 0.
                                if (!AppUtils.isPackageInstalled(context, "com.tencent.mm")) {

                                    AppUtils.showShortToast(context, "您未安装微信客户端！");
                                    showShareDialog(shareUrl.getUrl(), "",
                                            "上市公司旗下理财平台，第三方担保公司全额担保！放心投，开心赚！小手抖一抖，红包谁都有~",
                                            shareTitle,
                                            0);
                                    // The return below skips the dismiss after the try block, so
                                    // the dialog has to be closed explicitly on this path.
                                    DialogUtils.dismissLoading();
                                    return;
                                }
                                // ShareSDK is initialised before getPlatform so the WechatMoments
                                // platform can be looked up.
                                cn.sharesdk.framework.ShareSDK.initSDK(context);
                                cn.sharesdk.framework.Platform wechatMoments = cn.sharesdk.framework.ShareSDK.getPlatform(context, "WechatMoments");
                                // All three callbacks are empty, so the share's success, error or
                                // cancel result is not reported to the user.
                                wechatMoments.setPlatformActionListener(new cn.sharesdk.framework.PlatformActionListener() {
                                    @Override
                                    public void onComplete(cn.sharesdk.framework.Platform plat, int action, HashMap<String, Object> res) {

                                    }

                                    @Override
                                    public void onError(cn.sharesdk.framework.Platform plat, int action, Throwable t) {
                                    }

                                    @Override
                                    public void onCancel(cn.sharesdk.framework.Platform plat, int action) {
                                    }
                                });
                                cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
                                sp.setShareType(cn.sharesdk.framework.Platform.SHARE_TEXT);
                                // The second setShareType call replaces the first, so the share
                                // goes out as a webpage using the title, text, URL and image set
                                // below.
                                sp.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
                                sp.setTitle(shareTitle);
                                sp.setText("上市公司旗下理财平台，第三方担保公司全额担保！放心投，开心赚！小手抖一抖，红包谁都有~");
                                sp.setUrl(shareUrl.getUrl());
                                sp.setImagePath(AppConstants.RESOURCE_DIR + "ic_dorlarex.png");
                                // share returns without waiting for the user, so the loading
                                // dialog is dismissed at the end of onResponse while the share
                                // screen may still be open.
                                wechatMoments.share(sp);
                            } else if (shareUrl.getStatusCode() == -100 || String.valueOf(shareUrl.getStatusMessage()).contains("请登录")) {
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        // On a successful auto-login the share is retried with the
                                        // same title; on rejection the user is logged out.
                                        shareInvestResult(shareTitle);
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });
                            } else if (shareUrl.getStatusCode() == -1 || shareUrl.getStatusMessage().contains("您已在别处登录")) {
                                AppUtils.showShortToast(context, shareUrl.getStatusMessage());
                                app.logout(context);
                            } else {
                                AppUtils.showShortToast(context, shareUrl.getStatusMessage());
                            }
                        } catch (Exception e) {
                            //response为null或response不正常
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            // In the catch path dismissLoading runs here and again after the try
                            // block; dismissing twice only repeats the close.
                            DialogUtils.dismissLoading();
                        }
                        DialogUtils.dismissLoading();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport error dismisses loading and shows a network error.
                        DialogUtils.dismissLoading();
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                    }
                });
        // Tagging with the activity lets the cancelAll calls in the other network methods reach
        // this request.
        jrequest.setTag(this);
        RequestManager.getInstance(this).addRequest(jrequest);
    }

}
