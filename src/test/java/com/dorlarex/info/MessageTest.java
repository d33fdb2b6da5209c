/*
 * Seeds three messages for a new user directly in the stub store, logs in and checks the unread
 * dot, then drives the message list. Tapping one row marks only that message read on the server;
 * the header button marks the rest. A second instance of the screen then shows the read flags
 * loaded from the server. Every server-side read takes the store's lock, and the list checks poll
 * because marking and reloading are asynchronous. The list carries two header rows, so adapter
 * positions are offset by two from message indices.
 */
package com.dorlarex.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dorlarex.activity.Activity_MyMessage;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_MSG;
import com.dorlarex.testing.AppTestSupport;
import com.dorlarex.util.PreferenceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.model.Message;
import stubserver.model.User;

/**
 * 站内信：列出本人的消息（新的在前，内容去掉 HTML），点开一条即在服务器上标为已读，“全标已读”把其余的也标上；
 * 已读状态存在服务器上，再打开时照样是已读，“我的”里站内信的红点随之消失。
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	@Test
	public void messagesAreReadOneByOneOrAllAtOnce() {
		StubServer server = AppTestSupport.server();
		User user = AppTestSupport.newUser(server, "Msg12345");
		Message first, second, third;
		// The sends run in order under the store lock, so third is the newest and is expected
		// first in the list.
		synchronized (server.store) {
			first = server.store.sendMessage(user, "注册成功", "<p>欢迎加入，<b>注册红包</b>已发放。</p>");
			second = server.store.sendMessage(user, "投资成功", "您投资的项目已满标。");
			third = server.store.sendMessage(user, "回款通知", "本期回款已到账。");
		}
		final JJSApplication app = AppTestSupport.login(user.loginname, "Msg12345");
		assertTrue(unreadDot(app, "mailInfo"));

		Activity_MyMessage page = Robolectric.buildActivity(Activity_MyMessage.class).setup().get();
		final ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_myMSG)).getRefreshableView();
		AppTestSupport.waitFor(() -> rows(list).size() == 3);
		// Rows read as type and flag, newest first; flag 0 is unread and 1 is read.
		assertEquals("[回款通知 0, 投资成功 0, 注册成功 0]", rows(list).toString());
		// Index 2 is the oldest message; its HTML tags are stripped and the text is kept.
		assertEquals("欢迎加入，注册红包已发放。", message(list, 2).getContent());

		// 点第二条（列表头之后）：服务器上标为已读
		list.performItemClick(null, 3, 3);
		// Waits for both the server flag and the refreshed list, since either may lag behind the
		// other.
		AppTestSupport.waitFor(() -> read(server, second) && rows(list).toString().equals("[回款通知 0, 投资成功 1, 注册成功 0]"));
		// Only the tapped message changed, so the other two are still unread on the server.
		assertFalse(read(server, first) || read(server, third));

		// 全标已读
		AppTestSupport.click(page.findViewById(R.id.ll_header_right));
		AppTestSupport.waitFor(() -> read(server, first) && read(server, third)
				&& rows(list).toString().equals("[回款通知 1, 投资成功 1, 注册成功 1]"));
		// With every message read, the unread check leaves the mailInfo dot off.
		assertFalse(unreadDot(app, "mailInfo"));

		// 再打开：已读状态来自服务器
		Activity_MyMessage again = Robolectric.buildActivity(Activity_MyMessage.class).setup().get();
		final ListView list2 = ((PullToRefreshListView) again.findViewById(R.id.lv_myMSG)).getRefreshableView();
		AppTestSupport.waitFor(() -> rows(list2).size() == 3);
		assertEquals("[回款通知 1, 投资成功 1, 注册成功 1]", rows(list2).toString());
	}

	/** App 取红点（checkUnReadMessageAlert）后，红点 pref（“站内信” mailInfo、“推送消息” pushNewsInfo）是否亮着 */
	static boolean unreadDot(JJSApplication app, String pref) {
		final AtomicBoolean done = new AtomicBoolean();
		// Both callbacks only release the wait; the answer is read from the preference the check
		// updates, not from which callback fired.
		app.checkUnReadMessageAlert(app, new TwoWayListener() {
			@Override
			public void onAccept() {
				done.set(true);
			}

			@Override
			public void onReject() {
				done.set(true);
			}
		});
		AppTestSupport.waitFor(done::get);
		// The default false means an unset preference counts as no dot.
		return (Boolean) PreferenceUtils.get(pref, false);
	}

	static boolean read(StubServer server, Message m) {
		synchronized (server.store) {
			return m.read;
		}
	}

	static Entity_MSG message(ListView list, int index) {
		// Adds the two header rows to turn a message index into an adapter position.
		return (Entity_MSG) list.getAdapter().getItem(index + 2);
	}

	/** 每行“标题 已读标志”（去掉两个列表头） */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		if (list.getAdapter() != null) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				// Header rows are not Entity_MSG items, so the instanceof check drops them.
				if (item instanceof Entity_MSG) {
					out.add(((Entity_MSG) item).getMessagetype() + " " + ((Entity_MSG) item).getIsread());
				}
			}
		}
		return out;
	}
}
