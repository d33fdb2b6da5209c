package com.dorlarex.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlarex.app.JJSApplication;
import com.dorlarex.callback.TwoWayListener;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * 测试共用：在进程内启动替身服务器，等待 Volley 的回应（网络线程 → 主线程），用服务器上的账号登录。
 */
public final class AppTestSupport {

	/** 种子数据里的演示用户 */
	public static final String DEMO_USER = "demo2024";
	public static final String DEMO_PASSWORD = "Demo1234";

	private AppTestSupport() {
	}

	public static StubServer server() {
		try {
			return StubServer.start();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 反复处理主线程消息，直到条件成立（最多 15 秒） */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 通过 JJSApplication 自己的自动登录拿到服务器发的会话 */
	public static JJSApplication login(String loginName, String password) {
		server();
		final JJSApplication app = (JJSApplication) RuntimeEnvironment.getApplication();
		app.loginName = loginName;
		app.password = password;
		final AtomicBoolean done = new AtomicBoolean();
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
}
