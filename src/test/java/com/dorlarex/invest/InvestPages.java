/*
 * Helpers shared by the invest tests. loginLender logs in the seeded lender and waits for a fresh
 * user-info fetch. jsCall pulls the first jjs bridge call out of a page's HTML. next pops started
 * intents until one targets the wanted activity, then builds and sets up that activity.
 */
package com.dorlarex.invest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;

/**
 * 投资测试共用：出借人登录（连同账户信息），WebView 页面（存管投标页、风险测评页）由测试代为请求，
 * 页面里的 jjs 调用直接调 Activity_Agreement 的 JS 桥。
 */
final class InvestPages {
	/** 种子数据里的出借人：已开存管户、设交易密码、做过投标授权和风险测评 */
	static final String LENDER = "lender2024";
	static final String LENDER_ID = "10006";

	private InvestPages() {
	}

	static JJSApplication loginLender() {
		final JJSApplication app = AppTestSupport.login(LENDER, "Lender1234");
		// Clearing userInfo before the fetch makes the waitFor pass only once the fetch has set
		// new account data.
		app.userInfo = null;
		app.fetchUserInfo(app);
		AppTestSupport.waitFor(() -> app.userInfo != null);
		return app;
	}

	/** 页面里第一处 jjs.xxx("a","b") 调用：[方法, 参数...] */
	static String[] jsCall(String html) {
		// Matches jjs, a method name, and a parenthesised list of zero or more double-quoted
		// arguments separated by commas.
		Matcher m = Pattern.compile("jjs\\.(\\w+)\\(((?:\"[^\"]*\",?)*)\\)").matcher(html);
		assertTrue(html, m.find());
		String args = m.group(2);
		// For example, jjs.f("a","") becomes "f,a," and then [f, a, ""]. The limit -1 keeps a
		// trailing empty argument, and with no arguments the result is just [f].
		return (m.group(1) + (args.isEmpty() ? "" : "," + args.replace("\",\"", "\",").replace("\"", ""))).split(",", -1);
	}

	/** 打开 from 启动的 type 页面（前面已启动的其它页面略过） */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		StringBuilder skipped = new StringBuilder();
		// Intents for other activities are skipped but recorded by short class name. If the wanted
		// one never appears, the error lists them together with any dialog text.
		for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
			if (type.getName().equals(next.getComponent().getClassName())) {
				return Robolectric.buildActivity(type, next).setup().get();
			}
			skipped.append(next.getComponent().getShortClassName()).append(' ');
		}
		throw new AssertionError("not started: " + type.getSimpleName() + "; started: " + skipped + "; dialog: " + AppTestSupport.dialogText());
	}
}
