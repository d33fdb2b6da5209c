/*
 * Exercises the demo user's claim-transfer screens in Robolectric against the stub server. These
 * are the hub reached from the account grid, the seller's transferable, selling and sold tabs, the
 * list of bought claims, listing a claim, and withdrawing a listing. Tests log in through
 * loginDemo so the fetched account info is current, then find each tab's fragment and the adapter
 * behind its header-wrapped list. They wait for the wanted row and click its button through a row
 * view built by the adapter. Store flags are changed under the store lock, and debtTransferClosed
 * is cleared in finally blocks.
 */
package com.dorlarex.claims;

import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dorlarex.activity.Activity_ByPeople;
import com.dorlarex.activity.Activity_CreditAssignment;
import com.dorlarex.activity.Activity_Invest_Detail;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_Recall_Failure;
import com.dorlarex.activity.Activity_Recall_Succeed;
import com.dorlarex.activity.Activity_RollOut;
import com.dorlarex.activity.Activity_RollOutPeople;
import com.dorlarex.activity.Activity_Roll_Out_Failed;
import com.dorlarex.activity.Activity_Roll_Out_Succeed;
import com.dorlarex.adapter.ByPeopleAdapter;
import com.dorlarex.adapter.RopBidingAdapter;
import com.dorlarex.adapter.RopPaymentAdapter;
import com.dorlarex.adapter.RopSettledAdapter;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_By_People;
import com.dorlarex.entity.Entity_ROPBiding;
import com.dorlarex.entity.Entity_ROPPayment;
import com.dorlarex.entity.Entity_ROPSettled;
import com.dorlarex.fragment.Fragment_MyAccount;
import com.dorlarex.fragment.Fragment_ROP_Biding;
import com.dorlarex.fragment.Fragment_ROP_Payment;
import com.dorlarex.fragment.Fragment_ROP_Settled;
import com.dorlarex.testing.AppTestSupport;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.Debt;
import stubserver.model.Investment;
import stubserver.model.User;

/**
 * 我的债权转让（演示用户）：我的 → 债权转让 → 我是转出人（可转让 / 转让中 / 已转让）、我是购买人。
 * 种子：演示用户的投资 7101（1003 号项目，5000 元，其中 1000 元已由转让 5001 卖出，5001 仍在转让中）、
 * 7102（2002 号项目，5000 元，可转让）、7104（1003 号项目，2000 元，已由转让 5003 全部卖出，折让率 99%，手续费 10 元）、
 * 7105（从转让 5002 买来的 1000 元）。
 */
@RunWith(RobolectricTestRunner.class)
public class TransferClaimTest {

