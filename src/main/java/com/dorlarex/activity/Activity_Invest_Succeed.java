/*
 * Shows the result of a completed investment: the amount, a shortened product title, and two links
 * that lead back into the app. onCreate reads the order details from the launching intent, starts
 * loadFloatIcon, and reports the investment to two analytics services with date, time, user and a
 * generated order id. loadFloatIcon posts to getFloatIcon and, on success, shows a popup whose tap
 * action depends on the returned openType. One of those actions calls shareRedPacket, which
 * fetches a share URL for orderNo and posts it through ShareSDK. Both requests tag themselves with
 * the activity and cancel earlier tagged requests first, and both handle an expired session by
 * auto-login and then retrying themselves.
 */
package com.dorlarex.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.AppConstants;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.ActionCallback;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_FloatIcon;
import com.dorlarex.entity.Entity_ShareUrl;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.AppUtils;
import com.dorlarex.views.PopupHelper;
import com.analytics.sdk.EventTracker;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 投资成功页面
 */
public class Activity_Invest_Succeed extends JJSBaseActivity {
    @ViewInject(R.id.tv_investsum)
    TextView investSumText;
    @ViewInject(R.id.ll_investcontinue)
    LinearLayout continueLayout;
    @ViewInject(R.id.ll_investrecord)
    LinearLayout recordLayout;
    @ViewInject(R.id.rl_parent)
    RelativeLayout parentLayout;

