/*
 * Tests for the exchange page and the pages it leads to, run under Robolectric against a stub
 * server. The code tab redeems an exchange code only with the right image captcha. The test reads
 * the private captchaKey of the fragment by reflection and looks up that captcha's text in the
 * store, which lets it answer right or wrong on purpose. The coin tab spends seeded coins on a red
 * packet and a gift, and the exchange record list shows them. A card code can be copied from a
 * seeded record. The static helpers seed the store, read it back and unwrap list adapters, and
 * rows() is also used by InviteTest.
 */
package com.dorlarex.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dorlarex.activity.Activity_Exchange;
import com.dorlarex.activity.Activity_ExchangeRecord;
import com.dorlarex.activity.Activity_ExchangeSucceed;
import com.dorlarex.activity.Activity_MyRedPacket;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_ExchangeCoinsDetail;
import com.dorlarex.entity.Entity_ExchangeRecordDetail;
import com.dorlarex.fragment.Fragment_ExchangeCode;
import com.dorlarex.testing.AppTestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.Address;
import stubserver.model.Captcha;
import stubserver.model.CoinRecord;
import stubserver.model.ExchangeCode;
import stubserver.model.RedPacket;
import stubserver.model.ScoreExchange;
import stubserver.model.User;

/**
 * 奖励兑换：兑换码（图形验证码）换红包；平台币换奖励和礼品，之后在兑换记录里看到。
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
	private static final String PASSWORD = "Test1234";

	/**
	 * Seeds a coin record without setting a status, so available() counts it unless the status is
	 * "1".
	 */
	static void coins(StubServer server, User u, int points) {
		synchronized (server.store) {
			CoinRecord c = new CoinRecord();
			c.userId = u.userId;
			c.name = "投资奖励";
			c.points = points;
			c.time = server.store.now();
			server.store.coinRecords.add(c);
		}
	}

	/**
	 * Each call makes a new code, "TEST" plus the store's next id for the "testCode" counter; it
	 * expires 86,400,000 ms (one day) after the store's current time.
	 */
	private static String code(StubServer server, String prizeType, String amount) {
		synchronized (server.store) {
			ExchangeCode c = new ExchangeCode();
			c.code = "TEST" + server.store.nextId("testCode");
			c.prizeType = prizeType;
			c.name = "兑换码红包";
			c.amount = new BigDecimal(amount);
			c.endTime = server.store.now() + 86400000L;
			server.store.exchangeCodes.add(c);
			return c.code;
		}
	}

	/** 最新发出的图形验证码上的字（测试替用户“看图”） */
	private static String captchaText(StubServer server, String key) {
		synchronized (server.store) {
			Captcha c = server.store.captchas.get(key);
			// Returns an empty string while no captcha has been stored under that key, and the
			// tests wait on that until the page has fetched one.
			return c == null ? "" : c.code;
		}
	}

	/**
	 * Finds the first attached fragment of the given type; if none is attached, an AssertionError
	 * fails the test.
	 */
	private static <T> T fragment(Activity_Exchange page, Class<T> type) {
		for (Fragment f : page.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static int available(StubServer server, User u) {
		synchronized (server.store) {
			int n = 0;
			for (CoinRecord c : server.store.coinRecords) {
				// Records with status "1" are skipped; for example, the purchase test ends with
				// 1400 - 500 - 800 = 100.
				if (c.userId.equals(u.userId) && !"1".equals(c.status)) {
					n += c.points;
				}
			}
			return n;
		}
	}

	@Test
	public void exchangeCodeWithCaptchaGivesRedPacket() throws Exception {
		final StubServer server = AppTestSupport.server();
		User u = AppTestSupport.newUser(server, PASSWORD);
		String cdkey = code(server, "0", "20");
		AppTestSupport.login(u.loginname, PASSWORD);

		final Activity_Exchange page = Robolectric.buildActivity(Activity_Exchange.class).setup().get();
		page.findViewById(R.id.rb_exchange_code).performClick();
		final Fragment_ExchangeCode codePage = fragment(page, Fragment_ExchangeCode.class);
		// captchaKey is private, so setAccessible is needed before key() can read the key the page
		// currently holds.
		final java.lang.reflect.Field keyField = Fragment_ExchangeCode.class.getDeclaredField("captchaKey");
		keyField.setAccessible(true);
		AppTestSupport.waitFor(() -> !captchaText(server, key(keyField, codePage)).isEmpty());
		EditText cdkeyEdit = (EditText) page.findViewById(R.id.edit_exchange_code);
		EditText captchaEdit = (EditText) page.findViewById(R.id.edit_verification_code);

		// 兑换码只能是字母和数字
		cdkeyEdit.setText("HB-2024");
		// The hyphen makes the code fail the page's own check, so a toast appears and nothing is
		// sent to the server.
		captchaEdit.setText("1234");
		AppTestSupport.click(page.findViewById(R.id.btn_exchange_commit));
		assertEquals("请输入正确的兑换码", ShadowToast.getTextOfLatestToast());

		// 验证码看错：服务器不兑换，页面换一张新图
		String firstKey = key(keyField, codePage);
		cdkeyEdit.setText(cdkey);
		// Picks an answer that is surely wrong: "0000", unless the captcha happens to be "0000",
		// in which case "1111".
		captchaEdit.setText("0000".equals(captchaText(server, firstKey)) ? "1111" : "0000");
		AppTestSupport.click(page.findViewById(R.id.btn_exchange_commit));
		AppTestSupport.waitFor(() -> AppTestSupport.dialogText().contains("验证码错误"));
		// A wrong answer makes the page fetch a new captcha under a new key, so the right answer
		// has to be read from the second key.
		String secondKey = key(keyField, codePage);
		assertTrue(!secondKey.equals(firstKey));

		captchaEdit.setText(captchaText(server, secondKey));
		AppTestSupport.click(page.findViewById(R.id.btn_exchange_commit));
		// After a successful exchange the page finishes itself and starts the success page, whose
		// intent is then read back.
		AppTestSupport.waitFor(page::isFinishing);
		Intent done = shadowOf(page).getNextStartedActivity();
		assertEquals(Activity_ExchangeSucceed.class.getName(), done.getComponent().getClassName());

		Activity_ExchangeSucceed succeed = Robolectric.buildActivity(Activity_ExchangeSucceed.class, done).setup().get();
		assertEquals("红包兑换成功", ((TextView) succeed.findViewById(R.id.tv_exchange_title)).getText().toString());
		assertEquals("兑换码红包 20元", ((TextView) succeed.findViewById(R.id.tv_exchange_type)).getText().toString());
		AppTestSupport.click(succeed.findViewById(R.id.tv_exchange_button));
		assertEquals(Activity_MyRedPacket.class.getName(), shadowOf(succeed).getNextStartedActivity().getComponent().getClassName());
		synchronized (server.store) {
			RedPacket got = server.store.redPackets.get(server.store.redPackets.size() - 1);
			assertEquals(u.userId, got.userId);
			// compareTo is used because BigDecimal.equals also compares scale, so 20 and 20.00
			// would not be equal.
			assertEquals(0, new BigDecimal(20).compareTo(got.amount));
		}
	}

	@Test
	public void exchangeCodeRules() throws Exception {
		final StubServer server = AppTestSupport.server();
		User u = AppTestSupport.newUser(server, PASSWORD);
		User other = AppTestSupport.newUser(server, PASSWORD);
		String used = code(server, "0", "20");
		String expired = code(server, "2", "500");
		// One code is marked as used by another user, and the other gets an end time one second
		// before the store's now.
		synchronized (server.store) {
			for (ExchangeCode c : server.store.exchangeCodes) {
				if (c.code.equals(used)) {
					c.usedBy = other.userId;
				} else if (c.code.equals(expired)) {
					c.endTime = server.store.now() - 1000;
				}
			}
		}
		AppTestSupport.login(u.loginname, PASSWORD);

		final Activity_Exchange page = Robolectric.buildActivity(Activity_Exchange.class).setup().get();
		page.findViewById(R.id.rb_exchange_code).performClick();
		final Fragment_ExchangeCode codePage = fragment(page, Fragment_ExchangeCode.class);
		final java.lang.reflect.Field keyField = Fragment_ExchangeCode.class.getDeclaredField("captchaKey");
		keyField.setAccessible(true);
		AppTestSupport.waitFor(() -> !captchaText(server, key(keyField, codePage)).isEmpty());
		// 每次都看对验证码，兑换码本身不能用
		for (String[] c : new String[][]{{used, "该兑换码已被使用"}, {expired, "该兑换码已过期"}, {"NOSUCH1", "兑换码不存在"}}) {
			((EditText) page.findViewById(R.id.edit_exchange_code)).setText(c[0]);
			((EditText) page.findViewById(R.id.edit_verification_code)).setText(captchaText(server, key(keyField, codePage)));
			// Each round reads the captcha again from the current key, since a failed attempt can
			// bring a new captcha, as the test above shows.
			AppTestSupport.click(page.findViewById(R.id.btn_exchange_commit));
			final String expected = c[1];
			AppTestSupport.waitFor(() -> AppTestSupport.dialogText().contains(expected));
			// The error dialog is dismissed so that the next round starts without it.
			ShadowDialog.getLatestDialog().dismiss();
		}
		// None of the three codes is accepted, so the page is never finished.
		assertTrue(!page.isFinishing());
	}

	private static String key(java.lang.reflect.Field f, Object o) {
		try {
			return (String) f.get(o);
		} catch (IllegalAccessException e) {
			// The checked IllegalAccessException is wrapped as unchecked so that key() can be
			// called inside lambdas.
			throw new IllegalStateException(e);
		}
	}

	/** 服务器上给用户一个默认收货地址（北京市东城区） */
	static void defaultAddress(StubServer server, User u, String receiver, String street) {
		synchronized (server.store) {
			Address a = new Address();
			// Derives an id from the numeric userId (for example, "12" gives 900012); a
			// non-numeric id would throw NumberFormatException.
			a.id = 900000 + Integer.parseInt(u.userId);
			a.userId = u.userId;
			a.receiver = receiver;
			a.moblie = u.phonenumber;
			a.receiverProvice = "110000";
			a.receiverCity = "110100";
			a.receiverCountry = "110101";
			a.receiverAddr = street;
			a.isDefault = true;
			server.store.addresses.add(a);
		}
	}

	@Test
	public void coinTabShowsTheGoodsInItsGrids() {
		StubServer server = AppTestSupport.server();
		User u = AppTestSupport.newUser(server, PASSWORD);
		AppTestSupport.login(u.loginname, PASSWORD);

		final Activity_Exchange page = Robolectric.buildActivity(Activity_Exchange.class).setup().get();
		final GridView awards = (GridView) page.findViewById(R.id.gv_exchange_award);
		final GridView cards = (GridView) page.findViewById(R.id.gv_exchange_card);
		final GridView gifts = (GridView) page.findViewById(R.id.gv_exchange_gift);
		// The child counts show that the server's goods have been laid out, and the heights must
		// be non-zero so the grids are actually visible.
		AppTestSupport.waitFor(() -> awards.getChildCount() == 3 && cards.getChildCount() == 2 && gifts.getChildCount() == 1);
		assertTrue(awards.getHeight() > 0 && cards.getHeight() > 0 && gifts.getHeight() > 0);
		// The second line of the first award cell's text is the goods name.
		assertEquals("50元红包", AppTestSupport.textOf(awards.getChildAt(0)).split("\n")[1]);
	}

	@Test
	public void coinsBuyARedPacketAndAGiftThenShowInRecords() {
		StubServer server = AppTestSupport.server();
		User u = AppTestSupport.newUser(server, PASSWORD);
		coins(server, u, 1400);
		defaultAddress(server, u, "王测试", "测试路8号");
		AppTestSupport.login(u.loginname, PASSWORD);

		final Activity_Exchange page = Robolectric.buildActivity(Activity_Exchange.class).setup().get();
		final TextView coinsText = (TextView) page.findViewById(R.id.tv_available_coin);
		// The balance is shown with a thousands separator, so 1400 appears as "1,400".
		AppTestSupport.waitFor(() -> "1,400".equals(coinsText.getText().toString()));
		GridView awards = (GridView) page.findViewById(R.id.gv_exchange_award);
		GridView cards = (GridView) page.findViewById(R.id.gv_exchange_card);
		GridView gifts = (GridView) page.findViewById(R.id.gv_exchange_gift);
		assertEquals(3, awards.getAdapter().getCount());

		// 卡券要 5000 个，不够
		assertEquals("50元话费充值卡", ((Entity_ExchangeCoinsDetail) cards.getAdapter().getItem(0)).getGoodsname());
		// Clicking the card cell with no view passes position 0 and id 0; 1400 coins are less than
		// the 5000 needed, so only a toast appears.
		cards.performItemClick(null, 0, 0);
		assertEquals("您的可用乐享币不足", ShadowToast.getTextOfLatestToast());

		// 500 个换 50 元红包
		assertEquals("50元红包", ((Entity_ExchangeCoinsDetail) awards.getAdapter().getItem(0)).getGoodsname());
		awards.performItemClick(null, 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		AppTestSupport.clickText(confirm.getWindow().getDecorView(), "确定");
		// The success page starts only after the server answers, so the test waits for the intent
		// instead of reading it at once.
		Intent done = waitForStart(page);
		assertEquals(Activity_ExchangeSucceed.class.getName(), done.getComponent().getClassName());
		assertEquals("2", done.getStringExtra("goodsType"));
		// 1400 - 500 = 900 left after the red packet.
		AppTestSupport.waitFor(() -> "900".equals(coinsText.getText().toString()));

		// 800 个换保温杯：收货地址用保存过的
		assertEquals("定制保温杯", ((Entity_ExchangeCoinsDetail) gifts.getAdapter().getItem(0)).getGoodsname());
		gifts.performItemClick(null, 0, 0);
		Dialog address = ShadowDialog.getLatestDialog();
		// The address dialog is filled in from the user's saved default address.
		assertEquals("王测试", ((EditText) address.findViewById(R.id.edit_exchange_gift_name)).getText().toString());
		((EditText) address.findViewById(R.id.edit_exchange_gift_remark)).setText("工作日送");
		AppTestSupport.clickText(address.getWindow().getDecorView(), "确定");
		done = waitForStart(page);
		Activity_ExchangeSucceed giftDone = Robolectric.buildActivity(Activity_ExchangeSucceed.class, done).setup().get();
		assertEquals("炫酷礼品兑换成功", ((TextView) giftDone.findViewById(R.id.tv_exchange_title)).getText().toString());
		assertEquals("定制保温杯", ((TextView) giftDone.findViewById(R.id.tv_exchange_type)).getText().toString());
		// 900 - 800 = 100 left after the gift, and the store's own sum agrees.
		AppTestSupport.waitFor(() -> "100".equals(coinsText.getText().toString()));
		assertEquals(100, available(server, u));

		// 兑换记录：保温杯待发货，红包已完成
		AppTestSupport.click(page.findViewById(R.id.rl_exchange_record));
		Intent records = shadowOf(page).getNextStartedActivity();
		assertEquals(Activity_ExchangeRecord.class.getName(), records.getComponent().getClassName());
		Activity_ExchangeRecord list = Robolectric.buildActivity(Activity_ExchangeRecord.class, records).setup().get();
		final ListAdapter rows = rows(list.findViewById(R.id.lv_myMSG));
		AppTestSupport.waitFor(() -> rows.getCount() == 2);
		// The newest exchange comes first: the gift at row 0 and the red packet at row 1.
		Entity_ExchangeRecordDetail gift = (Entity_ExchangeRecordDetail) rows.getItem(0);
		assertEquals("定制保温杯", gift.getGoodsname());
		assertEquals("待发货", gift.getStatus());
		assertTrue(gift.getContent().contains("测试路8号"));
		assertEquals("已完成", ((Entity_ExchangeRecordDetail) rows.getItem(1)).getStatus());
	}

	/** 下拉刷新列表自己的行（不含刷新用的头尾） */
	static ListAdapter rows(View pullToRefresh) {
		ListAdapter a = ((PullToRefreshListView) pullToRefresh).getRefreshableView().getAdapter();
		// The pull-to-refresh list may wrap its adapter in a HeaderViewListAdapter; unwrapping it
		// gives only the data rows.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static Intent waitForStart(final Activity_Exchange page) {
		final Intent[] started = new Intent[1];
		// Each getNextStartedActivity call takes the intent off the queue, so the first non-null
		// one is kept in the one-element array that the lambda can write to.
		AppTestSupport.waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void exchangeRecordsCopyTheCardCode() {
		StubServer server = AppTestSupport.server();
		User u = AppTestSupport.newUser(server, PASSWORD);
		synchronized (server.store) {
			// Seeds an exchange record whose recordinfo holds the card code that the list row
			// shows and copies.
			ScoreExchange e = new ScoreExchange();
			e.id = server.store.nextId("scoreExchange");
			e.userId = u.userId;
			e.goodsId = "4";
			e.type = "0";
			e.goodsname = "50元话费充值卡";
			e.points = 5000;
			e.recordinfo = "8888777766665555";
			e.time = server.store.now();
			e.sendTime = e.time;
			server.store.scoreExchanges.add(e);
		}
		AppTestSupport.login(u.loginname, PASSWORD);

		// 卡券兑换成功页的“我的久金币兑换记录”
		Intent succeedIntent = new Intent().putExtra("type", 1).putExtra("goodsType", "0").putExtra("goodsName", "50元话费充值卡");
		// The success page is built from a hand-made intent, not from a real purchase, to reach
		// its record button for card goods.
		Activity_ExchangeSucceed succeed = Robolectric.buildActivity(Activity_ExchangeSucceed.class, succeedIntent).setup().get();
		assertEquals("超值卡券兑换成功", ((TextView) succeed.findViewById(R.id.tv_exchange_title)).getText().toString());
		AppTestSupport.click(succeed.findViewById(R.id.tv_exchange_button));
		Intent records = shadowOf(succeed).getNextStartedActivity();
		assertEquals(Activity_ExchangeRecord.class.getName(), records.getComponent().getClassName());

		Activity_ExchangeRecord list = Robolectric.buildActivity(Activity_ExchangeRecord.class, records).setup().get();
		final ListAdapter rows = rows(list.findViewById(R.id.lv_myMSG));
		AppTestSupport.waitFor(() -> rows.getCount() == 1);
		// The row view is built with no parent just to read and click its child views.
		View row = rows.getView(0, null, null);
		assertEquals("8888777766665555", ((TextView) row.findViewById(R.id.tv_exchange_record_detail)).getText().toString());
		AppTestSupport.click(row.findViewById(R.id.iv_exchange_record_copy));
		assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
		ClipboardManager clip = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
		assertNotNull(clip.getText());
		// The copy button puts the row's card code text on the system clipboard.
		assertEquals("8888777766665555", clip.getText().toString());
	}
}
