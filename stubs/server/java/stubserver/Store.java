package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;

import stubserver.model.Address;
import stubserver.model.Advert;
import stubserver.model.BankOrder;
import stubserver.model.Banner;
import stubserver.model.BirthdayGift;
import stubserver.model.Captcha;
import stubserver.model.CoinRecord;
import stubserver.model.Debt;
import stubserver.model.Depository;
import stubserver.model.ExchangeCode;
import stubserver.model.Feedback;
import stubserver.model.FloatIcon;
import stubserver.model.FundRecord;
import stubserver.model.GiftClaim;
import stubserver.model.InviteActivity;
import stubserver.model.Investment;
import stubserver.model.Message;
import stubserver.model.Notice;
import stubserver.model.Project;
import stubserver.model.PromoActivity;
import stubserver.model.Push;
import stubserver.model.RedMoneyShare;
import stubserver.model.RedPacket;
import stubserver.model.Release;
import stubserver.model.RewardTransfer;
import stubserver.model.ScoreExchange;
import stubserver.model.ScoreGoods;
import stubserver.model.Session;
import stubserver.model.Upload;
import stubserver.model.User;
import stubserver.model.VerifyCode;

/**
 * 服务器的全部状态，放在内存里；每个接口的回答都由这里的数据和请求算出。
 * 接口处理时服务器持有本对象的锁，所以这里的方法不再各自加锁。
 */
public final class Store {
	private static final long HOUR = TimeUnit.HOURS.toMillis(1);
	private static final long DAY = TimeUnit.DAYS.toMillis(1);

	// 设置（种子文件 config 可改）
	public long sessionTimeout = TimeUnit.MINUTES.toMillis(30);
	public long codeTtl = TimeUnit.MINUTES.toMillis(5);
	public long codeInterval = TimeUnit.SECONDS.toMillis(60);
	public long captchaTtl = TimeUnit.MINUTES.toMillis(10);
	/** 第三方托管 / 存管系统连不通（getMyAccount 的 tgyc / cgyc） */
	public boolean trusteeDown;
	public boolean depositoryDown;
	/** 存管银行暂停了债权转让（getMyAccount 的 transferSign 为 2） */
	public boolean debtTransferClosed;
	public Promotion promotion = new Promotion();
	public Templates templates = new Templates();
	public Raffle raffle = new Raffle();
	/** WebView 页面：路径（或以 / 结尾的前缀）→ 标题 */
	public Map<String, String> pages = new LinkedHashMap<>();

	public final long started = System.currentTimeMillis();
	private long clockOffset;

	public final Map<String, User> users = new LinkedHashMap<>();
	public final Map<String, Session> sessions = new HashMap<>();
	public final Map<String, VerifyCode> codes = new HashMap<>();
	public final Map<String, Captcha> captchas = new HashMap<>();
	public final List<Project> projects = new ArrayList<>();
	public final List<Debt> debts = new ArrayList<>();
	public final List<Notice> notices = new ArrayList<>();
	public final List<Banner> banners = new ArrayList<>();
	public final List<PromoActivity> activities = new ArrayList<>();
	public final List<FloatIcon> floatIcons = new ArrayList<>();
	public final List<Advert> adverts = new ArrayList<>();
	public final List<Release> releases = new ArrayList<>();
	public final List<Message> messages = new ArrayList<>();
	public final List<Push> pushes = new ArrayList<>();
	public final List<RedPacket> redPackets = new ArrayList<>();
	public final List<Feedback> feedbacks = new ArrayList<>();
	/** 意见反馈页上的图片（客服微信二维码） */
	public String feedbackImage = "/upload/feedback/service_qrcode_300x300.png";
	// 奖励：平台币、兑换、兑换码、收货地址、转赠、生日礼包、邀请活动、分享红包、签到
	public final List<CoinRecord> coinRecords = new ArrayList<>();
	public final List<ScoreGoods> scoreGoods = new ArrayList<>();
	public final List<ScoreExchange> scoreExchanges = new ArrayList<>();
	public final List<ExchangeCode> exchangeCodes = new ArrayList<>();
	public final List<Address> addresses = new ArrayList<>();
	public final List<RewardTransfer> transfers = new ArrayList<>();
	public final List<BirthdayGift> birthdayGifts = new ArrayList<>();
	public final List<GiftClaim> giftClaims = new ArrayList<>();
	public final List<InviteActivity> inviteActivities = new ArrayList<>();
	public final List<RedMoneyShare> redMoneyShares = new ArrayList<>();
	/** 签到过的日期（yyyy-MM-dd），按用户 */
	public final Map<String, TreeSet<String>> signDays = new HashMap<>();
	/** 上传的文件，按编号 */
	public final Map<String, Upload> uploads = new HashMap<>();
	public final List<Investment> investments = new ArrayList<>();
	// 存管银行：设置、资金流水、银行页面上等确认的业务（按页面令牌）
	public Depository depository = new Depository();
	public final stubserver.model.Borrowing borrowing = new stubserver.model.Borrowing();
	public final List<FundRecord> fundRecords = new ArrayList<>();
	public final Map<String, BankOrder> bankOrders = new HashMap<>();
	/** 设备看过的最新公告时间（getCommonNews type 1），算首页公告红点 */
	public final Map<String, Long> noticeSeen = new HashMap<>();
	/** 资讯服务：文章评论，和每个 uid 收藏的文章 id；广告服务的广告 */
	public final List<stubserver.model.NewsComment> newsComments = new ArrayList<>();
	public final Map<String, List<String>> newsFavourites = new HashMap<>();
	public final List<stubserver.model.AdUnit> adUnits = new ArrayList<>();
	/** 工资宝：万份收益和用户的基金账户 */
	public stubserver.model.WageFund wageFund = new stubserver.model.WageFund();

