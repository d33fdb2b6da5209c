/*
 * Logs in through the login screen and checks the app's session against the StubServer store. One
 * test covers a plain login. Another walks through a wrong password, the captcha row that then
 * appears, a missing and a wrong captcha, an unknown name and a final success. A third checks
 * frozen, enterprise and unknown accounts. submit fills the form via type, clicks login, waits,
 * and diffs the store's captcha keys to find the captcha that attempt produced; captcha reads that
 * captcha's code.
 */
package com.dorlarex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;
import stubserver.model.User;

/**
 * 登录：在登录页输入用户名和密码，点“登录”，App 保存的会话就是服务器发出的会话。
 * 输错密码后要填图形验证码；冻结、企业、不存在的账户不能登录。
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void loginThroughTheScreenKeepsTheServersSession() {
		StubServer server = AppTestSupport.server();
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		((EditText) login.findViewById(R.id.edit_username)).setText(AppTestSupport.DEMO_USER);
		((EditText) login.findViewById(R.id.edit_password)).setText(AppTestSupport.DEMO_PASSWORD);
		login.findViewById(R.id.tv_login).performClick();

		final JJSApplication app = (JJSApplication) login.getApplication();
		// Waits until either user info is set or the screen is finishing, whichever the login
		// produces first.
		AppTestSupport.waitFor(() -> app.userInfo != null || login.isFinishing());
		assertNotNull(app.sessionId);
		// The app's session id, looked up together with its device id, must map on the server to
		// the demo user.
		assertEquals(AppTestSupport.DEMO_USER, server.store.peekUser(app.deviceId, app.sessionId).loginname);
	}

	@Test
	public void wrongPasswordAsksForTheCaptchaOnTheNextTry() {
		StubServer server = AppTestSupport.server();
		User user = AppTestSupport.newUser(server, "Right1234");
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		View captchaRow = login.findViewById(R.id.ll_check);
		// The captcha row starts hidden, and only the failed password reveals it.
		assertEquals(View.GONE, captchaRow.getVisibility());

		// Keeps the captcha key created by this failed attempt, used later to read the expected
		// code.
		String key = submit(server, login, user.loginname, "Wrong1234", null);
		assertTrue(AppTestSupport.dialogText().contains("密码错误，请重新输入"));
		assertEquals(View.VISIBLE, captchaRow.getVisibility());
		assertEquals("", ((EditText) login.findViewById(R.id.edit_password)).getText().toString());

		// 没填验证码：页面自己拦下
		type(login, user.loginname, "Right1234", "");
		AppTestSupport.click(login.findViewById(R.id.tv_login));
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

		// 验证码填错：密码对也不行，换一张新图
		String wrong = captcha(server, key).equals("0000") ? "1111" : "0000";
		key = submit(server, login, user.loginname, "Right1234", wrong);
		assertTrue(AppTestSupport.dialogText().contains("验证码错误"));
		// The wrong captcha made the server issue a new one, so key now names the fresh captcha.
		assertNotNull(key);
		// 用户名输错：回复里没有新的验证码，页面上那张仍然有效
		submit(server, login, "nobody2024", "Right1234", captcha(server, key));
		assertTrue(AppTestSupport.dialogText().contains("用户名不存在"));

		// Succeeds with the captcha issued after the wrong-captcha attempt; failedLogins must then
		// be back at 0.
		submit(server, login, user.loginname, "Right1234", captcha(server, key));
		assertTrue(login.isFinishing());
		JJSApplication app = (JJSApplication) login.getApplication();
		assertEquals(user.loginname, server.store.peekUser(app.deviceId, app.sessionId).loginname);
		assertEquals(0, user.failedLogins);
	}

	@Test
	public void frozenEnterpriseAndUnknownAccountsAreTurnedAway() {
		StubServer server = AppTestSupport.server();
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		JJSApplication app = (JJSApplication) login.getApplication();

		submit(server, login, "frozen2024", "Frozen1234", null);
		assertTrue(AppTestSupport.dialogText().contains("您的账户长期未登录"));
		assertFalse(login.isFinishing());
		// No user is attached on the server to the app's device and session.
		assertNull(server.store.peekUser(app.deviceId, app.sessionId));

		submit(server, login, "corp2024", "Corp12345", null);
		assertTrue(AppTestSupport.dialogText().contains("企业用户暂不支持登录"));
		// The enterprise refusal also clears the user name field.
		assertEquals("", ((EditText) login.findViewById(R.id.edit_username)).getText().toString());

		// 用户名不存在：只提示，不要验证码
		submit(server, login, "nobody2024", "Nobody1234", null);
		assertTrue(AppTestSupport.dialogText().contains("用户名不存在"));
		assertEquals(View.GONE, login.findViewById(R.id.ll_check).getVisibility());
		assertNull(server.store.peekUser(app.deviceId, app.sessionId));
		assertFalse(login.isFinishing());
	}

	private static void type(Activity_Login login, String name, String password, String captcha) {
		((EditText) login.findViewById(R.id.edit_username)).setText(name);
		((EditText) login.findViewById(R.id.edit_password)).setText(password);
		// A null captcha leaves that field as it is, while an empty string clears it.
		if (captcha != null) {
			((EditText) login.findViewById(R.id.edit_verificationCode)).setText(captcha);
		}
	}

	/** 输入并点“登录”，等到回答处理完；返回服务器这次新发的图形验证码编号（没有时 null） */
	private static String submit(StubServer server, Activity_Login login, String name, String password, String captcha) {
		Set<String> before = captchaKeys(server);
		type(login, name, password, captcha);
		AppTestSupport.click(login.findViewById(R.id.tv_login));
		AppTestSupport.waitForAnswer();
		Set<String> after = captchaKeys(server);
		// The set difference leaves only keys created during this attempt. When none appeared,
		// null is returned; if several appeared, whichever the HashSet iterates first is returned.
		after.removeAll(before);
		return after.isEmpty() ? null : after.iterator().next();
	}

	private static Set<String> captchaKeys(StubServer server) {
		synchronized (server.store) {
			// The key set is copied under the store lock, so the snapshot cannot change while it
			// is compared.
			return new HashSet<>(server.store.captchas.keySet());
		}
	}

	private static String captcha(StubServer server, String key) {
		synchronized (server.store) {
			// Throws NullPointerException when the key has no captcha, e.g. when submit returned
			// null.
			return server.store.captchas.get(key).code;
		}
	}
}
