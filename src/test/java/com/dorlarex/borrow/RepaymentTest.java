/*
 * Tests repayment under Robolectric against a stub server. The tests cover repaying a phase from
 * the custody account, topping up when the balance is short, viewing phase details, applying for
 * early repayment in full or in part, repaying an approved application, overdue penalties and the
 * repayment plan page. repayingLoan and application write loans and early-repayment applications
 * straight into the server store while holding its lock. repayPage, next and fragment open pages
 * and read them the way the app would. Expected amounts come from the loan set up by repayingLoan:
 * 12000 at 9% a year over 12 equal phases gives 1049.42 a phase, and early-repayment costs are day
 * counts of 9%/360 plus a 0.5% fee.
 */
package com.dorlarex.borrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorlarex.activity.Activity_ApplyFullPrepayment;
import com.dorlarex.activity.Activity_ApplyPartPrepayment;
import com.dorlarex.activity.Activity_ApplyPrepayment;
import com.dorlarex.activity.Activity_ApplyPrepayment_Succeed;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_PrepaymentApplyRecord;
import com.dorlarex.activity.Activity_PrepaymentApplyRecordDetail;
import com.dorlarex.activity.Activity_Recharge;
import com.dorlarex.activity.Activity_Repayment;
import com.dorlarex.activity.Activity_Repayment_Detail;
import com.dorlarex.activity.Activity_Repayment_Detail1;
import com.dorlarex.activity.Activity_Repayment_Plan;
import com.dorlarex.activity.Activity_Repayment_Succeed;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_SingleRepay;
import com.dorlarex.fragment.Fragment_ApplyPrepaymentPartCapital;
import com.dorlarex.fragment.Fragment_ApplyPrepaymentPartMoney;
import com.dorlarex.testing.AppTestSupport;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.AdvanceRepay;
import stubserver.model.Borrowing;
import stubserver.model.FundRecord;
import stubserver.model.RepayPhase;
import stubserver.model.User;

/**
 * 还款：按期还款（余额不足时提示并可去充值）、各期详情；提前还款的申请、审批后还款和申请记录。
 */
@RunWith(RobolectricTestRunner.class)
public class RepaymentTest {
	/**
	 * One day in milliseconds, used to move due dates and early-repayment dates relative to the
	 * store clock.
	 */
	private static final long DAY = TimeUnit.DAYS.toMillis(1);

	/** 借款人的一笔还款中的借款：12000 元、年化 9%、12 期等额本息，daysAgo 天前放款；存管账户余额 balance */
	static Borrowing.Loan repayingLoan(StubServer server, User user, int daysAgo, String balance) {
		synchronized (server.store) {
			// The custody account is opened and given the balance the test needs; each repayment
			// below takes money from this balance.
			user.account.jxOpened = true;
			user.account.jxAvailable = new BigDecimal(balance);
			Borrowing.Loan l = new Borrowing.Loan();
			l.id = server.store.nextId("loan");
			l.userId = user.userId;
			// With 12000 at 9%/12 = 0.75% a month over 12 phases, each phase is 1049.42.
			l.ptype = "2";
			l.title = "职员贷";
			l.amount = new BigDecimal("12000");
			l.annualinterestrate = new BigDecimal("9");
			l.termCount = 12;
			l.repayType = "1";
			l.isAdvance = "1";
			// The phases are scheduled from a start date daysAgo days before the store clock, and
			// each phase takes its id from the store's "phase" counter. With 45 days, the first
			// phase is overdue.
			l.schedule(server.store.now() - daysAgo * DAY, () -> server.store.nextId("phase"));
			server.store.borrowing.loans.add(l);
			return l;
		}
	}

	/** 当期的一份提前还款申请（利息等为 0，由服务器按还款日重算） */
	private static AdvanceRepay application(StubServer server, Borrowing.Loan loan, int type, BigDecimal principal, long date, int status) {
		synchronized (server.store) {
			AdvanceRepay x = new AdvanceRepay();
			x.id = server.store.nextId("advanceRepay");
			x.userId = loan.userId;
			x.loanId = loan.id;
			x.phaseId = loan.phases.get(0).id;
			x.type = type;
			x.createTime = server.store.now();
			x.advanceDate = date;
			x.principal = principal;
			x.interest = x.compensation = x.fee = BigDecimal.ZERO;
			x.status = status;
			server.store.borrowing.advanceRepays.add(x);
			return x;
		}
	}

