/*
 * Robolectric tests cover the news SDK as HostActivity embeds it, working against the stub server.
 * setUp starts the server, clears the SDK user, points the list at the stub site and opens the
 * list with a share handler that records the shared text. tearDown empties the store's comments
 * and favourites under its lock. Page scripts never run, so js calls bridge methods by reflection
 * and tick advances the main-looper clock for delayed and periodic work. Results are read from
 * started intents, toasts, shared preferences and the stub store.
 */
package com.dorlarex.news;

import static com.dorlarex.testing.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belratix.android.MAgent;
import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.R;
import com.belratix.newssdk.activity.AdvertActivity;
import com.belratix.newssdk.activity.CollectViewActivity;
import com.belratix.newssdk.activity.CommentReyActivity;
import com.belratix.newssdk.activity.ShareCommentViewActivity;
import com.belratix.newssdk.activity.ShareContentViewActivity;
import com.belratix.newssdk.fragment.NewsFragment;
import com.belratix.newssdk.share.ShareHelper;
import com.belratix.newssdk.util.UpdateUtils;
import com.dorlarex.activity.Activity_Login;
import com.dorlarex.activity.WebViewContentActivity;
import com.dorlarex.testing.AppTestSupport;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.NewsComment;

/**
 * J. 资讯 SDK：列表、文章页的评论、回复、点赞、删除、收藏、转发、广告、H5 模板更新。
 * 页面不在 WebView 里运行：测试照页面的做法调用 _CPLUSB 桥的方法。
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	/**
	 * The second article's address is built from this one by replacing n1 with n2.
	 */
	private static final String ARTICLE = "https://www.feedhub.example/recom/default/detail.html?id=n1";

	private StubServer server;
	private HostActivity host;
	/**
	 * Set by the share handler registered in setUp; holds the JSON text of the last share.
	 */
	private String shared;
	/**
	 * Kept so tests can recreate, pause or resume the article opened by openArticle.
	 */
	private ActivityController<ShareContentViewActivity> articleController;

	@Before
	public void setUp() {
		server = AppTestSupport.server();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every test starts logged out; postComment depends on this to reach the login page.
		NewsSdk.setUserInfo(null);
		NewsSdk.setListUrl("https://www.feedhub.example/recom/default/list.html");
		host = Robolectric.buildActivity(HostActivity.class).setup().get();
		host.openNews(new ShareHelper() {
			@Override
			public void share(String content, android.content.Context ctx) {
				shared = content;
			}
		});
		// Runs the pending fragment commit from openNews, so the list fragment has its view when a
		// test starts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		// Takes the store's monitor, the same lock the template test uses when it edits the store.
		synchronized (server.store) {
			server.store.newsComments.clear();
			server.store.newsFavourites.clear();
		}
	}

	/** 页面调用 _CPLUSB 桥的方法 */
	static Object js(WebView webView, String name, Object... args) throws Exception {
		// The bridge is the object the page registered under that name; the first public method
		// with a matching name and argument count is invoked.
		Object bridge = shadowOf(webView).getJavascriptInterface("_CPLUSB");
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				// Without this, invoking a public method of a non-public bridge class from outside
				// its package throws IllegalAccessException.
				m.setAccessible(true);
				return m.invoke(bridge, args);
			}
		}
		throw new AssertionError("no bridge method " + name);
	}

	/** 让主线程的时钟一秒一秒往前走，直到条件成立（延时的提交、每秒取评论数） */
	static void tick(BooleanSupplier condition) throws InterruptedException {
		// A 15-second wall-clock limit. Each pass moves the looper clock one second and sleeps 20
		// ms, so background network threads can progress between checks.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Thread.sleep(20);
		}
	}

	private static Intent nextStarted() {
		// Reads from the application-wide queue of started intents, so the caller need not know
		// which context started the activity.
		return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** 文章页：打开后页面报告条目数据 */
	private ShareContentViewActivity openArticle(Intent intent) throws Exception {
		articleController = Robolectric.buildActivity(ShareContentViewActivity.class, intent).setup();
		ShareContentViewActivity article = articleController.get();
		// Reports the item data as the page would once loaded; favouriting, commenting and sharing
		// later use this item.
		js(article.getWebView(), "itemLoadedBroadcast",
				"{\"item_id\":\"n1\",\"title\":\"央行降准0.5个百分点\",\"fmedia\":\"财经日报\",\"_IMAGES\":\"\"}");
		return article;
	}

	/** 写评论：对话框里输入文字后点发送 */
	private static void writeInDialog(DialogFragment dialog, String text) {
		// The dialog's views are reached through its window's decor view.
		View root = dialog.getDialog().getWindow().getDecorView();
		((EditText) root.findViewById(R.id.dialog_comment_content)).setText(text);
		click(root.findViewById(R.id.dialog_comment_send));
	}

	// 116 资讯列表 → 点开文章；重新加载列表，列表地址连不上时显示断网页
	@Test
	public void readNewsListAndOpenArticle() throws Exception {
		// The list fragment's view is the WebView itself, so it is cast directly.
		WebView list = (WebView) host.getSupportFragmentManager().getFragments().get(0).getView();
		assertEquals(NewsSdk.getListUrl(), shadowOf(list).getLastLoadedUrl());
		assertEquals("yes", js(list, "isInApp"));

		js(list, "openItem", "{\"itemid\":\"n1\",\"url\":\"" + ARTICLE + "\",\"set\":\"s1\"}");
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = nextStarted();
		assertEquals(ShareContentViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(ARTICLE, open.getStringExtra("url"));
		// Opening an item also records an analytics event whose data includes the item id.
		assertTrue(MAgent.EVENTS.get(MAgent.EVENTS.size() - 1).data.contains("\"itemid\":\"n1\""));
		ShareContentViewActivity article = openArticle(open);
		assertEquals(ARTICLE, shadowOf(article.getWebView()).getLastLoadedUrl());
		// 带桥的列表页和文章页：链接只在资讯站内打开，别的站点交给浏览器
		for (WebView page : new WebView[] {list, article.getWebView()}) {
			android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();
			// false lets the WebView load site pages itself; true means the client took over and
			// started an ACTION_VIEW intent, which nextStarted consumes on each pass.
			assertFalse(client.shouldOverrideUrlLoading(page, ARTICLE));
			assertTrue(client.shouldOverrideUrlLoading(page, "https://www.example.org/"));
			assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
		}

		// With an empty item id no page is started.
		js(list, "openItem", "{\"itemid\":\"\",\"url\":\"" + ARTICLE + "\",\"set\":\"s1\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, nextStarted());

		// Loading a blank page first makes the wait below detect the reload to the list address.
		list.loadUrl("about:blank");
		js(list, "reloadList");
		AppTestSupport.waitFor(() -> NewsSdk.getListUrl().equals(shadowOf(list).getLastLoadedUrl()));
		// The same list on port 1, which is expected to fail to connect, so the reload falls back
		// to the offline page asset.
		NewsSdk.setListUrl("https://www.feedhub.example:1/recom/default/list.html");
		js(list, "reloadList");
		AppTestSupport.waitFor(() -> "file:///android_asset/headnews_netfail.html".equals(shadowOf(list).getLastLoadedUrl()));
	}

	// 应用自己的资讯详情页 WebViewContentActivity 做文章页：从列表点开即加载文章
	@Test
	public void openArticleInTheAppsNewsPage() throws Exception {
		NewsSdk.getActivityMap().put(NewsSdk.contentKey, new WebViewContentActivity());
		// commitNow makes the new list fragment use the app's article page registered just above.
		host.getSupportFragmentManager().beginTransaction().replace(HostActivity.CONTAINER, new NewsFragment()).commitNow();
		WebView list = (WebView) host.getSupportFragmentManager().getFragments().get(0).getView();
		js(list, "openItem", "{\"itemid\":\"n1\",\"url\":\"" + ARTICLE + "\",\"set\":\"s1\"}");
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = nextStarted();
		assertEquals(WebViewContentActivity.class.getName(), open.getComponent().getClassName());
		WebViewContentActivity article = Robolectric.buildActivity(WebViewContentActivity.class, open).setup().get();
		assertEquals(ARTICLE, shadowOf(article.getWebView()).getLastLoadedUrl());
	}

	// 117 写评论：空内容提示；未登录打开登录页；登录后提交，评论数随之更新
	@Test
	public void postComment() throws Exception {
		ShareContentViewActivity article = openArticle(new Intent().putExtra("url", ARTICLE));
		TextView count = article.findViewById(R.id.action_comment_count);
		// The count is fetched once per second, so the clock is ticked until the first answer
		// shows 0.
		tick(() -> "0".equals(count.getText().toString()));

		click(article.findViewById(R.id.write_comment_layout));
		DialogFragment dialog = article.commentDialog;
		// Sending empty text only shows a toast; nothing is submitted.
		writeInDialog(dialog, "");
		assertEquals("输入内容为空", toast());

		writeInDialog(dialog, "降准利好债市");
		// One second lets the delayed submit run; with no user set it opens the login page and
		// stores nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent login = nextStarted();
		assertEquals(Activity_Login.class.getName(), login.getComponent().getClassName());
		assertTrue(server.store.newsComments.isEmpty());

		NewsSdk.setUserInfo(AppTestSupport.DEMO_USER);
		writeInDialog(dialog, "降准利好债市");
		tick(() -> "评论成功".equals(toast()));
		NewsComment c = server.store.newsComments.get(0);
		assertEquals(Arrays.asList("n1", AppTestSupport.DEMO_USER, "降准利好债市", ARTICLE),
				Arrays.asList(c.itemId, c.uid, c.content, c.url));
		// After a successful post the page is told to reload its comments.
		assertEquals("javascript:loadComments('init')", shadowOf(article.getWebView()).getLastLoadedUrl());
		tick(() -> "1".equals(count.getText().toString()));

		click(article.findViewById(R.id.action_view_comment));
		assertEquals("javascript:doAnchor()", shadowOf(article.getWebView()).getLastLoadedUrl());

		// 转屏时系统重建的评论框没有提交的去处：它关掉，不留下一点发送就崩溃的框
		click(article.findViewById(R.id.write_comment_layout));
		articleController.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(articleController.get().getSupportFragmentManager().findFragmentByTag("dialog"));
	}

	// 118 回复评论（文章页和回复页），点赞、删除评论记在本地，回到文章页时告诉页面
	@Test
	public void replyLikeAndDeleteComment() throws Exception {
		NewsSdk.setUserInfo(AppTestSupport.DEMO_USER);
		ShareContentViewActivity article = openArticle(new Intent().putExtra("url", ARTICLE));
		click(article.findViewById(R.id.write_comment_layout));
		writeInDialog(article.commentDialog, "第一条评论");
		tick(() -> server.store.newsComments.size() == 1);
		String first = server.store.newsComments.get(0).id;

		js(article.getWebView(), "doCommentReply", "{\"commentid\":\"" + first + "\",\"userid\":\"u1\",\"username\":\"财经小王\","
				+ "\"itemid\":\"n1\",\"mainCommentid\":\"" + first + "\"}");
		shadowOf(Looper.getMainLooper()).idle();
		// The reply dialog is found under the same "dialog" tag as the comment dialog.
		DialogFragment replyDialog = (DialogFragment) article.getSupportFragmentManager().findFragmentByTag("dialog");
		writeInDialog(replyDialog, "同意");
		tick(() -> server.store.newsComments.size() == 2);
		// The reply to the first comment stores that comment's id as replyId.
		assertEquals(first, server.store.newsComments.get(1).replyId);

		js(article.getWebView(), "openComments", "{\"clickUrl\":\"" + ARTICLE + "\",\"itemId\":\"n1\",\"replyName\":\"财经小王\","
				+ "\"commentId\":\"" + first + "\"}");
		// The reply page is started for a result, so its intent is read from the for-result queue.
		Intent open = shadowOf(article).getNextStartedActivityForResult().intent;
		CommentReyActivity reply = Robolectric.buildActivity(CommentReyActivity.class, open).setup().get();
		click(reply.findViewById(R.id.replay_comment_layout));
		writeInDialog(reply.replyDialog, "我也同意");
		tick(() -> "回复成功".equals(toast()));
		NewsComment c = server.store.newsComments.get(2);
		assertEquals(Arrays.asList(first, first, "我也同意"), Arrays.asList(c.replyId, c.mainReplyId, c.content));
		android.content.SharedPreferences data = reply.getSharedPreferences("data", 0);
		// After the reply, the shared "data" preferences hold the main comment id and the count
		// string "2".
		assertEquals(Arrays.asList(first, "2"), Arrays.asList(data.getString("mainReplyId", ""), data.getString("cmtSum", "")));

		WebView page = reply.findViewById(R.id.content_web);
		js(page, "doCommentLike", "{\"commentId\":\"" + first + "\",\"supportCount\":\"1\",\"do\":\"like\"}");
		// A like is only recorded locally, as supportCount and isSupport in the same preferences.
		assertEquals(Arrays.asList("1", "1"), Arrays.asList(data.getString("supportCount", ""), data.getString("isSupport", "")));
		js(page, "doCommentDelete", "{\"commentId\":\"" + first + "\"}");
		// Deleting the comment closes the reply page and sets isDelete to "1".
		assertTrue(reply.isFinishing());
		assertEquals("1", data.getString("isDelete", ""));

		// Resuming the article reads those flags and passes them to the page through
		// refreshCommentNo.
		articleController.pause().resume();
		String refresh = shadowOf(article.getWebView()).getLastLoadedUrl();
		assertTrue(refresh, refresh.startsWith("javascript:refreshCommentNo(") && refresh.contains("isDelete"));
	}

	// 119 收藏、取消收藏（登录后同步到服务器），收藏页打开收藏的文章；120 转发
	@Test
	public void favouriteShareAndViewFavourites() throws Exception {
		NewsSdk.setUserInfo(AppTestSupport.DEMO_USER);
		ShareContentViewActivity article = openArticle(new Intent().putExtra("url", ARTICLE));
		click(article.findViewById(R.id.action_favor));
		// The toast shows at once; syncing to the server is asynchronous, so the store is polled
		// afterwards.
		assertEquals("收藏成功!", toast());
		AppTestSupport.waitFor(() -> server.store.newsFavourites.containsKey(AppTestSupport.DEMO_USER));
		assertEquals(Arrays.asList("n1"), server.store.newsFavourites.get(AppTestSupport.DEMO_USER));

		Intent open = new Intent().putExtra("url", ARTICLE.replace("n1", "n2"));
		// Built directly rather than through openArticle, so articleController still refers to the
		// first article.
		ShareContentViewActivity second = Robolectric.buildActivity(ShareContentViewActivity.class, open).setup().get();
		js(second.getWebView(), "itemLoadedBroadcast", "{\"item_id\":\"n2\",\"title\":\"基金净值周报\",\"fmedia\":\"证券时报\"}");
		click(second.findViewById(R.id.action_favor));
		AppTestSupport.waitFor(() -> server.store.newsFavourites.get(AppTestSupport.DEMO_USER).size() == 2);

		click(second.findViewById(R.id.action_repost));
		// Sharing passes the current item's title, id and address to the share handler as JSON.
		JSONObject share = new JSONObject(shared);
		assertEquals(Arrays.asList("基金净值周报", "n2", ARTICLE.replace("n1", "n2")),
				Arrays.asList(share.getString("title"), share.getString("item_id"), share.getString("url")));

		// 评论页（宿主注册的另一种内容页）的分享菜单 → 收藏列表
		ShareCommentViewActivity commentPage = Robolectric.buildActivity(ShareCommentViewActivity.class, open).setup().get();
		js(commentPage.getWebView(), "itemLoadedBroadcast", "{\"item_id\":\"n2\",\"title\":\"基金净值周报\",\"fmedia\":\"证券时报\"}");
		shadowOf(Looper.getMainLooper()).idle();
		click(commentPage.findViewById(R.id.linear_share));
		// The share popup's btn_camera_pop_album button leads to the favourites page.
		click(shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_camera_pop_album));
		Intent toFavourites = nextStarted();
		assertEquals(CollectViewActivity.class.getName(), toFavourites.getComponent().getClassName());
		CollectViewActivity favourites = Robolectric.buildActivity(CollectViewActivity.class, toFavourites).setup().get();
		WebView page = favourites.findViewById(R.id.content_web);
		assertEquals("https://www.feedhub.example/recom/default/favorite.html", shadowOf(page).getLastLoadedUrl());
		// The favourites page gets the favourite ids as one comma-joined string, in either order.
		assertTrue(new JSONObject((String) js(page, "_getAppInfo")).getString("il").matches("n1,n2|n2,n1"));
		js(page, "openItem", "{\"itemid\":\"n2\",\"url\":\"" + ARTICLE.replace("n1", "n2") + "\",\"tt\":\"基金净值周报\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShareContentViewActivity.class.getName(), nextStarted().getComponent().getClassName());
		// 收藏页带着桥：链接只在资讯站内打开，别的站点交给浏览器
		android.webkit.WebViewClient pageClient = shadowOf(page).getWebViewClient();
		assertFalse(pageClient.shouldOverrideUrlLoading(page, ARTICLE));
		assertTrue(pageClient.shouldOverrideUrlLoading(page, "https://www.example.org/"));
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

		// Clicking favour again removes n2; the toast is immediate, and the server-side removal is
		// reported by a second toast later.
		click(second.findViewById(R.id.action_favor));
		assertEquals("取消收藏!", toast());
		AppTestSupport.waitFor(() -> server.store.newsFavourites.get(AppTestSupport.DEMO_USER).size() == 1);
		tick(() -> "取消收藏成功".equals(toast()));
	}

	// 121 文章页里的广告
	@Test
	public void openAdvertFromNewsPage() throws Exception {
		ShareContentViewActivity article = openArticle(new Intent().putExtra("url", ARTICLE));
		// The advert address is passed through the intent and loaded into the advert page's
		// WebView.
		js(article.getWebView(), "openAdvert", "{\"url\":\"https://www.feedhub.example/activity/1\"}");
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = nextStarted();
		assertEquals(AdvertActivity.class.getName(), open.getComponent().getClassName());
		AdvertActivity ad = Robolectric.buildActivity(AdvertActivity.class, open).setup().get();
		WebView page = ad.findViewById(R.id.wv_advert_activity);
		assertEquals("https://www.feedhub.example/activity/1", shadowOf(page).getLastLoadedUrl());
	}

	// 122 H5 模板：首次下载解压，服务器换了版本时重新下载
	@Test
	public void updateTemplates() throws Exception {
		File list = new File(UpdateUtils.rootPath + "h5/list.html");
		// No call here starts the first download, so the test waits for the unpacked list file to
		// appear.
		AppTestSupport.waitFor(() -> list.exists() && list.length() > 0);
		assertTrue(new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8).contains("<h1>资讯</h1>"));

		String version;
		// The version and the list file are changed under the store's lock; the version is
		// restored in finally.
		synchronized (server.store) {
			version = server.store.templates.version;
			server.store.templates.version = "20240701";
			server.store.templates.files.put("list.html", "<h1>资讯 新版</h1>");
		}
		try {
			// A different server version makes the check download and unpack the templates again.
			UpdateUtils.checkUpdate(host);
			AppTestSupport.waitFor(() -> new String(readQuietly(list), StandardCharsets.UTF_8).contains("新版"));
			// 版本号在解压之后才存
			AppTestSupport.waitFor(() -> "20240701".equals(host.getSharedPreferences("VERSION", 0).getString("version", "")));
			assertEquals("20240701", host.getSharedPreferences("VERSION", 0).getString("version", ""));
		} finally {
			synchronized (server.store) {
				server.store.templates.version = version;
			}
		}
	}

	/**
	 * Returns an empty array when reading fails, so polling conditions don't throw while the file
	 * is missing or being written.
	 */
	private static byte[] readQuietly(File f) {
		try {
			return Files.readAllBytes(f.toPath());
		} catch (java.io.IOException e) {
			return new byte[0];
		}
	}
}
