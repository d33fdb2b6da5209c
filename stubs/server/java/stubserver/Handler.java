package stubserver;

/**
 * 一个接口或一类页面。返回 Map（按 JSON 发出）或 Response。
 */
public interface Handler {
	Object handle(Request req) throws Exception;
}
