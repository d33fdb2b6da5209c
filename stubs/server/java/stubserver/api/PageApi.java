package stubserver.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.Png;
import stubserver.Request;
import stubserver.Response;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.Captcha;
import stubserver.model.Notice;
import stubserver.model.Release;
import stubserver.model.User;

/**
 * 不是 /message/ 的请求：图形验证码图片、图片、安装包、资讯模板、公告详情和 WebView 打开的页面
 * （协议、规则、存管银行的页面等，种子文件 pages 列出路径和标题，内容是简单的 HTML）。
 */
public class PageApi extends Api {
	private static final Pattern SIZE = Pattern.compile("_(\\d{1,4})x(\\d{1,4})\\.png$");

	public PageApi(Store store) {
		super(store);
	}

	@Override
	public void register(StubServer server) {
		server.page("/jcaptcha", this::captcha);
		server.page("/jcaptcha/", this::captcha);
		server.page("/upload/", this::image);
		server.page("/app/download/", this::download);
		server.page("/app/downAPP", this::downPage);
		server.page("/recom/default.version", req -> Response.bytes("text/plain; charset=utf-8",
				store.templates.version.getBytes(StandardCharsets.UTF_8)));
		server.page("/recom/download/", this::templateZip);
		server.page("/recom/default/", this::templateFile);
		server.page("/notice/detail", this::notice);
		for (Map.Entry<String, String> e : store.pages.entrySet()) {
			String title = e.getValue();
			server.page(e.getKey(), req -> page(req, title));
		}
	}

	/** GET /jcaptcha?jcaptchaKey=..（登录）或 /jcaptcha/mktg?jcaptchaKey=..：验证码图片 */
	private Object captcha(Request req) {
		Captcha c = store.captchas.get(req.str("jcaptchaKey"));
		if (c == null || store.now() > c.expires) {
			return Response.html(404, html("验证码已失效", "<p>请重新获取验证码。</p>"));
		}
		return Response.bytes("image/png", Png.digits(c.code));
	}

	/** /upload/... 的图片：尺寸取文件名里的 _宽x高，颜色由路径算出 */
	private Object image(Request req) {
		Matcher m = SIZE.matcher(req.path);
		int w = 120, h = 120;
		if (m.find()) {
			w = Math.max(1, Integer.parseInt(m.group(1)));
			h = Math.max(1, Integer.parseInt(m.group(2)));
		}
		int rgb = (req.path.hashCode() & 0x7F7F7F) | 0x404040;
		return Response.bytes("image/png", Png.solid(w, h, rgb));
	}

	public static String apkPath(Release r) {
		return "/app/download/app-" + r.versionName + ".apk";
	}

	/** 某个版本的安装包：一个 zip，里面是版本说明（JJSDownloadService 只管下载） */
	public static byte[] apk(Release r) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			put(zip, "META-INF/MANIFEST.MF", "Manifest-Version: 1.0\r\n\r\n");
			put(zip, "release.txt", "versionCode=" + r.versionCode + "\nversionName=" + r.versionName + "\n" + r.explain + "\n");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	private static void put(ZipOutputStream zip, String name, String text) throws IOException {
		ZipEntry e = new ZipEntry(name);
		e.setTime(0);
		zip.putNextEntry(e);
		zip.write(text.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}

	private Object download(Request req) {
		for (Release r : store.releases) {
			if (apkPath(r).equals(req.path)) {
				return Response.bytes("application/vnd.android.package-archive", apk(r));
			}
		}
		return notFound(req);
	}

	/** 分享出去的下载页：链接到最新版本的安装包 */
	private Object downPage(Request req) {
		Release latest = null;
		for (Release r : store.releases) {
			if (latest == null || r.versionCode > latest.versionCode) {
				latest = r;
			}
		}
		String body = latest == null ? "<p>暂无可下载的版本。</p>"
				: "<p>最新版本 V" + esc(latest.versionName) + "</p><p><a href=\"" + esc(req.url(apkPath(latest))) + "\">下载安卓版</a></p>";
		return Response.html(200, html("下载App", body));
	}

	/** /recom/download/<版本>.zip：当前版本的模板包 */
	private Object templateZip(Request req) {
		Store.Templates t = store.templates;
		if (!req.path.equals("/recom/download/" + t.version + ".zip")) {
			return notFound(req);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (Map.Entry<String, String> f : t.files.entrySet()) {
				put(zip, f.getKey(), f.getValue());
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return Response.bytes("application/zip", out.toByteArray());
	}

	/** /recom/default/<文件>：资讯列表页等模板文件本身 */
	private Object templateFile(Request req) {
		String text = store.templates.files.get(req.path.substring("/recom/default/".length()));
		return text == null ? notFound(req) : Response.html(200, text);
	}

	private Object notice(Request req) {
		for (Notice n : store.notices) {
			if (n.id.equals(req.str("id")) && n.issueTime <= store.now()) {
				return Response.html(200, html(n.title, "<p>" + date(n.issueTime) + "</p><p>" + esc(n.content) + "</p>"));
			}
		}
		return notFound(req);
	}

	/** WebView 页面；带 userId 时写上用户名 */
	private Object page(Request req, String title) {
		StringBuilder body = new StringBuilder("<p>" + esc(title) + "</p>");
		User u = store.user(req.str("userId"));
		if (u != null) {
			body.append("<p>用户：").append(esc(u.loginname)).append("</p>");
		}
		return Response.html(200, html(title, body.toString()));
	}

	public static Response notFound(Request req) {
		return Response.html(404, html("页面不存在", "<p>" + esc(req.path) + "</p>"));
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
				+ "<title>" + esc(title) + "</title></head>\n<body><h1>" + esc(title) + "</h1>\n" + body + "\n</body></html>\n";
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
