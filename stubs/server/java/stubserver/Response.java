package stubserver;

import java.nio.charset.StandardCharsets;

import com.google.gson.GsonBuilder;

/**
 * 回给 App 的内容。接口处理方法返回 Map 时按 JSON 发出。
 */
public final class Response {
	public final int status;
	public final String type;
	public final byte[] body;

	public Response(int status, String type, byte[] body) {
		this.status = status;
		this.type = type;
		this.body = body;
	}

	public static Response json(Object value) {
		String s = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(value);
		return new Response(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
	}

	public static Response html(int status, String html) {
		return new Response(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	public static Response bytes(String type, byte[] body) {
		return new Response(200, type, body);
	}
}
