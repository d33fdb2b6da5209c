/*
 * Tests the notice screen's two tabs against the stub server: the web-notice list and the
 * dynamic-news list. fragment and list find a tab's fragment and unwrap the ListView inside its
 * PullToRefreshListView, and titles reads the rows back. The first test opens a detail page from
 * each list and checks the intent extras and the URL the WebView loads. The second test adds a
 * notice whose issue time is one minute ahead and checks that it stays hidden until the store's
 * clock passes it. It removes the notice again in finally.
 */
package com.dorlarex.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;

import com.dorlarex.activity.Activity_CommonNews_Detail;
import com.dorlarex.activity.Activity_Notice;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_News;
import com.dorlarex.fragment.Fragment_Notice_Dynamic;
import com.dorlarex.fragment.Fragment_Notice_Web;
import com.dorlarex.testing.AppTestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.Notice;

/**
 * 网站公告 / 最新动态：两个标签各列出服务器上已发布的条目（置顶在前、新的在前），点一条进详情页加载它的地址。
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	@Test
	public void noticesAndNewsListAndOpenTheirDetail() {
		StubServer server = AppTestSupport.server();
		Activity_Notice notice = Robolectric.buildActivity(Activity_Notice.class, new Intent()).setup().get();
		final ListView web = list(notice, Fragment_Notice_Web.class, R.id.lv_notice_web);
		// The list loads asynchronously, so the test waits until exactly three titles are present
		// before comparing their order.
		AppTestSupport.waitFor(() -> titles(web).size() == 3);
		assertEquals("[关于系统升级维护的公告, 新手专享项目上线, 存管账户开通指引]", titles(web).toString());
		// 看过公告列表，首页公告红点随之消失
		JJSApplication app = (JJSApplication) notice.getApplication();
		// After the list loads, the store's noticeSeen map, keyed by the application's deviceId,
		// must hold the value of the newest notice.
		assertEquals(server.store.newestNotice(), (long) server.store.noticeSeen.get(app.deviceId));

		// Position 1 counts the pull-to-refresh header at index 0, so this clicks the first title,
		// the maintenance notice whose detail URL ends in id=1.
		web.performItemClick(null, 1, 1);
		Intent detail = shadowOf(notice).getNextStartedActivity();
		assertEquals(Activity_CommonNews_Detail.class.getName(), detail.getComponent().getClassName());
		assertEquals("bulletin", detail.getStringExtra("tag"));
		assertEquals("关于系统升级维护的公告", detail.getStringExtra("title"));
		// The detail activity is built from the captured intent so the url extra can be compared
		// with what its WebView actually loaded.
		Activity_CommonNews_Detail page = Robolectric.buildActivity(Activity_CommonNews_Detail.class, detail).setup().get();
		WebView wv = (WebView) page.findViewById(R.id.wv_commonnews_detail);
		assertEquals(detail.getStringExtra("url"), shadowOf(wv).getLastLoadedUrl());
		assertEquals(true, detail.getStringExtra("url").endsWith("/notice/detail?id=1"));

		// 最新动态标签
		notice.findViewById(R.id.rb_notice_dynamic).performClick();
		final ListView news = list(notice, Fragment_Notice_Dynamic.class, R.id.lv_notice_dynamic);
		AppTestSupport.waitFor(() -> titles(news).size() == 2);
		assertEquals("[风险测评功能上线, 平台运营月报]", titles(news).toString());
		// With the header at 0, position 2 is the second news row, the monthly report, whose
		// detail id is 4.
		news.performItemClick(null, 2, 2);
		detail = shadowOf(notice).getNextStartedActivity();
		assertEquals("dynamic", detail.getStringExtra("tag"));
		assertEquals(true, detail.getStringExtra("url").endsWith("/notice/detail?id=4"));
	}

	@Test
	public void onlyIssuedNoticesAreListedAndPagingKeepsRows() {
		StubServer server = AppTestSupport.server();
		Notice later = new Notice();
		// Changes to the shared store are made while holding its monitor. The issueTime of now +
		// 60000 ms puts the notice one minute in the future, so it is not yet listed.
		synchronized (server.store) {
			later.id = server.store.nextId("notice");
			later.type = "1";
			later.title = "春节放假安排";
			later.contentBrief = "春节期间客服时间调整。";
			later.content = "春节期间客服时间为 10:00-16:00。";
			later.issueTime = server.store.now() + 60000L;
			server.store.notices.add(later);
		}
		try {
			Activity_Notice notice = Robolectric.buildActivity(Activity_Notice.class, new Intent()).setup().get();
			Fragment_Notice_Web fragment = fragment(notice, Fragment_Notice_Web.class);
			final ListView web = list(notice, Fragment_Notice_Web.class, R.id.lv_notice_web);
			AppTestSupport.waitFor(() -> titles(web).size() == 3);

			// 第 2 页没有数据：提示“暂无数据”，已显示的条目留着
			fragment.onPullUpToRefresh(null);
			AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(notice.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
			assertEquals(3, titles(web).size());

			// 到了发布时间，下拉刷新后出现在最前（非置顶里最新）
			synchronized (server.store) {
				// Advancing the store clock by 61000 ms moves it 1000 ms past the new notice's
				// issue time of now + 60000.
				server.store.advance(61000L);
			}
			fragment.onPullDownToRefresh(null);
			AppTestSupport.waitFor(() -> titles(web).size() == 4);
			// The pinned maintenance notice stays first, and the newly issued notice goes ahead of
			// the two older ones.
			assertEquals("[关于系统升级维护的公告, 春节放假安排, 新手专享项目上线, 存管账户开通指引]", titles(web).toString());
		} finally {
			// The removal runs even when an assertion fails, so the store does not keep the added
			// notice after this test.
			synchronized (server.store) {
				server.store.notices.remove(later);
			}
		}
	}

	/**
	 * Returns the first fragment of the requested class from the activity's support fragment
	 * manager. If none is attached, it fails with an AssertionError that names the class.
	 */
	static <T extends Fragment> T fragment(Activity_Notice notice, Class<T> type) {
		for (Fragment f : notice.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	static ListView list(Activity_Notice notice, Class<? extends Fragment> type, int id) {
		// getRefreshableView unwraps the pull-to-refresh widget to the ListView whose adapter
		// holds the rows.
		return ((PullToRefreshListView) fragment(notice, type).getView().findViewById(id)).getRefreshableView();
	}

	/** 列表里的标题（去掉下拉刷新的头） */
	static List<String> titles(ListView list) {
		List<String> out = new ArrayList<>();
		// An adapter that has not been set yet gives an empty list. This keeps the waitFor
		// conditions false instead of throwing.
		if (list.getAdapter() != null) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				// Only Entity_News items are kept, so non-news adapter items such as the header
				// are skipped.
				if (item instanceof Entity_News) {
					out.add(((Entity_News) item).getTitle());
				}
			}
		}
		return out;
	}
}
