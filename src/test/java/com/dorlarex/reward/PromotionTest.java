/*
 * Checks the promotion entry points: the draggable float icon on the home and red-packet pages,
 * the advert popup on the "mine" tab, the growth diary, and the daily raffle. Views and dialogs
 * are found by walking the view tree. A share is read back from ShareSDK.SHARES after picking QQ
 * on the share sheet. Links are fetched over HTTP with open(), the way a friend's browser would
 * fetch them. WebView pages are driven through their "jjs" JavaScript interface, which callJs()
 * calls by reflection. Tests that change server.store put it back in a finally block.
 */
package com.dorlarex.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.dorlarex.activity.Activity_Activities;
import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_Login;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_MyRedPacket;
import com.dorlarex.activity.Activity_SignIn;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.views.DraggableAdView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import stubserver.model.FloatIcon;
import stubserver.model.RedMoneyShare;
import stubserver.model.User;

/**
 * 推广入口：浮动图标（网页、要登录的 App 内页面、分享红包）、“我的”页弹窗、成长日记页面和分享、天天抽大奖（首页入口随服务器的活动状态）。
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
	private static final String PASSWORD = "Test1234";

	/** 页面上的浮动图标，出来之前为 null */
	private static View floatIcon(View root) {
		// Depth-first search that returns the first visible DraggableAdView. Only the view's own
		// visibility is checked, not its ancestors'.
		if (root instanceof DraggableAdView && root.getVisibility() == View.VISIBLE) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				// Children are searched in index order, and the first hit ends the search.
				View v = floatIcon(((ViewGroup) root).getChildAt(i));
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	private static View waitForFloatIcon(final Activity page) {
		// The icon appears only after the server answers, so the test waits for it, then searches
		// once more to return it.
		AppTestSupport.waitFor(() -> floatIcon(page.getWindow().getDecorView()) != null);
		return floatIcon(page.getWindow().getDecorView());
	}

	/** 在分享面板上选 QQ，回分享出去的链接 */
	private static String shareToQQ() {
		Dialog sheet = ShadowDialog.getLatestDialog();
		GridView platforms = (GridView) sheet.findViewById(R.id.share_gridview);
		assertNotNull(platforms);
		// The share count must rise by exactly one, so the last record is the one this click
		// produced.
		int before = ShareSDK.SHARES.size();
		// Position 3 of the platform grid must be QQ, which the asserts below check.
		platforms.performItemClick(null, 3, 3);
		assertEquals(before + 1, ShareSDK.SHARES.size());
		ShareSDK.Record r = ShareSDK.SHARES.get(ShareSDK.SHARES.size() - 1);
		assertEquals("QQ", r.platform);
		// The shared link is the title URL of the share parameters.
		return r.params.getTitleUrl();
	}

	/** 像好友的浏览器那样打开链接 */
	static String open(String url) throws Exception {
		// Reads the whole body into memory and decodes it as UTF-8; try-with-resources closes the
		// stream even when reading fails.
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read() returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	private static Intent next(Activity page) {
		return shadowOf(page).getNextStartedActivity();
	}

	private static Object jsBridge(Activity_Agreement page) {
		WebView web = (WebView) page.findViewById(R.id.wv_agreement);
		// The page registers its bridge object under the name "jjs", the name page scripts use.
		return shadowOf(web).getJavascriptInterface("jjs");
	}

	private static void callJs(Activity_Agreement page, String method, Object... args) throws Exception {
		Object bridge = jsBridge(page);
		// Picks the first declared method with a matching name and argument count; argument types
		// are not compared.
		for (Method m : bridge.getClass().getDeclaredMethods()) {
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				// setAccessible allows non-public bridge methods to be called; an exception thrown
				// inside comes back wrapped by invoke().
				m.setAccessible(true);
				m.invoke(bridge, args);
				return;
			}
		}
		// Fails the test when the bridge has no method that matches.
		throw new AssertionError("no js method " + method);
	}

	@Test
	public void homeFloatIconOpensItsPageAndGatedLinksAskForLoginFirst() {
		final StubServer server = AppTestSupport.server();
		Activity_Main home = Robolectric.buildActivity(Activity_Main.class).setup().get();
		// With the server's default icons, the first icon opens a web page.
		waitForFloatIcon(home).performClick();
		Intent web = next(home);
		assertEquals(Activity_Agreement.class.getName(), web.getComponent().getClassName());
		// Type 28 and a URL ending in /activity/2 are what the default icon links to.
		assertEquals(28, web.getIntExtra("type", 0));
		assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("/activity/2"));

		// 图标换成“签到”（要登录）：未登录时先登录，登录成功后进签到页
		FloatIcon signIn = new FloatIcon();
		// linktype "22" selects the sign-in page, and the same number comes back as the request
		// code of the login started for it. The icon goes in at index 0, ahead of the default.
		signIn.locationType = "1";
		signIn.openType = "1";
		signIn.linktype = "22";
		signIn.image = "/upload/float/sign_120x120.png";
		synchronized (server.store) {
			server.store.floatIcons.add(0, signIn);
		}
		try {
			// A fresh home page reads the icon list again.
			Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
			waitForFloatIcon(main).performClick();
			ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(Activity_Login.class.getName(), login.intent.getComponent().getClassName());
			assertEquals(22, login.requestCode);
			// Returning RESULT_OK from login lets the page go on to the sign-in page.
			shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
			assertEquals(Activity_SignIn.class.getName(), next(main).getComponent().getClassName());
		} finally {
			// Removing the icon in finally keeps it out of the store even if an assertion above
			// fails.
			synchronized (server.store) {
				server.store.floatIcons.remove(signIn);
			}
		}
	}

	private static Dialog advert() {
		// Returns the first showing dialog that holds the advert image, skipping others such as an
		// update prompt.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.iv_ad) != null) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void minePopupShowsTheAdvertAndOpensItsModule() {
		StubServer server = AppTestSupport.server();
		User u = AppTestSupport.newUser(server, PASSWORD);
		AppTestSupport.loginWithUserInfo(u.loginname, PASSWORD);

		// The "index" extra "2" opens the "mine" tab, where the popup appears.
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class, new Intent().putExtra("index", "2")).setup().get();
		// 启动时也可能弹出版本更新，广告弹窗不一定在最上面
		final Dialog[] ad = new Dialog[1];
		// The one-element array lets the lambda keep the dialog it found.
		AppTestSupport.waitFor(() -> (ad[0] = advert()) != null);
		// 这期弹窗（不限次数）已显示过一次
		assertEquals("AD2024VIP", PreferenceUtils.get(main, "flagcode_ma", ""));
		assertEquals(1, PreferenceUtils.get(main, "showcount_ma", 0));
		// Clicking the image opens the module the advert links to.
		ad[0].findViewById(R.id.iv_ad).performClick();
		assertEquals(Activity_Activities.class.getName(), next(main).getComponent().getClassName());
	}

	@Test
	public void redPacketPageIconSharesARedPacketLink() throws Exception {
		final StubServer server = AppTestSupport.server();
		final User u = AppTestSupport.newUser(server, PASSWORD);
		// The nickname is what the friend sees on the shared page.
		u.petName = "分享人";
		AppTestSupport.login(u.loginname, PASSWORD);

		Activity_MyRedPacket page = Robolectric.buildActivity(Activity_MyRedPacket.class).setup().get();
		waitForFloatIcon(page).performClick();
		// The click loads data first, so the test waits until the share sheet with its platform
		// grid is up.
		AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview) != null);
		String url = shareToQQ();
		// The link points at the server's red-money share path.
		assertTrue(url, url.contains("/share/redmoney/"));

		// 好友打开链接
		String friendSees = open(url);
		assertTrue(friendSees.contains("分享人送您一个红包"));
		synchronized (server.store) {
			// The newest share record belongs to this user and counts the single open above.
			RedMoneyShare share = server.store.redMoneyShares.get(server.store.redMoneyShares.size() - 1);
			assertEquals(u.userId, share.userId);
			assertEquals(1, share.views);
		}
	}

	@Test
	public void growthDiaryShowsMyFootprintsAndCanBeShared() throws Exception {
		StubServer server = AppTestSupport.server();
		User u = AppTestSupport.newUser(server, PASSWORD);
		u.petName = "成长者";
		// 300 coins appear on the diary page as growth value 300.
		ExchangeTest.coins(server, u, 300);
		AppTestSupport.loginWithUserInfo(u.loginname, PASSWORD);

		// “我的”第四栏“成长日记”
		ActivityController<Activity_Agreement> controller = Robolectric.buildActivity(Activity_Agreement.class,
				new Intent().putExtra("type", 30).putExtra("title", "成长日记")).create();
		// Only create() has run, so the URL read next is the one loaded while the page was
		// created.
		Activity_Agreement page = controller.get();
		String url = shadowOf((WebView) page.findViewById(R.id.wv_agreement)).getLastLoadedUrl();
		controller.start().resume();
		// The diary URL carries the logged-in user's id.
		assertTrue(url, url.endsWith("/getMyMoneyTime.action?userId=" + u.userId));
		String diary = open(url);
		assertTrue(diary, diary.contains("成长者"));
		assertTrue(diary, diary.contains("成长值 300"));

		// 页面上的“分享”调 jjs.share(url)
		callJs(page, "share", url);
		// The share sheet opened through the bridge shares exactly the diary URL.
		assertEquals(url, shareToQQ());
	}

	@Test
	public void homeRaffleTileFollowsTheServersRaffle() {
		StubServer server = AppTestSupport.server();
		// The store's raffle starts with status "1", which the tile shows as running.
		Activity_Main home = homeWithBothAnswers();
		assertEquals(View.VISIBLE, home.findViewById(R.id.iv_zhuangtai_ing).getVisibility());
		AppTestSupport.click(home.findViewById(R.id.rl_home6));
		Intent raffle = next(home);
		// The tile opens the raffle page as type 88, carrying both URLs from the home data.
		assertEquals(88, raffle.getIntExtra("type", 0));
		assertTrue(raffle.getStringExtra("raffleUrl").endsWith(":9129/raffle"));
		assertTrue(raffle.getStringExtra("raffleShareUrl").endsWith(":9129/raffleshare"));

		// 活动结束后：首页显示已结束，点了只提示
		synchronized (server.store) {
			// Status "3" makes the home page show the raffle as ended.
			server.store.raffle.status = "3";
		}
		try {
			// Home is rebuilt so it fetches the new status.
			home = homeWithBothAnswers();
			assertEquals(View.VISIBLE, home.findViewById(R.id.iv_zhuangtai_end).getVisibility());
			AppTestSupport.click(home.findViewById(R.id.rl_home6));
			// An ended raffle only gets a notice and starts nothing.
			assertTrue(AppTestSupport.dialogText().contains("本期活动结束了"));
			assertEquals(null, next(home));
		} finally {
			synchronized (server.store) {
				// Restores status "1" even when an assertion fails.
				server.store.raffle.status = "1";
			}
		}
	}

	/** 首页，等 banner 和推荐项目两个回答都到 */
	private static Activity_Main homeWithBothAnswers() {
		// The welcome image hiding and the list reaching 3 rows are taken as both answers having
		// arrived.
		Activity_Main home = Robolectric.buildActivity(Activity_Main.class).setup().get();
		AppTestSupport.waitFor(() -> home.findViewById(R.id.iv_zhuangtai_welcome).getVisibility() == View.GONE
				&& ((ListView) home.findViewById(R.id.lv_fragmenthome)).getCount() == 3);
		return home;
	}

	@Test
	public void raffleOpensWithTheUserAndSharesItsLink() throws Exception {
		StubServer server = AppTestSupport.server();
		User u = AppTestSupport.newUser(server, PASSWORD);
		AppTestSupport.loginWithUserInfo(u.loginname, PASSWORD);
		// 首页数据里带的抽奖状态（首页保存到这几个设置里）
		Activity_Agreement activity = Robolectric.buildActivity(Activity_Agreement.class,
				new Intent().putExtra("type", 27).putExtra("title", "精彩活动").putExtra("url", "https://www.lending.example:9129/activity/2")).setup().get();
		// The settings are written after the page is built; they only need to be in place before
		// the bridge call reads them.
		PreferenceUtils.put(activity, "raffleStatus", "1");
		PreferenceUtils.put(activity, "raffleUrl", "https://www.lending.example:9129/raffle");
		PreferenceUtils.put(activity, "raffleShareUrl", "https://www.lending.example:9129/raffleshare");

		// 活动页上的“天天抽大奖”
		callJs(activity, "goRaffleActivity");
		Intent raffle = next(activity);
		assertEquals(88, raffle.getIntExtra("type", 0));
		// Only create() runs first, so the captured URL is the one loaded on creation.
		ActivityController<Activity_Agreement> controller = Robolectric.buildActivity(Activity_Agreement.class, raffle).create();
		Activity_Agreement page = controller.get();
		String url = shadowOf((WebView) page.findViewById(R.id.wv_agreement)).getLastLoadedUrl();
		controller.start().resume();
		// The raffle URL is opened with the user's id added as a query parameter.
		assertEquals("https://www.lending.example:9129/raffle?userId=" + u.userId, url);
		// The server answers that URL with a page naming this user.
		assertTrue(open(url).contains(u.loginname));

		// 右上角“分享”
		AppTestSupport.click(page.findViewById(R.id.ll_header_right));
		// The header's share button shares the stored raffle share URL unchanged.
		assertEquals("https://www.lending.example:9129/raffleshare", shareToQQ());

		// 活动结束后只提示
		PreferenceUtils.put(activity, "raffleStatus", "3");
		callJs(activity, "goRaffleActivity");
		assertTrue(AppTestSupport.dialogText().contains("本期活动结束了"));
		assertEquals(null, next(activity));
	}
}
