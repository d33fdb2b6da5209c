package stubserver.api;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Request;
import stubserver.Store;
import stubserver.StubServer;

/**
 * 各组接口的公共部分：statusCode / statusMessage 的回答和金额、时间的格式。
 * 约定：statusCode 0 成功；-100“请登录”（App 自动登录后重试）；-1“您已在别处登录”（App 退出登录）；
 * 其它非 0 为业务错误，App 显示 statusMessage。
 */
public abstract class Api {
	protected final Store store;

	protected Api(Store store) {
		this.store = store;
	}

	/** 在服务器上登记本组的接口 */
	public abstract void register(StubServer server);

	public static Map<String, Object> ok(String message) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("statusCode", 0);
		m.put("statusMessage", message);
		return m;
	}

	public static Map<String, Object> fail(int code, String message) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("statusCode", code);
		m.put("statusMessage", message);
		return m;
	}

	/** 会话无效时的回答 */
	public static Map<String, Object> fail(Store.Auth auth) {
		return fail(auth.code, auth.message);
	}

	protected Store.Auth auth(Request req) {
		return store.auth(req.str("deviceId"), req.str("sessionId"));
	}

	public static String money(BigDecimal v) {
		return (v == null ? BigDecimal.ZERO : v).setScale(2, RoundingMode.FLOOR).toPlainString();
	}

	/** 整数金额不带小数（列表里的起投金额、标的总额） */
	public static String plain(BigDecimal v) {
		return v.stripTrailingZeros().toPlainString();
	}

	public static String flag(boolean b) {
		return b ? "1" : "0";
	}

	public static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	public static String date(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	protected static String nz(String s) {
		return s == null ? "" : s;
	}
}