	@Test
	public void openTransferHub() {
		StubServer server = AppTestSupport.server();
		loginDemo();
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		AppTestSupport.click(main.findViewById(R.id.navigation_mine));
		Fragment_MyAccount mine = fragment(main.getSupportFragmentManager().getFragments(), Fragment_MyAccount.class);
		((GridView) mine.getView().findViewById(R.id.gv_my_account_1)).performItemClick(null, 5, 5);
		// Grid position 5 is the transfer entry, and the hub is then built from the intent it
		// started.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Activity_CreditAssignment.class.getName(), intent.getComponent().getClassName());
		Activity_CreditAssignment hub = Robolectric.buildActivity(Activity_CreditAssignment.class, intent).setup().get();
		// While transfers are open, each button starts its screen directly without a dialog.
		AppTestSupport.click(hub.findViewById(R.id.bt_takeout_credit));
		assertEquals(Activity_RollOutPeople.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		AppTestSupport.click(hub.findViewById(R.id.bt_by_credit));
		assertEquals(Activity_ByPeople.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

		// 存管银行暂停债权转让时，转出只提示
		synchronized (server.store) {
			server.store.debtTransferClosed = true;
		}
		try {
			// Logging in again lets the hub read the closed flag through the newly fetched account
			// info.
			loginDemo();
			AppTestSupport.click(hub.findViewById(R.id.bt_takeout_credit));
			assertTrue(AppTestSupport.dialogText().contains("关停“债权转让业务”"));
			assertEquals(null, shadowOf(hub).getNextStartedActivity());
		} finally {
			synchronized (server.store) {
				// Clearing the flag in finally reopens transfers even when an assertion above
				// fails.
				server.store.debtTransferClosed = false;
			}
		}
	}

	@Test
	public void sellClaim() {
		StubServer server = AppTestSupport.server();
		loginDemo();
		Activity_RollOutPeople people = Robolectric.buildActivity(Activity_RollOutPeople.class).setup().get();
		Fragment_ROP_Payment tab = fragment(people.getSupportFragmentManager().getFragments(), Fragment_ROP_Payment.class);
		final RopPaymentAdapter adapter = (RopPaymentAdapter) wrapped(tab);
		// The list loads asynchronously, so the row for the seeded transferable investment 7102 is
		// awaited first.
		AppTestSupport.waitFor(() -> paymentRow(adapter, 7102) >= 0);
		int row = paymentRow(adapter, 7102);
		Entity_ROPPayment item = adapter.getItems().get(row);
		assertEquals("员工贷-YG2024002", item.getTitle());
		assertEquals("5000.00", item.getRemainingPrincipal());
		// 点这一行的“我要转出”
		adapter.getView(row, null, null).findViewById(R.id.tv_item_ropbiding_button).performClick();
		// The row's button, clicked through a view built by the adapter, starts the sell page from
		// the activity.
		Intent intent = shadowOf(people).getNextStartedActivity();
		assertEquals(Activity_RollOut.class.getName(), intent.getComponent().getClassName());

		final Activity_RollOut page = Robolectric.buildActivity(Activity_RollOut.class, intent).setup().get();
		final EditText discount = (EditText) page.findViewById(R.id.edit_assignment);
		// The hint is set once the transfer information has arrived, so it marks the page as
		// loaded.
		AppTestSupport.waitFor(() -> discount.getHint() != null);
		assertEquals("90-100，支持两位小数", discount.getHint().toString());
		// The shown fee is 0.5% of the 5000 principal, which is 25.
		assertEquals("25元", text(page, R.id.tv_shouxu_yuan));

		// 折让率没填、不在范围内：只提示，不提交
		AppTestSupport.click(page.findViewById(R.id.btn_ok_roll_out));
		assertEquals("转出折让率不能为空", ShadowToast.getTextOfLatestToast());
		discount.setText("80");
		AppTestSupport.click(page.findViewById(R.id.btn_ok_roll_out));
		assertEquals("转出折让率不在要求范围内", ShadowToast.getTextOfLatestToast());

		// 98.5 lies within 90-100, so the listing is accepted and the page finishes after the
		// answer.
		discount.setText("98.5");
		AppTestSupport.click(page.findViewById(R.id.btn_ok_roll_out));
		AppTestSupport.waitFor(page::isFinishing);
		assertEquals(Activity_Roll_Out_Succeed.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		synchronized (server.store) {
			// selling finds the listing of investment 7102 that is still in the selling phase.
			Debt d = selling(server, "7102");
			// The listing belongs to the demo user, whose id in the store is 10001.
			assertEquals("10001", d.sellerId);
			assertEquals(0, new BigDecimal("5000").compareTo(d.value));
			assertEquals(0, new BigDecimal("98.5").compareTo(d.soldDiscountRate));
		}
	}

	@Test
	public void cancelTransfer() {
		StubServer server = AppTestSupport.server();
		loginDemo();
		final Activity_RollOutPeople people = Robolectric.buildActivity(Activity_RollOutPeople.class).setup().get();
		Fragment_ROP_Biding tab = fragment(people.getSupportFragmentManager().getFragments(), Fragment_ROP_Biding.class);
		final RopBidingAdapter adapter = (RopBidingAdapter) wrapped(tab);
		AppTestSupport.waitFor(() -> bidingRow(adapter, 5001) >= 0);
		// onResume 的第二次加载也答完，撤回后列表不再被它换掉
		AppTestSupport.waitForAnswer();
		int row = bidingRow(adapter, 5001);
		assertEquals("1000.00", adapter.getItems().get(row).getCreditSoldAmount());
		// Of the seeded 5000 investment, 1000 has been sold, so 4000 remains to be collected.
		assertEquals("4000.00", adapter.getItems().get(row).getToBeCollectedAmount());

		adapter.getView(row, null, null).findViewById(R.id.tv_item_ropbiding_button).performClick();
		assertTrue(AppTestSupport.dialogText().contains("是否需要撤回本笔债权转让"));
		// The confirm button is found by its text within the dialog's decor view.
		AppTestSupport.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认撤回债权");
		// peek leaves the intent queued, so the get below still returns it.
		AppTestSupport.waitFor(() -> shadowOf(people).peekNextStartedActivity() != null);
		Intent done = shadowOf(people).getNextStartedActivity();
		assertEquals(Activity_Recall_Succeed.class.getName(), done.getComponent().getClassName());
		// The result title is the project title with the debt id 5001 appended.
		assertEquals("保理金融-BL2024003" + 5001, done.getStringExtra("title"));
		synchronized (server.store) {
			assertEquals("revoked", BuyClaimTest.debt(server, "5001").phase);
		}

		// 已撤回的再撤一次：失败页显示原因
		adapter.getView(row, null, null).findViewById(R.id.tv_item_ropbiding_button).performClick();
		// The adapter still holds the withdrawn row, so the same button works again, and this time
		// the server refuses.
		AppTestSupport.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认撤回债权");
		AppTestSupport.waitFor(() -> shadowOf(people).peekNextStartedActivity() != null);
		Intent failed = shadowOf(people).getNextStartedActivity();
		assertEquals(Activity_Recall_Failure.class.getName(), failed.getComponent().getClassName());
		assertEquals("该债权已不在转让中，无法撤回", failed.getStringExtra("statusMessage"));
	}

	@Test
	public void viewCompletedTransfers() {
		AppTestSupport.server();
		loginDemo();
		Activity_RollOutPeople people = Robolectric.buildActivity(Activity_RollOutPeople.class).setup().get();
		Fragment_ROP_Settled tab = fragment(people.getSupportFragmentManager().getFragments(), Fragment_ROP_Settled.class);
		final RopSettledAdapter adapter = (RopSettledAdapter) wrapped(tab);
		AppTestSupport.waitFor(() -> settledRow(adapter, 5003) >= 0);
		Entity_ROPSettled item = adapter.getItems().get(settledRow(adapter, 5003));
		// 2000 × 99% − 10 元手续费
		assertEquals("1970.00", item.getPaidAmount());
		assertEquals("10.00", item.getFee());
		assertEquals("2000.00", item.getCreditSoldAmount());
		// The row view formats the paid amount with grouping, so 1970.00 reads "1,970.00".
		assertTrue(AppTestSupport.textOf(adapter.getView(settledRow(adapter, 5003), null, null)).contains("实收金额:1,970.00元"));
	}

	@Test
	public void viewClaimsIBought() {
		AppTestSupport.server();
		loginDemo();
		Activity_ByPeople page = Robolectric.buildActivity(Activity_ByPeople.class).setup().get();
		ListView list = (ListView) page.findViewById(R.id.lv_paymentcalendar);
		// This adapter is read directly, not through a header wrapper, so the clicked position
		// below equals the adapter index.
		final ByPeopleAdapter adapter = (ByPeopleAdapter) list.getAdapter();
		AppTestSupport.waitFor(() -> boughtRow(adapter, 7105) >= 0);
		int row = boughtRow(adapter, 7105);
		Entity_By_People item = adapter.getItems().get(row);
		assertEquals("员工贷-YG2024002", item.getTitle());
		assertEquals("1000.00", item.getValue());
		list.performItemClick(null, row, row);
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(Activity_Invest_Detail.class.getName(), intent.getComponent().getClassName());
		// The detail page receives the bought investment's id and its project id, 2002.
		assertEquals("7105", intent.getStringExtra("loanInvestorId"));
		assertEquals("2002", intent.getStringExtra("loanId"));
	}

	@Test
	public void transferRules() {
		StubServer server = AppTestSupport.server();
		User seller = AppTestSupport.newUser(server, "Seller1234");
		// A fresh seller gets two holdings on project 2002. The 3000 holding is listed, while the
		// 1000 holding stays to show when the transferable list has loaded.
		Investment held = holding(server, seller, "3000");
		final int other = Integer.parseInt(holding(server, seller, "1000").id);
		AppTestSupport.login(seller.loginname, "Seller1234");
		Activity_RollOutPeople people = Robolectric.buildActivity(Activity_RollOutPeople.class).setup().get();
		final RopPaymentAdapter adapter = (RopPaymentAdapter) wrapped(fragment(people.getSupportFragmentManager().getFragments(), Fragment_ROP_Payment.class));
		final int id = Integer.parseInt(held.id);
		AppTestSupport.waitFor(() -> paymentRow(adapter, id) >= 0);
		adapter.getView(paymentRow(adapter, id), null, null).findViewById(R.id.tv_item_ropbiding_button).performClick();
		Intent toRollOut = shadowOf(people).getNextStartedActivity();

		// 提交前存管银行暂停了债权转让：失败页说明原因
		Activity_RollOut page = rollOut(toRollOut);
		// The page is opened while transfers are open and the flag is set afterwards, so the
		// refusal comes from the server on submission.
		synchronized (server.store) {
			server.store.debtTransferClosed = true;
		}
		try {
			Intent failed = confirm(page, "99");
			assertEquals(Activity_Roll_Out_Failed.class.getName(), failed.getComponent().getClassName());
			assertEquals("存管银行已暂停债权转让业务", failed.getStringExtra("statusMessage"));
		} finally {
			synchronized (server.store) {
				server.store.debtTransferClosed = false;
			}
		}
		// The same page is reused after the failure, and with the flag cleared the same 99 now
		// succeeds.
		assertEquals(Activity_Roll_Out_Succeed.class.getName(), confirm(page, "99").getComponent().getClassName());
		synchronized (server.store) {
			assertEquals(0, new BigDecimal("99").compareTo(selling(server, held.id).soldDiscountRate));
		}

		// 挂出后：不再可转让，在转让中
		people = Robolectric.buildActivity(Activity_RollOutPeople.class).setup().get();
		// A new seller screen is built so both tabs load again after the listing.
		final RopPaymentAdapter transferable = (RopPaymentAdapter) wrapped(fragment(people.getSupportFragmentManager().getFragments(), Fragment_ROP_Payment.class));
		final RopBidingAdapter selling = (RopBidingAdapter) wrapped(fragment(people.getSupportFragmentManager().getFragments(), Fragment_ROP_Biding.class));
		final int debtId = Integer.parseInt(selling(server, held.id).debtid);
		// Waiting for the other holding shows that the transferable list has loaded, so the -1
		// below means the listed holding was removed rather than that the list was still empty.
		AppTestSupport.waitFor(() -> bidingRow(selling, debtId) >= 0 && paymentRow(transferable, other) >= 0);
		assertEquals(-1, paymentRow(transferable, id));

		// 带 selected 打开时停在那一页
		people = Robolectric.buildActivity(Activity_RollOutPeople.class, new Intent().putExtra("selected", "2")).setup().get();
		// The "selected" extra is a string, and the pager is expected to open at that index.
		assertEquals(2, ((ViewPager) people.findViewById(R.id.vp_rop_record)).getCurrentItem());
		// Lets outstanding answers finish before the test ends.
		AppTestSupport.waitForAnswer();
	}

	/**
	 * First instance wins, and a missing type fails the test.
	 */
	static <T> T fragment(List<Fragment> fragments, Class<T> type) {
		for (Fragment f : fragments) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** 我是转出人各标签的列表（有表头）里的适配器 */
	private static Object wrapped(Fragment tab) {
		// Every seller tab uses a list with this id behind a header wrapper, so the real adapter
		// is unwrapped.
		ListView list = (ListView) tab.getView().findViewById(R.id.plv_rop_settled);
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Returns the row index for the investment, or -1, and callers poll it until the row appears.
	 */
	private static int paymentRow(RopPaymentAdapter adapter, int investmentId) {
		List<Entity_ROPPayment> rows = adapter.getItems();
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).getloanInvestorId() == investmentId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Matches by debt id, because selling rows are listings rather than investments.
	 */
	private static int bidingRow(RopBidingAdapter adapter, int debtId) {
		List<Entity_ROPBiding> rows = adapter.getItems();
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).getDebtid() == debtId) {
				return i;
			}
		}
		return -1;
	}

	private static int settledRow(RopSettledAdapter adapter, int debtId) {
		List<Entity_ROPSettled> rows = adapter.getItems();
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).getDebtid() == debtId) {
				return i;
			}
		}
		return -1;
	}

	private static int boughtRow(ByPeopleAdapter adapter, int investmentId) {
		List<Entity_By_People> rows = adapter.getItems();
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).getloanInvestorId() == investmentId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Only a listing still in the selling phase counts, so a revoked or ended listing of the same
	 * investment is skipped. If none is found the test fails.
	 */
	private static Debt selling(StubServer server, String investmentId) {
		for (Debt d : server.store.debts) {
			if (investmentId.equals(d.investmentId) && "selling".equals(d.phase)) {
				return d;
			}
		}
		throw new AssertionError("no listing of " + investmentId);
	}

	/** user 在 2002 号项目（还款中）上新投的一笔 */
	private static Investment holding(StubServer server, User user, String amount) {
		// Creates the holding under the store lock, with the store's next id and current time.
		synchronized (server.store) {
			Investment i = new Investment();
			i.id = server.store.nextId("investment");
			i.userId = user.userId;
			i.loanId = "2002";
			i.amount = new BigDecimal(amount);
			i.time = server.store.now();
			server.store.investments.add(i);
			return i;
		}
	}

	/** 我要转出页，等转出信息读到（有了折让率范围提示） */
	private static Activity_RollOut rollOut(Intent intent) {
		final Activity_RollOut page = Robolectric.buildActivity(Activity_RollOut.class, intent).setup().get();
		final EditText discount = (EditText) page.findViewById(R.id.edit_assignment);
		// Waiting for the hint ensures the transfer information has arrived before a rate is
		// entered.
		AppTestSupport.waitFor(() -> discount.getHint() != null);
		return page;
	}

	/** 输入折让率、确认转出，返回打开的结果页 */
	private static Intent confirm(Activity_RollOut page, String discount) {
		((EditText) page.findViewById(R.id.edit_assignment)).setText(discount);
		AppTestSupport.click(page.findViewById(R.id.btn_ok_roll_out));
		// Waits for a started activity rather than for the page to finish, and peek keeps the
		// intent for the get below.
		AppTestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		return shadowOf(page).getNextStartedActivity();
	}

	/** 演示用户登录并取回账户信息（债权转让入口读 transferSell） */
	private static JJSApplication loginDemo() {
		final JJSApplication app = AppTestSupport.loginDemo();
		// Clearing userInfo first means the wait ends only on the newly fetched account info.
		app.userInfo = null;
		app.fetchUserInfo(app);
		AppTestSupport.waitFor(() -> app.userInfo != null);
		return app;
	}
}
