/*
 * Covers the generic web page activity and the static rule and help screens against a stub server.
 * Each web page type is launched, the URL its WebView last loaded is read from the shadow,
 * normalised, looked up in the server's page table and fetched over HTTP to check the page title.
 * Other tests call the page's jjs JavaScript interface by reflection, as page scripts would, and
 * check which activity each call starts. They also probe the WebViewClient to see which links stay
 * in the page. The web page tests build activities with create only, so the first loaded URL is
 * still the one read.
 */
package com.dorlarex.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_AssistCenter;
import com.dorlarex.activity.Activity_CommonNews_Detail;
import com.dorlarex.activity.Activity_FeedBack;
import com.dorlarex.activity.Activity_Notice;
import com.dorlarex.activity.Activity_Rule_Award;
import com.dorlarex.activity.Activity_Rule_Certification;
import com.dorlarex.activity.Activity_Rule_Experience;
import com.dorlarex.activity.Activity_Rule_Interest;
import com.dorlarex.activity.Activity_Rule_Invite;
import com.dorlarex.activity.Activity_Rule_RedPacket;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * 协议、规则、常见问题、信息披露、网贷知识：网页 N 加载的地址在服务器上是对应的页面；
 * 静态的规则页显示规则，帮助中心点开问题看到回答；页面里的 JS 可打开常见问题、公告列表和意见反馈。
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

	/** 各网页类型：协议和规则（job 100）、常见问题（58/66/87）、信息披露（67）、网贷知识（70） */
	private static final int[] TYPES = {11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 22, 23, 24, 25, 29, 31, 32, 33, 34, 35, 36, 37,
			50, 52, 53, 54, 55, 56, 57, 58, 59, 61, 65, 66, 67, 69, 70, 86, 87};

	@Test
	public void webPagesLoadTheirPageFromTheServer() throws IOException {
		StubServer server = AppTestSupport.server();
		AppTestSupport.loginWithUserInfo(AppTestSupport.DEMO_USER, AppTestSupport.DEMO_PASSWORD);
		// Each type gets its own fresh activity; the title extra is the same for all, since only
		// the loaded URL is checked.
		for (int type : TYPES) {
			String url = loadedUrl(Robolectric.buildActivity(Activity_Agreement.class,
					new Intent().putExtra("type", type).putExtra("title", "协议")).create().get());
			// Runs of slashes are collapsed so the path matches the server's page keys; for
			// example "/x//y" becomes "/x/y".
			String path = new URL(url).getPath().replaceAll("/{2,}", "/");
			String title = server.store.pages.get(path);
			// The message names the type and URL so a failure points at the entry; a null title
			// means the server has no page at that path.
			assertTrue(type + " " + url, title != null && fetch(url).contains("<title>" + title + "</title>"));
		}
		// 带用户编号的页面写上用户名
		String bank = loadedUrl(Robolectric.buildActivity(Activity_Agreement.class, new Intent().putExtra("type", 36)).create().get());
		assertTrue(fetch(bank).contains("用户：" + AppTestSupport.DEMO_USER));
	}

	@Test
	public void staticRuleAndHelpPagesShowTheirText() {
		assertTrue(text(Activity_Rule_Award.class).contains("单笔投资仅能使用1个红包"));
		assertTrue(text(Activity_Rule_RedPacket.class).contains("红包"));
		assertTrue(text(Activity_Rule_Experience.class).contains("体验金"));
		assertTrue(text(Activity_Rule_Interest.class).contains("加息券"));
		assertTrue(text(Activity_Rule_Certification.class).contains("年满18周岁"));
		assertTrue(text(Activity_Rule_Invite.class).contains("我邀请的好友"));

		// 帮助中心：点开一个问题看到回答
		Activity_AssistCenter help = Robolectric.buildActivity(Activity_AssistCenter.class).setup().get();
		ExpandableListView list = (ExpandableListView) help.findViewById(R.id.main_expandablelistview);
		ExpandableListAdapter questions = list.getExpandableListAdapter();
		assertEquals(33, questions.getGroupCount());
		assertEquals("如何成为示例平台的注册用户？", questions.getGroup(0));
		// Clicking with the group view and id expands the group the way a tap does, so
		// isGroupExpanded tests the click handling and not a direct expand call.
		list.performItemClick(questions.getGroupView(0, false, null, list), 0, questions.getGroupId(0));
		assertTrue(list.isGroupExpanded(0));
		assertTrue(((String) questions.getChild(0, 0)).contains("点击“注册”按钮即可成为示例平台注册用户"));
	}

	@Test
	public void pageScriptsOpenFaqNoticesAndFeedback() throws Exception {
		AppTestSupport.server();
		Activity_Agreement page = Robolectric.buildActivity(Activity_Agreement.class,
				new Intent().putExtra("type", 58).putExtra("title", "常见问题")).create().get();
		// The FAQ URL's path is swapped for another page on the same host, giving a same-site URL
		// to hand to the bridge.
		String faq = loadedUrl(page).replace("/commonproblems", "/topup");

		// goFAQPage should start a new type 26 page that loads exactly the given URL; this is
		// checked by launching the started intent.
		bridge(page, "goFAQPage", faq);
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(26, intent.getIntExtra("type", 0));
		assertEquals("常见问题", intent.getStringExtra("title"));
		assertEquals(faq, loadedUrl(Robolectric.buildActivity(Activity_Agreement.class, intent).create().get()));

		// Methods with no arguments are looked up with an empty parameter list, because bridge
		// builds one String parameter per argument.
		bridge(page, "goNoticeListPage");
		assertEquals(Activity_Notice.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		bridge(page, "goNewsListPage");
		assertEquals(1, shadowOf(page).getNextStartedActivity().getIntExtra("type", 0));
		bridge(page, "goFeedbackPage");
		assertEquals(Activity_FeedBack.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theBridgeServesOnlyTheSiteThePageOpened() {
		AppTestSupport.server();
		// 明文的第三方页面（新浪微博）没有 jjs
		Activity_Agreement weibo = Robolectric.buildActivity(Activity_Agreement.class, new Intent().putExtra("type", 21)).create().get();
		// No jjs interface is registered for type 21, so that page's scripts cannot reach the
		// bridge.
		assertNull(shadowOf((WebView) weibo.findViewById(R.id.wv_agreement)).getJavascriptInterface("jjs"));
		// 本站页面里的链接：本站的留在页面里，别的站点在没有桥的资讯页里打开
		Activity_Agreement page = Robolectric.buildActivity(Activity_Agreement.class,
				new Intent().putExtra("type", 58).putExtra("title", "常见问题")).create().get();
		WebView view = (WebView) page.findViewById(R.id.wv_agreement);
		WebViewClient client = shadowOf(view).getWebViewClient();
		// False for the same-site link lets the WebView load it in place; true for the foreign
		// link means the app handled it by starting another activity, which is checked next.
		assertFalse(client.shouldOverrideUrlLoading(view, loadedUrl(page).replace("/commonproblems", "/topup")));
		assertTrue(client.shouldOverrideUrlLoading(view, "https://www.example.org/"));
		Intent other = shadowOf(page).getNextStartedActivity();
		assertEquals(Activity_CommonNews_Detail.class.getName(), other.getComponent().getClassName());
		assertEquals("https://www.example.org/", other.getStringExtra("url"));
	}

	/** 页面加载的地址（在 onResume 调页面 JS 之前读） */
	static String loadedUrl(Activity_Agreement page) {
		return shadowOf((WebView) page.findViewById(R.id.wv_agreement)).getLastLoadedUrl();
	}

	/** 像页面里的 JS 那样调用 jjs 对象的方法 */
	static void bridge(Activity_Agreement page, String method, String... args) throws Exception {
		Object jjs = shadowOf((WebView) page.findViewById(R.id.wv_agreement)).getJavascriptInterface("jjs");
		// Every argument is a String, so the signature is built as that many String parameters; a
		// method with other parameter types is not found, and getMethod throws
		// NoSuchMethodException.
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		java.lang.reflect.Method m = jjs.getClass().getMethod(method, types);
		// setAccessible lets the call go through even when the interface object's class is not
		// public, a case in which reflection would otherwise refuse to invoke its public methods.
		m.setAccessible(true);
		m.invoke(jjs, (Object[]) args);
	}

	static String text(Class<? extends Activity> type) {
		// setup runs the lifecycle up to resume, so the static text is in the decor view before it
		// is read.
		Activity a = Robolectric.buildActivity(type).setup().get();
		return AppTestSupport.textOf(a.getWindow().getDecorView());
	}

	static String fetch(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Any status other than 200 fails with the URL as the message, before the body is read.
		assertEquals(url, 200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			// The body is decoded as UTF-8 so the Chinese titles and names compare correctly.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
