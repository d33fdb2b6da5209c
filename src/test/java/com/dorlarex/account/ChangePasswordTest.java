/*
 * Changes the login password through two pages opened from the security settings. The first page
 * needs the old password plus an SMS code; a wrong old password is refused only once the code is
 * submitted. The second page refuses a new password equal to the old one before any request. On
 * success the server drops the old session and the password changes. The results are then relayed
 * back by hand until the security page clears the app's session and opens the login page.
 */
package com.dorlarex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarex.activity.Activity_AlterLoginPWD_First;
import com.dorlarex.activity.Activity_AlterLoginPWD_Second;
import com.dorlarex.activity.Activity_Login;
import com.dorlarex.activity.Activity_SecuritySetting;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.User;

/**
 * 修改登录密码：账户安全 →“登录密码”→ 原密码 + 短信验证码 → 新密码；成功后会话结束，回到登录页。
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

	@Test
	public void changeThePasswordWithTheOldOneAndTheSmsCode() {
		StubServer server = AppTestSupport.server();
		User user = AppTestSupport.newUser(server, "Old12345");
		JJSApplication app = AppTestSupport.login(user.loginname, "Old12345");
		// Saved now because the app's session id is set to "" at the end, and the server check
		// needs the old value.
		String session = app.sessionId;
		Activity_SecuritySetting security = Robolectric.buildActivity(Activity_SecuritySetting.class).setup().get();
		AppTestSupport.waitForAnswer();
		AppTestSupport.click(security.findViewById(R.id.rl_alterloginPWD));
		IntentForResult toFirst = shadowOf(security).getNextStartedActivityForResult();

		Activity_AlterLoginPWD_First first = Robolectric.buildActivity(Activity_AlterLoginPWD_First.class, toFirst.intent).setup().get();
		// The first page shows the bound phone number in full.
		assertEquals(user.phonenumber, ((TextView) first.findViewById(R.id.tv_phone)).getText().toString());
		EditText oldPassword = (EditText) first.findViewById(R.id.edit_oldloginPWD);
		oldPassword.setText("Wrong1234");
		AppTestSupport.click(first.findViewById(R.id.tv_getCode));
		AppTestSupport.waitForAnswer();
		((EditText) first.findViewById(R.id.edit_verificationCode)).setText(server.store.code(user.phonenumber, "4").code);
		AppTestSupport.click(first.findViewById(R.id.btn_next));
		AppTestSupport.waitForAnswer();
		// The code itself is valid; the server refuses the step because the old password does not
		// match.
		assertEquals("原登录密码错误", ShadowToast.getTextOfLatestToast());

		// The retry reuses the code already entered and requests no new one.
		oldPassword.setText("Old12345");
		AppTestSupport.click(first.findViewById(R.id.btn_next));
		AppTestSupport.waitForAnswer();
		IntentForResult toSecond = shadowOf(first).getNextStartedActivityForResult();
		Activity_AlterLoginPWD_Second second = Robolectric.buildActivity(Activity_AlterLoginPWD_Second.class, toSecond.intent).setup().get();
		setNewPassword(second, "Old12345");
		// Read without waiting, since this comparison is made on the page before any request.
		assertEquals("新密码不能和原密码相同", ShadowToast.getTextOfLatestToast());
		setNewPassword(second, "New12345");
		AppTestSupport.waitForAnswer();
		assertTrue(user.checkPassword("New12345"));
		// The old session no longer exists on the server once the password has changed.
		assertNull(server.store.peekUser(app.deviceId, session));

		// 结果逐页传回：第二步 → 第一步 → 账户安全页，账户安全页退出登录并打开登录页
		assertTrue(second.isFinishing());
		shadowOf(first).receiveResult(toSecond.intent, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
		assertTrue(first.isFinishing());
		shadowOf(security).receiveResult(toFirst.intent, shadowOf(first).getResultCode(), shadowOf(first).getResultIntent());
		// The first page passes RESULT_OK on to the security page, which is what starts the
		// logout.
		assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
		assertEquals("修改登录密码成功！", ShadowToast.getTextOfLatestToast());
		// The app's session id is cleared to an empty string, not null.
		assertEquals("", app.sessionId);
		assertTrue(security.isFinishing());
		assertEquals(Activity_Login.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());
		// Checked last so it also holds after the whole result chain has run.
		assertFalse(user.checkPassword("Old12345"));
	}

	/**
	 * Types the same value in both new password fields and taps commit without waiting, so callers
	 * decide whether a server reply is needed.
	 */
	private static void setNewPassword(Activity_AlterLoginPWD_Second second, String password) {
		((EditText) second.findViewById(R.id.edit_newloginPWD)).setText(password);
		((EditText) second.findViewById(R.id.edit_newloginPWD2)).setText(password);
		AppTestSupport.click(second.findViewById(R.id.btn_commit));
	}
}
