/*
 * Runs the invite-friends screen. On creation, and on each resume while a session exists, it posts
 * the device and session ids to the invite-list endpoint. From the reply it fills the invite
 * count, the reward total, the QR button states and two unread dots, and then asks for a floating
 * icon. Once shown, the floating icon turns a tap into navigation chosen by the reply's openType
 * and linktype. Targets that need a session open the login page for a result, and onActivityResult
 * finishes that navigation by request code. Counter taps clear their dot through markMessageRead
 * using moduleType, and a red-packet icon fetches a share URL for the share dialog.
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

import com.analytics.sdk.EventTracker;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.callback.Callback;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.app.GlideHelper;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.DraggableAdView;
import com.dorlarex.entity.Entity_ClaimsSuccess;
import com.dorlarex.entity.Entity_FloatIcon;
import com.dorlarex.entity.Entity_GetInviteFriendList;
import com.dorlarex.entity.Entity_InviteCode;
import com.dorlarex.entity.Entity_InviteFriend;
import com.dorlarex.entity.Entity_ShareUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述：邀请好友界面
 */
public class Activity_Invitation extends JJSBaseActivity {
    /**
     * Main QR button. Each successful invite-list load greys it out and makes it unclickable when
     * the reply's freeze status is "1", and gives back the normal image and click handling for any
     * other value.
     */
    @BindView(R.id.tv_invite_qrcode)
    ImageView tvQRCode;
    /**
     * Custom-campaign QR button. It is shown only while the reply's activities flag equals "1" and
     * is set to GONE for any other value, null included.
     */
    @BindView(R.id.tv_invite_made_qrcode)
    ImageView tvMadeQRCode;
    /**
     * Bound so that its id reaches myOnclick. A logged-in tap opens the friends list and, when the
     * award dot flag is set, first clears that dot with module type "7".
     */
    @BindView(R.id.ll_invite_red)
    LinearLayout ll_red;
    /**
     * Bound so that its id reaches myOnclick. A logged-in tap opens the friends list and, when the
     * invited dot flag is set, first clears that dot with module type "6".
     */
    @BindView(R.id.ll_invite_num)
    LinearLayout ll_num;
    /**
     * Visibility follows getInvitedprompt on each successful load. Tapping the counter does not
     * hide it here; it stays until a later load reports the prompt as "0" or missing.
     */
    @BindView(R.id.v_getReddot_people)
    View getReddot_people;   //已邀请好友的新数据标识
    /**
     * Visibility follows getAwardprompt on each successful load, with the same rule as the invited
     * dot: only a later load can hide it after a tap.
     */
    @BindView(R.id.v_getReddot_money)
    View getReddot_money;     //已获得红包的新数据标识
    /**
     * Passed to DraggableAdView.show along with the icon image path when the floating icon is
     * first created.
     */
    @BindView(R.id.rl_invitation_parent)
    RelativeLayout rl_parent;   //父布局
    /**
     * Set from the reply's invite number on each successful load; a failed or non-zero reply
     * leaves the last shown value in place.
     */
    @BindView(R.id.tv_count)
    TextView tv_count;  //邀请人数
    /**
     * Set from the reply's invite money on each successful load, with the same rule as the count.
     */
    @BindView(R.id.tv_money)
    TextView tv_money;  //邀请红包收益
    @BindView(R.id.tv_step_one)
    TextView tv_step_one;   //步骤1
    @BindView(R.id.tv_step_two)
    TextView tv_step_two;   //步骤2
    @BindView(R.id.tv_step_three)
    TextView tv_step_three; //步骤3

    /**
     * Last parsed invite-list reply. myOnclick reads its two prompt flags, and its null checks
     * there let a tap made before any parse still open the friends list.
     */
    private Entity_GetInviteFriendList inviteFriendInfo;  //邀请好友信息

    private Entity_InviteCode inviteCodeInfo;
    /**
     * Last parsed floating-icon reply. The tap callback is built only once but reads this field at
     * tap time, so a later reply changes where a tap leads without rebuilding the icon view.
     */
    private Entity_FloatIcon floatIconInfo;
    private List<Entity_InviteFriend> inviteFriends = new ArrayList<Entity_InviteFriend>();
    /**
     * ImageView returned by DraggableAdView.show on the first visible reply. Later replies reuse
     * it by loading a new image into it, or hide it when they say not to show.
     */
    private ImageView floatIconView;
    /**
     * Makes DraggableAdView.show run at most once per instance of this activity. After it is true,
     * a visible reply only shows the existing view again and loads its new image.
     */
    private boolean floatIconShown = false;
    /**
     * Public and set just before markMessageRead, which reads it as the module_type parameter. It
     * keeps its last value between taps.
     */
    public String moduleType;   //type :6已邀请好友，7，已获得红包
    /**
     * Sets the titled layout, binds the views, writes the three step texts and starts the first
     * invite-list load. The load starts even without a session, since the call here does not check
     * one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Comes before ButterKnife.bind, which looks up the bound ids in the content view set
        // here. Binding first would leave the annotated fields unset.
        setLayout(R.layout.activity_invitation, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "邀请好友","");
        ButterKnife.bind(this);
        // Html.fromHtml turns the font and b tags into coloured bold spans, so each step shows its
        // key phrase highlighted inside the same TextView.
        tv_step_one.setText(Html.fromHtml("点击<font color='#f64300'><b>“我的二维码”</b></font>，向好友发送二维码图片"));
        tv_step_two.setText(Html.fromHtml("好友扫码完成注册，获新手礼包，外加<font color='#f64300'><b>1000元</b></font>好友专属体验金"));
        tv_step_three.setText(Html.fromHtml("好友自注册之日起60天内投资满50000元，您即可获得<font color='#f64300'><b>200元现金奖励</b></font>"));

        // onResume also loads when a session exists, so a logged-in first start sends two
        // requests. The second call's cancelAll drops the first if it is still pending.
        loadInviteFriends();
    }

    /**
     * Page tracking runs on every resume, before the session check. The invite data is reloaded
     * only when a session id is present, which refreshes the counts and dots after returning from
     * login or the friends list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(this.getClass().getSimpleName(), "邀请好友", "");// 页面统计;

        if (!AppUtils.isEmpty(app.sessionId)) {
            loadInviteFriends();
        }
    }

    /**
     * 标题栏右按钮：邀请规则
     */
    @Override
    protected void initSwipeLayout() {
        // The base implementation runs first; then the click is logged and the invite rules page
        // is started. Each call starts a new rules page.
        super.initSwipeLayout();
        EventTracker.trackEvent(this.getClass().getSimpleName(), "邀请好友", "邀请规则button", "");// 页面统计;
        startActivity(new Intent(context , Activity_Rule_Invite.class));
    }

