/*
 * Robolectric tests run a lender's investment pages against the stub server. They cover a
 * project's investor list, the three investment-record tabs and one investment's repayment plan,
 * and the repayment calendar. Each test starts the stub server and logs in the lender, builds an
 * activity, and waits for its asynchronously loaded list. It then checks rows and labels against
 * the seeded store. Clicks are checked through the next started intent; only the investment detail
 * page is then actually built from such an intent. The static helpers read records from a tab's
 * list past its header views, or find a calendar row by investment id.
 */
package com.dorlarex.invest;

import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.dorlarex.activity.Activity_EnterpriseLoanDetails;
import com.dorlarex.activity.Activity_InvestRecord;
import com.dorlarex.activity.Activity_Invest_Detail;
import com.dorlarex.activity.Activity_InvestmentRecord;
import com.dorlarex.activity.Activity_PaymentCalendar;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Calendar;
import com.dorlarex.entity.Entity_InvestRecord;
import com.dorlarex.entity.Entity_SingleRepay;
import com.dorlarex.fragment.Fragment_IR_Biding;
import com.dorlarex.fragment.Fragment_IR_Payment;
import com.dorlarex.fragment.Fragment_IR_Settled;
import com.dorlarex.testing.AppTestSupport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.api.InvestApi;
import stubserver.model.Investment;

/**
 * 出借人自己的投资：项目的投资记录，我的投资记录（投标中 / 回款中 / 已结清）和一笔投资的详情，回款日历。
 * 出借人 lender2024 的种子投资：7001 保理 1003（6000 元，还款中），7002 员工贷 2002（5000 元，还款中，第 1 期已回），
 * 7003 企业融资 1005（3000 元，已还清），7004 企业融资 1001（2000 元，投标中）。
 */
@RunWith(RobolectricTestRunner.class)
public class MyInvestmentsTest {

	/**
	 * Every record tab is read through this one view id, so each tab's layout must hold a ListView
	 * with it; getView() is null until the fragment has created its view.
	 */
	static ListView list(android.support.v4.app.Fragment f) {
		return (ListView) f.getView().findViewById(R.id.plv_ir_settled);
	}

	@SuppressWarnings("unchecked")
	static List<Entity_InvestRecord> rows(android.support.v4.app.Fragment f) {
		ListView l = list(f);
		List<Entity_InvestRecord> out = new ArrayList<>();
		for (int i = l.getHeaderViewsCount(); i < l.getCount(); i++) {
			out.add((Entity_InvestRecord) l.getItemAtPosition(i));
		}
		return out;
	}

	/**
	 * Joins the ids in List.toString form, for example "[7001, 7002]", so a single assertEquals
	 * checks both content and order.
	 */
	static String ids(List<Entity_InvestRecord> rows) {
		List<String> out = new ArrayList<>();
		for (Entity_InvestRecord r : rows) {
			out.add(r.getId());
		}
		return out.toString();
	}

	/**
	 * The investor count is not hard-coded: it is whatever the store holds for project 1001, and
	 * the list must show exactly that many rows.
	 */
	@Test
	public void projectInvestmentRecordListsItsInvestors() {
		StubServer server = AppTestSupport.server();
		InvestPages.loginLender();
		Activity_EnterpriseLoanDetails page = Robolectric.buildActivity(Activity_EnterpriseLoanDetails.class,
				EnterpriseLoanDetailsTest.project("1001", "企业融资-QY2024001", "可投资", "企业融资")).setup().get();
		// The invest label appears only after the project details have loaded, so the sub page is
		// opened from a ready page.
		AppTestSupport.waitFor(() -> "立即投资".equals(text(page, R.id.tv_foot_right1)));
		Activity_InvestmentRecord record = EnterpriseLoanDetailsTest.open(page, R.id.rl_investment_record, Activity_InvestmentRecord.class);
		long count = server.store.investments.stream().filter(i -> i.loanId.equals("1001")).count();
		ListView l = (ListView) record.findViewById(R.id.lv_investment_record);
		// This list has no header offset: positions 0 to count−1 are all investor rows.
		AppTestSupport.waitFor(() -> l.getCount() == count);
		assertEquals(String.valueOf(count), text(record, R.id.tv_total));
		// The last row is expected to be the 2000 yuan investment, with the investor name shown
		// masked.
		com.dorlarex.entity.Entity_SearchInvestByLoanid last = (com.dorlarex.entity.Entity_SearchInvestByLoanid) l.getItemAtPosition((int) count - 1);
		assertEquals("le****4", last.getInvestor());
		assertEquals("2000.00", last.getAmount());
	}

