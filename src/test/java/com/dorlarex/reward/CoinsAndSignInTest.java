/*
 * Tests for the coin detail page and the daily sign-in page, run under Robolectric. Each test
 * seeds a fresh stub server's store with a new user's coin records, sign-in days or profile data,
 * logs that user in, opens the activity, and checks the labels, the list and the store. Every
 * direct access to the store holds its monitor, and dates come from the store's own clock through
 * day(), so expected values follow the stub's time and not the JVM's.
 */
package com.dorlarex.reward;

import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlarex.activity.Activity_Exchange;
import com.dorlarex.activity.Activity_MyJJSCoin;
import com.dorlarex.activity.Activity_SignIn;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.views.calendar.CalendarView;
import com.dorlarex.views.calendar.CalendarViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import stubserver.model.CoinRecord;
import stubserver.model.User;

/**
 * 平台币明细（合计、筛选、去兑换）和每日签到（打开即签、连续天数、签到日历、生日多倍）。
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsAndSignInTest {
	private static final String PASSWORD = "Test1234";
	/**
	 * One day in milliseconds (86,400,000), used by day() to move the store's clock by whole days.
	 */
	private static final long DAY = TimeUnit.DAYS.toMillis(1);

	/**
	 * Adds one coin record for the user, stamped with the store's now(); status is passed as given
	 * and decides which total the record counts toward on the page.
	 */
	private static void coins(StubServer server, User u, String name, int points, String status) {
		synchronized (server.store) {
			CoinRecord c = new CoinRecord();
			c.userId = u.userId;
			c.name = name;
			c.points = points;
			c.status = status;
			c.time = server.store.now();
			server.store.coinRecords.add(c);
		}
	}

	private static String day(StubServer server, int offsetDays) {
		// offsetDays * DAY multiplies an int by a long, so the product is a long and large offsets
		// cannot overflow int; for example, -1 formats yesterday as yyyy-MM-dd in the default time
		// zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(server.store.now() + offsetDays * DAY));
	}

	@Test
	public void myCoinsShowTotalsFilterAndLeadToExchange() {
		StubServer server = AppTestSupport.server();
		User u = AppTestSupport.newUser(server, PASSWORD);
		coins(server, u, "投资奖励", 1000, "0");
		coins(server, u, "兑换1%加息券", -300, "2");
		coins(server, u, "平台币过期", -50, "4");
		coins(server, u, "投资奖励（待解冻）", 200, "1");
		AppTestSupport.login(u.loginname, PASSWORD);

		final Activity_MyJJSCoin page = Robolectric.buildActivity(Activity_MyJJSCoin.class).setup().get();
		final ListView list = (ListView) page.findViewById(R.id.lv_myjjscoin);
		// The totals are checked only after all four records have reached the list, so they are
		// not read from a half-loaded page.
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 4);
		// Available is 1000 - 300 - 50 = 650: the frozen 200 is left out of it and shown on its
		// own under freeze.
		assertEquals("650", text(page, R.id.tv_myjjscoin_available));
		assertEquals("300", text(page, R.id.tv_myjjscoin_exchanged));
		assertEquals("200", text(page, R.id.tv_cointab_freeze));
		assertEquals("50", text(page, R.id.tv_cointab_due));
		assertEquals("1000", text(page, R.id.tv_myjjscion_growup));

		// 筛选：已兑换
		AppTestSupport.click(page.findViewById(R.id.ll_header_right));
		// Opening the header drawer, picking this status and confirming reloads the list with only
		// the exchanged record, whose row shows -300.
		page.findViewById(R.id.rb_myjjscoin_status1).performClick();
		AppTestSupport.click(page.findViewById(R.id.btn_myjjscoindrawer_comfirm));
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(AppTestSupport.textOf(row).contains("-300"));

		AppTestSupport.click(page.findViewById(R.id.rl_myjjscoin_exchange));
		// The started intent is only recorded by Robolectric and not run, so the test checks just
		// the target class.
		assertEquals(Activity_Exchange.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void openingSignInSignsOnceADayAndCalendarShowsTheDay() {
		StubServer server = AppTestSupport.server();
		User u = AppTestSupport.newUser(server, PASSWORD);
		synchronized (server.store) {
			// Marks the 24 days before today as signed, so today's automatic sign-in makes the
			// streak 25.
			server.store.signDays.put(u.userId, new TreeSet<String>());
			for (int i = 1; i <= 24; i++) {
				server.store.signDays.get(u.userId).add(day(server, -i));
			}
		}
		AppTestSupport.login(u.loginname, PASSWORD);

		ActivityController<Activity_SignIn> controller = Robolectric.buildActivity(Activity_SignIn.class).setup();
		final Activity_SignIn page = controller.get();
		AppTestSupport.waitFor(() -> "25天".equals(text(page, R.id.tv_signin_days)));
		assertEquals("签到成功", text(page, R.id.tv_signsucceed));
		assertEquals("5个", text(page, R.id.tv_signin_coincount));
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_signcount).getVisibility());
		// 连续签到 25 天：下次回首页时请用户评分
		assertEquals(true, PreferenceUtils.get(page, "show_sign_mark", false));

		// 再回到签到页：今天已签过，不再得币
		controller.pause().resume();
		AppTestSupport.waitFor(() -> "今日已签到".equals(text(page, R.id.tv_signsucceed)));
		assertEquals(View.GONE, page.findViewById(R.id.ll_signcount).getVisibility());
		// All of the user's coin records add up to 5, so the second visit created no record.
		int earned = 0;
		synchronized (server.store) {
			for (CoinRecord c : server.store.coinRecords) {
				earned += c.userId.equals(u.userId) ? c.points : 0;
			}
		}
		assertEquals(5, earned);

		// 日历：本月签到过的日子
		AppTestSupport.click(page.findViewById(R.id.ll_header_right));
		Dialog calendar = ShadowDialog.getLatestDialog();
		ViewPager pager = (ViewPager) calendar.findViewById(R.id.vp_calendar);
		// The calendar adapter keeps three views, and the current page index modulo 3 picks the
		// one showing this month.
		final CalendarView month = ((CalendarViewAdapter<CalendarView>) pager.getAdapter()).getViews()[pager.getCurrentItem() % 3];
		// In a yyyy-MM-dd string, characters from index 8 on are the two-digit day of month.
		final String today = day(server, 0).substring(8);
		AppTestSupport.waitFor(() -> month.signDays.contains(today));
		// parseInt drops the month's leading zero, so "07" turns into 7 in the title.
		assertEquals(day(server, 0).substring(0, 4) + "年" + Integer.parseInt(day(server, 0).substring(5, 7)) + "月",
				((TextView) calendar.findViewById(R.id.tvCurrentMonth)).getText().toString());
	}

	@Test
	public void birthdaySignInPaysMoreForHigherGrades() {
		StubServer server = AppTestSupport.server();
		User u = AppTestSupport.newUser(server, PASSWORD);
		// Turns today's MM-dd into MMdd, which goes into the ID number so that the user's birthday
		// falls on today.
		String mmdd = day(server, 0).substring(5).replace("-", "");
		u.idcardnumber = "1101011990" + mmdd + "1234";
		u.gradeId = 3;
		u.gradeName = "黄金会员";
		AppTestSupport.login(u.loginname, PASSWORD);

		final Activity_SignIn page = Robolectric.buildActivity(Activity_SignIn.class).setup().get();
		// With no earlier sign-in days, the streak starts at one.
		AppTestSupport.waitFor(() -> "1天".equals(text(page, R.id.tv_signin_days)));
		// On the birthday this grade gets 15 coins, against the 5 paid on an ordinary day in the
		// test above.
		assertEquals("15个", text(page, R.id.tv_signin_coincount));
		assertEquals(View.VISIBLE, page.findViewById(R.id.gifview_birthday).getVisibility());
	}
}
