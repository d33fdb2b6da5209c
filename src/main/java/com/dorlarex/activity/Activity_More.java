/*
 * Shows a version label and five tappable rows: intro page, update check, activities list,
 * app-store rating and a support-line call. onCreate reads a cached has_update flag from
 * preferences to decide whether the update row is clickable and what the version label says.
 * checkUpdate is the only code here that writes that flag, from a server reply, so the label
 * reflects a new result only the next time the screen is created. The call row goes through a
 * confirmation dialog and, on Android 6.0 and later, a runtime CALL_PHONE request whose answer
 * arrives in onRequestPermissionsResult under request code 1.
 */
package com.dorlarex.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Update;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DensityUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_More extends JJSBaseActivity {

  @BindView(R.id.ll_welcome)
  LinearLayout llWelcome;
  @BindView(R.id.rl_update)
  RelativeLayout rlUpdate;
  @BindView(R.id.ll_more_exciting)
  LinearLayout llMoreExciting;
  @BindView(R.id.ll_more_appscore)
  LinearLayout llAppScore;
  @BindView(R.id.rl_call)
  RelativeLayout rlCall;
  @BindView(R.id.tv_version)
  TextView tvVersion;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setLayout(R.layout.activity_more, HEAD_TYPE_TITLE);
    setTitleButtons("返回", "更多精彩", "");
    // Binding must come before the setClickable calls below, because setting a click listener on
    // an Android view turns clickable back on; binding later would undo setClickable(false).
    ButterKnife.bind(this);

    // Falls back to false when the key was never stored, for example before any update check has
    // run, which selects the up-to-date label.
    boolean has_update = (boolean) PreferenceUtils.get(context, "has_update", false);
    if (has_update) {
      rlUpdate.setClickable(true);
      Drawable drawabledown = getResources().getDrawable(R.mipmap.rightarrows_gray);
      // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
      drawabledown.setBounds(0,0, drawabledown.getMinimumWidth(),drawabledown.getMinimumHeight());
      tvVersion.setCompoundDrawables(null,null,drawabledown,null);
      tvVersion.setCompoundDrawablePadding(DensityUtils.dip2px(context, 7));
      tvVersion.setText(AppUtils.getVersionNameWithPrefix(context)+" (可更新)");
    } else {
      // With no known update, touch taps on the row are ignored, so they don't reach checkUpdate.
      rlUpdate.setClickable(false);
      tvVersion.setText(AppUtils.getVersionNameWithPrefix(context)+" (已是最新版)");
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    EventTracker.trackPage(this.getClass().getSimpleName(), "更多精彩", "");
  }

  /**
   * One handler serves all five rows and picks a branch by the clicked view's id; each branch logs
   * an analytics event before acting.
   */
  @OnClick({R.id.ll_welcome, R.id.rl_update, R.id.ll_more_exciting, R.id.ll_more_appscore, R.id.rl_call})
  public void onClick(View v) {
    Intent intent;
    switch (v.getId()) {
      case R.id.ll_welcome:
        EventTracker.trackEvent(this.getClass().getSimpleName(), "更多精彩", "欢迎页button", "");
        intent = new Intent(context, Activity_Introduce.class).putExtra("more", "more");
        startActivity(intent);
        break;
      case R.id.rl_update:
        EventTracker.trackEvent(this.getClass().getSimpleName(), "更多精彩", "检测更新button", "");
        checkUpdate();
        break;
      case R.id.ll_more_exciting:
        EventTracker.trackEvent(this.getClass().getSimpleName(), "更多精彩", "精彩活动button", "");
        intent = new Intent(context, Activity_Activities.class);
        startActivity(intent);
        break;
      case R.id.ll_more_appscore:
        EventTracker.trackEvent(this.getClass().getSimpleName(), "更多精彩", "App评分button", "");
        // If no installed app handles the market: scheme, startActivity throws
        // ActivityNotFoundException and the catch opens a web page instead.
        try {
          Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
          intent = new Intent(Intent.ACTION_VIEW, uri);
          startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.qq.com/#id=detail&appid=YOUR_APP_ID")));
        }
        break;
      case R.id.rl_call:
        EventTracker.trackEvent(this.getClass().getSimpleName(), "更多精彩", "客服电话button", "");
        DialogUtils.showConfirmDialog(context, "", "400-000-0000\n周一至周五9:00-18:00", "呼叫", "取消",
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Below 6.0, CALL_PHONE is granted at install time, so the call starts directly
                // without a runtime check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判读版本是否在6.0以上
                  if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {//有调用电话权限
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + "400-000-0000");
                    intent.setData(data);
                    startActivity(intent);
                  } else {//没有权限，申请权限。
                    String[] permissions = {Manifest.permission.CALL_PHONE};
                    // Request code 1 must match the case in onRequestPermissionsResult, which
                    // places the call once the user grants the permission.
                    requestPermissions(permissions, 1);
                  }
                } else {
                  Intent intent = new Intent(Intent.ACTION_CALL);
                  Uri data = Uri.parse("tel:" + "400-000-0000");
                  intent.setData(data);
                  startActivity(intent);
                }
              }
            }, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {}
            });
        break;
      default:
        break;
    }
  }

  private void checkUpdate() {
    // Without a connection no request is sent and a toast appears; the loading dialog opens only
    // on the connected path, so every callback below must close it.
    if (AppUtils.isNetworkConnected(context)) {
      DialogUtils.showLoading(context);
      Map<String, String> params = new HashMap<>();
      params.put("deviceId", app.deviceId);
      params.put("ostype", "android");
      params.put("versioncode", AppUtils.getVersionCode(context) + "");
      JSONObject json = new JSONObject(params);
      AppUtils.logInfo("dev", "版本更新上传参数：" + json.toString());
      // Volley sends a non-null JSON body as a POST and delivers both callbacks on the main
      // thread, so they can touch dialogs and preferences directly.
      JsonObjectRequest req = new JsonObjectRequest("https://api.example:9129/message/checkAppUpdate", json,
          new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
              AppUtils.logInfo("dev", "版本更新返回数据：" + jsonObject.toString());
              try {
                Entity_Update update = new Gson().fromJson(jsonObject.toString(), Entity_Update.class);
                // Only status code 0 together with update status "yes" stores true and shows the
                // update dialog. For example, {statusCode:0, updateStatus:"no"} stores false, and
                // any non-zero status code stores false and shows the server's message.
                if (update != null && update.getStatusCode() == 0) {
                  if (update.getUpdateStatus().equals("yes")) {
                    DialogUtils.showUpdateDialog(context, update);
                    PreferenceUtils.put(context, "has_update", true);
                  } else {
                    PreferenceUtils.put(context, "has_update", false);
                  }
                } else {
                  PreferenceUtils.put(context, "has_update", false);
                  AppUtils.showShortToast(context, update.getStatusMessage());
                }
                DialogUtils.dismissLoading();
              } catch (Exception e) {
                PreferenceUtils.put(context, "has_update", false);
                AppUtils.showShortToast(context, getString(R.string.net_exception));
                DialogUtils.dismissLoading();
              }
            }
          }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          // On a network or server error the loading dialog closes and the flag resets to false,
          // with no message shown.
          DialogUtils.dismissLoading();
          PreferenceUtils.put(context, "has_update", false);
        }
      });
      RequestManager.getRequestQueue(context).add(req);
    } else {
      AppUtils.showShortToast(context, getString(R.string.net_error));
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case 1:
        // An empty grantResults array, as when the request is interrupted, places no call; only a
        // grant of the single requested permission dials.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          Intent intent = new Intent(Intent.ACTION_CALL);
          Uri data = Uri.parse("tel:" + "400-000-0000");
          intent.setData(data);
          startActivity(intent);
        }
        break;
    }
  }
}
