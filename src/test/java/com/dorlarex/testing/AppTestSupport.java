/*
 * Shared helpers for the Robolectric tests. server() starts the stub server and resets storage and
 * pending-request state the first time it sees a new Application. waitFor and waitForAnswer pump
 * the main looper until a condition holds, so results from background threads reach the UI. The
 * login helpers drive the app's own auto-login and user-info fetch against the server. The rest
 * read text from views and dialogs, click by text, fetch pages over HTTP and call the WebView
 * bridge by reflection. Most helpers assume server() has already run in the current test; login
 * calls it itself.
 */
package com.dorlarex.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorlarex.app.AppConstants;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;
import stubserver.model.User;

/**
 * 测试共用：在进程内启动替身服务器，等待 Volley 的回应（网络线程 → 主线程），用服务器上的账号登录。
 */
public final class AppTestSupport {

	/** 种子数据里的演示用户 */
	public static final String DEMO_USER = "demo2024";
	public static final String DEMO_PASSWORD = "Demo1234";

	/**
	 * The Application seen by the last server() call. Robolectric gives each test a new one, so a
	 * different instance marks the start of a new test and triggers the reset below.
	 */
	private static Application testApp;

	private AppTestSupport() {
	}

	public static StubServer server() {
		Application app = RuntimeEnvironment.getApplication();
		if (app != testApp) {
			testApp = app;
			// AppConstants.RESOURCE_DIR 和 FileProvider 的根目录在进程里只取一次外部存储（真机上它不变），Robolectric 却每个测试给一个新的
			String base = AppConstants.RESOURCE_DIR.substring(0, AppConstants.RESOURCE_DIR.indexOf("//dorlarex/res/"));
			ShadowEnvironment.setExternalStorageDirectory(Paths.get(base));
			// 上一个测试还没回来的请求不再交给这个测试（“加载中”对话框是 DialogUtils 里静态的，别人的回应会关掉它）
			RequestManager.getRequestQueue(app).cancelAll(request -> true);
		}
		try {
			// The checked IOException is rethrown unchecked, so tests need no throws clause.
			return StubServer.start();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 反复处理主线程消息，直到条件成立（最多 15 秒） */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is 15000 ms of wall-clock time. A condition that is already true skips the
		// loop and returns after one final idle.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			// Fails the test instead of spinning forever once the deadline has passed.
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The short sleep gives background threads time to post their results before the
				// next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// Runs any messages queued by the step that made the condition true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 点一下并处理主线程消息（ButterKnife 的防连点在下一条消息里才复位） */
	public static void click(View view) {
		try {
			// xUtils 的 @Event 点击 300 毫秒（真实时间）内只认第一次，而人连点两处没这么快
			Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
			last.setAccessible(true);
			// Zeroing the static field makes the next click count as the first in its window.
			last.set(null, 0L);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// performClick returns false when no click listener is attached, so a click on a view with
		// no handler fails here.
		assertTrue("not clicked", view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 等到页面的“加载中”对话框关掉，Volley 发出的请求也都已回答并处理完 */
	public static void waitForAnswer() {
		// Only the latest dialog is checked. The condition holds when it is not a LoadingDialog or
		// is no longer showing, and no uncancelled request remains in the queue.
		waitFor(() -> (!(ShadowDialog.getLatestDialog() instanceof LoadingDialog) || !ShadowDialog.getLatestDialog().isShowing())
				&& requestsInFlight() == 0);
	}

	private static int requestsInFlight() {
		AtomicInteger count = new AtomicInteger();
		// cancelAll is used only to walk the queue. The filter counts requests not yet cancelled
		// and always returns false, so nothing is actually cancelled.
		RequestManager.getRequestQueue(RuntimeEnvironment.getApplication()).cancelAll(request -> {
			if (!request.isCanceled()) {
				count.incrementAndGet();
			}
			return false;
		});
		return count.get();
	}

	/** 通过 JJSApplication 自己的自动登录拿到服务器发的会话 */
	public static JJSApplication login(String loginName, String password) {
		server();
		final JJSApplication app = (JJSApplication) RuntimeEnvironment.getApplication();
		app.loginName = loginName;
		app.password = password;
		final AtomicBoolean done = new AtomicBoolean();
		// Both outcomes set done, so a rejected login also returns. Callers check the session
		// themselves.
		app.autoLogin(new TwoWayListener() {
			@Override
			public void onAccept() {
				done.set(true);
			}

			@Override
			public void onReject() {
				done.set(true);
			}
		});
		waitFor(done::get);
		return app;
	}

	public static JJSApplication loginDemo() {
		return login(DEMO_USER, DEMO_PASSWORD);
	}

	/** 登录并取账户信息 app.userInfo（登录页登录成功后也这样取；要看开户状态等的页面用它） */
	public static JJSApplication loginWithUserInfo(String loginName, String password) {
		final JJSApplication app = login(loginName, password);
		// The wait ends as soon as userInfo is non-null. A value left from an earlier login
		// satisfies it at once unless the caller cleared it first.
		app.fetchUserInfo(app);
		waitFor(() -> app.userInfo != null);
		return app;
	}

	/** 服务器上新建一个普通用户，用户名和手机号不与别人重复（改资料、改密码的测试用它，不动种子用户） */
	public static User newUser(StubServer server, String password) {
		// The store's lock is held so the new id and the user created with it go together.
		synchronized (server.store) {
			String n = server.store.nextId("testUser");
			// The phone number is 139 followed by the id zero-padded to eight digits, so id 7
			// gives 13900000007. nextId must return decimal digits, or parseInt throws.
			return server.store.createUser("tester" + n, String.format("139%08d", Integer.parseInt(n)), password, "test");
		}
	}

	/** 页面上 id 这个 TextView 的文字 */
	public static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** 视图里全部 TextView 的文字，依次连起来 */
	public static String textOf(View view) {
		// Walks the tree depth-first and appends each TextView's text followed by a newline. A
		// view that is both a TextView and a ViewGroup contributes its own text and its
		// children's.
		StringBuilder sb = new StringBuilder();
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(textOf(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** 最近弹出且仍显示着的对话框的文字，没有时为 "" */
	public static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns an empty string when no dialog has been shown or the latest one is dismissed.
		return d == null || !d.isShowing() ? "" : textOf(d.getWindow().getDecorView());
	}

	/** 点视图里文字为 text 的那个（按钮、选项） */
	public static void clickText(View root, String text) {
		View v = findText(root, text);
		assertTrue("no view with text " + text, v != null);
		v.performClick();
	}

	private static View findText(View view, String text) {
		// Matches the whole text exactly and returns the first hit in depth-first order. Buttons
		// are TextViews, so they are found too.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View v = findText(((ViewGroup) view).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** 像 WebView 那样请求页面：form 为 null 时 GET，否则以表单 POST */
	public static String page(String url, String form) {
		try {
			// Uses the JVM's HttpURLConnection directly, outside the app's request queue.
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			if (form != null) {
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = c.getOutputStream()) {
					out.write(form.getBytes(StandardCharsets.UTF_8));
				}
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// For status 400 and above, the error stream is read so the error body is returned
			// instead of an exception.
			try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
				in.transferTo(body);
			}
			// The body is always decoded as UTF-8, whatever charset the response declares.
			return body.toString("UTF-8");
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 在 Activity_Agreement 的 WebView 上，像页面那样调 jjs 桥 */
	public static void callBridge(Activity agreement, String... call) {
		// Fetches the object registered under the name jjs on the agreement WebView through its
		// shadow.
		Object jjs = shadowOf((WebView) agreement.findViewById(com.dorlarex.app.R.id.wv_agreement)).getJavascriptInterface("jjs");
		try {
			// call[0] is the method name and the rest are its arguments. The target method must
			// take exactly call.length - 1 String parameters, so a two-element call finds a
			// one-String method.
			Class<?>[] types = new Class<?>[call.length - 1];
			java.util.Arrays.fill(types, String.class);
			Method m = jjs.getClass().getMethod(call[0], types);
			m.setAccessible(true);
			// The argument array is cast to Object[] so its elements are passed as separate
			// arguments.
			m.invoke(jjs, (Object[]) java.util.Arrays.copyOfRange(call, 1, call.length));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
