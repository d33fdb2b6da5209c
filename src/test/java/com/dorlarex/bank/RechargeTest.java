/*
 * Covers the recharge screen and the three routes it offers, against the stub server. The quick
 * route requires first an opened account and then a bound card. It leads through
 * Activity_Recharge_JX to a bank page driven with open and submit. The two transfer routes show
 * receiving details, either from the store's depository settings or from the user's own account
 * code, and copy them to the clipboard. Limits are checked in two places: the per-payment limit on
 * the app form, and the daily limit on the bank page.
 */
package com.dorlarex.bank;

import static com.dorlarex.bank.BankTestSupport.TRADE_PASSWORD;
import static com.dorlarex.bank.BankTestSupport.callPage;
import static com.dorlarex.bank.BankTestSupport.depositor;
import static com.dorlarex.bank.BankTestSupport.loginAs;
import static com.dorlarex.bank.BankTestSupport.open;
import static com.dorlarex.bank.BankTestSupport.submit;
import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_BindCard_JX;
import com.dorlarex.activity.Activity_OpenAccount_JX;
import com.dorlarex.activity.Activity_Recharge;
import com.dorlarex.activity.Activity_Recharge_Alipay;
import com.dorlarex.activity.Activity_Recharge_JX;
import com.dorlarex.activity.Activity_Recharge_Transfer;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.FundRecord;
import stubserver.model.User;

