/*
 * Feeds hand-built UMessage objects to the handlers the app registered with the Umeng PushAgent,
 * and checks which activity each tap starts. message wraps a custom payload in the JSON shape
 * UMessage parses. click marks the message as tapped, hands it to the notification click handler
 * and returns the next activity started from the application context, or null. Type 1 opens a
 * detail page chosen by producttype, 2 starts Activity_Dialog and Activity_Main, 5 and 8 open
 * Activity_Main with tab extras, and the other payloads tried open nothing.
 */
package com.dorlarex.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dorlarex.activity.Activity_Dialog;
import com.dorlarex.activity.Activity_EnterpriseLoanDetails;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_NewProjectDetails;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;
import com.umeng.message.PushAgent;
import com.umeng.message.UHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * 点推送通知（作业 7）：友盟推送 SDK 收到点击时调用 JJSApplication.initPush 登记的处理器，按推送的 type 打开页面。
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * Counter that gives every built message a distinct msg_id: uu1, uu2 and so on.
	 */
	private static int sent;

	/** 友盟发来的消息：通知（点开后交给 App 自己处理）或自定义消息，custom 是平台放的 JSON */
	private static UMessage message(String displayType, String custom) throws JSONException {
		JSONObject body = new JSONObject().put("title", "示例平台").put("text", "您有一条新消息")
				.put("after_open", UMessage.NOTIFICATION_GO_CUSTOM).put("custom", custom);
		return new UMessage(new JSONObject().put("msg_id", "uu" + (++sent)).put("display_type", displayType).put("body", body));
	}

	/** 用户点了这条通知 */
	private static Intent click(String custom) throws JSONException {
		Application app = RuntimeEnvironment.getApplication();
		UHandler handler = PushAgent.getInstance(app).getNotificationClickHandler();
		UMessage msg = message(UMessage.DISPLAY_TYPE_NOTIFICATION, custom);
		msg.clickOrDismiss = true; // 点开（不是划掉）
		handler.handleMessage(app, msg);
		// Idling runs anything the handler posted before the started intent is read.
		ShadowLooper.idleMainLooper();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void tappingNotificationsOpensThePagesTheyPointTo() throws Exception {
		AppTestSupport.server();
		// 新标上线：个人标和企业标各进自己的详情页
		Intent project = click("{\"type\":\"1\",\"producttype\":\"1\",\"loanId\":\"2001\"}");
		assertEquals(Activity_NewProjectDetails.class.getName(), project.getComponent().getClassName());
		// The payload's loanId is passed on as the "id" extra.
		assertEquals("2001", project.getStringExtra("id"));
		Intent enterprise = click("{\"type\":\"1\",\"producttype\":\"2\",\"loanId\":\"1001\"}");
		assertEquals(Activity_EnterpriseLoanDetails.class.getName(), enterprise.getComponent().getClassName());
		assertEquals("1001", enterprise.getStringExtra("id"));

		// 系统消息：首页上叠一个显示消息内容的对话框页
		Intent dialog = click("{\"type\":\"2\",\"detail\":\"平台将于本周六凌晨进行系统升级维护。\"}");
		// Type 2 also starts Activity_Main, read here as the next intent from the application.
		Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Activity_Main.class.getName(), main.getComponent().getClassName());
		Activity_Dialog shown = Robolectric.buildActivity(Activity_Dialog.class, dialog).setup().get();
		assertEquals("平台将于本周六凌晨进行系统升级维护。", ((TextView) shown.findViewById(R.id.tv_dialog_msg)).getText().toString());

		// 理财列表：企业标进投资页第一栏；“我的”
		Intent invest = click("{\"type\":\"5\",\"producttype\":\"2\"}");
		// index "1" opens the invest tab and selection "0" its first section; Activity_Main built
		// from this intent opens on currentTab 1.
		assertEquals("1", invest.getStringExtra("index"));
		assertEquals("0", invest.getStringExtra("selection"));
		Activity_Main tab = Robolectric.buildActivity(Activity_Main.class, invest).setup().get();
		assertEquals(1, tab.currentTab);
		Intent mine = click("{\"type\":\"8\"}");
		assertEquals(Activity_Main.class.getName(), mine.getComponent().getClassName());
		assertEquals("2", mine.getStringExtra("index"));

		// 理财列表没说是哪种标：投资页第三栏；没有类型或类型不是数字：和不认识的类型一样不打开页面
		assertEquals("2", click("{\"type\":\"5\"}").getStringExtra("selection"));
		assertNull(click("{\"producttype\":\"1\"}"));

		// 不认识的类型不打开页面
		assertNull(click("{\"type\":\"99\"}"));
	}

	@Test
	public void customMessageIsShownAsToast() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Custom messages go to the message handler, not the click handler, and their text is
		// shown as a toast.
		UHandler handler = PushAgent.getInstance(app).getMessageHandler();
		handler.handleMessage(app, message(UMessage.DISPLAY_TYPE_CUSTOM, "您的红包即将过期"));
		ShadowLooper.idleMainLooper();
		assertEquals("您的红包即将过期", ShadowToast.getTextOfLatestToast());
	}
}
