/*
 * Exercises the claim-purchase screens in Robolectric against the stub server: the claims tab of
 * the invest page, the details page, the income calculator and both purchase pages. Afterwards it
 * checks balances, sold amounts and records in the server store. Tests create users and listings
 * directly in the store, log in through login so the app holds freshly fetched account data, and
 * open pages with the same extras the real screens pass. Because answers arrive asynchronously,
 * they wait on visible text before asserting. Each listing uses a 98.5% discount, so buying 1000
 * of principal costs 985.00.
 */
package com.dorlarex.claims;

import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlarex.activity.Activity_Buy_Credit;
import com.dorlarex.activity.Activity_ClaimsDetails;
import com.dorlarex.activity.Activity_ClaimsFailure;
import com.dorlarex.activity.Activity_ClaimsPurchase;
import com.dorlarex.activity.Activity_ClaimsSucceed;
import com.dorlarex.activity.Activity_Credit;
import com.dorlarex.activity.Activity_InvestRedPacket;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_RelativeFile1;
import com.dorlarex.activity.Activity_safety_assurance1;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_DebtList;
import com.dorlarex.fragment.Fragment_CreditAssignment;
import com.dorlarex.fragment.Fragment_Fortune;
import com.dorlarex.testing.AppTestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.Debt;
import stubserver.model.Investment;
import stubserver.model.RedPacket;
import stubserver.model.User;

/**
 * 购买债权：我要投资的债权转让列表 → 债权详情 → 计算器、立即购买 → 购买页 → 成功 / 失败页。
 * 种子里的转让 5002：holder2024 的 2002 号项目债权，折让率 98.5%，挂出时没有应计利息，手续费 100 元（每千元本金 5 元）。
 */
@RunWith(RobolectricTestRunner.class)
public class BuyClaimTest {

	@Test
	public void browseClaimsAndViewOne() {
		AppTestSupport.server();
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		AppTestSupport.click(main.findViewById(R.id.navigation_invest));
		Fragment_Fortune fortune = fragment(main.getSupportFragmentManager().getFragments(), Fragment_Fortune.class);
		// Switching the pager to item 3 is what lets the lookup below find the claim-transfer
		// fragment among its children.
		fortune.vpFortune.setCurrentItem(3);
		final Fragment_CreditAssignment claims = fragment(fortune.getChildFragmentManager().getFragments(), Fragment_CreditAssignment.class);
		// The list loads asynchronously, and row returns -1 until the adapter holds that debt, so
		// both sample rows are awaited.
		AppTestSupport.waitFor(() -> row(claims, 5002) >= 0 && row(claims, 5003) >= 0);
		Entity_DebtList listed = claims.debtAdapter.getDebtList().get(row(claims, 5002));
		assertEquals("员工贷-YG2024002", listed.getTitle());
		assertEquals("98.50", listed.getSoldDiscountRate());
		ListView list = ((PullToRefreshListView) claims.getView().findViewById(R.id.lv_employeeloan)).getRefreshableView();

		// 已售完的只提示
		list.performItemClick(null, row(claims, 5003) + 1, 0);
		// List positions run one ahead of adapter indexes, so the +1 turns an adapter index into
		// the clicked position.
		assertTrue(AppTestSupport.dialogText().contains("此债权已被全部购买"));
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		// 转让中的进详情
		list.performItemClick(null, row(claims, 5002) + 1, 0);
		// Unlike the sold-out row, the selling row starts the details page, which is then built
		// from that same intent.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Activity_ClaimsDetails.class.getName(), intent.getComponent().getClassName());
		final Activity_ClaimsDetails details = Robolectric.buildActivity(Activity_ClaimsDetails.class, intent).setup().get();
		final TextView buy = (TextView) details.findViewById(R.id.tv_foot_right1);
		// The button text changes to the buy label only once the details have loaded, so it serves
		// as the readiness signal for the checks below.
		AppTestSupport.waitFor(() -> "立即购买".contentEquals(buy.getText()));
		assertEquals("98.50%", text(details, R.id.tv_claims_data));
		// The shown title is the list title followed by the loan id 2002.
		assertEquals("员工贷-YG2024002 2002", text(details, R.id.tv_claims_title));
		assertEquals("12", text(details, R.id.tv_claims_term));
		// The available amount is the debt's remaining value from the store, formatted with
		// grouping and two decimals.
		assertEquals(money(remaining("5002")), text(details, R.id.tv_transfer_available_amount));
	}

