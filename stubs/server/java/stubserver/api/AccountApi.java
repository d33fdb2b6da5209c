package stubserver.api;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import stubserver.Request;
import stubserver.Response;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.Upload;
import stubserver.model.User;
import stubserver.model.VerifyCode;

/**
 * 账户资料和安全：找回登录密码、修改登录密码、换绑手机、绑定邮箱、昵称、头像（上传文件后设为头像）。
 * 短信验证码由 SessionApi 的 getVfcode 发（type 3 绑定新手机，4 找回/修改登录密码）；邮箱验证码在这里发。
 */
public class AccountApi extends Api {
	private static final String PASSWORD = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
	private static final String PHONE = "^1\\d{10}$";
	private static final String EMAIL = "^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$";
	private static final String PET_NAME = "^[A-Za-z0-9_\\u4e00-\\u9fa5]{2,16}$";
	/** 邮箱验证码的类型（按邮箱地址存） */
	private static final String MAIL = "mail";
	private static final String USER_PIC = "/upload/userpic/";
	private static final int MAX_UPLOAD = 2 * 1024 * 1024;

	public AccountApi(Store store) {
		super(store);
	}

	@Override
	public void register(StubServer server) {
		server.message("forgetPassword", this::forgetPassword);
		server.message("resetPassword", this::resetPassword);
		server.message("changePasswordNext", this::changePasswordNext);
		server.message("changePassword", this::changePassword);
		server.message("bindingPhone", this::bindingPhone);
		server.message("getEmailBoundVilidCode", this::getEmailCode);
		server.message("boundEmailByCode", this::boundEmail);
		server.message("changePetName", this::changePetName);
		server.message("uploadUserPic", this::uploadUserPic);
		server.page("/fileupload/png", this::upload);
		server.page(USER_PIC, this::userPic);
	}

	/** 验证码对不对（不用掉，下一步还要带同一个码） */
	private boolean codeMatches(String key, String type, String code) {
		VerifyCode c = store.code(key, type);
		return c != null && c.code.equals(code);
	}

	/** 改过密码后，这个用户所有的登录会话作废 */
	private void endSessions(User u) {
		store.sessions.values().removeIf(s -> s.userId.equals(u.userId));
	}

	/** 找回登录密码第一步：{deviceId, mobile, vfcode}，只核对短信验证码（type 4） */
	private Object forgetPassword(Request req) {
		String phone = req.str("mobile");
		if (store.userByPhone(phone) == null) {
			return fail(1, "该手机号未注册");
		}
		if (!codeMatches(phone, "4", req.str("vfcode"))) {
			return fail(1, "短信验证码错误或已失效");
		}
		return ok("验证通过");
	}

	/** 找回登录密码第二步：{deviceId, phonenumber, vfcode, password}，设新密码 */
	private Object resetPassword(Request req) {
		String phone = req.str("phonenumber");
		String password = req.str("password");
		User u = store.userByPhone(phone);
		if (u == null) {
			return fail(1, "该手机号未注册");
		}
		if (!password.matches(PASSWORD)) {
			return fail(1, "密码应为8-16位，数字字母组合");
		}
		if (!store.useCode(phone, "4", req.str("vfcode"))) {
			return fail(1, "短信验证码错误或已失效");
		}
		u.setPassword(password);
		u.failedLogins = 0;
		endSessions(u);
		return ok("密码重置成功");
	}

	/** 核对修改登录密码的用户名、原密码和短信验证码（发到账户手机，type 4）；错时回错误，对时 null */
	private Map<String, Object> checkChange(Request req, User u) {
		if (!u.loginname.equalsIgnoreCase(req.str("loginname"))) {
			return fail(1, "用户名与当前账户不符");
		}
		if (!u.checkPassword(req.str("origpassword"))) {
			return fail(1, "原登录密码错误");
		}
		if (!codeMatches(u.phonenumber, "4", req.str("vfcode"))) {
			return fail(1, "短信验证码错误或已失效");
		}
		return null;
	}

	/** 修改登录密码第一步：{deviceId, loginname, origpassword, vfcode, sessionId} */
	private Object changePasswordNext(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Map<String, Object> error = checkChange(req, a.user);
		return error != null ? error : ok("验证通过");
	}

	/** 修改登录密码：第一步的内容加 newpassword；成功后会话作废，要重新登录 */
	private Object changePassword(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		User u = a.user;
		Map<String, Object> error = checkChange(req, u);
		if (error != null) {
			return error;
		}
		String password = req.str("newpassword");
		if (!password.matches(PASSWORD)) {
			return fail(1, "密码应为8-16位，数字字母组合");
		}
		if (u.checkPassword(password)) {
			return fail(1, "新密码不能和原密码相同");
		}
		store.useCode(u.phonenumber, "4", req.str("vfcode"));
		u.setPassword(password);
		endSessions(u);
		return ok("修改登录密码成功");
	}

	/** 换绑平台手机：{deviceId, phonenumber, vfcode(发到新号码，type 3), sessionId} */
	private Object bindingPhone(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		String phone = req.str("phonenumber");
		if (!phone.matches(PHONE)) {
			return fail(1, "请输入正确的手机号");
		}
		if (store.userByPhone(phone) != null) {
			return fail(1, "该手机号已被绑定");
		}
		if (!store.useCode(phone, "3", req.str("vfcode"))) {
			return fail(1, "短信验证码错误或已失效");
		}
		a.user.phonenumber = phone;
		return ok("绑定手机修改成功");
	}

