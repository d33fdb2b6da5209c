/*
 * Checks the depository fund-record screen against records seeded directly into the stub store.
 * Twelve records are dated today, and two are backdated by whole days. The today list loads 10 at
 * a time, newest first, and appends the rest on pull-up. The history tab lists only records from
 * before today, and the header filter narrows history to one type.
 */
package com.dorlarex.bank;

import static com.dorlarex.bank.BankTestSupport.TRADE_PASSWORD;
import static com.dorlarex.bank.BankTestSupport.depositor;
import static com.dorlarex.bank.BankTestSupport.loginAs;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlarex.activity.Activity_FundRecord_JX;
import com.dorlarex.app.R;
import com.dorlarex.fragment.Fragment_FundRecordJX_Today;
import com.dorlarex.testing.AppTestSupport;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.model.FundRecord;
import stubserver.model.User;

/**
 * 存管资金记录：今日明细（银行的方式翻页）、历史明细和按交易类型筛选。
 */
@RunWith(RobolectricTestRunner.class)
public class FundRecordTest {

	/** 列表第 i 行显示的类型和金额 */
	private static String row(ListView list, int i) {
		// Gets row i from the adapter with no convertView, so rows outside the visible area can be
		// read too. Returns the row's type and amount separated by a space.
		View v = list.getAdapter().getView(i, null, list);
		return ((TextView) v.findViewById(R.id.tv_item_fr_type)).getText() + " " + ((TextView) v.findViewById(R.id.tv_item_fr_money)).getText();
	}

	@Test
	public void viewTodaysAndEarlierRecordsAndFilterThem() {
		StubServer server = AppTestSupport.server();
		User user = depositor(server, true, TRADE_PASSWORD, "0");
		// Seeds under the store lock. The records are appended in this order, so the fee is the
		// newest of today's records.
		synchronized (server.store) {
			for (int i = 0; i < 10; i++) {
				server.store.fundRecord(user, FundRecord.RECHARGE, new BigDecimal("100"), "快捷充值");
			}
			server.store.fundRecord(user, FundRecord.WITHDRAW, new BigDecimal("-498.40"), "提现到招商银行");
			server.store.fundRecord(user, FundRecord.WITHDRAW_FEE, new BigDecimal("-1.60"), "提现手续费");
			// fundRecord returns the new record; its time is moved back 3 days so it counts as
			// history.
			server.store.fundRecord(user, FundRecord.RECHARGE, new BigDecimal("1000"), "快捷充值").time -= TimeUnit.DAYS.toMillis(3);
			server.store.fundRecord(user, FundRecord.INVEST, new BigDecimal("-800"), "投资").time -= TimeUnit.DAYS.toMillis(2);
		}
		loginAs(user);
		Activity_FundRecord_JX activity = Robolectric.buildActivity(Activity_FundRecord_JX.class).setup().get();
		AppTestSupport.waitForAnswer();

		// 今日明细：新的在前，每次 10 条，上拉接着查
		ListView today = (ListView) activity.findViewById(R.id.lv_fundrecordjx_today);
		// Of today's 12 records, the first page holds 10.
		assertEquals(10, today.getAdapter().getCount());
		assertEquals("提现手续费 -1.60", row(today, 0));
		assertEquals("提现 -498.40", row(today, 1));
		Fragment_FundRecordJX_Today fragment = (Fragment_FundRecordJX_Today) activity.getSupportFragmentManager().getFragments().get(0);
		fragment.onPullUpToRefresh(null);
		AppTestSupport.waitForAnswer();
		// Pulling up appends the remaining 2 recharges: 10 + 2 = 12.
		assertEquals(12, today.getAdapter().getCount());
		// Amounts carry a sign and two decimals, so 100 shows as +100.00.
		assertEquals("充值 +100.00", row(today, 11));

		// 历史明细：今天以前的
		activity.findViewById(R.id.rb_fundrecordjx_history).performClick();
		AppTestSupport.waitForAnswer();
		ListView history = (ListView) activity.findViewById(R.id.lv_fundrecordjx_history);
		// History loads after the tab switch, so the test polls until both older records are
		// listed. The 2-day-old investment is listed before the 3-day-old recharge.
		AppTestSupport.waitFor(() -> history.getAdapter().getCount() == 2);
		assertEquals("投资 -800.00", row(history, 0));
		// Thousands are grouped, so 1000 shows as +1,000.00.
		assertEquals("充值 +1,000.00", row(history, 1));

		// 筛选“充值”
		AppTestSupport.click(activity.findViewById(R.id.ll_header_right));
		activity.findViewById(R.id.rb_frjx_type2).performClick();
		AppTestSupport.click(activity.findViewById(R.id.btn_fr_comfirm_jx));
		AppTestSupport.waitForAnswer();
		// With the filter applied, only the older recharge remains.
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("充值 +1,000.00", row(history, 0));
	}
}