	/**
	 * Walks the in-repayment tab, the detail of investment 7002, the bidding tab and the settled
	 * tab of one record activity.
	 */
	@Test
	public void myRecordsByTabAndOneInvestmentsDetails() {
		StubServer server = AppTestSupport.server();
		InvestPages.loginLender();
		Activity_InvestRecord records = Robolectric.buildActivity(Activity_InvestRecord.class).setup().get();
		Fragment_IR_Payment payment = BrowseProductsTest.fragment(records.getSupportFragmentManager().getFragments(), Fragment_IR_Payment.class);
		// Two rows are expected because 7001 and 7002 are the lender's only seeded investments in
		// repayment.
		AppTestSupport.waitFor(() -> rows(payment).size() == 2);
		assertEquals("[7001, 7002]", ids(rows(payment)));
		// 待收本息：7001 三期利息 3×44 + 本金 6000；7002 等额本息 12 期共 5233.18，已回第 1 期 436.10
		android.widget.TextView due = (android.widget.TextView) payment.getView().findViewById(R.id.tv_ir_biding);
		// Both the empty text and "0.00" are skipped, so the assertion only sees the total once
		// the data has arrived.
		AppTestSupport.waitFor(() -> due.getText().length() > 0 && !"0.00".equals(due.getText().toString()));
		// The figures from the comment above: 3×44 + 6000 = 6132 and 5233.18 − 436.10 = 4797.08,
		// so 6132 + 4797.08 = 10929.08, shown with a thousands separator.
		assertEquals("10,929.08", due.getText().toString());

		// Position 0 is the header, so position 2 is the second record, 7002, whose id must travel
		// in the loanInvestorId extra.
		list(payment).performItemClick(null, 2, 0);
		Intent toDetail = shadowOf(records).getNextStartedActivity();
		assertEquals("7002", toDetail.getStringExtra("loanInvestorId"));
		Activity_Invest_Detail detail = Robolectric.buildActivity(Activity_Invest_Detail.class, toDetail).setup().get();
		// The equal-instalment plan of 7002 has 12 periods, one row each.
		AppTestSupport.waitFor(() -> ((ListView) detail.findViewById(R.id.lv_invest_detail)).getCount() == 12);
		assertEquals("5,000.00元", text(detail, R.id.tv_invest_detail_invest_amount));
		assertEquals("436.10元", text(detail, R.id.tv_invest_detail_received_amount));
		// Amount still due: 5233.18 total minus the 436.10 already received.
		assertEquals("4,797.08元", text(detail, R.id.tv_invest_detail_wait_amount));
		ListView plan = (ListView) detail.findViewById(R.id.lv_invest_detail);
		// Only the first period is repaid; from the second period on, rows are awaiting payment.
		assertEquals("已回款", ((Entity_SingleRepay) plan.getItemAtPosition(0)).getPhasestatus());
		assertEquals("待回款", ((Entity_SingleRepay) plan.getItemAtPosition(1)).getPhasestatus());

		// 投标中：新投的在前；点一行打开项目页
		ViewPager pager = (ViewPager) records.findViewById(R.id.vp_invest_record);
		// Switches the pager to the bidding tab before that tab's fragment is looked up.
		pager.setCurrentItem(0);
		Fragment_IR_Biding biding = BrowseProductsTest.fragment(records.getSupportFragmentManager().getFragments(), Fragment_IR_Biding.class);
		// The expected row count comes from the store: the lender's investments in project 1001.
		long bids = server.store.investments.stream().filter(i -> i.userId.equals(InvestPages.LENDER_ID) && i.loanId.equals("1001")).count();
		AppTestSupport.waitFor(() -> rows(biding).size() == bids);
		assertEquals("7004", rows(biding).get((int) bids - 1).getId());
		// Position 1 is the first record after the header; the click must start the project page
		// with its loan id in the "id" extra.
		list(biding).performItemClick(null, 1, 0);
		Intent toProject = shadowOf(records).getNextStartedActivity();
		assertEquals(Activity_EnterpriseLoanDetails.class.getName(), toProject.getComponent().getClassName());
		assertEquals("1001", toProject.getStringExtra("id"));

		// 已结清：7003 一次性还本付息 1 个月，净收益 3000 × 7.5% ÷ 12
		pager.setCurrentItem(2);
		Fragment_IR_Settled settled = BrowseProductsTest.fragment(records.getSupportFragmentManager().getFragments(), Fragment_IR_Settled.class);
		AppTestSupport.waitFor(() -> rows(settled).size() == 1);
		// 3000 × 7.5% = 225 a year, and 225 ÷ 12 = 18.75 for one month.
		assertEquals("18.75", rows(settled).get(0).getNetincome());
	}

