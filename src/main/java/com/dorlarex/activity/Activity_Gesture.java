/*
 * Checks the user's drawn unlock pattern against the one saved under my_gestures. It either
 * unlocks the app or, when launched with the modify extra, confirms the old pattern before opening
 * Activity_GestureModity. A GestureLockView is built on each onResume and reports onSuccess or
 * onFailure. The sixth failure, or the use-login-password link, wipes the stored session, user
 * data, password and gesture settings and opens Activity_Login, while the forgot link checks the
 * login password through a dialog.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.ThreeStateListener;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.StatusBarUtils;
import com.dorlarex.util.AppUtils;
import com.dorlarex.views.CircleImageView;
import com.dorlarex.views.GestureLockListener;
import com.dorlarex.views.GestureLockView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 手势密码
 */
public class Activity_Gesture extends JJSBaseActivity {

	@ViewInject(R.id.tv_title_gesture)
	private TextView titleText;//标题文本(绘制解锁图案,绘制原解锁图案)
	@ViewInject(R.id.civ_gesture)
	private CircleImageView avatarImage;//头像
	//手势验证控件
	private GestureLockView gestureLockView;
	//手势布局
	@ViewInject(R.id.body_layout)
	private FrameLayout bodyLayout;
	@ViewInject(R.id.gesture_forgot)
	private TextView forgotText;//忘记手势文本
	@ViewInject(R.id.login_password)
	private TextView passwordLoginText;//使用登录密码文本
	@ViewInject(R.id.tv_gesture_phone)
	private TextView phoneText;//登录用户手机号
	//错误次数
	private int errorCount = 0;
	//是否是修改手势密码
	private boolean isModifyGesture = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture);
		x.view().inject(this);
		// The transparent status bar is set only on Lollipop (API 21) and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
		skipGestureLock = true;
		// 获取是否是修改手势密码
		isModifyGesture = getIntent().getBooleanExtra("modify", false);
		// 页面展示
		if (isModifyGesture) {
			// Modify mode hides the forgot and password-login links, leaving the pattern as the
			// only way through.
			titleText.setText("请绘制原解锁图案");
			forgotText.setVisibility(View.GONE);
			passwordLoginText.setVisibility(View.GONE);
		} else {
			titleText.setText("请绘制解锁图案");
		}
		//登录用户信息
		if (null != app.userInfo && !AppUtils.isEmpty(app.userInfo.getUserpicurl())) {
			x.image().bind(avatarImage, app.userInfo.getUserpicurl(), imageOptions);
			// Masks the middle digits of the phone number: 12345678901 becomes 123****8901. The
			// number needs at least 7 characters or substring throws. It is shown only when an
			// avatar URL exists; otherwise the text is empty.
			phoneText.setText(app.userInfo.getPhonenumber().substring(0, 3) + "****" + app.userInfo.getPhonenumber().substring(7));
		} else {
			avatarImage.setImageResource(R.mipmap.headpic_unlogin); // 显示未登录头像
			phoneText.setText("");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "手势密码", "");
		// 初始化手势
		gestureLockView = new GestureLockView(this, (String) PreferenceUtils.get(context, "my_gestures", ""), new GestureLockListener.Callback() {
			@Override
			public void onSuccess() {
				// 验证手势成功
				if (isModifyGesture) {
					startActivity(new Intent(context, Activity_GestureModity.class));
					overridePendingTransition(R.anim.empty, R.anim.empty);
					finish();
				} else {
					AppUtils.showShortToast(context, "校验成功");
					finish();
					overridePendingTransition(R.anim.empty, R.anim.empty);
				}
			}

			@Override
			public void onFailure() {
				// Six tries in all: after the second failure the toast shows 6 - 2 = 4 left, and
				// the sixth opens the forced-logout dialog.
				errorCount += 1;
				if (errorCount >= 6) {
					DialogUtils.showConfirmDialog(context, "", "手势密码不正确，请用登录密码重新登录。", "知道了", null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// Clears the same state as the use-login-password link before the
							// login screen opens.
							PreferenceUtils.put(getApplicationContext(), "sessionid", "");
							AppUtils.writeTextFile(context, "UserInfo", "");

							app.sessionId = "";
							app.userInfo = null;
							app.password = "";
							PreferenceUtils.put(context, "my_gestures", "");
							PreferenceUtils.put(context, "open_gestures", false);
							startActivity(new Intent(context, Activity_Login.class));
							finish();
						}
					}, null);
				} else {
					AppUtils.showShortToast(context, "手势密码不正确，您还有" + (6 - errorCount) + "次机会");
				}
			}
		});
		gestureLockView.setParentView(bodyLayout);
	}

	@Event(value = {R.id.gesture_forgot, R.id.login_password})
	private void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.gesture_forgot:
				com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "手势密码", "忘记手势密码button", "");
				// The dialog is given the stored login password. Its onStart callback opens the
				// pattern screen, and onPause reports a failed password check.
				DialogUtils.showPasswordDialog(context, app.password,
						new ThreeStateListener() {
							@Override
							public void onStart() {
								Intent intent = new Intent(Activity_Gesture.this, Activity_GestureModity.class);
								startActivity(intent);
							}

							@Override
							public void onPause() {
								DialogUtils.showConfirmDialog(context, "", "登录密码验证失败！", "知道了",
										null, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialogInterface, int i) {
											}
										}, null);
							}

							@Override
							public void onStop() {
							}
						});
				break;
			case R.id.login_password:
				com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "手势密码", "使用登录密码button", "");
				// Logs the user out locally by resetting the session id, the saved user info file,
				// the in-memory user and password, the stored pattern and the open_gestures flag
				// before the login screen opens.
				PreferenceUtils.put(getApplicationContext(), "sessionid", "");
				AppUtils.writeTextFile(context, "UserInfo", "");

				app.sessionId = "";
				app.userInfo = null;
				app.password = "";
				PreferenceUtils.put(context, "my_gestures", "");
				PreferenceUtils.put(context, "open_gestures", false);
				startActivity(new Intent(context, Activity_Login.class));
				finish();
				break;
		}
	}
}
