/*
 * Prepares depository users on the stub server and plays the bank's web pages for Robolectric
 * tests. depositor fills the account fields under the store lock, and loginAs logs in and waits
 * until that user's info arrives. open posts the page's pending form body and fires
 * onPageFinished. submit scrapes the returned form and posts it back. callPage invokes the page's
 * jjs bridge. A test calls open before submit, because submit works on the HTML that open returns.
 */
package com.dorlarex.bank;

import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;
import stubserver.model.Account;
import stubserver.model.User;

/**
 * 存管测试共用：在服务器上备好已开存管户的用户；存管银行的页面（Robolectric 的 WebView 不加载页面，
 * 这里替它把 App 要 POST 的表单发给服务器，再像用户那样填表提交），以及页面调用 App 的 jjs 接口。
 */
final class BankTestSupport {
	/**
	 * Login password for every user made here; loginAs always logs in with it, so users created
	 * elsewhere must be given the same password.
	 */
	static final String PASSWORD = "Bank1234";
	static final String TRADE_PASSWORD = "246810";
	/** App 打开存管页面用的主机 */
	private static final String HOST = "https://www.lending.example:9129";

	private BankTestSupport() {
	}

	/** 新建一个已实名、已开存管户（存管手机 = 注册手机）的用户；card 时绑招商银行卡，tradePassword 非空时设了交易密码 */
	static User depositor(StubServer server, boolean card, String tradePassword, String balance) {
		// Mutates the user under the store lock, so other code synchronizing on the same store
		// never sees a half-filled account.
		synchronized (server.store) {
			User u = AppTestSupport.newUser(server, PASSWORD);
			// Needs a userId of at least five characters. A suffix of 12345 gives the 18-character
			// ID 110101199001012345 and the card 621483000001234588, distinct per user.
			String n = u.userId.substring(u.userId.length() - 5);
			u.realname = "王存管";
			u.idcardnumber = "1101011990010" + n;
			Account acc = u.account;
			acc.jxOpened = true;
			acc.jxUserCode = "JX60000000" + u.userId;
			acc.jxMobileBound = true;
			acc.jxMobile = u.phonenumber;
			if (card) {
				acc.jxCardBound = true;
				acc.jxCard = "62148300000" + n + "88";
				acc.jxbankcardid = acc.jxCard;
				acc.jxbankid = "CMB";
				acc.jxaccountbankname = "招商银行";
			}
			// Null leaves the trade password unset, which tests use to reach the set-password
			// page.
			if (tradePassword != null) {
				acc.setTradePassword(tradePassword);
			}
			// balance must be a plain decimal string, or BigDecimal throws NumberFormatException.
			acc.jxAvailable = new BigDecimal(balance);
			return u;
		}
	}

	/** 登录并取来这个用户的账户信息（app.userInfo，不留上一个测试用户的） */
	static JJSApplication loginAs(User user) {
		JJSApplication app = AppTestSupport.login(user.loginname, PASSWORD);
		app.userInfo = null;
		app.fetchUserInfo(app);
		// Polls until the fetched info belongs to this user id, so an answer from an earlier login
		// cannot satisfy the wait.
		AppTestSupport.waitFor(() -> app.userInfo != null && user.userId.equals(app.userInfo.getUserid()));
		return app;
	}

	/** 存管银行的页面：把页面（Activity_Agreement）要 POST 的表单发到 path，页面载入完成；返回页面的 HTML */
	static String open(Activity_Agreement page, String path) {
		// Reads the private postBody the page prepared and posts it to the page's URL.
		String html = AppTestSupport.page(HOST + path, field(page, "postBody"));
		WebView web = (WebView) page.findViewById(R.id.wv_agreement);
		// Fires the registered client's onPageFinished by hand, because the Robolectric WebView
		// never loads the URL.
		shadowOf(web).getWebViewClient().onPageFinished(web, HOST + path);
		return html;
	}

	/** 用户在银行页面上填写表单并提交（fields：名字、值交替），返回结果页的 HTML */
	static String submit(String html, String... fields) {
		// Matches only this exact attribute order and quoting; the first form's action becomes the
		// post path.
		Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\">").matcher(html);
		assertTrue("no form in page: " + html, form.find());
		StringBuilder body = new StringBuilder();
		// Hidden inputs are appended without URL encoding, exactly as printed.
		Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\">").matcher(html);
		while (hidden.find()) {
			body.append(hidden.group(1)).append('=').append(hidden.group(2)).append('&');
		}
		// Pairs are name then value, and an odd count throws ArrayIndexOutOfBoundsException. For
		// example, ("password", "246810") adds password=246810&; the body keeps its trailing '&'.
		for (int i = 0; i < fields.length; i += 2) {
			body.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8)).append('&');
		}
		return AppTestSupport.page(HOST + form.group(1), body.toString());
	}

	/** 页面调用 App 的 JS 接口 jjs（WebView 也是这样反射调用的），之后处理主线程消息 */
	static void callPage(Activity_Agreement page, String method) {
		Object bridge = shadowOf((WebView) page.findViewById(R.id.wv_agreement)).getJavascriptInterface("jjs");
		try {
			// Needs a public no-argument method. Lookup or invocation failures become
			// IllegalStateException.
			Method m = bridge.getClass().getMethod(method);
			m.setAccessible(true);
			m.invoke(bridge);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// Drains the main looper, so work the bridge posted, such as finishing, is done on return.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads a String field declared on the object's own class only, not on a superclass.
	 */
	private static String field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (String) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

}
