/*
 * Shows the QR code and reward text for one invitation activity and lets the user save or share an
 * image of it. onCreate reads the activity id from the launching intent and calls loadInviteCode.
 * The reply fills the QR image, title, reward line and masked owner name, and is kept in
 * codeDetail. The save and share clicks render the llCode layout to a bitmap and write it to a
 * file. They return early while codeDetail is still null, that is, before any reply has been
 * parsed.
 */
package com.dorlarex.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.AppConstants;
import com.dorlarex.app.GlideHelper;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_InviteCodeDetail;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_InvitationQRCode extends JJSBaseActivity {
    /**
     * These views are bound in onCreate by ButterKnife.bind through
     * Activity_InvitationQRCode_ViewBinding.
     */
    @BindView(R.id.tv_invite_code_title)
    TextView tvInviteTitle;
    @BindView(R.id.tv_invite_code_detail)
    TextView tvInviteDetail;
    @BindView(R.id.tv_invite_name)
    TextView tvInvitename;
    @BindView(R.id.iv_invite_code)
    ImageView ivQRCode;
    @BindView(R.id.iv_invite_save)
    ImageView ivSave;
    @BindView(R.id.iv_invite_share)
    ImageView ivShare;
    /**
     * Layout holding the QR code and its text; its drawing cache is the image that gets saved and
     * shared.
     */
    @BindView(R.id.ll_qr_code)
    LinearLayout llCode;

    private ImageView codeImage;
    /**
     * Activity id from the intent extra "id"; null when the extra is absent.
     */
    private String inviteId;
    private String nickName;
    /**
     * Last parsed reply, set even when its status is non-zero. It stays null until a reply parses,
     * which myOnclick checks.
     */
    private Entity_InviteCodeDetail codeDetail;

    private boolean hasSavedCode=false;
    private boolean hasSharedCode=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_invitation_qr_code,HEAD_TYPE_TITLE);
        setTitleButtons("返回","邀请好友","");
        ButterKnife.bind(this);

        inviteId=getIntent().getStringExtra("id");
        loadInviteCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(this.getClass().getSimpleName(),"邀请好友-二维码","");
    }

    private void loadInviteCode() {
        // Without a network only a toast is shown; no request is sent and nothing retries.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);

            // 使用Hashmap封装参数
            final Map<String, String> map = new HashMap<>();
            map.put("deviceId", app.deviceId);
            map.put("sessionId", app.sessionId);
            // When AppUtils.isEmpty reports no id, the id key is left out of the request body.
            if(!AppUtils.isEmpty(inviteId)){
                map.put("id", inviteId+"");
            }

            // 将参数转换为json对象
            final JSONObject jsonParam = new JSONObject(map);
            // 日志中不输出sessionId
            final Map<String, String> logMap = new HashMap<>(map);
            logMap.remove("sessionId");
            AppUtils.logInfo("dev", "获取邀请活动二维码上传参数：" + new JSONObject(logMap).toString());

            // This activity is both the cancelAll argument and the request tag set by setTag(this)
            // below.
            RequestManager.getInstance(this).cancelAll(this);

            // 创建请求
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.lending.example:9129/message/getInvitedActivityInfoById", jsonParam,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("dev", "获取邀请活动二维码返回数据：" + response.toString());
                            try {
                                // 使用Gson解析json
                                codeDetail = new Gson().fromJson(response.toString(),
                                        Entity_InviteCodeDetail.class);

                                if (codeDetail == null||codeDetail.getStatusCode()!=0) {//返回数据不正确
                                    // Same handling as the list screen: status -100 or the "please
                                    // log in" text starts autoLogin, which reloads on accept and
                                    // logs out on reject.
                                    if (codeDetail.getStatusCode()==-100||String.valueOf(codeDetail.getStatusMessage()).contains("请登录")) {
                                        // 登录已过期
                                        app.autoLogin(new TwoWayListener() {
                                            @Override
                                            public void onAccept() {
                                                // 重新请求
                                                loadInviteCode();
                                            }

                                            @Override
                                            public void onReject() {
                                                app.logout(context);
                                            }
                                        });
                                    }else if (codeDetail.getStatusCode()==-1||codeDetail.getStatusMessage().contains("您已在别处登录")) {
                                        AppUtils.showShortToast(context, codeDetail.getStatusMessage());
                                        app.logout(context);
                                    } else {
                                        AppUtils.showShortToast(context, codeDetail.getStatusMessage());
                                    }
                                } else {
                                    // GlideHelper loads the QR image from the reply's picture URL
                                    // and shows ic_default until it arrives.
                                    GlideHelper.with(context).load(codeDetail.getPicUrl())
                                            .placeholder(R.mipmap.ic_default)
                                            .into(ivQRCode);
                                    // An award of exactly "无" switches to a fixed new-user bonus
                                    // line; any other value is placed in the highlighted span.
                                    // Html.fromHtml applies the font and bold tags.
                                    if("无".equals(codeDetail.getInviteeAward())){
                                        tvInviteDetail.setText(Html.fromHtml("<font color='#ff4d1e'><b>100元新人红包</b></font> 扫码注册即送"));
                                    }else{
                                        tvInviteDetail.setText(Html.fromHtml("专属奖励 <font color='#ff4d1e'><b>"+codeDetail.getInviteeAward()+"</b></font> 扫码注册即送"));
                                    }
                                    tvInviteTitle.setText(codeDetail.getTitle());
                                    nickName=codeDetail.getNickName();
                                    // Masks the middle of the nickname. The characters between the
                                    // first and last are replaced with "****", so "Alice" becomes
                                    // "A****e"; names of two characters or fewer are shown as is.
                                    tvInvitename.setText("（本推广二维码属于"+(nickName.length()>2?nickName.charAt(0)+"****"+nickName.charAt(nickName.length()-1):nickName)+"）");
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
                            // A transport error only closes the loading dialog; no toast is shown
                            // and the views stay as they were.
                            DialogUtils.dismissLoading();
                        }
                    });

            // 设置标签，以在取消时使用
            jsonRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }

    /**
     * Both image buttons route here through the debounced listeners set up in the binding class.
     */
    @OnClick({R.id.iv_invite_save,R.id.iv_invite_share})
    public void myOnclick(View v){
        switch (v.getId()){
            case R.id.iv_invite_save://保存二维码
                EventTracker.trackEvent(this.getClass().getSimpleName(),"邀请好友-二维码","保存图片button","");
                // Before a reply has parsed there is nothing to draw or to name the file after, so
                // the click ends once the event is tracked.
                if(codeDetail==null){
                    break;
                }
                // Enabling and building the drawing cache renders llCode as it currently appears;
                // getDrawingCache returns that bitmap.
                llCode.setDrawingCacheEnabled(true);
                llCode.buildDrawingCache();
                Bitmap saveBitmap=llCode.getDrawingCache();
                // The file name is the award text plus ".png", so an award "A" is written as
                // "A.png" in RESOURCE_DIR.
                AppUtils.saveBitmap(context,saveBitmap,AppConstants.RESOURCE_DIR,codeDetail.getInviteeAward()+".png");
                AppUtils.showShortToast(context,"图片已保存至相册");
                break;
            case R.id.iv_invite_share://分享二维码
                EventTracker.trackEvent(this.getClass().getSimpleName(),"邀请好友-二维码","分享给好友button","");
                if(codeDetail==null){
                    break;
                }
                llCode.setDrawingCacheEnabled(true);
                llCode.buildDrawingCache();
                Bitmap shareBitmap=llCode.getDrawingCache();
                // Sharing first writes the same file as saving, then passes its full path,
                // RESOURCE_DIR plus the file name, to showShareDialog.
                AppUtils.saveBitmap(context,shareBitmap,AppConstants.RESOURCE_DIR,codeDetail.getInviteeAward()+".png");
                showShareDialog("",AppConstants.RESOURCE_DIR+codeDetail.getInviteeAward()+".png","","",1);
                break;
            default:
                break;
        }
    }

}
