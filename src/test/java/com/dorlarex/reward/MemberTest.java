/*
 * Drives the member centre, reward transfers and the birthday gift pack as real activities under
 * Robolectric, against a stub server. Each test creates its users in server.store with member(),
 * logs in, opens a page and waits for the server's answer. It then reads views, dialogs and the
 * next started Intent. Birthday tests use thisMonth() and otherMonth(), which are both taken from
 * the server clock, so the app and the test agree on the current month. Transfers are checked on
 * both sides: the answer text in the app, and the userId of the RedPacket object held in the
 * store.
 */
package com.dorlarex.reward;

import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlarex.activity.Activity_BirthdayGiving;
import com.dorlarex.activity.Activity_Birthday_Reward;
import com.dorlarex.activity.Activity_LookMyBag;
import com.dorlarex.activity.Activity_MemberCenter;
import com.dorlarex.activity.Activity_MyReward;
import com.dorlarex.activity.Activity_MyRewarded;
import com.dorlarex.activity.Activity_Reward_Largess;
import com.dorlarex.activity.Activity_Times_Bi;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.GiftClaim;
import stubserver.model.RedPacket;
import stubserver.model.User;

/**
 * 会员中心、奖励转赠（转给别的用户，每人每月最多收 3 个）、生日大礼包（平台币、体验金、鲜花）。
 */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {
	/**
	 * Every user this class creates gets this password, so each login() passes it back unchanged.
	 */
	private static final String PASSWORD = "Test1234";

	/**
	 * Grade 3 or more is named gold, 2 silver, and anything lower ordinary. A non-null birthMonth
	 * sets a real name and an 18-digit ID number whose birth-date digits carry that month, e.g.
	 * "07" gives 19900715. With null, neither is set, which the birthday tests treat as an unknown
	 * birthday. The month must have two digits, or the ID number has the wrong length.
	 */
	private static User member(StubServer server, int grade, String birthMonth) {
		User u = AppTestSupport.newUser(server, PASSWORD);
		u.gradeId = grade;
		u.gradeName = grade >= 3 ? "黄金会员" : grade == 2 ? "白银会员" : "普通会员";
		if (birthMonth != null) {
			u.realname = "测试";
			u.idcardnumber = "1101011990" + birthMonth + "151234";
		}
		return u;
	}

	/**
	 * The month is read from server.store.now(), not from the device clock, so it matches what the
	 * stub server counts as this month.
	 */
	private static String thisMonth(StubServer server) {
		return new SimpleDateFormat("MM").format(new Date(server.store.now()));
	}

	/**
	 * Always differs from thisMonth(): "05" becomes "06", and "12" wraps to 12 % 12 + 1 = 1, which
	 * is formatted as "01".
	 */
	private static String otherMonth(StubServer server) {
		return String.format("%02d", Integer.parseInt(thisMonth(server)) % 12 + 1);
	}

	/**
	 * Returns the next Intent Robolectric recorded for this page, or null if none was started.
	 * Each call consumes the Intent it returns, so a later call cannot see it again.
	 */
	private static Intent next(Activity page) {
		return shadowOf(page).getNextStartedActivity();
	}

	@Test
	public void memberCentreShowsBenefitsOfTheGrade() {
		StubServer server = AppTestSupport.server();
		// Silver grade with a birthday outside this month; the 1200 coins are what the centre
		// shows as growth value.
		User u = member(server, 2, otherMonth(server));
		ExchangeTest.coins(server, u, 1200);
		AppTestSupport.login(u.loginname, PASSWORD);

		final Activity_MemberCenter page = Robolectric.buildActivity(Activity_MemberCenter.class).setup().get();
		// The page fills in asynchronously, so the test waits for the growth value before reading
		// the texts that arrive with it.
		AppTestSupport.waitFor(() -> text(page, R.id.tv_grow_zhi).endsWith("1200"));
		assertEquals("我的成长值：1200", text(page, R.id.tv_grow_zhi));
		assertEquals("生日当天签到、首笔投资可获得2倍久金币奖励", text(page, R.id.tv_jiujinbi_times));
		assertEquals("可将自己的红包、体验金、加息券转赠他人", text(page, R.id.tv_jiangli));
		assertEquals("升级后享有", text(page, R.id.tv_chengzhang));
		// Silver unlocks the fifth benefit but not the sixth, so lock 6 stays visible and lock 5
		// is gone.
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_lock6).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.iv_lock5).getVisibility());
		// A width above zero shows the icon was laid out and can take the click below.
		assertTrue(page.findViewById(R.id.iv_member5).getWidth() > 0);
		assertEquals(View.GONE, page.findViewById(R.id.v_red_point).getVisibility());

		// next() is read right after each click, so each Intent is matched to the icon that
		// started it.
		AppTestSupport.click(page.findViewById(R.id.iv_member1));
		assertEquals(Activity_Times_Bi.class.getName(), next(page).getComponent().getClassName());
		AppTestSupport.click(page.findViewById(R.id.iv_member5));
		assertEquals(Activity_Reward_Largess.class.getName(), next(page).getComponent().getClassName());
	}

	@Test
	public void memberCentreShowsItsContentBelowA48dpTitleBar() {
		StubServer server = AppTestSupport.server();
		User u = member(server, 2, otherMonth(server));
		AppTestSupport.login(u.loginname, PASSWORD);

		Activity_MemberCenter page = Robolectric.buildActivity(Activity_MemberCenter.class).setup().get();
		View bar = page.findViewById(R.id.header_bar);
		// 48 dp is converted with the display density and rounded; for example, density 2.0 gives
		// 96 px.
		assertEquals(Math.round(48 * page.getResources().getDisplayMetrics().density), bar.getHeight());
		// 标题栏下面是页面内容（TitleLayout 的第二个子 View），在窗口里看得到
		View content = ((ViewGroup) bar.getParent()).getChildAt(1);
		// The content starts exactly where the bar ends, so nothing sits behind the bar.
		assertEquals(bar.getBottom(), content.getTop());
		assertTrue(content.getHeight() > bar.getHeight());
	}

	@Test
	public void transferARewardToAnotherUser() {
		StubServer server = AppTestSupport.server();
		// The giver is silver, because grade 1 is refused in transferRules. No birth month is set,
		// since it plays no part here.
		User giver = member(server, 2, null);
		User friend = AppTestSupport.newUser(server, PASSWORD);
		// One red packet of 50 and one interest coupon of 1.5, so the transfer list must hold two
		// items. red is the very object stored in server.store, so its userId later shows who owns
		// it on the server.
		RedPacket red = RewardListsTest.give(server, giver, "0", "50", "0", 30);
		RewardListsTest.give(server, giver, "1", "1.5", "0", 30);
		AppTestSupport.login(giver.loginname, PASSWORD);

		Activity_Reward_Largess largess = Robolectric.buildActivity(Activity_Reward_Largess.class).setup().get();
		AppTestSupport.waitForAnswer();
		// btn_1 leads from the largess page to the list of the giver's own rewards.
		AppTestSupport.click(largess.findViewById(R.id.btn_1));
		Intent mine = next(largess);
		assertEquals(Activity_MyReward.class.getName(), mine.getComponent().getClassName());

		final Activity_MyReward rewards = Robolectric.buildActivity(Activity_MyReward.class, mine).setup().get();
		AppTestSupport.waitFor(() -> rewards.adapter.items.size() == 2);
		ListView list = (ListView) rewards.findViewById(R.id.lv_push);
		// List order is not fixed, so the row holding the red packet is found by its id; the
		// coupon is in the other row.
		int row = rewards.adapter.items.get(0).getId().equals(red.id) ? 0 : 1;

		// 手机号没注册过
		list.performItemClick(null, row, row);
		// Clicking the row opens the transfer dialog, which shows the amount with two decimals.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("50.00元红包", ((TextView) dialog.findViewById(R.id.tv_jiangli)).getText().toString());
		((EditText) dialog.findViewById(R.id.et_number)).setText("13712345678");
		// btn_neg confirms the transfer in this dialog.
		AppTestSupport.click(dialog.findViewById(R.id.btn_neg));
		AppTestSupport.waitFor(() -> AppTestSupport.dialogText().contains("该手机号未注册"));

		// The second attempt clicks the row again and takes the new latest dialog.
		list.performItemClick(null, row, row);
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_number)).setText(friend.phonenumber);
		AppTestSupport.click(dialog.findViewById(R.id.btn_neg));
		AppTestSupport.waitFor(() -> AppTestSupport.dialogText().contains("转赠成功"));
		// The transfer happened on the server side: the packet now belongs to the friend.
		assertEquals(friend.userId, red.userId);
		// The success dialog links to the transfer record, which is started from the list page.
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看我的转赠奖励");
		Intent given = next(rewards);
		assertEquals(Activity_MyRewarded.class.getName(), given.getComponent().getClassName());

		Activity_MyRewarded record = Robolectric.buildActivity(Activity_MyRewarded.class, given).setup().get();
		final ListAdapter rows = ExchangeTest.rows(record.findViewById(R.id.lv_push));
		// The record list loads asynchronously and must show one row for the single transfer.
		AppTestSupport.waitFor(() -> rows.getCount() == 1);
		String shown = AppTestSupport.textOf(rows.getView(0, null, null));
		// The record shows the amount without decimals, unlike the dialog.
		assertTrue(shown, shown.contains("50元红包"));
		// The receiver's number keeps its first 3 and last 4 digits, so 13712345678 shows as
		// 137****5678.
		assertTrue(shown, shown.contains("赠给：" + friend.phonenumber.substring(0, 3) + "****" + friend.phonenumber.substring(7)));
	}

	@Test
	public void transferRules() {
		StubServer server = AppTestSupport.server();
		// An ordinary (grade 1) member, logged in first.
		User low = member(server, 1, null);
		AppTestSupport.login(low.loginname, PASSWORD);
		// 普通会员没有转赠特权
		Activity_Reward_Largess largess = Robolectric.buildActivity(Activity_Reward_Largess.class).setup().get();
		AppTestSupport.waitForAnswer();
		AppTestSupport.click(largess.findViewById(R.id.btn_1));
		// The refusal comes as a dialog, and no page is started.
		assertTrue(AppTestSupport.dialogText().contains("您目前的会员级别还无法享受此特权"));
		assertEquals(null, next(largess));

		// Same server with a new silver giver; logging in again switches the session to them.
		User giver = member(server, 2, null);
		User friend = AppTestSupport.newUser(server, PASSWORD);
		// Four 10-yuan packets, one more than the 3 a receiver may get in a month.
		RedPacket[] reds = new RedPacket[4];
		for (int i = 0; i < reds.length; i++) {
			reds[i] = RewardListsTest.give(server, giver, "0", "10", "0", 30);
		}
		AppTestSupport.login(giver.loginname, PASSWORD);
		final Activity_MyReward page = Robolectric.buildActivity(Activity_MyReward.class).setup().get();
		// All four must be listed first, because assertTransfer looks up rows by id in the
		// adapter.
		AppTestSupport.waitFor(() -> page.adapter.items.size() == 4);
		// 不能转给自己；每人每月最多收 3 个
		assertTransfer(page, reds[0].id, giver.phonenumber, "不能转赠给自己");
		// The self-transfer above is refused, so reds[0] still belongs to the giver and goes to
		// the friend as the first of three.
		for (int i = 0; i < 3; i++) {
			assertTransfer(page, reds[i].id, friend.phonenumber, "转赠成功");
		}
		// The fourth transfer to the same friend in the same month is refused.
		assertTransfer(page, reds[3].id, friend.phonenumber, "该用户本月获赠的奖励已达3个");
		// The refused packet stays with the giver, while the third one went through.
		assertEquals(giver.userId, reds[3].userId);
		assertEquals(friend.userId, reds[2].userId);
	}

	/** 在转赠页点那一行奖励，填手机号，确认 */
	private static void assertTransfer(Activity_MyReward page, String id, String phone, final String expected) {
		// Linear search for the row holding the id. The id must be in the adapter; otherwise the
		// loop runs past the end and get() throws.
		int row = 0;
		while (!page.adapter.items.get(row).getId().equals(id)) {
			row++;
		}
		((ListView) page.findViewById(R.id.lv_push)).performItemClick(null, row, row);
		// performItemClick uses the row as both position and id; the transfer dialog it opens is
		// then the latest dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_number)).setText(phone);
		AppTestSupport.click(dialog.findViewById(R.id.btn_neg));
		// Waits until a dialog text contains the expected answer, whether that is a success or a
		// refusal.
		AppTestSupport.waitFor(() -> AppTestSupport.dialogText().contains(expected));
		// Dismissing the answer keeps it from being read as the answer to the next transfer.
		ShadowDialog.getLatestDialog().dismiss();
	}

	@Test
	public void claimTheBirthdayGiftPack() {
		StubServer server = AppTestSupport.server();
		// A gold member whose birthday is this month, with a saved default address for the flower
		// delivery.
		User u = member(server, 3, thisMonth(server));
		ExchangeTest.defaultAddress(server, u, "李测试", "花园路1号");
		AppTestSupport.login(u.loginname, PASSWORD);

		final Activity_Birthday_Reward reward = Robolectric.buildActivity(Activity_Birthday_Reward.class).setup().get();
		AppTestSupport.waitForAnswer();
		// The red mark shows there is something to claim.
		assertEquals(View.VISIBLE, reward.findViewById(R.id.v_red).getVisibility());
		AppTestSupport.click(reward.findViewById(R.id.btn_1));
		Intent giving = next(reward);
		assertEquals(Activity_BirthdayGiving.class.getName(), giving.getComponent().getClassName());

		final Activity_BirthdayGiving page = Robolectric.buildActivity(Activity_BirthdayGiving.class, giving).setup().get();
		// Waiting for the grade label makes sure the page data has arrived before the gift rows
		// are checked.
		AppTestSupport.waitFor(() -> "黄金会员".equals(text(page, R.id.tv_huiyuan)));
		// At gold grade all three gifts are offered: flowers, platform coins and experience money.
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_hua).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_bi).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_ti).getVisibility());

		AppTestSupport.click(page.findViewById(R.id.bt_jiujinbi));
		// Claiming a gift hides its row, and a dialog then names what was given.
		AppTestSupport.waitFor(() -> page.findViewById(R.id.rl_bi).getVisibility() == View.GONE);
		assertTrue(AppTestSupport.dialogText().contains("200平台币"));
		ShadowDialog.getLatestDialog().dismiss();

		AppTestSupport.click(page.findViewById(R.id.bt_tiyanjin));
		AppTestSupport.waitFor(() -> page.findViewById(R.id.rl_ti).getVisibility() == View.GONE);
		assertTrue(AppTestSupport.dialogText().contains("2000元体验金"));
		ShadowDialog.getLatestDialog().dismiss();

		// 鲜花寄到保存过的地址；手机号填错时先提示
		AppTestSupport.click(page.findViewById(R.id.bt_xianhua));
		AppTestSupport.waitFor(() -> AppTestSupport.dialogText().contains("李测试"));
		Dialog address = ShadowDialog.getLatestDialog();
		EditText phone = (EditText) address.findViewById(R.id.edit_exchange_gift_phone);
		// "12345" is not a valid phone number, so confirming is refused with a toast and the same
		// dialog stays open for the retry.
		phone.setText("12345");
		AppTestSupport.click(address.findViewById(R.id.btn_exchange_gift_dialog_neg));
		assertEquals("请正确填写收件人手机号", ShadowToast.getTextOfLatestToast());
		phone.setText(u.phonenumber);
		((EditText) address.findViewById(R.id.edit_exchange_gift_remark)).setText("下午送");
		AppTestSupport.click(address.findViewById(R.id.btn_exchange_gift_dialog_neg));
		// The flowers are claimed with the corrected number and the remark, which hides their row.
		AppTestSupport.waitFor(() -> page.findViewById(R.id.rl_hua).getVisibility() == View.GONE);
		int claims = 0;
		// Locks server.store, the same monitor give() uses, while walking giftClaims.
		synchronized (server.store) {
			for (GiftClaim c : server.store.giftClaims) {
				if (c.userId.equals(u.userId)) {
					claims++;
					// Only the claim with giftId 3 must carry the remark; other gifts pass this
					// check whatever their remark.
					assertTrue(c.giftId != 3 || "下午送".equals(c.remark));
				}
			}
		}
		// Exactly three claims for this user, one per gift.
		assertEquals(3, claims);

		// 查看我领取的礼包
		Activity_LookMyBag bag = Robolectric.buildActivity(Activity_LookMyBag.class).setup().get();
		final ListAdapter rows = ExchangeTest.rows(bag.findViewById(R.id.lv_push));
		// The bag page must list the three claimed gifts.
		AppTestSupport.waitFor(() -> rows.getCount() == 3);
	}

	// 生日礼包的条件（“领取”按钮 1 秒内只认一次，按真实时钟，所以每种情况各一个测试）

	@Test
	public void birthdayGiftNeedsSilverGrade() {
		StubServer server = AppTestSupport.server();
		// Grade 1 with a birthday this month, so only the grade rule can refuse.
		assertBirthdayAnswer(server, member(server, 1, thisMonth(server)), "您目前的会员级别还无法领取生日大礼包");
	}

	@Test
	public void birthdayGiftOnlyInTheBirthMonth() {
		StubServer server = AppTestSupport.server();
		// Silver grade, so only the birth month can refuse.
		assertBirthdayAnswer(server, member(server, 2, otherMonth(server)), "在生日当月才可领取");
	}

	@Test
	public void birthdayGiftNeedsAKnownBirthday() {
		StubServer server = AppTestSupport.server();
		// Silver grade with no birth data at all.
		assertBirthdayAnswer(server, member(server, 2, null), "我们还不知道您的生日呢");
	}

	private static void assertBirthdayAnswer(StubServer server, User u, String expected) {
		// Each call logs in and builds a fresh reward page on the given server.
		AppTestSupport.login(u.loginname, PASSWORD);
		Activity_Birthday_Reward reward = Robolectric.buildActivity(Activity_Birthday_Reward.class).setup().get();
		AppTestSupport.waitForAnswer();
		AppTestSupport.click(reward.findViewById(R.id.btn_1));
		// The dialog text is passed as the failure message, so a wrong answer appears in the
		// report.
		assertTrue(AppTestSupport.dialogText(), AppTestSupport.dialogText().contains(expected));
		// A refusal must not start the giving page.
		assertEquals(null, next(reward));
		// Dismissed so it does not stay as the latest dialog.
		ShadowDialog.getLatestDialog().dismiss();
	}
}
