/*
 * Tests the page where a borrower gives part of their borrowing limit to a friend. Each test
 * drives the page under Robolectric against a stub server and checks both the screen and the data
 * the stub server holds. fillReceiver types the receiver's username and real name and moves focus
 * between fields so the page checks them, and chooseProduct picks a product from the wheel dialog;
 * both must run before any limit is entered. The second test puts a gift straight into the server
 * store, moves the store clock eight days forward, and moves it back in a finally block so the
 * clock is always restored.
 */
package com.dorlarex.borrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.dorlarex.activity.Activity_CalculateAmount;
import com.dorlarex.activity.Activity_LimitPresent;
import com.dorlarex.activity.Activity_LimitPresent_Succeed;
import com.dorlarex.activity.Activity_PresentRecord;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_EachPresent;
import com.dorlarex.testing.AppTestSupport;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.LimitGift;
import stubserver.model.User;

/**
 * 额度赠予：填好友的用户名和真实姓名（离开输入框时校验）、选产品、填额度后提交 → 成功页 → 赠予记录。
 */
@RunWith(RobolectricTestRunner.class)
public class LimitPresentTest {

	/** 受赠的好友：实名赵受赠 */
	private static User friend(StubServer server) {
		// The receiver is registered with password "Friend123", which the second test uses to log
		// in as them. The real name and ID number set here are what the page compares the typed
		// name against and shows back in masked form.
		User friend = AppTestSupport.newUser(server, "Friend123");
		friend.realname = "赵受赠";
		friend.idcardnumber = "110101199205061234";
		return friend;
	}

	/** 打开额度赠予页，依次填用户名、真实姓名，焦点移到额度上 */
	private static Activity_LimitPresent fillReceiver(String name, String realName) {
		// setup() takes the activity through create, start and resume; waiting for the answer lets
		// the page's first request finish before any field is touched.
		Activity_LimitPresent page = Robolectric.buildActivity(Activity_LimitPresent.class).setup().get();
		AppTestSupport.waitForAnswer();
		EditText user = (EditText) page.findViewById(R.id.et_limitpresent_username);
		EditText real = (EditText) page.findViewById(R.id.et_limitpresent_realname);
		// Focus moves from username to real name to limit, and each move makes the page check the
		// field just left. Without these focus changes the receiver is never checked, so neither
		// the masked ID nor the mismatch toast would appear.
		user.requestFocus();
		user.setText(name);
		real.requestFocus();
		real.setText(realName);
		page.findViewById(R.id.et_limitpresent_limit).requestFocus();
		// This waits for the check's reply, so callers can read the prompt or the latest toast
		// right after this returns.
		AppTestSupport.waitForAnswer();
		return page;
	}

	/**
	 * Wheel index 1 gives 职员贷, which the server stores as gift type "2"; index 0 gives the product
	 * stored as type "1".
	 */
	private static void chooseProduct(Activity_LimitPresent page, int index) throws ReflectiveOperationException {
		AppTestSupport.click(page.findViewById(R.id.tv_limitpresent_product));
		BorrowDataTest.pick(ShadowDialog.getLatestDialog().findViewById(R.id.LoopView_bank), index);
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
	}

	@Test
	public void giftPartOfTheBorrowingLimit() throws ReflectiveOperationException {
		StubServer server = AppTestSupport.server();
		User friend = friend(server);
		// This borrower is the giver. The page acts for them, as the later login with "Borrow123"
		// in the second test shows.
		BorrowDataTest.borrower(server);
		Activity_LimitPresent page = fillReceiver(friend.loginname, "赵受赠");
		// The prompt keeps the first six and last four digits of 110101199205061234 and hides the
		// eight in between.
		assertTrue(AppTestSupport.text(page, R.id.tv_limitpresent_warmprompt).contains("证件号码：110101********1234"));
		chooseProduct(page, 1);
		assertEquals("职员贷", AppTestSupport.text(page, R.id.tv_limitpresent_product));
		EditText limit = (EditText) page.findViewById(R.id.et_limitpresent_limit);
		// With no gifts yet, the full 50000 can be given. In the second test, a recent gift of
		// 20000 lowers this to 30000.
		assertEquals("您最高可赠出50000元", limit.getHint().toString());

		// 额度须为 100 的整数倍
		limit.setText("250");
		// 250 is not a multiple of 100, so submitting only shows a toast and no page opens.
		AppTestSupport.click(page.findViewById(R.id.btn_limitpresent_commit));
		assertEquals("请输入正确的赠予额度", ShadowToast.getTextOfLatestToast());
		limit.setText("3000");
		AppTestSupport.click(page.findViewById(R.id.btn_limitpresent_commit));
		AppTestSupport.waitForAnswer();
		// next checks that the started activity is the success page and builds it from the same
		// intent.
		Activity_LimitPresent_Succeed done = RepaymentTest.next(page, Activity_LimitPresent_Succeed.class);
		// Gifts are appended to the list, so the last entry is the one this submission created.
		LimitGift gift = server.store.borrowing.gifts.get(server.store.borrowing.gifts.size() - 1);
		assertEquals(friend.userId, gift.receiverId);
		assertEquals("2", gift.type);

		AppTestSupport.click(done.findViewById(R.id.tv_limitpresent_success_record));
		Activity_PresentRecord records = RepaymentTest.next(done, Activity_PresentRecord.class);
		ListView rows = (ListView) records.findViewById(R.id.lv_presentrecord);
		assertEquals(1, rows.getAdapter().getCount());
		Entity_EachPresent row = (Entity_EachPresent) rows.getAdapter().getItem(0);
		// The status reads 有效 because the gift is less than seven days old; the second test shows
		// 已失效 once the clock has moved past that.
		assertEquals(friend.loginname + " 3000 有效", row.getNickName() + " " + row.getAmount() + " " + row.getStatus());
	}