/**
 * 充值：“银行存管充值”页选方式——快捷充值（在存管银行页面上确认）、跨行转账、支付宝转账。
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	/**
	 * Consumes the latest started intent, asserts its target class, and launches that class with
	 * the same intent.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Reads the application clipboard. If nothing was copied, getText returns null and toString
	 * throws.
	 */
	private static String clipboard() {
		ClipboardManager cm = (ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		return cm.getText().toString();
	}

	@Test
	public void chooseARechargeMethod() {
		StubServer server = AppTestSupport.server();
		// With no card and a balance of 1234.5, the test sees both the bind-card prompt and a
		// formatted balance.
		User user = depositor(server, false, TRADE_PASSWORD, "1234.5");
		loginAs(user);
		ActivityController<Activity_Recharge> controller = Robolectric.buildActivity(Activity_Recharge.class).setup();
		Activity_Recharge recharge = controller.get();
		AppTestSupport.waitForAnswer();
		// The balance is grouped with two decimals: 1234.5 shows as 1,234.50元.
		assertEquals("1,234.50元", text(recharge, R.id.tv_recharge_overage));

		// 快捷充值先要绑卡
		AppTestSupport.click(recharge.findViewById(R.id.rl_recharge_quick));
		assertTrue(AppTestSupport.dialogText().contains("请先为银行存管账户绑定银行卡"));
		// The dialog button is found by its text, not by an id.
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我要绑卡");
		assertEquals(Activity_BindCard_JX.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());

		// Binds the card directly in the store; the bind-card screen is only checked as a
		// destination.
		synchronized (server.store) {
			user.account.jxCardBound = true;
			user.account.jxCard = "6214830000012345678";
			user.account.jxbankid = "CMB";
			user.account.jxaccountbankname = "招商银行";
		}
		// Pausing and resuming refetches the account, so the next click sees the bound card.
		controller.pause().resume();
		AppTestSupport.waitForAnswer();
		AppTestSupport.click(recharge.findViewById(R.id.rl_recharge_quick));
		assertEquals(Activity_Recharge_JX.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
		AppTestSupport.click(recharge.findViewById(R.id.rl_recharge_over));
		assertEquals(Activity_Recharge_Transfer.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
		AppTestSupport.click(recharge.findViewById(R.id.rl_recharge_alipay));
		assertEquals(Activity_Recharge_Alipay.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
		AppTestSupport.click(recharge.findViewById(R.id.tv_recharge_tip));
		// The tip link starts an activity with type extra 66.
		assertEquals(66, shadowOf(recharge).getNextStartedActivity().getIntExtra("type", 0));
	}

	@Test
	public void rechargeOnTheBankPage() {
		StubServer server = AppTestSupport.server();
		// The starting balance is 100, so a recharge of 500 should leave 600.
		User user = depositor(server, true, TRADE_PASSWORD, "100");
		loginAs(user);
		Activity_Recharge recharge = Robolectric.buildActivity(Activity_Recharge.class).setup().get();
		AppTestSupport.waitForAnswer();
		AppTestSupport.click(recharge.findViewById(R.id.rl_recharge_quick));
		Activity_Recharge_JX form = next(recharge, Activity_Recharge_JX.class);
		AppTestSupport.waitForAnswer();
		assertEquals("招商银行", text(form, R.id.tv_bankname_jx));
		assertEquals("限额：单笔50000元，单日50000元", text(form, R.id.tv_cztishiyu_jx));

		EditText money = (EditText) form.findViewById(R.id.edit_money_jx);
		// 60000 is above the 50000 single-payment limit shown above, so the form refuses it in a
		// dialog without starting the bank page.
		money.setText("60000");
		AppTestSupport.click(form.findViewById(R.id.btn_commit));
		assertTrue(AppTestSupport.dialogText().contains("招商银行充值单笔限额50000"));
		ShadowDialog.getLatestDialog().dismiss();

		money.setText("500");
		// The actual-amount label follows the input, formatted to two decimals.
		assertEquals("500.00", text(form, R.id.tv_rechargeactual_jx));
		AppTestSupport.click(form.findViewById(R.id.btn_commit));
		IntentForResult toPage = shadowOf(form).getNextStartedActivityForResult();
		// The bank page is started for a result with request code 72, and that result is fed back
		// at the end.
		assertEquals(72, toPage.requestCode);
		Activity_Agreement page = Robolectric.buildActivity(Activity_Agreement.class, toPage.intent).setup().get();

		String html = open(page, "/jxbank/account/balance/cardBindRecharge");
		// The page names the card by its last four digits, taken from the stored card number.
		assertTrue(html.contains("充值金额：500.00元，付款银行卡：招商银行（尾号" + user.account.jxCard.substring(user.account.jxCard.length() - 4) + "）"));
		String code = server.store.code(user.phonenumber, "jxRecharge").code;
		// A wrong trade password is refused. The same HTML is then submitted again, showing the
		// SMS code survives that refusal.
		assertTrue(submit(html, "smsCode", code, "password", "111111").contains("交易密码错误"));
		String done = submit(html, "smsCode", code, "password", TRADE_PASSWORD);
		assertTrue(done.contains("充值成功，500.00元已存入您的银行存管账户"));
		// BigDecimal.equals also compares scale, so this expects 100 + 500 to be stored as 600
		// with scale 0.
		assertEquals(new BigDecimal("600"), user.account.jxAvailable);
		// The newest fund record is the recharge just made, for 500.
		FundRecord last = server.store.fundRecords.get(server.store.fundRecords.size() - 1);
		assertEquals(FundRecord.RECHARGE, last.code);
		assertEquals(new BigDecimal("500"), last.amount);

		callPage(page, "finish");
		assertTrue(page.isFinishing());
		// Delivers the page's result code and intent to the form, as the system would after the
		// page finishes; the form then finishes too.
		shadowOf(form).receiveResult(toPage.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		assertTrue(form.isFinishing());
	}

	@Test
	public void theBankPageKeepsToTheDailyLimit() {
		StubServer server = AppTestSupport.server();
		User user = depositor(server, true, TRADE_PASSWORD, "0");
		loginAs(user);
		synchronized (server.store) {
			// With 45000 already recharged today, 5000 of the 50000 daily limit is left.
			server.store.fundRecord(user, FundRecord.RECHARGE, new BigDecimal("45000"), "快捷充值");
		}
		// 6000 would bring the day to 51000, which is over 50000, so the page is refused.
		Activity_Agreement page = Robolectric.buildActivity(Activity_Agreement.class,
				new Intent().putExtra("type", 72).putExtra("amount", "6000")).setup().get();
		assertTrue(open(page, "/jxbank/account/balance/cardBindRecharge").contains("招商银行快捷充值单日限额50000元，今日已超限"));
		// 5000 brings the day to exactly 50000, which is still allowed.
		page = Robolectric.buildActivity(Activity_Agreement.class,
				new Intent().putExtra("type", 72).putExtra("amount", "5000")).setup().get();
		assertTrue(open(page, "/jxbank/account/balance/cardBindRecharge").contains("充值金额：5000.00元"));

		synchronized (server.store) {
			// Changing the card's bank id to one without quick recharge makes the page refuse even
			// 100.
			user.account.jxbankid = "PSBC";
		}
		page = Robolectric.buildActivity(Activity_Agreement.class,
				new Intent().putExtra("type", 72).putExtra("amount", "100")).setup().get();
		assertTrue(open(page, "/jxbank/account/balance/cardBindRecharge").contains("您的绑卡银行不支持快捷充值"));
	}

	@Test
	public void rechargeByInterBankTransfer() {
		StubServer server = AppTestSupport.server();
		User user = depositor(server, true, TRADE_PASSWORD, "0");
		loginAs(user);
		Activity_Recharge recharge = Robolectric.buildActivity(Activity_Recharge.class).setup().get();
		AppTestSupport.waitForAnswer();
		AppTestSupport.click(recharge.findViewById(R.id.rl_recharge_over));
		Activity_Recharge_Transfer transfer = next(recharge, Activity_Recharge_Transfer.class);
		AppTestSupport.waitForAnswer();
		// The receiving name, account and bank come from the store's depository settings.
		assertEquals(server.store.depository.receiverName, text(transfer, R.id.tv_transfer_name));
		assertEquals(server.store.depository.receiverAcount, text(transfer, R.id.tv_transfer_account));
		assertEquals(server.store.depository.receiverBankName, text(transfer, R.id.tv_transfer_bankname));
		// Each copy button puts its own field on the clipboard and shows the same toast.
		AppTestSupport.click(transfer.findViewById(R.id.tv_transfer_copy_account));
		assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
		assertEquals(server.store.depository.receiverAcount, clipboard());
		AppTestSupport.click(transfer.findViewById(R.id.tv_transfer_copy));
		assertEquals(server.store.depository.receiverBankName, clipboard());
	}

	@Test
	public void rechargeByAlipayTransfer() {
		StubServer server = AppTestSupport.server();
		User user = depositor(server, true, TRADE_PASSWORD, "0");
		loginAs(user);
		Activity_Recharge recharge = Robolectric.buildActivity(Activity_Recharge.class).setup().get();
		AppTestSupport.waitForAnswer();
		AppTestSupport.click(recharge.findViewById(R.id.rl_recharge_alipay));
		Activity_Recharge_Alipay alipay = next(recharge, Activity_Recharge_Alipay.class);
		// The transfer target is the user's own depository user code, with the user's real name
		// above it.
		assertEquals("王存管", text(alipay, R.id.tv_alipay_name));
		assertEquals(user.account.jxUserCode, text(alipay, R.id.tv_alipay_account));
		AppTestSupport.click(alipay.findViewById(R.id.tv_alipay_copy));
		assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
		assertEquals(user.account.jxUserCode, clipboard());
	}

	@Test
	public void transferPagesSendUsersWithoutAnAccountToOpenOne() {
		StubServer server = AppTestSupport.server();
		// A user with no depository account at all.
		User user = AppTestSupport.newUser(server, BankTestSupport.PASSWORD);
		loginAs(user);
		Activity_Recharge recharge = Robolectric.buildActivity(Activity_Recharge.class).setup().get();
		AppTestSupport.waitForAnswer();
		AppTestSupport.click(recharge.findViewById(R.id.rl_recharge_quick));
		// Quick recharge is blocked with a dialog. The two transfer routes still open their
		// screens, but show a not-opened notice and a button that starts account opening.
		assertTrue(AppTestSupport.dialogText().contains("请先开立银行存管账户"));

		AppTestSupport.click(recharge.findViewById(R.id.rl_recharge_over));
		Activity_Recharge_Transfer transfer = next(recharge, Activity_Recharge_Transfer.class);
		AppTestSupport.waitForAnswer();
		assertEquals("您尚未开通银行存管账户", text(transfer, R.id.tv_transfer_account));
		assertEquals(View.VISIBLE, transfer.findViewById(R.id.btn_recharge_transfer_open).getVisibility());
		AppTestSupport.click(transfer.findViewById(R.id.btn_recharge_transfer_open));
		assertEquals(Activity_OpenAccount_JX.class.getName(), shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());

		AppTestSupport.click(recharge.findViewById(R.id.rl_recharge_alipay));
		Activity_Recharge_Alipay alipay = next(recharge, Activity_Recharge_Alipay.class);
		assertEquals("您尚未开通银行存管账户", text(alipay, R.id.tv_alipay_account));
		AppTestSupport.click(alipay.findViewById(R.id.btn_recharge_alipay_open));
		assertEquals(Activity_OpenAccount_JX.class.getName(), shadowOf(alipay).getNextStartedActivity().getComponent().getClassName());
	}
}
