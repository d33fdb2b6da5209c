/*
 * Drives the main screen's "more" tab under Robolectric against the stub server that
 * AppTestSupport.server() starts. It clicks the banner and then each row, and uses next after
 * every click to check which activity was started and with which extras. The feedback row comes
 * last. Its first click starts the login page, and the test has to hand a RESULT_OK result back to
 * the main activity before the feedback page is started.
 */
package com.dorlarex.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dorlarex.activity.Activity_AboutUs;
import com.dorlarex.activity.Activity_Activities;
import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_FeedBack;
import com.dorlarex.activity.Activity_Login;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_Notice;
import com.dorlarex.app.R;
import com.dorlarex.fragment.Fragment_More;
import com.dorlarex.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * “更多”标签：轮播图是进行中的轮播活动，点开是活动页；各行分别进入精彩活动、网站公告、常见问题、信息披露、
 * 网贷知识、关于我们；未登录时点意见反馈先登录，登录成功后进入意见反馈。
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

	@Test
	public void moreTabLeadsToEachInformationPage() {
		AppTestSupport.server();
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		AppTestSupport.click(main.findViewById(R.id.navigation_more));
		// The fragment is found by scanning the support fragment manager. If no Fragment_More is
		// attached, more stays null and the later getView call throws.
		Fragment_More more = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof Fragment_More) {
				more = (Fragment_More) f;
			}
		}
		// The banner container's first child is taken as the ViewPager. waitFor blocks until its
		// adapter holds the two banner pages the stub server provides.
		final ViewPager banner = (ViewPager) ((ViewGroup) more.getView().findViewById(R.id.banner_fragment_more)).getChildAt(0);
		AppTestSupport.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
		// The pager is measured and laid out by hand at 720 by 300 so that it has a child page
		// that can be clicked.
		banner.measure(0, 0);
		banner.layout(0, 0, 720, 300);
		banner.getChildAt(0).performClick();
		// The banner click is expected to open the activity page with type 27, that activity's
		// title, and a url ending in its id, 2.
		Intent activity = next(main, Activity_Agreement.class);
		assertEquals(27, activity.getIntExtra("type", 0));
		assertEquals("邀请好友赚奖励", activity.getStringExtra("title"));
		assertTrue(activity.getStringExtra("url").endsWith("/activity/2"));

		AppTestSupport.click(more.getView().findViewById(R.id.rl_more_activities));
		next(main, Activity_Activities.class);
		AppTestSupport.click(more.getView().findViewById(R.id.rl_more_notice));
		next(main, Activity_Notice.class);
		AppTestSupport.click(more.getView().findViewById(R.id.rl_more_question));
		assertEquals(58, next(main, Activity_Agreement.class).getIntExtra("type", 0));
		AppTestSupport.click(more.getView().findViewById(R.id.rl_information_disclosure));
		assertEquals(67, next(main, Activity_Agreement.class).getIntExtra("type", 0));
		AppTestSupport.click(more.getView().findViewById(R.id.rl_net_loan_knowledge));
		assertEquals(70, next(main, Activity_Agreement.class).getIntExtra("type", 0));
		AppTestSupport.click(more.getView().findViewById(R.id.rl_more_about_us));
		next(main, Activity_AboutUs.class);

		// 未登录点意见反馈：先登录，登录成功后进入意见反馈
		AppTestSupport.click(more.getView().findViewById(R.id.rl_more_feedback));
		Intent login = next(main, Activity_Login.class);
		// Delivering RESULT_OK for the captured login intent makes the main activity behave as
		// after a successful login. Its result handling is what starts the feedback page checked
		// next.
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
		next(main, Activity_FeedBack.class);
	}

	/**
	 * next removes one recorded started intent from the activity's shadow, asserts that its
	 * component class is the expected one, and returns it so callers can read its extras.
	 */
	static Intent next(Activity activity, Class<?> expected) {
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}
}