	@Test
	public void calculateClaimIncome() {
		AppTestSupport.server();
		Activity_ClaimsDetails details = details(5002, 2002);
		// On the details page, the safety-assurance row opens the income calculator.
		AppTestSupport.click(details.findViewById(R.id.rl_safety_assurance));
		Intent intent = shadowOf(details).getNextStartedActivity();
		assertEquals(Activity_Credit.class.getName(), intent.getComponent().getClassName());
		final Activity_Credit calculator = Robolectric.buildActivity(Activity_Credit.class, intent).setup().get();

		// 本金 1000：付 985.00，折让 15.00；剩 11 期等额本息（年化 8.5%）的利息 43.00
		((EditText) calculator.findViewById(R.id.et_cal_credit_amount)).setText("1000");
		AppTestSupport.click(calculator.findViewById(R.id.btn_cal_submit));
		// The wait ends on either a result or a toast, so a rejected calculation still stops
		// waiting and fails at the assertion.
		AppTestSupport.waitFor(() -> !"".equals(text(calculator, R.id.tv_cal_profit)) || ShadowToast.getTextOfLatestToast() != null);
		// The shown profit is the sum of both parts: 15.00 + 43.00 = 58.00.
		assertEquals("58.00", text(calculator, R.id.tv_cal_profit));

		// 超过可购买金额
		((EditText) calculator.findViewById(R.id.et_cal_credit_amount)).setText("100000");
		AppTestSupport.click(calculator.findViewById(R.id.btn_cal_submit));
		AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// Only the prefix is fixed here, so any text after it may vary.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("购买金额不能超过可购买金额"));
	}

