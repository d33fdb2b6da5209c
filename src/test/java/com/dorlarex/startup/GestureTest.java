/*
 * Exercises the gesture lock in four steps: a screen-on broadcast starts Activity_Gesture when a
 * pattern is stored; wrong patterns count down from five remaining tries and a sixth ends the
 * session; the forgot link checks the login password before Activity_GestureModity takes a new
 * pattern drawn twice; and modify mode checks the current pattern first. loggedInWithGesture logs
 * in and writes the gesture preferences, draw turns point numbers into touch events on the pad,
 * and shownDialog returns the latest dialog if it is still visible. Each step depends on
 * preferences written by the step before.
 */
package com.dorlarex.startup;

import static com.dorlarex.testing.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorlarex.activity.Activity_Gesture;
import com.dorlarex.activity.Activity_GestureModity;
import com.dorlarex.activity.Activity_Login;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.views.GestureView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * 手势密码：亮屏后用手势解锁（作业 5），忘记手势时验证登录密码后重设、修改手势（作业 6）。
 * 手势点按行编号 1-9，“1235”是上排三点再到中间。
 */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

	/** 已登录并开启了手势密码 */
	private static JJSApplication loggedInWithGesture(String pattern) {
		// Passing "" stores an empty pattern, which the second test shows is enough to stop the
		// screen-on lock even with open_gestures true.
		JJSApplication app = AppTestSupport.loginDemo();
		PreferenceUtils.put(app, "loginname", AppTestSupport.DEMO_USER);
		PreferenceUtils.put(app, "open_gestures", true);
		PreferenceUtils.put(app, "my_gestures", pattern);
		return app;
	}

	/** 在页面的手势区上依次划过这些点后抬手 */
	private static void draw(Activity activity, int... points) {
		// Idling first lets layout give the pad a width, which the cell size needs.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		ViewGroup body = (ViewGroup) activity.findViewById(R.id.body_layout);
		// The pad is taken as the last child of body_layout, so a view added after it would break
		// this lookup.
		GestureView pad = (GestureView) body.getChildAt(body.getChildCount() - 1);
		// The pad is a 3x3 grid, so one cell is a third of its width; cells are assumed square.
		float cell = pad.getWidth() / 3f;
		assertTrue(cell > 0);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			// The first point starts the stroke with ACTION_DOWN, and each later point continues
			// it with ACTION_MOVE.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			// Point n maps to column (n-1)%3 and row (n-1)/3, centred in its cell. For point 5 on
			// a 300-px pad the cell is 100, so the touch lands at (150,150).
			float x = cell * ((points[i] - 1) % 3 + 0.5f);
			float y = cell * ((points[i] - 1) / 3 + 0.5f);
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
			if (i == points.length - 1) {
				// ACTION_UP at the last point closes the stroke.
				pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		// Idling after the stroke lets posted checks, toasts and finishes run before the caller
		// asserts.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private static Dialog shownDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The latest dialog may already be dismissed, in which case null is returned.
		return d != null && d.isShowing() ? d : null;
	}

	@Test
	public void screenOnAsksForTheGestureAndTheRightPatternUnlocks() {
		JJSApplication app = loggedInWithGesture("1235");
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		ShadowLooper.idleMainLooper();
		// The lock screen is started from the application context, so its intent is read from the
		// application's shadow after the broadcast is delivered.
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(Activity_Gesture.class.getName(), lock.getComponent().getClassName());

		Activity_Gesture gesture = Robolectric.buildActivity(Activity_Gesture.class, lock).setup().get();
		// Pattern 1-2-4 is wrong for "1235", and after this first failure the toast says five
		// tries remain.
		draw(gesture, 1, 2, 4);
		assertEquals("手势密码不正确，您还有5次机会", ShadowToast.getTextOfLatestToast());
		// The right pattern shows success, finishes the lock screen and keeps the user logged in.
		draw(gesture, 1, 2, 3, 5);
		assertEquals("校验成功", ShadowToast.getTextOfLatestToast());
		assertTrue(gesture.isFinishing());
		assertEquals(AppTestSupport.DEMO_USER, app.loginName);
	}

	@Test
	public void noLockWithoutGestureAndSixFailuresEndTheSession() {
		// 没开手势密码：亮屏不打扰
		JJSApplication app = loggedInWithGesture("");
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedActivity());

		PreferenceUtils.put(app, "my_gestures", "1235");
		Activity_Gesture gesture = Robolectric.buildActivity(Activity_Gesture.class).setup().get();
		// Five failures show remaining counts of 5, 4, 3, 2 and 1 through 6 - i; the sixth failure
		// shows a dialog instead of a toast.
		for (int i = 1; i <= 5; i++) {
			draw(gesture, 7, 8, 9);
			assertEquals("手势密码不正确，您还有" + (6 - i) + "次机会", ShadowToast.getTextOfLatestToast());
		}
		draw(gesture, 7, 8, 9);
		Dialog dialog = shownDialog();
		assertTrue(AppTestSupport.dialogText().contains("手势密码不正确，请用登录密码重新登录。"));
		// Confirming starts Activity_Login and clears the session, user info and both gesture
		// preferences. The get defaults "x" and true differ from the expected values, so an unset
		// key fails.
		AppTestSupport.clickText(dialog.getWindow().getDecorView(), "知道了");
		assertEquals(Activity_Login.class.getName(), shadowOf(gesture).getNextStartedActivity().getComponent().getClassName());
		assertTrue(gesture.isFinishing());
		assertEquals("", app.sessionId);
		assertNull(app.userInfo);
		assertEquals("", PreferenceUtils.get(app, "sessionid", "x"));
		assertEquals("", PreferenceUtils.get(app, "my_gestures", "x"));
		assertFalse((boolean) PreferenceUtils.get(app, "open_gestures", true));
	}

	@Test
	public void forgottenGestureIsResetAfterTheLoginPassword() throws Exception {
		JJSApplication app = loggedInWithGesture("1235");
		Activity_Gesture gesture = Robolectric.buildActivity(Activity_Gesture.class).setup().get();
		// 登录密码输错：提示验证失败
		click(gesture.findViewById(R.id.gesture_forgot));
		Dialog ask = shownDialog();
		((EditText) ask.findViewById(R.id.et_check_password)).setText("Wrong1234");
		// Clicking btn_neg submits the entered password. A wrong one shows a failure dialog, which
		// must be dismissed before the next attempt.
		ask.findViewById(R.id.btn_neg).performClick();
		assertTrue(AppTestSupport.dialogText().contains("登录密码验证失败！"));
		AppTestSupport.clickText(shownDialog().getWindow().getDecorView(), "知道了");

		click(gesture.findViewById(R.id.gesture_forgot));
		ask = shownDialog();
		((EditText) ask.findViewById(R.id.et_check_password)).setText(AppTestSupport.DEMO_PASSWORD);
		// The correct login password opens Activity_GestureModity for a new pattern.
		ask.findViewById(R.id.btn_neg).performClick();
		Intent reset = shadowOf(gesture).getNextStartedActivity();
		assertEquals(Activity_GestureModity.class.getName(), reset.getComponent().getClassName());

		Activity_GestureModity modify = Robolectric.buildActivity(Activity_GestureModity.class, reset).setup().get();
		// Three points are rejected because at least four are needed.
		draw(modify, 1, 2, 3);
		assertEquals("请至少连接4个点", ShadowToast.getTextOfLatestToast());
		draw(modify, 1, 4, 7, 8);
		assertEquals("请再次输入", ShadowToast.getTextOfLatestToast());
		// A differing repeat restarts entry, so 1478 must then be drawn twice more before the pair
		// is saved to preferences and app.gestures and gestures are switched on.
		draw(modify, 1, 4, 7, 9);
		assertEquals("两次输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		draw(modify, 1, 4, 7, 8);
		draw(modify, 1, 4, 7, 8);
		assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(modify.isFinishing());
		assertEquals("1478", PreferenceUtils.get(app, "my_gestures", ""));
		assertEquals("1478", app.gestures);
		assertTrue((boolean) PreferenceUtils.get(app, "open_gestures", false));

		// 修改手势：先画原手势，再设新的
		Intent change = new Intent(app, Activity_Gesture.class).putExtra("modify", true);
		Activity_Gesture old = Robolectric.buildActivity(Activity_Gesture.class, change).setup().get();
		draw(old, 1, 2, 3, 5);
		assertEquals("手势密码不正确，您还有5次机会", ShadowToast.getTextOfLatestToast());
		draw(old, 1, 4, 7, 8);
		assertEquals(Activity_GestureModity.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
		assertTrue(old.isFinishing());

		// 登录后设置手势时可以跳过
		Intent afterLogin = new Intent(app, Activity_GestureModity.class).putExtra("islogin", true);
		Activity_GestureModity skip = Robolectric.buildActivity(Activity_GestureModity.class, afterLogin).setup().get();
		click(skip.findViewById(R.id.tv_ignore));
		assertEquals(Activity.RESULT_OK, shadowOf(skip).getResultCode());
		assertTrue(skip.isFinishing());
	}
}
