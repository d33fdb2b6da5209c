/*
 * A test host activity holds a single frame container and swaps a news-list fragment or an ad
 * fragment into it. openNews initialises the SDK, registers the login page, the article page and a
 * share handler, then shows the list. showAd initialises the ad agent, registers the ad content
 * page and a share handler, and requests the ad for the slot. Its callback moves to the UI thread
 * and shows the ad either in a feed fragment or in a ScreamFragment.
 */
package com.dorlarex.news;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.belratix.adagent.AdAgent;
import com.belratix.adagent.AdLoader;
import com.belratix.adagent.bean.AdInfo;
import com.belratix.adagent.callback.AdCallback;
import com.belratix.adagent.fragment.FeedFragment;
import com.belratix.adagent.fragment.ScreamFragment;
import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.activity.AdShareActivity;
import com.belratix.newssdk.activity.ShareContentViewActivity;
import com.belratix.newssdk.fragment.NewsFragment;
import com.belratix.newssdk.share.ShareHelper;
import com.dorlarex.activity.Activity_Login;

/**
 * 接入方的页面，照 README“The news SDK and the ad agent”一节接入资讯列表和广告。
 */
public class HostActivity extends FragmentActivity {
	/**
	 * Generated once when the class loads; tests use it to replace the container's fragment
	 * themselves.
	 */
	public static final int CONTAINER = View.generateViewId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		// The id must be on the container before fragments are added or replaced by it.
		container.setId(CONTAINER);
		setContentView(container);
	}

	/** 资讯列表 */
	public void openNews(ShareHelper shareHelper) {
		NewsSdk.init(this);
		NewsSdk.setLoginActivity(Activity_Login.class);
		NewsSdk.getActivityMap().put(NewsSdk.contentKey, new ShareContentViewActivity());
		// The list's share handler is stored under shareType, while showAd stores its handler
		// under contentKey.
		NewsSdk.getShareHandlers().put(NewsSdk.shareType, shareHelper);
		// commit() runs later on the main looper, so callers must idle the looper before reading
		// the fragment.
		getSupportFragmentManager().beginTransaction().replace(CONTAINER, new NewsFragment()).commit();
	}

	/** 广告位 codeId 的广告；feed 为 true 时放进信息流；shareHelper 处理广告内容页的分享 */
	public void showAd(String codeId, final boolean feed, ShareHelper shareHelper) {
		AdAgent.init(this);
		AdAgent.getContentActivities().put("ad", new AdShareActivity());
		NewsSdk.getShareHandlers().put(NewsSdk.contentKey, shareHelper);
		// The requested slot id is also stored on the agent before the request is made.
		AdAgent.adSlot = codeId;
		try {
			AdLoader.requestAd(codeId, new AdCallback() {
				@Override
				public void onAdInfo(final AdInfo adInfo) {
					// The callback thread is not guaranteed, so fragment transactions are posted
					// to the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The feed path hands the ad over through the agent under the key
							// "adinfo"; the other path passes it straight to the fragment's
							// constructor.
							if (feed) {
								AdAgent.putAdInfo(HostActivity.this, "adinfo", adInfo);
								getSupportFragmentManager().beginTransaction().replace(CONTAINER, new FeedFragment(HostActivity.this)).commit();
							} else {
								getSupportFragmentManager().beginTransaction()
										.replace(CONTAINER, new ScreamFragment(adInfo, HostActivity.this, "ad")).commit();
							}
						}
					});
				}
			}, this);
		} catch (Exception e) {
			// requestAd declares Exception
		}
	}
}
