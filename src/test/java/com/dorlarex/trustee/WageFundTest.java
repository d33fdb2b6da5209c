/*
 * Exercises the wage-fund pages under Robolectric against the stub server's wageFund store. holder
 * creates a certified user whose holding starts accruing daysAgo days back, then logs that user
 * in. certify only edits the store, so the app sees the change only after userInfo is fetched
 * again. Expected figures use the same unitIncome the server uses, with today taken from the
 * server clock in the system time zone. Pages are opened directly or followed from started intents
 * with next.
 */
package com.dorlarex.trustee;

import static com.dorlarex.testing.AppTestSupport.click;
import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlarex.activity.Activity_Buy_Bosera;
import com.dorlarex.activity.Activity_Buy_Bosera_Failure;
import com.dorlarex.activity.Activity_Buy_Bosera_Succeed;
import com.dorlarex.activity.Activity_Certification;
import com.dorlarex.activity.Activity_Login;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_OpenAccount_Bosera;
import com.dorlarex.activity.Activity_OpenAccount_Bosera_Failure;
import com.dorlarex.activity.Activity_OpenAccount_Bosera_Succeed;
import com.dorlarex.activity.Activity_Redeem_Bosera;
import com.dorlarex.activity.Activity_Redeem_Bosera_Failure;
import com.dorlarex.activity.Activity_Redeem_Bosera_Succeed;
import com.dorlarex.activity.Activity_WagePay;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.fragment.Fragment_Wages;
import com.dorlarex.testing.AppTestSupport;
import com.dorlarex.util.AppUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.User;
import stubserver.model.WageFund;

/**
 * 工资宝：工资宝页（收益走势，申购/赎回先要登录、实名认证、开博时基金账户）、我的工资宝（持有、收益、流水）、申购、赎回。
 */
@RunWith(RobolectricTestRunner.class)
public class WageFundTest {
	private static final String PASSWORD = "Wage1234";

	/** 实名认证通过，有快付通银行卡 */
	private static User certify(StubServer server, User u) {
		// Sets the fields a certified user has, plus a card number that a holding later copies as
		// its bankNo.
		synchronized (server.store) {
			u.realname = "赵工资";
			u.idcardnumber = "110101199201011234";
			u.realnamecount = 1;
			u.account.bankcardid = "6222020200001234567";
		}
		return u;
	}

	/** 已开博时基金账户、持有 balance 元、daysAgo 天前开户的用户，已登录 */
	private static WageFund.Holding holder(StubServer server, String balance, int daysAgo) {
		User u = certify(server, AppTestSupport.newUser(server, PASSWORD));
		WageFund.Holding h = new WageFund.Holding();
		synchronized (server.store) {
			h.bankNo = u.account.bankcardid;
			h.balance = new BigDecimal(balance);
			// accruedDay is an epoch-day number. With daysAgo 0, the tests expect the balance to
			// change only through their own buys and redemptions.
			h.accruedDay = today(server) - daysAgo;
			server.store.wageFund.holdings.put(u.userId, h);
		}
		AppTestSupport.loginWithUserInfo(u.loginname, PASSWORD);
		return h;
	}

	private static long today(StubServer server) {
		// Turns the server clock into a local date in the system default zone, then into days
		// since 1970-01-01, matching accruedDay.
		return Instant.ofEpochMilli(server.store.now()).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// This version does not wait for answers; callers run waitForAnswer themselves where the
		// new page sends requests.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void confirm(String button) {
		// Clicks the button with exactly this text in the latest dialog, then waits for any
		// request it sends.
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
		AppTestSupport.waitForAnswer();
	}

	@Test
	public void wageTabLeadsThroughLoginAndCertificationToOpeningTheFundAccount() {
		StubServer server = AppTestSupport.server();
		User u = AppTestSupport.newUser(server, PASSWORD);
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		Fragment_Wages wages = new Fragment_Wages();
		// commitNow attaches the fragment synchronously so getView works on the following lines,
		// and setUserVisibleHint marks it visible.
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, wages).commitNow();
		wages.setUserVisibleHint(true);
		View page = wages.getView();
		AppTestSupport.waitFor(() -> ((TextView) page.findViewById(R.id.tv_nianhuashouyi)).getText().length() > 0);
		// The expected value is yesterday's unit income, rounded half-up to four places.
		String unitIncome = server.store.wageFund.unitIncome(today(server) - 1).setScale(4, RoundingMode.HALF_UP).toPlainString();
		assertEquals(unitIncome, ((TextView) page.findViewById(R.id.tv_wanfenshouyi)).getText().toString());
		assertTrue(((TextView) page.findViewById(R.id.tv_nianhuashouyi)).getText().toString().matches("\\d\\.\\d{3}%"));

