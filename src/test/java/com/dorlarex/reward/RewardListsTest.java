/*
 * Checks the three reward lists: red packets, experience money and interest coupons. give() writes
 * RedPacket rows straight into server.store. Each test mixes reward kinds and states, opens one
 * list page, and checks that only that page's kind is listed and that the totals match.
 */
package com.dorlarex.reward;

import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_MyExperience;
import com.dorlarex.activity.Activity_MyInterest;
import com.dorlarex.activity.Activity_MyRedPacket;
import com.dorlarex.adapter.RedPacketAdapter;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_RedPacket;
import com.dorlarex.testing.AppTestSupport;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.model.RedPacket;
import stubserver.model.User;

/**
 * 我的红包、体验金、加息券（“我的”第三栏）：合计、列表、筛选；各页只列自己那一种奖励。
 */
@RunWith(RobolectricTestRunner.class)
public class RewardListsTest {
	private static final String PASSWORD = "Test1234";
	/**
	 * One day in milliseconds, used to set receive and end times against the server clock.
	 */
	private static final long DAY = TimeUnit.DAYS.toMillis(1);

	/** 给用户发一个奖励：ways 0 红包 / 1 加息券 / 2 体验金；status 0 未用 / 1 已用；days 为负时已过期 */
	static RedPacket give(StubServer server, User u, String ways, String amount, String status, int days) {
		synchronized (server.store) {
			RedPacket r = new RedPacket();
			r.id = server.store.nextId("redPacket");
			r.userId = u.userId;
			r.ways = ways;
			r.amount = new BigDecimal(amount);
			r.source = "测试奖励";
			r.minInvest = new BigDecimal(1000);
			r.status = status;
			r.getTime = server.store.now() - 40 * DAY;
			// days is promoted to long before the multiply, so it cannot overflow int.
			r.endTime = server.store.now() + days * DAY;
			server.store.redPackets.add(r);
			return r;
		}
	}

	@Test
	public void myRedPacketsShowTotalsAndFilterByState() {
		StubServer server = AppTestSupport.server();
		User u = AppTestSupport.newUser(server, PASSWORD);
		// Four red packets and one interest coupon; the coupon must not appear on this page.
		give(server, u, "0", "50", "0", 30);
		give(server, u, "0", "20", "0", 10);
		give(server, u, "0", "10", "1", 30);
		give(server, u, "0", "5", "0", -1);
		give(server, u, "1", "1.5", "0", 30);
		AppTestSupport.login(u.loginname, PASSWORD);

		final Activity_MyRedPacket page = Robolectric.buildActivity(Activity_MyRedPacket.class).setup().get();
		final RedPacketAdapter adapter = page.redPacketAdapter;
		// Unused 50 + 20 gives 70.00, used gives 10.00 and expired gives 5.00; the coupon is in
		// none of them.
		AppTestSupport.waitFor(() -> adapter.items.size() == 4);
		assertEquals("70.00", text(page, R.id.tv_award_count));
		assertEquals("10.00", text(page, R.id.tv_award_used));
		assertEquals("5.00", text(page, R.id.tv_award_overdue));

		// 筛选：已使用红包。抽屉关上时才按新条件加载；Robolectric 不绘制，抽屉的滑动动画走不完，由测试直接开、关到位
		DrawerLayout drawer = (DrawerLayout) page.findViewById(R.id.drawer_redpacket);
		// The header's right button opens the filter; the drawer is then forced open without
		// animation.
		AppTestSupport.click(page.findViewById(R.id.ll_header_right));
		drawer.openDrawer(Gravity.RIGHT, false);
		page.findViewById(R.id.rb_used).performClick();
		AppTestSupport.click(page.findViewById(R.id.btn_rp_comfirm));
		drawer.closeDrawer(Gravity.RIGHT, false);
		// After the filter is applied, only the used 10-yuan packet is left.
		AppTestSupport.waitFor(() -> adapter.items.size() == 1);
		Entity_RedPacket used = adapter.items.get(0);
		assertEquals("10.00", used.getAmount());
		assertEquals("已使用", used.getStatus2());

		// 红包使用规则
		AppTestSupport.click(page.findViewById(R.id.rl_rule_award));
		Intent rules = shadowOf(page).getNextStartedActivity();
		assertEquals(Activity_Agreement.class.getName(), rules.getComponent().getClassName());
		// Type 52 is the page with the red packet rules.
		assertEquals(52, rules.getIntExtra("type", 0));
	}

	@Test
	public void myExperienceMoneyListsOnlyExperienceMoney() {
		StubServer server = AppTestSupport.server();
		User u = AppTestSupport.newUser(server, PASSWORD);
		// Two experience money awards, plus one red packet that must be left out.
		give(server, u, "2", "1000", "0", 15);
		give(server, u, "2", "500", "1", 15);
		give(server, u, "0", "50", "0", 30);
		AppTestSupport.login(u.loginname, PASSWORD);

		final Activity_MyExperience page = Robolectric.buildActivity(Activity_MyExperience.class).setup().get();
		AppTestSupport.waitFor(() -> page.awardAdapter.items.size() == 2);
		// Totals use a thousands separator, so 1000 shows as "1,000.00".
		assertEquals("1,000.00", text(page, R.id.tv_award_count));
		assertEquals("500.00", text(page, R.id.tv_award_used));
		assertEquals("2", page.awardAdapter.items.get(0).getWays());
		assertEquals(View.GONE, page.findViewById(R.id.tv_award_nodata).getVisibility());
	}

	@Test
	public void myInterestCouponsShowEmptyPageWithoutCoupons() {
		StubServer server = AppTestSupport.server();
		User u = AppTestSupport.newUser(server, PASSWORD);
		give(server, u, "0", "50", "0", 30);
		AppTestSupport.login(u.loginname, PASSWORD);

		final Activity_MyInterest page = Robolectric.buildActivity(Activity_MyInterest.class).setup().get();
		// With only a red packet, the coupon page shows its empty view.
		AppTestSupport.waitFor(() -> page.findViewById(R.id.tv_award_nodata).getVisibility() == View.VISIBLE);
		assertEquals(0, page.awardAdapter.items.size());

		// 得到两张加息券后下拉刷新
		give(server, u, "1", "1.5", "0", 30);
		// One valid coupon and one that expired two days ago.
		give(server, u, "1", "0.5", "0", -2);
		// Pull-to-refresh is called directly with a null view.
		page.onPullDownToRefresh(null);
		AppTestSupport.waitFor(() -> page.awardAdapter.items.size() == 2);
		// 加息券按张数合计
		assertEquals("1", text(page, R.id.tv_award_count));
		// Coupons are counted, not summed: one unused and one expired give "1" and "1", not 1.5
		// and 0.5.
		assertEquals("1", text(page, R.id.tv_award_overdue));
		// The first coupon's use range holds a comma-separated list.
		assertTrue(page.awardAdapter.items.get(0).getUserange().contains(","));
	}
}