	@Test
	public void paymentCalendarShowsTheMonthsCollections() {
		StubServer server = AppTestSupport.server();
		InvestPages.loginLender();
		// 7001 的第 1 期利息 44 元在募集结束一个月后回款，还没到
		Investment first = server.store.investments.stream().filter(i -> i.id.equals("7001")).findFirst().get();
		// The first period of the plan InvestApi builds for this investment's amount at the
		// store's current time; its due time decides which month the calendar has to show.
		InvestApi.Period due = InvestApi.plan(server.store.project("1003"), first.amount, server.store.now()).get(0);
		// Device's current month, compared with the due month by the MONTH field only.
		Calendar month = Calendar.getInstance();
		Calendar dueMonth = Calendar.getInstance();
		dueMonth.setTimeInMillis(due.due);

		Activity_PaymentCalendar calendar = Robolectric.buildActivity(Activity_PaymentCalendar.class).setup().get();
		ListView l = (ListView) calendar.findViewById(R.id.lv_paymentcalendar);
		// When the first collection falls in a later month, the test lets the current month's
		// request finish, then pages forward one month.
		if (dueMonth.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
			AppTestSupport.waitForAnswer();
			AppTestSupport.click(calendar.findViewById(R.id.btnNextMonth));
		}
		// entry returns null until the 7001 row is in the list, so the wait polls it.
		AppTestSupport.waitFor(() -> entry(l, "7001") != null);
		Entity_Calendar e = entry(l, "7001");
		// The row's date must be formatted the same way InvestApi.date formats the due time.
		assertEquals(InvestApi.date(due.due), e.getRepaymentData());
		assertEquals("保理金融-BL2024003", e.getRepaymenTitle());
		assertEquals(44.0, Double.parseDouble(e.getRepaymenCash()), 0.001);
		assertEquals("0", e.getRepaymenStatus());

		// Clicks the row at the position found by id; the intent must carry the project id 1003,
		// not the investment id.
		l.performItemClick(null, indexOf(l, "7001"), 0);
		Intent toDetail = shadowOf(calendar).getNextStartedActivity();
		assertEquals(Activity_Invest_Detail.class.getName(), toDetail.getComponent().getClassName());
		assertEquals("1003", toDetail.getStringExtra("loanId"));
	}

	/**
	 * Linear scan from position 0 without any header offset; returns −1 when no row has the id.
	 */
	static int indexOf(ListView l, String investmentId) {
		for (int i = 0; i < l.getCount(); i++) {
			if (investmentId.equals(((Entity_Calendar) l.getItemAtPosition(i)).getRepaymenInvestId())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Maps a −1 index to null, so callers can poll for the row to appear.
	 */
	static Entity_Calendar entry(ListView l, String investmentId) {
		int i = indexOf(l, investmentId);
		return i < 0 ? null : (Entity_Calendar) l.getItemAtPosition(i);
	}
}
