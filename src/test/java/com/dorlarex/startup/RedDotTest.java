/*
 * Seeds the stub server with an unread mail and a loan alert for the logged-in demo user. It
 * checks that the mine tab's grid items show red dots, and that the dots go once the mail is read,
 * the alert is cleared through markMessagesRead and pushMaxId is advanced. dot finds a grid child
 * by its title and reports its dot's visibility; showTab switches tabs. The finally block removes
 * the seeded mail and alert from the store so later tests don't see them.
 */
package com.dorlarex.startup;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlarex.activity.Activity_Main;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;
import com.dorlarex.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.Message;
import stubserver.model.User;

/**
 * 新消息红点（作业 8）：回到首页时 App 问服务器有没有新的站内信、推送、借款消息，“我的”页对应的格子亮红点；
 * 看过之后红点消失。
 */
@RunWith(RobolectricTestRunner.class)
public class RedDotTest {

	/** “我的”页某个格子的红点是否显示 */
	private static boolean dot(Activity_Main main, int gridId, String title) {
		// Only children currently laid out are scanned, so an item outside the visible rows would
		// raise the AssertionError as if absent.
		GridView grid = (GridView) main.findViewById(gridId);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View item = grid.getChildAt(i);
			if (title.equals(((TextView) item.findViewById(R.id.tv_personalcenter)).getText().toString())) {
				return item.findViewById(R.id.view_pointred_personcenter).getVisibility() == View.VISIBLE;
			}
		}
		throw new AssertionError("no grid item " + title);
	}

	private static void showTab(Activity_Main main, int menuId) {
		main.getBottomNavigationView().setSelectedItemId(menuId);
		AppTestSupport.waitFor(() -> true);
	}

	@Test
	public void newMessagesLightDotsOnMineUntilSeen() {
		StubServer server = AppTestSupport.server();
		Store store = server.store;
		JJSApplication app = AppTestSupport.loginWithUserInfo(AppTestSupport.DEMO_USER, AppTestSupport.DEMO_PASSWORD);
		User demo = store.findUser(AppTestSupport.DEMO_USER);
		Message mail;
		synchronized (store) {
			mail = store.sendMessage(demo, "回款到账", "您投资的项目已回款。");
			// Key "1" marks the loan module, the same "1" later passed to markMessagesRead.
			demo.alerts.put("1", true); // 借款有新进展
		}
		try {
			Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
			// The tab is checked only after the mailInfo preference turns true from the server's
			// reply.
			AppTestSupport.waitFor(() -> (boolean) PreferenceUtils.get(app, "mailInfo", false));
			showTab(main, R.id.navigation_mine);
			AppTestSupport.waitFor(() -> dot(main, R.id.gv_my_account_4, "站内信"));
			assertEquals(true, dot(main, R.id.gv_my_account_4, "推送消息")); // 种子里的推送比 App 看过的新
			assertEquals(true, dot(main, R.id.gv_my_account_2, "借款记录"));

			// 看过借款记录（App 告诉服务器清掉该模块）、站内信已读、推送列表看到了最新一条
			app.markMessagesRead(main, "1");
			synchronized (store) {
				mail.read = true;
			}
			// Storing the store's highest push id marks every push as seen.
			PreferenceUtils.put(app, "pushMaxId", String.valueOf(store.maxPushId()));
			// The server must drop the alert before the tabs are switched, or the next check could
			// see it again.
			AppTestSupport.waitFor(() -> !demo.alerts.containsKey("1"));
			showTab(main, R.id.navigation_home);
			showTab(main, R.id.navigation_mine);
			// 三个红点都等：早先发出、晚到的一次回应可能只清掉了站内信
			AppTestSupport.waitFor(() -> !dot(main, R.id.gv_my_account_4, "站内信") && !dot(main, R.id.gv_my_account_4, "推送消息")
					&& !dot(main, R.id.gv_my_account_2, "借款记录"));
		} finally {
			synchronized (store) {
				store.messages.remove(mail);
				demo.alerts.remove("1");
			}
		}
	}
}
