/*
 * Drives the depository-account screens reached from Activity_SecuritySetting through Robolectric
 * and the stub server. Each test creates a user with depositor or newUser, logs in, opens the
 * settings screen, clicks a row and follows the started intent with next. Bank-side steps go
 * through BankTestSupport.open and submit. callPage(page, "finish") then leads to a new settings
 * screen whose labels reflect the changed server state. Verification codes are read straight from
 * server.store, keyed by phone and a purpose string, and the state that tests assert on is read
 * from the same User objects the server mutates.
 */
package com.dorlarex.bank;

import static com.dorlarex.bank.BankTestSupport.PASSWORD;
import static com.dorlarex.bank.BankTestSupport.TRADE_PASSWORD;
import static com.dorlarex.bank.BankTestSupport.callPage;
import static com.dorlarex.bank.BankTestSupport.depositor;
import static com.dorlarex.bank.BankTestSupport.loginAs;
import static com.dorlarex.bank.BankTestSupport.open;
import static com.dorlarex.bank.BankTestSupport.submit;
import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_AlterPhone_JX;
import com.dorlarex.activity.Activity_ClaimsAuth;
import com.dorlarex.activity.Activity_InvestAuth;
import com.dorlarex.activity.Activity_OpenAccountJX_Detail;
import com.dorlarex.activity.Activity_OpenAccountJX_Succeed_With_Red;
import com.dorlarex.activity.Activity_OpenAccountJX_failed;
import com.dorlarex.activity.Activity_OpenAccount_JX;
import com.dorlarex.activity.Activity_SecuritySetting;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;
import com.dorlarex.views.wheelview.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.User;

/**
 * 存管账户：开户、查看账户、设置交易密码、改存管手机、投标和购买债权的免密授权，都从“账户安全”进入。
 */
@RunWith(RobolectricTestRunner.class)
public class DepositoryAccountTest {

	/**
	 * Starts the settings activity fully, then waits for its server answer so the status labels
	 * are filled before they are read.
	 */
	private static Activity_SecuritySetting security() {
		Activity_SecuritySetting security = Robolectric.buildActivity(Activity_SecuritySetting.class).setup().get();
		AppTestSupport.waitForAnswer();
		return security;
	}

	/**
	 * Consumes the most recently started intent and asserts its target class. It then launches
	 * that class with the same intent, so its extras carry over. If nothing was started, the null
	 * intent fails with NullPointerException.
	 */
	private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** 开户页：填姓名、身份证号，选第一家银行，填卡号，收短信验证码（手机号已带出注册手机），同意协议后提交 */
	private static void fillAndSubmit(StubServer server, Activity_OpenAccount_JX form, String name, String idNo, String card) {
		// Waits first so the form's initial data, including the prefilled phone, has arrived.
		AppTestSupport.waitForAnswer();
		((EditText) form.findViewById(R.id.edit_oajx_name)).setText(name);
		((EditText) form.findViewById(R.id.edit_oajx_IDCard)).setText(idNo);
		// Confirms the bank picker without scrolling, which selects its first entry.
		AppTestSupport.click(form.findViewById(R.id.tv_oajx_bank));
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
		((EditText) form.findViewById(R.id.edit_oajx_banknumber)).setText(card);
		AppTestSupport.click(form.findViewById(R.id.tv_oajx_getVfCode));
		AppTestSupport.waitForAnswer();
		// The code is looked up under the phone the form shows, which is where it was sent.
		String phone = ((EditText) form.findViewById(R.id.edit_oajx_phonenumber)).getText().toString();
		((EditText) form.findViewById(R.id.edit_oajx_vfCode)).setText(server.store.code(phone, "jx1").code);
		((CheckBox) form.findViewById(R.id.cb_agree_openaccountjx)).setChecked(true);
		AppTestSupport.click(form.findViewById(R.id.btn_oajx_commit));
		AppTestSupport.waitForAnswer();
	}