	@Test
	public void receiverMustMatchAndGiftsHoldTheLimitForSevenDays() throws ReflectiveOperationException {
		StubServer server = AppTestSupport.server();
		User friend = friend(server);
		User user = BorrowDataTest.borrower(server);
		// 真实姓名不符
		fillReceiver(friend.loginname, "赵错名");
		assertEquals("受赠人的用户名与真实姓名不符", ShadowToast.getTextOfLatestToast());

		// 七日内赠出的额度从可赠额度里扣掉、加在受赠人该产品的额度上，过期后恢复
		synchronized (server.store) {
			// This gift of 20000 in product type "1" is stamped with the current store time, so it
			// is still inside the seven-day window.
			LimitGift g = new LimitGift();
			g.id = server.store.nextId("gift");
			g.giverId = user.userId;
			g.receiverId = friend.userId;
			g.type = "1";
			g.amount = new BigDecimal("20000");
			g.time = server.store.now();
			server.store.borrowing.gifts.add(g);
		}
		Activity_LimitPresent page = fillReceiver(friend.loginname, "赵受赠");
		chooseProduct(page, 0);
		// 50000 − 20000 given within the last seven days = 30000 left to give.
		assertEquals("您最高可赠出30000元", ((EditText) page.findViewById(R.id.et_limitpresent_limit)).getHint().toString());
		// 受赠人（同企业员工）的闪电贷额度试算：企业额度 50000 + 受赠 20000，芝麻分 680 再加 10000
		synchronized (server.store) {
			// Moving the receiver into enterprise "1" is what lets them see the enterprise's
			// lightning-loan limit on the calculator.
			server.store.borrowing.borrower(friend.userId).enterpriseId = "1";
		}
		// Logging in as the receiver makes the calculator work out the receiver's limit, not the
		// giver's.
		AppTestSupport.login(friend.loginname, "Friend123");
		Activity_CalculateAmount calc = Robolectric.buildActivity(Activity_CalculateAmount.class).setup().get();
		AppTestSupport.waitForAnswer();
		((EditText) calc.findViewById(R.id.edit_ca_sesamepoint)).setText("680");
		AppTestSupport.click(calc.findViewById(R.id.btn_ca_commit));
		// 50000 enterprise limit + 20000 received + 10000 for a sesame score of 680 = 80000.
		assertEquals("80000", AppTestSupport.text(calc, R.id.tv_ca_loanable));
		// Eight days puts the gift past its seven-day window. The finally block moves the clock
		// back even if an assertion fails.
		server.store.advance(TimeUnit.DAYS.toMillis(8));
		try {
			// The session is still the receiver's from the login above, so the giver must log in
			// again before the gift page is reopened.
			AppTestSupport.login(user.loginname, "Borrow123");
			page = fillReceiver(friend.loginname, "赵受赠");
			chooseProduct(page, 0);
			// The expired gift no longer counts, so the full 50000 can be given again.
			assertEquals("您最高可赠出50000元", ((EditText) page.findViewById(R.id.et_limitpresent_limit)).getHint().toString());
			Activity_PresentRecord records = Robolectric.buildActivity(Activity_PresentRecord.class).setup().get();
			AppTestSupport.waitForAnswer();
			// The only record is the gift added above, now shown as expired.
			assertEquals("已失效", ((Entity_EachPresent) ((ListView) records.findViewById(R.id.lv_presentrecord)).getAdapter().getItem(0)).getStatus());
		} finally {
			server.store.advance(-TimeUnit.DAYS.toMillis(8));
		}
	}
}