    /**
     * Launch extras read once in onCreate: productType and classify choose both the
     * continue-investing tab and the float icon locationType, loanId goes into the title and the
     * icon request, and orderNo goes into the share request.
     */
    private String loanId;
    private String title;
    private String investAmount;
    private String classify;
    private String productType;
    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_invest_succeed, HEAD_TYPE_TITLE);
        x.view().inject(this);
        skipGestureLock = true;
        loanId = getIntent().getStringExtra("loanid");
        title = getIntent().getStringExtra("title");
        investAmount = getIntent().getStringExtra("investamount");
        classify = getIntent().getStringExtra("classify");
        productType = getIntent().getStringExtra("producttype");
        orderNo = getIntent().getStringExtra("orderNo");
        // Titles of six or more characters are cut to their first five plus an ellipsis; with
        // title "ABCDEFGH" and loanId "12" the bar reads "ABCDE… 12", while "ABCDE" gives "ABCDE
        // 12".
        if(title.length()>=6){
            setTitleButtons("",title.substring(0,5)+"… "+loanId,"");
        }else{
            setTitleButtons("",title+" "+loanId,"");
        }

        investSumText.setText(investAmount);
        loadFloatIcon();
        //统计投资成功user信息
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        String time = sdf2.format(new Date(System.currentTimeMillis()));
        // The order id is the user id, a hyphen and the current epoch milliseconds, so it is built
        // on the device and is independent of the orderNo extra.
        String orderId = app.userInfo.getUserid()+"-"+System.currentTimeMillis();
        AppUtils.logInfo("dbg","orderId=="+orderId);
        // The same figures go to both trackers: EventTracker gets them as an ampersand-joined
        // string in the page parameter, and Umeng gets the map built below under event "invest".
        EventTracker.trackPage("Activity_Invest_Succeed", "投资成功", "&date="+date+"&time="+time+"&userId="+app.userInfo.getUserid()+"&name=" + app.userInfo.getLoginname()+"&orderId="+orderId+"&orderAmount="+investAmount+"&phone=" +app.userInfo.getMobilePhone());
        Map<String, String> map = new HashMap<String, String>();
        map.put("date", date);
        map.put("time", time);
        map.put("username", app.userInfo.getLoginname());
        map.put("userId", app.userInfo.getUserid());
        map.put("orderId", orderId);
        map.put("orderAmount",investAmount);
        map.put("phone", app.userInfo.getMobilePhone());
        MobclickAgent.onEvent(context, "invest", map);
    }

    @Event({R.id.ll_investcontinue, R.id.ll_investrecord})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_investcontinue:            //继续投资
                EventTracker.trackEvent("Activity_Invest_Succeed", "投资成功", "继续投资button", "");
                // Every branch opens Activity_Main at index "2" and closes this page, and only the
                // selection differs: "员工贷" with classify "0" gives "1", "员工贷" with any other
                // classify gives "3", "学员贷" gives "2", and any other product type, including null,
                // gives "0".
                Intent intent=new Intent(context,Activity_Main.class);
                if ("员工贷".equals(productType)){
                    if ("0".equals(classify)){
                        intent.putExtra("index","2");
                        intent.putExtra("selection","1");
                        startActivity(intent);
                        finish();
                    } else {
                        intent.putExtra("index","2");
                        intent.putExtra("selection","3");
                        startActivity(intent);
                        finish();
                    }
                } else if ("学员贷".equals(productType)){
                    intent.putExtra("index","2");
                    intent.putExtra("selection","2");
                    startActivity(intent);
                    finish();
                } else {
                    intent.putExtra("index","2");
                    intent.putExtra("selection","0");
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.ll_investrecord:              //投资记录
                EventTracker.trackEvent("Activity_Invest_Succeed", "投资成功", "投资记录button", "");
                // Finishing after starting the next screen keeps this success page off the back
                // stack.
                startActivity(new Intent(context,Activity_InvestRecord.class).putExtra("selected","0"));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取浮动图标信息
     */
    private void loadFloatIcon(){
        // When offline the method returns before the loading dialog is shown, so nothing is left
        // open to dismiss.
        if(!AppUtils.isNetworkConnected(context)){
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        Map<String, String> params=new HashMap<>();
        params.put("deviceId",app.deviceId);
        // locationType follows the same product split as the continue button: "员工贷" with classify
        // "0" sends "10", "员工贷" with any other classify sends "11", and every other product sends
        // "9".
        if ("员工贷".equals(productType)){
            if ("0".equals(classify)){
                params.put("locationType","10");
            } else {
                params.put("locationType","11");
            }
        } else {
            params.put("locationType","9");
        }
        params.put("locationDetails",loanId);
        JSONObject jsonObject = new JSONObject(params);
        AppUtils.logInfo("dbg","投资成功获取浮动图标上传参数："+jsonObject.toString());
        // Cancels any request still pending with this activity as its tag, including a share
        // request, so only the newest request from this page can deliver a response; the new
        // request gets the same tag below.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(CommonUtil.BASE_URL+"getFloatIcon", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject object) {
                        AppUtils.logInfo("dbg","投资成功获取浮动图标返回数据："+object.toString());
                        try{
                            final Entity_FloatIcon floatIcon=new Gson().fromJson(object.toString(),Entity_FloatIcon.class);
                            // The checks run in order: statusCode 0 is success, then a "请登录"
                            // message or code -100 starts auto-login, then code -1 or a "您已在别处登录"
                            // message logs out, and anything else is shown as a toast.
                            if (floatIcon!=null&&floatIcon.getStatusCode()==0){
                                // Only status "1" shows the popup; with code 0 and any other
                                // status nothing visible happens.
                                if (floatIcon.getStatus().equals("1")){
                                    PopupHelper.show((Activity) context, new ActionCallback() {
                                        @Override
                                        public void onAction() {
                                            Intent intent=null;
                                            // openType picks the tap action: "0" opens
                                            // Activity_Agreement with type 28 and the icon's URL,
                                            // image and title; "1" maps linktype to an in-app
                                            // screen; "2" does nothing; "3" shows the alert
                                            // content in a one-button dialog; "4" starts the
                                            // red-packet share. Any other value does nothing.
                                            switch (floatIcon.getOpenType()){
                                                case "0":
                                                    startActivity(new Intent(context,Activity_Agreement.class).putExtra("type",28).putExtra("title","鼎盛汇").putExtra("url",floatIcon.getUrl()).putExtra("imgUrl",floatIcon.getImagePath()).putExtra("shareTitle",floatIcon.getTitle()));
                                                    break;
                                                case "1":
                                                    // 按链接类型跳转到应用内页面
                                                    switch (floatIcon.getLinktype()){
                                                        case "1":
                                                            intent=new Intent(context,Activity_Main.class).putExtra("index","2").putExtra("selection","2");
                                                            break;
                                                        case "5":
                                                            intent=new Intent(context,Activity_EnterpriseLoanDetails.class)
                                                                    .putExtra("id",floatIcon.getUrl());
                                                            break;
                                                        case "2":
                                                            intent=new Intent(context,Activity_Main.class).putExtra("index","2").putExtra("selection","0");
                                                            break;
                                                        case "6":
                                                            intent=new Intent(context,Activity_NewProjectDetails.class)
                                                                    .putExtra("id",floatIcon.getUrl());
                                                            break;
                                                        case "3":
                                                            intent=new Intent(context,Activity_Main.class).putExtra("index","2").putExtra("selection","1");
                                                            break;
                                                        case "10":
                                                            intent=new Intent(context,Activity_Agreement.class).putExtra("type",28).putExtra("title","鼎盛汇").putExtra("url",floatIcon.getUrl());
                                                            break;
                                                        case "4":
                                                            intent=new Intent(context,Activity_NewProjectDetails.class)
                                                                    .putExtra("id",floatIcon.getUrl());
                                                            break;
                                                        case "13":
                                                            intent=new Intent(context, Activity_Main.class).putExtra("index", "1");
                                                            break;
                                                        case "7":
                                                            intent=new Intent(context,Activity_CommonNews_Detail.class)
                                                                    .putExtra("url",floatIcon.getUrl()).putExtra("title",floatIcon.getTitle());
                                                            break;
                                                        case "8":
                                                            intent=new Intent(context,Activity_CommonNews_Detail.class)
                                                                    .putExtra("url",floatIcon.getUrl()).putExtra("tag", "dynamic").putExtra("title",floatIcon.getTitle());
                                                            break;
                                                        case "9":
                                                            intent=new Intent(context,Activity_Agreement.class).putExtra("type",27).putExtra("url",floatIcon.getUrl()).putExtra("title",floatIcon.getTitle());
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                    // A linktype not listed above leaves intent null, so
                                                    // the tap starts nothing.
                                                    if(intent!=null){
                                                        startActivity(intent);
                                                    }
                                                    break;
                                                case "2":
                                                    break;
                                                case "3":
                                                    // The dialog's button listener has no body, so
                                                    // tapping the button runs no code of this page.
                                                    DialogUtils.showConfirmDialog(context, "", floatIcon.getAlertContent(), "知道了", null, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    },null);
                                                    break;
                                                case "4"://分享红包
                                                    shareRedPacket(floatIcon.getTitle());
                                                    break;
                                            }
                                        }
                                    }, floatIcon.getImagePath(),parentLayout,1);
                                }
                            }else if(floatIcon.getStatusMessage().contains ("请登录")|| floatIcon.getStatusCode ()==-100){//session失效 重新登录
                                // After a successful auto-login, onAccept calls loadFloatIcon
                                // again, which repeats the network check and the request; onReject
                                // logs the user out.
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

                            }else if (floatIcon.getStatusCode()==-1|| floatIcon.getStatusMessage().contains("您已在别处登录")) {//其他设备登录
                                AppUtils.showShortToast(context, floatIcon.getStatusMessage());
                                app.logout(context);
                            }else{
                                AppUtils.showShortToast(context, floatIcon.getStatusMessage ());
                            }
                        }catch(Exception e){
                            // Any failure while parsing or reading the response, including a null
                            // entity reaching the status checks, ends in the generic
                            // network-exception toast.
                            AppUtils.showShortToast(context,getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        // Runs after both the handled branches and the catch, so the loading
                        // dialog opened before the request is closed on every response path.
                        DialogUtils.dismissLoading();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure here only closes the loading dialog and shows no toast.
                DialogUtils.dismissLoading();
            }
        });
        jsonObjectRequest.setTag(this);
        RequestManager.getInstance(this).addRequest(jsonObjectRequest);
    }

    /**
     * 分享活动红包
     */
    private void shareRedPacket(final String shareTitle){
        if(!AppUtils.isNetworkConnected(context)){
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        Map<String, String> params=new HashMap<>();
        params.put("deviceId", app.deviceId);
        // sessionId is sent only by this request, which is why its response may also ask for a
        // fresh login below.
        params.put("sessionId", app.sessionId);
        params.put("orderNo",orderNo);
        JSONObject jsonObject = new JSONObject(params);
        AppUtils.logInfo("dbg","获取分享红包URL上传参数：orderNo="+orderNo);
        // Cancels pending requests tagged with this activity, including a float icon request,
        // before this one is queued.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(CommonUtil.BASE_URL+"getUrlOfShareRedMoney", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {
                        AppUtils.logInfo("dbg","获取分享红包URL返回数据："+object.toString());
                        try{
                            Entity_ShareUrl shareUrl=new Gson().fromJson(object.toString(),Entity_ShareUrl.class);
                            if (shareUrl!=null&&shareUrl.getStatusCode()==0){
                                // Without the "com.tencent.mm" package installed, the method falls
                                // back to showShareDialog with the share URL, the fixed text and
                                // the title, closes the loading dialog, and returns before
                                // ShareSDK is used.
                                if(!AppUtils.isPackageInstalled(context,"com.tencent.mm"))
                                {
                                    AppUtils.showShortToast(context,"您未安装微信客户端！");
                                    showShareDialog(shareUrl.getUrl(),"","上市公司旗下理财平台，第三方担保公司全额担保！放心投，开心赚！小手抖一抖，红包谁都有~",shareTitle,0);
                                    DialogUtils.dismissLoading();
                                    return;
                                }
                                Platform wechatMoments = ShareSDK.getPlatform(context, "WechatMoments");
                                // All three callbacks have empty bodies, so the outcome of the
                                // share is never reported back to this page.
                                wechatMoments.setPlatformActionListener(new PlatformActionListener() {

                                    @Override
                                    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {

                                    }

                                    @Override
                                    public void onError(Platform platform, int action, Throwable throwable) {


                                    }

                                    @Override
                                    public void onCancel(Platform platform, int action) {

                                    }
                                });
                                // The share carries the popup's title, the fixed promotional text,
                                // the URL returned by getUrlOfShareRedMoney, and an image path
                                // built from AppConstants.RESOURCE_DIR.
                                Platform.ShareParams shareParams=new Platform.ShareParams();
                                shareParams.setShareType(Platform.SHARE_TEXT);
                                shareParams.setShareType(Platform.SHARE_WEBPAGE);

                                shareParams.setTitle(shareTitle);
                                shareParams.setText("上市公司旗下理财平台，第三方担保公司全额担保！放心投，开心赚！小手抖一抖，红包谁都有~");
                                shareParams.setUrl(shareUrl.getUrl());//分享URL
                                shareParams.setImagePath(AppConstants.RESOURCE_DIR+"ic_dorlarex.png");
                                wechatMoments.share(shareParams);
                            }else if(shareUrl.getStatusMessage().contains ("请登录")|| shareUrl.getStatusCode ()==-100){//session失效 重新登录
                                // After auto-login succeeds the share request is repeated with the
                                // same title; if auto-login is rejected the user is logged out.
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        shareRedPacket(shareTitle);
                                    }
                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });

                            }else if (shareUrl.getStatusCode()==-1|| shareUrl.getStatusMessage().contains("您已在别处登录")) {//其他设备登录
                                AppUtils.showShortToast(context, shareUrl.getStatusMessage());
                                app.logout(context);
                            }else{
                                AppUtils.showShortToast(context, shareUrl.getStatusMessage ());
                            }
                        }catch(Exception e){
                            AppUtils.showShortToast(context,getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        // Closes the loading dialog on every remaining response path; the
                        // missing-client branch already closed it and returned earlier.
                        DialogUtils.dismissLoading();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike loadFloatIcon, a transport failure here also shows the network-exception
                // toast.
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context,getString(R.string.net_exception));
            }
        });
        // The tag lets the next cancelAll(this) from either method drop this request if it has not
        // answered yet.
        jsonObjectRequest.setTag(this);
        RequestManager.getInstance(this).addRequest(jsonObjectRequest);
    }
}
