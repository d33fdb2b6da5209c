package com.dorlarex.app;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * Robolectric 用 Test 前缀的同名类作测试里的 Application。每个测试都新建一次 Application，
 * 而 Glide 的 ViewTarget 标签 id 在一个进程里只能设一次：先清掉上一个测试留下的值，再照常启动。
 */
public class TestJJSApplication extends JJSApplication {

	@Override
	public void onCreate() {
		try {
			for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
				Field field = ViewTarget.class.getDeclaredField(name);
				field.setAccessible(true);
				field.set(null, name.equals("tagId") ? null : Boolean.FALSE);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
