/*
 * Covers the login session across restarts and expiry. SavedSessionApp writes a valid stub-server
 * session, credentials and a UserInfo file before the application's own onCreate, so startup
 * restores them. The tests then check the restored home tab, the renewal of an expired session by
 * auto-login, and the ways auto-login or account loading end the session. logInThroughScreen logs
 * in via Activity_Login and waits for user info; startFromLauncher goes from the splash to
 * Activity_Main. Stub-server clock, sessions and outage flag are changed and undone in finally
 * blocks or later steps.
 */
package com.dorlarex.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_Login;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_MainSplash;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.TestJJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.PreferenceUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * 启动时恢复上次的会话（作业 1），会话在服务器上过期后自动登录（作业 3）。
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	/** 在登录页登录：App 把会话、用户名、密码和用户信息存下来 */
	private static JJSApplication logInThroughScreen() {
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		((EditText) login.findViewById(R.id.edit_username)).setText(AppTestSupport.DEMO_USER);
		((EditText) login.findViewById(R.id.edit_password)).setText(AppTestSupport.DEMO_PASSWORD);
		login.findViewById(R.id.tv_login).performClick();
		final JJSApplication app = (JJSApplication) login.getApplication();
		AppTestSupport.waitFor(() -> app.userInfo != null && app.userInfo.getStatusCode() == 0);
		return app;
	}

	/** 上次运行留下的登录状态：进程启动时配置和 UserInfo 文件里已有服务器上有效的会话 */
	public static class SavedSessionApp extends TestJJSApplication {
		/**
		 * Static so the test method can read the id created in onCreate, which runs before it.
		 */
		static String session;

		@Override
		public void onCreate() {
			// All preferences and the file are written before super.onCreate, so the app's startup
			// code finds them.
			StubServer server = AppTestSupport.server();
			synchronized (server.store) {
				session = server.store.openSession(server.store.findUser(AppTestSupport.DEMO_USER), "saved-device").id;
			}
			PreferenceUtils.put(this, "device_id", "saved-device");
			PreferenceUtils.put(this, "sessionid", session);
			PreferenceUtils.put(this, "loginname", AppTestSupport.DEMO_USER);
			PreferenceUtils.put(this, "password", AppTestSupport.DEMO_PASSWORD);
			PreferenceUtils.put(this, "version_code", 237); // 引导页已看过
			AppUtils.writeTextFile(this, "UserInfo", "{\"statusCode\":0,\"loginname\":\"demo2024\",\"jxIsAccount\":\"1\"}");
			super.onCreate();
		}
	}

	private static Activity_Main startFromLauncher() {
		Activity_MainSplash splash = Robolectric.buildActivity(Activity_MainSplash.class).setup().get();
		// The splash jumps after a delay, so the looper is advanced before its started intent is
		// read.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Activity_Main.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Activity_Main.class, next).setup().get();
	}

	private static ListView recommendList(Activity_Main main) {
		return (ListView) main.findViewById(R.id.lv_fragmenthome);
	}

	@Test
	@Config(application = SavedSessionApp.class)
	public void startRestoresSavedSessionAndShowsServersHome() {
		StubServer server = AppTestSupport.server();
		JJSApplication app = (JJSApplication) RuntimeEnvironment.getApplication();
		String session = SavedSessionApp.session;
		// These fields are filled before any activity starts, so restoring happens when the
		// application is created.
		assertEquals(session, app.sessionId);
		assertEquals(AppTestSupport.DEMO_USER, app.loginName);
		assertEquals(AppTestSupport.DEMO_PASSWORD, app.password);
		assertEquals(AppTestSupport.DEMO_USER, app.userInfo.getLoginname());

		Activity_Main main = startFromLauncher();
		assertEquals(0, main.currentTab);
		// Waits until the recommendation list holds the server's three projects.
		AppTestSupport.waitFor(() -> recommendList(main).getCount() == 3);
		// 已登录的首页：头像代替“登录”，已开存管户显示“充值”
		assertEquals(View.GONE, main.findViewById(R.id.tv_header_left_login).getVisibility());
		assertEquals("充值", ((TextView) main.findViewById(R.id.tv_pay)).getText().toString());
		// 推荐项目是服务器给这位（已投资过的）用户的：没有新手标
		for (int i = 0; i < 3; i++) {
			View item = recommendList(main).getAdapter().getView(i, null, recommendList(main));
			String title = ((TextView) item.findViewById(R.id.tv_title)).getText().toString();
			assertFalse(title, title.startsWith("新手"));
			assertNotNull(server.store.projects.stream().filter(p -> p.title.equals(title)).findFirst().orElse(null));
		}
		// banner 是服务器的三张首页图，权重最高的在前，点开是它的链接
		ViewGroup banner = (ViewGroup) main.findViewById(R.id.banner_fragment_home);
		// The banner's first child is its ViewPager. Page 0 is the highest-weighted image, and
		// clicking it opens Activity_Agreement with that image's title and url.
		ViewPager pager = (ViewPager) banner.getChildAt(0);
		assertEquals(3, pager.getAdapter().getCount());
		pager.getChildAt(0).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(Activity_Agreement.class.getName(), page.getComponent().getClassName());
		assertEquals("新手专享 12%", page.getStringExtra("title"));
		assertTrue(page.getStringExtra("url").endsWith("/newguidelines"));
		// 恢复的会话仍然有效：首页用它取到了账户信息，没有重新登录
		AppTestSupport.waitFor(() -> app.userInfo.getUserpicurl() != null);
		assertEquals(session, app.sessionId);
	}

	@Test
	public void expiredSessionIsRenewedByAutoLogin() {
		StubServer server = AppTestSupport.server();
		JJSApplication app = logInThroughScreen();
		String oldSession = app.sessionId;

		// Moving the stub clock one minute past the timeout expires the current session; finally
		// subtracts the same amount so later tests see the clock restored.
		long idle = server.store.sessionTimeout + TimeUnit.MINUTES.toMillis(1);
		server.store.advance(idle);
		try {
			Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
			// 首页取账户信息：服务器说“请登录”，App 用存下的用户名密码自动登录后再取
			AppTestSupport.waitFor(() -> !oldSession.equals(app.sessionId) && app.userInfo != null
					&& app.userInfo.getStatusCode() == 0);
			// The old session is gone on the server, and the new one is bound to this device,
			// saved to preferences, and reached without opening the login screen.
			assertNull(server.store.peekUser(app.deviceId, oldSession));
			assertEquals(AppTestSupport.DEMO_USER, server.store.peekUser(app.deviceId, app.sessionId).loginname);
			assertEquals(app.sessionId, PreferenceUtils.get(app, "sessionid", ""));
			assertNull(shadowOf(main).getNextStartedActivity());
		} finally {
			server.store.advance(-idle);
		}
	}

	@Test
	public void autoLoginThatFailsEndsTheSession() {
		StubServer server = AppTestSupport.server();
		JJSApplication app = AppTestSupport.loginDemo();
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		AppTestSupport.waitFor(() -> app.userInfo != null);

		// 存下的密码已在别处改过：自动登录失败 → 退出登录，打开登录页
		server.store.sessions.remove(app.sessionId);
		app.password = "Changed999";
		main.loadUserInfo();
		AppTestSupport.waitFor(() -> app.userInfo == null);
		assertEquals("", app.sessionId);
		assertEquals("", PreferenceUtils.get(app, "sessionid", "x"));
		assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(Activity_Login.class.getName(), login.getComponent().getClassName());

		// 被别处登录顶掉：提示后退出，不再自动登录
		AppTestSupport.loginDemo();
		String mine = app.sessionId;
		// A session opened for the same user on another device displaces this one, and the app
		// then clears its session instead of logging in again.
		server.store.openSession(server.store.findUser(AppTestSupport.DEMO_USER), "other-device");
		main.loadUserInfo();
		AppTestSupport.waitFor(() -> "".equals(app.sessionId));
		assertEquals("您已在别处登录，请重新登录", ShadowToast.getTextOfLatestToast());
		assertNotEquals(mine, app.sessionId);
		AppTestSupport.loginDemo(); // 失败的登录次数清零，别的测试的手动登录不要验证码

		// 存管系统连不通：取账户信息后长提示
		synchronized (server.store) {
			// The outage flag is set under the store's lock and reset in finally so later tests
			// reach a working depository.
			server.store.depositoryDown = true;
		}
		try {
			main.loadUserInfo();
			AppTestSupport.waitFor(() -> "江西银行存管系统无法正常连通，请您稍后再试。".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			synchronized (server.store) {
				server.store.depositoryDown = false;
			}
		}

		// 账户已被冻结：自动登录时提示冻结并退出登录
		app.loginName = "frozen2024";
		app.password = "Frozen1234";
		// autoLogin(null) with a frozen account's credentials shows the frozen notice, clears the
		// session and starts Activity_Login from the application context.
		app.autoLogin(null);
		AppTestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("冻结保护"));
		assertEquals("", app.sessionId);
		assertEquals(Activity_Login.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
