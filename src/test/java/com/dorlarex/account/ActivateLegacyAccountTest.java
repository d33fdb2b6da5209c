/*
 * Logs in with a user the stub server marks as temporary and steps through the activation dialog.
 * The test expects the SMS code alone not to be enough: the agreement box must be ticked, after
 * which the account becomes a normal one, the login page finishes and the server keeps a session
 * for the app.
 */
package com.dorlarex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorlarex.activity.Activity_Login;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.User;

/**
 * 老系统的临时账户登录时先激活：短信验证码发到账户手机，在弹窗里填码并同意协议，激活后自动登录。
 */
@RunWith(RobolectricTestRunner.class)
public class ActivateLegacyAccountTest {

	@Test
	public void temporaryAccountIsActivatedWithTheSmsCodeAndLoggedIn() {
		StubServer server = AppTestSupport.server();
		User user = AppTestSupport.newUser(server, "Legacy1234");
		// The user record is changed while holding the store's lock.
		synchronized (server.store) {
			user.kind = "temp";
		}
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		((EditText) login.findViewById(R.id.edit_username)).setText(user.loginname);
		((EditText) login.findViewById(R.id.edit_password)).setText("Legacy1234");
		AppTestSupport.click(login.findViewById(R.id.tv_login));
		AppTestSupport.waitForAnswer();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(AppTestSupport.dialogText().contains("短信验证码已发送"));
		((EditText) dialog.findViewById(R.id.et_dialog_vfcode)).setText(server.store.code(user.phonenumber, "temp").code);
		dialog.findViewById(R.id.bt_ok).performClick();
		// OK without the agreement ticked is refused with a toast and leaves the account
		// temporary.
		assertEquals("请勾选《注册协议》和《网站隐私条款》", ShadowToast.getTextOfLatestToast());
		assertEquals("temp", user.kind);

		((CheckBox) dialog.findViewById(R.id.cb_dialog_agree)).setChecked(true);
		dialog.findViewById(R.id.bt_ok).performClick();
		AppTestSupport.waitForAnswer();
		assertFalse(dialog.isShowing());
		assertEquals("person", user.kind);
		assertTrue(login.isFinishing());
		JJSApplication app = (JJSApplication) login.getApplication();
		// The app's device and session ids must lead back to this same user on the server.
		assertEquals(user, server.store.peekUser(app.deviceId, app.sessionId));
	}
}
