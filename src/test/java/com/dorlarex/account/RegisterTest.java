/*
 * Drives registration from the login screen: request an SMS code for a phone, fill the form and
 * submit, reading the sent code and the created user straight from the server store. One test
 * follows the success page to its red-packet amounts and its login. Another moves the server clock
 * past the session timeout and checks that the app logs in again on its own. A third covers a
 * taken phone, a taken user name and a wrong code. freeNumber gives each run suffixes no earlier
 * user has, while requestCode and fill hold the shared form steps.
 */
package com.dorlarex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarex.activity.Activity_Login;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_Register;
import com.dorlarex.activity.Activity_Register_Succeed;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.User;

/**
 * 注册：登录页“注册”→ 手机号收短信验证码，填用户名和密码、同意协议后注册；成功页显示注册红包并自动登录。
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Test
	public void registerWithTheSmsCodeAndTheSuccessPageLogsIn() {
		StubServer server = AppTestSupport.server();
		// One eight-digit suffix builds both the phone, e.g. "137" + "00000042" = 13700000042, and
		// the user name newbie00000042.
		String n = freeNumber(server);
		String phone = "137" + n;
		String name = "newbie" + n;
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		AppTestSupport.click(login.findViewById(R.id.tv_register));
		Intent toRegister = shadowOf(login).getNextStartedActivity();
		Activity_Register register = Robolectric.buildActivity(Activity_Register.class, toRegister).setup().get();

		requestCode(register, phone);
		assertTrue(AppTestSupport.dialogText().contains("验证码短信已发送"));
		// The code is read from the store under the phone and type "1". The confirmation Newbie124
		// differs from Newbie123, so the first submission must be refused.
		fill(register, name, server.store.code(phone, "1").code, "Newbie123", "Newbie124");
		AppTestSupport.click(register.findViewById(R.id.btn_register));
		assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
		// The mismatch created no account on the server.
		assertNull(server.store.findUser(name));

		((EditText) register.findViewById(R.id.et_passwordsure)).setText("Newbie123");
		AppTestSupport.click(register.findViewById(R.id.btn_register));
		AppTestSupport.waitForAnswer();
		User user = server.store.findUser(name);
		assertNotNull(user);
		assertEquals(phone, user.phonenumber);
		assertTrue(register.isFinishing());

		Intent next = shadowOf(register).getNextStartedActivity();
		assertEquals(Activity_Register_Succeed.class.getName(), next.getComponent().getClassName());
		Activity_Register_Succeed succeed = Robolectric.buildActivity(Activity_Register_Succeed.class, next).setup().get();
		AppTestSupport.waitForAnswer();
		// 成功页显示注册红包和开户红包的金额（服务器的红包设置）
		String registerRed = server.store.promotion.registerRedMoney.stripTrailingZeros().toPlainString();
		String openRed = server.store.promotion.openRedMoney.stripTrailingZeros().toPlainString();
		assertEquals(registerRed, ((TextView) succeed.findViewById(R.id.tv_register_amount)).getText().toString());
		assertTrue(((TextView) succeed.findViewById(R.id.tv_line3)).getText().toString().contains(openRed + "元红包"));
		JJSApplication app = (JJSApplication) succeed.getApplication();
		// The session the app now holds maps on the server to the new user, so the success page
		// ended logged in.
		assertEquals(user, server.store.peekUser(app.deviceId, app.sessionId));
	}

	@Test
	public void aNewUserStaysLoggedInWhenTheSessionExpires() {
		StubServer server = AppTestSupport.server();
		String n = freeNumber(server);
		Activity_Register register = Robolectric.buildActivity(Activity_Register.class).setup().get();
		requestCode(register, "137" + n);
		fill(register, "newbie" + n, server.store.code("137" + n, "1").code, "Newbie123", "Newbie123");
		AppTestSupport.click(register.findViewById(R.id.btn_register));
		AppTestSupport.waitForAnswer();
		// Only the success page is built after registering, and the wait below expects user info
		// to appear afterwards.
		Robolectric.buildActivity(Activity_Register_Succeed.class, shadowOf(register).getNextStartedActivity()).setup();
		JJSApplication app = (JJSApplication) register.getApplication();
		AppTestSupport.waitFor(() -> app.userInfo != null);
		String first = app.sessionId;

		// 30 分钟后会话过期，打开“我的”：用注册时的用户名密码自动登录，不回登录页
		long idle = server.store.sessionTimeout + TimeUnit.MINUTES.toMillis(1);
		server.store.advance(idle);
		try {
			// Index "2" opens the main screen on the mine tab, as the next assertion checks.
			Activity_Main main = Robolectric.buildActivity(Activity_Main.class, new Intent().putExtra("index", "2")).setup().get();
			assertEquals(R.id.navigation_mine, main.getBottomNavigationView().getSelectedItemId());
			// The wait needs a session id different from the first one and user info with status
			// code 0, which together mean a fresh login.
			AppTestSupport.waitFor(() -> !first.equals(app.sessionId) && app.userInfo != null && app.userInfo.getStatusCode() == 0);
			assertEquals("newbie" + n, server.store.peekUser(app.deviceId, app.sessionId).loginname);
			// No activity was started, so the app did not fall back to the login screen.
			assertNull(shadowOf(main).getNextStartedActivity());
			// 首页其余的请求（过期会话下自动登录后重发的）在这个测试里答完，不落到下一个测试
			AppTestSupport.waitForAnswer();
		} finally {
			// The clock is moved back in finally, so later tests see the original time even when
			// an assertion fails.
			server.store.advance(-idle);
		}
	}

	@Test
	public void takenPhoneTakenNameAndWrongCodeAreRefused() {
		StubServer server = AppTestSupport.server();
		Activity_Register register = Robolectric.buildActivity(Activity_Register.class).setup().get();

		// This number belongs to an existing account, so the code request is refused with a toast.
		requestCode(register, "13800000001");
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

		String n = freeNumber(server);
		String phone = "137" + n;
		requestCode(register, phone);
		String code = server.store.code(phone, "1").code;
		fill(register, AppTestSupport.DEMO_USER, code, "Newbie123", "Newbie123");
		AppTestSupport.click(register.findViewById(R.id.btn_register));
		AppTestSupport.waitForAnswer();
		assertEquals("该用户名已被使用", ShadowToast.getTextOfLatestToast());

		// Any value other than the sent code serves as the wrong code: 000000, or 111111 when
		// 000000 was sent.
		fill(register, "newbie" + n, code.equals("000000") ? "111111" : "000000", "Newbie123", "Newbie123");
		AppTestSupport.click(register.findViewById(R.id.btn_register));
		AppTestSupport.waitForAnswer();
		assertEquals("短信验证码错误或已失效", ShadowToast.getTextOfLatestToast());
		assertNull(server.store.findUser("newbie" + n));
	}

	/** 没被用过的 8 位号码尾数 */
	private static String freeNumber(StubServer server) {
		// The store is locked while reading its id counter, as in the other direct store accesses.
		// %08d pads the id, e.g. 42 becomes 00000042, giving the fixed length the phone number
		// needs.
		synchronized (server.store) {
			return String.format("%08d", Integer.parseInt(server.store.nextId("testUser")));
		}
	}

	private static void requestCode(Activity_Register register, String phone) {
		((EditText) register.findViewById(R.id.et_phone)).setText(phone);
		AppTestSupport.click(register.findViewById(R.id.tv_getCode));
		AppTestSupport.waitForAnswer();
	}

	private static void fill(Activity_Register register, String name, String code, String password, String again) {
		((EditText) register.findViewById(R.id.et_name)).setText(name);
		((EditText) register.findViewById(R.id.et_vfcode)).setText(code);
		((EditText) register.findViewById(R.id.et_password)).setText(password);
		((EditText) register.findViewById(R.id.et_passwordsure)).setText(again);
		((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
	}
}
