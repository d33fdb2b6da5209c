/*
 * Shows the settings screen: an update-availability line and, for a logged-in user, login name,
 * nickname, a masked email and the avatar. It also routes taps to sub-screens, logout, store
 * rating, sharing and an update check. onCreate and onResume both render from app.userInfo and the
 * stored "has_update" flag, and onResume then reloads the account through loadUserInfo whenever a
 * session id exists. Changing the avatar is a chain of activity results: camera (101) or gallery
 * (102) leads to cropping (106), then handleImageResult saves the bitmap, uploadHeadPic sends the
 * file and uploadUserPic posts the returned id. All network calls go through the shared
 * RequestManager queue.
 */
package com.dorlarex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.GlideHelper;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_Update;
import com.dorlarex.entity.Entity_UserInfo;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DensityUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.FileUploadTask;
import com.dorlarex.util.ImageUtils;
import com.dorlarex.util.IntentUtil;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Uses context, app and showShareDialog without declaring them, so they are inherited from
 * JJSBaseActivity or its ancestors.
 */
public class Activity_Setting extends JJSBaseActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before it, so nothing
     * may touch them before that call.
     */
    @BindView(R.id.btn_exit)Button btn_exit;
    @BindView(R.id.rl_mail)RelativeLayout rl_mail;
    @BindView(R.id.rl_headpic)RelativeLayout rl_headpic;
    @BindView(R.id.rl_nickname)RelativeLayout rl_nickname;
    @BindView(R.id.tv_ss_email)TextView tv_ss_email;
    @BindView(R.id.tv_ss_username)TextView tv_ss_username;
    @BindView(R.id.tv_ss_nickname)TextView tv_ss_nickname;
    @BindView(R.id.img_headpic)CircleImageView iv_head_pic;
    @BindView(R.id.tv_s_version)TextView tvVersion;
    @BindView(R.id.ll_user_data)LinearLayout llUserdata;
    @BindView(R.id.ll_s_share)LinearLayout llShare;
    @BindView(R.id.rl_s_update)RelativeLayout rlUpdate;
    @BindView(R.id.ll_s_appscore)LinearLayout llAppScore;
    @BindView(R.id.ll_s_welcome)LinearLayout llWelcome;

    /**
     * Every request code the activity handles must stay distinct: 3 and 8 here, literal 101 for
     * camera, 102 for gallery, 106 for crop, and 1 for the camera permission request.
     */
    private static final int REQUEST_CODE_NICKNAME = 3;//修改昵称用
    private static final int REQUEST_CODE_MAIL = 8;//修改绑定邮箱用
    /**
     * Holds the upload id with its quotes stripped, so an autoLogin retry in uploadUserPic can
     * resend the same value.
     */
    private String uploadedImageUrl = "";
    /**
     * Camera target file, recreated on each avatar tap and reused after a permission grant and in
     * the 101 result; handleImageResult replaces it with a fresh cache file for the cropped
     * bitmap.
     */
    private File imageFile;
    /**
     * Result of saveBitmapFromIntent, which is either an image path or a message that is shown as
     * a toast.
     */
    private String imagePath;
    /**
     * Sent as the "revise" extra to the email screen; it turns "1" once user info carries an email
     * and is never set back to "0" in this class.
     */
    private String emailBound = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLayout must run before ButterKnife.bind so the bound ids exist in the inflated view.
        setLayout(R.layout.activity_setting,HEAD_TYPE_TITLE);
        setTitleButtons("返回","系统设置","");
        ButterKnife.bind(this);
        // First render uses only cached state; the server refresh happens in onResume.
        updateUserInfoView();
    }

    /**
     * Only fills views and never hides them, so a logged-out state relies on the layout defaults;
     * nickname, email and avatar keep their previous content when the matching field is empty.
     */
    private void updateUserInfoView() {
        //检查更新
        if ((Boolean)PreferenceUtils.get(context,"has_update",false)) {
            //有新版本可以更新
            rlUpdate.setClickable(true);
            // setCompoundDrawables draws a drawable at its own bounds, so the bounds must be set
            // first or the arrow has zero size.
            Drawable rightArrows = getResources().getDrawable(R.mipmap.rightarrows_gray);
            rightArrows.setBounds(0, 0, rightArrows.getMinimumWidth(), rightArrows.getMinimumHeight());
            tvVersion.setCompoundDrawables(null,null,rightArrows,null);
            // Converts 7 dp to pixels for the gap between the version text and the arrow.
            tvVersion.setCompoundDrawablePadding(DensityUtils.dip2px(context,7.0F));
            tvVersion.setText(AppUtils.getVersionNameWithPrefix(context)+" (可更新)");
        } else {
            //已是最新版本
            rlUpdate.setClickable(false);
            tvVersion.setText(AppUtils.getVersionNameWithPrefix(context)+" (已是最新版)");
        }

        // A null userInfo means no logged-in user; the exit button and user block then stay as the
        // layout defines them.
        if(app.userInfo != null) {
            btn_exit.setVisibility(View.VISIBLE);
            llUserdata.setVisibility(View.VISIBLE);
            tv_ss_username.setText(app.userInfo.getLoginname());
            if(!AppUtils.isEmpty(app.userInfo.getPetName())) {
                tv_ss_nickname.setText(app.userInfo.getPetName());
                tv_ss_nickname.setTextColor(getResources().getColor(R.color.gray_text));
            }
            if (!AppUtils.isEmpty(app.userInfo.getEmail())) {
                // Keeps at most three characters before "@": "abcdef@host" becomes "abc***@host"
                // and "ab@host" becomes "ab***@host"; only the first two pieces of the split are
                // used.
                String[] emails = app.userInfo.getEmail().split("@");
                if (emails[0].length() > 3) {
                    tv_ss_email.setText(emails[0].substring(0,3) + "***@" + emails[1]);
                } else {
                    tv_ss_email.setText(emails[0]+ "***@" + emails[1]);
                }
                tv_ss_email.setTextColor(getResources().getColor(R.color.gray_text));
                // Marks an address as already bound for the next open of the email screen.
                emailBound = "1";
            }
            if(!AppUtils.isEmpty(app.userInfo.getUserpicurl())) {
                // Shows the default image while the avatar loads.
                GlideHelper.with(context).load(app.userInfo.getUserpicurl()).placeholder(R.mipmap.ic_default).into(iv_head_pic);
            }
        }
    }

    @Override
    protected void onResume() {
        // onActivityResult runs before onResume, so results from the nickname and email screens
        // are applied first and then redrawn from app.userInfo here.
        super.onResume();
        EventTracker.trackPage(this.getClass().getSimpleName(), "系统设置", "");
        updateUserInfoView();
        //刷新头像昵称绑定邮箱信息
        if(!AppUtils.isEmpty(app.sessionId)) {
            loadUserInfo();
        }
    }

    /**
     * One handler for all eight bound views, dispatched by view id; each branch logs a tracking
     * event before acting.
     */
    @OnClick({ R.id.rl_mail,R.id.btn_exit,R.id.rl_nickname,R.id.rl_headpic,R.id.ll_s_welcome,R.id.ll_s_share,R.id.ll_s_appscore,R.id.rl_s_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_mail: //绑定邮箱
                EventTracker.trackEvent(this.getClass().getSimpleName(), "系统设置", "绑定邮箱button", "");
                // Request code 8 brings the new address back to onActivityResult.
                startActivityForResult(new Intent(this, Activity_BindMail_Alter.class).putExtra("revise", emailBound), REQUEST_CODE_MAIL);
                break;
            case R.id.btn_exit://安全退出
                EventTracker.trackEvent(this.getClass().getSimpleName(), "系统设置", "安全退出button", "");
                // Without a session id the tap does nothing and no dialog appears.
                if(!AppUtils.isEmpty(app.sessionId)) {
                    DialogUtils.showConfirmDialog(context, "",
                        "确定要退出登录？",
                        "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Logs out with argument 1, opens the main screen with index "0",
                                // and finishes so this screen is not returned to.
                                app.logout(context, 1);
                                Intent intent = new Intent(context, Activity_Main.class);
                                intent.putExtra("index", "0");
                                startActivity(intent);
                                AppUtils.showShortToast(context, "退出成功");
                                finish();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            // The cancel button changes no state.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                }
                break;
            case R.id.rl_nickname://修改昵称
                EventTracker.trackEvent(this.getClass().getSimpleName(), "系统设置", "修改昵称button", "");
                startActivityForResult(new Intent(this, Activity_Nickname_Alter.class),REQUEST_CODE_NICKNAME);

                break;
            case R.id.rl_headpic://修改头像
                EventTracker.trackEvent(this.getClass().getSimpleName(), "系统设置", "修改头像button", "");
                // May return null when storage is unavailable; only the camera branch checks for
                // that, since the gallery pick does not write to this file.
                imageFile = ImageUtils.createCacheFile();
                DialogUtils.showPhotoChooseDialog(context, new View.OnClickListener() {//相册
                    @Override
                    public void onClick(View v) {
                        // Result arrives in onActivityResult as 102 with the picked image in
                        // data.getData().
                        startActivityForResult(IntentUtil.createPickImageIntent(), 102);
                    }
                }, new View.OnClickListener() {//相机
                    @Override
                    public void onClick(View v) {
                        if(imageFile == null) {
                            AppUtils.showShortToast(context, "sd卡不可用");
                        } else {
                            // From Android M the camera permission is granted at runtime; when it
                            // is missing, request code 1 lets onRequestPermissionsResult launch
                            // the camera after the grant. Older versions grant it at install.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    startActivityForResult(IntentUtil.createCameraIntent(context, imageFile), 101);
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                                }
                            } else {
                                startActivityForResult(IntentUtil.createCameraIntent(context, imageFile), 101);
                            }
                        }
                    }
                });

                break;
            case R.id.ll_s_welcome://欢迎页
                EventTracker.trackEvent(this.getClass().getSimpleName(), "系统设置", "欢迎页button", "");
                // Opens the intro screen with the "more" extra.
                startActivity(new Intent(context, Activity_Introduce.class).putExtra("more", "more"));
                break;
            case R.id.rl_s_update://检测更新
                EventTracker.trackEvent(this.getClass().getSimpleName(), "系统设置", "检测更新button", "");
                checkAppUpdate();
                break;
            case R.id.ll_s_appscore://给个好评，支持一下
                EventTracker.trackEvent(this.getClass().getSimpleName(), "系统设置", "给示例理财打个赏button", "");
                // With no app to handle the market URI, startActivity throws
                // ActivityNotFoundException, which the catch answers by opening a web page in the
                // browser instead.
                try {
                    //跳应用市场
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    //没有可用的应用市场时,跳应用宝
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://app.qq.com/#id=detail&appid=YOUR_APP_ID")));
                }
                break;
            case R.id.ll_s_share://分享APP
                EventTracker.trackEvent(this.getClass().getSimpleName(), "系统设置", "分享APPbutton", "");
                // Passes the download link, an empty second argument, the share texts and 0 to the
                // inherited share dialog.
                showShareDialog("https://www.fintech-app.example/app/downAPP", "",
                            "安全规范高收益，来示例理财App投资，让钱生钱，稳赚更多收益！",
                            "快来下载示例理财App" , 0);
                break;
        }
    }

    /**
     * Posts deviceId, ostype and versioncode and stores the answer in the "has_update" preference.
     * Only status 0 with updateStatus "yes" shows the update dialog and sets the flag true; a
     * different answer, a parse exception or a network error all set it false. The version row is
     * not redrawn here; the next updateUserInfoView call picks up the new flag.
     */
    private void checkAppUpdate() {
        if(!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context,getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            Map<String,String> params = new HashMap();
            params.put("deviceId",app.deviceId);
            params.put("ostype","android");
            // The map holds strings only, so the integer version code is concatenated to text.
            params.put("versioncode",""+AppUtils.getVersionCode(context));
            JSONObject jsonObject = new JSONObject(params);
            AppUtils.logInfo("dev","版本更新上传参数：" + jsonObject.toString());
            // Volley's JsonObjectRequest without an explicit method sends a POST when the body is
            // not null.
            JsonObjectRequest request = new JsonObjectRequest("https://www.fintech-app.example:9129/message/checkAppUpdate",jsonObject,new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("dev","版本更新返回数据：" + response.toString());
                    try {
                        // A Gson or field error falls through to the catch, which also dismisses
                        // the loading dialog.
                        Entity_Update updateEntity = new Gson().fromJson(response.toString(),Entity_Update.class);
                        if (updateEntity != null && updateEntity.getStatusCode() == 0) {
                            if ("yes".equals(updateEntity.getUpdateStatus())) {
                                DialogUtils.showUpdateDialog(context,updateEntity);
                                PreferenceUtils.put(context,"has_update",true);
                            } else {
                                //已是最新版本
                                PreferenceUtils.put(context,"has_update",false);
                            }
                        } else {
                            PreferenceUtils.put(context,"has_update",false);
                            AppUtils.showShortToast(context, updateEntity.getStatusMessage());
                        }
                        DialogUtils.dismissLoading();
                    } catch (Exception e) {
                        PreferenceUtils.put(context,"has_update",false);
                        AppUtils.showShortToast(context,getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                }
            }, new Response.ErrorListener() {
                // Network failures only dismiss the dialog and clear the flag, with no message to
                // the user.
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    PreferenceUtils.put(context,"has_update",false);
                }
            });
            // This request gets no tag, unlike the two profile requests.
            RequestManager.getInstance(context).addRequest(request);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            startActivityForResult(IntentUtil.createCameraIntent(context, imageFile), 101);
                        }
                    }
                } else {
                    AppUtils.showShortToast(context,"请允许示例理财获取使用相机的权限，否则您无法使用拍照功能更换您的头像");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_NICKNAME: //修改昵称返回
                if (resultCode == Activity.RESULT_OK) {
                    // Only an empty returned nickname is drawn here, as the orange placeholder; a
                    // non-empty one reaches the view through onResume's reload.
                    if (AppUtils.isEmpty(data.getStringExtra("nickname"))) {
                        tv_ss_nickname.setText("未设置");
                        tv_ss_nickname.setTextColor(Color.parseColor("#ff7901"));
                    }
                    AppUtils.showShortToast(context,"昵称设置成功！");
                }
                break;
            case REQUEST_CODE_MAIL: //修改邮箱返回
                if (resultCode == Activity.RESULT_OK) {
                    // Masked with the same three-character rule as in updateUserInfoView.
                    String email = data.getStringExtra("email");
                    String[] emails = email.split("@");
                    if (emails[0].length() > 3) {
                        tv_ss_email.setText(emails[0].substring(0,3) + "***@" + emails[1]);
                    } else {
                        tv_ss_email.setText(emails[0]+ "***@" + emails[1]);
                    }
                    tv_ss_email.setTextColor(getResources().getColor(R.color.gray_text));
                    AppUtils.showShortToast(context,"绑定邮箱成功！");
                }
                break;
            case 101: //拍照返回
                if(resultCode == Activity.RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(context, "com.dorlarex.fileprovider", imageFile);
                        ImageUtils.startCropActivity(uri, context);
                    } else {
                        ImageUtils.startCropActivity(Uri.fromFile(imageFile), context);
                    }
                }
                break;
            case 102: //相册返回
                if(resultCode == Activity.RESULT_OK) {
                    AppUtils.logInfo("dev", "图片地址" + data.getData());
                    // The gallery URI goes straight to cropping; no local copy is made first.
                    ImageUtils.startCropActivity(data.getData(), context);
                }
                break;
            case 106: //裁剪返回
                if(resultCode == Activity.RESULT_OK) {
                    // The crop result is the only path into handleImageResult and the upload
                    // chain.
                    handleImageResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    /**
     * Creates a new cache file and saves the cropped bitmap from the intent into it. A returned
     * string that isImagePath accepts starts the upload; any other string is shown to the user as
     * a toast.
     */
    public void handleImageResult(int requestCode, int resultCode, Intent data) {
        if(resultCode != Activity.RESULT_CANCELED) {
            imageFile = ImageUtils.createCacheFile();
            imagePath = ImageUtils.saveBitmapFromIntent(data, imageFile);
            if(ImageUtils.isImagePath(imagePath)) {
                uploadHeadPic();
            } else {
                AppUtils.showShortToast(context, imagePath);
            }
        }
    }

    /**
     * The loading dialog opened here stays up through the upload and is dismissed by
     * uploadUserPic's response handlers.
     */
    private void uploadHeadPic() {
        if(!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context,getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            FileUploadTask task = new FileUploadTask("https://www.fintech-app.example:9129/fileupload/png", imagePath);
            AppUtils.logInfo("dev","头像上传本地图片路径" + imagePath);
            // The progress callback is a no-op, so no progress is shown.
            task.setOnProgressListener(new FileUploadTask.OnProgressListener() {//进度
                @Override
                public void onProgress(Integer value) {
                    //上传进度条
                }
            });

            task.setOnUploadResultListener(new FileUploadTask.OnUploadResultListener() {//结果回调
                @Override
                public void onUploadResult(String url) {
                    AppUtils.logInfo("dev","上传图片----" + url);
                    // Removes every double quote from the server reply, e.g. "\"abc\"" becomes
                    // "abc", and keeps the result for retries.
                    uploadedImageUrl = url.replaceAll("\"","");
                    uploadUserPic(uploadedImageUrl);
                }
            });
            task.execute();
        }
    }

    /**
     * Posts the uploaded id with deviceId and sessionId. Status 0 means statusMessage carries the
     * new picture URL. Status -100 or a message containing "请登录" triggers autoLogin, which resends
     * on accept and logs out on reject. Status -1 or "您已在别处登录" shows the message and logs out, and
     * any other status just shows it.
     */
    protected void uploadUserPic(String url) {
        if(!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context,getString(R.string.net_error));
        } else {
            Map<String,String> params = new HashMap();
            params.put("deviceId",app.deviceId);
            params.put("sessionId",app.sessionId);
            params.put("userpicid",url);
            JSONObject jsonObject = new JSONObject(params);
            AppUtils.logInfo("dev","上传头像上传参数：userpicid=" + url);
            // Both this method and loadUserInfo call cancelAll(context) before queueing a request
            // tagged with context; keep the tag and the cancel call together if either changes.
            RequestManager.getInstance(context).cancelAll(context);
            JsonObjectRequest request = new JsonObjectRequest("https://www.fintech-app.example:9129/message/uploadUserPic",jsonObject,new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("dev","上传头像返回数据：" + response.toString());
                    DialogUtils.dismissLoading();
                    try {
                        Entity_Common commonEntity = new Gson().fromJson(response.toString(),Entity_Common.class);
                        if (commonEntity != null && commonEntity.getStatusCode() == 0) {
                            //上传成功
                            AppUtils.showShortToast(context,"头像上传成功");
                            // Updates the cached user so later calls to updateUserInfoView show
                            // the new avatar too.
                            app.userInfo.setUserpicurl(commonEntity.getStatusMessage());
                            GlideHelper.with(context).load(commonEntity.getStatusMessage()).placeholder(R.mipmap.ic_default).into(iv_head_pic);
                        } else if (commonEntity.getStatusCode() == -100 || String.valueOf(commonEntity.getStatusMessage()).contains("请登录")) {
                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onAccept() {
                                    // Resends the field rather than the parameter; both hold the
                                    // same stripped id in the upload chain.
                                    uploadUserPic(uploadedImageUrl);
                                }

                                @Override
                                public void onReject() {
                                    app.logout(context, 1);
                                }
                            });
                        } else if (commonEntity.getStatusCode() == -1 || commonEntity.getStatusMessage().contains("您已在别处登录")) {
                            AppUtils.showShortToast(context, commonEntity.getStatusMessage());
                            app.logout(context, 1);
                        } else {
                            AppUtils.showShortToast(context, commonEntity.getStatusMessage());
                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(context,getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    // Dismissal repeats here and in the branches above, so every path through
                    // onResponse ends with the dialog closed.
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context,getString(R.string.net_exception));
                }
            });
            request.setTag(context);
            RequestManager.getInstance(context).addRequest(request);
        }
    }

    /**
     * Loads the account with type "0" and the current session. Any status other than 0 leaves
     * app.userInfo unchanged. A -100 or "请登录" reply reruns this method after a successful
     * autoLogin, and a rejected one logs out and closes the screen. A -1 or "您已在别处登录" reply logs
     * out but keeps the screen open.
     */
    public void loadUserInfo() {
        DialogUtils.showLoading(context);
        Map<String,String> params = new HashMap();
        params.put("deviceId",app.deviceId);
        params.put("sessionId",app.sessionId);
        params.put("type","0");
        JSONObject jsonObject = new JSONObject(params);
        AppUtils.logInfo("dev","获取用户信息上传参数：deviceId=" + app.deviceId + ", type=0");
        // Called before every load, including each autoLogin retry, so a reload queues after that
        // call.
        RequestManager.getInstance(context).cancelAll(context);
        JsonObjectRequest request = new JsonObjectRequest("https://www.fintech-app.example:9129/message/getMyAccount",jsonObject,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("dev","获取用户信息返回数据：" + response.toString());
                DialogUtils.dismissLoading();
                try {
                    // Only status 0 replaces app.userInfo, redraws the view and writes the
                    // UserInfo file.
                    Entity_UserInfo info = new Gson().fromJson(response.toString(), Entity_UserInfo.class);
                    if (info != null && info.getStatusCode() == 0) {
                        app.userInfo = info;
                        // updateUserInfoView never calls back into loadUserInfo, so this redraw
                        // cannot start another request.
                        updateUserInfoView();
                        AppUtils.writeTextFile(context, "UserInfo", response.toString());
                        // The combined case comes first; otherwise the else-if chain would show
                        // only the single-flag warning when both tgyc and cgyc are "1".
                        if ("1".equals(app.userInfo.getTgyc()) && "1".equals(app.userInfo.getCgyc())) {
                            AppUtils.showLongToast(context, "江西银行存管系统及第三方托管系统无法正常连通，请您稍后再试。");
                        } else if ("1".equals(app.userInfo.getTgyc())) {
                            AppUtils.showLongToast(context, "第三方托管系统无法正常连通，请您稍后再试。");
                        } else if ("1".equals(app.userInfo.getCgyc())) {
                            AppUtils.showLongToast(context, "江西银行存管系统无法正常连通，请您稍后再试。");
                        }
                    } else if (info.getStatusCode() == -100 || String.valueOf(info.getStatusMessage()).contains("请登录")) {
                        app.autoLogin(new TwoWayListener() {
                            @Override
                            public void onAccept() {
                                loadUserInfo();
                            }

                            @Override
                            public void onReject() {
                                app.logout(context, 1);
                                // Unlike the reject path in uploadUserPic, this one also closes
                                // the settings screen.
                                finish();
                            }
                        });
                    } else if (info.getStatusCode() == -1 || info.getStatusMessage().contains("您已在别处登录")) {
                        AppUtils.showShortToast(context, info.getStatusMessage());
                        app.logout(context, 1);
                    } else {
                        AppUtils.showShortToast(context, info.getStatusMessage());
                    }
                } catch (Exception e) {
                    AppUtils.showShortToast(context,getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only close the dialog; the view keeps its cached data and no
                // message appears.
                DialogUtils.dismissLoading();
            }
        });
        // The tag ties this request to the cancelAll(context) calls in this method and in
        // uploadUserPic.
        request.setTag(context);
        RequestManager.getInstance(context).addRequest(request);
    }
}