	@Test
	public void openAnAccountWithNameIdCardBankCardAndPhone() {
		StubServer server = AppTestSupport.server();
		User user = AppTestSupport.newUser(server, PASSWORD);
		// The last five characters of the user id keep the ID and card numbers distinct from other
		// users'.
		String n = user.userId.substring(user.userId.length() - 5);
		loginAs(user);
		Activity_SecuritySetting security = security();
		assertEquals("未开户", text(security, R.id.tv_jx_status));
		AppTestSupport.click(security.findViewById(R.id.rl_jx_account));
		Activity_OpenAccount_JX form = next(security, Activity_OpenAccount_JX.class);
		AppTestSupport.waitForAnswer();
		// The phone field is prefilled with the registration phone.
		assertEquals(user.phonenumber, text(form, R.id.edit_oajx_phonenumber));

		// 银行列表里只有可绑卡的银行
		AppTestSupport.click(form.findViewById(R.id.tv_oajx_bank));
		LoopView banks = ShadowDialog.getLatestDialog().findViewById(R.id.LoopView_bank);
		// The picker offers exactly 7 banks and leaves out the one named here.
		assertEquals(7, banks.getItems().size());
		assertFalse(banks.getItems().contains("华夏银行"));
		// Dismissing lets the next click open a fresh picker, so getLatestDialog returns it.
		ShadowDialog.getLatestDialog().dismiss();

		// 验证码填错：银行不开户，留在本页
		((EditText) form.findViewById(R.id.edit_oajx_name)).setText("李开户");
		((EditText) form.findViewById(R.id.edit_oajx_IDCard)).setText("3201021985061" + n);
		AppTestSupport.click(form.findViewById(R.id.tv_oajx_bank));
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
		assertEquals("中国工商银行", text(form, R.id.tv_oajx_bank));
		((EditText) form.findViewById(R.id.edit_oajx_banknumber)).setText("62122600000" + n + "01");
		AppTestSupport.click(form.findViewById(R.id.tv_oajx_getVfCode));
		AppTestSupport.waitForAnswer();
		// Chooses a wrong code that can never equal the real one: 111111 when the real code is
		// 000000, otherwise 000000.
		String code = server.store.code(user.phonenumber, "jx1").code;
		((EditText) form.findViewById(R.id.edit_oajx_vfCode)).setText(code.equals("000000") ? "111111" : "000000");
		((CheckBox) form.findViewById(R.id.cb_agree_openaccountjx)).setChecked(true);
		AppTestSupport.click(form.findViewById(R.id.btn_oajx_commit));
		AppTestSupport.waitForAnswer();
		// The wrong code is reported in a dialog, and the account stays unopened.
		assertTrue(AppTestSupport.dialogText().contains("短信验证码错误或已失效"));
		assertFalse(user.account.jxOpened);

		((EditText) form.findViewById(R.id.edit_oajx_vfCode)).setText(code);
		// Resubmits with the real code, reusing the name, ID, bank and card still in the form.
		AppTestSupport.click(form.findViewById(R.id.btn_oajx_commit));
		AppTestSupport.waitForAnswer();
		assertTrue(user.account.jxOpened);
		assertEquals("李开户", user.realname);
		assertEquals("62122600000" + n + "01", user.account.jxCard);
		// The picker's first entry is stored as the bank id checked here.
		assertEquals("ICBC", user.account.jxbankid);
		assertEquals(user.phonenumber, user.account.jxMobile);
		Activity_OpenAccountJX_Succeed_With_Red done = next(form, Activity_OpenAccountJX_Succeed_With_Red.class);
		assertEquals("100", text(done, R.id.tv_openfu_amount));
		// The opening form finishes once the success screen is started.
		assertTrue(form.isFinishing());
	}

