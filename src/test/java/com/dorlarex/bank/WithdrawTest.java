/*
 * Robolectric tests that drive the deposit-bank withdrawal flow against an in-process stub server.
 * A logged-in depositor opens the fund-record screen and taps withdraw. The app checks the trade
 * password and bound card, fills the withdrawal form, and hands off to an agreement page; the test
 * fetches and submits that page's HTML through the stub. Server-side user and account objects are
 * changed directly inside `synchronized (server.store)` blocks, and assertions read the same
 * objects back to see what the server recorded. The third test moves the stub clock to chosen
 * weekdays and hours, and undoes the total shift in a finally block so the clock returns to where
 * it began even when an assertion fails.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_BindCard_JX;
import com.dorlarex.activity.Activity_FundRecord_JX;
import com.dorlarex.activity.Activity_Withdraw_JX;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.FundRecord;
import stubserver.model.User;

/**
 * 提现：存管明细页的“存管提现”（先查开户、交易密码、绑卡）→ 填金额（手续费按会员等级打折）→ 存管银行页面上确认。
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

	/**
	 * Takes the intent the source activity started most recently, asserts it targets the expected
	 * class, and builds the activity from that same intent so its extras reach the new screen.
	 * getNextStartedActivity consumes the intent, so a second call sees the one after it.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** 把服务器的时钟拨到下一个星期 day 的 hour 点，返回拨了多少毫秒（测试完拨回） */
	private static long clockTo(StubServer server, int day, int hour) {
		// Holding the store lock means no other holder of that lock sees the clock between reading
		// now() and advancing it.
		synchronized (server.store) {
			long now = server.store.now();
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(now);
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			// Steps forward one day at a time until the weekday matches and the moment is strictly
			// after now. For example, if now is Monday 11:00 and the target is Monday 10, today's
			// 10:00 is already past, so it lands on next Monday 10:00. The shift is therefore
			// always positive.
			while (c.get(Calendar.DAY_OF_WEEK) != day || c.getTimeInMillis() <= now) {
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
			server.store.advance(c.getTimeInMillis() - now);
			// Returned so the caller can add up every shift and undo them all with one negative
			// advance.
			return c.getTimeInMillis() - now;
		}
	}

	@Test
	public void withdrawOnTheBankPage() {
		StubServer server = AppTestSupport.server();
		User user = depositor(server, true, TRADE_PASSWORD, "1000");
		// The grade is set on the stub user before any screen loads; the form below is expected to
		// show the silver-member label and a 1.60 fee for it.
		user.gradeId = 2;
		JJSApplication app = loginAs(user);
		Activity_FundRecord_JX records = Robolectric.buildActivity(Activity_FundRecord_JX.class).setup().get();
		// Waits for the screen's server reply so the withdraw link is wired before it is clicked.
		AppTestSupport.waitForAnswer();
		AppTestSupport.click(records.findViewById(R.id.tv_frb_withdraw_jx));
		Activity_Withdraw_JX form = next(records, Activity_Withdraw_JX.class);
		AppTestSupport.waitForAnswer();
		assertEquals("招商银行", text(form, R.id.tv_bankname_jx));
		assertEquals("1,000.00元", text(form, R.id.tv_withdrawable_jx));
		assertEquals("白银会员", text(form, R.id.tv_zhekoulv));
		assertEquals("1.60", text(form, R.id.ll_jin));

		EditText money = (EditText) form.findViewById(R.id.edit_withdrawmoney_jx);
		money.setText("2000");
		AppTestSupport.click(form.findViewById(R.id.btn_comfirmwithdraw_jx));
		// 2000 is above the 1,000.00 available, so the form refuses it with a toast.
		assertEquals("您的可提现金额不足", ShadowToast.getTextOfLatestToast());

		money.setText("500");
		// Arrival amount is the amount minus the fee, 500 − 1.60 = 498.40. It is updated from the
		// text alone, before confirm is pressed.
		assertEquals("498.40", text(form, R.id.tv_intoaccount_jx));
		AppTestSupport.click(form.findViewById(R.id.btn_comfirmwithdraw_jx));
		assertTrue(form.isFinishing());
		Activity_Agreement page = next(form, Activity_Agreement.class);
		assertEquals(46, page.getIntent().getIntExtra("type", 0));

		// The bank page repeats all three amounts. A wrong trade password is refused on the page,
		// and the right one completes the withdrawal.
		String html = open(page, "/jxbank/account/balance/cash");
		assertTrue(html.contains("提现金额：500.00元，手续费：1.60元，到账金额：498.40元"));
		assertTrue(submit(html, "password", "000000").contains("交易密码错误"));
		assertTrue(submit(html, "password", TRADE_PASSWORD).contains("提现成功，498.40元将转入您的银行卡"));
		// The available balance drops from 1000 to 500, so the whole amount including the fee
		// leaves the account. The second-to-last fund record is the −498.40 payout and the last is
		// coded as the withdrawal fee, so the fee record is written after the payout.
		assertEquals(0, new BigDecimal("500").compareTo(user.account.jxAvailable));
		List<FundRecord> all = server.store.fundRecords;
		assertEquals(new BigDecimal("-498.40"), all.get(all.size() - 2).amount);
		assertEquals(FundRecord.WITHDRAW_FEE, all.get(all.size() - 1).code);

		// After the page's finish hook closes it, the app's cached user info is expected to read
		// the new 500.00 balance.
		callPage(page, "finish");
		AppTestSupport.waitFor(page::isFinishing);
		assertEquals("500.00", app.userInfo.getJxAvailableBalance());
	}

	@Test
	public void withdrawAsksForTheTradePasswordAndTheCardFirst() {
		StubServer server = AppTestSupport.server();
		// The user starts without a trade password, so tapping withdraw stops at a set-password
		// prompt instead of opening the form.
		User user = depositor(server, false, null, "100");
		loginAs(user);
		Activity_FundRecord_JX records = Robolectric.buildActivity(Activity_FundRecord_JX.class).setup().get();
		AppTestSupport.waitForAnswer();
		AppTestSupport.click(records.findViewById(R.id.tv_frb_withdraw_jx));
		assertTrue(AppTestSupport.dialogText().contains("请先设置银行存管账户交易密码"));
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我要设置");
		// The prompt's button starts a screen for a result, with type extra 44.
		IntentForResult toPassword = shadowOf(records).getNextStartedActivityForResult();
		assertEquals(44, toPassword.intent.getIntExtra("type", 0));

		// The password is set on the server and the user logs in again so the app sees it. The
		// next tap then stops at the bind-card check, which shows the password check comes before
		// the card check.
		synchronized (server.store) {
			user.account.setTradePassword(TRADE_PASSWORD);
		}
		loginAs(user);
		AppTestSupport.click(records.findViewById(R.id.tv_frb_withdraw_jx));
		assertTrue(AppTestSupport.dialogText().contains("请先为银行存管账户绑定银行卡"));
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我要绑卡");
		assertEquals(Activity_BindCard_JX.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void largeWithdrawalsNeedTheUnitedBankNumberAndBankingHours() {
		StubServer server = AppTestSupport.server();
		User user = depositor(server, true, TRADE_PASSWORD, "80000");
		loginAs(user);
		// Built directly rather than from the records screen; it still loads the account from the
		// server before input.
		Activity_Withdraw_JX form = Robolectric.buildActivity(Activity_Withdraw_JX.class).setup().get();
		AppTestSupport.waitForAnswer();
		((EditText) form.findViewById(R.id.edit_withdrawmoney_jx)).setText("60000");
		// With 60000 against an 80000 balance the amount is allowed, and the united bank number
		// row appears already filled in.
		assertEquals(View.VISIBLE, form.findViewById(R.id.rl_unionpaynumber).getVisibility());
		EditText union = (EditText) form.findViewById(R.id.edit_unionpaynumber);
		assertEquals("308584000013", union.getText().toString());
		// 改联行号不动提现金额
		union.setText("0308584000013");
		assertEquals("60000", ((EditText) form.findViewById(R.id.edit_withdrawmoney_jx)).getText().toString());
		// Restores the prefilled number so the submission below carries it.
		union.setText("308584000013");

		// Collects every clock shift so the finally block can rewind them all.
		long moved = 0;
		try {
			// Saturday 10:00 is outside the hours in which the form may submit a large withdrawal,
			// so confirm only produces a dialog.
			moved += clockTo(server, Calendar.SATURDAY, 10);
			AppTestSupport.click(form.findViewById(R.id.btn_comfirmwithdraw_jx));
			AppTestSupport.waitFor(() -> AppTestSupport.dialogText().contains("当前时间无法提交大额提现交易"));
			ShadowDialog.getLatestDialog().dismiss();

			moved += clockTo(server, Calendar.MONDAY, 10);
			AppTestSupport.click(form.findViewById(R.id.btn_comfirmwithdraw_jx));
			// At Monday 10:00 the hand-off comes after an asynchronous server answer, so the test
			// waits for a started activity instead of reading it at once.
			AppTestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
			Intent toPage = shadowOf(form).getNextStartedActivity();
			// The number on the form travels to the bank page as the cardBankCnaps extra.
			assertEquals("308584000013", toPage.getStringExtra("cardBankCnaps"));
			Activity_Agreement page = Robolectric.buildActivity(Activity_Agreement.class, toPage).setup().get();
			assertTrue(open(page, "/jxbank/account/balance/cash").contains("提现金额：60000.00元"));

			// 银行页面也只在大额支付系统的时间内办理
			moved += clockTo(server, Calendar.MONDAY, 18);
			// A fresh login and a new page built from the same intent request the bank page again,
			// this time at 18:00.
			AppTestSupport.login(user.loginname, PASSWORD);
			page = Robolectric.buildActivity(Activity_Agreement.class, toPage).setup().get();
			assertTrue(open(page, "/jxbank/account/balance/cash").contains("当前时间无法办理大额提现"));
		} finally {
			// Rewinds the total shift, so the stub clock ends where it began even if an assertion
			// above failed.
			server.store.advance(-moved);
		}
	}
}
