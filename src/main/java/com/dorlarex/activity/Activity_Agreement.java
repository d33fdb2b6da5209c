/*
 * Shows one of many web pages in a WebView, chosen by the integer "type" intent extra. It either
 * loads a fixed or passed URL or POSTs a form body carrying the session id. The page gets a
 * JavaScript bridge named "jjs" through which it can open native screens. setupWebView picks the
 * page, logs the analytics page and sets postPending and backLocked, which onNavClick and
 * onKeyDown check before letting back step through WebView history. Bridge calls that end a flow
 * go through refreshUserAndRoute, which refetches the account into app.userInfo and then finishes
 * or reloads by a route code. Lifecycle hooks pass pause and resume to the WebView and its share
 * script, and destroy the WebView on exit.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dorlarex.app.AppConstants;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.entity.Entity_Login;
import com.dorlarex.entity.Entity_UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

/**
 * 各协议
 */
public class Activity_Agreement extends JJSBaseActivity {

    /**
     * Bound by ButterKnife in onCreate, so it is null before bind and again after onDestroy; the
     * lifecycle hooks check for null for that reason.
     */
    @BindView(R.id.wv_agreement)
    WebView wvAgreement;

    /**
     * Header bar; cases 27 and 30 turn its background black.
     */
    @BindView(R.id.header_bar)
    RelativeLayout rlHeader;

    /**
     * Hidden by default here; only case 20 makes it visible.
     */
    @BindView(R.id.ll_agreement)
    LinearLayout ll_agreement;

    /**
     * Copied from the "type" extra in setupWebView before the switch runs. goPasswordPage can
     * later rewrite it to 44, which changes how finish, back and nav clicks route. A missing extra
     * gives 0, which matches no case, so no page is loaded.
     */
    private int pageType;
    private String pageTitle = "";
    private String shareImageUrl;
    private Entity_Login loginEntity;

