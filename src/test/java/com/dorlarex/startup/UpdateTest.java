/*
 * Runs the update flow under Robolectric against the in-process stub server. The release with the
 * highest versionCode is what the update dialog must show. Clicking its download button must start
 * the download service, and that service's binder writes the APK and opens the package installer.
 * The other tests cover a refused download losing its notification, and the update check from the
 * settings and more pages. Each test calls AppTestSupport.server() first. updateDialog() picks out
 * the update dialog by its version TextView and is polled through waitFor.
 */
package com.dorlarex.startup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_More;
import com.dorlarex.activity.Activity_Setting;
import com.dorlarex.app.AppConstants;
import com.dorlarex.app.R;
import com.dorlarex.service.JJSDownloadService;
import com.dorlarex.testing.AppTestSupport;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.views.LoadingDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import stubserver.api.PageApi;
import stubserver.model.Release;

/**
 * 检查更新并下载（作业 4）：启动时服务器说有新版本，更新对话框里点下载，JJSDownloadService 下载安装包并打开安装界面。
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	/** 正显示着的更新对话框 */
	private static Dialog updateDialog() {
		// Scans every dialog Robolectric recorded as shown, not only the latest, so the match does
		// not depend on the order in which dialogs appeared.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.tv_update_version) != null) {
				return d;
			}
		}
		// Null while the update check has not answered yet; callers poll this with waitFor.
		return null;
	}

	/**
	 * The comparison is strict, so on equal versionCodes the first release in store order wins. An
	 * empty release list gives null.
	 */
	private static Release latest(StubServer server) {
		Release latest = null;
		for (Release r : server.store.releases) {
			if (latest == null || r.versionCode > latest.versionCode) {
				latest = r;
			}
		}
		return latest;
	}

	@Test
	public void updateOnStartDownloadsTheServersApkAndOpensTheInstaller() throws Exception {
		StubServer server = AppTestSupport.server();
		Release release = latest(server);
		Application app = RuntimeEnvironment.getApplication();
		// 外部存储上的资源目录：真机上 App 启动时 AppUtils.prepare 在已挂载的存储上建好
		new File(AppConstants.RESOURCE_DIR).mkdirs();
		// 系统绑定服务时把服务的 binder 交给 App
		ServiceController<JJSDownloadService> service = Robolectric.buildService(JJSDownloadService.class).create();
		// The service and its binder exist before the activity starts, so the shadow hands this
		// same binder to the app's bindService. The test then checks isFinished on that binder at
		// the end.
		final JJSDownloadService.DownloadBinder binder = (JJSDownloadService.DownloadBinder) service.get().onBind(new Intent());
		// Any bindService call for this component now receives the binder taken above.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, JJSDownloadService.class), binder);

		// setup() creates, starts and resumes the activity, which sends the startup update check
		// to the stub server.
		Robolectric.buildActivity(Activity_Main.class).setup();
		AppTestSupport.waitFor(() -> updateDialog() != null);
		Dialog dialog = updateDialog();
		assertEquals("最新版本：V" + release.versionName, ((TextView) dialog.findViewById(R.id.tv_update_version)).getText().toString());
		assertEquals(release.explain, ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
		// The startup check also stores has_update in preferences.
		assertTrue((boolean) PreferenceUtils.get(app, "has_update", false));

		// Here btn_neg is the download button. It must close the dialog and start the service with
		// the APK URL in the downloadUrl extra.
		dialog.findViewById(R.id.btn_neg).performClick();
		assertFalse(dialog.isShowing());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(JJSDownloadService.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getStringExtra("downloadUrl").endsWith(PageApi.apkPath(release)));
		// The shadow only records the started service intent, so it is passed to onBind by hand to
		// give the service its downloadUrl.
		service.get().onBind(started);

		AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The file name inside RESOURCE_DIR is fixed. Its bytes must equal what PageApi serves for
		// this release.
		File apk = new File(AppConstants.RESOURCE_DIR + "xingchen.apk");
		assertArrayEquals(PageApi.apk(release), Files.readAllBytes(apk.toPath()));
		// 下载到 100%：通知换成“下载完成”，服务记下已下载完
		assertTrue(binder.isFinished());
	}

	@Test
	public void aDownloadTheServerRefusesTakesItsNotificationAway() {
		AppTestSupport.server();
		new File(AppConstants.RESOURCE_DIR).mkdirs();
		JJSDownloadService service = Robolectric.buildService(JJSDownloadService.class).create().get();
		JJSDownloadService.DownloadBinder binder = (JJSDownloadService.DownloadBinder) service.onBind(
				new Intent().putExtra("downloadUrl", "https://www.lending.example:9129/apk/none.apk"));
		// One notification is posted as soon as the download starts. The refusal must then cancel
		// it, so the test polls until the manager holds none.
		binder.startDownload();
		NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());
		AppTestSupport.waitFor(() -> shadowOf(notifications).size() == 0);
	}

	@Test
	public void updateFromSettingsCanBeDeclined() {
		AppTestSupport.server();
		Activity_Setting setting = Robolectric.buildActivity(Activity_Setting.class).setup().get();
		setting.findViewById(R.id.rl_s_update).performClick();
		AppTestSupport.waitFor(() -> updateDialog() != null);
		Dialog dialog = updateDialog();
		// 不是强制更新：“以后再说”只关掉对话框
		dialog.findViewById(R.id.btn_pos).performClick();
		assertFalse(dialog.isShowing());
		// Declining must leave the settings page open with its window attached.
		assertFalse(setting.isFinishing());
		assertNotNull(setting.getWindow());
	}

	@Test
	public void updateCheckOnTheMorePageClosesItsLoadingDialog() {
		AppTestSupport.server();
		Activity_More more = Robolectric.buildActivity(Activity_More.class).setup().get();
		more.findViewById(R.id.rl_update).performClick();
		AppTestSupport.waitFor(() -> updateDialog() != null);
		// Each shown dialog is checked, because a LoadingDialog still showing anywhere means the
		// check's response did not dismiss it.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof LoadingDialog && d.isShowing());
		}
	}
}
