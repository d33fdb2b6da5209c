/*
 * Walks the avatar change from the settings page: the photo dialog's album button starts a pick
 * for result, the picked Uri goes on to a crop request, and the crop's returned bitmap is
 * uploaded. Results are fed in by hand through Robolectric's shadow activity. A crop result
 * without a bitmap must only show a failure toast. A crop with one must end with a JPEG upload
 * owned by the user whose URL is stored both on the server and in the app's user info.
 */
package com.dorlarex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dorlarex.activity.Activity_Setting;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.Upload;
import stubserver.model.User;

/**
 * 换头像：系统设置 →“头像”→ 从相册选图、裁剪，上传图片后设为头像。
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

	@Test
	public void pickCropAndUploadANewAvatar() {
		StubServer server = AppTestSupport.server();
		User user = AppTestSupport.newUser(server, "Head12345");
		JJSApplication app = AppTestSupport.login(user.loginname, "Head12345");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity_Setting setting = Robolectric.buildActivity(Activity_Setting.class).setup().get();
		AppTestSupport.waitForAnswer();

		AppTestSupport.click(setting.findViewById(R.id.rl_headpic));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
		// The album button must start an activity for result; its intent is kept so the answer can
		// be matched to it.
		IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Any MediaStore image Uri will do here; the crop request is then expected to carry this
		// exact Uri.
		Uri picture = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
		shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

		IntentForResult crop = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picture, crop.intent.getData());
		// 裁剪页没有返回图片：提示，不上传
		shadowOf(setting).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		assertEquals("图片获取失败，请重试", ShadowToast.getTextOfLatestToast());

		// A solid colour 300x300 bitmap under the "data" extra is what the settings page takes as
		// the cropped image.
		Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.rgb(30, 120, 200));
		shadowOf(setting).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// The success toast only appears after the upload, so the test polls for it before
		// checking the server.
		AppTestSupport.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
		AppTestSupport.waitForAnswer();

		assertNotNull(user.userpicurl);
		Upload upload = server.store.uploads.get(user.userpicurl.replaceAll(".*/|\\..*", ""));
		assertEquals(user.userId, upload.userId);
		assertEquals("image/jpeg", upload.type);
		// The app may keep a longer URL than the server, so only the ending is compared.
		assertTrue(app.userInfo.getUserpicurl().endsWith(user.userpicurl));
	}
}