	private final Map<String, Integer> counters = new HashMap<>();
	private final SecureRandom random = new SecureRandom();

	/** 注册、开户、首投的红包设置 */
	public static class Promotion {
		public String registertype = "1";
		public BigDecimal registerRedMoney = BigDecimal.ZERO;
		public int redMoneyDays = 30;
		public BigDecimal openRedMoney = BigDecimal.ZERO;
		public String openRedMoneyWay = "";
		public BigDecimal firstRedMoney = BigDecimal.ZERO;
		public String firstRedMoneyWay = "";
	}

	/** 资讯 SDK 的 H5 模板：版本号和文件（打包成 /recom/download/<版本>.zip） */
	public static class Templates {
		public String version = "";
		public Map<String, String> files = new LinkedHashMap<>();
	}

	/** 天天抽大奖（首页轮播接口带出）：status 1 进行中，3 已结束，其他未开始；url、shareUrl 为页面路径 */
	public static class Raffle {
		public String status = "";
		public String url = "";
		public String shareUrl = "";
	}

	// ---------------------------------------------------------------- 时钟和编号

	public long now() {
		return System.currentTimeMillis() + clockOffset;
	}

	/** 测试用：让服务器的时钟往前走 */
	public void advance(long millis) {
		clockOffset += millis;
	}

	public String nextId(String kind) {
		return String.valueOf(counters.merge(kind, 1, Integer::sum));
	}

	private void reserveId(String kind, String id) {
		try {
			counters.merge(kind, Integer.parseInt(id), Math::max);
		} catch (NumberFormatException e) {
			// 非数字编号不占用计数
		}
	}