	@Test
	public void theBankRefusesAnIdCardOrBankCardThatAnotherAccountHolds() {
		StubServer server = AppTestSupport.server();
		// holder already owns an opened account with an ID and a card, so the second user can
		// collide with them.
		User holder = depositor(server, true, TRADE_PASSWORD, "0");
		User user = AppTestSupport.newUser(server, PASSWORD);
		String n = user.userId.substring(user.userId.length() - 5);
		loginAs(user);
		Activity_SecuritySetting security = security();
		AppTestSupport.click(security.findViewById(R.id.rl_jx_account));

		Activity_OpenAccount_JX form = next(security, Activity_OpenAccount_JX.class);
		// Reuses only holder's ID number with a fresh card, so only the ID collides.
		fillAndSubmit(server, form, "赵重复", holder.idcardnumber, "62122600000" + n + "02");
		assertEquals("该身份证号已开立过银行存管账户，开户失败", ShadowToast.getTextOfLatestToast());
		// A failure screen follows; its reset button starts a new opening form.
		Activity_OpenAccountJX_failed failed = next(form, Activity_OpenAccountJX_failed.class);
		AppTestSupport.click(failed.findViewById(R.id.tv_open_account_jx_reset));

		form = next(failed, Activity_OpenAccount_JX.class);
		// Uses a new ID but holder's card, so this time only the card collides.
		fillAndSubmit(server, form, "赵重复", "3201021985062" + n, holder.account.jxCard);
		assertEquals("该银行卡已绑定其他银行存管账户，开户失败", ShadowToast.getTextOfLatestToast());
		// After both refusals, the second user's account is still not opened.
		assertFalse(user.account.jxOpened);
	}

	@Test
	public void viewTheAccountDetails() {
		StubServer server = AppTestSupport.server();
		User user = depositor(server, true, TRADE_PASSWORD, "0");
		loginAs(user);
		Activity_SecuritySetting security = security();
		assertEquals("已开户", text(security, R.id.tv_jx_status));
		AppTestSupport.click(security.findViewById(R.id.rl_jx_account));
		Activity_OpenAccountJX_Detail detail = next(security, Activity_OpenAccountJX_Detail.class);
		assertEquals(user.account.jxUserCode, text(detail, R.id.tv_oajxd_accountID));
		assertEquals(user.phonenumber, text(detail, R.id.tv_oajxd_phonenumber));
		assertEquals("王存管", text(detail, R.id.tv_oajxd_username));
		String id = user.idcardnumber;
		// Masking keeps the first 4 characters and everything from index 14 on. For
		// 110101199001012345 that gives 1101**********2345.
		assertEquals(id.substring(0, 4) + "**********" + id.substring(14), text(detail, R.id.tv_oajxd_IDcard));
	}

	@Test
	public void setTheTradePasswordOnTheBankPage() {
		StubServer server = AppTestSupport.server();
		// A null trade password makes the settings screen show the unset state.
		User user = depositor(server, true, null, "0");
		loginAs(user);
		Activity_SecuritySetting security = security();
		assertEquals("未设置", text(security, R.id.tv_jx_pwd));
		AppTestSupport.click(security.findViewById(R.id.rl_alterJxPWD));
		Activity_Agreement page = next(security, Activity_Agreement.class);

		// With no trade password yet, the bank answers with the set form rather than the reset
		// form.
		String form = open(page, "/jxbank/account/password/set");
		assertTrue(form.contains("设置银行存管账户交易密码"));
		// A mismatched confirmation returns the form again. The next submit uses that returned
		// page so its hidden fields are current.
		String again = submit(form, "password", TRADE_PASSWORD, "confirm", "135791");
		assertTrue(again.contains("两次输入的交易密码不一致"));
		String done = submit(again, "password", TRADE_PASSWORD, "confirm", TRADE_PASSWORD);
		assertTrue(done.contains("交易密码设置成功"));
		// The page's script does not run here, so the test performs its jjs.finish() call through
		// callPage below.
		assertTrue(done.contains("jjs.finish()"));
		assertTrue(user.account.checkTradePassword(TRADE_PASSWORD));

		callPage(page, "finish");
		assertTrue(page.isFinishing());
		Activity_SecuritySetting back = next(page, Activity_SecuritySetting.class);
		AppTestSupport.waitForAnswer();
		// Once a password is set, the label is empty.
		assertEquals("", text(back, R.id.tv_jx_pwd));
	}

