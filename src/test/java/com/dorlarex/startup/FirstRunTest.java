/*
 * Follows a fresh start from the splash screen through the four intro pages into Activity_Main,
 * and checks that the intro and the home guide dialog appear only on the first launch, while the
 * intro opened from settings simply finishes. launch builds the splash, advances the main looper
 * so its delayed jump runs, and returns the activity it started. userGuide finds the showing
 * dialog that holds ll_user_guide. The second launch in the same test depends on state saved
 * during the first one.
 */
package com.dorlarex.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorlarex.activity.Activity_Introduce;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_MainSplash;
import com.dorlarex.activity.Activity_Setting;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * 第一次打开：引导页翻到最后一页点“立即体验”进首页，首页的新手引导只出现一次（作业 2）。
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

	private static Intent launch() {
		Activity_MainSplash splash = Robolectric.buildActivity(Activity_MainSplash.class).setup().get();
		// The splash moves on only after a delayed post, so three seconds of looper time pass
		// before the started intent is read.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		return shadowOf(splash).getNextStartedActivity();
	}

	/** 正显示着的新手引导（首页的引导浮层） */
	private static Dialog userGuide() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.ll_user_guide) != null) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void introPagesLeadToHomeWhereTheGuideShowsOnce() {
		AppTestSupport.server();
		Intent intro = launch();
		assertEquals(Activity_Introduce.class.getName(), intro.getComponent().getClassName());
		Activity_Introduce introduce = Robolectric.buildActivity(Activity_Introduce.class, intro).setup().get();
		ViewPager pager = (ViewPager) introduce.findViewById(R.id.vp_introduct);
		View start = introduce.findViewById(R.id.tv_intro);
		assertEquals(4, pager.getAdapter().getCount());
		// Pages run from 0 to 3. The start view is checked while on pages 0, 1 and 2 and must stay
		// GONE; after the loop sets page 3 it must be VISIBLE.
		for (int page = 1; page < 4; page++) {
			assertEquals(View.GONE, start.getVisibility());
			pager.setCurrentItem(page);
		}
		assertEquals(View.VISIBLE, start.getVisibility());
		// On first run the start view opens Activity_Main and finishes the intro.
		start.performClick();
		Intent main = shadowOf(introduce).getNextStartedActivity();
		assertEquals(Activity_Main.class.getName(), main.getComponent().getClassName());
		assertTrue(introduce.isFinishing());

		Robolectric.buildActivity(Activity_Main.class, main).setup();
		Dialog guide = userGuide();
		// Tapping the guide layout itself dismisses the dialog.
		guide.findViewById(R.id.ll_user_guide).performClick();
		assertFalse(guide.isShowing());

		// 第二次打开：启动页直接进首页，不再有引导页和新手引导
		Intent again = launch();
		assertEquals(Activity_Main.class.getName(), again.getComponent().getClassName());
		Robolectric.buildActivity(Activity_Main.class, again).setup();
		assertNull(userGuide());
	}

	@Test
	public void introFromSettingsJustCloses() {
		AppTestSupport.server();
		Activity_Setting setting = Robolectric.buildActivity(Activity_Setting.class).setup().get();
		setting.findViewById(R.id.ll_s_welcome).performClick();
		Intent intro = shadowOf(setting).getNextStartedActivity();
		assertEquals(Activity_Introduce.class.getName(), intro.getComponent().getClassName());
		Activity_Introduce introduce = Robolectric.buildActivity(Activity_Introduce.class, intro).setup().get();
		((ViewPager) introduce.findViewById(R.id.vp_introduct)).setCurrentItem(3);
		// Reached from settings, the same view on the last page only finishes the intro and starts
		// nothing, unlike the first-run path.
		introduce.findViewById(R.id.tv_intro).performClick();
		assertTrue(introduce.isFinishing());
		assertNull(shadowOf(introduce).getNextStartedActivity());
	}
}