	public String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}

	public String randomDigits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- 查找

	public User user(String userId) {
		return userId == null ? null : users.get(userId);
	}

	/** 按用户名或手机号找用户 */
	public User findUser(String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		for (User u : users.values()) {
			if (name.equalsIgnoreCase(u.loginname) || name.equals(u.phonenumber)) {
				return u;
			}
		}
		return null;
	}

	public User userByPhone(String phone) {
		for (User u : users.values()) {
			if (phone != null && phone.equals(u.phonenumber)) {
				return u;
			}
		}
		return null;
	}

	public Project project(String id) {
		for (Project p : projects) {
			if (p.id.equals(id)) {
				return p;
			}
		}
		return null;
	}

	/** 借款人同意的借款发标：员工贷项目，编号同借款，投资人可投；已筹金额就是项目的已投金额 */
	public Project publish(stubserver.model.Borrowing.Loan l) {
		stubserver.model.Borrowing.Borrower b = borrowing.borrowers.get(l.userId);
		stubserver.model.Borrowing.Enterprise e = b == null || b.enterpriseId == null ? null : borrowing.enterprise(b.enterpriseId);
		Project p = new Project();
		p.id = l.id;
		p.kind = "staff";
		p.producttype = "1";
		p.title = l.title;
		p.amount = l.amount;
		p.rate = l.annualinterestrate;
		p.termMonths = l.termCount;
		p.repaytype = "1".equals(l.repayType) ? "等额本息" : "按月付息到期还本";
		p.guarantee = "企业连带担保";
		p.isAdvance = l.isAdvance;
		p.borrowerId = l.userId;
		p.begintime = l.openTime;
		p.endtime = p.begintime + p.raiseDays * DAY;
		p.info.put("assureCompanyName", e == null ? "" : e.bizName);
		p.info.put("description", l.description == null ? "" : l.description);
		projects.add(p);
		return p;
	}

	// ---------------------------------------------------------------- 会话

	/** 会话检查的结果：成功时有 user 和 session，否则 code / message 是给 App 的错误 */
	public static final class Auth {
		public User user;
		public Session session;
		public int code;
		public String message;

		public boolean ok() {
			return user != null;
		}
	}

	/**
	 * 登录成功：开新会话；其它设备的旧会话标为被顶掉。同一设备的旧会话照旧有效（App 启动时几个请求
	 * 同时得到“请登录”，会同时自动登录，谁的会话最后存下都能用）
	 */
	public Session openSession(User u, String deviceId) {
		long now = now();
		for (Session s : sessions.values()) {
			if (s.userId.equals(u.userId) && !s.deviceId.equals(deviceId)) {
				s.replaced = true;
			}
		}
		Session s = new Session();
		s.id = randomHex(16);
		s.userId = u.userId;
		s.deviceId = deviceId;
		s.created = now;
		s.lastSeen = now;
		sessions.put(s.id, s);
		u.lastLoginTime = now;
		return s;
	}

	/**
	 * 检查 deviceId + sessionId：无会话、过期、设备不符回 -100“请登录”（App 随后自动登录），
	 * 被别处登录顶掉回 -1“您已在别处登录”。有效会话的闲置时间从此刻重新算。
	 */
	public Auth auth(String deviceId, String sessionId) {
		Auth a = new Auth();
		Session s = sessionId == null ? null : sessions.get(sessionId);
		long now = now();
		if (s == null || !s.deviceId.equals(deviceId)) {
			a.code = -100;
			a.message = "请登录";
		} else if (s.replaced) {
			sessions.remove(s.id);
			a.code = -1;
			a.message = "您已在别处登录，请重新登录";
		} else if (now - s.lastSeen > sessionTimeout) {
			sessions.remove(s.id);
			a.code = -100;
			a.message = "登录已超时，请登录";
		} else {
			s.lastSeen = now;
			a.session = s;
			a.user = users.get(s.userId);
		}
		return a;
	}

	/** 有效会话的用户，没有时 null；不改会话（首页等不要求登录的接口用） */
	public User peekUser(String deviceId, String sessionId) {
		Session s = sessionId == null ? null : sessions.get(sessionId);
		if (s == null || s.replaced || !s.deviceId.equals(deviceId) || now() - s.lastSeen > sessionTimeout) {
			return null;
		}
		return users.get(s.userId);
	}

	// ---------------------------------------------------------------- 验证码

	private static String codeKey(String phone, String type) {
		return phone + "|" + type;
	}

	/** 发短信验证码；距上次发送不足间隔时返回 null */
	public VerifyCode issueCode(String phone, String type) {
		long now = now();
		VerifyCode old = codes.get(codeKey(phone, type));
		if (old != null && now - old.issued < codeInterval) {
			return null;
		}
		VerifyCode c = new VerifyCode();
		c.phone = phone;
		c.type = type;
		c.code = randomDigits(6);
		c.issued = now;
		c.expires = now + codeTtl;
		codes.put(codeKey(phone, type), c);
		StubServer.log("短信验证码 " + phone + " (type " + type + "): " + c.code);
		return c;
	}

	/** 当前有效的验证码（测试读它来“收短信”） */
	public VerifyCode code(String phone, String type) {
		VerifyCode c = codes.get(codeKey(phone, type));
		return c == null || now() > c.expires ? null : c;
	}

	/** 校验并用掉验证码 */
	public boolean useCode(String phone, String type, String code) {
		VerifyCode c = code(phone, type);
		if (c == null || !c.code.equals(code)) {
			return false;
		}
		codes.remove(codeKey(phone, type));
		return true;
	}

	public Captcha newCaptcha() {
		long now = now();
		captchas.values().removeIf(c -> now > c.expires);
		Captcha c = new Captcha();
		c.key = randomHex(8);
		c.code = randomDigits(4);
		c.expires = now + captchaTtl;
		captchas.put(c.key, c);
		return c;
	}

	/** 校验并用掉图形验证码 */
	public boolean useCaptcha(String key, String code) {
		Captcha c = key == null ? null : captchas.remove(key);
		return c != null && now() <= c.expires && c.code.equalsIgnoreCase(code == null ? "" : code.trim());
	}

	// ---------------------------------------------------------------- 用户和消息

	public User createUser(String loginname, String phone, String password, String channel) {
		User u = new User();
		u.userId = nextId("user");
		u.loginname = loginname;
		u.phonenumber = phone;
		u.petName = loginname;
		u.gradeId = 1;
		u.gradeName = "普通会员";
		u.channel = channel;
		u.registerTime = now();
		u.setPassword(password);
		users.put(u.userId, u);
		return u;
	}

	public RedPacket giveRedPacket(User u, BigDecimal amount, String source) {
		RedPacket r = new RedPacket();
		r.id = nextId("redPacket");
		r.userId = u.userId;
		r.amount = amount;
		r.source = source;
		r.getTime = now();
		r.endTime = r.getTime + promotion.redMoneyDays * DAY;
		redPackets.add(r);
		u.alerts.put("7", true);
		return r;
	}

	/** 记一笔存管资金流水（amount 收入为正、支出为负） */
	public FundRecord fundRecord(User u, int code, BigDecimal amount, String remark) {
		FundRecord r = new FundRecord();
		r.traceNo = String.valueOf(100000 + Integer.parseInt(nextId("fundRecord")));
		r.userId = u.userId;
		r.code = code;
		r.amount = amount;
		r.remark = remark;
		r.time = now();
		fundRecords.add(r);
		return r;
	}

	public Message sendMessage(User u, String title, String content) {
		Message m = new Message();
		m.id = nextId("message");
		m.userId = u.userId;
		m.title = title;
		m.content = content;
		m.time = now();
		messages.add(m);
		return m;
	}

	public boolean hasUnreadMessage(User u) {
		for (Message m : messages) {
			if (m.userId.equals(u.userId) && !m.read) {
				return true;
			}
		}
		return false;
	}

	public int maxPushId() {
		int max = 0;
		for (Push p : pushes) {
			max = Math.max(max, p.id);
		}
		return max;
	}

	public long newestNotice() {
		long t = 0;
		for (Notice n : notices) {
			if ("1".equals(n.type) && n.issueTime <= now()) {
				t = Math.max(t, n.issueTime);
			}
		}
		return t;
	}

	// ---------------------------------------------------------------- 种子数据

	/** 种子文件的结构 */
	private static final class Seed {
		Map<String, Object> config;
		Promotion promotion;
		Templates templates;
		Map<String, String> pages;
		List<User> users;
		List<Project> projects;
		List<Debt> debts;
		List<Notice> notices;
		List<Banner> banners;
		List<PromoActivity> activities;
		Raffle raffle;
		List<FloatIcon> floatIcons;
		List<Advert> adverts;
		List<Release> releases;
		List<Push> pushes;
		List<RedPacket> redPackets;
		List<CoinRecord> coinRecords;
		List<ScoreGoods> scoreGoods;
		List<ExchangeCode> exchangeCodes;
		List<Address> addresses;
		List<BirthdayGift> birthdayGifts;
		List<InviteActivity> inviteActivities;
		List<Investment> investments;
		List<stubserver.model.AdUnit> adUnits;
		Depository depository;
		List<FundRecord> fundRecords;
		stubserver.model.WageFund wageFund;
		List<stubserver.model.Borrowing.Loan> loans;
	}

	/** 从 -Dstubserver.seed 指定的文件或类路径上的 stubserver/seed.json 载入 */
	public static Store load() throws IOException {
		String file = System.getProperty("stubserver.seed");
		if (file != null) {
			try (InputStream in = Files.newInputStream(Paths.get(file))) {
				return load(in);
			}
		}
		try (InputStream in = Store.class.getClassLoader().getResourceAsStream("stubserver/seed.json")) {
			if (in == null) {
				throw new IOException("stubserver/seed.json not on the class path");
			}
			return load(in);
		}
	}

	public static Store load(InputStream in) throws IOException {
		Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
		Seed seed = new Gson().fromJson(reader, Seed.class);
		Store s = new Store();
		s.apply(seed);
		return s;
	}

	private void apply(Seed seed) {
		if (seed.config != null) {
			Map<String, Object> c = seed.config;
			if (c.get("sessionTimeoutMinutes") != null) {
				sessionTimeout = TimeUnit.MINUTES.toMillis(((Number) c.get("sessionTimeoutMinutes")).longValue());
			}
			if (c.get("codeTtlMinutes") != null) {
				codeTtl = TimeUnit.MINUTES.toMillis(((Number) c.get("codeTtlMinutes")).longValue());
			}
			if (c.get("codeIntervalSeconds") != null) {
				codeInterval = TimeUnit.SECONDS.toMillis(((Number) c.get("codeIntervalSeconds")).longValue());
			}
		}
		if (seed.depository != null) {
			depository = seed.depository;
		}
		if (seed.wageFund != null) {
			wageFund = seed.wageFund;
		}
		if (seed.fundRecords != null) {
			for (FundRecord r : seed.fundRecords) {
				r.time = started + r.timeOffsetDays * DAY;
				fundRecords.add(r);
			}
		}
		if (seed.promotion != null) {
			promotion = seed.promotion;
		}
		if (seed.adUnits != null) {
			adUnits.addAll(seed.adUnits);
		}
		if (seed.templates != null) {
			templates = seed.templates;
		}
		if (seed.raffle != null) {
			raffle = seed.raffle;
		}
		if (seed.pages != null) {
			pages.putAll(seed.pages);
		}
		counters.put("user", 20000);
		if (seed.users != null) {
			for (User u : seed.users) {
				u.setPassword(u.password);
				if (u.account.tradePassword != null) {
					u.account.setTradePassword(u.account.tradePassword);
				}
				u.registerTime = started - 30 * DAY;
				if (u.riskScore != null) {
					u.riskTestTime = started + u.riskOffsetDays * DAY;
				}
				users.put(u.userId, u);
				reserveId("user", u.userId);
			}
		}
		if (seed.projects != null) {
			for (Project p : seed.projects) {
				p.begintime = started + p.beginOffsetHours * HOUR;
				p.endtime = p.begintime + p.raiseDays * DAY;
				projects.add(p);
				reserveId("project", p.id);
			}
		}
		if (seed.debts != null) {
			for (Debt d : seed.debts) {
				d.created = started;
				d.nextrepaydate = started + 30 * DAY;
				debts.add(d);
				reserveId("debt", d.debtid);
			}
		}
		if (seed.notices != null) {
			for (Notice n : seed.notices) {
				n.issueTime = started + n.issueOffsetHours * HOUR;
				notices.add(n);
				reserveId("notice", n.id);
			}
		}
		if (seed.banners != null) {
			banners.addAll(seed.banners);
		}
		if (seed.activities != null) {
			for (PromoActivity a : seed.activities) {
				a.begintime = started + a.beginOffsetDays * DAY;
				a.endtime = started + a.endOffsetDays * DAY;
				activities.add(a);
			}
		}
		if (seed.floatIcons != null) {
			floatIcons.addAll(seed.floatIcons);
		}
		if (seed.adverts != null) {
			adverts.addAll(seed.adverts);
		}
		if (seed.releases != null) {
			releases.addAll(seed.releases);
		}
		if (seed.pushes != null) {
			for (Push p : seed.pushes) {
				p.time = started;
				pushes.add(p);
			}
		}
		applyRewards(seed);
		if (seed.investments != null) {
			for (Investment i : seed.investments) {
				i.time = started + i.timeOffsetDays * DAY;
				investments.add(i);
				reserveId("investment", i.id);
			}
		}
		if (seed.loans != null) {
			for (stubserver.model.Borrowing.Loan l : seed.loans) {
				l.applyTime = started + l.applyOffsetDays * DAY;
				l.openTime = "1".equals(l.dealstatus) ? l.applyTime + DAY : 0;
				if (l.repayOffsetDays != 0) {
					l.schedule(started + l.repayOffsetDays * DAY, () -> nextId("phase"));
				} else if (l.openTime != 0) {
					publish(l).invested = l.raised;
				}
				borrowing.loans.add(l);
				reserveId("loan", l.id);
			}
		}
	}

	private void applyRewards(Seed seed) {
		if (seed.redPackets != null) {
			for (RedPacket r : seed.redPackets) {
				r.getTime = started + r.getOffsetDays * DAY;
				r.endTime = r.getTime + r.validDays * DAY;
				redPackets.add(r);
				reserveId("redPacket", r.id);
			}
		}
		if (seed.coinRecords != null) {
			for (CoinRecord c : seed.coinRecords) {
				c.time = started + c.timeOffsetDays * DAY;
				coinRecords.add(c);
			}
		}
		if (seed.scoreGoods != null) {
			scoreGoods.addAll(seed.scoreGoods);
		}
		if (seed.exchangeCodes != null) {
			for (ExchangeCode c : seed.exchangeCodes) {
				c.endTime = started + c.endOffsetDays * DAY;
				exchangeCodes.add(c);
			}
		}
		if (seed.addresses != null) {
			for (Address a : seed.addresses) {
				addresses.add(a);
				reserveId("address", String.valueOf(a.id));
			}
		}
		if (seed.birthdayGifts != null) {
			birthdayGifts.addAll(seed.birthdayGifts);
		}
		if (seed.inviteActivities != null) {
			for (InviteActivity a : seed.inviteActivities) {
				a.begintime = started + a.beginOffsetDays * DAY;
				a.endtime = started + a.endOffsetDays * DAY;
				inviteActivities.add(a);
			}
		}
	}
}
