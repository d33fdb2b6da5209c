/*
 * Logs in a fresh stub-server user, opens the feedback screen and waits both for its server answer
 * and for the Glide image request to complete before interacting. Submitting empty text must only
 * show a toast and store nothing. Submitting real text finishes the page; then the last stored
 * feedback is checked, and the started success page is driven to its link back to the main screen.
 * The helpers read the server's store while holding its lock.
 */
package com.dorlarex.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.dorlarex.activity.Activity_FeedBack;
import com.dorlarex.activity.Activity_FeedBack_Succeed;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.Feedback;
import stubserver.model.User;

/**
 * 意见反馈：页面显示服务器给的图片；不填内容时提示，填了提交后服务器记下内容和机型、系统、版本，进入提交成功页，
 * 从那里回“我的账户”。
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

	@Test
	public void feedbackIsSavedOnTheServer() {
		StubServer server = AppTestSupport.server();
		User user = AppTestSupport.newUser(server, "Idea12345");
		AppTestSupport.login(user.loginname, "Idea12345");
		Activity_FeedBack page = Robolectric.buildActivity(Activity_FeedBack.class).setup().get();
		AppTestSupport.waitForAnswer();
		// 服务器给的图片（Glide 请求记在图片视图的 tag 里）已加载完
		ImageView image = (ImageView) page.findViewById(R.id.img_feedback);
		// Glide keeps its Request in the view's tag under glide_tag; waiting for isComplete lets
		// the image load settle before any clicks.
		final Request request = (Request) image.getTag(R.id.glide_tag);
		AppTestSupport.waitFor(request::isComplete);

		// 没填内容
		AppTestSupport.click(page.findViewById(R.id.btn_feedback_commit));
		assertEquals("请填写您的意见和建议", ShadowToast.getTextOfLatestToast());
		// Counting by user id ignores feedback stored for any other user.
		assertEquals(0, feedbacks(server, user));

		((EditText) page.findViewById(R.id.et_feedback_idea)).setText("希望增加回款提醒");
		// The counter shows the typed length: the text has eight characters, giving "8".
		assertEquals("8", ((TextView) page.findViewById(R.id.tv_feedback_textcount)).getText().toString());
		AppTestSupport.click(page.findViewById(R.id.btn_feedback_commit));
		// Waiting for the page to finish before reading the store gives the asynchronous
		// submission time to reach the server.
		AppTestSupport.waitFor(page::isFinishing);
		Feedback saved = last(server);
		assertEquals(user.userId, saved.userId);
		assertEquals("希望增加回款提醒", saved.content);
		assertEquals("android", saved.os);
		// Model and version are only checked for being non-empty, since their values depend on the
		// runtime.
		assertTrue(!saved.appversion.isEmpty() && !saved.phonemodel.isEmpty());

		Intent succeed = shadowOf(page).getNextStartedActivity();
		assertEquals(Activity_FeedBack_Succeed.class.getName(), succeed.getComponent().getClassName());
		Activity_FeedBack_Succeed done = Robolectric.buildActivity(Activity_FeedBack_Succeed.class, succeed).setup().get();
		AppTestSupport.click(done.findViewById(R.id.tv_feedback_succeed_myaccount));
		Intent main = shadowOf(done).getNextStartedActivity();
		assertEquals(Activity_Main.class.getName(), main.getComponent().getClassName());
		// The index extra is passed as the string "2", not as an int.
		assertEquals("2", main.getStringExtra("index"));
	}

	static int feedbacks(StubServer server, User user) {
		synchronized (server.store) {
			int n = 0;
			for (Feedback f : server.store.feedbacks) {
				n += f.userId.equals(user.userId) ? 1 : 0;
			}
			return n;
		}
	}

	static Feedback last(StubServer server) {
		synchronized (server.store) {
			// Returns the entry appended last; an empty list makes get(-1) throw
			// IndexOutOfBoundsException.
			return server.store.feedbacks.get(server.store.feedbacks.size() - 1);
		}
	}
}