    /**
     * 加载当前登录用户邀请到好友列表（包括累计邀请到的好友数量和累计获得红包数量）
     */
    private void loadInviteFriends() {
        // Offline, the method only toasts and returns. No loading dialog appears, and
        // loadFloatIcon is not reached on this path because it is only called from the reply
        // listener.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        } else {
            // The loading dialog opened here is closed by the reply listener after its try block
            // and by the error listener, so each outcome of the request closes it.
            DialogUtils.showLoading(context);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceId", app.deviceId);          //设备编号
        map.put("sessionId", app.sessionId);        //用户登录id
        JSONObject jobject = new JSONObject(map);
        // 只记录参数名，不把会话编号写进日志
        AppUtils.logInfo("jdoe", "获取邀请好友信息上传参数：" + jobject.names());
        // Drops requests still pending under this activity's tag, the same tag set below. A newer
        // load therefore replaces an older one instead of both writing to the views.
        RequestManager.getInstance(this).cancelAll(this);
        // Volley's JsonObjectRequest sends a POST when given a body, as here. Its listeners are
        // delivered on the main thread, which is why they can update views directly.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                "https://www.lendingapp.example:9129/message/getInviteFriendList", jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("jdoe", "获取邀请好友信息返回数据："
                                + response.toString());
                        try {
                            // The reply is turned back into text and parsed with Gson into the
                            // entity, so the entity's field names must match the JSON keys for the
                            // values to arrive.
                            inviteFriendInfo = new Gson().fromJson(response.toString(), Entity_GetInviteFriendList.class);
                            // Only status code 0 updates the screen. The branches after it decide
                            // between a login retry, a forced logout and a plain message toast.
                            if (null != inviteFriendInfo && inviteFriendInfo.getStatusCode() == 0) {
                                tv_money.setText(inviteFriendInfo.getInvitemoney());
                                tv_count.setText(inviteFriendInfo.getInvitenum());

                                //显示或隐藏定制二维码
                                if ("1".equals(inviteFriendInfo.getIsActivities())) {
                                    tvMadeQRCode.setVisibility(View.VISIBLE);
                                } else {
                                    tvMadeQRCode.setVisibility(View.GONE);
                                }

                                //冻结状态为1时二维码按钮置灰
                                if ("1".equals(inviteFriendInfo.getFreezeStatus())) {
                                    tvQRCode.setClickable(false);
                                    tvQRCode.setImageResource(R.mipmap.ic_invite_button_grey);
                                } else {
                                    tvQRCode.setClickable(true);
                                    tvQRCode.setImageResource(R.mipmap.ic_invite_button);
                                }
                                //获取红点显示
                                if ("1".equals(inviteFriendInfo.getInvitedprompt())) {    //已邀请好友是否有未读数据 （1：是，0：否）
                                    getReddot_people.setVisibility(View.VISIBLE);
                                } else {
                                    getReddot_people.setVisibility(View.GONE);
                                }
                                if ("1".equals(inviteFriendInfo.getAwardprompt())) {      //获得红包是否有未读数据 （1：是，0：否）
                                    getReddot_money.setVisibility(View.VISIBLE);
                                } else {
                                    getReddot_money.setVisibility(View.GONE);
                                }
                                inviteFriends = inviteFriendInfo.getInviteFriendList();
                            } else if (inviteFriendInfo.getStatusCode() == -100 || String.valueOf(inviteFriendInfo.getStatusMessage()).contains("请登录")) {
                                // Reached for code -100 or a message containing the login prompt.
                                // String.valueOf turns a null message into the text "null", so
                                // that check cannot throw. autoLogin success repeats the whole
                                // load with the refreshed session, and rejection logs the user
                                // out.
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }

                                    @Override
                                    public void onAccept() {

                                        loadInviteFriends();
                                    }
                                });
                            } else if (inviteFriendInfo.getStatusCode() == -1 || inviteFriendInfo.getStatusMessage().contains("您已在别处登录")) {
                                // Reached for code -1 or the logged-in-elsewhere message. The
                                // server text is shown and the user is logged out with no retry.
                                AppUtils.showShortToast(context, inviteFriendInfo.getStatusMessage());
                                app.logout(context);
                            } else {
                                // Any other non-zero code only shows the server message and leaves
                                // the earlier counts, buttons and dots on screen.
                                AppUtils.showShortToast(context, inviteFriendInfo.getStatusMessage());
                            }
                        } catch (Exception e) {
                            // Any exception while parsing the reply or updating the views ends
                            // here with the generic network-exception toast.
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        // Runs after the try block whether it finished or the catch ran, so every
                        // delivered reply closes the loading dialog.
                        DialogUtils.dismissLoading();
                        // The floating icon is requested after every delivered invite-list reply,
                        // whatever its status, but not after a network error. loadFloatIcon opens
                        // its own loading dialog.
                        loadFloatIcon();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only closes the dialog. It shows no toast and does not
                // go on to the floating-icon load.
                DialogUtils.dismissLoading();
            }
        });
        // This tag matches cancelAll(this) in loadFloatIcon and shareRedPacket as well.
        // markMessageRead tags with context instead.
        jsonRequest.setTag(this);
        RequestManager.getInstance(this).addRequest(jsonRequest);
    }

    /**
     * 请求获取悬浮图标
     */
    private void loadFloatIcon() {
        // Same offline guard as the invite list: it toasts and returns, leaving any icon already
        // on screen as it was.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        } else {
            DialogUtils.showLoading(context);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceId", app.deviceId);
        // Only deviceId and a fixed locationType are sent. No session id goes with this request.
        map.put("locationType", "2");
        JSONObject jobject = new JSONObject(map);
        AppUtils.logInfo("rkim", "邀请好友获取浮动图标上传参数：" + jobject.toString());
        // Runs from the invite-list reply, by which time that request has already been delivered,
        // so it has nothing of its own to drop here.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lendingapp.example:9129/message/getFloatIcon", jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("rkim", "邀请好友获取浮动图标返回数据：" + response.toString());

                        try {
                            // Stored in the field rather than a local, so the tap callback created
                            // below reads whichever reply was parsed last.
                            floatIconInfo = new Gson().fromJson(response.toString(), Entity_FloatIcon.class);
                            if (null != floatIconInfo && floatIconInfo.getStatusCode() == 0) {
                                // Status "1" shows the icon; any other status hides a view created
                                // earlier. equals is called on getStatus(), so a code-0 reply
                                // without a status ends in the catch.
                                if (floatIconInfo.getStatus().equals("1")) {//是否显示1-是
                                    // The first visible reply creates the draggable view and its
                                    // tap callback. Every later visible reply takes the else
                                    // branch and only reuses that view.
                                    if (!floatIconShown) {
                                        floatIconShown = true;
                                        // Receives this activity, the tap callback, the image
                                        // path, the parent layout and 1, and returns the ImageView
                                        // that later replies reuse.
                                        floatIconView = DraggableAdView.show((Activity) context, new Callback() {
                                            // Runs on a tap and switches on the current reply's
                                            // openType string. "2", and any value with no case,
                                            // fall out of the switch with no action.
                                            @Override
                                            public void onComplete() {
                                                //openType	打开类型 0：页面打开 1：原生打开 3：文本内容展示 4：红包分享任务
                                                switch (floatIconInfo.getOpenType()) {
                                                    // Opens the Agreement page as type 28 with the
                                                    // icon's url, image path and title as share extras.
                                                    // Page 9 below uses the same type but without the
                                                    // share image and title.
                                                    case "0":
                                                        startActivity(new Intent(context, Activity_Agreement.class).
                                                                putExtra("type", 28).putExtra("title", "示例金融").putExtra("url", floatIconInfo.getUrl()).
                                                                putExtra("imgUrl", floatIconInfo.getImagePath()).putExtra("shareTitle",floatIconInfo.getTitle()));
                                                        break;
                                                    case "1":
                                                        // linktype 换算为下方页面跳转的序号
                                                        int page=-1;
                                                        // linktype "1" to "10" give page 0 to 9, "13" gives 10,
                                                        // and "21" to "37" give 11 to 27. For example, "25"
                                                        // becomes 15, the payment calendar. Any other
                                                        // listed-out value leaves page at -1, which matches no
                                                        // case below, so the tap opens nothing.
                                                        switch (floatIconInfo.getLinktype()){
                                                            case "1" :  page = 0;break;
                                                            case "2" :  page = 1;break;
                                                            case "3" :  page = 2;break;
                                                            case "4" :  page = 3;break;
                                                            case "5" :  page = 4;break;
                                                            case "6" :  page = 5;break;
                                                            case "7" :  page = 6;break;
                                                            case "8" :  page = 7;break;
                                                            case "9" :  page = 8;break;
                                                            case "10" : page = 9;break;
                                                            case "13" : page = 10;break;
                                                            case "21" : page = 11;break;
                                                            case "22" : page = 12;break;
                                                            case "23" : page = 13;break;
                                                            case "24" : page = 14;break;
                                                            case "25" : page = 15;break;
                                                            case "26" : page = 16;break;
                                                            case "27" : page = 17;break;
                                                            case "28" : page = 18;break;
                                                            case "29" : page = 19;break;
                                                            case "30" : page = 20;break;
                                                            case "31" : page = 21;break;
                                                            case "32" : page = 22;break;
                                                            case "33" : page = 23;break;
                                                            case "34" : page = 24;break;
                                                            case "35" : page = 25;break;
                                                            case "36" : page = 26;break;
                                                            case "37" : page = 27;break;
                                                        }
                                                        // Cases that need a login open the login page for a
                                                        // result with request code page + 10 (page 12 gives 22,
                                                        // and so on up to page 27, which gives 37).
                                                        // onActivityResult maps those same codes back to the
                                                        // target page. page 13 and page 21 need no login, so codes
                                                        // 23 and 31 are never used. When adding a case, keep
                                                        // both tables in step.
                                                        switch (page) {
                                                            // Pages 0 to 2 all open Activity_Main with index
                                                            // "1". They differ only in selection: "2", "0" and
                                                            // "1" in that order.
                                                            case 0:
                                                                startActivity(new Intent(context, Activity_Main.class).
                                                                        putExtra("index", "1").putExtra("selection", "2"));
                                                                break;
                                                            case 1:
                                                                startActivity(new Intent(context, Activity_Main.class).
                                                                        putExtra("index", "1").putExtra("selection", "0"));
                                                                break;
                                                            case 2:
                                                                startActivity(new Intent(context, Activity_Main.class).
                                                                        putExtra("index", "1").putExtra("selection", "1"));
                                                                break;
                                                            case 3:
                                                                // For these detail pages, the icon's url field
                                                                // carries the project id. page 3 and page 5 open the same
                                                                // page.
                                                                startActivity(new Intent(context, Activity_NewProjectDetails.class).
                                                                        putExtra("id", floatIconInfo.getUrl()));
                                                                break;
                                                            case 4:
                                                                startActivity(new Intent(context, Activity_EnterpriseLoanDetails.class).
                                                                        putExtra("id", floatIconInfo.getUrl()));
                                                                break;
                                                            case 5:
                                                                startActivity(new Intent(context, Activity_NewProjectDetails.class).
                                                                        putExtra("id", floatIconInfo.getUrl()));
                                                                break;
                                                            // Pages 6 and 7 both open the news detail with the
                                                            // icon's url and title. Page 7 adds the tag extra
                                                            // "dynamic".
                                                            case 6:
                                                                startActivity(new Intent(context, Activity_CommonNews_Detail.class).
                                                                        putExtra("url", floatIconInfo.getUrl()).putExtra("title", floatIconInfo.getTitle()));

                                                                break;
                                                            case 7:
                                                                startActivity(new Intent(context, Activity_CommonNews_Detail.class).
                                                                        putExtra("url", floatIconInfo.getUrl()).putExtra("tag", "dynamic").putExtra("title", floatIconInfo.getTitle()));
                                                                break;
                                                            // Page 8 opens the Agreement page as type 27 titled
                                                            // with the icon's title. Page 9 uses type 28 with a
                                                            // fixed title instead.
                                                            case 8:
                                                                startActivity(new Intent(context, Activity_Agreement.class).
                                                                        putExtra("type", 27).putExtra("url", floatIconInfo.getUrl()).putExtra("title", floatIconInfo.getTitle()));
                                                                break;
                                                            case 9:
                                                                startActivity(new Intent(context ,Activity_Agreement.class).
                                                                        putExtra("type", 28).putExtra("title","示例金融").putExtra("url",floatIconInfo.getUrl()));
                                                                break;
                                                            // Page 10 opens the main screen at index "2" with no
                                                            // selection extra.
                                                            case 10:
                                                                startActivity(new Intent(context, Activity_Main.class).putExtra("index", "2"));
                                                                break;
                                                            // Page 11 starts another instance of this same
                                                            // screen on top of the current one, logged as the
                                                            // home banner invite button.
                                                            case 11://邀请好友
                                                                EventTracker.trackEvent("Fragment_Home", "首页", "banner图邀请button", "");
                                                                startActivity(new Intent(context, Activity_Invitation.class));
                                                                break;
                                                            // Sets the pattern the later login-gated pages
                                                            // repeat. With no session, login opens for result
                                                            // 22; with a session but no userInfo, a server-error
                                                            // toast shows; otherwise the target opens directly.
                                                            case 12://签到
                                                                // Declared in this case, but the whole switch body
                                                                // is one scope, so the later cases reuse this
                                                                // variable and assign it before each use.
                                                                Intent intent = new Intent();
                                                                EventTracker.trackEvent("Fragment_Home", "首页", "banner图签到button", "");//页面统计;
                                                                if (AppUtils.isEmpty(app.sessionId)) {//未登录
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 22);
                                                                } else if (null == app.userInfo) {
                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                } else {//已登录
                                                                    intent.setClass(context, Activity_SignIn.class);
                                                                    startActivity(intent);
                                                                }
                                                                break;
                                                            // Page 13 needs no login. It reads the raffle status
                                                            // and both URLs saved in preferences. Status "3"
                                                            // shows the ended dialog, "1" opens the raffle page
                                                            // with both URLs, and any other status does nothing,
                                                            // including the empty default.
                                                            case 13://抽奖
                                                                String raffleStatus=  (String) PreferenceUtils.get(context,"raffleStatus","");    //活动抽奖状态（1-进行中,3-已结束）
                                                                String raffleShareUrl=(String) PreferenceUtils.get(context,"raffleShareUrl","");
                                                                String raffleUrl= (String) PreferenceUtils.get(context,"raffleUrl","");
                                                                EventTracker.trackPage("Fragment_Home", "banner图抽奖button", "");//页面统计;
                                                                if ("3".equals(raffleStatus)) {//已结束
                                                                    // The confirm listener is empty, so no action
                                                                    // follows the button.
                                                                    DialogUtils.showConfirmDialog(context,null,
                                                                            "啊哦~本期活动结束了呢~下次再见吧，么么哒~",
                                                                            "知道了", null, new DialogInterface.OnClickListener() {

                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {

                                                                                }
                                                                            },null
                                                                    );
                                                                }  else if ("1".equals(raffleStatus)) {//进行中
                                                                    startActivity(new Intent(context, Activity_Agreement.class).
                                                                            putExtra("type", 88).putExtra("title", "示例金融：天天抽大奖")
                                                                            .putExtra("raffleUrl",raffleUrl)
                                                                            .putExtra("raffleShareUrl",raffleShareUrl));

                                                                }
                                                                break;
                                                            // Page 14 uses the login gate with request code 24
                                                            // and opens the investment record once userInfo is
                                                            // loaded.
                                                            case 14://投资记录

                                                                EventTracker.trackEvent(Activity_Invitation.this.getClass().getSimpleName(),"Fragment_Home","banner图投资记录button","");//页面统计;
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 24);
                                                                } else {
                                                                    if (null == app.userInfo) {
                                                                        AppUtils.showShortToast(context, "服务器错误...");
                                                                    } else {
                                                                        intent = new Intent(context, Activity_InvestRecord.class);
                                                                        startActivity(intent);
                                                                    }
                                                                }
                                                                break;
                                                            // Page 15 uses the same gate with request code 25
                                                            // and opens the payment calendar.
                                                            case 15://回款日历
                                                                EventTracker.trackEvent(Activity_Invitation.this.getClass().getSimpleName(),"Fragment_Home","回款日历button","");//页面统计;
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 25);
                                                                } else {
                                                                    if (null == app.userInfo) {
                                                                        AppUtils.showShortToast(context, "服务器错误...");
                                                                    } else {
                                                                        intent = new Intent(context, Activity_PaymentCalendar.class);
                                                                        startActivity(intent);
                                                                    }
                                                                }
                                                                break;
                                                            // page 16 and page 17 are identical apart from the
                                                            // selected extra ("0" versus "2") and the request
                                                            // code. Both log the same event name.
                                                            case 16://我是转出人
                                                                EventTracker.trackEvent(Activity_Invitation.this.getClass().getSimpleName(),"Fragment_Home","我是转出人button","");//页面统计;
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 26);
                                                                } else {
                                                                    if (null == app.userInfo) {
                                                                        AppUtils.showShortToast(context, "服务器错误...");
                                                                    } else {
                                                                        // A transfer-sell flag of "0" shows only the notice
                                                                        // dialog. Any other value, null included, opens the
                                                                        // roll-out page with selected "0".
                                                                        if ("0".equals(app.userInfo.getTransferSell())) {//是否可转出标示 （1：是，0：否）
                                                                            DialogUtils.showConfirmDialog(context, null,
                                                                                    "江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！",
                                                                                    "知道了", null, new DialogInterface.OnClickListener() {

                                                                                        @Override
                                                                                        public void onClick(DialogInterface dialog, int which) {

                                                                                        }
                                                                                    },null
                                                                            );
                                                                        } else {
                                                                            intent = new Intent(context, Activity_RollOutPeople.class).putExtra("selected", "0");
                                                                            startActivity(intent);
                                                                        }
                                                                    }
                                                                }
                                                                break;
                                                            case 17://我是转出人
                                                                EventTracker.trackEvent(Activity_Invitation.this.getClass().getSimpleName(),"Fragment_Home","我是转出人button","");//页面统计;
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 27);
                                                                } else {
                                                                    if (null == app.userInfo) {
                                                                        AppUtils.showShortToast(context, "服务器错误...");
                                                                    } else {
                                                                        if ("0".equals(app.userInfo.getTransferSell())) {//是否可转出标示 （1：是，0：否）
                                                                            DialogUtils.showConfirmDialog(context, null,
                                                                                    "江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！",
                                                                                    "知道了", null, new DialogInterface.OnClickListener() {

                                                                                        @Override
                                                                                        public void onClick(DialogInterface dialog, int which) {

                                                                                        }
                                                                                    },null
                                                                            );
                                                                        } else {
                                                                            intent = new Intent(context, Activity_RollOutPeople.class).putExtra("selected", "2");
                                                                            startActivity(intent);
                                                                        }
                                                                    }
                                                                }
                                                                break;
                                                            // Page 18 opens the buyer page after the login gate,
                                                            // with request code 28.
                                                            case 18://我是购买人
                                                                EventTracker.trackEvent(Activity_Invitation.this.getClass().getSimpleName(),"Fragment_Home","我是购买人button","");//页面统计;
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 28);
                                                                } else {
                                                                    if (null == app.userInfo) {
                                                                        AppUtils.showShortToast(context, "服务器错误...");
                                                                    } else {
                                                                        intent = new Intent(context, Activity_ByPeople.class);
                                                                        startActivity(intent);
                                                                    }
                                                                }
                                                                break;
                                                            // Page 19 opens the Agreement page as type 64 with
                                                            // the risk-test title. onActivityResult repeats
                                                            // these exact extras for code 29.
                                                            case 19://风险测评
                                                                EventTracker.trackEvent(Activity_Invitation.this.getClass().getSimpleName(),"Fragment_Home","风险测评button","");//页面统计;
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 29);
                                                                } else {
                                                                    if (null == app.userInfo) {
                                                                        AppUtils.showShortToast(context, "服务器错误...");
                                                                    } else {
                                                                        startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
                                                                    }
                                                                }
                                                                break;
                                                            // Page 20 opens the security settings after the
                                                            // login gate, with request code 30.
                                                            case 20://账户安全
                                                                EventTracker.trackEvent(Activity_Invitation.this.getClass().getSimpleName(),"Fragment_Home","账户安全button","");//页面统计;
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 30);
                                                                } else {
                                                                    if (null == app.userInfo) {
                                                                        AppUtils.showShortToast(context, "服务器错误...");
                                                                    } else {
                                                                        startActivity(new Intent(context, Activity_SecuritySetting.class));
                                                                    }
                                                                }
                                                                break;
                                                            // Page 21 opens settings with no session or userInfo
                                                            // check.
                                                            case 21://系统设置
                                                                EventTracker.trackEvent(Activity_Invitation.this.getClass().getSimpleName(),"Fragment_Home","系统设置button","");//页面统计;
                                                                startActivity(new Intent(context, Activity_Setting.class));
                                                                break;
                                                            // Page 22 opens the reward exchange after the login
                                                            // gate, with request code 32. Its event is logged
                                                            // under a different category string from its
                                                            // neighbours.
                                                            case 22://奖励兑换
                                                                EventTracker.trackEvent(Activity_Invitation.this.getClass().getSimpleName(),"我的账户","奖励兑换button","");//页面统计;
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 32);
                                                                } else {
                                                                    if (null == app.userInfo) {
                                                                        AppUtils.showShortToast(context, "服务器错误...");
                                                                    } else {
                                                                        startActivity(new Intent(context, Activity_Exchange.class));
                                                                    }
                                                                }
                                                                break;
                                                            // Pages 23 to 26 each open one account page after
                                                            // the gate, with request codes 33 to 36 in the same
                                                            // order.
                                                            case 23://我的红包
                                                                EventTracker.trackEvent(Activity_Invitation.this.getClass().getSimpleName(),"Fragment_Home","我的红包button","");//页面统计;
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 33);
                                                                } else {
                                                                    if (null == app.userInfo) {
                                                                        AppUtils.showShortToast(context, "服务器错误...");
                                                                    } else {
                                                                        startActivity(new Intent(context, Activity_MyRedPacket.class));
                                                                    }
                                                                }
                                                                break;
                                                            case 24://我的体验金
                                                                EventTracker.trackEvent(Activity_Invitation.this.getClass().getSimpleName(),"Fragment_Home","我的体验金button","");//页面统计;
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 34);
                                                                } else {
                                                                    if (null == app.userInfo) {
                                                                        AppUtils.showShortToast(context, "服务器错误...");
                                                                    } else {
                                                                        startActivity(new Intent(context, Activity_MyExperience.class));
                                                                    }
                                                                }
                                                                break;
                                                            case 25://我的加息券
                                                                EventTracker.trackEvent(Activity_Invitation.this.getClass().getSimpleName(),"Fragment_Home","我的加息券button","");//页面统计;
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 35);
                                                                } else {
                                                                    if (null == app.userInfo) {
                                                                        AppUtils.showShortToast(context, "服务器错误...");
                                                                    } else {
                                                                        startActivity(new Intent(context, Activity_MyInterest.class));
                                                                    }
                                                                }
                                                                break;
                                                            case 26://我的金币
                                                                EventTracker.trackEvent(Activity_Invitation.this.getClass().getSimpleName(),"Fragment_Home","我的久金币button","");//页面统计;
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 36);
                                                                } else {
                                                                    if (null == app.userInfo) {
                                                                        AppUtils.showShortToast(context, "服务器错误...");
                                                                    } else {
                                                                        startActivity(new Intent(context, Activity_MyJJSCoin.class));
                                                                    }
                                                                }
                                                                break;
                                                            // Page 27 opens the Agreement page as type 30.
                                                            // onActivityResult case 37 sends the same type and
                                                            // title.
                                                            case 27://成长日记 type=30
                                                                EventTracker.trackEvent(Activity_Invitation.this.getClass().getSimpleName(),"Fragment_Home","成长日记button","");//页面统计;
                                                                if (AppUtils.isEmpty(app.sessionId)) {
                                                                    intent = new Intent(context, Activity_Login.class);
                                                                    startActivityForResult(intent, 37);
                                                                } else {
                                                                    if (null == app.userInfo) {
                                                                        AppUtils.showShortToast(context, "服务器错误...");
                                                                    } else {
                                                                        startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 30).putExtra("title", "成长日记"));
                                                                    }
                                                                }
                                                                break;
                                                        }

                                                        // Ends the openType "1" case so that control does
                                                        // not run on into case "2".
                                                        break;
                                                    case "2":
                                                        break;
                                                    case "3":
                                                        // Shows the icon's alert text with an empty title
                                                        // and an empty confirm listener.
                                                        DialogUtils.showConfirmDialog(context, "", floatIconInfo.getAlertContent(), "知道了", null,
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialogInterface, int i) {

                                                                    }
                                                                }, null);
                                                        //文本内容展示
                                                        break;
                                                    case "4":
                                                        // Passes the icon's title along; shareRedPacket uses
                                                        // it as the share dialog title once the URL arrives.
                                                        shareRedPacket(floatIconInfo.getTitle());
                                                        break;
                                                }
                                            }
                                        }, floatIconInfo.getImagePath(), rl_parent, 1);//悬浮广告
                                    } else {
                                        // Reuses the view from the first visible reply. It is
                                        // shown again, and Glide loads the new image path with the
                                        // default placeholder in place while it loads.
                                        floatIconView.setVisibility(View.VISIBLE);
                                        GlideHelper.with(context).load(floatIconInfo.getImagePath()).placeholder(R.mipmap.ic_default).into(floatIconView);
                                    }
                                } else {
                                    // Hides the icon only if one was ever created; with none,
                                    // there is nothing to hide.
                                    if (null != floatIconView)
                                        floatIconView.setVisibility(View.GONE);
                                }
                            } else if (floatIconInfo.getStatusCode() == -100 || String.valueOf(floatIconInfo.getStatusMessage()).contains("请登录")) {
                                // Same recovery as the invite list: autoLogin, then a full
                                // floating-icon reload on success, or logout on rejection.
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }

                                    @Override
                                    public void onAccept() {
                                        loadFloatIcon();
                                    }
                                });
                            } else if (floatIconInfo.getStatusCode() == -1 || floatIconInfo.getStatusMessage().contains("您已在别处登录")) {
                                // Code -1 or the logged-in-elsewhere message shows the server text
                                // and logs out with no retry.
                                AppUtils.showShortToast(context, floatIconInfo.getStatusMessage());
                                app.logout(context);
                            } else {
                                AppUtils.showShortToast(context, floatIconInfo.getStatusMessage());
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        // Closes the dialog opened at the start of this call after a parsed reply
                        // or a caught exception.
                        DialogUtils.dismissLoading();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error closes the dialog without a toast. The icon keeps its previous
                // state.
                DialogUtils.dismissLoading();
            }
        });
        jsonRequest.setTag(this);
        RequestManager.getInstance(this).addRequest(jsonRequest);
    }


    /**
     * 分享给好友获取红包URL
     */
    private void shareRedPacket(final String title) {
        // Offline, it toasts and returns before any dialog, so tapping the icon has no other
        // effect.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        } else {
            DialogUtils.showLoading(context);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceId", app.deviceId);          //设备编号
        map.put("sessionId", app.sessionId);        //用户登录id
        // The current time in milliseconds, made into a string by concatenating it with an empty
        // string. For example, 12345 ms is sent as "12345". Every call, including a retry, sends a
        // new value.
        map.put("orderNo", System.currentTimeMillis() + "");//交易订单
        JSONObject jobject = new JSONObject(map);
        // 只记录参数名，不把会话编号写进日志
        AppUtils.logInfo("rkim", "获取分享红包URL上传参数：" + jobject.names());
        // Drops any invite-list or floating-icon request of this activity that is still pending,
        // because all three use this activity as their tag.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lendingapp.example:9129/message/getUrlOfShareRedMoney", jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("rkim", "获取分享红包URL返回数据：" + response.toString());

                        try {
                            // Parsed into a local only. The URL is used for this one share and is
                            // not kept.
                            Entity_ShareUrl shareUrl = new Gson().fromJson(response.toString(), Entity_ShareUrl.class);
                            if (null != shareUrl && shareUrl.getStatusCode() == 0) {
                                // showShareDialog receives the share URL, an empty second
                                // argument, fixed promotional text, the icon title and 0.
                                showShareDialog(shareUrl.getUrl(), "", "上市公司旗下理财平台，第三方担保公司全额担保！放心投，开心赚！小手抖一抖，红包谁都有~", title, 0);
                            } else if (shareUrl.getStatusCode() == -100 || String.valueOf(shareUrl.getStatusMessage()).contains("请登录")) {
                                // autoLogin success repeats the request with the same title, which
                                // sends a fresh orderNo.
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }

                                    @Override
                                    public void onAccept() {
                                        shareRedPacket(title);
                                    }
                                });
                            } else if (shareUrl.getStatusCode() == -1 || shareUrl.getStatusMessage().contains("您已在别处登录")) {
                                AppUtils.showShortToast(context, shareUrl.getStatusMessage());
                                app.logout(context);
                            } else {
                                AppUtils.showShortToast(context, shareUrl.getStatusMessage());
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
                // Besides closing the dialog, this error path also shows the network-exception
                // toast. The invite-list and floating-icon loaders do not toast on error.
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });

        jsonRequest.setTag(this);
        RequestManager.getInstance(this).addRequest(jsonRequest);
    }

    /**
     * 邀请页点击事件
     */
    @OnClick({R.id.tv_invite_qrcode, R.id.tv_invite_made_qrcode, R.id.ll_invite_red, R.id.ll_invite_num})
    public void myOnclick(View v) {
        // Handles the four bound views by id. When logged out, the QR buttons open login with no
        // result, while the counters open it for result 1, which onActivityResult turns into the
        // friends list.
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_invite_qrcode://我的二维码
                EventTracker.trackEvent(this.getClass().getSimpleName(), "邀请好友", "我的二维码button", "");// 页面统计;
                // Login opens with startActivity, so nothing follows when it returns. The user is
                // back on this screen, where onResume reloads, and must tap again.
                if (AppUtils.isEmpty(app.sessionId)) {
                    intent = new Intent(context, Activity_Login.class);
                    startActivity(intent);
                } else {
                    //未开通存管账户的用户先去开户
                    if (null == app.userInfo) {
                        // With a session but no userInfo, only a server-error toast shows.
                        AppUtils.showShortToast(context, "服务器错误...");
                    } else if (!AppUtils.isEmpty(app.userInfo.getJxIsAccount()) && "0".equals(app.userInfo.getJxIsAccount())) {
                        // A custody-account flag of exactly "0" asks the user to open the bank
                        // custody account first. The confirm button opens that page, and cancel
                        // does nothing. A null or empty flag skips this check.
                        DialogUtils.showConfirmDialog(context, "", "为顺利获得您的现金奖励，请先开通银行存管账户", "我要开户", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                                    }
                                }
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                    } else {
                        // Reached only with a session, userInfo present and the account flag not
                        // "0".
                        intent = new Intent(context, Activity_InvitationQRCode.class);
                        startActivity(intent);
                    }

                }
                break;
            // The custom QR button goes through the same session, userInfo and account checks, and
            // at the end opens the campaign page instead of the QR page.
            case R.id.tv_invite_made_qrcode://定制二维码
                EventTracker.trackEvent(this.getClass().getSimpleName(), "邀请好友", "我的定制活动二维码button", "");// 页面统计;
                if (AppUtils.isEmpty(app.sessionId)) {
                    intent = new Intent(context, Activity_Login.class);
                    startActivity(intent);
                } else {
                    //未开通存管账户的用户先去开户
                    if (null == app.userInfo) {
                        AppUtils.showShortToast(context, "服务器错误...");
                    } else if (!AppUtils.isEmpty(app.userInfo.getJxIsAccount())&& "0".equals(app.userInfo.getJxIsAccount())) {
                        DialogUtils.showConfirmDialog(context, "", "为顺利获得您的现金奖励，请先开通银行存管账户", "我要开户", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                                    }
                                }
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                    } else {
                        startActivity(new Intent(context, Activity_InvitationActivities.class));
                    }
                }
                break;
            // The reward counter opens login for result 1 when logged out. When logged in, the
            // award dot flag decides whether module "7" is marked read before the friends list
            // opens.
            case R.id.ll_invite_red:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "邀请好友", "已获得红包button", "");// 页面统计;
                if (AppUtils.isEmpty(app.sessionId)) {
                    //未登录
                    intent = new Intent(context, Activity_Login.class);
                    startActivityForResult(intent, 1);
                } else {
                    if (null != inviteFriendInfo && "1".equals(inviteFriendInfo.getAwardprompt())) {      //获得红包是否有未读数据 （1：是，0：否）
                        // Must be set before markMessageRead, which reads the field when it builds
                        // its request.
                        moduleType = "7";
                        // Sent just before the friends list starts. Its reply arrives while the
                        // next screen opens, and the dot itself is refreshed by the reload in
                        // onResume on return.
                        markMessageRead();
                    }
                    // Both counters open the same friends list with no extra, so this intent does
                    // not tell the list which counter was tapped.
                    Intent intent1 = new Intent(this, Activity_FriendsList.class);
                    startActivity(intent1);
                }
                break;
            case R.id.ll_invite_num:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "邀请好友", "已邀请好友button", "");// 页面统计;
                if (AppUtils.isEmpty(app.sessionId)) {
                    //未登录
                    intent = new Intent(context, Activity_Login.class);
                    startActivityForResult(intent, 1);
                } else {
                    if (null != inviteFriendInfo && "1".equals(inviteFriendInfo.getInvitedprompt())) {    //已邀请好友是否有未读数据 （1：是，0：否）
                        // "6" marks the invited-friends dot, just as "7" marks the reward dot
                        // above.
                        moduleType = "6";
                        markMessageRead();

                    }
                    Intent intent1 = new Intent(this, Activity_FriendsList.class);
                    startActivity(intent1);
                }
                break;
        }
    }
    /**
     * Acts only on RESULT_OK. A cancelled login leaves the user here with nothing opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from the counters' logged-out path and opens the friends list. It does not
        // clear a dot as the logged-in path does.
        if (resultCode == RESULT_OK&&requestCode==1) {
            Intent intent1 = new Intent(this, Activity_FriendsList.class);
            startActivity(intent1);
        }
        // Each code reopens the page chosen before login. The transfer pages first fetch the user
        // info, then make the transfer flag check of the direct path.
        if (resultCode == RESULT_OK) {
            // These opens do not check userInfo, which the tap path checks before opening the same
            // pages.
            switch (requestCode) {
                case 22://签到
                    startActivity(new Intent(context, Activity_SignIn.class));
                    break;
                case 24://投资记录
                    startActivity(new Intent(context, Activity_InvestRecord.class));
                    break;
                case 25://回款日历
                    startActivity(new Intent(context, Activity_PaymentCalendar.class));
                    break;
                case 26:
                    // Passes the same selected value that pages 16 and 17 put in their intents:
                    // "0" for code 26 and "2" for code 27.
                    app.openRollOutAfterLogin(context, "0");
                    break;
                case 27:
                    app.openRollOutAfterLogin(context, "2");
                    break;
                case 28://我是购买人
                    startActivity(new Intent(context, Activity_ByPeople.class));
                    break;
                case 29://风险测评
                    startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
                    break;
                case 30://账户安全
                    startActivity(new Intent(context, Activity_SecuritySetting.class));
                    break;
                case 32:     //奖励兑换
                    startActivity(new Intent(context, Activity_Exchange.class));
                    break;
                case 33: //我的红包
                    startActivity(new Intent(context, Activity_MyRedPacket.class));
                    break;
                case 34: //我的体验金
                    startActivity(new Intent(context, Activity_MyExperience.class));
                    break;
                case 35: //我的加息券
                    startActivity(new Intent(context, Activity_MyInterest.class));
                    break;
                case 36: //我的金币
                    startActivity(new Intent(context, Activity_MyJJSCoin.class));
                    break;
                case 37: //成长日记
                    startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 30).putExtra("title", "成长日记"));
                    break;
            }
        }
    }


    /**
     * 去红点
     */
    private void markMessageRead() {
        // Offline, it toasts and returns without sending, so the flag stays set and the next load
        // shows the dot again.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        } else {
            DialogUtils.showLoading(context);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceId", app.deviceId);//设备编号
        map.put("sessionId", app.sessionId);//session_id
        // Read from the field that myOnclick sets to "6" or "7" just before calling this method.
        map.put("module_type",moduleType);

        JSONObject jobject = new JSONObject(map);
        // 只记录参数名，不把会话编号写进日志
        AppUtils.logInfo("jdoe", "首页去红点上传参数：" + jobject.names());
        // Uses context instead of this as the tag for both cancelAll and setTag below; the other
        // three loaders tag with this.
        RequestManager.getInstance(context).cancelAll(context);
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lendingapp.example:9129/message/markReadMessageAlert", jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("jdoe", "首页去红点返回参数："
                                + response.toString());
                        try {
                            Entity_ClaimsSuccess markReadResult = new Gson().fromJson(response.toString(), Entity_ClaimsSuccess.class);
                            // Success needs no action here. The dot on screen stays until the next
                            // invite-list load reads the cleared flag.
                            if (markReadResult != null && markReadResult.getStatusCode() == 0) {

                            } else {

                                // Non-zero codes only show the server message. This method has no
                                // login recovery and no logout.
                                AppUtils.showShortToast(context, markReadResult.getStatusMessage());
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();

                        }
                        DialogUtils.dismissLoading();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });
        // DefaultRetryPolicy takes the timeout in ms, the retry count and the backoff multiplier
        // in that order. 500000 ms, 0 retries and 1.0 mean one attempt that waits up to 500
        // seconds.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
        jsonRequest.setTag(context);
        RequestManager.getInstance(context).addRequest(jsonRequest);

    }
}
