/*
 * Lets the user set a gesture pattern by drawing it twice, and saves it only when both drawings
 * match. onCreate shows the avatar and a masked phone number when the user info has a picture URL,
 * then builds a GestureView attached to bodyLayout. Its completion callback keeps the first
 * drawing in firstGesture between draws, so the screen moves between a first-entry state (empty
 * string) and a confirming state. The skip link closes the screen and returns RESULT_OK only when
 * the launching intent set "islogin".
 */
package com.dorlarex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.AppUtils;
import com.dorlarex.views.CircleImageView;
import com.dorlarex.views.GestureHelper;
import com.dorlarex.views.GestureView;
import com.analytics.sdk.EventTracker;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 修改手势密码页面
 */
public class Activity_GestureModity extends JJSBaseActivity {
    @ViewInject(R.id.body_layout)
    FrameLayout bodyLayout;
    @ViewInject(R.id.tv_ignore)
    private TextView ignoreText;
    @ViewInject(R.id.tv_gesturemodify_phone)
    private TextView phoneText;
    @ViewInject(R.id.civ_gesture_modify)
    private CircleImageView avatarImage;
    private GestureView gestureView;
    /**
     * Empty means no first pattern is held yet; onComplete uses this to tell a first drawing from
     * a confirming one, and every rejection resets it to empty.
     */
    private String firstGesture = "";
    private boolean isLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesturemodify);
        x.view().inject(this);
        skipGestureLock =true;
        isLogin=getIntent().getBooleanExtra("islogin",false);
        if(app.userInfo!=null&&(!AppUtils.isEmpty(app.userInfo.getUserpicurl()))){
            x.image().bind(avatarImage,app.userInfo.getUserpicurl(),imageOptions);
            // Keeps the first three characters and everything from index 7 on, with four stars in
            // between; for example 12345678901 shows as 123****8901.
            phoneText.setText(app.userInfo.getPhonenumber().substring(0,3)+"****"+app.userInfo.getPhonenumber().substring(7));
        }else{
            avatarImage.setImageResource(R.mipmap.headpic_unlogin);
            phoneText.setText("");
        }
        initViews();
        initGestureView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage("Activity_GestureModity","修改手势密码","");
    }

    private void initViews() {

    }

    @Event({R.id.tv_ignore})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ignore:                //跳过
                EventTracker.trackEvent("Activity_GestureModity","修改手势密码","跳过button","");
                if(isLogin){
                    // Without this the caller gets Android's default RESULT_CANCELED, so only
                    // callers that passed "islogin" see a skip as success.
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
            default:
                break;
        }
    }

    private void initGestureView() {
        gestureView = new GestureView(this, "", new GestureHelper.GestureListener() {

            @Override
            public void onReset() {
            }

            @Override
            public void onComplete() {
                if (firstGesture.equals("")) {
                    firstGesture = GestureHelper.passwordBuffer.toString();
                    // A first drawing shorter than 4 characters after trimming is thrown away, so
                    // the next drawing counts as a first one again.
                    if (firstGesture.trim().length() < 4) {
                        AppUtils.showShortToast(context, "请至少连接4个点");
                        firstGesture = "";
                    } else {
                        AppUtils.showShortToast(context, "请再次输入");
                    }
                } else {
                    if (firstGesture.equals(GestureHelper.passwordBuffer.toString())) {
                        AppUtils.showShortToast(context, "手势密码设置成功");
                        // The pattern is stored in three places before the screen closes: the
                        // "my_gestures" preference, an "open_gestures" flag set to true, and the
                        // in-memory app.gestures.
                        PreferenceUtils.put(context, "my_gestures", GestureHelper.passwordBuffer.toString());
                        PreferenceUtils.put(context, "open_gestures", true);
                        app.gestures= GestureHelper.passwordBuffer.toString();
                        finish();
                    } else {
                        AppUtils.showShortToast(Activity_GestureModity.this,"两次输入不一致，请重新输入");
                        // A mismatch restarts the whole flow, so the user must draw a new first
                        // pattern rather than only retry the confirmation.
                        firstGesture = "";
                    }
                }
            }
        });

        gestureView.setParentView(bodyLayout);
    }

}
