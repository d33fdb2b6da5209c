/*
 * Creates a fresh user on the StubServer and opens the nickname editor from settings for a result.
 * A one-character nickname and one containing '!' are both rejected on the client and leave the
 * server record unchanged. An accepted nickname then reaches the server record. Returning the
 * editor's result to settings shows a toast, and after resume the new name appears in the nickname
 * label.
 */
package com.dorlarex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.dorlarex.activity.Activity_Nickname_Alter;
import com.dorlarex.activity.Activity_Setting;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.User;

/**
 * 修改昵称：系统设置 →“昵称”→ 输入新昵称提交，回到设置页显示新昵称。
 */
@RunWith(RobolectricTestRunner.class)
public class NicknameTest {

	@Test
	public void changeTheNickname() {
		StubServer server = AppTestSupport.server();
		// A new user starts with petName equal to its login name, which the check after the two
		// rejected inputs relies on.
		User user = AppTestSupport.newUser(server, "Nick12345");
		AppTestSupport.login(user.loginname, "Nick12345");
		ActivityController<Activity_Setting> controller = Robolectric.buildActivity(Activity_Setting.class).setup();
		Activity_Setting setting = controller.get();
		AppTestSupport.waitForAnswer();
		AppTestSupport.click(setting.findViewById(R.id.rl_nickname));
		// The editor is started for a result, and its intent is kept both to build the editor and
		// to deliver the result back.
		IntentForResult toNickname = shadowOf(setting).getNextStartedActivityForResult();

		Activity_Nickname_Alter alter = Robolectric.buildActivity(Activity_Nickname_Alter.class, toNickname.intent).setup().get();
		EditText input = (EditText) alter.findViewById(R.id.edit_nickname);
		input.setText("小");
		AppTestSupport.click(alter.findViewById(R.id.btn_commit));
		assertEquals("请输入一个长度最少是2位的字符串", ShadowToast.getTextOfLatestToast());
		input.setText("小明!");
		AppTestSupport.click(alter.findViewById(R.id.btn_commit));
		assertTrue(AppTestSupport.dialogText().contains("输入错误字符，请核对修改！"));
		// Neither rejected input changed the server record: the nickname still equals the login
		// name.
		assertEquals(user.loginname, user.petName);

		input.setText("小明_2024");
		AppTestSupport.click(alter.findViewById(R.id.btn_commit));
		AppTestSupport.waitForAnswer();
		assertEquals("小明_2024", user.petName);
		assertTrue(alter.isFinishing());

		// Settings is paused before the result is delivered and resumed afterwards, the order
		// Android uses when returning from an activity. The label is only checked after resume and
		// a wait for the answer.
		controller.pause();
		shadowOf(setting).receiveResult(toNickname.intent, shadowOf(alter).getResultCode(), shadowOf(alter).getResultIntent());
		assertEquals("昵称设置成功！", ShadowToast.getTextOfLatestToast());
		controller.resume();
		AppTestSupport.waitForAnswer();
		assertEquals("小明_2024", ((TextView) setting.findViewById(R.id.tv_ss_nickname)).getText().toString());
	}
}
