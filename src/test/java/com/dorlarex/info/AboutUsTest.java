/*
 * Drives the about-us screen through one test, clicking each row in turn on a single activity and
 * checking the dialog, permission request, clipboard and started intents that follow. The call
 * flow depends on order: the dialog's call button must be pressed before the permission request
 * appears, and the permission must be granted before the result callback is delivered. Each later
 * row is checked through the next started intent, so intents are consumed in click order.
 */
package com.dorlarex.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dorlarex.activity.Activity_AboutUs;
import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_Copyright;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 关于我们：拨打客服电话（先要拨号权限）、复制公众号、看软件著作权证书、打开新浪微博。
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

	@Test
	public void callCopyAndOpenPages() {
		Activity_AboutUs about = Robolectric.buildActivity(Activity_AboutUs.class).setup().get();

		// 客服电话：没有拨号权限时先申请，允许后拨出
		AppTestSupport.click(about.findViewById(R.id.rl_call));
		assertTrue(AppTestSupport.dialogText().contains("400-000-0000"));
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫");
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
		// The grant is recorded on the shadow application before the callback, so a permission
		// check made while handling the result sees it as granted.
		shadowOf(about.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		about.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());

		// 官方微信：公众号复制到剪贴板
		AppTestSupport.click(about.findViewById(R.id.rl_wechat));
		ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("示例平台", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertTrue(AppTestSupport.dialogText().contains("已复制到剪切板"));

		// 软件著作权证书
		AppTestSupport.click(about.findViewById(R.id.rl_copyright));
		Intent copyright = shadowOf(about).getNextStartedActivity();
		assertEquals(Activity_Copyright.class.getName(), copyright.getComponent().getClassName());
		Activity_Copyright page = Robolectric.buildActivity(Activity_Copyright.class, copyright).setup().get();
		assertTrue(AppTestSupport.textOf(page.getWindow().getDecorView()).contains("计算机软件著作权登记证书"));

		// 新浪微博：网页 21
		AppTestSupport.click(about.findViewById(R.id.rl_weibo));
		Intent weibo = shadowOf(about).getNextStartedActivity();
		assertEquals(Activity_Agreement.class.getName(), weibo.getComponent().getClassName());
		// The weibo row reuses the generic web page activity, chosen by the integer type extra;
		// the default 0 makes a missing extra fail the check.
		assertEquals(21, weibo.getIntExtra("type", 0));
	}
}