    /**
     * Form body for the POST cases, built as "key=value&key=value" text from the session and
     * intent extras; goPasswordPage rebuilds it before posting again.
     */
    String postBody = "";
    /**
     * True for the POST cases 44 to 47, 62, 68 and 71. While true, back and nav clicks do not step
     * through WebView history, which would go back across the POST. Cases 72 and 73 also POST but
     * leave it false.
     */
    private boolean postPending = false;
    /**
     * Set for the birthday banner and cases 52 to 55, 63 and 64 so that back leaves the screen
     * instead of going back through WebView history.
     */
    private boolean backLocked = false;
    /** Host of the page this screen opened: the one site jjs serves. */
    private String siteHost;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        // The base class needs its own setup first; setLayout then inflates the layout with a
        // title header, and ButterKnife.bind must follow it, or the bound views are not yet in the
        // hierarchy and stay null.
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_agreement, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);

        // First title comes from the "title" extra; some cases in setupWebView, and onPageFinished
        // for types 67 and 70, replace it later.
        setTitleButtons("返回", getIntent().getStringExtra("title"), "");

        // Stored as "" rather than null when the extra is missing or empty, so the share handler
        // can test it with isEmpty and pick the text-only share.
        shareImageUrl = AppUtils.isEmpty(getIntent().getStringExtra("imgUrl")) ? "" : getIntent().getStringExtra("imgUrl");


        // The loading dialog shown here is dismissed in onPageFinished, so it stays up until the
        // first page, or the POST response, finishes.
        DialogUtils.showLoading(context);
        setupWebView();
    }

    @SuppressLint("JavascriptInterface")
    private void setupWebView() {
        // The client must be set before any loadUrl or postUrl below so that the first navigation
        // already runs through the host check and the page-finished hook.
        wvAgreement.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links stay on the site this screen opened. A link to another site opens in the
                // plain news page, which has no jjs bridge.
                if (siteHost != null && !siteHost.equals(Uri.parse(url).getHost())) {
                    startActivity(new Intent(context, Activity_CommonNews_Detail.class).putExtra("url", url));
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Uses the document title of the page that has just finished; for types 67 and 70
                // it replaces the header title, so the header follows each page navigated to
                // inside those screens.
                String title = view.getTitle();
                switch (pageType) {
                    case 67:
                        setTitleButtons("返回", title, "");
                        break;
                    case 70:
                        setTitleButtons("返回", title, "");
                        break;
                }
                // Runs on every page finish, including later navigations; dismissing when nothing
                // is showing is left to DialogUtils.
                DialogUtils.dismissLoading();

            }
        });

        wvAgreement.getSettings().setJavaScriptEnabled(true);
        // Sets the default text encoding to gb2312; it is used for pages that do not declare their
        // own charset.
        wvAgreement.getSettings().setDefaultTextEncodingName("gb2312");
        wvAgreement.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        wvAgreement.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, mixed content is blocked by default; compatibility mode lets these
            // https pages load some http subresources. The call does not exist before API 21,
            // hence the version check.
            wvAgreement.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Read here rather than in onCreate, but still before the switch that uses it;
        // initSwipeLayout, the bridge and the back handlers all read the same field later.
        pageType = getIntent().getIntExtra("type", 0);

        // Each case usually logs an analytics page view first and then loads its page. Fixed
        // agreement and rule pages use loadUrl on a constant address. Banner and activity cases
        // (26 to 28, 60, 88) use a URL passed in the intent. The account and payment cases POST a
        // body built from app.sessionId and intent extras.
        switch (pageType) {
            case 11:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Register", "注册协议", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/registerAgreement");
                break;
            case 12:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Secret", "网站隐私条款", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/privacyAgreement");
                break;
            case 13:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Promise", "身份认证授权承诺书", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/idcardAgreement");
                break;
            case 14:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Service", "快付通服务协议", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/payAgreement");
                break;
            case 15:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Management", "投资咨询与管理服务协议", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/investManagerAgreement");
                break;
            case 16:
                wvAgreement.loadUrl("https://www.lending.example:9129/bankAgreement");
                break;
            case 17:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Rights", "证券投资基金投资人权益须知", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/boseraNotice");
                break;
            case 18:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Remoting", "个人投资者远程委托服务协议", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/investBosera");
                break;
            case 19:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_BorrowProtocol", "借款协议范本", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/loanContract");
                break;
            case 20:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_WagesDetail", "工资宝详情", "");
                ll_agreement.setVisibility(View.VISIBLE);
                // The double slash after the port is sent as written; the server decides how to
                // treat it.
                wvAgreement.loadUrl("https://www.lending.example:9129//boseraDetail");
                break;
            case 21:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Weibo", "示例平台新浪微博web", "");
                wvAgreement.loadUrl("http://www.weibo.com/lending");
                break;
            case 22:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_LightingRule", "闪电贷借款规则", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/blotrules");
                break;
            case 23:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_StuffRule", "职员贷借款规则", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/staffrules");
                break;
            case 24:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_WelfareRule", "福利贷借款规则", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/wealrules");
                break;
            case 25:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_ManagerRule", "高管贷借款规则", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/seniorrules");
                break;
            case 26:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Banner", "首页轮播图跳转H5", "");
                // The banner case picks its title and share button by the "title" extra. The
                // birthday title gets a fixed header, backLocked, and "&userId=<id>" appended when
                // someone is logged in. The three titles in the middle get no share button; any
                // other title gets the "分享" share button.
                if ("2yearsold".equals(getIntent().getStringExtra("title"))) {
                    setTitleButtons("返回", "示例平台:生日嘉年华 狂欢三重礼", "");
                    backLocked = true;
                    // The user id is appended with "&", so the passed URL is expected to already
                    // carry a query; when app.userInfo is null nothing is appended.
                    wvAgreement.loadUrl(getIntent().getStringExtra("url") + (app.userInfo == null ? "" : "&userId=" + app.userInfo.getUserid()));
                } else if ("常见问题".equals(getIntent().getStringExtra("title"))) {
                    setTitleButtons("返回", getIntent().getStringExtra("title"), "");
                    wvAgreement.loadUrl(getIntent().getStringExtra("url"));
                } else if ("融资用途承诺书".equals(getIntent().getStringExtra("title"))) {
                    setTitleButtons("返回", getIntent().getStringExtra("title"), "");
                    wvAgreement.loadUrl(getIntent().getStringExtra("url"));
                } else if ("个人信息查询授权书".equals(getIntent().getStringExtra("title"))) {
                    setTitleButtons("返回", getIntent().getStringExtra("title"), "");
                    wvAgreement.loadUrl(getIntent().getStringExtra("url"));
                } else {
                    setTitleButtons("返回", getIntent().getStringExtra("title"), "分享");
                    wvAgreement.loadUrl(getIntent().getStringExtra("url"));
                }
                break;
            case 27:
                rlHeader.setBackgroundColor(Color.BLACK);
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Activities", "精彩活动", "");
                setTitleButtons("返回", getIntent().getStringExtra("title"), "分享");
                wvAgreement.loadUrl(getIntent().getStringExtra("url") + (getIntent().getStringExtra("url").contains("?") ? "&userId=" : "?userId=") + (app.userInfo == null ? "0" : app.userInfo.getUserid()) + "&&" + "osType=android");
                break;
            case 28:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Activities", "精彩活动", "");
                setTitleButtons("返回", getIntent().getStringExtra("title"), "分享");
                wvAgreement.loadUrl(getIntent().getStringExtra("url") + (getIntent().getStringExtra("url").contains("?") ? "&userId=" : "?userId=") + (app.userInfo == null ? "0" : app.userInfo.getUserid()) + "&&" + "osType=android");
                break;
            case 29:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_JJSrules", "示例币规则", "");
                wvAgreement.loadUrl("https://www.lending.example:9129//jjsrules");
                break;
            case 30:
                rlHeader.setBackgroundColor(Color.BLACK);
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_JJSTime", "我的理财时光", "");
                // Falls back to the user id saved in preferences when app.userInfo is not loaded,
                // instead of "0" as in other cases.
                wvAgreement.loadUrl("https://www.lending.example:9129/getMyMoneyTime.action?userId=" + (app.userInfo == null ? PreferenceUtils.get("UserId", "") : app.userInfo.getUserid()));
                break;
            case 31:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Entrust", "委托代扣协议", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/entrustagreement");
                break;
            case 32:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Guide", "新手指引", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/newguidelines");
                break;
            case 33:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_BindCardRule", "绑定银行卡及解绑规则", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/cardrules");
                break;
            case 34:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_ManagerRule", "自动贷借款规则", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/automaticrules");
                break;
            case 35:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_BindCardRule_JX", "存管户绑卡银行及充值限额表", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/cardrulescg");
                break;
            case 36:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_BindCardRule", "江西银行资金账户服务三方协议", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/jxagreement?userId=" + (app.userInfo == null ? "0" : app.userInfo.getUserid()));
                break;
            case 37:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Credit", "用户授权协议", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/authorization");
                break;
            case 44:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_JXPwd", "修改即信交易密码", "");
                // Setting postPending before posting keeps back from going back through this POST;
                // the bridge's finish later sends the user to security settings for this type.
                postPending = true;
                // The body carries the session id, so the server ties the page to the logged-in
                // user; if app.sessionId is null, string concatenation writes the text "null".
                postBody = "sessionId=" + app.sessionId + "&ostype=android";
                AppUtils.logInfo("dev", "修改即信密码上传参数===");
                wvAgreement.postUrl("https://www.lending.example:9129/jxbank/account/password/set", EncodingUtils.getBytes(postBody, "BASE64"));
                break;
            case 45:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_JXRecharge", "存管充值", "");
                postPending = true;
                // "amount" is passed through exactly as given in the intent; a missing extra
                // becomes the text "null" in the body.
                postBody = "sessionId=" + app.sessionId + "&ostype=android&amount=" + getIntent().getStringExtra("amount");
                AppUtils.logInfo("dev", "存管充值上传参数===");
                wvAgreement.postUrl("https://www.lending.example:9129/jxbank/account/balance/cardBindRecharge", EncodingUtils.getBytes(postBody, "BASE64"));
                break;
            case 46:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_JXWithdraw", "存管提现", "");
                postPending = true;
                postBody = "sessionId=" + app.sessionId + "&ostype=android&amount=" + getIntent().getStringExtra("amount") + "&cardBankCnaps=" + getIntent().getStringExtra("cardBankCnaps");
                AppUtils.logInfo("dev", "存管提现上传参数===");
                wvAgreement.postUrl("https://www.lending.example:9129/jxbank/account/balance/cash", EncodingUtils.getBytes(postBody, "BASE64"));
                break;
            case 47:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_JXInvest", "存管投资", "");
                postPending = true;
                // The investment POST sends amount, coupon and loan ids. Type 47 is the one that
                // back and nav clicks guard with a leave-confirmation dialog, because the chosen
                // rewards stay locked once the page has been opened.
                postBody = "sessionId=" + app.sessionId + "&ostype=android&amount=" + getIntent().getStringExtra("amount") + "&couponsId=" + getIntent().getStringExtra("couponsId") + "&loanId=" + getIntent().getStringExtra("loanId");
                AppUtils.logInfo("dev", "投资上传参数===");
                wvAgreement.postUrl("https://www.lending.example:9129/loan/jxbankBid", EncodingUtils.getBytes(postBody, "BASE64"));
                break;

            case 50:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_NewGuest", "新手宝典", "");
                setTitleButtons("返回", getIntent().getStringExtra("title"), "分享");
                wvAgreement.loadUrl("https://www.lending.example:9129/newguidelines");
                break;
            case 51:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_unit_num", "联行行号查询", "");
                wvAgreement.loadUrl("http://www.lianhanghao.com");
                break;
            case 52:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_RedpacketRule", "红包使用规则", "");
                backLocked = true;
                wvAgreement.loadUrl("https://www.lending.example:9129/hongbaouese");
                break;
            case 53:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_ExperienceRule", "体验金使用规则", "");
                backLocked = true;
                wvAgreement.loadUrl("https://www.lending.example:9129/tiyanuese");
                break;
            case 54:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_InterestRule", "加息券使用规则", "");
                backLocked = true;
                wvAgreement.loadUrl("https://www.lending.example:9129/jiaxiuese");
                break;
            case 55:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_AwardRule", "奖励使用规则", "");
                backLocked = true;
                wvAgreement.loadUrl("https://www.lending.example:9129/jiangliuese");
                break;
            case 56:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_RechargeTG", "App托管充值限额", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/cardrulesapp");
                break;
            case 57:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_RechargeCG", "App存管充值限额", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/tiedcard");
                break;
            case 58:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_OtherQuestion", "常见问题", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/commonproblems");
                break;
            case 59:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_GetMoney", "领钱", "");
                setTitleButtons("返回", getIntent().getStringExtra("title"), "分享");
                wvAgreement.loadUrl("https://www.lending.example:9129/getmoney");
                break;
            case 60:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_ConfigButton", "可配置或动画", "");
                wvAgreement.loadUrl(getIntent().getStringExtra("url"));
                break;
            case 61:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Management", "投资咨询与管理服务协议", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/eleAuthorization");
                break;
            case 62:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_JXWithdrawAuth", "投标免密授权", "");
                postPending = true;
                // Cases 62 and 71 send the last server auth code and the SMS code collected by the
                // caller; both return to security settings when the bridge's finish is called.
                postBody = "sessionId=" + app.sessionId + "&ostype=android&lastSrvAuthCode=" + getIntent().getStringExtra("lastSrvAuthCode") + "&smsCode=" + getIntent().getStringExtra("smsCode");
                AppUtils.logInfo("dev", "存管提现上传参数===");
                wvAgreement.postUrl("https://www.lending.example:9129/jxbank/account/loan/autoBidAuthPlus", EncodingUtils.getBytes(postBody, "BASE64"));
                break;
            case 63:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_RiskdDetection", "风险测评", "");
                backLocked = true;
                wvAgreement.loadUrl("https://www.lending.example:9129//question/toQuestionPage?userId=" + (app.userInfo == null ? "0" : app.userInfo.getUserid()));
                break;
            case 64:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_RiskdDetection", "风险测评", "");
                backLocked = true;
                wvAgreement.loadUrl("https://www.lending.example:9129//question/toQuestionScorePage?userId=" + (app.userInfo == null ? PreferenceUtils.get("UserId", "") : app.userInfo.getUserid()));
                break;
            case 65:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_JjsCoinExchangeRule", "示例币兑换规则", "");
                wvAgreement.loadUrl("https://www.lending.example:9129//jjbexchange");
                break;
            case 66:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_OtherQuestion_Recharge", "常见问题-充值提现", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/topup");
                break;
            case 67:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Informationdisclosure", "信息披露", "");
                wvAgreement.loadUrl("https://www.lending.example:9129//informationDisclosure");
                break;
            case 68:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Fiduciary_Payment", "受托支付签约", "");
                postPending = true;
                // This POST omits ostype; type 68 closes the screen on the bridge's finish without
                // any refresh.
                postBody = "sessionId=" + app.sessionId + "&loanId=" + getIntent().getStringExtra("loanId");
                AppUtils.logInfo("dev", "受托支付签约上传参数===");
                wvAgreement.postUrl("https://www.lending.example:9129/jxbank/callback/syn/loan/trusteePay", EncodingUtils.getBytes(postBody, "BASE64"));
                break;
            case 69:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_BindCardRule", "债权转让协议范本", "");
                wvAgreement.loadUrl("https://www.lending.example:9129/transferAgreementApp");
                break;
            case 70:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Netloanknowledgeandinvestoreducation", "网贷知识及投资者教育", "");
                wvAgreement.loadUrl("https://www.lending.example:9129//netCreditKnowledge");
                break;
            case 71:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_JXWithdrawAuth", "购买债权免密授权", "");
                postPending = true;
                postBody = "sessionId=" + app.sessionId + "&ostype=android&lastSrvAuthCode=" + getIntent().getStringExtra("lastSrvAuthCode") + "&smsCode=" + getIntent().getStringExtra("smsCode");
                AppUtils.logInfo("dev", "存管提现上传参数===");
                wvAgreement.postUrl("https://www.lending.example:9129//jxbank/account/loan/autoCreditInvestAuthPlus", EncodingUtils.getBytes(postBody, "BASE64"));
                break;
            case 72:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_jiangxibank", "江西银行充值验证码输入页", "");
                // Unlike the other POST cases, 72 and 73 leave postPending false, so back and nav
                // clicks may still step through the WebView history here.
                postBody = "sessionId=" + app.sessionId + "&amount=" + getIntent().getStringExtra("amount");
                AppUtils.logInfo("dev", "江西银行充值验证码输入页===");
                wvAgreement.postUrl("https://www.lending.example:9129//jxbank/account/balance/cardBindRecharge", EncodingUtils.getBytes(postBody, "BASE64"));
                break;
            case 73:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_jxyhkaihu", "江西银行开立存管户", "");
                postBody = "sessionId=" + app.sessionId + "&name=" + getIntent().getStringExtra("name") + "&idNo=" + getIntent().getStringExtra("idNo")
                        + "&mobile=" + getIntent().getStringExtra("mobile") + "&bankCode=" + getIntent().getStringExtra("bankCode");
                AppUtils.logInfo("dev", "江西银行开立存管户===");
                wvAgreement.postUrl("https://www.lending.example:9129//jxbank/account/accountOpenPage", EncodingUtils.getBytes(postBody, "BASE64"));
                break;
            case 86:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_BindCardRule", "债权转让协议范本", "");
                // Both userId, which falls back to "0", and the "loanInvestorId" extra go into the
                // query; the extra is not encoded, so it must already be URL-safe.
                wvAgreement.loadUrl("https://www.lending.example:9129/transferAssignment?userId=" + (app.userInfo == null ? "0" : app.userInfo.getUserid()) + "&loanInvestorId=" + getIntent().getStringExtra("loanInvestorId"));
                break;
            case 87:
                com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_GetMoney", "债权转让常见问题", "");
                setTitleButtons("返回", getIntent().getStringExtra("title"), "");
                wvAgreement.loadUrl("https://www.lending.example:9129/debtProblems");
                break;
            case 88:
                com.analytics.sdk.EventTracker.trackPage("Fragment_Home", "抽奖", "");
                setTitleButtons("返回", getIntent().getStringExtra("title"), "分享");
                // Joins userId to the raffle URL with "?" or "&" depending on whether it already
                // has a query; when logged out the value is empty, giving "...userId=".
                wvAgreement.loadUrl(getIntent().getStringExtra("raffleUrl") + (getIntent().getStringExtra("raffleUrl").contains("?") ? "&userId=" : "?userId=") + (app.userInfo == null ? "" : app.userInfo.getUserid()));
                break;
        }

        // jjs serves the site this screen opened (see shouldOverrideUrlLoading), and never a
        // plain-http page.
        String startUrl = String.valueOf(wvAgreement.getUrl());
        // Records the host of whatever URL the WebView reports right after the switch started
        // loading; shouldOverrideUrlLoading compares every later link against it.
        siteHost = Uri.parse(startUrl).getHost();
        // The "jjs" bridge is added only when the reported URL text does not start with "http:";
        // the bridge's methods run outside the UI thread, which is why goPasswordPage posts its
        // load back to the view.
        if (!startUrl.startsWith("http:")) {
            wvAgreement.addJavascriptInterface(new JsBridge(), "jjs");
        }
        // A default chrome client is installed so that JavaScript dialogs and page titles are
        // handled by the WebView's standard behaviour.
        wvAgreement.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Refetches the account for the current session, then routes by type. Route 45 finishes. Route
     * 26 reloads the page, with the user id added when a URL was passed. Routes 48 and 49 return
     * msg and orderNo to the caller as that result code and finish. Any other type only updates
     * app.userInfo.
     */
    private void refreshUserAndRoute(final int type, final String msg, final String orderNo) {
        // The dialog stays up until the response or error listener dismisses it; an autoLogin
        // retry opens it again through the recursive call.
        DialogUtils.showLoading(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        JSONObject mJSONObject = new JSONObject(params);

        AppUtils.logInfo("dev", "获取用户信息上传参数：");

        // Cancels every pending request tagged with this context before adding the new one, which
        // gets the same tag; so only the latest refresh from this screen routes, and a double tap
        // does not finish or reload twice.
        RequestManager.getInstance(context).cancelAll(context);

        JsonObjectRequest mJsonRequest = new JsonObjectRequest("https://www.lending.example:9129/message/getMyAccount", mJSONObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("dev", "获取用户信息返回数据：" + response.toString());
                try {
                    // Only a successful reply replaces the shared app.userInfo.
                    Entity_UserInfo info = (new Gson()).fromJson(response.toString(), Entity_UserInfo.class);

                    if (info == null || info.getStatusCode() != 0) {
                        // Status -100 or a "请登录" message means the session expired. autoLogin then
                        // retries the same refresh with the same route arguments on success, and
                        // logs out if it is rejected. String.valueOf keeps a null message from
                        // failing the contains check.
                        if (info.getStatusCode() == -100 || String.valueOf(info.getStatusMessage()).contains("请登录")) {

                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onAccept() {
                                    refreshUserAndRoute(type, msg, orderNo);
                                }

                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }
                            });

                        } else if (info.getStatusCode() == -1 || info.getStatusMessage().contains("您已在别处登录")) {
                            AppUtils.showShortToast(context, info.getStatusMessage());
                            app.logout(context);
                        } else {
                            AppUtils.showShortToast(context, info.getStatusMessage());
                        }
                    } else {
                        app.userInfo = info;
                        // Saves the raw reply in the "UserInfo" text file next to the in-memory
                        // copy, so a later launch can restore the same account data.
                        AppUtils.writeTextFile(context, "UserInfo", response.toString());
                        Intent intent = new Intent();
                        switch (type) {
                            case 45:
                                finish();
                                break;
                            case 26:
                                // With no "url" extra, as in the fixed-URL types, the current page
                                // is reloaded; otherwise the passed URL is reloaded with the
                                // now-known user id appended.
                                if (getIntent().getStringExtra("url") == null) {
                                    wvAgreement.reload();
                                } else {
                                    wvAgreement.loadUrl(getIntent().getStringExtra("url") + (app.userInfo == null ? "" : "&userId=" + app.userInfo.getUserid()));
                                }
                                break;
                            case 48:
                                intent.putExtra("msg", msg);
                                intent.putExtra("orderNo", orderNo);
                                // The request code given to setResult is also the route code: 48
                                // for a failed or pending investment, 49 for success, with the
                                // page's message and order number as extras.
                                setResult(48, intent);
                                finish();
                                break;
                            case 49:
                                intent.putExtra("msg", msg);
                                intent.putExtra("orderNo", orderNo);
                                setResult(49, intent);
                                finish();
                                break;
                        }
                    }
                } catch (Exception e) {

                    // Any exception while parsing or routing, such as a reply Gson cannot map,
                    // ends here with a generic network toast and no routing.
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
                // Also runs after the catch block, so the loading dialog is dismissed on every
                // path that reaches the listener.
                DialogUtils.dismissLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only closes the loading dialog; nothing is shown and
                // nothing routes.
                DialogUtils.dismissLoading();
            }
        });
        mJsonRequest.setTag(context);
        // Queued on the application context, but tagged with the activity context, so the
        // cancelAll above matches it.
        RequestManager.getInstance(getApplicationContext()).addRequest(mJsonRequest);
    }

    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();
        switch (pageType) {
            case 26:
            case 27:
            case 28:
                com.analytics.sdk.EventTracker.trackEvent("Activity_Agreement_Activities", "精彩活动", "分享button", "");
                // With no image URL, the passed page URL is shared with text only, under the
                // "title" extra. With an image, the image is added and the "shareTitle" extra is
                // used, with mode 1 instead of 0.
                if (AppUtils.isEmpty(shareImageUrl)) {
                    showShareDialog(getIntent().getStringExtra("url"), "",
                            "示例平台，等你来发现！只为贴心服务每一位投资人和借款人。", getIntent().getStringExtra("title"), 0);
                } else {
                    showShareDialog(getIntent().getStringExtra("url"), shareImageUrl,
                            "示例平台，等你来发现！只为贴心服务每一位投资人和借款人。", getIntent().getStringExtra("shareTitle"), 1);
                }
                break;
            case 50:
                com.analytics.sdk.EventTracker.trackEvent("Activity_Agreement_Activities", "精彩活动", "分享button", "");
                showShareDialog("https://www.lending.example:9129/newguidelinesshare", "",
                        "安全规范高收益，来示例平台App投资，让钱生钱，稳赚更多收益！", "示例平台：新手宝典", 0);
                break;
            case 59:
                com.analytics.sdk.EventTracker.trackEvent("Activity_Agreement_Activities", "领现金", "分享button", "");
                showShareDialog("https://www.lending.example:9129/getmoneyshare", "",
                        "安全规范高收益，来示例平台App投资，让钱生钱，稳赚更多收益！", "示例平台：点我领现金", 0);
                break;
            case 88:
                com.analytics.sdk.EventTracker.trackEvent("Fragment_Home", "抽奖页面", "分享button", "");
                showShareDialog(getIntent().getStringExtra("raffleShareUrl"), "",
                        "安全规范高收益，来示例平台App投资，让钱生钱，稳赚更多收益！", "示例平台：点我抽奖", 0);
                break;
        }
    }

    final class JsBridge {

        @JavascriptInterface
        public void finish() {
            // RESULT_OK is set before routing, so it is the result the caller sees on every
            // branch, including the refresh path for types 45 and 46, whose route 45 also just
            // finishes.
            setResult(RESULT_OK);
            // The password-setting and auth types return to security settings. Recharge and
            // withdraw (45, 46) first refresh the account so balances are current. Every other
            // type simply closes.
            if (pageType == 44 || pageType == 62 || pageType == 71) {
                startActivity(new Intent(context, Activity_SecuritySetting.class));
                Activity_Agreement.this.finish();
            } else if (pageType == 45 || pageType == 46) {
                refreshUserAndRoute(45, "", "");
            } else if (pageType == 68) {
                Activity_Agreement.this.finish();
            } else {
                Activity_Agreement.this.finish();
            }
        }

        @JavascriptInterface
        public void goPasswordPage() {
            // Switches the screen into the password-setting type, so a later finish or back routes
            // to security settings the way type 44 does.
            pageType = 44;
            postBody = "sessionId=" + app.sessionId + "&ostype=android";
            AppUtils.logInfo("dev", "修改即信密码上传参数===");
            // Bridge calls arrive on a WebView background thread, and WebView methods must be
            // called on the UI thread, so postUrl is posted to the view.
            wvAgreement.post(new Runnable() {
                @Override
                public void run() {
                    wvAgreement.postUrl("https://www.lending.example:9129/jxbank/account/password/set", EncodingUtils.getBytes(postBody, "BASE64"));
                }
            });
        }

        @JavascriptInterface
        public void share(String webURL) {
            showShareDialog(webURL, "", "我在示例平台投资网贷，安全、规范、高收益、上市公司实力背书！这就是我的成长日记，你的呢？", "示例平台——我的成长日记！", 0);
        }

        @JavascriptInterface
        public void invest_fail(String msg, String orderNo) {
            // Both a failed and a pending investment route with 48; only invest_success uses 49,
            // so the caller can tell success apart by result code.
            refreshUserAndRoute(48, msg, orderNo);
        }

        @JavascriptInterface
        public void invest_wait(String msg, String orderNo) {
            refreshUserAndRoute(48, msg, orderNo);
        }

        @JavascriptInterface
        public void invest_success(String msg, String orderNo) {
            refreshUserAndRoute(49, msg, orderNo);
        }

        @JavascriptInterface
        public void goRegisterPage() {
            // Registration opens only when there is no session; an empty or null sessionId counts
            // as logged out. A logged-in user gets an "already logged in" dialog.
            if (AppUtils.isEmpty(app.sessionId)) {
                startActivity(new Intent(context, Activity_Register.class));
            } else {
                DialogUtils.showAlertDialog(context, "", "您已经成功登录了！", "知道了", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, null);
            }
        }

        @JavascriptInterface
        public void goLoginPage() {
            if (AppUtils.isEmpty(app.sessionId)) {
                // Started for result with 111, so that a successful login triggers
                // refreshUserAndRoute(26), which reloads the page with the user id.
                startActivityForResult(new Intent(context, Activity_Login.class), 111);
            } else {
                DialogUtils.showAlertDialog(context, "", "您已经成功登录了！", "知道了", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, null);
            }
        }

        @JavascriptInterface
        public void goHome() {
            // The "index" extra selects the tab Activity_Main opens on: "0" here, "2" for the
            // account page and "1" for the list pages, with "selection" choosing the sub-list.
            startActivity(new Intent(context, Activity_Main.class).putExtra("index", "0"));
        }

        @JavascriptInterface
        public void goVipCenter() {
            if (AppUtils.isEmpty(app.sessionId)) {
                // Request 660 makes onActivityResult open the member center once login succeeds;
                // when a session already exists it opens directly.
                startActivityForResult(new Intent(context, Activity_Login.class), 660);
            } else {
                startActivity(new Intent(context, Activity_MemberCenter.class));
            }

        }

        @JavascriptInterface
        public void goMyAccountPage() {
            startActivity(new Intent(context, Activity_Main.class).putExtra("index", "2"));
        }

        @JavascriptInterface
        public void goNoticeListPage() {
            startActivity(new Intent(context, Activity_Notice.class));
        }

        @JavascriptInterface
        public void goNoticeInfoPage(String url) {
            startActivity(new Intent(context, Activity_CommonNews_Detail.class).putExtra("url", url));
        }

        @JavascriptInterface
        public void goNewsListPage() {
            startActivity(new Intent(context, Activity_Notice.class).putExtra("type", 1));
        }

        @JavascriptInterface
        public void goNewsInfoPage(String url) {
            startActivity(new Intent(context, Activity_CommonNews_Detail.class).putExtra("url", url));
        }

        @JavascriptInterface
        public void goNewbieListPage() {
            startActivity(new Intent(context, Activity_Main.class).putExtra("index", "1").putExtra("selection", "2"));
        }

        @JavascriptInterface
        public void goNewbieInfoPage(String id) {
            startActivity(new Intent(context, Activity_NewProjectDetails.class).putExtra("id", id));
        }

        @JavascriptInterface
        public void goEnterpriseLoanListPage() {
            startActivity(new Intent(context, Activity_Main.class).putExtra("index", "1").putExtra("selection", "0"));
        }

        @JavascriptInterface
        public void goEnterpriseLoanInfoPage(String id) {
            startActivity(new Intent(context, Activity_EnterpriseLoanDetails.class).putExtra("id", id));
        }

        @JavascriptInterface
        public void goStaffLoanListPage() {
            startActivity(new Intent(context, Activity_Main.class).putExtra("index", "1").putExtra("selection", "1"));
        }

        @JavascriptInterface
        public void goStaffLoanInfoPage(String id) {
            startActivity(new Intent(context, Activity_NewProjectDetails.class).putExtra("id", id));
        }

        @JavascriptInterface
        public void goRedMoneyListPage() {
            startActivity(new Intent(context, Activity_MyRedPacket.class));
        }

        @JavascriptInterface
        public void goExperienceMoneyListPage() {
            startActivity(new Intent(context, Activity_MyExperience.class));
        }

        @JavascriptInterface
        public void goRateCouponListPage() {
            startActivity(new Intent(context, Activity_MyInterest.class));
        }

        @JavascriptInterface
        public void goJiuJinGoldListPage() {
            startActivity(new Intent(context, Activity_MyJJSCoin.class));
        }

        @JavascriptInterface
        public void goCashRewardsPage() {
            startActivity(new Intent(context, Activity_Exchange.class));
        }

        @JavascriptInterface
        public void goJiuJinGoldRewardsPage() {
            startActivity(new Intent(context, Activity_Exchange.class));
        }

        @JavascriptInterface
        public void goFeedbackPage() {
            startActivity(new Intent(context, Activity_FeedBack.class));
        }

        @JavascriptInterface
        public void goSignInPage() {
            startActivity(new Intent(context, Activity_SignIn.class));
        }

        @JavascriptInterface
        public void goDebtCollectionCalendarPage() {
            startActivity(new Intent(context, Activity_PaymentCalendar.class));
        }

        @JavascriptInterface
        public void goFinancialTimesPage() {
            // Opens a new copy of this screen as type 30, which builds its URL from the user id.
            startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 30).putExtra("title", "我的理财时光"));
        }

        @JavascriptInterface
        public void goFAQPage(String url) {
            // A new copy of this screen as banner type 26 with the "常见问题" title loads the URL
            // without a share button and without the user id appended.
            startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "常见问题").putExtra("type", 26).putExtra("url", url));
        }

        @JavascriptInterface
        public void openThePage(String url) {
            // The "示例平台" title falls through to the last branch of case 26, so the opened page
            // gets the share button.
            startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 26).putExtra("title", "示例平台").putExtra("url", url));
        }

        @JavascriptInterface
        public void riskDetection() {
            startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 64).putExtra("title", "风险测评"));
        }

        @JavascriptInterface
        public void goRaffleActivity()

        {
            // The raffle state and URLs come from preferences written elsewhere, so this opens
            // whatever raffle was last stored.
            String raffleStatus = (String) PreferenceUtils.get(context, "raffleStatus", "");
            String raffleShareUrl = (String) PreferenceUtils.get(context, "raffleShareUrl", "");
            String raffleUrl = (String) PreferenceUtils.get(context, "raffleUrl", "");

            com.analytics.sdk.EventTracker.trackPage("Fragment_Home", "banner图抽奖button", "");

            // Status "3" shows the "activity ended" dialog, "1" opens type 88 with the stored
            // raffle URL and share URL, and any other value does nothing.
            if ("3".equals(raffleStatus)) {
                DialogUtils.showAlertDialog(context, null, "啊哦~本期活动结束了呢~下次再见吧，么么哒~", "知道了", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, null);
            } else if ("1".equals(raffleStatus)) {
                startActivity(new Intent(context, Activity_Agreement.class)
                        .putExtra("type", 88)
                        .putExtra("title", "示例平台：天天抽大奖")
                        .putExtra("raffleUrl", raffleUrl)
                        .putExtra("raffleShareUrl", raffleShareUrl));
            }
        }

        @JavascriptInterface
        public void goAccountSafe() {
            com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "Fragment_Home", "账户安全button", "");
            // Without a session the login screen is started for result 30, which onActivityResult
            // here does not handle. With a session but no loaded userInfo, a server error toast is
            // shown instead of opening the screen.
            if (AppUtils.isEmpty(app.sessionId)) {
                Intent intent = new Intent(context, Activity_Login.class);
                startActivityForResult(intent, 30);
            } else {
                if (app.userInfo == null) {
                    AppUtils.showShortToast(context, "服务器错误...");
                } else {
                    startActivity(new Intent(context, Activity_SecuritySetting.class));
                }
            }

        }

        @JavascriptInterface
        public void goSystemSettings() {
            startActivity(new Intent(context, Activity_Setting.class));
        }

        @JavascriptInterface
        public void goInvestRecordHKZ() {
            com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "Fragment_Home", "banner图投资记录button", "");
            if (AppUtils.isEmpty(app.sessionId)) {
                Intent intent = new Intent(context, Activity_Login.class);
                startActivityForResult(intent, 24);

            } else {
                if (app.userInfo == null) {
                    AppUtils.showShortToast(context, "服务器错误...");
                } else {
                    startActivity(new Intent(context, Activity_InvestRecord.class));
                }
            }
        }

        @JavascriptInterface
        public void goZQZR_WSZCR_KZR() {
            com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "Fragment_Home", "我是转出人button", "");
            if (AppUtils.isEmpty(app.sessionId)) {
                Intent intent = new Intent(context, Activity_Login.class);
                startActivityForResult(intent, 26);
            } else {
                if (app.userInfo == null) {
                    AppUtils.showShortToast(context, "服务器错误...");
                } else {
                    // A transferSell of "0" shows the bank notice dialog instead of opening the
                    // transfer list; any other value, including null, opens the list.
                    if ("0".equals(app.userInfo.getTransferSell())) {
                        DialogUtils.showAlertDialog(context, null, "江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！", "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, null);
                    } else {
                        // "selected" picks the starting tab of the transfer screen: "0" here, "2"
                        // in goZQZR_WSZCR_YZC.
                        startActivity(new Intent(context, Activity_RollOutPeople.class).putExtra("selected", "0"));
                    }
                }

            }
        }

        @JavascriptInterface
        public void goZQZR_WSZCR_YZC() {
            com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "Fragment_Home", "我是转出人button", "");
            if (AppUtils.isEmpty(app.sessionId)) {
                Intent intent = new Intent(context, Activity_Login.class);
                startActivityForResult(intent, 27);
            } else {
                if (app.userInfo == null) {
                    AppUtils.showShortToast(context, "服务器错误...");
                } else {
                    if ("0".equals(app.userInfo.getTransferSell())) {
                        DialogUtils.showAlertDialog(context, null, "江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！", "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, null);
                    } else {
                        startActivity(new Intent(context, Activity_RollOutPeople.class).putExtra("selected", "2"));
                    }
                }

            }
        }

        @JavascriptInterface
        public void goZQZR_WSGMR() {
            com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "Fragment_Home", "我是购买人button", "");
            if (AppUtils.isEmpty(app.sessionId)) {
                Intent intent = new Intent(context, Activity_Login.class);
                startActivityForResult(intent, 28);
            } else {
                if (app.userInfo == null) {
                    AppUtils.showShortToast(context, "服务器错误...");
                } else {
                    startActivity(new Intent(context, Activity_ByPeople.class));
                }

            }
        }

        @JavascriptInterface
        public void goBorrowList_1() {
        }

        @JavascriptInterface
        public void goBorrowList_2() {
        }

        @JavascriptInterface
        public void goBorrowList_3() {
        }

        @JavascriptInterface
        public void goBorrowList_4() {
        }

        @JavascriptInterface
        public void goOpenAccountPage() {
            if (AppUtils.isEmpty(app.sessionId)) {
                startActivity(new Intent(context, Activity_Login.class));
            } else {
                if (app.userInfo == null) {
                    AppUtils.showShortToast(context, "服务器错误...");
                } else if (!AppUtils.isEmpty(app.userInfo.getJxIsAccount()) && app.userInfo.getJxIsAccount().equals("0")) {
                    startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                } else {
                    DialogUtils.showAlertDialog(context, "", "您已经成功开立银行存管账户！", "知道了", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, null);

                }
            }
        }

        @JavascriptInterface
        public void inviteFriends() {
            startActivity(new Intent(context, Activity_Invitation.class));
        }

        @JavascriptInterface
        public void shareFixedActivity(String platform) {
            // Draws the platform string as a watermark on the gift image, saves it as
            // "<platform>.png" in the resource dir, and shares that file path as an image with
            // mode 1.
            Bitmap mWatermarkedBitmap = AppUtils.createWatermarkedBitmap(context, R.mipmap.share_gift, platform);
            AppUtils.saveBitmap(context, mWatermarkedBitmap, AppConstants.RESOURCE_DIR, platform + ".png");
            showShareDialog("", AppConstants.RESOURCE_DIR + platform + ".png", "", "", 1);
        }

        @JavascriptInterface
        public void new_guest(String type) {
            // A string switch: a null type throws NullPointerException, and an unknown type does
            // nothing. "zhuce" repeats goRegisterPage, "kaihu" repeats goOpenAccountPage, and
            // "hongbao" requires a session before opening red packets.
            switch (type) {
                case "zhuce":
                    if (AppUtils.isEmpty(app.sessionId)) {
                        startActivity(new Intent(context, Activity_Register.class));
                    } else {
                        DialogUtils.showAlertDialog(context, "", "您已经成功登录了！", "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, null);
                    }
                    break;
                case "kaihu":
                    if (AppUtils.isEmpty(app.sessionId)) {
                        startActivity(new Intent(context, Activity_Login.class));
                    } else {
                        if (app.userInfo == null) {
                            AppUtils.showShortToast(context, "服务器错误...");
                        } else if (!AppUtils.isEmpty(app.userInfo.getJxIsAccount()) && app.userInfo.getJxIsAccount().equals("0")) {
                            startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                        } else {
                            DialogUtils.showAlertDialog(context, "", "您已经成功开立银行存管账户！", "知道了", null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, null);

                        }
                    }
                    break;
                case "zhuanqian":
                    startActivity(new Intent(context, Activity_Main.class).putExtra("index", "1").putExtra("selection", "2"));
                    break;
                case "hongbao":
                    if (AppUtils.isEmpty(app.sessionId)) {
                        startActivity(new Intent(context, Activity_Login.class));
                    } else {
                        startActivity(new Intent(context, Activity_MyRedPacket.class));
                    }
                    break;
            }
        }

    }

    @Override
    protected void onNavClick(int index) {
        // WebView history is used only when the page can go back and neither postPending nor
        // backLocked is set; otherwise type 47 asks for confirmation and the rest take the base
        // class action.
        if (wvAgreement.canGoBack() && !postPending && !backLocked) {
            wvAgreement.goBack();
        } else if (pageType == 47) {
            // The first listener belongs to the "我要离开" button and cancels and closes; the second,
            // "继续完成投资", only dismisses, and false keeps the dialog from being cancelled by tapping
            // outside.
            DialogUtils.showConfirmDialog(context, "", "您本次投资所选择的投资红包/体验金/加息券已被锁定，如离开此页面，15分钟锁定期内无法再次使用该投资奖励。是否确认离开？", "我要离开", "继续完成投资", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }, false);
        } else {
            // For 44, 71 and 60, a follow-up screen is started after the base class action, so the
            // user lands on security settings or the main screen.
            super.onNavClick(index);
            if (pageType == 44) {
                startActivity(new Intent(context, Activity_SecuritySetting.class));
            }
            if (pageType == 71) {
                startActivity(new Intent(context, Activity_SecuritySetting.class));
            }
            if (pageType == 60) {
                startActivity(new Intent(context, Activity_Main.class));
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to request codes 1, 111 and 660, and only on RESULT_OK; a cancelled login
        // changes nothing.
        if (resultCode == RESULT_OK && requestCode == 1) {
            app.logout((Context) this);
        }
        if (resultCode == RESULT_OK && requestCode == 111) {
            // Route 26 refreshes the account and reloads the page with the new user id, so the web
            // page sees the fresh login.
            refreshUserAndRoute(26, "", "");
        }

        if (resultCode == RESULT_OK && requestCode == 660) {
            startActivity(new Intent(context, Activity_MemberCenter.class));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The same back rule as onNavClick, but here the special types finish explicitly after
            // starting their follow-up screen, and true is returned so the system does not also
            // handle the key.
            if (wvAgreement.canGoBack() && !postPending && !backLocked) {
                wvAgreement.goBack();
            } else if (pageType == 44) {
                startActivity(new Intent(context, Activity_SecuritySetting.class));
                finish();
            } else if (pageType == 71) {
                startActivity(new Intent(context, Activity_SecuritySetting.class));
                finish();
            } else if (pageType == 60) {
                startActivity(new Intent(context, Activity_Main.class));
                finish();
            } else if (pageType == 47) {
                // In this dialog the button order is reversed: the first listener, "继续完成投资", only
                // dismisses, and the second, "我要离开", cancels and closes.
                DialogUtils.showConfirmDialog(context, "", "您本次投资所选择的投资红包/体验金/加息券已被锁定，如离开此页面，15分钟锁定期内无法再次使用该投资奖励。是否确认离开？", "继续完成投资", "我要离开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }, false);
            } else {
                // Other types give the key to the base class, which normally closes the screen;
                // its return value is passed back as is.
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        if (wvAgreement != null) {
            // The WebView is resumed before shareEnd() is called in the page; a page without that
            // function only logs a script error.
            wvAgreement.onResume();
            wvAgreement.loadUrl("javascript:shareEnd()");
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (wvAgreement != null) {
            // shareStart() is run before the WebView is paused, so the script call is queued while
            // the page is still active.
            wvAgreement.loadUrl("javascript:shareStart()");
            wvAgreement.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (wvAgreement != null) {
            // Loading is stopped before destroy, and the field is then cleared, so the null checks
            // in onResume and onPause skip a destroyed WebView.
            wvAgreement.stopLoading();
            wvAgreement.destroy();
            wvAgreement = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected boolean isSwipeEnabled() {
        // Swipe-to-close is turned off for this screen, so leaving always goes through onNavClick
        // or onKeyDown and their back rules.
        return false;
    }
}
