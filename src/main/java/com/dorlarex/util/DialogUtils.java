/*
 * Static helpers that build and show the app's dialogs, toasts and soft-keyboard actions from an
 * activity context. Most dialog methods inflate a layout through the context cast to
 * JJSBaseActivity, so callers must pass such an activity. Each method then sizes or positions the
 * window, wires every button to run the caller's listener before dismissing, and shows the dialog
 * at once. Two dialogs live in static fields and are reused: the loading dialog until
 * dismissLoading, and the rating dialog while calls come from the same context. The home ad dialog
 * maps an action code to a screen and checks login state before member-only screens, and the
 * update dialog starts and binds a download service.
 */
package com.dorlarex.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.sdk.EventTracker;
import com.dorlarex.activity.Activity_Activities;
import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_Birthday_Reward;
import com.dorlarex.activity.Activity_ByPeople;
import com.dorlarex.activity.Activity_CommonNews_Detail;
import com.dorlarex.activity.Activity_EnterpriseLoanDetails;
import com.dorlarex.activity.Activity_Exchange;
import com.dorlarex.activity.Activity_InvestRecord;
import com.dorlarex.activity.Activity_Invitation;
import com.dorlarex.activity.Activity_Login;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_MemberCenter;
import com.dorlarex.activity.Activity_MyExperience;
import com.dorlarex.activity.Activity_MyInterest;
import com.dorlarex.activity.Activity_MyJJSCoin;
import com.dorlarex.activity.Activity_MyRedPacket;
import com.dorlarex.activity.Activity_NewProjectDetails;
import com.dorlarex.activity.Activity_PaymentCalendar;
import com.dorlarex.activity.Activity_RollOutPeople;
import com.dorlarex.activity.Activity_SecuritySetting;
import com.dorlarex.activity.Activity_Setting;
import com.dorlarex.activity.Activity_SignIn;
import com.dorlarex.app.GlideHelper;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.AddressCallback;
import com.dorlarex.callback.ThreeStateListener;
import com.dorlarex.callback.TrackCallback;
import com.dorlarex.entity.Entity_AddressDetail;
import com.dorlarex.entity.Entity_ShowCurrentApplyForAdvanceRepay;
import com.dorlarex.entity.Entity_Update;
import com.dorlarex.service.JJSDownloadService;
import com.dorlarex.views.AlertDialogLeft;
import com.dorlarex.views.CustomAlertDialog;
import com.dorlarex.views.EditTextWithDel;
import com.dorlarex.views.LoadingDialog;
import com.dorlarex.views.wheelview.LoopView;
import com.dorlarex.views.wheelview.OnWheelSelectListener;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DialogUtils {
    /**
     * One shared instance. It is built with the context of the first showLoading call after a
     * dismissLoading, and reused until the next dismissLoading or until that activity finishes.
     */
    private static LoadingDialog loadingDialog;

    /**
     * The context loadingDialog was built with.
     */
    private static Context loadingContext;

    /**
     * Holds the last toast shown by showToast so the next call can cancel it. Public and static,
     * so any other code can also read or cancel the current toast.
     */
    public static Toast toast = null;

    /**
     * 显示载入对话框
     *
     * @param context 上下文对象
     */
    public static void showLoading(Context context) {
        // A new LoadingDialog is built only when none exists or the stored context is an Activity
        // that is finishing; a stored context that is not an Activity never counts as finished.
        // When the instance is reused, the context passed to this call is ignored.
        try {
            // While the instance exists and its activity has not finished, a second showLoading
            // shows the same dialog again rather than stacking another one.
            if (loadingDialog == null || (loadingContext instanceof Activity && ((Activity) loadingContext).isFinishing())) {
                loadingDialog = new LoadingDialog(context, "");
                loadingContext = context;
            }
            // Outside touches are ignored, so the dialog normally goes away through dismissLoading
            // rather than a stray tap.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } catch (Exception e) {
            // Any failure while building or showing, such as a window that can no longer take
            // dialogs, is printed and logged here and never reaches the caller. loadingDialog may
            // still hold the instance built before the failure.
            e.printStackTrace();
            AppUtils.logError("kpt", e.toString());
        }

    }
    /**
     * 隐藏载入对话框
     */

    public static void dismissLoading() {
        // With nothing shown this does nothing. Clearing both fields makes the next showLoading
        // build a fresh dialog bound to that call's context, so each show and dismiss pair gets
        // its own instance.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
            loadingContext = null;
        }
    }

    /**
     * 系统Toast提示，默认居中显示
     *
     * @param context  上下文对象
     * @param text     提示文字
     * @param duration 显示时间
     */
    public static void showToast(Context context, CharSequence text, int duration) {
        // Cancelling the previous toast first means that rapid calls show only the newest text
        // instead of queueing one toast after another.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, duration);
        if (toast != null) {
            // Gravity.CENTER with zero offsets places every toast from this method in the middle
            // of the screen instead of the platform's default position.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 显示软件盘
     *
     * @param context 上下文对象
     * @param view    定位View
     */
    public static void showKeyboard(final Context context, final EditText view) {
        // Each call creates its own Timer, whose task runs once on the timer's background thread
        // 500 ms later. Focus is requested right away on the caller's thread, before the keyboard
        // is toggled.
        Timer timer = new Timer();
        // 延时0.5秒显示键盘
        timer.schedule(new TimerTask() {
            public void run() {
                // 自动弹出键盘
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state, so a keyboard that is
                // already up when the delay ends is hidden instead. HIDE_NOT_ALWAYS is the flag
                // used when the toggle hides it.
                inputManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }, 500);
        // A null view only skips the focus request; the keyboard is still toggled after the delay.
        if (view != null) {
            view.requestFocus();
        }
    }

    /**
     * 隐藏键盘
     *
     * @param context
     * @param view
     */
    public static void hideKeyboard(Context context, EditText view) {
        // view supplies the window token, so it must be non-null and attached to a window for the
        // hide request to reach the keyboard.
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏键盘
     *
     * @param context
     */
    public static void hideKeyboard(Context context) {
        // context must be an Activity. With no focused view the call does nothing.
        Activity activity = (Activity) context;
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The activity's currently focused view supplies the token, so callers need no reference
        // to the edit field.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            inputManager.hideSoftInputFromWindow(focus
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 自定义对话框
     *
     * @param context       上下文对象
     * @param title         标题
     * @param message       内容
     * @param negativeText  左按钮文字
     * @param positiveText  右按钮文字
     * @param negativeClick 左按钮事件
     * @param positiveClick 右按钮事件
     * @param cancelable    点击空白处是否能取消
     */
    public static void showConfirmDialog(Context context, String title,
                                         String message, String negativeText, String positiveText,
                                         DialogInterface.OnClickListener negativeClick, DialogInterface.OnClickListener positiveClick,
                                         boolean cancelable) {
        // Builds a fresh CustomAlertDialog on every call and passes title, message, button texts
        // and listeners straight to the builder. The overload below fixes cancelable to true.
        CustomAlertDialog.Builder dialog = new CustomAlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButton(negativeText, negativeClick);
        dialog.setPositiveButton(positiveText, positiveClick);
        dialog.setCancelable(cancelable);
        dialog.create().show();
    }

    /**
     * 自定义对话框
     *
     * @param context       上下文对象
     * @param title         标题
     * @param message       内容
     * @param negativeText  左按钮文字
     * @param positiveText  右按钮文字
     * @param negativeClick 左按钮事件
     * @param positiveClick 右按钮事件
     */
    public static void showConfirmDialog(Context context, String title,
                                         String message, String negativeText, String positiveText,
                                         DialogInterface.OnClickListener negativeClick, DialogInterface.OnClickListener positiveClick) {
        // Defaults cancelable to true, so the builder lets this dialog be cancelled. Use the
        // eight-argument form to prevent that.
        showConfirmDialog(context, title, message, negativeText, positiveText,
                negativeClick, positiveClick, true);
    }

    /**
     * 自定义alert对话框
     *
     * @param context       上下文对象
     * @param title         标题
     * @param message       内容
     * @param negativeText  左按钮文字
     * @param positiveText  右按钮文字
     * @param negativeClick 左按钮事件
     * @param positiveClick 右按钮事件
     * @param cancelable    点击空白处是否能取消
     */
    public static void showAlertDialog(Context context, String title,
                                       String message, String negativeText, String positiveText,
                                       DialogInterface.OnClickListener negativeClick, DialogInterface.OnClickListener positiveClick,
                                       boolean cancelable) {
        // Same sequence as showConfirmDialog; only the builder type, AlertDialogLeft, differs
        // between the two.
        AlertDialogLeft.Builder dialog = new AlertDialogLeft.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButton(negativeText, negativeClick);
        dialog.setPositiveButton(positiveText, positiveClick);
        dialog.setCancelable(cancelable);
        dialog.create().show();
    }

    /**
     * 自定义alert对话框
     *
     * @param context       上下文对象
     * @param title         标题
     * @param message       未使用，内容显示为空
     * @param negativeText  左按钮文字
     * @param positiveText  右按钮文字
     * @param negativeClick 左按钮事件
     * @param positiveClick 右按钮事件
     * @param cancelable    点击空白处是否能取消
     */
    public static void showMessageDialog(Context context, String title,
                                         StringBuilder message, String negativeText, String positiveText,
                                         DialogInterface.OnClickListener negativeClick, DialogInterface.OnClickListener positiveClick,
                                         boolean cancelable) {
        AlertDialogLeft.Builder dialog = new AlertDialogLeft.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage("");
        dialog.setNegativeButton(negativeText, negativeClick);
        dialog.setPositiveButton(positiveText, positiveClick);
        dialog.setCancelable(cancelable);
        dialog.create().show();
    }

    /**
     * 自定义alert对话框
     *
     * @param context       上下文对象
     * @param title         标题
     * @param message       内容
     * @param negativeText  左按钮文字
     * @param positiveText  右按钮文字
     * @param negativeClick 左按钮事件
     * @param positiveClick 右按钮事件
     */
    public static void showAlertDialog(Context context, String title,
                                       String message, String negativeText, String positiveText,
                                       DialogInterface.OnClickListener negativeClick, DialogInterface.OnClickListener positiveClick) {
        showAlertDialog(context, title, message, negativeText, positiveText,
                negativeClick, positiveClick, true);
    }

    /**
     * 自定义alert对话框
     *
     * @param context       上下文对象
     * @param title         标题
     * @param message       未使用，内容显示为空
     * @param negativeText  左按钮文字
     * @param positiveText  右按钮文字
     * @param negativeClick 左按钮事件
     * @param positiveClick 右按钮事件
     */
    public static void showMessageDialog(Context context, String title,
                                         StringBuilder message, String negativeText, String positiveText,
                                         DialogInterface.OnClickListener negativeClick, DialogInterface.OnClickListener positiveClick) {
        // Forwards with cancelable set to true, like the other short overloads.
        showMessageDialog(context, title, message, negativeText, positiveText,
                negativeClick, positiveClick, true);
    }

    /**
     * 弹出照片选择框
     *
     * @param context        上下文对象
     * @param albumListener  相册点击事件
     * @param cameraListener 拍照点击事件
     */
    public static void showPhotoChooseDialog(Context context, OnClickListener albumListener, OnClickListener cameraListener) {
        // The context is cast to JJSBaseActivity to reach its layout inflater and, below, its
        // window manager, so any other Context type throws ClassCastException here.
        View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.btn_album).setOnClickListener(new OnClickListener() {

            // The caller's listener runs before dismissal, so it still sees the dialog's view. The
            // camera button below uses the same order.
            public void onClick(View v) {
                albumListener.onClick(v);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_camera).setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                cameraListener.onClick(v);
                dialog.dismiss();
            }
        });
        // Cancel only dismisses and calls neither listener. An outside tap does the same, because
        // outside touches are enabled at the end.
        view.findViewById(R.id.btn_cancle).setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.popwin_anim_style);
        // getAttributes returns the window's own attributes object, so the edits below change it
        // in place and onWindowAttributesChanged hands it back to the dialog before show. The
        // sheet spans the full width and wraps its height.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = ((JJSBaseActivity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 比对密码对话框
     *
     * @param context  上下文对象
     * @param password 对比密码
     * @param listener 对话框按钮事件
     */
    public static void showPasswordDialog(final Context context, final String password, final ThreeStateListener listener) {
        // The view is final because the check button reads the EditText from it at click time, not
        // when the dialog is built.
        final View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.jjs_edittext_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.addContentView(view, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout infoLayout = (LinearLayout) view
                .findViewById(R.id.lLayout_bg);
        // The content panel is 75% of the screen width, truncated to int: a 1080 px wide screen
        // gives 810 px, and the height wraps the content.
        infoLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (DensityUtils.getScreenWidth(context) * 0.75), LinearLayout.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.btn_neg).setOnClickListener(
                new OnClickListener() {

                    public void onClick(View v) {
                        EditText et = (EditText) view.findViewById(R.id.et_check_password);
                        // btn_neg is the check button. The typed text must equal password exactly,
                        // with no trimming or case folding, to call onStart; anything else calls
                        // onPause. For example, typing 1234 followed by a space against 1234 calls
                        // onPause.
                        if (et.getText().toString().equals(password)) {
                            listener.onStart();
                        } else {
                            listener.onPause();
                        }
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.btn_pos).setOnClickListener(
                new OnClickListener() {

                    public void onClick(View v) {
                        // btn_pos reports onStop without reading the field. Each of the three
                        // callbacks is followed by dismissal, while an outside tap dismisses
                        // without any callback.
                        listener.onStop();
                        dialog.dismiss();
                    }
                });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 配置新手引导页面
     *
     * @param context 上下文对象
     */
    @SuppressLint("NewApi")
    public static void showUserGuide(final Context context) {
        // Full-screen guide overlay. A tap on ll_user_guide, or outside the window, is what closes
        // it; no caller callback is involved.
        final View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.activity_user_guide, null);
        final Dialog dialog = new Dialog(context, R.style.GuideWindowStyle);
        dialog.setContentView(view, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.findViewById(R.id.ll_user_guide).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.userguide_anim_style);
        // Dim amount 0 leaves the activity underneath at full brightness, and FLAG_FULLSCREEN
        // hides the status bar while the overlay is up.
        window.setDimAmount(0f);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = ((JJSBaseActivity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 显示页面引导图片
     *
     * @param context
     */
    @SuppressLint("NewApi")
    public static void showPcGuide(final Context context, final int guideType, final OnClickListener listener) {
        final View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.activity_pc_guide, null);
        final Dialog dialog = new Dialog(context, R.style.GuideWindowStyle);
        dialog.setContentView(view, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // guideType 0 selects the not-logged-in guide image; every other value, including
        // negatives, selects the logged-in one.
        if (guideType == 0) {
            view.findViewById(R.id.ll_pc_guide).setBackgroundResource(R.mipmap.ic_myaccount_guide_unlogin);
        } else {
            view.findViewById(R.id.ll_pc_guide).setBackgroundResource(R.mipmap.ic_myaccount_guide);
        }
        view.findViewById(R.id.ll_pc_guide).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The caller's listener runs first and the overlay closes after it. An outside tap
                // closes the overlay without calling the listener.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.userguide_anim_style);
        window.setDimAmount(0f);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = ((JJSBaseActivity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 首页广告页弹窗
     *
     * @param context    上下文对象
     * @param imgUrl     图片链接地址
     * @param targetUrl  跳转页面链接
     * @param adType     链接类型，0：Url链接，1：原生跳转
     * @param adAction   原生跳转类型
     */
    public static void showHomeAd(final Context context, final String imgUrl, final String targetUrl, final String adType, final String adAction) {
        // The ad dialog is made non-cancelable at the end, so neither the back key nor an outside
        // tap closes it. It closes only through the close button or through an ad tap whose branch
        // reaches a dismiss call.
        final View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.layout_home_ad, null);
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.addContentView(view, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout infoLayout = (LinearLayout) view
                .findViewById(R.id.ll_ad_bg);
        // Panel width is 80% of the screen width, for example 864 px on a 1080 px screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (DensityUtils.getScreenWidth(context) * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        infoLayout.setLayoutParams(params);
        GlideHelper.with(context).load(imgUrl).into((ImageView) view.findViewById(R.id.iv_ad));
        // A page view is tracked once each time the dialog is built, before any click.
        EventTracker.trackPage("Dialog_HomeAd", "首页广告弹窗", "");
        view.findViewById(R.id.btn_ad_closed).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.trackEvent("Dialog_HomeAd", "首页广告弹窗", "关闭button", "");
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.iv_ad).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.trackEvent("Dialog_HomeAd", "首页广告弹窗", "查看详情button", "");
                        // adType is compared with equals, so it must be non-null. The value 0
                        // opens targetUrl in Activity_Agreement and dismisses at once, 1
                        // dispatches on adAction below, and any other value does nothing, leaving
                        // the dialog open.
                        if (adType.equals("0")) {
                            context.startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 28).putExtra("title", "示例平台").putExtra("url", targetUrl));
                            dialog.dismiss();
                        } else if (adType.equals("1")) {
                            // adAction must be non-null, because a switch on a String throws
                            // NullPointerException on null. Codes with no case fall to default and
                            // only dismiss. Actions 4, 5, 6 and 12 pass targetUrl as the id extra
                            // rather than as a URL.
                            switch (adAction) {
                                case "1":
                                    // Actions 1 to 3 reopen Activity_Main at index 1 and differ
                                    // only in the selection extra: action 1 sends 2, action 2
                                    // sends 0, action 3 sends 1.
                                    context.startActivity(new Intent(context, Activity_Main.class).putExtra("index", "1").putExtra("selection", "2"));
                                    break;
                                case "2":
                                    context.startActivity(new Intent(context, Activity_Main.class).putExtra("index", "1").putExtra("selection", "0"));
                                    break;
                                case "3":
                                    context.startActivity(new Intent(context, Activity_Main.class).putExtra("index", "1").putExtra("selection", "1"));
                                    break;
                                case "4":
                                    context.startActivity(new Intent(context, Activity_NewProjectDetails.class).putExtra("id", targetUrl));
                                    break;
                                case "5":
                                    context.startActivity(new Intent(context, Activity_EnterpriseLoanDetails.class).putExtra("id", targetUrl));
                                    break;
                                case "6":
                                    context.startActivity(new Intent(context, Activity_NewProjectDetails.class).putExtra("id", targetUrl));
                                    break;
                                case "7":
                                    context.startActivity(new Intent(context, Activity_CommonNews_Detail.class).putExtra("url", targetUrl));
                                    break;
                                case "8":
                                    context.startActivity(new Intent(context, Activity_CommonNews_Detail.class).putExtra("url", targetUrl).putExtra("tag", "dynamic"));
                                    break;
                                case "9":
                                    context.startActivity(new Intent(context, Activity_Activities.class));
                                    break;
                                case "10":
                                    // Actions 10 and 14 and ad type 0 all open Activity_Agreement
                                    // with targetUrl; they differ only in the type extra and the
                                    // title.
                                    context.startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 26).putExtra("url", targetUrl).putExtra("title", "示例平台"));
                                    break;
                                // Action 11 switches tabs on the current screen instead of
                                // starting an activity, so context must be an Activity_Main or the
                                // cast throws ClassCastException.
                                case "11":
                                    ((Activity_Main) context).fortunePage = 2;
                                    ((Activity_Main) context).showTab(1);
                                    break;
                                case "12":
                                    context.startActivity(new Intent(context, Activity_EnterpriseLoanDetails.class).putExtra("id", targetUrl));
                                    break;
                                case "13":
                                    context.startActivity(new Intent(context, Activity_Main.class).putExtra("index", "2"));
                                    break;
                                case "14":
                                    context.startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 27).putExtra("url", targetUrl).putExtra("title", "精彩活动"));
                                    break;
                                case "15":
                                    // An empty sessionId sends the user to login through
                                    // startActivityForResult with request code 115, which also
                                    // needs context to be an Activity_Main. A signed-in user goes
                                    // straight to Activity_MemberCenter.
                                    if (AppUtils.isEmpty(((JJSBaseActivity) context).app.sessionId)) {// 携带token信息，判断是否登录
                                        Intent intent = new Intent(context, Activity_Login.class);
                                        ((Activity_Main) context).startActivityForResult(intent, 115);
                                    } else {
                                        context.startActivity(new Intent(context, Activity_MemberCenter.class));
                                    }
                                    break;
                                case "21":// 邀请宝
                                    // The invitation screen opens with no login check; only the
                                    // tap is tracked first.
                                    EventTracker.trackEvent("Fragment_Home", "首页", "banner图邀请button", "");
                                    context.startActivity(new Intent(context, Activity_Invitation.class));
                                    break;
                                case "22":// 签到
                                    // The intent declared here stays in scope for the later cases,
                                    // because all cases of a switch share one block. Cases 24 to
                                    // 37 assign it instead of declaring their own, so removing or
                                    // moving this declaration stops them from compiling.
                                    Intent intent = new Intent();
                                    EventTracker.trackEvent("Fragment_Home", "首页", "banner图签到button", "");
                                    // Login-gated pattern shared by most later cases. An empty
                                    // sessionId sends the user to Activity_Login with the case
                                    // number as the request code, 22 here. A signed-in user whose
                                    // userInfo is null gets a toast instead of the screen.
                                    if (AppUtils.isEmpty(((JJSBaseActivity) context).app.sessionId)) {// 携带token信息，判断是否登录
                                        intent.setClass(context, Activity_Login.class);
                                        ((Activity_Main) context).startActivityForResult(intent, 22);
                                    } else {
                                        if (((JJSBaseActivity) context).app.userInfo == null) {
                                            AppUtils.showShortToast(context, "服务器错误...");
                                            // Returning here skips the dismiss after the switch,
                                            // so the ad dialog stays on screen behind the toast.
                                            // Every later userInfo check returns the same way.
                                            return;
                                        }
                                        intent.setClass(context, Activity_SignIn.class);
                                        context.startActivity(intent);
                                    }
                                    break;
                                case "23":// 天天抽奖
                                    EventTracker.trackPage("Fragment_Home", "banner图抽奖button", "");
                                    // The stored raffleStatus decides the outcome. A value of 3
                                    // shows an ended notice in a single-button confirm dialog, 1
                                    // opens the raffle page with the stored raffle and share URLs,
                                    // and any other value, including the empty default, opens
                                    // nothing. The ad dialog is dismissed in all three.
                                    if ("3".equals(PreferenceUtils.get(context, "raffleStatus", ""))) {
                                        DialogUtils.showConfirmDialog(context, null, "啊哦~本期活动结束了呢~下次再见吧，么么哒~", "知道了", null, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }, null);
                                    } else if ("1".equals(PreferenceUtils.get(context, "raffleStatus", ""))) {
                                        context.startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 88).putExtra("title", "示例平台：天天抽大奖")
                                                .putExtra("raffleUrl", (String) PreferenceUtils.get(context, "raffleUrl", ""))
                                                .putExtra("raffleShareUrl", (String) PreferenceUtils.get(context, "raffleShareUrl", "")));
                                    }
                                    break;
                                case "24":// 查看投资记录
                                    // From this case on, the first tracking argument is the simple
                                    // class name of the context activity rather than a fixed page
                                    // label.
                                    EventTracker.trackEvent(context.getClass().getSimpleName(), "Fragment_Home", "banner图投资记录button", "");
                                    if (AppUtils.isEmpty(((JJSBaseActivity) context).app.sessionId)) {// 携带token信息，判断是否登录
                                        intent = new Intent(context, Activity_Login.class);
                                        ((Activity_Main) context).startActivityForResult(intent, 24);
                                    } else {
                                        if (((JJSBaseActivity) context).app.userInfo == null) {
                                            AppUtils.showShortToast(context, "服务器错误...");
                                            return;
                                        }
                                        context.startActivity(new Intent(context, Activity_InvestRecord.class));
                                    }
                                    break;
                                case "25":// 查看回款日历
                                    EventTracker.trackEvent(context.getClass().getSimpleName(), "Fragment_Home", "回款日历button", "");
                                    if (AppUtils.isEmpty(((JJSBaseActivity) context).app.sessionId)) {// 携带token信息，判断是否登录
                                        intent = new Intent(context, Activity_Login.class);
                                        ((Activity_Main) context).startActivityForResult(intent, 25);
                                    } else {
                                        if (((JJSBaseActivity) context).app.userInfo == null) {
                                            AppUtils.showShortToast(context, "服务器错误...");
                                            return;
                                        }
                                        context.startActivity(new Intent(context, Activity_PaymentCalendar.class));
                                    }
                                    break;
                                case "26":// 我是转出人
                                    EventTracker.trackEvent(context.getClass().getSimpleName(), "Fragment_Home", "我是转出人button", "");
                                    if (AppUtils.isEmpty(((JJSBaseActivity) context).app.sessionId)) {// 携带token信息，判断是否登录
                                        intent = new Intent(context, Activity_Login.class);
                                        ((Activity_Main) context).startActivityForResult(intent, 26);
                                    } else {
                                        if (((JJSBaseActivity) context).app.userInfo == null) {
                                            AppUtils.showShortToast(context, "服务器错误...");
                                            return;
                                        }
                                        // A transferSell of 0 shows a notice in a single-button
                                        // confirm dialog instead of the transfer screen. Any other
                                        // value opens Activity_RollOutPeople with selected 0, and
                                        // case 27 follows the same rule with selected 2.
                                        if ("0".equals(((JJSBaseActivity) context).app.userInfo.getTransferSell())) {
                                            DialogUtils.showConfirmDialog(context, null, "江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！", "知道了", null,
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }, null);
                                        } else {
                                            context.startActivity(new Intent(context, Activity_RollOutPeople.class).putExtra("selected", "0"));
                                        }
                                    }
                                    break;

                                case "27":// 我是转让人
                                    EventTracker.trackEvent(context.getClass().getSimpleName(), "Fragment_Home", "我是转出人button", "");
                                    if (AppUtils.isEmpty(((JJSBaseActivity) context).app.sessionId)) {// 携带token信息，判断是否登录
                                        intent = new Intent(context, Activity_Login.class);
                                        ((Activity_Main) context).startActivityForResult(intent, 27);
                                    } else {
                                        if (((JJSBaseActivity) context).app.userInfo == null) {
                                            AppUtils.showShortToast(context, "服务器错误...");
                                            return;
                                        }
                                        if ("0".equals(((JJSBaseActivity) context).app.userInfo.getTransferSell())) {
                                            DialogUtils.showConfirmDialog(context, null, "江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！", "知道了", null,
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }, null);
                                        } else {
                                            context.startActivity(new Intent(context, Activity_RollOutPeople.class).putExtra("selected", "2"));
                                        }
                                    }
                                    break;
                                case "28":// 我是购买人
                                    EventTracker.trackEvent(context.getClass().getSimpleName(), "Fragment_Home", "我是购买人button", "");
                                    if (AppUtils.isEmpty(((JJSBaseActivity) context).app.sessionId)) {// 携带token信息，判断是否登录
                                        intent = new Intent(context, Activity_Login.class);
                                        ((Activity_Main) context).startActivityForResult(intent, 28);
                                    } else {
                                        if (((JJSBaseActivity) context).app.userInfo == null) {
                                            AppUtils.showShortToast(context, "服务器错误...");
                                            return;
                                        }
                                        context.startActivity(new Intent(context, Activity_ByPeople.class));
                                    }
                                    break;
                                case "29":// 风评测试
                                    EventTracker.trackEvent(context.getClass().getSimpleName(), "Fragment_Home", "风险测评button", "");
                                    if (AppUtils.isEmpty(((JJSBaseActivity) context).app.sessionId)) {// 携带token信息，判断是否登录
                                        intent = new Intent(context, Activity_Login.class);
                                        ((Activity_Main) context).startActivityForResult(intent, 29);
                                    } else {
                                        if (((JJSBaseActivity) context).app.userInfo == null) {
                                            AppUtils.showShortToast(context, "服务器错误...");
                                            return;
                                        }
                                        if ("-1".equals(((JJSBaseActivity) context).app.userInfo.getFxcpScore())) {
                                            context.startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
                                        } else {
                                            context.startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
                                        }
                                    }
                                    break;
                                case "30":// 账户安全
                                    EventTracker.trackEvent(context.getClass().getSimpleName(), "Fragment_Home", "账户安全button", "");
                                    if (AppUtils.isEmpty(((JJSBaseActivity) context).app.sessionId)) {// 携带token信息，判断是否登录
                                        intent = new Intent(context, Activity_Login.class);
                                        ((Activity_Main) context).startActivityForResult(intent, 30);
                                    } else {
                                        if (((JJSBaseActivity) context).app.userInfo == null) {
                                            AppUtils.showShortToast(context, "服务器错误...");
                                            return;
                                        }
                                        context.startActivity(new Intent(context, Activity_SecuritySetting.class));
                                    }
                                    break;
                                case "31":// 设置
                                    // The settings screen opens with no login or userInfo check.
                                    context.startActivity(new Intent(context, Activity_Setting.class));
                                    break;
                                case "32":// 奖励兑换
                                    EventTracker.trackEvent(context.getClass().getSimpleName(), "我的账户", "奖励兑换button", "");
                                    if (AppUtils.isEmpty(((JJSBaseActivity) context).app.sessionId)) {// 携带token信息，判断是否登录
                                        intent = new Intent(context, Activity_Login.class);
                                        ((Activity_Main) context).startActivityForResult(intent, 32);
                                    } else {
                                        if (((JJSBaseActivity) context).app.userInfo == null) {
                                            AppUtils.showShortToast(context, "服务器错误...");
                                            return;
                                        }
                                        context.startActivity(new Intent(context, Activity_Exchange.class));
                                    }
                                    break;
                                case "33":// 我的红包
                                    EventTracker.trackEvent(context.getClass().getSimpleName(), "Fragment_Home", "我的红包button", "");
                                    if (AppUtils.isEmpty(((JJSBaseActivity) context).app.sessionId)) {// 携带token信息，判断是否登录
                                        intent = new Intent(context, Activity_Login.class);
                                        ((Activity_Main) context).startActivityForResult(intent, 33);
                                    } else {
                                        if (((JJSBaseActivity) context).app.userInfo == null) {
                                            AppUtils.showShortToast(context, "服务器错误...");
                                            return;
                                        }
                                        context.startActivity(new Intent(context, Activity_MyRedPacket.class));
                                    }
                                    break;
                                case "34":// 我的体验金
                                    EventTracker.trackEvent(context.getClass().getSimpleName(), "Fragment_Home", "我的体验金button", "");
                                    if (AppUtils.isEmpty(((JJSBaseActivity) context).app.sessionId)) {// 携带token信息，判断是否登录
                                        intent = new Intent(context, Activity_Login.class);
                                        ((Activity_Main) context).startActivityForResult(intent, 34);
                                    } else {
                                        if (((JJSBaseActivity) context).app.userInfo == null) {
                                            AppUtils.showShortToast(context, "服务器错误...");
                                            return;
                                        }
                                        context.startActivity(new Intent(context, Activity_MyExperience.class));
                                    }
                                    break;
                                case "35":// 我的加息券
                                    EventTracker.trackEvent(context.getClass().getSimpleName(), "Fragment_Home", "我的加息券button", "");
                                    if (AppUtils.isEmpty(((JJSBaseActivity) context).app.sessionId)) {// 携带token信息，判断是否登录
                                        intent = new Intent(context, Activity_Login.class);
                                        ((Activity_Main) context).startActivityForResult(intent, 35);
                                    } else {
                                        if (((JJSBaseActivity) context).app.userInfo == null) {
                                            AppUtils.showShortToast(context, "服务器错误...");
                                            return;
                                        }
                                        context.startActivity(new Intent(context, Activity_MyInterest.class));
                                    }
                                    break;
                                case "36":// 我的虚拟币
                                    EventTracker.trackEvent(context.getClass().getSimpleName(), "Fragment_Home", "我的示例币button", "");
                                    if (AppUtils.isEmpty(((JJSBaseActivity) context).app.sessionId)) {// 携带token信息，判断是否登录
                                        intent = new Intent(context, Activity_Login.class);
                                        ((Activity_Main) context).startActivityForResult(intent, 36);
                                    } else {
                                        if (((JJSBaseActivity) context).app.userInfo == null) {
                                            AppUtils.showShortToast(context, "服务器错误...");
                                            return;
                                        }
                                        context.startActivity(new Intent(context, Activity_MyJJSCoin.class));
                                    }
                                    break;
                                case "37":
                                    EventTracker.trackEvent(context.getClass().getSimpleName(), "Fragment_Home", "成长日记button", "");
                                    if (AppUtils.isEmpty(((JJSBaseActivity) context).app.sessionId)) {// 携带token信息，判断是否登录
                                        intent = new Intent(context, Activity_Login.class);
                                        ((Activity_Main) context).startActivityForResult(intent, 37);
                                    } else {
                                        if (((JJSBaseActivity) context).app.userInfo == null) {
                                            AppUtils.showShortToast(context, "服务器错误...");
                                            return;
                                        }
                                        context.startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 30).putExtra("title", "成长日记"));
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Reached after every adAction, including default, apart from the
                            // branches that return early when userInfo is null.
                            dialog.dismiss();
                        }
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 显示Pc引导页面
     *
     * @param context 上下文对象
     */
    public static void showPcGuideLayout(final Context context) {
        // Unlike the other guide overlays, this window is pinned to the top-left with zero offsets
        // and only wraps its content height, so it covers just the top of the screen. It keeps the
        // normal dim.
        final View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.layout_pc_guide, null);
        final Dialog dialog = new Dialog(context, R.style.GuideWindowStyle);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.iv_user_guide).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        window.setWindowAnimations(R.style.userguide_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 日期选择对话框
     *
     * @param context       上下文对象
     * @param yearList      年份数据
     * @param monthList     月份数据
     * @param initYearPos   初始显示年份
     * @param initMonthPos  初始显示月份
     * @param yearListener  年份滚轮监听
     * @param monthListener 月份滚轮监听
     * @param clickListener 确认按钮监听
     */
    public static void showDateDialog(Context context, List<String> yearList,
                                      List<String> monthList, int initYearPos, int initMonthPos,
                                      OnWheelSelectListener yearListener,
                                      OnWheelSelectListener monthListener, OnClickListener clickListener) {
        // Bottom-sheet year and month picker. Wheel changes reach the caller only through
        // yearListener and monthListener, and confirm passes only the clicked view. The caller
        // therefore tracks the chosen positions from those listeners, with initYearPos and
        // initMonthPos as indexes into the two lists.
        final View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.layout_dialog_date, null);
        final Dialog dialog = new Dialog(context, R.style.ShareWindowStyle);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        ((TextView) view.findViewById(R.id.btn_confirm))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The caller's listener runs before dismissal. Outside taps are turned off
                        // below, so confirm or the back key is what closes the picker.
                        clickListener.onClick(v);
                        dialog.dismiss();
                    }
                });
        ((LoopView) view.findViewById(R.id.lv_date_year)).setListener(yearListener);
        ((LoopView) view.findViewById(R.id.lv_date_year)).setItems(yearList);
        ((LoopView) view.findViewById(R.id.lv_date_year)).setInitPosition(initYearPos);
        ((LoopView) view.findViewById(R.id.lv_date_year)).setTextSize(18);
        ((LoopView) view.findViewById(R.id.lv_date_month)).setListener(monthListener);
        ((LoopView) view.findViewById(R.id.lv_date_month)).setItems(monthList);
        ((LoopView) view.findViewById(R.id.lv_date_month)).setInitPosition(initMonthPos);
        ((LoopView) view.findViewById(R.id.lv_date_month)).setTextSize(18);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.popwin_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = ((JJSBaseActivity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 日期选择对话框
     *
     * @param context       上下文对象
     * @param yearList      年份数据
     * @param monthList     月份数据
     * @param dayList       天数数据
     * @param initYearPos   初始显示年份
     * @param initMonthPos  初始显示月份
     * @param initDayPos    初始显示天数
     * @param yearListener  年份滚轮监听
     * @param monthListener 月份滚轮监听
     * @param dayListener   天数滚轮监听
     * @param clickListener 确认按钮监听
     */
    public static void showTimeDialog(Context context, List<String> yearList,
                                      List<String> monthList, List<String> dayList, int initYearPos,
                                      int initMonthPos, int initDayPos, OnWheelSelectListener yearListener,
                                      OnWheelSelectListener monthListener, OnWheelSelectListener dayListener,
                                      OnClickListener clickListener) {
        // Same bottom-sheet pattern as showDateDialog with a third wheel for days. Each wheel
        // keeps the list it was given for the life of the dialog, and nothing here refills dayList
        // when the month changes.
        final View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.layout_dialog_time, null);
        final Dialog dialog = new Dialog(context, R.style.ShareWindowStyle);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        ((TextView) view.findViewById(R.id.btn_confirm))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clickListener.onClick(v);
                        dialog.dismiss();
                    }
                });
        ((LoopView) view.findViewById(R.id.lv_time_year)).setListener(yearListener);
        ((LoopView) view.findViewById(R.id.lv_time_year)).setItems(yearList);
        ((LoopView) view.findViewById(R.id.lv_time_year)).setInitPosition(initYearPos);
        ((LoopView) view.findViewById(R.id.lv_time_year)).setTextSize(18);
        ((LoopView) view.findViewById(R.id.lv_time_month)).setListener(monthListener);
        ((LoopView) view.findViewById(R.id.lv_time_month)).setItems(monthList);
        ((LoopView) view.findViewById(R.id.lv_time_month)).setInitPosition(initMonthPos);
        ((LoopView) view.findViewById(R.id.lv_time_month)).setTextSize(18);
        ((LoopView) view.findViewById(R.id.lv_time_day)).setListener(dayListener);
        ((LoopView) view.findViewById(R.id.lv_time_day)).setItems(dayList);
        ((LoopView) view.findViewById(R.id.lv_time_day)).setInitPosition(initDayPos);
        ((LoopView) view.findViewById(R.id.lv_time_day)).setTextSize(18);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.popwin_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = ((JJSBaseActivity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 地址选择对话框
     *
     * @param context       上下文对象
     * @param initProvince  初始显示省
     * @param initCity      初始显示市
     * @param initCounty    初始显示县
     * @param clickListener 确认操作事件
     */
    public static void showAreaDialog(Context context, int initProvince,
                                      int initCity, int initCounty, final TrackCallback clickListener) {
        // Three linked wheels. At setup the wheels hold all provinces, then the cities of the
        // province at initProvince, then the counties of the city at initCity. The two indexes
        // must be within their lists or get() throws.
        View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.layout_dialog_area, null);
        final Dialog dialog = new Dialog(context, R.style.ShareWindowStyle);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        final LoopView provinceView = (LoopView) view
                .findViewById(R.id.lv_area_province);
        final LoopView cityView = (LoopView) view
                .findViewById(R.id.lv_area_city);
        final LoopView countyView = (LoopView) view
                .findViewById(R.id.lv_area_county);
        // With arguments 0, 0, 0, province holds every province name, city holds the cities of the
        // first province, and county holds the counties of that province's first city.
        List<String> province = Arrays.asList(AddressUtils.getProvinces());
        List<String> city = Arrays.asList(AddressUtils.getCities(AddressUtils.getProvinceCode(province.get(initProvince))));
        List<String> county = Arrays.asList(AddressUtils.getCounties(AddressUtils.getCityCode(city.get(initCity))));
        ((TextView) view.findViewById(R.id.btn_confirm))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reads the names shown on each wheel at click time and converts them back
                        // to codes. The county lookup also takes the province name, while the
                        // province and city codes are looked up by name alone.
                        String provinceName = provinceView.getItems().get(provinceView.getSelectedItem());
                        String cityName = cityView.getItems().get(cityView.getSelectedItem());
                        String countyName = countyView.getItems().get(countyView.getSelectedItem());
                        String provinceId = AddressUtils.getProvinceCode(provinceName);
                        String cityId = AddressUtils.getCityCode(cityName);
                        String countyId = AddressUtils.getCountyCode(countyName, provinceName);
                        // The callback receives names and codes in province, city, county order,
                        // and the dialog closes after it returns.
                        clickListener.report(provinceName, provinceId, cityName, cityId, countyName, countyId);
                        dialog.dismiss();
                    }
                });
        // A province change rebuilds everything below it. It installs a fresh city listener,
        // refills the cities for the new province and resets that wheel to 0, then refills the
        // counties for the first city and resets that wheel to 0.
        provinceView.setListener(new OnWheelSelectListener() {

            @Override
            public void onSelected(int index) {
                // This is the same behaviour as the city listener set at setup: refill the
                // counties from the chosen city and move the county wheel back to position 0.
                cityView.setListener(new OnWheelSelectListener() {

                    @Override
                    public void onSelected(int index) {
                        // The county wheel's own listener does nothing; the county is read only
                        // when confirm is pressed.
                        countyView.setListener(new OnWheelSelectListener() {

                            @Override
                            public void onSelected(int index) {
                            }
                        });
                        countyView.setItems(Arrays.asList(AddressUtils.getCounties(AddressUtils.getCityCode(cityView.getItems().get(index)))));
                        countyView.setInitPosition(0);
                    }
                });
                cityView.setItems(Arrays.asList(AddressUtils.getCities(AddressUtils.getProvinceCode(provinceView.getItems().get(index)))));
                cityView.setInitPosition(0);
                countyView.setItems(Arrays.asList(AddressUtils.getCounties(AddressUtils.getCityCode(cityView.getItems().get(0)))));
                countyView.setInitPosition(0);
            }
        });
        provinceView.setItems(province);
        provinceView.setInitPosition(initProvince);
        provinceView.setTextSize(18);
        // Covers a city change made without first changing the province. After any province
        // change, the listener installed by the province handler replaces this one.
        cityView.setListener(new OnWheelSelectListener() {

            @Override
            public void onSelected(int index) {
                countyView.setListener(new OnWheelSelectListener() {

                    @Override
                    public void onSelected(int index) {
                    }
                });
                countyView.setItems(Arrays.asList(AddressUtils.getCounties(AddressUtils.getCityCode(cityView.getItems().get(index)))));
                countyView.setInitPosition(0);
            }
        });
        // These initial lists are replaced whenever the province or city wheel reports a
        // selection.
        cityView.setItems(city);
        cityView.setInitPosition(initCity);
        cityView.setTextSize(18);
        countyView.setListener(new OnWheelSelectListener() {

            @Override
            public void onSelected(int index) {
            }
        });
        countyView.setItems(county);
        countyView.setInitPosition(initCounty);
        countyView.setTextSize(18);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.popwin_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = ((JJSBaseActivity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 银行选择对话框
     *
     * @param context       上下文对象
     * @param bankList      银行名称数据
     * @param initBankPos   初始显示银行位置
     * @param clickListener 确认按钮监听
     */
    public static void showBankDialog(Context context, List<String> bankList,
                                      int initBankPos, OnWheelSelectListener bankListener, OnClickListener clickListener) {
        // Single-wheel bank picker on the layout_pop_date layout. As with the date picker, the
        // current index reaches the caller only through bankListener, and confirm passes only the
        // clicked view.
        final View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.layout_pop_date, null);
        final Dialog dialog = new Dialog(context, R.style.ShareWindowStyle);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        ((TextView) view.findViewById(R.id.btn_confirm))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clickListener.onClick(v);
                        dialog.dismiss();
                    }
                });
        ((LoopView) view.findViewById(R.id.LoopView_bank)).setListener(bankListener);
        ((LoopView) view.findViewById(R.id.LoopView_bank)).setItems(bankList);
        ((LoopView) view.findViewById(R.id.LoopView_bank)).setInitPosition(initBankPos);
        ((LoopView) view.findViewById(R.id.LoopView_bank)).setTextSize(18);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.popwin_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = ((JJSBaseActivity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Starts the download as soon as the service connects. Each update dialog binds with its own
     * connection, which hands the binder to this one.
     */
    static ServiceConnection downloadConnection = new ServiceConnection() {

        // Nothing to clean up here, because the connection keeps no state of its own.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the binder is the DownloadBinder of JJSDownloadService, which holds
            // when the service runs in this process. startDownload is called on every connect.
            JJSDownloadService.DownloadBinder binder = (JJSDownloadService.DownloadBinder) service;
            binder.startDownload();
        }
    };

    /**
     * android 更新对话框
     *
     * @param context
     * @param update
     */
    public static void showUpdateDialog(final Context context, final Entity_Update update) {
        // Update prompt that shows the version name, the size in MB and the release notes from
        // update. It is neither cancelable nor closed by outside taps, so one of its two buttons
        // must be used.
        final View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.jjs_update_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.addContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        LinearLayout infoLayout = (LinearLayout) view
                .findViewById(R.id.lLayout_bg);
        // Panel is 90% of the screen width, for example 972 px on a 1080 px screen, with 50 dp top
        // and bottom margins converted to pixels by dip2px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (DensityUtils
                .getScreenWidth(context) * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dip2px(context, 50);
        params.bottomMargin = DensityUtils.dip2px(context, 50);
        infoLayout.setLayoutParams(params);
        ((TextView) view.findViewById(R.id.tv_update_version)).setText("最新版本：V" + update.getVersionName());
        ((TextView) view.findViewById(R.id.tv_update_size)).setText("新版本大小：" + update.getApkSize() + "MB");
        ((TextView) view.findViewById(R.id.tv_update_content)).setText(update.getApkExplain());
        view.findViewById(R.id.btn_neg).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // btn_neg starts the download, with the URL passed as the downloadUrl
                        // extra. Because startService also starts the service on its own, the
                        // service keeps running after the binding below is released.
                        Intent intent = new Intent(context, JJSDownloadService.class);
                        intent.putExtra("downloadUrl", update.getUpdateUrl());
                        context.startService(intent);
                        // Binding goes through the application context so the binding is not tied
                        // to the activity. unbindService must use that same context, which is why
                        // appContext is captured for the connection.
                        final Context appContext = context.getApplicationContext();
                        appContext.bindService(intent, new ServiceConnection() {

                            @Override
                            public void onServiceDisconnected(ComponentName name) {
                            }

                            @Override
                            public void onServiceConnected(ComponentName name, IBinder service) {
                                // The one-shot connection forwards the binder to
                                // downloadConnection, which starts the download, and then unbinds
                                // itself at once.
                                downloadConnection.onServiceConnected(name, service);
                                appContext.unbindService(this);
                            }
                        }, Context.BIND_AUTO_CREATE);
                        // The dialog closes right after the bind request; the download starts when
                        // the connection arrives, separately from the dialog.
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.btn_pos).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // When getAppStatus is exactly yes, the process ends through
                        // System.exit(0) right after dismissal. Any other status only closes the
                        // dialog.
                        if (update.getAppStatus().equals("yes")) {
                            System.exit(0);
                        }
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 生日特权领取对话框
     *
     * @param context
     */
    public static void showBirthdayRewardDialog(final Context context) {
        // Birthday reward prompt with the same 90% width and 50 dp margins as the update dialog.
        // btn_neg opens Activity_Birthday_Reward and then dismisses, btn_neg1 only dismisses, and
        // back or outside taps do nothing.
        final View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.jjs_library_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.addContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        LinearLayout infoLayout = (LinearLayout) view
                .findViewById(R.id.lLayout_bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (DensityUtils
                .getScreenWidth(context) * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dip2px(context, 50);
        params.bottomMargin = DensityUtils.dip2px(context, 50);
        infoLayout.setLayoutParams(params);
        view.findViewById(R.id.btn_neg).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, Activity_Birthday_Reward.class);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.btn_neg1).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 提前还款确认对话框
     *
     * @param context 上下文对象
     * @param repay   提前还款实体类
     * @param confirmListener 确认还款按钮事件
     */
    public static void showPrepaymentDialog(Context context, final Entity_ShowCurrentApplyForAdvanceRepay repay, final OnClickListener confirmListener) {
        // Summary of an advance repayment. It is not cancelable, so only its two buttons close it.
        View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.layout_prepayment, null);
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.addContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout infoLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (DensityUtils
                .getScreenWidth(context) * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dip2px(context, 50);
        params.bottomMargin = DensityUtils.dip2px(context, 50);
        // After the panel is sized to 80% width with 50 dp margins, the texts are filled in. An
        // advanceType of 1 reads as full early repayment, and any other value, null included, as
        // partial. Each amount is concatenated onto an empty string, passed to
        // AppUtils.formatAmountFloor, and then has 元 appended.
        infoLayout.setLayoutParams(params);
        ((TextView) view.findViewById(R.id.tv_prepayment_dialog_type)).setText("1".equals(repay.getAdvanceType()) ? "全额提前还款" : "部分提前还款");
        ((TextView) view.findViewById(R.id.tv_prepayment_dialog_date)).setText(repay.getAdvancetime());
        ((TextView) view.findViewById(R.id.tv_prepayment_dialog_actual_date)).setText(repay.getNowtime());
        ((TextView) view.findViewById(R.id.tv_prepayment_dialog_capital)).setText(AppUtils.formatAmountFloor("" + repay.getAdvanceRepayPrincipal()) + "元");
        ((TextView) view.findViewById(R.id.tv_prepayment_dialog_interest)).setText(AppUtils.formatAmountFloor("" + repay.getAdvanceRepayInterest()) + "元");
        ((TextView) view.findViewById(R.id.tv_prepayment_dialog_compensation)).setText(AppUtils.formatAmountFloor("" + repay.getAdvanceCompensateAmount()) + "元");
        ((TextView) view.findViewById(R.id.tv_prepayment_dialog_fee)).setText(AppUtils.formatAmountFloor("" + repay.getAdvanceFeeAmount()) + "元");
        ((TextView) view.findViewById(R.id.tv_prepayment_dialog_total)).setText(AppUtils.formatAmountFloor("" + repay.getAdvanceRepayAmount()) + "元");
        // A page view is tracked each time the dialog is built, and each button tracks its own
        // event before acting.
        EventTracker.trackPage("Dialog_Prepayment", "提前还款弹窗", "");
        // btn_prepayment_dialog_neg is the confirm action: it tracks, calls confirmListener, then dismisses.
        // The _pos button only tracks and cancels.
        view.findViewById(R.id.btn_prepayment_dialog_neg).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.trackEvent("Dialog_Prepayment", "提前还款弹窗", "确认还款button", "");
                        confirmListener.onClick(v);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.btn_prepayment_dialog_pos).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.trackEvent("Dialog_Prepayment", "提前还款弹窗", "取消button", "");
                        dialog.dismiss();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 奖励（优惠券或虚拟货物）兑换对话框
     *
     * @param context        上下文对象
     * @param coinText       所需兑换的虚拟币数量
     * @param goodName       货物名称
     * @param confirmListener 确认兑换操作
     */
    public static void showExchangeAwardDialog(Context context, String coinText, String goodName, final OnClickListener confirmListener) {
        // Exchange confirmation that shows the coin cost and the item name exactly as given. The
        // neg button runs confirmListener and then dismisses, the pos button only dismisses, and
        // back or outside taps do nothing.
        View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.dialog_exchange_award, null);
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.addContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout infoLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (DensityUtils.getScreenWidth(context) * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dip2px(context, 50);
        params.bottomMargin = DensityUtils.dip2px(context, 50);
        infoLayout.setLayoutParams(params);
        ((TextView) view.findViewById(R.id.tv_dialog_exchange_jjs_coin)).setText(coinText);
        ((TextView) view.findViewById(R.id.tv_dialog_exchange_good_name)).setText(goodName);
        view.findViewById(R.id.btn_exchange_award_dialog_neg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onClick(v);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_exchange_award_dialog_pos).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 礼物兑换填写地址对话框
     *
     * @param context      上下文对象
     * @param coinText     所需兑换的虚拟币数量
     * @param goodName     货物名称
     * @param initAddress  初始化地址
     * @param addressReady 获取收货地址
     */
    public static void showExchangeGiftDialog(Context context, String coinText, String goodName, Entity_AddressDetail initAddress, final AddressCallback addressReady) {
        // Collects a delivery address. addressResult starts empty and fills up in steps: the
        // region codes come from initAddress or from the region picker, and the name, phone and
        // street are added only when confirm passes validation.
        View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.dialog_exchange_gift, null);
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.addContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout infoLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (DensityUtils.getScreenWidth(context) * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dip2px(context, 50);
        params.bottomMargin = DensityUtils.dip2px(context, 50);
        infoLayout.setLayoutParams(params);
        ((TextView) view.findViewById(R.id.tv_dialog_exchange_jjs_coin)).setText(coinText);
        ((TextView) view.findViewById(R.id.tv_dialog_exchange_good_name)).setText(goodName);
        final EditTextWithDel nameEdit = (EditTextWithDel) view.findViewById(R.id.edit_exchange_gift_name);
        final EditTextWithDel phoneEdit = (EditTextWithDel) view.findViewById(R.id.edit_exchange_gift_phone);
        final EditTextWithDel addressEdit = (EditTextWithDel) view.findViewById(R.id.edit_exchange_gift_address);
        final EditTextWithDel remarkEdit = (EditTextWithDel) view.findViewById(R.id.edit_exchange_gift_remark);
        final TextView addressText = (TextView) view.findViewById(R.id.tv_dialog_exchange_gift_address);
        // A fresh result object for each dialog, shared by the picker callback and the confirm
        // handler.
        final Entity_AddressDetail addressResult = new Entity_AddressDetail();
        if (initAddress != null) {
            nameEdit.setText(initAddress.getReceiver());
            phoneEdit.setText(initAddress.getMoblie());
            addressEdit.setText(initAddress.getReceiverAddr());
            // The region label joins the province, city and county names looked up from the stored
            // codes, with no separator, and black text marks a chosen value.
            addressText.setText(AddressUtils.getProvinceName(initAddress.getReceiverProvice()) + AddressUtils.getCityName(initAddress.getReceiverCity()) + AddressUtils.getCountyName(initAddress.getReceiverCountry()));
            addressText.setTextColor(context.getResources().getColor(R.color.black_text));
            addressResult.setReceiverProvice(initAddress.getReceiverProvice());
            addressResult.setReceiverCity(initAddress.getReceiverCity());
            addressResult.setReceiverCountry(initAddress.getReceiverCountry());
        }
        addressText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens at the first province, city and county, not at the
                // current choice. Its result overwrites the three region codes and the label.
                DialogUtils.showAreaDialog(context, 0, 0, 0, new TrackCallback() {
                    @Override
                    public void report(String provincename, String province, String cityname, String city, String countryname,
                                       String country) {
                        addressResult.setReceiverProvice(province);
                        addressResult.setReceiverCity(city);
                        addressResult.setReceiverCountry(country);
                        addressText.setText(provincename + cityname + countryname);
                        addressText.setTextColor(context.getResources().getColor(R.color.black_text));
                    }
                });
            }
        });
        view.findViewById(R.id.btn_exchange_gift_dialog_neg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure, in this order: name non-empty; phone non-empty
                // and accepted by AppUtils.isPhoneNumber; region chosen; street non-empty. Each
                // failure shows a toast, and all except the region check also focus the field.
                if (AppUtils.isEmpty(nameEdit.getText().toString())) {
                    AppUtils.showShortToast(context, "请正确填写收件人姓名");
                    nameEdit.requestFocus();
                } else if (AppUtils.isEmpty(phoneEdit.getText().toString()) || !AppUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                    AppUtils.showShortToast(context, "请正确填写收件人手机号");
                    phoneEdit.requestFocus();
                } else if (addressText.getText().toString().equals("省市区")) {
                    AppUtils.showShortToast(context, "请选择收件地址");
                } else if (AppUtils.isEmpty(addressEdit.getText().toString())) {
                    AppUtils.showShortToast(context, "请正确填写收件地址");
                    addressEdit.requestFocus();
                } else {
                    // Only at this point are the phone, street and name copied into addressResult.
                    // The callback then gets that object plus the remark text, which may be empty,
                    // and the dialog closes.
                    addressResult.setMoblie(phoneEdit.getText().toString());
                    addressResult.setReceiverAddr(addressEdit.getText().toString());
                    addressResult.setReceiver(nameEdit.getText().toString());
                    addressResult.setReceiver(nameEdit.getText().toString());
                    addressReady.onAddressSelected(addressResult, remarkEdit.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.btn_exchange_gift_dialog_pos).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 自定义地址输入对话框
     *
     * @param context      上下文对象
     * @param coinText     所需的虚拟货币量
     * @param goodName     奖励名称
     * @param initAddress  初始化地址
     * @param addressReady 获取收货地址
     */
    public static void showAddressDialog(Context context, String coinText, String goodName, Entity_AddressDetail initAddress, final AddressCallback addressReady) {
        // Same flow and validation as showExchangeGiftDialog on the jjs_adress_dialog layout,
        // which must carry the same view ids.
        View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.jjs_adress_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.addContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout infoLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (DensityUtils.getScreenWidth(context) * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dip2px(context, 50);
        params.bottomMargin = DensityUtils.dip2px(context, 50);
        infoLayout.setLayoutParams(params);
        ((TextView) view.findViewById(R.id.tv_dialog_exchange_jjs_coin)).setText(coinText);
        ((TextView) view.findViewById(R.id.tv_dialog_exchange_good_name)).setText(goodName);
        final EditTextWithDel nameEdit = (EditTextWithDel) view.findViewById(R.id.edit_exchange_gift_name);
        final EditTextWithDel phoneEdit = (EditTextWithDel) view.findViewById(R.id.edit_exchange_gift_phone);
        final EditTextWithDel addressEdit = (EditTextWithDel) view.findViewById(R.id.edit_exchange_gift_address);
        final EditTextWithDel remarkEdit = (EditTextWithDel) view.findViewById(R.id.edit_exchange_gift_remark);
        final TextView addressText = (TextView) view.findViewById(R.id.tv_dialog_exchange_gift_address);
        final Entity_AddressDetail addressResult = new Entity_AddressDetail();
        if (initAddress != null) {
            nameEdit.setText(initAddress.getReceiver());
            phoneEdit.setText(initAddress.getMoblie());
            addressEdit.setText(initAddress.getReceiverAddr());
            addressText.setText(AddressUtils.getProvinceName(initAddress.getReceiverProvice()) + AddressUtils.getCityName(initAddress.getReceiverCity()) + AddressUtils.getCountyName(initAddress.getReceiverCountry()));
            addressText.setTextColor(context.getResources().getColor(R.color.black_text));
            addressResult.setReceiverProvice(initAddress.getReceiverProvice());
            addressResult.setReceiverCity(initAddress.getReceiverCity());
            addressResult.setReceiverCountry(initAddress.getReceiverCountry());
        }
        addressText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in showExchangeGiftDialog, the picker opens at index 0 on all three wheels,
                // and its result replaces the region codes and the label.
                DialogUtils.showAreaDialog(context, 0, 0, 0, new TrackCallback() {
                    @Override
                    public void report(String provincename, String province, String cityname, String city, String countryname,
                                       String country) {
                        addressResult.setReceiverProvice(province);
                        addressResult.setReceiverCity(city);
                        addressResult.setReceiverCountry(country);
                        addressText.setText(provincename + cityname + countryname);
                        addressText.setTextColor(context.getResources().getColor(R.color.black_text));
                    }
                });
            }
        });
        view.findViewById(R.id.btn_exchange_gift_dialog_neg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same four checks in the same order as in showExchangeGiftDialog, each
                // stopping at the first failure with a toast.
                if (AppUtils.isEmpty(nameEdit.getText().toString())) {
                    AppUtils.showShortToast(context, "请正确填写收件人姓名");
                    nameEdit.requestFocus();
                } else if (AppUtils.isEmpty(phoneEdit.getText().toString()) || !AppUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                    AppUtils.showShortToast(context, "请正确填写收件人手机号");
                    phoneEdit.requestFocus();
                } else if (addressText.getText().toString().equals("省市区")) {
                    AppUtils.showShortToast(context, "请选择收件地址");
                } else if (AppUtils.isEmpty(addressEdit.getText().toString())) {
                    AppUtils.showShortToast(context, "请正确填写收件地址");
                    addressEdit.requestFocus();
                } else {
                    addressResult.setMoblie(phoneEdit.getText().toString());
                    addressResult.setReceiverAddr(addressEdit.getText().toString());
                    addressResult.setReceiver(nameEdit.getText().toString());
                    addressResult.setReceiver(nameEdit.getText().toString());
                    addressReady.onAddressSelected(addressResult, remarkEdit.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.btn_exchange_gift_dialog_pos).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Kept across calls; once built, it is shown again without being rebuilt while calls come
     * from the same context.
     */
    static Dialog markDialog;

    /**
     * The context markDialog was built with.
     */
    private static Context markContext;
    /**
     * 评分弹窗（0：签到，1：投资，2：启动），首次调用时创建并复用
     *
     * @param context
     * @param type
     * @param positiveListener
     * @param feedbackListener
     */
    public static void showMarkDialog(final Context context, final int type, final OnClickListener positiveListener, final OnClickListener feedbackListener) {
        // Only the first call from a context builds the view. The background, tracking labels and
        // click handlers set here keep that call's context, type and listeners for later shows
        // from the same context.
        if (markDialog == null || markContext != context) {
            // A new Dialog is built when none exists or when the context differs by reference. The
            // view, the sizing and the handlers are then set up once for that dialog.
            markDialog = new Dialog(context, R.style.AlertDialogStyle);
            markContext = context;
            final View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.jjs_mark_dialog, null);
            markDialog.addContentView(view, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            LinearLayout infoLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
            // Panel is 60% of the screen width, for example 648 px on a 1080 px screen.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (DensityUtils
                    .getScreenWidth(context) * 0.6), LinearLayout.LayoutParams.WRAP_CONTENT);
            infoLayout.setLayoutParams(params);
            ImageView ivMarkBg = (ImageView) view.findViewById(R.id.iv_mark_bg);
            // type picks the background image and the page label that is tracked. A type other
            // than 0, 1 or 2 leaves the image unset and tracks nothing, and the same type value
            // labels each button event below.
            switch (type) {
                case 0:
                    EventTracker.trackPage("Dialog_SignMark", "签到25天评分弹窗", "");
                    ivMarkBg.setBackgroundResource(R.mipmap.ic_sign_mark_bg);
                    break;
                case 1:
                    EventTracker.trackPage("Dialog_InvestMark", "投资2笔评分弹窗", "");
                    ivMarkBg.setBackgroundResource(R.mipmap.ic_invest_mark_bg);
                    break;
                case 2:
                    EventTracker.trackPage("Dialog_OpenMark", "启动15次评分弹窗", "");
                    ivMarkBg.setBackgroundResource(R.mipmap.ic_open_mark_bg);
                    break;
                default:
                    break;
            }
            view.findViewById(R.id.tv_mark_close).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            switch (type) {
                                case 0:
                                    EventTracker.trackEvent("Dialog_SignMark", "签到25天评分弹窗", "签到25天评分弹窗-关闭", "");
                                    break;
                                case 1:
                                    EventTracker.trackEvent("Dialog_InvestMark", "投资2笔评分弹窗", "投资2笔评分弹窗-关闭", "");
                                    break;
                                case 2:
                                    EventTracker.trackEvent("Dialog_OpenMark", "启动15次评分弹窗", "启动15次评分弹窗-关闭", "");
                                    break;
                                default:
                                    break;
                            }
                            // Dismisses through the static field, which at click time is this
                            // dialog unless a call from another context has since built a new one.
                            markDialog.dismiss();
                        }
                    });
            view.findViewById(R.id.iv_mark_pos).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            switch (type) {
                                case 0:
                                    EventTracker.trackEvent("Dialog_SignMark", "签到25天评分弹窗", "签到25天评分弹窗-评分", "");
                                    break;
                                case 1:
                                    EventTracker.trackEvent("Dialog_InvestMark", "投资2笔评分弹窗", "投资2笔评分弹窗-评分", "");
                                    break;
                                case 2:
                                    EventTracker.trackEvent("Dialog_OpenMark", "启动15次评分弹窗", "启动15次评分弹窗-评分", "");
                                    break;
                                default:
                                    break;
                            }
                            // positiveListener runs before dismissal. The feedback button below
                            // follows the same order with feedbackListener.
                            positiveListener.onClick(v);
                            markDialog.dismiss();
                        }
                    });
            view.findViewById(R.id.iv_mark_feedback).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            switch (type) {
                                case 0:
                                    EventTracker.trackEvent("Dialog_SignMark", "签到25天评分弹窗", "签到25天评分弹窗-吐槽", "");
                                    break;
                                case 1:
                                    EventTracker.trackEvent("Dialog_InvestMark", "投资2笔评分弹窗", "投资2笔评分弹窗-吐槽", "");
                                    break;
                                case 2:
                                    EventTracker.trackEvent("Dialog_OpenMark", "启动15次评分弹窗", "启动15次评分弹窗-吐槽", "");
                                    break;
                                default:
                                    break;
                            }
                            feedbackListener.onClick(v);
                            markDialog.dismiss();
                        }
                    });
        }
        // Applied on every call, for a new or a reused dialog, just before showing. Outside taps
        // are ignored, while the back key keeps the Dialog default.
        markDialog.setCanceledOnTouchOutside(false);
        markDialog.show();
    }
}
