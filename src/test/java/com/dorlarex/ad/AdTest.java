/*
 * Exercises the ad SDK inside HostActivity. showAd asks the host for an ad at a code id, as a
 * splash or as a feed, and waits until a new fragment of the expected type replaces whatever was
 * in the container. The splash test clicks the image, checks the click event recorded by MAgent
 * and the content activity it starts, shares from there, and then shows an empty slot. The feed
 * test checks row contents and click behaviour. shared captures what the ShareHelper receives so
 * the share JSON can be parsed, and setUp starts the server and a host for each test.
 */
package com.dorlarex.ad;

import static com.dorlarex.testing.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belratix.adagent.R;
import com.belratix.adagent.callback.AdCallback;
import com.belratix.adagent.fragment.FeedFragment;
import com.belratix.adagent.fragment.ScreamFragment;
import com.belratix.android.MAgent;
import com.belratix.newssdk.activity.AdShareActivity;
import com.belratix.newssdk.share.ShareHelper;
import com.dorlarex.news.HostActivity;
import com.dorlarex.testing.AppTestSupport;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * K. 广告 SDK：按广告位取广告，开屏图片广告点开内容页并分享，信息流广告。
 */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
	/**
	 * Host built fresh in setUp for each test; every ad request goes through it.
	 */
	private HostActivity host;
	/**
	 * Last content handed to the ShareHelper passed to showAd; null until a share happens.
	 */
	private String shared;

	@Before
	public void setUp() {
		AppTestSupport.server();
		host = Robolectric.buildActivity(HostActivity.class).setup().get();
	}

	/** 请求广告位的广告，等到它显示出来 */
	private <T extends Fragment> T showAd(String codeId, boolean feed, Class<T> type) {
		// The current fragment is remembered so the wait needs a different instance, not just a
		// fragment of the right type left over from an earlier request.
		Fragment before = host.getSupportFragmentManager().findFragmentById(HostActivity.CONTAINER);
		host.showAd(codeId, feed, new ShareHelper() {
			@Override
			public void share(String content, android.content.Context ctx) {
				shared = content;
			}
		});
		AppTestSupport.waitFor(() -> {
			Fragment f = host.getSupportFragmentManager().findFragmentById(HostActivity.CONTAINER);
			return f != before && type.isInstance(f);
		});
		return type.cast(host.getSupportFragmentManager().findFragmentById(HostActivity.CONTAINER));
	}

	private static Intent nextStarted() {
		// Reads started activities from the application's shadow rather than the host's, so starts
		// made through the application context are found too.
		return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	// 123、124、126 开屏广告：显示图片，点击上报并打开广告内容页，内容页分享；广告位上没有广告时不可点击
	@Test
	public void loadScreenAdOpenAndShareIt() throws Exception {
		ScreamFragment screen = showAd("10001", false, ScreamFragment.class);
		View image = screen.getView().findViewById(R.id.iv_welcome_image);
		// The URL1 preferences hold the cached splash image URL, which must point at the 720x1280
		// splash upload.
		String cached = host.getSharedPreferences("URL1", 0).getString("url", "");
		assertTrue(cached, cached.endsWith("/upload/ad/splash_720x1280.png"));

		click(image);
		// The newest MAgent event is the click report, and its JSON data carries the code id.
		MAgent.Event event = MAgent.EVENTS.get(MAgent.EVENTS.size() - 1);
		assertEquals("Ad_cli", event.eventId);
		assertEquals("10001", new JSONObject(event.data).getString("code_id"));
		Intent open = nextStarted();
		assertEquals(AdShareActivity.class.getName(), open.getComponent().getClassName());

		AdShareActivity content = Robolectric.buildActivity(AdShareActivity.class, open).setup().get();
		assertEquals("新手专享 年化8%", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(content.getUrl(), content.getUrl().endsWith("/activity/1"));
		click(content.findViewById(R.id.rl_clickshare));
		JSONObject share = new JSONObject(shared);
		// Comparing both fields as one list reports both values when the check fails.
		assertEquals(Arrays.asList("新手专享 年化8%", "ad"), Arrays.asList(share.getString("title"), share.getString("type")));
		click(content.findViewById(R.id.rl_clickback));
		assertTrue(content.isFinishing());

		// 没有广告的广告位：沿用缓存的图片，点了没反应
		ScreamFragment empty = showAd("19999", false, ScreamFragment.class);
		assertEquals("2", AdCallback.IS_DEFAULT_STATE);
		// performClick returns false when no click listener is set, so the image of the empty slot
		// does not react.
		assertFalse(empty.getView().findViewById(R.id.iv_welcome_image).performClick());
		assertEquals(cached, host.getSharedPreferences("URL1", 0).getString("url", ""));
	}

	// 125 信息流广告：三图广告每张图一行、不可点；单图的默认广告点开内容页
	@Test
	public void showFeedAds() throws Exception {
		FeedFragment feed = showAd("10002", true, FeedFragment.class);
		ListView list = feed.getView().findViewById(R.id.lv_listview);
		ListAdapter adapter = list.getAdapter();
		// Slot 10002 yields exactly one row, rendered here through getView with no convert view.
		assertEquals(1, adapter.getCount());
		View row = adapter.getView(0, null, list);
		assertEquals("理财课堂：三分钟读懂债权转让", ((TextView) row.findViewById(R.id.tv_title_many)).getText().toString());
		assertEquals("资讯频道", ((TextView) row.findViewById(R.id.tv_media_many)).getText().toString());
		assertFalse(row.findViewById(R.id.ll_linear_image).performClick());

		// Asking for 10001 as a feed replaces the first feed fragment, which showAd's instance
		// check requires.
		feed = showAd("10001", true, FeedFragment.class);
		list = feed.getView().findViewById(R.id.lv_listview);
		assertEquals(1, list.getAdapter().getCount());
		row = list.getAdapter().getView(0, null, list);
		assertEquals("新手专享 年化8%", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		click(row.findViewById(R.id.iv_image));
		assertEquals("Ad_cli", MAgent.EVENTS.get(MAgent.EVENTS.size() - 1).eventId);
		Intent open = nextStarted();
		assertEquals(AdShareActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("新手专享 年化8%", open.getStringExtra("title"));
	}
}