	@Test
	public void buyClaim() {
		StubServer server = AppTestSupport.server();
		User buyer = investor(server, new BigDecimal("5000"), true);
		User holder = server.store.user("10007");
		// The holder's balance and the sold amount are captured before buying, so the later checks
		// compare changes rather than seed values.
		BigDecimal holderBalance = holder.account.jxAvailable;
		BigDecimal sold = debt(server, "5002").sold;
		// Login comes after the account flags are set, so the fetched account info includes the
		// balance and the authorization.
		login(buyer);

		Activity_ClaimsDetails details = details(5002, 2002);
		AppTestSupport.click(details.findViewById(R.id.tv_foot_right1));
		Intent intent = shadowOf(details).getNextStartedActivity();
		assertEquals(Activity_Buy_Credit.class.getName(), intent.getComponent().getClassName());
		final Activity_Buy_Credit page = Robolectric.buildActivity(Activity_Buy_Credit.class, intent).setup().get();

		// 不按 100 元递增
		((EditText) page.findViewById(R.id.edit_money)).setText("1050");
		((android.widget.CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
		// The increment rule is checked on the commit click before any request, so the toast is
		// there without waiting.
		AppTestSupport.click(page.findViewById(R.id.btn_commit));
		assertEquals("购买金额需按100元递增", ShadowToast.getTextOfLatestToast());
		// 只输入小数点
		((EditText) page.findViewById(R.id.edit_money)).setText(".");
		AppTestSupport.click(page.findViewById(R.id.btn_commit));
		assertEquals("请输入正确的购买金额", ShadowToast.getTextOfLatestToast());

		((EditText) page.findViewById(R.id.edit_money)).setText("1000");
		// Entering 1000 gives a price of 1000 × 98.5% = 985.00. Waiting for that text shows the
		// page has finished its calculation.
		AppTestSupport.waitFor(() -> "985.00".equals(text(page, R.id.tv_assignment_price_all)));
		assertEquals("58.00", text(page, R.id.tv_earnings));
		Intent done = commit(page);
		assertEquals(Activity_ClaimsSucceed.class.getName(), done.getComponent().getClassName());
		assertEquals("1000", done.getStringExtra("amount"));
		// The red-packet purchase below, also of 1000, expects the same "9".
		assertEquals("9", done.getStringExtra("scorePoints"));

		synchronized (server.store) {
			// The buyer pays the 985.00 price: 5000 − 985.00 = 4015.00.
			assertEquals(new BigDecimal("4015.00"), buyer.account.jxAvailable);
			// The holder gets the price less the fee of 5 per 1000 of principal: 985.00 − 5.00 =
			// 980.00.
			assertEquals(holderBalance.add(new BigDecimal("980.00")), holder.account.jxAvailable);
			assertEquals(sold.add(new BigDecimal("1000")), debt(server, "5002").sold);
			Investment bought = null;
			// The loop keeps the buyer's last investment. The buyer is a fresh user, so that is
			// the one this purchase created.
			for (Investment i : server.store.investments) {
				if (buyer.userId.equals(i.userId)) {
					bought = i;
				}
			}
			assertEquals("5002", bought.debtId);
			assertEquals(0, new BigDecimal("1000").compareTo(bought.amount));
		}
	}

	@Test
	public void buyClaimWithRedPacket() {
		StubServer server = AppTestSupport.server();
		User buyer = investor(server, new BigDecimal("5000"), true);
		RedPacket red;
		synchronized (server.store) {
			// giveRedPacket changes the store, so it runs under the store lock like the other
			// edits here.
			red = server.store.giveRedPacket(buyer, new BigDecimal("10"), "测试红包");
		}
		// A fresh seller lists 3000, so this purchase does not depend on how much of the seeded
		// debt is left.
		Debt d = listing(server, AppTestSupport.newUser(server, "Buyer1234"), "3000");
		login(buyer);

		// 可用红包的购买页（与 Activity_Buy_Credit 同样的参数）
		Intent intent = buyIntent(d).setClass(org.robolectric.RuntimeEnvironment.getApplication(), Activity_ClaimsPurchase.class);
		final Activity_ClaimsPurchase page = Robolectric.buildActivity(Activity_ClaimsPurchase.class, intent).setup().get();
		// The count text appears once the page has loaded the buyer's packets, so this also waits
		// for that load.
		AppTestSupport.waitFor(() -> "1个可用".equals(text(page, R.id.tv_redpacket_count)));
		((EditText) page.findViewById(R.id.edit_money)).setText("1000");
		AppTestSupport.waitFor(() -> "985.00".equals(text(page, R.id.tv_paymoney_actual)));

		// 选红包：实付少 10 元
		AppTestSupport.click(page.findViewById(R.id.rl_redpacket));
		// The picker is built from the intent the page started for a result, so it receives the
		// same extras.
		ShadowActivity.IntentForResult toRed = shadowOf(page).getNextStartedActivityForResult();
		Activity_InvestRedPacket picker = Robolectric.buildActivity(Activity_InvestRedPacket.class, toRed.intent).setup().get();
		final ListView reds = ((PullToRefreshListView) picker.findViewById(R.id.lv_redpacket_invest)).getRefreshableView();
		// The list is header-wrapped, so the inner count is the number of packets, and position 1
		// below is the first packet after the header.
		AppTestSupport.waitFor(() -> ((android.widget.HeaderViewListAdapter) reds.getAdapter()).getWrappedAdapter().getCount() == 1);
		reds.performItemClick(null, 1, 0);
		AppTestSupport.click(picker.findViewById(R.id.tv_investaward_confirm));
		// Robolectric does not route the picker's result back by itself, so the code, request
		// intent and data are delivered to the page by hand.
		shadowOf(page).receiveResult(toRed.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// The 10-yuan packet comes off the 985.00 price, giving 975.00.
		assertEquals("975.00", text(page, R.id.tv_paymoney_actual));

		((android.widget.CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
		AppTestSupport.click(page.findViewById(R.id.btn_commit));
		// The page finishes after the purchase answer, so waiting for that ensures the result page
		// has been started.
		AppTestSupport.waitFor(page::isFinishing);
		Intent done = shadowOf(page).getNextStartedActivity();
		assertEquals(Activity_ClaimsSucceed.class.getName(), done.getComponent().getClassName());
		assertEquals("9", done.getStringExtra("scorePoints"));
		synchronized (server.store) {
			// Status "1" is what the store holds for the packet after this purchase used it.
			assertEquals("1", red.status);
			// The buyer is charged the price after the packet: 5000 − 975.00 = 4025.00.
			assertEquals(new BigDecimal("4025.00"), buyer.account.jxAvailable);
		}
	}

	@Test
	public void purchaseRules() {
		StubServer server = AppTestSupport.server();
		User seller = AppTestSupport.newUser(server, "Buyer1234");
		// A fresh seller lists 1000, so the rules below act on a debt this test alone created.
		Debt d = listing(server, seller, "1000");

		// 自己挂出的债权不能买
		login(seller);
		Activity_ClaimsDetails own = details(Integer.parseInt(d.debtid), 2002);
		TextView ownButton = (TextView) own.findViewById(R.id.tv_foot_right1);
		// On one's own listing the buy button becomes a disabled label, so no purchase can start.
		assertEquals("自己的债权", ownButton.getText().toString());
		assertTrue(!ownButton.isEnabled());
		// 自己的债权也看得到相关文件和安全保障
		synchronized (server.store) {
			// Project 2002 gets one image and a guarantee text so that the file list and the
			// safety page have content. Both entries are removed again after the checks.
			server.store.project("2002").info.put("images", java.util.Arrays.asList(
					java.util.Collections.singletonMap("path", "/upload/loan/2002_contract_800x600.png")));
			server.store.project("2002").info.put("content", "借款人所在企业承担连带担保责任。");
		}
		AppTestSupport.click(own.findViewById(R.id.rl_claims_relative_file));
		Activity_RelativeFile1 files = Robolectric.buildActivity(Activity_RelativeFile1.class, shadowOf(own).getNextStartedActivity()).setup().get();
		ListView fileList = (ListView) files.findViewById(R.id.lv_xiangguanwenjian);
		// The adapter appears only after the answer arrives, so both its presence and a nonzero
		// count are awaited.
		AppTestSupport.waitFor(() -> fileList.getAdapter() != null && fileList.getAdapter().getCount() > 0);
		AppTestSupport.click(own.findViewById(R.id.rl_claims_guarantee_man));
		Activity_safety_assurance1 safety = Robolectric.buildActivity(Activity_safety_assurance1.class, shadowOf(own).getNextStartedActivity()).setup().get();
		AppTestSupport.waitFor(() -> text(safety, R.id.wb_safety_assurance).length() > 0);
		synchronized (server.store) {
			server.store.project("2002").info.remove("images");
			server.store.project("2002").info.remove("content");
		}

		// 没做购买债权免密授权：只提示
		User buyer = investor(server, new BigDecimal("5000"), false);
		login(buyer);
		Activity_ClaimsDetails details = details(Integer.parseInt(d.debtid), 2002);
		AppTestSupport.click(details.findViewById(R.id.tv_foot_right1));
		assertTrue(AppTestSupport.dialogText().contains("请先完成购买债权免密授权"));
		assertEquals(null, shadowOf(details).getNextStartedActivity());

		// 提交前别人买走了一半：失败页说明原因
		synchronized (server.store) {
			// The flag is set in the store and login runs again, so the app's fetched account info
			// carries the new value.
			buyer.account.autoCreditInvestAuth = true;
		}
		login(buyer);
		Activity_Buy_Credit page = buyPage(server, d, "1000");
		synchronized (server.store) {
			// Selling 500 of the 1000 after the page was opened leaves 500 remaining, which the
			// failure message reports as 500.00.
			d.sold = new BigDecimal("500");
		}
		Intent failed = commit(page);
		assertEquals(Activity_ClaimsFailure.class.getName(), failed.getComponent().getClassName());
		assertEquals("可购买金额不足，当前可购买500.00元", failed.getStringExtra("statusMessage"));

		// 转让期（3 天）过了：不再出售
		page = buyPage(server, d, "500");
		// A new page is opened for 500, the amount still available. Moving the creation time back
		// four days (345,600,000 ms) then puts the listing past its three-day period, and the L
		// suffix keeps the product in long arithmetic.
		synchronized (server.store) {
			d.created -= 4 * 24 * 3600 * 1000L;
		}
		failed = commit(page);
		assertEquals("该债权已不在转让中", failed.getStringExtra("statusMessage"));
		synchronized (server.store) {
			// When the server refuses the purchase it marks the debt ended, and the buyer's
			// balance stays at the 5000 that investor set.
			assertEquals("ended", d.phase);
			assertEquals(new BigDecimal("5000"), buyer.account.jxAvailable);
		}
	}

	/**
	 * Returns the first fragment of the given type, so with two instances only the earlier one is
	 * found. An absent type fails the test at once.
	 */
	static <T> T fragment(List<Fragment> fragments, Class<T> type) {
		for (Fragment f : fragments) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/**
	 * Returns the adapter index of the debt, or -1 while it is not listed, which callers use as a
	 * wait condition.
	 */
	private static int row(Fragment_CreditAssignment claims, int debtId) {
		List<Entity_DebtList> rows = claims.debtAdapter.getDebtList();
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).getDebtId() == debtId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Performs a linear search over the store's debts. An unknown id fails the test instead of
	 * returning null.
	 */
	static Debt debt(StubServer server, String id) {
		for (Debt d : server.store.debts) {
			if (d.debtid.equals(id)) {
				return d;
			}
		}
		throw new AssertionError("no debt " + id);
	}

	/**
	 * Reads the remaining amount under the store lock, so it is not computed in the middle of a
	 * store change.
	 */
	private static BigDecimal remaining(String id) {
		StubServer server = AppTestSupport.server();
		synchronized (server.store) {
			return debt(server, id).remaining();
		}
	}

	private static String money(BigDecimal v) {
		// Formats with thousands grouping and two decimals: for example, 12345.5 gives
		// "12,345.50".
		return new java.text.DecimalFormat("#,##0.00").format(v);
	}

	/** 开好存管账户、授权购买债权、做过风险测评的新用户 */
	private static User investor(StubServer server, BigDecimal balance, boolean creditAuth) {
		// The password is the same one login passes below.
		User u = AppTestSupport.newUser(server, "Buyer1234");
		synchronized (server.store) {
			u.account.jxOpened = true;
			u.account.jxPassword = true;
			u.account.jxCardBound = true;
			u.account.jxAvailable = balance;
			u.account.autoCreditInvestAuth = creditAuth;
			u.riskTestTime = server.store.now();
		}
		return u;
	}

	/** 登录并取回账户信息（购买前的检查读它） */
	private static JJSApplication login(User u) {
		final JJSApplication app = AppTestSupport.login(u.loginname, "Buyer1234");
		// Clearing userInfo first means the wait below ends only on the freshly fetched account,
		// not on data left from an earlier login.
		app.userInfo = null;
		app.fetchUserInfo(app);
		AppTestSupport.waitFor(() -> app.userInfo != null);
		return app;
	}

	/** seller 在 2002 号项目上新投的一笔 value 元，全部挂出转让（折让率 98.5%，手续费按 0.5%） */
	private static Debt listing(StubServer server, User seller, String value) {
		synchronized (server.store) {
			Investment i = new Investment();
			i.id = server.store.nextId("investment");
			i.userId = seller.userId;
			i.loanId = "2002";
			i.amount = new BigDecimal(value);
			i.time = server.store.now();
			server.store.investments.add(i);
			Debt d = new Debt();
			d.debtid = server.store.nextId("debt");
			d.loanid = "2002";
			d.sellerId = seller.userId;
			d.investmentId = i.id;
			d.value = i.amount;
			d.soldDiscountRate = new BigDecimal("98.5");
			// The fee is 0.5% of the value: 3000 gives 15.000, with the scale coming from the
			// multiplication.
			d.fee = i.amount.multiply(new BigDecimal("0.005"));
			// The creation time starts the transfer period, which purchaseRules later moves back.
			d.created = server.store.now();
			server.store.debts.add(d);
			return d;
		}
	}

	/** 详情页点“立即购买”时带给购买页的参数 */
	private static Intent buyIntent(Debt d) {
		// The available amount is the remaining value at two decimals, for example "1000.00".
		// setScale(2) with no rounding mode throws if more than two decimals would be needed.
		return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Activity_Buy_Credit.class)
				.putExtra("title", "员工贷-YG2024002").putExtra("subjectamount", d.remaining().setScale(2).toPlainString())
				.putExtra("loanid", d.debtid).putExtra("debtid", d.loanid).putExtra("loanInvestorId", d.investmentId)
				.putExtra("beginamount", "100").putExtra("increaseamount", "100");
	}

	/** 购买页：输入金额，等算出转让价格，同意协议 */
	private static Activity_Buy_Credit buyPage(StubServer server, Debt d, String amount) {
		// The price stays "0.00" until the page has calculated it for the entered amount, so the
		// helper waits for that before agreeing.
		final Activity_Buy_Credit page = Robolectric.buildActivity(Activity_Buy_Credit.class, buyIntent(d)).setup().get();
		((EditText) page.findViewById(R.id.edit_money)).setText(amount);
		AppTestSupport.waitFor(() -> !"0.00".equals(text(page, R.id.tv_assignment_price_all)));
		((android.widget.CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
		return page;
	}

	/** 点确认购买，返回打开的结果页 */
	private static Intent commit(Activity_Buy_Credit page) {
		AppTestSupport.click(page.findViewById(R.id.btn_commit));
		// The page finishes once the purchase answer arrives, whether the purchase succeeded or
		// failed, so the next started activity is the result page.
		AppTestSupport.waitFor(page::isFinishing);
		return shadowOf(page).getNextStartedActivity();
	}

	/** 从列表进来的债权详情页，等详情读到 */
	private static Activity_ClaimsDetails details(int debtId, int loanId) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Activity_ClaimsDetails.class)
				.putExtra("debtId", debtId).putExtra("loanid", loanId).putExtra("title", "员工贷-YG2024002")
				.putExtra("progress", 0d).putExtra("status", "1");
		final Activity_ClaimsDetails details = Robolectric.buildActivity(Activity_ClaimsDetails.class, intent).setup().get();
		// The discount-rate text stays empty until the details answer arrives.
		AppTestSupport.waitFor(() -> !"".equals(text(details, R.id.tv_claims_data)));
		return details;
	}
}
