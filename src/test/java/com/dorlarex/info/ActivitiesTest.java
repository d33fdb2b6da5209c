/*
 * Checks the activities list after a demo login. The page fills its list asynchronously, so the
 * test polls until three entries appear, then checks their order and each row's status icon. It
 * then follows a tap into the web page activity to verify the URL that activity loads. The helpers
 * read the list through its adapter rather than its visible children, so they work without layout.
 */
package com.dorlarex.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.dorlarex.activity.Activity_Activities;
import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_SingleAvtivity;
import com.dorlarex.testing.AppTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 精彩活动：按服务器时间列出已开始的活动（新开始的在前），已结束的盖上“已结束”；点一个打开活动页（带上用户编号）。
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

	@Test
	public void activitiesListAndOpenTheirPage() {
		AppTestSupport.loginWithUserInfo(AppTestSupport.DEMO_USER, AppTestSupport.DEMO_PASSWORD);
		Activity_Activities page = Robolectric.buildActivity(Activity_Activities.class, new Intent()).setup().get();
		final ListView list = (ListView) page.findViewById(R.id.lv_activities);
		// Polling is needed because the list is filled after an asynchronous response; titles
		// returns an empty list while no adapter is set, so the wait keeps retrying.
		AppTestSupport.waitFor(() -> titles(list).size() == 3);
		assertEquals("[邀请好友赚奖励, 银行存管上线，开户送红包, 春季投资季]", titles(list).toString());
		// The first row hides the status icon, while the last of the three rows (index 2) shows
		// it.
		assertEquals(View.GONE, statusIcon(list, 0));
		assertEquals(View.VISIBLE, statusIcon(list, 2));

		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(Activity_Agreement.class.getName(), intent.getComponent().getClassName());
		assertEquals(27, intent.getIntExtra("type", 0));
		assertEquals("邀请好友赚奖励", intent.getStringExtra("title"));
		Activity_Agreement activity = Robolectric.buildActivity(Activity_Agreement.class, intent).create().get();
		WebView web = (WebView) activity.findViewById(R.id.wv_agreement);
		// The loaded URL is the url extra with the user id and os type appended as a query; the
		// user id comes from the login done at the start.
		assertEquals(intent.getStringExtra("url") + "?userId=10001&&osType=android", shadowOf(web).getLastLoadedUrl());
	}

	/** 第 index 行的“未开始/已结束”图标是否显示 */
	static int statusIcon(ListView list, int index) {
		// Builds a fresh row view from the adapter with no recycled view, so the visibility
		// reflects how the adapter binds that position, not any row on screen.
		return list.getAdapter().getView(index, null, list).findViewById(R.id.img_activities_status).getVisibility();
	}

	static List<String> titles(ListView list) {
		List<String> out = new ArrayList<>();
		if (list.getAdapter() != null) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				out.add(((Entity_SingleAvtivity) list.getAdapter().getItem(i)).getTitle());
			}
		}
		return out;
	}
}
