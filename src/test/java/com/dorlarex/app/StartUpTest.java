/*
 * Follows the launch path, building each activity from the intent the previous one started. The
 * application must be a JJSApplication. The splash activity must start the intro screen within
 * three seconds of main-looper time and finish. Exiting the intro must start the main activity,
 * which must open on tab 0 with a visible home fragment in its content container.
 */
package com.dorlarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorlarex.activity.Activity_Introduce;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_MainSplash;
import com.dorlarex.fragment.Fragment_Home;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * 启动：JJSApplication 创建，启动页 → 引导页 → 首页（首页标签）。
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	@Test
	public void launcherLeadsThroughIntroToHomeTab() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof JJSApplication);

		Activity_MainSplash splash = Robolectric.buildActivity(Activity_MainSplash.class).setup().get();
		// Advances the main looper three seconds, so the splash's delayed start runs without real
		// waiting.
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		Intent intro = shadowOf(splash).getNextStartedActivity();
		assertEquals(Activity_Introduce.class.getName(), intro.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		Activity_Introduce introduce = Robolectric.buildActivity(Activity_Introduce.class, intro).setup().get();
		introduce.exitIntro();
		Intent main = shadowOf(introduce).getNextStartedActivity();
		assertEquals(Activity_Main.class.getName(), main.getComponent().getClassName());

		ActivityController<Activity_Main> controller = Robolectric.buildActivity(Activity_Main.class, main).setup();
		// Runs the pending main-looper tasks so the fragment is attached before the content
		// container is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		Activity_Main home = controller.get();
		assertEquals(0, home.currentTab);
		Fragment_Home fragment = (Fragment_Home) home.getSupportFragmentManager().findFragmentById(R.id.content);
		assertNotNull(fragment);
		assertEquals(View.VISIBLE, fragment.getView().getVisibility());
	}
}
