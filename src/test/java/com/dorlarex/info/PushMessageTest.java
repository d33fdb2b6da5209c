/*
 * Logs in the demo user and opens the push message list. It checks that loading the list stores
 * the server's highest push id in preferences and clears the push unread dot, as read through
 * MessageTest.unreadDot. Each row click is then checked by popping the intents Robolectric
 * recorded as started. The maintenance push starts two activities, the activity push starts one,
 * and the project push starts one. texts reads the list back, keeping only Entity_Push items.
 */
package com.dorlarex.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_CommonNews_Detail;
import com.dorlarex.activity.Activity_Dialog;
import com.dorlarex.activity.Activity_EnterpriseLoanDetails;
import com.dorlarex.activity.Activity_PushMessage;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Push;
import com.dorlarex.testing.AppTestSupport;
import com.dorlarex.util.PreferenceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * 推送消息：列出服务器上的推送（新的在前），看过后推送红点消失；type 1 的推送先弹出对话框显示全文，
 * 再按 linktype 打开公告、精彩活动或项目详情。
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	@Test
	public void pushesListAndOpenWhereTheyLink() {
		StubServer server = AppTestSupport.server();
		JJSApplication app = AppTestSupport.loginDemo();
		assertTrue(MessageTest.unreadDot(app, "pushNewsInfo"));

		Activity_PushMessage page = Robolectric.buildActivity(Activity_PushMessage.class).setup().get();
		final ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_push)).getRefreshableView();
		// The three push texts arrive asynchronously and are expected newest first.
		AppTestSupport.waitFor(() -> texts(list).size() == 3);
		assertEquals("[邀请好友注册投资，红包拿不停。, 平台将于本周六凌晨进行系统升级维护。, 企业融资-QY2024001 已开放投资。]",
				texts(list).toString());
		// The preference pushMaxId, read with default "0", must equal the decimal string of the
		// store's highest push id.
		assertEquals(String.valueOf(server.store.maxPushId()), PreferenceUtils.get("pushMaxId", "0"));
		assertFalse(MessageTest.unreadDot(app, "pushNewsInfo"));

		// 系统维护通知：type 1 弹对话框显示全文，并打开公告详情（后开的先取到）
		list.performItemClick(null, 2, 2);
		Intent notice = shadowOf(page).getNextStartedActivity();
		assertEquals(Activity_CommonNews_Detail.class.getName(), notice.getComponent().getClassName());
		Intent dialog = shadowOf(page).getNextStartedActivity();
		assertEquals(Activity_Dialog.class.getName(), dialog.getComponent().getClassName());
		assertTrue(notice.getStringExtra("url").endsWith("/notice/detail?id=1"));
		// The dialog activity is built from its own intent to check the full text it shows.
		// Pressing the positive button must finish it.
		Activity_Dialog shown = Robolectric.buildActivity(Activity_Dialog.class, dialog).setup().get();
		assertEquals("平台将于本周六凌晨进行系统升级维护。", ((TextView) shown.findViewById(R.id.tv_dialog_msg)).getText().toString());
		shown.findViewById(R.id.btn_dialog_pos).performClick();
		assertTrue(shown.isFinishing());

		// 精彩活动：不弹对话框，直接打开活动页
		list.performItemClick(null, 1, 1);
		Intent activity = shadowOf(page).getNextStartedActivity();
		assertEquals(Activity_Agreement.class.getName(), activity.getComponent().getClassName());
		assertEquals(27, activity.getIntExtra("type", 0));
		assertTrue(activity.getStringExtra("url").endsWith("/activity/2"));
		// A null next intent proves this push started only the activity page and no dialog.
		assertNull(shadowOf(page).getNextStartedActivity());

		// 新标上线：项目详情
		list.performItemClick(null, 3, 3);
		Intent project = shadowOf(page).getNextStartedActivity();
		assertEquals(Activity_EnterpriseLoanDetails.class.getName(), project.getComponent().getClassName());
		assertEquals("1001", project.getStringExtra("id"));
	}

	/**
	 * Collects getText of each Entity_Push in the adapter. It returns an empty list while no
	 * adapter is set, so waitFor keeps polling instead of throwing.
	 */
	static List<String> texts(ListView list) {
		List<String> out = new ArrayList<>();
		if (list.getAdapter() != null) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				if (item instanceof Entity_Push) {
					out.add(((Entity_Push) item).getText());
				}
			}
		}
		return out;
	}
}
