/*
 * Resets a forgotten password from the login page without being logged in: the first page sends an
 * SMS code to the user's phone and refuses a wrong code, the second page sets the new password,
 * and the success page's "login now" leads back to the login page. Each page is started with a
 * plain intent, not for result, so the test reads each next intent and builds the next page from
 * it.
 */
package com.dorlarex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dorlarex.activity.Activity_ForgetLoginPWD_First;
import com.dorlarex.activity.Activity_ForgetLoginPWD_Second;
import com.dorlarex.activity.Activity_ForgetLoginPWD_Succeed;
import com.dorlarex.activity.Activity_Login;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.User;

/**
 * 忘记登录密码：登录页“忘记密码”→ 手机号收短信验证码 → 设新密码 → 成功页“立即登录”回到登录页。
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

	@Test
	public void resetThePasswordWithTheSmsCode() {
		StubServer server = AppTestSupport.server();
		User user = AppTestSupport.newUser(server, "Old12345");
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		AppTestSupport.click(login.findViewById(R.id.tv_forgetpwd));
		Intent firstIntent = shadowOf(login).getNextStartedActivity();
		assertEquals(Activity_ForgetLoginPWD_First.class.getName(), firstIntent.getComponent().getClassName());

		Activity_ForgetLoginPWD_First first = Robolectric.buildActivity(Activity_ForgetLoginPWD_First.class, firstIntent).setup().get();
		((EditText) first.findViewById(R.id.edit_phonenumber)).setText(user.phonenumber);
		AppTestSupport.click(first.findViewById(R.id.tv_getCode));
		AppTestSupport.waitForAnswer();
		// Reset codes use the same purpose "4" as the change-password step.
		String code = server.store.code(user.phonenumber, "4").code;

		EditText codeInput = (EditText) first.findViewById(R.id.edit_verificationCode);
		// Picks a wrong code that can never equal the real one: 111111 if the real code is 000000,
		// otherwise 000000.
		codeInput.setText(code.equals("000000") ? "111111" : "000000");
		AppTestSupport.click(first.findViewById(R.id.btn_next));
		AppTestSupport.waitForAnswer();
		assertEquals("短信验证码错误或已失效", ShadowToast.getTextOfLatestToast());

		// The code already sent is reused, so the retry needs no new SMS.
		codeInput.setText(code);
		AppTestSupport.click(first.findViewById(R.id.btn_next));
		AppTestSupport.waitForAnswer();
		Intent secondIntent = shadowOf(first).getNextStartedActivity();
		assertEquals(Activity_ForgetLoginPWD_Second.class.getName(), secondIntent.getComponent().getClassName());

		Activity_ForgetLoginPWD_Second second = Robolectric.buildActivity(Activity_ForgetLoginPWD_Second.class, secondIntent).setup().get();
		((EditText) second.findViewById(R.id.edit_newloginPWD)).setText("New12345");
		((EditText) second.findViewById(R.id.edit_newloginPWD2)).setText("New12345");
		AppTestSupport.click(second.findViewById(R.id.btn_commit));
		AppTestSupport.waitForAnswer();
		assertTrue(user.checkPassword("New12345"));
		// The old password must stop working, not only the new one start working.
		assertFalse(user.checkPassword("Old12345"));

		Intent succeedIntent = shadowOf(second).getNextStartedActivity();
		Activity_ForgetLoginPWD_Succeed succeed = Robolectric.buildActivity(Activity_ForgetLoginPWD_Succeed.class, succeedIntent).setup().get();
		AppTestSupport.click(succeed.findViewById(R.id.tv_loginnow));
		// "Login now" opens the login page and closes the success page.
		assertEquals(Activity_Login.class.getName(), shadowOf(succeed).getNextStartedActivity().getComponent().getClassName());
		assertTrue(succeed.isFinishing());
	}
}
