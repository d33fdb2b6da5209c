package com.dorlarex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * 登录：在登录页输入用户名和密码，点“登录”，App 保存的会话就是服务器发出的会话。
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
		AppTestSupport.waitFor(() -> app.userInfo != null || login.isFinishing());
		assertNotNull(app.sessionId);
		assertEquals(AppTestSupport.DEMO_USER, server.store.peekUser(app.deviceId, app.sessionId).loginname);
	}
}
