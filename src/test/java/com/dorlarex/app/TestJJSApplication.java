/*
 * Resets static fields in libraries and app utilities by reflection before the normal
 * JJSApplication startup, so each test's new application starts from the values a fresh process
 * would have. get and set act on static fields only and pass a null receiver.
 */
package com.dorlarex.app;

import com.bumptech.glide.request.target.ViewTarget;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;

import java.lang.reflect.Field;

/**
 * Robolectric 用 Test 前缀的同名类作测试里的 Application。每个测试都在同一个进程里新建一次 Application，
 * 而这些静态值在真机上每个进程只有一份：启动前清掉上一个测试留下的。
 */
public class TestJJSApplication extends JJSApplication {

	@Override
	public void onCreate() {
		try {
			// Glide 的 ViewTarget 标签 id 每个进程只许设一次
			set(ViewTarget.class, "tagId", null);
			set(ViewTarget.class, "isTagUsedAtLeastOnce", false);
			// 防连点记下的上次点击：每个测试的时钟从头走起，免得新测试的第一次点击被当成连点
			set(AppUtils.class, "lastCallId", 0);
			set(AppUtils.class, "lastCallTime", Long.MIN_VALUE / 2);
			set(AppUtils.class, "lastRequestTime", Long.MIN_VALUE / 2);
			// ButterKnife 的防连点开关：上个测试点击后等着重开的消息已随它的主线程丢掉
			set(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
			// xUtils 的 @Event 点击在 300 毫秒（真实时间）内只认第一次
			set(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
			// 上个测试的页面留下的“加载中”对话框和评分弹窗，属于已销毁的页面
			set(DialogUtils.class, "loadingDialog", null);
			set(DialogUtils.class, "markDialog", null);
			// FileProvider 记下的根目录是上个测试的临时外部存储
			((java.util.Map<?, ?>) get(Class.forName("android.support.v4.content.FileProvider"), "sCache")).clear();
		} catch (ReflectiveOperationException e) {
			// A renamed or missing field or class stops the application from starting instead of
			// leaving stale state behind.
			throw new IllegalStateException(e);
		}
		// super.onCreate runs only after all resets, so startup code sees the cleared values.
		super.onCreate();
	}

	private static Object get(Class<?> type, String name) throws ReflectiveOperationException {
		// getDeclaredField finds only fields declared on that exact class, not on its
		// superclasses.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