	@Test
	public void bankPagesCheckTheirRules() {
		StubServer server = AppTestSupport.server();
		User user = depositor(server, true, TRADE_PASSWORD, "0");
		loginAs(user);
		// The page is built directly with type extra 44, bypassing the settings screen. Because a
		// trade password already exists, the bank offers a reset that requires an SMS code.
		Activity_Agreement page = Robolectric.buildActivity(Activity_Agreement.class,
				new Intent().putExtra("type", 44).putExtra("title", "设置交易密码")).setup().get();

		// 重置交易密码：要填存管手机收到的短信验证码，密码须为 6 位数字
		String form = open(page, "/jxbank/account/password/set");
		assertTrue(form.contains("重置银行存管账户交易密码"));
		// The code is read only after open has returned.
		String code = server.store.code(user.phonenumber, "jxPassword").code;
		// Neither this refusal nor the next consumes the code, as the later successful submit with
		// the same code shows.
		assertTrue(submit(form, "smsCode", code, "password", "12345a", "confirm", "12345a").contains("交易密码须为6位数字"));
		assertTrue(submit(form, "smsCode", code.equals("000000") ? "111111" : "000000", "password", "135790", "confirm", "135790")
				.contains("短信验证码错误或已失效"));
		assertTrue(submit(form, "smsCode", code, "password", "135790", "confirm", "135790").contains("交易密码重置成功"));
		// The reset replaces the old password rather than adding a second one.
		assertTrue(user.account.checkTradePassword("135790"));
		assertFalse(user.account.checkTradePassword(TRADE_PASSWORD));
		// 办完的页面不能再提交
		assertTrue(submit(form, "smsCode", code, "password", "135790", "confirm", "135790").contains("页面已过期"));

		// 没开存管户、会话失效时银行页面不出表单
		User fresh = AppTestSupport.newUser(server, PASSWORD);
		// fresh has no depository account, so the same path returns a notice instead of a form.
		loginAs(fresh);
		page = Robolectric.buildActivity(Activity_Agreement.class, new Intent().putExtra("type", 44)).setup().get();
		assertTrue(open(page, "/jxbank/account/password/set").contains("请先开立银行存管账户"));
		((JJSApplication) page.getApplication()).sessionId = "expired";
		page = Robolectric.buildActivity(Activity_Agreement.class, new Intent().putExtra("type", 44)).setup().get();
		assertTrue(open(page, "/jxbank/account/password/set").contains("登录已失效"));
	}

	@Test
	public void changeTheDepositoryPhone() {
		StubServer server = AppTestSupport.server();
		User user = depositor(server, true, TRADE_PASSWORD, "0");
		loginAs(user);
		// Keeps the controller so the settings screen can later be paused and resumed to reload.
		ActivityController<Activity_SecuritySetting> controller = Robolectric.buildActivity(Activity_SecuritySetting.class).setup();
		Activity_SecuritySetting security = controller.get();
		AppTestSupport.waitForAnswer();
		AppTestSupport.click(security.findViewById(R.id.rl_jx_phone));
		// The phone-change screen is started for a result, so its intent is taken from the
		// for-result queue.
		Intent toAlter = shadowOf(security).getNextStartedActivityForResult().intent;
		Activity_AlterPhone_JX alter = Robolectric.buildActivity(Activity_AlterPhone_JX.class, toAlter).setup().get();

		EditText phone = (EditText) alter.findViewById(R.id.edit_newphone_jx);
		// A ten-digit number is refused with a toast.
		phone.setText("2380000000");
		AppTestSupport.click(alter.findViewById(R.id.tv_apjx_getVfCode));
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		// Replaces the first three digits with 135 and keeps the rest, so 13812345678 becomes
		// 13512345678.
		String newPhone = "135" + user.phonenumber.substring(3);
		phone.setText(newPhone);
		AppTestSupport.click(alter.findViewById(R.id.tv_apjx_getVfCode));
		AppTestSupport.waitForAnswer();
		// The middle digits are masked: 13512345678 is shown as 135****5678, using the last four
		// digits from index 7.
		assertTrue(AppTestSupport.dialogText().contains("短信验证码已发送至135****" + newPhone.substring(7)));
		((EditText) alter.findViewById(R.id.edit_apjx_vfCode)).setText(server.store.code(newPhone, "jx3").code);
		AppTestSupport.click(alter.findViewById(R.id.btn_apjx_commit));
		AppTestSupport.waitForAnswer();
		assertEquals(newPhone, user.account.jxMobile);
		// The new phone is handed back to the settings screen through the result intent.
		assertEquals(newPhone, shadowOf(alter).getResultIntent().getStringExtra("phonenumber"));
		assertTrue(alter.isFinishing());

		// Pausing and resuming makes the settings screen fetch again, so it shows the masked new
		// phone.
		controller.pause().resume();
		AppTestSupport.waitForAnswer();
		assertEquals("135****" + newPhone.substring(7), text(security, R.id.tv_jx_bindphone));
	}

