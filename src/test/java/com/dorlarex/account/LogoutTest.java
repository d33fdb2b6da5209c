/*
 * Drives the settings screen's exit button twice on an app logged in as the demo user. The first
 * attempt is cancelled in the confirmation dialog and the second is confirmed. Only the confirmed
 * path may clear the in-memory session, the user info and the stored session id. It then starts
 * the main activity on index "0" and finishes the settings screen.
 */
package com.dorlarex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_Setting;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;
import com.dorlarex.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 安全退出：系统设置 →“安全退出”→ 确认后清掉会话和用户信息，回到首页。
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@Test
	public void confirmedLogoutClearsTheSession() {
		// loginDemo returns the application instance, which is kept so its session fields can be
		// read back after logout.
		JJSApplication app = AppTestSupport.loginDemo();
		Activity_Setting setting = Robolectric.buildActivity(Activity_Setting.class).setup().get();
		// Waits for any answer started by the screen's setup before the first click.
		AppTestSupport.waitForAnswer();

		// 先取消：什么都不变
		AppTestSupport.click(setting.findViewById(R.id.btn_exit));
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(AppTestSupport.dialogText().contains("确定要退出登录？"));
		AppTestSupport.clickText(confirm.getWindow().getDecorView(), "取消");
		// Cancelling leaves the user info untouched, so the login name still matches the demo
		// user.
		assertEquals(AppTestSupport.DEMO_USER, app.userInfo.getLoginname());

		AppTestSupport.click(setting.findViewById(R.id.btn_exit));
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", app.sessionId);
		assertNull(app.userInfo);
		assertEquals("", PreferenceUtils.get(app, "sessionid", "x"));
		// The main activity must be asked for index "0", and the settings screen must be
		// finishing.
		Intent main = shadowOf(setting).getNextStartedActivity();
		assertEquals(Activity_Main.class.getName(), main.getComponent().getClassName());
		assertEquals("0", main.getStringExtra("index"));
		assertTrue(setting.isFinishing());
	}
}
