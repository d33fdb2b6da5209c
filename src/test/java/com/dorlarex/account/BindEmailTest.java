/*
 * Binds an email from the settings page: the mail page is opened for result, rejects a malformed
 * address and one already taken, then sends a code to a free address and submits it. The result is
 * relayed by hand to the settings page, which must show the address masked.
 */
package com.dorlarex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.dorlarex.activity.Activity_BindMail_Alter;
import com.dorlarex.activity.Activity_Setting;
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
 * 绑定邮箱：系统设置 →“绑定邮箱”→ 邮箱收验证码后提交，设置页显示打码的邮箱。
 */
@RunWith(RobolectricTestRunner.class)
public class BindEmailTest {

	@Test
	public void bindAnEmailWithTheCodeSentToIt() {
		StubServer server = AppTestSupport.server();
		User user = AppTestSupport.newUser(server, "Mail12345");
		AppTestSupport.login(user.loginname, "Mail12345");
		Activity_Setting setting = Robolectric.buildActivity(Activity_Setting.class).setup().get();
		AppTestSupport.waitForAnswer();
		AppTestSupport.click(setting.findViewById(R.id.rl_mail));
		IntentForResult toMail = shadowOf(setting).getNextStartedActivityForResult();
		// The mail page is built from this same intent, so the revise extra it gets is the one
		// checked here.
		assertEquals("0", toMail.intent.getStringExtra("revise"));

		Activity_BindMail_Alter mail = Robolectric.buildActivity(Activity_BindMail_Alter.class, toMail.intent).setup().get();
		EditText mailInput = (EditText) mail.findViewById(R.id.edit_mail);
		mailInput.setText("tester.mail.example");
		AppTestSupport.click(mail.findViewById(R.id.tv_getCode));
		// The format check happens before any request, so the toast is read right after the click
		// without waiting.
		assertEquals("请输入正确格式的电子邮件", ShadowToast.getTextOfLatestToast());
		mailInput.setText("demo@mail.example");
		AppTestSupport.click(mail.findViewById(R.id.tv_getCode));
		AppTestSupport.waitForAnswer();
		// The stub server already has this address bound to another user.
		assertEquals("该邮箱已被其他用户绑定", ShadowToast.getTextOfLatestToast());

		// Built from the login name so the address is free and differs for each new user.
		String email = user.loginname + "@mail.example";
		mailInput.setText(email);
		AppTestSupport.click(mail.findViewById(R.id.tv_getCode));
		AppTestSupport.waitForAnswer();
		assertTrue(AppTestSupport.dialogText().contains("邮箱验证码已发送"));
		((EditText) mail.findViewById(R.id.edit_verificationCode)).setText(server.store.code(email, "mail").code);
		AppTestSupport.click(mail.findViewById(R.id.btn_commit));
		AppTestSupport.waitForAnswer();
		assertEquals(email, user.email);
		assertTrue(mail.isFinishing());

		// Robolectric does not pass results between separately built activities, so the mail
		// page's result code and intent are handed to the settings page here.
		shadowOf(setting).receiveResult(toMail.intent, shadowOf(mail).getResultCode(), shadowOf(mail).getResultIntent());
		assertEquals("绑定邮箱成功！", ShadowToast.getTextOfLatestToast());
		// Masking keeps the first three characters of the local part and the domain, so a login
		// name starting with "tes" shows as "tes***@mail.example".
		assertEquals("tes***@mail.example", ((TextView) setting.findViewById(R.id.tv_ss_email)).getText().toString());
	}
}