	@Test
	public void authorizePasswordFreeBidding() {
		StubServer server = AppTestSupport.server();
		User user = depositor(server, true, TRADE_PASSWORD, "0");
		loginAs(user);
		Activity_SecuritySetting security = security();
		assertEquals("未授权", text(security, R.id.tv_jx_auth));
		AppTestSupport.click(security.findViewById(R.id.ll_jx_auth));
		Activity_InvestAuth auth = next(security, Activity_InvestAuth.class);

		// Confirming with an empty code only shows a toast.
		AppTestSupport.click(auth.findViewById(R.id.btn_auth_confirm));
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		AppTestSupport.click(auth.findViewById(R.id.tv_auth_getCode));
		AppTestSupport.waitForAnswer();
		((EditText) auth.findViewById(R.id.edit_auth_verificationCode)).setText(server.store.code(user.phonenumber, "jx4").code);
		AppTestSupport.click(auth.findViewById(R.id.btn_auth_confirm));
		// A valid code leads on to the bank page; the authorization itself is still off at this
		// point.
		Activity_Agreement page = next(auth, Activity_Agreement.class);

		String form = open(page, "/jxbank/account/loan/autoBidAuthPlus");
		// A wrong trade password leaves autoBidAuth false. The retry reposts the same form HTML.
		assertTrue(submit(form, "password", "000000").contains("交易密码错误"));
		assertFalse(user.account.autoBidAuth);
		assertTrue(submit(form, "password", TRADE_PASSWORD).contains("投标免密授权成功"));
		assertTrue(user.account.autoBidAuth);

		callPage(page, "finish");
		Activity_SecuritySetting back = next(page, Activity_SecuritySetting.class);
		AppTestSupport.waitForAnswer();
		// After finishing the page, the new settings screen shows the authorized label.
		assertEquals("已授权（如想取消,请联系客服）", text(back, R.id.tv_jx_auth));
	}

	@Test
	public void authorizePasswordFreeClaimPurchase() {
		StubServer server = AppTestSupport.server();
		User user = depositor(server, true, TRADE_PASSWORD, "0");
		loginAs(user);
		Activity_SecuritySetting security = security();
		assertEquals("未授权", text(security, R.id.tv_credit));
		AppTestSupport.click(security.findViewById(R.id.ll_credit));
		Activity_ClaimsAuth auth = next(security, Activity_ClaimsAuth.class);

		AppTestSupport.click(auth.findViewById(R.id.tv_auth_getCode));
		AppTestSupport.waitForAnswer();
		String code = server.store.code(user.phonenumber, "jx6").code;
		((EditText) auth.findViewById(R.id.edit_auth_verificationCode)).setText(code);
		AppTestSupport.click(auth.findViewById(R.id.btn_auth_confirm));
		Activity_Agreement page = next(auth, Activity_Agreement.class);
		// The bank page is started with type extra 71.
		assertEquals(71, page.getIntent().getIntExtra("type", 0));

		String done = submit(open(page, "/jxbank/account/loan/autoCreditInvestAuthPlus"), "password", TRADE_PASSWORD);
		assertTrue(done.contains("购买债权免密授权成功"));
		assertTrue(user.account.autoCreditInvestAuth);
		// 短信验证码只能用一次
		page = Robolectric.buildActivity(Activity_Agreement.class, page.getIntent()).setup().get();
		// The rebuilt page reuses the same intent, so its post carries the code that was already
		// spent and gets no form.
		assertTrue(open(page, "/jxbank/account/loan/autoCreditInvestAuthPlus").contains("短信验证码错误或已失效"));

		// Even from this refused page, finishing returns to a settings screen that shows the
		// authorization granted on the first page.
		callPage(page, "finish");
		Activity_SecuritySetting back = next(page, Activity_SecuritySetting.class);
		AppTestSupport.waitForAnswer();
		assertEquals("已授权（如想取消,请联系客服）", text(back, R.id.tv_credit));
	}
}
