/*
 * Runs the app from its launcher entry under Robolectric against the stub server, printing each
 * screen and saving the last one as a PNG. start() resolves the launcher activity and builds it.
 * It waits with settle() until the main looper is idle and no Volley request is pending, then
 * prints the visible texts and asks next() for the page that was started. This repeats until no
 * page is started. The pending set is filled by a listener on the app's request queue, which is
 * registered before the first page is built, so settle() can see every request.
 */
package com.dorlarex.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.dorlarex.activity.Activity_Introduce;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;
import com.dorlarex.util.RequestManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * 启动 App（不是测试，`mvn -B -Pstart test` 只运行它）：替身服务器起来后，在 Robolectric 里像 Android 一样
 * 创建 JJSApplication，启动清单里 MAIN/LAUNCHER 的页面，逐个跟随它启动的页面（引导页像用户一样翻到最后一页点按钮），
 * 打印每个页面和它可见的文字，把最后一个页面画成 PNG（-Dstart.png，默认 target/start-app.png）。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	/** 还没回来的 Volley 请求 */
	private final Set<Request<?>> pending = ConcurrentHashMap.newKeySet();

	@Test
	public void start() throws Exception {
		StubServer server = AppTestSupport.server();
		try {
			System.out.println("[start] stand-in server up: " + server.store.users.size() + " users, " + server.store.projects.size() + " projects");
			System.out.println("[start] application: " + RuntimeEnvironment.getApplication().getClass().getName());
			RequestQueue queue = RequestManager.getRequestQueue(RuntimeEnvironment.getApplication());
			// Queued requests are added to pending and finished ones removed; other events are
			// ignored. The set is concurrent because the listener may run on threads other than
			// the test thread.
			queue.addRequestEventListener((request, event) -> {
				if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
					pending.add(request);
				} else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
					pending.remove(request);
				}
			});

			Intent intent = launcherIntent();
			Activity activity = null;
			// Follows the chain of started pages; activity keeps the last page built, which png()
			// draws.
			while (intent != null) {
				activity = Robolectric.buildActivity(activityClass(intent.getComponent()), intent).setup().get();
				settle();
				print(activity);
				intent = next(activity);
			}
			settle();
			// Glide 在自己的线程上取图，给图片一秒钟到达
			for (int i = 0; i < 50; i++) {
				// 50 rounds of a 20 ms sleep plus a main-looper idle add up to about one second.
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			png(activity);
		} finally {
			// Stops the server even when a step above throws.
			StubServer.stop();
		}
	}

	/** 桌面启动器发出的 Intent：清单里 MAIN/LAUNCHER 的页面 */
	private static Intent launcherIntent() {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// The launcher page is resolved through the package manager from the manifest, so no
		// activity name is hard-coded.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		if (found.isEmpty()) {
			throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
		}
		// When several activities declare MAIN/LAUNCHER, only the first match is used.
		ActivityInfo info = found.get(0).activityInfo;
		// The package is dropped and the component set explicitly, with the flags a home launcher
		// adds.
		return new Intent(main).setPackage(null).setComponent(new ComponentName(pkg, info.name))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	}

	/** 组件对应的类（别名取它指向的页面） */
	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(ComponentName component) throws Exception {
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0);
		// For an activity-alias, targetActivity names the real class; otherwise name is the class
		// itself.
		String name = info.targetActivity != null ? info.targetActivity : info.name;
		return (Class<? extends Activity>) Class.forName(name);
	}

	/** 页面启动的下一个页面：先等它自己走（启动页的延时），引导页则像用户一样翻到最后一页点“立即体验” */
	private Intent next(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Gives a page up to 6 × 500 ms = 3 s of main-looper time to start the next page on its
		// own, settling requests after each step.
		for (int i = 0; next == null && i < 6; i++) {
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			settle();
			next = shadowOf(activity).getNextStartedActivity();
		}
		// Only the intro page gets user input, and only when it started nothing by itself.
		if (next == null && activity instanceof Activity_Introduce) {
			ViewPager pager = activity.findViewById(R.id.vp_introduct);
			// Pages 1 to count−1 are shown in turn, so a pager of 4 pages ends on index 3.
			for (int page = 1; page < pager.getAdapter().getCount(); page++) {
				pager.setCurrentItem(page);
				settle();
			}
			View button = activity.findViewById(R.id.tv_intro);
			System.out.println("[start]   user: swipes to page " + pager.getAdapter().getCount() + ", taps "
					+ activity.getResources().getResourceEntryName(button.getId()));
			// The click should start the next page, which is read after settling.
			button.performClick();
			settle();
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	/** 处理主线程消息，直到 Volley 的请求都已回来（最多 15 秒） */
	private void settle() {
		// The main looper is idled on every check because Volley delivers responses to the main
		// thread, and handling a response may queue more requests.
		AppTestSupport.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return pending.isEmpty();
		});
	}

	private static void print(Activity activity) {
		// Marks pages that have already called finish(), such as a splash page handing over to the
		// next one.
		System.out.println("[start] screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
		List<String> texts = new ArrayList<>();
		visibleTexts(activity.getWindow().getDecorView(), texts);
		System.out.println("[start]   texts: " + String.join(" | ", texts));
		// Dialogs are separate windows, so each showing dialog's texts come from its own decor
		// view; the list is cleared and reused for each one.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				texts.clear();
				visibleTexts(dialog.getWindow().getDecorView(), texts);
				System.out.println("[start]   dialog: " + (texts.isEmpty() ? "(no text)" : String.join(" | ", texts)));
			}
		}
	}

	private static void visibleTexts(View view, List<String> texts) {
		// isShown() is false when this view or any ancestor is not visible, so a hidden subtree is
		// skipped whole.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			// Runs of whitespace collapse to one space and the ends are trimmed, so "  Log\n in "
			// becomes "Log in"; empty texts are dropped.
			String text = ((TextView) view).getText().toString().trim().replaceAll("\\s+", " ");
			if (!text.isEmpty()) {
				texts.add(text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				visibleTexts(group.getChildAt(i), texts);
			}
		}
	}

	/** 把页面的窗口画进位图存成 PNG（对话框是另外的窗口，只打印它们的文字） */
	private static void png(Activity activity) throws IOException {
		View decor = activity.getWindow().getDecorView();
		// The decor view must already be laid out with a nonzero size, since createBitmap rejects
		// a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		// The path comes from the start.png system property, or defaults to target/start-app.png.
		File file = new File(System.getProperty("start.png", "target/start-app.png"));
		// Creates any missing parent folders so FileOutputStream can open the file.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[start] last screen drawn: " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}
}
