package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import stubserver.api.AccountApi;
import stubserver.api.Api;
import stubserver.api.ClaimsApi;
import stubserver.api.DepositoryApi;
import stubserver.api.HomeApi;
import stubserver.api.InfoApi;
import stubserver.api.InvestApi;
import stubserver.api.PageApi;
import stubserver.api.ProjectApi;
import stubserver.api.RewardApi;
import stubserver.api.SessionApi;

/**
 * 平台服务器的替身：HTTPS 端口 9129、19091、443（资讯 SDK 的主机），HTTP 端口 8090（资讯模板）。
 * HTTP 由 JDK 的 com.sun.net.httpserver 处理；HTTPS 端口由 TlsFront 解开 TLS 后转给它。
 * 端口可用 -Dstubserver.httpsPorts=9129,19091,443 和 -Dstubserver.httpPorts=8090 改；
 * 证书库 -Dstubserver.keystore（默认 target/stubserver.jks），口令 -Dstubserver.keystorePassword。
 * 测试里：StubServer server = StubServer.start(); ... server.store ...; StubServer.stop();
 */
public final class StubServer {
	private static StubServer running;
	private static boolean logging = Boolean.getBoolean("stubserver.log");

	public final Store store;
	private final Map<String, Handler> messages = new HashMap<>();
	/** 页面：路径或前缀（以 / 结尾）→ 处理方法；长的先匹配 */
	private final TreeMap<String, Handler> pages = new TreeMap<>((a, b) -> a.length() != b.length() ? b.length() - a.length() : a.compareTo(b));
	private final List<HttpServer> servers = new ArrayList<>();
	private final List<TlsFront> fronts = new ArrayList<>();
	private ExecutorService pool;

	private StubServer(Store store) {
		this.store = store;
		for (Api api : new Api[]{new SessionApi(store), new HomeApi(store), new ProjectApi(store), new InvestApi(store), new PageApi(store)}) {
			api.register(this);
		}
		new AccountApi(store).register(this);
		new InfoApi(store).register(this);
		new RewardApi(store).register(this);
		new DepositoryApi(store).register(this);
		new ClaimsApi(store).register(this);
		new stubserver.api.BorrowApi(store).register(this);
		new stubserver.api.NewsApi(store).register(this);
		new stubserver.api.AdApi(store).register(this);
		new stubserver.api.RepayApi(store).register(this);
		new stubserver.api.WageFundApi(store).register(this);
		new stubserver.api.TrusteeApi(store).register(this);
		new stubserver.api.BorrowRecordApi(store).register(this);
	}

	/** 用种子数据启动（已启动时返回正在运行的那个） */
	public static synchronized StubServer start() throws IOException {
		return running != null ? running : start(Store.load());
	}

	public static synchronized StubServer start(Store store) throws IOException {
		if (running != null) {
			throw new IllegalStateException("stub server already running");
		}
		StubServer s = new StubServer(store);
		s.listen();
		running = s;
		return s;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.close();
			running = null;
		}
	}

	public static void main(String[] args) throws IOException {
		logging = true;
		StubServer s = start();
		log("stub server up, https " + System.getProperty("stubserver.httpsPorts", "9129,19091,443")
				+ ", http " + System.getProperty("stubserver.httpPorts", "8090") + ", " + s.store.users.size() + " users, "
				+ s.store.projects.size() + " projects");
	}

	/** 日志里不写密码 */
	private static JsonObject masked(JsonObject body) {
		JsonObject copy = body.deepCopy();
		for (String key : body.keySet()) {
			if (key.toLowerCase().contains("password")) {
				copy.addProperty(key, "***");
			}
		}
		return copy;
	}

	static void log(String line) {
		if (logging) {
			System.out.println("[stubserver] " + line);
		}
	}

	/** 登记 /message/<name> 接口 */
	public void message(String name, Handler h) {
		messages.put(name, h);
	}

	/** 登记页面或文件：完整路径，或以 / 结尾的前缀 */
	public void page(String pathOrPrefix, Handler h) {
		pages.put(pathOrPrefix, h);
	}

	private void listen() throws IOException {
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		});
		String https = System.getProperty("stubserver.httpsPorts", "9129,19091,443");
		String http = System.getProperty("stubserver.httpPorts", "8090");
		try {
			if (!https.trim().isEmpty()) {
				// HTTPS 端口的请求经 TlsFront 转到这个只在回环上听的 HttpServer
				HttpServer inner = add(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50));
				SSLContext ssl = sslContext();
				for (String p : https.split(",")) {
					if (!p.trim().isEmpty()) {
						fronts.add(new TlsFront(ssl, Integer.parseInt(p.trim()), inner.getAddress().getPort(), pool));
					}
				}
			}
			for (String p : http.split(",")) {
				if (!p.trim().isEmpty()) {
					add(HttpServer.create(address(Integer.parseInt(p.trim())), 50));
				}
			}
		} catch (IOException | RuntimeException e) {
			close();
			throw e;
		}
	}

	private HttpServer add(HttpServer h) {
		h.createContext("/", this::serve);
		h.setExecutor(pool);
		h.start();
		servers.add(h);
		return h;
	}

	private void close() {
		for (TlsFront f : fronts) {
			f.close();
		}
		for (HttpServer h : servers) {
			h.stop(0);
		}
		pool.shutdownNow();
	}

	/** 监听地址：-Dstubserver.bind 给出时只听这个地址（并行的测试各用一个回环地址），否则听全部地址 */
	static InetSocketAddress address(int port) {
		String bind = System.getProperty("stubserver.bind");
		return bind == null || bind.isEmpty() ? new InetSocketAddress(port) : new InetSocketAddress(bind, port);
	}

	private static SSLContext sslContext() throws IOException {
		String file = System.getProperty("stubserver.keystore", "target/stubserver.jks");
		char[] pass = System.getProperty("stubserver.keystorePassword", "stubserver").toCharArray();
		try (InputStream in = Files.newInputStream(Paths.get(file))) {
			KeyStore ks = KeyStore.getInstance("JKS");
			ks.load(in, pass);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pass);
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, null);
			return ctx;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("cannot load " + file, e);
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		Response res;
		try {
			Request req = new Request(ex);
			Object out;
			synchronized (store) {
				out = dispatch(req);
			}
			res = out instanceof Response ? (Response) out : Response.json(out);
			log(req.method + " " + req.host + req.path + " " + (req.body.size() > 0 ? masked(req.body) : req.params) + " -> "
					+ (res.type.startsWith("application/json") ? new String(res.body, "UTF-8") : res.status + " " + res.type));
		} catch (Exception e) {
			e.printStackTrace();
			res = Response.json(Api.fail(-500, "服务器内部错误：" + e));
		}
		try {
			ex.getResponseHeaders().set("Content-Type", res.type);
			boolean head = "HEAD".equals(ex.getRequestMethod());
			ex.sendResponseHeaders(res.status, head ? -1 : res.body.length);
			if (!head) {
				try (OutputStream os = ex.getResponseBody()) {
					os.write(res.body);
				}
			}
		} finally {
			ex.close();
		}
	}

	private Object dispatch(Request req) throws Exception {
		if (req.path.startsWith("/message/")) {
			String name = req.path.substring("/message/".length());
			Handler h = messages.get(name);
			return h != null ? h.handle(req) : Api.fail(404, "接口暂未开放：" + name);
		}
		for (Map.Entry<String, Handler> e : pages.entrySet()) {
			String key = e.getKey();
			if (key.endsWith("/") ? req.path.startsWith(key) : req.path.equals(key)) {
				return e.getValue().handle(req);
			}
		}
		return PageApi.notFound(req);
	}
}
