/*
 * Drives Activity_Main through Robolectric to check three things: two back presses close it, exits
 * after the first one switch which launcher alias (splash or birthday) is enabled and record an
 * "icon" preference, and the rating dialog appears on the tenth open and when "show_invest_mark"
 * is set. back sends one back key-down, icon reads the enabled state of an alias component, and
 * markDialog finds the showing dialog by its rating view. Preference state written by one activity
 * is read by the next within the same test, so the order of steps matters.
 */
package com.dorlarex.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.dorlarex.activity.Activity_FeedBack;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_Setting;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;
import com.dorlarex.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.User;

/**
 * 连按两次返回退出、退出时换桌面图标（作业 9），评分弹窗（作业 10）。
 */
@RunWith(RobolectricTestRunner.class)
public class ExitAndRateTest {

	/**
	 * Component names of the two launcher entries whose enabled state the exit code toggles; kept
	 * as strings because only a ComponentName is built from them.
	 */
	private static final String SPLASH = "com.dorlarex.activity.Activity_MainSplash";
	private static final String BIRTHDAY = "com.dorlarex.activity.ShengRi";

	/**
	 * Sends only the key-down event; in the assertions below one call counts as one back press.
	 */
	private static void back(Activity_Main main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Returns one of PackageManager's COMPONENT_ENABLED_STATE_* values; DEFAULT means no explicit
	 * setting has been made for that component.
	 */
	private static int icon(String alias) {
		Application app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, alias));
	}

	/** 打开首页，连按两次返回退出 */
	private static Activity_Main openAndExit() {
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		// The first press only shows the press-again toast and leaves the activity running; the
		// second one, right after, finishes it.
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
		return main;
	}

	@Test
	public void doubleBackExitsAndLaterExitsSwitchTheLauncherIcon() {
		AppTestSupport.server();
		// 第一次退出不动图标
		openAndExit();
		// DEFAULT rather than ENABLED shows the splash alias was not touched at all on the very
		// first exit.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, icon(SPLASH));

		// 非首页标签：返回先回首页
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		// On a non-home tab the first back returns to tab 0 instead of showing the exit toast, so
		// three presses are needed before the activity finishes.
		main.getBottomNavigationView().setSelectedItemId(R.id.navigation_invest);
		back(main);
		assertEquals(0, main.currentTab);
		assertFalse(main.isFinishing());
		back(main);
		back(main);
		assertTrue(main.isFinishing());
		// 以后每次退出：平常日子用默认的启动页图标
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, icon(SPLASH));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, icon(BIRTHDAY));
		assertTrue((boolean) PreferenceUtils.get(main, "icon", false));

		// 已开存管户的用户过生日（身份证上的月日是今天）：生日图标
		StubServer server = AppTestSupport.server();
		User born = AppTestSupport.newUser(server, "Born12345");
		// The user is edited under the store's lock so the change doesn't race with the stub
		// server reading the same user.
		synchronized (server.store) {
			// Builds an 18-character ID whose birth-date field ends in today's month and day (for
			// example 0307 when run on the 7th of March), which makes today this user's birthday.
			born.idcardnumber = "1101011990" + new SimpleDateFormat("MMdd").format(new Date()) + "1234";
			born.account.jxOpened = true;
		}
		JJSApplication app = AppTestSupport.login(born.loginname, "Born12345");
		Activity_Main birthday = Robolectric.buildActivity(Activity_Main.class).setup().get();
		// The exit must come only after userInfo holds this user's ID number, because the icon
		// chosen at exit depends on it.
		AppTestSupport.waitFor(() -> app.userInfo != null && born.idcardnumber.equals(app.userInfo.getIdcardnumber()));
		back(birthday);
		back(birthday);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, icon(BIRTHDAY));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, icon(SPLASH));
		// With the birthday alias enabled, "icon" flips to false, the opposite of the ordinary-day
		// value above.
		assertFalse((boolean) PreferenceUtils.get(app, "icon", true));
	}

	/** 正显示着的评分弹窗 */
	private static Dialog markDialog() {
		// getShownDialogs also lists dialogs that were later dismissed, so each one is checked for
		// isShowing and for holding the rating view; null means none is up.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.iv_mark_pos) != null) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void tenthOpenAsksForRatingWhichOpensTheMarketOrFeedback() {
		AppTestSupport.server();
		Application app = RuntimeEnvironment.getApplication();
		// Seeding open_count at 8 makes the next build the ninth open, which must not ask; the
		// build after that is the tenth, which does.
		PreferenceUtils.put(app, "open_count", 8);
		Robolectric.buildActivity(Activity_Main.class).setup();
		assertNull(markDialog());

		// 第十次打开
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		Dialog dialog = markDialog();
		dialog.findViewById(R.id.iv_mark_pos).performClick();
		assertFalse(dialog.isShowing());
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());

		// 投资成功后回到投资页：再问一次，这回去吐槽
		PreferenceUtils.put(app, "show_invest_mark", true);
		main.getBottomNavigationView().setSelectedItemId(R.id.navigation_invest);
		markDialog().findViewById(R.id.iv_mark_feedback).performClick();
		assertEquals(Activity_FeedBack.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse((boolean) PreferenceUtils.get(app, "show_invest_mark", true));

		// 系统设置里的“给个好评”
		Activity_Setting setting = Robolectric.buildActivity(Activity_Setting.class).setup().get();
		// The settings row opens the same market URI as the dialog's positive choice.
		setting.findViewById(R.id.ll_s_appscore).performClick();
		assertEquals("market://details?id=" + app.getPackageName(), shadowOf(setting).getNextStartedActivity().getDataString());
	}
}