		// 未登录：先登录，登录回来后工资宝页取账户信息
		click(page.findViewById(R.id.tv_shengou_zhu));
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(Activity_Login.class.getName(), login.getComponent().getClassName());
		JJSApplication app = AppTestSupport.login(u.loginname, PASSWORD);
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
		AppTestSupport.waitFor(() -> app.userInfo != null);
		click(page.findViewById(R.id.tv_shengou_zhu));
		assertTrue(AppTestSupport.dialogText().contains("请先完成实名认证"));
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "实名认证");
		assertEquals(Activity_Certification.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// The store is certified and userInfo cleared before the refetch, so the wait ends only
		// with fresh info.
		certify(server, u);
		app.userInfo = null;
		app.fetchUserInfo(app);
		AppTestSupport.waitFor(() -> app.userInfo != null);
		click(page.findViewById(R.id.tv_shengou_zhu));
		Activity_OpenAccount_Bosera open = next(main, Activity_OpenAccount_Bosera.class);
		assertEquals("赵工资", text(open, R.id.tv_aob_name));
		// The ID number shows its first and last four digits, in groups separated by spaces.
		assertEquals("1101 **** **** 1234", text(open, R.id.tv_aob_idcard));
		// Submit stays disabled until the agreement box is checked.
		assertFalse(open.findViewById(R.id.btn_aob_commit).isEnabled());
		open.findViewById(R.id.cb_aob_agree).performClick();
		AppTestSupport.click(open.findViewById(R.id.btn_aob_commit));
		AppTestSupport.waitFor(open::isFinishing);
		assertTrue(server.store.wageFund.holdings.containsKey(u.userId));
		Activity_OpenAccount_Bosera_Succeed done = next(open, Activity_OpenAccount_Bosera_Succeed.class);
		// The status is awaited separately because it arrives with a later userInfo fetch.
		AppTestSupport.waitFor(() -> "已注册".equals(app.userInfo.getBoserastatus()));

		click(done.findViewById(R.id.ll_mywages));
		Activity_WagePay mine = next(done, Activity_WagePay.class);
		AppTestSupport.waitForAnswer();
		assertEquals("0.00", text(mine, R.id.tv_wp_useable));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_wp_nodata).getVisibility());
		// With the account open, the fragment's redeem button goes straight to the redeem page.
		click(page.findViewById(R.id.tv_shuhui_zhu));
		assertEquals(Activity_Redeem_Bosera.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myWageFundShowsDailyIncomeAndRecords() {
		StubServer server = AppTestSupport.server();
		WageFund.Holding h = holder(server, "10000", 2);
		Activity_WagePay mine = Robolectric.buildActivity(Activity_WagePay.class).setup().get();
		ListView records = (ListView) mine.findViewById(R.id.lv_wp);
		AppTestSupport.waitFor(() -> records.getAdapter().getCount() == 2);
		WageFund fund = server.store.wageFund;
		// Day one adds 10000 × unitIncome(d-2) / 10000, that is the unit income itself, floored to
		// cents. Day two applies yesterday's unit income per 10000 to the new balance, also
		// floored. For example, unit incomes 1.2345 and 1.1111 give first = 1.23 and second =
		// 10001.23 × 1.1111 / 10000 = 1.11.
		BigDecimal first = fund.unitIncome(today(server) - 2).setScale(2, RoundingMode.FLOOR);
		BigDecimal second = new BigDecimal("10000").add(first).multiply(fund.unitIncome(today(server) - 1))
				.divide(new BigDecimal("10000"), 2, RoundingMode.FLOOR);
		// The store holding is already compounded, so its balance is the principal plus both days.
		assertEquals(new BigDecimal("10000").add(first).add(second), h.balance);
		assertEquals(AppUtils.formatMoney(h.balance.toPlainString()), text(mine, R.id.tv_wp_useable));
		assertEquals(second.toPlainString(), text(mine, R.id.tv_wp_yesterday));
		// Total earned is the sum of both days; yesterday's figure is the second day alone.
		assertEquals(first.add(second).toPlainString(), text(mine, R.id.tv_wp_earned));
		assertTrue(text(mine, R.id.tv_wp_seven).matches("\\d\\.\\d{3}%"));
		String newest = AppTestSupport.textOf(records.getAdapter().getView(0, null, records));
		// The newest record comes first. It is an income row that starts with the signed amount.
		assertTrue(newest.contains("收益\n") && newest.startsWith("+" + second.toPlainString()));
		assertEquals(View.GONE, mine.findViewById(R.id.tv_wp_nodata).getVisibility());
	}

	@Test
	public void buyWageFund() {
		StubServer server = AppTestSupport.server();
		WageFund.Holding h = holder(server, "0", 0);
		Activity_Buy_Bosera form = Robolectric.buildActivity(Activity_Buy_Bosera.class).setup().get();
		AppTestSupport.waitForAnswer();
		assertTrue(text(form, R.id.tv_yield_7).matches("\\d\\.\\d{3}%"));
		assertTrue(text(form, R.id.tv_yield_wan).matches("\\d\\.\\d{4}元"));
		EditText amount = (EditText) form.findViewById(R.id.edit_buymoney);
		amount.setText("50");
		click(form.findViewById(R.id.btn_commit));
		assertEquals("申购金额应大于等于100元", ShadowToast.getTextOfLatestToast());

		amount.setText("10000");
		click(form.findViewById(R.id.btn_commit));
		// The confirmation dialog repeats the amount before anything is sent. The message argument
		// prints the dialog text if the assertion fails.
		assertTrue(AppTestSupport.dialogText(), AppTestSupport.dialogText().contains("您本次申购工资宝10000元"));
		confirm("确认申购");
		AppTestSupport.waitFor(form::isFinishing);
		// compareTo ignores scale, unlike equals.
		assertEquals(0, new BigDecimal("10000").compareTo(h.balance));
		// Index 0 holds the newest record.
		assertEquals("申购", h.records.get(0).name);
		Activity_Buy_Bosera_Succeed done = next(form, Activity_Buy_Bosera_Succeed.class);
		click(done.findViewById(R.id.ll_mywages));
		Activity_WagePay mine = next(done, Activity_WagePay.class);
		AppTestSupport.waitForAnswer();
		assertEquals("10,000.00", text(mine, R.id.tv_wp_useable));
	}

	@Test
	public void redeemWageFund() {
		StubServer server = AppTestSupport.server();
		WageFund.Holding h = holder(server, "1000", 0);
		Activity_Redeem_Bosera form = Robolectric.buildActivity(Activity_Redeem_Bosera.class).setup().get();
		AppTestSupport.waitForAnswer();
		// The redeemable amount is shown with two decimals, and the card is masked as 4 digits, 11
		// asterisks and 4 digits.
		assertEquals("1000.00元", text(form, R.id.tv_redeemable));
		assertEquals("*赎回至货基账户银行卡(6222***********4567)", text(form, R.id.tv_boseracard));
		EditText amount = (EditText) form.findViewById(R.id.edit_redeem);
		amount.setText("0");
		click(form.findViewById(R.id.btn_commit));
		assertEquals("赎回金额不可为0！！", ShadowToast.getTextOfLatestToast());
		amount.setText("2000");
		click(form.findViewById(R.id.btn_commit));
		// An amount above the holding brings up a dialog rather than a toast.
		assertTrue(AppTestSupport.dialogText().contains("赎回金额不能大于可赎回金额。"));
		confirm("知道了");

		// 300 is within the holding, so the request goes out and the page finishes once the server
		// accepts it.
		amount.setText("300");
		click(form.findViewById(R.id.btn_commit));
		AppTestSupport.waitFor(form::isFinishing);
		// 1000 - 300 leaves 700, and the redemption record holds -300.
		assertEquals(0, new BigDecimal("700").compareTo(h.balance));
		assertEquals(0, new BigDecimal("-300").compareTo(h.records.get(0).amount));
		Activity_Redeem_Bosera_Succeed done = next(form, Activity_Redeem_Bosera_Succeed.class);
		click(done.findViewById(R.id.tv_mywages));
		next(done, Activity_WagePay.class);
	}

	@Test
	public void serverRefusalsEndOnTheFailurePages() {
		StubServer server = AppTestSupport.server();
		// 超过银行卡单笔限额
		WageFund.Holding h = holder(server, "1000", 0);
		Activity_Buy_Bosera buy = Robolectric.buildActivity(Activity_Buy_Bosera.class).setup().get();
		AppTestSupport.waitForAnswer();
		((EditText) buy.findViewById(R.id.edit_buymoney)).setText("60000");
		click(buy.findViewById(R.id.btn_commit));
		confirm("确认申购");
		next(buy, Activity_Buy_Bosera_Failure.class);
		assertEquals("超过银行卡单笔限额50000元", ShadowToast.getTextOfLatestToast());

		// 表单打开后持有金额变少了：赎回页留着，失败页说明原因
		Activity_Redeem_Bosera redeem = Robolectric.buildActivity(Activity_Redeem_Bosera.class).setup().get();
		AppTestSupport.waitForAnswer();
		// The balance is lowered after the form loaded 1000 as redeemable, so 500 passes the app's
		// check and the server refuses it.
		synchronized (server.store) {
			h.balance = new BigDecimal("200");
		}
		((EditText) redeem.findViewById(R.id.edit_redeem)).setText("500");
		click(redeem.findViewById(R.id.btn_commit));
		AppTestSupport.waitForAnswer();
		next(redeem, Activity_Redeem_Bosera_Failure.class);
		assertEquals("可赎回金额不足，当前可赎回200.00元", ShadowToast.getTextOfLatestToast());
		assertFalse(redeem.isFinishing());

		// 没有银行卡不能开户
		User u = certify(server, AppTestSupport.newUser(server, PASSWORD));
		synchronized (server.store) {
			// Clearing the card after certify leaves a certified user with no bank card.
			u.account.bankcardid = null;
		}
		AppTestSupport.loginWithUserInfo(u.loginname, PASSWORD);
		Activity_OpenAccount_Bosera open = Robolectric.buildActivity(Activity_OpenAccount_Bosera.class).setup().get();
		open.findViewById(R.id.cb_aob_agree).performClick();
		AppTestSupport.click(open.findViewById(R.id.btn_aob_commit));
		AppTestSupport.waitFor(open::isFinishing);
		next(open, Activity_OpenAccount_Bosera_Failure.class);
		assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
		// The refused opening must not create a holding.
		assertFalse(server.store.wageFund.holdings.containsKey(u.userId));
	}
}
