/*
 * Checks the account security screen for two users: the logged-in demo user, whose depository
 * account is opened, and a freshly created user without one. Each test reads the status labels
 * through AppTestSupport.text. Each then clicks one row and checks which activity it starts: the
 * bank card page for the demo user and the account-opening page for the new user.
 */
package com.dorlarex.account;

import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import com.dorlarex.activity.Activity_BankCard_JX;
import com.dorlarex.activity.Activity_OpenAccount_JX;
import com.dorlarex.activity.Activity_SecuritySetting;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.model.User;

/**
 * 账户安全：显示打码的平台手机和存管账户的状态，各行按状态去开户或去对应的页面。
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityOverviewTest {

	@Test
	public void openedAccountShowsItsDepositoryState() {
		AppTestSupport.loginDemo();
		Activity_SecuritySetting security = Robolectric.buildActivity(Activity_SecuritySetting.class).setup().get();
		// Waits for the bound-phone label to fill in, since the data arrives after setup; the
		// phone is shown masked.
		AppTestSupport.waitFor(() -> !text(security, R.id.tv_ss_bindphone).isEmpty());
		assertEquals("138****0001", text(security, R.id.tv_ss_bindphone));
		assertEquals("已开户", text(security, R.id.tv_jx_status));
		// For the opened account the password label is empty, unlike the "not set" text shown for
		// a new user.
		assertEquals("", text(security, R.id.tv_jx_pwd));
		assertEquals("138****0001", text(security, R.id.tv_jx_bindphone));
		assertEquals("未授权", text(security, R.id.tv_jx_auth));
		AppTestSupport.click(security.findViewById(R.id.rl_jx_bankcard));
		assertEquals(Activity_BankCard_JX.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void accountWithoutDepositoryIsSentToOpenOne() {
		StubServer server = AppTestSupport.server();
		User user = AppTestSupport.newUser(server, "Safe12345");
		AppTestSupport.login(user.loginname, "Safe12345");
		Activity_SecuritySetting security = Robolectric.buildActivity(Activity_SecuritySetting.class).setup().get();
		// A new user has no depository account, so each depository row shows its not-opened,
		// not-set or not-bound text.
		AppTestSupport.waitForAnswer();
		assertEquals("未开户", text(security, R.id.tv_jx_status));
		assertEquals("未设置", text(security, R.id.tv_jx_pwd));
		assertEquals("未绑定", text(security, R.id.tv_jx_bindphone));
		assertEquals("未绑定", text(security, R.id.tv_jx_bankcard));
		AppTestSupport.click(security.findViewById(R.id.rl_jx_account));
		assertEquals(Activity_OpenAccount_JX.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());
	}

}
