/*
 * Changes the bound phone from the security settings: the phone page refuses a number already
 * bound, then sends a code to a fresh number and submits it. The result is delivered to a paused
 * security page, which first shows the new number in full and, after resuming and reloading, shows
 * it masked.
 */
package com.dorlarex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.dorlarex.activity.Activity_BindPhone_Alter;
import com.dorlarex.activity.Activity_SecuritySetting;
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
 * 换绑平台手机：账户安全 →“手机号”→ 新号码收短信验证码后提交，账户安全页显示新号码。
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {

	@Test
	public void bindANewPhoneWithTheCodeSentToIt() {
		StubServer server = AppTestSupport.server();
		User user = AppTestSupport.newUser(server, "Phone1234");
		AppTestSupport.login(user.loginname, "Phone1234");
		// The controller is kept so the security page can be paused and resumed around the result.
		ActivityController<Activity_SecuritySetting> controller = Robolectric.buildActivity(Activity_SecuritySetting.class).setup();
		Activity_SecuritySetting security = controller.get();
		AppTestSupport.waitForAnswer();
		TextView shown = (TextView) security.findViewById(R.id.tv_ss_bindphone);
		// Masking keeps the first three and the last four digits of an 11-digit number, for
		// example 13912345678 shows as 139****5678.
		assertEquals(user.phonenumber.substring(0, 3) + "****" + user.phonenumber.substring(7), shown.getText().toString());
		AppTestSupport.click(security.findViewById(R.id.rl_ss_phone));
		IntentForResult toAlter = shadowOf(security).getNextStartedActivityForResult();

		Activity_BindPhone_Alter alter = Robolectric.buildActivity(Activity_BindPhone_Alter.class, toAlter.intent).setup().get();
		EditText phoneInput = (EditText) alter.findViewById(R.id.edit_newphone);
		phoneInput.setText("13800000001");
		AppTestSupport.click(alter.findViewById(R.id.tv_getCode));
		AppTestSupport.waitForAnswer();
		// The stub server already has 13800000001 bound to someone.
		assertEquals("该手机号已被绑定", ShadowToast.getTextOfLatestToast());

		String newPhone;
		synchronized (server.store) {
			// Prefix 136 plus the next id padded to eight digits, so id "42" gives 13600000042;
			// the id must be numeric for parseInt to accept it.
			newPhone = String.format("136%08d", Integer.parseInt(server.store.nextId("testUser")));
		}
		phoneInput.setText(newPhone);
		AppTestSupport.click(alter.findViewById(R.id.tv_getCode));
		AppTestSupport.waitForAnswer();
		((EditText) alter.findViewById(R.id.edit_verificationCode)).setText(server.store.code(newPhone, "3").code);
		AppTestSupport.click(alter.findViewById(R.id.btn_commit));
		AppTestSupport.waitForAnswer();
		assertEquals(newPhone, user.phonenumber);
		assertTrue(alter.isFinishing());

		// Paused first so the result arrives the way it does when returning from another page.
		controller.pause();
		shadowOf(security).receiveResult(toAlter.intent, shadowOf(alter).getResultCode(), shadowOf(alter).getResultIntent());
		assertEquals("修改绑定手机成功！", ShadowToast.getTextOfLatestToast());
		// Right after the result the label holds the raw number; the masked form appears only
		// after resuming and reloading.
		assertEquals(newPhone, shown.getText().toString());
		controller.resume();
		AppTestSupport.waitForAnswer();
		assertEquals(newPhone.substring(0, 3) + "****" + newPhone.substring(7), shown.getText().toString());
	}
}