	/** 邮箱验证码：{deviceId, email, sessionId}；邮箱不能已被别的用户绑定 */
	private Object getEmailCode(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		String email = req.str("email");
		if (!email.matches(EMAIL)) {
			return fail(1, "请输入正确格式的电子邮件");
		}
		if (email.equalsIgnoreCase(a.user.email)) {
			return fail(1, "该邮箱已是您绑定的邮箱");
		}
		if (emailOwner(email) != null) {
			return fail(1, "该邮箱已被其他用户绑定");
		}
		if (store.issueCode(email.toLowerCase(), MAIL) == null) {
			return fail(1, "验证码发送过于频繁，请稍后再试");
		}
		return ok("邮箱验证码已发送");
	}

	private User emailOwner(String email) {
		for (User u : store.users.values()) {
			if (email.equalsIgnoreCase(u.email)) {
				return u;
			}
		}
		return null;
	}

	/** 绑定邮箱：{deviceId, email, verifycode, sessionId} */
	private Object boundEmail(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		String email = req.str("email");
		if (!email.matches(EMAIL)) {
			return fail(1, "请输入正确格式的电子邮件");
		}
		User owner = emailOwner(email);
		if (owner != null && owner != a.user) {
			return fail(1, "该邮箱已被其他用户绑定");
		}
		if (!store.useCode(email.toLowerCase(), MAIL, req.str("verifycode"))) {
			return fail(1, "邮箱验证码错误或已失效");
		}
		a.user.email = email;
		return ok("邮箱绑定成功");
	}

	/** 修改昵称：{deviceId, petname, sessionId}；空昵称即清除 */
	private Object changePetName(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		String name = req.str("petname");
		if (!name.isEmpty() && !name.matches(PET_NAME)) {
			return fail(1, "昵称请输入2-16位字符，可使用字母、数字、下划线或中文");
		}
		a.user.petName = name;
		return ok("昵称修改成功");
	}

	/**
	 * 上传图片：multipart/form-data 的 file 字段，须是 PNG 或 JPEG。回 JSON 字符串形式的文件编号，
	 * App 去掉引号后作为 userpicid。失败回 400。
	 */
	private Object upload(Request req) {
		if (!"POST".equals(req.method)) {
			return Response.html(405, "");
		}
		byte[] file = filePart(req.raw);
		String type = file == null ? null : imageType(file);
		if (type == null) {
			return Response.html(400, "请上传PNG或JPEG图片");
		}
		if (file.length > MAX_UPLOAD) {
			return Response.html(400, "图片不能超过2MB");
		}
		Upload u = new Upload();
		u.id = store.nextId("upload") + store.randomHex(4);
		u.type = type;
		u.data = file;
		u.time = store.now();
		store.uploads.put(u.id, u);
		return Response.json(u.id);
	}

	/** multipart 请求体里第一个带文件名的部分的内容；第一行是分隔行 */
	private static byte[] filePart(byte[] raw) {
		int eol = indexOf(raw, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
		if (eol <= 2 || raw[0] != '-' || raw[1] != '-') {
			return null;
		}
		byte[] delimiter = ("\r\n" + new String(raw, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
		int partStart = eol + 2;
		while (partStart < raw.length) {
			int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
			if (headersEnd < 0) {
				return null;
			}
			String headers = new String(raw, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
			int bodyStart = headersEnd + 4;
			int bodyEnd = indexOf(raw, delimiter, bodyStart);
			if (bodyEnd < 0) {
				return null;
			}
			if (headers.contains("name=\"file\"") && headers.contains("filename=")) {
				return Arrays.copyOfRange(raw, bodyStart, bodyEnd);
			}
			partStart = bodyEnd + delimiter.length + 2;
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static String imageType(byte[] f) {
		if (f.length > 8 && (f[0] & 0xFF) == 0x89 && f[1] == 'P' && f[2] == 'N' && f[3] == 'G') {
			return "image/png";
		}
		if (f.length > 3 && (f[0] & 0xFF) == 0xFF && (f[1] & 0xFF) == 0xD8 && (f[2] & 0xFF) == 0xFF) {
			return "image/jpeg";
		}
		return null;
	}

	/** 设为头像：{deviceId, sessionId, userpicid}；成功时 statusMessage 是头像的地址 */
	private Object uploadUserPic(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Upload up = store.uploads.get(req.str("userpicid"));
		if (up == null) {
			return fail(1, "头像上传失败，请重新选择图片");
		}
		if (up.userId != null && !up.userId.equals(a.user.userId)) {
			return fail(1, "图片已被使用，请重新上传");
		}
		up.userId = a.user.userId;
		a.user.userpicurl = USER_PIC + up.id + ("image/png".equals(up.type) ? ".png" : ".jpg");
		return ok(req.url(a.user.userpicurl));
	}

	/** 头像图片：上传的原文件 */
	private Object userPic(Request req) {
		String name = req.path.substring(USER_PIC.length());
		int dot = name.lastIndexOf('.');
		Upload up = store.uploads.get(dot < 0 ? name : name.substring(0, dot));
		if (up == null || up.userId == null) {
			return PageApi.notFound(req);
		}
		return Response.bytes(up.type, up.data);
	}
}