	/**
	 * The loan id is passed in the "id" extra, which is how the repayment page finds the loan.
	 */
	private static Activity_Repayment repayPage(Borrowing.Loan loan) {
		Activity_Repayment page = Robolectric.buildActivity(Activity_Repayment.class,
				new Intent().putExtra("id", loan.id)).setup().get();
		AppTestSupport.waitForAnswer();
		return page;
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	@Test
	public void repayTheCurrentInstalment() {
		StubServer server = AppTestSupport.server();
		User user = BorrowDataTest.borrower(server);
		// A balance of 500 is less than the 1049.42 due, so the first repayment attempt must fail.
		Borrowing.Loan loan = repayingLoan(server, user, 10, "500");
		ActivityController<Activity_Repayment> controller = Robolectric.buildActivity(Activity_Repayment.class,
				new Intent().putExtra("id", loan.id)).setup();
		Activity_Repayment page = controller.get();
		AppTestSupport.waitForAnswer();
		assertEquals("职员贷 " + loan.id, AppTestSupport.text(page, R.id.tv_reapyment_title));
		// The list has one row for each of the 12 phases.
		assertEquals(12, list(page, R.id.lv_repayment).getAdapter().getCount());
		assertEquals("1,049.42元", AppTestSupport.text(page, R.id.tv_repayment_repayamount));

		// 余额不足：提示，可去充值
		AppTestSupport.click(page.findViewById(R.id.ll_repayment_confirm));
		assertEquals("银行存管账户可还款金额不足", ShadowToast.getTextOfLatestToast());
		AppTestSupport.click(page.findViewById(R.id.tv_repayment_recharge));
		assertEquals(Activity_Recharge.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// 充值回来：页面重新取数，确认还款
		synchronized (server.store) {
			user.account.jxAvailable = new BigDecimal("2000");
		}
		// Pausing and resuming makes the page fetch again, so it shows the balance set directly in
		// the store.
		controller.pause().resume();
		AppTestSupport.waitForAnswer();
		assertTrue(AppTestSupport.text(page, R.id.tv_repayment_myamount).endsWith("2,000.00元"));
		AppTestSupport.click(page.findViewById(R.id.ll_repayment_confirm));
		// The repayment is only made after the confirmation dialog's 确认还款 button is clicked.
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认还款");
		AppTestSupport.waitForAnswer();
		next(page, Activity_Repayment_Succeed.class);
		RepayPhase first = loan.phases.get(0);
		assertTrue(first.repaidTime > 0);
		// 2000 − 1049.42 = 950.58.
		assertEquals(new BigDecimal("950.58"), user.account.jxAvailable);
		FundRecord r = server.store.fundRecords.get(server.store.fundRecords.size() - 1);
		// The payment is recorded as the store's last fund record, with code 2781 and the amount
		// taken out as a negative number.
		assertEquals(2781, r.code);
		assertEquals(new BigDecimal("-1049.42"), r.amount);
		// 成功页刷新的账户：待还本息为余下 11 期
		assertEquals("11543.58", ((JJSApplication) RuntimeEnvironment.getApplication()).userInfo.getRepayamount());

		// 再进还款页：第 2 期可还；点第 1 期看详情
		Activity_Repayment again = repayPage(loan);
		// The next phase costs the same 1049.42.
		assertEquals("1,049.42元", AppTestSupport.text(again, R.id.tv_repayment_repayamount));
		// Clicking row 0 opens the detail page for phase 1 and passes its id in "pid".
		list(again, R.id.lv_repayment).performItemClick(null, 0, 0);
		Intent detail = shadowOf(again).getNextStartedActivity();
		assertEquals(first.id, detail.getStringExtra("pid"));
		Activity_Repayment_Detail d = Robolectric.buildActivity(Activity_Repayment_Detail.class, detail).setup().get();
		AppTestSupport.waitForAnswer();
		ListView rows = list(d, R.id.lv_repayment_detail);
		// The details arrive with a reply, so the test polls until the ten rows are there; row 0
		// is the phase title and row 9 its status.
		AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);
		assertEquals("第1期", rows.getAdapter().getItem(0));
		assertEquals("已还款", rows.getAdapter().getItem(9));

		// “我的”页净资产 = 余额 950.58 - 待还本息 11543.58
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		AppTestSupport.click(main.findViewById(R.id.navigation_mine));
		// 950.58 − 11543.58 = −10593.00.
		AppTestSupport.waitFor(() -> "-10,593.00".equals(AppTestSupport.text(main, R.id.tv_ma_property_num)));
	}

	/** 点日期，在日期选择器里直接确定（可选的第一天：今天） */
	private static void pickToday(View dateView) {
		AppTestSupport.click(dateView);
		// The date picker opens on today, so confirming right away picks today.
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		AppTestSupport.waitForAnswer();
	}

	/**
	 * Other tests in this package also use this helper. It checks the class of the last started
	 * activity and builds that activity from the same intent.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(type, intent).setup().get();
		AppTestSupport.waitForAnswer();
		return a;
	}

	@Test
	public void applyForEarlyRepaymentInFullOrInPart() {
		StubServer server = AppTestSupport.server();
		User user = BorrowDataTest.borrower(server);
		Borrowing.Loan loan = repayingLoan(server, user, 10, "20000");
		Activity_Repayment page = repayPage(loan);
		AppTestSupport.click(page.findViewById(R.id.tv_repayment_apply_prepayment));
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "申请提前还款");
		Activity_ApplyPrepayment choose = next(page, Activity_ApplyPrepayment.class);

		// 全额：本金为剩余本金，选今天为约定日后试算：利息 10 天 30 元，补偿金 30 天 90 元，手续费 0.5% 60 元
		AppTestSupport.click(choose.findViewById(R.id.tv_prepayment_full));
		Activity_ApplyFullPrepayment full = next(choose, Activity_ApplyFullPrepayment.class);
		assertEquals("12,000.00元", AppTestSupport.text(full, R.id.tv_prepayment_full_capital));
		pickToday(full.findViewById(R.id.tv_prepayment_full_date));
		assertEquals("30.00元", AppTestSupport.text(full, R.id.tv_prepayment_full_interest));
		assertEquals("12,180.00", AppTestSupport.text(full, R.id.tv_prepayment_full_total));
		AppTestSupport.click(full.findViewById(R.id.btn_apply_prepayment_full_confirm));
		AppTestSupport.waitForAnswer();
		assertEquals("全额提前还款申请提交成功", AppTestSupport.text(next(full, Activity_ApplyPrepayment_Succeed.class), R.id.tv_apply_prepayment_succeed));
		AdvanceRepay first = server.store.borrowing.advanceRepays.get(server.store.borrowing.advanceRepays.size() - 1);
		assertEquals(1, first.type);
		assertEquals(0, first.status);
		// Marking the full application as rejected stops it from blocking the next one; a pending
		// application makes the server refuse new ones, as the last step shows.
		first.status = 2; // 平台审批不通过

		// 部分，我有这些钱 3000：本金 = 3000÷(1+9%÷360×40+0.5%)
		AppTestSupport.click(choose.findViewById(R.id.tv_prepayment_part));
		Activity_ApplyPartPrepayment part = next(choose, Activity_ApplyPartPrepayment.class);
		View money = fragment(part, Fragment_ApplyPrepaymentPartMoney.class).getView();
		// The part-payment fragment fills in its normal payment date from a reply; the test waits
		// for it before typing.
		AppTestSupport.waitFor(() -> ((TextView) money.findViewById(R.id.tv_normal_payment_date)).length() > 0);
		((EditText) money.findViewById(R.id.et_prepayment_part_money)).setText("3000");
		pickToday(money.findViewById(R.id.tv_prepayment_part_date));
		assertEquals("2,955.66", ((TextView) money.findViewById(R.id.tv_prepayment_part_total)).getText().toString());
		AppTestSupport.click(money.findViewById(R.id.btn_apply_prepayment_part_confirm));
		AppTestSupport.waitForAnswer();
		assertEquals("部分提前还款申请提交成功", AppTestSupport.text(next(part, Activity_ApplyPrepayment_Succeed.class), R.id.tv_apply_prepayment_succeed));
		AdvanceRepay second = server.store.borrowing.advanceRepays.get(server.store.borrowing.advanceRepays.size() - 1);
		assertEquals(2, second.type);
		assertEquals(new BigDecimal("2955.66"), second.principal);

		// 我要还这些本金：试算可以，再申请时已有待审批的申请
		((RadioButton) part.findViewById(R.id.rb_prepayment_part_capital)).setChecked(true);
		AppTestSupport.waitForAnswer();
		View capital = fragment(part, Fragment_ApplyPrepaymentPartCapital.class).getView();
		((EditText) capital.findViewById(R.id.et_prepayment_part_capital)).setText("5000");
		pickToday(capital.findViewById(R.id.tv_prepayment_part_date));
		// 5000 + 5000 × 1% + 5000 × 0.5% = 5075.00.
		assertEquals("5,075.00", ((TextView) capital.findViewById(R.id.tv_prepayment_part_total)).getText().toString());
		AppTestSupport.click(capital.findViewById(R.id.btn_apply_prepayment_part_confirm));
		AppTestSupport.waitForAnswer();
		// The part application made above is still pending (status 0), so the server refuses this
		// one.
		assertEquals("您还有“待审批”或“审批通过待还款”的提前还款申请，不可重复申请", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Returns the first attached fragment of the given type and fails the test if there is none.
	 */
	private static <T> T fragment(AppCompatActivity a, Class<T> type) {
		for (Object f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void trackApplicationsAndRepayAnApprovedOne() {
		StubServer server = AppTestSupport.server();
		User user = BorrowDataTest.borrower(server);
		Borrowing.Loan loan = repayingLoan(server, user, 10, "20000");
		// 平台已审批通过的全额提前还款申请，约定日为昨天
		AdvanceRepay x = application(server, loan, 1, loan.remaining(), server.store.now() - DAY, 1);
		// These amounts match the full-repayment example above: 12000 + 30 + 90 + 60 = 12180.
		x.interest = new BigDecimal("30.00");
		x.compensation = new BigDecimal("90.00");
		x.fee = new BigDecimal("60.00");
		Activity_PrepaymentApplyRecord records = Robolectric.buildActivity(Activity_PrepaymentApplyRecord.class).setup().get();
		AppTestSupport.waitForAnswer();
		ListView rows = list(records, R.id.plv_ir_settled);
		assertEquals(1, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		Activity_PrepaymentApplyRecordDetail detail = next(records, Activity_PrepaymentApplyRecordDetail.class);
		ListView items = list(detail, R.id.lv_prepayment_detail);
		assertEquals("全额提前还款", items.getAdapter().getItem(0));
		// Item 7 of the detail list is the total and item 8 is the application's status.
		assertEquals("12,180.00元", items.getAdapter().getItem(7));
		assertEquals("审批通过待还款", items.getAdapter().getItem(8));

		// 去还款：按今天重算后还清
		AppTestSupport.click(detail.findViewById(R.id.tv_prepayment_apply_detail_repay));
		Activity_Repayment page = next(detail, Activity_Repayment.class);
		// With an approved application whose date has passed, the repay button shows the
		// application's kind instead of a normal repayment.
		assertEquals("全额提前还款", AppTestSupport.text(page, R.id.tv_reapyment_confirm));
		AppTestSupport.click(page.findViewById(R.id.ll_repayment_confirm));
		AppTestSupport.waitForAnswer();
		assertEquals("12,180.00元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_prepayment_dialog_total)).getText().toString());
		// Clicking btn_prepayment_dialog_neg carries out the repayment, as the status and balance
		// checks below show.
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_prepayment_dialog_neg));
		AppTestSupport.waitForAnswer();
		assertEquals(Activity_Repayment_Succeed.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertEquals(4, x.status);
		assertEquals(0, loan.remaining().signum());
		// 20000 − 12180 = 7820.00.
		assertEquals(new BigDecimal("7820.00"), user.account.jxAvailable);
	}

	@Test
	public void earlyRepaymentRules() {
		StubServer server = AppTestSupport.server();
		User user = BorrowDataTest.borrower(server);
		Borrowing.Loan loan = repayingLoan(server, user, 10, "20000");
		// 当期已申请 5 次（待审批的过了约定日即过期）：不能再申请
		AdvanceRepay expired = null;
		for (int i = 0; i < 5; i++) {
			// Five pending applications whose agreed date is two days past; loading the repayment
			// page marks them expired (status 3).
			expired = application(server, loan, 3, new BigDecimal("1000"), server.store.now() - 2 * DAY, 0);
		}
		Activity_Repayment page = repayPage(loan);
		assertEquals(3, expired.status);
		AppTestSupport.click(page.findViewById(R.id.tv_repayment_apply_prepayment));
		// Expired applications still count, so with five already this phase the app refuses a
		// sixth.
		assertTrue(AppTestSupport.dialogText().contains("当期申请次数已超5次"));

		// 审批通过、约定日未到：不能正常还款
		AdvanceRepay x = application(server, loan, 3, new BigDecimal("3000"), server.store.now() + DAY, 1);
		page = repayPage(loan);
		AppTestSupport.click(page.findViewById(R.id.ll_repayment_confirm));
		assertTrue(AppTestSupport.dialogText().contains("目前无法操作正常还款"));

		// 约定日后还部分提前还款（利息 7.50、补偿金 22.50、手续费 15.00）：记一期“提前还款”，剩余本金 9000 在 12 期里重排
		x.advanceDate = server.store.now() - DAY;
		page = repayPage(loan);
		assertEquals("部分提前还款", AppTestSupport.text(page, R.id.tv_reapyment_confirm));
		AppTestSupport.click(page.findViewById(R.id.ll_repayment_confirm));
		AppTestSupport.waitForAnswer();
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_prepayment_dialog_neg));
		AppTestSupport.waitForAnswer();
		assertEquals(4, x.status);
		// 3000 + 7.50 + 22.50 + 15.00 = 3045, and 20000 − 3045 = 16955.00.
		assertEquals(new BigDecimal("16955.00"), user.account.jxAvailable);
		assertEquals(0, new BigDecimal("9000").compareTo(loan.remaining()));
		Activity_Repayment after = repayPage(loan);
		// The early repayment adds a thirteenth row at the top of the list, next to the 12 phases.
		assertEquals(13, list(after, R.id.lv_repayment).getAdapter().getCount());
		assertEquals("提前还款", ((Entity_SingleRepay) list(after, R.id.lv_repayment).getAdapter().getItem(0)).getPhasetitle());
		// 9000 at 0.75% a month over 12 phases gives 787.06 a phase.
		assertEquals("787.06元", AppTestSupport.text(after, R.id.tv_repayment_repayamount));
	}

	@Test
	public void overdueInstalmentCarriesPenaltyInterest() {
		StubServer server = AppTestSupport.server();
		User user = BorrowDataTest.borrower(server);
		Borrowing.Loan loan = repayingLoan(server, user, 45, "5000");
		java.time.ZoneId zone = java.time.ZoneId.systemDefault();
		// Days overdue are counted between calendar dates in the system time zone, not from
		// millisecond differences.
		long days = java.time.temporal.ChronoUnit.DAYS.between(
				java.time.Instant.ofEpochMilli(loan.phases.get(0).dueDate).atZone(zone).toLocalDate(),
				java.time.Instant.ofEpochMilli(server.store.now()).atZone(zone).toLocalDate());
		// The penalty is 0.05% of 1049.42 per overdue day, rounded half-up to cents and added to
		// the phase amount.
		BigDecimal due = new BigDecimal("1049.42").multiply(new BigDecimal("0.0005")).multiply(BigDecimal.valueOf(days))
				.setScale(2, java.math.RoundingMode.HALF_UP).add(new BigDecimal("1049.42"));
		Activity_Repayment page = repayPage(loan);
		assertEquals("逾期", ((Entity_SingleRepay) list(page, R.id.lv_repayment).getAdapter().getItem(0)).getPhasestatus());
		assertEquals(String.format("%,.2f元", due), AppTestSupport.text(page, R.id.tv_repayment_repayamount));
		AppTestSupport.click(page.findViewById(R.id.ll_repayment_confirm));
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认还款");
		AppTestSupport.waitForAnswer();
		assertEquals(due, loan.phases.get(0).repaidAmount);
		assertEquals(new BigDecimal("5000").subtract(due), user.account.jxAvailable);
	}

	@Test
	public void repayFromTheTrusteePaymentPlan() {
		StubServer server = AppTestSupport.server();
		User user = BorrowDataTest.borrower(server);
		Borrowing.Loan loan = repayingLoan(server, user, 10, "1500");
		Activity_Repayment_Plan plan = Robolectric.buildActivity(Activity_Repayment_Plan.class,
				new Intent().putExtra("id", loan.id)).setup().get();
		AppTestSupport.waitForAnswer();
		int phases = list(plan, R.id.lv_repayment).getAdapter().getCount();
		// A pull-up refresh must not add the phases to the list a second time; the count must stay
		// the same.
		plan.onPullUpToRefresh(null);
		AppTestSupport.waitForAnswer();
		assertEquals("上拉不重复各期", phases, list(plan, R.id.lv_repayment).getAdapter().getCount());
		assertEquals("1,049.42元", AppTestSupport.text(plan, R.id.tv_repayment_repayamount));
		AppTestSupport.click(plan.findViewById(R.id.ll_repayment_confirm));
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认还款");
		AppTestSupport.waitForAnswer();
		assertEquals(Activity_Repayment_Succeed.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
		// 1500 − 1049.42 = 450.58.
		assertEquals(new BigDecimal("450.58"), user.account.jxAvailable);

		// Row 1 is phase 2, which this page opens in Activity_Repayment_Detail1.
		list(plan, R.id.lv_repayment).performItemClick(null, 1, 1);
		Activity_Repayment_Detail1 detail = next(plan, Activity_Repayment_Detail1.class);
		ListView rows = list(detail, R.id.lv_repayment_detail);
		AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);
		assertEquals("第2期", rows.getAdapter().getItem(0));
		// Only phase 1 was repaid, so phase 2 still shows 待还款.
		assertEquals("待还款", rows.getAdapter().getItem(9));
	}
}
