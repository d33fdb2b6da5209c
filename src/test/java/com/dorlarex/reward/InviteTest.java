/*
 * Tests for the invite page, run under Robolectric against a stub server. The first test seeds an
 * inviter with an opened depository account and alert key "6", plus two invited users of whom only
 * one has invested. It then opens the invite page and follows its links to the friend list, the
 * personal QR code and the custom activity list, reading each started intent through next() and
 * building the target activity from it. The second test gives a new user no depository account and
 * checks that asking for the QR code only shows a dialog.
 */
package com.dorlarex.reward;

import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorlarex.activity.Activity_FriendsList;
import com.dorlarex.activity.Activity_Invitation;
import com.dorlarex.activity.Activity_InvitationActivities;
import com.dorlarex.activity.Activity_InvitationQRCode;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_InviteFriend;
import com.dorlarex.testing.AppTestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.model.User;

/**
 * 邀请好友：邀请人数和奖励、已邀请的好友、我的二维码、定制活动的二维码；没开存管账户先去开户。
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
	private static final String PASSWORD = "Test1234";

	/**
	 * Takes the next intent the page started, or null if none; each call takes the intent off the
	 * queue.
	 */
	private static Intent next(Activity page) {
		return shadowOf(page).getNextStartedActivity();
	}

	@Test
	public void inviteFriendsShowsFriendsAndQrCodes() {
		StubServer server = AppTestSupport.server();
		final User me = AppTestSupport.newUser(server, PASSWORD);
		me.petName = "邀请达人";
		// The account flag is set so the QR code can be shown; the second test leaves it unset and
		// gets the open-account dialog instead.
		me.account.jxOpened = true;
		// Alert key "6" makes the friends red dot show, and the server clears it once the friend
		// list is opened.
		me.alerts.put("6", true);
		User investor = AppTestSupport.newUser(server, PASSWORD);
		investor.inviterId = me.userId;
		// Only this friend has invested, so the money total is 200.00, from one of the two invited
		// users.
		investor.account.investTotal = new BigDecimal(60000);
		User newcomer = AppTestSupport.newUser(server, PASSWORD);
		newcomer.inviterId = me.userId;
		AppTestSupport.loginWithUserInfo(me.loginname, PASSWORD);

		final Activity_Invitation page = Robolectric.buildActivity(Activity_Invitation.class).setup().get();
		AppTestSupport.waitFor(() -> "2".equals(text(page, R.id.tv_count)));
		assertEquals("200.00", text(page, R.id.tv_money));
		assertEquals(View.VISIBLE, page.findViewById(R.id.v_getReddot_people).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_invite_made_qrcode).getVisibility());

		// 已邀请好友：红点清掉
		AppTestSupport.click(page.findViewById(R.id.ll_invite_num));
		Intent friends = next(page);
		assertEquals(Activity_FriendsList.class.getName(), friends.getComponent().getClassName());
		// me.alerts is polled directly, relying on it being the record the server updates when the
		// list is opened.
		AppTestSupport.waitFor(() -> !me.alerts.containsKey("6"));
		Activity_FriendsList list = Robolectric.buildActivity(Activity_FriendsList.class, friends).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.plv_friend_list);
		final ListAdapter rows = ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		AppTestSupport.waitFor(() -> rows.getCount() == 2);
		int awarded = 0;
		for (int i = 0; i < 2; i++) {
			// Counts friends whose award text says the 200 has been paid; exactly one should
			// match.
			awarded += ((Entity_InviteFriend) rows.getItem(i)).getAwardInfo().startsWith("已获得200元") ? 1 : 0;
		}
		assertEquals(1, awarded);
		// 上拉：服务器每次给出全部好友，列表不重复
		list.onPullUpToRefresh(null);
		AppTestSupport.waitForAnswer();
		assertEquals(2, rows.getCount());

		// 我的二维码
		AppTestSupport.click(page.findViewById(R.id.tv_invite_qrcode));
		Intent mine = next(page);
		assertEquals(Activity_InvitationQRCode.class.getName(), mine.getComponent().getClassName());
		final Activity_InvitationQRCode code = Robolectric.buildActivity(Activity_InvitationQRCode.class, mine).setup().get();
		AppTestSupport.waitFor(() -> text(code, R.id.tv_invite_code_title).length() > 0);
		assertEquals("邀请好友一起赚", text(code, R.id.tv_invite_code_title));
		assertTrue(text(code, R.id.tv_invite_code_detail).contains("100元新人红包"));
		// The nickname is masked with its first and last characters kept: "邀请达人" appears as
		// 邀****人.
		assertEquals("（本推广二维码属于邀****人）", text(code, R.id.tv_invite_name));

		// 定制活动：已结束的只提示，进行中的出专属二维码
		AppTestSupport.click(page.findViewById(R.id.tv_invite_made_qrcode));
		Intent acts = next(page);
		assertEquals(Activity_InvitationActivities.class.getName(), acts.getComponent().getClassName());
		Activity_InvitationActivities actsPage = Robolectric.buildActivity(Activity_InvitationActivities.class, acts).setup().get();
		final ListAdapter actRows = ExchangeTest.rows(actsPage.findViewById(R.id.lv_myMSG));
		AppTestSupport.waitFor(() -> actRows.getCount() == 3);
		ListView actList = ((PullToRefreshListView) actsPage.findViewById(R.id.lv_myMSG)).getRefreshableView();
		// -1 marks a status not found in the three rows.
		int ended = -1, running = -1;
		for (int i = 0; i < 3; i++) {
			String status = ((com.dorlarex.entity.Entity_InviteActivitiesDetail) actRows.getItem(i)).getStatus();
			ended = "已结束".equals(status) ? i : ended;
			running = "进行中".equals(status) ? i : running;
		}
		// The list position is shifted by one for the header row that the pull-to-refresh list
		// puts before the data, while the id carries the data index.
		actList.performItemClick(null, ended + 1, ended);
		assertTrue(AppTestSupport.dialogText().contains("本活动已结束"));
		// An ended activity only shows a dialog and starts no page.
		assertEquals(null, next(actsPage));
		actList.performItemClick(null, running + 1, running);
		Intent special = next(actsPage);
		// The running activity opens its own QR code page, with the activity id passed as the "id"
		// extra.
		assertEquals("1", special.getStringExtra("id"));
		final Activity_InvitationQRCode specialCode = Robolectric.buildActivity(Activity_InvitationQRCode.class, special).setup().get();
		AppTestSupport.waitFor(() -> text(specialCode, R.id.tv_invite_code_title).length() > 0);
		assertEquals("春季定制邀请", text(specialCode, R.id.tv_invite_code_title));
		assertTrue(text(specialCode, R.id.tv_invite_code_detail).contains("188元红包"));
	}

	@Test
	public void qrCodeAsksToOpenADepositoryAccountFirst() {
		StubServer server = AppTestSupport.server();
		User me = AppTestSupport.newUser(server, PASSWORD);
		AppTestSupport.loginWithUserInfo(me.loginname, PASSWORD);

		final Activity_Invitation page = Robolectric.buildActivity(Activity_Invitation.class).setup().get();
		// A new user has invited no one; waiting for "0" makes sure the page has loaded before the
		// click.
		AppTestSupport.waitFor(() -> "0".equals(text(page, R.id.tv_count)));
		AppTestSupport.click(page.findViewById(R.id.tv_invite_qrcode));
		assertTrue(AppTestSupport.dialogText().contains("请先开通银行存管账户"));
		// Without a depository account the click shows only the dialog and starts no activity.
		assertEquals(null, next(page));
	}
}
